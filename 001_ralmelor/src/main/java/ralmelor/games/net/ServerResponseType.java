/*
 * Defines the byte codes that tag each kind of server response, grouped into numbered bands, plus
 * toStr, which turns a code back into its constant name for logs. The codes are plain static
 * bytes, so every value must stay within the signed byte range of -128 to 127; the highest used
 * here is 125. toStr is the only method and keeps no state. A code added here without a matching
 * case in toStr prints as "un define type".
 */
package ralmelor.games.net;

public class ServerResponseType
 {
	/**
	 * Codes 1 to 4 answer the caller's own login, registration and logout, leaving 5 to 16 free.
	 */
	public static final byte LOGIN_SUCCEED=1;//登入成功
	public static final byte LOG_NEW_USER_SUCCEED=2;//注册新用户成功
	public static final byte LOGIN_PASSWS_WRONG=3;//登入失败，密码错误
	public static final byte LOGOUT_SUCCEED=4;//登出成功

	/**
	 * Codes 17 to 21 report presence changes of other users.
	 */
	public static final byte ONE_USER_LOGIN=17;//一个用户登入
	public static final byte ONE_USER_LOGOUT=18;//一个用户登出
	public static final byte ONE_USER_BREAKLINE=19;//一个用户断线
	public static final byte ONE_USER_BREAKLINE_TIMEOUT=20;//一个用户断线超时
	public static final byte SAME_NAME_USER_LOGIN_SUCCEED=21;//相同用户名的用户登入
	
	/**
	 * Room lifecycle codes sit at 30 and 31.
	 */
	public static final byte ONE_ROOM_CREATED = 30; // 一个房间被创建
	public static final byte ONE_ROOM_END = 31; // 一个房间被结束

	public static final byte MESSAGE=40;//公共消息广播
	
	/**
	 * Band 50 to 52 covers entering or leaving a Go room and the result of a user detail search.
	 */
	public static final byte GO_IN_ROOM=50;//进入围棋房间
	public static final byte GO_OUT_ROOM=51;//离开围棋房间
	public static final byte SEARCH_USER_DETIAL_RESULT = 52;//搜索用户的详细信息后返回的结果
	
	/**
	 * Administrator answers use 60 to 62; 62 is the paged form of the table sent as 60.
	 */
	public static final byte ADMIN_USER_TABLE=60;//管理员返回的用户登陆信息表
	public static final byte ADMIN_ONE_USER_CREATE=61;//管理员返回的一个用户首次登陆创建信息
	public static final byte ADMIN_USER_TABLE_BY_PAGE=62;//管理员分页返回的用户登陆信息

	public static final byte GO_RESPONSE=70;// 围棋客户端逻辑相应类，go_response
	
	/**
	 * The three audio talk codes 76 to 78 are consecutive, and the BBS band starts right after
	 * them at 79, so a new code here must avoid 79 to 81.
	 */
	public static final byte RTS_FOR_AUDIO_TALK_REQUEST=76;//服务器转发客户端的听音乐请求
	public static final byte CTS_FOR_AUDIO_TALK_REQUEST=77;//发起端向服务器转发听音乐请求
	public static final byte R_RTS_FOR_AUDIO_TALK_REQUEST=78;//发起端向服务器响应听音乐请求
	
	public static final byte GO_BBS_RESPONSE=79;//围棋棋谱管理
	public static final byte COMMON_BBS_RESPONSE=80;//一般棋谱管理
	public static final byte INNER_MAIL_RESPONSE=81;//论坛内部邮件消息
	
	public static final byte NEED_UPDATE=90;//客户端需要升级
	
	/**
	 * Study codes 100 to 102 follow the update notice at 90.
	 */
	public static final byte EXIT_ROOM_STUDY_STATUS=100;//跳出返回研究状态，相当于观看棋局流程
	public static final byte PUBLISH_STUDY_REFERENCE=101;//列出目前自已公布研究目录
	public static final byte DELETE_STUDY_REFERENCE=102;//删除掉自已公布的研究目录
	
	public static final byte UPDATE_USERS_MONEY_CHANGE=120;//所有用户的这一局或多局的散赢金额变化
	public static final byte USER_INFORMATION_OR_GAME_INFORMATION_CHANGE=121;//所有用户的这一用户或这一局信息变化

	/**
	 * No constant takes 122; codes 123 to 125 close the table, and 125 is the highest code
	 * defined.
	 */
	public static final byte SERVER_MANAGER_COMMAND_RESULT=123;//管理员发出操作信息后，服务器返回结果
	public static final byte ADAPTER_TERMINATE=124;//连接器终止
	public static final byte NONE=125;//客户端 测试 通道 畅通的用途

	/**
	 * Maps a response code to the name of its constant. For example, toStr((byte)31) returns
	 * "ONE_ROOM_END", while a code with no case, such as 5, falls to the default branch.
	 */
	public static String toStr(byte type)
	{ StringBuffer sb = new StringBuffer("");
    	// Each case label is one of the constants above, so two constants with the same value
    	// would make this switch fail to compile, which keeps codes from being reused.
    	switch(type)
    	{
    		case LOGIN_SUCCEED:
    			sb.append("LOGIN_SUCCEED"); break;
    		case LOG_NEW_USER_SUCCEED:
    			sb.append("LOG_NEW_USER_SUCCEED"); break;
    		case LOGIN_PASSWS_WRONG:
    			sb.append("LOGIN_PASSWS_WRONG"); break;
    		case LOGOUT_SUCCEED:
    			sb.append("LOGOUT_SUCCEED"); break;
    		case ONE_USER_LOGIN:
    			sb.append("ONE_USER_LOGIN"); break;//一个用户登入
    		case ONE_USER_LOGOUT:
    			sb.append("ONE_USER_LOGOUT"); break;//一个用户登出
    		case ONE_USER_BREAKLINE:
    			sb.append("ONE_USER_BREAKLINE" + " "); break;//一个用户断线
    		case ONE_USER_BREAKLINE_TIMEOUT:
    			sb.append("ONE_USER_BREAKLINE_TIMEOUT" + " "); break;//一个用户断线超时
    		case SAME_NAME_USER_LOGIN_SUCCEED:
    			sb.append("SAME_NAME_USER_LOGIN_SUCCEED"); break;//相同用户名的用户登入	
    		case ONE_ROOM_CREATED:
    			sb.append("ONE_ROOM_CREATED"); break;
    		case ONE_ROOM_END:
    			sb.append("ONE_ROOM_END"); break;
    	    case MESSAGE:
    	    	sb.append("MESSAGE"); break;
    	    case GO_IN_ROOM:
    	    	sb.append("GO_IN_ROOM"); break;//进入围棋房间
    	    case GO_OUT_ROOM:
    	    	sb.append("GO_OUT_ROOM"); break;//离开围棋房间	
    		case SEARCH_USER_DETIAL_RESULT:
    			sb.append("SEARCH_USER_DETIAL_RESULT");break;//搜索用户的详细信息后返回的结果
    	    case ADMIN_USER_TABLE:
    	    	sb.append("ADMIN_USER_TABLE "); break;//管理员返回的用户登陆信息表
    	    case ADMIN_ONE_USER_CREATE:
    	    	sb.append("ADMIN_ONE_USER_CREATE"); break;//管理员返回的一个用户首次登陆创建信息
    		case ADMIN_USER_TABLE_BY_PAGE:
    			sb.append("ADMIN_USER_TABLE_BY_PAGE"); break;//管理员分页返回的用户登陆信息
    		case GO_RESPONSE:
    			sb.append("GO_RESPONSE"); break;// 围棋客户端逻辑相应类，go_response

    		case RTS_FOR_AUDIO_TALK_REQUEST:
    			sb.append("RTS_FOR_AUDIO_TALK_REQUEST"); break;//服务器转发客户端的听音乐请求
    		case CTS_FOR_AUDIO_TALK_REQUEST:
    			sb.append("CTS_FOR_AUDIO_TALK_REQUEST"); break;//发起端向服务器转发听音乐请求
    		case R_RTS_FOR_AUDIO_TALK_REQUEST:
    			sb.append("R_RTS_FOR_AUDIO_TALK_REQUEST"); break;//发起端向服务器响应听音乐请求
    		case GO_BBS_RESPONSE:
    			sb.append("GO_BBS_RESPONSE"); break;//围棋棋谱管理
    		case COMMON_BBS_RESPONSE:
    			sb.append("COMMON_BBS_RESPONSE"); break;//一般棋谱管理
            case INNER_MAIL_RESPONSE:
    			sb.append("INNER_MAIL_RESPONSE"); break;//论坛内部邮件消息
    			
            case NEED_UPDATE:
    	    	sb.append("NEED_UPDATE"); break;
    			
    			
    		case EXIT_ROOM_STUDY_STATUS:
    			sb.append("EXIT_ROOM_STUDY_STATUS"); break;//跳出返回研究状态，相当于观看棋局流程
    		case PUBLISH_STUDY_REFERENCE:
    			sb.append("PUBLISH_STUDY_REFERENCE"); break;//列出目前自已公布研究目录
    		case DELETE_STUDY_REFERENCE:
    			sb.append("DELETE_STUDY_REFERENCE"); break;//删除掉自已公布的研究目录
    	    case UPDATE_USERS_MONEY_CHANGE:
    	    	sb.append("UPDATE_USERS_MONEY_CHANGE"); break;//所有用户的这一局或多局的散赢金额变化	
    	    case USER_INFORMATION_OR_GAME_INFORMATION_CHANGE:
    	    	sb.append("USER_INFORMATION_OR_GAME_INFORMATION_CHANGE"); break;//所有用户的这一用户或这一局信息变化
    	    case SERVER_MANAGER_COMMAND_RESULT:
    	    	sb.append("SERVER_MANAGER_COMMAND_RESULT"); break;//管理员发出操作信息后，服务器返回结果	
    	    case ADAPTER_TERMINATE:
    			sb.append("ADAPTER_TERMINATE"); break;//连接器终止
    		case NONE:
    			sb.append("NONE"); break;//客户端 测试 通道 畅通的用途
    		// Reached for any byte not listed, including negative values and the gaps between
    		// bands.
    		default: sb.append("un define type");   
    		}
    	return sb.toString();
	}		
}
