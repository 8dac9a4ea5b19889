package ralmelor.games.net.update;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

public class Update
{
	public static final int WINDOWS 	= 0;
	public static final int LINUX_LIKE 	= 1;

	public Update()
	{
	}
	
	/**
	 * 生成客户端支持程序
	 * 1. 客户端用户发起调用；
	 * 2. 需要显示进度条；
	 * 3. 需要与服务器进行交互；
	 * @param thisVersion			用户程序版本
	 * @param OS						客户端操作系统
	 * @param fromServer			从服务器获得信息的输入流
	 * @param toServer				向服务器发送回显消息的输出流。
	 * @param localUpdateDir		本地保存更新程序的目录
	 * @param report				实现"进度条/进度指示"接口的实例，是和用户程序进行交互的桥梁。必须提供
	 * @return						是否从服务器进行了升级操作
	 */
	public boolean clientUpdateSupport(int thisVersion, int OS, DataInputStream fromServer, DataOutputStream toServer, File localUpdateDir, ProcessReport report)
	{
		try
		{
			//0->先告诉服务器客户端的版本
			toServer.writeInt(thisVersion);
			
			//1->操作系统平台 (WINDOWS 或 LINUX_LIKE)
			toServer.writeInt(OS);

			// Handshake must mirror serverUpdateSupport: version, OS, server version back, then a
			// byte where -1 declines and 0 accepts; a final 0 confirms receipt.
			int newVersion = fromServer.readInt();
			
			//如果相等，不需要升级
			if (newVersion == thisVersion)
			{
				// -1 tells the server to stop before any files are sent.
				toServer.writeByte(-1);
				
				return false;
			}
			
			report.displayIt();
			
			//2->不相等，接受新版本的升级包
			//继续进行升级操作
			toServer.writeByte(0);
			
			new DirectoryCopy();
			//3->接收升级文件并保存到localUpdateDir中
			DirectoryCopy.recv(localUpdateDir, fromServer, report);

			toServer.writeByte(0);

			report.hideIt();
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 客户端程序进行"新版本支持"操作的服务端辅助程序。本程序专门用来为客户端提供升级文件的操作。
	 * 本程序专门和客户端程序进行通信操作。
	 * 
	 * @param windowsDir		windows更新文件存放的目录
	 * @param linuxLikeDir		Linux-like更新文件存放的目录
	 * @param serverVersion		服务端提供的客户端版本号
	 * @param fromClient		客户端发送数据的输入流
	 * @param sendToClient		服务端发送数据的输出流。
	 * @return					是否操作成功。
	 */
	public boolean serverUpdateSupport(File windowsDir, File linuxLikeDir, int serverVersion, DataInputStream fromClient, DataOutputStream sendToClient)
	{
		try
		{
			//0->客户端发送过来的版本
			fromClient.readInt();
			//1->关于客户端操作系统的平台版本
			int os = fromClient.readInt();
			//2->根据不同的操作系统平台提供相应的升级包
			
			sendToClient.writeInt(serverVersion);
			
			int ret = fromClient.readByte();
			if (ret != (0))
			{
				return false;
			}
			
			new DirectoryCopy();
			
			// Any OS value other than WINDOWS gets the Linux-like directory.
			if (os == WINDOWS)
			{	//windows平台
				//3->传送对应平台的升级目录
				DirectoryCopy.send(windowsDir, sendToClient, true, 100*1024, 3*1000, null);
			}
			else
			{	//linux like平台
				DirectoryCopy.send(linuxLikeDir, sendToClient, true, 100*1024, 3*1000, null);
			}
			
			// A nonzero closing byte is only logged; the method still returns true.
			ret = fromClient.readByte();
			if (ret != (0))
			{
				System.out.println("serverUpdateSupport end error!");
			}

			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
