/*
 * Shows user records for network management in a sortable, single-selection Swing table, with a
 * search button, name field and pager above it. addALine turns each UserInfo into a row of the
 * MyTableModel, which NetManagerTableSorter wraps; the JTable views the sorter, so selection and
 * rendering use sorted view rows, while modify, del and setValue work on model rows. userTable
 * holds the UserInfo objects behind the rows, and popup actions find them through getSelectedUser
 * and search, then push changes back with modify. Paging and name searches go to Global.netDaemon,
 * and rows of the current user are drawn in host colours.
 */
package ralmelor.games.gui.netmanager.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import org.miterix.util.MyProperties;

import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;
import ralmelor.games.gui.goe.hall.PagePane;
import ralmelor.games.gui.goe.table.MyTableModel;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;
import ralmelor.games.gui.goe.table.StaticColor;
import ralmelor.games.gui.goe.table.TableSorter;
import ralmelor.games.gui.util.MyDate;
import ralmelor.games.gui.util.MyTime;

public class NetManagerTable extends MyJPanel {

  protected JTable table;
  protected JScrollPane sp;

  /**
   * Holds the actual row data; the sorter sits between it and the JTable.
   */
  protected MyTableModel mtm;
  protected NetManagerTableSorter sorter;   //排序器
  /**
   * Its doOperation asks netDaemon for page i-1, so pages shown here are 1-based.
   */
  protected Pager pagePane = new Pager();
  protected JTextField userNameInput = new JTextField(10);  //在表格上面有个盒子,可以通过输入nickname,得到user的详细信息
  protected JButton searchUser  = new JButton(Global.lang.getKey("114_search_user"));  //在User Name Input TextField的侧边,是个button.

  protected JPopupMenu popup    = new JPopupMenu();          //当鼠标落在Table上之后，Popup出来的一个MenuPane

  /**
   * 此处有几个值被公共化的:包括
   * column名称等, 如果让i18n通过,则必须处理这一部分,否则会感觉界面的language
   * 不统一.
   */
  protected String[] columnNames = {
    Global.lang.getKey("111_username") ,
    Global.lang.getKey("111_netmanager"),
    Global.lang.getKey("102_money"),
    Global.lang.getKey("111_on_line_count"),
    Global.lang.getKey("111_on_line_time_total"),
    Global.lang.getKey("111_register_time"),
    Global.lang.getKey("111_time"),
    Global.lang.getKey("111_ip_address"),
    Global.lang.getKey("111_os")
  };

  /**
   * Null until add(Vector) or setPage runs; those store the caller's vector itself, so later add,
   * clearAndAddItem and reset change that same vector.
   */
  Vector<UserInfo> userTable ;


  /**
   * Each action gets this table so it can read the selection and call search and modify; menu
   * order follows the add calls. The search button and Enter in the name field share one listener
   * type.
   */
  protected void setPopupMenu() {
    deleteUser = new DeleteUserAction(this);
    popup.add(deleteUser);

    setAdmin = new SetAdminAction(this);
    popup.add(setAdmin);

    setNormalUser = new SetNormalUserAction(this);
    popup.add(setNormalUser);

    mailToUser  = new MailToUserAction(this);
    popup.add(mailToUser);

    table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
    searchUser.addActionListener(new UserNameInputListener());
    userNameInput.addActionListener(new UserNameInputListener());
  }

  /**
   * Linear scan by exact userName; returns the first match, or null when none matches.
   */
  protected UserInfo search(String nickName) {
  for (Iterator<UserInfo> it = userTable.iterator(); it.hasNext(); ) {
    UserInfo info = (UserInfo)it.next();
      if (info.userName.equals(nickName)) {
      return info;
    }
  }
  return null;
}
  /**
   * On resize it reapplies the preferred column widths through setAllSize.
   */
  private SizeListener seeSize = new SizeListener();
  private class SizeListener extends ComponentAdapter {
  public void componentResized(ComponentEvent e) {
    setAllSize();
  }
}

  /**
   * The order matters: the model, then the sorter wrapping it, then the table viewing the sorter.
   * Column identifiers must exist before setTableCellRenderer and setPopupMenu run.
   */
  public NetManagerTable() {
  mtm = new MyTableModel();
  sorter = new NetManagerTableSorter(mtm);
  table = new JTable(sorter);
  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  sorter.addMouseListenerToHeaderInTable(table);
  table.setRowSelectionAllowed(true);
  table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
  sp = new JScrollPane(table);

  // Without headers the table has zero columns, so setTableCellRenderer would install no renderers
  // and lookups by header name would fail.
  mtm.setColumnIdentifiers(columnNames);
  table.setModel(sorter);
  setTableCellRenderer();
  setPopupMenu();
}

  private void layout1() {
    setLayout(new BorderLayout());
    add(sp, BorderLayout.CENTER);
  }

  /**
   * 重写父类的方法:对界面进行重新的布局,因为界面大小改变了!
   */
    protected void myReLayout() {
    // Example at 800x600: the button sits at x=5, y=3, size 100x19; the field at x=112, width 160;
    // the pager at x=401, width 399, height 25; the scroll pane at y=26, width 800, height 574.
    setLayout(new SpringLayout());
    Dimension d = this.getSize();

    int leftWidth = d.width / 2;
    int rightWidth = d.width - leftWidth;
    int delta = 25;

    myAddComp(searchUser,  5, 3, d.width / 8, delta - 6);
    myAddComp(userNameInput, d.width / 8 + 12, 3, d.width / 5, delta - 6);

    myAddComp(pagePane, leftWidth + 1, 0, rightWidth - 1, delta);

    myAddComp(sp, 0, 1 + delta, d.width, d.height - delta - 1);
    // Widths are reapplied on each relayout, since resizing the panel changes the table's layout.
    setColumnWidth();
    this.revalidate();
  }

  private void setAllSize() {
    setColumnWidth();
  }

  /**
   * Only six of the nine columns get a preferred width, found by localized header text; money,
   * online count and OS keep their defaults. JTable.getColumn throws IllegalArgumentException when
   * no column has that header.
   */
  private void setColumnWidth() {
    table.getColumn(columnNames[0]).setPreferredWidth(100);
    table.getColumn(columnNames[1]).setPreferredWidth(50);
    table.getColumn(columnNames[4]).setPreferredWidth(120);
    table.getColumn(columnNames[5]).setPreferredWidth(230);
    table.getColumn(columnNames[6]).setPreferredWidth(230);
    table.getColumn(columnNames[7]).setPreferredWidth(110);
    table.doLayout();
  }

  /**
   * Replaces every row with the contents of v and resets the pager to page 1.
   */
  public void add(Vector<UserInfo> v) {
    delAll();
    userTable = v;
    for (UserInfo u : v) {
      addALine(u);
    }
    pagePane.setNumber(1);
  }

  /**
   * page is zero-based, so the pager shows page+1; Pager.doOperation subtracts 1 again when a page
   * is picked.
   */
  public void setPage(Vector<UserInfo> v, int page) {
    delAll();
    userTable = v;
    for (UserInfo u : v) {
      addALine(u);
    }
    pagePane.setNumber(page + 1);
  }

  /**
   * 清空原来的table，然后添加这一项
   * @param ui UserInfo
   */
  public void clearAndAddItem(UserInfo ui) {
    // reset runs before the null check, so a null argument still leaves the table empty. Because
    // reset has just emptied userTable, the name loop finds no match and ui becomes the only row.
    this.reset();
    if (ui == null) {
      return;
    }
    for (UserInfo tmp : userTable) {
      if (tmp.userName.equals(ui.userName)) {
        return;
      }
    }
    addALine(ui);
    userTable.add(ui);
  }

  /**
   * 把这一项添加到表格中,若已有同名用户则忽略
   * @param ui UserInfo
   */
  public void add(UserInfo ui) {
    // Duplicate names are skipped, so each userName appears at most once through this path.
    for (UserInfo tmp : userTable) {
      if (tmp.userName.equals(ui.userName)) {
        return;
      }
    }
    addALine(ui);
    userTable.add(ui);
  }

  /**
   * Removing row 0 rowCount times empties the model while indices shift. userTable is left
   * untouched, so callers replace it themselves.
   */
  void delAll() {
    int rowCount = sorter.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      mtm.removeRow(0);
    }
  }

  /**
   * Example: 3725000 ms gives 3725 s, hour 1, minute (3725-3600)/60 = 2, s = 125-120 = 5, so "1",
   * hour word, "2", minute word, "5", second word. At 45000 ms only "45" and the second word are
   * returned. Milliseconds under a second are dropped by integer division.
   */
  public String getUseTime(MyProperties lang, long milliSecond) {
    long second = milliSecond / 1000;
    long hour = second / 3600;
    long minute =     (second - hour * 3600) / 60;
    long s        =   (second - hour * 3600) - minute * 60;
    if ( (minute == 0) && (hour == 0)) {
      return "" + s + lang.getKey("129_second");
    }
    else if (hour == 0) {
      return "" + minute + lang.getKey("129_minute") + s + lang.getKey("129_second");
    } else {
      return "" + hour + lang.getKey("129_hour") + minute + lang.getKey("129_minute") + s + lang.getKey("129_second");
    }
  }

  /**
   * Values must follow the columnNames order: name, manager yes/no, money, online count, total
   * online time, register time, last time, IP, OS. modify and setColumnWidth rely on that same
   * order.
   */
  private void addALine(UserInfo ui) {
    Vector<Object> data = new Vector<Object>();
    data.add(ui.userName);
    if (ui.adminField.isNetManager) {
      data.add(Global.lang.getKey("111_yes"));
    } else {
      data.add(Global.lang.getKey("111_no"));
    }
    data.add(ui.money);
    data.add(new Integer(ui.adminField.onLineCount));
    data.add(new MyTime(Global.lang, ui.adminField.onLineTimeTotal));
    data.add(new MyDate(ui.adminField.firstLoginTime));
    data.add(new MyDate(ui.adminField.time));
    data.add(ui.adminField.ipAddress);
    data.add(ui.adminField.osDescr);

    mtm.addRow(data);
  }

  /**
   * The selected row is a view index, so the value is read through the sorter. It returns null
   * when nothing is selected or no column has the username header.
   */
  protected String getSelectedUser() {
    int selectedRow = table.getSelectedRow();
    if (selectedRow < 0) return null;

    int columnCount = sorter.getColumnCount();
    for (int j = 0; j < columnCount; ++j) {
      if (Global.lang.getKey("111_username").equals(sorter.getColumnName(j))) {
  return (String)((String)sorter.getValueAt(selectedRow, j));
      }
    }
    return null;
  }

  /**
   * Rows are located by name and written column by column through setValue. Money (column 2) is
   * not refreshed here. An unknown name changes nothing.
   */
  public void modify(UserInfo ui) {
  int row = searchRow(ui.userName);
  if (row < 0) {
    return;
  }
  setValue(columnNames[0],
           ui.userName, row);
   if (ui.adminField.isNetManager) {
    setValue(columnNames[1],
             Global.lang.getKey("111_yes"), row);
  } else {
    setValue(columnNames[1],
             Global.lang.getKey("111_no"), row);
  }

   setValue(columnNames[3],
           ui.adminField.onLineCount, row);
   setValue(columnNames[4],
            new MyTime(Global.lang, ui.adminField.onLineTimeTotal),
            row);
   setValue(columnNames[5],
            new MyDate(ui.adminField.firstLoginTime),
            row);
   setValue(columnNames[6],
            new MyDate(ui.adminField.time),
            row);
   setValue(columnNames[7],
           ui.adminField.ipAddress, row);
   setValue(columnNames[8],
           ui.adminField.osDescr, row);
}

  private String toDateStr(long time) {
  Date date = new Date(time);
  DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL,
                                                 DateFormat.SHORT,
                                                 Locale.getDefault());
  return df.format(date);
}

  private String toTimeStr(long time) {
  Date date = new Date(time);
  DateFormat df = DateFormat.getTimeInstance(DateFormat.FULL,
                                             Locale.getDefault());
  return df.format(date);
}

  /**
   * Returns a model row index, not a view index, because setValue writes to the model with it; -1
   * when the name column or the name is not found.
   */
  private int searchRow(String us) {
  int columnCount = mtm.getColumnCount();
  for (int j = 0; j < columnCount; ++j) {
    if (Global.lang.getKey("111_username")
    .equals(mtm.getColumnName(j))) {
      for (int i = 0; i < mtm.getRowCount(); ++i) {
  Object obj = mtm.getValueAt(i, j);
  if (obj != null && obj instanceof String) {
    if (((String)obj).compareTo(us) == 0) {
      return i;
    }
  }
}
}
}
  return -1;
  }

  /**因为不可能知道哪一个column,所以只有name.
   * 按列名找到列,然后设置该行这一列的值.
   */
    private void setValue(String name, Object obj, int row) {
    // Header match is exact; when no header matches, the row is left as it is.
    int col = -1;
    int columnCount = mtm.getColumnCount();
    for (int j = 0; j < columnCount; ++j) {
      if (name.compareTo(mtm.getColumnName(j)) == 0) {
        col = j;
        break;
      }
    }
    if (col < 0) return; //肯定没有找到
    mtm.setValueAt(obj, row, col);
  }

  /**
   * Removes only the first model row whose name matches. userTable keeps the entry.
   */
  public void del(String nickName) {

    int columnCount = mtm.getColumnCount();
    for (int j = 0; j < columnCount; ++j) {
      if (Global.lang.getKey("111_username").compareTo(mtm.getColumnName(j)) == 0) {
        for (int i = 0; i < mtm.getRowCount(); ++i) {
          Object obj = mtm.getValueAt(i, j);
          if (obj instanceof String) {
            String str = (String)obj;
            if (str.compareTo(nickName) == 0) {
              mtm.removeRow(i);
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Like delAll, but it also empties userTable, so add or setPage must have set userTable first.
   */
  public void reset() {
    int rowCount = sorter.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      mtm.removeRow(0);
    }
    userTable.removeAllElements();
  }

  class Pager extends PagePane {
    /**
     * Nothing is requested while netDaemon is null; the server page index is zero-based.
     */
    protected void doOperation(int i) {
    if (Global.netDaemon == null) {
      return;
    }
    Global.netDaemon.getUserTableByPage(i - 1);
  }
}
  class UserNameInputListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // The field is cleared before the checks, so even an empty or ignored search empties it. The
      // name goes to searchUserDetial with a fixed second argument of -2.
      String userName = userNameInput.getText();   //得到目标的信息.然后是否需要search.
      userNameInput.setText("");
      if (userName == null || userName.length() == 0) {
        return;
      }
      if (Global.netDaemon == null) return;
      Global.netDaemon.searchUserDetial(userName, -2);
    }
  }

  //setTable渲染器
  private void setTableCellRenderer() {
    // Each column gets its own renderer instance, found by its header name.
    int columnCount = table.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      table.getColumn(table.getColumnName(i)).setCellRenderer(new NetManagerCellRenderer());
    }
  }

  /**
   * DefaultTableCellRenderer keeps colours set with setForeground and setBackground for unselected
   * cells only, so a selected row still shows the table's selection colours.
   */
  class NetManagerCellRenderer extends DefaultTableCellRenderer implements StaticColor {
    public Component getTableCellRendererComponent(
        JTable table, Object obj, boolean isSelected, boolean hasFocus, int row,
        int column) {

      if (isHostRecordRow(row)) {
        setForeground(HOST_FOREGROUND);
        setBackground(HOST_BACKGROUND);
      } else {
        setForeground(NORMAL_ITEM_FOREGROUND);
        setBackground(NORMAL_ITEM_BACKGROUND);
      }

      return super.getTableCellRendererComponent(table, obj, isSelected,
                                                 hasFocus, row, column);
    }

    /**
     * row is a view index, so it is read through the sorter; column 0 holds the name and is cast
     * to String.
     */
    public boolean isHostRecordRow(int row) {
      if (!((String) sorter.getValueAt(row, 0)).equals(Global.myUserInfo.userName))
        return false;

      return true;
    }

  }

  class NetManagerTableSorter extends TableSorter {
    NetManagerTableSorter(TableModel model) {
      super(model);
    }

    /**
     * Uses the outer sorter field, which is this same instance once construction is done.
     */
    public boolean isHostRecord(int row) {

      if (!((String) sorter.getValueAt(row, 0)).equals(Global.myUserInfo.userName))
        return false;

      return true;
    }

    //Host记录总是在最上面,或者最下面
    public int compareRowsByColumn(int row1, int row2, int column) {
      // When row1 is the host row, the result is -1 if ascending and 1 if descending, whatever
      // row2 is; only when neither row is the host does the base comparison decide.
      if (ascending) {
        if (isHostRecord(row1)) {
          return -1;
        }
        if (isHostRecord(row2)) {
          return 1;
        }
      } else {
        if (isHostRecord(row1)) {
          return 1;
        }
        if (isHostRecord(row2)) {
          return -1;
        }
      }
      return super.compareRowsByColumn(row1, row2, column);
    }
  }

  /**
   * Created in setPopupMenu and added to the popup menu there.
   */
  protected DeleteUserAction deleteUser;
  protected SetAdminAction setAdmin;
  protected SetNormalUserAction setNormalUser;
  protected MailToUserAction mailToUser;
  protected DisableAction disableAction;
  protected EnableAction enableAction;
}
