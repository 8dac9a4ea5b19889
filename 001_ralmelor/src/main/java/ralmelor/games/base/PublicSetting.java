/*
 * Holds server-wide limits on names, passwords, messages, rooms, friends and disliked users, plus
 * a flag for whether new users may register. They are sent as one block.
 */
package ralmelor.games.base;

import java.io.IOException;

public class PublicSetting extends Root{
	/**
	 * The byte-typed limits can hold at most 127.
	 */
	public byte userNameMaxLength = (byte)20;
	public byte userNameMinLength = (byte) 1;
	public byte passwdMaxLength = (byte) 20;
	public int messageMaxLength = 100;
	public byte roomMaxLimit = 10;
	public int messageInputSpeed_time = 30;
	public int messageInputSpeed_msg_count = 1500;
	public int friendLimit = 200; //朋友的数量
	public int dislikeLimit = 200; //不喜欢人的数量
	public boolean isCanRegisteNewUser = true;

  /**
   * The field order here must match writeMeat exactly; a new setting has to be added at the same
   * position in both methods.
   */
  public void readMeat(TyBaseInput in) throws IOException {
  	userNameMaxLength = in.readByte();
    userNameMinLength = in.readByte();
  	passwdMaxLength = in.readByte();
  	messageMaxLength = in.readInt();
  	roomMaxLimit = in.readByte();
  	messageInputSpeed_time = in.readInt();
    messageInputSpeed_msg_count = in.readInt();
    friendLimit = in.readInt();
    dislikeLimit = in.readInt();
    isCanRegisteNewUser = in.readBoolean();
  }

  public void writeMeat(TyBaseOutput out) throws IOException {
    out.writeByte(userNameMaxLength);
    out.writeByte(userNameMinLength);
    out.writeByte(passwdMaxLength);
    out.writeInt(messageMaxLength);
    out.writeByte(roomMaxLimit);
    out.writeInt(messageInputSpeed_time);
    out.writeInt(messageInputSpeed_msg_count);
    out.writeInt(friendLimit);
    out.writeInt(dislikeLimit);
    out.writeBoolean(isCanRegisteNewUser);

  }

}
