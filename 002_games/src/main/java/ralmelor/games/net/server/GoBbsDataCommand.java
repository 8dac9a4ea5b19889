/*
 * A message made of a type code (one of the four constants 0 to 3), a user name, a
 * GoBbsDataRequest and the client it belongs to. Fields go out as the type byte, the UTF name, the
 * request and the client stub, and readMeat reads them back in that order, rebuilding the
 * ClientAdapter from the stub.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.GoBbsDataRequest;
import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

class GoBbsDataCommand extends Root
{
	static final byte NORMAL = (byte)0;
	static final byte TERMINATED = (byte)1;
	static final byte CREATE_USER = (byte)2;
	static final byte DEL_USER = (byte)3;


	String userName = "";
	byte type = NORMAL;
	GoBbsDataRequest request;
	ClientAdapter client;

	public void readMeat(TyBaseInput in)throws IOException
	{
		type = in.readByte();
		userName = in.readUTF();
		request = new GoBbsDataRequest();
		request.read(in);
		ClientAdapterStub stub = new ClientAdapterStub();
		stub.read(in);
		client = new ClientAdapter(stub);
	}

	public void writeMeat(TyBaseOutput out)throws IOException
	{
		out.writeByte(type);
		out.writeUTF(userName);
		request.write(out);
		client.getStub().write(out);
	}
}
