/*
 * Models one server-to-client message in the Go protocol. It uses its own type codes, separate
 * from GoClientRequest's, so the same number means different things in each direction: 11 is
 * AGREE_INVENTION here but CHALLENGE_INVENTION in a request. readResponse and writeResponse share
 * one layout per type: the type byte, then that type's fields in a fixed order. Lists carry a
 * count first, and the gambling game info carries a presence flag. toStr maps a code to its
 * constant name for logging. Payload fields not tied to the current type are left untouched by a
 * read.
 */
package ralmelor.games.net;

import java.util.Vector;

import ralmelor.games.base.GoGamblingGameInfo;
import ralmelor.games.base.GoGamblingOneUserInfo;
import ralmelor.games.base.GoGameIndex;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.base.RoomStatus;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserSeeInGameCount;

public class GoServerResponse {
/**
 * Holds one of the int codes below. All of them are under 128, so each fits in this byte.
 */
public byte   type             = 0	;// 请求类型
public final static int   CHALLENGE_INVENTION                   = 10;// 邀请请求者 
public final static int   AGREE_INVENTION                       = 11;// 同意请求者
public final static int   REFUSE_INVENTION                      = 12;// 拒绝请求者
public String   inventionUser 	          = ""  			        ;// 被邀请对弈用户,或者被同意或拒绝
public final static int   CHALLENGE							 = 41;// 广播挑战
public GoGameRule  challenge_rule                                = null   ;// 请求挑战规则
public final static int   BE_CHALLENGED_USER_NOT_AVAILABLE      = 42;// 被邀请的用户不存在或不在线
public String   be_challenged_user         = null   		    ;// 被邀请的用户
/**
 * Only meaningful with BE_CHALLENGED_USER_NOT_AVAILABLE, where it holds one of the three byte
 * constants that follow. It is sent after the user name.
 */
public byte     not_available_reason;// 原因
public final static byte   BE_CHALLENGED_USER_NOT_ON_NET		     = 0;// 不在线
public final static byte   BE_CHALLENGED_USER_NOT_EXIST              = 1;// 不存在
public final static byte   BE_CHALLENGED_USER_REFUSE_CHALLENGE       = 2;// 拒绝挑战
public final static int   BEGIN_GAME                            = 43;// 开始对弈
/**
 * For BEGIN_GAME the room number goes on the wire before this record.
 */
public GoGameRecord beginGameRecord                             ;// 对弈的初始格局
public int    beginGameRoomNumber       = -1 		;// 开始的对弈号码
public final static int   PUBLISH_GAME_STATUS                   = 44;// 对弈信息广播
/**
 * Sent as the single byte from getValue and rebuilt from that byte on read.
 */
public RoomStatus  goGameStatus                                 ;// 广播的棋局状态
public int    statusGoRoomNumber        	                   ;// 棋局的房间号
public final static int   PUBLISH_GAME_RECORD_HEAD             = 45;// 公布棋局的开始格局和状态
/**
 * Only the head part of this record is sent, through readHead and writeHead, so the rest of the
 * record is not carried.
 */
public GoGameRecord   headGoGameRecord                          ;// 公布的棋局头信息
public int    headRoomNumber                                    ;// 棋局的房间号
public final static int   PUBLISH_USER_SEE_IN_GAME_COUNT  = 46;// 公布用户的对弈和围观棋局数
public String counterUserName             ;// 用户的名字
/**
 * Both counters are sent as one signed byte each, after the user name.
 */
public byte   counterInGameCounter        ;// 用户的对弈数
public byte   counterSeeGameCounter       ;// 用户的围观数
public final static int   BLOCK_PUBLISH_USER_SEE_IN_GAME_COUNT  = 47;//批量公布用户的对弈和围观棋局数
/**
 * Sent as a short count followed by each entry's own serialized form.
 */
public Vector<UserSeeInGameCount> blockUserSeeInGameCount;

public final static int   PUBLISH_USER_INFO_HEAD               = 48;// 公布用户的头像信息
public UserInfo info                      ;// 用户的详细信息
public final static int   RETURN_GO_GAME_INDEX                 = 50; // 返回围棋索引(同一用户)
public String userNameOfGoGameIndex	= "";// 读取棋局索引的用户的姓名(如围观，对弈用户)
/**
 * Sent as an int count, then each index entry, then pageNumberOfGameIndex.
 */
public Vector<GoGameIndex> returnGoGameIndex                     ;// 返回的棋谱索引
public int  pageNumberOfGameIndex	 =0;// 返回的页面号(从0开始计数,默认从后开始)
public final static int   RETURN_GO_GAME_RECORD                = 51                             ;// 返回棋局的棋谱
public String userNameOfGoGameRecord = ""                     ;// 请求的棋谱索引的用户的姓名(如围观，对弈用户)
public GoGameRecord   returnGoGameRecord                        ;// 返回的棋谱

public final static int   SEND_RECORD_QIZI                = 60;// 返回的围棋棋子
public GoRecordQiZi rqz;
public int rqzRoomNumber			      ;//棋子所在的房间号
/**
 * The flag follows the stone and the room number on the wire.
 */
public boolean rqzIsInGame               ;//是否为对弈中的棋子

public final static int   AGREE_STUDY_GAME                = 71;// 广播同意研究
public int    agreeStudyGameRoomNumber  = -1 		;
public String agreeStudyGameUserName    = ""                            ;//用户的姓名(如围观，对弈用户)
public final static int   REFUSE_STUDY_GAME               = 72;// 广播拒绝研究
public int    refuseStudyGameRoomNumber  = -1 		;
public String refuseStudyGameUserName    = ""                            ;//用户的姓名(如围观，对弈用户)
public final static int   BEGIN_STUDY_GAME = 73;// 广播开始研究
public int    beginStudyGameRoomNumber  = -1 		;
public final static int   END_STUDY_GAME = 74;// 广播结束研究
public int    endStudyGameRoomNumber  = -1 		;

public final static int   GAMBLING  = 80;// 赌博
public int    gamblingRoomNumber        = -1             ;// 赌博的房间号
public GoGamblingOneUserInfo  gamblingUser               ;//赌博者
/**
 * For GAMBLING the room number comes first, then this flag, then gamblingUser.
 */
public boolean gamblingIsSelectBlackWin=true				;//赌博者选的黑是否赢了

public final static int   GAMBLING_GAME_INFO  = 81;// 围观赌博中棋局的信息

public int    gamblingGameInfoRoomNumber        = -1             ;// 赌博的房间号
/**
 * Written with a leading presence flag. On read a new object is always created and is left in its
 * default state when the flag is false, so a null on the sending side arrives as a non-null empty
 * object.
 */
public GoGamblingGameInfo goGamblingGameInfo = null;

/**
 * 得到某字节的内容
 * @param	i	响应类型
 * @return	响应类型的名称
 */
public static String toStr(byte i){
	switch( i ){
		case CHALLENGE_INVENTION  	                   : return "CHALLENGE_INVENTION"             ;
		case AGREE_INVENTION        	               : return "AGREE_INVENTION"                 ;
	 	case REFUSE_INVENTION      	                   : return "REFUSE_INVENTION"                ;
        case CHALLENGE                    : return "CHALLENGE"  ;
		case BE_CHALLENGED_USER_NOT_AVAILABLE 	       : return  "BE_CHALLENGED_USER_NOT_AVAILABLE " ;
		case BEGIN_GAME	                         : return "BEGIN_GAME"                  ;
        case PUBLISH_GAME_STATUS	                     : return "PUBLISH_GAME_STATUS"                 ;
		case PUBLISH_GAME_RECORD_HEAD	              : return "PUBLISH_GAME_RECORD_HEAD"               ;
		case PUBLISH_USER_SEE_IN_GAME_COUNT	       :return "PUBLISH_USER_SEE_IN_GAME_COUNT" ;
		case BLOCK_PUBLISH_USER_SEE_IN_GAME_COUNT	:return "BLOCK_PUBLISH_USER_SEE_IN_GAME_COUNT" ;

		
		case PUBLISH_USER_INFO_HEAD                  : return  "PUBLISH_USER_INFO_HEAD"    ;
	    case RETURN_GO_GAME_INDEX  	                : return "RETURN_GO_GAME_INDEX";
	    case RETURN_GO_GAME_RECORD                	: return "RETURN_GO_GAME_RECORD";
	    case SEND_RECORD_QIZI						: return "SEND_RECORD_QIZI";
	    case GAMBLING								: return "GAMBLING";
	    case GAMBLING_GAME_INFO						: return "GAMBLING_GAME_INFO"; 
	    case AGREE_STUDY_GAME						: return "AGREE_STUDY_GAME";
	    case REFUSE_STUDY_GAME						: return "REFUSE_STUDY_GAME";
	    case BEGIN_STUDY_GAME						: return "BEGIN_STUDY_GAME";
	    case END_STUDY_GAME							: return "END_STUDY_GAME";
	}
	return " ";
}
    /**
     * 读取响应 成功则返回自身，失败则返回null
     */
    public GoServerResponse  readResponse(TyBaseInput tbi ) {
	    	try{
		        this.type 	               = tbi.readByte() 				                   ;
		        switch ( this.type                                                        ){
			        // The stone comes first, then the room number, then the in-game flag, matching
			        // writeResponse.
			        case SEND_RECORD_QIZI                                      : 
			        	this.rqz = new GoRecordQiZi()   ;
			        	this.rqz.read(tbi)        ;
					    this.rqzRoomNumber = tbi.readInt()   ;
					    this.rqzIsInGame = tbi.readBoolean()   ;
					    break;

			        case CHALLENGE_INVENTION                                      : 
					case AGREE_INVENTION                                          : 
					case REFUSE_INVENTION                             : 
					    this.inventionUser      =                        tbi.readUTF();break;
			        case CHALLENGE                              : 
				    		this.challenge_rule  = new GoGameRule()                               ;
				    		this.challenge_rule.read(tbi)                                         ;
						    break;
				    case BE_CHALLENGED_USER_NOT_AVAILABLE  : 
					    this.be_challenged_user               =     tbi.readUTF()                                ;
					    // The reason byte is read after the user name; it is expected to hold one
					    // of the BE_CHALLENGED_USER_* constants.
					    this.not_available_reason             =     tbi.readByte()  ;
					    break;
				    case BEGIN_GAME                               : 
					    this.beginGameRoomNumber  = tbi.readInt() ;
					    this.beginGameRecord      = new GoGameRecord()                     ;
					    this.beginGameRecord.read(tbi)                                           ;
					    break;
				    case PUBLISH_GAME_STATUS                               : 
						// The status is rebuilt straight from the one byte that writeResponse
						// produced with getValue.
						this.goGameStatus = new RoomStatus(tbi.readByte());
						this.statusGoRoomNumber = tbi.readInt();
					    break;
					case PUBLISH_GAME_RECORD_HEAD         : 
					    // The room number precedes the record head here, unlike
					    // RETURN_GO_GAME_RECORD, where a user name comes first.
					    this.headRoomNumber    = tbi.readInt()      ;
					    this.headGoGameRecord  = new GoGameRecord()   ;
					    this.headGoGameRecord.readHead(tbi)   ;
					    break;
					case PUBLISH_USER_SEE_IN_GAME_COUNT         : 
					    this.counterUserName              = tbi.readUTF()     ;
						this.counterInGameCounter         = tbi.readByte()      ;
						this.counterSeeGameCounter        = tbi.readByte()      ;
					    break;
					case BLOCK_PUBLISH_USER_SEE_IN_GAME_COUNT  : 
					    
					    // The count travels as a short, and a zero or negative count leaves the
					    // list empty. For example, 3 reads three entries in a row.
					    short	count                  = tbi.readShort()      ;
					    // A fresh vector is made on each read, so entries from an earlier response
					    // do not pile up.
					    this.blockUserSeeInGameCount           = new Vector<UserSeeInGameCount>();
					    UserSeeInGameCount one;
					    for(int i=0;i<count;i++){
					        one=new UserSeeInGameCount();
					        one.read(tbi);
					        this.blockUserSeeInGameCount.add(one);
					    }
					    break;
					case PUBLISH_USER_INFO_HEAD         : 
					    this.info              = new UserInfo()                       ;
						this.info.readHead(tbi)                                        ;
					    break;
					case RETURN_GO_GAME_INDEX         :
						this.userNameOfGoGameIndex = tbi.readUTF();
					    this.returnGoGameIndex =new Vector<GoGameIndex>();
					    // This count is an int, unlike the short used for the block counter list.
					    int size = tbi.readInt();
					    GoGameIndex o;
					    for(int i=0;i<size;i++){
					       o = new GoGameIndex();
					       o.read(tbi);
					       this.returnGoGameIndex.add(o);
					    }
					    // The page number comes after all index entries, so it can only be read
					    // once the loop has consumed them.
					    this.pageNumberOfGameIndex  = tbi.readInt();
						break; // 返回围棋索引(同一用户)
					case RETURN_GO_GAME_RECORD     :
						this.userNameOfGoGameRecord = tbi.readUTF();
					    this.returnGoGameRecord = new GoGameRecord();
					    this.returnGoGameRecord.read(tbi);
						break; // 返回棋局的棋谱
					case AGREE_STUDY_GAME                               : 
					    // For study messages the room number precedes the user name, the reverse
					    // of GoClientRequest's study requests.
					    this.agreeStudyGameRoomNumber              = tbi.readInt()     ;
						this.agreeStudyGameUserName         = tbi.readUTF()      ;

					  	break;
					case REFUSE_STUDY_GAME                               : 
						this.refuseStudyGameRoomNumber              = tbi.readInt()     ;
						this.refuseStudyGameUserName         = tbi.readUTF()      ;

						break;
					case BEGIN_STUDY_GAME                               : 
						this.beginStudyGameRoomNumber              = tbi.readInt()     ;

						break;
					case END_STUDY_GAME                               : 
						this.endStudyGameRoomNumber              = tbi.readInt()     ;

						break;
					case GAMBLING                               : 
						this.gamblingRoomNumber              = tbi.readInt()     ;
						// The flag precedes the user info; GoGamblingOneUserInfo defines its own
						// layout.
						this.gamblingIsSelectBlackWin         = tbi.readBoolean()      ; 
						this.gamblingUser = new GoGamblingOneUserInfo();
						this.gamblingUser.read(tbi);
						break;

					case GAMBLING_GAME_INFO                               : 
					{
						this.gamblingGameInfoRoomNumber              = tbi.readInt()     ;
						// This flag says whether a payload follows. The info object is created
						// either way, so goGamblingGameInfo is never null after this case.
						boolean existed=tbi.readBoolean();
						this.goGamblingGameInfo                = new GoGamblingGameInfo()   ;
						if(existed)
							this.goGamblingGameInfo.read(tbi)   ;
						break;
					}
		        }
		        
		        return this;
	        }
			catch(java.net.SocketException se){
			}
			catch(java.io.IOException ie){
				if (ie instanceof java.io.EOFException)
					return null;
				System.out.println("read  go server response error ." +ie);			
			}
			return null;
    }
    
    /**
     * Writes the type byte and that type's fields in the order readResponse reads them. It returns
     * true after writing, including for codes without a case, which send only the type byte, and
     * false on IOException. For the chosen type, each object field other than goGamblingGameInfo
     * must be non-null, because its methods are called directly.
     */
    public boolean writeResponse(TyBaseOutput tbo) {
    	try{
	        tbo.writeByte( this.type 	                  )                                   ;
	        switch ( this.type                                                              )
	        {
		     	// The three invention codes send the same payload but keep separate cases.
		     	case CHALLENGE_INVENTION       : tbo.writeUTF( this.inventionUser                             ) ; return true ;
		     	case AGREE_INVENTION           : tbo.writeUTF( this.inventionUser                             ) ; return true ;
		        case REFUSE_INVENTION 	       : tbo.writeUTF( this.inventionUser                             ) ; return true ;
		        case CHALLENGE                 : 
			                
		    		this.challenge_rule                 .write(tbo)                                  ;
		    		return true ;
		        case BEGIN_GAME                     : 
	                tbo.writeInt(this.beginGameRoomNumber               )                                   ;
	    			this.beginGameRecord                .write(tbo)                                   ;
	    			return true ;		    	
	       		case BE_CHALLENGED_USER_NOT_AVAILABLE       : 
	                tbo.writeUTF( this.be_challenged_user                   )                                   ;
	    			tbo.writeByte(this.not_available_reason                 )                                   ;
	    			return true ;
	       		case PUBLISH_GAME_STATUS                       : 
					// getValue must give a value that fits the byte RoomStatus is rebuilt from on
					// read.
					tbo.writeByte(this.goGameStatus.getValue());
	                tbo.writeInt(this.statusGoRoomNumber               );
		    		return true ;
	       		case PUBLISH_GAME_RECORD_HEAD         :
	                tbo.writeInt(this.headRoomNumber               )      ;
	    			this.headGoGameRecord.writeHead(tbo)      ;
		    		return true ;
	       		case PUBLISH_USER_SEE_IN_GAME_COUNT         : 
		            tbo.writeUTF( this.counterUserName                            )      ;
	                tbo.writeByte( this.counterInGameCounter                      )      ;
	                tbo.writeByte( this.counterSeeGameCounter                     )      ;
	                return true ;
	       		case BLOCK_PUBLISH_USER_SEE_IN_GAME_COUNT : 
	       		    
	       		    // The list size is written as a short to match readShort in readResponse.
	       		    tbo.writeShort(this.blockUserSeeInGameCount.size()                )   ;
	       		    for(UserSeeInGameCount o:this.blockUserSeeInGameCount)
	       		        o.write(tbo);

	                return true ;
	       		case PUBLISH_USER_INFO_HEAD         : 
	       		    this.info.writeHead(tbo)      ;
		    		return true ;
		    	case RETURN_GO_GAME_INDEX           : 
			    	tbo.writeUTF(this.userNameOfGoGameIndex);
			    	// Written as an int count so that readResponse knows how many index entries to
			    	// read before the page number.
			    	tbo.writeInt(this.returnGoGameIndex.size());
			    	for(GoGameIndex o:this.returnGoGameIndex)
						o.write(tbo);
					tbo.writeInt(this.pageNumberOfGameIndex);
					return true;
			   case RETURN_GO_GAME_RECORD           : 
			    	tbo.writeUTF(this.userNameOfGoGameRecord);
			    	this.returnGoGameRecord.write(tbo);
					return true;
					
				case SEND_RECORD_QIZI                                      : 
		        	this.rqz.write(tbo)        ;
				    tbo.writeInt(this.rqzRoomNumber    )   ;
		            tbo.writeBoolean(this.rqzIsInGame     )   ;
				    return true;

		       case AGREE_STUDY_GAME                                               : 
		    	   tbo.writeInt(this.agreeStudyGameRoomNumber         )                        ;
		           tbo.writeUTF(this.agreeStudyGameUserName)                        ;
		           return true ;
				case REFUSE_STUDY_GAME                                               : 
					tbo.writeInt(this.refuseStudyGameRoomNumber         )                        ;
					tbo.writeUTF(this.refuseStudyGameUserName)                        ;
					return true ;
				case BEGIN_STUDY_GAME                                               : 
					tbo.writeInt(this.beginStudyGameRoomNumber         )                        ;
					return true ;
				case END_STUDY_GAME                                               : 
					tbo.writeInt(this.endStudyGameRoomNumber         )                        ;
					return true ;

				case GAMBLING                                                                   :     
			    	tbo.writeInt(this.gamblingRoomNumber)              ;
			    	
			    	tbo.writeBoolean(this.gamblingIsSelectBlackWin)   ;
			    	this.gamblingUser.write(tbo);
					return true;
					
				case GAMBLING_GAME_INFO                                                                   :     
			    	tbo.writeInt(this.gamblingGameInfoRoomNumber)              ;
			    	// A null info object is sent as a false flag with no payload; otherwise the
			    	// flag is true and the object follows.
			    	if (this.goGamblingGameInfo!=null){
			    		tbo.writeBoolean(true);
			    		this.goGamblingGameInfo.write(tbo);
			    	}
			    	else
			    		tbo.writeBoolean(false);
					return true;
		        default              : 
		        	// A code without a case sends only its type byte.
		        	return true;
	        }
        }
		catch(java.net.SocketException se){
		}
		catch(java.io.IOException ie){
			System.out.println("write go server response error ." +ie);			
		}
		// Reached only after a caught IOException; the caller sees false.
		return false;
    }
}
