/*
 * A server reply about mail whose payload depends on type. Every reply starts with type, mailbox
 * type, page number and mail number. After that, READ and RECEIVER_NOT_EXIST carry a full mail,
 * SEND and NEW_MAIL carry only a head in info, DEL carries nothing, and GET_INDEX carries a count
 * and then that many heads. Any other type has the header alone. writeMeat and readMeat branch the
 * same way, so a new type must be handled in both.
 */
package ralmelor.games.base.innermail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class InnerMailResultData
  
    extends Root
{
	public byte type;
	public byte mailboxType;
	public int pageNumber;
	public int mailNumber;
    
	public InnerMail mail;
    /**
     * Heads sent for GET_INDEX, kept in the order they were written.
     */
    public InnerMailHead[] index;
    public InnerMailHead info;
    
    
	public void writeMeat( TyBaseOutput out )
      throws IOException
    {
		out.writeByte( type );
		out.writeByte( mailboxType );
		out.writeInt( pageNumber );
		out.writeInt( mailNumber );
		
	    // The caller must fill the field that the type needs: mail for READ and
	    // RECEIVER_NOT_EXIST, info for SEND and NEW_MAIL, index for GET_INDEX.
	    if( type == InnerMailRequestType.READ )
	    {
	    	mail.write( out );
	    }
	    else
	    if( type == InnerMailRequestType.SEND || type == InnerMailRequestType.NEW_MAIL )
	    {
	    	info.write( out );
	    }
	    else
   	    if( type == InnerMailRequestType.RECEIVER_NOT_EXIST )
	    {
	    	mail.write( out );
	    }
	    else
	    if( type == InnerMailRequestType.DEL )
	    {
	    }
	    else
	    if( type == InnerMailRequestType.GET_INDEX )
	    {
	    	// The count comes first so the reader knows how many heads follow, e.g. three heads
	    	// are sent as 3 and then three head records.
	    	out.writeInt( index.length );
	    	for( int i = 0; i < index.length; ++i )
	    	{
	    		index[i].write( out );
	    	}
	    }
    }
    
    public void readMeat( TyBaseInput in )
      throws IOException
    {
    	type = in.readByte( );
    	mailboxType = in.readByte( );
    	pageNumber = in.readInt( );
    	mailNumber = in.readInt( );
    	
    	if( type == InnerMailRequestType.READ )
    	{
    		mail = new InnerMail( );
    		mail.read( in );
    	}
    	else
    	if( type == InnerMailRequestType.SEND || type == InnerMailRequestType.NEW_MAIL )
    	{
    		info = new InnerMailHead( );
    		info.read( in );
    	}
    	else
    	if( type == InnerMailRequestType.RECEIVER_NOT_EXIST )
   	    {
	    	mail = new InnerMail( );
	    	mail.read( in );
   	    }
    	else
    	if( type == InnerMailRequestType.DEL )
    	{
    	}
    	else
	    if( type == InnerMailRequestType.GET_INDEX )
	    {
	    	int count = in.readInt( );
	    	// An array length is never negative, so writeMeat never sends such a count; a negative
	    	// value means the stream is corrupt and stops the read.
	    	if( count < 0 )
	    	{
	    		throw new IOException( "Invalid mail index count: " + count );
	    	}
	    	// Heads are gathered in a list and then turned into an array of exactly count entries;
	    	// a count of 0 gives an empty array, not null.
	    	List<InnerMailHead> heads = new ArrayList<InnerMailHead>( );
	    	for( int i = 0; i < count; ++i )
	    	{
	    		InnerMailHead head = new InnerMailHead( );
	    		head.read( in );
	    		heads.add( head );
	    	}
	    	index = heads.toArray( new InnerMailHead[ heads.size( ) ] );
	    }
    }
    
}
