/*
 * Base for the server's processing classes. It holds the server's client lists (waiting to log in,
 * online, disconnected), the room list, room numbering, and the login and BBS adapters, all passed
 * in as shared objects. It adds linear lookups and ways to send a response to everyone online, to
 * one room, to one user or to every net manager.
 */
package ralmelor.games.net.server;

import java.util.Enumeration;
import java.util.Vector;

import ralmelor.games.base.GoRoom;
import ralmelor.games.net.ServerResponse;

class ProcessRoot
{
    protected Vector<ClientAdapter> waitLogin;
    protected Vector<ClientAdapter> onLine;
    protected Vector<ClientAdapter> breakLine;
    protected Vector<GoRoom> rooms; 
    protected RoomNumberManager roomNumberManager;

    protected LoginAdapter login;
    protected BbsDataAdapter bbsAdapter;
    
    ProcessRoot(
    	    Vector<ClientAdapter> waitLogin,
    	    Vector<ClientAdapter> onLine, 
    	    Vector<ClientAdapter> breakLine,
    	    Vector<GoRoom> rooms,
    	    RoomNumberManager roomNumberManager,
    	    LoginAdapter login,
    	    BbsDataAdapter bbsAdapter
    	    )
    {
    	this.waitLogin = waitLogin;
    	this.onLine = onLine;
    	this.breakLine = breakLine;
    	this.rooms = rooms;
    	this.roomNumberManager = roomNumberManager;
    	this.login = login;
    	this.bbsAdapter = bbsAdapter;
    }
    
    /**
     * Returns the first adapter in vct that matches the name, or null.
     */
    protected ClientAdapter search(Vector<ClientAdapter> vct, String userName)
    {
    	ClientAdapter tmp;
    	Enumeration en = vct.elements();
    	while (en.hasMoreElements() == true)
    	{
    		tmp = (ClientAdapter)en.nextElement();
    		if (tmp.isSameUser(userName))
    		{
    			return tmp;
    		}
    	}
    	
    	return null;
    }
    
    /**
     * Returns the first room in vct with that number, or null.
     */
    protected GoRoom search(Vector<GoRoom> vct, int roomNumber)
    {
    	GoRoom tmp;
    	Enumeration en = vct.elements();
    	while (en.hasMoreElements() == true)
    	{
    		tmp = (GoRoom)en.nextElement();
    		if (tmp.roomNumber == roomNumber)
    		{
    			return tmp;
    		}
    	}
    	
    	return null;
    }
    
    public void sendToEveryUser(ServerResponse response)
    {
    	ClientAdapter tmp;
    	Enumeration en = onLine.elements();
    	while (en.hasMoreElements() == true)
    	{
    		tmp = (ClientAdapter)en.nextElement();
    		tmp.put(response);
    	}
    }
    
    /**
     * Only the first room with a matching number gets the response; an unknown number sends
     * nothing.
     */
    public void sendToRoom(ServerResponse ir, int roomNumber)
    {
    	Room tmp;
    	Enumeration en = rooms.elements();
    	while (en.hasMoreElements() == true)
    	{
    		tmp = (Room)en.nextElement();
    		if (tmp.roomNumber == roomNumber)
    		{
    			tmp.sendRoomInfo(ir);
    			break;
    		}
    	}
    }
    
    /**
     * Matches the exact user name and stops at the first hit, so at most one online adapter
     * receives the response.
     */
    public void sendToUser(ServerResponse response, String userName)
    {
    	ClientAdapter tmp;
    	Enumeration en = onLine.elements();
    	while (en.hasMoreElements() == true)
    	{
    		tmp = (ClientAdapter)en.nextElement();
    		if (tmp.info.userName.equals(userName))
    		{
    			tmp.put(response);
    			break;
    		}
    	}
    }
    
    /**
     * Every online adapter whose info has isNetManager set receives the response.
     */
    public void sendToNetManager(ServerResponse response)
    {
    	ClientAdapter tmp;
    	Enumeration en = onLine.elements();
    	while (en.hasMoreElements() == true)
    	{
    		tmp = (ClientAdapter)en.nextElement();
    		if (tmp.info.adminField.isNetManager == true)
    		{
    		    tmp.put(response);
    		}
    	}
    }
}
