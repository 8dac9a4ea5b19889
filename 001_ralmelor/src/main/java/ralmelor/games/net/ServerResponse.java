/*
 * Carries one server-to-client message as a tagged record: a game-type byte, a type byte that
 * picks which public fields form the payload, the payload itself, and a closing marker byte.
 * writeResponse serializes only the fields that belong to the current type, and readResponse fills
 * those same fields on the receiving side. Each branch must therefore write and read the same
 * values in the same order, or every later byte in the stream is misread. Neither method clears
 * the fields of other types, so those keep whatever they last held.
 */
package ralmelor.games.net;

import java.io.IOException;
import java.net.SocketException;
import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.base.BbsTopics;
import ralmelor.games.base.GoBbsData;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.base.PublicSetting;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.base.UsernameAndMoney;
import ralmelor.games.base.commonbbs.CommonBbsResultData;
import ralmelor.games.base.innermail.InnerMailResultData;
import ralmelor.games.gui.LoginProcessDisplay;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.net.update.ProcessReport;
import ralmelor.games.sound.AudioFormatParamters;

/**
 * Callers set the public fields that match the chosen type before writing. After reading, they
 * read back the fields that readResponse filled for the received type.
 */
public class ServerResponse 
{
	/**
	 * Written after every payload and checked after every read. A different byte here means the
	 * reader consumed a different number of bytes than the writer produced for that type.
	 */
	private static final byte END_FLAG = (byte)99;
	
	public byte gameType = 1;
	/**
	 * The default of 125 matches no branch in either method. A fresh instance therefore serializes
	 * as just three bytes: 1, 125 and 99 (the end marker).
	 */
	public byte type = 125;
	public PublicSetting publicSetting;
	public String clientTitle = "";
	public String clientWelcomeMsg = "";
	public UserInfo myInfo;
	public UserTmpInfo myTmpInfo;
	public Vector<UserAllInfo> userAllInfos;
	public Vector<GoRoom> rooms;
	public BbsTopics bbsTopics;
	public BbsTopics commonBbsTopics;
	public UserInfo oneUserLoginInfo;
	public UserTmpInfo oneUserLoginTmpInfo;
	public String logoutUserName;
	public String breakLineUserName;
	public String breakLineTimeOutUserName;
	public GoRoom createdRoom = null;
	public int endRoomNumber = -1;
	public ServerMessage serverMessage = null;
	public String goInUser = "";
	public int goInRoomNumber = -1;
	public String goOutUser = "";
	public int goOutRoomNumber = -1;
	/**
	 * For type 52 this flag selects between two layouts. When it is true, the online flag, the
	 * user and the room are sent. When it is false, only the searched name is sent. The source
	 * room number follows in both layouts.
	 */
	public boolean isBeSearchedUserFind = false;
	public boolean isBeSearchedUserOnLine = false;
	public UserInfo searchUserResult = null;
	public GoRoomInfos searchUserResultRoom = null;
	public int searchUserResultSourceRoomNumber = -1;
	public String beSearchedUser = "";
	public Vector<UserInfo> adminUserTable;
	public UserInfo adminOneUserCreate;
	public Vector<UserInfo> userTablePage;
	public int  pageNumberOfUserTable;
	public GoServerResponse goResponse;
	public String audioTalkRtsRequestSrcUser = "";
	public String audioTalkRtsRequestSrcUserIp = "";
	/**
	 * The port is sent with writeShort and read with readShort, so it is a signed 16-bit value. A
	 * port above 32767 appears negative in this field.
	 */
	public short audioTalkRtsRequestSrcUserP2pPort = 0;
	public Vector<AudioFormatParamters> audioTalkRtsUserSupportFormatList = null;
	public String audioTalkCtsRequestSrcUser = "";
	public String audioTalkCtsRequestSrcUserIp = "";
	public short audioTalkCtsRequestSrcUserP2pPort = 0;
	public byte audioTalkCtsUserResult = 0;
	public byte audioTalkCtsFormatResult = 0;
	/**
	 * These are the values meant for audioTalkCtsUserResult and audioTalkCtsFormatResult. Both
	 * fields are sent as raw bytes, and neither method compares them against these constants.
	 */
	public final static byte AUDIO_TALK_CTS_RESULT_USER_ACCEPT = 1;
	public final static byte AUDIO_TALK_CTS_RESULT_USER_DENY = 2;
	public final static byte AUDIO_TALK_CTS_RESULT_FORMAT_NO_SUPPORT = 3;
	public final static byte AUDIO_TALK_CTS_RESULT_FORMAT_SUPPORT = 4;
	public Vector<AudioFormatParamters> audioTalkCtsUserSupportFormatList = null;
	public AudioFormatParamters ctsUserSelectFormat = null;
	public String audioTalkRrtsSrcUser = "";
	public String audioTalkRrtsSrcUserIp = "";
	public short audioTalkRrtsRequestSrcUserP2pPort = 0;
	public byte audioTalkRrtsFormatResult = 0;
	/**
	 * These reuse the values 3 and 4 of the matching CTS format constants, and they apply to
	 * audioTalkRrtsFormatResult.
	 */
	public final static byte AUDIO_TALK_RRTS_RESULT_FORMAT_NO_SUPPORT = 3;
	public final static byte AUDIO_TALK_RRTS_RESULT_FORMAT_SUPPORT = 4;
	public AudioFormatParamters rrtsUserSelectFormat = null;
	public UserInfo changeInfo;
	public UserTmpInfo changeTmpInfo;
	public GoBbsData goBbsDataResponse;
	public CommonBbsResultData commonBbsDataResponse;
	public InnerMailResultData innerMailDataResponse;
	public int exitStudyRoomNumber;
	public String exitStudyUserName;
	public int publishStudyRefRoomNumber;
	public int publishStudyRefMotherNumber;
	public int publishStudyRefMotherPosition;
	public QiPu publishStudyRef = null;
	public String publishRefAuthor;
	public int publishRefNumber;
	public int delPublishStudyRefRoomNumber;
	public int delPublishStudyRefNumber;
	public String delPublishRefCommander;
	public Vector<UsernameAndMoney> usernameAndMoneys;
	public String serverManagerCommand;
	public String serverManagerCommandResult;
	
	/**
	 * Writes the two header bytes, the branch for the current type and the end marker. It returns
	 * true once all of them are written and false on any IOException, so a false result can leave
	 * a partial message in the stream. Every object field used by the chosen branch must be
	 * non-null beforehand. Otherwise a NullPointerException escapes, because only IOException is
	 * caught. A type that matches no branch writes an empty payload.
	 */
	public boolean writeResponse(TyBaseOutput out)
	{
		try
		{
			out.writeByte(gameType);
			out.writeByte(type);
			// Types 1 and 2 share one large snapshot layout: settings, title, welcome text, the
			// own user's head, relationships, admin field and temp info, then count-prefixed user
			// and room lists, then two topic blocks.
			if(type==1 || 2==type)
			{
				publicSetting.write(out);
				out.writeUTF(clientTitle);
				out.writeUTF(clientWelcomeMsg);
				myInfo.writeHead(out);
				myInfo.writeRelationShip(out);
				myInfo.adminField.write(out);
				myTmpInfo.write(out);
				// Each list is prefixed with its element count as an int, so the reader knows how
				// many heads to consume. An empty vector writes 0 and no elements.
				int size = userAllInfos.size();
				out.writeInt(size);
				for(UserAllInfo ua : userAllInfos)
					ua.writeHead(out);
				size = rooms.size();
				out.writeInt(size);
				for(GoRoom gr : rooms)
					gr.writeHead(out);
				bbsTopics.write(out);
				commonBbsTopics.write(out);
			}
			else if(17==type)
			{
				oneUserLoginInfo.writeHead(out);
				oneUserLoginTmpInfo.write(out);
			}
			else if(18==type)
				out.writeUTF(logoutUserName);
			else if(19==type)
			{
				out.writeUTF(breakLineUserName);
			}
			else if(20 == type)
			{
				out.writeUTF(breakLineTimeOutUserName);
			}
			else if(21==type)
			{
				// no payload
			}
			else if(30==type)
			{
				createdRoom.writeHead(out);
			}
			else if(31==type)
			{
				out.writeInt(endRoomNumber);
			}
			else if(40==type)
			{
				serverMessage.write(out);
			}
			else if(50==type)
			{
				out.writeUTF(goInUser);
				out.writeInt(goInRoomNumber);
			}
			else if(51==type)
			{
				out.writeUTF(goOutUser);
				out.writeInt(goOutRoomNumber);
			}
			else if(52==type)
			{
				out.writeBoolean(isBeSearchedUserFind);
				// The readResponse branch for 52 tests the same flag, so the flag must be written
				// before either layout.
				if(isBeSearchedUserFind)
				{
					out.writeBoolean(isBeSearchedUserOnLine);
					searchUserResult.write(out);
					searchUserResultRoom.write(out);
					out.writeInt(searchUserResultSourceRoomNumber);
				}
				else
				{
					out.writeUTF(beSearchedUser);
					out.writeInt(searchUserResultSourceRoomNumber);
				}
			}
			else if(60==type)
			{
				// The row count comes first, then each row in the compact user-table form. Type 62
				// uses the full write form instead, so the reader must use the matching read
				// method for each type.
				out.writeInt(adminUserTable.size());
				
				Iterator<UserInfo> iterator = adminUserTable.iterator();
				While:
				while (iterator.hasNext()) 
				{
					UserInfo userInfo = (UserInfo) iterator.next();
					userInfo.writeForUserTable(out);
				}
			}
			else if(61==type)
			{
				adminOneUserCreate.writeForUserTable(out);
			}
			else if(62==type)
			{
				out.writeInt(userTablePage.size());
				Iterator<UserInfo> iterator = userTablePage.iterator();
				While:
				while (iterator.hasNext()) 
				{
					UserInfo userInfo = (UserInfo) iterator.next();
					userInfo.write(out);
				}
				// The page number follows the list, so the reader takes it only after the loop has
				// consumed every row.
				out.writeInt(pageNumberOfUserTable);
			}
			else if(70==type)
				goResponse.writeResponse(out);
			else if(76==type)
			{
				out.writeUTF(audioTalkRtsRequestSrcUser);
				out.writeUTF(audioTalkRtsRequestSrcUserIp);
				out.writeShort(audioTalkRtsRequestSrcUserP2pPort);
				out.writeInt(audioTalkRtsUserSupportFormatList.size());
				Iterator<AudioFormatParamters> iterator = audioTalkRtsUserSupportFormatList.iterator();
				While:
				while(iterator.hasNext())
				{
					AudioFormatParamters afp = (AudioFormatParamters) iterator.next();
					afp.write(out);
				}
			}
			else if(77==type)
			{
				out.writeUTF(audioTalkCtsRequestSrcUser);
				out.writeUTF(audioTalkCtsRequestSrcUserIp);
				out.writeShort(audioTalkCtsRequestSrcUserP2pPort);
				out.writeByte(audioTalkCtsUserResult);
				out.writeByte(audioTalkCtsFormatResult);
				// The count and the formats are followed by the single selected format. An empty
				// list still requires ctsUserSelectFormat to be set.
				out.writeInt(audioTalkCtsUserSupportFormatList.size());
				Iterator<AudioFormatParamters> iterator = audioTalkCtsUserSupportFormatList.iterator();
				While:
				while(iterator.hasNext())
				{
					AudioFormatParamters afp = (AudioFormatParamters) iterator.next();
					afp.write(out);
				}
				ctsUserSelectFormat.write(out);
			}
			else if(78==type)
			{
				out.writeUTF(audioTalkRrtsSrcUser);
				out.writeUTF(audioTalkRrtsSrcUserIp);
				out.writeShort(audioTalkRrtsRequestSrcUserP2pPort);
				out.writeByte(audioTalkRrtsFormatResult);
				// Unlike type 77, no format list is sent here, only the one selected format.
				rrtsUserSelectFormat.write(out);
			}
			else if(121==type)
			{
				changeInfo.writeHead(out);
				changeTmpInfo.write(out);
			}
			else if(79==type)
				goBbsDataResponse.write(out);
			else if(80==type)
				commonBbsDataResponse.write(out);
			else if(81==type)
				innerMailDataResponse.write(out);
			else if(100==type)
			{
				out.writeInt(exitStudyRoomNumber);
				out.writeUTF(exitStudyUserName);
			}
			else if(101==type)
			{
				out.writeInt(publishStudyRefRoomNumber);
				out.writeInt(publishStudyRefMotherNumber);
				out.writeInt(publishStudyRefMotherPosition);
				publishStudyRef.write(out);
				out.writeUTF(publishRefAuthor);
				out.writeInt(publishRefNumber);
			}
			else if(102==type)
			{
				out.writeInt(delPublishStudyRefRoomNumber);
				out.writeInt(delPublishStudyRefNumber);
				out.writeUTF(delPublishRefCommander);
			}
			else if(120==type)
			{
				out.writeInt(usernameAndMoneys.size());
				Iterator<UsernameAndMoney> iterator = usernameAndMoneys.iterator();
				While:
				while(iterator.hasNext())
				{
					UsernameAndMoney usernameAndMoney = (UsernameAndMoney) iterator.next();
					usernameAndMoney.write(out);
				}
			}
			else if(123==type)
			{
				out.writeUTF(serverManagerCommand);
				out.writeUTF(serverManagerCommandResult);
			}
			// The marker is reached only if every payload write succeeded. A failure jumps to the
			// catch and the marker is never sent.
			out.writeByte(END_FLAG);
			return true;
		}
		catch (IOException e)
		{
			// Both branches return false, so the caller cannot tell a socket failure from any
			// other I/O failure.
			if(e instanceof SocketException)
				return false;
			else
				return false;
		}
	}
	
	/**
	 * Reads the header, then the payload for the type just read, into this same instance. It
	 * returns this on success and null on any exception. The end marker is checked afterwards, but
	 * a mismatch only prints the type. The instance is still returned, possibly with misaligned
	 * data.
	 */
	public ServerResponse readResponse(TyBaseInput in)
	{
		try
		{
			gameType = in.readByte();
			type = in.readByte();
			if(type==1 || 2==type)
			{
				// The login snapshot shows a progress display and advances it at fixed points: 5
				// after settings, 10 after the texts, 15 after the own user, 50 after the user
				// list, 85 after the room list, and 100 just before hiding it. These percentages
				// mark steps in the sequence, not bytes read.
				ProcessReport processReport = new LoginProcessDisplay();
				processReport.displayIt();
				publicSetting = new PublicSetting();
				publicSetting.read(in);
				if(null!=processReport)
					processReport.reportCurrentPrecent(5);
				clientTitle = in.readUTF();
				clientWelcomeMsg = in.readUTF();
				if(null!=processReport)
					processReport.reportCurrentPrecent(10);
				// The read calls below mirror writeResponse exactly: readHead, readRelationShip,
				// then the admin field. clientSideClip runs on the result only after all three
				// have been read.
				myInfo = new UserInfo();
				myInfo.readHead(in);
				myInfo.readRelationShip(in);
				myInfo.adminField.read(in);
				myInfo.go.clientSideClip();
				myTmpInfo = new UserTmpInfo();
				myTmpInfo.read(in);
				if(null!=processReport)
					processReport.reportCurrentPrecent(15);
				userAllInfos = new Vector<UserAllInfo>();
				// The count is read first, and 0 leaves the list empty. Elements are appended in
				// stream order, which matches the writer's iteration order.
				int size = in.readInt();
				for(int i=0; i<size; i++)
				{
					UserAllInfo ua = new UserAllInfo();
					ua.readHead(in);
					userAllInfos.add(ua);
				}
				if(null!=processReport)
					processReport.reportCurrentPrecent(50);
				size = in.readInt();
				// The vector is built after the count has been read. Only the read order matters
				// to the stream, not when the collection is created.
				rooms = new Vector<GoRoom>();
				for(int i=0; i<size; i++)
				{
					GoRoom gr = new GoRoom();
					gr.readHead(in);
					rooms.add(gr);
				}
				if(null!=processReport)
					processReport.reportCurrentPrecent(85);
				bbsTopics = new BbsTopics();
				bbsTopics.read(in);
				commonBbsTopics = new BbsTopics();
				commonBbsTopics.read(in);
				if(null!=processReport)
				{
					processReport.reportCurrentPrecent(100);
					processReport.hideIt();
				}
			}
			else if(17==type)
			{
				oneUserLoginInfo = new UserInfo();
				oneUserLoginInfo.readHead(in);
				// Type 17 applies the same clientSideClip step as the login snapshot, right after
				// readHead and before the temp info.
				oneUserLoginInfo.go.clientSideClip();
				oneUserLoginTmpInfo = new UserTmpInfo();
				oneUserLoginTmpInfo.read(in);
			}
			else if(18==type)
				logoutUserName = in.readUTF();
			else if(19==type)
			{
				breakLineUserName = in.readUTF();
			}
			else if(20 == type)
			{
				breakLineTimeOutUserName = in.readUTF();
			}
			else if(21==type)
			{
				// no payload
			}
			else if(30==type)
			{
				createdRoom = new GoRoom();
				createdRoom.readHead(in);
			}
			else if(31==type)
			{
				endRoomNumber = in.readInt();
			}
			else if(52==type)
			{
				isBeSearchedUserFind = in.readBoolean();
				if(isBeSearchedUserFind)
				{
					isBeSearchedUserOnLine = in.readBoolean();
					searchUserResult = new UserInfo();
					searchUserResult.read(in);
					searchUserResultRoom = new GoRoomInfos();
					searchUserResultRoom.read(in);
					searchUserResultSourceRoomNumber = in.readInt();
				}
				else
				{
					beSearchedUser = in.readUTF();
					searchUserResultSourceRoomNumber = in.readInt();
				}
			}
			else if(40==type)
			{
				serverMessage = new ServerMessage();
				serverMessage.read(in);
			}
			else if(50==type)
			{
				goInUser = in.readUTF();
				goInRoomNumber = in.readInt();
			}
			else if(51==type)
			{
				goOutUser = in.readUTF();
				goOutRoomNumber = in.readInt();
			}
			else if(60==type)
			{
				// The rows use readForUserTable, matching writeForUserTable in the writer's type
				// 60 branch.
				int size = in.readInt();
				adminUserTable = new Vector<UserInfo>();
				UserInfo userInfo;
				While:
				for(int i=0; i<size; i++)
				{
					userInfo = new UserInfo();
					userInfo.readForUserTable(in);
					adminUserTable.add(userInfo);
				}
			}
			else if (61==type) 
			{
				adminOneUserCreate = new UserInfo();
				adminOneUserCreate.readForUserTable(in);
			}
			else if(62==type)
			{
				int size = in.readInt();
				userTablePage = new Vector<UserInfo>();
				UserInfo userInfo;
				While:
				for(int i=0; i<size; i++)
				{
					userInfo = new UserInfo();
					// This uses the full read, matching the plain write in the writer's type 62
					// branch rather than the table form.
					userInfo.read(in);
					userTablePage.add(userInfo);
				}
				// The page number follows the rows, the same order in which the writer placed it.
				pageNumberOfUserTable = in.readInt();
			}
			else if(70==type)
			{
				goResponse = new GoServerResponse();
				// The whole payload is delegated to GoServerResponse. Its reader must consume
				// exactly what its writer produced, or the end-marker check below fails.
				goResponse.readResponse(in);
			}
			else if(76==type)
			{
				audioTalkRtsRequestSrcUser = in.readUTF();
				audioTalkRtsRequestSrcUserIp = in.readUTF();
				audioTalkRtsRequestSrcUserP2pPort = in.readShort();
				int size = in.readInt();
				audioTalkRtsUserSupportFormatList = new Vector<AudioFormatParamters>();
				While:
				for(int i=0; i<size; i++)
				{
					AudioFormatParamters afp = new AudioFormatParamters();
					afp.read(in);
					audioTalkRtsUserSupportFormatList.add(afp);
				}
			}
			else if(77==type)
			{
				audioTalkCtsRequestSrcUser = in.readUTF();
				audioTalkCtsRequestSrcUserIp = in.readUTF();
				audioTalkCtsRequestSrcUserP2pPort = in.readShort();
				audioTalkCtsUserResult = in.readByte();
				audioTalkCtsFormatResult = in.readByte();
				int size = in.readInt();
				audioTalkCtsUserSupportFormatList = new Vector<AudioFormatParamters>();
				While:
				for(int i=0; i<size; i++)
				{
					AudioFormatParamters afp = new AudioFormatParamters();
					afp.read(in);
					audioTalkCtsUserSupportFormatList.add(afp);
				}
				// The selected format is read after the loop even when the count was 0, because
				// the writer always sends it.
				ctsUserSelectFormat = new AudioFormatParamters();
				ctsUserSelectFormat.read(in);
			}
			else if(78==type)
			{
				audioTalkRrtsSrcUser = in.readUTF();
				audioTalkRrtsSrcUserIp = in.readUTF();
				audioTalkRrtsRequestSrcUserP2pPort = in.readShort();
				audioTalkRrtsFormatResult = in.readByte();
				rrtsUserSelectFormat = new AudioFormatParamters();
				rrtsUserSelectFormat.read(in);
			}
			else if(121==type)
			{
				changeInfo = new UserInfo();
				changeInfo.readHead(in);
				changeTmpInfo = new UserTmpInfo();
				changeTmpInfo.read(in);
			}
			else if(79==type)
			{
				goBbsDataResponse = new GoBbsData();
				goBbsDataResponse.read(in);
			}
			else if(80==type)
			{
				commonBbsDataResponse = new CommonBbsResultData();
				commonBbsDataResponse.read(in);
			}
			else if(81==type)
			{
				innerMailDataResponse = new InnerMailResultData();
				innerMailDataResponse.read(in);
			}
			else if(100==type)
			{
				exitStudyRoomNumber = in.readInt();
				exitStudyUserName = in.readUTF();
			}
			else if(101==type)
			{
				publishStudyRefRoomNumber = in.readInt();
				publishStudyRefMotherNumber = in.readInt();
				publishStudyRefMotherPosition = in.readInt();
				publishStudyRef = new QiPu();
				publishStudyRef.read(in);
				publishRefAuthor = in.readUTF();
				publishRefNumber = in.readInt();
			}
			else if(102==type)
			{
				delPublishStudyRefRoomNumber = in.readInt();
				delPublishStudyRefNumber = in.readInt();
				delPublishRefCommander = in.readUTF();
			}
			else if(120==type)
			{
				usernameAndMoneys = new Vector<UsernameAndMoney>();
				int size = in.readInt();
				UsernameAndMoney usernameAndMoney;
				While:
				for (int i = 0; i < size; i++) 
				{
					usernameAndMoney = new UsernameAndMoney();
					usernameAndMoney.read(in);
					usernameAndMoneys.add(usernameAndMoney);
				}
			}
			else if(123==type)
			{
				serverManagerCommand = in.readUTF();
				serverManagerCommandResult = in.readUTF();
			}
			// Reading this byte consumes the marker, so the next message starts cleanly whenever
			// the payload was read in step. A mismatch prints the type number and still falls
			// through to return this.
			if(END_FLAG == in.readByte())
				;
			else
				System.out.println("ServerResponse read error" + type);
			return this;
		}
		catch (IOException e) 
		{
			// A SocketException returns null without a message. Other I/O errors print one first.
			// Both give the caller null.
			if(e instanceof SocketException)
				return null;
			else
			{
				System.out.println("readResponse error " + e.toString());
				return null;
			}
		}
		catch (Exception e)
		{
			System.out.println("readResponse error " + e.toString());
			return null;
		}
		finally
		{
		}
	}
}
