/*
 * Holds one client-to-server request and moves it over the stream. A sender fills the fields for
 * one request kind, sets type and calls writeRequest; a receiver calls readRequest on an instance
 * and reads those same fields back. The layout is a game-type byte, a type byte, a payload whose
 * shape depends on type, and one trailer byte. Both methods branch on the ClientRequestType codes
 * and must read and write each payload field in the same sequence, or every later field and the
 * trailer are misread. Nested payloads go through the read and write methods of their own classes.
 */
package ralmelor.games.net;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.util.Vector;

import ralmelor.games.base.GoBbsDataRequest;
import ralmelor.games.base.Level;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.commonbbs.CommonBbsDataRequest;
import ralmelor.games.base.innermail.InnerMailRequest;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.sound.AudioFormatParamters;

public class ClientRequest
{
    /**
     * Sent first in every request. The default 1 equals GameType.GO, and readRequest overwrites it
     * with whatever byte arrives.
     */
    public byte gameType = 1;

    /**
     * Written after every payload and expected as the last byte by readRequest, so a payload whose
     * length does not match its type can be noticed.
     */
    private final static byte END_FLAG = (byte)'c';

    /**
     * Selects which payload follows. The default -1 equals ClientRequestType.NONE, which has no
     * branch, so such a request carries only the two header bytes and the trailer.
     */
    public byte type = -1;
    /**登陆属性*/
    public String login_name = null;
    /**
     * The six login strings start null, and writeUTF needs each one set before a LOGIN request is
     * written.
     */
    public String login_passwd = null;
    public String login_nickName = null;
    public String login_clientVersionLang;
    public String login_clientVersionNumber;
    public String login_clientOsName;
    /**
     * Starts with a value so a LOGIN write has a level even when the sender never sets one.
     */
    public Level login_level = new Level(1);
    /**
     * Carried on the stream as a signed 16-bit short.
     */
    public short login_p2p_daemon_port = 0;

    /**创建房间或对局属性*/
    public String createRoomTitle = "";
    public String createRoomInfo = "";
    public String createRoomPasswd = "";
    public byte createRoomStatus = 1;
    /**进入房间属性*/
    public int enterRoomNumber = -1;

    /**离开房间属性*/
    public int quitRoomNumber = -1;

    /**客户端消息*/
    public ClientMessage clientMessage;

    /**修改好友、讨厌的人列表 */
    public byte modifyRelationshipType;
    /**
     * Values for modifyRelationshipType, sent as one byte before the user name; readRequest does
     * not check the byte against these four.
     */
    public final static byte ADD_FRIEND = 1;
    public final static byte DEL_FRIEND = 2;
    public final static byte ADD_DISLIKE = 3;
    public final static byte DEL_DISLIKE = 4;
    public String modifyRelationshipUsername;

    public String newPasswd;

    public String addNetManagerUserName;

    public String delUserName;

    /**
     * Serialized through UserInfo.readMeat and writeMeat, unlike the other nested objects, which
     * use read and write; must be set before a MODIFY_INFO write.
     */
    public UserInfo modifyUserInfo;

    //搜索用户详细
    public String beSearchedUser = "";
    //用户所在房间号
    public int beSearchedSourceRoomNumber = -1;

    //包含多少条记录，分页功能中用到。
    public int pageOfUserTable = 100000;

    //围棋类型请求
    public GoClientRequest goRequest;

    //声音通信RTS请求
    public String audioTalkRtsRequestDestUser = "";
    /**
     * Null until set, and an RTS write calls size() on it, so it must be filled first. readRequest
     * replaces it with a new Vector built from a count-prefixed list.
     */
    public Vector<AudioFormatParamters> audioTalkRtsUserSupportFormatList = null;

    //声音通信接口，CTS应答
    public String audioTalkCtsRequestDestUser = "";
    /**
     * The constants below name values for these two bytes: 1 or 2 for the user answer and 3 or 4
     * for the format answer. readRequest stores them unchecked.
     */
    public byte audioTalkCtsUserResult = 0;
    public byte audioTalkCtsFormatResult = 0;
    public final static byte AUDIO_TALK_CTS_RESULT_USER_ACCEPT = 1;
    public final static byte AUDIO_TALK_CTS_RESULT_USER_DENY = 2;
    public final static byte AUDIO_TALK_CTS_RESULT_FORMAT_NO_SUPPORT = 3;
    public final static byte AUDIO_TALK_CTS_RESULT_FORMAT_SUPPORT = 4;

    //声音通信接口，CTS应答
    public Vector<AudioFormatParamters> audioTalkCtsUserSupportFormatList = null;
    /**
     * Written and read for every CTS request whatever the two result bytes say, so it must be
     * non-null even when the user answer is a deny.
     */
    public AudioFormatParamters ctsUserSelectFormat = null;

    //声音通信接口，RRTS应答
    public String audioTalkRrtsDestUser = "";
    public byte audioTalkRrtsFormatResult = 0;
    /**
     * These reuse the values 3 and 4 of the CTS format constants.
     */
    public final static byte AUDIO_TALK_RRTS_RESULT_FORMAT_NO_SUPPORT = 3;
    public final static byte AUDIO_TALK_RRTS_RESULT_FORMAT_SUPPORT = 4;
    /**
     * Must be set before writing an R_RTS request; it is the only format sent in that reply.
     */
    public AudioFormatParamters rrtsUserSelectFormat = null;

    /**
     * This and the two nested requests below must be set before writing their types; readRequest
     * creates new ones when reading.
     */
    public GoBbsDataRequest goBbsDataRequest;

    public CommonBbsDataRequest commonBbsDataRequest;


    public InnerMailRequest innerMailRequest;

    //客户端的版本
    public int clientVersionNumber;

    //退出研究室
    public int exitStudyRoomNumber;

    /**
     * Sent as three ints followed by publishStudyRef, in the order they appear here.
     */
    public int publishStudyRefRoomNumber;
    public int publishStudyRefMotherNumber;
    public int publishStudyRefMotherPosition;
    /**
     * Must be set before writing a PUBLISH_STUDY_REFERENCE request.
     */
    public QiPu publishStudyRef = null;

    //delete study reference
    public int delPublishStudyRefRoomNumber;
    public int delPublishStudyRefNumber;

    public String serverManagerCommand;

    public ClientRequest() {}

    /**
     * Fills this instance from the stream and returns it, or returns null when reading fails. Only
     * the fields of the received type are assigned. Fields of other types keep their earlier
     * values, so a reused instance can still hold data from an older request. A type with no
     * branch reads no payload, and the byte after the header is then taken as the trailer.
     */
    public ClientRequest readRequest(TyBaseInput in)
    {
        try
        {
            // Header order must match writeRequest: game type first, then request type.
            gameType = in.readByte();
            type = in.readByte();

            if (this.type == ClientRequestType.LOGIN)
            {
                this.login_name = in.readUTF();
                this.login_passwd = in.readUTF();
                this.login_nickName = in.readUTF();
                this.login_clientVersionLang = in.readUTF();
                this.login_clientVersionNumber = in.readUTF();
                this.login_clientOsName = in.readUTF();
                // A new Level object replaces the old one before reading, so a reused instance
                // does not write into the level object of an earlier login.
                this.login_level = new Level(1);
                this.login_level.read(in);
                this.login_p2p_daemon_port = in.readShort();
            }
            else if (this.type == ClientRequestType.LOGOUT)
            {}
            else if (this.type == ClientRequestType.CREATE_ROOM)
            {
                this.createRoomTitle = in.readUTF();
                this.createRoomInfo = in.readUTF();
                this.createRoomPasswd = in.readUTF();
                this.createRoomStatus = in.readByte();
            }
            else if (this.type == ClientRequestType.ENTER_ROOM)
            {
                this.enterRoomNumber = in.readInt();
            }
            else if (this.type == ClientRequestType.QUIT_ROOM)
            {
                this.quitRoomNumber = in.readInt();
            }
            else if (this.type == ClientRequestType.MESSAGE)
            {
                // Nested payloads are built as new objects for each read, so objects handed out
                // from an earlier request are not changed.
                clientMessage = new ClientMessage();
                clientMessage.read(in);
            }
            else if (this.type == ClientRequestType.MODIFY_RELATIONSHIP)
            {
                modifyRelationshipType = in.readByte();
                modifyRelationshipUsername = in.readUTF();
            }
            else if (this.type == ClientRequestType.NEWPASSWD)
            {
                this.newPasswd = in.readUTF();
            }
            else if (this.type == ClientRequestType.ADD_NET_MANAGER)
            {
                this.addNetManagerUserName = in.readUTF();
            }
            else if (this.type == ClientRequestType.DEL_USER)
            {
                this.delUserName = in.readUTF();
            }
            else if (this.type == ClientRequestType.MODIFY_INFO)
            {
                this.modifyUserInfo = new UserInfo();
                this.modifyUserInfo.readMeat(in);
            }
            else if (this.type == ClientRequestType.SEARCH_USER_DETIAL)
            {
                beSearchedUser = in.readUTF();
                beSearchedSourceRoomNumber = in.readInt();
            }
            else if (this.type == ClientRequestType.GET_USER_TABLE_BY_PAGE)
            {
                pageOfUserTable = in.readInt();
            }
            else if (this.type == ClientRequestType.GO_REQUEST)
            {
                this.goRequest = new GoClientRequest();
                this.goRequest.readRequest(in);
            }
            else if (this.type == ClientRequestType.RTS_FOR_AUDIO_TALK_REQUEST)
            {
                audioTalkRtsRequestDestUser = in.readUTF();
                // The int count sets how many formats follow. A count of 0 gives an empty list
                // rather than null, and a negative count also gives an empty list because the loop
                // does not run.
                int len = in.readInt();
                audioTalkRtsUserSupportFormatList = new Vector<AudioFormatParamters> ();
                for (int i = 0; i < len; i++)
                {
                    AudioFormatParamters format = new AudioFormatParamters();
                    format.read(in);
                    audioTalkRtsUserSupportFormatList.add(format);
                }
            }
            else if (this.type == ClientRequestType.CTS_FOR_AUDIO_TALK_REQUEST)
            {
                audioTalkCtsRequestDestUser = in.readUTF();
                audioTalkCtsUserResult = in.readByte();
                audioTalkCtsFormatResult = in.readByte();

                int len = in.readInt();
                audioTalkCtsUserSupportFormatList = new Vector<AudioFormatParamters> ();
                for (int i = 0; i < len; i++)
                {
                    AudioFormatParamters format = new AudioFormatParamters();
                    format.read(in);
                    audioTalkCtsUserSupportFormatList.add(format);
                }
                // The selected format always follows the list, whatever the result bytes were.
                ctsUserSelectFormat = new AudioFormatParamters();
                ctsUserSelectFormat.read(in);
            }
            else if (this.type == ClientRequestType.R_RTS_FOR_AUDIO_TALK_REQUEST)
            {
                // The R_RTS payload has no format list, only the user, the result byte and one
                // selected format.
                audioTalkRrtsDestUser = in.readUTF();
                audioTalkRrtsFormatResult = in.readByte();
                rrtsUserSelectFormat = new AudioFormatParamters();
                rrtsUserSelectFormat.read(in);
            }
            else if (this.type == ClientRequestType.GO_BBS_REQUEST)
            {
                goBbsDataRequest = new GoBbsDataRequest();
                goBbsDataRequest.read(in);
            }
            else if (this.type == ClientRequestType.COMMON_BBS_REQUEST)
            {
                this.commonBbsDataRequest = new CommonBbsDataRequest();
                commonBbsDataRequest.read(in);
            }
            else if (this.type == ClientRequestType.INNER_MAIL_REQUEST)
            {
                this.innerMailRequest = new InnerMailRequest();
                innerMailRequest.read(in);
            }
            else if (this.type == ClientRequestType.CLIENT_VERSION)
            {
                this.clientVersionNumber = in.readInt();
            }
            else if (this.type == ClientRequestType.EXIT_ROOM_STUDY_STATUS)
            {
                exitStudyRoomNumber = in.readInt();
            }
            else if (this.type == ClientRequestType.PUBLISH_STUDY_REFERENCE)
            {
                this.publishStudyRefRoomNumber = in.readInt();
                this.publishStudyRefMotherNumber = in.readInt();
                this.publishStudyRefMotherPosition = in.readInt();
                this.publishStudyRef = new QiPu();
                publishStudyRef.read(in);
            }
            else if (this.type == ClientRequestType.DELETE_STUDY_REFERENCE)
            {
                this.delPublishStudyRefRoomNumber = in.readInt();
                this.delPublishStudyRefNumber = in.readInt();
            }
            else if (this.type == ClientRequestType.SERVER_MANAGER_COMMAND)
            {
                this.serverManagerCommand = in.readUTF();
            }

            // Read after every payload, including the empty LOGOUT one. A mismatch is only
            // printed, and the parsed object is still returned.
            byte endFlag = in.readByte();

            if (END_FLAG != endFlag)
            {
                System.out.println("readRequest error " + ": end flag error.");
            }

            return this;
        }
        catch (SocketException socketException)
        {
            // A SocketException returns null without printing anything.
            return null;
        }
        catch (IOException ioe)
        {
            // End of stream returns null without printing. Any other read error is printed and
            // also returns null, so callers get null for every failure.
            if (ioe instanceof EOFException)
            {
                return null;
            }
            System.out.println("read client request error ." + ioe);
            return null;
        }
    }

    /**
     * Writes this request in the layout readRequest expects and returns true once the trailer is
     * written. It returns false for a null stream or a failed write; a SocketException is silent,
     * and other IO errors are printed. Any nested object or format list the chosen type needs must
     * be set first, since a null one throws a NullPointerException that is not caught here.
     */
    public boolean writeRequest(TyBaseOutput out)
    {
        if (out == null)
        {
            return false;
        }

        try
        {
            // Same header order that readRequest uses.
            out.writeByte(gameType);
            out.writeByte(type);

            if (this.type == ClientRequestType.LOGIN)
            {
                out.writeUTF(this.login_name);
                out.writeUTF(this.login_passwd);
                out.writeUTF(this.login_nickName);
                out.writeUTF(this.login_clientVersionLang);
                out.writeUTF(this.login_clientVersionNumber);
                out.writeUTF(this.login_clientOsName);
                this.login_level.write(out);
                out.writeShort(this.login_p2p_daemon_port);
            }
            else if (this.type == ClientRequestType.LOGOUT)
            {}
            else if (this.type == ClientRequestType.CREATE_ROOM)
            {
                out.writeUTF(this.createRoomTitle);
                out.writeUTF(this.createRoomInfo);
                out.writeUTF(this.createRoomPasswd);
                out.writeByte(this.createRoomStatus);
            }
            else if (this.type == ClientRequestType.ENTER_ROOM)
            {
                out.writeInt(this.enterRoomNumber);
            }
            else if (this.type == ClientRequestType.QUIT_ROOM)
            {
                out.writeInt(this.quitRoomNumber);
            }
            else if (this.type == ClientRequestType.MESSAGE)
            {
                this.clientMessage.write(out);
            }
            else if (this.type == ClientRequestType.MODIFY_RELATIONSHIP)
            {
                out.writeByte(modifyRelationshipType);
                out.writeUTF(modifyRelationshipUsername);
            }
            else if (this.type == ClientRequestType.NEWPASSWD)
            {
                out.writeUTF(this.newPasswd);
            }
            else if (this.type == ClientRequestType.ADD_NET_MANAGER)
            {
                out.writeUTF(this.addNetManagerUserName);
            }
            else if (this.type == ClientRequestType.DEL_USER)
            {
                out.writeUTF(this.delUserName);
            }
            else if (this.type == ClientRequestType.MODIFY_INFO)
            {
                this.modifyUserInfo.writeMeat(out);
            }
            else if (this.type == ClientRequestType.SEARCH_USER_DETIAL)
            {
                out.writeUTF(beSearchedUser);
                out.writeInt(beSearchedSourceRoomNumber);
            }
            else if (this.type == ClientRequestType.GET_USER_TABLE_BY_PAGE)
            {
                out.writeInt(pageOfUserTable);
            }
            else if (this.type == ClientRequestType.GO_REQUEST)
            {
                this.goRequest.writeRequest(out);
            }
            else if (this.type == ClientRequestType.RTS_FOR_AUDIO_TALK_REQUEST)
            {
                out.writeUTF(audioTalkRtsRequestDestUser);
                // The count prefix tells readRequest how many formats to read back.
                out.writeInt(audioTalkRtsUserSupportFormatList.size());
                for (AudioFormatParamters format :
                        audioTalkRtsUserSupportFormatList)
                {
                    format.write(out);
                }
            }
            else if (this.type == ClientRequestType.CTS_FOR_AUDIO_TALK_REQUEST)
            {
                out.writeUTF(audioTalkCtsRequestDestUser);
                out.writeByte(audioTalkCtsUserResult);
                out.writeByte(audioTalkCtsFormatResult);
                // Same layout as the RTS list, placed after the two result bytes and before the
                // selected format.
                out.writeInt(audioTalkCtsUserSupportFormatList.size());
                for (AudioFormatParamters format : audioTalkCtsUserSupportFormatList)
                {
                    format.write(out);
                }
                ctsUserSelectFormat.write(out);
            }
            else if (this.type == ClientRequestType.R_RTS_FOR_AUDIO_TALK_REQUEST)
            {
                out.writeUTF(audioTalkRrtsDestUser);
                out.writeByte(audioTalkRrtsFormatResult);
                rrtsUserSelectFormat.write(out);
            }
            else if (this.type == ClientRequestType.GO_BBS_REQUEST)
            {
                goBbsDataRequest.write(out);
            }
            else if (this.type == ClientRequestType.COMMON_BBS_REQUEST)
            {
                commonBbsDataRequest.write(out);
            }
            else if (this.type == ClientRequestType.INNER_MAIL_REQUEST)
            {
                innerMailRequest.write(out);
            }
            else if (this.type == ClientRequestType.CLIENT_VERSION)
            {
                out.writeInt(clientVersionNumber);
            }
            else if (this.type == ClientRequestType.EXIT_ROOM_STUDY_STATUS)
            {
                out.writeInt(exitStudyRoomNumber);
            }
            else if (this.type == ClientRequestType.PUBLISH_STUDY_REFERENCE)
            {
                out.writeInt(this.publishStudyRefRoomNumber);
                out.writeInt(this.publishStudyRefMotherNumber);
                out.writeInt(this.publishStudyRefMotherPosition);
                publishStudyRef.write(out);
            }
            else if (this.type == ClientRequestType.DELETE_STUDY_REFERENCE)
            {
                out.writeInt(this.delPublishStudyRefRoomNumber);
                out.writeInt(this.delPublishStudyRefNumber);
            }
            else if (this.type == ClientRequestType.SERVER_MANAGER_COMMAND)
            {
                out.writeUTF(this.serverManagerCommand);
            }

            // Trailer goes out for every type, including ones with no payload branch.
            out.writeByte(END_FLAG);
        }
        catch (SocketException socketException)
        {
            return false;
        }
        catch (IOException ioe)
        {
            System.out.println("write client request error ." + ioe);
            return false;
        }
        return true;
    }
}
