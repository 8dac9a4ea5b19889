/*
 * Listens for peer connections on the first free port between 7301 and 7320 and gives each
 * accepted socket its own P2pAdapter. The thread starts itself from the constructor.
 */
package ralmelor.games.net.client;

import java.net.ServerSocket;
import java.net.Socket;

import ralmelor.games.gui.Global;

public class P2pDaemon extends Thread
{
	private ServerSocket server = null;		
	private int socketPort = SOCKET_PORT_RANGE_LOW;	
	public static final int SOCKET_PORT_RANGE_LOW = 7301;
	public static final int SOCKET_PORT_RANGE_HIGH = 7320;
	
	/**
	 * Reports 7301 until run() binds a port, so the value is only meaningful after binding.
	 */
	public short getSocketPort() { return (short)socketPort; }
	
	public P2pDaemon()
	{
		start();
	}
	
	public void run()
	{		
		for (int i = SOCKET_PORT_RANGE_LOW; i <= SOCKET_PORT_RANGE_HIGH; i++) 
		{
			// Create a socket on next port
			try
			{ server = new ServerSocket(i);
			  socketPort = i;
			  Global.log.log.config("p2p socketPort = "+i);
			  break;
			}
			catch (Exception e2) 
			{ 
			  // Printed only when the last port, 7320, also fails.
			  if (i >= SOCKET_PORT_RANGE_HIGH )
			  {	System.out.println("bind client sound port fail! ");}
		    }
		}  
		
		while(true)
		{
		   try
		   {   Socket sk = server.accept();
		   	   new P2pAdapter(sk);
		   }
		   catch(Exception ex4) {}
		}
	}

}
