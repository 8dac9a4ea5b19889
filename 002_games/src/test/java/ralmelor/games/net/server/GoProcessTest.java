/*
 * Starts one server for the whole class, with every storage path under a temporary directory. A
 * daemon accept loop hands each loopback socket to a ClientAdapterManager. Each test creates
 * Client objects that connect, pass the update handshake and log in. Tests queue requests through
 * GoNetCommand or by hand, flush them with send, and then wait with expect, go or entry for a
 * response of a given type, skipping all others. The server state is shared across tests, so each
 * test uses its own user and topic names.
 */
package ralmelor.games.net.server;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.miterix.util.LogTool;

import ralmelor.games.base.BbsTopics;
import ralmelor.games.base.GoBbsDataRequest;
import ralmelor.games.base.GoGameIndex;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoQiPu;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.PublicSetting;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.clk.ClockSnap;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.GoServerResponse;
import ralmelor.games.net.ServerResponse;
import ralmelor.games.net.client.GoNetCommand;
import ralmelor.games.net.update.Update;

/**
 * The server's game logic over loopback: clients log in through the server's
 * login path and speak ClientRequest / ServerResponse, the Go requests built
 * by the client's own GoNetCommand.
 */
public class GoProcessTest {
	private static File dir;
	/**
	 * Static because the Client constructor reads its port.
	 */
	private static ServerSocket listener;

	@BeforeClass
	public static void startServer() throws IOException {
		dir = Files.createTempDirectory("goprocess").toFile();
		String base = dir.getPath() + File.separator;
		// ServerGlobal is static server state, so it is all set before the first connection is
		// accepted.
		ServerGlobal.log = new LogTool();
		ServerGlobal.pathOfUserTable = base;
		ServerGlobal.pathOfStorageGoGameRecord = base + "GoGameRecord" + File.separator;
		ServerGlobal.pathOfStorageGoBbsData = base + "GoGameBbsData" + File.separator;
		ServerGlobal.pathOfStorageGoBbsUserData = base + "GoGameBbsUserData" + File.separator;
		ServerGlobal.pathOfStorageMailUserData = base + "GameMailUserData" + File.separator;
		ServerGlobal.pathOfStorageCommonBbsData = base + "CommonBbsData" + File.separator;
		ServerGlobal.muteUserFile = base + "mute-list";
		ServerGlobal.sendMailDisabeUserFile = base + "send-mail-disable-list";
		ServerGlobal.loginDisableUserFile = base + "login-disable-list";
		// Every storage directory is created up front.
		for (String d : new String[] { ServerGlobal.pathOfStorageGoGameRecord, ServerGlobal.pathOfStorageGoBbsData,
				ServerGlobal.pathOfStorageGoBbsUserData, ServerGlobal.pathOfStorageMailUserData,
				ServerGlobal.pathOfStorageCommonBbsData })
			new File(d).mkdirs();

		// Daemon listens on every interface: accept on loopback only and hand the
		// sockets to the ClientAdapterManager as Daemon.run does
		listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// A single manager serves all connections, so clients in different tests can see each
		// other on the same server.
		final ClientAdapterManager manager = new ClientAdapterManager();
		Thread accept = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = listener.accept();
						// When alloc returns null, the socket is closed at once. The loop ends
						// when stopServer closes the listener and accept throws.
						if (manager.alloc(s) == null)
							s.close();
					}
				} catch (IOException e) {
				}
			}
		};
		// Daemon, so this thread never keeps the JVM alive after the tests.
		accept.setDaemon(true);
		accept.start();
	}

	@AfterClass
	public static void stopServer() throws IOException {
		listener.close();
		delete(dir);
	}

	/**
	 * Deletes depth first; listFiles returns null for a plain file, so the recursion stops there.
	 */
	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null)
			for (File c : files)
				delete(c);
		f.delete();
	}

	@Test
	public void resignEndsTheGameForPlayersAndWatcherAndTheRecordIsStored() throws Exception {
		Client a = new Client("black1");
		Client b = new Client("white1");
		Client c = new Client("watch1");
		int room = startGame(a, b);

		// Black's move; the assertions read its last two arguments back as x and y.
		a.go.sendQiZi(new QiZi(1, 3, 3), new ClockSnap(), room);
		a.send();
		assertEquals(3, b.go(60).rqz.qz.getX());

		// a watcher entering late gets the record so far
		enter(c, room);
		// The watcher's beginGameRecord already holds black's one move.
		assertEquals(1, c.go(43).beginGameRecord.mem.size());

		b.go.sendQiZi(new QiZi(2, 15, 15), new ClockSnap(), room);
		b.send();
		assertEquals(15, a.go(60).rqz.qz.getY());
		assertEquals(15, c.go(60).rqz.qz.getY());

		b.go.onlyUserNameCommand(GoRecordQiZi.GIVE_UP, "white1", room);
		b.send();
		// Each player is sent the resignation first and the server's result after it. The next
		// go(60) therefore reads the result.
		assertEquals(GoRecordQiZi.GIVE_UP, a.go(60).rqz.type);
		GoRecordQiZi end = a.go(60).rqz;
		assertEquals(GoRecordQiZi.SERVER_GO_GAME_RESULT, end.type);
		assertEquals(GoGameResult.RESULT_BLACK_WIN, end.serverResult.result);
		assertEquals(GoGameResult.WIN_MODE_MIDDLE_WIN, end.serverResult.winMode);
		// entry skips the watcher's relayed moves and the resignation until the result arrives.
		assertEquals(GoGameResult.RESULT_BLACK_WIN, c.entry(GoRecordQiZi.SERVER_GO_GAME_RESULT).serverResult.result);
		// The winner's updated info arrives as go response 48, with one win counted.
		UserInfo winner = a.go(48).info;
		assertEquals("black1", winner.userName);
		assertEquals(1, winner.go.total.win);

		b.go.getGoGameIndex("white1", 100000);
		b.send();
		// White's game index lists the same game that black's index shows below.
		assertEquals(1, b.go(50).returnGoGameIndex.size());
		a.go.getGoGameIndex("black1", 100000);
		a.send();
		GoServerResponse index = a.go(50);
		assertEquals("black1", index.userNameOfGoGameIndex);
		assertEquals(1, index.returnGoGameIndex.size());
		GoGameIndex gi = index.returnGoGameIndex.get(0);
		assertEquals("white1", gi.whiteName);
		assertEquals(GoGameResult.RESULT_BLACK_WIN, gi.result.result);

		a.go.getGoGameRecord("black1", gi.number);
		a.send();
		GoGameRecord record = a.go(51).returnGoGameRecord;
		assertEquals("black1", record.black);
		// Four entries in order: the two moves, the resignation and the server's result.
		assertEquals(4, record.mem.size());
		assertEquals(3, record.mem.get(0).qz.getX());
		assertEquals(GoRecordQiZi.GIVE_UP, record.mem.get(2).type);
		assertEquals(GoRecordQiZi.SERVER_GO_GAME_RESULT, record.mem.get(3).type);
	}

	@Test
	public void countingEndsOnlyWhenBothConfirmTheSameResult() throws Exception {
		Client a = new Client("black2");
		Client b = new Client("white2");
		int room = startGame(a, b);

		a.go.onlyUserNameCommand(GoRecordQiZi.WANT_COMPUTE_GAME_RESULT_BY_ME, "black2", room);
		a.send();
		assertEquals(GoRecordQiZi.WANT_COMPUTE_GAME_RESULT_BY_ME, b.go(60).rqz.type);
		// White agrees to black counting. The confirmation then reaches white as the next type-60
		// entry after black's request.
		b.go.onlyUserNameCommand(GoRecordQiZi.AGREE_OPPONENT_COMPUTE_GAME_RESULT, "white2", room);
		b.send();
		assertEquals(GoRecordQiZi.SERVER_AGREE_COMPUTE_GAME_RESULT, b.go(60).rqz.type);

		// two different counts don't end the game, the same count from both does
		validate(a, b, room, 300);
		validate(b, a, room, 100);
		validate(a, b, room, 100);
		validate(b, a, room, 100);
		// Skips the relayed validations until the server's result appears.
		GoRecordQiZi end = a.entry(GoRecordQiZi.SERVER_GO_GAME_RESULT);
		assertEquals(GoGameResult.WIN_MODE_COMPUTE_WIN, end.serverResult.winMode);
		assertEquals(100, end.serverResult.blackValue);
	}

	@Test
	public void anOfflineUserAndARefusedChallengeAreReportedToTheChallenger() throws Exception {
		Client a = new Client("black3");
		Client b = new Client("white3");

		// Inviting a name that is not logged in is answered with go response 42 and the "not on
		// net" reason.
		a.go.invention("nobody");
		a.send();
		GoServerResponse offline = a.go(42);
		assertEquals("nobody", offline.be_challenged_user);
		assertEquals(GoServerResponse.BE_CHALLENGED_USER_NOT_ON_NET, offline.not_available_reason);

		// Room number -1, unlike startGame, which passes the room the invitation created.
		a.go.challenge(rule(-1, "black3", "white3"));
		a.send();
		assertEquals("black3", b.go(41).challenge_rule.source);
		// White refuses, naming the challenger, and black receives another go response 42 with the
		// refusal reason.
		b.go.refuse("black3");
		b.send();
		GoServerResponse refused = a.go(42);
		assertEquals("white3", refused.be_challenged_user);
		assertEquals(GoServerResponse.BE_CHALLENGED_USER_REFUSE_CHALLENGE, refused.not_available_reason);
	}

	@Test
	public void bettorsCoinsGoToEveryoneWhenTheBetIsPlacedAndSettled() throws Exception {
		Client a = new Client("black4");
		Client b = new Client("white4");
		Client c = new Client("watch4");
		int room = startGame(a, b);
		enter(c, room);
		// Waits for the game record sent on entering, so it is not left ahead of later responses.
		c.go(43);
		// Gives the watcher 10 coins so that the stake of 4 below can be paid.
		command(c, "moneyadd watch4 10");
		search(c, "nobody", 0);

		c.go.gambling(room, 4, true);
		c.send();
		// Response 120 lists the bettor's coins after the stake: 10 − 4 = 6. The player receives
		// it too.
		ServerResponse staked = a.expect(120);
		assertEquals("watch4", staked.usernameAndMoneys.get(0).username);
		assertEquals(6, staked.usernameAndMoneys.get(0).money);

		b.go.onlyUserNameCommand(GoRecordQiZi.GIVE_UP, "white4", room);
		b.send();
		// After the game ends, black's next 120 shows the bettor back at 10.
		assertEquals(10, a.expect(120).usernameAndMoneys.get(0).money);
		// The watcher's first 120 is the one sent for its stake, so it is skipped.
		c.expect(120);
		assertEquals(10, c.expect(120).usernameAndMoneys.get(0).money);
	}

	@Test
	public void readingAPricedRecordChargesTheReaderThePriceAndPaysTheAuthorAfterTaxOnce() throws Exception {
		Client author = new Client("author5");
		Client reader = new Client("reader5");
		// Each bbs call is a type-19 ClientRequest. Waiting for response 79 makes sure the topic
		// exists before the record is added.
		bbs(author, 1, "t5", 0).expect(79);
		GoBbsDataRequest add = record(new QiZi(1, 3, 3));
		// The record is priced at 10 coins, exactly what the reader is given next.
		add.qiPu.readPrice = 10;
		bbs(author, 3, "t5", 0, add).expect(79);
		command(reader, "moneyadd reader5 10");

		GoBbsDataRequest read = new GoBbsDataRequest();
		read.getQiPuOperationType = 1;
		read.getQiPuOperationMode = 1;
		// Operation type and mode 1 ask for the priced record, which must arrive in the 79
		// response.
		assertNotNull(bbs(reader, 5, "t5", 0, read).expect(79).goBbsDataResponse.qiPu);
		search(reader, "nobody", 0);
		// The reader paid the whole price: 10 − 10 = 0.
		assertEquals(0, search(reader, "reader5", 0).searchUserResult.money.intValue());
		// The author received 6 of the 10. The rest is kept as tax, and it is paid once only.
		assertEquals(6, search(reader, "author5", 0).searchUserResult.money.intValue());
	}

	@Test
	public void anotherUsersRecordIsNeitherOverwrittenNorDeleted() throws Exception {
		Client author = new Client("author7");
		Client other = new Client("other7");
		bbs(author, 1, "t7", 0).expect(79);
		GoBbsDataRequest add = record(new QiZi(1, 3, 3));
		bbs(author, 3, "t7", 0, add).expect(79);
		// The author's record size, used to see that the other user's requests left it as it was.
		int size = add.qiPu.qp.getQiPuSize();

		// Requests 13 and 4 from the other user on the author's item are sent without waiting.
		// Request 6 after them is awaited.
		bbs(other, 13, "t7", 0, record(new QiZi(1, 3, 3), new QiZi(2, 4, 4)));
		bbs(other, 4, "t7", 0);
		bbs(other, 6, "", 0).expect(79);
		GoBbsDataRequest read = new GoBbsDataRequest();
		read.getQiPuOperationType = 1;
		read.getQiPuOperationMode = 2;
		// Mode 2 reads the author's item back, and its size must match the original single-move
		// record.
		assertEquals(size, bbs(author, 5, "t7", 0, read).expect(79).goBbsDataResponse.qiPu.qp.getQiPuSize());
	}

	@Test
	public void theAdministrationTabsSearchesAreAnsweredThereAndShowAnAdminSetOnline() throws Exception {
		Client admin = new Client("admin6");
		new Client("user6");
		// Searches from room -2; the result comes back with that room number.
		UserInfo user = search(admin, "user6", -2).searchUserResult;
		user.adminField.isNetManager = true;
		ClientRequest modify = new ClientRequest();
		// Request type 12 stores the modified user info, and the server answers with response 121.
		modify.type = 12;
		modify.modifyUserInfo = user;
		admin.requests.add(modify);
		admin.send();
		admin.expect(121);
		ServerResponse found = search(admin, "user6", -2);
		assertTrue(found.searchUserResult.adminField.isNetManager);
		assertEquals(-2, found.searchUserResultSourceRoomNumber);

		ServerResponse r = search(admin, "nobody6", -2);
		// A missing user is reported as not found, with the searched name and source room echoed
		// back.
		assertFalse(r.isBeSearchedUserFind);
		assertEquals("nobody6", r.beSearchedUser);
		assertEquals(-2, r.searchUserResultSourceRoomNumber);
	}

	/**
	 * Request type 6 enters the room; the callers wait for the resulting go response 43
	 * themselves.
	 */
	private static void enter(Client c, int room) {
		ClientRequest enter = new ClientRequest();
		enter.type = 6;
		enter.enterRoomNumber = room;
		c.requests.add(enter);
		c.send();
	}

	/**
	 * Sends an admin command as request type 30 and waits for its response 123, so its effect is
	 * in place before the next request.
	 */
	private static void command(Client c, String command) throws InterruptedException {
		ClientRequest r = new ClientRequest();
		r.type = 30;
		r.serverManagerCommand = command;
		c.requests.add(r);
		c.send();
		c.expect(123);
	}

	// an offline user is looked up behind the money commands sent before
	private static ServerResponse search(Client c, String name, int fromRoom) throws InterruptedException {
		// Request type 14; the response is 52 whether or not the user is found.
		ClientRequest r = new ClientRequest();
		r.type = 14;
		r.beSearchedUser = name;
		r.beSearchedSourceRoomNumber = fromRoom;
		c.requests.add(r);
		c.send();
		return c.expect(52);
	}

	/**
	 * Wraps the given moves in a QiPu inside a fresh GoQiPu, ready to be added or written.
	 */
	private static GoBbsDataRequest record(QiZi... moves) {
		GoBbsDataRequest r = new GoBbsDataRequest();
		r.qiPu = new GoQiPu();
		r.qiPu.qp = new QiPu(new Vector<QiZi>(Arrays.asList(moves)));
		return r;
	}

	private static Client bbs(Client c, int type, String topic, int number) {
		return bbs(c, type, topic, number, new GoBbsDataRequest());
	}

	/**
	 * Returns the client so a caller can chain expect on the response it wants.
	 */
	private static Client bbs(Client c, int type, String topic, int number, GoBbsDataRequest r) {
		r.type = (byte) type;
		r.topicName = topic;
		r.qiPuNumber = number;
		ClientRequest cr = new ClientRequest();
		cr.type = 19;
		cr.goBbsDataRequest = r;
		c.requests.add(cr);
		c.send();
		return c;
	}

	// invite, accept, challenge with a rule where the challenger takes black, agree
	private static int startGame(Client a, Client b) throws Exception {
		// The invitee sees go response 10. After agreeing, the inviter receives ServerResponse 30
		// with the new room and is its first member.
		a.go.invention(b.name);
		a.send();
		assertEquals(a.name, b.go(10).inventionUser);
		b.go.agreeInvention(a.name);
		b.send();
		GoRoom room = a.expect(30).createdRoom;
		assertTrue(room.isFirstMember(a.name));
		assertTrue(room.isMember(b.name));

		a.go.challenge(rule(room.roomNumber, a.name, b.name));
		a.send();
		// White agrees to the very rule it received in go response 41.
		b.go.agree(b.go(41).challenge_rule);
		b.send();
		// Both players receive go response 43. In its game record, the challenger plays black.
		GoGameRecord record = a.go(43).beginGameRecord;
		assertEquals(a.name, record.black);
		assertEquals(b.name, record.white);
		assertEquals(a.name, b.go(43).beginGameRecord.black);
		return room.roomNumber;
	}

	private static GoGameRule rule(int roomNumber, String source, String dest) {
		GoGameRule rule = new GoGameRule();
		rule.roomNumber = roomNumber;
		rule.source = source;
		rule.dest = dest;
		// The challenger takes black, so source plays black and dest plays white.
		rule.challengerSelect = GoGameRule.CHALLENGER_SELECT_BLACK;
		return rule;
	}

	/**
	 * Sends a dead-stone validation claiming a black win by counting with the given value. It
	 * returns only after the opponent has received it, so successive calls reach the server in
	 * order.
	 */
	private static void validate(Client c, Client opponent, int room, int blackValue) throws InterruptedException {
		GoRecordQiZi v = new GoRecordQiZi();
		v.type = GoRecordQiZi.VALIDATE_DEAD_STONE;
		v.whoValidate = c.name;
		v.beValidatedResult = new GoGameResult();
		v.beValidatedResult.result = GoGameResult.RESULT_BLACK_WIN;
		v.beValidatedResult.winMode = GoGameResult.WIN_MODE_COMPUTE_WIN;
		v.beValidatedResult.blackValue = blackValue;
		c.go.sendGoRecordQiZi(v, room);
		c.send();
		opponent.entry(GoRecordQiZi.VALIDATE_DEAD_STONE);
	}

	/** One logged-in user on its own connection. */
	static class Client {
		final String name;
		/**
		 * GoNetCommand adds its requests to this queue, and send drains it onto the socket.
		 */
		final LinkedBlockingQueue<ClientRequest> requests = new LinkedBlockingQueue<ClientRequest>();
		final GoNetCommand go = new GoNetCommand(requests);
		/**
		 * Filled by the reader thread. expect, go and entry take responses from it in arrival
		 * order and drop any that don't match.
		 */
		private final LinkedBlockingQueue<ServerResponse> responses = new LinkedBlockingQueue<ServerResponse>();
		/**
		 * Kept apart from the data streams so read can mark and reset it.
		 */
		private final BufferedInputStream raw;
		private final TyBaseInput in;
		private final TyBaseOutput out;

		Client(String name) throws Exception {
			this.name = name;
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
			// A read blocked for 60 s throws, which ends the reader thread.
			socket.setSoTimeout(60000);
			raw = new BufferedInputStream(socket.getInputStream());
			DataInputStream din = new DataInputStream(raw);
			DataOutputStream dout = new DataOutputStream(socket.getOutputStream());
			// The update handshake comes first on the raw streams and must report no update. Only
			// then are the streams wrapped for requests.
			assertFalse(new Update().clientUpdateSupport(1010, Update.LINUX_LIKE, din, dout, null, null));
			in = new TyBaseInputStream(din);
			out = new TyBaseOutputStream(dout);
			// Reads responses until any exception. After that no more responses arrive, and the
			// next wait fails on its deadline.
			Thread reader = new Thread() {
				public void run() {
					try {
						while (true)
							responses.add(read());
					} catch (Exception e) {
					}
				}
			};
			reader.setDaemon(true);
			reader.start();

			ClientRequest login = new ClientRequest();
			login.type = 1;
			login.login_name = name;
			login.login_passwd = "pw";
			login.login_nickName = name;
			login.login_clientVersionLang = "en";
			// The version here matches the 1010 given to the update handshake.
			login.login_clientVersionNumber = "1010";
			login.login_clientOsName = "test";
			requests.add(login);
			send();
			// Response 2 is the login answer; read decodes it by hand.
			expect(2);
		}

		void send() {
			ClientRequest r;
			while ((r = requests.poll()) != null)
				assertTrue(r.writeRequest(out));
		}

		ServerResponse expect(int type) throws InterruptedException {
			// One 20 s deadline covers all the skipped responses. Once it passes, poll waits no
			// longer and returns null, and the assertion fails.
			long end = System.currentTimeMillis() + 20000;
			while (true) {
				ServerResponse r = responses.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
				assertNotNull(name + " got no response " + type, r);
				if (r.type == type)
					return r;
			}
		}

		GoServerResponse go(int goType) throws InterruptedException {
			long end = System.currentTimeMillis() + 20000;
			while (true) {
				ServerResponse r = responses.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
				assertNotNull(name + " got no go response " + goType, r);
				// Go responses arrive wrapped in ServerResponse type 70; only the inner type is
				// compared.
				if (r.type == 70 && r.goResponse.type == goType)
					return r.goResponse;
			}
		}

		GoRecordQiZi entry(int rqzType) throws InterruptedException {
			while (true) {
				// Each go(60) call has its own 20 s deadline, so this loop has no overall limit.
				GoRecordQiZi rqz = go(60).rqz;
				if (rqz.type == rqzType)
					return rqz;
			}
		}

		// ServerResponse.readResponse shows a Swing progress dialog for the login
		// answer (types 1 and 2), so that one is read here field by field
		private ServerResponse read() throws IOException {
			// The mark covers two bytes. After the peek, reset puts the stream back so
			// readResponse sees the response from its start.
			raw.mark(2);
			in.readByte();
			byte type = in.readByte();
			raw.reset();
			if (type != 1 && type != 2)
				return new ServerResponse().readResponse(in);
			// Skips the same two header bytes again, now that the type is known.
			in.readByte();
			in.readByte();
			ServerResponse r = new ServerResponse();
			r.type = type;
			// The fields must be read in exactly the order the server writes them, or every later
			// response is misread. Only the type and myInfo are kept; the rest are read and
			// discarded.
			new PublicSetting().read(in);
			in.readUTF();
			in.readUTF();
			r.myInfo = new UserInfo();
			r.myInfo.readHead(in);
			r.myInfo.readRelationShip(in);
			r.myInfo.adminField.read(in);
			new UserTmpInfo().read(in);
			// Each list is preceded by an int count, and the loop reads that many entries.
			for (int i = in.readInt(); i > 0; i--)
				new UserAllInfo().readHead(in);
			for (int i = in.readInt(); i > 0; i--)
				new GoRoom().readHead(in);
			new BbsTopics().read(in);
			new BbsTopics().read(in);
			in.readByte();
			return r;
		}
	}
}
