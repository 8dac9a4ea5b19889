/*
 * Holds one user's account record and moves it to and from a binary stream in two layouts. The
 * full record is read and written by readMeat/writeMeat, which the user-table calls also use; the
 * shorter head leaves out admin data and the relationship lists. Each reader takes fields in
 * exactly the order its matching writer emits them, so a field added on one side must go in at the
 * same position on the other. Friends and dislikes are plain name lists that the lookup and
 * add/remove helpers scan and edit directly.
 */
package ralmelor.games.base;

import java.util.Vector;

import org.miterix.util.MyProperties;

public class UserInfo extends Root
{
  public AdminField adminField = new AdminField();

  public int userNumber = -1;
  public String userName;
  public String userPasswd;
  public String nickName;
  /**
   * Names of users marked as friends; duplicates are kept, and removal drops only the first
   * matching entry.
   */
  protected Vector<String> friends = new Vector<String>();
  protected Vector<String> dislikes = new Vector<String>();
  public GoField go = new GoField();
  public TpMoney money = new TpMoney();

  public UserInfo()
  {;}

  public  String debugInfo(){
    return friends.size() + "  " + dislikes.size();
  }

  /**
   * Copies only the password and the go data from the other record; name, number, nickname, both
   * lists and money stay as they are.
   */
  public void modifyInfo(UserInfo newUserInfo){
    userPasswd = newUserInfo.userPasswd;
    go.modifyInfo(newUserInfo.go);
  }

  public String nameWithGoLevel(){
    return userName+"["+go.currentLevel.toString()+"]";
  }

  public String nameWithGoLevel(MyProperties p){
    return userName+"["+go.currentLevel.toString(p)+"]";
  }

  public UserInfo(String in_userName, String in_userPasswd, String in_nickName)
  {
    this.userName = in_userName;
    this.userPasswd = in_userPasswd;
    this.nickName = in_nickName;
  }

  public void readForUserTable( TyBaseInput input )
         throws java.io.IOException
  {
    readMeat(input);
  }

  public void writeForUserTable(TyBaseOutput output)
         throws java.io.IOException
  {
    writeMeat(output);
  }

  /**
   * Head layout is an int number, three UTF strings, the go head, then money; it pairs with
   * writeHead and skips adminField and both name lists.
   */
  public void readHead(TyBaseInput input) throws java.io.IOException
  {
    userNumber = input.readInt();
    userName = input.readUTF();
    userPasswd = input.readUTF();
    nickName = input.readUTF();
    go.readHead(input);
    money.read(input);
  }

  public void readMeat(TyBaseInput input) throws java.io.IOException
  {
    adminField.read(input);
    userNumber = input.readInt();
    userName = input.readUTF();
    userPasswd = input.readUTF();
    nickName = input.readUTF();
    go.read(input);


    // Each list is a short count followed by that many UTF names; a count of zero or below reads
    // nothing, and names are appended to whatever the list already holds.
    short friendCount = input.readShort();
    for(int i=0; i<friendCount; i++){
      String str = null;
      str = input.readUTF();
      friends.add(str);
    }
    short dislikeCount = input.readShort();
    for(int i=0; i<dislikeCount; i++){
      String str = null;
      str = input.readUTF();
      dislikes.add(str);
    }
    money.read(input);
  }

  public void writeMeat(TyBaseOutput output)
         throws java.io.IOException
  {
    adminField.write(output);
    output.writeInt(userNumber);
    output.writeUTF(userName);
    output.writeUTF(userPasswd);
    output.writeUTF(nickName);
    go.write(output);

    output.writeShort(friends.size());
    for (String curr : friends) {
      output.writeUTF(curr);
    }

    output.writeShort(dislikes.size());
    for (String curr : dislikes) {
      output.writeUTF(curr);
    }

    money.write(output);
  }

  /**
   * Reads just the two name lists, in the same count-then-names form used inside readMeat, and
   * pairs with writeRelationShip.
   */
  public void readRelationShip( TyBaseInput input )
         throws java.io.IOException
  {
    short friendCount = input.readShort();
    for(int i=0; i<friendCount; i++){
      String str = null;
      str = input.readUTF();
      friends.add(str);
    }
    short dislikeCount = input.readShort();
    for(int i=0; i<dislikeCount; i++){
      String str = null;
      str = input.readUTF();
      dislikes.add(str);
    }
  }

  public void writeRelationShip(TyBaseOutput output)
         throws java.io.IOException
  {
    output.writeShort(friends.size());
    for (String curr : friends) {
      output.writeUTF(curr);
    }

    output.writeShort(dislikes.size());
    for (String curr : dislikes) {
      output.writeUTF(curr);
    }
  }

  public void writeHead(TyBaseOutput output) throws java.io.IOException
  {
    output.writeInt(userNumber);
    output.writeUTF(userName);
    output.writeUTF(userPasswd);
    output.writeUTF(nickName);
    go.writeHead(output);
    money.write(output);
  }

  /**
   * Names are joined with no separator, so friends a and b with no dislikes give "friends:ab
   * dislikes:".
   */
  public String relationShipToString(){
    StringBuffer sbuf = new StringBuffer();
    sbuf.append("friends:");
    for(String curr : friends)
      sbuf.append(curr);
    sbuf.append("    dislikes:");
    for(String curr : dislikes)
      sbuf.append(curr);
    return sbuf.toString();
  }

  /**
   * Uses an exact, case-sensitive match against each friend name; a null argument throws
   * NullPointerException as soon as the list holds at least one friend.
   */
  public boolean isFriend(String userNameShort){
    for(String curr : friends){
      if(userNameShort.equals(curr))
        return true;
    }
    return false;
  }

  public boolean isFriend(UserInfo ui){
    return isFriend(ui.userName);
  }

  public boolean isDislike(String userNameShort){
    for(String curr : dislikes){
      if(userNameShort.equals(curr))
        return true;
    }
    return false;
  }

  public boolean isDislike(UserInfo ui){
    return isDislike(ui.userName);
  }

  public int friendTotal(){ return friends.size(); }
  public void addFriend(String userNameShort){ friends.add(userNameShort); }
  public void delFriend(String userNameShort){ friends.remove(userNameShort); }

  public int dislikeTotal(){ return dislikes.size(); }
  public void addDislike(String userNameShort){ dislikes.add(userNameShort); }
  public void delDislike(String userNameShort){ dislikes.remove(userNameShort); }

}
