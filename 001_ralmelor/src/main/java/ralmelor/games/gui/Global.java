/*
 * Holds the client's shared static state: the user's info, the language and parameter files, the
 * main Swing panes and the network daemons, all reached through static fields by the rest of the
 * GUI. init must run before anything reads lang or paramter, and it sets the look and feel before
 * building the first frame. loginProcess creates netDaemon from a Login dialog. resetAll resets
 * whichever panes exist and drops the daemon so a later login starts fresh.
 */
package ralmelor.games.gui;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.UIManager;

import org.miterix.util.LogTool;
import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

import ralmelor.games.base.PublicSetting;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.gui.chat.MyChatRootPane;
import ralmelor.games.gui.chat.hall.ChatRoomPanel;
import ralmelor.games.gui.commonbbs.CommonBbsMainPane;
import ralmelor.games.gui.goe.CollogueJFrame;
import ralmelor.games.gui.goe.MyGoRootPane;
import ralmelor.games.gui.goe.dialog.AddressStorage;
import ralmelor.games.gui.goe.dialog.Login;
import ralmelor.games.gui.goe.hall.GoRoomPanel;
import ralmelor.games.gui.goe.qipubbs.BbsMainPane;
import ralmelor.games.gui.innermail.InnerMailMainPane;
import ralmelor.games.gui.netmanager.MyNetManagerRootPane;
import ralmelor.games.gui.netmanager.NetManagerCommander;
import ralmelor.games.gui.netmanager.table.NetManagerTable;
import ralmelor.games.net.client.NetResponse;
import ralmelor.games.net.client.NetResponseSink;
import ralmelor.games.net.client.P2pDaemon;

public class Global
{
 
	public final static int CLIENT_VERSION = 1010;
	
	/**
	 * Null until the user info is assigned; myName and myNameWithGoLevel check for null, but the
	 * other user helpers below do not.
	 */
	public static UserInfo myUserInfo; 
	public static UserTmpInfo myUserTmpInfo;
	/**
	 * Loaded by init from the chosen language file; menu actions read their labels from it in
	 * their constructors, so they must be built after init.
	 */
	public static MyProperties lang;
	public static RwProperties paramter;
    public static RwProperties paramterLang;
    
    public static AddressStorage addrStorage;
    
    public static PublicSetting publicSetting = new PublicSetting();
    
    public static Client root;
    
    public static BottomPane bPane;
    
    public static CollogueJFrame goCollogue;
    public static BbsMainPane goQipuBbs;
    public static CommonBbsMainPane commonBbs;
    public static InnerMailMainPane innerMail;
    public static GoRoomPanel goRoomPanel;
    public static ChatRoomPanel chatRoomPanel;
    public static NetManagerTable netManagerAllUser;
    public static NetManagerCommander serverManagerCommander;
    
    
    public static MyAllRootPane rootPane;

    public static MyGoRootPane goRootPane;
    public static MyChatRootPane chatRootPane;
    public static MyNetManagerRootPane netManagerRootPane;
    
    /**
     * Created by loginProcess, then reset and cleared by resetAll; getServerAddress needs it to be
     * set.
     */
    public static NetResponse netDaemon;
    public static P2pDaemon p2pDaemon;
    
    public static NetResponseSink netSink = new NetSink();
    
    public static LogTool log = new LogTool();
    
    public static int tcpPort = 7703;
   
    public static String myName(){
    	if(myUserInfo == null) return null;
    	return myUserInfo.userName;
    }
    public static String myNameWithGoLevel(){
    	if (myUserInfo == null) return "";
    	return myUserInfo.nameWithGoLevel(lang);
    }
    /**
     * Dereferences myUserInfo without a check, so it may only be called once user info is set; the
     * same holds for myMoney and decMoney.
     */
    public static boolean isAdmin(){
    	return myUserInfo.adminField.isNetManager;
    }
    public static long myMoney(){
    	return myUserInfo.money.longValue();
    }
    public static void decMoney(short x){
    	myUserInfo.money.dec(x);
    }
    /**
     * Calls setAllSize on commonBbs, innerMail and goQipuBbs; all three must already exist.
     */
    public static void revalidate(){
    	commonBbs.setAllSize();
        innerMail.setAllSize();
        goQipuBbs.setAllSize();
    }
    public static void setLeftRightTabbedLayout(){
    	rootPane.setLeftTabbedLayout();
        goRootPane.setRightTabbedLayout();
    }
    public static void setTopBottomTabbedLayout(){
    	rootPane.setBottomTabbedLayout();
    	goRootPane.setTopTabbedLayout();
    }
    /**
     * Adds a manager tab to rootPane holding the all-user table and the server commander, then
     * sets the manager flag on commonBbs and validates the root so the layout picks up the new
     * tab; resetAll removes the tab again.
     */
    public static void setNetManagerUI(){
    	netManagerRootPane = new MyNetManagerRootPane();
    	rootPane.add(lang.getKey("100_net_manager"), netManagerRootPane);
    	netManagerAllUser = new NetManagerTable();
    	netManagerRootPane.add(lang.getKey("100_all_user_manager"),netManagerAllUser);   
    	serverManagerCommander = new NetManagerCommander();
    	netManagerRootPane.add(lang.getKey("100_server_manager"),serverManagerCommander);
    	
    	commonBbs.setManagerFlag(true);
    	root.validate();
    }
    public static void setNormalUserUI(){
    	root.validate();
    }
    
    public static String getServerAddress()
    {
    	return Global.netDaemon.getServerAddress();
    }
	/**
	 * Steps run in order: logging off, parameter and address files, language choice, look and
	 * feel, then the first frame. Any exception is printed and skips the remaining steps, so a
	 * missing language file leaves lang and goCollogue null.
	 */
	public static void init(String langFile)
	{
		try{
			
			log.setLevel(Level.OFF);
			
			paramter = new RwProperties("./resource/properties/paramter");
			paramter.readIn();
			
			addrStorage = new AddressStorage("./resource/properties/paramter_addr");
			
			paramterLang = new RwProperties("./resource/properties/paramter_lang");
			paramterLang.readIn();
			
			// an explicit language file wins over the saved choice, which wins over the default
			String t = paramterLang.getString("1_filename");
			// Paths resolve against the working directory; for example, a langFile of lang_en
			// opens ./resource/properties/lang_en, while a null langFile with an empty saved name
			// opens ./resource/properties/lang.
			FileInputStream f = null;
			if(langFile != null)
				f = new FileInputStream("./resource/properties/"+langFile);
			else if(t != null && (!t.equals("")))
				f = new FileInputStream("./resource/properties/"+t);
			else
				f = new FileInputStream("./resource/properties/lang");
			lang = new MyProperties(f);
			
			// The look and feel is set before CollogueJFrame is built, so that frame is created
			// under it.
			styleSet();			
			
			goCollogue = new CollogueJFrame();
		}catch(Exception e){
			System.out.println("Global init fail. ");
			e.printStackTrace();
		}
	}
	/**
	 * Each pane is reset only if it was created; a non-null netManagerAllUser means
	 * setNetManagerUI ran, so its tab is also removed from rootPane.
	 */
	public static void resetAll()
	{
		if(goRootPane != null)goRootPane.reset();
		if(goRoomPanel != null)goRoomPanel.reset();
		if(netManagerAllUser != null) {
			netManagerAllUser.reset();
			rootPane.remove(netManagerRootPane);
		}
		if(chatRoomPanel != null)chatRoomPanel.reset();
		
		if(netDaemon != null){
			netDaemon.reset();
			netDaemon = null;
		}
		if(goCollogue != null)goCollogue.myReset();
		if(goQipuBbs != null)goQipuBbs.myReset();
		if(commonBbs != null)commonBbs.myReset();
		if(innerMail != null) {}
	}
	/**
	 * A login marked unusable ends the JVM. Otherwise the SOCKS proxy properties, if chosen, are
	 * set before the daemon is created, so its later socket connections can use them.
	 */
	public static void loginProcess(Login login)
    {
    	if(login.isCanUse == false){
    		exitSystem();
    	} else {
    		if(login.isProxySet){
    			Properties p = System.getProperties();
    			p.put("socksProxyPort", login.proxy_port.getText());
    			p.put("socksProxyHost", login.proxy_address.getText());
    			System.setProperties(p);
    		}    		
    		netDaemon = new NetResponse(login.getServerAddress(),login.userName.getText(),new String(login.passwd.getPassword()),login.newUserLevel,Global.tcpPort);
    	}
    }
	/**
	 * Pauses sec times 100 milliseconds, so 3 gives 300 ms. A value of 0 pauses 1 ms, a negative
	 * value returns at once, and an interrupt ends the pause early without being reported.
	 */
	public static void sleepSec(int sec)
	{
		if(sec < 0)return;
		if(sec == 0){
			try{
				Thread.sleep(1);
			}catch(InterruptedException e){}
		}else{
			try{
				Thread.sleep(sec*100);
			}catch(InterruptedException e){}
		}
		return;
	}
    /**
     * setSelectedComponent throws IllegalArgumentException unless innerMail is a tab of rootPane.
     */
    public static void mailToAction(String name)
    {
      innerMail.mailToAction(name);
      rootPane.setSelectedComponent(innerMail);
    }
    public static void styleSet()
    {
    	// With type at 0 the cross-platform look and feel is installed; any failure is ignored and
    	// the current one stays.
    	int type = 0;
        try {  
        	if(type != 0)
        	{
        		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        	}
        	else
        	{
        		UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        	}
        } catch (Exception e) { 
        }
    }
    public static void exitSystem()
    {
    	System.exit(0);
    }
    public static Font[] getAllFonts()
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        return ge.getAllFonts();     
    }
    public static String[] getAllFontName()
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        return ge.getAvailableFontFamilyNames();     
    }
    
    public static UIManager.LookAndFeelInfo[] getAllLookAndFeels()
    {
    	return UIManager.getInstalledLookAndFeels();
    }
}
