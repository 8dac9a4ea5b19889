/*
 * Shows the members of one room in a sortable, read-only table, with a title that counts them, and
 * lets the user act on the selected member. Rows are stored in mtm and the table views them
 * through sorter, so reads by view row go through sorter, while add, del, modify and searchRow
 * find rows in mtm by scanning the column whose header equals the localized user-name key. A
 * right-click menu and a double-click lead to challenge, chat or detail requests, which look the
 * selected name up in Global.goRoomPanel or ask Global.netDaemon. Resizing the panel recomputes
 * the column width limits.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.ChallengeWithRule;
import ralmelor.games.gui.goe.goeroom.GoeRoom;

public class GoeRoomMemberList extends JPanel {
protected JLabel title = new JLabel();
protected JTable table;
protected JScrollPane sp;
/**
 * mtm holds the rows and sorter wraps it; the table is bound to sorter, so once the user sorts,
 * view row indices no longer match model row indices.
 */
protected MyTableModel mtm = new MyTableModel();
protected TableSorter sorter = new TableSorter(mtm);
/**
 * These headers also serve as lookup keys: several methods find a column by comparing its header
 * to these strings, and setColumnWidth fetches columns by them in this order.
 */
protected String[] columnNames = new String[] {
         Global.lang.getKey("102_username")
        ,Global.lang.getKey("102_level")
        ,Global.lang.getKey("102_winTimes")
        ,Global.lang.getKey("102_failTimes")
        };
protected GoeRoom goeRoomContainer;

protected JPopupMenu popup = new JPopupMenu();
protected ChallengeAction challengeAction;
protected SendMessageAction sendMessageAction;
protected InfoAction infoAction;

/**
 * Number of distinct users currently listed; only addALine and del change it, and the title shows
 * it.
 */
protected int memberCount = 0;

private SizeListener seeSize = new SizeListener();


public GoeRoomMemberList(GoeRoom goeRoom) {
  title.setText(Global.lang.getKey("109_room_member_list"));
  goeRoomContainer = goeRoom;
  table = new JTable(sorter);
  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  sorter.addMouseListenerToHeaderInTable(table); // sorter add
  table.setRowSelectionAllowed(true);
  table.addMouseListener(new DoubleClickAdapter());
  table.addMouseListener(new PopupActionAdapter(popup,table));
  setPopupMenu();

  sp = new JScrollPane(table);
  this.setLayout(new BorderLayout());
  this.add(title,BorderLayout.NORTH);
  this.add(sp, BorderLayout.CENTER);
  mtm.setColumnIdentifiers(columnNames);
  this.addComponentListener(seeSize);

  // Setting the model again makes JTable rebuild its columns from the header names set above, so
  // the renderers attached next land on the final columns.
  table.setModel(sorter);
  setTableCellRenderer();
}


/**
 * Reads through sorter, so the name comes from the row the user sees as selected; returns null if
 * nothing is selected or no column has the user-name header.
 */
protected String getSelectedUser() {
  int row = table.getSelectedRow();
  if(row < 0)
    return null;
  int count = sorter.getColumnCount();
  for(int col = 0; col < count; ++col) {
    if(Global.lang.getKey("102_username").equals(sorter.getColumnName(col))) {
      return (String) sorter.getValueAt(row,col);
    }
  }
  return null;
}


/**
 * Both actions stay null until setPopupMenu runs, hence the checks.
 */
protected void setActionsEnabled(boolean challenge,boolean message) {
  if(challengeAction != null)
    challengeAction.setEnabled(challenge);
  if(sendMessageAction != null)
    sendMessageAction.setEnabled(message);
}

  /**
  * 设置右键菜单
  */
public void setPopupMenu() {
   // Items appear in this order, challenge, chat, detail; each call adds a new set of items to the
   // shared popup.
   challengeAction = new ChallengeAction(this);
   popup.add(challengeAction);
   sendMessageAction = new SendMessageAction(this);
   popup.add(sendMessageAction);
   infoAction = new InfoAction(this);
   popup.add(infoAction);
}


private void updateTitle() {
  // With 3 members the title reads: list name, four spaces, counter label, then 3.
  title.setText(Global.lang.getKey("109_room_member_list") + "    " +
                Global.lang.getKey("109_counter") +
                memberCount);
}


  /**
  * 在表的后面加一个user 
  */
public void add(UserInfo user,UserTmpInfo userTmp) {
  // A user already in the list has its row replaced rather than duplicated.
  addALine(user, userTmp, mtm);
}


  /**
  * 从表中删除一个 user
  */
public void del(String userName) {
  // Scans model rows, not view rows, and removes only the first exact, case-sensitive match; an
  // unknown name leaves the rows, count and title unchanged.
  int count = mtm.getColumnCount();
  for(int i = 0; i < count; ++i) {
    if(Global.lang.getKey("102_username").compareTo(mtm.getColumnName(i)) == 0) {
      for(int j = 0; j < mtm.getRowCount(); ++j) {
        Object a = mtm.getValueAt(j,i);
        if(a instanceof String
           && ((String) a).compareTo(userName) == 0) {
	  mtm.removeRow(j);
          --memberCount;
          updateTitle();
	  return;
        }
      }
    }
  }
}


  /**
  * 更改表中某个 user 的信息(只传进去这个user的信息就可以了)
  */
public void modify(UserAllInfo userAll) {
  // Unknown users are ignored; the values written match the types addALine stores for each column.
  int row = searchRow(userAll.info.userName);
  if(row < 0)
    return;

  setValue(columnNames[1], userAll.info.go.currentLevel.toString(Global.lang), row);

  setValue(columnNames[2], new Integer(userAll.info.go.total.win), row);
  setValue(columnNames[3], new Integer(userAll.info.go.total.fail), row);

}


/**
 * The column is found by header text; an unknown header makes this a no-op.
 */
private void setValue(String columnName,Object value,int row) {
  int col = -1;
  int count = mtm.getColumnCount();
  for(int i = 0; i < count; ++i)
    if(columnName.compareTo(mtm.getColumnName(i)) == 0) {
      col = i;
      break;
    }
  if(col < 0)
    return;
  mtm.setValueAt(value,row,col);
}

     //================================================================================================



    //=========================类中函数==========================================
private void addALine(UserInfo user,UserTmpInfo userTmp,MyTableModel mtm) {
  // Example: adding "a" twice leaves one row for "a" and memberCount at 1; the replacement row
  // moves to the end of the model.
  int row = searchRow(user.userName);
  if(row >= 0) {
    mtm.removeRow(row);  // 可能含有替换功能
  } else {
    ++memberCount;
    updateTitle();
  }

  // Values must follow the order of columnNames.
  Vector vector = new Vector();
  vector.add(user.userName);
  vector.add(user.go.currentLevel.toString(Global.lang));
  vector.add(new Integer(user.go.total.win));
  vector.add(new Integer(user.go.total.fail));

  mtm.addRow(vector);
}

/**
 * Returns the model row index, or -1 when the name is absent; the match is exact and
 * case-sensitive.
 */
private int searchRow(String userName) {
  int count = mtm.getColumnCount();
  for(int i = 0; i < count; ++i) {
    if(Global.lang.getKey("102_username").equals(mtm.getColumnName(i))) {
      for(int j = 0; j < mtm.getRowCount(); ++j) {
        Object a = mtm.getValueAt(j,i);
        if(a != null
           && a instanceof String
           && ((String) a).compareTo(userName) == 0)
          return j;
      }
    }
  }
  return -1;
}

// 为自己所在的行加以不同颜色分辨
private void setTableCellRenderer() {
  // Every column gets its own renderer instance.
  int count = table.getColumnCount();
  for(int i = 0; i < count; ++i)
    table.getColumn(table.getColumnName(i)).setCellRenderer(new UserTableCellRenderer());
}



private void setAllSize() {
  setColumnWidth();
}

/**
 * Limits are fractions of the panel width, with integer division done before the multiply. For
 * width 600 the name column gets min 60 and max 400, level min 30 and max 150, and wins and losses
 * min 20 and max 150.
 */
private void setColumnWidth() {
  int colCount = table.getColumnCount();
  int width = getSize().width;

  int[] minWidth = new int[]{
        width / 10
       ,width / 20
       ,width / 30
       ,width / 30
       };
  int[] maxWidth = new int[]{
        width / 3 * 2
       ,width / 4
       ,width / 4
       ,width / 4
       };

  for(int i  = 0; i < colCount; ++i) {
    TableColumn col = table.getColumn(columnNames[i]);
    col.setMinWidth(minWidth[i]);
    col.setMaxWidth(maxWidth[i]);
  }

  // Relayout applies the new limits right away.
  table.doLayout();
}

     //================================================================================================


private void challenge() {
  // Choosing your own row shows your details instead. No dialog opens if goRoomPanel does not know
  // the user; otherwise the dialog gets that user and this room's number.
  String userName = getSelectedUser();

  if(userName == null)
    return;
  if(userName.equals(Global.myName())) {
    detial();
    return;
  }
  UserAllInfo userA = Global.goRoomPanel.search(userName);
  if(userA == null)
    return;

  new ChallengeWithRule(Global.root,userA.info,goeRoomContainer.getRoomNumber());
}

/**
 * Sends the detail request with this room's number; does nothing without a selection or without
 * netDaemon.
 */
private void detial() {
  String userName = getSelectedUser();
  if(userName == null)
    return;
  if(Global.netDaemon == null)
    return;

  Global.netDaemon.searchUserDetial(userName,goeRoomContainer.getRoomNumber());
}


/**
 * Base for the popup actions of this class. Inside it, these inner classes shadow the
 * package-level classes of the same names. The default actionPerformed does nothing.
 */
class RootAction extends AbstractAction {
  GoeRoomMemberList father;
  RootAction(String title,GoeRoomMemberList father) {
    super(title);
    this.father = father;
  }
  public void actionPerformed(ActionEvent e) {}
}
     //---------------------弹出菜单构件-----------------------------------
class InfoAction extends RootAction {
  InfoAction(GoeRoomMemberList father) {
    super(Global.lang.getKey("102_detail"),father);
  }
  public void actionPerformed(ActionEvent e) {
    detial();
  }
}

class SendMessageAction extends RootAction {
  SendMessageAction(GoeRoomMemberList father) {
    super(Global.lang.getKey("102_chat"),father);
  }
  public void actionPerformed(ActionEvent e) {
    // Opens a chat with the selected user only if goRoomPanel can find them.
    String userName = father.getSelectedUser();
    if(userName == null)
      return;
    UserAllInfo userA = Global.goRoomPanel.search(userName);
    if(userA == null)
      return;
    Global.goCollogue.openUser(userA.info);
    Global.goCollogue.setVisible(true);
  }
}

class ChallengeAction extends RootAction {
  ChallengeAction(GoeRoomMemberList father) {
    super(Global.lang.getKey("102_challenge"),father);
  }
  public void actionPerformed(ActionEvent e) {
    challenge();
  }
}
     //---------------------弹出菜单构件-----------------------------------
class UserTableCellRenderer extends DefaultTableCellRenderer implements StaticColor {
  /**
   * Colors are set before delegating. DefaultTableCellRenderer uses them only for unselected
   * cells, so the own-row highlight gives way to the table's selection colors.
   */
  public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
    if(isHostRecordRow(row)) {
      this.setForeground(HOST_FOREGROUND);
      this.setBackground(HOST_BACKGROUND);
    } else {
      this.setForeground(NORMAL_ITEM_FOREGROUND);
      this.setBackground(NORMAL_ITEM_BACKGROUND);
    }
    return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
  }
  public boolean isHostRecordRow(int row) {
    // Reads view column 0, which must stay the user-name column; the value is cast to String.
    String userName = (String)  sorter.getValueAt(row,0);
    if(userName.equals(Global.myUserInfo.userName))
      return true;
    return false;
  }
}


     // -----------------------SizeListener-----------------------------
private class SizeListener extends ComponentAdapter {
  public void componentResized(ComponentEvent e) {
    setAllSize();
  }
}


     // -----------------------DoubleClickAdapter----------------------
private class DoubleClickAdapter extends MouseAdapter {
  public void mouseClicked(MouseEvent e) {
    // Two or more clicks anywhere on the table request details for the selected row.
    if ((e.getClickCount() >= 2))
      detial();
  }
}

     // -----------------------PopupActionAdapter----------------------
class PopupActionAdapter extends PopupMenuMouseAdapter {
  public PopupActionAdapter(JPopupMenu popup, JComponent comp) {
    super(popup, comp);
  }
  public void showPopup(MouseEvent mouseEvent) {
    // Called by the base for press, click and release; only popup-trigger events go on, and no
    // menu opens without a selection.
    if(!mouseEvent.isPopupTrigger())
      return;
    boolean isAcceptInvitation = true;
    boolean isAcceptPersonMessage = true;
    String userName = getSelectedUser();
    if(userName == null)
      return;
    UserAllInfo userA = Global.goRoomPanel.search(userName);
    // Users that goRoomPanel cannot find leave both actions enabled.
    if(userA != null) {
      isAcceptInvitation = userA.info.go.isAcceptInvitation;
      isAcceptPersonMessage = userA.info.go.isAcceptPersonMessage;
    }
    if(userName.equals(Global.myUserInfo.userName)) {
      // Your own row disables challenge and chat; the detail action is never disabled here.
      setActionsEnabled(false,false);
    }
    else {
      if(Global.myUserInfo.isFriend(userName)) {        //朋友
        setActionsEnabled(isAcceptInvitation,isAcceptPersonMessage);
      }
      else if(Global.myUserInfo.isDislike(userName)) {     //敌人
        setActionsEnabled(isAcceptInvitation,isAcceptPersonMessage);
      }
      else {
        setActionsEnabled(isAcceptInvitation,isAcceptPersonMessage);
      }
    }
    // The menu opens at the pointer, relative to the table.
    popup.show(comp,mouseEvent.getX(),mouseEvent.getY());
  }
}

}
