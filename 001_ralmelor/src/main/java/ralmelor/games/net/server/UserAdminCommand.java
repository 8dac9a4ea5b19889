/*
 * Carries a user administration request: the operation, the target UserInfo, the requesting client
 * and its ClientRequest. These are serialised as an int code, the info, the client's stub and the
 * request. money and userName are not part of the stream, so they exist only in memory.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.UserInfo;
import ralmelor.games.net.ClientRequest;

class UserAdminCommand extends Root{
	UserAdmin type = UserAdmin.LOGIN_OR_ADD;
	UserInfo info;
	TpMoney money;

	ClientAdapter source;
	ClientRequest request;
	
	String userName;
	public void readMeat(TyBaseInput in)throws IOException{
		// An unknown code becomes LOGIN_OR_ADD through getEnum rather than raising an error.
		type = UserAdmin.getEnum(in.readInt());
		info = new UserInfo();
		info.read(in);

		ClientAdapterStub stub;

		stub = new ClientAdapterStub();
		stub.read(in);
		source = new ClientAdapter(stub);

		request = new ClientRequest();
		request.readRequest(in);
	}
	public void writeMeat(TyBaseOutput out)throws IOException{
		out.writeInt(type.value());
		info.write(out);
		source.getStub().write(out);

		request.writeRequest(out);
	}
}
