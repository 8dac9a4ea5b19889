/*
 * Carries a common BBS result back together with the client it is meant for, written as the result
 * followed by the client's stub.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.commonbbs.CommonBbsResultData;

/**
 * 信息服务器向信息管理服务器传送的BBS处理数据结果
 * 
 */
class CommonBbsDataResult extends Root {

	public CommonBbsResultData result;

	public ClientAdapter client;

	@Override
	public void readMeat(TyBaseInput tbi) throws IOException {
		result = new CommonBbsResultData();
		result.read(tbi);
		
		ClientAdapterStub stub = new ClientAdapterStub();
		stub.read(tbi);
		// Same client wrapping as in CommonBbsDataCommand, so read and write share the stub
		// layout.
		client = new ClientAdapter(stub);
	}

	@Override
	public void writeMeat(TyBaseOutput tbo) throws IOException {
		result.write(tbo);
		client.getStub().write(tbo);
	}

}
