/*
 * Holds one board point with colour, coordinates, move number and a public flag, and supplies
 * static checks that board code uses on raw values, coordinates and flags. Adjacency reads the
 * global WeiQiType.type, so the board type changes which points touch. read and write use the same
 * field order, so a point written by one is read back by the other.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.io.IOException;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/* 功能：棋盘上的一个点(棋子或标记)
   color: 0 空, 1 黑, 2 白
   x, y: 坐标(0-18), x为列(左起), y为行(上起)
   number: 手数, 摆子为负值
   flag: 0 按顺序落下的子, 4 摆子, 7 让子/测试, 8 停一手,
         9-18 地域和势力, 31 死子,
         40-65 大写字母, 70-95 小写字母, 100-107 编辑器的符号和SGF的圆、三角、方块
*/
public class QiZi
{
	private int color = 0;
	private int x = 0;
	private int y = 0;
	private int number = 0;

	public byte flag = 0;

	public QiZi(int color, int x, int y)
	{
		this.color = color;
		this.x = x;
		this.y = y;
	}

	public QiZi(int color, int x, int y, int number)
	{
		this.color = color;
		this.x = x;
		this.y = y;
		this.number = number;
	}

	//SGF格式: color为"B","W"或"E", sgfX,sgfY为'a'-'s'
	public QiZi(String color, char sgfX, char sgfY)
	{
		// Letters are not checked: 'a' gives 0 and 's' gives 18, and an unknown colour stores -1,
		// so sgfExist is the check to run first.
		this.color = sgfColor(color);
		this.x = sgfX - 'a';
		this.y = sgfY - 'a';
	}

	private static int sgfColor(String color)
	{
		if (color.equals("B"))
		{
			return 1;
		}
		if (color.equals("W"))
		{
			return 2;
		}
		if (color.equals("E"))
		{
			return 0;
		}
		// Any other string, including lower-case "b", gives -1.
		return -1;
	}

	public int getColor()
	{
		return color;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	//棋盘上显示的列字母
	public char getXChar()
	{
		// Column 0 shows as 'A', column 2 as 'C'.
		return (char)('A' + x);
	}

	//棋盘上显示的行号
	public int getYIndex()
	{
		// Rows count up from the bottom: y 0 shows as 19, y 18 as 1.
		return 19 - y;
	}

	//按标签字符设置标记: 'A'-'Z'为40-65, 'a'-'z'为70-95
	public void setFlag(String s)
	{
		// Only the first character counts; other characters leave the flag unchanged and an empty
		// string throws StringIndexOutOfBoundsException. Example: "C" gives 42, "c" gives 72.
		char c = s.charAt(0);
		if (c >= 'A' && c <= 'Z')
		{
			flag = (byte)(40 + (c - 'A'));
		}
		else if (c >= 'a' && c <= 'z')
		{
			flag = (byte)(70 + (c - 'a'));
		}
	}

	public boolean isSameCoordinate(QiZi qz)
	{
		return qz.x == x && qz.y == y;
	}

	//是否上下左右相邻(道棋、圆棋、Mobi棋的边界相连)
	public boolean adjacent(QiZi qz)
	{
		int dx = Math.abs(qz.x - x);
		int dy = Math.abs(qz.y - y);
		byte type = WeiQiType.type;
		// On types 3 and 4 the first and last columns touch; on type 3 the top and bottom rows
		// touch too.
		if (type == 3 || type == 4)
		{
			if (dx == 18)
			{
				dx = 1;
			}
		}
		if (type == 3)
		{
			if (dy == 18)
			{
				dy = 1;
			}
		}
		// On type 5 the edge columns join with rows reversed, so (0,2) touches (18,16).
		if (type == 5 && dx == 18 && qz.y == 18 - y)
		{
			return true;
		}
		return (dx == 1 && dy == 0) || (dx == 0 && dy == 1);
	}

	//颜色和坐标相同即相等, flag和number不计
	public boolean equals(Object obj)
	{
		if (!(obj instanceof QiZi))
		{
			return false;
		}
		QiZi qz = (QiZi)obj;
		return qz.color == color && qz.x == x && qz.y == y;
	}

	public int hashCode()
	{
		// Distinct for colours 0 to 2 and coordinates 0 to 18, and, like equals, ignores flag and
		// number.
		return (color * 19 + x) * 19 + y;
	}

	public String toString()
	{
		return "QiZi(" + color + "," + x + "," + y + ") number=" + number + " flag=" + flag;
	}

	//是否是棋盘上的一种值: 0 空, 1 黑, 2 白
	public static boolean exist(int zizhong)
	{
		// One argument checks a point value; the two-argument overload checks coordinates.
		return zizhong >= 0 && zizhong <= 2;
	}

	//坐标是否在棋盘上
	public static boolean exist(int x, int y)
	{
		return x >= 0 && x <= 18 && y >= 0 && y <= 18;
	}

	public static boolean isColorStone(int color)
	{
		return color == 1 || color == 2;
	}

	//地域和势力的标记
	public static boolean isInfectionFlag(byte flag)
	{
		return flag >= 9 && flag <= 18;
	}

	//字母标签和符号
	public static boolean isMarkFlag(byte flag)
	{
		return (flag >= 40 && flag <= 65) || (flag >= 70 && flag <= 95)
			|| (flag >= 100 && flag <= 107);
	}

	//编辑器的符号和SGF的圆、三角、方块
	public static char getFlagChar(byte flag)
	{
		switch (flag)
		{
			case 100:
				return '#';
			case 101:
				return '%';
			case 102:
				return '&';
			case 103:
				return '$';
			case 104:
				return '?';
			case 105:
				return '\u25cb';//圆
			case 106:
				return '\u25b3';//三角
			case 107:
				return '\u25a1';//方块
		}
		// Flags outside 100-107 give a space.
		return ' ';
	}

	public static boolean sgfExist(String color, char sgfX, char sgfY)
	{
		if (sgfColor(color) < 0)
		{
			return false;
		}
		return exist(sgfX - 'a', sgfY - 'a');
	}

	public static QiZi read(TyBaseInput in) throws IOException
	{
		// Field order must match write: colour, x and y as bytes, number as int, flag as byte.
		int color = in.readByte();
		int x = in.readByte();
		int y = in.readByte();
		int number = in.readInt();
		QiZi qz = new QiZi(color, x, y, number);
		qz.flag = in.readByte();
		return qz;
	}

	public static boolean write(TyBaseOutput out, QiZi qz) throws IOException
	{
		out.writeByte(qz.color);
		out.writeByte(qz.x);
		out.writeByte(qz.y);
		out.writeInt(qz.number);
		out.writeByte(qz.flag);
		return true;
	}
}
