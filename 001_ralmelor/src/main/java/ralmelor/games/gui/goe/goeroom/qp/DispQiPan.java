/*
 * Holds one 19x19 board snapshot as four parallel arrays indexed [x][y]: stone code, move number,
 * a temporary mark and a flag byte. Other classes read and write the arrays directly; copy clones
 * all four, while readByValue and writeByValue carry only the stone codes, one byte per point, x
 * then y. The counting methods scan the whole grid, taking value 1 as black, 2 as white and 0 as
 * empty, and using flag 31 to split dead from live stones.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class DispQiPan {

	/**
	 * Only the low 8 bits of each code survive writeByValue and readByValue.
	 */
	public int[][] value = new int[19][19];
	public int[][] number = new int[19][19];
	public boolean[][] tmpFlag = new boolean[19][19];
	public byte[][] flag = new byte[19][19];

	/**
	 * 棋盘平移函数
	 * @param x 横向平移数目
	 * @param y 纵向平移数目
	 * @param old 旧的棋盘
	 * @return 平移后的新棋盘
	 */
	public static DispQiPan coordinateTransfer(
											int x,
											int y,
											DispQiPan old) {
		// Shifts cyclically: point (i,k) moves to ((i+x) mod 19, (k+y) mod 19), so stones wrap
		// from one edge to the other; x=-1 gives x0=18, moving column 0 to 18 and column 1 to 0.
		DispQiPan dqp = new DispQiPan();
		int xsize = 19;
		int ysize = 19;
		int x0 = x % xsize;
		int y0 = y % ysize;
		// Java's % keeps the sign of the dividend, so -1 % 19 is -1; adding 19 brings the offset
		// into 0..18.
		if (x0 < 0)
			x0 += xsize;
		if (y0 < 0)
			y0 += ysize;
		for (int i = 0; i <= 18; i++)
			for (int k = 0; k <= 18; k++) {
				dqp.value[(i + x0) % xsize][(k + y0) % ysize] = old.value[i][k];
				dqp.number[(i + x0) % xsize][(k + y0) % ysize] = old.number[i][k];
				dqp.tmpFlag[(i + x0) % xsize][(k + y0) % ysize] = old.tmpFlag[i][k];
				dqp.flag[(i + x0) % xsize][(k + y0) % ysize] = old.flag[i][k];
			}
		return dqp;
	}
	
	public Vector<QiZi> getAllQiZi() {
		Vector<QiZi> v = new Vector<QiZi>();
		for (int i = 0; i < 19; i++) {
			for (int k = 0; k < 19; k++) {
				// QiZi.exist decides which codes count as stones here, while the analysis and
				// test-mode variants use QiZi.isColorStone.
				if (QiZi.exist(value[i][k]))
					v.add(new QiZi(value[i][k], i, k));
			}
		}
		return v;
	}
	public Vector<QiZi> getAllQiZiForComputeResult() {
		Vector<QiZi> v = new Vector<QiZi>();
		for (int i = 0; i < 19; i++) {
			for (int k = 0; k < 19; k++) {
				if (QiZi.exist(value[i][k]))
				{
					QiZi tmp = new QiZi(value[i][k], i, k);
					// The flag is carried over so the scoring code sees the marks on each stone,
					// including the dead mark.
					tmp.flag = flag[i][k];
					v.add(tmp);
				}
			}
		}
		return v;
	}
	public Vector<QiZi> getAllQiZiForAnalysis() {
		Vector<QiZi> v = new Vector<QiZi>();
		for (int i = 0; i < 19; i++) {
			for (int k = 0; k < 19; k++) {
				if (QiZi.isColorStone(value[i][k]))
				{
					QiZi tmp = new QiZi(value[i][k], i, k);
					tmp.flag = flag[i][k];
					v.add(tmp);
				}
			}
		}
		return v;
	}
	public Vector<QiZi> getAllQiZiForTestMode() {
		Vector<QiZi> v = new Vector<QiZi>();
		for (int i = 0; i < 19; i++) {
			for (int k = 0; k < 19; k++) {
				if (QiZi.isColorStone(value[i][k]))
				{
					QiZi tmp = new QiZi(value[i][k], i, k);
					// Every stone gets flag 7, the same value enterTestModeForInGame gives to its
					// stones.
					tmp.flag = 7;
					v.add(tmp);
				}
			}
		}
		return v;
	}
	public boolean isEmpty(int x, int y) {
		if (value[x][y] == 0)
			return true;
		return false;
	}

    /** 初始化全部参数 */
    public void DispQiPan() {
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
				value[i][k] = 0;
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
				number[i][k] = 0;
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
				tmpFlag[i][k] = false;
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
				flag[i][k] = 110;
    }
	public void printflag() {
		for (int i = 0; i < 19; i++) {
			for (int k = 0; k < 19; k++)
				System.out.print(flag[i][k] + " ");
			System.out.println();
		}
	}
	public void clearInfectionFlag() {
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				// Only points whose flag QiZi.isInfectionFlag accepts are reset to 0; other marks
				// stay.
				if (QiZi.isInfectionFlag(flag[x][y]))
					flag[x][y] = 0;
			}
		}
	}
	public static boolean exist(int zizhong) {return QiZi.exist(zizhong);}
	public static boolean exist(int zizhong, int nature) {return QiZi.exist(zizhong, nature);}
    public int existCount(int d) {
        int t=0;
        for (int i=0; i<=18; i++)
            for (int k=0; k<=18; k++)
                if ( value[i][k] == d)
                    t++;
        return t;
    }
    public int maxNumber() {
        // Starts at -1, but unset points hold 0, so a grid with no numbers returns 0.
        int k = -1;
        for (int i=0; i<=18; i++)
            for (int j=0; j<=18; j++)
                if (number[i][j] > k)
					k = number[i][j];
        return k;
    }
    public int blackCounter() {
        return blackNumber();
    }
    public int blackNumber() { // 黑子个数
        int t = 0;
        for (int i=0; i<=18; i++)
            for (int k=0; k<=18; k++)
                if ( value[i][k] == 1)
                    t++;
        return t;
    }
    public int whiteCounter() {
        return whiteNumber();
    }
    public int whiteNumber() { // 白子个数
        int t = 0;
        for (int i=0; i<=18; i++)
            for (int k=0; k<=18; k++)
                if ( value[i][k] == 2)
                    t++;
        return t;
    }

	// 计算黑活棋子数
	public int getBlackLiveStoneCounter() {
		int t = 0;
		for (int i=0; i<=18; i++)
			for (int k=0; k<=18; k++)
				if ( value[i][k] == 1 && flag[i][k] != 31 )
					t++;
		return t;
	}
	// 计算黑死子数
	public int getBlackDeadStoneCounter() {
		int t = 0;
		for (int i=0; i<=18; i++)
			for (int k=0; k<=18; k++)
				if ( value[i][k] == 1 && flag[i][k] == 31 )
					t++;
		return t;
	}

	// 计算白活棋子数
	public int getWhiteLiveStoneCounter() {
		int t = 0;
		for (int i=0; i<=18; i++)
			for (int k=0; k<=18; k++)
				if ( value[i][k] == 2 && flag[i][k] != 31)
					t++;
		return t;
	}
	// 计算白死子数
	public int getWhiteDeadStoneCounter() {
		int t = 0;
		for (int i=0; i<=18; i++)
			for (int k=0; k<=18; k++)
				if ( value[i][k] == 2 && flag[i][k] == 31 )
					t++;
		return t;
	}

	public int emptyNumber() { // 空点个数
		int t = 0;
		for (int i=0; i<=18; i++)
			for (int k=0; k<=18; k++)
				if ( value[i][k] == 0)
					t++;
		return t;
	}
    public DispQiPan copy() {
        // Element-by-element copying gives the new object arrays that share nothing with this one.
        DispQiPan dqp = new DispQiPan();
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
                dqp.value[i][k] = value[i][k];
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
                dqp.number[i][k] = number[i][k];
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
                dqp.tmpFlag[i][k] = tmpFlag[i][k];
        for (int i = 0; i <= 18; i++)
            for (int k = 0; k <= 18; k++)
                dqp.flag[i][k] = flag[i][k];
        return dqp;
    }
	/**
	 * 与一个旧棋盘比较，是否有旧棋子吃子发生。
	 * 如果有旧棋子死亡，返回true，否则返回false。
	 * 如果进行的是落子操作，这个落子不杀死棋子，对方也没有提子，
	 * 就不会有旧棋子死亡。如果进行的是悔棋，悔到定先，那么也不会
	 * 有旧棋子死亡。
	 * 调用本函数的这种情况比较特殊，就是悔子后，又回落一子。那
	 * 么除了自己悔掉的旧子，还可能有被吃掉的自己的旧子和对方的旧
	 * 子。
	 */
	public boolean hasSomeQiZiBeKilled(DispQiPan latestQiPan) {
		// Counts points that differ from latestQiPan; two or more count as a capture, whereas a
		// single placed or removed stone differs at one point and returns false.
		int count = 0;
		for (int i=0; i<=18; i++)
			for (int k=0; k<=18; k++)
				if (value[i][k] != latestQiPan.value[i][k])
					count++;
		if (count >= 2) {
			return true;
		}
		return false;
	}

    /**
     * 从InputStream读入状态，只读入value[][]
     */
	public static DispQiPan readByValue(DataInputStream dis) throws IOException {
		// Reads 361 signed bytes in the x-then-y order writeByValue uses; number, tmpFlag and flag
		// keep their defaults.
		DispQiPan dqp = new DispQiPan();
		for (int i = 0; i <= 18; i++) {
			for (int k = 0; k <= 18; k++) {
				dqp.value[i][k] = dis.readByte();
			}
		}
		return dqp;
	}
    /**
     * 向OutputStream写状态，只写出value[][]
     */
	public static boolean writeByValue(DataOutputStream dos, DispQiPan dqp) throws IOException {
		for (int i = 0; i <= 18; i++) {
			for (int k = 0; k <= 18; k++) {
				dos.writeByte(dqp.value[i][k]);
			}
		}
		return true;
	}

}
