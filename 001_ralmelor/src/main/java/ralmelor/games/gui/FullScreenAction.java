/*
 * Swing action, labelled from the language lookup, that tells the shared root to go full screen.
 */
package ralmelor.games.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FullScreenAction
  
    extends AbstractAction
{
    FullScreenAction( )
    {
        // The label is fetched once here, so later language changes do not relabel this action.
        super( Global.lang.getKey( "7_fullscreen" ) );
    }

    public void actionPerformed( ActionEvent e )
    {
    	Global.root.fullScreen( );
    }
}
