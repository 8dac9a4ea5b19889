/*
 * Keeps one TCP link to a data server, using two threads and two unbounded queues. The constructor
 * starts the listener, which opens the socket, builds both streams, starts the sender and then
 * reads DataServerResponse objects into outQueue until a read fails. The sender takes
 * DataServerRequest objects from inQueue and writes them. Callers use put() and the non-blocking
 * get(), which returns null while nothing has arrived.
 */
package ralmelor.games.net.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;

/**
 * 数据服务器适配器，维护信息管理服务器与数据服务器的网络连接。
 * 
 */
class DataServerAdapter {
	/**
	 * 数据服务器的ip地址
	 */
	private String dataServerIp = "";

	/**
	 * 数据服务器的tcp端口，数据服务器向信息管理系统开放的端口
	 */
	private int dataServerTcpPort = 1110;

	/*
	 * 发送信息的对象
	 */
	private NetSender sender = null;

	/*
	 * 接收信息的对象
	 */
	private NetListener listener = null;

	private TyBaseOutput dout = null;

	/**
	 * 与dataServer之间的连接线路。
	 */
	private Socket dataChannel = null;

	/**
	 * 本地端口的输入流
	 */
	private TyBaseInput din;

	/**
	 * 信息管理系统输出到数据服务器的输出队列。
	 */
	private LinkedBlockingQueue<DataServerRequest> inQueue = new LinkedBlockingQueue<DataServerRequest>();

	/**
	 * 信息管理系统从数据服务器获取信息的队列
	 */
	private LinkedBlockingQueue<DataServerResponse> outQueue = new LinkedBlockingQueue<DataServerResponse>();

	DataServerAdapter(String ipAddress, int port) {
		dataServerIp = ipAddress;
		dataServerTcpPort = port;

		// 创建发送请求的线程
		sender = new NetSender();

		// 创建接受请求的线程
		listener = new NetListener();
		listener.setPriority(Thread.MAX_PRIORITY);
		listener.start();
	}

	public DataServerResponse get() {
		return outQueue.poll();
	}

	/**
	 * 把请求加入到队列
	 * 
	 * @param req
	 *            客户端请求。
	 */
	public void put(DataServerRequest req) {

		// inQueue has no bound, so put fails only on interruption; after three interrupted tries,
		// each followed by a 100 ms pause, the request is dropped without notice.
		for (int i = 0; i < 3; i++) {
			try {
				inQueue.put(req);
				return;
			} catch (InterruptedException e) {
				sleepSec(1);
			}
		}

	}

	/*
	 * 读取并处理一个响应
	 */
	private boolean processResponse(TyBaseInput in) {

		try {
			DataServerResponse resp = new DataServerResponse();

			// Any exception while reading, including a closed stream, returns false, which ends
			// the listener loop and closes the channel.
			resp.read(in);
			outQueue.put(resp);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private void senderStart() {
		sender.start();
	}

	private static void sleepSec(int sec) {
		if (sec <= 0)
			return;

		try {
			Thread.sleep(100 * sec);
		} catch (InterruptedException e1) {
		}
	}

	private class NetSender extends Thread {
		public void run() {

			while (true) {

				try {
					// take blocks until a request arrives; a failed write is swallowed and the
					// next request is taken.
					DataServerRequest req = (DataServerRequest) inQueue
							.take();
					if (req == null) {
						// 等一下等着入列
						sleepSec(1);
						continue;
					}

					req.write(dout);

				} catch (Exception e) {
				}

			}

		}
	}

	private class NetListener extends Thread {
		public void run() {
			try {
				// If connecting fails, the exception is printed, the sender is never started and
				// queued requests stay in inQueue.
				dataChannel = new Socket(dataServerIp, dataServerTcpPort);
				DataInputStream din1 = new DataInputStream(dataChannel
						.getInputStream());
				DataOutputStream dout1 = new DataOutputStream(dataChannel
						.getOutputStream());
				din = new TyBaseInputStream(din1);
				dout = new TyBaseOutputStream(dout1);

				// The sender is started only after dout is assigned, so its first write already
				// has a stream.
				senderStart();

				while (DataServerAdapter.this.processResponse(din)) {
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (dataChannel != null) {
					try {
						dataChannel.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
