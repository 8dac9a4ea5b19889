/*
 * Carries a room's summary for listing: its number, counter, status byte, info and title text, and
 * lock flag, which both methods handle in that order.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoRoomInfo extends Root {

	public int roomNumber = 0;
	public int counter = 0;
	/**
	 * Starts at value 1, which GoRoom.isPlaying treats as not in play.
	 */
	public RoomStatus status = new RoomStatus((byte) 1);
	public String info = "";
	public String title = "";
	public boolean isLocked = false;

	@Override
	public void readMeat(TyBaseInput in) throws IOException {
		this.roomNumber = in.readInt();
		this.counter = in.readInt();
		// Reads into the existing status object instead of replacing it.
		this.status.setValue(in.readByte());
		this.info = in.readUTF();
		this.title = in.readUTF();
		this.isLocked = in.readBoolean();
	}

	@Override
	public void writeMeat(TyBaseOutput out) throws IOException {
		out.writeInt(this.roomNumber);
		out.writeInt(this.counter);
		out.writeByte(this.status.getValue());
		out.writeUTF(this.info);
		out.writeUTF(this.title);
		out.writeBoolean(this.isLocked);
	}

}
