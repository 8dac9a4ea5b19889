package ralmelor.games.net.server;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import ralmelor.games.base.TyBaseInputRandomAccessFile;
import ralmelor.games.base.TyBaseOutputRandomAccessFile;
import ralmelor.games.base.innermail.InnerMail;
import ralmelor.games.base.innermail.InnerMailHead;
import ralmelor.games.base.innermail.InnerMailRequest;
import ralmelor.games.base.innermail.InnerMailResultData;

/**
 * Keeps every user's mail in four files: inbox and outbox, each a head file of fixed-size records
 * and a body file of appended bodies. All file work runs on one background thread fed through
 * outQueue; results come back through inQueue.
 */
class InnerMailDataAdapter {

	private String pathOfStorageMailUserData = ServerGlobal.pathOfStorageMailUserData;

	private static final String INBOX_HEAD = ".ihead";
	private static final String INBOX_BODY = ".ibody";

	private static final String OUTBOX_HEAD = ".ohead";
	private static final String OUTBOX_BODY = ".obody";

	private static final int HEAD_ITEM_MAX_LENGTH = 500; // maximum length of a record : InnerMailHead
	/**
	 * Record i of a head file starts at 12 + i * 500, e.g. record 3 at byte 1512.
	 */
	private static final int HEAD_HEAD_LENGTH = 12; // length of head information : number of InnerMailHead and others
	private static final int BODY_HEAD_LENGTH = 12;

	/**
	 * Record layout: flag byte at offset 0 (1 live, 2 deleted), bytes 1-8 the body start, bytes
	 * 9-16 the body length, bytes 17-19 zero; the InnerMailHead starts at byte 20.
	 */
	private static final byte RECORD_USED = 1;
	private static final byte RECORD_DELETE = 2;

	private static final int PAGE_SIZE = 20;

	/**
	 * reserved area at the start of each head record, before the InnerMailHead data.
	 * it holds the record flag, the body position and the body length, so these can be read
	 * without reading the body.
	 */
	private static final int HEAD_ITEM_PRESEVING_AREA_LENGTH = 20;

	private Vector<InnerMailDataCommand> outQueue = new Vector<InnerMailDataCommand>();

	private Vector<InnerMailDataResult> inQueue = new Vector<InnerMailDataResult>();

	/**
	 * for deleting, we use some copy operations, we need a temp file
	 */
	static private String tmpFileName = "qwefz342asdfgh_tmp_mail_file";

	private MailOutputThread outputThread;

	InnerMailDataAdapter() {
		pathOfStorageMailUserData = ServerGlobal.pathOfStorageMailUserData;
		outputThread = new InnerMailDataAdapter.MailOutputThread();
		outputThread.start();
	}

	InnerMailDataAdapter(String path) {
		pathOfStorageMailUserData = path;
		outputThread = new InnerMailDataAdapter.MailOutputThread();
		outputThread.start();
	}

	public void createUserResource(String name) {
		InnerMailDataCommand ele = new InnerMailDataCommand();
		ele.type = 2; // create user resource
		ele.client = null;
		ele.userName = name;
		put(ele);
	}

	public void freeUserResource(String name) {
		InnerMailDataCommand ele = new InnerMailDataCommand();
		ele.type = 3; // free user resource
		ele.client = null;
		ele.userName = name;
		put(ele);
	}

	/**
	 * insert a request into the out queue
	 * 
	 * @param in
	 * @see InnerMailRequest
	 */
	public void putRequest(InnerMailRequest in, ClientAdapter client) {

		InnerMailDataCommand ele = new InnerMailDataCommand();
		ele.client = client;
		ele.userName = client.getName();
		ele.request = in;
		put(ele);
	}

	/**
	 * remove first element from the out queue, called by output scheduler;
	 * waits until the queue is not empty
	 * 
	 * @return element removed from out queue's first
	 */
	private synchronized InnerMailDataCommand getFromOutQueue() {
		// An interrupt does not end the wait; the loop waits again until a command arrives.
		while (true) {
			try {
				while (outQueue.isEmpty()) {
					wait();
				}
				InnerMailDataCommand ele = outQueue.firstElement();
				outQueue.remove(ele);
				return ele;
			} catch (InterruptedException e) {
				continue;
			}
		}
	}

	/**
	 * remove first result from the in queue
	 * 
	 * @return first result, or null if the in queue is empty
	 */
	public synchronized InnerMailDataResult get() {
		// Does not block: callers poll and get null when no result is ready.
		if (inQueue.isEmpty()) {
			return null;
		}
		InnerMailDataResult ele = inQueue.firstElement();
		inQueue.remove(ele);
		return ele;
	}

	/**
	 * insert a command into the out queue and wake the output thread
	 * 
	 * @param in
	 */
	private synchronized void put(InnerMailDataCommand in) {
		// put() and getFromOutQueue() synchronize on this adapter, so notify() wakes the output
		// thread waiting there.
		outQueue.add(in);
		notify();
	}

	/**
	 * insert result of the output thread into the in queue
	 * <CR>
	 * called by
	 * <CR>
	 * sendMail/readMail/delMail/getMailBoxIndex
	 * <CR>
	 * =null ,then it won't be saved as a result to be get
	 * <CR>
	 * 
	 * @param in
	 */
	private synchronized void putToInQueue(InnerMailDataResult in) {
		// A null result is dropped instead of queued.
		if (in != null) {

			inQueue.add(in);
		}
	}

	private void createUser(String userName) {
		try {

			File inboxBody = new File(pathOfStorageMailUserData + userName + INBOX_BODY);
			if (!inboxBody.exists()) {

				inboxBody.createNewFile();
			}
			File inboxHead = new File(pathOfStorageMailUserData + userName + INBOX_HEAD);
			if (inboxHead.exists()) {

				inboxHead.createNewFile();
			}

			// The head file starts with a 12-byte header, an int and a long, both 0. Opening in
			// "rw" mode creates the file when absent.
			RandomAccessFile headFile = new RandomAccessFile(pathOfStorageMailUserData + userName + INBOX_HEAD, "rw");
			// set total number
			headFile.writeInt(0);
			// set deleted box space
			headFile.writeLong(0);

			headFile.close();

			File outboxBody = new File(pathOfStorageMailUserData + userName + OUTBOX_BODY);
			if (!outboxBody.exists()) {

				outboxBody.createNewFile();
			}
			File outboxHead = new File(pathOfStorageMailUserData + userName + OUTBOX_HEAD);
			if (!outboxHead.exists()) {

				outboxHead.createNewFile();
			}

			headFile = new RandomAccessFile(pathOfStorageMailUserData + userName + OUTBOX_HEAD, "rw");
			// set total number
			headFile.writeInt(0);
			// set deleted box space
			headFile.writeLong(0);

			headFile.close();

		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * Each of the four deletions is tried separately; a file that cannot be deleted is only
	 * logged.
	 */
	private void delUser(String userName) {
		if (!isUserExists(userName)) {

			return;
		} else {

			try {
				File inboxBody = new File(pathOfStorageMailUserData + userName + INBOX_BODY);
				if (!inboxBody.delete()) {

					System.out.println("delete file fail :" + inboxBody.toString());
				}
				File inboxHead = new File(pathOfStorageMailUserData + userName + INBOX_HEAD);
				if (!inboxHead.delete()) {

					System.out.println("delete file fail :" + inboxHead.toString());
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
				ex.printStackTrace();
			}
			try {

				File inboxBody = new File(pathOfStorageMailUserData + userName + OUTBOX_BODY);
				if (!inboxBody.delete()) {

					System.out.println("delete file fail :" + inboxBody.toString());
				}
				File inboxHead = new File(pathOfStorageMailUserData + userName + OUTBOX_HEAD);
				if (!inboxHead.delete()) {

					System.out.println("delete file fail :" + inboxHead.toString());
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
				ex.printStackTrace();
			}
		}
	}

	private void sendMail(String userName, InnerMail mail, ClientAdapter client) {

		InnerMailDataResult thisResult;

		// the sender is always the logged-in user
		mail.head.sender = userName;

		// An unknown receiver gets a type 6 result back to the sender and neither mailbox is
		// written.
		if (!isUserExists(mail.head.receiver)) {

			thisResult = new InnerMailDataResult();
			thisResult.client = client;
			thisResult.result = new InnerMailResultData();
			thisResult.result.type = 6; // no such user
			thisResult.result.mail = mail;
			putToInQueue(thisResult);
			return;
		}

		// The outbox copy and the inbox copy are written in separate try blocks, so a failure in
		// the outbox does not stop delivery to the inbox. Each copy gets the number of its own
		// head file in mail.head.number.
		try {

			// write the mail body information at the end of body file
			// update head information

			// operation of sender === begin ===

			RandomAccessFile bodyFile = new RandomAccessFile(pathOfStorageMailUserData + mail.head.sender + OUTBOX_BODY,
					"rw");
			// position of start position of this mail's body ---- body head's
			// position in file;
			long bodyStartPos = bodyFile.length();
			bodyFile.seek(bodyStartPos);

			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(bodyFile);

			mail.body.write(out);
			// length of this body
			long bodyLength = bodyFile.getFilePointer() - bodyStartPos;

			bodyFile.close();
			bodyFile = new RandomAccessFile(pathOfStorageMailUserData + mail.head.sender + OUTBOX_HEAD, "rw");
			// get position of new mail head
			long headStartPos = bodyFile.length();
			// get next new mail head number
			long mailNumber = (headStartPos - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH;
			mail.head.number = (int) mailNumber;
			// pre-occupy this area to avoid others using it at the same time
			bodyFile.setLength(headStartPos + HEAD_ITEM_MAX_LENGTH);
			// set the deleting identification
			bodyFile.seek(headStartPos);
			bodyFile.writeByte(RECORD_USED);
			// preserve spaces for body head
			bodyFile.writeLong(bodyStartPos);
			bodyFile.writeLong(bodyLength);
			// set pointer to position for writing head information
			bodyFile.seek(headStartPos + HEAD_ITEM_PRESEVING_AREA_LENGTH);

			// write this head
			out = new TyBaseOutputRandomAccessFile(bodyFile);
			mail.head.write(out);

			// Trims or pads the record to exactly HEAD_ITEM_MAX_LENGTH bytes whatever the head
			// wrote, so the next record still starts at 12 + n * 500.
			bodyFile.setLength(headStartPos + HEAD_ITEM_MAX_LENGTH);
			bodyFile.close();

			thisResult = new InnerMailDataResult();
			thisResult.client = client;
			thisResult.result = new InnerMailResultData();
			thisResult.result.type = 1; // mail sent
			thisResult.result.mailboxType = InnerMail.SENDING_MAIL_BOX;
			thisResult.result.mailNumber = (int) mailNumber;
			thisResult.result.info = InnerMailHead.copy(mail.head);
			putToInQueue(thisResult);

		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}
		// operation of sender === end ===

		// operation of receiver === begin ===
		try {

			RandomAccessFile bodyFile = new RandomAccessFile(
					pathOfStorageMailUserData + mail.head.receiver + INBOX_BODY, "rw");
			// position of start position of this mail's body ---- body head's
			// position in file;
			long bodyStartPos = bodyFile.length();
			bodyFile.seek(bodyStartPos);
			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(bodyFile);

			mail.body.write(out);
			// length of this body
			long bodyLength = bodyFile.getFilePointer() - bodyStartPos;

			bodyFile.close();
			bodyFile = new RandomAccessFile(pathOfStorageMailUserData + mail.head.receiver + INBOX_HEAD, "rw");
			// get position of new mail head
			long headStartPos = bodyFile.length();
			// get next new mail head number
			long mailNumber = (headStartPos - HEAD_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH;
			mail.head.number = (int) mailNumber;
			bodyFile.setLength(headStartPos + HEAD_ITEM_MAX_LENGTH);
			// set the deleting identification
			bodyFile.seek(headStartPos);
			bodyFile.writeByte(RECORD_USED);
			// preserve spaces for body head
			bodyFile.writeLong(bodyStartPos);
			bodyFile.writeLong(bodyLength);

			bodyFile.seek(headStartPos + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			out = new TyBaseOutputRandomAccessFile(bodyFile);

			mail.head.write(out);
			bodyFile.setLength(headStartPos + HEAD_ITEM_MAX_LENGTH);
			bodyFile.close();

			thisResult = new InnerMailDataResult();
			thisResult.client = null;
			thisResult.result = new InnerMailResultData();
			thisResult.result.type = 5; // mail received
			thisResult.result.mailboxType = InnerMail.READING_MAIL_BOX;
			thisResult.result.mailNumber = (int) mailNumber;
			thisResult.result.info = InnerMailHead.copy(mail.head);
			putToInQueue(thisResult);

		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}
		// operation of receiver === end ===

	}

	/**
	 * A user exists only when all four mailbox files exist as regular files.
	 */
	private boolean isUserExists(String userName) {

		try {
			File DIR = new File(pathOfStorageMailUserData + userName + INBOX_HEAD);
			if (!DIR.exists() || !DIR.isFile()) {
				return false;
			}
			DIR = new File(pathOfStorageMailUserData + userName + INBOX_BODY);
			if (!DIR.exists() || !DIR.isFile()) {
				return false;
			}
			DIR = new File(pathOfStorageMailUserData + userName + OUTBOX_HEAD);
			if (!DIR.exists() || !DIR.isFile()) {
				return false;
			}
			DIR = new File(pathOfStorageMailUserData + userName + OUTBOX_BODY);
			if (!DIR.exists() || !DIR.isFile()) {
				return false;
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}

		return true;
	}

	private void readMail(String userName, int mailNumber, byte mailBoxType, ClientAdapter client) {
		InnerMailDataResult thisResult;

		if (isUserExists(userName) == false) {

			return;
		}

		String filenameBody = "";
		String filenameHead = "";
		// find the filename according to the mailBoxType;
		if (mailBoxType == InnerMail.SENDING_MAIL_BOX) {
			filenameHead = OUTBOX_HEAD;
			filenameBody = OUTBOX_BODY;
		} else if (mailBoxType == InnerMail.READING_MAIL_BOX) {
			filenameHead = INBOX_HEAD;
			filenameBody = INBOX_BODY;
		} else {
			return;
		}

		try {

			// Opened read-write because reading a mail writes its head back with readCounter
			// raised by one.
			RandomAccessFile file = new RandomAccessFile(pathOfStorageMailUserData + userName + filenameHead, "rw");

			// The record's flag byte must lie inside the file: mail 3 needs a length of at least
			// 12 + 1500 + 1 = 1513. Out-of-range and deleted mails queue no result.
			if (file.length() < HEAD_HEAD_LENGTH + mailNumber * HEAD_ITEM_MAX_LENGTH + 1) {

				// mail number is outside of the range
				file.close();
				return;
			}

			// position of the body start in this mail's head record
			file.seek(HEAD_HEAD_LENGTH + mailNumber * HEAD_ITEM_MAX_LENGTH);
			if (file.readByte() == RECORD_DELETE) {
				file.close();
				return;
			}
			// start position of body
			long bodyStartPos = file.readLong();

			TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(file);

			TyBaseInputRandomAccessFile in = new TyBaseInputRandomAccessFile(file);

			// read head information, update read count
			file.seek(HEAD_HEAD_LENGTH + mailNumber * HEAD_ITEM_MAX_LENGTH + HEAD_ITEM_PRESEVING_AREA_LENGTH);

			InnerMailHead mailHead = new InnerMailHead();
			mailHead.read(in);
			mailHead.readCounter++;

			/**
			 * update read count
			 */
			file.seek(HEAD_HEAD_LENGTH + mailNumber * HEAD_ITEM_MAX_LENGTH + HEAD_ITEM_PRESEVING_AREA_LENGTH);
			mailHead.write(out);

			file.close();

			file = new RandomAccessFile(pathOfStorageMailUserData + userName + filenameBody, "r");

			file.seek(bodyStartPos);

			TyBaseInputRandomAccessFile inBody = new TyBaseInputRandomAccessFile(file);
			InnerMail mail = new InnerMail();
			mail.readBody(inBody);
			mail.head = mailHead;
			file.close();
			mail.head.number = mailNumber;
			thisResult = new InnerMailDataResult();
			thisResult.client = client;
			thisResult.result = new InnerMailResultData();
			thisResult.result.type = 2; // mail read
			thisResult.result.mailboxType = mailBoxType;
			thisResult.result.mail = mail;
			thisResult.result.mailNumber = mailNumber;
			putToInQueue(thisResult);

		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}

	}

	private void delMail(String userName, int mailNumber, byte mailBoxType, ClientAdapter client) {
		InnerMailDataResult thisResult;

		if (isUserExists(userName) == false) {

			return;
		}

		String filenameHead = "";
		String filenameBody = "";
		// find the filename according to the mailBoxType;
		if (mailBoxType == InnerMail.SENDING_MAIL_BOX) {
			filenameHead = OUTBOX_HEAD;
			filenameBody = OUTBOX_BODY;
		} else if (mailBoxType == InnerMail.READING_MAIL_BOX) {
			filenameHead = INBOX_HEAD;
			filenameBody = INBOX_BODY;
		}

		try {
			int number = 0;
			long totalSpace = 0;
			RandomAccessFile file = new RandomAccessFile(pathOfStorageMailUserData + userName + filenameHead, "rw");
			// get total count
			file.seek(0);
			// Apart from being set to 0 on creation and compaction, this int changes only here,
			// one up per deleted mail. The long after it sums the body lengths of deleted mails,
			// the space freeDelSpace can reclaim.
			number = file.readInt();
			totalSpace = file.readLong();

			// set the deleting identification, but not practically delete this record
			file.seek(HEAD_HEAD_LENGTH + mailNumber * HEAD_ITEM_MAX_LENGTH);
			// The whole 500-byte record must exist: mail 2 needs a head file of at least 12 + 3 *
			// 500 = 1512 bytes. A mail already flagged deleted is left alone and no result is
			// queued.
			if (file.length() < HEAD_HEAD_LENGTH + (long) (mailNumber + 1) * HEAD_ITEM_MAX_LENGTH
					|| file.readByte() == RECORD_DELETE) {
				// mail number is outside of the range or already deleted
				file.close();
				return;
			}
			file.seek(HEAD_HEAD_LENGTH + mailNumber * HEAD_ITEM_MAX_LENGTH);
			// Only the flag changes; head and body stay in place until freeDelSpace rewrites the
			// files.
			file.writeByte(RECORD_DELETE);
			number++;
			// update deleting space
			file.seek(HEAD_HEAD_LENGTH + mailNumber * HEAD_ITEM_MAX_LENGTH + 9);
			totalSpace += file.readLong();
			// update mail count and deleting space count
			file.seek(0);
			file.writeInt(number);
			file.writeLong(totalSpace);
			file.close();

			thisResult = new InnerMailDataResult();
			thisResult.client = client;
			thisResult.result = new InnerMailResultData();
			thisResult.result.type = 3; // mail deleted
			thisResult.result.mailboxType = mailBoxType;
			thisResult.result.mailNumber = mailNumber;
			putToInQueue(thisResult);
		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}

	}

	private void getMailBoxIndex(String userName, int page, byte mailBoxType, ClientAdapter client) {

		if (isUserExists(userName) == false) {

			return;
		}

		String filenameBody = "";
		String filenameHead = "";
		// find the filename according to the mailBoxType;
		if (mailBoxType == InnerMail.SENDING_MAIL_BOX) {
			filenameHead = OUTBOX_HEAD;
			filenameBody = OUTBOX_BODY;
		} else if (mailBoxType == InnerMail.READING_MAIL_BOX) {
			filenameHead = INBOX_HEAD;
			filenameBody = INBOX_BODY;
		} else {

			System.out.println("wrong mail box type");
			return;
		}

		try {
			Vector v = new Vector();
			InnerMailHead[] index;
			RandomAccessFile file = null;
			try {
				file = null;
				file = new RandomAccessFile(pathOfStorageMailUserData + userName + filenameHead, "r");
			} catch (Exception ex) {
				return;
			}
			TyBaseInputRandomAccessFile input = new TyBaseInputRandomAccessFile(file);

			// Counts records including deleted ones; BODY_HEAD_LENGTH equals HEAD_HEAD_LENGTH
			// here, both 12.
			int totalNumber = (int) ((file.length() - BODY_HEAD_LENGTH) / HEAD_ITEM_MAX_LENGTH);

			if (page < 0)
				page = 0;
			// The cap keeps (page + 1) * PAGE_SIZE within int: 10000001 * 20 = 200000020.
			if (page > 10000000)
				page = 10000000;
			// A page past the end falls back to the last page, e.g. 45 records give page 2
			// (records 40 to 44). With no records (0 - 1) / 20 truncates to 0, so page 0 comes
			// back with an empty index.
			if (page * PAGE_SIZE >= totalNumber)
				page = (totalNumber - 1) / PAGE_SIZE;

			int i = page * PAGE_SIZE;
			for (; i < (page + 1) * PAGE_SIZE && i < totalNumber; i++) {

				file.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH);

				byte flag = file.readByte();
				// Deleted records are skipped, so a page can hold fewer than PAGE_SIZE heads; each
				// head keeps the number stored in it.
				if (flag == RECORD_DELETE) {

					// flag ==2 means deleting this record, deleting flag = 0 is for newly built sapces
				} else {

					file.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH + HEAD_ITEM_PRESEVING_AREA_LENGTH);
					InnerMailHead tmp = new InnerMailHead();
					tmp.read(input);
					v.add(tmp);
				}
			}
			file.close();

			index = new InnerMailHead[v.size()];

			for (i = 0; i < index.length; i++) {

				index[i] = (InnerMailHead) v.elementAt(i);
			}

			InnerMailDataResult thisResult = new InnerMailDataResult();
			thisResult.client = client;
			thisResult.result = new InnerMailResultData();
			thisResult.result.type = 4; // mail box index
			thisResult.result.mailboxType = mailBoxType;
			thisResult.result.index = index;
			thisResult.result.pageNumber = page;
			putToInQueue(thisResult);

			return;

		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}
	}

	private void freeDelSpace() {
		try {
			File file = new File(pathOfStorageMailUserData);
			if (file.exists() || file.isDirectory()) {
				String[] fileNameList = file.list();
				for (int i = 0; i < fileNameList.length; i++) {
					if (fileNameList[i].endsWith(INBOX_HEAD) == true) {

						// The user name is the file name without the ".ihead" suffix, e.g.
						// "abc.ihead" gives "abc".
						String userName = fileNameList[i].substring(0, fileNameList[i].length() - INBOX_HEAD.length());
						// copy all live mail records to temporary files
						// and replace the original mail files with them
						freeDelSpaceByUser(userName);

					}
				}
			} else {

				System.out.println("freeDelSpace error : in InnerMailDataAdapter");
			}

		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}
	}

	private void freeDelSpaceByUser(String userName) {

		// inbox
		freeDelSpace(userName, tmpFileName, INBOX_HEAD, INBOX_BODY);
		// outbox
		freeDelSpace(userName, tmpFileName, OUTBOX_HEAD, OUTBOX_BODY);

	}

	private void freeDelSpace(String userName, String tmpName, String headEnd, String bodyEnd) {
		try {

			// Any leftover temporary file is deleted first; the name is shared by all users and
			// both mailboxes, and these calls run one after another on the output thread.
			File tmpFileBody = new File(pathOfStorageMailUserData + tmpName + bodyEnd);
			if (tmpFileBody.exists()) {
				tmpFileBody.delete();
			}
			tmpFileBody.createNewFile();
			File tmpFileHead = new File(pathOfStorageMailUserData + tmpName + headEnd);
			if (tmpFileHead.exists()) {
				tmpFileHead.delete();
			}
			tmpFileHead.createNewFile();

			File originalHead = new File(pathOfStorageMailUserData + userName + headEnd);
			RandomAccessFile originalHeadFile = new RandomAccessFile(originalHead, "r");

			File originalBody = new File(pathOfStorageMailUserData + userName + bodyEnd);
			RandomAccessFile originalBodyFile = new RandomAccessFile(originalBody, "r");

			RandomAccessFile tmpHeadFile = new RandomAccessFile(pathOfStorageMailUserData + tmpName + headEnd, "rw");
			// The new header starts with both counters at 0, since the compacted files hold no
			// deleted records.
			tmpHeadFile.writeInt(0);
			tmpHeadFile.writeLong(0);

			RandomAccessFile tmpBodyFile = new RandomAccessFile(pathOfStorageMailUserData + tmpName + bodyEnd, "rw");

			TyBaseInputRandomAccessFile inHead = new TyBaseInputRandomAccessFile(originalHeadFile);
			TyBaseInputRandomAccessFile inBody = new TyBaseInputRandomAccessFile(originalBodyFile);
			TyBaseOutputRandomAccessFile outHead = new TyBaseOutputRandomAccessFile(tmpHeadFile);
			TyBaseOutputRandomAccessFile outBody = new TyBaseOutputRandomAccessFile(tmpBodyFile);

			InnerMailHead tmpHead = new InnerMailHead();
			InnerMail tmpMail = new InnerMail();

			int mailCount = 0;

			int i = 0;
			// length / 500 gives the record count because the 12-byte header is shorter than a
			// record: a 1512-byte file gives 3.
			for (; i < originalHeadFile.length() / HEAD_ITEM_MAX_LENGTH; i++) {

				originalHeadFile.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH);
				if (originalHeadFile.readByte() == RECORD_DELETE) {
					// delete flag => record needs deleting just skip it

					// not copy this record
				} else {

					// copy this record

					long bodyStartPos = originalHeadFile.readLong();
					originalHeadFile.readLong();
					long bodyHead = tmpFileBody.length();
					originalBodyFile.seek(bodyStartPos);
					tmpMail.readBody(inBody);
					tmpMail.writeBody(outBody);
					long bodyLength = tmpFileBody.length() - bodyHead;

					originalHeadFile.seek(HEAD_HEAD_LENGTH + i * HEAD_ITEM_MAX_LENGTH + HEAD_ITEM_PRESEVING_AREA_LENGTH);
					tmpHead.read(inHead);
					// Live mails are renumbered from 0, so a mail number a client already holds
					// can point to another mail after compaction.
					tmpHead.number = mailCount; // renew the mail count
					long headLength = tmpHeadFile.length();
					tmpHeadFile.seek(tmpHeadFile.length());
					tmpHeadFile.writeByte(RECORD_USED);
					tmpHeadFile.writeLong(bodyHead);
					tmpHeadFile.writeLong(bodyLength);
					// Three zero bytes pad flag, body start and body length (17 bytes) out to the
					// 20-byte reserved area.
					tmpHeadFile.writeByte(0);
					tmpHeadFile.writeByte(0);
					tmpHeadFile.writeByte(0);
					tmpHead.write(outHead);
					// Pads every copied record to HEAD_ITEM_MAX_LENGTH so the fixed-size layout
					// holds in the new file.
					tmpHeadFile.setLength(headLength + HEAD_ITEM_MAX_LENGTH);
					mailCount++;
				}
			}
			originalHeadFile.close();
			originalBodyFile.close();
			// The originals are closed and deleted before the renames, since the temporary files
			// take their names.
			originalHead.delete();
			originalBody.delete();

			tmpHeadFile.close();
			tmpBodyFile.close();

			tmpFileHead.renameTo(originalHead);
			tmpFileBody.renameTo(originalBody);

		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
		}

	}

	/**
	 * thread that takes commands from the out queue and puts their results into the in queue
	 */
	private class MailOutputThread extends Thread {

		private InnerMailDataCommand command;

		@Override
		public void run() {

			while (true) {

				try {
					command = getFromOutQueue();

					/* no command */
					if (command == null) {

						sleep(100);
						continue;
					}

					if (!centerSwitch()) {

						return;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		private boolean centerSwitch() {
			// Type 1 stops the thread; 2 and 3 create and remove a user's files; anything else is
			// a client request dispatched on its own type, with 15 compacting every user's
			// mailboxes.
			if (command.type == 1) {
				// stop the thread
				return false;
			} else if (command.type == 2) {
				createUser(command.userName);
				return true;
			} else if (command.type == 3) {
				delUser(command.userName);
				return true;
			} else {
				switch (command.request.type) {
				case 1:
					sendMail(command.userName, command.request.mail, command.client);
					return true;
				case 2:
					readMail(command.userName, command.request.mailIndex, command.request.mailBoxType, command.client);
					return true;
				case 3:
					delMail(command.userName, command.request.mailIndex, command.request.mailBoxType, command.client);
					return true;
				case 4:
					getMailBoxIndex(command.userName, command.request.pageNumber, command.request.mailBoxType,
							command.client);
					return true;

				case 15:
					freeDelSpace();
					return true;
				default:
					return true;
				}
			}
		}

	}

}
