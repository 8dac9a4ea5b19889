/*
 * Records one admin session's login and logout times, IP address and OS description, and
 * serializes them in field order.
 */
package ralmelor.games.base;

import java.io.IOException;

public class OnLineAdminRecord extends Root{
	public long loginTime;
	public long logoutTime;
	public String ipAddress;
	public String osDescr;

	public OnLineAdminRecord() {
	}

	/**
	 * Never negative: if logoutTime is still 0 while loginTime is set, the difference is negative
	 * and 0 is returned.
	 */
	public long onLineTime(){
		long duration = logoutTime - loginTime;
		if(duration < 0){
			return 0;
		}else{
			return duration;
		}
	}

  public void readMeat(TyBaseInput in) throws IOException {
  	loginTime = in.readLong();
  	logoutTime = in.readLong();
  	ipAddress = in.readUTF();
  	osDescr = in.readUTF();
  }

  public void writeMeat(TyBaseOutput out) throws IOException {
  	out.writeLong(loginTime);
  	out.writeLong(logoutTime);
  	out.writeUTF(ipAddress);
  	out.writeUTF(osDescr);
  }

}
