/*
 * Wraps a mail request for the data server with a type byte from the four constants, the user
 * name, the InnerMailRequest and the requesting client's stub, serialised in that order. readMeat
 * rebuilds the client as a new ClientAdapter from the stub.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.innermail.InnerMailRequest;

class InnerMailDataCommand extends Root{
	static final byte NORMAL = 0;
	static final byte TERMINATED = 1;
	static final byte CREATE_USER = 2;
	static final byte DEL_USER = 3;
	/**
	 * Starts as an empty string rather than null, so an unset name still goes out through
	 * writeUTF.
	 */
	String userName = "";
	byte type = NORMAL;
	InnerMailRequest request;
	ClientAdapter client;
	public void readMeat(TyBaseInput in)throws IOException{
		type = in.readByte();
		userName = in.readUTF();

		request = new InnerMailRequest();
		request.read(in);

		ClientAdapterStub stub = new ClientAdapterStub();
		stub.read(in);
		client = new ClientAdapter(stub);
	}

	public void writeMeat(TyBaseOutput out)throws IOException{
		out.writeByte(type);
		out.writeUTF(userName);

		request.write(out);
		
		client.getStub().write(out);
	}
}
