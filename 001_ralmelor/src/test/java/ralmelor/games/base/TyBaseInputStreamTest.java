/*
 * Round-trips a UserInfo through writeMeat and readMeat over TyBaseOutputStream and
 * TyBaseInputStream. It also checks single-byte and byte-array reads against what the writer
 * produced.
 */
package ralmelor.games.base;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class TyBaseInputStreamTest {
	static byte[] bytesOf(UserInfo u) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		u.writeMeat(new TyBaseOutputStream(bos));
		return bos.toByteArray();
	}

	static UserInfo sample() {
		UserInfo u = new UserInfo("张三", "pw", "nick");
		u.userNumber = 42;
		// serverSideInit runs first, before the two flags are set.
		u.go.serverSideInit();
		u.go.isAcceptInvitation = true;
		u.go.isCanSeeGame = false;
		return u;
	}

	@Test
	public void userInfoWrittenByTheProgramReadsBackEqual() throws Exception {
		byte[] b = bytesOf(sample());
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
		UserInfo back = new UserInfo();
		back.readMeat(new TyBaseInputStream(din));
		// read returning -1 shows that readMeat consumed exactly the bytes that writeMeat
		// produced, no more and no fewer.
		assertEquals(-1, din.read());
		assertEquals("张三", back.userName);
		assertTrue(back.go.isAcceptInvitation);
		assertFalse(back.go.isCanSeeGame);
		// Writing the read-back user again must give identical bytes, so any field the reader
		// skips or misplaces shows up here.
		assertArrayEquals(b, bytesOf(back));
	}

	@Test
	public void rawReadsMatchTheWriter() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		TyBaseOutputStream out = new TyBaseOutputStream(bos);
		out.writeByte(-3);
		out.writeByteArray(new byte[] { 1, 2, 3 }, 0, 3);
		out.writeByte(7);
		TyBaseInputStream in = new TyBaseInputStream(new DataInputStream(new ByteArrayInputStream(bos.toByteArray())));
		// -3 written by writeByte comes back as -3 from readByte2, with its sign kept.
		assertEquals(-3, in.readByte2());
		byte[] b = new byte[3];
		assertEquals(3, in.readByteArray(b, 0, 3));
		assertArrayEquals(new byte[] { 1, 2, 3 }, b);
		assertEquals(7, in.readByte());
	}
}
