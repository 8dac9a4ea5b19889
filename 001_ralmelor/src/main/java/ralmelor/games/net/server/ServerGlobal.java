/*
 * Holds server-wide static settings: storage paths under the working directory's serverdata
 * folder, user and room limits, the data server connection and the level promotion table. init
 * reads ./server_paramter.txt and overwrites these defaults. It may also create a
 * DataServerAdapter and apply a licence, then appends nine duan and thirty ji level entries and
 * hands the table to LevelGradeUpDown. Any exception inside init is printed and ends it at that
 * point, leaving the later settings at their earlier values.
 */
package ralmelor.games.net.server;

import java.io.FileInputStream;
import java.util.Vector;

import org.miterix.util.LogTool;
import org.miterix.util.MyProperties;

import ralmelor.games.base.Level;
import ralmelor.games.base.LevelGradeUpDown;
import ralmelor.games.base.LevelGradeUpDownItem;
import ralmelor.games.base.PublicSetting;
import ralmelor.games.net.GetNetInterface;
import ralmelor.games.net.LicenceParamter;

public class ServerGlobal{

	public static LogTool log;

	static String serverData = "serverdata";
	/**
	 * 用户信息和密码存储的文件路径
	 */
	static String pathOfUserTable = new String(System.getProperty("user.dir") + System.getProperty("file.separator") + serverData + System.getProperty("file.separator"));
	/**
	 * 围棋棋谱文件的存储目录
	 */
	static String pathOfStorageGoGameRecord = new String(System.getProperty("user.dir") +System.getProperty("file.separator")+ serverData + System.getProperty("file.separator")+ "GoGameRecord"+System.getProperty("file.separator"));
	/**
	 * Each storage path joins the working directory, the serverdata folder and a subfolder with
	 * the platform file separator, and ends with one, so file names can be appended directly.
	 */
	static String pathOfStorageGoBbsData = new String(System.getProperty("user.dir") + System.getProperty("file.separator")+serverData + System.getProperty("file.separator") + "GoGameBbsData"+System.getProperty("file.separator"));
	static String pathOfStorageGoBbsUserData = new String(System.getProperty("user.dir") + System.getProperty("file.separator")+serverData + System.getProperty("file.separator") + "GoGameBbsUserData"+System.getProperty("file.separator"));
	static String pathOfStorageMailUserData = new String(System.getProperty("user.dir") + System.getProperty("file.separator")+serverData + System.getProperty("file.separator") + "GameMailUserData"+System.getProperty("file.separator"));
	static String pathOfStorageCommonBbsData= new String(System.getProperty("user.dir") + System.getProperty("file.separator")+serverData + System.getProperty("file.separator") + "CommonBbsData"+System.getProperty("file.separator"));
	static String disableDir = "disable";
	/**
	 * The three lists in the disable subfolder are file paths, not directories, so they have no
	 * trailing separator.
	 */
	static String muteUserFile = new String(System.getProperty("user.dir") + System.getProperty("file.separator") + serverData + System.getProperty("file.separator") + disableDir + System.getProperty("file.separator") + "mute-list");
	static String sendMailDisabeUserFile = new String(System.getProperty("user.dir") + System.getProperty("file.separator") + serverData + System.getProperty("file.separator") + disableDir + System.getProperty("file.separator") + "send-mail-disable-list");
	static String loginDisableUserFile = new String(System.getProperty("user.dir") + System.getProperty("file.separator") + serverData + System.getProperty("file.separator") + disableDir + System.getProperty("file.separator") + "login-disable-list");

	/**
	 * init sets CLIENT_WELCOME_MSG but not CLIENT_TITLE, which keeps its empty default.
	 */
	static String CLIENT_TITLE = "";
	static String CLIENT_WELCOME_MSG = "";
	// 最多 ON_LINE_USER_LIMIT 个人可以在线
	static int ON_LINE_USER_LIMIT = 20;
	// 最多 ALL_USER_LIMIT 个人可以注册
	static int ALL_USER_LIMIT = 200;
	// 如果服务器版本为 1.2.3.4 则
	// SERVER_VERSION为 1234
	static final int SERVER_VERSION = 1010;
	/**
	 * Read only inside init: the address is passed to DataServerAdapter when DATA_SERVER_ENABLE is
	 * true.
	 */
	private static String DATA_SERVER_ADDR = "";
	private static boolean DATA_SERVER_ENABLE = false;

	static PublicSetting setting = new PublicSetting();

	private static MyProperties paramters;
	/**
	 * Stays null unless the parameter file enables the data server.
	 */
	static DataServerAdapter dataServer;

	/**
	 * These defaults hold only if init fails before reading both keys.
	 */
	static int ROOM_LIMIT_FOR_SERVER = 3000;
	static int ROOM_LIMIT_PER_USER = 8;

	/**
	 * These setters replace the limits at runtime, and init can also overwrite both from an
	 * accepted licence.
	 */
	static public void setOnLineLimit(int i){
		ON_LINE_USER_LIMIT = i;
	}
	static public int getOnLineLimit(){
		return ON_LINE_USER_LIMIT;
	}

	static public void setUserLimit(int i){
		ALL_USER_LIMIT = i;
	}
	static public int getUserLimit(){
		return ALL_USER_LIMIT;
	}

	static public void init(){
		try{
			// If the file is missing or unreadable, this throws and the catch below takes over, so
			// no setting changes.
			paramters = new MyProperties(new FileInputStream("./server_paramter.txt"));
			DATA_SERVER_ADDR = paramters.getKey("data_server_addr");
			DATA_SERVER_ENABLE = paramters.getBoolean("data_server_enable");
			// The adapter is created only when enabled, with the address from the file and the
			// fixed value 10996.
			if(DATA_SERVER_ENABLE){
				dataServer = new DataServerAdapter(DATA_SERVER_ADDR, 10996);
			}
			CLIENT_WELCOME_MSG = paramters.getKey("client_welcome_msg");
			ROOM_LIMIT_FOR_SERVER = paramters.getInt("room_limit_for_server");
			ROOM_LIMIT_PER_USER = paramters.getInt("room_limit_per_user");
			String licence = paramters.getKey("licence");
			// A licence of ten characters or fewer is ignored. Otherwise the decrypted machine
			// code, in base 16, must equal the local machine code before the licence's online and
			// registration limits replace the current ones. A mismatch prints a message and keeps
			// the current limits.
			if(licence.length() > 10){
				LicenceParamter lp = GetNetInterface.decrypt(licence);
				if(GetNetInterface.getMachineCode().equals(lp.machineCode.toString(16))){
					System.out.println("licence accept.");
					ON_LINE_USER_LIMIT = lp.onLineLimit;
					ALL_USER_LIMIT = lp.registeLimit;
				}else{
					System.out.println("licence is not accept!");
				}
			}

			REGISTER_LEVEL_DUAN_MAX = paramters.getInt("register_level_duan_max");

			// Duan levels 1 to 9 map to Level(i), and each reads six keys. Example: i = 3 reads
			// level_duan_3_total, _win, _fail, _base_grade, _win_grade and _fail_grade.
			for(int i = 1; i <= 9; i++){
				LevelGradeUpDownItem item = new LevelGradeUpDownItem();
				item.total = paramters.getInt("level_duan_" + i + "_total");
				item.upNeedWin = paramters.getInt("level_duan_" + i + "_win");
				item.downNeedFail = paramters.getInt("level_duan_" + i + "_fail");
				item.baseGrade = paramters.getInt("level_duan_" + i + "_base_grade");
				item.winGrade = paramters.getInt("level_duan_" + i + "_win_grade");
				item.failGrade = paramters.getInt("level_duan_" + i + "_fail_grade");
				item.level = new Level(i);
				levelUpDownRule.add(item);
			}
			// Ji levels 1 to 30 are stored as negative levels, so ji 5 becomes Level(-5), and they
			// are placed after all duan entries.
			for(int i = 1; i <= 30; i++){
				LevelGradeUpDownItem item = new LevelGradeUpDownItem();
				item.total = paramters.getInt("level_ji_" + i + "_total");
				item.upNeedWin = paramters.getInt("level_ji_" + i + "_win");
				item.downNeedFail = paramters.getInt("level_ji_" + i + "_fail");
				item.baseGrade = paramters.getInt("level_ji_" + i + "_base_grade");
				item.winGrade = paramters.getInt("level_ji_" + i + "_win_grade");
				item.failGrade = paramters.getInt("level_ji_" + i + "_fail_grade");
				item.level = new Level(0 - i);
				levelUpDownRule.add(item);
			}
			
			// The empty array only gives toArray its element type; the Vector returns a new array
			// of the right size.
			LevelGradeUpDownItem[] aItem = new LevelGradeUpDownItem[0];
			LevelGradeUpDown.setLevelTable(levelUpDownRule.toArray(aItem));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * These two are declared after init but, as static fields, are set up when the class loads,
	 * before init can run.
	 */
	static int REGISTER_LEVEL_DUAN_MAX = 1;
	/**
	 * init never clears this list, so a second call appends another 39 entries.
	 */
	static Vector<LevelGradeUpDownItem> levelUpDownRule = new Vector<LevelGradeUpDownItem>();
	/**
	 * Builds a new Level on each call from REGISTER_LEVEL_DUAN_MAX, which init reads from
	 * register_level_duan_max.
	 */
	static synchronized Level getRegisterLevelMax(){
		return new Level(REGISTER_LEVEL_DUAN_MAX);
	}
}
