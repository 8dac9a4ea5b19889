/*
 * Holds one tab's user table and the popup actions that can be run on its rows. Rows live in
 * MyTableModel; TabbedUserListTableSorter wraps that model and is the model the JTable shows, and
 * it keeps the local user's row first when sorting. Cells are located by finding the column whose
 * header equals a localized label, and rows by scanning for a user name. A right click enables or
 * disables the actions by the selected user's relation to the local user before showing the popup.
 * A double click asks the network daemon for details. One of the setPopupMenu methods must be
 * called after construction to fill the popup.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.gui.Global;

class TabbedUserListItem extends JPanel
{
    /** A popup menu to be displayed */
    protected JPopupMenu popup=new JPopupMenu();
    /**
     * Only the actions created by the chosen setPopupMenu method are non-null; setActionsEnabled
     * skips the rest.
     */
    protected ChallengeAction challengeAction;
    protected SendMessageAction sendMessageAction;
    protected InfoAction infoAction;
    protected AddFriendAction addFriendAction;
    protected AddDislikeAction addDislikeAction;
    protected DelFriendAction delFriendAction;
    protected DelDislikeAction delDislikeAction;

    protected JTable table;
    protected JScrollPane sp;
    /**
     * Holds rows in insertion order. View row indices from the table and sorter may differ from
     * the indices in this model, which del, searchRow and setValue use.
     */
    protected MyTableModel mtm;
    protected TabbedUserListTableSorter sorter;
    protected TabbedUserList father;

    //102_username 用户名 //102_level 段位
    //102_winTimes 胜局数 // 102_failTimes 败局数
    //102_breakLineTimes 联机断线次数 //102_flee 逃跑次数
    // 102_invite 接受约该键
    //102_whisper 接受密语键 //102_inGame对戏局数
    //102_seeGame在看局数 //102_money 金钱数量栏

    String[] columnNames={
            Global.lang.getKey("102_username"),
            Global.lang.getKey("102_level"),
            Global.lang.getKey("102_winTimes"),
            Global.lang.getKey("102_failTimes"),
            Global.lang.getKey("102_breakLineTimes"),
            Global.lang.getKey("102_flee"),
            Global.lang.getKey("102_invite"),
            Global.lang.getKey("102_whisper"),
            Global.lang.getKey("102_inGame"),
            Global.lang.getKey("102_seeGame"),
            Global.lang.getKey("102_money")};

    /**
     * Re-lays out the table whenever this panel is resized.
     */
    private SizeListener seeSize=new SizeListener();

    TabbedUserListItem(TabbedUserList f)
    {
        super();
        father=f;

        mtm=new MyTableModel();
        // The sorter sits between the table and the row model, so header clicks reorder the view
        // without touching mtm.
        sorter=new TabbedUserListTableSorter(mtm);
        table=new JTable(sorter);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter.addMouseListenerToHeaderInTable(table);
        table.setRowSelectionAllowed(true);
        // This adapter adjusts which actions are enabled for the selected user before the popup
        // appears.
        table.addMouseListener(new PopupActionAdapter(popup,table));
        table.addMouseListener(new DoubleClickAdapter());
        table.getSelectionModel().addListSelectionListener(new MyListSelectionListener());

        sp=new JScrollPane(table);

        this.setLayout(new BorderLayout());
        this.add(sp,BorderLayout.CENTER);

        // Columns exist only from here on; the renderer loop below depends on this order, since
        // with no columns it would install nothing.
        mtm.setColumnIdentifiers(columnNames);

        this.addComponentListener(seeSize);

        // Setting the model again makes the table rebuild its columns from the model's new
        // identifiers.
        table.setModel(sorter);
        setTableCellRenderer();
    }

    protected int getRowCount()
    {
        return table.getRowCount();
    }

    protected String getSelectedUser()
    {
        // The row index is in view order, so the value is read through the sorter; -1 means
        // nothing is selected.
        int row=table.getSelectedRow();
        if(row<0)return null;

        // The user name column is found by its header text rather than assumed to be at index 0.
        int columnCount=sorter.getColumnCount();
        for(int i=0;i<columnCount;i++)
        {
            if(Global.lang.getKey("102_username").equals(sorter.getColumnName(i)))//102_username
                return (String)sorter.getValueAt(row,i);
        }
        return null;
    }

    /**
     * Each flag enables one action, in the order challenge, message, info, add friend, add
     * dislike, remove friend, remove dislike.
     */
    protected void setActionsEnabled(
            boolean challenge,boolean sendMessage,boolean info,
            boolean addFriend, boolean addDislike, boolean delFriend, boolean delDislike)
    {
        if(challengeAction!=null)challengeAction.setEnabled(challenge);
        if(sendMessageAction!=null)  sendMessageAction.setEnabled(sendMessage);
        if(infoAction!=null)   infoAction.setEnabled(info);
        if(addFriendAction!=null)addFriendAction.setEnabled(addFriend);
        if(addDislikeAction!=null)  addDislikeAction.setEnabled(addDislike);
        if(delFriendAction!=null)delFriendAction.setEnabled(delFriend);
        if(delDislikeAction!=null)  delDislikeAction.setEnabled(delDislike);
    }

    /**
     * Menu for the all and level tabs: challenge, message, add friend, add dislike and info, in
     * that order.
     */
    public void setPopupMenuNormal()
    {
        challengeAction=new ChallengeAction(this);
        popup.add(challengeAction);
        sendMessageAction=new SendMessageAction(this);
        popup.add(sendMessageAction);
        addFriendAction=new AddFriendAction(this);
        popup.add(addFriendAction);
        addDislikeAction=new AddDislikeAction(this);
        popup.add(addDislikeAction);

/*信息
显示选中人的浓缩资料
 */
        infoAction=new InfoAction(this);
        popup.add(infoAction);

        table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
    }
    /**
     * Same as the normal menu except that remove friend takes the place of the add actions.
     */
    public void setPopupMenuFriend()
    {
        challengeAction=new ChallengeAction(this);
        popup.add(challengeAction);
        sendMessageAction=new SendMessageAction(this);
        popup.add(sendMessageAction);
        delFriendAction=new DelFriendAction(this);
        popup.add(delFriendAction);
        infoAction=new InfoAction(this);
        popup.add(infoAction);

        table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
    }
    /**
     * Same as the friend menu with remove dislike in place of remove friend.
     */
    public void setPopupMenuDislike()
    {
        challengeAction=new ChallengeAction(this);
        popup.add(challengeAction);
        sendMessageAction=new SendMessageAction(this);
        popup.add(sendMessageAction);
        delDislikeAction=new DelDislikeAction(this);
        popup.add(delDislikeAction);
        infoAction=new InfoAction(this);
        popup.add(infoAction);

        table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
    }

    /**
     * Installs a separate renderer instance on every column present at the time of the call.
     */
    private void setTableCellRenderer()
    {
        int columnCount=table.getColumnCount();
        for(int i=0;i<columnCount;i++)
            table.getColumn(table.getColumnName(i)).setCellRenderer(new UserTableCellRenderer());
    }


    //传送进来，增加多个项目
    public void add(Vector<UserInfo> user, Vector<UserTmpInfo> t)
    {
        UserInfo userInfo;
        UserTmpInfo userTmpInfo;

        // Walks both vectors in step, so t needs at least as many elements as user or nextElement
        // throws NoSuchElementException. A pair with a null on either side is skipped.
        Enumeration e=user.elements();
        Enumeration et=t.elements();
        while(e.hasMoreElements())
        {
            userInfo=(UserInfo)e.nextElement();
            userTmpInfo=(UserTmpInfo)et.nextElement();
            if(userInfo==null || userTmpInfo==null)continue;
            addALine(userInfo,userTmpInfo,mtm);
        }
    }

    public void add(UserInfo u,UserTmpInfo t)
    {
        addALine(u,t,mtm);
    }

    public void delAll()
    {
        // Takes the count once, then removes the head row that many times, because each removal
        // shifts the remaining rows up.
        int total=sorter.getRowCount();
        for(int i=0;i<total;i++)
        {
            mtm.removeRow(0);
        }

    }
    /**
     * Removes only the first row whose user name matches exactly; if no column has the user name
     * header or no row matches, nothing changes.
     */
    public void del(String user)
    {
        int columnCount=mtm.getColumnCount();
        int rowCount;
        Object ob;

        for(int i=0;i<columnCount;i++)
        {

            if(Global.lang.getKey("102_username").compareTo(mtm.getColumnName(i))!=0)//102_username
                continue;

            rowCount=mtm.getRowCount();
            for(int j=0;j<rowCount;j++)
            {
                ob=mtm.getValueAt(j,i);
                if(ob instanceof String && ((String)ob).compareTo(user)==0)
                {
                    mtm.removeRow(j);
                    return;
                }
            }
        }
    }
    public void updateMoney(String user,int money)
    {
        // Example: if "bob" is at model row 3, money 500 is written into row 3 under the money
        // header (index 10 of columnNames).
        int pos=searchRow(user);
        if(pos<0)return;
        setValue(columnNames[10],new Integer(money),pos);
    }

    /**
     * The user name column is never rewritten; an unknown user is ignored.
     */
    public void modify(UserAllInfo user)
    {
        int pos=searchRow(user.info.userName);
        if(pos<0)return;

        setValue(columnNames[1],user.info.go.currentLevel.toString(Global.lang),pos);
        setValue(columnNames[2],new Integer(user.info.go.total.win),pos);
        setValue(columnNames[3],new Integer(user.info.go.total.fail),pos);
        setValue(columnNames[4],new Integer(user.info.go.total.inGameBreakLine),pos);
        setValue(columnNames[5],new Integer(user.info.go.total.inGameFlee),pos);

        // Both preference columns store localized agree or not-agree text, not booleans.
        if(user.info.go.isAcceptInvitation)
            setValue(columnNames[6],Global.lang.getKey("102_invite_agree"),pos);//接受
        else setValue(columnNames[6],Global.lang.getKey("102_invite_not_agree"),pos);//不接受

        if(user.info.go.isAcceptPersonMessage)
            setValue(columnNames[7],Global.lang.getKey("102_whisper_agree"),pos);//接受信息
        else setValue(columnNames[7],Global.lang.getKey("102_whisper_not_agree"),pos);//不接受信息

        setValue(columnNames[8],new Integer(user.tmpInfo.go.currentInGameTotal),pos);
        setValue(columnNames[9],new Integer(user.tmpInfo.go.currentSeeGameTotal),pos);
        setValue(columnNames[10],user.info.money,pos);
    }

    /**
     * The header is matched exactly; an unknown header leaves the model unchanged. The row index
     * is a model index.
     */
    private void setValue(String colname,Object o,int row)
    {
        int column=-1;
        int columnCount=mtm.getColumnCount();

        for(int i=0;i<columnCount;i++)
        {
            if(colname.compareTo(mtm.getColumnName(i))==0)
            {
                column=i;
                break;
            }
        }
        if(column<0)return;

        mtm.setValueAt(o,row,column);
    }

    private void addALine(UserInfo u,UserTmpInfo t,MyTableModel mod)
    {

        // An existing row for the same name is removed first, so repeated adds replace rather than
        // duplicate; the new row goes to the end of the model.
        int pos=searchRow(u.userName);
        if(pos>=0)
            mod.removeRow(pos);

        // Values must be added in the same order as columnNames, because addRow places them by
        // position.
        Vector row=new Vector();
        row.add(u.userName);
        row.add(u.go.currentLevel.toString(Global.lang));
        row.add(new Integer(u.go.total.win));
        row.add(new Integer(u.go.total.fail));
        row.add(new Integer(u.go.total.inGameBreakLine));
        row.add(new Integer(u.go.total.inGameFlee));
        if(u.go.isAcceptInvitation)row.add(Global.lang.getKey("102_invite_agree"));//接受
        else row.add(Global.lang.getKey("102_invite_not_agree"));//不接受
        if(u.go.isAcceptPersonMessage)row.add(Global.lang.getKey("102_whisper_agree"));//接受信息
        else row.add(Global.lang.getKey("102_whisper_not_agree"));//不接受信息
        row.add(new Integer(t.go.currentInGameTotal));
        row.add(new Integer(t.go.currentSeeGameTotal));
        row.add(u.money.toString());

        mod.addRow(row);
    }

    /**
     * Returns the model index of the first row whose user name equals s exactly, or -1 when there
     * is no match or no user name column.
     */
    private int searchRow(String s)
    {
        int columnCount=mtm.getColumnCount();
        int rowCount;
        Object ob;
        for(int i=0;i<columnCount;i++)
        {
            if(Global.lang.getKey("102_username").equals(mtm.getColumnName(i)))//102_username
            {
                rowCount=mtm.getRowCount();
                for(int j=0;j<rowCount;j++)
                {
                    ob=mtm.getValueAt(j,i);
                    if(ob!=null && ob instanceof String && ((String)ob).compareTo(s)==0)
                    {
                        return j;
                    }
                }

            }
        }
        return -1;
    }
    private void setAllSize()
    {
        setColumnWidth();
    }

    private void setColumnWidth()
    {
        // Recomputes column widths to fit the new panel size.
        table.doLayout();
    }


    // size listener
    private class SizeListener extends ComponentAdapter
    {
        public void componentResized(ComponentEvent e)
        {
            setAllSize();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    class MyListSelectionListener implements ListSelectionListener
    {
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
        }
    }
    class PopupActionAdapter extends PopupMenuMouseAdapter
    {
        public PopupActionAdapter(JPopupMenu popup,JComponent comp)
        {
            super(popup,comp);
        }
        public void showPopup(MouseEvent e)
        {
            if(e.isPopupTrigger())
            {

                // With no selected row the popup is not shown at all.
                String user=getSelectedUser();
                if(user==null)return;
                UserAllInfo go=Global.goRoomPanel.search(user);

                // When the room panel does not know the user, both preferences default to true, so
                // challenge and message stay enabled.
                boolean acceptInvitation=true;
                boolean acceptMessage=true;

                if(go!=null)
                {
                    acceptInvitation=go.info.go.isAcceptInvitation;
                    acceptMessage=go.info.go.isAcceptPersonMessage;
                }

                // Example: for a friend who refuses invitations, challenge is disabled, message
                // follows their setting, info and remove friend are enabled. In the normal menu
                // the remove actions are null, so their flags have no effect there.
                if(user.equals(Global.myUserInfo.userName))
                    setActionsEnabled(false,false,true,false,false,false,false);
                else if(Global.myUserInfo.isFriend(user))
                    setActionsEnabled(acceptInvitation,acceptMessage,true,false,false,true,false);
                else if(Global.myUserInfo.isDislike(user))
                    setActionsEnabled(acceptInvitation,acceptMessage,true,false,false,false,true);
                else
                    setActionsEnabled(acceptInvitation,acceptMessage,true,true,true,true,true);

                popup.show(comp,e.getX(),e.getY());
            }
        }
    }

    //双击，显示更详细的资料
    private class DoubleClickAdapter extends MouseAdapter
    {
        public void mouseClicked(java.awt.event.MouseEvent e)
        {

            // A count of 2 or more treats any click series as a double click; nothing happens
            // without a selection or a network daemon.
            if(e.getClickCount()>=2)
            {
                String user=getSelectedUser();
                if(user==null)return;
                if(Global.netDaemon==null)return;
                Global.netDaemon.searchUserDetial(user,-1);
            }
        }
    }

    class UserTableCellRenderer extends DefaultTableCellRenderer
            implements StaticColor
    {

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {

            // Colors are set in this order so that the selection colors override the local user's
            // colors.
            if(isHostRecordRow(row))
            {
                setForeground(HOST_FOREGROUND);
                setBackground(HOST_BACKGROUND);
            }
            else
            {
                setForeground(NORMAL_ITEM_FOREGROUND);
                setBackground(NORMAL_ITEM_BACKGROUND);
            }

            if(isSelected)
            {
                setForeground(SELECT_ITEM_FOREGROUND);
                setBackground(SELECT_ITEM_BACKGROUND);
            }

            return super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
        }

        public boolean isHostRecordRow(int row)
        {
            // Relies on the user name being column 0, as set by the order of columnNames.
            String user=(String)sorter.getValueAt(row,0);
            if(user.equals(Global.myUserInfo.userName))
            {
                return true;
            }
            else return false;
        }

    } //end class UserTableCellRenderer

    //专门把自己放在最上面的排序器
    class TabbedUserListTableSorter extends TableSorter
    {

        TabbedUserListTableSorter (TableModel model)
        {
            super(model);
        }

        public boolean isHostRecord(int row)
        {
            String user=(String)sorter.getValueAt(row,0);
            if(user.equals(Global.myUserInfo.userName))
            {
                return true;
            }
            else return false;
        }

        /**
         * When either row belongs to the local user, that alone decides the result, with the sign
         * set by the ascending flag; only otherwise does the base column comparison run. Example:
         * in ascending order with row1 the local user, the result is -1.
         */
        public int compareRowsByColumn(int row1, int row2, int column)
        {

            if(ascending)
            {
                if(isHostRecord(row1)) return -1;
                if(isHostRecord(row2)) return 1;
            }
            else
            {
                if(isHostRecord(row1)) return 1;
                if(isHostRecord(row2)) return -1;
            }
            return super.compareRowsByColumn(row1,row2,column);
        }

    }
}
