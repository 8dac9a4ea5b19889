/*
 * Keeps a whole game: players and levels, rule, result, time span, and the ordered moves in mem. A
 * record usually starts from a GoGameRule, which copies the names and levels and stamps beginTime.
 * goGameEnd stamps endTime, and getGoGameIndex derives the smaller summary. writeMeat and readMeat
 * carry everything in one shared order, while writeHead and readHead carry only the names and
 * levels.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class GoGameRecord extends Root{

	public String title="";
	public long beginTime = 0;
	public long endTime = 0;
	
	public int counterOfNormalQiZi = 0;
	public Vector<GoRecordQiZi> mem = new Vector<GoRecordQiZi>();
	
	public GoGameRule rule;
	public GoGameResult result;
	
	public String black = "";
	public String white = "";
	public Level blackLevel;
	public Level whiteLevel;
	
	public GoGameResult blackValidate = null;
	public GoGameResult whiteValidate = null;

	public GoGameRecord(){
		rule = new GoGameRule();
		result = new GoGameResult();
		
		blackLevel = new Level();
		whiteLevel = new Level();
	}
	
	/**
	 * The Level objects are the rule's own instances, not copies, so later reads into them also
	 * change the rule.
	 */
	public GoGameRecord(GoGameRule rule){
		this.rule = rule;
		result = new GoGameResult();

		black = rule.blackName;
		white = rule.whiteName;
		blackLevel = rule.blackLevel;
		whiteLevel = rule.whiteLevel;
		beginTime = System.currentTimeMillis();
	}

	public GoGameIndex getGoGameIndex(){
		// number and recordLength are not set here and stay 0. The Level and result objects are
		// shared with this record.
		GoGameIndex index = new GoGameIndex();
		index.beginTime = beginTime;
		index.endTime = endTime;
		index.blackName = black;
		index.whiteName = white;
		index.blackLevel = blackLevel;
		index.whiteLevel = whiteLevel;
		index.result = result;
		index.title = title;
		return index;
	}
	
	public void goGameEnd(){
		endTime = System.currentTimeMillis();
	}
	
	public boolean isPlayer(String n){
		if(black.equals(n)||white.equals(n)) return true;
		return false;
	}
	public String anotherPlayer(String name){
		// Any name other than black, including one not in this game, yields black, so check
		// isPlayer first.
		if(name.equals(black)){
			return white;
		}else{
			return black;
		}
	}
	
	@Override
	public void readMeat(TyBaseInput tout) throws IOException {
		title = tout.readUTF();
		black = tout.readUTF();
		white = tout.readUTF();
		// Levels are read into the existing objects, which the rule constructor shares with its
		// rule.
		blackLevel.read(tout);
		whiteLevel.read(tout);
		rule = new GoGameRule();
		rule.read(tout);
		result = new GoGameResult();
		result.read(tout);
		int len = tout.readInt();
		// The move count comes first as an int. Moves are appended to whatever mem already holds,
		// so read into a fresh record.
		for(int i=0;i<len;i++){
			GoRecordQiZi qizi = new GoRecordQiZi();
			qizi.read(tout);
			mem.add(qizi);
		}
		beginTime = tout.readLong();
		endTime = tout.readLong();
	}
	
	@Override
	public void writeMeat(TyBaseOutput tout) throws IOException {
		tout.writeUTF(title);
		tout.writeUTF(black);
		tout.writeUTF(white);
		blackLevel.write(tout);
		whiteLevel.write(tout);
		rule.write(tout);
		result.write(tout);
		tout.writeInt(mem.size());
		Iterator<GoRecordQiZi> it = mem.iterator();
		while(it.hasNext()){
			GoRecordQiZi qizi = it.next();
			qizi.write(tout);
		}
		tout.writeLong(beginTime);
		tout.writeLong(endTime);
	}
	
	/**
	 * Reads only names and levels, in the order writeHead writes them. This is not compatible with
	 * readMeat's layout, which starts with the title.
	 */
	public void readHead(TyBaseInput tout) throws IOException {
		black = tout.readUTF();
		white = tout.readUTF();
		blackLevel.read(tout);
		whiteLevel.read(tout);
	}
	
	public void writeHead(TyBaseOutput tout) throws IOException {
		tout.writeUTF(black);
		tout.writeUTF(white);
		blackLevel.write(tout);
		whiteLevel.write(tout);
	}
}
