/*
 * Drives a CommonBbsDataAdapter in a temporary folder through putRequest and get. Requests are
 * made on topic "t", first under user "carol" and then under "dave". The adapter answers requests
 * in order. Because of that, a request sent without waiting is handled before the next ask
 * returns. That ordering lets the test check the effect of requests that get no reply. The test
 * checks that deletes by the wrong user or of a missing item change nothing. It also checks that a
 * real delete survives a FREE_SPACE run while leftover temporary files are present.
 */
package ralmelor.games.net.server;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ralmelor.games.base.UserInfo;
import ralmelor.games.base.commonbbs.CommonBbsDataRequest;
import ralmelor.games.base.commonbbs.CommonBbsDataRequestType;
import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.base.commonbbs.CommonBbsResultData;

public class CommonBbsDataAdapterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CommonBbsDataAdapter bbs;
	/**
	 * Reassigned inside the test to send requests as another user.
	 */
	private ClientAdapter user = named("carol");

	@Test(timeout = 30000)
	public void deletedItemsStayDeletedAlsoThroughACompactionOverOldTempFiles() throws Exception {
		String dir = tmp.getRoot().getPath() + File.separator;
		bbs = new CommonBbsDataAdapter(dir);
		assertEquals(CommonBbsDataRequestType.CREATE_TOPIC, ask(CommonBbsDataRequestType.CREATE_TOPIC, 0, null).type);
		for (String text : new String[] { "a", "b" }) {
			CommonBbsItem item = new CommonBbsItem();
			item.setTitle(text);
			item.setAuthor("carol");
			item.setBody(text);
			ask(CommonBbsDataRequestType.ADD_ITEM, 0, item);
		}
		File head = new File(dir + "t.head");
		// The head file's length is recorded so the test can show that a failed delete writes
		// nothing to it.
		long length = head.length();

		// Sent without waiting: if this request produced a reply, index() would receive it first
		// and its type check would fail.
		send(CommonBbsDataRequestType.DEL_ITEM, 5, null); // 没有这一项
		assertEquals(2, index().length);
		assertEquals(length, head.length());
		user = named("dave");
		send(CommonBbsDataRequestType.DEL_ITEM, 0, null); // 别人的项目
		assertEquals(2, index().length);
		user = named("carol");

		ask(CommonBbsDataRequestType.DEL_ITEM, 0, null);
		// After the delete, index 0 gives no answer. Any answer would be taken by the next index()
		// call and fail its type check.
		send(CommonBbsDataRequestType.GET_ITEM, 0, null); // 已删除, 不应答
		assertEquals(1, index().length);

		// 上次整理中断时留下的临时文件
		for (String suffix : new String[] { ".head", ".body" }) {
			// Stale files of 3,000 zero bytes, named as the compaction's temporary topic files.
			FileOutputStream old = new FileOutputStream(dir + "asdfgh_tmp_topic" + suffix);
			old.write(new byte[3000]);
			old.close();
		}
		send(CommonBbsDataRequestType.FREE_SPACE, 0, null);
		// After FREE_SPACE, item 0 is expected to return the surviving body "b", and the index
		// still holds one entry.
		CommonBbsResultData r = ask(CommonBbsDataRequestType.GET_ITEM, 0, null);
		assertEquals(CommonBbsDataRequestType.GET_ITEM, r.type);
		assertEquals("b", r.commonBbsData.getBody());
		assertEquals(1, index().length);
	}

	private void send(byte type, int itemNumber, CommonBbsItem item) {
		CommonBbsDataRequest q = new CommonBbsDataRequest();
		q.type = type;
		q.topicName = "t";
		q.itemNumber = itemNumber;
		q.item = item;
		bbs.putRequest(q, user);
	}

	// 请求按顺序处理: 得到的是第一个应答
	private CommonBbsResultData ask(byte type, int itemNumber, CommonBbsItem item) throws Exception {
		send(type, itemNumber, item);
		CommonBbsDataResult a;
		// Polls every 20 ms; the 30 s test timeout ends the wait if no reply ever comes.
		while ((a = bbs.get()) == null)
			Thread.sleep(20);
		return a.result;
	}

	/**
	 * The adapter is built from a UserInfo alone, with no socket, so only its user name matters to
	 * the BBS code.
	 */
	private static ClientAdapter named(String name) {
		UserInfo u = new UserInfo();
		u.userName = name;
		return new ClientAdapter(u);
	}

	private Object[] index() throws Exception {
		CommonBbsResultData r = ask(CommonBbsDataRequestType.GET_ITEM_INDEX_IN_TOPIC, 0, null);
		assertEquals(CommonBbsDataRequestType.GET_ITEM_INDEX_IN_TOPIC, r.type);
		return r.index;
	}
}
