/*
 * Keeps the list of disabled user names, each with start and end times, in memory and copies it to
 * one file. The constructor only makes sure the file exists, holding a zero count, and load must
 * be called to fill the list from it. Every add or del rewrites the whole file through save, as an
 * int count followed by each entry in turn.
 */
package ralmelor.games.net.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutputStream;

class DisableUserList
{
	private Vector<DisabledUser> list = new Vector<DisabledUser>();
	private String filename;

	DisableUserList(String filename)
	{
		this.filename = filename;
		initFile();
	}

	/**
	 * If the name is already present, its times are overwritten in place instead of adding a
	 * second entry, so each name appears only once in the list.
	 */
	void add(DisabledUser d)
	{
		Iterator<DisabledUser> it = list.iterator();
		DisabledUser x;
		while(it.hasNext())
		{
			x = it.next();
			if (d.userName.equals(x.userName))
			{
				x.startTime=d.startTime;
				x.endTime=d.endTime;
				save();
				return;
			}
		}
		list.add(d);
		save();
	}

	void del(String userName)
	{
		Iterator<DisabledUser> it = list.iterator();
		DisabledUser x;
		while(it.hasNext())
		{
			x = it.next();
			if (userName.equals(x.userName))
			{
				// Removing from the vector during iteration only works because the loop ends right
				// after; a further next() would throw ConcurrentModificationException.
				list.remove(x);
				save();
				break;
			}
		}
	}

	/**
	 * Returns the stored entry itself, so a caller's changes to its fields alter the list but
	 * reach the file only on the next save.
	 */
	DisabledUser search(String userName)
	{
		Iterator<DisabledUser> it = list.iterator();
		DisabledUser x;
		while(it.hasNext())
		{
			x = it.next();
			if (userName.equals(x.userName))
			{
				return x;
			}
		}
		return null;
	}


	Vector<DisabledUser> copyAll()
	{
		Vector<DisabledUser> retVal = new Vector<DisabledUser>();
		Iterator<DisabledUser> it = list.iterator();
		while(it.hasNext())
		{
			retVal.add(it.next().copy());
		}
		return retVal;
	}

	private void initFile()
	{
		try
		{
			File file = new File(filename);
			if (!file.exists())
			{
				DataOutputStream dos = new DataOutputStream(
							new FileOutputStream(file));
				dos.writeInt(0);
				dos.close();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void save()
	{
		try
		{
			File file = new File(filename);
			TyBaseOutputStream dos = new TyBaseOutputStream(
						new DataOutputStream(
							new FileOutputStream(file)));
			dos.writeInt(list.size());
			Iterator<DisabledUser> it = list.iterator();
			while(it.hasNext())
			{
				it.next().write(dos);
			}
			dos.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Appends to whatever the list already holds without clearing it. On a read error, the entries
	 * read before it stay in the list and the exception is only printed.
	 */
	void load()
	{
		try
		{
			File file = new File(filename);
			TyBaseInputStream dis = new TyBaseInputStream(
						new DataInputStream(
							new FileInputStream(file)));
			int length = dis.readInt();
			for(int i=0;i<length;i++)
			{
				DisabledUser d = new DisabledUser();
				d.read(dis);
				list.add(d);
			}
			dis.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
