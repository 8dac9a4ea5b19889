/*
 * Defines the one-byte request codes carried in ClientRequest's type byte, plus toStr, which turns
 * a code into its name for log output. Codes 1 to 15 are the general requests, 16 to 18 the audio
 * talk handshake, 19 to 22 GO_BBS_REQUEST, CLIENT_VERSION, COMMON_BBS_REQUEST and
 * INNER_MAIL_REQUEST, 23 to 25 the study room requests, and 30 the server manager command. No
 * constant here uses 4 or 26 to 29.
 */
package ralmelor.games.net;

public class ClientRequestType
{
    public final static byte LOGIN = 1;
    public final static byte LOGOUT = 2;
    public final static byte NEWPASSWD = 3;
    public final static byte CREATE_ROOM = 5;
    public final static byte ENTER_ROOM = 6;
    public final static byte QUIT_ROOM = 7;
    public final static byte MESSAGE = 8;
    public final static byte MODIFY_RELATIONSHIP = 9;

    public final static byte ADD_NET_MANAGER = 10;

    public final static byte DEL_USER = 11;

    public final static byte MODIFY_INFO = 12;

    public final static byte GO_REQUEST = 13;
    public final static byte SEARCH_USER_DETIAL = 14;
    public final static byte GET_USER_TABLE_BY_PAGE = 15;
    //======================声音通信相关请求========================================
    public final static byte RTS_FOR_AUDIO_TALK_REQUEST = 16;
    public final static byte CTS_FOR_AUDIO_TALK_REQUEST = 17;
    public final static byte R_RTS_FOR_AUDIO_TALK_REQUEST = 18;
    //======================声音通信相关请求========================================

    public final static byte GO_BBS_REQUEST = 19;

    //客户端版本
    public final static byte CLIENT_VERSION = 20;

    public final static byte COMMON_BBS_REQUEST = 21;

    public final static byte INNER_MAIL_REQUEST = 22;

    //========================研究室============================
    public final static byte EXIT_ROOM_STUDY_STATUS = 23;
    public final static byte PUBLISH_STUDY_REFERENCE = 24;
    public final static byte DELETE_STUDY_REFERENCE = 25;
    //========================研究室============================

    //server manager command
    public final static byte SERVER_MANAGER_COMMAND = 30;

    /**
     * Neither NOOP nor the NONE value below has a payload branch in ClientRequest. NONE is also
     * ClientRequest's initial type.
     */
    public final static byte NOOP = 0;
    public final static byte NONE = -1;//don't have any action

    /**
     * Switches on raw numbers rather than on the constants, so changing a constant's value also
     * means changing its case here. Any byte without a case, for example 4, yields "un define
     * type". Each call builds a new buffer holding exactly one label.
     */
    public static String toStr(byte type)
    {
        StringBuffer sb = new StringBuffer("");
        switch (type)
        {
        case -1:
            sb.append("NONE");
            break;
        case 0:
            sb.append("NOOP");
            break;
        case 1:
            sb.append("LOGIN");
            break;
        case 2:
            sb.append("LOGOUT");
            break;
        case 3:
            sb.append("NEWPASSWD");
            break;
        case 5:
            sb.append("CREATE_ROOM");
            break;
        case 6:
            sb.append("ENTER_ROOM");
            break;
        case 7:
            sb.append("QUIT_ROOM");
            break;
        case 8:
            sb.append("MESSAGE");
            break;
        case 9:
            sb.append("MODIFY_RELATIONSHIP");
            break;
        case 10:
            sb.append("ADD_NET_MANAGER");
            break;
        case 11:
            sb.append("DEL_USER");
            break;
        case 12:
            sb.append("MODIFY_INFO");
            break;
        case 13:
            sb.append("GO_REQUEST");
            break;
        case 14:
            sb.append("SEARCH_USER_DETIAL");
            break;
        case 15:
            sb.append("GET_USER_TABLE_BY_PAGE");
            break;
        case 16:
            sb.append("RTS_FOR_AUDIO_TALK_REQUEST");
            break;
        case 17:
            sb.append("CTS_FOR_AUDIO_TALK_REQUEST");
            break;
        case 18:
            sb.append("R_RTS_FOR_AUDIO_TALK_REQUEST");
            break;
        case 19:
            sb.append("GO_BBS_REQUEST");
            break;
        case 20:
            sb.append("CLIENT VERSION");
            break;
        case 23:
            sb.append("EXIT_ROOM_STUDY_STATUS");
            break;
        case 24:
            sb.append("PUBLISH_STUDY_REFERENCE");
            break;
        case 25:
            sb.append("DELETE_STUDY_REFERENCE");
            break;
        case 30:
            sb.append("SERVER_MANAGER_COMMAND");
            break;
        default:
            sb.append("un define type");
            break;
        }
        return sb.toString();
    }
}
