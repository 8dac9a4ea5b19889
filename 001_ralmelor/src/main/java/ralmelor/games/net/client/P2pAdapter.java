/*
 * Carries P2pMessage traffic over one socket using a reader thread and a writer thread that share
 * a stop flag. Incoming messages land in inputQueue, except user name messages, which set userName
 * instead. Anything placed in outputQueue is written out in order. closeAdapter sets the flag and
 * wakes the writer so both threads can end.
 */
package ralmelor.games.net.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;

public class P2pAdapter
{
	private TyBaseInput in;
	private TyBaseOutput out;
	private Socket sk = null;
	public LinkedBlockingQueue<P2pMessage> inputQueue = new LinkedBlockingQueue<P2pMessage>();
	public LinkedBlockingQueue<P2pMessage> outputQueue = new LinkedBlockingQueue<P2pMessage>();
	private InputThread ti;
	private OutputThread to;	
	public String userName;
	/**
	 * Set by closeAdapter and checked by both threads after each blocking call.
	 */
	private AtomicBoolean stopFlag = new AtomicBoolean(false);
	
    /**
     * Empty hooks; reportClose runs when the writer thread ends.
     */
    public void reportClose() {	}
    public void reportUserName() {	}

	public void closeAdapter()
	{
		stopFlag.set(true);
		// 放入一个空消息以唤醒阻塞在 take() 上的输出线程
		try { outputQueue.put(new P2pMessage());
		      sk.close();
		} catch (Exception ex1) {}
	}

	/**
	 * Connects on a background thread, so the constructor returns before the socket, streams and
	 * threads exist.
	 */
	public P2pAdapter(String ServerName, int port) {
        CreateSocketThread ct = new CreateSocketThread();
        ct.ip = ServerName;
        ct.port = port;
        ct.start();
	}
	
	/**
	 * Wraps an already accepted socket and starts both threads at once; if opening its streams
	 * fails, no threads start.
	 */
	public P2pAdapter(Socket server) {
		try
		{  sk = server;
		   DataInputStream in2 = new DataInputStream(server.getInputStream());
		   DataOutputStream out2 = new DataOutputStream(server.getOutputStream());
	  	   in = new TyBaseInputStream(in2);
		   out = new TyBaseOutputStream(out2);
	
		   ti = new InputThread();
		   to = new OutputThread();
		   
		   ti.start();
		   to.start();
		}
		catch(IOException ex) {}
	}

    
    private class CreateSocketThread extends Thread
    {  public String ip;
    	public int port;
    	public Socket s;
  		public void run()
  		{ try {
		   s = new Socket(ip,port);
		   sk = s;
		   DataInputStream in2 = new DataInputStream(s.getInputStream());
		   DataOutputStream out2 = new DataOutputStream(s.getOutputStream());
	  	   in = new TyBaseInputStream(in2);
		   out = new TyBaseOutputStream(out2);
	
		   ti = new InputThread();
		   to = new OutputThread();
		   
		   ti.start();
		   to.start(); 
  		}
		catch(IOException ex) {}
  		}
    }
    
    private class InputThread extends Thread
	{
		public void run()
		{
			while(true)
				try
				{ P2pMessage bcm = new P2pMessage();
				  bcm.read(in);
				  // A message read after closing began is dropped rather than queued.
				  if(stopFlag.get())
				  {
				     break;
				  }
				  // Type 3 is USER_NAME; it records the peer's name and is not queued.
				  if(bcm.type == 3)
				  {
				      userName = bcm.destUserName;
				  }
				  else inputQueue.put(bcm);
				}
			 	catch(Exception ex) 
			 	{ if(ex instanceof IOException) closeAdapter();
			 	  if(stopFlag.get()) break; }
		}		  
	}

  	private class OutputThread extends Thread
  	{
  		public void run()
  		{
  			while(true)
  				try
  				{ P2pMessage bcm = outputQueue.take();
  				  if(stopFlag.get()) break;
  				  bcm.write(out);
  				}
	     	 	catch(Exception ex) 
	     	 	{ if(stopFlag.get()) break; }
  			reportClose();
  		}
  	}
 }
