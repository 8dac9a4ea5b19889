/*
 * Describes a game record request to the data server, with type holding one of the six codes
 * declared as constants. Only the type byte, the requesting client's stub and the client request
 * are serialised. The record, record number, user name, page and userName fields are not written,
 * so they keep their defaults after a read.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.net.ClientRequest;

class GoGameRecordCommand extends Root{
	int type;
	final static int ADAPTER_TERMINATE = 0;
	final static int SAVE_RECORD = 1;
	GoGameRecord record;
	final static int READ_RECORD= 2;
	int numberOfRecord;
	String userNameOfRecord;
	final static int GET_INDEX = 3;
	int pageNumberOfGame = 0;

	final static int CREATE_USER = 4;
	final static int DEL_USER = 5;

	String userName;

	ClientAdapter source;
	ClientRequest request;
	public void readMeat(TyBaseInput in)throws IOException{
		type = in.readByte();
		ClientAdapterStub stub;
		stub = new ClientAdapterStub();
		stub.read(in);
		// The adapter is rebuilt from its stub, so the reader gets a new ClientAdapter rather than
		// the sender's instance.
		source = new ClientAdapter(stub);
		request = new ClientRequest();
		request.readRequest(in);
	}
	public void writeMeat(TyBaseOutput out)throws IOException{
		out.writeByte(type);
		source.getStub().write(out);
		request.writeRequest(out);
	}
}
