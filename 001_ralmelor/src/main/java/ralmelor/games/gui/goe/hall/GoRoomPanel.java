/*
 * Lobby view of the client: it keeps the logged-in users (allInfo), the rooms (rooms) and the room
 * windows open on this client (goeRooms), and mirrors them into a user table, tables of new and
 * running games, a system message board and an info tab pane. add must run first, because it
 * installs the user and room vectors that most other methods iterate. Server events arrive as
 * calls such as oneUserLogin, oneRoomCreated, userGoInRoom or publishGameStatus; each updates the
 * model vectors, then the tables, and forwards room-specific events to the GoeRoom with the
 * matching room number. The layout is three split panes whose dividers are reapplied on every
 * resize.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import ralmelor.games.base.GoGamblingGameInfo;
import ralmelor.games.base.GoGamblingOneUserInfo;
import ralmelor.games.base.GoGameIndex;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.base.RoomStatus;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.base.UsernameAndMoney;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.ChallengeWithRule;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.GoeRoom;
import ralmelor.games.gui.goe.goeroom.GoeSeeGameRecordPane;
import ralmelor.games.gui.goe.table.TabbedNewGameList;
import ralmelor.games.gui.goe.table.TabbedRunGameList;
import ralmelor.games.gui.goe.table.TabbedUserList;
import ralmelor.games.net.GoServerResponse;
import ralmelor.games.net.ServerMessage;

public class GoRoomPanel extends JPanel {


    /**
     * Set by add to the caller's own vector, which is then edited in place. Until add runs it is
     * null, and userCount, search and the login and logout handlers throw NullPointerException.
     */
    Vector<UserAllInfo> allInfo;
    /**
     * Also installed by add. A room whose status value is 1 is listed in newGameList; any other
     * value puts it in runGameList.
     */
    Vector<GoRoom> rooms;

    /**
     * Windows for rooms the local user created, joined or entered; events for other rooms find no
     * window and are ignored.
     */
    protected Vector<GoeRoom> goeRooms=new Vector<GoeRoom>();
    protected TabbedInfoPane tabbedInfoPane=new TabbedInfoPane();
    protected SystemBbs systemBbs=new SystemBbs();
    protected TabbedUserList userList=new TabbedUserList();
    protected TabbedNewGameList newGameList=new TabbedNewGameList();
    protected TabbedRunGameList runGameList=new TabbedRunGameList();
    protected RightCenterCommandBar commandBar=new RightCenterCommandBar();

    private JPanel right1=new JPanel();
    private JSplitPane left;
    private JSplitPane right;
    private JSplitPane center;
    private JScrollPane jsp1=new JScrollPane();

    private SizeListener seeSize=new SizeListener();

    /**
     * Puts the user list above the command bar at the upper right with the info tabs below it,
     * stacks the new and running game lists on the left, and places the two columns side by side.
     */
    public GoRoomPanel(){
        super();
        tabbedInfoPane.add(Global.lang.getKey("107_system_bbs"),systemBbs);

        right1.setLayout(new BorderLayout());
        right1.add("Center",userList);
        right1.add("South",commandBar);

        right=new JSplitPane(JSplitPane.VERTICAL_SPLIT,right1,tabbedInfoPane);
        right.setOneTouchExpandable(true);

        left=new JSplitPane(JSplitPane.VERTICAL_SPLIT,newGameList,runGameList);
        left.setOneTouchExpandable(true);

        center=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,left,right);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(center);
        setAllSize();
        addComponentListener(seeSize);
    }

    /**
     * Empties the vectors in place rather than dropping them, so add must still be called to load
     * fresh data. Every table, the system board and the info tabs are also cleared.
     */
    public void reset(){
        if(allInfo!=null)
            allInfo.removeAllElements();
        if(rooms!=null)
            rooms.removeAllElements();
        if(goeRooms!=null)
            goeRooms.removeAllElements();

        if(systemBbs!=null)
            systemBbs.clear();
        if(userList!=null) {
            userList.delAll();
        }
        if(newGameList!=null)
            newGameList.delAll();
        if(runGameList!=null)
            runGameList.delAll();
        if(tabbedInfoPane!=null){
            tabbedInfoPane.myReset();
        }
    }

    /**
     * Includes the local user that add inserts at the front.
     */
    public int userCount(){
        return allInfo.size();
    }

    /**
     * Returns the name with level text, or the bare name when the user is not in allInfo.
     */
    private String nameWithLevel(String name){
        for(UserAllInfo a:allInfo){
            if(a.info.userName.equals(name))
                return a.info.nameWithGoLevel(Global.lang);
        }
        return name;
    }

    /**
     * Checks every room with this number, not only the first, for the local user's membership.
     */
    public boolean isMeInThisRoom(int roomNumber){
        for(GoRoom g:rooms){
            if(g.roomNumber!=roomNumber)continue;
            if(g.isMember(Global.myUserInfo.userName)){
                return true;
            }
        }
        return false;
    }

    public GoRoom searchRoom(int roomNumber){
        for(GoRoom r:rooms){
            if(r.roomNumber==roomNumber)
                return r;
        }
        return null;
    }

    /**
     * Inserts the local user at index 0 of the supplied vector before the whole vector is handed
     * to the user table, so the local user comes first. Each room is then placed in one of the two
     * game tables according to its status value.
     */
    public void add(
            UserInfo userinfo,
            UserTmpInfo usertmpinfo,
            Vector<UserAllInfo> allinfo,
            Vector<GoRoom> r){
        allInfo=allinfo;
        rooms=r;

        UserAllInfo u=new UserAllInfo();
        u.info=userinfo;
        u.tmpInfo=usertmpinfo;
        allInfo.insertElementAt(u,0);
        userList.add(allinfo);

        Enumeration e=rooms.elements();
        while(e.hasMoreElements()){
            GoRoom g=(GoRoom)e.nextElement();
            if(g.status.getValue()==1)
                newGameList.add(g);
            else
                runGameList.add(g);
        }
    }

    /**
     * Appends to the end, after the local user and earlier logins.
     */
    public void oneUserLogin(UserInfo userinfo,
                             UserTmpInfo usertmpinfo){
        UserAllInfo u=new UserAllInfo();
        u.info=userinfo;
        u.tmpInfo=usertmpinfo;
        allInfo.addElement(u);

        userList.add(userinfo,usertmpinfo);
    }

    /**
     * Walks a copy of rooms because rooms shrinks inside the loop, and removing from the vector
     * being enumerated would skip the next room. A room that becomes empty is dropped from the
     * model and from both tables; otherwise both tables refresh it, since it could be listed in
     * either. Every open window is then told, whether or not the user was in it.
     */
    public void oneUserLogout(String username){
        delUser(username);
        userList.del(username);

        Enumeration e=new Vector<GoRoom>(rooms).elements();
        while(e.hasMoreElements()){
            GoRoom g=(GoRoom)e.nextElement();
            if(g.isMember(username)){
                g.goOut(username);
                if(g.userinfos.size()==0){
                    rooms.removeElement(g);
                    newGameList.del(g.roomNumber);
                    runGameList.del(g.roomNumber);
                }else {
                    newGameList.modify(g);
                    runGameList.modify(g);
                }
            }
        }

        for(GoeRoom g:goeRooms){
            g.goOut(username);
        }
    }

    /**
     * Linear search by exact user name that returns null when the name is absent; a null userName
     * throws.
     */
    public UserAllInfo search(String userName){
        for(UserAllInfo u:allInfo){
            if(userName.equals(u.info.userName)){
                return u;
            }
        }
        return null;
    }

    /**
     * Only the first window with this room number gets the event, because of the break.
     */
    public void oneUserExitStudyRoomStatus(int roomNumber,String userName){
        for(GoeRoom r:goeRooms){
            if(r.getRoomNumber()==roomNumber){
                r.oneUserExitStudyRoomStatus(userName);
                break;
            }
        }
    }

    public void studyRefPublish(int roomNumber,int mapId,int indexId,
                                QiPu qiPu,
                                String fromUser,int newQiziColorType){
        for(GoeRoom r:goeRooms){
            if(r.getRoomNumber()==roomNumber){
                r.studyRefPublish(mapId,indexId,qiPu,fromUser,newQiziColorType);
                break;
            }
        }
    }

    public void studyRefDelete(int roomNumber,int selectedIndex,String username){
        for(GoeRoom r:goeRooms){
            if(r.getRoomNumber()==roomNumber){
                r.studyRefDelete(selectedIndex,username);
                break;
            }
        }
    }

    /**
     * The break right after removal matters: continuing the for-each over the changed vector would
     * throw ConcurrentModificationException.
     */
    private void delUser(String username){
        for(UserAllInfo u:allInfo){
            if(username.equals(u.info.userName)){
                allInfo.removeElement(u);
                break;
            }
        }
    }

    /**
     * Same break-after-remove rule as delUser.
     */
    private void delRoom(int roomNumber){
        for(GoRoom r:rooms){
            if(r.roomNumber==roomNumber){
                rooms.removeElement(r);
                break;
            }
        }
    }

    /**
     * The user table is updated even when the name is not found in allInfo.
     */
    public void updateUserMoneyChange(Vector<UsernameAndMoney> mList){
        for(UsernameAndMoney u:mList){
            UserAllInfo a=search(u.username);
            if(a!=null)a.info.money=new TpMoney(u.money);
            userList.updateMoney(u.username, u.money);
        }
    }

    /**
     * Ignored when no window is open for the room.
     */
    public void gamblingAddMoney(int roomNumber,GoGamblingOneUserInfo u,boolean isAdd){
        GoeRoom r=search(roomNumber);
        if(r==null)return;
        r.gamblingAddMoney(u,isAdd);
    }

    public void gamblingGameInfo(int roomNumber,GoGamblingGameInfo u){
        GoeRoom r=search(roomNumber);
        if(r==null)return;
        r.gamblingGameInfo(u);
    }

    /**
     * Enumerates rooms directly, so rooms that become empty are gathered in toBeRomoved and
     * removed only after the loop. Unlike a logout, every window also gets memberBreakLine, and
     * windows whose room became empty are taken off the tab pane.
     */
    public void oneUserBreakLine(String username){
        delUser(username);
        userList.del(username);

        Vector toBeRomoved=new Vector();

        Enumeration e=rooms.elements();
        while(e.hasMoreElements()){
            GoRoom g=(GoRoom)e.nextElement();
            if(g.isMember(username)){
                g.goOut(username);
                if(g.userinfos.size()==0){
                    toBeRomoved.addElement(g);
                    newGameList.del(g.roomNumber);
                    runGameList.del(g.roomNumber);
                }else {
                    newGameList.modify(g);
                    runGameList.modify(g);
                }
            }
        }

        for(GoeRoom g:goeRooms){
            g.goOut(username);
            g.memberBreakLine(username);
            // Checks each window against every room emptied in the loop above.
            for(GoRoom r:(Vector<GoRoom>)toBeRomoved){
                if(g.coreData.roomNumber==r.roomNumber)
                    Global.goRootPane.remove(g);
            }
        }

        for(GoRoom r:(Vector<GoRoom>)toBeRomoved){
            rooms.removeElement(r);
        }
    }

    public void oneUserBreakLineTimeOut(String username){

    }

    /**
     * Lists and stores the new room. If the local user is a member, the room opens in a new tab
     * that takes focus. When the local user is also the first member and a second member exists, a
     * ChallengeWithRule dialog is constructed for that second member; the reference is not kept.
     */
    public void oneRoomCreated(GoRoom roomInfo){
        if(roomInfo.status.getValue()==1)
            newGameList.add(roomInfo);
        else
            runGameList.add(roomInfo);

        rooms.addElement(roomInfo);

        if(roomInfo.isMember(Global.myUserInfo.userName)){
            GoeRoom g=new GoeRoom(roomInfo);
            goeRooms.addElement(g);
            // The tab title is the room number followed by a space.
            Global.goRootPane.add(roomInfo.roomNumber+" ",g);
            Global.rootPane.setSelectedComponent(Global.goRootPane);
            Global.goRootPane.setSelectedComponent(g);

            if(roomInfo.isFirstMember(Global.myUserInfo.userName)) {
                UserAllInfo u=roomInfo.secondMember();
                if(u==null)return;
                ChallengeWithRule challengeWithRule=new ChallengeWithRule(Global.root, u.info, roomInfo.roomNumber);
            }
        }
    }

    /**
     * Removes the room from both tables and the model, then closes its window and tab if one is
     * open.
     */
    public void oneRoomEnd(int roomNumber){
        newGameList.del(roomNumber);
        runGameList.del(roomNumber);
        delRoom(roomNumber);

        GoeRoom g=search(roomNumber);
        if(g!=null){
            goeRooms.removeElement(g);
            Global.goRootPane.remove(g);
        }
    }

    public int getGoeRoomsCount(){
        return goeRooms.size();
    }

    public void removeGoeRoom(GoeRoom g){
        goeRooms.removeElement(g);
    }

    /**
     * Unlike the public searchRoom, which finds the GoRoom model, this finds an open GoeRoom
     * window, matched by coreData.roomNumber.
     */
    protected GoeRoom search(int roomNumber){
        for(GoeRoom r:goeRooms){
            if(r.coreData.roomNumber==roomNumber)
                return r;
        }
        return null;
    }

    protected void modifyGoeRooms(UserAllInfo u){
        for(GoeRoom r:goeRooms){
            r.memberList.modify(u);
        }
    }

    /**
     * A user who is not in allInfo leaves the room unchanged. If the user entering is the local
     * user, a new window and tab are opened; otherwise any window already open for the room adds
     * the member.
     */
    public void userGoInRoom(String userName,int roomNumber){
        for(GoRoom r:rooms){
            if(r.roomNumber==roomNumber){
                UserAllInfo u=search(userName);
                if(u==null)
                    continue;
                r.goIn(u);
                newGameList.modify(r);
                runGameList.modify(r);
                if (Global.myUserInfo.userName.equals(userName)) {
                    GoeRoom g=new GoeRoom(r);
                    goeRooms.addElement(g);
                    Global.goRootPane.add(r.roomNumber+" ",g);
                    Global.goRootPane.setSelectedComponent(g);
                }else{
                    GoeRoom g=search(roomNumber);
                    if(g!=null)
                        g.goIn(u);
                }
                break;
            }
        }
    }

    /**
     * The GoRoom model is updated with the UserAllInfo, while the window gets only the bare name.
     */
    public void userGoOutRoom(String userName,int roomNumber){
        for(GoRoom r:rooms){
            if(r.roomNumber==roomNumber){
                UserAllInfo u=search(userName);
                if(u==null)
                    continue;

                r.goOut(u);
                newGameList.modify(r);
                runGameList.modify(r);
                GoeRoom g=search(roomNumber);
                if(g!=null)
                    g.goOut(userName);
                break;
            }
        }
    }

    /**
     * Shows the refusal in red italic on the system board and in the chat of every open room.
     */
    public void refuse(GoServerResponse response){
        String refuseMsg=Global.lang.getKey("115_msg_user")
                +"'"+response.be_challenged_user+"'"
                +Global.lang.getKey("115_msg_refuse");

        systemBbs.displayMessage(systemBbs.display.redItalic, refuseMsg);
        for(GoeRoom r:goeRooms)
            r.chat.displayMessage(r.chat.display.redItalic, refuseMsg);
    }

    /**
     * Routes by message type. Type 0 goes to the system board and every room window, 10 only to
     * the system board, 11 to the first window whose room number matches, and 12 to the private
     * chat panel Global.goCollogue. Any other type is dropped.
     */
    public void displayMessage(ServerMessage s){
        switch (s.type){
            case 0:
                systemBbs.displayMessage(s);
                for(GoeRoom g:goeRooms)
                    g.displayMessage(s);

                break;
            case 10:
                systemBbs.displayMessage(s);
                break;
            case 11:
                for(GoeRoom g:goeRooms){
                    if(g.coreData.roomNumber==s.roomNumber){
                        g.displayMessage(s);
                        break;
                    }
                }
                break;
            case 12:
                Global.goCollogue.displayMessage(s);
                break;
        }
    }

    /**
     * The null style makes the system board use black plain.
     */
    public void displayMessage(String s){
        systemBbs.displayMessage(null,s);
    }

    public void beginGame(GoGameRecord gameRecord,int roomNumber){
        GoeRoom r=search(roomNumber);
        if(r==null)return;
        r.beginGame(gameRecord);
    }

    public void agreeStudyGame(String userName,int roomNumber){
        GoeRoom r=search(roomNumber);
        if(r==null)return;
        r.agreeStudyGame(userName);
    }

    public void refuseStudyGame(String username,int roomNumber){
        GoeRoom r=search(roomNumber);
        if(r==null)return;
        r.refuseStudyGame(username);
    }

    /**
     * Also refreshes the room's row in the running list.
     */
    public void beginStudyGame(int roomNumber){
        GoeRoom r=search(roomNumber);
        if(r==null)return;
        r.beginStudyGame();
        runGameList.modify(r.coreData);
    }

    public void endStudyGame(int roomNumber){
        GoeRoom r=search(roomNumber);
        if(r==null)return;
        r.endStudyGame();
    }

    /**
     * Moves the room between tables when its status changes. For example, an old value of 1 and a
     * new value of 5 moves it from newGameList to runGameList, a new value of 1 moves it back, and
     * any other change only refreshes its row in the running list. The old status is kept in b
     * before g.status is overwritten, so the comparison can see it.
     */
    public void publishGameStatus(RoomStatus status,int roomNumber){
        GoRoom g=searchRoom(roomNumber);
        if(g==null)return;

        RoomStatus b=g.status;
        g.status=status;
        if(b.getValue()== 1&&status.getValue()== 5){
            newGameList.del(g.roomNumber);
            runGameList.add(g);
        }else{
            if(status.getValue()== 1){
                // from play to new
                runGameList.del(g.roomNumber);
                newGameList.add(g);
            }else{
                g.status=status;
                runGameList.modify(g);
            }
        }
    }

    /**
     * Copies only the black and white player fields into the room model; no table is refreshed.
     */
    public void publishGameRecordHead(GoGameRecord gameRecord,int roomNumber){
        GoRoom g=searchRoom(roomNumber);
        if(g==null)return;
        g.black=gameRecord.black;
        g.white=gameRecord.white;
        return;
    }

    /**
     * Stores how many games the user plays in and watches, then refreshes that user's row.
     */
    public void publishUserGameCount(String username,int inTotal,int seeTotal){
        UserAllInfo u=search(username);
        if(u==null)return;

        u.tmpInfo.go.currentInGameTotal=inTotal;
        u.tmpInfo.go.currentSeeGameTotal=seeTotal;
        userList.modify(u);
    }

    /**
     * isCachePool is passed to the window unchanged.
     */
    public void sendRecordQiZi(GoRecordQiZi r,int roomNumber,boolean isCachePool){
        GoeRoom g=search(roomNumber);
        if(g==null)
            return;
        g.appendRecordQiZi(r, isCachePool);
    }

    /**
     * Replaces only the permanent info and keeps the temporary info; the member list of every open
     * room is updated as well.
     */
    public void infoHeadChange(UserInfo userInfo){
        UserAllInfo u=search(userInfo.userName);
        if(u==null)return;

        u.info=userInfo;
        userList.modify(u);
        modifyGoeRooms(u);
    }

    /**
     * Like infoHeadChange, but replaces both the permanent and the temporary info.
     */
    public void infoChange(UserInfo userInfo,UserTmpInfo userTmpInfo){

        UserAllInfo u=search(userInfo.userName);
        if(u==null)return;
        u.info=userInfo;
        u.tmpInfo=userTmpInfo;

        userList.modify(u);

        modifyGoeRooms(u);
    }

    /**
     * A negative room number puts the detail pane in the lobby's info tabs. Otherwise it goes to
     * that room's window, and nowhere if no window is open.
     */
    public void reportUserDetial(boolean myInfo,
                                 UserInfo ui,
                                 GoRoomInfos rs,
                                 int roomNumber){
        UserGoInfoPane2 g=new UserGoInfoPane2(ui,rs,myInfo);

        if(roomNumber<0){
            tabbedInfoPane.addInfoPane(g);
            return;
        }
        GoeRoom s=search(roomNumber);
        if(s!=null){
            s.addInfoPane(g);
        }
    }

    /**
     * Same routing as reportUserDetial: a negative room number goes to the system board, otherwise
     * to the room's window if one is open.
     */
    public void userNoFind(String name,int roomNumber){
        String s= Global.lang.getKey("125_user")+" '"+name+"' "+
                Global.lang.getKey("125_no_exist");
        if(roomNumber<0){
            displayMessage(s);
        }else{
            GoeRoom g=search(roomNumber);
            if(g!=null){
                g.displayMessage(s);
            }
        }
    }

    /**
     * Goes to the game-record viewer that Global.goRootPane selects for this user, and is dropped
     * when there is none.
     */
    public void returnGoGameIndex(String userName,Vector<GoGameIndex> v,int qiziColorType0){
        GoeSeeGameRecordPane r= Global.goRootPane.selectGoeSeeGameRecordPane(userName);
        if(r!=null){
            r.addIndex(v,qiziColorType0);
        }
    }

    public void returnGoGameRecord(String userName,GoGameRecord e){
        GoeSeeGameRecordPane s= Global.goRootPane.selectGoeSeeGameRecordPane(userName);
        if(s!=null){
            s.setGoGameRecord(e);
        }
    }

    /**
     * Dividers are set as fractions: 57% of the width to the game lists, and in each column 62% to
     * the user area on the right and 40% to the new-game list on the left. The right side asks for
     * 30% of the current width, so a 1000-pixel-wide panel gives it 300. When called from the
     * constructor the panel is not laid out and its size is 0 by 0, so the resize listener
     * reapplies everything once real sizes exist.
     */
    private void setAllSize(){
        Dimension d=getSize();

        center.setDividerLocation(0.57);
        right.setDividerLocation(0.62);
        left.setDividerLocation(0.4);
        right.setPreferredSize(new Dimension(d.width*30/100,d.height));
        right.revalidate();
        left.revalidate();
        center.revalidate();
        revalidate();
    }

    private class SizeListener extends ComponentAdapter {
        public SizeListener(){
            super();
        }

        public void componentResized(ComponentEvent e) {
            setAllSize();
        }
    }
}
