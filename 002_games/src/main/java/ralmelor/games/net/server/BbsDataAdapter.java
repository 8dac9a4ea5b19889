/*
 * Stores Go game records (GoQiPu) for a forum on disk, with one .head/.body file pair per topic
 * and one per user collection, and serves requests against them on a single worker thread. Callers
 * queue commands through putRequest, createUserBbsResource or freeUserBbsResource. The
 * OutputThread started by each constructor takes them one at a time from outQueue, and
 * centerSwitch passes each to a private file operation. An operation that succeeds appends a
 * GoBbsDataResult to inQueue, sometimes with money operations attached, and callers drain that
 * queue by polling get(). Every file write runs on that one thread, so the read-modify-write steps
 * on head files never overlap.
 */
package ralmelor.games.net.server;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import ralmelor.games.base.BbsTopics;
import ralmelor.games.base.GoBbsData;
import ralmelor.games.base.GoBbsDataRequest;
import ralmelor.games.base.GoQiPu;
import ralmelor.games.base.GoQiPuInfo;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.TyBaseInputRandomAccessFile;
import ralmelor.games.base.TyBaseOutputRandomAccessFile;

/**
 * A head file starts with a 12-byte header: an int count of deleted records and a long total of
 * their body bytes. Fixed 500-byte slots follow it. Slot i starts at 12 + 500 * i and holds a
 * status byte, the long offset of the record in the body file, the long length of that record, and
 * the serialized GoQiPuInfo from byte 20 of the slot. For example, slot 3 starts at 1512, its
 * length field is at 1521 and its info at 1532.
 */
class BbsDataAdapter {

	//论坛资源存储数据目录。
	private String pathOfStorageGoBbsData = ServerGlobal.pathOfStorageGoBbsData;
	//论坛个人资源存储数据目录。
	private String pathOfStorageGoBbsUserData = ServerGlobal.pathOfStorageGoBbsUserData;

	/**
	 * Suffix of the index file; getAllTopic reports any file in the data directory ending with it
	 * as a topic.
	 */
	private static final String HEAD = ".head";
	/**
	 * Suffix of the append-only data file that head slots point into.
	 */
	private static final String BODY = ".body";
	//head文件中一个棋谱最大长度。
	private static final int HEAD_ITEM_MAX_LENGTH = 500;
	//head文件开始保存棋谱头描述的位置。
	private static final int HEAD_HEAD_LENGTH = 12;
	//与HEAD_HEAD_LENGTH相同。
	private static final int BODY_HEAD_LENGTH = 12;
	//棋谱记录状态：使用中。
	private static final byte RECORD_USED = 1;
	//棋谱记录状态：删除。
	private static final byte RECORD_DELETE = 2;
	//每页中棋谱数量。
	private static final int PAGE_SIZE = 15;
	//HEAD_ITEM_PRESEVING_AREA_LENGTH 所指部分为预留空间，
	//目前用于标记棋谱描述信息。
	private static final int HEAD_ITEM_PRESEVING_AREA_LENGTH = 20;
	//版面集合对象
	private BbsTopics topics = new BbsTopics();
	//内部操作，临时版面名称。
	private static String tmpTopicName = "asdfgh_tmp_topic";

	//发送队列，保存发送到论坛的棋谱请求。
	private Vector<GoBbsDataCommand> outQueue = new Vector<GoBbsDataCommand>();
	//接收队列，保存论坛处理的请求结果。
	private Vector<GoBbsDataResult> inQueue = new Vector<GoBbsDataResult>();
	//请求处理线程
	private OutputThread outputThread;

	/**
	 * Starts the worker thread at once, so requests queued right after construction are served.
	 * Paths are joined to names by plain concatenation, so each directory string needs its
	 * trailing separator.
	 */
	BbsDataAdapter() {
		pathOfStorageGoBbsData = ServerGlobal.pathOfStorageGoBbsData;
		pathOfStorageGoBbsUserData = ServerGlobal.pathOfStorageGoBbsUserData;
		outputThread = new OutputThread();
		outputThread.start();
	}
	
	/**
	 * Same as the default constructor but with explicit directories; the worker thread starts here
	 * too, and the same trailing-separator rule applies.
	 */
	BbsDataAdapter(String pathOfStorageGoBbsData, 
			String pathOfStorageGoBbsUserData) {
		this.pathOfStorageGoBbsData = pathOfStorageGoBbsData;
		this.pathOfStorageGoBbsUserData = pathOfStorageGoBbsUserData;
		outputThread = new OutputThread();
		outputThread.start();
	}

	/**
	 * Reads the topic set under the same lock that updateTopic(String[]) takes, so it never runs
	 * at the same time as topics.set.
	 */
	public synchronized BbsTopics getAllTopics() {
		return  topics.getCopy();
	}

	/**
	 * The work is queued rather than run here: command type 2 makes centerSwitch call createUser
	 * on the worker thread, and no result is queued for it.
	 */
	public void createUserBbsResource(String name) {
		GoBbsDataCommand cmd = new GoBbsDataCommand();
		cmd.type = 2;//创建用户资源
		cmd.userName = name;
		put(cmd);
	}

	/**
	 * Command type 3 makes the worker call delUser, removing both collection files; like creation,
	 * it produces nothing in inQueue.
	 */
	public void freeUserBbsResource(String name) {
		GoBbsDataCommand cmd = new GoBbsDataCommand();
		cmd.type = 3;//删除用户资源
		cmd.userName = name;
		put(cmd);
	}

	/**
	 * Rescans the data directory on the caller's thread and replaces the cached topic set; passing
	 * null to getAllTopic selects this cache-update path instead of a queued reply.
	 */
	public void updateTopic() {
		getAllTopic(null);
	}

	/**
	 * Synchronized so the replacement cannot interleave with getAllTopics on another thread.
	 */
	private synchronized void updateTopic(String[] all) {
		topics.set(all);
	}

	//取得所有版面的名字。
	private void getAllTopic(ClientAdapter client) {
		try {
			File d = new File(pathOfStorageGoBbsData);
			// File.list gives null when the directory is missing or unreadable; the loop below
			// then throws, the catch only logs, and neither the cache nor a reply is updated.
			final String[] f = d.list();
			int count = 0;
			// Two passes over the listing: the first counts head files to size the array exactly,
			// the second fills it.
			for (int i = 0; i < f.length; i++) {
				if (f[i].endsWith(HEAD)) {
					count++;
				}
			}
			String[] s = new String[count];
			int j = 0;
			for (int i = 0; i < f.length; i++) {
				if (f[i].endsWith(HEAD)) {
					// Strips the suffix, so game.head yields the topic name game; the matching
					// body file is not checked here.
					s[j++] = f[i].substring(0, f[i].length() - HEAD.length());
				}
			}
			// A null client means an internal refresh: only the cache is updated and nothing is
			// queued.
			if (client == null) {
				updateTopic(s);
				return;
			}
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 6;
			res.result.allTopic = s;
			putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//判断版面名称中不含路径分隔符。
	private boolean isPlainName(String name) {
		// Rejects null and any name containing a slash, a backslash or the platform separator, so
		// the concatenated path stays a direct child of the data directory. Only createTopic and
		// delTopic call it.
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf(File.separatorChar) < 0;
	}

	//创建新版面
	private void createTopic(String name, ClientAdapter client) {
		// An invalid name returns silently, so the client gets no reply.
		if (!isPlainName(name)) {
			return;
		}
		try {
			// createNewFile leaves an existing file untouched, but the header write below still
			// rewrites the first 12 bytes of the head file.
			new File(pathOfStorageGoBbsData + name + BODY).createNewFile();
			new File(pathOfStorageGoBbsData + name + HEAD).createNewFile();
			// Writes the empty-index header, so a new head file has length 12 and holds zero
			// slots.
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsData + name + HEAD, "rw");
			raf.writeInt(0);//存储已删除的记录数。
			raf.writeLong(0);//存储已删除的棋谱数据。
			raf.close();
			// Refreshes the cache before replying, so getAllTopics already includes the new topic
			// by the time the result of type 1 is queued.
			getAllTopic(null);//修改后需要更新。
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 1;
			res.result.topicName = name;
			putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//使用分页获取棋谱描述信息。
	private void getTopicGoQiPuIndex(String topicName, int pageNumber,
			ClientAdapter client) {
		try {
			Vector<GoQiPuInfo> v = new Vector<GoQiPuInfo>();
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(pathOfStorageGoBbsData + topicName
						+ HEAD, "r");
			} catch (Exception e) {
				// A missing head file ends the request without a reply.
				return;
			}
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(raf);
			// Counts slots, deleted ones included; a head of length 20012 gives (20012 - 12) / 500
			// = 40.
			int count = (int)((raf.length() - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH);
			if (pageNumber < 0)
				pageNumber = 0;
			// The upper clamp keeps pageNumber * PAGE_SIZE within int range: 10000000 * 15 =
			// 150000000.
			if (pageNumber > 10000000)
				pageNumber = 10000000;
			// A page past the end moves to the last page. With 40 slots, page 5 gives 75 >= 40, so
			// the page becomes (40 - 1) / 15 = 2, covering slots 30 to 39. With no slots, integer
			// division of -1 by 15 gives 0 and the loop reads nothing.
			if (pageNumber * PAGE_SIZE >= count) {
				pageNumber = (count - 1)/PAGE_SIZE;
			}
			for (int i = pageNumber * PAGE_SIZE; i < (pageNumber + 1) * PAGE_SIZE
					&& i < count; i++) {
				raf.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH);
				// Deleted slots are skipped, so a page may hold fewer than PAGE_SIZE entries.
				if (raf.readByte() != RECORD_DELETE) {
					// The info is read from byte 20 of the slot, past the status, offset and
					// length fields.
					raf.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH
							+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
					GoQiPuInfo info = new GoQiPuInfo();
					info.read(in);
					v.add(info);
				}
			}
			raf.close();
			// The Vector is copied into an array for the reply, and the page actually used after
			// clamping is sent back with it.
			int size = v.size();
			GoQiPuInfo[] gi = new GoQiPuInfo[size];
			for (int i = 0; i < gi.length; i++) {
				gi[i] = v.elementAt(i);
			}
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 7;
			res.result.topicName = topicName;
			res.result.index = gi;
			res.result.pageNumber = pageNumber;
			putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//删除版面
	private void delTopic(String name, ClientAdapter client) {
		if (!isPlainName(name)) {
			return;
		}
		try {
			File d = new File(pathOfStorageGoBbsData + name + BODY);
			// Each file is deleted only if present; a failed delete is just logged, and the reply
			// is still queued.
			if (d.exists() && !d.delete()) {
				System.out.println("delete file fail :" + d.toString());
			}
			d = new File(pathOfStorageGoBbsData + name + HEAD);
			if (d.exists() && !d.delete()) {
				System.out.println("delete file fail :" + d.toString());
			}
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 2;
			res.result.topicName = name;
			putToInQueue(res);
			// The cache is refreshed after the reply has been queued.
			getAllTopic(null);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//判断指定版面是否存在。
	private boolean isTopicExists(String topicName) {
		try {
			// A topic counts as existing only when both its body and its head are regular files.
			File f = new File(pathOfStorageGoBbsData + topicName + BODY);
			if (!f.exists() || !f.isFile()) {
				return false;
			}
			f = new File(pathOfStorageGoBbsData + topicName + HEAD);
			if (!f.exists() || !f.isFile()) {
				return false;
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
		// If the checks throw, the exception is logged and the method still answers true.
		return true;
	}

	//修改用户的收藏棋谱
	private void modifyUserCollectionGoQiPu(int goQiPuNumber, GoQiPu qp,
			String userName, ClientAdapter client) {
		// The user's collection files are created on first use, so the head file holds at least
		// its 12-byte header.
		if(!isUserExists(userName)) {
			createUser(userName);
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(pathOfStorageGoBbsUserData
					+ userName + BODY, "rw");
			// The new record is appended at the end of the body: s1 is its offset and s2 its byte
			// length. The record's previous bytes stay in the body file.
			final long s1 = raf.length();
			raf.seek(s1);
			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(
					raf);
			qp.write(out);
			long s2 = raf.getFilePointer() - s1;
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsUserData + userName
					+ HEAD, "rw");
			long pos = BODY_HEAD_LENGTH + goQiPuNumber
					* HEAD_ITEM_MAX_LENGTH;
			// The slot must lie fully inside the head file: slot 2 has pos = 1012 and needs a
			// length of at least 1512. Otherwise the method logs and returns with no reply, and
			// the appended body bytes stay.
			if(pos > (raf.length() - HEAD_ITEM_MAX_LENGTH)) {
				System.out.println("error in modifyUserCollectionGoQiPu");
				return;
			}
			raf.seek(pos);
			// Rewrites status, offset and length so the slot points at the new body bytes; a slot
			// marked deleted becomes used again.
			raf.writeByte(RECORD_USED);
			raf.writeLong(s1);
			raf.writeLong(s2);
			// The stored info is read back, and only title, explain, size and creation time are
			// replaced, keeping the author, number and counters already stored.
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPuInfo info = new GoQiPuInfo();
			info.read(in);
			info.setTitle(qp.qp.getTitle());
			info.setExplain(qp.qp.getExplain());
			info.size = (int)s2;
			info.createTime = System.currentTimeMillis();
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseOutputRandomAccessFile oout = new TyBaseOutputRandomAccessFile(
					raf);
			info.write(oout);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 13;
			res.result.isMyCollectionData = true;
			res.result.userName = userName;
			res.result.gqpInfo = info;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//修改棋谱
	private void modifyGoQiPu(int goQiPuNumber, GoQiPu qp,
			String topicName, String userName, ClientAdapter client) {
		// Same steps as modifyUserCollectionGoQiPu but for a topic, with an ownership check before
		// the slot is changed.
		if(!isTopicExists(topicName))
			return;
		try {
			RandomAccessFile raf = new RandomAccessFile(pathOfStorageGoBbsData
					+ topicName + BODY, "rw");
			final long s1 = raf.length();
			raf.seek(s1);
			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(
					raf);
			qp.write(out);
			long s2 = raf.getFilePointer() - s1;
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsData + topicName
					+ HEAD, "rw");
			long pos = BODY_HEAD_LENGTH + goQiPuNumber
					* HEAD_ITEM_MAX_LENGTH;
			if(pos > (raf.length() - HEAD_ITEM_MAX_LENGTH)) {
				System.out.println("error in modifyGoQiPu");
				return;
			}
			// Reads the stored info first so the author can be compared before anything in the
			// head file is written.
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			GoQiPuInfo old = new GoQiPuInfo();
			old.read(new TyBaseInputRandomAccessFile(raf));
			// Only the stored author or a client whose adminField marks it as net manager may
			// modify. Any other caller gets no reply, though the new body bytes were already
			// appended above.
			if (!old.author.equals(userName) && !client.info.adminField.isNetManager) {
				raf.close();
				return;
			}
			raf.seek(pos);
			raf.writeByte(RECORD_USED);
			raf.writeLong(s1);
			raf.writeLong(s2);
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPuInfo info = new GoQiPuInfo();
			info.read(in);
			info.setTitle(qp.qp.getTitle());
			info.setExplain(qp.qp.getExplain());
			info.size = (int)s2;
			info.createTime = System.currentTimeMillis();
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseOutputRandomAccessFile oout = new TyBaseOutputRandomAccessFile(
					raf);
			info.write(oout);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 13;
			res.result.isMyCollectionData = false;
			res.result.topicName = topicName;
			res.result.gqpInfo = info;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//添加新棋谱，这是分两部进行，首先在body文件后面添加棋谱，
	//然后在head文件后面添加棋谱描述信息。
	private void addGoQiPu(GoQiPu qp, String topicName, String userName,
			ClientAdapter client) {
		// An unknown topic returns with no reply.
		if (!isTopicExists(topicName)) {
			return;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(pathOfStorageGoBbsData
					+ topicName + BODY, "rw");
			// Step one appends the record to the body; s1 is its offset and s2 its length in
			// bytes.
			final long s1 = raf.length();
			raf.seek(s1);
			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(
					raf);
			qp.write(out);
			long s2 = raf.getFilePointer() - s1;
			raf.close();
			GoQiPuInfo info = new GoQiPuInfo();
			info.setTitle(qp.qp.getTitle());
			info.setExplain(qp.qp.getExplain());
			info.setAuthor(userName);
			raf = new RandomAccessFile(pathOfStorageGoBbsData + topicName
					+ HEAD, "rw");
			long length = raf.length();
			// Index of the new slot: a head of length 1012 holds (1012 - 12) / 500 = 2 slots, so
			// the new slot gets number 2 and starts at byte 1012.
			long number = (length - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH;
			// The file is extended first, so the whole 500-byte slot exists even if the info
			// written below is shorter.
			raf.setLength(length + HEAD_ITEM_MAX_LENGTH);
			raf.seek(length);
			raf.writeByte(RECORD_USED);
			raf.writeLong(s1);
			raf.writeLong(s2);
			// The info starts at byte 20 of the slot; the three bytes after the 17 bytes of
			// status, offset and length are not written here.
			raf.seek(length + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseOutputRandomAccessFile out2 = new TyBaseOutputRandomAccessFile(
					raf);
			info.number = (int) number;
			info.createTime = System.currentTimeMillis();
			info.size = (int) s2;
			info.difficultLevel = qp.difficult;
			info.readPrice = qp.readPrice;
			info.buyPrice = qp.buyPrice;
			info.write(out2);
			// Cutting back to length + 500 keeps every slot exactly 500 bytes, truncating the info
			// if it serialized longer, so later slot positions stay 12 + 500 * i.
			raf.setLength(length + HEAD_ITEM_MAX_LENGTH);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 3;
			res.result.topicName = topicName;
			res.result.gqpInfo = info;
			putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//删除棋谱
	private void delGoQiPu(int goQiPuNumber, String topicName,
			ClientAdapter client) {
		if (!isTopicExists(topicName)) {
			return;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsData + topicName + HEAD, "rw");
			// The whole slot must exist; the 1L makes the product long so a large number cannot
			// overflow. Slot 2 needs a length of at least 12 + 3 * 500 = 1512.
			if (goQiPuNumber < 0 || raf.length() < HEAD_HEAD_LENGTH
					+ (goQiPuNumber + 1L) * HEAD_ITEM_MAX_LENGTH) {
				raf.close();
				return;
			}
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			GoQiPuInfo old = new GoQiPuInfo();
			old.read(new TyBaseInputRandomAccessFile(raf));
			// Only the stored author, matched against client.getName(), or a net manager may
			// delete; any other caller gets no reply.
			if (!old.author.equals(client.getName()) && !client.info.adminField.isNetManager) {
				raf.close();
				return;
			}
			// Reads the header counters, marks the slot deleted, then adds the slot's body length
			// to the deleted-byte total. The body bytes stay until freeTopicBeDeletedSpace
			// compacts the topic.
			raf.seek(0);
			int num = raf.readInt();
			long storeSpc = raf.readLong();
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH);
			raf.writeByte(RECORD_DELETE);
			num++;
			// Byte 9 of the slot is the length field: 1 status byte plus the 8-byte offset.
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH + 9);
			storeSpc += raf.readLong();
			raf.seek(0);
			raf.writeInt(num);
			raf.writeLong(storeSpc);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 4;
			res.result.topicName = topicName;
			res.result.goQiPuNumber = goQiPuNumber;
			putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//以指定方式读取指定棋谱。方式：1 正常，2 免费；操作：1 阅读，2 购买。
	private void getGoQiPu(int goQiPuNumber, String topicName, byte type,
			byte operation, ClientAdapter client) {
		if (!isTopicExists(topicName))
			return;
		if (goQiPuNumber < 0)
			return;
		// Any combination other than the four handled below does nothing and queues no reply; both
		// buy paths store the copy under client.getName().
		if (type == 2 && operation == 1) {
			noPayReadGoQiPu(goQiPuNumber, topicName, client);
		} else if (type == 2 && operation == 2) {
			noPayBuyGoQiPu(goQiPuNumber, topicName, client.getName(),
					client);
		} else if (type == 1 && operation == 1) {
			normalReadGoQiPu(goQiPuNumber, topicName, client);
		} else if (type == 1 && operation == 2) {
			normalBuyGoQiPu(goQiPuNumber, topicName, client.getName(),
					client);
		}
	}
	
	//以非支付方式读取指定棋谱。
	private void noPayReadGoQiPu(int goQiPuNumber, String topicName, 
			ClientAdapter client) {
		if (!isTopicExists(topicName)) {
			return;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsData + topicName + HEAD, "rw");
			// Requires at least the slot's status byte to exist: slot 2 needs a length of 1013 or
			// more.
			if(raf.length() < (HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH) + 1) {
				raf.close();
				return;
			}
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH);
			if(raf.readByte() == RECORD_DELETE) {
				raf.close();
				return;
			}
			// Only the body offset is taken from the slot; the record is then read starting at
			// that offset in the body file.
			long m = raf.readLong();
			TyBaseInputRandomAccessFile tmpIn = new TyBaseInputRandomAccessFile(
					raf);
			// The info is read without changing any counter, unlike normalReadGoQiPu.
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH 
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			GoQiPuInfo info = new GoQiPuInfo();
			info.read(tmpIn);
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsData + topicName
					+ BODY, "r");
			raf.seek(m);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPu qp = new GoQiPu();
			qp.read(in);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 5;
			res.result.topicName = topicName;
			res.result.qiPu = qp;
			res.result.goQiPuNumber = goQiPuNumber;
			res.result.getQiPuOperationType = 1;
			res.result.gqpInfo = info;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//以正常读棋谱方式读取指定棋谱。
	private void normalReadGoQiPu(int goQiPuNumber, String topicName, 
			ClientAdapter client) {
		if (!isTopicExists(topicName)) {
			return;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsData + topicName + HEAD, "rw");
			if(raf.length() < (HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH) + 1) {
				raf.close();
				return;
			}
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH);
			if(raf.readByte() == RECORD_DELETE) {
				raf.close();
				return;
			}
			long m = raf.readLong();
			TyBaseOutputRandomAccessFile tmpOut = new TyBaseOutputRandomAccessFile(
					raf);
			TyBaseInputRandomAccessFile tmpIn = new TyBaseInputRandomAccessFile(
					raf);
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH 
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			GoQiPuInfo info = new GoQiPuInfo();
			info.read(tmpIn);
			// The reader counter is incremented and written back into the same slot before the
			// body is read, so it is counted even if reading the body then fails.
			info.readerCounter++;
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH 
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			info.write(tmpOut);
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsData + topicName
					+ BODY, "r");
			raf.seek(m);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPu qp = new GoQiPu();
			qp.read(in);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 5;
			res.result.topicName = topicName;
			res.result.qiPu = qp;
			res.result.goQiPuNumber = goQiPuNumber;
			res.result.getQiPuOperationType = 1;
			res.result.gqpInfo = info;
			// Two money operations go with the reply: the author is credited readPrice through
			// addWithTax, and the reader gets the negated price through add. This class only
			// attaches them to the result.
			UserAndMoneyOperation mop = new UserAndMoneyOperation();
			mop.userName = info.author;
			mop.money.addWithTax(new TpMoney(info.readPrice + ""));
			UserAndMoneyOperation mop2 = new UserAndMoneyOperation();
			mop2.userName = client.getName();
			// The negative amount is built as a string: a readPrice of 30 gives TpMoney("-30").
			mop2.money.add(new TpMoney((0-info.readPrice) + ""));
			res.addMoneyOperation(mop);
			res.addMoneyOperation(mop2);
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//释放已删除的棋谱占用的空间。
	private void freeAllTopicBeDeletedSpace() {
		// Refreshes the topic cache first, so every topic now on disk is compacted.
		getAllTopic(null);
		for (String topicName : topics.getAll()) {
			freeTopicBeDeletedSpace(topicName);
		}
	}
	
	//释放指定版面中已经删除的棋谱占用的空间。其方法为将
	//该版面中的没有被删除的棋谱全部重写一遍，然后删除
	//源文件，更名重写后的文件。
	private void freeTopicBeDeletedSpace(String topicName) {
		if (!this.isTopicExists(topicName)) {
			return;
		}
		try {
			// Work goes to a fixed temporary topic in the same directory, and getAllTopic would
			// list it while its head file exists. Both temp files are emptied with setLength(0)
			// below, so leftovers from an earlier run are discarded.
			File tmpBody = new File(pathOfStorageGoBbsData + tmpTopicName
					+ BODY);
			tmpBody.createNewFile();
			File tmpHead = new File(pathOfStorageGoBbsData + tmpTopicName
					+ HEAD);
			tmpHead.createNewFile();
			File oldHeadFile = new File(pathOfStorageGoBbsData + topicName
					+ HEAD);
			RandomAccessFile oldHeadRaf = new RandomAccessFile(oldHeadFile, "r");
			File oldBodyFile = new File(pathOfStorageGoBbsData + topicName
					+ BODY);
			RandomAccessFile oldBodyRaf = new RandomAccessFile(oldBodyFile, "r");
			RandomAccessFile newHeadRaf = new RandomAccessFile(
					pathOfStorageGoBbsData + tmpTopicName + HEAD, "rw");
			// The new head starts with a zero header, so the deleted count and deleted-byte total
			// restart at zero after compaction.
			newHeadRaf.setLength(0);
			newHeadRaf.writeInt(0);
			newHeadRaf.writeLong(0);
			RandomAccessFile newBodyRaf = new RandomAccessFile(
					pathOfStorageGoBbsData + tmpTopicName + BODY, "rw");
			newBodyRaf.setLength(0);
			TyBaseInputRandomAccessFile oldHeadIn = new TyBaseInputRandomAccessFile(
					oldHeadRaf);
			TyBaseInputRandomAccessFile oldBodyIn = new TyBaseInputRandomAccessFile(
					oldBodyRaf);
			TyBaseOutputRandomAccessFile newHeadOut = new TyBaseOutputRandomAccessFile(
					newHeadRaf);
			TyBaseOutputRandomAccessFile newBodyOut = new TyBaseOutputRandomAccessFile(
					newBodyRaf);
			GoQiPuInfo info = new GoQiPuInfo();
			GoQiPu qp = new GoQiPu();
			int index = 0;// 重建时记录数组中的序数值，因为删除的记录不能复制。
			for (int i = 0; i < oldHeadRaf.length() / HEAD_ITEM_MAX_LENGTH; i++) {
				oldHeadRaf
						.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH);
				if (oldHeadRaf.readByte() == RECORD_DELETE) {
					continue;
				}
				final long offset = oldHeadRaf.readLong();
				oldHeadRaf.readLong();
				// The record's new offset and length come from the temp body file's size before
				// and after writing it.
				final long bodyStartPos = tmpBody.length();
				oldBodyRaf.seek(offset);
				qp.read(oldBodyIn);
				qp.write(newBodyOut);
				final long bodyEndPos = tmpBody.length();
				oldHeadRaf.seek(HEAD_HEAD_LENGTH + i
						* HEAD_ITEM_MAX_LENGTH
						+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
				info.read(oldHeadIn);
				// Records are renumbered densely. With slots 0, 1 and 2 where 1 is deleted, old
				// slot 2 becomes number 1, so numbers clients held before compaction can refer to
				// other records afterwards.
				info.number = index;
				final long headStartPos = newHeadRaf.length();
				newHeadRaf.seek(newHeadRaf.length());
				newHeadRaf.writeByte(RECORD_USED);
				newHeadRaf.writeLong(bodyStartPos);
				newHeadRaf.writeLong(bodyEndPos - bodyStartPos);
				// Three zero bytes pad the 17 bytes of status, offset and length up to byte 20,
				// where the info starts.
				newHeadRaf.writeByte(0);
				newHeadRaf.writeByte(0);
				newHeadRaf.writeByte(0);
				info.write(newHeadOut);
				// Sets each new slot to exactly 500 bytes, whether the info wrote less or more.
				newHeadRaf.setLength(headStartPos + HEAD_ITEM_MAX_LENGTH);
				index++;
			}
			oldHeadRaf.close();
			oldBodyRaf.close();
			// Both old files are closed and deleted first, then the temp files are renamed to the
			// topic's names.
			oldHeadFile.delete();
			oldBodyFile.delete();
			newHeadRaf.close();
			newBodyRaf.close();
			tmpHead.renameTo(oldHeadFile);
			tmpBody.renameTo(oldBodyFile);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//拷贝棋谱
	private void copyQiPu(String sourceTopicName, String destTopicName, 
			int qiPuNumber, ClientAdapter client) {
		if (qiPuNumber < 0) {
			return;
		}
		if(!isTopicExists(sourceTopicName))
			return;
		if(!isTopicExists(destTopicName))
			return;
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsData + sourceTopicName + HEAD, "rw");
			if(raf.length() / HEAD_ITEM_MAX_LENGTH < qiPuNumber ) {
				raf.close();
				return;
			}
			raf.seek(HEAD_HEAD_LENGTH + qiPuNumber * HEAD_ITEM_MAX_LENGTH);
			if(raf.readByte() == RECORD_DELETE) {
				raf.close();
				return;
			}
			// Reads the body offset and info from the source slot; the info, including author and
			// counters, is copied as is except for its number.
			long m = raf.readLong();
			raf.seek(HEAD_HEAD_LENGTH + qiPuNumber * HEAD_ITEM_MAX_LENGTH 
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseInputRandomAccessFile inp = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPuInfo info = new GoQiPuInfo();
			info.read(inp);
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsData + sourceTopicName
					+ BODY, "r");
			raf.seek(m);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPu qp = new GoQiPu();
			qp.read(in);
			raf.close();
			raf = new RandomAccessFile(
					pathOfStorageGoBbsData + destTopicName + BODY, "rw");
			final long bodyStartPos = raf.length();
			raf.seek(bodyStartPos);
			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(
					raf);
			qp.write(out);
			long bodyLength = raf.getFilePointer() - bodyStartPos;
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsData + destTopicName
					+ HEAD, "rw");
			long pos = raf.length();
			// The copy becomes a new slot in the destination, with info.number set to that slot's
			// index; the source topic is not changed.
			info.number = (int)((pos - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH);
			raf.setLength(pos + HEAD_ITEM_MAX_LENGTH);
			raf.seek(pos);
			raf.writeByte(RECORD_USED);
			raf.writeLong(bodyStartPos);
			raf.writeLong(bodyLength);
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseOutputRandomAccessFile out2 = new TyBaseOutputRandomAccessFile(
					raf);
			info.write(out2);
			raf.setLength(pos + HEAD_ITEM_MAX_LENGTH);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 3;
			res.result.isMyCollectionData = false;
			res.result.topicName = destTopicName;
			res.result.gqpInfo = info;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//以免费购买方式。
	private void noPayBuyGoQiPu(int goQiPuNumber, String topicName, String userName,
			ClientAdapter client) {
		if (!isTopicExists(topicName)) {
			return;
		}
		// Creates the buyer's collection files on first use.
		if(!isUserExists(userName)) {
			createUser(userName);
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsData + topicName + HEAD, "rw");
			if(raf.length() < (HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH) + 1) {
				raf.close();
				return;
			}
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH);
			if(raf.readByte() == RECORD_DELETE) {
				raf.close();
				return;
			}
			long m = raf.readLong();
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH 
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseInputRandomAccessFile tmpIn = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPuInfo info = new GoQiPuInfo();
			info.read(tmpIn);
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsData + topicName
					+ BODY, "r");
			raf.seek(m);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPu qp = new GoQiPu();
			qp.read(in);
			raf.close();
			raf = new RandomAccessFile(
					pathOfStorageGoBbsUserData + userName + BODY, "rw");
			final long bodyStartPos = raf.length();
			raf.seek(bodyStartPos);
			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(
					raf);
			qp.write(out);
			long bodyLength = raf.getFilePointer() - bodyStartPos;
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsUserData + userName
					+ HEAD, "rw");
			long pos = raf.length();
			// The bought record becomes a new slot in the user's own head file, renumbered to its
			// index there: a user head of length 512 gives number 1.
			info.number = (int)((pos - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH);
			raf.setLength(pos + HEAD_ITEM_MAX_LENGTH);
			raf.seek(pos);
			raf.writeByte(RECORD_USED);
			raf.writeLong(bodyStartPos);
			raf.writeLong(bodyLength);
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseOutputRandomAccessFile outa = new TyBaseOutputRandomAccessFile(
					raf);
			info.write(outa);
			raf.setLength(pos + HEAD_ITEM_MAX_LENGTH);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 3;
			res.result.isMyCollectionData = true;
			// For collection data the user name travels in topicName, together with
			// isMyCollectionData set.
			res.result.topicName = userName;
			res.result.gqpInfo = info;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//以有偿方式。
	private void normalBuyGoQiPu(int goQiPuNumber, String topicName, String userName,
			ClientAdapter client) {
		if (!isTopicExists(topicName)) {
			return;
		}
		if(!isUserExists(userName)) {
			createUser(userName);
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsData + topicName + HEAD, "rw");
			if(raf.length() < (HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH) + 1) {
				raf.close();
				return;
			}
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH);
			if(raf.readByte() == RECORD_DELETE) {
				raf.close();
				return;
			}
			long m = raf.readLong();
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH 
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseInputRandomAccessFile tmpIn = new TyBaseInputRandomAccessFile(
					raf);
			TyBaseOutputRandomAccessFile tmpOut = new TyBaseOutputRandomAccessFile(
					raf);
			GoQiPuInfo info = new GoQiPuInfo();
			info.read(tmpIn);
			// Counts the purchase in the topic's slot before copying; unlike noPayBuyGoQiPu, this
			// path writes to the topic head.
			info.buyCounter++;
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH 
					+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
			info.write(tmpOut);
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsData + topicName
					+ BODY, "r");
			raf.seek(m);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPu qp = new GoQiPu();
			qp.read(in);
			raf.close();
			raf = new RandomAccessFile(
					pathOfStorageGoBbsUserData + userName + BODY, "rw");
			final long bodyStartPos = raf.length();
			raf.seek(bodyStartPos);
			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(
					raf);
			qp.write(out);
			long bodyLength = raf.getFilePointer() - bodyStartPos;
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsUserData + userName
					+ HEAD, "rw");
			long pos = raf.length();
			info.number = (int)((pos - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH);
			raf.setLength(pos + HEAD_ITEM_MAX_LENGTH);
			raf.seek(pos);
			raf.writeByte(RECORD_USED);
			raf.writeLong(bodyStartPos);
			raf.writeLong(bodyLength);
			raf.seek(pos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			TyBaseOutputRandomAccessFile outa = new TyBaseOutputRandomAccessFile(
					raf);
			info.write(outa);
			raf.setLength(pos + HEAD_ITEM_MAX_LENGTH);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 3;
			res.result.isMyCollectionData = true;
			res.result.topicName = userName;
			res.result.gqpInfo = info;
			// As with reading, the author is credited buyPrice through addWithTax and the buyer is
			// debited the same amount; the reply carries both operations.
			UserAndMoneyOperation mop = new UserAndMoneyOperation();
			mop.userName = info.author;
			mop.money.addWithTax(new TpMoney(info.buyPrice + ""));
			UserAndMoneyOperation mop2 = new UserAndMoneyOperation();
			mop2.userName = client.getName();
			mop2.money.add(new TpMoney((0-info.buyPrice) + ""));
			res.addMoneyOperation(mop);
			res.addMoneyOperation(mop2);
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//获取用户收藏的指定棋谱
	private void getUserCollectionGoQiPu(int goQiPuNumber, String userName, 
			ClientAdapter client) {
		if (!isUserExists(userName)) {
			createUser(userName);
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsUserData + userName + HEAD, "rw");
			// A slot past the end of the file makes readByte throw EOFException; the catch logs it
			// and no reply is queued.
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH);
			if(raf.readByte() == RECORD_DELETE) {
				raf.close();
				return;
			}
			long m = raf.readLong();
			raf.close();
			raf = new RandomAccessFile(pathOfStorageGoBbsUserData + userName
					+ BODY, "r");
			raf.seek(m);
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(
					raf);
			GoQiPu qp = new GoQiPu();
			qp.read(in);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			// The reply has type 5 like a topic read but carries no GoQiPuInfo and no money
			// operations.
			res.result.type = 5;
			res.result.isMyCollectionData = true;
			res.result.topicName = userName;
			res.result.qiPu = qp;
			res.result.goQiPuNumber = goQiPuNumber;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//删除用户收藏的指定棋谱。
	private void delUserCollectionGoQiPu(int goQiPuNumber, String userName, 
			ClientAdapter client) {
		if (!isUserExists(userName)) {
			createUser(userName);
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsUserData + userName + HEAD, "rw");
			// There is no ownership check, since centerSwitch always passes the requesting
			// client's own name.
			if (goQiPuNumber < 0 || raf.length() < HEAD_HEAD_LENGTH
					+ (goQiPuNumber + 1L) * HEAD_ITEM_MAX_LENGTH) {
				raf.close();
				return;
			}
			raf.seek(0);
			int num = raf.readInt();
			long storeSpc = raf.readLong();
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH);
			raf.writeByte(RECORD_DELETE);
			num++;
			// Same header bookkeeping as delGoQiPu: byte 9 of the slot is the body length added to
			// the deleted-byte total.
			raf.seek(HEAD_HEAD_LENGTH + goQiPuNumber * HEAD_ITEM_MAX_LENGTH + 9);
			storeSpc += raf.readLong();
			raf.seek(0);
			raf.writeInt(num);
			raf.writeLong(storeSpc);
			raf.close();
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.type = 4;
			res.result.isMyCollectionData = true;
			res.result.topicName = userName;
			res.result.goQiPuNumber = goQiPuNumber;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//用分页方式获取用户收藏的棋谱描述信息。
	private void getUserCollectionGoQiPuIndex(String userName, int pageNumber,
			ClientAdapter client) {
		if (!isUserExists(userName)) {
			createUser(userName);
		}
		try {
			Vector<GoQiPuInfo> v = new Vector<GoQiPuInfo>();
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(pathOfStorageGoBbsUserData + userName
						+ HEAD, "r");
			} catch (Exception e) {
				return;
			}
			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(raf);
			// Same paging and clamping as getTopicGoQiPuIndex, applied to the user's head file.
			int count = (int)((raf.length() - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH);
			if (pageNumber < 0)
				pageNumber = 0;
			if (pageNumber > 10000000)
				pageNumber = 10000000;
			if (pageNumber * PAGE_SIZE >= count) {
				pageNumber = (count - 1)/PAGE_SIZE;
			}
			for (int i = pageNumber * PAGE_SIZE; i < (pageNumber + 1) * PAGE_SIZE
					&& i < count; i++) {
				raf.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH);
				if (raf.readByte() != RECORD_DELETE) {
					raf.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH
							+ HEAD_ITEM_PRESEVING_AREA_LENGTH);
					GoQiPuInfo info = new GoQiPuInfo();
					info.read(in);
					v.add(info);
				}
			}
			raf.close();
			int size = v.size();
			GoQiPuInfo[] gi = new GoQiPuInfo[size];
			for (int i = 0; i < gi.length; i++) {
				gi[i] = v.elementAt(i);
			}
			GoBbsDataResult res = new GoBbsDataResult();
			res.result = new GoBbsData();
			res.client = client;
			res.result.isMyCollectionData = true;
			res.result.type = 7;
			res.result.topicName = userName;
			res.result.index = gi;
			res.result.pageNumber = pageNumber;
			this.putToInQueue(res);
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	
	//判断用户指定收藏是否存在。
	private boolean isUserExists(String userName) {
		try {
			// Same two-file test as isTopicExists, in the user directory.
			File f = new File(pathOfStorageGoBbsUserData + userName + BODY);
			if (!f.exists() || !f.isFile()) {
				return false;
			}
			f = new File(pathOfStorageGoBbsUserData + userName + HEAD);
			if (!f.exists() || !f.isFile()) {
				return false;
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
		return true;
	}
	
	//创建用户要收藏的棋谱。
	private void createUser(String userName) {
		try {
			// createNewFile keeps any existing file, then the 12-byte zero header is written over
			// the start of the head.
			new File(pathOfStorageGoBbsUserData + userName + BODY)
					.createNewFile();
			new File(pathOfStorageGoBbsUserData + userName + HEAD)
					.createNewFile();
			RandomAccessFile raf = new RandomAccessFile(
					pathOfStorageGoBbsUserData + userName + HEAD, "rw");
			raf.writeInt(0);
			raf.writeLong(0);
			raf.close();
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//删除用户收藏。
	private void delUser(String userName) {
		try {
			File d = new File(pathOfStorageGoBbsUserData + userName + BODY);
			// Deletion is tried without an existence check; a failure is only logged.
			if (!d.delete()) {
				System.out.println("delete file fail :" + d.toString());
			}
			d = new File(pathOfStorageGoBbsUserData + userName + HEAD);
			if (!d.delete()) {
				System.out.println("delete file fail :" + d.toString());
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	//获取结果队列中的结果，如果结果队列空，返回null。
	public synchronized GoBbsDataResult get() {
		// Non-blocking poll: on null the caller must try again later. It removes the oldest
		// result, so results come out in the order they were produced.
		if (inQueue.isEmpty())
			return null;
		GoBbsDataResult res = inQueue.firstElement();
		inQueue.remove(res);
		return res;
	}

	//提交请求。
	protected void putRequest(GoBbsDataRequest req, ClientAdapter client) {
		// The command's own type field is not set here; centerSwitch reaches the request.type
		// switch only when that field is none of 1, 2 or 3.
		GoBbsDataCommand cmd = new GoBbsDataCommand();
		cmd.client = client;
		cmd.request = req;
		put(cmd);
	}
	
	//将请求放到请求队列中，放入时使用了同步控制。
	private synchronized void put(GoBbsDataCommand cmd) {
		// notify wakes the worker waiting in getFromOutQueue; one wakeup suffices because only
		// that thread waits on this monitor.
		outQueue.add(cmd);
		this.notify();
	}
	
	//从请求队列中取出要处理的请求，取出时使用了同步机制。
	private synchronized GoBbsDataCommand getFromOutQueue() {
		do {
			try {
				// Waiting in a loop rechecks the queue after every wakeup; an interrupt is
				// swallowed and the wait resumes, so the method returns only with a command.
				while (outQueue.isEmpty()) {
					this.wait();
				}
				break;
			} catch (InterruptedException e) {
			}
		} while (true);
		// Commands are taken in arrival order.
		GoBbsDataCommand cmd = outQueue.firstElement();
		outQueue.remove(cmd);
		return cmd;
	}

	//将结果添加到结果队列中。
	private synchronized void putToInQueue(GoBbsDataResult res) {
		// Null results are dropped.
		if (res != null)
			inQueue.add(res);
	}

	//请求转换线程。
	private class OutputThread extends Thread {
		/**
		 * The current command, set by run and read by centerSwitch.
		 */
		private GoBbsDataCommand cmd;

		/**
		 * Loops forever taking commands. An exception from one command is printed and the loop
		 * goes on with the next one; only a command of type 1 ends the thread.
		 */
		public void run() {
			do {
				try {
					while (true) {
						cmd = getFromOutQueue();
						if (cmd == null) {
							sleep(100l);
						} else if (!centerSwitch()) {
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while(true);
		}

		/**
		 * Returns false only for command type 1, telling run to stop. Types 2 and 3 carry a user
		 * name and no request; all others are dispatched on request.type, and unknown request
		 * types do nothing.
		 */
		private boolean centerSwitch() {
			if (cmd.type == 1)//结束线程
				return false;
			if (cmd.type == 2) {//创建用户资源
				createUser(cmd.userName);
				return true;
			} else if (cmd.type == 3) {//删除用户资源
				delUser(cmd.userName);
				return true;
			}
			switch (cmd.request.type) {
			case 3://添加棋谱
				// Adding directly to a collection is not handled; such a command is dropped
				// without a reply.
				if(cmd.request.isMyCollectionData) break;
				BbsDataAdapter.this.addGoQiPu(cmd.request.qiPu,
						cmd.request.topicName, cmd.client.getName(), 
						cmd.client);
				break;
			case 7://分页获取棋谱描述
				if (cmd.request.isMyCollectionData) {
					BbsDataAdapter.this.getUserCollectionGoQiPuIndex(
							cmd.client.getName(), cmd.request.pageNumber, 
							cmd.client);
				} else {
					BbsDataAdapter.this.getTopicGoQiPuIndex(
							cmd.request.topicName, cmd.request.pageNumber,
							cmd.client);
				}
				break;
			case 6://所有版面
				BbsDataAdapter.this.getAllTopic(cmd.client);
				break;
			case 1://创建版面
				BbsDataAdapter.this.createTopic(cmd.request.topicName, 
						cmd.client);
				break;
			case 4://删除棋谱
				// Collection deletions use the requesting client's own name as the collection.
				if(cmd.request.isMyCollectionData) {
					BbsDataAdapter.this.delUserCollectionGoQiPu(
							cmd.request.qiPuNumber, cmd.client.getName(), 
							cmd.client);
					break;
				}
				BbsDataAdapter.this.delGoQiPu(cmd.request.qiPuNumber,
						cmd.request.topicName, cmd.client);
				break;
			case 2://删除版面
				BbsDataAdapter.this
						.delTopic(cmd.request.topicName, cmd.client);
				break;
			case 5://读取棋谱
				if(cmd.request.isMyCollectionData) {
					BbsDataAdapter.this.getUserCollectionGoQiPu(
							cmd.request.qiPuNumber,
							cmd.client.getName(), cmd.client);
					break;
				}
				BbsDataAdapter.this.getGoQiPu(cmd.request.qiPuNumber,
						cmd.request.topicName,
						cmd.request.getQiPuOperationMode,
						cmd.request.getQiPuOperationType, cmd.client);
				break;
			// Compacts every topic; no reply is queued, whatever the outcome.
			case 9://释放已删除棋谱的空间
				BbsDataAdapter.this.freeAllTopicBeDeletedSpace();
				break;
			case 8://拷贝棋谱
				BbsDataAdapter.this.copyQiPu(
						cmd.request.sourceTopicName,
						cmd.request.destTopicName, 
						cmd.request.qiPuNumber, cmd.client);
				break;
			case 13://修改棋谱
				if (cmd.request.isMyCollectionData) {
					BbsDataAdapter.this.modifyUserCollectionGoQiPu(
							cmd.request.qiPuNumber, cmd.request.qiPu,
							cmd.client.getName(), cmd.client);
					break;
				}
				BbsDataAdapter.this.modifyGoQiPu(
						cmd.request.qiPuNumber, cmd.request.qiPu, 
						cmd.request.topicName, cmd.client.getName(), 
						cmd.client);
				break;
			}
			return true;
		}
	}
}
