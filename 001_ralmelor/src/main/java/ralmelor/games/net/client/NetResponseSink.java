/*
 * Callbacks a network client uses to hand over server responses, broadcast messages, connection
 * failures, and room and room membership changes.
 */
package ralmelor.games.net.client;

import ralmelor.games.base.GoRoom;
import ralmelor.games.net.ServerMessage;
import ralmelor.games.net.ServerResponse;

public interface NetResponseSink
 {
	public void put(ServerResponse sr);
	public void displayMessage(ServerMessage sm);
	public void connectError();
	public void netWorkBroken();
	public void oneRoomCreated(GoRoom r);
	public void oneRoomExit(int roomNumber);
	public void userGoInRoom(String userName,int roomNumber);
	public void userGoOutRoom(String userName,int roomNumber);	
 }
