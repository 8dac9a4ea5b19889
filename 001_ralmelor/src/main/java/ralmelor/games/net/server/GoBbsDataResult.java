/*
 * Bundles a board data result with the client adapter it belongs to and a list of money
 * operations. They are serialised in that order: the data, the client's stub, then a count
 * followed by each operation. The client travels as its stub and is rebuilt into a new
 * ClientAdapter on read.
 */
package ralmelor.games.net.server;

import java.io.IOException;
import java.util.Vector;

import ralmelor.games.base.GoBbsData;
import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

class GoBbsDataResult extends Root{
	public GoBbsData result;
	public ClientAdapter client;
	public Vector<UserAndMoneyOperation> moneyOperation = new Vector<UserAndMoneyOperation>();
	public void addMoneyOperation(UserAndMoneyOperation o){
		moneyOperation.add(o);
	}

	public void readMeat(TyBaseInput in)throws IOException{
		result = new GoBbsData();
		result.read(in);
		ClientAdapterStub stub = new ClientAdapterStub();
		stub.read(in);
		client = new ClientAdapter(stub);
		// Operations read here are appended to the existing list, which starts empty but is not
		// cleared, so reading into a used instance keeps its earlier entries.
		int i = in.readInt();
		for(int j = 0; j < i; j++){
			UserAndMoneyOperation m = new UserAndMoneyOperation();
			m.read(in);
			moneyOperation.add(m);
		}
	}
	public void writeMeat(TyBaseOutput out)throws IOException{
		result.write(out);
		client.getStub().write(out);
		out.writeInt(moneyOperation.size());
		for(UserAndMoneyOperation m:moneyOperation){
			m.write(out);
		}
	}
}
