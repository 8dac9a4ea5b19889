/*
 * Carries a bulletin-board reply whose layout depends on its type byte, which uses the request
 * codes. readMeat and writeMeat branch on the same cases, so each case must read exactly what its
 * writer emits; unlisted codes carry only the type byte. Only the fields for the current type are
 * filled, and the others keep their previous or default values.
 */
package ralmelor.games.base.commonbbs;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class CommonBbsResultData extends Root{
  public byte type = 0;//见CommonBbsDataRequestType类
  public String topicName = "";
  public CommonBbsItem commonBbsData;
  public int pageNumber = 0;
  public CommonBbsItemInfo[] index;//GET_ITEM_INDEX_IN_TOPIC的索引
  public String[] allTopic;
  public CommonBbsItemInfo  itemInfo;
  public int commonBbsItemNumber = 0;

  public void readMeat(TyBaseInput input) throws java.io.IOException{
    type=input.readByte();
    switch(type){
      case CommonBbsDataRequestType.CREATE_TOPIC:
        topicName = input.readUTF();
      break;
      case CommonBbsDataRequestType.DEL_TOPIC:
        topicName = input.readUTF();
      break;
      case CommonBbsDataRequestType.ADD_ITEM:
        topicName = input.readUTF();
        itemInfo  = new CommonBbsItemInfo();
        itemInfo.read(input);
      break;
      case CommonBbsDataRequestType.DEL_ITEM:
        topicName = input.readUTF();
        commonBbsItemNumber  = input.readInt();
      break;
      case CommonBbsDataRequestType.GET_ITEM:
        topicName = input.readUTF();
        commonBbsData = new CommonBbsItem();
        commonBbsData.read(input);
        commonBbsItemNumber  = input.readInt(); //回传回来的itemNumber。
      break;
      case CommonBbsDataRequestType.GET_ALL_TOPIC:
        topicName = input.readUTF();
        // Topic names arrive as a short count followed by that many UTF strings; a negative count
        // makes the array allocation throw NegativeArraySizeException.
        short len = input.readShort();
        allTopic = new String[len];
        for(int i=0; i<allTopic.length; i++){
          allTopic[i] = input.readUTF();
        }
      break;
      case CommonBbsDataRequestType.GET_ITEM_INDEX_IN_TOPIC:
        topicName = input.readUTF();
        pageNumber = input.readInt();
        // Page index entries are a short count followed by that many item headers, each read into
        // a new object.
        short v_short = input.readShort();
        index = new CommonBbsItemInfo[v_short];
        for(int i=0; i<v_short; i++){
          index[i] = new CommonBbsItemInfo();
          index[i].read(input);
        }
      break;
      default:break;
    } 
  }

  public void writeMeat(TyBaseOutput output) throws java.io.IOException{
    output.writeByte(type);
    switch(type){
      case CommonBbsDataRequestType.CREATE_TOPIC:
        output.writeUTF(topicName);
      break;
      case CommonBbsDataRequestType.DEL_TOPIC:
        output.writeUTF(topicName);
      break;
      case CommonBbsDataRequestType.ADD_ITEM:
        output.writeUTF(topicName);
        itemInfo.write(output);
      break;
      case CommonBbsDataRequestType.DEL_ITEM:
        output.writeUTF(topicName);
        output.writeInt(commonBbsItemNumber);
      break;
      case CommonBbsDataRequestType.GET_ITEM:
        output.writeUTF(topicName);
        // For GET_ITEM the full item comes before its number, matching the read order above;
        // commonBbsData must be set.
        commonBbsData.write(output);
        output.writeInt(commonBbsItemNumber);
      break;
      case CommonBbsDataRequestType.GET_ALL_TOPIC:
        output.writeUTF(topicName);
        // allTopic must be non-null for this type; its count is written as a short before the
        // names.
        output.writeShort(allTopic.length);
        for(int i=0; i<allTopic.length; i++){
          output.writeUTF(allTopic[i]);
        }
      break;
      case CommonBbsDataRequestType.GET_ITEM_INDEX_IN_TOPIC:
        output.writeUTF(topicName);
        output.writeInt(pageNumber);

        // index must be set for this type; its length goes out as a short, then each header in
        // array order.
        output.writeShort(index.length);
        for(int i=0; i<index.length; i++){   
          index[i].write(output);
        }
      break;
      default:break;
    } 
  }
}
