/*
 * Checks that Update.serverUpdateSupport returns false when the connection drops in the middle of
 * sending a new client. The scripted client stream announces version 1000 on a Linux-like system,
 * below the server's 1010. It then asks to upgrade and reports the transfer as received. The
 * 20,000-byte client.jar gives the server something to send.
 */
package ralmelor.games.net.update;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aTransferBrokenOffIsNoSuccess() throws Exception {
		File linux = tmp.newFolder("linux");
		Files.write(new File(linux, "client.jar").toPath(), new byte[20000]);
		ByteArrayOutputStream client = new ByteArrayOutputStream();
		DataOutputStream c = new DataOutputStream(client);
		c.writeInt(1000); // 旧版本
		c.writeInt(Update.LINUX_LIKE);
		c.writeByte(0); // 要升级
		c.writeByte(0); // 收完
		// Only the first four writes succeed, which is exactly one int; the fifth byte and every
		// later one throws.
		OutputStream broken = new OutputStream() { // 送出版本号后连接断开
			int sent;
			public void write(int b) throws IOException {
				if (++sent > 4)
					throw new IOException("connection reset");
			}
		};
		assertFalse(new Update().serverUpdateSupport(tmp.newFolder("windows"), linux, 1010,
				new DataInputStream(new ByteArrayInputStream(client.toByteArray())), new DataOutputStream(broken)));
	}
}
