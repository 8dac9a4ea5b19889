/*
 * Pairs a mail result with the client adapter it is for: the result is serialised first, then the
 * client's stub, and reading rebuilds the client as a new ClientAdapter from that stub.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.innermail.InnerMailResultData;

class InnerMailDataResult extends Root{
	public InnerMailResultData result;
	public ClientAdapter client;
	public void readMeat(TyBaseInput in)throws IOException{
		result = new InnerMailResultData();
		result.read(in);
		ClientAdapterStub stub = new ClientAdapterStub();
		stub.read(in);
		client = new ClientAdapter(stub);
	}
	public void writeMeat(TyBaseOutput out)throws IOException{
		result.write(out);
		client.getStub().write(out);
	}
}
