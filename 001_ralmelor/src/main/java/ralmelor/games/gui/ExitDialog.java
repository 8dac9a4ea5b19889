/*
 * Dialog shown when the main window is asked to close. It has an info line and three buttons. OK
 * logs out through Global.netDaemon when one exists and exits the program otherwise, Cancel only
 * hides the dialog, and Reconnect resets global state and starts a new login on the same owner
 * frame. The constructor wires the listeners, lays out the widgets, packs and shows itself, so
 * creating the dialog is enough to display it.
 */
package ralmelor.games.gui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ralmelor.games.gui.goe.dialog.Login;
import ralmelor.games.gui.goe.dialog.MyDialog;

public class ExitDialog
  
    extends MyDialog
{
    /**
     * The owner is kept so Reconnect can open a new Login on the same frame.
     */
    JFrame myOwner;
    JLabel title = new JLabel( Global.lang.getKey( "116_info" ) );
    JButton okButton = new JButton( Global.lang.getKey( "112_ok" ) );
    JButton canelButton = new JButton( Global.lang.getKey( "112_canel" ) );
    JButton reConnectButton = new JButton( Global.lang.getKey( "116_reconnect" ) );
    
    JPanel northPane = new JPanel( );
    JPanel submitPane = new JPanel( );

    public ExitDialog( JFrame owner )
    {
        super( owner, "    "+Global.lang.getKey( "116_title" ) );
        this.myOwner = owner;
        okButton.addActionListener( new SubmitListener( ) );
        canelButton.addActionListener( new QuitListener( ) );
        reConnectButton.addActionListener( new ReConnectListener( ) );
        layoutWidget( );
        pack( );
        setVisible( true );
    }
    
    protected void closeDialog( )
    {
        setVisible( false );
    }

    void layoutWidget( )
    {
    	Container pane = getContentPane( );
        pane.setLayout( new BoxLayout( pane, BoxLayout.Y_AXIS ) );
    	northPane.add( title );
    	submitPane.add( okButton );
    	submitPane.add( canelButton );
    	submitPane.add( reConnectButton );
    	
    	pane.add( northPane );
    	pane.add( submitPane );
    }

    class SubmitListener
      
      implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            // The dialog is hidden first, so it is gone before logout or exit runs.
            setVisible( false );

            // With no netDaemon there is nothing to log out of, so the program exits at once.
            if( Global.netDaemon != null )
            {
              Global.netDaemon.logout( );
            }
            else
            {
                Global.exitSystem( );
            }
        }
    }

    class ReConnectListener
      
      implements ActionListener
    {
    	public void actionPerformed( ActionEvent e )
        {
    		setVisible( false );
    		// Global state is reset before the new Login is created, so the new login starts from
    		// fresh state.
    		Global.resetAll( );
    		Global.loginProcess( new Login( myOwner ) );
        }
    }
    
    class QuitListener
      
      implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            // Cancel only hides the dialog; the main window stays open.
            setVisible( false );
        }
    }
    
}
