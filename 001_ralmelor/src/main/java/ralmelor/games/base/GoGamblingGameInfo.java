/*
 * Betting pool for one game, with separate lists of stakes on black and on white. buyBlackWin and
 * buyWhiteWin merge repeated bets by userName, and the money helpers sum each side as a long for
 * the ratio shown to players. Serialized as a count-prefixed list for black followed by one for
 * white.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.LinkedList;

public class GoGamblingGameInfo extends Root {  // C<->S
	
	private LinkedList<GoGamblingOneUserInfo> blackWin;
	private LinkedList<GoGamblingOneUserInfo> whiteWin;
	
	public GoGamblingGameInfo(){
		blackWin = new LinkedList<GoGamblingOneUserInfo>();
		whiteWin = new LinkedList<GoGamblingOneUserInfo>();
	}

	public void clear() {
		blackWin.clear();
		whiteWin.clear();
	}

	public LinkedList<GoGamblingOneUserInfo> getBlackWin() {
		return blackWin;
	}

	public LinkedList<GoGamblingOneUserInfo> getWhiteWin() {
		return whiteWin;
	}
	
	/**
	 * A known userName has its money increased and the new total is returned. Otherwise the passed
	 * object itself is stored, so the list shares it with the caller.
	 */
	public int buyBlackWin(GoGamblingOneUserInfo blackWinUserInfo){
		for( GoGamblingOneUserInfo gb : blackWin ){
			if( gb.userName.equals(blackWinUserInfo.userName) )
			{
				gb.add(blackWinUserInfo.money);
				return gb.money;
			}
		}
		blackWin.add(blackWinUserInfo);
		return blackWinUserInfo.money;
	}
	
	public int buyWhiteWin(GoGamblingOneUserInfo whiteWinUserInfo){
		for( GoGamblingOneUserInfo gb : whiteWin ){
			if( gb.userName.equals(whiteWinUserInfo.userName) )
			{
				gb.add(whiteWinUserInfo.money);
				return gb.money;
			}
		}
		whiteWin.add(whiteWinUserInfo);
		return whiteWinUserInfo.money;
	}
	
	// return like "43% : 57%", blackWin first
	public String getLossRatio(){
		long blackWinAll = blackWinMoney();
		long whiteWinAll = whiteWinMoney();
		long totalMoney = blackWinAll + whiteWinAll;
		// With no stakes the split is reported as even, which also avoids dividing by zero.
		if( totalMoney <= 0 ) return "50% : 50%";
		// Integer division truncates black's share and white gets the rest: stakes of 1 against 2
		// give 100*1/3 = 33, so the result is "33% : 67%".
		long blackRatio = 100*blackWinAll/totalMoney;
		return blackRatio + "% : " + (100-blackRatio) + "%";
	}
	
	public int blackWinPerson(){
		return blackWin.size();
	}
	public int whiteWinPerson(){
		return whiteWin.size();
	}
	public long blackWinMoney(){
		long ret = 0;
		for( GoGamblingOneUserInfo g : blackWin ){
			// Summing in long keeps the totals from overflowing int.
			ret += (long)g.money;
		}
		return ret;
	}
	public long whiteWinMoney(){
		long ret = 0;
		for( GoGamblingOneUserInfo g : whiteWin ){
			ret += (long)g.money;
		}
		return ret;
	}

	@Override
	public void readMeat(TyBaseInput is) throws IOException {
		GoGamblingOneUserInfo gu;
		// Each entry is decoded inline as name, Level and int money, then appended to the current
		// list.
		int i, k = is.readInt();
		for( i=0; i<k; ++i ){
			gu = new GoGamblingOneUserInfo();
			gu.userName = is.readUTF();
			gu.level = new Level();
			gu.level.read(is);
			gu.money = is.readInt();
			blackWin.add(gu);
		}
			
		for( k = is.readInt(), i=0; i<k; ++i ){
			gu = new GoGamblingOneUserInfo();
			gu.userName = is.readUTF();
			gu.level = new Level();
			gu.level.read(is);
			gu.money = is.readInt();
			whiteWin.add(gu);
		}
	}

	@Override
	public void writeMeat(TyBaseOutput os) throws IOException {
		os.writeInt(blackWin.size());
		for( GoGamblingOneUserInfo g : blackWin ){
			g.write(os);
		}
			
		os.writeInt(whiteWin.size());
		for( GoGamblingOneUserInfo g : whiteWin ){
			g.write(os);
		}
	}
	
}
