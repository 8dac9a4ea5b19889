/*
 * Runs the local player's side of a networked game in a room. set stores the room and restores the
 * game, and it must come first because every other method reads guiRoom. Incoming records are
 * applied to the board, clock, chat and core data, then dispatched by type: a move hands the turn
 * back, a request opens a dialog whose answer is stored locally and sent to the server, and other
 * types switch between play, dead-stone counting and the end of the game. The listenMouseInput
 * flag decides whether a click places a stone. It is worked out from the move count and from which
 * colour moves first.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.GoMAreYouSureDialog;
import ralmelor.games.gui.goe.dialog.GoMRequestDialog;
import ralmelor.games.gui.goe.goeroom.clk.ClockSnap;
import ralmelor.games.gui.goe.goeroom.qp.BoardMouseAdapter;
import ralmelor.games.gui.goe.goeroom.qp.QiPanPosition;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

/*
对局状态 : 连接状态 或(队局状态: 可以走棋 、 等待对方走棋 、 弈棋工具)
*/
public class NetInGameControl extends GoGameControl{

	/**
	 * Play-mode click handler. It is swapped on the board's listener list with computeMouse, so
	 * only one of the two receives clicks at a time.
	 */
	InGameMouseAdapter               mouse        =new InGameMouseAdapter();
	private ComputeGameResultMouseAdapter  computeMouse =new ComputeGameResultMouseAdapter();
		
	/**
	 * The hand cursor means a click will be accepted. The other three are separate default-cursor
	 * instances, one for each state.
	 */
	private static final Cursor handCursor    =new Cursor(Cursor.HAND_CURSOR);
	private static final Cursor waitCursor    =new Cursor(Cursor.DEFAULT_CURSOR);//对局时，等待对方
	private static final Cursor seeGameCursor =new Cursor(Cursor.DEFAULT_CURSOR);//观看结束之后，可以 左右走子(他人的对局) 但不可以下子
	private static final Cursor computeGameCursor =new Cursor(Cursor.DEFAULT_CURSOR);//弈棋工具之弔用
	
	//是否在对局状态中 是否在监听鼠标输入
	private boolean listenMouseInput = true;
	
	/**
	 * The in-game command pane is pointed at the room before begingGameSetting, because that
	 * method shows the pane. The board is then handed to both adapters.
	 */
	public void set(GoeRoom guiRoom){
		this.guiRoom = guiRoom;
		this.guiRoom.inGameCommand.setGoeRoom(guiRoom);
		begingGameSetting();
		mouse.setBoard(this.guiRoom.board);
		computeMouse.setBoard(this.guiRoom.board);
	}
	
	/**
	 * The board is muted while the rule, clock and record are restored, so replaying earlier moves
	 * makes no sound. The saved setting is put back at the end.
	 */
	private void begingGameSetting(){
		boolean sound = guiRoom.board.getSound();
		guiRoom.board.setSound(false);
		guiRoom.clock.setRule(guiRoom.coreData.record.rule);
		guiRoom.clock.setSound(true);
		guiRoom.setInGameCommandPane();
		setBegin(guiRoom.coreData.record.rule, guiRoom.board);
		// The turn is set once from who moves first, and then again after setGoGameRecord. The
		// second call uses the restored move count, so a game rejoined partway through gives the
		// turn to the right side.
		setBeginListenMouseInput();
		setGoGameRecord();
		guiRoom.board.addMouseListener(mouse);
		setCurrentListenMouseInput();
		setCurrentClockTimeFlag();
		displayBeEatedCount();
		guiRoom.computeCommand.enabledValidateButton();
		guiRoom.board.setSound(sound);
	}
	
	/**
	 * Both adapters are removed so the finished game takes no more clicks from either mode.
	 * Control then passes to seeControl, which only swaps the command pane, and the clock is
	 * stopped.
	 */
	private void endGameSetting(GoGameResult result){
		guiRoom.board.removeMouseListener(mouse);
		guiRoom.board.removeMouseListener(computeMouse);
		guiRoom.board.quitComputeMode();
		guiRoom.board.setCursor(seeGameCursor);
		//切换到观看界面并让读秒停下来
		guiRoom.seeControl.setFormInGameControl(guiRoom);
		guiRoom.clock.clock.stop();
		//关闭投注版面 说明：开始投注时就显示了 投注版面
		guiRoom.gamblingPane.clear();
	}
	
	//服务器发学习对局请求的时候 询问是否同意
	private void isNeedStudyDialog(){
		// Does nothing when there is no room or the room status value is 8.
		if(guiRoom == null) return;
		if(guiRoom.coreData.status.getValue() == 8) return;
		GoMAreYouSureDialog dialog = new GoMAreYouSureDialog(
		Global.root,
		Global.lang.getKey("302_study"),
		Global.lang.getKey("302_want_study"),
		10);
		// The answer is sent with the room number and the user's own name only when a network
		// daemon exists. Without one, nothing is sent.
		if(dialog.isAgreed){
			if(Global.netDaemon != null){
				Global.netDaemon.go.agreeStudy(guiRoom.getRoomNumber(), Global.myName());
			}
		}else{
			if(Global.netDaemon != null){
				Global.netDaemon.go.refuseStudy(guiRoom.getRoomNumber(), Global.myName());
			}
		}
	}
	
	/**
	 * Clicks now go to computeMouse, which selects stones instead of placing them.
	 */
	protected void inGameModeToComputeMode(){
		guiRoom.setComputeCommandPane();
		guiRoom.board.removeMouseListener(mouse);
		guiRoom.board.addMouseListener(computeMouse);
		guiRoom.board.setCursor(computeGameCursor);
	}

	/**
	 * Recomputes the turn from the move count, because the counting cursor replaced the turn
	 * cursor.
	 */
	protected void computeModeToInGameMode(){
		guiRoom.setInGameCommandPane();
		guiRoom.board.removeMouseListener(computeMouse);
		guiRoom.board.addMouseListener(mouse);
		setCurrentListenMouseInput();
	}
	
	/**
	处理从本地用户来的信息
	*/
	public void setRecordQiZiFromLocal(GoRecordQiZi zi){
			// Applies the record with the same flag as a network record, then refreshes the
			// captured-stone counts.
			setRecordQiZi(zi, true, guiRoom.board, guiRoom.clock.clock, guiRoom.chat, guiRoom.coreData);
			displayBeEatedCount();
	}
	
	/**
	处理从远程来的信息
	*/
	public void setRecordQiZiFromNet(GoRecordQiZi zi){
		// The record is applied before the switch, so the board already shows the move or request
		// when a dialog opens.
		setRecordQiZi(zi, true, guiRoom.board, guiRoom.clock.clock, guiRoom.chat, guiRoom.coreData);
		displayBeEatedCount();
		switch(zi.type){
			
			// Type 1 only re-enables input. Receiving it makes it the local user's turn.
			case 1:
			setListenMouseInput(true);
			break;
			
			case 2: /* 悔棋请求 */
				// Each request case follows the same pattern. A modal dialog names the room and
				// the requester, and the reply type is the request type plus 1 if agreed or plus 2
				// if refused: 2 gives 3 or 4, 8 gives 9 or 10, 11 gives 12 or 13, and 21 gives 22
				// or 23.
				GoMRequestDialog dialog2 = new GoMRequestDialog(
				Global.root,
				Global.lang.getKey("123_regret") +": "+
				Global.lang.getKey("123_room")+" ["+guiRoom.coreData.roomNumber+"] ",
				guiRoom.coreData.blackOrWhiteNameWithLevel(zi.regretUser, Global.lang) + " "+
				Global.lang.getKey("123_regret")+"."
				);
				GoRecordQiZi answer2 = new GoRecordQiZi();
				if(dialog2.isAgreed){
					answer2.type      = 3;
					answer2.agreeUser = Global.myName();
				}else{
					answer2.type      = 4;
					answer2.refuseUser= Global.myName();
				}
				// The reply is stored locally before it is sent, so the local record holds it even
				// when no daemon is connected.
				setRecordQiZiFromLocal(answer2);
				if(Global.netDaemon != null){
					// Only the type, the user name and the room number go out, which is all the
					// server gets for this reply.
					Global.netDaemon.go.onlyUserNameCommand(answer2.type, Global.myName(), guiRoom.coreData.roomNumber);
				}
			break;
			
			case 8: /* 和棋请求 */
				GoMRequestDialog dialog8 = new GoMRequestDialog(
				Global.root,
				Global.lang.getKey("123_peace") +": "+
				Global.lang.getKey("123_room")+" ["+guiRoom.coreData.roomNumber+"] ",
				guiRoom.coreData.blackOrWhiteNameWithLevel(zi.whoPeaceGame, Global.lang) + " "+
				Global.lang.getKey("123_peace")+"."
				);
				GoRecordQiZi answer8 = new GoRecordQiZi();
				if(dialog8.isAgreed){
					answer8.type            = 9;
					answer8.whoAgreePeaceGame = Global.myName();
				}else{
					answer8.type            = 10;
					answer8.whoRefusePeaceGame= Global.myName();
				}
				//本地存储
				setRecordQiZiFromLocal(answer8);
				//发往服务器
				if(Global.netDaemon != null){
					Global.netDaemon.go.onlyUserNameCommand(answer8.type, Global.myName(), guiRoom.coreData.roomNumber);
				}
			break;
			
			case 11: /* 点目请求 */
				GoMRequestDialog dialog11 = new GoMRequestDialog(
				Global.root,
				Global.lang.getKey("123_compute") +": "+
				Global.lang.getKey("123_room")+" ["+guiRoom.coreData.roomNumber+"] ",
				guiRoom.coreData.blackOrWhiteNameWithLevel(zi.who_want_compute, Global.lang) + " "+
				Global.lang.getKey("123_compute")+"."
				);
				GoRecordQiZi answer11 = new GoRecordQiZi();
				if(dialog11.isAgreed){
					answer11.type                  = 12;
					answer11.who_agree_opponent_compute = Global.myName();
				}else{
					answer11.type                  = 13;
					answer11.who_refuse_opponent_compute= Global.myName();
				}
				//本地存储
				setRecordQiZiFromLocal(answer11);
				//发往服务器
				if(Global.netDaemon != null){
					Global.netDaemon.go.onlyUserNameCommand(answer11.type, Global.myName(), guiRoom.coreData.roomNumber);
				}
			break;
			
			case 21: /* 重新进入对局请求 */
				GoMRequestDialog dialog21 = new GoMRequestDialog(
				Global.root,
				Global.lang.getKey("124_start_in_game") +": "+
				Global.lang.getKey("123_room")+" ["+guiRoom.coreData.roomNumber+"] ",
				guiRoom.coreData.blackOrWhiteNameWithLevel(zi.reEnterRequestUser, Global.lang) + " "+
				Global.lang.getKey("123_re_enter_game_mode_request")+"."
				);
				GoRecordQiZi answer21 = new GoRecordQiZi();
				if(dialog21.isAgreed){
					answer21.type                  = 22;
					answer21.agreeReEnterRequestUser = Global.myName();
				}else{
					answer21.type                  = 23;
					answer21.refuseReEnterRequestUser= Global.myName();
				}
				//本地存储
				setRecordQiZiFromLocal(answer21);
				//发往服务器
				if(Global.netDaemon != null){
					// Unlike the other replies, this one sends the whole record object.
					Global.netDaemon.go.sendGoRecordQiZi(answer21, guiRoom.coreData.roomNumber);
				}
			break;
			
			case 40: /* 对局结束 */
				endGameSetting(zi.serverResult);
			break;

			case 41: /* 进入点目模式 */
				inGameModeToComputeMode();
			break;

			case 42: /* 回到对局模式 */
				computeModeToInGameMode();
			break;
			
			case 43: /* 选择死子 */
				// A type-43 record from the other side refreshes the validate button to match the
				// selection it carried.
				if(guiRoom.computeCommand != null){
					guiRoom.computeCommand.enabledValidateButton();
				}
			break;
		}
	}

	/**
	 * Compares the rule's black player name with the logged-in user's name. Any name other than
	 * black's counts as white.
	 */
	public boolean myColorIsBlack(){
		if(guiRoom.coreData.record.rule.blackName.equals(Global.myUserInfo.userName)){
			return true;
		}
		return false;
	}
	
	/**
	 * True when the local user owns the colour that moves first, as given by isBlackFirst.
	 */
	private boolean getBeginListenMouseInput(){
		if(myColorIsBlack() && isBlackFirst()){
			//开始走子时，黑执、黑让先或黑不让先
			return true;
		}
		if(!myColorIsBlack() && !isBlackFirst()){
			//开始走子时，白执、白让先或白不让先
			return true;
		}
		return false;
	}
	
	private void setBeginListenMouseInput(){
		setListenMouseInput(getBeginListenMouseInput());
	}
	
	private void setCurrentListenMouseInput(){
		// An even move count means the side to move is the first mover. For example, with black
		// first and the user playing black, counts 0 and 2 listen for input while count 1 waits.
		if(guiRoom.board.getCurrentNumber() % 2 == 0){
			setListenMouseInput(getBeginListenMouseInput());
		}else{
			setListenMouseInput(!getBeginListenMouseInput());
		}
	}

	public boolean getListenMouseInput(){
		return listenMouseInput;
	}
	
	/**
	 * Every change of the flag also resets the cursor, so callers never set the turn cursor
	 * separately.
	 */
	protected void setListenMouseInput(boolean listenMouseInput){
		this.listenMouseInput = listenMouseInput;
		if(listenMouseInput){
			guiRoom.board.setCursor(handCursor);
		}else{
			guiRoom.board.setCursor(waitCursor);
		}
	}
	
	private class InGameMouseAdapter extends BoardMouseAdapter{
		
		public void handleClick(MouseEvent e){
			//是否在监听鼠标
			if(!listenMouseInput) return;
			//获得鼠标在坐标棋盘上的位置 null 表示棋盘之外
			QiPanPosition position = guiRoom.board.getPosition(e.getX(),e.getY());		
			if(position == null) return;
			//测试时不走子
			if(guiRoom.board.isTestMode()) return;
			// The colour comes from the user's side alone, because clicks are accepted only on
			// that side's turn.
			int color = 0;
			if(myColorIsBlack()){
				color = 1; //黑
			}else{
				color = 2; //白
			}
			QiZi qizi = new QiZi(color, position.x, position.y);
			//设置棋子
			if(!guiRoom.board.setQiZi(qizi)) return;
			//状态在本地变，等待对方走棋
			setListenMouseInput(false);
			displayBeEatedCount();
			//钟客户端停
			ClockSnap clockSnap = new ClockSnap();
			if(guiRoom.clock.clock != null){
				// The clock is clicked before the snapshot is taken, so the snapshot holds the
				// time as it stands after this move.
				guiRoom.clock.clock.click(); //　停
				clockSnap = guiRoom.clock.clock.getClockSnap();
			}
			//发往服务器
			if(Global.netDaemon != null){
				if(!Global.netDaemon.go.sendQiZi(qizi, clockSnap, guiRoom.coreData.roomNumber)){
				}
			}
		}
	}

	private class ComputeGameResultMouseAdapter extends BoardMouseAdapter{
		
		/**
		 * There is no turn check here, so either player may select during counting. The selection
		 * is applied locally, the validate button is refreshed, and a type-43 record carrying the
		 * position is sent for the other side's case 43.
		 */
		public void handleClick(MouseEvent e){
			QiPanPosition position = guiRoom.board.getPosition(e.getX(),e.getY());
			if(position == null) return;
			//测试时不走子
			if(guiRoom.board.isTestMode()) return;
			guiRoom.board.setComputeSelect(position);
			guiRoom.computeCommand.enabledValidateButton();
			//send message
			if(Global.netDaemon != null){
				GoRecordQiZi zi = new GoRecordQiZi();
				zi.type = 43;
				zi.selectPosition = position;
				Global.netDaemon.go.sendGoRecordQiZi(zi, guiRoom.coreData.roomNumber);
			}
		}
	}

}
