/*
 * Holds one board coordinate, compares positions by value, and reads or writes x then y as single
 * bytes through TyBaseInput and TyBaseOutput.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.io.IOException;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class QiPanPosition
{
	public int x = 0;
	public int y = 0;

	public QiPanPosition(int x,int y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections never call it.
	 */
	public boolean equals(QiPanPosition obj)
	{
		boolean b = false;
		b = (((obj.x == this.x) & (obj.y == this.y))?true:false);
		if(b)
		{
			return true;
		}
		return false;
	}

	public static QiPanPosition read(TyBaseInput dis)throws IOException
	{
		QiPanPosition qp = new QiPanPosition(0,0);
		qp.x = dis.readByte2();
		qp.y = dis.readByte2();
		return qp;
	}

	public static boolean write(TyBaseOutput dos, QiPanPosition qp)throws IOException
	{
		// Casting keeps only the low 8 bits.
		dos.writeByte((byte)qp.x);
		dos.writeByte((byte)qp.y);
		return true;
	}
}
