/*
 * Carries one chat or system message with its sender, sender level and room number. readMeat and
 * writeMeat override Root's hooks and move the fields in one fixed order, so any change must go
 * into both.
 */
package ralmelor.games.net;

import java.io.IOException;

import org.miterix.util.MyProperties;

import ralmelor.games.base.Level;
import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/**
 * 服务器消息
 *
 */
public class ServerMessage extends Root{
/**
 * 消息的类型
 */
public byte type;
public final static byte SYSTEM_NORMAL=0;
public final static byte SYSTEM_WARNING=1;

public final static byte USER_HALL=10;//普通用户在大厅发送的对话
public final static byte USER_ROOM=11;//普通用户在房间对话
public final static byte USER_COLLOGUE=12;//普通用户发送给同事的对话

/**
 * 消息体
 */
public String  body="";
/**
 * 发送者的名称
 */
public String  sender="";
public Level   senderGoLevel;//发送者等级
public boolean isGoLevelUsed;//等级是否要显示
public int     roomNumber;//房间号

/**
 * The level object is created here because readMeat fills it in place. A room of -1 is the
 * default.
 */
public ServerMessage(){
    senderGoLevel=new Level();
    isGoLevelUsed=false;
    roomNumber=-1;
}

/**
 * Returns the plain sender unless the level flag is set, in which case it returns "sender[level]".
 */
public String senderWithGoLevel(MyProperties properties){
	if(!isGoLevelUsed)
		return sender;
	return sender+"["
	+senderGoLevel.toString(properties)+"]";
}

@Override
public void readMeat(TyBaseInput tbi)throws IOException {
        this.type=tbi.readByte();
        this.body=tbi.readUTF();
        this.sender=tbi.readUTF();
        this.senderGoLevel.read(tbi);
        this.isGoLevelUsed   =tbi.readBoolean();
        this.roomNumber =tbi.readInt();

}
@Override
public void writeMeat(TyBaseOutput tbo)throws IOException {
        tbo.writeByte(this.type);
        tbo.writeUTF(this.body);
        tbo.writeUTF(this.sender);
        this.senderGoLevel.write(tbo);
        tbo.writeBoolean(this.isGoLevelUsed  );
        tbo.writeInt(this.roomNumber);
}
}
