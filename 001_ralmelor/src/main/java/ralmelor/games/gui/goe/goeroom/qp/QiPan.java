/*
 * Maintains a Go position by replaying rules over placed stones. Each accepted stone is appended
 * to QiZiQueue and written into the DispQiPan arrays. Stones are merged into connected groups,
 * with colour 1 groups in bufBlack and colour 2 groups in bufWhite, so a capture is found by
 * checking the liberties of a whole group. setQiZi adds the occupancy check and the sounds, and
 * hands the rule work to setqz: ko check via rob and getRob, group merging, capture, and suicide
 * handling. Undo clears everything and replays the remaining queue through setQiZi, which rebuilds
 * the groups, the counters and rob rather than reversing them.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.gui.Sound;

/* 功能：计算机逻辑上的局面描述,
         提供利用规则放子的函数,并将结果保存在显示数组中.
         用函数goBack等提供悔棋的功能.
   思路：在一个向量中保存用户放下的棋子的信息。当有新的棋子放进来
         时，利用规则循环向量，保存结果：显示数组中棋子和数字.
         useSound: 标决是否使用声音
         someBeKilled:标决是否有一些子被杀
*/
public class QiPan extends QiPanSpec
{
	/**
	 * Only used when WeiQiType.type is 1; otherwise getGType ignores it.
	 */
	private byte gType = 2;

	/**
	 * Stone that setqz refuses next (compared with equals); replaced by getRob on every accepted
	 * stone.
	 */
	private QiZi rob = null;
	/**
	 * Value 0 marks an empty cell and 1 or 2 a colour; all arrays are indexed [x][y].
	 */
	private DispQiPan dqp = new DispQiPan();
	/**
	 * Each element is one connected group, itself a Vector of QiZi; both buffers are rebuilt on
	 * every accepted stone.
	 */
	private Vector<Object> bufBlack = new Vector<Object>();
	private Vector<Object> bufWhite = new Vector<Object>();
	/**
	 * Captured stones stay in this queue; stones with flag 8 are never added.
	 */
	private Vector<QiZi> QiZiQueue = new Vector<QiZi>(400, 1);
	private boolean useSound = true;
	/**
	 * Set when a capture sound played, so setQiZi skips the click and resets it.
	 */
	private boolean someBeKilled = false;//某些子被杀了
	private boolean canSuicide = false;//是否可以自杀
	/**
	 * Incremented for flag 0 and flag 8 stones; flag 4 stones take its negative as their number.
	 */
	private int currentNumber = 0;
	private int blackBeEatedCount = 0;
	private int whiteBeEatedCount = 0;

	public QiPan()
	{

	}

	public void setGType(byte b)
	{
		this.gType = b;
	}

	/**
	 * The global WeiQiType.type overrides the instance value unless it is 1.
	 */
	private byte getGType()
	{
		if (WeiQiType.type == 1)
		{
			return this.gType;
		}
		else
		{
			return WeiQiType.type;
		}
	}

	public QiZi getRob()
	{
		return this.rob;
	}

	public Vector<QiZi> getQiZiQueue()
	{
		return this.QiZiQueue;
	}

	/**
	 * Linear scan over the queue, so it can return a stone that has since been captured.
	 */
	public QiZi getQiZi(int x, int y)
	{
		QiZi qz = null;

		Enumeration<QiZi> enumeration = QiZiQueue.elements();
		while (enumeration.hasMoreElements())
		{
			qz = enumeration.nextElement();
			if (qz.getX() == x && qz.getY() == y)
			{
				return qz;
			}
		}

		return null;
	}
	/**
	 * Types 2 and 5 do not wrap (0 gives -1); types 3 and 4 wrap 0 to 18; unknown types give -1.
	 */
	private int prevX(int x)
	{
		byte type = getGType();
		if (type == 2)
		{
			return x - 1;
		}
		if (type == 5)
		{
			return x - 1;
		}
		if (type == 3)
		{
			if (x == 0)
			{
				return 18;
			}
			return x - 1;
		}
		if (type == 4)
		{
			if (x == 0)
			{
				return 18;
			}
			return x - 1;
		}
		return -1;
	}
	/**
	 * Only type 3 wraps rows, so under type 4 prevY(0) is -1 while prevX(0) is 18.
	 */
	private int prevY(int y)
	{
		byte type = getGType();
		if (type == 2)
		{
			return y - 1;
		}
		if (type == 5)
		{
			return y - 1;
		}
		if (type == 3)
		{
			if (y == 0)
			{
				return 18;
			}
			return y - 1;
		}
		if (type == 4)
		{
			return y - 1;
		}
		return -1;
	}
	/**
	 * Mirror of prevX: 18 wraps to 0 only for types 3 and 4.
	 */
	private int nextX(int x)
	{
		byte type = getGType();
		if (type == 2)
		{
			return x + 1;
		}
		if (type == 5)
		{
			return x + 1;
		}
		if (type == 3)
		{
			if (x == 18)
			{
				return 0;
			}
			return x + 1;
		}
		if (type == 4)
		{
			if (x == 18)
			{
				return 0;
			}
			return x + 1;
		}
		return -1;
	}
	private int nextY(int y)
	{
		byte type = getGType();
		if (type == 2)
		{
			return y + 1;
		}
		if (type == 5)
		{
			return y + 1;
		}
		if (type == 3)
		{
			if (y == 18)
			{
				return 0;
			}
			return y + 1;
		}
		if (type == 4)
		{
			return y + 1;
		}
		return -1;
	}

	/**
	 * Returns true at the first empty neighbour of any stone in the group. dqp must already hold
	 * the new stone and earlier removals. Under type 5, a stone in column 0 or 18 also checks the
	 * opposite column at row 18 - y, e.g. (0,3) looks at (18,15).
	 */
	private boolean haveAir(Vector<Object> vec, DispQiPan dqp)
	{
		QiZi qz = null;
		Enumeration<Object> enum1 = vec.elements();
		while (enum1.hasMoreElements())
		{
			qz = (QiZi)enum1.nextElement();
			int x = qz.getX();
			int y = qz.getY();
			int pX = prevX(x);
			int nX = nextX(x);
			int pY = prevY(y);
			int nY = nextY(y);

			x = qz.getX();
			y = qz.getY();

			//左右两边相连的棋盘
			if (getGType() == 5 &&
				(x == 0 || x == 18))
			{
				if (x == 0)
				{
					if (dqp.value[18][(18 - y)] == 0)
					{
						return true;
					}
				}
				else
				{
					if (dqp.value[0][(18 - y)] == 0)
					{
						return true;
					}
				}
			}

			//上边
			if (DispQiPan.exist(x, pY) && dqp.value[x][pY] == 0)
			{
				return true;
			}
			//下边
			if (DispQiPan.exist(x, nY) && dqp.value[x][nY] == 0)
			{
				return true;
			}
			//左边
			if (DispQiPan.exist(pX, y) && dqp.value[pX][y] == 0)
			{
				return true;
			}
			//右边
			if (DispQiPan.exist(nX, y) && dqp.value[nX][y] == 0)
			{
				return true;
			}
		}
		return false;
	}
	public void setSound(boolean b)
	{
		useSound = b;
	}

	public boolean getSound()
	{
		return useSound;
	}
	/**
	 * With i = 0 the cells become empty, but each stone's number is still copied into the number
	 * array.
	 */
	private void add(Vector vec, DispQiPan dqp, int i)
	{
		if (vec.isEmpty())
		{
			return;
		}
		QiZi qz = null;
		Enumeration<QiZi> enum1 = vec.elements();
		while (enum1.hasMoreElements())
		{
			qz = enum1.nextElement();
			dqp.value[qz.getX()][qz.getY()] = i;
			dqp.number[qz.getX()][qz.getY()] = qz.getNumber();
		}
	}

	/**
	 * The group is single-coloured, so its first stone decides which captured counter grows by its
	 * size; the stones stay in QiZiQueue.
	 */
	private void remove(Vector<Object> vec, DispQiPan dqp)
	{

		{
			if (!vec.isEmpty())
			{
				if (((QiZi)vec.firstElement()).getColor() == 1)
				{
					blackBeEatedCount += vec.size();
				}
				else
				{
					whiteBeEatedCount += vec.size();
				}
			}

		}
		add(vec, dqp, 0);
	}

	/**
	 * Returns true only if no checked neighbour is empty or holds the same colour; neighbours
	 * rejected by DispQiPan.exist are skipped, so edge stones need fewer surrounding stones.
	 */
	private boolean isAroundInOtherColor(QiZi qz, DispQiPan dqp)
	{
		int x = qz.getX();
		int y = qz.getY();
		int pX = prevX(x);
		int nX = nextX(x);
		int pY = prevY(y);
		int nY = nextY(y);
		int cnt = 0;
		int color = qz.getColor();


		//左右两边相连的棋盘
		if (getGType() == 5 &&
			(x == 0 || x == 18))
		{
			if (x == 0)
			{
				if (dqp.value[18][(18 - y)] == 0 ||
					dqp.value[18][(18 - y)] == color)
				{
					return false;
				}
			}
			else
			{
				if (dqp.value[0][(18 - y)] == 0 ||
					dqp.value[0][(18 - y)] == color)
				{
					return false;
				}
			}
		}

		//上边
		if (DispQiPan.exist(x, pY))
		{
			if (dqp.value[x][pY] == color || dqp.value[x][pY] == 0)
			{
				return false;
			}
		}
		//下边
		if (DispQiPan.exist(x, nY))
		{
			if (dqp.value[x][nY] == color || dqp.value[x][nY] == 0)
			{
				return false;
			}
		}
		//左边
		if (DispQiPan.exist(pX, y))
		{
			if (dqp.value[pX][y] == color || dqp.value[pX][y] == 0)
			{
				return false;
			}
		}
		//右边
		if (DispQiPan.exist(nX, y))
		{
			if (dqp.value[nX][y] == color || dqp.value[nX][y] == 0)
			{
				return false;
			}
		}

		return true;
	}
    //如果有打劫, 返回要打劫的子的信息
	private QiZi getRob(QiZi qz, DispQiPan dqp)
	{
        //只有四周都是对方的子时才可能打劫
		if (!isAroundInOtherColor(qz, dqp))
		{
			return null;
		}

		// Qualifies as ko only if, with qz tentatively placed, exactly one opposite-colour
		// neighbour is itself fully surrounded. E.g. colour 2 plays at (3,3), surrounded by colour
		// 1, and only (3,2) is then enclosed: that stone becomes rob.
		QiZi tmpQZ = null;

		int x = qz.getX();
		int y = qz.getY();
		int pX = prevX(x);
		int nX = nextX(x);
		int pY = prevY(y);
		int nY = nextY(y);
		int cnt = 0;
		int color = qz.getColor();
		int otherColor = 0;

		if (color == 1)
		{
			otherColor = 2;
		}
		else
		{
			otherColor = 1;
		}

        //先假设已经放下了
		dqp.value[x][y] = color;

		// Counted but not used in the decision below.
		int oRobCnt = 0;
		//上边
		if (DispQiPan.exist(x, pY))
		{
			if (dqp.value[x][pY] == otherColor)
			{
				tmpQZ = new QiZi(dqp.value[x][pY], x, pY, dqp.number[x][pY]);
				++oRobCnt;
				if (isAroundInOtherColor(tmpQZ, dqp))
				{
					++cnt;
					qz = tmpQZ;
				}
			}
		}
		//下边
		if (DispQiPan.exist(x, nY))
		{
			if (dqp.value[x][nY] == otherColor)
			{
				tmpQZ = new QiZi(dqp.value[x][nY], x, nY, dqp.number[x][nY]);
				++oRobCnt;
				if (isAroundInOtherColor(tmpQZ, dqp))
				{
					++cnt;
					qz = tmpQZ;
				}
			}
		}
		//左边
		if (DispQiPan.exist(pX, y))
		{
			if (dqp.value[pX][y] == otherColor)
			{
				tmpQZ = new QiZi(dqp.value[pX][y], pX, y, dqp.number[pX][y]);
				++oRobCnt;
				if (isAroundInOtherColor(tmpQZ, dqp))
				{
					++cnt;
					qz = tmpQZ;
				}
			}
		}
		//右边
		if (DispQiPan.exist(nX, y))
		{
			if (dqp.value[nX][y] == otherColor)
			{
				tmpQZ = new QiZi(dqp.value[nX][y], nX, y, dqp.number[nX][y]);
				++oRobCnt;
				if (isAroundInOtherColor(tmpQZ, dqp))
				{
					++cnt;
					qz = tmpQZ;
				}
			}
		}
		//左右两边相连的棋盘
		if (getGType() == 5 &&
			(x == 0 || x == 18))
		{
			int xx = (18 - x);
			int yy = (18 - y);
			if (dqp.value[xx][yy] == otherColor)
			{
				tmpQZ = new QiZi(dqp.value[xx][yy], xx, yy, dqp.number[xx][yy]);
				++oRobCnt;
				if (isAroundInOtherColor(tmpQZ, dqp))
				{
					++cnt;
					qz = tmpQZ;
				}
			}
		}

        //恢复到未放下的状态
		dqp.value[x][y] = 0;


		// Zero or several enclosed neighbours mean no ko.
		if (cnt == 1)
		{
			//返回要打劫的子的信息.
			return qz;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Writes display arrays only, with no rules, queue or groups, so the stone blocks liberties
	 * but belongs to no group setqz could capture.
	 */
	public void directSetQiZi(QiZi qz)
	{
		int x = qz.getX();
		int y = qz.getY();
		dqp.value[x][y] = qz.getColor();
		dqp.number[x][y] = qz.getNumber();
		dqp.tmpFlag[x][y] = false;
		dqp.flag[x][y] = qz.flag;
	}

	public void directSetQiZiFlag(QiZi qz)
	{
		int x = qz.getX();
		int y = qz.getY();
		dqp.flag[x][y] = qz.flag;
	}

	/**
	 * Synchronized like clear, so a placement and a reset do not interleave; flag 8 stones skip
	 * the occupancy check and play no click.
	 */
	public synchronized boolean setQiZi(QiZi qz)
	{
		//已经有子的位置不能再放
		if (qz.flag != 8 && (dqp.value[qz.getX()][qz.getY()] == 1 ||
			dqp.value[qz.getX()][qz.getY()] == 2))
		{
			return false;
		}
		if (setqz(qz))
		{
			if (someBeKilled)
			{
				someBeKilled = false;
			}
			else
			{
				if (useSound && qz.flag != 8)
				{
					ralmelor.games.gui.Sound.click();
				}
			}
			return true;
		}
		else
		{
			if (useSound)
			{
				ralmelor.games.gui.Sound.beep();
			}
			return false;
		}
	}

	public boolean getCanSuicide()
	{
		return canSuicide;
	}

	public void setCanSuicide(boolean b)
	{
		canSuicide = b;
	}

	private void setBeKilledFlagAndPlaySound()
	{
		if (useSound)
		{
			Sound.bottle_open();
		}
		someBeKilled = true;
	}
	private boolean setqz(QiZi qz)
	{
		// Validation is skipped for flag 8, which only advances the counter below without touching
		// board, queue or rob.
		if (qz.flag != 8)
		{
			if (qz.getColor() != 2 &&
				qz.getColor() != 1)
			{
				return false;
			}
			if (qz.getX() < 0 || qz.getX() > 18)
			{
				return false;
			}
			if (qz.getY() < 0 || qz.getY() > 18)
			{
				return false;
			}
			//已经有子
			if (dqp.value[qz.getX()][qz.getY()] != 0)
			{
				return false;
			}
		}

		//记数
		if (qz.flag == 8)
		{
			++currentNumber;
			return true;
		}
		else if (qz.flag == 4)
		{
			// Does not advance the counter; after 12 numbered moves the stone gets -12.
			qz.setNumber(0 - currentNumber);
		}

		//防打劫
		if (rob != null)
		{
			if (rob.equals(qz))
			{
				return false;
			}
		}
		// Kept so a refused suicide can put the previous ko stone back.
		QiZi oldRob = rob;
		// Must run before the stone is written, because getRob sets the cell itself and then
		// resets it to 0.
		rob = getRob(qz, dqp);

		//计数
		if (qz.flag == 0)
		{
			++currentNumber;
			qz.setNumber(currentNumber);
		}
		else if (qz.flag == 7)
		{
			qz.setNumber(0);
		}

		QiZiQueue.addElement(qz);

		// Written before the capture checks so haveAir sees the new stone as occupied.
		dqp.value[qz.getX()][qz.getY()] = qz.getColor();
		dqp.number[qz.getX()][qz.getY()] = qz.getNumber();
		//算杀
		if (qz.getColor() == 2)
		{
            //记录和放入的子连接在一起的子
			Vector<Object> vecTmp = new Vector<Object>();
			// Starts the merged group; every same-colour group touching the new stone is folded
			// in, e.g. two groups joined by this stone become one.
			vecTmp.addElement(qz);
			//不和放入的子连接起来的分组最先存入临时缓冲区
			Vector<Object> vecTmpA = new Vector<Object>();
			QiZi qzTmp = null;
			Enumeration<Object> enumOut = bufWhite.elements();
			while (enumOut.hasMoreElements())
			{
				Vector<?> vec = (Vector<?>)enumOut.nextElement();
                //是否有一个棋子和放入的子相邻
                //相邻的话要将这个分组的棋子都并入放入的子所在的分组
				boolean lianjie = false;
                Enumeration<?> enum2 = vec.elements();
                while (enum2.hasMoreElements())
                {
                    qzTmp = (QiZi) enum2.nextElement();
                    lianjie = qzTmp.adjacent(qz);
                    if (lianjie)
					{
						break;
                    }
				}
				if (lianjie)
				{
					enum2 = vec.elements();
                    while (enum2.hasMoreElements())
                    {
						vecTmp.addElement(enum2.nextElement());
					}
				}
				else
				{
					vecTmpA.addElement(vec);
				}
			}//(while)
			//放入到黑的缓冲区并去掉其中没有气的分组(分组要先放到临时缓冲区去)
			Vector<Object> vecTmpB = new Vector<Object>();
			enumOut = bufBlack.elements();
			while (enumOut.hasMoreElements())
			{
				Vector<Object> vec = (Vector<Object>)enumOut.nextElement();
				if (haveAir(vec, dqp))
				{
					vecTmpB.addElement(vec);
				}
				else
				{
					remove(vec, dqp);
					setBeKilledFlagAndPlaySound();
				}
			}
			//放入的子所形成的分组
			if (haveAir(vecTmp, dqp))
			{
				vecTmpA.addElement(vecTmp);
			}
			else
			{
				//设置了不能自杀
				if (!canSuicide)
				{
					// Rollback of the tentative placement: cell, queue entry and rob; the group
					// buffers have not been replaced yet.
					dqp.value[qz.getX()][qz.getY()] = 0;
					--currentNumber;
					QiZiQueue.removeElementAt(QiZiQueue.size() - 1);
					rob = oldRob;
					return false;
				}

				// With canSuicide the player's own group is removed and counted as captured.
				remove(vecTmp, dqp);
				setBeKilledFlagAndPlaySound();
			}
			//一切ok
			bufWhite = vecTmpA;
			bufBlack = vecTmpB;
		}
		else if (qz.getColor() == 1)
		{
			// Same steps as the colour 2 branch with the roles of bufBlack and bufWhite exchanged.
			Vector<Object> vecTmp = new Vector<Object>();
			vecTmp.addElement(qz);
			//不和放入的子连接起来的分组最先存入临时缓冲区
			Vector<Object> vecTmpA = new Vector<Object>();
			QiZi qzTmp = null;
			Enumeration<Object> enumOut = bufBlack.elements();
			while (enumOut.hasMoreElements())
			{
				Vector<?> vec = (Vector<?>)enumOut.nextElement();
				boolean lianjie = false;
				Enumeration<?> enum2 = vec.elements();
				while (enum2.hasMoreElements())
				{
					qzTmp = (QiZi)enum2.nextElement();
					lianjie = qzTmp.adjacent(qz);
					if (lianjie)
					{
						break;
					}
				}
				if (lianjie)
				{
					enum2 = vec.elements();
					while (enum2.hasMoreElements())
					{
						vecTmp.addElement(enum2.nextElement());
					}
				}
				else
				{
					vecTmpA.addElement(vec);
				}
			} //(while)
			//放入到白的缓冲区并去掉其中没有气的分组(分组要先放到临时缓冲区去)
			Vector<Object> vecTmpB = new Vector<Object>();
			enumOut = bufWhite.elements();
			while (enumOut.hasMoreElements())
			{
				Vector<Object> vec = (Vector<Object>)enumOut.nextElement();
				if (haveAir(vec, dqp))
				{
					vecTmpB.addElement(vec);
				}
				else
				{
					remove(vec, dqp);
					setBeKilledFlagAndPlaySound();
				}
			}
			//放入的子所形成的分组
			if (haveAir(vecTmp, dqp))
			{
				vecTmpA.addElement(vecTmp);
			}
			else
			{
				//设置了不能自杀
				if (!canSuicide)
				{
					dqp.value[qz.getX()][qz.getY()] = 0;
					--currentNumber;
					QiZiQueue.removeElementAt(QiZiQueue.size() - 1);
					rob = oldRob;
					return false;
				}
				remove(vecTmp, dqp);
				setBeKilledFlagAndPlaySound();
			}
			//一切ok
			bufWhite = vecTmpB;
			bufBlack = vecTmpA;
		}
		else
		{
			return false;
		}

		return true;
	}

	/**
	 * Undoes the last queued stone by replaying all earlier ones through setQiZi, so sounds play
	 * during the replay while useSound is true.
	 */
	public boolean goBack()
	{
		if (QiZiQueue.isEmpty())
		{
			return false;
		}

		--currentNumber;

		if (QiZiQueue.size() == 1)
		{
			clear();
			return true;
		}

		// Copied before clear replaces QiZiQueue; the replay refills the new queue.
		Vector<?> vec = (Vector<?>)QiZiQueue.clone();
		//清零
		clear();

		//重新设置
		int iFirst = 0;
		int iLast = vec.size() - 1;

		QiZi qz = null;
		for (int i = iFirst; i <= iLast - 1; ++i)
		{
			qz = (QiZi)vec.elementAt(i);
			setQiZi(qz);
		}

		return true;
	}

	/**
	 * Returns 0 when the colour has no stone with a positive number, e.g. only flag 4 or flag 7
	 * stones.
	 */
	private int getMaxNumber(int color)
	{
		int maxNumber = 0;
		Vector<?> vec = (Vector<?>)QiZiQueue.clone();
		int number = 0;
		Enumeration<?> enum1 = vec.elements();
		while (enum1.hasMoreElements())
		{
			QiZi qz = (QiZi)enum1.nextElement();
			if (qz.getColor() == color)
			{
				number = qz.getNumber();
				if (number > maxNumber)
				{
					maxNumber = number;
				}
			}
		}
		return maxNumber;
	}

    //按颜色悔棋
	public boolean goBack(int color)
	{
		// Removes the latest stone of this colour and every stone after it, then replays the rest;
		// with queue 1,2,1,2 and colour 1, only the first two remain.
		if (color != 1 && color != 2)
		{
			return false;
		}

		if (currentNumber <= 0)
		{
			return false;
		}

		if (color == 1)
		{
			if (getMaxNumber(1) < 1)
			{
				return false;
			}
		}
		else
		{
			if (getMaxNumber(2) < 1)
			{
				return false;
			}
		}

		if (QiZiQueue.isEmpty())
		{
			return false;
		}

		--currentNumber;

		if (QiZiQueue.size() == 1)
		{
			clear();
			return true;
		}

		Vector<?> vec = (Vector<?>)QiZiQueue.clone();
		//移除最后一个color色的棋子及其后的棋子
		QiZi qz = null;
		QiZi qzTmp = null;
		int iFirst = 0;
		int iLast = vec.size() - 1;

		// Scans backwards, dropping stones until the first one of the colour, which is dropped
		// too; the guards above ensure one exists.
		for (int i = iLast; i >= iFirst; --i)
		{
			qzTmp = ((QiZi)vec.elementAt(i));
			if (qzTmp.getColor() == color)
			{
				qz = qzTmp;
				vec.remove(i);
				break;
			}
			else
			{
				vec.remove(i);
			}
		}

		//清零
		clear();

		//重新设置
		qz = null;
		Enumeration<?> enum1 = vec.elements();
		while (enum1.hasMoreElements())
		{
			qz = (QiZi)enum1.nextElement();
			setQiZi(qz);
		}

		return true;
	}

	public int getCurrentNumber()
	{
		return currentNumber;
	}

	public void setCurrentNumber(int i)
	{
		currentNumber = i;
	}

	public DispQiPan getDispQiPan()
	{
		return dqp;
	}

	public int getSize()
	{
		return QiZiQueue.size();
	}

	/**
	 * Counts flag 0 stones in the queue, including captured ones.
	 */
	public int getNormalQiZiCount()
	{
		int cnt = 0;
		Iterator<?> iter = QiZiQueue.iterator();
		QiZi qz = null;
		while (iter.hasNext())
		{
			qz = (QiZi)iter.next();
			if (qz.flag == 0)
			{
				++cnt;
			}
		}
		return cnt;
	}

	/**
	 * Replaces the objects instead of emptying them, so references taken earlier from getDispQiPan
	 * or getQiZiQueue keep the old state; sound, suicide and type settings are kept.
	 */
	public synchronized void clear()
	{
		dqp = new DispQiPan();
		bufBlack = new Vector<Object>();
		bufWhite = new Vector<Object>();
		QiZiQueue = new Vector<QiZi>();
		currentNumber = 0;
		blackBeEatedCount = 0;
		whiteBeEatedCount = 0;
		rob = null;
	}

	public int getBlackBeEatedCount()
	{
		return blackBeEatedCount;
	}

	public int getWhiteBeEatedCount()
	{
		return whiteBeEatedCount;
	}



}
