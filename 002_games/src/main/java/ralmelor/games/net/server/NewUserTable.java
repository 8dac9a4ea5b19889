/*
 * Stores user records in one file of fixed 5120-byte slots. Slot n starts at byte n*5120 with an
 * int flag, 1 for live and 0 for deleted, followed by the serialized UserInfo. Every live record
 * is also kept in a hash table by user name. The constructor opens or creates the file and loads
 * it; lookups read only memory, while add, modify and delete update memory and write the slot at
 * once. Slot numbers freed by delete are reused by later adds before the file grows.
 */
package ralmelor.games.net.server;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import ralmelor.games.base.AdminField;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputRandomAccessFile;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputRandomAccessFile;
import ralmelor.games.base.UserInfo;

// 用户表是从文件里读写取值的。
class NewUserTable
{
	/**
	 * Free slot numbers; the one pushed last is reused first.
	 */
	private Stack<Integer> beDeletedUserNumbers;
	RandomAccessFile handler;
	TyBaseOutput output;
	TyBaseInput input;
	private String fileName;
	private Hashtable<String, UserInfo> mem;
	
	static final int UNIT_SIZE =  1024*5;
	static final int PAGE_SIZE = 100;
	static final int USER_EXIST = 1;
	static final int USER_DEL  = 0;
	
	public NewUserTable()
	{
		beDeletedUserNumbers = new Stack<Integer>();
		fileName = ServerGlobal.pathOfUserTable + "usrtable.tpdb";
		mem = new Hashtable<String, UserInfo>();
		
		initAndOpenFile();
		loadIntoMemFromFile();
	}
	
	void close()
	{
		try
		{
			handler.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false for a name already present. The first user added to an empty table is made net
	 * manager. When appending to a 10240-byte file with no free slot, the user gets number 2, is
	 * written at byte 10240, and the file is extended to 15360 so that the next append starts on a
	 * slot boundary.
	 */
	boolean addUser(UserInfo newUser)
	{
		if (mem.get(newUser.userName) != null)
		{
			return false;
		}
		
		if (mem.size() == 0)
		{
			if (newUser.adminField == null)
			{
				newUser.adminField = new AdminField();
			}
			newUser.adminField.isNetManager = true;
		}
		
		try
		{
			int un = getUserNumber();
			if (un >= 0)
			{
				newUser.userNumber = un;
				mem.put(newUser.userName, newUser);
				handler.seek(un * UNIT_SIZE);
				output.writeInt(USER_EXIST);
				newUser.write(output);
			}
			else
			{
				long pos = handler.length();
				newUser.userNumber = (int)(pos / UNIT_SIZE);
				mem.put(newUser.userName, newUser);
				handler.seek(pos);
				output.writeInt(USER_EXIST);
				newUser.write(output);
				handler.setLength(pos + UNIT_SIZE);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return true;
	}
	
	private int getUserNumber()
	{
		if (beDeletedUserNumbers.empty() == true) return -1;
		return beDeletedUserNumbers.pop().intValue();
	}
	
	private void pushUserNumber(int un)
	{
		beDeletedUserNumbers.push(new Integer(un));
	}
	
	UserInfo search(String userName)
	{
		if (mem.size() <= 0) return null;
		return mem.get(userName);
	}
	
	/**
	 * Overwrites only the flag; the old bytes stay until the slot is reused. Returns whether the
	 * name existed.
	 */
	boolean del(String userName)
	{
		UserInfo tmp = mem.remove(userName);
		try
		{
			if (tmp != null)
			{
			    handler.seek(tmp.userNumber * UNIT_SIZE);
			    output.writeInt(USER_DEL);
			    pushUserNumber(tmp.userNumber);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if (tmp == null) return false;
		return true;
	}
	
	/**
	 * Keeps the stored record's slot number, so a caller may pass a different UserInfo object. A
	 * name not in memory returns false without writing.
	 */
	boolean modify(UserInfo info)
	{
		UserInfo tmp = mem.remove(info.userName);
		if (tmp != null)
		{
			info.userNumber = tmp.userNumber;
			mem.put(info.userName, info);
			try
			{
				handler.seek(tmp.userNumber * UNIT_SIZE);
				output.writeInt(USER_EXIST);
				info.write(output);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return true;
		}
		
		return false;
	}
	
	Vector<UserInfo> getAll()
	{
		Vector<UserInfo> vct = new Vector<UserInfo>();
		UserInfo tmp;
		
		Enumeration en = mem.elements();
		while (en.hasMoreElements() == true)
		{
			tmp = (UserInfo)en.nextElement();
			vct.add(tmp);
		}
		
		return vct;
	}
	
	int getSize()
	{
		return mem.size();
	}
	
	// pageNumber start from '0', 每 PAGE_SIZE 行为1页
	int getPage(int pageNumber, Vector<UserInfo> vct)
	{
		try
		{
			int sub = pageNumber;
			if (sub < 0) sub = 0;
			int size = (int)(handler.length()/UNIT_SIZE);
			if (sub*PAGE_SIZE >= size) sub = size/PAGE_SIZE;
			int start = sub * PAGE_SIZE;
			int end = (sub + 1) * PAGE_SIZE;
			UserInfo tmp;
			int tmpInt;
			for (int i = start; i < end && i < size; i++)
			{
				handler.seek(i * UNIT_SIZE);
				tmp = new UserInfo();
				tmpInt = input.readInt();
                tmp.read(input);
				if (tmpInt == USER_EXIST) vct.add(tmp);
			}
			
			return sub;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	private void loadIntoMemFromFile()
	{
		try
		{
			final int unit_size = UNIT_SIZE;
			long length = handler.length();
			int count = (int)(length/unit_size);
			UserInfo tmp;
			int t;
			for (long i = 0; i < count; i++)
			{
				handler.seek(i * unit_size);
				t = input.readInt();
				tmp = new UserInfo();
                tmp.read(input);
				if (t == USER_EXIST)
				{
				    mem.put(tmp.userName, tmp);
				}
				else
				{
					// A deleted slot frees the userNumber stored in its own record.
					pushUserNumber(tmp.userNumber);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initAndOpenFile()
	{
		try
		{
			File tmp = new File(fileName);
			if (tmp.exists() == false)
			{
				tmp.createNewFile();
			}
			
			// Mode rwd writes every change to the file's content synchronously to the storage
			// device.
			handler = new RandomAccessFile(tmp, "rwd");
		    input = new TyBaseInputRandomAccessFile(handler);
	        output = new TyBaseOutputRandomAccessFile(handler);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
