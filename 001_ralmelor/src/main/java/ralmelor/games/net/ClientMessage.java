/*
 * Chat message payload nested inside a MESSAGE request: a type byte, a room number, a recipient
 * name and the text, serialized field by field.
 */
package ralmelor.games.net;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class ClientMessage extends Root
{
    public byte type;
    /**
     * TO_ALL, TO_ROOM and TO_PERSON name values for the type byte; readMeat stores whatever byte
     * arrives without checking it against them.
     */
    public static final int TO_ALL = 1;
    public static final int TO_ROOM = 2;
    public static final int TO_PERSON = 3;

    public int roomNumber = -1;
    public String sendTo = "";
    public String message = "";

    public void readMeat(TyBaseInput in) throws IOException
    {
        this.type = in.readByte();
        roomNumber = in.readInt();
        sendTo = in.readUTF();
        message = in.readUTF();
    }

    /**
     * Must write in exactly the order readMeat reads, or every later field is misread.
     */
    public void writeMeat(TyBaseOutput out) throws IOException
    {
        out.writeByte(type);
        out.writeInt(roomNumber);
        out.writeUTF(sendTo);
        out.writeUTF(message);
    }

    public ClientMessage()
    {
    }
}
