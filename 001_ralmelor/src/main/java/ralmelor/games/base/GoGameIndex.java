/*
 * Holds the summary of one stored game (players, levels, start and end times, result and title)
 * and turns it into display text or a binary form. The display helpers take a MyProperties bundle
 * for their localized words. writeMeat and readMeat must keep the same field order, since each
 * reads exactly what the other writes.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.miterix.util.MyProperties;

public class GoGameIndex extends Root{

	public int number = 0; //棋谱ID号
	public short recordLength = 0; //棋谱长度
	public String blackName;
	public String whiteName;
	public Level blackLevel;
	public Level whiteLevel;
	public long beginTime;
	public long endTime;
	public GoGameResult result;
	public String title = "";

	public static final int INDEX_MAX_LENGTH = 100;
	
	public String blackNameWithLevel(MyProperties prop){
		// blackLevel must already be set, as readMeat or GoGameRecord.getGoGameIndex do, or this
		// call throws a NullPointerException.
		return blackName+"["+blackLevel.toString(prop)+"]";
	}
	
	public String whiteNameWithLevel(MyProperties prop){
		return whiteName+"["+whiteLevel.toString(prop)+"]";
	}
	
	public String getUseTime(MyProperties prop){
		// Example: a span of 3,725,000 ms gives 3725 s, then hour 1, minute 2, second 5. Integer
		// division drops leftover milliseconds, and abs keeps the span positive if the two times
		// are swapped.
		long time = Math.abs((endTime-beginTime)/1000);
		long hour = time/3600;
		long minute = (time-hour*3600)/60;
		long second = time-hour*3600-minute*60;
		
		if(minute==0 && hour==0){
			return second+prop.getKey("129_second");
		}
		else if(hour==0){
			// Once hour is nonzero, minutes are always shown, even when they are 0.
			return minute+prop.getKey("129_minute")+second+prop.getKey("129_second");
		}else{
			return hour+prop.getKey("129_hour")+minute+prop.getKey("129_minute")+second+prop.getKey("129_second");
		}
	}
	
	public String getBeginTime(){
		return toDateStr(beginTime);
	}
	
	private String toDateStr(long millis){
		Date date = new Date(millis);
		// Uses a full-length date with a short time in the JVM's default locale, so the text
		// depends on the machine running it.
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.SHORT,Locale.getDefault());
		return format.format(date); 
	}
	
	@Override
	public void writeMeat(TyBaseOutput tout) throws IOException {
		tout.writeInt(number);
		tout.writeShort(recordLength);
		tout.writeUTF(blackName);
		tout.writeUTF(whiteName);
		tout.writeLong(beginTime);
		tout.writeLong(endTime);
		blackLevel.write(tout);
		whiteLevel.write(tout);
		result.write(tout);
		tout.writeUTF(title);
	}

	@Override
	public void readMeat(TyBaseInput tout) throws IOException {
		number = tout.readInt();
		recordLength = tout.readShort();
		blackName = tout.readUTF();
		whiteName = tout.readUTF();
		beginTime = tout.readLong();
		endTime = tout.readLong();
		// Fresh Level and GoGameResult objects are built before reading, so the index never reads
		// into objects it shared before.
		blackLevel = new Level();
		blackLevel.read(tout);
		whiteLevel = new Level();
		whiteLevel.read(tout);
		result = new GoGameResult();
		result.read(tout);
		title = tout.readUTF();
	}

	public static byte[] toArray(GoGameIndex index) {
		return new byte[INDEX_MAX_LENGTH];
	}

	public static GoGameIndex toObject(byte[] index) {
		return new GoGameIndex();
	}
}
