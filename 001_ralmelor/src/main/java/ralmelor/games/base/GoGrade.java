/*
 * Tallies a player's wins, losses, draws, total games, mid-game disconnects and flights. add
 * merges another tally field by field, and the binary form is six ints in declaration order.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoGrade extends Root{
	
	public int win = 0;
	public int fail = 0;
	public int peace = 0;
	public int total = 0;

	/**
	 * 
	 * 中盘掉线
	 */
	public int inGameBreakLine = 0;
	/**
	 * 
	 * 中盘逃跑次数
	 */
	public int inGameFlee = 0;
	
	public int getSurpass(){
		// Example: 10 wins and 4 fails give 6; draws do not count.
		return win-fail;
	}
	
	public void add(GoGrade g){
		win+=g.win;
		fail+=g.fail;
		peace+=g.peace;
		total+=g.total;
		inGameBreakLine+=g.inGameBreakLine;
		inGameFlee+=g.inGameFlee;
	}

	public void clear(){
		win=0;fail=0;peace=0;total=0;inGameBreakLine=0;inGameFlee=0;
	}
	
	@Override
	public void writeMeat(TyBaseOutput tout) throws IOException {
		tout.writeInt(win);
		tout.writeInt(fail);
		tout.writeInt(peace);
		tout.writeInt(total);
		tout.writeInt(inGameBreakLine);
		tout.writeInt(inGameFlee);
	}

	@Override
	public void readMeat(TyBaseInput tout) throws IOException {
		win = tout.readInt();
		fail = tout.readInt();
		peace = tout.readInt();
		total = tout.readInt();
		inGameBreakLine = tout.readInt();
		inGameFlee = tout.readInt();
	}

}
