/*
 * Menu action labelled with the "7_menu_content" text from Global.lang; Client creates one when it
 * builds the menu bar.
 */
package ralmelor.games.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ContentAction
  
    extends AbstractAction
{
    ContentAction( )
    {
        super( Global.lang.getKey( "7_menu_content" ) );
    }

    public void actionPerformed( ActionEvent e )
    {
    }
    
}
