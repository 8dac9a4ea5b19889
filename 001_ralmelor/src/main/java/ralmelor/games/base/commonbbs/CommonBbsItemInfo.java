/*
 * Stores a post's header data (number, author, time, title, read count, size and a flag) and
 * serializes it in a fixed order shared by readMeat and writeMeat. The two setters limit the
 * length of the title and author and return whether the text fit.
 */
package ralmelor.games.base.commonbbs;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/**
 * 说明：我们必须继承Root类，是因为我们要使用Root的read和write方法
 */
public class CommonBbsItemInfo extends Root{
  public int  itemNumber;
  public String author=""; //反应成员名字
  public long createTime;  //本条帖子的创建时间。
  public String title="";
  public int  readCounter; //被阅读的次数
  public int	size;        //内容的字符总数

  public String  flag="";

  public byte 	extendItem1 = 0;
  public byte 	extendItem2 = 0;
  public byte 	extendItem3 = 0;
  public byte 	extendItem4 = 0;

  public static final int TITLE_MAX_LENGTH  = 60;
  public static final int AUTHOR_MAX_LENGTH = 20;

  /**
   * A null title becomes two spaces; text longer than 60 characters is cut to its first 59, so a
   * 75-character title keeps 59 and false is returned.
   */
  public boolean setTitle(String text){
    if(text==null || text=="")
      text="  ";
    if(text.length()<=TITLE_MAX_LENGTH){
      title = text;
      return true;
    }
    else{
      title = text.substring(0,TITLE_MAX_LENGTH-1);
      return false;
    }
  }

  /**
   * Null becomes an empty string; a 25-character name is cut to its first 19 characters and false
   * is returned.
   */
  public boolean setAuthor(String text){
    if(text==null)
      text="";
    if(text.length()<=AUTHOR_MAX_LENGTH){
      author = text;
      return true;
    }
    else{
      author = text.substring(0,AUTHOR_MAX_LENGTH-1);
      return false;
    }
  }

  public void writeMeat(TyBaseOutput output) throws java.io.IOException{
    output.writeInt(itemNumber);
    output.writeUTF(author);
    output.writeLong(createTime);
    output.writeUTF(title);
    output.writeInt(readCounter);
    output.writeUTF(flag);
    output.writeInt(size);
  }

  public void readMeat(TyBaseInput input) throws java.io.IOException{
    itemNumber = input.readInt();
    author     = input.readUTF();
    createTime = input.readLong();
    title      = input.readUTF();
    readCounter= input.readInt();
    flag       = input.readUTF();
    size       = input.readInt();
  }
}
