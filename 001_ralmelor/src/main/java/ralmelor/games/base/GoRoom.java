/*
 * Extends the server Room with the two players' names and levels, a game record and gambling info.
 * It keeps each member's go-room lists in step with whether the room is in play. goIn and goOut
 * file the room as in-game, watched or idle in the member's temporary go data. setStatusOnServer
 * moves every member's entry when a status change flips the playing state and builds the count
 * update to send. Serialization adds players and levels to the parent head, and also adds the
 * record and gambling info to the body.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Vector;

import org.miterix.util.MyProperties;

import ralmelor.games.net.GoServerResponse;
import ralmelor.games.net.ServerResponse;
import ralmelor.games.net.server.ClientAdapter;
import ralmelor.games.net.server.Room;

public class GoRoom extends Room {

	/**
	 * Incremented by refCounterAdd and reset to zero by every setStatusOnServer call.
	 */
	private int refCounter = 0;// 引用计数器
	public GoGameRecord record = null; // 记录
	public GoGamblingGameInfo gamblingInfo = null; // 博棋
	public String black = "";
	public String white = "";
	public Level blackLevel = new Level();
	public Level whiteLevel = new Level();

	public int refCounterAdd() {
		refCounter++;
		return refCounter;
	}

	private void refCounterClear() {
		refCounter = 0;
	}

	/**
	 * Players are matched by exact name, so an empty black or white name matches only an empty
	 * nick.
	 */
	public boolean isRunner(String nick) {
		if (nick.equals(black) || nick.equals(white)) {
			return true;
		} else {
			return false;
		}
	}

	public UserAllInfo getBlackInfo() {
		return getUser(black);
	}

	public UserAllInfo getWhiteInfo() {
		return getUser(white);
	}

	/**
	 * Names and levels are taken from the record; the Level objects are shared with the record,
	 * not copied.
	 */
	public void setGameRecord(GoGameRecord record) {
		this.record = record;
		this.black = record.black;
		this.white = record.white;
		this.blackLevel = record.blackLevel;
		this.whiteLevel = record.whiteLevel;
	}

	public String blackNameWithLevel(MyProperties cfg) {
		return black + "[" + blackLevel.toString(cfg) + "]";
	}
	
	public String blackNameWithLevel2(MyProperties cfg) {
		return black + " " + blackLevel.toString(cfg) + " ";
	}

	public String whiteNameWithLevel(MyProperties cfg) {
		return white + "[" + whiteLevel.toString(cfg) + "]";
	}
	
	public String whiteNameWithLevel2(MyProperties cfg) {
		return white + " " + whiteLevel.toString(cfg) + " ";
	}

	/**
	 * A name that belongs to neither player is returned without a level.
	 */
	public String blackOrWhiteNameWithLevel(String userName, MyProperties cfg) {
		if (userName.equals(black)) {
			return blackNameWithLevel(cfg);
		} else if (userName.equals(white)) {
			return whiteNameWithLevel(cfg);
		}
		return userName;
	}

	public UserInfo getBlackInfoOnServer() {
		return searchInfoOnServer(black);
	}

	public UserInfo getWhiteInfoOnServer() {
		return searchInfoOnServer(white);
	}

	/**
	 * Looks the name up among the room's user infos instead of using the stored player levels, and
	 * returns the bare name when no user matches.
	 */
	public String getNameWithLevel(String name, MyProperties cfg) {
		for (UserAllInfo ui : userinfos) {
			if (ui.info.userName.equals(name)) {
				return ui.info.nameWithGoLevel(cfg);
			}
		}
		return name;
	}

	/**
	 * The room counts as playing only when a record exists and the status value is neither 1 nor
	 * 3; for example, a record with status 2 gives true.
	 */
	public boolean isPlaying() {
		if (record == null) {
			return false;
		} else if ((status.getValue() == 1) || (status.getValue() == 3)) {
			return false;
		} else {
			return true;
		}
	}

	public RoomStatus getStatus() {
		return status;
	}

	public ServerResponse setStatusOnServer(RoomStatus status) {
		refCounterClear();
		// The playing state is captured before the status is overwritten, so the method can tell
		// whether this change crosses the playing boundary.
		boolean ingame = isPlaying();
		this.status.setValue(status.getValue());
		// When the playing state is unchanged, for example a status change from 1 to 3 with a
		// record present, the method returns null and leaves the member lists alone.
		if (ingame == isPlaying()) {
			return null;
		} else {
			ServerResponse response = new ServerResponse();
			response.type = 70;
			response.goResponse = new GoServerResponse();
			response.goResponse.type = 47;
			response.goResponse.blockUserSeeInGameCount = new Vector<UserSeeInGameCount>();
			for (ClientAdapter ca : members) {
				// Leaving play moves the room to each member's idle list. Entering play files it
				// as in-game for the two players and as watched for everyone else.
				if (ingame) {
					ca.tmpInfo.go.removeGoRoom(this.roomNumber);
					ca.tmpInfo.go.addIdleGameRoom(this);
				} else {
					ca.tmpInfo.go.removeGoRoom(this.roomNumber);
					if (this.isRunner(ca.info.userName)) {
						ca.tmpInfo.go.addInGameRoom(this);
					} else {
						ca.tmpInfo.go.addSeeGameRoom(this);
					}
				}
				// The counts are taken after the move and cast to byte.
				UserSeeInGameCount busic = new UserSeeInGameCount(ca.info.userName, (byte) ca.tmpInfo.go.inGame.size(), (byte) ca.tmpInfo.go.seeGame.size());
				response.goResponse.blockUserSeeInGameCount.add(busic);
			}
			return response;
		}
	}

	private void modifyAdapterGoTmpInfoForGoInOnServer(String nick, GoTmpField tf) {
		if (isPlaying()) {
			if (isRunner(nick)) {
				tf.addInGameRoom(this);
			} else {
				tf.addSeeGameRoom(this);
			}
		} else {
			tf.addIdleGameRoom(this);
		}
	}

	public boolean goInAndModifyAdapterGoTmpInfo(ClientAdapter ca) {
		for (ClientAdapter caa : this.members) {
			// A member with the same user name is replaced by the new adapter and filed again;
			// false tells the caller that the user was already present.
			if ((caa.info != null) && caa.info.userName.equals(ca.info.userName)) {
				// The loop returns right after the member list changes, so iteration never
				// continues over the altered list.
				this.members.remove(caa);
				this.members.add(ca);
				modifyAdapterGoTmpInfoForGoInOnServer(ca.info.userName, ca.tmpInfo.go);
				return false;// 重复用户
			}
		}
		this.members.add(ca);
		modifyAdapterGoTmpInfoForGoInOnServer(ca.info.userName, ca.tmpInfo.go);
		return true;// 无重复用户
	}

	public boolean goOutAndModifyAdapterGoTmpInfo(ClientAdapter ca) {
		for (ClientAdapter caa : this.members) {
			// Matches the stored adapter's name and clears the room from that stored adapter's
			// lists, which may be a different object from ca.
			if (caa.getName().equals(ca.info.userName)) {
				this.members.remove(caa);
				caa.tmpInfo.go.removeGoRoom(this.roomNumber);
				return true;// 有此用户并删除
			}
		}
		return false;// 未删除
	}

	@Override
	public void writeHead(TyBaseOutput out) throws IOException {
		super.writeHead(out);
		out.writeUTF(black);
		out.writeUTF(white);
		blackLevel.write(out);
		whiteLevel.write(out);
	}

	@Override
	public void writeMeat(TyBaseOutput out) throws IOException {
		super.writeMeat(out);
		out.writeUTF(black);
		out.writeUTF(white);
		blackLevel.write(out);
		whiteLevel.write(out);
		// A missing record or gambling info is replaced by an empty one and kept on the room, so
		// readMeat always finds both in the stream.
		if (record == null) {
			record = new GoGameRecord();
		}
		record.write(out);
		if (gamblingInfo == null) {
			gamblingInfo = new GoGamblingGameInfo();
		}
		gamblingInfo.write(out);
	}

	@Override
	public void readHead(TyBaseInput in) throws IOException {
		super.readHead(in);
		black = in.readUTF();
		white = in.readUTF();
		blackLevel.read(in);
		whiteLevel.read(in);
	}

	@Override
	public void readMeat(TyBaseInput in) throws IOException {
		super.readMeat(in);
		black = in.readUTF();
		white = in.readUTF();
		blackLevel.read(in);
		whiteLevel.read(in);
		record = new GoGameRecord();
		record.read(in);
		gamblingInfo = new GoGamblingGameInfo();
		gamblingInfo.read(in);
	}

}
