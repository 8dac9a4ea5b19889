/*
 * A client request about mail: an operation code from InnerMailRequestType, a mailbox type, a page
 * number and a mail index, serialized in that order. A whole InnerMail follows only when the type
 * is SEND. readMeat builds and reads a mail only in that case, so for other types mail keeps its
 * previous value, null on a fresh object.
 */
package ralmelor.games.base.innermail;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class InnerMailRequest
  
  extends Root
{
    public byte type;
    public byte mailBoxType;
    public int pageNumber;
    public int mailIndex;
   
    public InnerMail mail;
    
	public void writeMeat( TyBaseOutput out )
      throws IOException
    {
	    out.writeByte( type );
	    out.writeByte( mailBoxType );
	    out.writeInt( pageNumber );
	    out.writeInt( mailIndex );
	    
	    // For SEND, mail must be set before writing; the reader expects the mail right after the
	    // index.
	    if( type == InnerMailRequestType.SEND )
	    {
	    	mail.write( out );
	    }
    }
    
    public void readMeat( TyBaseInput in )
      throws IOException
    {
    	type = in.readByte( );
    	mailBoxType = in.readByte( );
    	pageNumber = in.readInt( );
    	mailIndex = in.readInt( );
    	if( type == InnerMailRequestType.SEND )
    	{
    		mail  = new InnerMail( );
    		mail.read( in );
    	}
    }
    
}
