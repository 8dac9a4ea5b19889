/*
 * Carries one user's name with two byte-sized counters and serializes them as a UTF string
 * followed by the two bytes, in-game counter first. Because they are bytes, each counter holds
 * only -128 to 127.
 */
package ralmelor.games.base;

public class UserSeeInGameCount extends Root
{
  public String counterUserName   = "";
  public byte   counterInGameCounter = 0;
  public byte   counterSeeGameCounter  = 0;

  public UserSeeInGameCount(String userName, byte inGameCounter, byte seeGameCounter){
    counterUserName = userName;
    counterInGameCounter = inGameCounter;
    counterSeeGameCounter = seeGameCounter;
  }

  public UserSeeInGameCount(){;}

  public void readMeat(TyBaseInput input) throws java.io.IOException{
    counterUserName = input.readUTF();
    counterInGameCounter=input.readByte();
    counterSeeGameCounter=input.readByte();
  }
  public void writeMeat(TyBaseOutput output)
         throws java.io.IOException{
    output.writeUTF(counterUserName);
    output.writeByte(counterInGameCounter);
    output.writeByte(counterSeeGameCounter);
  }
}
