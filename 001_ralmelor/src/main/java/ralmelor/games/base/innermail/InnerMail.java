/*
 * Pairs a mail head (sender, receiver, title, size and other metadata) with a body that holds the
 * text, and moves both through TyBaseInput and TyBaseOutput streams. The setters create the head
 * or body they touch when it is missing, so a mail can be built field by field. readMeat and
 * writeMeat handle the head and then the body, in that order. readHead/readBody and
 * writeHead/writeBody move either part alone, for example a head without its text.
 */
package ralmelor.games.base.innermail;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class InnerMail
  
    extends Root
{
	public InnerMailHead head;
	public InnerMailBody body;
    
    /**
     * Byte codes for the two mailbox kinds: 1 for the sending box, 2 for the reading box.
     */
    public static byte SENDING_MAIL_BOX = 1;
    public static byte READING_MAIL_BOX = 2;
    
    public String getTitle( )
    {
    	
    	return this.head.title;
    }
    
    public void setTitle( String title )
    {
    	if( this.head == null){
    		this.head = new InnerMailHead();
    	}
    	this.head.title = title;
    }
    
    public void setSender( String u )
    {
    	if( this.head == null){
    		this.head = new InnerMailHead();
    	}
    	this.head.sender = u;
    }
    
    public void setReceiver( String u )
    {
    	if( this.head == null){
    		this.head = new InnerMailHead();
    	}
    	this.head.receiver = u;
    }
    
    public void setBody( String body )
    {
    	if ( this.body == null ) {
    		this.body = new InnerMailBody();
    	}
    	this.body.meatData = body;
    	// The head must already exist here, because this setter creates only the body; setTitle,
    	// setSender or setReceiver create it. size is the String length in UTF-16 units, not an
    	// encoded byte count, e.g. "hello" gives 5.
    	this.head.size = body.length( );
    }
    
    public String getBody( )
    {
    	return this.body.meatData;
    }
    
    public int getNumber( )
    {
    	return this.head.number;
    }
    
    public InnerMailHead getHead( )
    {
    	return this.head;
    }
    
	public void readBody( TyBaseInput in )
      throws IOException
    {
	    // A fresh body replaces any earlier one before reading, so no field from a previous mail
	    // survives.
	    body = new InnerMailBody( );
	    body.read( in );
    }
	
	public void readHead( TyBaseInput in )
      throws IOException
    {
	    // As with readBody, a new head is built first, so stale values are never mixed into the
	    // one read.
	    head = new InnerMailHead( );
	    head.read( in );
    }
	
	public void writeHead( TyBaseOutput out )
      throws IOException
    {
	    head.write( out );
    }
	
	public void writeBody( TyBaseOutput out )
      throws IOException
    {
	    body.write( out );
    }
    
	public void writeMeat( TyBaseOutput out )
      throws IOException
    {
	    // The head goes out before the body, and readMeat reads them in the same order, so the two
	    // methods must change together.
	    head.write( out );
	    body.write( out );
    }
    
    public void readMeat( TyBaseInput in )
      throws IOException
    {
	    head = new InnerMailHead( );
	    head.read( in );
	    body = new InnerMailBody( );
	    body.read( in );
    }
    
}
