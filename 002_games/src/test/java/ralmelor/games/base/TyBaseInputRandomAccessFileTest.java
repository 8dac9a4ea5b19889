/*
 * Writes two user records back to back into one file and reads the second back after seeking to
 * where it starts, checking that reading stops exactly where writing did.
 */
package ralmelor.games.base;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

public class TyBaseInputRandomAccessFileTest {
	@Test
	public void userRecordsWrittenToTheFileReadBackAfterASeek() throws Exception {
		File f = File.createTempFile("users", ".dat");
		RandomAccessFile raf = new RandomAccessFile(f, "rw");
		UserInfo a = new UserInfo("alice", "p1", "A");
		a.go.serverSideInit();
		UserInfo b = new UserInfo("bob", "p2", "B");
		b.go.serverSideInit();
		// Only the second record has this flag set, so reading it back as true shows the seek
		// landed on that record and not the first.
		b.go.isAcceptInvitation = true;
		TyBaseOutputRandomAccessFile out = new TyBaseOutputRandomAccessFile(raf);
		a.writeMeat(out);
		long second = raf.getFilePointer();
		b.writeMeat(out);
		long end = raf.getFilePointer();

		raf.seek(second);
		UserInfo back = new UserInfo();
		back.readMeat(new TyBaseInputRandomAccessFile(raf));
		assertEquals(end, raf.getFilePointer());
		assertEquals("bob", back.userName);
		assertEquals("p2", back.userPasswd);
		assertTrue(back.go.isAcceptInvitation);
		raf.close();
		f.delete();
	}
}
