/*
 * Carries a user name, a money amount and a boolean flag; readMeat reads them in exactly the order
 * writeMeat writes them, so both ends of the stream stay aligned.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

class UserAndMoneyOperation extends Root
{
	public String userName = "";
	public TpMoney money = new TpMoney("0.00");
	
	public boolean isAdd = true;
	
	@Override
	public void readMeat(TyBaseInput input) throws IOException
	{
		// The read order must mirror writeMeat; reading in any other order would misread the
		// following bytes.
		userName = input.readUTF();
		money.read(input);
		isAdd = input.readBoolean();
	}

	@Override
	public void writeMeat(TyBaseOutput output) throws IOException
	{
		output.writeUTF(userName);
		money.write(output);
		output.writeBoolean(isAdd);
	}

}
