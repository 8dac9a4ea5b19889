package ralmelor.games.net.server;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import ralmelor.games.base.BbsTopics;
import ralmelor.games.base.TyBaseInputRandomAccessFile;
import ralmelor.games.base.TyBaseOutputRandomAccessFile;
import ralmelor.games.base.commonbbs.CommonBbsDataRequest;
import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.base.commonbbs.CommonBbsItemInfo;
import ralmelor.games.base.commonbbs.CommonBbsResultData;

/**
 * this class is base of one common BBS.
 * all bbs use this class to maintain their all data.
 * 
 * 
 * 这个类用于公共的BBS。
 * 所有的BBS通过这个类来维护所有的数据。
 * 
 * 
 * 
 * the base data file of bbs is below :
 * 
 * each topic have two files.
 * (hereafter these two files named .body and .head )
 * 
 * the topic head file (.head) begins with 12 bytes:
 * deleted count(int),		count of deleted items
 * free space(long),		total size of deleted items
 * 
 * then it store each item's head data.
 * use below format, fix length at 500 ( item save format for topic data file):
 * 
 * flag     (byte),		1: used, 2: deleted
 * pointer  (long),		pointer of CommonBbsItem object
 * length   (long),		length of CommonBbsItem object
 * ----------------------------  the head of item record, reserved up to 20 bytes
 * 
 * item info (CommonBbsItemInfo), written from byte 20
 * 
 * -----------------------------  total 500 bytes for one item.
 * 整个记录的长度是500。
 * 
 * -----------------------------
 * 
 * the topic body file(.body) store all item data, the data format is defined in CommonBbsItem class.
 *
 *
 * 话题的数据会存储到另外一个文件中。
 * 
 */
class CommonBbsDataAdapter
{
	private String pathOfStorageCommonBbsData = ServerGlobal.pathOfStorageCommonBbsData;
	private static final String HEAD = ".head";
	private static final String BODY = ".body";
	private static final int HEAD_ITEM_MAX_LENGTH = 500;	// the max length
	private static final int HEAD_HEAD_LENGTH = 12;			// the head length of head information.
	private static final int BODY_HEAD_LENGTH = 12;			// the head length of body's information

	private static final byte RECORD_USED = 1;
	private static final byte RECORD_DELETE = 2;

	private static final int PAGE_SIZE = 20;
	private static final int HEAD_ITEM_PRESEVING_AREA_LENGTH = 20;	//0-20 of the HEAD_ITEM is preserving area.

	private BbsTopics topics = new BbsTopics();
	private Vector<CommonBbsDataCommand> outQueue = new Vector<CommonBbsDataCommand>();
	private Vector<CommonBbsDataResult> inQueue = new Vector<CommonBbsDataResult>();
	private CommonBbsDataAdapter.output to;

	private static String tmpTopicName = "asdfgh_tmp_topic";

	CommonBbsDataAdapter()
	{
		pathOfStorageCommonBbsData = ServerGlobal.pathOfStorageCommonBbsData;
		to = new output();
		to.start();
		getAllTopic(null);
	}

	/**
	 * constructor, use custom path
	 *
	 */
	CommonBbsDataAdapter(final String directory)
	{
		pathOfStorageCommonBbsData = directory;
		to = new output();
		to.start();
		getAllTopic(null);
	}

	/**
	 * put a request to the data adapter queue.
	 *
	 * @param request
	 * @param client
	 */
	public void putRequest(final CommonBbsDataRequest request,
				final ClientAdapter client)
	{
		CommonBbsDataCommand command = new CommonBbsDataCommand();
		command.client = client;
		command.request = request;
		put(command);
	}

	/**
	 * take the next command, waiting while the queue is empty.
	 */
	private synchronized CommonBbsDataCommand getFromOutQueue()
	{
		while(true)
		{
			try
			{
				while( outQueue.isEmpty()) wait();
			}
			catch( InterruptedException e)
			{
				continue;
			}
			CommonBbsDataCommand question = outQueue.firstElement();
			outQueue.remove(question);
			return question;
		}
	}

	/**
	 * get a answer to client.
	 * 获得服务器分析完成后的答案。
	 */
	public synchronized CommonBbsDataResult get()
	{
		CommonBbsDataResult answer;
		if(inQueue.isEmpty() ) return null;
		answer = inQueue.firstElement();
		inQueue.remove(answer);
		return answer;
	}

	private synchronized void put(final CommonBbsDataCommand question)
	{
		outQueue.add(question);
		notify();
	}

	private synchronized void putToInQueue( final CommonBbsDataResult answer)
	{
		if( answer != null) inQueue.add(answer);
	}

	public synchronized BbsTopics getAllTopics()
	{
		return topics.getCopy();
	}

	/**
	 * current no use
	 *
	 * @param userName
	 */
	public void createUserBbsResource(String userName)
	{
	}

	public void freeUserBbsResource(String userName)
	{
	}

	/**
	 * get all topic from BBS root directory.
	 * 从数据文件搜索所有的主题。
	 * source data is a LIST<FILENAME>
	 *
	 */
	public void updateTopic(){ getAllTopic(null);}

	/**
	 * change all topics, these topics is last update.
	 * 这个函数是与上面的函数对应，不要改动。
	 *
	 *
	 * @param newTopics
	 */
	private synchronized void updateTopic(final String[] newTopics){ topics.set(newTopics); }

	/**
	 * update all topic from file system.
	 * 从文件系统中获取全部的话题。
	 *
	 *
	 * the function will also change last update data if the param "client" equal NULL.
	 * if the param "client" is a real client, the server front will
	 * send a request to client, tell him what's the content of data source.
	 *
	 * 如果传客户端的变量进来，服务器会发送最后的信息请求给客户端。
	 */
	private void getAllTopic( final ClientAdapter client)
	{
		try
		{
			File path = new File(pathOfStorageCommonBbsData);

			String[] files = path.list();
			int c = 0;
			for( int i=0;  i<files.length;  i++) if(files[i].endsWith(HEAD)) { c++;}
			String[] mail = new String[c];
			int ii = 0;
			for( int i=0;  i<files.length;  i++)
			{
				if(files[i].endsWith(HEAD))
				{
					mail[ii] = files[i].substring(0, files[i].length() - HEAD.length());
					ii++;
				}
			}

			if( client == null)
			{
				updateTopic(mail);
			}else
			{
				CommonBbsDataResult answer = new CommonBbsDataResult();
				answer.result = new CommonBbsResultData();
				answer.client = client;
				answer.result.type = 6;	// all topics
				answer.result.allTopic = mail;
				putToInQueue(answer);
			}
		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * create a topic in BBS data area.
	 *
	 * @param topicName
	 * @param client
	 */
	private void createTopic( final String topicName, final ClientAdapter client)
	{
		try
		{
			if( isPlainTopicName(topicName)==false) return;
			// create body file
			File f = new File( pathOfStorageCommonBbsData + topicName + BODY);
			f.createNewFile();
			// create head file
			f = new File( pathOfStorageCommonBbsData + topicName + HEAD);
			f.createNewFile();


			RandomAccessFile rf = new RandomAccessFile( pathOfStorageCommonBbsData + topicName + HEAD,"rw");
			// reserved 12bytes.
			rf.writeInt(0);		// 为什么这里比较复杂呢，因为系统要精确计算空闲空间：
			rf.writeLong(0);	// 删除的数据位置会以回收站的形式挂起来。所以，这里需要长整形，每删除一个东西，就可以有效的统计出所占的空间。
			rf.close();

			getAllTopic(null);
			CommonBbsDataResult answer = new CommonBbsDataResult();
			answer.result = new CommonBbsResultData();
			answer.client = client;
			answer.result.type = 1;	// create topic
			answer.result.topicName = topicName;
			putToInQueue(answer);
		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * delete the topic.
	 *
	 * @param topicName
	 * @param client
	 */
	private void delTopic( final String topicName, final ClientAdapter client)
	{
		try
		{
			if( isPlainTopicName(topicName)==false) return;
			File f1 = new File( pathOfStorageCommonBbsData + topicName + BODY);
			if(f1.exists())
			{
				if(f1.delete()==false) System.out.println("delete file fail :" + f1.toString());
			}
			File f = new File( pathOfStorageCommonBbsData + topicName + HEAD);
			if(f.exists())
			{
				if(f.delete()==false) System.out.println("delete file fail :" + f.toString());
			}

			CommonBbsDataResult answer = new CommonBbsDataResult();
			answer.result = new CommonBbsResultData();
			answer.client = client;
			answer.result.type = 2;	// delete topic
			answer.result.topicName =topicName;
			putToInQueue(answer);
			getAllTopic(null);
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * at different point, the judge rule maybe have difference.
	 *
	 * 目前的定义很简单，就是看topic文件是否存在。
	 * 以后可能会更加严格。
	 * 如果判断为否，则中断当前的操作。
	 *
	 * @param topicName
	 * @return
	 */
	private boolean isPlainTopicName( final String topicName)
	{
		return new File(topicName).getName().equals(topicName);
	}

	private boolean isTopicExists( final String topicName)
	{
		boolean exists = true;
		try
		{
			File f = new File( pathOfStorageCommonBbsData + topicName + BODY);
			if(f.exists()==false || f.isFile()==false) return false;
			f = new File( pathOfStorageCommonBbsData + topicName + HEAD);
			if(f.exists()==false || f.isFile()==false) return false;

		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
		return exists;
	}

	/**
	 * add the item to the topic of BBS.
	 *
	 * @param item
	 * @param topicName
	 * @param client
	 */
	private void addItem( final CommonBbsItem item, final String topicName, final ClientAdapter client)
	{
		if( isTopicExists(topicName)==false) return;
		RandomAccessFile rf;
		try
		{
			rf = new RandomAccessFile( pathOfStorageCommonBbsData + topicName + BODY, "rw");

			long point = rf.length();
			rf.seek(point);
			TyBaseOutputRandomAccessFile os = new TyBaseOutputRandomAccessFile(rf);
			item.writeBody(os);
			long length = rf.getFilePointer() - point;
			rf.close();


			CommonBbsItemInfo info = item.info;

			rf = new RandomAccessFile( pathOfStorageCommonBbsData + topicName + HEAD,"rw");
			long fileLength = rf.length();

			/*
			 * writing head
			 */
			int itemNumber = (int)((fileLength-12)/HEAD_ITEM_MAX_LENGTH);
			rf.setLength(fileLength+HEAD_ITEM_MAX_LENGTH);
			rf.seek(fileLength);
			rf.writeByte(RECORD_USED);
			rf.writeLong(point);
			rf.writeLong(length);

			rf.seek(fileLength + HEAD_ITEM_PRESEVING_AREA_LENGTH);

			info.itemNumber = itemNumber;
			info.createTime = System.currentTimeMillis();
			info.size = (int)length;

			TyBaseOutputRandomAccessFile oo = new TyBaseOutputRandomAccessFile(rf);
			info.write(oo);

			rf.setLength(fileLength+HEAD_ITEM_MAX_LENGTH);
			rf.close();

			CommonBbsDataResult answer = new CommonBbsDataResult();
			answer.result = new CommonBbsResultData();
			answer.client = client;
			answer.result.type = 3;	// add item
			answer.result.topicName = topicName;
			answer.result.itemInfo = info;
			putToInQueue(answer);
		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * delete a item.
	 * 删除一个item。
	 *
	 * @param topicName
	 * @param commonBbsItemNumber
	 * @param client
	 */
	private void delItem( final String topicName, final int commonBbsItemNumber, final ClientAdapter client)
	{
		if( isTopicExists(topicName)==false) return;
		try
		{
			RandomAccessFile headFile = null;
			headFile = new RandomAccessFile(pathOfStorageCommonBbsData + topicName + HEAD, "rw");
			headFile.seek(0);
			int count = headFile.readInt();
			long freeSpace = headFile.readLong();

			if( headFile.length() < HEAD_HEAD_LENGTH + (long)(commonBbsItemNumber+1)*HEAD_ITEM_MAX_LENGTH )
			{
				headFile.close();
				return;
			}
			headFile.seek(HEAD_HEAD_LENGTH+commonBbsItemNumber*HEAD_ITEM_MAX_LENGTH+HEAD_ITEM_PRESEVING_AREA_LENGTH);
			CommonBbsItemInfo info = new CommonBbsItemInfo();
			info.read(new TyBaseInputRandomAccessFile(headFile));
			if( !info.author.equals(client.getName()) && !client.info.adminField.isNetManager)
			{
				headFile.close();
				return;
			}
			headFile.seek(HEAD_HEAD_LENGTH+commonBbsItemNumber*HEAD_ITEM_MAX_LENGTH);
			headFile.writeByte(RECORD_DELETE);	// 只是把有效标识设置成删除标识
			count++;
			headFile.seek(HEAD_HEAD_LENGTH+commonBbsItemNumber*HEAD_ITEM_MAX_LENGTH+9);
			long itemSize = headFile.readLong();
			freeSpace += itemSize;	// 存储总的空闲空间。


			headFile.seek(0);
			headFile.writeInt(count);
			headFile.writeLong(freeSpace);
			headFile.close();

			CommonBbsDataResult answer = new CommonBbsDataResult();
			answer.result = new CommonBbsResultData();
			answer.client = client;
			answer.result.type = 4;	// delete item
			answer.result.topicName = topicName;
			answer.result.commonBbsItemNumber = commonBbsItemNumber;
			putToInQueue(answer);
		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * get a item.
	 * 提取一个项目。
	 *
	 * @param topicName
	 * @param commonBbsItemNumber
	 * @param client
	 */
	private void getItem( final String topicName, final int commonBbsItemNumber, final ClientAdapter client)
	{
		try
		{
			RandomAccessFile headFile = null;
			headFile = new RandomAccessFile(pathOfStorageCommonBbsData + topicName + HEAD, "rw");
			if( headFile.length() < HEAD_HEAD_LENGTH + commonBbsItemNumber* HEAD_ITEM_MAX_LENGTH + 1 )
			{
				headFile.close();
				return;
			}
			headFile.seek(HEAD_HEAD_LENGTH + commonBbsItemNumber*HEAD_ITEM_MAX_LENGTH);
			if( headFile.readByte() == RECORD_DELETE)
			{
				headFile.close();
				return;
			}
			long pointOfBody= headFile.readLong();
			TyBaseOutputRandomAccessFile os = new TyBaseOutputRandomAccessFile(headFile);
			TyBaseInputRandomAccessFile is = new TyBaseInputRandomAccessFile(headFile);

			// update readCounter
			headFile.seek(HEAD_HEAD_LENGTH + commonBbsItemNumber*HEAD_ITEM_MAX_LENGTH + 20);
			CommonBbsItemInfo info= new CommonBbsItemInfo();
			info.read(is);

			info.readCounter ++;

			headFile.seek(HEAD_HEAD_LENGTH + commonBbsItemNumber*HEAD_ITEM_MAX_LENGTH + 20);
			info.write(os);
			headFile.close();

			// get body
			RandomAccessFile rf = null;
			rf = new RandomAccessFile(pathOfStorageCommonBbsData + topicName + BODY, "r");
			rf.seek(pointOfBody);
			is = new TyBaseInputRandomAccessFile(rf);
			CommonBbsItem item = new CommonBbsItem();
			item.readBody(is);
			item.info = info;
			rf.close();


			CommonBbsDataResult answer = new CommonBbsDataResult();
			answer.result = new CommonBbsResultData();
			answer.client = client;
			answer.result.type = 5;	// get item
			answer.result.topicName = topicName;
			answer.result.commonBbsData = item;
			answer.result.commonBbsItemNumber = commonBbsItemNumber;
			putToInQueue(answer);
		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * getTopicItemIndex
	 * 获取话题索引项目。
	 * @param topicName
	 * @param pageNumber
	 * @param client
	 */
	private void getTopicItemIndex( final String topicName, int pageNumber, final ClientAdapter client)
	{
		if( isTopicExists(topicName)==false) return;
		try
		{
			Vector<CommonBbsItemInfo> v = new Vector<CommonBbsItemInfo>();
			CommonBbsItemInfo info = null;
			RandomAccessFile rf = null;
			try
			{
				rf = new RandomAccessFile(pathOfStorageCommonBbsData + topicName + HEAD, "r");
			}
			catch( Exception e)
			{
				return;
			}
			TyBaseInputRandomAccessFile is = new TyBaseInputRandomAccessFile(rf);

			int counter = (int)((rf.length() - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH);
			if( pageNumber < 0) pageNumber = 0;
			if( pageNumber > 10000000) pageNumber = 10000000;
			if( pageNumber* PAGE_SIZE >= counter) pageNumber = (counter-1)/PAGE_SIZE;
			// 用模拟的方法分页，这样可以不用存储大量的头索引信息，实际磁盘占用量少了。
			// 但读取速度慢了。
			// 不过这正是通常解决性能问题的<策略>，就是用各种方法在各种性能的因子中做一个平衡/妥协。



			for( int i=pageNumber*PAGE_SIZE; i<(pageNumber+1)*PAGE_SIZE && i<counter; i++)
			{
				rf.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH);
				byte b = rf.readByte();
				if( b == RECORD_DELETE) continue;
				rf.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH + 20);
				info = new CommonBbsItemInfo();
				info.read(is);
				v.add(info);
			}
			rf.close();
			CommonBbsItemInfo[] is2 = new CommonBbsItemInfo[v.size()];
			for( int i=0; i<is2.length; i++) is2[i] = v.elementAt(i);

			CommonBbsDataResult answer;
			answer = new CommonBbsDataResult();
			answer.result = new CommonBbsResultData();
			answer.client = client;
			answer.result.type = 7;	// topic item index
			answer.result.topicName = topicName;
			answer.result.index = is2;
			answer.result.pageNumber = pageNumber;
			putToInQueue(answer);

		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	private void freeAllTopicBeDeletedSpace()
	{
		getAllTopic(null);	// 更新话题信息
		Vector<String> a = topics.getAll();
		for( String temp : a) freeTopicBeDeletedSpace(temp);
	}

	/**
	 * free the space at a topic.
	 * when items of the topic had been deleted, the topic file still contain disable items which had been deleted.
	 *
	 * 清空某个公告的被删除的项目。
	 *
	 * this work should be doing at night, or idle time.
	 * 这个工作应该在晚上或者系统空闲时进行。
	 *
	 *
	 * idea : copy index and item to a temporary file , then copy back.
	 * 思路是建立一个临时文件，然后copy所有的原始数据，并删除原始数据。
	 *
	 * @param topicName
	 */
	private void freeTopicBeDeletedSpace( final String topicName)
	{
		if( isTopicExists(topicName)==false) return;
		try
		{
			File tmpBodyFile = new File( pathOfStorageCommonBbsData + tmpTopicName + BODY);
			tmpBodyFile.createNewFile();
			File tmpHeadFile = new File( pathOfStorageCommonBbsData + tmpTopicName + HEAD);
			tmpHeadFile.createNewFile();


			File f = new File( pathOfStorageCommonBbsData + topicName + HEAD);
			RandomAccessFile oldHead = new RandomAccessFile(f, "r");
			f = new File( pathOfStorageCommonBbsData + topicName + BODY);
			RandomAccessFile oldBody = new RandomAccessFile(f, "r");

			RandomAccessFile newHead = new RandomAccessFile( pathOfStorageCommonBbsData + tmpTopicName + HEAD, "rw");
			newHead.setLength(0);
			newHead.writeInt(0);
			newHead.writeLong(0);
			RandomAccessFile newBody = new RandomAccessFile( pathOfStorageCommonBbsData + tmpTopicName + BODY, "rw");
			newBody.setLength(0);

			TyBaseInputRandomAccessFile oldHeadIn = new TyBaseInputRandomAccessFile(oldHead);
			TyBaseInputRandomAccessFile oldBodyIn = new TyBaseInputRandomAccessFile(oldBody);
			TyBaseOutputRandomAccessFile newHeadOut = new TyBaseOutputRandomAccessFile(newHead);
			TyBaseOutputRandomAccessFile newBodyOut = new TyBaseOutputRandomAccessFile(newBody);

			CommonBbsItemInfo temp = new CommonBbsItemInfo();
			CommonBbsItem tempItem = new CommonBbsItem();

			int count = 0;
			for( int i=0; i<oldHead.length()/HEAD_ITEM_MAX_LENGTH; i++)
			{
				oldHead.seek(HEAD_HEAD_LENGTH+i*HEAD_ITEM_MAX_LENGTH);
				byte b = oldHead.readByte();
				if( b == RECORD_DELETE) continue;

				long bodyStartPos, bodyLength;
				long oldPoint = oldHead.readLong();
				oldHead.readLong();

				bodyStartPos = tmpBodyFile.length();
				oldBody.seek(oldPoint);
				tempItem.readBody(oldBodyIn);
				tempItem.writeBody(newBodyOut);
				bodyLength = tmpBodyFile.length() - bodyStartPos;

				oldHead.seek(HEAD_HEAD_LENGTH+i*HEAD_ITEM_MAX_LENGTH+HEAD_ITEM_PRESEVING_AREA_LENGTH);
				temp.read(oldHeadIn);
				temp.itemNumber = count;


				long headStartPos = newHead.length();
				newHead.seek(newHead.length());
				newHead.writeByte(RECORD_USED);
				newHead.writeLong(bodyStartPos);
				newHead.writeLong(bodyLength);

				newHead.writeByte(0);		// reserve
				newHead.writeByte(0);		// reserve
				newHead.writeByte(0);		// reserve
				temp.write(newHeadOut);

				newHead.setLength(headStartPos+HEAD_ITEM_MAX_LENGTH);
				count++;
			}

			oldHead.close();
			oldBody.close();
			f = new File( pathOfStorageCommonBbsData + topicName + HEAD);
			f.delete();
			f = new File( pathOfStorageCommonBbsData + topicName + BODY);
			f.delete();

			newHead.close();
			newBody.close();
			tmpHeadFile.renameTo(new File( pathOfStorageCommonBbsData + topicName + HEAD));
			tmpBodyFile.renameTo(new File( pathOfStorageCommonBbsData + topicName + BODY));
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * copy a item.
	 * 复制一个<item></item>。
	 *
	 * @param srcTopicName
	 * @param desTopicName
	 * @param desNumber
	 * @param client
	 */
	private void copyItem( final String srcTopicName,
						final String desTopicName,
						final int desNumber,
						final ClientAdapter client)
	{
		if( desNumber < 0) return;
		if( isTopicExists(srcTopicName)==false) return;
		if( isTopicExists(desTopicName)==false) return;
		try
		{
			CommonBbsItemInfo infoTmp = null;
			CommonBbsItem item = null;
			RandomAccessFile headFile = null;
			headFile = new RandomAccessFile(pathOfStorageCommonBbsData + srcTopicName + HEAD, "rw");
			if( headFile.length() / HEAD_ITEM_MAX_LENGTH < desNumber ) {headFile.close(); return;}
			headFile.seek(HEAD_HEAD_LENGTH+desNumber*HEAD_ITEM_MAX_LENGTH);

			byte usefulFlag = headFile.readByte();
			if( usefulFlag == RECORD_DELETE) { headFile.close(); return;}

			long pointOfBody = headFile.readLong();
			headFile.seek(HEAD_HEAD_LENGTH+desNumber*HEAD_ITEM_MAX_LENGTH+HEAD_ITEM_PRESEVING_AREA_LENGTH);

			TyBaseInputRandomAccessFile is = new TyBaseInputRandomAccessFile(headFile);
			infoTmp = new CommonBbsItemInfo();
			infoTmp.read(is);

			headFile.close();

			// get body
			RandomAccessFile rf = null;
			rf = new RandomAccessFile(pathOfStorageCommonBbsData + srcTopicName + BODY, "r");
			rf.seek(pointOfBody);
			is = new TyBaseInputRandomAccessFile(rf);
			item = new CommonBbsItem();
			item.read(is);
			rf.close();

			RandomAccessFile rf2 = new RandomAccessFile(pathOfStorageCommonBbsData + desTopicName + BODY, "rw");
			long bodyStartPos = rf2.length();
			rf2.seek(bodyStartPos);

			TyBaseOutputRandomAccessFile os = new TyBaseOutputRandomAccessFile(rf2);
			item.write(os);
			long bodyLength = rf2.getFilePointer() - bodyStartPos;
			rf2.close();

			RandomAccessFile rf3 = new RandomAccessFile(pathOfStorageCommonBbsData + desTopicName + HEAD, "rw");
			long headStartPos = rf3.length();
			int itemNumber = (int)((headStartPos-HEAD_HEAD_LENGTH)/HEAD_ITEM_MAX_LENGTH);
			rf3.setLength(headStartPos+HEAD_ITEM_MAX_LENGTH);
			rf3.seek(headStartPos);
			rf3.writeByte(RECORD_USED);
			rf3.writeLong(bodyStartPos);
			rf3.writeLong(bodyLength);

			rf3.seek(headStartPos+HEAD_ITEM_PRESEVING_AREA_LENGTH);
			infoTmp.itemNumber = itemNumber;
			os = new TyBaseOutputRandomAccessFile(rf3);
			infoTmp.write(os);

			rf3.setLength(headStartPos+HEAD_ITEM_MAX_LENGTH);
			rf3.close();

			CommonBbsDataResult answer = new CommonBbsDataResult();
			answer.result = new CommonBbsResultData();
			answer.client = client;
			answer.result.type = 3;	// same as add item
			answer.result.topicName = desTopicName;
			answer.result.itemInfo = infoTmp;
			putToInQueue(answer);
		}
		catch( Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	private class output extends Thread
	{
		private CommonBbsDataCommand c;

		@Override
		public void run()
		{
			while(true)
			{
				try
				{
					c = getFromOutQueue();
					if( c == null)
					{
						sleep(100);
					}
					else
					{
						if( centerSwitch() == false) break;
						continue;
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		private boolean centerSwitch()
		{
			if( c.type == 1) return false;	// stop
			if( c.type == 0)
			{
			}
			switch(c.request.type)
			{
			case 1:	// create topic
				createTopic( c.request.topicName, c.client);
				break;
			case 2:	// delete topic
				delTopic( c.request.topicName, c.client);
				break;
			case 3:	// add item
				addItem( c.request.item, c.request.topicName, c.client);
				break;
			case 4:	// delete item
				delItem( c.request.topicName, c.request.itemNumber, c.client);
				break;
			case 5:	// get item
				getItem( c.request.topicName, c.request.itemNumber, c.client);
				break;
			case 6:	// get all topics
				getAllTopic( c.client);
				break;
			case 7:	// get topic item index
				getTopicItemIndex( c.request.topicName, c.request.pageNumber, c.client);
				break;
			case 8:	// copy item
				copyItem( c.request.sourceTopicName, c.request.destTopicName, c.request.itemNumber, c.client);
				break;
			case 9:	// free deleted space of all topics
				freeAllTopicBeDeletedSpace();
				break;
			default:
				break;
			}
			return true;
		}
	}

}
