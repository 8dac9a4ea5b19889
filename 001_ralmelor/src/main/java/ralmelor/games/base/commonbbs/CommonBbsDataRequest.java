/*
 * Describes one bulletin-board request: an operation code, topic, page and item numbers, plus
 * extra fields that only some operations use. The fixed part is always written. An item follows
 * only for ADD_ITEM, and two topic names only for COPY_ITEM; readMeat checks the same codes, so
 * both sides stay aligned.
 */
package ralmelor.games.base.commonbbs;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class CommonBbsDataRequest extends Root {
  public byte type;
  public String topicName="";
  public int pageNumber = 0;//页码是从0开始编号的
  public int itemNumber = 0;//整个讨论区中的ITEM编号
  public CommonBbsItem item;//for post only
  public String sourceTopicName;
  public String destTopicName;

  public void writeMeat(TyBaseOutput output) throws java.io.IOException{
    output.writeByte(type);
    output.writeUTF(topicName);
    output.writeInt(pageNumber);
    output.writeInt(itemNumber);
    // item must be set before an ADD_ITEM request is written.
    if(type == CommonBbsDataRequestType.ADD_ITEM){
      item.write(output);
    }
    if(type == CommonBbsDataRequestType.COPY_ITEM){
      output.writeUTF(sourceTopicName);
      output.writeUTF(destTopicName);
    }
  }

  public void readMeat(TyBaseInput input) throws java.io.IOException{
    type = input.readByte();
    topicName = input.readUTF();
    pageNumber = input.readInt();
    itemNumber = input.readInt();
    if(type == CommonBbsDataRequestType.ADD_ITEM){
      item = new CommonBbsItem();
      item.read(input);
    }
    if(type == CommonBbsDataRequestType.COPY_ITEM){
      sourceTopicName = input.readUTF();
      destTopicName = input.readUTF();
    }
  }
}
