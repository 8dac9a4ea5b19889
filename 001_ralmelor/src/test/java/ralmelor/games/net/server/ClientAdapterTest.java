/*
 * Checks that ClientAdapter.close ends the adapter's output thread even when nothing was ever
 * queued for that client. The test opens a loopback connection and starts an adapter on the
 * accepted socket. It then runs the client side of the update handshake and waits for the output
 * thread to appear. Finally it closes the adapter and gives the thread five seconds to finish.
 */
package ralmelor.games.net.server;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import ralmelor.games.net.update.Update;

public class ClientAdapterTest {
	@Test(timeout = 20000)
	public void closingAnIdleAdapterEndsItsOutputThread() throws Exception {
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket client = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
		Socket s = listener.accept();
		ClientAdapter adapter = new ClientAdapter(s, 1);
		adapter.start(s);
		assertFalse(new Update().clientUpdateSupport(1010, Update.LINUX_LIKE,
				new DataInputStream(client.getInputStream()), new DataOutputStream(client.getOutputStream()), null, null));
		// The output thread may start after the handshake returns, so the test polls every 50 ms
		// until a thread of the nested class ClientAdapter$output exists. The 20 s test timeout
		// bounds this wait.
		while (outputThread() == null)
			Thread.sleep(50);

		adapter.close(); // 管理器清除断线的适配器时这样做
		Thread output = outputThread();
		output.join(5000);
		assertFalse(output.isAlive());
		client.close();
		listener.close();
	}

	private static Thread outputThread() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().equals(ClientAdapter.class.getName() + "$output"))
				return t;
		return null;
	}
}
