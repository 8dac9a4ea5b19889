/*
 * Wraps a common BBS data request with the client that sent it, plus a one-byte type that is
 * NORMAL or TERMINATED, written in the order type, request, client stub.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.commonbbs.CommonBbsDataRequest;

/**
 * 其他信息管理系统向信息服务器传送的命令对象 这是本质上还有信息管理服务器的下级逻辑模块--信息服务器，所有的数据通过BBS处理数据。
 * 
 */
class CommonBbsDataCommand extends Root {

	static final byte NORMAL = 0;

	static final byte TERMINATED = 1;

	byte type = NORMAL;
	
	CommonBbsDataRequest request;

	ClientAdapter client;
	
	@Override
	public void readMeat(TyBaseInput tbi) throws IOException {
		type = tbi.readByte();
		
		request = new CommonBbsDataRequest();
		request.read(tbi);
		
		ClientAdapterStub stub = new ClientAdapterStub();				
		stub.read(tbi);
		// The client read here is a stub-backed ClientAdapter with no socket; writeMeat rebuilds a
		// stub through getStub.
		client = new ClientAdapter(stub);
	}

	@Override
	public void writeMeat(TyBaseOutput tbo) throws IOException {
		tbo.writeByte(type);
		
		request.write(tbo);
		
		client.getStub().write(tbo);
	}

}
