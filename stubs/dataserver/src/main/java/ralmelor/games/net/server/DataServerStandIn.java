/*
 * 数据服务器的替身：本项目不含数据服务器，这只是供试用的替身。
 * A stand-in for the data server, which this project doesn't hold.
 *
 * 它在命令行给出的端口上接受服务器(data_server_enable=true)的连接，读入每个
 * DataServerRequest，用服务器自己的 LoginAdapter/NewUserTable 在它自己的用户表
 * (工作目录下的 serverdata/)上执行其中的用户管理命令，把结果作为类型 1 的
 * DataServerResponse 写回。服务器只发类型 LOGIN 的请求。
 *
 * 先启动它，再启动服务器 / start it before the server (see README.md):
 * cd stubs/dataserver && java -cp target/classes:../../002_games/target/classes:../../001_ralmelor/target/classes ralmelor.games.net.server.DataServerStandIn 10996
 */
package ralmelor.games.net.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;

public class DataServerStandIn
{
	private static LoginAdapter users;

	public static void main(String[] args) throws Exception
	{
		new File(ServerGlobal.pathOfStorageGoGameRecord).mkdirs();
		users = new LoginAdapter(new GoGameRecordAdapter());

		ServerSocket ss = new ServerSocket(Integer.parseInt(args[0]));
		System.out.println("data server stand-in, port " + args[0]);
		while (true)
		{
			Socket s = ss.accept();
			System.out.println("server connected: " + s.getInetAddress());
			TyBaseOutput out = new TyBaseOutputStream(new DataOutputStream(s.getOutputStream()));
			input ti = new input(new TyBaseInputStream(new DataInputStream(s.getInputStream())));
			ti.start();

			// 用户表的结果写回服务器
			while (ti.isAlive())
			{
				UserAdminResult r = users.get();
				if (r == null)
				{
					Thread.sleep(100);
					continue;
				}
				DataServerResponse resp = new DataServerResponse();
				resp.type = 1;
				resp.uar = r;
				resp.write(out);
			}
			s.close();
			System.out.println("server disconnected");
		}
	}

	// 读服务器发来的请求，交给用户表
	private static class input extends Thread
	{
		private TyBaseInput in;

		input(TyBaseInput in)
		{
			this.in = in;
		}

		public void run()
		{
			try
			{
				while (true)
				{
					DataServerRequest req = new DataServerRequest();
					req.read(in);
					if (req.type != DataServerRequest.LOGIN) continue;
					// 发送者以存根到来，结果要带回它的用户名
					req.uac.source.info = req.uac.info;
					users.put(req.uac);
				}
			}
			catch (IOException e)
			{
			}
		}
	}
}
