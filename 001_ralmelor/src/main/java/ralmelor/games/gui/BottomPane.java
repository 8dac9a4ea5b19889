/*
 * A plain label that starts with the given text; Client creates one with a single space and stores
 * it as Global.bPane.
 */
package ralmelor.games.gui;

import javax.swing.JLabel;

public class BottomPane
  
    extends JLabel
{
    public BottomPane(String str )
    {
        super( str );
    }
    
}
