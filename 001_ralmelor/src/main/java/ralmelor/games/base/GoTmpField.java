/*
 * Keeps Go rooms in three lists (games being played, games being watched, idle games) and turns
 * them into a GoRoomInfos listing. Rooms are matched by roomNumber. Each add method refuses a
 * duplicate only within its own list, so moving a room means a remove followed by an add. Only the
 * invite flag and the list sizes are serialized, and the reader stores those sizes in its two
 * counters, not as rooms.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class GoTmpField extends Root{
	public boolean invite = true;
	public int currentInGameTotal = 0; //当前正在下棋的棋数
  public int currentSeeGameTotal = 0; //现在正在观看的棋数

	/**
	 * The three lists are independent; a room present in two of them is listed twice by
	 * getRoomInfos and counted twice by roomTotal.
	 */
	public Vector<GoRoom> idleGame = new Vector<GoRoom>();
	public Vector<GoRoom> seeGame = new Vector<GoRoom>();
	public Vector<GoRoom> inGame = new Vector<GoRoom>();

	public GoTmpField(){
	}

	/**
	 * Builds one GoRoomInfo per room, copying its title and info strings and its member count at
	 * this moment: playing rooms first, then watched, then idle.
	 */
	public GoRoomInfos getRoomInfos(){
		GoRoomInfos gris = new GoRoomInfos();
		GoRoomInfo info = null;
		Enumeration<GoRoom> en = inGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr = en.nextElement();
			info =  new GoRoomInfo();
			info.roomNumber = gr.roomNumber;
			info.counter = gr.members.size();
			info.status = gr.status;
			info.info = new String(gr.info);
			info.title = new String(gr.title);
			info.isLocked = gr.isLocked();
			gris.add(info);
		}

		en = seeGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr = en.nextElement();
			info =  new GoRoomInfo();
			info.roomNumber = gr.roomNumber;
			info.counter = gr.members.size();
			info.status = gr.status;
			info.info = new String(gr.info);
			info.title = new String(gr.title);
			info.isLocked = gr.isLocked();
			gris.add(info);
		}

		en = idleGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr = en.nextElement();
			info =  new GoRoomInfo();
			info.roomNumber = gr.roomNumber;
			info.counter = gr.members.size();
			info.status = gr.status;
			info.info = new String(gr.info);
			info.title = new String(gr.title);
			info.isLocked = gr.isLocked();
			gris.add(info);
		}

		return gris;
	}

	/**
	 * Returns false and leaves the list unchanged when an idle room already has this roomNumber;
	 * addSeeGameRoom and addInGameRoom follow the same rule.
	 */
	public boolean addIdleGameRoom(GoRoom gr){
		Enumeration<GoRoom> en = idleGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr1 = en.nextElement();
			if(gr1.roomNumber == gr.roomNumber){
				return false;
			}
		}
		idleGame.add(gr);
		return true;
	}

	/**
	 * Removes the first idle room whose roomNumber equals rn and returns true, or returns false if
	 * none matches; the loop ends right after the removal.
	 */
	public boolean removeIdleGameRoom(int rn){
		Enumeration<GoRoom> en = idleGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr = en.nextElement();
			if(gr.roomNumber == rn){
				idleGame.remove(gr);
				return true;
			}
		}
		return false;
	}

	public boolean addSeeGameRoom(GoRoom gr){
		Enumeration<GoRoom> en = seeGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr1 = en.nextElement();
			if(gr1.roomNumber == gr.roomNumber){
				return false;
			}
		}
		seeGame.add(gr);
		return true;
	}

	public boolean removeSeeGameRoom(int rn){
		Enumeration<GoRoom> en = seeGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr = en.nextElement();
			if(gr.roomNumber == rn){
				seeGame.remove(gr);
				return true;
			}
		}
		return false;
	}

	public int roomTotal(){
		return inGame.size() + seeGame.size() + idleGame.size();
	}

	public boolean addInGameRoom(GoRoom gr){
		Enumeration<GoRoom> en = inGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr1 = en.nextElement();
			if(gr1.roomNumber == gr.roomNumber){
				return false;
			}
		}
		inGame.add(gr);
		return true;
	}

	public boolean removeInGameRoom(int rn){
		Enumeration<GoRoom> en = inGame.elements();
		while(en.hasMoreElements()){
			GoRoom gr = en.nextElement();
			if(gr.roomNumber == rn){
				inGame.remove(gr);
				return true;
			}
		}
		return false;
	}

	/**
	 * The three results are ignored, so an unknown room number has no effect.
	 */
	public void removeGoRoom(int rn){
		removeSeeGameRoom(rn);
		removeInGameRoom(rn);
		removeIdleGameRoom(rn);
	}

  public void readMeat(TyBaseInput in) throws IOException {
    invite = in.readBoolean();
  	currentInGameTotal = in.readInt();
    currentSeeGameTotal = in.readInt();
  }

  /**
   * Sends the current list sizes, not the two counter fields, and readMeat reads them back into
   * those counters in the same order.
   */
  public void writeMeat(TyBaseOutput out) throws IOException {
    out.writeBoolean(invite);
  	out.writeInt(inGame.size());
  	out.writeInt(seeGame.size());
  }
}
