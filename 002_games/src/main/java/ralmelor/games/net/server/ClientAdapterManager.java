/*
 * Owns the server's client connection state and runs the single worker thread that processes it.
 * alloc hands each new socket's ClientAdapter to a synchronized buffer. Every 300 ms centerProcess
 * moves buffered adapters into the waiting-login list and forwards their login requests to
 * LoginAdapter. It then drains results from the login, game record, board, chat and mail adapters,
 * dispatches online users' requests by type code, and drops adapters that failed or timed out. The
 * waiting, online and broken-line lists, the rooms and the room number manager are shared with
 * every processor the thread builds.
 */
package ralmelor.games.net.server;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.net.ClientRequest;

class ClientAdapterManager {

    /**
     * Written by setStop from any caller and read by centerProcess at the start of each cycle.
     */
    private BooleanFlag stopFlag;

    private centerProcess cp;

    //用户已注册等待登录
    private Vector< ClientAdapter > waitLogin = new Vector();

    //用户已登录
    private Vector< ClientAdapter > onLine = new Vector();

    //用户断线
    private Vector< ClientAdapter > breakLine = new Vector();

    /**
     * Hand-off point between alloc, which runs on the caller's thread, and centerProcess, which
     * takes the whole pending batch with getAll each cycle.
     */
    private SynClientAdapterBuf synClientAdapterBuf;

    //对弈房间
    private Vector< GoRoom > rooms = new Vector();

    /**
     * Supplies room numbers for createRoom; the same instance is passed to every processor.
     */
    private RoomNumberManager roomNumberManager = new RoomNumberManager(10000);

    //用户编号
    private long adapterCounter = 0;

    /**
     * Passing true makes centerProcess close the login and game record adapters on its next cycle.
     * It then calls System.exit once both report they have stopped.
     */
    public void setStop(boolean f) {
        stopFlag.set(f);
    }

    /**
     * The new room goes into the shared rooms list that the processors also read.
     */
    public GoRoom createRoom() {
        GoRoom r = new GoRoom();
        r.roomNumber = this.roomNumberManager.create();
        this.rooms.add(r);
        return r;
    }

    /**
     * Counts only logged-in adapters; ones still waiting for login or in the broken-line list are
     * not included.
     */
    public int getCurrentOnLine() {
        return onLine.size();
    }

    /**
     * Reads from the LoginAdapter that centerProcess built, so it relies on the constructor having
     * finished.
     */
    public int getCurrentSignUp() {
        return this.cp.login.getCurrentSignUp();
    }

    /**
     * stopFlag and synClientAdapterBuf are built before the worker thread starts, because its loop
     * reads both from the first cycle. The thread starts at priority 9 as soon as the manager
     * exists.
     */
    ClientAdapterManager() {
        stopFlag = new BooleanFlag(false);
        synClientAdapterBuf = new SynClientAdapterBuf();
        cp = new centerProcess();
        cp.setPriority(9);
        cp.start();
    }

    /**
     * Returns null without creating an adapter once the online count reaches
     * ServerGlobal.ON_LINE_USER_LIMIT; adapters still waiting for login do not count toward that
     * limit. Otherwise the adapter goes into the hand-off buffer rather than straight into
     * waitLogin. centerProcess moves it into waitLogin on its own thread during the next cycle.
     */
    protected synchronized ClientAdapter alloc(Socket s) {
        /**判断是否还有空闲 **/
        if (this.onLine.size() >=
            ServerGlobal.ON_LINE_USER_LIMIT
           ) {
            return null;
        }

        /**分配一个连接 **/
        ClientAdapter ca = new ClientAdapter(s, adapterCounter);
        this.synClientAdapterBuf.add(ca);

        /** 让Client开始工作，但这时还不能接受用户命令 **/
        ca.start(s);

        return ca;
    }

protected synchronized boolean free(ClientAdapter ca) {
    return false;
}

private synchronized void clientRequestProcess() {
}

/**
 * Worker thread that builds every processor and data adapter and then loops forever; the shared
 * lists are read and changed from this thread inside the loop.
 */
private class centerProcess extends Thread {
    LoginAdapter login;
    GoProcess go;
    BbsProcess bbs;

    ProcessLogic1 logic1;
    ServerManagerCommandProcess commandProcess;

    /**
     * Milliseconds slept per cycle, and also the poll interval while waiting for shutdown.
     */
    final int TIME_SPACE = 300;
    GoGameRecordAdapter goGameMem;
    BbsDataAdapter bbsAdapter;
    CommonBbsDataAdapter commonBbsDataAdapter;
    InnerMailDataAdapter innerMailDataAdapter;

    /**
     * Each list is loaded from its ServerGlobal file. A found entry blocks the action only while
     * its endTime is still in the future.
     */
    DisableUserList muteUserList;
    DisableUserList sendMailDisableUserList;
    DisableUserList loginDisableUserList;

    /**
     * Construction order matters: goGameMem must exist before LoginAdapter, which takes it. go and
     * logic1 are built before the processors that receive them as arguments.
     */
    centerProcess() {
        goGameMem = new GoGameRecordAdapter();
        login = new LoginAdapter(goGameMem);

        bbsAdapter = new BbsDataAdapter();
        commonBbsDataAdapter = new CommonBbsDataAdapter();
        innerMailDataAdapter = new InnerMailDataAdapter();

        muteUserList = new DisableUserList(ServerGlobal.muteUserFile);
        sendMailDisableUserList = new DisableUserList(ServerGlobal.
            sendMailDisabeUserFile);
        loginDisableUserList = new DisableUserList(ServerGlobal.
            loginDisableUserFile);

        go = new GoProcess(waitLogin, onLine, breakLine, rooms, roomNumberManager,
                           login, bbsAdapter, goGameMem);

        logic1 = new ProcessLogic1(waitLogin, onLine, breakLine, rooms,
                                   roomNumberManager, login, bbsAdapter,
                                   commonBbsDataAdapter, innerMailDataAdapter,
                                   muteUserList, sendMailDisableUserList,
                                   loginDisableUserList, go
                                   );

        bbs = new BbsProcess(waitLogin, onLine, breakLine, rooms,
                             roomNumberManager, login, bbsAdapter);

        commandProcess = new ServerManagerCommandProcess(
            waitLogin, onLine, breakLine, rooms, roomNumberManager,
            login, bbsAdapter, commonBbsDataAdapter, innerMailDataAdapter, go,
            muteUserList, sendMailDisableUserList,
            this.loginDisableUserList, logic1);
    }

    public void run() {

        // When a data server is configured, the login adapter is switched to it before any request
        // is handled.
        if (ServerGlobal.dataServer != null) {
            System.out.println("use data server !");
            this.login.setDataServerAdapter(ServerGlobal.dataServer);
        }

        ClientRequest cr;
        // Scratch list of adapters to drop. Removals are applied after each loop, because removing
        // from a Vector inside a for-each over it would throw ConcurrentModificationException.
        Vector<ClientAdapter> en = new Vector<ClientAdapter>();

        // The board topics are refreshed once, before the first cycle.
        bbsAdapter.updateTopic();

        for (; true;) {

            // One timestamp per cycle, taken before the sleep, is used for every timeout check in
            // that cycle.
            long currentTime = System.currentTimeMillis();
            try {
                // Shutdown never returns to the main loop. After closing both adapters it polls
                // every TIME_SPACE until each reports stopped, then exits the JVM.
                if (ClientAdapterManager.this.stopFlag.get()) {
                    login.close();
                    goGameMem.close();
                    for (; true;) {
                        if (login.getStopFlag() && goGameMem.getStop()) {
                            System.exit(0);
                        }
                        this.sleep(TIME_SPACE);
                    }
                }
                this.sleep(TIME_SPACE);

                // New adapters from alloc join the waiting list here, at the start of the cycle
                // after they were created.
                Vector< ClientAdapter > al = synClientAdapterBuf.getAll();

                for (ClientAdapter a : al) {
                    waitLogin.add(a);
                }

                //用户注册操作请求
                en.clear();
                // Each waiting adapter's queued requests are drained until get returns null. With
                // nothing queued, the adapter is dropped if it reports an error or has been silent
                // for 30 s. For example, lastRequestTime 10,000 and currentTime 40,000 give a gap
                // of 30,000, which reaches the limit.
                for (ClientAdapter r : waitLogin) {
                    for (; true;) {
                        cr = r.get();
                        if (cr == null) {
                            if (r.isError() || currentTime - r.lastRequestTime
                                >= 30000L) {
                                en.add(r);
                            }
                            break;
                        }
                        //超时
                        if (currentTime - r.lastRequestTime
                            >= 30000L) {
                            // A request that arrives after a gap of 30 s or more still counts as a
                            // timeout: the adapter is closed at once and the request is not
                            // processed.
                            en.add(r);
                            r.close();
                            break;
                        }
                        // Activity is recorded before the type is checked, so a login that is then
                        // skipped or ignored still resets the idle timer.
                        r.lastRequestTime = currentTime;
                        r.requestCounter++;
                        // 登录请求
                        if (cr.type == 1) {
                            // A login whose name is on the login-disabled list with a future
                            // endTime is skipped, and the loop reads the next request.
                            DisabledUser dUser = this.loginDisableUserList.
                                                 search(cr.login_name);
                            if (dUser != null) {
                                if (dUser.endTime >
                                    System.currentTimeMillis()) {
                                    continue;
                                }
                            }

                            r.tmpInfo = new UserTmpInfo(
                                "", cr.login_clientVersionLang,
                                cr.login_clientVersionNumber,
                                cr.login_clientOsName
                                );

                            // The command carries the adapter as its source so the result from
                            // login.get can be matched back to it. Requests of any type other than
                            // 1 are read and discarded while an adapter waits for login.
                            UserAdminCommand uac = new UserAdminCommand();

                            uac.type = UserAdmin.LOGIN_OR_ADD;
                            uac.info = new UserInfo();
                            uac.info.userName = cr.login_name;
                            uac.info.userPasswd = cr.login_passwd;
                            uac.info.nickName = cr.login_nickName;
                            uac.info.go.currentLevel = cr.login_level;
                            uac.source = r;
                            login.put(uac);

                        }
                    }
                }
                // Adapters queued for removal are taken out of the waiting list and closed.
                for (ClientAdapter r : en) {
                    waitLogin.remove(r);
                    r.close();
                }

                en.clear();
                UserAdminResult ur;
                // Each result queue is drained completely, in this fixed order, before online
                // requests are handled: login, game records, board, chat, then inner mail.
                for (; true;) {
                    ur = login.get();
                    if (ur == null) {
                        break;
                    }
                    logic1.loginResultProcess(ur);
                }

                GoGameRecordResult ggr;
                for (; true;) {
                    ggr = goGameMem.get();
                    if (ggr == null) {
                        break;
                    }
                    go.goGameRecordResultProcess(ggr);
                }

                //BBS处理结果(查询)
                GoBbsDataResult gbdr;
                for (; true;) {
                    gbdr = bbsAdapter.get();
                    if (gbdr == null) {
                        break;
                    }
                    bbs.resultProcess(gbdr);
                }

                //闲聊
                CommonBbsDataResult commondr;
                for (; true;) {
                    commondr = this.commonBbsDataAdapter.get();
                    if (commondr == null) {
                        break;
                    }
                    bbs.resultProcess(commondr);
                }

                //站内信息
                InnerMailDataResult imdr;
                for (; true;) {
                    imdr = innerMailDataAdapter.get();
                    if (imdr == null) {
                        break;
                    }
                    bbs.resultProcess(imdr);
                }

                //在线用户请求

                for (Enumeration e = onLine.elements();
                             e.hasMoreElements(); ) {

                    // Online adapters follow the same draining pattern, but an empty queue drops
                    // the adapter only when it reports an error. Silence alone ends the connection
                    // only when the next request arrives 30 s or more after the previous one. In
                    // both cases breakLineProcess runs before close.
                    ClientAdapter r = (ClientAdapter) e.nextElement();
                    for (; true;) {
                        cr = r.get();
                        if (cr == null) {
                            if (r.isError()) {
                                en.add(r);
                                logic1.breakLineProcess(r);
                                r.close();
                            }
                            break;
                        }
                        //超时
                        if (currentTime - r.lastRequestTime
                            >= 30000L) {
                            en.add(r);
                            logic1.breakLineProcess(r);
                            r.close();
                            break;
                        }
                        r.lastRequestTime = currentTime;
                        r.requestCounter++;

                        // Requests are routed by type code. Type 8 messages are skipped for users
                        // on the mute list, and type 22 mail for users on the send-mail-disabled
                        // list, each only while the entry's endTime is in the future. Types -1 and
                        // 0 are accepted without any action.
                        if (cr.type == 2) {
                            logic1.logoutProcess(r);

                        } else if (cr.type == 5) {
                            logic1.createRoomProcess(r, cr);
                        } else if (cr.type == 6) {
                            logic1.enterRoomProcess(r, cr.enterRoomNumber);
                        } else if (cr.type == 7) {
                            logic1.quitRoomProcess(r, cr.quitRoomNumber);
                        } else if (cr.type == 8) {
                            DisabledUser dUser = this.muteUserList.search(r.
                                getName());
                            if (dUser != null) {
                                if (dUser.endTime >
                                    System.currentTimeMillis()) {
                                    continue;
                                }
                            }
                            logic1.messageProcess(r, cr.clientMessage);

                        } else if (cr.type == 9) {
                            logic1.modifyRelationshipProcess(r, cr);
                        } else if (cr.type == 3) {
                            logic1.newPasswdProcess(r, cr);
                        } else if (cr.type == 11) {
                            logic1.delUserProcess(r, cr);
                        } else if (cr.type == 10) {
                            logic1.addNetManagerProcess(r, cr);
                        } else if (cr.type == 12) {
                            logic1.modifyInfoProcess(r, cr);
                        } else if (cr.type ==
                                   14) {
                            logic1.searchUserDetialProcess(r, cr);
                        } else if (cr.type == 15) {
                            logic1.getUserTableByPageProcess(r, cr);
                        } else if (cr.type == 13) {
                            go.switchProcess(r, cr);

                        } else if (cr.type == 16) {
                            logic1.audioRTSProcess(r, cr);

                        } else if (cr.type == 17) {
                            logic1.audioCTSProcess(r, cr);

                        } else if (cr.type == 18) {
                            logic1.audioRRTSProcess(r, cr);

                        } else if (cr.type == 19) {
                            bbsAdapter.putRequest(cr.goBbsDataRequest, r);
                        } else if (cr.type == 21) {
                            this.commonBbsDataAdapter.putRequest(cr.
                                commonBbsDataRequest, r);
                        } else if (cr.type == 22) {
                            DisabledUser dUser = this.sendMailDisableUserList.
                                search(r.
                                       getName());
                            if (dUser != null) {
                                if (dUser.endTime >
                                    System.currentTimeMillis()) {
                                    continue;
                                }
                            }
                            innerMailDataAdapter.putRequest(cr.innerMailRequest,
                                r);
                        } else if (cr.type ==
                                   23) {
                            logic1.exitStudyRoomStatusProcess(r, cr);
                        } else if (cr.type ==
                                   24) {
                            logic1.publishStudyRefProcess(r, cr);
                        } else if (cr.type ==
                                   25) {
                            logic1.delPublishStudyRefProcess(r, cr);

                        } else if (cr.type ==
                                   30) {
                            commandProcess.serverManagerCommandProcess(r, cr);

                        } else if (cr.type == -1 ||
                                   cr.type == 0) {
                            // 忽略的请求类型
                        }
                        else {
                            // Any type not listed is printed and skipped.
                            System.out.println(
                                "unknown type Client request." + cr.type);
                            continue;
                        }

                    }

                }

                // Dropped online adapters are removed from the list and closed.
                for (ClientAdapter r : en) {
                    onLine.remove(r);
                    r.close();
                }

                en.clear();
                //五分钟超时
                long BREAK_LINE_TIME_OUT = 5 * 60 * 1000;
                // The limit is 5 × 60 × 1000 = 300,000 ms. A broken-line adapter whose error time
                // is at least that far before the cycle timestamp gets breakLineTimeOutProcess and
                // is then removed from the list.
                for (Enumeration e = breakLine.elements();
                             e.hasMoreElements(); ) {
                    ClientAdapter r = (ClientAdapter) e.nextElement();
                    if (currentTime - r.getErrorTime()
                        >= BREAK_LINE_TIME_OUT) {
                        logic1.breakLineTimeOutProcess(r);
                        en.add(r);
                    }
                }
                for (ClientAdapter r : en) {
                    breakLine.remove(r);
                }
                en.clear();

            } catch (Exception e) {
                // An exception ends only the current cycle: it is logged and printed, and the loop
                // starts the next cycle. Leftover scratch entries are cleared at the start of the
                // next waiting-list pass.
                ServerGlobal.log.log.warning(
                    "exception in ClientAdapterManager centerProcess " +
                    e.toString());
                e.printStackTrace();
            }

        }
    }
}

}
