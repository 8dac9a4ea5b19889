/*
 * Holds a mail's text as one string; writeMeat sends it as a single UTF string and readMeat reads
 * it back into meatData.
 */
package ralmelor.games.base.innermail;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class InnerMailBody
  
    extends Root
{
    public String meatData;
    
	public void writeMeat( TyBaseOutput out )
      throws IOException
    {
	    out.writeUTF( meatData );
    }
    
    public void readMeat( TyBaseInput in )
      throws IOException
    {
    	meatData = in.readUTF( );
    }
    
}
