/*
 * Models a game room: its number, password, title, info and status byte, plus two user lists.
 * members holds connected ClientAdapters, and userinfos holds UserAllInfo records. Joins, leaves
 * and lookups scan these lists in order and match users by userName. Order in userinfos matters,
 * because its first entry is treated as the first member and its second as secondMember. Writing
 * sends the header and then info and tmpInfo of each entry in members, while reading puts those
 * pairs into userinfos. So a room read from the stream has its users in userinfos and an empty
 * members list.
 */
package ralmelor.games.net.server;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.base.RoomStatus;
import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.net.ServerResponse;

public class Room extends Root{
	/**
	 * Stays -1 until it is set directly or read from the stream.
	 */
	public int roomNumber = -1;
	// title不能为空
	public String title = " ";
	// info可以为空
	public String info = " ";
	//空的为没有密码
	public String passwd = "";

	/**
	 * Created with status byte 1. setStudyStatus sets it to 8 when two agreeing votes arrive
	 * within 15 seconds of each other.
	 */
	public RoomStatus status = new RoomStatus((byte) 1);

	// 多人不是同时停下来学习
	private long lastAgreeOrRefuseStudyTime = -1;
	/**
	 * Set by the first vote and never cleared, so after that every call goes through the time
	 * check.
	 */
	private boolean lastAgreeOrRefuseStudyUsed = false;
	private boolean lastAgreeStudy = false;

	public Vector<ClientAdapter> members = new Vector<ClientAdapter>();
	public Vector<UserAllInfo> userinfos = new Vector<UserAllInfo>();

	public Room(){}

	public boolean isLocked(){
		if(passwd == null || passwd.length() == 0){
			return false;
		}
		return true;
	}

	// 多人不是同时停下来学习
	public void setStudyStatus(boolean agree){
		// The first vote is only recorded. A later vote arriving more than 15 seconds after the
		// last recorded one replaces it. Within 15 seconds, an agree following an agree sets
		// status to 8 and restarts the window, while any other pair changes nothing, not even the
		// time. Example: agree at 0 s and agree at 10 s gives 8; agree at 0 s and agree at 20 s
		// just records the second vote.
		if(!lastAgreeOrRefuseStudyUsed){
			lastAgreeOrRefuseStudyUsed = true;
			lastAgreeStudy = agree;
			lastAgreeOrRefuseStudyTime = System.currentTimeMillis();
			return;
		}

		long now = System.currentTimeMillis();
		if(now - lastAgreeOrRefuseStudyTime > 15 * 1000){
			lastAgreeOrRefuseStudyUsed = true;
			lastAgreeStudy = agree;
			lastAgreeOrRefuseStudyTime = now;
			return;
		}
		if(lastAgreeStudy && agree){
			status.setValue((byte) 8);
			lastAgreeOrRefuseStudyUsed = true;
			lastAgreeStudy = true;
			lastAgreeOrRefuseStudyTime = now;
		}
	}

	/**
	 * Returns the first connected adapter whose userName equals name, or null when none does.
	 */
	public ClientAdapter searchMember(String name){
		Iterator<ClientAdapter> itr= members.iterator();
		while( itr.hasNext() ){
			ClientAdapter ca = itr.next();
			if(ca.info.userName.equals(name)){
				return ca;
			}
		}
		return null;
	}

	/**
	 * Same scan as searchMember, but it returns the matching adapter's UserInfo.
	 */
	public UserInfo searchInfoOnServer(String name){
		Iterator<ClientAdapter> itr = members.iterator();
		while( itr.hasNext() ){
			ClientAdapter ca = itr.next();
			if(ca.info.userName.equals(name)){
				return ca.info;
			}
		}
		return null;
	}
	/**
	 * Passes the same response to put on every connected member, in list order.
	 */
	public void sendRoomInfo(ServerResponse sr){
		Iterator<ClientAdapter> itr = members.iterator();
		while( itr.hasNext() ){
			ClientAdapter ca = itr.next();
			ca.put(sr);
		}
	}

	public void sendGoRecordQiZi(){
		 // for 观战
	}

	/**
	 * Adds ca unless a member with the same userName exists. In that case the old entry is
	 * removed, ca is appended at the end, and false is returned. Members with null info are
	 * skipped. Returning right after remove keeps the Vector's iterator from being advanced over a
	 * changed list, which would throw ConcurrentModificationException.
	 */
	public boolean goIn(ClientAdapter ca){
		Iterator<ClientAdapter> itr = members.iterator();
		while( itr.hasNext() ){
			ClientAdapter tValue = itr.next();
			if( tValue.info == null){
				continue;
			}
			if( tValue.info.userName.equals( ca.info.userName ) ){
				members.remove(tValue);
				members.add(ca);
				return false;
			}
		}
		members.add(ca);
		return true;
	}

	/**
	 * Appends without checking for an existing entry, so the same user can appear twice in
	 * userinfos.
	 */
	public void goIn(UserAllInfo aInfo){
		userinfos.add(aInfo);
	}

	/**
	 * Matches the stored adapter's getName() against ca's userName and removes the first hit. As
	 * in goIn, returning straight after remove avoids advancing the iterator over the changed
	 * Vector.
	 */
	public boolean goOut(ClientAdapter ca){
		Iterator<ClientAdapter> itr = members.iterator();
		ClientAdapter tValue;
		while( itr.hasNext() ){
			tValue = itr.next();
			if( tValue.getName().equals( ca.info.userName ) ){
				members.remove(tValue);
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first entry with the same userName. break stops the loop before the
	 * iterator sees the modified list.
	 */
	public void goOut(UserAllInfo aInfo){
		Iterator<UserAllInfo> itr = userinfos.iterator();
		UserAllInfo tValue;
		while( itr.hasNext() ){
			tValue = itr.next();
			if( tValue.info.userName.equals( aInfo.info.userName ) ){
				userinfos.remove(tValue);
				break;
			}
		}
	}

	/**
	 * Same as the UserAllInfo version, but it matches a plain name.
	 */
	public void goOut(String name){
		Iterator<UserAllInfo> itr = userinfos.iterator();
		UserAllInfo tValue;
		while( itr.hasNext() ){
			tValue = itr.next();
			if( tValue.info.userName.equals( name ) ){
				userinfos.remove(tValue);
				break;
			}
		}
	}
	
	public boolean isMember(String name){
		Iterator<UserAllInfo> itr= userinfos.iterator();
		while( itr.hasNext() ){
			UserAllInfo ca = itr.next();
			if(name.equals(ca.info.userName)){
				return true;
			}
		}
		return false;
	}

	/**
	 * True only if name matches the entry at index 0 of userinfos; a later match or no match gives
	 * false. Example: for [a, b], isFirstMember("b") finds b at index 1 and returns false.
	 */
	public boolean isFirstMember(String name){
		int i = 0;
		Iterator<UserAllInfo> itr= userinfos.iterator();
		while( itr.hasNext() ){
			UserAllInfo ca = itr.next();
			if(name.equals(ca.info.userName)){
				if(i == 0){
					return true;
				}else{
					return false;
				}
			}
			i++;
		}
		return false;
	}

	/**
	 * Returns the userName of the first entry, or an empty string when userinfos is empty.
	 */
	public String firstMemberName(){
		Iterator<UserAllInfo> itr= userinfos.iterator();
		int i = 0;
		while( itr.hasNext() ){
			UserAllInfo ca = itr.next();
			if(i == 0){
				return ca.info.userName;
			}
			i++;
		}
		return "";
	}

	/**
	 * Returns the entry at index 1, or null when fewer than two users are listed.
	 */
	public UserAllInfo secondMember(){
		Iterator<UserAllInfo> itr= userinfos.iterator();
		int i = 0;
		while( itr.hasNext() ){
			UserAllInfo ca = itr.next();
			if(i == 1){
				return ca;
			}
			i++;
		}
		return null;
	}

	public UserAllInfo getUser(String name){
		Iterator<UserAllInfo> itr= userinfos.iterator();
		while( itr.hasNext() ){
			UserAllInfo ca = itr.next();
			if(name.equals(ca.info.userName)){
				return ca;
			}
		}
		return null;
	}

	/**
	 * Checks the connected adapters in members, unlike isMember(String), which checks userinfos.
	 */
	public boolean isMember(ClientAdapter ca){
		Iterator<ClientAdapter> itr= members.iterator();
		while( itr.hasNext() ){
			ClientAdapter tmp = itr.next();
			if(ca.info.userName.equals(tmp.info.userName) ){
				return true;
			}
		}
		return false;
	}

	public void readMeat(TyBaseInput in)throws IOException{
		readHead(in);
	}

	/**
	 * The field order must mirror writeHead: number, password, title, info, status byte, then a
	 * count of user pairs. The users read are appended to userinfos, which is not cleared first.
	 */
	public void readHead(TyBaseInput in)throws IOException{
		roomNumber = in.readInt();
		passwd = in.readUTF();
		title = in.readUTF();
		info = in.readUTF();
		status.setValue(in.readByte());

		int intTmp = in.readInt();
		// 这里的序列化，要读出userinfo, sever读出clientadapter的userinfo
		for(int i = 0; i < intTmp; i++){
			UserAllInfo uInfo = new UserAllInfo();
			uInfo.info = new UserInfo();
			uInfo.info.read(in);
			uInfo.tmpInfo = new UserTmpInfo();
			uInfo.tmpInfo.read(in);
			userinfos.add(uInfo);
		}
	}

	public void writeMeat(TyBaseOutput out)throws IOException{
		writeHead(out);
	}
	/**
	 * The count is members.size(), and each member contributes its info followed by its tmpInfo,
	 * the same pair readHead reads back.
	 */
	public void writeHead(TyBaseOutput out)throws IOException{
		out.writeInt(roomNumber);
		out.writeUTF(passwd);
		out.writeUTF(title);
		out.writeUTF(info);
		out.writeByte(status.getValue());

		out.writeInt(members.size());
		for(ClientAdapter ca:members){
			ca.info.write(out);
			ca.tmpInfo.write(out);
		}
	}
}
