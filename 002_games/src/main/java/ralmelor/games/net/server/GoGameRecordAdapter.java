/*
 * Stores and serves each user's go game records on disk through one background worker thread.
 * Callers enqueue commands through the protected methods, each tagged with a numeric type. put
 * wakes the worker, which takes the commands in order and dispatches them in centerSwitch; read
 * commands push results onto inQueue, and callers poll for them with get. Each user has a .body
 * file of serialized records and a .head file of fixed 100-byte index slots, both under the
 * storage path, and the type 0 command from close sets the stop flag and ends the worker.
 */
package ralmelor.games.net.server;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import ralmelor.games.base.GoGameIndex;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.TyBaseInputRandomAccessFile;
import ralmelor.games.base.TyBaseOutputRandomAccessFile;

class GoGameRecordAdapter
{
	private String pathOfStorageGoGameRecord = null;
	/**
	 * Holds commands waiting for the worker. It is guarded by this adapter's monitor, which both
	 * put and getFromOutQueue hold.
	 */
	private Vector<GoGameRecordCommand> outQueue = new Vector<GoGameRecordCommand>();
	private Vector<GoGameRecordResult> inQueue = new Vector<GoGameRecordResult>();
	private output to;
	private BooleanFlag stopFlag = new BooleanFlag(false);
	

	GoGameRecordAdapter()
	{
		pathOfStorageGoGameRecord=ServerGlobal.pathOfStorageGoGameRecord;
		to=new output();
		to.start();
	}
	GoGameRecordAdapter(String pathOfStorageGoGameRecord)
	{
		this.pathOfStorageGoGameRecord = pathOfStorageGoGameRecord;
		to=new output();
		to.start();
	}

	/**
	 * Does not block: returns null when no result is ready, and otherwise the oldest one, so
	 * results come out in the order the worker finished them.
	 */
	public synchronized GoGameRecordResult get()
	{
		if (inQueue.isEmpty())
			return null;
		GoGameRecordResult ret = inQueue.firstElement();
		inQueue.remove(ret);
		return ret;
	}
	private synchronized void put(GoGameRecordCommand x)
	{
		outQueue.add(x);
		// Wakes the worker waiting in getFromOutQueue; both methods synchronize on this adapter,
		// so this notify reaches that wait.
		notify();
	}
	protected void close()
	{
		GoGameRecordCommand p = new GoGameRecordCommand();
		p.type=0;
		put(p);
	}
	//读取某一用户某一页的棋谱索引
	protected void readIndex(String userName,int pagenumberGoGame,ClientAdapter client)
	{
		GoGameRecordCommand p = new GoGameRecordCommand();
		p.type=3;
		p.userName = userName;
		p.pageNumberOfGame = pagenumberGoGame;
		p.source = client;
		put(p);
	}
	//显示某一用户的第几个part,显示其part里面的内容
	protected void readRecrod(String userNameOfRecord,int numberOfRecord,ClientAdapter client)
	{
		GoGameRecordCommand p = new GoGameRecordCommand();
		p.type=2;
		p.userNameOfRecord = userNameOfRecord;
		p.numberOfRecord = numberOfRecord;
		p.source = client;
		put(p);
	}

	protected void saveRecord(GoGameRecord record)
	{
		GoGameRecordCommand p = new GoGameRecordCommand();
		p.type=1;
		p.record = record;
		put(p);
	}
	
	protected void createUser(String userName)
	{
		GoGameRecordCommand p = new GoGameRecordCommand();
		p.type=4;
		p.userName = userName;
		put(p);
	}

	protected void delUser(String userName)
	{
		GoGameRecordCommand p = new GoGameRecordCommand();
		p.type=5;
		p.userName = userName;
		put(p);
	}
	
	private synchronized GoGameRecordCommand getFromOutQueue()
	{
		while(true)
		{
			// Waits until put adds a command. An interrupt only restarts the wait, so only a type
			// 0 command stops the worker.
			try{
				while(outQueue.isEmpty())
					wait();
			}catch(InterruptedException ex){continue;}

			GoGameRecordCommand ret = outQueue.firstElement();
			outQueue.remove(ret);
			return ret;
		}
	}
	private synchronized void putToInQueue(GoGameRecordResult x)
	{
		if (x!=null)
			inQueue.add(x);
	}
	public boolean getStop()
	{
		return stopFlag.get();
	}
	/**
	 * Builds the path as storage path + name + suffix. It refuses a null name or one containing a
	 * slash, backslash, the platform separator or NUL, so a name cannot point outside that
	 * directory. The IOException falls into the calling handler's catch, which prints it and skips
	 * the command.
	 */
	private String recordPath(String name, String suffix) throws IOException
	{
		if (name == null || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0
				|| name.indexOf(File.separatorChar) >= 0 || name.indexOf('\0') >= 0)
			throw new IOException("invalid user name: " + name);
		return pathOfStorageGoGameRecord + name + suffix;
	}
	private class output extends Thread
	{
		static final String HEAD = ".head";
		static final String BODY = ".body";
		static final int HEAD_ITEM_MAX_LENGTH  =  100;
		static final int BODY_ITEM_MAX_LENGTH  =  10240;
		private GoGameRecordCommand msg;

		static final int PAGE_SIZE=10;
		

		/**
		 * The same game is stored twice, once under the black player's name and once under the
		 * white player's.
		 */
		private void saveRecordProcessNew()
		{
			saveRecordNew(msg.record.black);
			saveRecordNew(msg.record.white);
		}
		private void saveRecordProcess()
		{
			saveRecord(msg.record.black);
			saveRecord(msg.record.white);
		}
		/**
		 * Appends the record to the end of the body file, then adds a head slot holding the body
		 * offset as a long followed by the index. For example, with a 300-byte head and a body
		 * ending at 5000, a record filling bytes 5000 to 5180 gets slot 3 at byte 300, with offset
		 * 5000, number 3 and length 180.
		 */
		private void saveRecordNew(String name)
		{
			try
			{
				RandomAccessFile rafBody = new RandomAccessFile(recordPath(name, BODY),"rw");
				long offsetOfBody = rafBody.length();
				rafBody.seek(offsetOfBody);
				TyBaseOutputRandomAccessFile tbora = new TyBaseOutputRandomAccessFile(rafBody);
				msg.record.write(tbora);
				long lengthOfRecord = rafBody.getFilePointer()-offsetOfBody;
				rafBody.close();
				
				RandomAccessFile rafHead = new RandomAccessFile(recordPath(name, HEAD),"rw");
				//得到文件总长度
				long len = rafHead.length();
				long numOfGoGameRecord = len/HEAD_ITEM_MAX_LENGTH;
				
				// Extending the file before writing reserves the whole 100-byte slot, and the
				// second setLength cuts off anything the index wrote past it, so slot n starts at
				// n*100.
				rafHead.setLength(len + HEAD_ITEM_MAX_LENGTH);
				rafHead.seek(len);
				rafHead.writeLong(offsetOfBody);
				GoGameIndex gri = msg.record.getGoGameIndex();
				gri.number=(int)numOfGoGameRecord;
				gri.recordLength=(short)lengthOfRecord;
				TyBaseOutputRandomAccessFile tbo = new TyBaseOutputRandomAccessFile(rafHead);
				gri.write(tbo);
				rafHead.setLength(len + HEAD_ITEM_MAX_LENGTH);
				rafHead.close();
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
			
		/**
		 * Uses the older layout, where each record gets its own 10240-byte body slot. A record's
		 * number is the body length divided by 10240, and its head slot holds only the index, with
		 * no offset.
		 */
		private void saveRecord(String name)
		{
			try
			{
				RandomAccessFile rafBody = new RandomAccessFile(recordPath(name, BODY),"rw");	
				//得到文件总长度
				long len = rafBody.length();
				//扩大
				rafBody.setLength(len + BODY_ITEM_MAX_LENGTH);
				long numOfGoGameRecord = len/BODY_ITEM_MAX_LENGTH;
				rafBody.seek(len);
				TyBaseOutputRandomAccessFile tbora = new TyBaseOutputRandomAccessFile(rafBody);
				msg.record.write(tbora);
				
				long lengthOfRecord = rafBody.getFilePointer()-len;
				//收缩
				rafBody.setLength(len + BODY_ITEM_MAX_LENGTH);
				rafBody.close();
				
				RandomAccessFile rafHead = new RandomAccessFile(recordPath(name, HEAD),"rw");
				//得到文件总长度
				len = rafHead.length();
				//扩大
				rafHead.setLength(len + HEAD_ITEM_MAX_LENGTH);
				rafHead.seek(len);
				GoGameIndex gri = msg.record.getGoGameIndex();
				gri.number=(int)numOfGoGameRecord;
				gri.recordLength=(short)lengthOfRecord;
				TyBaseOutputRandomAccessFile tbo = new TyBaseOutputRandomAccessFile(rafHead);
				gri.write(tbo);

				rafHead.setLength(len + HEAD_ITEM_MAX_LENGTH);
				rafHead.close();
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		/**
		 * Reads the head slot at numberOfRecord*100 to get the record's body offset, then reads
		 * the record from there. The result carries the command, including its source client.
		 */
		private void readRecordProcessNew()
		{
			try
			{
				RandomAccessFile rafHead = new RandomAccessFile(recordPath(msg.userNameOfRecord, HEAD),"r");	
				//numberofrecord是第几个棋谱
				rafHead.seek(msg.numberOfRecord*HEAD_ITEM_MAX_LENGTH);
				//offsetOfBody是应该跳到body文件里面的第几个字符串位置
				long offsetOfBody = rafHead.readLong();
				rafHead.close();
				GoGameRecord goGameRecord = new GoGameRecord();
				RandomAccessFile rafBody = new RandomAccessFile(recordPath(msg.userNameOfRecord, BODY),"r");	
				//这个一定要先读出来这里对应的位置值再往下跳
				rafBody.seek(offsetOfBody);
				TyBaseInputRandomAccessFile tbirf = new TyBaseInputRandomAccessFile(rafBody);
				
				goGameRecord.read(tbirf);
				rafBody.close();
				GoGameRecordResult ggr = new GoGameRecordResult();
				ggr.record=goGameRecord;
				ggr.command=msg;
				putToInQueue(ggr);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
 
		/**
		 * Uses the older layout: it seeks straight to numberOfRecord*10240 in the body, with no
		 * head lookup.
		 */
		private void readRecordProcess()
		{
			try
			{
				GoGameRecord goGameRecord = new GoGameRecord();
				RandomAccessFile rafBody = new RandomAccessFile(recordPath(msg.userNameOfRecord, BODY),"r");	
				rafBody.seek(msg.numberOfRecord*BODY_ITEM_MAX_LENGTH);
				TyBaseInputRandomAccessFile tbirf = new TyBaseInputRandomAccessFile(rafBody);
				
				goGameRecord.read(tbirf);
				rafBody.close();
				GoGameRecordResult ggr = new GoGameRecordResult();
				ggr.record=goGameRecord;
				ggr.command=msg;
				putToInQueue(ggr);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		/**
		 * Returns one page of up to ten indexes. The requested page is clamped into range, and the
		 * page actually used comes back in pageNumber.
		 */
		private void getIndexProcessNew()
		{
			try
			{
				Vector<GoGameIndex> v = new Vector<GoGameIndex>();
				RandomAccessFile rafHead = new RandomAccessFile(recordPath(msg.userName, HEAD),"r");	
				TyBaseInputRandomAccessFile tbirf = new TyBaseInputRandomAccessFile(rafHead);
				int numOfGoGameRecord = (int)(rafHead.length()/HEAD_ITEM_MAX_LENGTH);
				int topIndex=msg.pageNumberOfGame;
				if(topIndex<0)topIndex=0;
				// The cap keeps topIndex*10 within int range for the multiplications below.
				if(topIndex > 10000000)
				{
					topIndex=10000000;
				}
				// A page past the end falls back to the last page. With 25 records, page 5 gives
				// 50 >= 25, and (25-1)/10 = 2, so slots 20 to 24 are read. With no records,
				// (0-1)/10 is 0 in integer division and the loop reads nothing.
				if(topIndex*10>=numOfGoGameRecord)topIndex=(numOfGoGameRecord-1)/PAGE_SIZE;
				
				for(int i =topIndex*PAGE_SIZE ; i <(topIndex+1)*PAGE_SIZE &&  i < numOfGoGameRecord ; i++)
				{
					 //跳过每项开头的body偏移量(long)
					 rafHead.seek(i*HEAD_ITEM_MAX_LENGTH+8);
					 GoGameIndex ngi = new GoGameIndex();
					 ngi.read(tbirf);
					 v.add(ngi);
				}
				 rafHead.close();
				 GoGameRecordResult ggrr = new GoGameRecordResult();
				//allIndex取出了一篇part里面的所有该part区域内的索引的集合
				 ggrr.allIndex=v;
				 ggrr.command=msg;
				 ggrr.pageNumber=topIndex;
				 putToInQueue(ggrr);			 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		 
		/**
		 * Uses the older layout, where each head slot starts directly with the index, so no 8-byte
		 * offset is skipped.
		 */
		private void getIndexProcess()
		{
			try
			{
				Vector<GoGameIndex> v = new Vector<GoGameIndex>();
				RandomAccessFile rafHead = new RandomAccessFile(recordPath(msg.userName, HEAD),"r");	
				
				TyBaseInputRandomAccessFile tbirf = new TyBaseInputRandomAccessFile(rafHead);
				int numOfGoGameRecord = (int)(rafHead.length()/HEAD_ITEM_MAX_LENGTH);
				int topIndex=msg.pageNumberOfGame;
				if(topIndex<0)topIndex=0;
				if(topIndex*10>=numOfGoGameRecord)topIndex=numOfGoGameRecord/PAGE_SIZE;
				for(int i =topIndex*PAGE_SIZE ; i <(topIndex+1)*PAGE_SIZE &&  i < numOfGoGameRecord ; i++)
				{
					 rafHead.seek(i*HEAD_ITEM_MAX_LENGTH);
					 GoGameIndex ngi = new GoGameIndex();
					 ngi.read(tbirf);
					 v.add(ngi);
				}
				 rafHead.close();
				 GoGameRecordResult ggrr = new GoGameRecordResult();
				//allIndex取出了一篇part里面的所有该part区域内的索引的集合
				 ggrr.allIndex=v;
				 ggrr.command=msg;
				 ggrr.pageNumber=topIndex;
				 putToInQueue(ggrr);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		/**
		 * createNewFile leaves an existing file untouched, so creating a user twice keeps their
		 * records.
		 */
		private void createUserProcess()
		{
			try
			{
				File file = new File(recordPath(msg.userName, BODY));
				file.createNewFile();
				file = new File(recordPath(msg.userName, HEAD));
				file.createNewFile();
			}
			catch(Exception ex)
			{
				System.out.println(ex.toString());
				ex.printStackTrace();
			}
		}		
		private void delUserProcess()
		{
			try
			{
				File file = new File(recordPath(msg.userName, BODY));
				File file2 = new File(recordPath(msg.userName, HEAD));
				file.delete();
				file2.delete();
			}
			catch(Exception ex)
			{
				System.out.println(ex.toString());
				ex.printStackTrace();
			}	
		}
		/**
		 * Returns false only for type 0. Unknown type codes are ignored and the worker carries on,
		 * and cases 1 to 3 use the layout that keeps body offsets in the head.
		 */
		private boolean centerSwitch()
		{
			switch(msg.type)
			{
			case 0: //结束
				stopFlag.set(true);
				return false;
			case 1: //保存棋谱
				saveRecordProcessNew();
				break;
			case 2: //读取棋谱
				readRecordProcessNew();
				break;
			case 3: //读取索引
				getIndexProcessNew();
				break;
			case 4: //创建用户
				createUserProcess();
				break;
			case 5: //删除用户
				delUserProcess();
				break;
			}
			return true;
		}
		
		/**
		 * Each command's exceptions are printed and the loop goes on, so one failing command does
		 * not stop the later ones.
		 */
		public void run()
		{
			while(true)
			{
				try{
					msg = getFromOutQueue();
					if(msg==null)
					{
						sleep(100);
						continue;
					}
					if(centerSwitch()==false)
						return;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
}
