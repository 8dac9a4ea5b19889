/*
 * Runs a login server whose user work is forwarded over a loopback socket to a data server run
 * inside the test, and checks that login, logout and a wrong password still give the right answers
 * while the account lands in the data server's table. The data side is a thread that reads each
 * DataServerRequest, feeds it to its own LoginAdapter and writes the result back; the front side
 * is a ClientAdapterManager given hand-accepted sockets. Static ServerGlobal settings are saved
 * before and restored after every test, since the tests overwrite them.
 */
package ralmelor.games.net.server;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.miterix.util.LogTool;

import ralmelor.games.base.PublicSetting;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.ClientRequestType;
import ralmelor.games.net.update.Update;

public class DataServerModeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Map<Field, Object> saved = new HashMap<Field, Object>();
	private final InetAddress lo = InetAddress.getLoopbackAddress();

	@Before
	public void saveServerGlobal() throws Exception {
		// Every static, non-final field is kept by reflection so the paths, log and data server
		// set in the tests do not outlive them.
		for (Field f : ServerGlobal.class.getDeclaredFields())
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				saved.put(f, f.get(null));
			}
		ServerGlobal.log = new LogTool();
	}

	@After
	public void restoreServerGlobal() throws Exception {
		for (Map.Entry<Field, Object> e : saved.entrySet())
			e.getKey().set(null, e.getValue());
	}

	@Test(timeout = 60000)
	public void loginLogoutAndWrongPasswordGoThroughTheDataServer() throws Exception {
		// the data server first: a user table of its own, worked by the server's LoginAdapter
		dataDirs("data");
		final LoginAdapter table = new LoginAdapter(new GoGameRecordAdapter());
		final ServerSocket data = new ServerSocket(0, 1, lo);
		Thread dataSide = new Thread(() -> {
			try (Socket s = data.accept()) {
				TyBaseInput in = new TyBaseInputStream(new DataInputStream(s.getInputStream()));
				TyBaseOutput out = new TyBaseOutputStream(new DataOutputStream(s.getOutputStream()));
				// The loop ends only through an exception, for example when the connection closes,
				// and the catch below swallows it.
				while (true) {
					DataServerRequest req = new DataServerRequest();
					req.read(in);
					req.uac.source.info = req.uac.info;
					table.put(req.uac);
					UserAdminResult r = null;
					// Waits at most 200 × 50 ms = 10 s; if no result comes, r stays null and is
					// still sent.
					for (int i = 0; i < 200 && (r = table.get()) == null; i++)
						Thread.sleep(50);
					DataServerResponse resp = new DataServerResponse();
					resp.type = 1;
					resp.uar = r;
					resp.write(out);
				}
			} catch (Exception e) {
			}
		});
		dataSide.setDaemon(true);
		dataSide.start();

		// then the server with data-server mode on, as ServerGlobal.init sets it
		dataDirs("server");
		// From here the server's own code passes user work to the data side on the port chosen
		// above.
		ServerGlobal.dataServer = new DataServerAdapter(lo.getHostAddress(), data.getLocalPort());
		ClientAdapterManager manager = new ClientAdapterManager();
		ServerSocket front = new ServerSocket(0, 5, lo);

		Socket alice = connect(manager, front);
		assertEquals(2, login(alice, "alice", "pw"));

		ClientRequest logout = new ClientRequest();
		logout.type = ClientRequestType.LOGOUT;
		logout.writeRequest(new TyBaseOutputStream(new DataOutputStream(alice.getOutputStream())));
		// The online count is polled for up to 100 × 100 ms = 10 s until the logout takes effect.
		for (int i = 0; i < 100 && manager.getCurrentOnLine() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, manager.getCurrentOnLine());
		alice.close();

		// The second login of alice finds the account made by the first, and the third fails on
		// its password.
		assertEquals(1, login(connect(manager, front), "alice", "pw"));
		assertEquals(3, login(connect(manager, front), "alice", "wrong"));

		// the user is in the data server's table, not in the server's own
		assertEquals(1, table.getCurrentSignUp());
		assertEquals(0, manager.getCurrentSignUp());
	}

	@Test(timeout = 20000)
	public void quitStillStopsTheUserTableInDataServerMode() throws Exception {
		dataDirs("server");
		LoginAdapter login = new LoginAdapter(new GoGameRecordAdapter());
		// The port belongs to a listener that never accepts, so the adapter has a data server it
		// cannot work with.
		login.setDataServerAdapter(new DataServerAdapter(lo.getHostAddress(), new ServerSocket(0, 1, lo).getLocalPort()));
		login.close();
		// close must still lead to the stop flag; the 20 s test timeout turns a hang here into a
		// failure.
		while (!login.getStopFlag())
			Thread.sleep(50);
	}

	private void dataDirs(String name) throws Exception {
		// Each side gets its own tree under the temporary folder, so the data and front servers do
		// not share files.
		ServerGlobal.pathOfUserTable = dir(name);
		ServerGlobal.pathOfStorageGoGameRecord = dir(name + "/GoGameRecord");
		ServerGlobal.pathOfStorageGoBbsData = dir(name + "/GoGameBbsData");
		ServerGlobal.pathOfStorageGoBbsUserData = dir(name + "/GoGameBbsUserData");
		ServerGlobal.pathOfStorageMailUserData = dir(name + "/GameMailUserData");
		ServerGlobal.pathOfStorageCommonBbsData = dir(name + "/CommonBbsData");
		ServerGlobal.muteUserFile = dir(name + "/disable") + "mute-list";
		ServerGlobal.sendMailDisabeUserFile = dir(name + "/disable") + "send-mail-disable-list";
		ServerGlobal.loginDisableUserFile = dir(name + "/disable") + "login-disable-list";
	}

	private String dir(String name) {
		File d = new File(tmp.getRoot(), name);
		d.mkdirs();
		return d.getPath() + File.separator;
	}

	private Socket connect(ClientAdapterManager manager, ServerSocket front) throws Exception {
		Socket c = new Socket(lo, front.getLocalPort());
		// A 20 s read timeout makes a missing answer fail the read instead of blocking.
		c.setSoTimeout(20000);
		// The backlog holds the client's connection until accept, on the test thread, hands it to
		// the manager.
		manager.alloc(front.accept());
		// the client's update check: same version, no update
		DataOutputStream dout = new DataOutputStream(c.getOutputStream());
		dout.writeInt(ServerGlobal.SERVER_VERSION);
		dout.writeInt(Update.LINUX_LIKE);
		// The server's one-int answer is read and dropped before the final byte is sent.
		new DataInputStream(c.getInputStream()).readInt();
		dout.writeByte(-1);
		return c;
	}

	// the login's answer: 2 new user or 1 user logged in (both the hall), 3 password wrong
	private int login(Socket c, String name, String passwd) throws Exception {
		ClientRequest req = new ClientRequest();
		req.type = ClientRequestType.LOGIN;
		req.login_name = name;
		req.login_passwd = passwd;
		req.login_nickName = name;
		req.login_clientVersionLang = "en";
		req.login_clientVersionNumber = "1010";
		req.login_clientOsName = "test";
		req.writeRequest(new TyBaseOutputStream(new DataOutputStream(c.getOutputStream())));
		// read as ServerResponse.readResponse does, up to the user's own name (it opens a progress dialog)
		TyBaseInput in = new TyBaseInputStream(new DataInputStream(c.getInputStream()));
		// The first byte is skipped; the second is the answer type.
		in.readByte();
		int type = in.readByte();
		if (type == 1 || type == 2) {
			// For types 1 and 2 the settings, two strings and an int come before the user's name;
			// other types return right after the type byte.
			new PublicSetting().read(in);
			in.readUTF();
			in.readUTF();
			in.readInt();
			assertEquals(name, in.readUTF());
		}
		return type;
	}
}
