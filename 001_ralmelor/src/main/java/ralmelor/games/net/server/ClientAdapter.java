/*
 * Keeps one client connection on the server, using two threads that move messages between the
 * socket and two queues. The input thread reads ClientRequest objects into inQueue, and server
 * code drains that queue with get(). Server code adds ServerResponse objects with put(), and the
 * output thread writes them to the client. The socket constructor starts the input thread at once,
 * but it waits until start(Socket) releases both WaitObjects, then runs the client update check,
 * and only then starts the output thread. A failed read or write sets the error flag and time, and
 * close() stops both loops.
 */
package ralmelor.games.net.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.ServerResponse;
import ralmelor.games.net.update.Update;

/**
 * 维护每个客户端的网络资源。
 * 
 */
public class ClientAdapter {
	
	/**
	 * User data for this client, set by the UserInfo constructor or from outside; it is attached
	 * to responses of type 1 or 2 before they are written.
	 */
	public UserInfo info;
	public UserTmpInfo tmpInfo = new UserTmpInfo();

	/*
	 * 最近一次客户端请求的时间，单位毫秒
	 */
	long lastRequestTime = 0;
	/*
	 * 客户端的请求次数
	 */
	long requestCounter = 0;

	// -------------------
	private long adapterId = -1;

	private ClientAdapterStub stub = null;

	// 用于记录这个adapter的入口ip地址
	private String ipAddress = " no find ";

	private DataInputStream din;
	private DataOutputStream dout;

	/**
	 * 本地端口的输入流
	 */
	private TyBaseInput in;

	private TyBaseOutput out;

	/**
	 * 需要递交给服务器处理的请求队列
	 */
	private Vector<ClientRequest> inQueue = new Vector<ClientRequest>();

	/**
	 * 需要递交给客户端的响应队列
	 */
	private Vector<ServerResponse> outQueue = new Vector<ServerResponse>();

	private input ti;

	private output to;

	/**
	 * 维护一个到客户端的套接字
	 */
	private Socket sk = null;

	/*
	 * 发生错误的标志，同步标志
	 */
	private boolean errorFlag = false;

	/*
	 * 发生错误的时刻。
	 */
	private long errorTime = 0;

	/*
	 * 通知input和output线程停止
	 */
	private boolean stop = false;

	/*
	 * 通知input线程开始运行的同步变量
	 */
	private WaitObject tiWaitObject = new WaitObject();

	/*
	 * 通知output线程开始运行的同步变量
	 */
	private WaitObject toWaitObject = new WaitObject();

	public boolean deleteDeadAdapterHasProcessed = false;
	
	// --------------------------------------------

	public String getName(){
		return info.userName;
	}
	
	// Constructor ------------
	public ClientAdapter(ClientAdapterStub stub) {
		this.stub = stub;
	}

	/**
	 * Builds a new stub from the current user data, name and address on each call; it reads info
	 * through getName, so info must be set first.
	 */
	protected ClientAdapterStub getStub() {
		return new ClientAdapterStub(this.info, this.tmpInfo, getName(),getIpAddress(), tmpInfo.startTime, tmpInfo.clientOsName);
	}

	/**
	 * 构造函数
	 * 
	 * @param socket
	 *            维护的套结字
	 */
	public ClientAdapter(Socket socket, long adapterId) {
		// If any stream cannot be opened, the failure is only logged and no threads exist for this
		// adapter.
		try {
			this.sk = socket;
			this.adapterId = adapterId;
			// getHostAddress gives only the numeric address, while InetAddress.toString gives host
			// name and address separated by a slash, so the two stored addresses may differ.
			ipAddress = socket.getInetAddress().getHostAddress();
			tmpInfo.ipAddress = socket.getInetAddress().toString();

			// 创建数据输入输出流
			din = new DataInputStream(socket.getInputStream());
			dout = new DataOutputStream(socket.getOutputStream());
			in = new TyBaseInputStream(din);
			out = new TyBaseOutputStream(dout);
			// 创建发送请求的线程
			to = new output();
			// Created here but started only by the input thread, after the client update check.
			to.setPriority(Thread.MAX_PRIORITY);

			// 创建接受请求的线程
			ti = new input();
			// Runs now but blocks in tiWaitForStart until start(Socket) is called.
			ti.start();

			errorFlag = false;
			lastRequestTime = System.currentTimeMillis();
		} catch (IOException e) {
			ServerGlobal.log.log.warning("create ClientAdapter failure. "	+ socket.getInetAddress().toString());
		}
	}

	// 由用户信息构造它
	public ClientAdapter(UserInfo u) {
		info = u;
	}

	protected String getIpAddress() {
		return ipAddress;
	}

	/**
	 * 从请求队列头部弹出一个请求
	 * 
	 * @return 请求null表示没有请求；
	 */
	public synchronized ClientRequest get() {
		// Runs under the adapter's monitor, the same lock used by put and the output thread, so
		// taking the head is atomic; requests come out in arrival order.
		if (inQueue.isEmpty())
			return null;

		ClientRequest req = (ClientRequest) inQueue.firstElement();
		inQueue.remove(req);

		return req;
	}

	/*
	 * 给定的用户名是否和自己一样？
	 */
	public boolean isSameUser(String name) {
		// A null stored user, null user name or null argument gives false instead of an exception.
		if (info == null)
			return false;
		if (info.userName == null)
			return false;
		if (name == null)
			return false;

		if (name.equals(info.userName))
			return true;
		else
			return false;
	}

	/**
	 * 把服务器返回的响应添加到输出队列的尾部。
	 * 
	 * @param resp
	 *            服务器端返回的结果。
	 */
	public synchronized void put(ServerResponse resp) {
		// A single notify is enough, because getFromOutQueue is the only place that waits on this
		// adapter's monitor.
		outQueue.add(resp);
		// 通知输出线程有了新的消息。
		notify();
	}

	/**
	 * 返回错误标志
	 * 
	 * @return true适配器工作不正常需要清除；false正常
	 */
	public synchronized boolean isError() {
		return errorFlag;
	}

	public synchronized long getErrorTime() {
		return errorTime;
	}

	/*
	 * 将适配器设为错误
	 */
	private synchronized void setError() {
		// Flag and time are set together under the lock that isError and getErrorTime also take,
		// so readers see a matching pair.
		errorFlag = true;
		errorTime = (new Date()).getTime();
	}

	/**
	 * 把该适配器维护的数据流和通道都关闭
	 */
	public synchronized void close() {
		// Setting stop before notify makes a waiting getFromOutQueue return null; closing the
		// streams and socket can also end a thread blocked in a read or write.
		stop = true;
		// 唤醒等待输出队列的输出线程，让它结束。
		notify();

		try {
			in.close();
			out.close();
			if (sk != null)
				sk.close();
		} catch (IOException e) {
		}

	}

	private void sleepSec(int sec) {
		if (sec <= 0)
			return;

		try {
			// Sleeps 100 ms per unit: sleepSec(1) pauses 100 ms, so each thread handles at most
			// about ten messages per second.
			Thread.sleep(100 * sec);
		} catch (InterruptedException e1) {
		}
	}

	/**
	 * 启动两个处理线程。
	 */
	public synchronized void start(Socket socket) {
		// The output thread passes its latch at once when the input thread later starts it,
		// because the flag is already set here.
		tiWaitObject.start();
		toWaitObject.start();
	}

	private void tiWaitForStart() {
		tiWaitObject.waitForStart();
	}

	private void toWaitForStart() {
		toWaitObject.waitForStart();
	}

	/**
	 * 递交给输出线程的方法。
	 * 
	 * @return ServerResponse 服务器端发来的相应。
	 */
	private synchronized ServerResponse getFromOutQueue() {

		// An interrupt is printed and the wait resumes; null is returned only when the queue is
		// empty and stop is set.
		while (true) {
			try {
				while (outQueue.isEmpty()) {
					if (stop)
						return null;
					wait();
				}
			} catch (InterruptedException e) {
				System.out.println("InterruptedException");
				continue;
			}

			ServerResponse req = (ServerResponse) outQueue.firstElement();
			outQueue.remove(req);

			return req;
		}

	}

	/*
	 * 添加客户端的请求
	 */
	private synchronized void putToInQueue(ClientRequest req) {
		if (req != null)
			inQueue.add(req);
	}

	/**
	 * 处理从客户端读取消息的线程。
	 * 
	 */
	private class input extends Thread {
		public void run() {

			tiWaitForStart();

			Update update = new Update();
			// If the update check returns true, stop makes the read loop below exit at once; the
			// output thread is still started and ends on its first stop check.
			if(update.serverUpdateSupport(new File("./clientUpdate/windows"), new File("./clientUpdate/linux"), 1010, din, dout))
				stop = true;
			
			// 启动发送请求的线程
			to.start();

			while (true) {
				try {
					if (stop)
						break;
					// 从客户端读取消息。
					ClientRequest req = new ClientRequest().readRequest(in);
					// A null request marks the adapter as failed and ends reading; any other
					// exception is ignored and the loop reads again.
					if (req == null) {
						setError();
						break;
					}

					if (req.type == 0){// to do
						
					}
					
					putToInQueue(req);

					sleepSec(1);

				} catch (Exception e) {
				}
			}

			// Each thread closes the socket when it exits, so whichever ends first also cuts off
			// the other's stream.
			try {
				sk.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 处理向客户端输出数据的线程。
	 */
	private class output extends Thread {

		public void run() {

			toWaitForStart();

			while (true) {
				try {
					if (stop)
						break;

					ServerResponse req = getFromOutQueue();
					if (req == null)
						continue;

					// A response of type 124 is not written; output ends after a two-second pause
					// and the socket is closed.
					if (req.type == 124) {
						sleep(2000l);// 等一下，不立刻断开。
						break;
					}

					// 如果是响应来自客户端发来的登录命令
					if (req.type == 1
							|| req.type == 2) {
						req.myInfo = info;
						req.myTmpInfo = tmpInfo;
						// 5 is Thread.NORM_PRIORITY, down from the MAX_PRIORITY set at creation.
						this.setPriority(5);
					}

					boolean writeResult = req.writeResponse(out);
					// A failed write flags the adapter and ends output, leaving later responses in
					// outQueue.
					if (writeResult == false) {
						setError();
						break;
					}

					sleepSec(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			try {
				sk.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * One-shot latch: once start() sets the flag it stays set, so any later waitForStart returns
	 * at once; interrupts during the wait are ignored.
	 */
	private class WaitObject {
		boolean startFlag = false;

		synchronized void waitForStart() {
			while (true) {
				try {
					while (startFlag == false)
						wait();
					break;
				} catch (InterruptedException e) {
				}
			}
		}

		synchronized void start() {
			startFlag = true;
			notify();
		}
	}

}
