/*
 * Tallies one user's game results by kind, plus a running total, and serializes them as five ints.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.io.Serializable;

class Grade implements Serializable{
	int userNumber = -1;
	int win = 0;
	int peace = 0;
	int fail = 0;
	int game = 0; //总共下棋的次数

	public void setValue(int userNumber, int win, int fail, int peace, int game){
		this.userNumber = userNumber;
		this.win = win;
		this.fail = fail;
		this.peace = peace;
		this.game = game;
	}

  /**
   * game is incremented on every call, even when g matches none of the three kinds, so game can
   * exceed win + peace + fail.
   */
  public void appendGameResult(GameResult g){
    if(g == GameResult.win){
      win ++ ;
    }else if(g == GameResult.peace){
      peace ++ ;
    }else if(g == GameResult.fail){
      fail ++ ;
    }
    game ++;
  }

  /**
   * The wire order is userNumber, win, fail, peace, game, which differs from the field order;
   * readMeat keeps the same sequence.
   */
  public void writeMeat(TyBaseOutput out) throws IOException {
    out.writeInt(userNumber);
		out.writeInt(win);
		out.writeInt(fail);
		out.writeInt(peace);
		out.writeInt(game);
  }

  public void readMeat(TyBaseInput in) throws IOException {
    userNumber = in.readInt();
		win = in.readInt();
		fail = in.readInt();
		peace = in.readInt();
		game = in.readInt();
  }

}
