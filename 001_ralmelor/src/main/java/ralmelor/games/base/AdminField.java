/*
 * Per-account login bookkeeping that extends Root's serialization. loginAddOnLineAdminRecord and
 * logoutModifyOnLineAdminRecord are called in pairs: the login appends a record to a bounded
 * history, and the logout stamps that newest record and adds its duration to onLineTimeTotal.
 * First-login details are captured once, while onLineCount is still zero. readMeat and writeMeat
 * must keep the same field order.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Vector;

public class AdminField extends Root {
	
	public boolean isNetManager;
	
	public String ipAddress;
	public String osDescr;
	
	public long time;
	public long onLineTimeTotal;
	
	public int onLineCount;
	
	public long firstLoginTime;
	public String firstLoginIpAddress;
	public String firstLoginOsDescr;
	
	public Vector<OnLineAdminRecord> lastRecord;
	
	// the default max Vector size
	private static int LAST_RECORD_LIMIT = 5;
	
	public AdminField(){
		super();
		isNetManager = false;
		ipAddress = " ";
		osDescr = " ";
		onLineTimeTotal = 0;
		onLineCount = 0;
		firstLoginTime = 0;
		firstLoginIpAddress = "";
		firstLoginOsDescr = "";
		
		lastRecord = new Vector<OnLineAdminRecord>();
	}
	
	// modify LAST_RECORD_LIMIT
	public void setLastRecordLimit( int newLastRecordLimit ){
		LAST_RECORD_LIMIT = newLastRecordLimit;
	}
	
	// logout, modify the Record.logoutTime
	public void logoutModifyOnLineAdminRecord(){
		// Logout relies on the matching login having appended the record it closes; an empty
		// history is reported and ignored.
		if(lastRecord.size()<=0){
			System.out.println("logoutModifyOnLineAdminRecord error");
			return;
		}
		OnLineAdminRecord oar = lastRecord.lastElement();
		if( oar!=null ) oar.logoutTime = System.currentTimeMillis();
		onLineTimeTotal += oar.onLineTime();
	}
	
	// login, add a Record,and compute the loginCount
	public void loginAddOnLineAdminRecord(OnLineAdminRecord oar){
		// Drops the oldest record before appending. With the default limit of 5, a sixth login
		// removes the first record and leaves the five newest.
		if( lastRecord.size() >= AdminField.LAST_RECORD_LIMIT ){
			lastRecord.remove(0);
		}
		lastRecord.add(oar);
		// onLineCount counts logins, so the first-login fields are filled only on the very first
		// one.
		if( onLineCount==0 ){
			firstLoginTime = oar.loginTime;
			firstLoginIpAddress = oar.ipAddress;
			firstLoginOsDescr = oar.osDescr;
		}
		++onLineCount;
		time = oar.loginTime;
		ipAddress = oar.ipAddress;
		osDescr = oar.osDescr;
	}

	@Override
	public void readMeat(TyBaseInput is) throws IOException {
		isNetManager = is.readBoolean();
		
		ipAddress = is.readUTF();
		osDescr = is.readUTF();
		
		time = is.readLong();
		onLineTimeTotal = is.readLong();
		
		onLineCount = is.readInt();
		
		firstLoginTime = is.readLong();
		firstLoginIpAddress = is.readUTF();
		firstLoginOsDescr = is.readUTF();
		
		// Records read from the stream are appended after whatever lastRecord already holds, and
		// the limit is not applied here.
		int i, k = is.readInt();
		OnLineAdminRecord oar;
		for( i=0; i<k; ++i ){
			oar = new OnLineAdminRecord();
			oar.read(is);
			lastRecord.add(oar);
		}
	}

	@Override
	public void writeMeat(TyBaseOutput os) throws IOException {
		os.writeBoolean(isNetManager);
		
		os.writeUTF(ipAddress);
		os.writeUTF(osDescr);
		
		os.writeLong(time);
		os.writeLong(onLineTimeTotal);
		
		os.writeInt(onLineCount);
		
		os.writeLong(firstLoginTime);
		os.writeUTF(firstLoginIpAddress);
		os.writeUTF(firstLoginOsDescr);
		
		os.writeInt(lastRecord.size());
		for( OnLineAdminRecord eachOne : lastRecord ){
			eachOne.write(os);
		}
	}

}
