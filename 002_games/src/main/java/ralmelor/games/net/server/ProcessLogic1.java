/*
 * Runs the server side of a session's life and of room and social actions: it admits or rejects
 * logins, ends sessions on logout or dropped connection, creates, enters and leaves rooms, relays
 * chat, audio-talk and study-reference messages, and queues account edits. Clients move between
 * the shared lists waitLogin, onLine and breakLine. Rooms live in the shared rooms list, and
 * roomNumberManager hands out and takes back room numbers. Persistent work is queued to login as
 * UserAdminCommand objects, and its outcome comes back later through loginResultProcess. Game
 * forfeits and timeouts are passed to goProcess.
 */
package ralmelor.games.net.server;

import java.util.Vector;

import ralmelor.games.base.GoGamblingGameInfo;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.base.OnLineAdminRecord;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.net.ClientMessage;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.GoServerResponse;
import ralmelor.games.net.ServerMessage;
import ralmelor.games.net.ServerResponse;

/**
 * Adds board, mail, block-list and game collaborators to the shared lists and adapters that
 * ProcessRoot holds.
 */
class ProcessLogic1 extends ProcessRoot
{
    /**
     * The shared lists and the first adapters go to ProcessRoot, and the remaining collaborators
     * are stored as given. Methods here read and change those same list objects.
     */
    ProcessLogic1(Vector<ClientAdapter> onLine,Vector<ClientAdapter> breakLine,
            Vector<ClientAdapter> waitLogin,Vector<GoRoom> rooms,
            RoomNumberManager roomNumberManager,LoginAdapter login,BbsDataAdapter bbsAdapter,
            CommonBbsDataAdapter commonBbs, InnerMailDataAdapter mail,
            DisableUserList shoutDisableUserList,DisableUserList sendMailDisableUserList,
            DisableUserList loginDisableUserList,GoProcess goProcess)
    {
        super(onLine,breakLine,waitLogin,rooms,roomNumberManager,login,bbsAdapter);
        this.goProcess = goProcess;
        this.commonBbs = commonBbs;
        this.mail = mail;
        this.shoutDisableUserList = shoutDisableUserList;
        this.sendMailDisableUserList = sendMailDisableUserList;
        this.loginDisableUserList = loginDisableUserList;
    }
    
    /**
     * Takes the give-up and break-line-timeout calls for rooms in which a departing user was a
     * runner.
     */
    GoProcess goProcess;
    CommonBbsDataAdapter commonBbs;
    /**
     * Per-user mail store, set up on login and freed when a user is deleted.
     */
    InnerMailDataAdapter mail;
    DisableUserList shoutDisableUserList;
    DisableUserList sendMailDisableUserList;
    DisableUserList loginDisableUserList;


    /**
     * Branches on result.result. Only ADD_USER_SUCCEED and LOGIN_SUCCEED admit the requester; the
     * other handled outcomes send one reply to result.command.source, and any result not listed is
     * dropped without a reply.
     */
    protected void loginResultProcess(UserAdminResult result)
    {
        // A newly added account gets its board and mail resources before the shared admission path
        // runs.
        if (result.result== AdminResult.ADD_USER_SUCCEED)
        {
            bbsAdapter.createUserBbsResource(result.command.info.userName);
            mail.createUserResource(result.command.info.userName);
        };
        if ((result.result == AdminResult.ADD_USER_SUCCEED) ||
            (result.result == AdminResult.LOGIN_SUCCEED))
        {
            mail.createUserResource(result.command.info.userName);
            // the same user already logged in elsewhere: drop the old connection
            ClientAdapter adapter = search(onLine,result.command.info.userName);
            if (adapter!=null)
            {
                // The old session gets a type-21 and then a type-124 response and is moved from
                // onLine to breakLine. The breakLine search further down therefore finds it, and
                // the new session rejoins that session's rooms.
                ServerResponse resPlus = new ServerResponse();
                resPlus.type = 21;
                adapter.put(resPlus);
                ServerResponse resPlus1 = new ServerResponse();
                resPlus1.type = 124;
                adapter.put(resPlus1);
                onLine.remove(adapter);
                breakLine.add(adapter);

            }
            // The type-17 broadcast goes out before the newcomer is added to onLine at the step
            // below, so only the users already online receive it, and the displaced session is no
            // longer among them.
            ServerResponse res = new ServerResponse();
            res.type = 17;
            res.oneUserLoginInfo = result.command.info;
            res.oneUserLoginTmpInfo = result.command.source.tmpInfo;
            sendToEveryUser(res);
            ServerResponse res1 = new ServerResponse();
            if (result.result == AdminResult.ADD_USER_SUCCEED)
                res1.type = 2;
            else
                res1.type = 1;
            res1.rooms = rooms;
            res1.publicSetting = ServerGlobal.setting;
            res1.clientTitle = ServerGlobal.CLIENT_TITLE;
            res1.clientWelcomeMsg = ServerGlobal.CLIENT_WELCOME_MSG;

            // The snapshot of online users is built before the newcomer joins onLine, so the
            // welcome lists everyone except the requester.
            res1.userAllInfos = new Vector<UserAllInfo>();
            for (ClientAdapter a:onLine)
            {
                UserAllInfo userAllInfo = new UserAllInfo();
                userAllInfo.info = a.info;
                userAllInfo.tmpInfo = a.tmpInfo;
                res1.userAllInfos.add(userAllInfo);
            }
            res1.bbsTopics = bbsAdapter.getAllTopics();
            res1.commonBbsTopics = commonBbs.getAllTopics();

            // The session is added to onLine and then taken out of waitLogin, so it leaves the
            // login queue only once it is registered as online.
            onLine.add(result.command.source);
            waitLogin.remove(result.command.source);
            // Opens a login record with logoutTime 0. logoutProcess and breakLineProcess later
            // call logoutModifyOnLineAdminRecord on the same adminField.
            OnLineAdminRecord record = new OnLineAdminRecord();
            record.ipAddress = result.command.source.getIpAddress();
            // The peer address is also kept in tmpInfo, where searches and broadcasts of tmpInfo
            // can read it.
            result.command.source.tmpInfo.ipAddress = record.ipAddress;
            record.loginTime = result.command.source.tmpInfo.startTime;
            record.logoutTime = 0;
            record.osDescr = result.command.source.tmpInfo.clientOsName;
            result.command.info.adminField.loginAddOnLineAdminRecord(record);

            // The connection takes the loaded account info before the welcome is queued, so later
            // handlers read the stored profile through source.info.
            result.command.source.info = result.command.info;
            result.command.source.put(res1);
            // When the admin result carries a user table, it follows the welcome as a separate
            // type-60 response to the requester.
            if (result.userTable != null)
            {
                ServerResponse resPlus = new ServerResponse();
                resPlus.type = 60;
                resPlus.adminUserTable = result.userTable;
                result.command.source.put(resPlus);
            }

            // a broken-line session of this user: rejoin its rooms
            ClientAdapter adapter1 = search(breakLine,result.command.info.userName);
            if (adapter1!=null)
            {
                // Each room goes through enterRoomProcess, so the roomMaxLimit check and status
                // handling apply again. Once the limit is reached the remaining rooms are skipped,
                // and rooms that no longer exist are ignored.
                for (GoRoom r:adapter1.tmpInfo.go.inGame)
                    enterRoomProcess(result.command.source,r.roomNumber);
                for (GoRoom r:adapter1.tmpInfo.go.seeGame)
                    enterRoomProcess(result.command.source,r.roomNumber);
                // Removing the old session here stops a later breakLine search from finding it
                // again or acting on it.
                breakLine.remove(adapter1);
            }
        }
        else  if (result.result == AdminResult.PASSWD_WRONG)
        {
            // A wrong password answers only the requester with type 3. The session stays in
            // waitLogin and can try again.
            ServerResponse resPlus = new ServerResponse();
            resPlus.type = 3;
            result.command.source.put(resPlus);
        }
        else  if (result.result == AdminResult.ADD_USER_FAIL_TOO_MANY_USER)
        {
            // A full user table is answered with type 124, the same type that a displaced session
            // receives.
            ServerResponse resPlus = new ServerResponse();
            resPlus.type = 124;
            result.command.source.put(resPlus);
        }
        else  if (result.result == AdminResult.SEARCH_USER_SUCCEED)
        {
            // The user exists in storage but is not online, so the reply carries the stored info
            // with an empty GoRoomInfos. The caller's source room number is echoed back to route
            // the answer.
            ServerResponse res = new ServerResponse();
            res.type = 52;
            res.isBeSearchedUserFind = true;
            res.isBeSearchedUserOnLine = false;
            res.searchUserResult = result.command.info;
            res.searchUserResultRoom = new GoRoomInfos();
            res.searchUserResultSourceRoomNumber = result.command.request.beSearchedSourceRoomNumber;

            result.command.source.put(res);

        }
        else  if (result.result == AdminResult.SEARCH_USER_NO_FIND)
        {
            // With no match, the searched name is echoed in place of user info, again with an
            // empty room list.
            ServerResponse res = new ServerResponse();
            res.type = 52;
            res.isBeSearchedUserFind = false;
            res.beSearchedUser = result.command.request.beSearchedUser;
            res.searchUserResultRoom = new GoRoomInfos();
            res.searchUserResultSourceRoomNumber = result.command.request.beSearchedSourceRoomNumber;

            result.command.source.put(res);

        }
        else  if (result.result == AdminResult.GET_USER_TABLE_BY_PAGE_SUCCEED)
        {
            // Returns the page built by login together with its page number.
            ServerResponse res = new ServerResponse();
            res.type = 62;
            res.userTablePage = result.userTable;
            res.pageNumberOfUserTable = result.pageNumber;

            result.command.source.put(res);

        }


    }

    /**
     * Measures milliseconds since timeStart, turns them into money through TpMoney.addTimeToMoney
     * and applies the change with login.moneyModify. For example, a session that started 90,000 ms
     * ago passes 90000.
     */
    private void timeToMoneyProcess(long timeStart,String userName,ClientAdapter adapter)
    {
        TpMoney timeToMoney = new TpMoney();
        timeToMoney.addTimeToMoney(System.currentTimeMillis() - timeStart);
        login.moneyModify(false,userName,timeToMoney,adapter);
    }

    /**
     * Closes the login record and credits session time while the adapter is still intact, then
     * removes it from onLine. The type-18 broadcast that follows therefore skips the leaving user.
     * After that the user leaves every room they are in.
     */
    void logoutProcess(ClientAdapter adapter)
    {
        adapter.info.adminField.logoutModifyOnLineAdminRecord();
        timeToMoneyProcess(adapter.tmpInfo.startTime,adapter.getName(),adapter);

        onLine.remove(adapter);
        ServerResponse res = new ServerResponse();
        res.type = 18;
        res.logoutUserName  = adapter.info.userName;
        sendToEveryUser(res);
        // Loops over a copy of inGame so that giveUp and goOut can run without the loop depending
        // on that list staying the same.
        Vector<GoRoom> sameRoom = new Vector<GoRoom>();
        for (GoRoom r:adapter.tmpInfo.go.inGame)
            sameRoom.add(r);
        for (GoRoom r:sameRoom)
        {
            // A runner in a game still being played forfeits through goProcess.giveUp before
            // leaving. Spectators and idle members just leave.
            if (r.isRunner(adapter.info.userName))
            {
                if (r.isPlaying())
                    goProcess.giveUp(adapter,r);
            }
            r.goOut(adapter);
            // An emptied room is dropped from rooms and its number goes back to roomNumberManager
            // for reuse.
            if (r.members.size()<=0)
            {
                rooms.remove(r);
                roomNumberManager.release(r.roomNumber);
            }
        }

        Vector<GoRoom> sameRoom2 = new Vector<GoRoom>();
        for (GoRoom r:adapter.tmpInfo.go.seeGame)
            sameRoom2.add(r);
        for (GoRoom r:sameRoom2)
        {
            if (r.isRunner(adapter.info.userName))
            {
                if (r.isPlaying())
                    goProcess.giveUp(adapter,r);
            }
            r.goOut(adapter);
            if (r.members.size()<=0)
            {
                rooms.remove(r);
                roomNumberManager.release(r.roomNumber);
            }
        }

        Vector<GoRoom> sameRoom3 = new Vector<GoRoom>();
        for (GoRoom r:adapter.tmpInfo.go.idleGame)
            sameRoom3.add(r);
        for (GoRoom r:sameRoom3)
        {
            if (r.isRunner(adapter.info.userName))
            {
                if (r.isPlaying())
                    goProcess.giveUp(adapter,r);
            }
            r.goOut(adapter);
            if (r.members.size()<=0)
            {
                rooms.remove(r);
                roomNumberManager.release(r.roomNumber);
            }
        }

        // A last pass over every room catches memberships that the three tmpInfo lists do not
        // hold. Emptied rooms are only collected here and removed after the loop, because removing
        // from a Vector during for-each iteration throws ConcurrentModificationException.
        Vector<GoRoom> sameRoom4 = new Vector<GoRoom>();
        for (GoRoom r:rooms)
        {
            if (r.isMember(adapter))
            {
                if (r.isRunner(adapter.info.userName))
                {
                    if (r.isPlaying())
                        goProcess.giveUp(adapter,r);
                }
                r.goOut(adapter);
                if (r.members.size()==0)
                {
                    sameRoom4.add(r);
                }
            }
        }

        for (GoRoom r:sameRoom4)
        {
            rooms.remove(r);
            roomNumberManager.release(r.roomNumber);
        }

        // The leaving client gets type 4 and then type 124 as its last responses.
        ServerResponse res2 = new ServerResponse();
        res2.type = 4;
        adapter.put(res2);
        ServerResponse res3 = new ServerResponse();
        res3.type = 124;
        adapter.put(res3);
    }

    /**
     * Closes the login record, credits time and puts the adapter on breakLine, but does not touch
     * onLine here. A later login by the same name finds this adapter in breakLine and rejoins its
     * rooms.
     */
    void breakLineProcess(ClientAdapter adapter)
    {
        adapter.info.adminField.logoutModifyOnLineAdminRecord();
        timeToMoneyProcess(adapter.tmpInfo.startTime,adapter.getName(),adapter);
        breakLine.add(adapter);
        ServerResponse res = new ServerResponse();
        res.type = 19;
        res.breakLineUserName  = adapter.info.userName;
        sendToEveryUser(res);

        Vector<GoRoom> sameRoom = new Vector<GoRoom>();
        // Each playing room where the user is a runner adds one break-line. For example, a runner
        // in two playing rooms calls addCurrentBreakLine twice, but login.modify runs only once.
        boolean necessaryToModifyAdapter = false;
        for (GoRoom r:rooms)
        {
            if (r.isMember(adapter))
            {
                if (r.isPlaying() && (r.isRunner(adapter.info.userName)))
                {
                    adapter.info.go.addCurrentBreakLine(1);
                    necessaryToModifyAdapter = true;
                }
                r.goOut(adapter);
                if (r.members.size()==0)
                {
                    sameRoom.add(r);
                }
            }
        }
        // Account data is saved only when a break-line counter changed.
        if (necessaryToModifyAdapter)
             login.modify(adapter);
        // Unlike logoutProcess, each emptied room is also announced to everyone as type 31 with
        // its number.
        for (GoRoom r:sameRoom)
        {
            rooms.remove(r);
            roomNumberManager.release(r.roomNumber);
            ServerResponse res1 = new ServerResponse();
            res1.type = 31;
            res1.endRoomNumber  = r.roomNumber;
            sendToEveryUser(res1);
        }
    }

    /**
     * Announces the timeout as type 20, then adds one flee per in-game room. For example, two
     * rooms in inGame call addCurrentFlee(2), and goProcess.breakLineTimeOut then runs once per
     * room.
     */
    void breakLineTimeOutProcess(ClientAdapter adapter)
    {
        ServerResponse res = new ServerResponse();
        res.type = 20;
        res.breakLineTimeOutUserName  = adapter.info.userName;
        sendToEveryUser(res);

        adapter.info.go.addCurrentFlee(adapter.tmpInfo.go.inGame.size());
        for (GoRoom r:adapter.tmpInfo.go.inGame)
        {
            goProcess.breakLineTimeOut(adapter,r);
        }
    }


    /**
     * Builds a room from the request, registers it in rooms under a fresh number, seats the
     * creator with goInAndModifyAdapterGoTmpInfo and broadcasts the whole room as type 30.
     */
    void createRoomProcess(ClientAdapter adapter,ClientRequest request)
    {
        // A user already counted in roomMaxLimit rooms gets no room and no reply. With a limit of
        // 3 and a roomTotal of 3, the method returns here.
        if (adapter.tmpInfo.go.roomTotal() >= ServerGlobal.setting.roomMaxLimit)
            return;
        GoRoom newGameRoom = new GoRoom();
        newGameRoom.roomNumber= roomNumberManager.create();
        rooms.add(newGameRoom);
        newGameRoom.title = request.createRoomTitle;
        newGameRoom.info = request.createRoomInfo;
        newGameRoom.passwd = request.createRoomPasswd;
        newGameRoom.status.setValue(request.createRoomStatus);
        // Each room starts with its own empty gambling info, which enterRoomProcess later sends as
        // type 81.
        newGameRoom.gamblingInfo = new GoGamblingGameInfo();

        newGameRoom.goInAndModifyAdapterGoTmpInfo(adapter);

        ServerResponse res = new ServerResponse();
        res.type = 30;
        res.createdRoom = newGameRoom;
        sendToEveryUser(res);
    }

    /**
     * Numbers of zero or less and unknown room numbers are ignored without a reply. For an
     * existing room, the type-81 gambling info is sent even when goIn returns false.
     */
    void enterRoomProcess(ClientAdapter adapter,int goInRoomNumber)
    {
        if (adapter.tmpInfo.go.roomTotal() >= ServerGlobal.setting.roomMaxLimit)
            return;
        if (goInRoomNumber>0)
        {
            GoRoom newGameRoom = search(rooms, goInRoomNumber);
            if (newGameRoom != null)
            {
                // Only a successful goIn is broadcast as type 50 and filed into one of the
                // adapter's room lists.
                if (newGameRoom.goIn(adapter))
                {
                    ServerResponse res = new ServerResponse();
                    res.type = 50;
                    res.goInUser = adapter.info.userName;
                    res.goInRoomNumber = goInRoomNumber;
                    sendToEveryUser(res);
                    // In a game being played, a runner is filed under inGame and anyone else under
                    // seeGame. Both receive the game record as a type-43 game response wrapped in
                    // type 70, then everyone is sent the user's updated in-game and watching
                    // counts as type 46.
                    if (newGameRoom.isPlaying())
                    {
                        if (newGameRoom.isRunner(adapter.info.userName))
                        {
                            adapter.tmpInfo.go.addInGameRoom(newGameRoom);
                            
                            ServerResponse res1 = new ServerResponse();
                            res1.type = 70;
                            res1.goResponse = new GoServerResponse();
                            res1.goResponse.type = 43;
                            res1.goResponse.beginGameRecord = newGameRoom.record;
                            res1.goResponse.beginGameRoomNumber = newGameRoom.roomNumber;
                            adapter.put(res1);
                        }
                        else
                        {
                            adapter.tmpInfo.go.addSeeGameRoom(newGameRoom);
                            
                            ServerResponse res1 = new ServerResponse();
                            res1.type = 70;
                            res1.goResponse = new GoServerResponse();
                            res1.goResponse.type = 43;
                            res1.goResponse.beginGameRecord = newGameRoom.record;
                            res1.goResponse.beginGameRoomNumber = newGameRoom.roomNumber;
                            adapter.put(res1);
                        }
                        ServerResponse res2 = new ServerResponse();
                        res2.type = 70;
                        res2.goResponse = new GoServerResponse();
                        res2.goResponse.type = 46;
                        res2.goResponse.counterUserName = adapter.info.userName;
                        res2.goResponse.counterInGameCounter = (byte)adapter.tmpInfo.go.inGame.size();
                        res2.goResponse.counterSeeGameCounter = (byte)adapter.tmpInfo.go.seeGame.size();
                        sendToEveryUser(res2);
                    }
                    else if (newGameRoom.getStatus().getValue()== 3)
                    {
                        adapter.tmpInfo.go.addSeeGameRoom(newGameRoom);
                        
                        
                        if (newGameRoom.record != null)
                        {
                            ServerResponse res1 = new ServerResponse();
                            res1.type = 70;
                            res1.goResponse = new GoServerResponse();
                            res1.goResponse.type = 43;
                            res1.goResponse.beginGameRecord = newGameRoom.record;
                            res1.goResponse.beginGameRoomNumber = newGameRoom.roomNumber;
                            adapter.put(res1);
                        }
                        
                        ServerResponse res2 = new ServerResponse();
                        res2.type = 70;
                        res2.goResponse = new GoServerResponse();
                        res2.goResponse.type = 46;
                        res2.goResponse.counterUserName = adapter.info.userName;
                        res2.goResponse.counterInGameCounter = (byte)adapter.tmpInfo.go.inGame.size();
                        res2.goResponse.counterSeeGameCounter = (byte)adapter.tmpInfo.go.seeGame.size();
                        sendToEveryUser(res2);
                        
                    }
                    else
                    {
                        // A room with any other status files the entrant as idle, with no record
                        // and no count broadcast.
                        adapter.tmpInfo.go.addIdleGameRoom(newGameRoom);
                    }


                }

                // Sends the room's gambling info wrapped as a type-81 game response.
                ServerResponse res3 = new ServerResponse();
                res3.type = 70;
                res3.goResponse = new GoServerResponse();
                res3.goResponse.type = 81;
                res3.goResponse.goGamblingGameInfo = newGameRoom.gamblingInfo;
                res3.goResponse.gamblingGameInfoRoomNumber = newGameRoom.roomNumber;
                adapter.put(res3);
            }
        }

    }

    /**
     * Unknown room numbers are ignored. Leaving is broadcast as type 51 only when
     * goOutAndModifyAdapterGoTmpInfo reports success.
     */
    void quitRoomProcess(ClientAdapter adapter,int quitRoomNumber)
    {
        GoRoom r = search(rooms,quitRoomNumber);
        if (r != null)
        {
            if (r.isRunner(adapter.info.userName))
            {
            }
            if (r.goOutAndModifyAdapterGoTmpInfo(adapter))
            {
                ServerResponse res = new ServerResponse();
                res.type = 51;
                res.goOutUser = adapter.info.userName;
                res.goOutRoomNumber  = quitRoomNumber;
                sendToEveryUser(res);
            }
            // While the game is still being played, everyone gets the leaver's counts again, taken
            // after the adapter lists were updated.
            if (r.isPlaying())
            {
                ServerResponse res2 = new ServerResponse();
                res2.type = 70;
                res2.goResponse = new GoServerResponse();
                res2.goResponse.type = 46;
                res2.goResponse.counterUserName = adapter.info.userName;
                res2.goResponse.counterInGameCounter = (byte)adapter.tmpInfo.go.inGame.size();
                res2.goResponse.counterSeeGameCounter = (byte)adapter.tmpInfo.go.seeGame.size();
                sendToEveryUser(res2);
            }
            
            // The last member leaving closes the room: type 31 is broadcast, then the room is
            // removed and its number released.
            if (r.members.size()==0)
            {
                ServerResponse res1 = new ServerResponse();
                res1.type = 31;
                res1.endRoomNumber  = quitRoomNumber;
                sendToEveryUser(res1);
                rooms.remove(r);
                roomNumberManager.release(quitRoomNumber);
            }
        }
    }
    
    
    /**
     * The response carries the sender's name and current level. Request type 1 goes to everyone as
     * type 10, type 2 goes to request.roomNumber as type 11, and type 3 goes to request.sendTo as
     * type 12. Any other type builds the response but sends nothing.
     */
    void messageProcess(ClientAdapter adapter,ClientMessage request)
    {
        ServerResponse res = new ServerResponse();
        res.type = 40;
        res.serverMessage = new ServerMessage();
        res.serverMessage.body = request.message;
        res.serverMessage.sender  = adapter.info.userName;
        res.serverMessage.senderGoLevel = adapter.info.go.currentLevel;
        res.serverMessage.isGoLevelUsed = true;
        if (request.type == 1)
        {
            res.serverMessage.type = 10;
            sendToEveryUser(res);
        }
        if (request.type == 2)
        {
            res.serverMessage.type = 11;
            res.serverMessage.roomNumber = request.roomNumber;
            sendToRoom(res,request.roomNumber);
        }
        if (request.type == 3)
        {
            res.serverMessage.type = 12;
            sendToUser(res,request.sendTo);
        }
    }
    
    
    /**
     * Cases 1 to 4 add or remove a friend or a dislike on the live info object. Any other value
     * changes nothing, yet the MODIFY command is still queued.
     */
    void modifyRelationshipProcess(ClientAdapter source,ClientRequest request)
    {
        switch (request.modifyRelationshipType)
        {
            case 1:
                source.info.addFriend(request.modifyRelationshipUsername);
                break;
            case 2:
                source.info.delFriend(request.modifyRelationshipUsername);
                break;
            case 3:
                source.info.addDislike(request.modifyRelationshipUsername);
                break;
            case 4:
                source.info.delDislike(request.modifyRelationshipUsername);
                break;
        }
        
        // The command holds the live info object itself, so login saves whatever that object holds
        // when it processes the command.
        UserAdminCommand cmd = new UserAdminCommand();
        cmd.type =  UserAdmin.MODIFY;
        cmd.info = source.info;
        cmd.source = source;
        login.put(cmd);
        
    }
    
    void newPasswdProcess(ClientAdapter source,ClientRequest request)
    {
        // The new password is set on the live info and only becomes persistent through the queued
        // MODIFY.
        source.info.userPasswd =  request.newPasswd;
        
        UserAdminCommand cmd = new UserAdminCommand();
        cmd.type =  UserAdmin.MODIFY;
        cmd.info = source.info;
        cmd.source = source;
        login.put(cmd);
    }
    
    void delUserProcess(ClientAdapter source,ClientRequest request)
    {
        // Ends any online or break-line session of the user first, so the account is not deleted
        // while the user is still in rooms or lists.
        driveOutProcess(source, request.delUserName);
    
        UserAdminCommand cmd = new UserAdminCommand();
        cmd.type =  UserAdmin.DELETE;
        // DELETE needs only the user name, so a fresh UserInfo carries just that.
        cmd.info = new UserInfo();
        cmd.info.userName = request.delUserName;
        cmd.source = source;
        login.put(cmd);
        bbsAdapter.freeUserBbsResource(request.delUserName);
        mail.freeUserResource(request.delUserName);
        
    }
    
    /**
     * An online session goes through the full logoutProcess. A break-line session is removed from
     * breakLine and then handled as a timeout, so its in-game rooms record a flee.
     */
    private void driveOutProcess(ClientAdapter adapter,String userName)
    {
        ClientAdapter adapterOnLine = search(onLine,userName);
        if (adapterOnLine != null)
            logoutProcess(adapterOnLine);
        ClientAdapter adapterBreakLine = search(breakLine,userName);
        if (adapterBreakLine != null)
        {
            breakLine.remove(adapterBreakLine);
            breakLineTimeOutProcess(adapterBreakLine);
        }
    }
    
    
    /**
     * Editing one's own record updates the live info, saves it and broadcasts type 121 with the
     * user's own tmpInfo. Editing another user saves the requested info.
     */
    void modifyInfoProcess(ClientAdapter source,ClientRequest request)
    {
        if (request.modifyUserInfo.userName.equals(source.info.userName))
        {
            source.info.modifyInfo(request.modifyUserInfo);
            
            UserAdminCommand cmd = new UserAdminCommand();
            cmd.type =  UserAdmin.MODIFY;
            cmd.info = source.info;
            cmd.source = source;
            login.put(cmd);
            
            ServerResponse res = new ServerResponse();
            res.type = 121;
            res.changeInfo = source.info;
            res.changeTmpInfo = source.tmpInfo;
            sendToEveryUser(res);
        }
        else
        {
            ClientAdapter adapterOnLine = search(onLine,request.modifyUserInfo.userName);
            if (adapterOnLine != null)
            {
                // When the target user is online, the profile change and the isNetManager flag are
                // copied onto their live info, so that session sees the change at once.
                adapterOnLine.info.modifyInfo(request.modifyUserInfo);
                adapterOnLine.info.adminField.isNetManager = request.modifyUserInfo.adminField.isNetManager;
            }
            
            UserAdminCommand cmd = new UserAdminCommand();
            cmd.type =  UserAdmin.MODIFY;
            cmd.info = request.modifyUserInfo;
            cmd.source = source;
            login.put(cmd);
            
            ServerResponse res = new ServerResponse();
            res.type = 121;
            res.changeInfo = request.modifyUserInfo;
            // The type-121 broadcast carries the target's tmpInfo when the target is online, and
            // otherwise the requester's tmpInfo.
            if (adapterOnLine == null)
                res.changeTmpInfo = source.tmpInfo;
            else res.changeTmpInfo = adapterOnLine.tmpInfo; 
            
            sendToEveryUser(res);
            
        }
    }
    
    void addNetManagerProcess(ClientAdapter adapter,ClientRequest request)
    {
        System.out.println("addNetManagerProcess");
    }
    
    void setNetManagerToNormalUserProcess(ClientAdapter adapter,ClientRequest request)
    {
        System.out.println("setNetManagerToNormalUser");
    }
    
    /**
     * An online user is answered at once with live info and current rooms. Otherwise a SEARCH
     * command is queued, and the answer arrives through the SEARCH_USER_SUCCEED or
     * SEARCH_USER_NO_FIND branch of loginResultProcess.
     */
    void searchUserDetialProcess(ClientAdapter source,ClientRequest request)
    {
        ClientAdapter adapterOnLine = search(onLine,request.beSearchedUser);
        if (adapterOnLine != null)
        {
            ServerResponse res = new ServerResponse();
            res.type = 52;
            res.isBeSearchedUserFind = true;
            res.isBeSearchedUserOnLine = true;
            res.searchUserResult = adapterOnLine.info;
            res.searchUserResultRoom = adapterOnLine.tmpInfo.go.getRoomInfos();
            res.searchUserResultSourceRoomNumber = request.beSearchedSourceRoomNumber;
            
            source.put(res);
            
        }
        else
        {
            UserAdminCommand cmd = new UserAdminCommand();
            cmd.type =  UserAdmin.SEARCH;
            cmd.source = source;
            cmd.request = request;
            login.put(cmd);
        }

    }
    
    /**
     * Queued to login; the page comes back through the GET_USER_TABLE_BY_PAGE_SUCCEED branch of
     * loginResultProcess.
     */
    void getUserTableByPageProcess(ClientAdapter source,ClientRequest request)
    {
        UserAdminCommand cmd = new UserAdminCommand();
        cmd.type =  UserAdmin.GET_USER_TABLE_BY_PAGE;
        cmd.source = source;
        cmd.request = request;
        login.put(cmd);

    }

    /**
     * Opens a three-step audio-talk exchange relayed by the server (types 76, 77 and 78). The
     * sender name and IP come from the connection and not from the request, and the format list is
     * passed through unchanged.
     */
    void audioRTSProcess(ClientAdapter adapter,ClientRequest request){
        ServerResponse res= new ServerResponse();
        res.type = 76;
        res.audioTalkRtsRequestSrcUser = adapter.getName();
        res.audioTalkRtsRequestSrcUserIp = adapter.getIpAddress();
        res.audioTalkRtsUserSupportFormatList = request.audioTalkRtsUserSupportFormatList;
        sendToUser(res,request.audioTalkRtsRequestDestUser);
    }
    
    /**
     * Relays the callee's answer as type 77, with its result, format outcome, supported formats
     * and chosen format, to the user who asked.
     */
    void audioCTSProcess(ClientAdapter adapter,ClientRequest request){
        ServerResponse res = new ServerResponse();
        res.type = 77;
        res.audioTalkCtsRequestSrcUser = adapter.getName();
        res.audioTalkCtsRequestSrcUserIp = adapter.getIpAddress();
        res.audioTalkCtsUserResult = request.audioTalkCtsUserResult;
        res.audioTalkCtsFormatResult = request.audioTalkCtsFormatResult;
        res.audioTalkCtsUserSupportFormatList = request.audioTalkCtsUserSupportFormatList;
        res.ctsUserSelectFormat = request.ctsUserSelectFormat;
        sendToUser(res,request.audioTalkCtsRequestDestUser);
    }    

    /**
     * Last step of the exchange: the result and selected format are relayed to the destination as
     * type 78.
     */
    void audioRRTSProcess(ClientAdapter adapter,ClientRequest request){
        ServerResponse res = new ServerResponse();
        res.type = 78;
        res.audioTalkRrtsSrcUser = adapter.getName();
        res.audioTalkRrtsSrcUserIp = adapter.getIpAddress();
        res.audioTalkRrtsFormatResult = request.audioTalkRrtsFormatResult;
        res.rrtsUserSelectFormat = request.rrtsUserSelectFormat;
        sendToUser(res,request.audioTalkRrtsDestUser);
    }    

    /**
     * Returns silently when the connection has no name, the room is unknown or the sender is not a
     * runner in it. Otherwise it tells the room, through sendRoomInfo, that this runner left study
     * status.
     */
    void exitStudyRoomStatusProcess(ClientAdapter adapter,ClientRequest request)
    {
        String name = adapter.getName();
        GoRoom room = search(rooms,request.exitStudyRoomNumber);
        if ((name == null) || (room == null))
            return;
        if (!room.isRunner(name)) return;
        ServerResponse res = new ServerResponse();
        res.type = 100;
        res.exitStudyRoomNumber = request.exitStudyRoomNumber;
        res.exitStudyUserName = adapter.getName();
        room.sendRoomInfo(res);
    }

    /**
     * The reference number comes from the room's counter, so each publish in a room gets the next
     * value. An unknown room gives 0, and the message is still passed to sendToRoom with the
     * requested number.
     */
    void publishStudyRefProcess(ClientAdapter adapter,ClientRequest request)
    {
        ServerResponse res = new ServerResponse();
        res.type = 101;
        res.publishStudyRefRoomNumber = request.publishStudyRefRoomNumber;
        res.publishStudyRefMotherNumber = request.publishStudyRefMotherNumber;
        res.publishStudyRefMotherPosition = request.publishStudyRefMotherPosition;
        res.publishStudyRef = request.publishStudyRef;
        res.publishRefAuthor = adapter.getName();
        GoRoom room = search(rooms,request.publishStudyRefRoomNumber);
        if (room != null)
            res.publishRefNumber = room.refCounterAdd();
        else
            res.publishRefNumber = 0;
        sendToRoom(res,request.publishStudyRefRoomNumber);
    }

    /**
     * Relays the deletion of a numbered reference to the room as type 102, with the requester's
     * name as commander.
     */
    void delPublishStudyRefProcess(ClientAdapter adapter,ClientRequest request)
    {
        ServerResponse res = new ServerResponse();
        res.type = 102;
        res.delPublishStudyRefRoomNumber = request.delPublishStudyRefRoomNumber;
        res.delPublishStudyRefNumber = request.delPublishStudyRefNumber;
        res.delPublishRefCommander = adapter.getName();
        sendToRoom(res,request.delPublishStudyRefRoomNumber);
    }
}
