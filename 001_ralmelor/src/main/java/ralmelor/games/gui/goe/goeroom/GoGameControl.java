/*
 * Drives a Go room's display from game record entries. Each GoRecordQiZi is dispatched by its
 * numeric type to change the board, clock and gambling pane, and it can also print a localized
 * line to the room chat. The only state is the GoeRoom passed to set(), which must come first
 * because every method reads its board, clock, chat or coreData. Stored history is replayed
 * silently through setGoGameRecord, while live entries go through the public setRecordQiZi, which
 * also prints and refreshes capture counts. An end-of-game entry writes the board to a file under
 * "gosave", and setBegin lays out fixed preset stones for rule types 2 to 9.
 */
package ralmelor.games.gui.goe.goeroom;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Time;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.clk.MyNewClock;
import ralmelor.games.gui.goe.goeroom.qp.Cvs2QiPan;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.gui.goe.hall.GoeRoomBbs;

public class GoGameControl {

	/**
	 * Null until set() runs, so any other call made before it fails with a NullPointerException.
	 */
	GoeRoom guiRoom;

	public void set(GoeRoom s) {
		this.guiRoom = s;
	}


	public void setRecordQiZi(GoRecordQiZi r) {
		// Applies a live entry with messages on, using the room's own components; capture counts
		// are refreshed afterwards because a placed stone or an undo can change them.
		setRecordQiZi(r, true, guiRoom.board, guiRoom.clock.clock,
				guiRoom.chat, guiRoom.coreData);
		displayBeEatedCount();
	}

	public void goIn(UserAllInfo one) {

		// Only a user who is a runner in coreData triggers clock recovery; anyone else entering
		// changes nothing here.
		if (guiRoom.coreData.isRunner(one.info.userName)) {
			guiRoom.clock.clock.recoverFromBreakLine();
		}

	}


	protected final void displayBeEatedCount() {
		final String head = Global.lang.getKey("118_eat") + " ";
		// Both lines share the localized label; white's count is passed with true and black's with
		// false.
		guiRoom.clock.printInfo(
				head + guiRoom.board.getWhiteBeEatedCounter(), true);
		guiRoom.clock.printInfo(
				head + guiRoom.board.getBlackBeEatedCounter(), false);
	}

	protected final boolean isBlackFirst() {
		return guiRoom.coreData.record.rule.isBlackFirst();
	}

	protected final void setCurrentClockTimeFlag() {
		
		// Picks the starting clock flag from the rule: 1 when black moves first, otherwise 2.
		if (isBlackFirst()) {
			guiRoom.clock.clock.setTimeFlag(1);
		} else {
			guiRoom.clock.clock.setTimeFlag(2);
		}
		
		// An odd current number gets one extra click, the same call made after each placed stone.
		// For example, a black-first game at number 3 sets flag 1 and then clicks once.
		if (guiRoom.board.getCurrentNumber() % 2 == 1) {
			guiRoom.clock.clock.click();
		}
	}


	protected void setGoGameRecord() {
		
		// Entries are replayed in stored order with disMsg false, so old history never reaches the
		// chat; capture counts are not refreshed here.
		for (GoRecordQiZi one : guiRoom.coreData.record.mem) {
			setRecordQiZi(one, false, guiRoom.board,guiRoom.clock.clock,
					guiRoom.chat,guiRoom.coreData);
		}
	}
	
	public void setBoardFlag(Cvs2QiPan board) {
		// The eight flags must stay in this order, because setAllFlag receives them by position.
		board.setAllFlag( Global.paramter.getBoolean("7_displayNumber"),
				Global.paramter.getBoolean("7_idLastWithNumber"),
				Global.paramter.getBoolean("7_show3DStone"),
				Global.paramter.getBoolean("7_bigStone"),
				Global.paramter.getBoolean("7_showTarget"),
				Global.paramter.getBoolean("7_woodBoard"),
				Global.paramter.getBoolean("7_saturatedBoardColor"),
				Global.paramter.getBoolean("7_showCoordinate"));
	}
	
	

	/**
	 * Applies one record entry to the board and clock. When disMsg is true
	 * the entry's message is also printed to bbs.
	 */
	protected void setRecordQiZi(GoRecordQiZi r, boolean disMsg,
			Cvs2QiPan board, MyNewClock clock, GoeRoomBbs bbs,
			GoRoom goRoom) {
		
		// Only types 1, 3 and 40 to 43 touch the board or clock; any other type falls through to
		// the message step alone.
		switch (r.type) {
		case 1:
			board.setQiZi(r.qz);
			if (clock != null) {
				// The clock time from the entry is applied before the click, so the turn changes
				// with the recorded time in place.
				clock.modifyTime(r.snap);
				clock.click();
			}
			break;
		case 3:

			// When the agreeing user is black, two moves are undone, otherwise one. For example,
			// if white asked and black agreed, goBack(2) is called.
			if (r.agreeUser.equals(goRoom.black)) {
				board.goBack(2);
			} else {
				board.goBack(1);
			}
			break;
		// The order here is to leave compute mode, stop the clock and clear the gambling pane, and
		// only then save the board.
		case 40:
			board.quitComputeMode();
			clock.stop();
			guiRoom.gamblingPane.clear();
			saveQiPu(board, goRoom);
			
			break;
		case 41:
				board.enterComputeMode();
				clock.pause();
				break;
			case 42:
				board.quitComputeMode();
				clock.contin();
				break;
			case 43:
				board.setComputeSelect(r.selectPosition);
				break;
			

		}

		// The message is printed after the board change, so the chat follows the board.
		if (disMsg) {
			printRecordQiZiMsg(r, bbs);
		}
	}

	
	// Saves the finished game as a .twq file in the "gosave" directory.
	private synchronized void saveQiPu(Cvs2QiPan board, GoRoom goRoom) {
		// The file is built from the current board data, titled "black vs white" with each
		// player's level.
		QiPu play = new QiPu(board.getData());
		String str = goRoom.blackNameWithLevel2(Global.lang) + " vs " + goRoom.whiteNameWithLevel2(Global.lang);
		play.setTitle(str);
		long millis = System.currentTimeMillis();
		String info = " " + toDateStr(millis);
		play.setExplain(info);
		try {
			// The path is relative to the working directory; the directory is created when it is
			// absent.
			File f = new File("gosave");
			if (!f.exists()) {
				f.mkdir();
			} else {
				if (f.isFile()) {
					f.mkdir();
				}
			}
			// The name is the title with both kinds of slash turned into underscores, followed by
			// millis/3000. Any save inside the same 3-second bucket, for example millis 9000000 to
			// 9002999, gives the same bucket 3000.
			File f2 = new File("gosave/" + str.replace('/', '_').replace('\\', '_') +
					millis /3000 +".twq");
			// A file that already exists is never overwritten; a second save in the same bucket is
			// simply skipped.
			if(f2.exists()){
				return;
			}
			DataOutputStream dos = new DataOutputStream(
					new FileOutputStream(f2));
			TyBaseOutput out = new TyBaseOutputStream(dos);
			play.write(out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private String toDateStr(long millis){
		Date date = new Date(millis);
		// Gives a short date and short time in the default locale for the file's explanation text.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,Locale.getDefault()).format(date);
	}

	protected void printRecordQiZiMsg(GoRecordQiZi o, GoeRoomBbs bbs) {

		String name = " ";
		// Unlisted types, such as 6 or 17, print nothing.
		switch (o.type) {
		case 1:

			// A type 1 entry prints only when its stone has flag 8. Color 1 names black and color
			// 2 names white; any other color leaves the name as a single space.
			if (o.qz.flag == 8) {
				if (o.qz.getColor() == 1) {
					name = guiRoom.coreData.blackNameWithLevel(Global.lang);
				} else if (o.qz.getColor() == 2) {
					name = guiRoom.coreData.whiteNameWithLevel(Global.lang);
				}

				final String msg = name + " "
						+ Global.lang.getKey("123_stop_one");
				bbs.append(msg);
			}

			break;

		case 2:
			msgPrint(o.regretUser, "123_regret", bbs);
			break;

		case 3:
			msgPrint(o.agreeUser, "123_agree_regret", bbs);
			break;

		case 4:
			msgPrint(o.refuseUser, "123_refuse_regret", bbs);
			break;

		case 5:
			msgPrint(o.whoGiveUp, "123_give_up", bbs);
			break;
		case 7:
			msgPrint(o.whoTimeOut, "123_time_out", bbs);
			break;

		case 8:
			msgPrint(o.whoPeaceGame, "123_peace", bbs);
			break;
		case 9:
			msgPrint(o.whoAgreePeaceGame, "123_agree_peace", bbs);
			break;
		case 10:
			msgPrint(o.whoRefusePeaceGame, "123_refuse_peace", bbs);
			break;

		case 11:
			msgPrint(o.who_want_compute, "123_compute", bbs);
			break;
		case 12:
			msgPrint(o.who_agree_opponent_compute, "123_agree_compute", bbs);
			break;
		case 13:
			msgPrint(o.who_refuse_opponent_compute, "123_refuse_compute", bbs);
			break;

		case 14:
			msgPrint(o.whoSendGameResult, "123_game_result", bbs);
			break;
		case 15:
			msgPrint(o.whoAgreeGameResult, "123_agree_game_result", bbs);
			break;
		case 16:
			msgPrint(o.whoRefuseGameResult, "123_refuse_game_result", bbs);
			break;

		case 20:
			msgPrint(o.whoBreakLine, "123_break_line", bbs);
			break;

		case 21:
			msgPrint(o.reEnterRequestUser,
					"123_re_enter_game_mode_request", bbs);
			break;
		case 22:
			msgPrint(o.agreeReEnterRequestUser,
					"123_agree_re_enter_game_mode_request", bbs);
			break;
		case 23:
			msgPrint(o.refuseReEnterRequestUser,
					"123_refuse_re_enter_game_mode_request", bbs);
			break;

		case 24:
			msgPrint(o.whoValidate, "124_validate", bbs);
			break;

		// The server result is followed by a red underlined end notice and the current wall-clock
		// time.
		case 40:
			bbs.append(o.serverResult.toString(Global.lang));
			bbs.displayMessageNoChangeLine(bbs.display.redUnderLine,
					" " + Global.lang.getKey("132_game_end"));
			bbs.displayMessage(bbs.display.redUnderLine,
					" ### " + new Time(System.currentTimeMillis()).toString());
			break;
		case 41:
			bbs.append(Global.lang.getKey("123_server_agree_compute"));
			break;

		}
	}

	

	private void msgPrint(String user, String info, GoeRoomBbs bbs) {

		// The raw user name is resolved through coreData into a name with its level, then followed
		// by the localized text for the key.
		final String name = guiRoom.coreData.blackOrWhiteNameWithLevel(user,
				Global.lang);

		final String msg = name + " " + Global.lang.getKey(info);

		bbs.append(msg);
	}

	

	// Places the preset starting stones for the given rule type, with sound muted.
	protected void setBegin(GoGameRule rule, Cvs2QiPan board) {

		// Sound is saved and muted so the preset stones are placed silently, then restored at the
		// end.
		final boolean soundStatus = board.getSound();
		board.setSound(false);
		// All stones are color 1 with flag 7. Type 2 uses two opposite corners, 3 uses three
		// corners, and 4 uses all four. Type 5 adds the center to those four, 6 adds the two side
		// points (3,9) and (15,9), and 7 adds both side points and the center. Type 8 places eight
		// points and 9 adds the center to them. Any other type places nothing.
		if (rule.type == 2) {

			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
		} else if (rule.type == 3) {

			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
		} else if (rule.type == 4) {

			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
		} else if (rule.type == 5) {
			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 9, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
		} else if (rule.type == 6) {

			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

		}else if (rule.type == 7) {

			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
			
			tmp2 = new QiZi(1, 9, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

		}else if (rule.type == 8) {

			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 9, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
			
			tmp2 = new QiZi(1, 9, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

		}
		else if (rule.type == 9) {

			QiZi tmp2 = new QiZi(1, 3, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 3, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 15, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

			tmp2 = new QiZi(1, 9, 15);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
			
			tmp2 = new QiZi(1, 9, 3);
			tmp2.flag = 7;
			board.setQiZi(tmp2);
			
			tmp2 = new QiZi(1, 9, 9);
			tmp2.flag = 7;
			board.setQiZi(tmp2);

		}
		// Restores the sound setting saved on entry, whatever rule type was handled.
		board.setSound(soundStatus);

	}
}
