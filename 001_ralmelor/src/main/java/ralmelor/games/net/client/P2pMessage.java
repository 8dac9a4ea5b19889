/*
 * A peer message that begins with a type byte: type 1 carries audio format parameters, 2 a block
 * of sound bytes, and 3 a user name. readMeat and writeMeat must stay mirror images, and an
 * unknown type is sent as the type byte alone.
 */
package ralmelor.games.net.client;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.sound.AudioFormatParamters;

public class P2pMessage extends Root
{
	public byte type;
	
	public static final int SOUND_FORMAT_TYPE=1;
	public AudioFormatParamters soundFormatType;
	
	public static final int SOUND_DATA=2;
	public byte soundData[];
	
	public static final int USER_NAME=3;
	/**
	 * Defaults to an empty string, so a USER_NAME message written without a name still has a
	 * value.
	 */
	public String destUserName = "";
	
	public void readMeat(TyBaseInput in) throws IOException 
	{
		type=in.readByte();
		int dataLen = 0;
		switch(type)
		{
		  case SOUND_FORMAT_TYPE:
		  { soundFormatType= new AudioFormatParamters();
		    soundFormatType.read(in);
		  }break;
		  case SOUND_DATA:
		  {  
		     // The payload is a 16-bit short length followed by that many single bytes; for
		     // example, three bytes go out as short 3 and then the three values.
		     dataLen = in.readShort();
			 soundData = new byte[dataLen];
			 for (int ii = 0; ii < dataLen; ii++)
				 soundData[ii] = in.readByte();
		  }break;
		  case USER_NAME:
		     destUserName = in.readUTF(); break;
		  default: break;
		}
	}

	public void writeMeat(TyBaseOutput out) throws IOException 
	{
		out.writeByte(type);
	    switch(type)
	    {
	      case SOUND_FORMAT_TYPE:
	      { soundFormatType.write(out); } break;
	      case SOUND_DATA:
	      {
	         out.writeShort(soundData.length);
	         for (int ii = 0; ii < soundData.length; ii++)
	    	       out.writeByte(soundData[ii]);
	      }break;
		  case USER_NAME:
			     out.writeUTF(destUserName); break;
	   	  default: break;
		}
	}
}
