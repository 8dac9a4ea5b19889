/*
 * Holds one disabled user: a name plus start and end times, and toString formats endTime as epoch
 * milliseconds through Date. readMeat must read the same fields in the same order that writeMeat
 * writes them: the UTF name, then both longs.
 */
package ralmelor.games.net.server;

import java.io.IOException;
import java.util.Date;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

class DisabledUser extends Root
{
	String userName;
	long startTime = 0;
	long endTime = 0;

	DisabledUser copy()
	{
		DisabledUser retVal = new DisabledUser();
		retVal.userName = new String(userName);
		retVal.startTime = startTime;
		retVal.endTime = endTime;
		return retVal;
	}

	public String toString()
	{
		return userName + " " +(new Date(endTime)).toString();
	}


	public void readMeat(TyBaseInput in)throws IOException	
	{
		userName = in.readUTF();
		startTime = in.readLong();
		endTime = in.readLong();
	}

	public void writeMeat(TyBaseOutput out)throws IOException
	{
		out.writeUTF(userName);
		out.writeLong(startTime);
		out.writeLong(endTime);
	}
}
