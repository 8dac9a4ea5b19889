/*
 * Hands out room numbers 1 to roomCount from a stack, lowest first, and returns -1 when none are
 * free.
 */
package ralmelor.games.net.server;

import java.util.Stack;

class RoomNumberManager
{
	private Stack<Integer> roomNumbers;
	public RoomNumberManager(int roomCount)
	{
		roomNumbers = new Stack<Integer>();
		// Pushing downward leaves 1 on top: for 3 rooms, create gives 1, then 2, then 3, then -1.
		for (int i = roomCount; i >= 1; i--)
		{
			roomNumbers.push(new Integer(i));
		}
	}
	
	public int create()
	{
		// 没有空闲的房间号时返回 -1
		if (roomNumbers.empty()) return -1;
		Integer tmp = roomNumbers.pop();
		if (tmp != null)
		{
			return tmp.intValue();
		}
		return -1;
	}
	
	/**
	 * A released number goes on top and is handed out next.
	 */
	public void release(int roomNumber)
	{
		roomNumbers.push(roomNumber);
	}
}
