/*
 * Builds Go game requests for the server and hands them to a shared request queue that another
 * part of the client drains. Each public method fills a fresh ClientRequest with an outer type and
 * a GoClientRequest whose own type picks the command, then calls put. Moves, game results and
 * in-game user commands share goRequest type 24 and carry a GoRecordQiZi whose type picks the
 * sub-command, plus the room number. Every method returns whether the request reached the queue.
 */
package ralmelor.games.net.client;

import java.util.concurrent.LinkedBlockingQueue;

import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.goeroom.clk.ClockSnap;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.GoClientRequest;

public class GoNetCommand
 {
	/**
	 * Supplied by the constructor and shared with whatever consumes it; this class only adds to
	 * it.
	 */
	private LinkedBlockingQueue<ClientRequest> clientRequestQueue;
	
	public GoNetCommand(LinkedBlockingQueue<ClientRequest> clientRequestQueue)
	{ this.clientRequestQueue = clientRequestQueue;
	}
	
	// 所有请求都以类型 13（围棋请求）发出，具体命令由 goRequest.type 区分
	public boolean invention(String inventionUser)
	{
		// Invitation commands use goRequest types 11, 12 and 13, all keyed by the inviting user's
		// name.
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=11;
		sr.goRequest.inventionUser=inventionUser;
		return put(sr);
	}

	public boolean agreeInvention(String inventionUser)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=12;
		sr.goRequest.inventionUser=inventionUser;
		return put(sr);
	}

	public boolean refuseInvention(String inventionUser)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=13;
		sr.goRequest.inventionUser=inventionUser;
		return put(sr);
	}
	
	/**
	 * Challenge and its answers use types 21 to 23. Agreeing sends back the rule being accepted,
	 * while refusing sends only the user name.
	 */
	public boolean challenge(GoGameRule challenge_rule)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=21;
		sr.goRequest.challenge_rule=challenge_rule;
		return put(sr);
	}

	public boolean agree(GoGameRule beAgreedRule)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=22;
		sr.goRequest.beAgreedRule=beAgreedRule;
		return put(sr);
	}

	public boolean refuse(String beRefusedUser)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=23;
		sr.goRequest.beRefusedUser=beRefusedUser;
		return put(sr);
	}
	
	/**
	 * A placed stone travels as record type 1, together with the clock snapshot taken for that
	 * move.
	 */
	public boolean sendQiZi(QiZi qz,ClockSnap snap,int inGameRqzRoomNumber){   
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=24;
		sr.goRequest.inGameRqz=new GoRecordQiZi();
		sr.goRequest.inGameRqz.type=1;
		sr.goRequest.inGameRqz.qz = qz;
		sr.goRequest.inGameRqz.snap = snap;
		sr.goRequest.inGameRqzRoomNumber=inGameRqzRoomNumber;
		return put(sr);
	}

	/**
	 * Type selects which field carries the result: 14 fills result, 15 fills beAgreed_result, and
	 * 16 sends no result at all. For example, goGameResult(15, r, 7) queues record type 15 with
	 * beAgreed_result r for room 7. Any other type is logged and still queued with both fields
	 * left empty.
	 */
	public boolean goGameResult(int type,GoGameResult result,int inGameRqzRoomNumber)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=24;
		sr.goRequest.inGameRqz=new GoRecordQiZi();
		sr.goRequest.inGameRqz.type = type;
    	sr.goRequest.inGameRqzRoomNumber=inGameRqzRoomNumber;
		switch(type)
  		{
  		case 14:sr.goRequest.inGameRqz.result=result;break;  //  同意RESULT自已的想法
  		case 15:sr.goRequest.inGameRqz.beAgreed_result=result;break; //  同意AGREED RESULT别人的想法
  		case 16:break;  //  不同意别人的想法
  		default: System.out.println("goGameResult unknown type ="+type);
  		}		
		return put(sr);
	}
	
	/**
	 * Sends a record built by the caller, so its type and fields must already be set. The object
	 * is queued by reference, so later changes to it are seen by whatever takes the request.
	 */
	public boolean sendGoRecordQiZi(GoRecordQiZi inGameRqz,int inGameRqzRoomNumber){
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=24;
		sr.goRequest.inGameRqz= inGameRqz;
		sr.goRequest.inGameRqzRoomNumber=inGameRqzRoomNumber;
		return put(sr);
	}

	/**
	 * Study answers use types 32 and 33 and name both the room and the user being answered.
	 */
	public boolean agreeStudy(int agreeStudyRoomNumber,String agreeStudyUser)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=32;
		sr.goRequest.agreeStudyRoomNumber=agreeStudyRoomNumber;
		sr.goRequest.agreeStudyUser=agreeStudyUser;
		return put(sr);
	}

	public boolean refuseStudy(int refuseStudyRoomNumber,String refuseStudyUser)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=33;
		sr.goRequest.refuseStudyRoomNumber=refuseStudyRoomNumber;
		sr.goRequest.refuseStudyUser=refuseStudyUser;
		return put(sr);
	}

	// 只带一个用户名的对局内命令，用户名按 type 放入对应字段
	public boolean onlyUserNameCommand(int type,String regretUser,int inGameRqzRoomNumber)
	{
		ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=24;
		sr.goRequest.inGameRqz=new GoRecordQiZi();
		sr.goRequest.inGameRqz.type = type;
    	sr.goRequest.inGameRqzRoomNumber=inGameRqzRoomNumber;
		// The record type both labels the command and picks the field; for example, type 5 stores
		// the name in whoGiveUp and type 20 in whoBreakLine. Types outside the list, such as 6,
		// are logged and queued with no name set.
		switch(type)
  		{
  		case 2:sr.goRequest.inGameRqz.regretUser=regretUser;break;
  		case 3:sr.goRequest.inGameRqz.agreeUser=regretUser;break;
  		case 4:sr.goRequest.inGameRqz.refuseUser=regretUser;break;
  		case 5:sr.goRequest.inGameRqz.whoGiveUp=regretUser;break;
  		case 7:sr.goRequest.inGameRqz.whoTimeOut=regretUser;break;
  		case 8:sr.goRequest.inGameRqz.whoPeaceGame=regretUser;break;
  		case 9:sr.goRequest.inGameRqz.whoAgreePeaceGame=regretUser;break;
  		case 10:sr.goRequest.inGameRqz.whoRefusePeaceGame=regretUser;break;
  		case 11:sr.goRequest.inGameRqz.who_want_compute=regretUser;break;
  		case 12:sr.goRequest.inGameRqz.who_agree_opponent_compute=regretUser;break;
  		case 13:sr.goRequest.inGameRqz.who_refuse_opponent_compute=regretUser;break;
  		case 20:sr.goRequest.inGameRqz.whoBreakLine=regretUser;break;
  		default: System.out.println("onlyUserNameCommand unknown type ="+type);
  		}		
		return put(sr);
	}
	
    /**
     * Type 25 asks for one page of a user's game list, and type 26 asks for one stored game of a
     * user by its number.
     */
    public boolean getGoGameIndex(String userNameOfGameIndex,int pageNumberOfGameIndex)
    { ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=25;
		sr.goRequest.userNameOfGameIndex = userNameOfGameIndex;
		sr.goRequest.pageNumberOfGameIndex = pageNumberOfGameIndex;
		return put(sr);
    }
    
    public boolean getGoGameRecord(String userNameOfOldGame,int numberOfOldGame)
    { ClientRequest sr=new ClientRequest();
		sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=26;
		sr.goRequest.userNameOfOldGame = userNameOfOldGame;
		sr.goRequest.numberOfOldGame = numberOfOldGame;
		return put(sr);
    }
    
    /**
     * Type 40 places a stake on a room's game; true in the last argument selects a black win.
     */
    public boolean gambling(int gamblingRoomNumber,int gamblingMoney,boolean gamblingIsSelectBlackWin)
    { ClientRequest sr=new ClientRequest();
    	sr.type=13;
		sr.goRequest=new GoClientRequest();
		sr.goRequest.type=40;
		sr.goRequest.gamblingRoomNumber = gamblingRoomNumber;
		sr.goRequest.gamblingMoney = gamblingMoney;
		sr.goRequest.gamblingIsSelectBlackWin = gamblingIsSelectBlackWin;
		return put(sr);
    }
    
	/**
	 * Tries up to three times, and only an InterruptedException from the queue causes a retry,
	 * after calling Global.sleepSec(1) and logging. Returns true as soon as one put completes, and
	 * false if all three attempts are interrupted.
	 */
	private boolean put(ClientRequest cr)
	{ boolean success=false;
		for(int i=0;i<3;i++)
		{
		try {
			clientRequestQueue.put(cr);
			success=true;
			break;
		} catch (InterruptedException e) 
		{
			Global.sleepSec(1);
			System.out.println("clientEventQueue.put error.");
		}
		}
		return success;
	}
	
 }
