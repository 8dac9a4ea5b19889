/*
 * Combines a post's header (info) and its text (data) into one serializable item, written header
 * first and then body. readMeat always builds fresh parts. readBody and writeBody handle the body
 * alone, so it can travel without the header.
 */
package ralmelor.games.base.commonbbs;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/**
 * 说明：我们必须继承Root类，是因为我们要使用Root的read和write方法
 */
public class CommonBbsItem extends Root{
  public CommonBbsItemInfo info;
  public  CommonBbsItemBody data;

  public String getTitle(){ return info.title; }

  public void setTitle(String title){
    if(info==null)
      info = new CommonBbsItemInfo();
    info.title = title;
  }

  public void setAuthor(String author){
    if(info==null)
      info = new CommonBbsItemInfo();
    info.author = author;
  }

  public void setBody(String body){
    if(data==null)
      data = new CommonBbsItemBody();
    // Size is the body's character count; info must already exist here, for example through
    // setTitle or setAuthor, because this setter does not create it.
    data.meatData = body;
    info.size = body.length();
  }
  public String getBody(){ return data.meatData; }

  public int getNumber(){ return info.itemNumber; }

  public CommonBbsItemInfo getInfo(){
    return info;
  }

  public void writeMeat(TyBaseOutput output) throws java.io.IOException{
    info.write(output);
    data.write(output);
  }

  public void readMeat(TyBaseInput input) throws java.io.IOException{
    info = new CommonBbsItemInfo();
    info.read(input);
    data = new CommonBbsItemBody();
    data.read(input);
  }

  public void readBody(TyBaseInput input)throws java.io.IOException{
    data = new CommonBbsItemBody();
    data.read(input);
  }

  public void writeBody(TyBaseOutput output)throws java.io.IOException{
    data.write(output);
  }

}
