/*
 * Queues a client's outgoing requests for a socket connection to a game server and hands the
 * server's replies to a shared sink. Public methods (login, chat, rooms, friends, bulletin boards,
 * mail, voice-call setup) each fill in a ClientRequest with a numeric type and put it on
 * clientEventQueue. The NetListener thread, started by every constructor, opens the socket, runs
 * an update check, starts the NetSender thread and a 15-second no-op timer, sends the login, then
 * reads ServerResponse objects and passes each to the sink until the stream ends or fails.
 * NetSender takes queued requests one at a time and writes them to the shared output stream, so
 * requests queued before the connection is up wait in the queue.
 */
package ralmelor.games.net.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.Timer;

import ralmelor.games.base.GoBbsDataRequest;
import ralmelor.games.base.GoQiPu;
import ralmelor.games.base.Level;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.commonbbs.CommonBbsDataRequest;
import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.base.innermail.InnerMail;
import ralmelor.games.base.innermail.InnerMailRequest;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.UpdateProcessDisplay;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.net.ClientMessage;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.ServerResponse;
import ralmelor.games.net.update.DirectoryCopy;
import ralmelor.games.net.update.Update;
import ralmelor.games.sound.AudioFormatParamters;

/**
 * Every request path ends in put(), so callers never touch the socket; a true return only means
 * the request was queued, not that it was sent or answered.
 */
public class NetResponse {
    private NetSender sender = new NetSender();
    /**
     * Shared by the public methods, GoNetCommand, the no-op timer and NetSender; the no-argument
     * LinkedBlockingQueue has capacity Integer.MAX_VALUE, so put() does not block on a full queue
     * in practice.
     */
    public LinkedBlockingQueue<ClientRequest> clientEventQueue
    									= new LinkedBlockingQueue<ClientRequest>();
    /**
     * Given the same queue, so requests built by GoNetCommand go out on this connection in the
     * same order as the requests queued here.
     */
    public GoNetCommand go = new GoNetCommand(clientEventQueue);
    private String serverAddress;
    private String userName;
    private String passwd;
    /**
     * Sent as the login level by NetListener; the first constructor keeps this default Level(1),
     * the others replace it.
     */
    private Level goLevel = new Level(1);
    /**
     * Read from Global.netSink when the object is built, so a later change to Global.netSink does
     * not reach an existing connection.
     */
    private NetResponseSink sink;
    private NetListener listener = null;
    /**
     * The stream fields and the socket below are assigned on the NetListener thread and read by
     * NetSender and reset(); NetSender is started only after they are assigned.
     */
    private TyBaseOutput dout = null;
    private Socket dataChannel=null;
    private TyBaseInput din;
    /**
     * Used only by the three-argument and four-argument constructors; the five-argument one
     * overrides it.
     */
    private int tcpPort = 7703;
    /**
     * Created in senderStart(); reset() stops it and sets it to null.
     */
    Timer timer;
    SendNoop noopSender;

    /**
     * One rate limiter shared by all four chat-sending methods, so they count against the same
     * budget.
     */
    MessageCount messageCount = new MessageCount();

    /**
     * Starting the listener here means the connection attempt begins as soon as the object exists;
     * the fields it needs are all assigned before start().
     */
    public NetResponse(String serverAddress, String userName, String passwd) {
        this.serverAddress = serverAddress;
        this.userName = userName;
        this.passwd = passwd;
        this.sink = Global.netSink;
        listener = new NetListener();
        // 10 equals Thread.MAX_PRIORITY, the highest priority a Java thread can be given.
        listener.setPriority(10);
        listener.start();
    }

    /**
     * Called once, from NetListener after the streams exist, because NetSender writes to dout and
     * would fail on a null stream if started earlier.
     */
    private void senderStart(){
    	sender.start();
        noopSender = new SendNoop();
        // Fires SendNoop every 15000 ms (15 s) on the Swing event thread, queuing a type -1
        // request so the connection sees traffic even when the user is idle.
        timer = new Timer(15000,noopSender);
        timer.start();
    }

    /**
     * Same as the first constructor but the caller supplies the level that NetListener will log in
     * with.
     */
    public NetResponse(String serverAddress, String userName, String passwd, Level level) {
        this.serverAddress = serverAddress;
        this.userName = userName;
        this.passwd = passwd;
        this.goLevel = level;
        sink = Global.netSink;
        listener = new NetListener();
        listener.setPriority(10);
        listener.start();
    }

    /**
     * Same as above with a caller-chosen TCP port in place of 7703.
     */
    public NetResponse(String serverAddress, String userName, String passwd, Level level, int tcpPort) {
        this.serverAddress = serverAddress;
        this.userName = userName;
        this.passwd = passwd;
        this.goLevel = level;
        this.tcpPort = tcpPort;
        sink = Global.netSink;
        listener = new NetListener();
        listener.setPriority(10);
        listener.start();
    }

    /**
     * Tries up to three times; only an InterruptedException causes a retry, after a pause and a
     * console message, and false comes back after the third failure.
     */
    private boolean put(ClientRequest clientRequest) {
        for (int i = 0; i < 3; ++i) {
            try {
                clientEventQueue.put(clientRequest);
                return true;
            } catch (InterruptedException exc) {
                Global.sleepSec(1);
                System.out.println("clientEventQueue.put error.");
            }
        }
        return false;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * Stops the no-op timer, clears credentials and pending requests and closes the streams; the
     * single catch swallows any exception, so if one close throws, the steps after it are not run.
     */
    public void reset() {
        try {
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            passwd = null;
            userName = null;
            // Nulling serverAddress is what tells NetListener, when its read loop ends, not to
            // report a broken network.
            serverAddress = null;
            // Dropping queued requests here means anything not yet written by NetSender is never
            // sent.
            clientEventQueue.clear();
            dataChannel.close();
            dout.close();
            din.close();
            sink = null;
            listener = null;
        }catch(Exception e){
        }
    }

    /**
     * Returns false when readResponse yields null, which ends the read loop in NetListener; every
     * non-null response goes to the sink in arrival order.
     */
    private boolean processResponse(TyBaseInput din) {
        ServerResponse res = (new ServerResponse()).readResponse(din);
        if (res == null) {
            return false;
        }
        sink.put(res);
        return true;
    }

    /**
     * Only queues the login request; login success or failure arrives later as a ServerResponse
     * through the sink.
     */
    public boolean login(String userName, String passwd, String nickName, String lang, String number) {
        if (userName.length() > Global.publicSetting.userNameMaxLength) {
            // Over-long names keep userNameMaxLength - 1 characters: with a limit of 16, a
            // 20-character name becomes 15 characters; names at or below the minimum length get
            // "00000" appended, so with a minimum of 3, "ab" becomes "ab00000".
            userName = userName.substring(0, Global.publicSetting.userNameMaxLength - 1);
        } else if (userName.length() <= Global.publicSetting.userNameMinLength) {
            //用户名长度小于最小长度，进行补全
            userName = userName + "00000";
        }
        // Passwords longer than passwdMaxLength - 1 are cut to exactly that length, e.g. a limit
        // of 20 leaves 19 characters.
        if (passwd.length() > Global.publicSetting.passwdMaxLength - 1) {
            passwd = passwd.substring(0, Global.publicSetting.passwdMaxLength - 1);
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 1;
        clientRequest.login_name = userName;
        clientRequest.login_passwd = passwd;
        clientRequest.login_nickName = nickName;
        clientRequest.login_clientVersionLang = lang;
        clientRequest.login_clientVersionNumber = number;
        // Name, architecture and version are joined with no separator.
        clientRequest.login_clientOsName = System.getProperty("os.name") +
                System.getProperty("os.arch") + System.getProperty("os.version");
        clientRequest.login_level = goLevel;
        // Asks Global.p2pDaemon for its socket port, so that daemon must exist before this
        // overload is called.
        clientRequest.login_p2p_daemon_port = Global.p2pDaemon.getSocketPort();
        return put(clientRequest);
    }

    /**
     * The overload NetListener calls right after connecting; it applies the same length rules but
     * takes the level as a parameter, leaves out the OS version and sets no p2p port.
     */
    public boolean login(String userName, String passwd, String nickName, Level level, String lang, String number) {
        if (userName.length() > Global.publicSetting.userNameMaxLength) {
            userName = userName.substring(0, Global.publicSetting.userNameMaxLength - 1);
        } else if (userName.length() <= Global.publicSetting.userNameMinLength) {
            //用户名长度小于最小长度，进行补全
            userName = userName + "00000";
        }
        if (passwd.length() > Global.publicSetting.passwdMaxLength - 1) {
            passwd = passwd.substring(0, Global.publicSetting.passwdMaxLength - 1);
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 1;
        clientRequest.login_name = userName;
        clientRequest.login_passwd = passwd;
        clientRequest.login_nickName = nickName;
        clientRequest.login_clientVersionLang = lang;
        clientRequest.login_clientVersionNumber = number;
        clientRequest.login_clientOsName = System.getProperty("os.name") + System.getProperty("os.arch");
        clientRequest.login_level = level;
        return put(clientRequest);
    }

    /**
     * Sent as type 2; the connection itself is left open.
     */
    public boolean logout(){
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 2;
        return put(clientRequest);
    }

    /**
     * The byte type argument goes into createRoomStatus, not into the request type, which is
     * always 5.
     */
    public boolean createRoom(byte type,String roomName,String introduction,String passwd) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 5;
        clientRequest.createRoomTitle = roomName;
        clientRequest.createRoomInfo = introduction;
        clientRequest.createRoomPasswd = passwd;
        clientRequest.createRoomStatus = type;
        return put(clientRequest);
    }

    public boolean enterRoom(int roomNumber){
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 6;
        clientRequest.enterRoomNumber = roomNumber;
        return put(clientRequest);
    }

    public boolean quitRoom(int roomNumber){
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 7;
        clientRequest.quitRoomNumber = roomNumber;
        return put(clientRequest);
    }

    /**
     * The message is cut to messageMaxLength - 1 characters before the rate check, and a
     * rate-limited message is dropped rather than queued, returning false.
     */
    public boolean sendHallMessage(String message) {
        if (message.length() > Global.publicSetting.messageMaxLength) {
            message = message.substring(0, Global.publicSetting.messageMaxLength - 1);
        }
        // Each call counts toward the limit even when the message later fails to queue.
        if (!messageCount.canSend()) {
            return false;
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 8;
        clientRequest.clientMessage = new ClientMessage();
        clientRequest.clientMessage.type = 1;
        clientRequest.clientMessage.message = message;
        return put(clientRequest);
    }

    /**
     * Same rules as the hall message; inner message type 2 carries the room number.
     */
    public boolean sendRoomMessage(String message,int roomNumber) {
        if (message.length() > Global.publicSetting.messageMaxLength) {
            message = message.substring(0, Global.publicSetting.messageMaxLength - 1);
        }
        if (!messageCount.canSend()) {
            return false;
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 8;
        clientRequest.clientMessage = new ClientMessage();
        clientRequest.clientMessage.type = 2;
        clientRequest.clientMessage.message = message;
        clientRequest.clientMessage.roomNumber = roomNumber;
        return put(clientRequest);
    }

    /**
     * Inner message type 3 carries the recipient's name in sendTo.
     */
    public boolean sendToPerson(String message,String name) {
        if (message.length() > Global.publicSetting.messageMaxLength) {
            message = message.substring(0, Global.publicSetting.messageMaxLength - 1);
        }
        if (!messageCount.canSend()) {
            return false;
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 8;
        clientRequest.clientMessage = new ClientMessage();
        clientRequest.clientMessage.type = 3;
        clientRequest.clientMessage.message = message;
        clientRequest.clientMessage.sendTo = name;
        return put(clientRequest);
    }

    /**
     * Builds the same request as sendHallMessage (outer type 8, inner type 1), so on the wire the
     * two cannot be told apart.
     */
    public boolean sendSystemInfo(String msg) {
        if (msg.length() > Global.publicSetting.messageMaxLength) {
            msg = msg.substring(0, Global.publicSetting.messageMaxLength - 1);
        }
        if (!messageCount.canSend()) {
            return false;
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 8;
        clientRequest.clientMessage = new ClientMessage();
        clientRequest.clientMessage.type = 1;
        clientRequest.clientMessage.message = msg;
        return put(clientRequest);
    }

    /**
     * Checks the friend count held locally in Global.myUserInfo, so the limit reflects the last
     * user info the client has, not a fresh server count.
     */
    public boolean addFriend(String userName) {
        //如果朋友个数已到达上限
        if (Global.myUserInfo.friendTotal() >= Global.publicSetting.friendLimit) {
            return false;
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 9;
        // All four relationship changes use request type 9 and differ only by this code: 1 add
        // friend, 2 remove friend, 3 add dislike, 4 remove dislike.
        clientRequest.modifyRelationshipType = 1;
        clientRequest.modifyRelationshipUsername = userName;
        return put(clientRequest);
    }

    public boolean delFriend(String userName) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 9;
        clientRequest.modifyRelationshipType = 2;
        clientRequest.modifyRelationshipUsername = userName;
        return put(clientRequest);
    }

    /**
     * Refused locally, without sending, once the dislike list is at its limit.
     */
    public boolean addDislike(String username) {
        if (Global.myUserInfo.dislikeTotal() >= Global.publicSetting.dislikeLimit) {
            return false;
        }
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 9;
        clientRequest.modifyRelationshipType = 3;
        clientRequest.modifyRelationshipUsername = username;
        return put(clientRequest);
    }

    public boolean delDislike(String username) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 9;
        clientRequest.modifyRelationshipType = 4;
        clientRequest.modifyRelationshipUsername = username;
        return put(clientRequest);
    }

    /**
     * The new password is sent as given, with none of the length trimming that login applies.
     */
    public boolean newPasswd(String newPasswd) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 3;
        clientRequest.newPasswd = newPasswd;
        return put(clientRequest);
    }

    public boolean addNetManager(String username) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 10;
        clientRequest.addNetManagerUserName = username;
        return put(clientRequest);
    }

    public boolean delUser(String username) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 11;
        clientRequest.delUserName = username;
        return put(clientRequest);
    }

    public boolean modifyInfo(UserInfo userInfo) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 12;
        clientRequest.modifyUserInfo = userInfo;
        return put(clientRequest);
    }

    public boolean searchUserDetial(String name,int roomnum) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 14;
        clientRequest.beSearchedUser = name;
        clientRequest.beSearchedSourceRoomNumber = roomnum;
        return put(clientRequest);
    }

    public boolean getUserTableByPage(int pageNumber) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 15;
        clientRequest.pageOfUserTable = pageNumber;
        return put(clientRequest);
    }

    /**
     * Sends the command text unchanged as request type 30.
     */
    public boolean serverCommand(String cmd) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 30;
        clientRequest.serverManagerCommand = cmd;
        return put(clientRequest);
    }
    //准备开始语音通话
    //请求建立语音连接，该函数在发起方调用
    public boolean audioTalkRts(String destUserName, Vector<AudioFormatParamters> clientFormats) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 16;
        clientRequest.audioTalkRtsRequestDestUser = destUserName;
        clientRequest.audioTalkRtsUserSupportFormatList = clientFormats;
        return put(clientRequest);
    }
    //接受对方的语音通话请求
    //发送语音通话响应
    //其中rtsUserName表示，返回包应该发给哪个用户
    public boolean audioTalkCts(String rtsUserName,byte result,
                                byte clientSelectResult,Vector<AudioFormatParamters> clientSupportFormats,
                                AudioFormatParamters clientSelectFormat) {
        // Carries both the accept/refuse result and the format-selection result, with the callee's
        // format list and chosen format.
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 17;
        clientRequest.audioTalkCtsRequestDestUser = rtsUserName;
        clientRequest.audioTalkCtsUserResult = result;
        clientRequest.audioTalkCtsFormatResult = clientSelectResult;
        clientRequest.audioTalkCtsUserSupportFormatList = clientSupportFormats;
        clientRequest.ctsUserSelectFormat = clientSelectFormat;
        return put(clientRequest);
    }

    /**
     * Sent to the user who answered with audioTalkCts, carrying the final format choice.
     */
    public boolean audioTalkRrts(String ctsUserName,byte serverSelectResult,AudioFormatParamters rrtsUserSelectFormat) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 18;
        clientRequest.audioTalkRrtsDestUser = ctsUserName;
        clientRequest.audioTalkRrtsFormatResult = serverSelectResult;
        clientRequest.rrtsUserSelectFormat = rrtsUserSelectFormat;
        return put(clientRequest);
    }

    /**
     * Each GoBbs method fills a GoBbsDataRequest and wraps it in a type 19 ClientRequest through
     * postGoBbsDataRequest.
     */
    public boolean bbsAddBbsTopic(String topicName) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 1;
        goBbsDataRequest.topicName = topicName;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsDelBbsTopic(String topicName) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 2;
        goBbsDataRequest.topicName = topicName;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * Uses the same modify code (13) as bbsModifyGoQiPu but marks the personal collection and sets
     * no topic name.
     */
    public boolean bbsModifyMyCollectionGoQiPu(int qiPuNumber, GoQiPu qiPu) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 13;
        goBbsDataRequest.qiPu = qiPu;
        goBbsDataRequest.isMyCollectionData = true;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsModifyGoQiPu(String topicName, int qiPuNumber, GoQiPu qiPu) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 13;
        goBbsDataRequest.topicName = topicName;
        goBbsDataRequest.qiPu = qiPu;
        goBbsDataRequest.isMyCollectionData = false;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * Walks the directory's entries once, skipping anything that is not a regular file, and queues
     * one upload per file through the two-argument overload; the result is a status text, not a
     * success flag.
     */
    public String bbsAddGoQiPu(String topicName, String dirPath) {
        //批量上传sgf文件
        StringBuilder sb = new StringBuilder("");
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                sb.append(dirPath + "do not exists !");
            } else if (!dir.isDirectory()) {
                sb.append(dirPath + "is not a directory !");
            } else {
                // listFiles is not sorted, so the upload order follows whatever order the file
                // system returns.
                File[] files = dir.listFiles();
                int num = 0;
                for (int i = 0; i < files.length; ++i) {
                    if (!files[i].isFile()) {
                        continue;
                    }
                    ++num;
                    GoQiPu qiPu = new GoQiPu();
                    // Reading a file that QiPu cannot handle throws, which lands in the catch
                    // below; uploads already queued for earlier files are not withdrawn.
                    qiPu.qp = new QiPu(files[i]);
                    // The boolean from each queued upload is ignored, so num counts files read,
                    // not requests queued.
                    bbsAddGoQiPu(topicName, qiPu);
                }
                // For example, a folder holding 3 files and 1 subfolder yields "upload 3 sgf file
                // complete !".
                sb.append("upload " + num + " sgf file complete !");
            }
        }catch (Exception e) {
            // The exception text replaces the count message, since the count is appended only
            // after the loop finishes.
            sb.append(e.toString());
        }
        return sb.toString();
    }

    public boolean bbsAddGoQiPu(String topicName, GoQiPu qiPu) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 3;
        goBbsDataRequest.topicName = topicName;
        goBbsDataRequest.qiPu = qiPu;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsDelGoQiPu(String topicName, int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 4;
        goBbsDataRequest.topicName = topicName;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * Delete code 4 with isMyCollectionData set and no topic name addresses the personal
     * collection instead of a topic.
     */
    public boolean bbsDelMyCollectionGoQiPu(int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 4;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        goBbsDataRequest.isMyCollectionData = true;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * Type 5 with operation type 1 and mode 2, the same pair as bbsGetGoQiPuReadNoPay, but aimed
     * at the personal collection.
     */
    public boolean bbsReadMyCollectionGoQiPu(int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 5;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        goBbsDataRequest.getQiPuOperationType = 1;
        goBbsDataRequest.getQiPuOperationMode = 2;
        goBbsDataRequest.isMyCollectionData = true;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * The four topic fetch variants all use type 5 and differ only in the pair (operation type,
     * mode): read-and-pay (1,1), read-no-pay (1,2), buy-and-pay (2,1), buy-no-pay (2,2).
     */
    public boolean bbsGetGoQiPuReadAndPay(String topicName, int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 5;
        goBbsDataRequest.topicName = topicName;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        goBbsDataRequest.getQiPuOperationType = 1;
        goBbsDataRequest.getQiPuOperationMode = 1;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsGetGoQiPuReadNoPay(String topicName, int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 5;
        goBbsDataRequest.topicName = topicName;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        goBbsDataRequest.getQiPuOperationType = 1;
        goBbsDataRequest.getQiPuOperationMode = 2;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsGetGoQiPuBuyAndPay(String topicName, int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 5;
        goBbsDataRequest.topicName = topicName;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        goBbsDataRequest.getQiPuOperationType = 2;
        goBbsDataRequest.getQiPuOperationMode = 1;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsGetGoQiPuBuyNoPay(String topicName, int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 5;
        goBbsDataRequest.topicName = topicName;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        goBbsDataRequest.getQiPuOperationType = 2;
        goBbsDataRequest.getQiPuOperationMode = 2;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * Copy uses its own source and destination topic fields instead of topicName.
     */
    public boolean bbsCopyGoQiPu(String sourceTopicName, String destTopicName, int qiPuNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 8;
        goBbsDataRequest.sourceTopicName = sourceTopicName;
        goBbsDataRequest.destTopicName = destTopicName;
        goBbsDataRequest.qiPuNumber = qiPuNumber;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsGetAllTopic() {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 6;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    public boolean bbsGetQiPuIndexInTopic(String topicName, int pageNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 7;
        goBbsDataRequest.pageNumber = pageNumber;
        goBbsDataRequest.topicName = topicName;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * Index paging for the personal collection shares code 7 with topic paging; the flag rather
     * than a topic name selects it.
     */
    public boolean bbsGetMyCollectionQiPuIndex(int pageNumber) {
        GoBbsDataRequest goBbsDataRequest = new GoBbsDataRequest();
        goBbsDataRequest.type = 7;
        goBbsDataRequest.pageNumber = pageNumber;
        goBbsDataRequest.isMyCollectionData = true;
        return postGoBbsDataRequest(goBbsDataRequest);
    }

    /**
     * Single funnel for all GoBbs requests, so every one of them obeys put()'s retry rule.
     */
    private boolean postGoBbsDataRequest(GoBbsDataRequest goBbsDataRequest) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 19;
        clientRequest.goBbsDataRequest = goBbsDataRequest;
        return put(clientRequest);
    }

    /**
     * Common bulletin board requests reuse the GoBbs codes 1 to 7 for matching operations but
     * travel as request type 21.
     */
    public boolean commonBbsAddBbsTopic(String topicName) {
        CommonBbsDataRequest commonBbsDataRequest = new CommonBbsDataRequest();
        commonBbsDataRequest.type = 1;
        commonBbsDataRequest.topicName = topicName;
        return postCommonBbsDataRequest(commonBbsDataRequest);
    }

    public boolean commonBbsDelBbsTopic(String topicName) {
        CommonBbsDataRequest commonBbsDataRequest = new CommonBbsDataRequest();
        commonBbsDataRequest.type = 2;
        commonBbsDataRequest.topicName = topicName;
        return postCommonBbsDataRequest(commonBbsDataRequest);
    }

    public boolean commonBbsGetAllTopic() {
        CommonBbsDataRequest commonBbsDataRequest = new CommonBbsDataRequest();
        commonBbsDataRequest.type = 6;
        return postCommonBbsDataRequest(commonBbsDataRequest);
    }

    public boolean commonBbsGetIndexInTopic(String topicName, int pageNumber) {
        CommonBbsDataRequest commonBbsDataRequest = new CommonBbsDataRequest();
        commonBbsDataRequest.type = 7;
        commonBbsDataRequest.pageNumber = pageNumber;
        commonBbsDataRequest.topicName = topicName;
        return postCommonBbsDataRequest(commonBbsDataRequest);
    }
    //读取一条讨论。
    public boolean commonBbsReadItem(String topicName, int itemNumber) {
        CommonBbsDataRequest commonBbsDataRequest = new CommonBbsDataRequest();
        commonBbsDataRequest.type = 5;
        commonBbsDataRequest.topicName = topicName;
        commonBbsDataRequest.itemNumber = itemNumber;
        return postCommonBbsDataRequest(commonBbsDataRequest);
    }

    public boolean commonBbsDelItem(String topicName, int itemNumber) {
        CommonBbsDataRequest commonBbsDataRequest = new CommonBbsDataRequest();
        commonBbsDataRequest.type = 4;
        commonBbsDataRequest.topicName = topicName;
        commonBbsDataRequest.itemNumber = itemNumber;
        return postCommonBbsDataRequest(commonBbsDataRequest);
    }

    public boolean commonBbsAddItem(String topicName, CommonBbsItem item) {
        CommonBbsDataRequest commonBbsDataRequest = new CommonBbsDataRequest();
        commonBbsDataRequest.type = 3;
        commonBbsDataRequest.topicName = topicName;
        commonBbsDataRequest.item = item;
        return postCommonBbsDataRequest(commonBbsDataRequest);
    }

    //将自己从房间列表中移除｛观战｝
    public boolean exitStudyRoomStatus(int exitStudyRoomNumber) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 23;
        clientRequest.exitStudyRoomNumber = exitStudyRoomNumber;
        return put(clientRequest);
    }
    //发布会话的，房间号，母棋谱编号，在母棋谱中的位置，Ref{}
    public boolean publishStudyRef(int roomNumber, int motherQiPuNumber, int refPosition,
                                   QiPu myQiPu) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 24;
        clientRequest.publishStudyRefRoomNumber = roomNumber;
        clientRequest.publishStudyRefMotherNumber = motherQiPuNumber;
        clientRequest.publishStudyRefMotherPosition = refPosition;
        clientRequest.publishStudyRef = myQiPu;
        return put(clientRequest);
    }

    /**
     * Type 25 removes a published reference identified by room and publisher number.
     */
    public boolean delStudyRef(int roomNumber,int publishPersonNumber){
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 25;
        clientRequest.delPublishStudyRefRoomNumber = roomNumber;
        clientRequest.delPublishStudyRefNumber = publishPersonNumber;
        return put(clientRequest);
    }

    /**
     * Single funnel for common bulletin board requests, wrapping them as type 21.
     */
    private boolean postCommonBbsDataRequest(CommonBbsDataRequest commonBbsDataRequest) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 21;
        clientRequest.commonBbsDataRequest = commonBbsDataRequest;
        return put(clientRequest);
    }

    /**
     * Inner mail requests use codes 1 send, 2 read, 3 delete, 4 index page, wrapped as type 22.
     */
    public boolean innerMailSend(InnerMail mail) {
        InnerMailRequest innerMailRequest = new InnerMailRequest();
        innerMailRequest.type = 1;
        innerMailRequest.mail = mail;
        return postInnerMailDataRequest(innerMailRequest);
    }

    public boolean innerMailRead(byte mailBoxType, int mailIndex) {
        InnerMailRequest innerMailRequest = new InnerMailRequest();
        innerMailRequest.type = 2;
        innerMailRequest.mailBoxType = mailBoxType;
        innerMailRequest.mailIndex = mailIndex;
        return postInnerMailDataRequest(innerMailRequest);
    }

    public boolean innerMailDel(byte mailBoxType, int mailIndex) {
        InnerMailRequest innerMailRequest = new InnerMailRequest();
        innerMailRequest.type = 3;
        innerMailRequest.mailBoxType = mailBoxType;
        innerMailRequest.mailIndex = mailIndex;
        return postInnerMailDataRequest(innerMailRequest);
    }

    public boolean innerMailGetIndex(byte mailBoxType, int pageNumber) {
        InnerMailRequest innerMailRequest = new InnerMailRequest();
        innerMailRequest.type = 4;
        innerMailRequest.mailBoxType = mailBoxType;
        innerMailRequest.pageNumber = pageNumber;
        return postInnerMailDataRequest(innerMailRequest);
    }

    /**
     * Same as innerMailGetIndex with the box fixed to InnerMail.READING_MAIL_BOX; the next method
     * fixes it to SENDING_MAIL_BOX.
     */
    public boolean innerMailInBoxGetIndex(int pageNumber) {
        InnerMailRequest innerMailRequest = new InnerMailRequest();
        innerMailRequest.type = 4;
        innerMailRequest.mailBoxType = InnerMail.READING_MAIL_BOX;
        innerMailRequest.pageNumber = pageNumber;
        return postInnerMailDataRequest(innerMailRequest);
    }

    public boolean innerMailOutBoxGetIndex(int pageNumber) {
        InnerMailRequest innerMailRequest = new InnerMailRequest();
        innerMailRequest.type = 4;
        innerMailRequest.mailBoxType = InnerMail.SENDING_MAIL_BOX;
        innerMailRequest.pageNumber = pageNumber;
        return postInnerMailDataRequest(innerMailRequest);
    }

    /**
     * Single funnel for inner mail requests.
     */
    private boolean postInnerMailDataRequest(InnerMailRequest innerMailRequest) {
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.type = 22;
        clientRequest.innerMailRequest = innerMailRequest;
        return put(clientRequest);
    }

    /**
     * Used by NetSender; zero or negative values return at once without sleeping.
     */
    private static void sleepSec(int sec) {
        if (sec <= 0) {
            return;
        }
        try {
            // The pause is sec * 100 milliseconds, so sleepSec(1) waits 100 ms; an interrupt just
            // ends the pause early.
            Thread.sleep(sec * 100);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Fixed-window counter for chat messages: it counts sends since beginTime and, once the count
     * reaches the limit, either opens a new window or blocks all sends for 30 seconds.
     */
    private class MessageCount {
        private long beginTime = System.currentTimeMillis();
        private int count = 0;

        MessageCount() {
        }

        /**
         * Not synchronized, so it relies on callers sending chat from one thread.
         */
        boolean canSend() {
            long time = System.currentTimeMillis();
            // beginTime is moved into the future when the limit is broken; until the clock passes
            // it every call returns false without counting.
            if (time < beginTime) {
                return false;
            }
            ++count;
            // Example with a limit of 5 messages per 10 s: the 5th message 4 s after beginTime has
            // elapsed 4000 ms, not over 10000, so beginTime becomes now + 30000 and sending is
            // refused for 30 s; if the 5th came at 12 s it would be allowed and a fresh window
            // would start.
            if (count >= Global.publicSetting.messageInputSpeed_msg_count) {
                time = System.currentTimeMillis();
                if (time - beginTime > Global.publicSetting.messageInputSpeed_time * 1000) {
                    beginTime = time;
                    count = 0;
                    return true;
                } else {
                    //设置发送时延
                    beginTime = time + 30000;
                    count = 0;
                    return false;
                }

            }
            return true;
        }
    }

    /**
     * Timer callback run on the Swing event thread; it queues a type -1 request and ignores
     * whether put() succeeded.
     */
    class SendNoop implements ActionListener{
        public void actionPerformed(ActionEvent event){
            ClientRequest po = new ClientRequest();
            po.type = -1;
            put(po);
        }
    }

    /**
     * Owns the connection's lifetime: connect, optional self-update, start the sender, log in,
     * read responses, then report failure or end to the sink.
     */
    private class NetListener extends Thread {

        @Override
        public void run() {
            try {
                // A failure to connect or to get the socket streams goes straight to
                // connectError() and the thread ends without starting the sender, so queued
                // requests are never written.
                dataChannel = new Socket(serverAddress,tcpPort);
                DataInputStream srcIn = new DataInputStream(dataChannel.getInputStream());
                DataOutputStream srcOut = new DataOutputStream(dataChannel.getOutputStream());
                din = new TyBaseInputStream(srcIn);
                dout = new TyBaseOutputStream(srcOut);
                //update------------------------------------
                String suffix =
                (System.getProperty("os.name") + System.getProperty("os.arch") +
                System.getProperty("os.version")).toLowerCase();
                // 0 is chosen when the lowercased OS string contains "windows", 1 for everything
                // else.
                int os_id;
                // 0: windows, 1: other systems
                if(suffix.indexOf("windows")>=0){
                    os_id = 0;
                } else{
                    os_id = 1;
                }
                Update up = new Update();
                UpdateProcessDisplay d = new UpdateProcessDisplay();
                // The update exchange uses the raw streams before any request is sent; 1010 is
                // passed as given, and downloads go to ./file/tmp.
                if(up.clientUpdateSupport(1010,os_id,srcIn,srcOut,new File("./file/tmp"),d)){
                    //检测到更新,安装后重新启动程序
                    DirectoryCopy.moveTree(new File("./file/tmp"),new File("."));
                    // After moving the downloaded tree into the working directory, the client
                    // restarts itself by launching client.exe or else client.sh when present; if
                    // neither exists it simply exits.
                    ProcessBuilder proc = null;
                    if(new File("client.exe").exists()){
                        proc = new ProcessBuilder("client.exe","");
                        proc.start();
                    } else if(new File("client.sh").exists()){
                        proc = new ProcessBuilder(new File("client.sh").getAbsolutePath(),"");
                        proc.start();
                    }
                    // Exits the whole JVM, so no response is read and the login is never sent
                    // after an update.
                    System.exit(0);
                }
                //---------------------------------------------
                senderStart();
            } catch (IOException e) {
                // Reached for IOExceptions from connecting, stream setup, the update check or the
                // relaunch.
                sink.connectError();
                try {
                    if(dataChannel != null) dataChannel.close();
                } catch (IOException exc) {
                }
                return;
            }
            try{
            // Logs in with the stored user name as both name and nickname, using version strings
            // from Global.lang; this queued request is written once NetSender runs.
            login(userName,passwd,userName,goLevel,Global.lang.getKey("6_versionLang"),
                    Global.lang.getKey("6_versionNum"));
            while (processResponse(din));
            } catch (Exception e) {
                // Any exception while reading, including a failed login queue or a read error, is
                // reported as a broken network and the socket is closed.
                sink.netWorkBroken();
                try {
                    if(dataChannel != null) dataChannel.close();
                } catch (IOException exc) {
                }
                if (e instanceof InterruptedException) {
                    return;
                }
                return;
            }
            // The read loop ended because a response came back null; if reset() has already
            // cleared serverAddress the close was intended and no break is reported.
            if (serverAddress != null) {
                sink.netWorkBroken();
                try {
                    if(dataChannel != null) dataChannel.close();
                } catch (IOException exc) {
                }
            }
        }
    }

    /**
     * Single writer thread: requests reach the socket in queue order, and an exception while
     * writing one is printed and skipped so the loop continues with the next.
     */
    private class NetSender extends Thread {

        @Override
        public void run() {
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            new TyBaseOutputStream(new DataOutputStream(buff));

            while (true) {
                try {
                    // take() blocks until a request is available and waits indefinitely when the
                    // queue is empty; an interrupt here is swallowed and the loop waits again, so
                    // the thread runs until the JVM exits.
                    ClientRequest to = clientEventQueue.take();
                    if (to == null) {
                        sleepSec(1);
                        continue;
                    }
                    try {
                        // Writes to the shared dout stream; after reset() closes it, each write
                        // throws and is printed.
                        to.writeRequest(dout);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    } finally {
                        if (to.type == 2) {
                        }
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
