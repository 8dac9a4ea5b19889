/*
 * Describes the terms of a match: room, time limits, scoring rule, handicap type, komi, mode,
 * regret permission, who picked which colour, and both players with their levels.
 * selectBlackAndWhite fills blackName, whiteName and their levels from two users. getTieMu and
 * isBlackFirst derive komi and move order from type and ruleType. getBeginFinalQiZi lists the
 * pre-placed handicap stones. writeMeat and readMeat share one fixed field order.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import org.miterix.util.MyProperties;

import ralmelor.games.gui.goe.goeroom.qp.QiZi;

public class GoGameRule extends Root{
	
	public int roomNumber = -1;
	public int timeLimit_min = 0;
	public int timeLimit_readTime = 10;
	public int timeLimit_readSec = 30;
	
	/**
	 * ruleType decides the komi that getTieMu returns for an even game.
	 */
	public int ruleType = CHINA;
	public static final int KOERA = 0;
	public static final int CHINA = 1;
	
	public static final int CHALLENGER_SELECT_BLACK = 10;
	public static final int CHALLENGER_SELECT_WHITE = 11;
	public static final int SERVER_RANDOM = 12;
	/**
	 * Used only when levels tie in grade mode, or always in friend mode.
	 */
	public int challengerSelect = SERVER_RANDOM;
	public String source = "";
	public String dest = "";
	public Level sourceLevel = new Level();
	public Level destLevel = new Level();
	
	public String blackName = "";
	public String whiteName = "";
	public Level blackLevel = new Level();
	public Level whiteLevel = new Level();
	
	//0 普通  1-9 让子
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_B1 = 1;
	public static final int TYPE_B2 = 2;
	public static final int TYPE_B3 = 3;
	public static final int TYPE_B4 = 4;
	public static final int TYPE_B5 = 5;
	public static final int TYPE_B6 = 6;
	public static final int TYPE_B7 = 7;
	public static final int TYPE_B8 = 8;
	public static final int TYPE_B9 = 9;
	public int type = TYPE_NORMAL;
	
	/**
	 * Stored and serialized on its own; getTieMu does not read this field and computes its value
	 * from type and ruleType instead.
	 */
	public int blackTieMu = 750;
	
	/**
	 * Decides whether selectBlackAndWhite ranks the players by level (GRADE_MODE) or goes only by
	 * challengerSelect (FRIEND_MODE).
	 */
	public int mode = 0;
	public static final int FRIEND_MODE = 1;
	public static final int GRADE_MODE = 0;
	
	public boolean canRegret = false;
	
	public String blackNameWithLevel(MyProperties prop){
		return blackName+" "+blackLevel.toString(prop)+" ";
	}
	
	public String whiteNameWithLevel(MyProperties prop){
		return whiteName+" "+whiteLevel.toString(prop)+" ";
	}
	
	public int getTieMu(){
		// For an even game, KOERA gives 650 and CHINA gives 750. Any other ruleType, or a type
		// outside 0 to 9, gives 0.
		int v = 0;
		if(type==TYPE_NORMAL){
			if(ruleType==KOERA) v = 650;
			else if(ruleType==CHINA) v =750;
		}
		else if(type>=TYPE_B1&&type<=TYPE_B9){
			// This reduces to type*100, so TYPE_B3 gives 300 and TYPE_B9 gives 900.
			v = ((type*2)*100)/2;
		}
		return v;
	}
	
	public boolean isBlackFirst(){
		// Black moves first only in an even game or with TYPE_B1. Two or more handicap stones
		// return false.
		if(type==TYPE_NORMAL)
			return true;
		else if(type==TYPE_B1)
			return true;
		return false;
	}
	
	public void selectBlackAndWhite(UserInfo a,UserInfo b){
		// Both users need a non-null go.currentLevel. The chosen Level objects are referenced, not
		// copied.
		if(mode==GRADE_MODE){
			// When a ranks above b, the lower-ranked player b takes black.
			if(a.go.currentLevel.compare2(b.go.currentLevel)>0){
				//a 高
				blackName = b.userName;
				whiteName = a.userName;
				blackLevel = b.go.currentLevel;
				whiteLevel = a.go.currentLevel;
			}
			else if(a.go.currentLevel.compare2(b.go.currentLevel)<0){
				//b 高
				blackName = a.userName;
				whiteName = b.userName;
				blackLevel = a.go.currentLevel;
				whiteLevel = b.go.currentLevel;
			}
			else{
				if(challengerSelect==SERVER_RANDOM){
					// A fresh Random on each call gives either user black with even odds.
					Random ran = new Random();
					boolean br = ran.nextBoolean();
					if(br){
						//a source B W
						blackName = a.userName;
						whiteName = b.userName;
						blackLevel = a.go.currentLevel;
						whiteLevel = b.go.currentLevel;
					}
					else {
						//a source W B
						blackName = b.userName;
						whiteName = a.userName;
						blackLevel = b.go.currentLevel;
						whiteLevel = a.go.currentLevel;
					}
				}
				else if(challengerSelect==CHALLENGER_SELECT_BLACK){
					//source b  dest w
					blackName = a.userName;
					whiteName = b.userName;
					blackLevel = a.go.currentLevel;
					whiteLevel = b.go.currentLevel;
				}
				else if(challengerSelect==CHALLENGER_SELECT_WHITE){
					//source w dest b
					blackName = b.userName;
					whiteName = a.userName;
					blackLevel = b.go.currentLevel;
					whiteLevel = a.go.currentLevel;
				}
				else{
					// An unknown challengerSelect only prints a message and leaves the earlier
					// names and levels in place.
					System.out.println("Select selectBlackAndWhite error :"+challengerSelect);
				}
			}
		}
		else if(mode==FRIEND_MODE){
			// Friend mode ignores levels and applies the same challengerSelect choice as an
			// equal-level grade game.
			if(challengerSelect==SERVER_RANDOM){
				Random ran = new Random();
				boolean br = ran.nextBoolean();
				if(br){
					//a source B W
					blackName = a.userName;
					whiteName = b.userName;
					blackLevel = a.go.currentLevel;
					whiteLevel = b.go.currentLevel;
				}
				else {
					//a source W B
					blackName = b.userName;
					whiteName = a.userName;
					blackLevel = b.go.currentLevel;
					whiteLevel = a.go.currentLevel;
				}
			}
			else if(challengerSelect==CHALLENGER_SELECT_BLACK){
				//source b  dest w
				blackName = a.userName;
				whiteName = b.userName;
				blackLevel = a.go.currentLevel;
				whiteLevel = b.go.currentLevel;
			}
			else if(challengerSelect==CHALLENGER_SELECT_WHITE){
				//source w dest b
				blackName = b.userName;
				whiteName = a.userName;
				blackLevel = b.go.currentLevel;
				whiteLevel = a.go.currentLevel;
			}
			else{
				System.out.println("Select selectBlackAndWhite error :"+challengerSelect);
			}
		}
	}
	
	@Override
	public void writeMeat(TyBaseOutput tout) throws IOException {
		tout.writeInt(roomNumber);
		tout.writeInt(timeLimit_min);
		// These ints are written as single bytes, so they keep their value only within -128..127.
		// The read side gets them back through readByte.
		tout.writeByte(timeLimit_readTime);
		tout.writeByte(timeLimit_readSec);
		tout.writeByte(ruleType);
		tout.writeByte(challengerSelect);
		tout.writeByte(type);
		// Written as a short, so it must fit -32768..32767; 750 does.
		tout.writeShort(blackTieMu);
		tout.writeByte(mode);
		tout.writeBoolean(canRegret);
		tout.writeUTF(source);
		tout.writeUTF(dest);
		tout.writeUTF(blackName);
		tout.writeUTF(whiteName);
		sourceLevel.write(tout);
		destLevel.write(tout);
		blackLevel.write(tout);
		whiteLevel.write(tout);
	}

	@Override
	public void readMeat(TyBaseInput tout) throws IOException {
		roomNumber = tout.readInt();
		timeLimit_min = tout.readInt();
		timeLimit_readTime = tout.readByte();
		timeLimit_readSec = tout.readByte();
		ruleType = tout.readByte();
		challengerSelect = tout.readByte();
		type = tout.readByte();
		blackTieMu = tout.readShort();
		mode = tout.readByte();
		canRegret = tout.readBoolean();
		source = tout.readUTF();
		dest = tout.readUTF();
		blackName = tout.readUTF();
		whiteName = tout.readUTF();
		// All four Levels are read into the instances created by the field initializers.
		sourceLevel.read(tout);
		destLevel.read(tout);
		blackLevel.read(tout);
		whiteLevel.read(tout);
	}
		
	/**
	 * Returns the handicap stones for rule.type. TYPE_NORMAL, TYPE_B1 and any other value give an
	 * empty vector. Each stone is a QiZi with first argument 1 and flag 7, placed on coordinates
	 * drawn from 3, 9 and 15.
	 */
	public static Vector<QiZi> getBeginFinalQiZi(GoGameRule rule) {
		QiZi q1;
		QiZi q2;
		QiZi q3;
		QiZi q4;
		QiZi q5;
		QiZi q6;
		QiZi q7;
		QiZi q8;
		QiZi q9;
		Vector<QiZi> begins = new Vector<QiZi>();
		// B2 uses the diagonal pair (3,3) and (15,15). B3 adds (3,15), and B4 adds (15,3).
		if(rule.type==TYPE_B2){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
		}
		else if(rule.type==TYPE_B3){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
			q3 = new QiZi(1,3,15);
			q3.flag = 7;
			begins.add(q3);
		}
		else if(rule.type==TYPE_B4){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
			q3 = new QiZi(1,3,15);
			q3.flag = 7;
			begins.add(q3);
			q4 = new QiZi(1,15,3);
			q4.flag = 7;
			begins.add(q4);
		}
		else if(rule.type==TYPE_B5){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
			q3 = new QiZi(1,3,15);
			q3.flag = 7;
			begins.add(q3);
			q4 = new QiZi(1,15,3);
			q4.flag = 7;
			begins.add(q4);
			q5 = new QiZi(1,9,9);
			q5.flag = 7;
			begins.add(q5);
		}
		else if(rule.type==TYPE_B6){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
			q3 = new QiZi(1,3,15);
			q3.flag = 7;
			begins.add(q3);
			q4 = new QiZi(1,15,3);
			q4.flag = 7;
			begins.add(q4);
			q5 = new QiZi(1,3,9);
			q5.flag = 7;
			begins.add(q5);
			q6 = new QiZi(1,15,9);
			q6.flag = 7;
			begins.add(q6);
		}
		else if(rule.type==TYPE_B7){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
			q3 = new QiZi(1,3,15);
			q3.flag = 7;
			begins.add(q3);
			q4 = new QiZi(1,15,3);
			q4.flag = 7;
			begins.add(q4);
			q5 = new QiZi(1,3,9);
			q5.flag = 7;
			begins.add(q5);
			q6 = new QiZi(1,15,9);
			q6.flag = 7;
			begins.add(q6);
			q7 = new QiZi(1,9,9);
			q7.flag = 7;
			begins.add(q7);
		}
		else if(rule.type==TYPE_B8){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
			q3 = new QiZi(1,3,15);
			q3.flag = 7;
			begins.add(q3);
			q4 = new QiZi(1,15,3);
			q4.flag = 7;
			begins.add(q4);
			q5 = new QiZi(1,3,9);
			q5.flag = 7;
			begins.add(q5);
			q6 = new QiZi(1,15,9);
			q6.flag = 7;
			begins.add(q6);
			q7 = new QiZi(1,9,15);
			q7.flag = 7;
			begins.add(q7);
			q8 = new QiZi(1,9,3);
			q8.flag = 7;
			begins.add(q8);
		}
		else if(rule.type==TYPE_B9){
			q1 = new QiZi(1,3,3);
			q1.flag = 7;
			begins.add(q1);
			q2 = new QiZi(1,15,15);
			q2.flag = 7;
			begins.add(q2);
			q3 = new QiZi(1,3,15);
			q3.flag = 7;
			begins.add(q3);
			q4 = new QiZi(1,15,3);
			q4.flag = 7;
			begins.add(q4);
			q5 = new QiZi(1,3,9);
			q5.flag = 7;
			begins.add(q5);
			q6 = new QiZi(1,15,9);
			q6.flag = 7;
			begins.add(q6);
			q7 = new QiZi(1,9,15);
			q7.flag = 7;
			begins.add(q7);
			q8 = new QiZi(1,9,3);
			q8.flag = 7;
			begins.add(q8);
			q9 = new QiZi(1,9,9);
			q9.flag = 7;
			begins.add(q9);
		}
		return begins;
	}
}
