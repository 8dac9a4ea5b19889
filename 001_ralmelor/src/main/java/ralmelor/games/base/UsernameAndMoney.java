/*
 * Pairs a user name with an integer money amount and serializes them as a UTF string followed by
 * an int.
 */
package ralmelor.games.base;

public class UsernameAndMoney extends Root{

  public String username = null;
  public int    money = 0;

  public void readMeat(TyBaseInput input)
         throws java.io.IOException{
    username = input.readUTF();
    money    = input.readInt();
  }

  public void writeMeat(TyBaseOutput output)
         throws java.io.IOException{
    output.writeUTF(username);
    output.writeInt(money);
  }

}
