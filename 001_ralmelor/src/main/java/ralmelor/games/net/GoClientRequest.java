/*
 * Defines one client-to-server request in the Go game protocol: a one-byte type code plus the
 * public fields that this code uses. readRequest fills this object from a TyBaseInput, and
 * writeRequest sends it to a TyBaseOutput. Both handle the type byte first and then switch on it,
 * so each read case must take exactly the fields, in exactly the order, that the matching write
 * case sends. Only the fields tied to the current type are touched. The other fields keep whatever
 * values they held before, so reusing one instance across reads leaves values from earlier
 * requests in place.
 */
package ralmelor.games.net;

import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class GoClientRequest {
/**
 * Holds one of the int codes below. Every code is under 128, so it fits in the signed byte sent on
 * the wire.
 */
public byte   type       	                  = NONE			 			;//请求类型
/**
 * NONE, DAO, MO and WEIQI have no case in readRequest or writeRequest. They travel as the type
 * byte alone and land in the default branch of both methods.
 */
public final static int    NONE       		  = 0			            ;// 无
public final static int    DAO        		  = 1			 	        ;// 悔棋
public final static int    MO              	  = 2			 	        ;// 摸欺着 
public final static int    WEIQI              = 3			 	        ;// 伪欺 
/**
 * Codes 11 to 13 all carry the same single payload, inventionUser.
 */
public final static int    CHALLENGE_INVENTION= 11				    ;// 邀请请求者 
public final static int    AGREE_INVENTION    = 12				    ;// 同意请求者
public final static int    REFUSE_INVENTION   = 13				    ;// 拒绝请求者
public String   inventionUser 	          = ""  			        ;// 被邀请对弈用户,或者被同意或拒绝
public final static int    CHALLENGE   		  = 21			 	        ;// 挑战
/**
 * Only set for CHALLENGE. It is serialized by GoGameRule's own read and write methods, so its
 * layout is defined there.
 */
public GoGameRule  challenge_rule         = null   			      ;// 请求挑战规则
public final static int    AGREE_CHALLENGE    = 22				    ;// 同意挑战
public GoGameRule  beAgreedRule           = null   			      ;// 同意挑战的规则
public final static int    REFUSE_CHALLENGE   = 23				    ;// 拒绝挑战
public String   beRefusedUser             = null   		        ;// 被拒绝的用户
/**
 * Carries the stone followed by the room number, in that order on both sides.
 */
public final static int    SEND_IN_GAME_RECORD_QIZI = 24	    ;// 请求发送棋子
public GoRecordQiZi        inGameRqz                ;// 对弈发出的棋子
public int      inGameRqzRoomNumber                  ;// 对弈发出的房间号
public final static int    GET_GAME_INDEX           = 25				       ;// 读取棋局的棋谱索引
public String   userNameOfGameIndex      = ""  			       ;// 读取棋局棋谱索引的用户的姓名(如围观，对弈用户)
/**
 * This default is sent unchanged whenever the caller does not set a page before a GET_GAME_INDEX
 * request.
 */
public int      pageNumberOfGameIndex    = 100000				    ;// 返回的页面号(从0开始计数,默认从后开始,用于对弈初始化)
public final static int    READ_OLD_GAME_RECORD     = 26				       ;// 读取以前的对弈的记录
public String   userNameOfOldGame        = ""  			       ;// 读取棋局棋谱的用户的姓名(如围观，对弈用户)
public int      numberOfOldGame          = 0				       ;// 以前的对弈的记录号
/**
 * Carries a GoGameResult followed by the room number.
 */
public final static int    SET_GAME_RESULT     = 30				 ;// 设置游戏结果(认输、中断、掉框)
public GoGameResult      setGameResult;// 设置的游戏结果
public int      numberOfRoomBeSetGameResult          = 0				       ;// 认输中断的房间号

public final static int    REQEUST_STUDY       = 31				 ;// 申请研究棋局
public String   requestStudyUser         = ""  			       ;// 研究游戏的对方用户名)
public final static int    AGREE_STUDY         = 32				 ;// 同意研究请求
public String   agreeStudyUser           = ""  			       ;// 研究游戏的对方用户名)
public int      agreeStudyRoomNumber       = -1		           ;// 同意研究的房间号

public final static int    REFUSE_STUDY        = 33				 ;// 拒绝研究请求
public String   refuseStudyUser                 = ""  			       ;// 研究游戏的对方用户名)
public int      refuseStudyRoomNumber             = -1		           ;// 拒绝研究的房间号

/**
 * Carries the room number, the stake and the black-wins choice, in that order.
 */
public final static int    GAMBLING                 =40                              ;// 赌博
public int      gamblingRoomNumber                = -1                              ;// 赌博的房间号 
public int      gamblingMoney                     =0                                ;// 下注的金额数
public boolean  gamblingIsSelectBlackWin          =true                             ;// 是否押黑棋赢

/**
 * 读取请求 成功则返回自身，失败则返回null
 */
public GoClientRequest  readRequest(TyBaseInput tbi )
    {
    	try{
	        // Stored before the switch so that the default branch can report the code it did not
	        // recognise.
	        this.type 	               =  tbi.readByte() 				                   ;
	        switch ( this.type                                                        ){	     
		        case CHALLENGE_INVENTION                                                               :
		        case AGREE_INVENTION                                                                   :
		        case REFUSE_INVENTION                                                                  :     this.inventionUser           = tbi.readUTF()                                 ; break;		     	
			    case CHALLENGE                                                                         :    
			    	// A new rule object is built on every read, so a rule held from an earlier
			    	// request is replaced rather than overwritten.
			    	this.challenge_rule  = new GoGameRule()                               ;
			    	this.challenge_rule.read(tbi)                                         ; break;                 
		        case AGREE_CHALLENGE                                                                   :    
			    	this.beAgreedRule  = new GoGameRule()                                 ;
			    	this.beAgreedRule.read(tbi)                                           ; break;
			    case REFUSE_CHALLENGE                                                                  :     this.beRefusedUser              = tbi.readUTF() ; break;
			    case SEND_IN_GAME_RECORD_QIZI                                                          :     
			    	this.inGameRqz                  	  = new GoRecordQiZi()                      ;
			    	this.inGameRqz.read(tbi)                                              ;
			    	// The room number follows the stone, matching the order in writeRequest.
			    	this.inGameRqzRoomNumber           	  = tbi.readInt()      ; break;
			    case GET_GAME_INDEX                                                                   :     
			    	this.userNameOfGameIndex         = tbi.readUTF()                      ;
			    	this.pageNumberOfGameIndex       = tbi.readInt()                      ;
					break;
				case SET_GAME_RESULT                                                                   :     
			    	this.setGameResult              = new GoGameResult()                         ;
			    	this.setGameResult.read(tbi)                                         ;
			    	this.numberOfRoomBeSetGameResult = tbi.readInt()                     ;
					break;
				case REQEUST_STUDY                                                                   :     
			        this.requestStudyUser	                   = tbi.readUTF()                   ;break;		    	
				case AGREE_STUDY                                                                   :     
					this.agreeStudyUser					= tbi.readUTF()      ;
					this.agreeStudyRoomNumber			= tbi.readInt()      ;
					break;
				case REFUSE_STUDY                                                                   :     
			    	this.refuseStudyUser                 = tbi.readUTF()                      ;
			    	this.refuseStudyRoomNumber			= tbi.readInt()                      ;
					break;
				case GAMBLING                                                                   :     
			    	this.gamblingRoomNumber              = tbi.readInt()      ;
			    	this.gamblingMoney					 = tbi.readInt()        ;
			    	this.gamblingIsSelectBlackWin        = tbi.readBoolean()      ;
					break;
				case READ_OLD_GAME_RECORD                                             :     
			    	this.userNameOfOldGame              = tbi.readUTF()              ;
			    	this.numberOfOldGame					= tbi.readInt()              ;
					break;
		        default                                                               :             
		          // Nothing beyond the type byte is consumed here. Any payload a sender attached
		          // to an unknown code stays in the stream.
		          System.out.println("read unknown go client reeuqest :"+
		          this.type);	break;
	        }
	        return this;
        }
		catch(java.net.SocketException se){
		}
		catch(java.io.IOException ie){
			// EOFException means the input ended; it is treated as "no request" without logging.
			if (ie instanceof java.io.EOFException)
				return null;
			System.out.println("read  go client request error ." +ie);			
		}
		// Reached only after one of the caught exceptions.
		return null;
    }
    
    /**
     * Writes the type byte and then the fields that readRequest expects for that type. It returns
     * true once written, including for codes without a case, which send only the type byte, and
     * false on IOException. Object fields such as challenge_rule, beAgreedRule, inGameRqz and
     * setGameResult must be set for their types, because their write methods are called directly.
     */
    public boolean writeRequest(TyBaseOutput tbo)
    {
    	try{
	        // The type goes first because the reader dispatches on it before reading anything
	        // else.
	        tbo.writeByte( this.type 	                  )                                   ;
	        switch ( this.type                                                        ){	 
		        case CHALLENGE_INVENTION                                                                :
		         case AGREE_INVENTION                                                                   :
		         // All three invention codes send the same single string.
		         case REFUSE_INVENTION                                                                  :     tbo.writeUTF( this.inventionUser                             ) ; return true ; 	
		        case CHALLENGE                                                                         :     
						this.challenge_rule                    .write(tbo)                                   ;
		    	                                      return true ;                 
		        case AGREE_CHALLENGE                                                                   :     
				    	this.beAgreedRule                    .write(tbo)                                 ;
		       		   return true ;
		        case REFUSE_CHALLENGE                                                                  :     tbo.writeUTF( this.beRefusedUser                    ) ; return true ;
		        case SEND_IN_GAME_RECORD_QIZI                                                          :     
						this.inGameRqz                     .write(tbo)                                   ;
				        // Written after the stone so that readRequest, which reads the stone
				        // first, stays aligned.
				        tbo.writeInt(this.inGameRqzRoomNumber               )                                   ;
		        		                                      return true ;
		        case GET_GAME_INDEX                                                                   :     
			        tbo.writeUTF(this.userNameOfGameIndex)            ;
			        tbo.writeInt(this.pageNumberOfGameIndex)          ;
					return true;
			    case SET_GAME_RESULT                                                                   :     
					this.setGameResult                    .write(tbo)             ;
					tbo.writeInt(this.numberOfRoomBeSetGameResult)  ;
					return true;
				case REQEUST_STUDY                                                                  :     
			        tbo.writeUTF(this.requestStudyUser)                           ; return true ;
			     case AGREE_STUDY                                                                   :     
					tbo.writeUTF(this.agreeStudyUser)      ;
					tbo.writeInt(this.agreeStudyRoomNumber)      ;
					return true;
				case REFUSE_STUDY                                                                   :     
			    	tbo.writeUTF(this.refuseStudyUser)                      ;
			    	tbo.writeInt(this.refuseStudyRoomNumber)                      ;
					return true;
				case GAMBLING                                                                   :     
			    	tbo.writeInt(this.gamblingRoomNumber)              ;
			    	tbo.writeInt(this.gamblingMoney)                ;
			    	// The boolean closes the gambling payload, matching the last readBoolean in
			    	// readRequest.
			    	tbo.writeBoolean(this.gamblingIsSelectBlackWin)   ;
					return true;
				case READ_OLD_GAME_RECORD                                             :     
			    	tbo.writeUTF(this.userNameOfOldGame)              ;
			    	tbo.writeInt(this.numberOfOldGame)                ;
					return true;
		        default                                                               :             
		          System.out.println("write unknown go client reeuqest :"+
		          this.type);	return true;
	        }
        }
		catch(java.net.SocketException se){
		}
		catch(java.io.IOException ie){
			System.out.println("write go client request error ." +ie);			
		}
		// Reached only after a caught IOException, signalling that the request may be partly
		// written.
		return false;
    }
}
