/*
 * Payload exchanged for bulletin-board go records. Which fields it carries depends on a type byte
 * from GoBbsDataRequestType. readMeat and writeMeat share one layout: the type byte first, then
 * only the fields that type uses, so a field added to one method must be added to the other at the
 * same position. Types without a case, such as COPY_QIPU, carry only the type byte, and fields
 * outside the chosen case keep their initial values.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoBbsData extends Root {
	public byte type = 0;
	public String topicName = "";
	public String userName = "";
	public GoQiPu qiPu;
	public int pageNumber = 0;
	public GoQiPuInfo []index;
	public String []allTopic;
	
	/**
	 * Holds GoBbsDataRequest.READ or BUY; in GET_GO_QIPU it decides whether a full qiPu follows.
	 */
	public byte getQiPuOperationType = GoBbsDataRequest.READ;
	public boolean isMyCollectionData = false;
	
	public GoQiPuInfo gqpInfo;
	public int goQiPuNumber = 0;
	
	public GoBbsData(){
	}
	
	@Override
	public void readMeat(TyBaseInput is) throws IOException {
		type = is.readByte();
		switch(type){
			case GoBbsDataRequestType.CREATE_TOPIC:
				topicName = is.readUTF();
				break;
			case GoBbsDataRequestType.DEL_TOPIC:
				topicName = is.readUTF();
				break;
			case GoBbsDataRequestType.ADD_GO_QIPU:
			case GoBbsDataRequestType.MODIFY_GO_QIPU:
				// A personal collection is addressed by userName and a topic by topicName; only
				// one of the two is on the wire.
				isMyCollectionData = is.readBoolean();
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
				} else {
					userName = is.readUTF();
				}
				gqpInfo = new GoQiPuInfo();
				gqpInfo.read(is);
				break;
			case GoBbsDataRequestType.DEL_GO_QIPU:
				isMyCollectionData = is.readBoolean();
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
				}
				goQiPuNumber = is.readInt();
				break;
			case GoBbsDataRequestType.GET_GO_QIPU:
				isMyCollectionData = is.readBoolean();
				getQiPuOperationType = is.readByte();
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
				}
				// For GET_GO_QIPU the record body comes only on READ, and the info block only for
				// topic records. The reader therefore needs both flags before it knows what
				// follows.
				if( getQiPuOperationType == GoBbsDataRequest.READ )
				{
					qiPu = new GoQiPu();
					qiPu.read(is);
				}
				goQiPuNumber = is.readInt();
				if( ! isMyCollectionData )
				{
					gqpInfo = new GoQiPuInfo();
					gqpInfo.read(is);
				}
				break;
			case GoBbsDataRequestType.GET_ALL_TOPIC:
				topicName = is.readUTF();
				// The count travels as a short, so the array length must not exceed 32767 for the
				// writer.
				allTopic = new String[is.readShort()];
				for (int c=0;c<allTopic.length;c++){
					allTopic[c] = is.readUTF();
				}
				break;
			case GoBbsDataRequestType.GET_QIPU_INDEX_IN_TOPIC:
				isMyCollectionData = is.readBoolean();
				topicName = is.readUTF();
				pageNumber = is.readInt();
				// A page of index entries: a short count, then that many GoQiPuInfo entries.
				short l = is.readShort();
				index = new GoQiPuInfo[l];
				for (int c=0;c<l;c++){
					index[c] = new GoQiPuInfo();
					index[c].read(is);
				}
				break;
		}
	}

	@Override
	public void writeMeat(TyBaseOutput os) throws IOException {
		os.writeByte(type);
		switch(type){
			case GoBbsDataRequestType.CREATE_TOPIC:
				os.writeUTF(topicName);
				break;
			case GoBbsDataRequestType.DEL_TOPIC:
				os.writeUTF(topicName);
				break;
			case GoBbsDataRequestType.ADD_GO_QIPU:
			case GoBbsDataRequestType.MODIFY_GO_QIPU:
				os.writeBoolean(isMyCollectionData);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
				} else {
					os.writeUTF(userName);
				}
				// gqpInfo must be set before writing ADD or MODIFY; in GET_GO_QIPU, qiPu is needed
				// for READ and gqpInfo is needed for topic data.
				gqpInfo.write(os);
				break;
			case GoBbsDataRequestType.DEL_GO_QIPU:
				os.writeBoolean(isMyCollectionData);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
				}
				os.writeInt(goQiPuNumber);
				break;
			case GoBbsDataRequestType.GET_GO_QIPU:
				os.writeBoolean(isMyCollectionData);
				os.writeByte(getQiPuOperationType);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
				}
				if( getQiPuOperationType == GoBbsDataRequest.READ )
				{
					qiPu.write(os);
				} 
				os.writeInt(goQiPuNumber);
				if( ! isMyCollectionData )
				{
					gqpInfo.write(os);
				} 
				break;
			case GoBbsDataRequestType.GET_ALL_TOPIC:
				os.writeUTF(topicName);
				os.writeShort(allTopic.length);
				for (int c=0;c<allTopic.length;c++){
					os.writeUTF(allTopic[c]);
				}
				break;
			case GoBbsDataRequestType.GET_QIPU_INDEX_IN_TOPIC:
				os.writeBoolean(isMyCollectionData);
				os.writeUTF(topicName);
				os.writeInt(pageNumber);
				os.writeShort(index.length);
				for(int c=0;c<index.length;c++){
					index[c].write(os);
				}
				break;
		}
	}
	
}
