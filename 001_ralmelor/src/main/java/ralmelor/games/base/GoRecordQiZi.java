/*
 * Represents one entry of a game's move log as a tagged record. type selects which field or pair
 * of fields carries data, and only that data is serialized after the type int. NORMAL entries
 * carry a stone and a clock snapshot, the request, agree and refuse kinds carry the acting user's
 * name, and the result kinds carry a GoGameResult. After reading, fields that belong to other
 * kinds keep their defaults, so callers must branch on type before using any field.
 */
package ralmelor.games.base;

import java.io.IOException;

import ralmelor.games.gui.goe.goeroom.clk.ClockSnap;
import ralmelor.games.gui.goe.goeroom.qp.QiPanPosition;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

public class GoRecordQiZi extends Root {

	/**
	 * 0 matches no constant, so an entry left at 0 writes only its type and reads back with no
	 * payload.
	 */
	public int type = 0;

	public static final int NORMAL = 1;
	public QiZi qz;
	public ClockSnap snap;

	public static final int REGRET = 2;
	public String regretUser;

	public static final int AGREE_REGRET = 3;
	public String agreeUser;

	public static final int REFUSE_REGRET = 4;
	public String refuseUser;

	public static final int GIVE_UP = 5;
	/**
	 * The name fields from GIVE_UP through REFUSE_OPPONENT_COMPUTE_GAME_RESULT default to an empty
	 * string; the fields after them default to null or are left unset.
	 */
	public String whoGiveUp = "";

	public static final int TIME_OUT = 7;
	public String whoTimeOut = "";

	public static final int PEACE_GAME = 8;
	public String whoPeaceGame = "";

	public static final int AGREE_PEACE_GAME = 9;
	public String whoAgreePeaceGame = "";

	public static final int REFUSE_PEACE_GAME = 10;
	public String whoRefusePeaceGame = "";

	public static final int WANT_COMPUTE_GAME_RESULT_BY_ME = 11;
	public String who_want_compute = "";

	public static final int AGREE_OPPONENT_COMPUTE_GAME_RESULT = 12;
	public String who_agree_opponent_compute = "";

	public static final int REFUSE_OPPONENT_COMPUTE_GAME_RESULT = 13;
	public String who_refuse_opponent_compute = "";

	public static final int GAME_RESULT = 14;
	public GoGameResult result = null;
	/**
	 * The name that matches type has to be assigned before writing, because its value is passed
	 * straight to writeUTF.
	 */
	public String whoSendGameResult = null;

	public static final int AGREE_GAME_RESULT = 15;
	public GoGameResult beAgreed_result = null;
	public String whoAgreeGameResult = null;

	/**
	 * 拒绝对方的算棋结果
	 */
	public static final int REFUSE_GAME_RESULT = 16;
	public String whoRefuseGameResult = null;

	/**
	 * 暂停比赛
	 */
	public static final int PAUSE_GAME = 17;
	/**
	 * 暂停者名字
	 */
	public String whoWantPause = null;

	/**
	 * 同意对方暂停比赛
	 */
	public static final int AGREE_PAUSE_GAME = 18;
	public String whoAgreePause = null;

	/**
	 * 拒绝对方暂停
	 */
	public static final int REFUSE_PAUSE_GAME = 19;
	public String whoRefusePause = null;

	/**
	 * 报断线
	 */
	public static final int BREAK_LINE = 20;
	public String whoBreakLine = null;

	/**
	 * Codes 40 to 43 sit apart from the 1 to 24 range; they are only compared for equality, so the
	 * order of the declarations does not matter.
	 */
	public static final int SERVER_GO_GAME_RESULT = 40;
	public GoGameResult serverResult;

	/**
	 * SERVER_AGREE_COMPUTE_GAME_RESULT and SERVER_AGREE_RE_ENTER_GAME_MODE have no branch in
	 * readMeat or writeMeat, so entries of these kinds carry only the type int.
	 */
	public static final int SERVER_AGREE_COMPUTE_GAME_RESULT = 41;

	/**
	 * 重新回到游戏判断发起人
	 */
	public static final int RE_ENTER_IN_GAME_REQUEST = 21;
	public String reEnterRequestUser;

	/**
	 * 重新回到游戏判断同意被发起人
	 */
	public static final int AGREE_RE_ENTER_IN_GAME_REQUEST = 22;
	public String agreeReEnterRequestUser;

	/**
	 * 重新回到游戏判断拒绝被发起人
	 */
	public static final int REFUSE_RE_ENTER_IN_GAME_REQUEST = 23;
	public String refuseReEnterRequestUser;

	public static final int VALIDATE_DEAD_STONE = 24;
	public String whoValidate;
	public GoGameResult beValidatedResult;

	/**
	 * 服务器修改重回游戏状态
	 */
	public static final int SERVER_AGREE_RE_ENTER_GAME_MODE = 42;

	/**
	 * 电脑给出待选地点
	 */
	public static final int COMPUTE_SELECT_POSITION = 43;
	public QiPanPosition selectPosition;

	public GoRecordQiZi() {
		super();
	}

	@Override
	public void readMeat(TyBaseInput in) throws IOException {
		// The type is read first and decides what else belongs to this entry; a type without a
		// branch consumes nothing more. Adding a kind therefore means adding matching branches to
		// both methods.
		type = in.readInt();
		if (type == NORMAL) {
			qz = QiZi.read(in);
			snap = ClockSnap.read(in);
		} else if (type == REGRET) {
			regretUser = in.readUTF();
		} else if (type == AGREE_REGRET) {
			agreeUser = in.readUTF();
		} else if (type == REFUSE_REGRET) {
			refuseUser = in.readUTF();
		} else if (type == GIVE_UP) {
			whoGiveUp = in.readUTF();
		} else if (type == TIME_OUT) {
			whoTimeOut = in.readUTF();
		} else if (type == PEACE_GAME) {
			whoPeaceGame = in.readUTF();
		} else if (type == AGREE_PEACE_GAME) {
			whoAgreePeaceGame = in.readUTF();
		} else if (type == REFUSE_PEACE_GAME) {
			whoRefusePeaceGame = in.readUTF();
		} else if (type == WANT_COMPUTE_GAME_RESULT_BY_ME) {
			who_want_compute = in.readUTF();
		} else if (type == AGREE_OPPONENT_COMPUTE_GAME_RESULT) {
			who_agree_opponent_compute = in.readUTF();
		} else if (type == REFUSE_OPPONENT_COMPUTE_GAME_RESULT) {
			who_refuse_opponent_compute = in.readUTF();
		} else if (type == GAME_RESULT) {
			// Each result kind allocates a new GoGameResult and then reads into it.
			result = new GoGameResult();
			result.read(in);
			// For GAME_RESULT the result comes before the sender's name, while VALIDATE_DEAD_STONE
			// puts the name first; writeMeat keeps the same order for each kind.
			whoSendGameResult = in.readUTF();
		} else if (type == AGREE_GAME_RESULT) {
			beAgreed_result = new GoGameResult();
			beAgreed_result.read(in);
			whoAgreeGameResult = in.readUTF();
		} else if (type == REFUSE_GAME_RESULT) {
			whoRefuseGameResult = in.readUTF();
		} else if (type == PAUSE_GAME) {
			whoWantPause = in.readUTF();
		} else if (type == AGREE_PAUSE_GAME) {
			whoAgreePause = in.readUTF();
		} else if (type == REFUSE_PAUSE_GAME) {
			whoRefusePause = in.readUTF();
		} else if (type == BREAK_LINE) {
			whoBreakLine = in.readUTF();
		} else if (type == SERVER_GO_GAME_RESULT) {
			serverResult = new GoGameResult();
			serverResult.read(in);
		} else if (type == COMPUTE_SELECT_POSITION) {
			selectPosition = QiPanPosition.read(in);
		} else if (type == RE_ENTER_IN_GAME_REQUEST) {
			reEnterRequestUser = in.readUTF();
		} else if (type == AGREE_RE_ENTER_IN_GAME_REQUEST) {
			agreeReEnterRequestUser = in.readUTF();
		} else if (type == REFUSE_RE_ENTER_IN_GAME_REQUEST) {
			refuseReEnterRequestUser = in.readUTF();
		} else if (type == VALIDATE_DEAD_STONE) {
			whoValidate = in.readUTF();
			beValidatedResult = new GoGameResult();
			beValidatedResult.read(in);
		}
	}

	@Override
	public void writeMeat(TyBaseOutput out) throws IOException {
		// The branches are listed in a different order than in readMeat, with REFUSE_GAME_RESULT
		// ahead of AGREE_GAME_RESULT. Each branch is chosen by equality, so only the field order
		// inside each kind has to match.
		out.writeInt(type);
		if (type == NORMAL) {
			// Stones, clock snapshots and board positions are written through static helpers that
			// take the value as an argument.
			QiZi.write(out, qz);
			ClockSnap.write(out, snap);
		} else if (type == REGRET) {
			out.writeUTF(regretUser);
		} else if (type == AGREE_REGRET) {
			out.writeUTF(agreeUser);
		} else if (type == REFUSE_REGRET) {
			out.writeUTF(refuseUser);
		} else if (type == GIVE_UP) {
			out.writeUTF(whoGiveUp);
		} else if (type == TIME_OUT) {
			out.writeUTF(whoTimeOut);
		} else if (type == PEACE_GAME) {
			out.writeUTF(whoPeaceGame);
		} else if (type == AGREE_PEACE_GAME) {
			out.writeUTF(whoAgreePeaceGame);
		} else if (type == REFUSE_PEACE_GAME) {
			out.writeUTF(whoRefusePeaceGame);
		} else if (type == WANT_COMPUTE_GAME_RESULT_BY_ME) {
			out.writeUTF(who_want_compute);
		} else if (type == AGREE_OPPONENT_COMPUTE_GAME_RESULT) {
			out.writeUTF(who_agree_opponent_compute);
		} else if (type == REFUSE_OPPONENT_COMPUTE_GAME_RESULT) {
			out.writeUTF(who_refuse_opponent_compute);
		} else if (type == GAME_RESULT) {
			result.write(out);
			out.writeUTF(whoSendGameResult);
		} else if (type == REFUSE_GAME_RESULT) {
			out.writeUTF(whoRefuseGameResult);
		} else if (type == AGREE_GAME_RESULT) {
			beAgreed_result.write(out);
			out.writeUTF(whoAgreeGameResult);
		} else if (type == PAUSE_GAME) {
			out.writeUTF(whoWantPause);
		} else if (type == AGREE_PAUSE_GAME) {
			out.writeUTF(whoAgreePause);
		} else if (type == REFUSE_PAUSE_GAME) {
			out.writeUTF(whoRefusePause);
		} else if (type == BREAK_LINE) {
			out.writeUTF(whoBreakLine);
		} else if (type == SERVER_GO_GAME_RESULT) {
			serverResult.write(out);
		} else if (type == COMPUTE_SELECT_POSITION) {
			QiPanPosition.write(out, selectPosition);
		} else if (type == RE_ENTER_IN_GAME_REQUEST) {
			out.writeUTF(reEnterRequestUser);
		} else if (type == AGREE_RE_ENTER_IN_GAME_REQUEST) {
			out.writeUTF(agreeReEnterRequestUser);
		} else if (type == REFUSE_RE_ENTER_IN_GAME_REQUEST) {
			out.writeUTF(refuseReEnterRequestUser);
		} else if (type == VALIDATE_DEAD_STONE) {
			out.writeUTF(whoValidate);
			beValidatedResult.write(out);
		}
	}

}
