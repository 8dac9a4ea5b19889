/*
 * One bettor's stake: name, Level and amount, serialized in that order.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoGamblingOneUserInfo extends Root {  // C<->S
	public String userName;
	public Level level;
	public int money;
	
	public GoGamblingOneUserInfo(){}
	public GoGamblingOneUserInfo( String n, Level lev, int moneyA ){
		super();
		userName = n;
		level = lev;
		money = moneyA;
	}
	/**
	 * Package-private, so only classes in this package, such as GoGamblingGameInfo, can raise a
	 * stake.
	 */
	void add( int moreMoney ){
		money += moreMoney;
	}

	@Override
	public void readMeat(TyBaseInput is) throws IOException {
		userName = is.readUTF();
		level = new Level();
		level.read(is);
		money = is.readInt();
	}

	/**
	 * level must be non-null before writing, which the no-argument constructor does not ensure.
	 */
	@Override
	public void writeMeat(TyBaseOutput os) throws IOException {
		os.writeUTF( userName );
		level.write(os);
		os.writeInt(money);
	}
	
}
