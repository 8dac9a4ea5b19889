/*
 * Runs user-administration commands one at a time on one worker thread. Callers queue commands
 * with put, or with the modify, money and close helpers, and the inner output thread takes them in
 * order. Commands that carry user info go to the data server; all others run against the local
 * user table. Results collect in inQueue, and get first moves data-server replies into it,
 * matching each to its waiting adapter by user name, then pops the oldest result. The object's own
 * monitor guards both queues, and the notify in put wakes the worker blocked in getFromOutQueue.
 */
package ralmelor.games.net.server;

import java.util.Vector;

import ralmelor.games.base.Level;
import ralmelor.games.base.TpMoney;
import ralmelor.games.base.UserInfo;
import ralmelor.games.net.ClientRequest;

// LoginAdapter 只管理一个线程，目往in，out队列中写操作是串行的
public class LoginAdapter implements DataServerAdapterInterface
{
	/**
	 * Told to create or delete a user's record store whenever the local table adds or deletes that
	 * user.
	 */
	GoGameRecordAdapter recordAdapter;
	private DataServerAdapter dataServer;

	/**
	 * Commands waiting for the worker, filled by put and drained in FIFO order by getFromOutQueue.
	 */
	private Vector<UserAdminCommand> outQueue; 
	/**
	 * Finished results for whoever polls get, written by the worker thread and by reply matching
	 * inside get.
	 */
	private Vector<UserAdminResult> inQueue; 
	// 已发往数据服务器、等待回复的登录者
	private Vector<ClientAdapter> waitReply;
	/**
	 * Started in the constructor, so commands can be queued at once; until setDataServerAdapter is
	 * called, every command the worker takes runs locally.
	 */
	private output to;

	/**
	 * Set only when the worker handles ADAPTER_TERMINATE, after the user table file has been
	 * closed.
	 */
	private BooleanFlag stopFlag;
	
	public void setDataServerAdapter(DataServerAdapter dataServer)
	{
		this.dataServer = dataServer;
	}
	
	LoginAdapter(GoGameRecordAdapter r)
	{
		stopFlag = new BooleanFlag(false);
		outQueue = new Vector<UserAdminCommand>();
		inQueue = new Vector<UserAdminResult>();
		waitReply = new Vector<ClientAdapter>();

		recordAdapter = r;
		
		to = new output();
		to.start();
	}	

	/**
	 * Counts the live users in the worker's table; deleted slots are not counted.
	 */
	public synchronized int getCurrentSignUp()
	{
		return to.getCurrentSignUp();
	}
	
	/**
	 * Each matched reply takes its adapter out of waitReply and sets it as the command source, so
	 * a login result reaches the connection that asked. A reply with no waiting adapter is
	 * dropped. Returns null when no result is queued.
	 */
	public synchronized UserAdminResult get()
	{
		// 数据服务器的回复按用户名交给发出命令的那个在线适配器
		DataServerResponse dsr;
		while (dataServer != null && (dsr = dataServer.get()) != null)
		{
			for (int i = 0; i < waitReply.size(); i++)
			{
				if (waitReply.get(i).isSameUser(dsr.uar.command.info.userName))
				{
					dsr.uar.command.source = waitReply.remove(i);
					putToInQueue(dsr.uar);
					break;
				}
			}
		}
		if (inQueue.isEmpty()) return null;
		UserAdminResult v = inQueue.firstElement();
		inQueue.remove(v);
		return v;
	}

	/**
	 * Holds the same monitor as getFromOutQueue, so it can be called from any thread while the
	 * worker waits.
	 */
	public synchronized void put(UserAdminCommand c)
	{
		outQueue.add(c);
		notify();
	}
	
	/**
	 * Queues a write of the adapter's current info back to the table; when run locally, MODIFY
	 * queues no result.
	 */
	public void modify(ClientAdapter source)
	{
		UserAdminCommand uac = new UserAdminCommand();
		uac.type = UserAdmin.MODIFY;
		uac.info = source.info;
		uac.source = source;
		
		put(uac);
	}

	public void addMoneyNoTax(String userName, TpMoney addMoney, ClientAdapter source)
	{
		UserAdminCommand uac = new UserAdminCommand();
		uac.type = UserAdmin.MONEY_ADD_NO_TAX;
		uac.userName = userName;
		uac.money = addMoney;
		uac.source = source;
		
		put(uac);
	}
	
	/**
	 * isReset chooses MONEY_RESET, which sets the balance to addMoney, over MONEY_ADD, which adds
	 * it with tax.
	 */
	public void moneyModify(boolean isReset, String userName, TpMoney addMoney, ClientAdapter source)
	{
		UserAdminCommand uac = new UserAdminCommand();
		if (isReset)
		{
			uac.type = UserAdmin.MONEY_RESET;
		}
		else
		{
			uac.type = UserAdmin.MONEY_ADD;
		}
		uac.userName = userName;
		uac.money = addMoney;
		uac.source = source;
		
		put(uac);
	}
	
	/**
	 * Queued behind any pending commands, so those finish before the worker closes the table and
	 * exits.
	 */
	public void close()
	{
		UserAdminCommand uac = new UserAdminCommand();
		uac.type = UserAdmin.ADAPTER_TERMINATE;
		
		put(uac);
	}
	
	/**
	 * Blocks until outQueue has an entry and retries after an interrupt; wait releases the monitor
	 * so put and get can run in the meantime.
	 */
	private synchronized UserAdminCommand getFromOutQueue()
	{
		while (true)
		{
			try
			{
				while (outQueue.isEmpty()) wait();
				break;
			}
			catch(InterruptedException e)
			{
				continue;
			}
		}

		UserAdminCommand v = outQueue.firstElement();
		outQueue.remove(v);
		return v;
	}
	
	/**
	 * A null result is ignored.
	 */
	private synchronized void putToInQueue(UserAdminResult r)
	{
		if (r == null) return;
		inQueue.add(r);
	}
	
	public boolean getStopFlag()
	{
		return stopFlag.get();
	}
	
	private void sleepSec(int second)
	{
		if (second <= 0) return;
		try{Thread.sleep(second*100);}catch(InterruptedException e){}
	}

	private class output extends Thread
	{
		/**
		 * Opened and loaded from file when the worker is built, and closed on ADAPTER_TERMINATE.
		 */
		private NewUserTable users;
		private UserAdminCommand msg;
		/**
		 * run replaces this with a fresh object whose command is msg before each local command, so
		 * result.command and msg are the same object in the handlers below.
		 */
		private UserAdminResult result;

		public output()
		{
			users = new NewUserTable();
			result = new UserAdminResult();
		}
		
		/**
		 * Because result.command is msg, setting result.command.info to the stored record also
		 * makes msg.info that record. The later users.modify therefore writes the stored record
		 * back to its slot with the new address, time and OS stamps. A net manager also receives
		 * the first page of the table.
		 */
		private void loginProcess(UserInfo info)
		{
			// 检查密码
			if (info.userPasswd.equals(msg.info.userPasswd) == true)
			{
				result.result = AdminResult.LOGIN_SUCCEED;
				info.adminField.ipAddress = result.command.source.getIpAddress();
				info.adminField.time = result.command.source.tmpInfo.startTime;
				info.adminField.osDescr = result.command.source.tmpInfo.clientOsName;
				result.command.info = info;
				
				if (result.command.info.adminField.isNetManager == true)
				{
					result.userTable = new Vector<UserInfo>();
					users.getPage(0, result.userTable);
				}
				users.modify(msg.info);
			}
			else
			{
				// A wrong password queues a result but leaves the table untouched.
				result.result = AdminResult.PASSWD_WRONG;
			}
			putToInQueue(result);
		}
		
		public int getCurrentSignUp()
		{
			return users.getSize();
		}
		
		/**
		 * Rejects the request once the table holds ALL_USER_LIMIT users. Otherwise a level above
		 * the register maximum is lowered to it, the connection details are stamped, and the user
		 * is added. The table makes the first user ever added a net manager, which is why the
		 * manager check comes after addUser.
		 */
		private void addUserProcess()
		{
			if (users.getSize() >= ServerGlobal.ALL_USER_LIMIT)
			{
				result.result = AdminResult.ADD_USER_FAIL_TOO_MANY_USER;
				result.command = msg;
				putToInQueue(result);
				return;
			}
			
			Level lv = ServerGlobal.getRegisterLevelMax();
			if (msg.info.go.currentLevel.compare2(lv) > 0)
			{
				msg.info.go.currentLevel = lv;
			}
			result.result = AdminResult.ADD_USER_SUCCEED;
			msg.info.adminField.ipAddress = result.command.source.getIpAddress();
			msg.info.adminField.time = result.command.source.tmpInfo.startTime;
			msg.info.adminField.osDescr = result.command.source.tmpInfo.clientOsName;
			result.command.info = msg.info;

			users.addUser(msg.info);
			
			if (result.command.info.adminField.isNetManager == true)
			{
				result.userTable = new Vector<UserInfo>();
				users.getPage(0, result.userTable);
			}
			// Rewrites the new record into the slot that addUser just assigned.
			users.modify(msg.info);

			recordAdapter.createUser(msg.info.userName);
			putToInQueue(result);
		}
		private void modifyProcess()
		{
			users.modify(msg.info);
		}
		/**
		 * An unknown name is ignored and no result is queued. When the target is the sender's own
		 * account, the sender's info is pointed at the same money object, so the online session
		 * sees the new balance.
		 */
		private void addMoneyNoTaxProcess()
		{
			UserInfo info = users.search(msg.userName);
			if (info == null) return;
			
			info.money.add(msg.money);
			users.modify(info);
			if (msg.source == null) return;
			if (msg.userName.equals(msg.source.info.userName) == true)
			{
				msg.source.info.money = info.money;
			}
		}
		/**
		 * Same steps as the no-tax path, but the amount goes through addWithTax.
		 */
		private void addMoneyProcess()
		{
			UserInfo info = users.search(msg.userName);
			if (info == null) return;
			
			info.money.addWithTax(msg.money);
			users.modify(info);
			
			if (msg.source == null) return;
			if (msg.userName.equals(msg.source.info.userName) == true)
			{
				msg.source.info.money = info.money;
			}
		}
		/**
		 * Overwrites the balance with msg.money through set.
		 */
		private void resetMoneyProcess()
		{
			UserInfo info = users.search(msg.userName);
			if (info == null) return;
			
			info.money.set(msg.money);
			users.modify(info);
			
			if (msg.source == null) return;
			if (msg.userName.equals(msg.source.info.userName) == true)
			{
				msg.source.info.money = info.money;
			}
		}
		/**
		 * Queues no result; an unknown name still reaches recordAdapter.delUser.
		 */
		private void deleteProcess()
		{
			users.del(msg.info.userName);
			recordAdapter.delUser(msg.info.userName);
		}
		/**
		 * On a hit, msg.info is replaced by the stored record so that the reply carries it.
		 */
		private void searchProcess()
		{
			UserInfo info = users.search(msg.request.beSearchedUser);
			if (info != null)
			{
				result.result = AdminResult.SEARCH_USER_SUCCEED;
				result.command = msg;
				result.command.info = info;
			}
			else
			{
				result.result = AdminResult.SEARCH_USER_NO_FIND;
				result.command = msg;
			}
			putToInQueue(result);
		}
		private void getUserTableByPageProcess()
		{
			result.userTable = new Vector<UserInfo>();
			// Holds the page getPage actually used after clamping, or -1 if reading failed.
			result.pageNumber = users.getPage(msg.request.pageOfUserTable, result.userTable);
			result.result = AdminResult.GET_USER_TABLE_BY_PAGE_SUCCEED;
			putToInQueue(result);
		}
		
		/**
		 * Dispatches on msg.type and returns false only for ADAPTER_TERMINATE, which tells run to
		 * end the thread. An unlisted type does nothing.
		 */
		private boolean centerSwitch()
		{
			if (msg.type == UserAdmin.LOGIN_OR_ADD)
			{
				// An unknown name registers a new account and a known one is a login attempt.
				UserInfo info = users.search(msg.info.userName);
				if (info == null)
				{
					addUserProcess();
				}
				else
				{
					loginProcess(info);
				}
			}
			else if (msg.type == UserAdmin.MODIFY)
			{
				modifyProcess();
			}
			else if (msg.type == UserAdmin.DELETE)
			{
				deleteProcess();
			}
			else if (msg.type == UserAdmin.SEARCH)
			{
				searchProcess();
			}
			else if (msg.type == UserAdmin.GET_USER_TABLE_BY_PAGE)
			{
				getUserTableByPageProcess();
			}
			else if (msg.type == UserAdmin.ADAPTER_TERMINATE)
			{
				users.close();
				stopFlag.set(true);
				return false;
			}
			else
			{
				if (msg.type == UserAdmin.MONEY_ADD)
				{
					addMoneyProcess();
				}
				else if (msg.type == UserAdmin.MONEY_ADD_NO_TAX)
				{
					addMoneyNoTaxProcess();
				}
				else if (msg.type == UserAdmin.MONEY_RESET)
				{
					resetMoneyProcess();
				}
			}
			return true;
		}
		
		/**
		 * Handles one command per loop; an exception from a command is printed and the loop moves
		 * on to the next.
		 */
		public void run()
		{
			while (true)
			{
				try
				{

					msg = getFromOutQueue();
					if (msg == null)
					{
						sleep(100);
						continue;
					}
					
					// ADAPTER_TERMINATE always runs locally, so the local table is closed even
					// when a data server is set.
					if (dataServer == null || msg.type == UserAdmin.ADAPTER_TERMINATE)
					{
					    result = new UserAdminResult();
					    result.command = msg;
						if (centerSwitch() == false)
						{
							return;
						}
					}
					
					// 不带用户信息的命令(钱、查找、用户表)在请求里写不全，不发，在本地做
					else if (msg.info != null)
					{
						// 登录者此时还没有 info，存根要带上它的用户名
						if (msg.type == UserAdmin.LOGIN_OR_ADD)
						{
							msg.source.info = msg.info;
							// get removes this entry when the reply for the same user name
							// arrives.
							waitReply.add(msg.source);
						}
						// The forwarded command always carries a request object; an empty one is
						// supplied when none is set.
						if (msg.request == null) msg.request = new ClientRequest();
						DataServerRequest dsr = new DataServerRequest(1);
						dsr.uac = msg;
						dataServer.put(dsr);
					}
					else
					{
					    result = new UserAdminResult();
					    result.command = msg;
						centerSwitch();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
