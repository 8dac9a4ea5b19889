/*
 * Runs the game server as a maximum-priority thread that listens on a TCP port and hands each
 * accepted socket to a ClientAdapterManager. It also starts a UDP search daemon, which answers
 * discovery queries with the serialized ServerInfo that getServerInfo builds. Each constructor
 * starts the thread itself. The manager is first assigned inside run(), and getServerInfo and
 * setStop both use it.
 */
package ralmelor.games.net.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.net.search.ServerInfo;
import ralmelor.games.net.search.ServerSearchDaemon;
import ralmelor.games.net.search.ServerSearchInterface;

/**
 * Servers Service.
 *
 */

public class Daemon extends Thread implements ServerSearchInterface
{
	private int tcpPort = 7703;
	private int udpPort = 7702;
	private ServerSocket server = null;
	private ClientAdapterManager manager = null;
	private ServerSearchDaemon searchServer = null;

	public static void main( String[] args)
	{
		new Daemon();
	}
	@Override
	public byte[] getServerInfo()
	{
		ServerInfo si = new ServerInfo();
		si.currentOnLineUser = (short)manager.getCurrentOnLine();
		si.onLineUserLimit = (short)ServerGlobal.getOnLineLimit();
		si.registedUserCount = manager.getCurrentSignUp();
		si.registedUserLimit = ServerGlobal.getUserLimit();
		si.serverName = new String(ServerGlobal.CLIENT_TITLE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try{
            TyBaseOutputStream os = new TyBaseOutputStream(baos);
            // The address written into the reply is always the loopback address.
            si.ip = InetAddress.getByName("127.0.0.1");
            si.write(os);}
		catch(IOException ie){ie.printStackTrace();}
		return  baos.toByteArray();
	}

	/**
	 * Fields are set before start(), because run() reads the ports only when it begins.
	 */
	public Daemon(){ setPriority(Thread.MAX_PRIORITY); start();}

	public Daemon( int tcpPort, int udpPort)
	{
		this.tcpPort = tcpPort;
		this.udpPort = udpPort;
		setPriority(Thread.MAX_PRIORITY);
		start();
	}

	public void setStop() { manager.setStop(true); }

	@Override
	public void run()
	{
		try
		{
			server = new ServerSocket(tcpPort);
		}
		catch (Exception e)
		{
			ServerGlobal.log.log.warning("create server socket failure ." + e);
			// If the TCP port cannot be bound, the whole process exits.
			System.exit(-1);
		}

		manager = new ClientAdapterManager();
		searchServer = new ServerSearchDaemon(this, udpPort);
		searchServer.start();

		Socket client = null;
		Runtime runtime = Runtime.getRuntime();

		System.gc();
		for (;;)
		{
			try
			{
				client = server.accept();
				// A client is closed at once when free heap is under 50000 bytes or when alloc
				// returns null.
				if (runtime.freeMemory() < 50000)
				{
					ServerGlobal.log.log.warning("tyserver: memory waring: refuse a client.");
					client.close();
				}
				else if ((manager.alloc(client)) == null)
				{
					client.close();
				}
				// Every accept, and every failure, is followed by a 100 ms pause.
				sleepSec(1);
			}
			catch (Exception e)
			{
				System.out.println( " error in Daemon " + e);
				sleepSec(1);
			}
		}
	}

	/**
	 * sleep sec * 100 milliseconds then return.
	 *
	 * @param sec
	 */
	private void sleepSec(int sec)
	{
		// if not valid, return direct
		if (sec <= 0) return;
		try
		{
			// Because sec is multiplied by 100, sleepSec(1) waits 100 ms.
			Thread.sleep(sec * 100);
		}
		catch (InterruptedException e)
		{
		}
	}
}
