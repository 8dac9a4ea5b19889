/*
 * Holds the data server's reply to a UserAdminCommand: the echoed command, an AdminResult code, an
 * optional user table and a page number, in that order on the stream.
 */
package ralmelor.games.net.server;

import java.io.IOException;
import java.util.Vector;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.UserInfo;

class UserAdminResult extends Root{
	// 调用者 操作者: cmd type
	UserAdminCommand command;
	// 服务器返回的操作结果
	AdminResult result;
	// 服务器返回的数据
	Vector<UserInfo> userTable;
	int pageNumber = 0;
	public void readMeat(TyBaseInput in)throws IOException{
		command = new UserAdminCommand();
		command.read(in);
		result = AdminResult.getEnum(in.readInt());
		int i = in.readInt();
		// A count of 0 leaves userTable null, matching writeMeat, which writes 0 for a null table.
		// So an empty table is read back as null.
		if(i > 0){
			userTable = new Vector<UserInfo>();
			for(int j = 0; j < i; j++){
				UserInfo temp = new UserInfo();
				temp.read(in);
				userTable.add(temp);
			}
		}
		pageNumber = in.readInt();
	}
	public void writeMeat(TyBaseOutput out)throws IOException{
		command.write(out);
		out.writeInt(result.value());

		if(userTable == null){
			out.writeInt(0);
		}else{
			out.writeInt(userTable.size());
			for(UserInfo u:userTable){
				u.write(out);
			}
		}
		out.writeInt(pageNumber);
	}
}
