/*
 * A tray icon that is its own action listener. When its action fires, it prints the event and
 * brings Global.root back: visible, focusable and in front.
 */
package ralmelor.games.gui;

import java.awt.Image;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientTray
	extends TrayIcon
    implements ActionListener
{
	ClientTray( Image i, String s )
	{
		super( i, s );
		this.addActionListener( this );
	}
	
	public void actionPerformed( ActionEvent e )
	{
		System.out.println( e.toString( ) );
		Global.root.setVisible( true );
	    Global.root.setFocusableWindowState( true );
	    Global.root.toFront( );
	}
	
}
