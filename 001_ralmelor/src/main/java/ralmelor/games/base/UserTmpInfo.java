/*
 * Holds per-session data about a connected client: go session state, session start time, address,
 * client language, version and OS, and a daemon port. readMeat and writeMeat use the same field
 * order, starting with the go data, so the two must change together.
 */
package ralmelor.games.base;

import java.util.Date;

public class UserTmpInfo extends Root {

  public GoTmpField go = new GoTmpField();

  public long startTime = 0;

  public String ipAddress = new String(" ");

  public String clientVersionLang = " ";
  public String clientVersionNumber = " ";
  public String clientOsName = " ";
  public short  p2pDaemonPort = 0;

  public UserTmpInfo(String in_ipAddress, String in_clientVersionLang, String in_clientVersionNumber, String in_clientOsName){
    ipAddress = in_ipAddress;
    clientVersionLang = in_clientVersionLang;
    clientVersionNumber = in_clientVersionNumber;
    clientOsName = in_clientOsName;
    // Start time is the current time in milliseconds since the epoch; readMeat later replaces it
    // with the serialized value.
    startTime = (new Date()).getTime();
  }

  public UserTmpInfo(){
    startTime = (new Date()).getTime();
  }

  public void readMeat(TyBaseInput input)
         throws java.io.IOException{
    go.read(input);
    startTime = input.readLong();
    ipAddress = input.readUTF();
    clientVersionLang = input.readUTF();
    clientVersionNumber = input.readUTF();
    clientOsName = input.readUTF();
    p2pDaemonPort = input.readShort();
  }
  public void writeMeat(TyBaseOutput output)
     throws java.io.IOException{
    go.write(output);
    output.writeLong(startTime);
    output.writeUTF(ipAddress);
    output.writeUTF(clientVersionLang);
    output.writeUTF(clientVersionNumber);
    output.writeUTF(clientOsName);
    output.writeShort(p2pDaemonPort);
  }
}
