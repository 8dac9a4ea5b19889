/*
 * Main window of the client. main passes an optional "-l" value to Global.init and then builds the
 * frame, whose constructor does all the setup. It fixes the window size and icon, fills a root
 * pane with the go pane, a common board and the inner mail pane, and stores each panel in Global
 * for other code to reach. Once the frame is visible it creates the login dialog, installs the
 * menu bar and hands the dialog to Global.loginProcess. Closing the window opens ExitDialog
 * instead of closing it directly.
 */
package ralmelor.games.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import ralmelor.games.gui.chat.MyChatRootPane;
import ralmelor.games.gui.chat.hall.ChatRoomPanel;
import ralmelor.games.gui.commonbbs.CommonBbsMainPane;
import ralmelor.games.gui.goe.MyGoRootPane;
import ralmelor.games.gui.goe.dialog.Login;
import ralmelor.games.gui.goe.goeroom.qp.CvsQiPan;
import ralmelor.games.gui.goe.goeroom.qp.WeiQiType;
import ralmelor.games.gui.goe.hall.GoRoomPanel;
import ralmelor.games.gui.goe.qipubbs.BbsMainPane;
import ralmelor.games.gui.innermail.InnerMailMainPane;

public class Client
  
    extends JFrame
{
    private LogoutAction logoutAction = null;

    private HelpAction helpAction = null;

    private MailToAction mailToAction = null;

    private HomePageAction homePageAction = null;

    private ContentAction contentAction = null;

    private LanguagePropertySet langCn = null;
    private LanguagePropertySet langFtCn = null;

    private LanguagePropertySet langEn = null;

    private LRTabbedLayoutSet leftRightTabbedLayout = null;    

    private TBTabbedLayoutSet topBottomTabbedLayout = null; 

    private ButtonGroup tabbedLayoutButtonGroup = new ButtonGroup( );

    private ButtonGroup langButtonGroup = new ButtonGroup( );

    private ButtonGroup uiButtonGroup = new ButtonGroup( );

    private PublicSettingAction publicSettingAction = null;

    public static void main( String args[] )
    {
    	new CvsQiPan( );
        // Only "-l" followed by a value passes that value to Global.init, e.g. {"-l","x"} passes
        // "x", while {"x"} or {"-l"} pass null.
        if( args.length >= 2 && args[0].equals( "-l" ))
        {
            Global.init( args[1] );
        }
        else
        {
            Global.init( null );
        }
        
        // The constructor builds and shows everything, so main needs no reference to the frame.
        Client c = new Client( );
        c = null;
    }
    
    /**
     * Puts this frame into full-screen mode on the device that shows it, then lays it out and
     * repaints. Exceptions are caught and dropped, so the frame stays in its current mode.
     */
    void fullScreen( )
    {
    	try{
        	this.getGraphicsConfiguration( ).getDevice( ).setFullScreenWindow( this );
        	this.validate( );
        	this.repaint( );
    	}
    	catch( Exception e )
    	{
    	}
    }
    
    public Client( )
    {
        // Default closing is turned off, so the listener is the only close path, and it opens
        // ExitDialog.
        addWindowListener( new WindowExitListener( ) );
        setDefaultCloseOperation ( javax.swing.JFrame.DO_NOTHING_ON_CLOSE );
        // Other code reaches this frame through Global.root, for example WindowExitListener and
        // ClientTray.
        Global.root = this;
        setLocationAndSize( );

    	try{
            if( SystemTray.isSupported( ))
            {
                Image img = Toolkit.getDefaultToolkit( ).getImage( System.getProperty("user.dir")+System.getProperty("file.separator")+"resource/image/multigo_hand1.png" );
                if( img != null )
                {
                }
          	}
    	}
    	catch( Exception e )
    	{
    		System.out.println("ty : tray error! ");
    	}
          	
        
        Container ctPane = this.getContentPane( );
        ctPane.setLayout( new BorderLayout( ) );

        Global.rootPane = new MyAllRootPane( );
        Global.goRootPane = new MyGoRootPane( );
        Global.chatRootPane = new MyChatRootPane( );
        // The title of the go pane depends on WeiQiType.type: 2 uses "100_go", 5 "300_mobi", 3
        // "300_dao" and 4 "300_yuan". Any other value falls back to "100_go".
        if( WeiQiType.type == 2 )
        {
            Global.rootPane.add( Global.lang.getKey( "100_go" ), Global.goRootPane );
        }else 	
        if( WeiQiType.type == 5 )
        {
            Global.rootPane.add( Global.lang.getKey( "300_mobi" ), Global.goRootPane );
        }else 	
        if( WeiQiType.type == 3 )
        {
            Global.rootPane.add( Global.lang.getKey( "300_dao" ), Global.goRootPane );
        }else 	
        if( WeiQiType.type == 4 )
        {
            Global.rootPane.add( Global.lang.getKey( "300_yuan" ), Global.goRootPane );
        }else 	
        {
            Global.rootPane.add( Global.lang.getKey( "100_go" ), Global.goRootPane );
        }

        // Each hall panel is added to its root pane under the "100_hall" title from Global.lang.
        Global.goRoomPanel = new GoRoomPanel( );
        Global.goRootPane.add( Global.lang.getKey( "100_hall" ), Global.goRoomPanel );

        Global.chatRoomPanel = new ChatRoomPanel( );
        Global.chatRootPane.add( Global.lang.getKey( "100_hall" ), Global.chatRoomPanel );

        Global.goQipuBbs = new BbsMainPane( );
        Global.goRootPane.add( Global.lang.getKey( "215_title" ), Global.goQipuBbs );

        Global.commonBbs = new CommonBbsMainPane( );
        // The common board is set up with the manager flag off.
        Global.commonBbs.setManagerFlag( false );
        Global.rootPane.add( Global.lang.getKey( "240_title" ), Global.commonBbs );
        
        Global.innerMail = new InnerMailMainPane( );
        Global.rootPane.add( Global.lang.getKey( "250_title" ), Global.innerMail );
        
        ctPane.add( "Center", Global.rootPane );

        Global.bPane = new BottomPane( " " );
        
        // The login dialog is created, with this frame as its owner, only after the frame is shown
        // and revalidated.
        setVisible(true);
    	Global.revalidate();

        Login lg = new Login( this );

        setMenu( );

        Global.loginProcess( lg );
    }
    

    /**
     * Loads the icon from resource/image under the working directory and places the frame with a
     * margin of one fifteenth of the screen on each side. For example, on a 1920x1080 screen
     * pw=128 and ph=72, so the frame sits at (128,72) with size 1664x936 before the maximized
     * state is requested.
     */
    private void setLocationAndSize( )
    {
    	Toolkit tk = Toolkit.getDefaultToolkit( );
    	Image icon = tk.getImage( System.getProperty("user.dir")+System.getProperty("file.separator")+"resource/image/multigo_hand1.png" );
    	if( icon != null )
    	{
    	    this.setIconImage( icon );
    	}
    	
        Dimension size = tk.getScreenSize( );
        int w = size.width;
        int h = size.height;
        int pw = size.width / 15;;
        int ph = size.height / 15;
        setLocation( pw, ph );
        setSize( size.width - pw*2, size.height -  ph*2 );
    	this.setExtendedState( 6 );// MAXIMIZED_HORIZ | MAXIMIZED_VERT
    }


    /**
     * Returns true unless the screen is wider than 800 and at least 600 high, e.g. 800x600 gives
     * true and 1024x768 gives false.
     */
    private boolean is_800_600_mode( )
    {
        Dimension size = Toolkit.getDefaultToolkit( ).getScreenSize( );
        int w = size.width;
        int h = size.height;
        if( w > 800 &&
            h >= 600 )
            return false;
        else
            return true;
    }

    /**
     * setAdminMenu, setNormalMenu and setMenu each install a newly built menu bar with the same
     * menus.
     */
    public void setAdminMenu( )
    {
        setJMenuBar( createMenuBar( ) );
    }

    public void setNormalMenu( )
    {
        setJMenuBar( createMenuBar( ) );
    }

    public void setMenu( )
    {
        setJMenuBar( createMenuBar( ) );
    }

    /**
     * Builds four menus: user (logout), language (three items), tab layout (top/bottom and
     * left/right) and help (help, mail-to, home page). Each call creates new action and item
     * objects and overwrites the matching fields. Labels come from Global.lang at build time, so a
     * rebuilt bar shows the current language.
     */
    JMenuBar createMenuBar( )
    {
        JMenuBar jmb = new JMenuBar( );

        JMenu um = new JMenu( Global.lang.getKey( "7_menu_user" ), true );
        logoutAction = new LogoutAction( );
        um.add( logoutAction );
        jmb.add( um );

        JMenu lm = new JMenu( Global.lang.getKey( "1_language_type" ), true );
        langCn = new LanguagePropertySet( "1_language_cn", "lang.cn", 
                                          Global.lang, Global.paramterLang );
        lm.add( langCn );

        langFtCn = new LanguagePropertySet( "1_language_ftcn", "lang.ftcn", 
                									Global.lang, Global.paramterLang );
        lm.add( langFtCn );

        langEn = new LanguagePropertySet( "1_language_en", "lang.en", 
                                          Global.lang, Global.paramterLang );
        lm.add( langEn );

        // The shared group lets only one language item be selected at a time.
        langButtonGroup.add( langCn );
        langButtonGroup.add( langFtCn );
        langButtonGroup.add( langEn );

        jmb.add( lm );

        JMenu tm = new JMenu( Global.lang.getKey( "7_menu_tabbed_layout" ), 
                              true );

        topBottomTabbedLayout = new TBTabbedLayoutSet( Global.lang.getKey( "7_menu_top_bottom" ), 
                                                       true );
        tm.add( topBottomTabbedLayout );

        leftRightTabbedLayout = new LRTabbedLayoutSet( Global.lang.getKey( "7_menu_left_right" ), 
                                                       false );
        tm.add( leftRightTabbedLayout );

        // Likewise, only one of the two tab layout items can be selected.
        tabbedLayoutButtonGroup.add( leftRightTabbedLayout );
        tabbedLayoutButtonGroup.add( topBottomTabbedLayout );

        jmb.add( tm );

        JMenu hm = new JMenu( Global.lang.getKey( "7_menu_help" ), true );

        helpAction = new HelpAction( );
        hm.add( helpAction );

        mailToAction = new MailToAction( );
        hm.add( mailToAction );

        contentAction = new ContentAction( );
        homePageAction = new HomePageAction( );
        
        hm.add( homePageAction );

        jmb.add( hm );

        return jmb;
    }

    /**
     * Re-applies the current look and feel to every component of this frame; any exception is
     * printed and ignored.
     */
    public void updateLookAndFeel( )
    {
        try
        {
            SwingUtilities.updateComponentTreeUI( this );
        }
        catch ( Exception e )
        {
            System.out.println( e );
        }
    }

    /**
     * windowClosing opens an ExitDialog owned by Global.root instead of closing, so the frame
     * stays open until a dialog button acts.
     */
    class WindowExitListener
      
        extends WindowAdapter
    {
    	
    	public void windowClosing( WindowEvent e )
        {
    		new ExitDialog( Global.root );
        }
    	
        public void windowClosed( WindowEvent e )
        {
        }

        public void windowIconified( WindowEvent e )
        {
        }
        
    }
    
}
