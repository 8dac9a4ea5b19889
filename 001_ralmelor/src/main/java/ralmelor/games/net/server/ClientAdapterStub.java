/*
 * Holds a serializable snapshot of one client, its user data, user name, IP address, start time
 * and client OS name, so a client can travel inside messages such as CommonBbsDataCommand through
 * the Root read and write methods.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;

class ClientAdapterStub extends Root {
	private String userName;

	private String ipAddr;

	private long startTime;

	private String clientOsName;
	
	// -----------------------

	private UserInfo info;

	private UserTmpInfo tmpInfo;

	/**
	 * Empty form used before readMeat fills every field.
	 */
	ClientAdapterStub() {

	}

	ClientAdapterStub(UserInfo info, UserTmpInfo tmpInfo, String userName, String ipAddr,
			long startTime, String clientOsName) {
		this.info = info;
		this.tmpInfo = tmpInfo;
		this.userName = userName;
		this.ipAddr = ipAddr;
		this.startTime = startTime;
		this.clientOsName = clientOsName;
	}

	public String getName() {
		return userName;
	}

	protected String getIpAddress() {
		return ipAddr;
	}

	protected String getClientOsName() {
		return clientOsName;
	}
	
	protected long getStartTime() {
		return startTime;
	}

	/**
	 * Field order must match writeMeat exactly: info, tmpInfo, user name, IP address, start time,
	 * OS name.
	 */
	@Override
	public void readMeat(TyBaseInput tbi) throws IOException {

		info = new UserInfo();
		info.read(tbi);
		tmpInfo = new UserTmpInfo();
		tmpInfo.read(tbi);
		userName = tbi.readUTF();

		ipAddr = tbi.readUTF();
		startTime = tbi.readLong();
		
		clientOsName = tbi.readUTF();
	}

	/**
	 * All six fields must be set; the no-argument constructor leaves them null until readMeat
	 * runs.
	 */
	@Override
	public void writeMeat(TyBaseOutput tbo) throws IOException {
		
		info.write(tbo);
		tmpInfo.write(tbo);
		tbo.writeUTF(userName);

		tbo.writeUTF(ipAddr);
		tbo.writeLong(startTime);
		
		tbo.writeUTF(clientOsName);
	}

}
