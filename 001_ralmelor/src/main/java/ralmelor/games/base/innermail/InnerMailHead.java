/*
 * Carries a mail's metadata and copies or serializes it field by field. writeMeat emits sender,
 * receiver, send time, title, read counter, size, number, reply flag and four spare bytes in a
 * fixed order, and readMeat reads them back in exactly that order. A field added to one method
 * must be added at the same position in the other, or every later field is misread. copy builds a
 * separate head holding the same values.
 */
package ralmelor.games.base.innermail;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class InnerMailHead
  
    extends Root
{
	public String sender;
	
	public String receiver;
	
	public long sendTime;
	
	public String title;
	
	public int readCounter;
	
	/**
	 * Filled by InnerMail.setBody with the length of the body text.
	 */
	public int size;
	
	public int number;
	
	public boolean isNeedReplyFlag = false;
	
	/**
	 * Four spare bytes, 0 by default, written and read like the other fields.
	 */
	public byte extendItem1 = 0;
	public byte extendItem2 = 0;
	public byte extendItem3 = 0;
	public byte extendItem4 = 0;
	
	
	/**
	 * Strings are duplicated with new String, so the copy shares no String instance with mh, and
	 * primitives are assigned directly. mh and its sender, receiver and title must be non-null.
	 */
	public static InnerMailHead copy( InnerMailHead mh )
	{
		InnerMailHead imh = new InnerMailHead();
		imh.sender = new String( mh.sender );
		imh.receiver = new String( mh.receiver );
		imh.sendTime = mh.sendTime;
		imh.title = new String( mh.title );
		imh.readCounter = mh.readCounter;
		imh.size = mh.size;
		imh.number = mh.number;
		imh.isNeedReplyFlag = mh.isNeedReplyFlag;
		imh.extendItem1 = mh.extendItem1;
		imh.extendItem2 = mh.extendItem2;
		imh.extendItem3 = mh.extendItem3;
		imh.extendItem4 = mh.extendItem4;
		
		return imh;
	}
	
	public void writeMeat( TyBaseOutput out )
      throws IOException
    {
	    out.writeUTF( sender );
	    out.writeUTF( receiver );
	    out.writeLong( sendTime );
	    out.writeUTF( title );
	    out.writeInt( readCounter );
	    out.writeInt( size );
	    out.writeInt( number );
	    out.writeBoolean( isNeedReplyFlag );
	    out.writeByte( extendItem1 );
	    out.writeByte( extendItem2 );
	    out.writeByte( extendItem3 );
	    out.writeByte( extendItem4 );
    }
    
    public void readMeat( TyBaseInput in )
      throws IOException
    {
    	sender = in.readUTF( );
    	receiver = in.readUTF( );
    	sendTime = in.readLong( );
    	title = in.readUTF( );
    	readCounter = in.readInt( );
    	size = in.readInt( );
    	number = in.readInt( );
    	isNeedReplyFlag = in.readBoolean( );
    	extendItem1 = in.readByte( );
    	extendItem2 = in.readByte( );
    	extendItem3 = in.readByte( );
    	extendItem4 = in.readByte( );
    }
    
}
