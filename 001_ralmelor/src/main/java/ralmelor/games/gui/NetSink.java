/*
 * Turns server responses into client UI updates. put pushes each response onto serverEventQueue
 * and retries when it is interrupted. A NetListener thread, started by the constructor, takes
 * responses in arrival order and hands each one to the Swing event thread through invokeAndWait,
 * so one response is fully handled before the next is taken. RunForUpdateSwing picks a handler by
 * the response's numeric type. The handlers route nested type codes for game, Bbs and mail results
 * to the shared objects held in Global, and show connection failures, a wrong password and some
 * results as dialogs.
 */
package ralmelor.games.gui;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ralmelor.games.base.GoBbsData;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserSeeInGameCount;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.base.commonbbs.CommonBbsResultData;
import ralmelor.games.base.innermail.InnerMailResultData;
import ralmelor.games.gui.goe.dialog.AudioRTSRequestDialog;
import ralmelor.games.gui.goe.dialog.BeChallengedNoRule;
import ralmelor.games.gui.goe.dialog.ChallengeWithRule;
import ralmelor.games.gui.goe.dialog.Login;
import ralmelor.games.gui.goe.dialog.TimeLimitShowInfoDialog;
import ralmelor.games.gui.goe.dialog.TimeLimitShowWarningDialog;
import ralmelor.games.gui.goe.editor.GoNetEditor;
import ralmelor.games.gui.goe.editor.GoReader;
import ralmelor.games.net.GoServerResponse;
import ralmelor.games.net.ServerMessage;
import ralmelor.games.net.ServerResponse;
import ralmelor.games.net.client.NetResponseSink;
import ralmelor.games.net.client.VoIpAdapter;

public class NetSink implements NetResponseSink{
	/**
	 * The listener thread starts in the constructor, so it is already blocked on the queue before
	 * the first put arrives.
	 */
	NetListener nl;
	public NetSink() {
		nl = new NetListener();
		nl.start();
	}
	// sleeps in steps of 100 ms
	private void sleepSec(int sec) {
		// A zero or negative count returns at once; for example, sleepSec(1) waits 100 ms. An
		// interrupt is swallowed and only ends the wait early.
		if(sec <= 0)return;
		try {
			Thread.sleep(sec*100);
		} catch (InterruptedException e) {}
	}
	/**
	 * Filled by put and drained by NetListener. Its FIFO order is the order in which responses
	 * reach the UI.
	 */
	public LinkedBlockingQueue<ServerResponse> serverEventQueue 
		= new LinkedBlockingQueue<ServerResponse>();
	// takes queued server responses and hands them to the Swing thread one by one
	private class NetListener extends Thread {
		@Override
		public void run() {
			while(true) {
				try {
					// take blocks until a response is queued. An interrupt is caught below and the
					// loop simply waits again.
					ServerResponse sr = serverEventQueue.take();
					if(sr == null) {
						sleepSec(1);
						continue;
					}
					// Each response gets its own Runnable, so a handler never sees a later
					// response's data.
					RunForUpdateSwing r = new RunForUpdateSwing();
					r.setValue(sr);
					// This calls the private run(Runnable) overload, not Thread.run. invokeAndWait
					// keeps this thread waiting until the handler finishes, which keeps handlers
					// from overlapping and preserves order. Interrupts and exceptions from the
					// handler are dropped here.
					run(r);
				} catch (InterruptedException e) {
				}
			}
		}
		private void run(Runnable r) {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	private void runLater(Runnable r) {
		SwingUtilities.invokeLater(r);
	}
	/**
	 * setValue must be called before run. Otherwise sr is null, and the first type check throws an
	 * exception that the catch at the end only prints.
	 */
	private class RunForUpdateSwing implements Runnable {
		ServerResponse sr;
		public void setValue(ServerResponse sr) {
			this.sr = sr;
		}
		@Override
		public void run() {
			try {
			// Types 1 and 2 share the same handler, so both fill the client state from the
			// response.
			if(sr.type == 1
					|| sr.type == 2) {
				loginSucceedOrNewUser(sr);
				return;
			} 
			if(sr.type == 4) {
				Global.exitSystem();
				return;
			}
			if(sr.type == 17) {
				// The client's own entry is already added to the room panel by
				// loginSucceedOrNewUser, so its own login notice is skipped.
				if(sr.oneUserLoginInfo.userName
						.equals(Global.myUserInfo.userName)) {
					return;
				} 			
				Global.goRoomPanel.oneUserLogin(sr.oneUserLoginInfo,
						sr.oneUserLoginTmpInfo);
				return;
			}
			if(sr.type == 18) {
				Global.goRoomPanel.oneUserLogout(sr.logoutUserName);
				return;
			}			
			if(sr.type == 19) {
				Global.goRoomPanel.oneUserBreakLine(sr.breakLineUserName);
				return;
			}
			if(sr.type == 20) {
				Global.goRoomPanel.oneUserBreakLineTimeOut(sr.breakLineTimeOutUserName);
				return;
			}
			if(sr.type == 21) {
				System.out.println("SAME_NAME_USER_LOGIN_SUCCEED");
				return;
			}
			// Each matching branch returns, so the order of these checks does not change which
			// handler runs.
			if(sr.type == 121) {
				infoChangeProcess(sr.changeInfo, sr.changeTmpInfo);
				return;
			}
			if(sr.type == 3) {
				passwdWrong();
				return;				
			}
			if(sr.type == 30) {
				oneRoomCreated(sr.createdRoom);
				return;	
			}
			if(sr.type == 31) { 
				oneRoomExit(sr.endRoomNumber);
				return;
			}
			if(sr.type == 52) {
				searchUserDetialResult(sr.searchUserResult, 
						sr.searchUserResultRoom, 
						sr.searchUserResultSourceRoomNumber,
						sr.isBeSearchedUserFind,
						sr.isBeSearchedUserOnLine,
						sr.beSearchedUser);
				return;
			}
			if(sr.type == 40) {
				displayMessage(sr.serverMessage);
				return;
			}
			if(sr.type == 50) {
				userGoInRoom(sr.goInUser, sr.goInRoomNumber);
				return;
			}
			if(sr.type == 51) {
				userGoOutRoom(sr.goOutUser, sr.goOutRoomNumber);
				return;
			}
			if(sr.type == 60) {
				netManagerUserTable(sr.adminUserTable);
				return;
			}
			if(sr.type == 62) {
				userTablePageProcess(sr.userTablePage, sr.pageNumberOfUserTable);
				return;
			}
			if(sr.type == 61) {	
				addManagerUserInfo(sr.adminOneUserCreate);
				return;
			}
			if(sr.type == 70) {
				goResponseProcess(sr.goResponse);
				return;
			}
			if(sr.type == 76) {
				audioRTSProcess(sr);
				return;				
			}
			if(sr.type == 77) {
				audioCTSProcess(sr);
				return;
			}
			if(sr.type == 78) {
				audioRRTSProcess(sr);
				return;
			}
			if(sr.type == 79) {
				goBbsResponseProcess(sr.goBbsDataResponse);
				return;
			}
			if(sr.type == 80) {
				commonBbsResponseProcess(sr.commonBbsDataResponse);
				return;
			}
			if(sr.type == 81) {
				innerMailResponseProcess(sr.innerMailDataResponse);
				return;
			}
			if(sr.type == 100) {
				Global.goRoomPanel.oneUserExitStudyRoomStatus(sr.exitStudyRoomNumber, sr.exitStudyUserName);
				return;
			}
			if(sr.type == 101) {			
				Global.goRoomPanel.studyRefPublish(sr.publishStudyRefRoomNumber, 
						sr.publishStudyRefMotherNumber, sr.publishStudyRefMotherPosition,
						sr.publishStudyRef, 
						sr.publishRefAuthor, sr.publishRefNumber);
				return;				
			}
			if(sr.type == 102) {			
				Global.goRoomPanel.studyRefDelete(sr.delPublishStudyRefRoomNumber, 
						sr.delPublishStudyRefNumber, sr.delPublishRefCommander);
				return;				
			}
			if(sr.type == 120) {
				Global.goRoomPanel.updateUserMoneyChange(sr.usernameAndMoneys);
				return;
			}
			if(sr.type == 123) {
				serverManagerCommandResultProcess(sr.serverManagerCommand, sr.serverManagerCommandResult);
				return;
			}
			
			// Any type not matched above is only printed and otherwise ignored.
			System.out.println("unknown type server response :" + sr.type);
							
			} catch (Exception e) {
				// Any exception from a handler is printed and swallowed, so one bad response does
				// not stop the listener from processing the next.
				e.printStackTrace();
			}
		}

	}

	public void audioRTSProcess(ServerResponse sr) {
		// The requester must be a user the room panel knows. If not, no chat message and no dialog
		// are shown.
		UserAllInfo dest = Global.goRoomPanel
			.search(sr.audioTalkRtsRequestSrcUser);
		if (dest == null)
			return;
		Global.goCollogue.displayMessage(" "
				+ Global.lang.getKey("201_request_voip_message_dest"),
				sr.audioTalkRtsRequestSrcUser);
		new AudioRTSRequestDialog(Global.root, dest, sr);
	}

	public void audioCTSProcess(ServerResponse sr) {
		// Any result other than 1 counts as a refusal. With agreement, an adapter to the
		// requester's IP and P2P port is registered only when the format result is 4.
		if (sr.audioTalkCtsUserResult == 1) {
			Global.goCollogue.displayMessage(" "
					+ Global.lang.getKey("201_agree_voip_src"),
					sr.audioTalkCtsRequestSrcUser);
			if (sr.audioTalkCtsFormatResult == 4) {
				VoIpAdapter voIp = new VoIpAdapter(
						sr.audioTalkCtsRequestSrcUserIp,
						sr.audioTalkCtsRequestSrcUserP2pPort);
				Global.goCollogue.addVoIpAdapter(voIp,
						sr.audioTalkCtsRequestSrcUser);
			}
		} else {
			Global.goCollogue.displayMessage(" "
					+ Global.lang.getKey("201_refuse_voip_src"),
					sr.audioTalkCtsRequestSrcUser);
		}
	}

	public void audioRRTSProcess(ServerResponse sr) {
		System.out.println("audioRRTSProcess");
	}

	@Override
	public void displayMessage(ServerMessage sm) {
		Global.goRoomPanel.displayMessage(sm);
	}

	@Override
	public void connectError() {
		// Global state is reset before the warning appears, because the modal dialog holds the
		// caller until it is dismissed.
		Global.resetAll();
		showWarningDialog(Global.lang.getKey("106_net_connect_error"));		
	}
	
	@Override
	public void netWorkBroken() {
		Global.resetAll();
		showWarningDialog(Global.lang.getKey("106_net_error"));
	}
	
	public void loginSucceedOrNewUser(ServerResponse sr) {
		// The login data is stored in Global first. The room panel, the UI mode and the title are
		// then built from the same response.
		Global.publicSetting = sr.publicSetting;
		Global.myUserInfo = sr.myInfo;
		Global.myUserTmpInfo = sr.myTmpInfo;
		Global.goRoomPanel.add(sr.myInfo,sr.myTmpInfo,
				sr.userAllInfos, sr.rooms);
		// The net-manager flag chooses between the manager UI and the normal UI. The same flag is
		// passed to the game Bbs below.
		if (sr.myInfo.adminField.isNetManager) {
			Global.setNetManagerUI();
		} else {
			Global.setNormalUserUI();
		}
		Global.root.setTitle(Global.myName() 
				+ " - " +  Global.getServerAddress() + " - " 
				+ Global.lang.getKey("1_client_name") + " - " + "  "
				+ sr.clientTitle);
		// The three index requests are sent with the same argument once the client state is in
		// place.
		Global.netDaemon.bbsGetMyCollectionQiPuIndex(9000000);
		Global.netDaemon.innerMailInBoxGetIndex(9000000);
		Global.netDaemon.innerMailOutBoxGetIndex(9000000);
		Global.goQipuBbs.setBbsTopics(sr.bbsTopics);
		Global.commonBbs.setBbsTopics(sr.commonBbsTopics);
		Global.goQipuBbs.setManagerFlag(sr.myInfo.adminField.isNetManager);
		if(Global.goRoomPanel.getGoeRoomsCount() == 0) {
		}
		showInfoDialogWithTimeLimit(Global.lang.getKey("1_welcome")
				+ ": " + Global.myNameWithGoLevel() + "\n "
				+ sr.clientWelcomeMsg, 6);
	}
	
	@Override
	public void oneRoomCreated(GoRoom room) {
		Global.goRoomPanel.oneRoomCreated(room);
	}
	@Override
	public void oneRoomExit(int roomNumber) {
		Global.goRoomPanel.oneRoomEnd(roomNumber);
	}
	@Override
	public void userGoInRoom(String username, int  roomNumber) {
		Global.goRoomPanel.userGoInRoom(username, roomNumber);
	}
	@Override
	public void userGoOutRoom(String username, int  roomNumber) {
		Global.goRoomPanel.userGoOutRoom(username, roomNumber);
	}
	public void netManagerUserTable(Vector<UserInfo> users) {
		Global.netManagerAllUser.add(users);
	}
	public void addManagerUserInfo(UserInfo info) {
		Global.netManagerAllUser.add(info);
	}
	/**
	 * The page and its number are passed straight on. Paging is handled by netManagerAllUser.
	 */
	public void userTablePageProcess(Vector<UserInfo> users, int pageNumber) {
		Global.netManagerAllUser.setPage(users, pageNumber);
	}
	public void serverManagerCommandResultProcess(
			String command, String result) {
		Global.serverManagerCommander.displayMessage(command, result);
	}
	public void commonBbsResponseProcess(CommonBbsResultData cbrd) {
		// Types other than 3, 4, 5 and 7 fall through without any effect.
		switch(cbrd.type) {
		case 3: 
			Global.commonBbs.addItem(cbrd.topicName,cbrd.itemInfo);
			break;
		case 4: 
			Global.commonBbs.delItem(cbrd.topicName,cbrd.commonBbsItemNumber);
			break;
		case 5: 
			Global.commonBbs.getItem(cbrd.topicName, cbrd.commonBbsData);
			break;
		case 7: 
			Global.commonBbs.setItemIndex(cbrd.topicName,
					cbrd.pageNumber, cbrd.index);
			break;
		}
		return;
	}
	public void innerMailResponseProcess(InnerMailResultData imrd) {
		// Types other than 1 to 6 are ignored. Type 6 warns that the receiver is missing, then
		// hands the mail back to innerMail.
		switch(imrd.type) {
		case 1:
			Global.innerMail.sendMail(imrd.info);
			break;
		case 2:
			Global.innerMail.getMail(imrd.mailboxType, imrd.mail);
			break;
		case 3:
			Global.innerMail.delMail(imrd.mailboxType, imrd.mailNumber);
			break;
		case 4:
			Global.innerMail.getIndex(imrd.mailboxType, imrd.pageNumber, imrd.index);
			break;
		case 5:
			Global.innerMail.newMail(imrd.info);
			break;		
		case 6:
			showWarningDialogWithTimeLimit(
					Global.lang.getKey("254_user") + " "
					+ imrd.mail.head.receiver + " "
					+ Global.lang.getKey("254_not_exist"), 10);
			Global.innerMail.receiverNotExist(imrd.mail);
			break;
		}
		return;
	}
	public void goBbsResponseProcess(GoBbsData gp) {
		// Each case checks isMyCollectionData to choose between the user's collection and a named
		// topic. Unhandled types are ignored without a message.
		switch(gp.type) {
		case 4: 
			if(gp.isMyCollectionData)
				Global.goQipuBbs.delMyCollectionGoQiPuSucceed(gp.goQiPuNumber);
			else
				Global.goQipuBbs.delGoQiPuSucceed(gp.topicName, gp.goQiPuNumber);
			break;
		case 3: 
			if(gp.isMyCollectionData)
				Global.goQipuBbs.addMyCollectionGoQiPuSucceed(gp.gqpInfo);
			else
				Global.goQipuBbs.addGoQiPuSucceed(gp.topicName,gp.gqpInfo);
			break;
		case 13: 
			if(gp.isMyCollectionData)
				Global.goQipuBbs.modifyMyCollectionGoQiPuSucceed(gp.gqpInfo);
			else
				Global.goQipuBbs.modifyGoQiPuSucceed(gp.topicName,gp.gqpInfo);
			// Only a modification is confirmed with a dialog. Add and delete update the lists
			// silently.
			showInfoDialogWithTimeLimit(
					Global.lang.getKey("255_modify_qipu_succeed"), 10);
			break;
		case 5: 
			// A record from the collection always opens in an editor, with true as the first
			// argument and the collection label as its title.
			if(gp.isMyCollectionData) {
				Global.goRootPane.addGoNetEditorPane(
					new GoNetEditor(true, 
						Global.lang.getKey("220_collection"), 
						gp.qiPu, gp.goQiPuNumber), true);
			} else {
				// own records open in the editor, others' in the reader
				if(gp.gqpInfo.author.equals(Global.myName())) {
					Global.goRootPane.addGoNetEditorPane(
							new GoNetEditor(false, gp.topicName, 
									gp.qiPu, gp.goQiPuNumber), true);					
				} else {
					Global.goRootPane.addGoReaderPane(
							new GoReader(gp.topicName, 
								gp.qiPu, gp.goQiPuNumber), true);			
				}
			}
			break;
		case 7: 
			if(gp.isMyCollectionData)
				Global.goQipuBbs.setMyCollectionQiPuIndex(gp.pageNumber, gp.index);
			else
				Global.goQipuBbs.setQiPuIndex(
						gp.topicName,gp.pageNumber, gp.index);
			break;
		}
		return;
	}
	public void goResponseProcess(GoServerResponse gsr) {
		// Types 11 and 12 are accepted with no action. Unlike the other dispatchers, this one
		// prints any unknown type.
		switch(gsr.type) {
		case 11: 
			break;
		case 12: 
			break;
		case 10: 
			UserAllInfo inviter = Global.goRoomPanel
								.search(gsr.inventionUser);
			// An invitation from a user the panel cannot find is dropped without a dialog.
			if(inviter != null)
				new BeChallengedNoRule(Global.root, inviter);
			break;
		case 41: 
			UserAllInfo challengeWithRuleUser 
			= Global.goRoomPanel.search(gsr.challenge_rule.source);
			// A rule challenge from an unknown source prints a line and returns before any dialog
			// is built.
			if(challengeWithRuleUser == null)
			{
				System.out.println("challenger");
				return;
			}
			new ChallengeWithRule(Global.root, gsr.challenge_rule);
			break;
		case 42: 
			Global.goRoomPanel.refuse(gsr);
			break;
		case 43: 
			Global.goRoomPanel.beginGame(gsr.beginGameRecord,
					gsr.beginGameRoomNumber);
			break;
		case 44: 
			Global.goRoomPanel.publishGameStatus(gsr.goGameStatus,
					gsr.statusGoRoomNumber);
			break;
		case 45: 
			Global.goRoomPanel.publishGameRecordHead(gsr.headGoGameRecord,
					gsr.headRoomNumber);
			break;
		case 46: 
			Global.goRoomPanel.publishUserGameCount(gsr.counterUserName,
					gsr.counterInGameCounter, gsr.counterSeeGameCounter);
			break;
		case 47: 
			Vector<UserSeeInGameCount> all 
			= gsr.blockUserSeeInGameCount;
			// This applies the type-46 update to each entry in the block; an empty vector changes
			// nothing.
			for(UserSeeInGameCount cnt : all) {
				Global.goRoomPanel.publishUserGameCount(cnt.counterUserName,
						cnt.counterInGameCounter, cnt.counterSeeGameCounter);
			}
			break;
		case 48: 
			Global.goRoomPanel.infoHeadChange(gsr.info);
			break;
		case 50: 
			Global.goRoomPanel.returnGoGameIndex(gsr.userNameOfGoGameIndex,
					gsr.returnGoGameIndex, gsr.pageNumberOfGameIndex);
			break;
		case 51: 
			Global.goRoomPanel.returnGoGameRecord(gsr.userNameOfGoGameRecord,
					gsr.returnGoGameRecord);
			break;
		case 60: 
			Global.goRoomPanel.sendRecordQiZi(gsr.rqz,
					gsr.rqzRoomNumber, gsr.rqzIsInGame);
			break;
		case 71: 
			Global.goRoomPanel.agreeStudyGame(gsr.agreeStudyGameUserName, gsr.agreeStudyGameRoomNumber);
			break;
		case 72: 
			Global.goRoomPanel.refuseStudyGame(gsr.refuseStudyGameUserName, gsr.refuseStudyGameRoomNumber);
			break;
		case 73: 
			Global.goRoomPanel.beginStudyGame(gsr.beginStudyGameRoomNumber);
			break;
		case 74: 
			Global.goRoomPanel.endStudyGame(gsr.endStudyGameRoomNumber);
			break;
		case 80: 
			Global.goRoomPanel.gamblingAddMoney(
					gsr.gamblingRoomNumber, gsr.gamblingUser, gsr.gamblingIsSelectBlackWin);
			break;
		case 81: 
			Global.goRoomPanel.gamblingGameInfo(gsr.gamblingGameInfoRoomNumber, gsr.goGamblingGameInfo);
			break;
		default : 
			System.out.println("unknown GoServerResponse type" + gsr.type);
			break;
		}
	}
	public void searchUserDetialResult(
			UserInfo userInfo,
			GoRoomInfos roomInfos, 
			int sourceRoomNumber,
			boolean isFind,
			boolean isOnLine,
			String userName) {
		// -2: the search came from the server manager's user table
		if(sourceRoomNumber == -2) {
			// The manager's table is refreshed only if it exists. Otherwise the result is dropped.
			if(Global.netManagerAllUser != null) {
				Global.netManagerAllUser.clearAndAddItem(userInfo);
			}
		} else {
			// Any other source room gets either the user's details or a not-found notice, chosen
			// by isFind.
			if(isFind)
				Global.goRoomPanel
					.reportUserDetial(isOnLine, userInfo, roomInfos, 
								sourceRoomNumber);	
			else
				Global.goRoomPanel.userNoFind(userName, sourceRoomNumber);
		}
	}

	public void infoChangeProcess(UserInfo ui, UserTmpInfo uti) {
		Global.goRoomPanel.infoChange(ui, uti);
	}
	protected void passwdWrong() {
		// The warning comes first and is modal, so the reset and the new Login dialog follow only
		// after it is dismissed.
		showWarningDialog(Global.lang.getKey("1_passwd_wrong"));
		Global.resetAll();
		Global.loginProcess(new Login(Global.root));
	}
	protected void loginSucceed() {
		showInfoDialogWithTimeLimit(Global.lang.getKey("106_login_succeed"),
					6);
	}
	private void showWarningDialogWithTimeLimit(String msg, int timeLimit) {
		new TimeLimitShowWarningDialog(msg, timeLimit).doShow();
	}

	private void showWarningDialog(String msg) {
		// The modal dialog blocks its caller until closed. When reached from the dispatcher,
		// NetListener stays inside invokeAndWait, and no further responses are handled until the
		// user dismisses it.
		JOptionPane jop = new JOptionPane(msg, 
				JOptionPane.WARNING_MESSAGE);
		JDialog jd = jop.createDialog(Global.root, "   "); 
		jd.setVisible(true);
	}
	private void showInfoDialog(String msg) {
		JOptionPane jop = new JOptionPane(msg, 
				JOptionPane.INFORMATION_MESSAGE);
		JDialog jd = jop.createDialog(Global.root, "   "); 
		jd.setVisible(true);
	}
	private void showInfoDialogWithTimeLimit(String msg, int timeLimit) {
		new TimeLimitShowInfoDialog(msg, timeLimit).doShow();
	}
	@Override
	public void put(ServerResponse response) {

		int count = 0;
		while(count < 3) {
			try {
				serverEventQueue.put(response);
				break;
			} catch (InterruptedException e) {
				Global.sleepSec(1);
			}
			System.out.println("serverEventQueue.put error.");
			count++;
		}
	}
}
