/*
 * Serializes one message for the data server as a type byte followed by the payload object that
 * matches the type; readMeat reverses this and builds only that payload, leaving the others null.
 * NONE or any unknown type carries no payload.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.GoBbsDataRequest;
import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/**
 * 命令的类型:
 * <li>login 登录命令,发送方userAdministration,接收方数据服务器 
 * <li>goGameRecord 围棋记录,发送方围棋规则服务器,接收方数据服务器
 * <li>bbsData bbs数据，发送方信息服务器，接收方数据服务器 type
 * <li>innerMailData 内部邮件数据，发送方信息服务器，接收方数据服务器 
 * <li>commonBbsData 通用bbs数据，发送方信息服务器，接收方数据服务器
 * 
 */
class DataServerRequest extends Root {
	/**
	 * Stored as an int but sent as one byte, so type values must fit in a byte; the defined types
	 * 1 to 5 do.
	 */
	int type = NONE;

	public static final int NONE = 0;

	// =====================================
	public static final int LOGIN = 1;
	public static final int GO_GAME_RECORD = 2;
	public static final int BBS_DATA = 3;
	public static final int INNER_MAIL_DATA = 4;
	public static final int COMMON_BBS_DATA = 5;

	UserAdminCommand uac;

	GoGameRecordCommand ggrc;

	GoBbsDataRequest gbdr;

	InnerMailDataCommand imdc;

	CommonBbsDataCommand cbdc;

	/**
	 * clientIp, clientOsName, startTime and userName are not written by writeMeat, so they do not
	 * survive a write and read.
	 */
	String clientIp;

	String clientOsName;

	long startTime;

	String userName;

	/**
	 * 构造一个完成的对象，用于发送数据
	 */
	DataServerRequest() {
		type = NONE;
	}

	DataServerRequest(int type) {
		this.type = type;
	}

	@Override
	public void readMeat(TyBaseInput tbi) throws IOException {
		type = tbi.readByte();

		switch (type) {
		case LOGIN:
			uac = new UserAdminCommand();
			uac.read(tbi);

			break;

		case GO_GAME_RECORD:
			ggrc = new GoGameRecordCommand();
			ggrc.read(tbi);
			break;

		case BBS_DATA:
			gbdr = new GoBbsDataRequest();
			gbdr.read(tbi);
			break;

		case INNER_MAIL_DATA:
			imdc = new InnerMailDataCommand();
			imdc.read(tbi);
			break;

		case COMMON_BBS_DATA:
			cbdc = new CommonBbsDataCommand();
			cbdc.read(tbi);
			break;

		default:
			break;
		}

	}

	@Override
	public void writeMeat(TyBaseOutput tbo) throws IOException {
		// The payload field matching type must be set before writing, since only that field is
		// written and it is used without a null check.
		tbo.writeByte(type);

		switch (type) {
		case LOGIN:
			uac.write(tbo);
			break;

		case GO_GAME_RECORD:
			ggrc.write(tbo);
			break;

		case BBS_DATA:
			gbdr.write(tbo);
			break;

		case INNER_MAIL_DATA:
			imdc.write(tbo);
			break;

		case COMMON_BBS_DATA:
			cbdc.write(tbo);
			break;

		default:
			break;
		}
	}
}
