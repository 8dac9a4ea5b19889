/*
 * Stores how a game ended (outcome code, win mode, margin and per-side values) and renders it as
 * localized text or binary. toString picks words by result and calls winModeString only for a win.
 * winModeString adds the counted numbers through valueString only for a counted win.
 */
package ralmelor.games.base;

import java.io.IOException;

import org.miterix.util.MyProperties;

public class GoGameResult extends Root{

	public int value = 0;
	public int blackValue = 0;
	public int whiteValue = 0;
	public boolean isChineseRule = true;
	/**
	 * 对局结果(0――无用，1――黑胜，2――白胜，3――和，4――无胜负)
	 */
	public byte result = RESULT_NO_USE; //无用
	public static final byte RESULT_NO_USE = 0;
	public static final byte RESULT_BLACK_WIN = 1;
	public static final byte RESULT_WHITE_WIN = 2;
	public static final byte RESULT_PEACE = 3;
	public static final byte RESULT_RESULTLESS = 4;
	
	public byte winMode = 0;//无用
	public static final byte WIN_MODE_NO_USE = 0;
	public static final byte WIN_MODE_MIDDLE_WIN = 1;
	public static final byte WIN_MODE_TIME_OUT_WIN = 2;
	public static final byte WIN_MODE_BREAK_LINE_WIN = 3;
	public static final byte WIN_MODE_COMPUTE_WIN = 4;
	public static final byte WIN_MODE_NET_MANAGER_SET = 5;
	
	/**
	 * Compares outcome, win mode and the two side values, but ignores value and isChineseRule.
	 */
	public boolean valueEquals(GoGameResult gr){
		if(result!=gr.result) return false;
		if(winMode!=gr.winMode) return false;
		if(blackValue!=gr.blackValue) return false;
		if(whiteValue!=gr.whiteValue) return false;
		
		return true;
	}
	
	public String toString(MyProperties prop) {
		// Starts with a space, so RESULT_NO_USE or an unknown code returns just " ". Each helper
		// also begins with a space, so the pieces come out separated.
		StringBuffer b = new StringBuffer(" ");
		switch(result){
		case RESULT_NO_USE:
			break;
		case RESULT_BLACK_WIN:
			b.append(prop.getKey("121_black"));
			b.append(winModeString(prop));
			break;
		case RESULT_WHITE_WIN:
			b.append(prop.getKey("121_white"));
			b.append(winModeString(prop));
			break;
		case RESULT_PEACE:
			b.append(prop.getKey("121_peace"));
			break;
		case RESULT_RESULTLESS:
			b.append(prop.getKey("121_result_less"));
			break;
		}
		
		return b.toString();
	}
	
	private String winModeString(MyProperties prop){
		StringBuffer b = new StringBuffer(" ");
		switch(winMode){
		case WIN_MODE_NO_USE:
			break;
		case WIN_MODE_MIDDLE_WIN:
			b.append(prop.getKey("121_middle_win"));
			break;
		case WIN_MODE_TIME_OUT_WIN:
			b.append(prop.getKey("121_time_out_win"));
			break;
		case WIN_MODE_BREAK_LINE_WIN:
			b.append(prop.getKey("121_break_line_win"));
			break;
		case WIN_MODE_COMPUTE_WIN:
			b.append(prop.getKey("121_compute_win"));
			b.append(valueString(prop));
			break;
		case WIN_MODE_NET_MANAGER_SET:
			// A manager-set result is shown with the same word as a middle win.
			b.append(prop.getKey("121_middle_win"));
			break;	
		}
		
		return b.toString();
	}
	
	private String valueString(MyProperties prop){
		StringBuffer b = new StringBuffer(" ");
		// value is stored scaled by 100, so 750 prints as 7.5 followed by the mu word.
		double v = value/100.0d;
		b.append(v+" "+prop.getKey("121_mu"));
		
		if(isChineseRule){
			// Under Chinese rules the side values are divided by 200 with no unit word, so 370
			// shows as 1.85. Otherwise they are divided by 100 and followed by the mu word.
			double bv = blackValue/200.0d;
			b.append("\n"+prop.getKey("121_black")+" : "+bv+".");
			double wv = whiteValue/200.0d;
			b.append("\n"+prop.getKey("121_white")+" : "+wv+".\n");
		}else{
			double bv = blackValue/100.0d;
			b.append("\n"+prop.getKey("121_black")+" : "+bv+" "+prop.getKey("121_mu")+".");
			double wv = whiteValue/100.0d;
			b.append("\n"+prop.getKey("121_white")+" : "+wv+" "+prop.getKey("121_mu")+".\n");
		}
		return b.toString();
	}
	
	@Override
	public void writeMeat(TyBaseOutput tout) throws IOException {
		// Outcome and mode are written as single bytes, the three values as ints, then the rule
		// flag. readMeat reads them in this same order.
		tout.writeByte(result);
		tout.writeByte(winMode);
		tout.writeInt(value);
		tout.writeInt(blackValue);
		tout.writeInt(whiteValue);
		tout.writeBoolean(isChineseRule);
	}

	@Override
	public void readMeat(TyBaseInput tout) throws IOException {
		result = tout.readByte();
		winMode = tout.readByte();
		value = tout.readInt();
		blackValue = tout.readInt();
		whiteValue = tout.readInt();
		isChineseRule = tout.readBoolean();
	}

}
