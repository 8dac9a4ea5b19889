/*
 * Client request for a bulletin-board operation, encoded as a type byte followed by a
 * type-specific set of fields. It uses the same type codes as GoBbsData, but its field order
 * differs; for example, ADD_GO_QIPU puts qiPu before topicName here. A type with no case, such as
 * FREE_SPACE, writes and reads only the type byte.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoBbsDataRequest extends Root {
	
	public byte type = 0;
	public String topicName = "";
	public int pageNumber = 0;
	public GoQiPu qiPu;
	public int qiPuNumber = 0;
	public boolean isMyCollectionData = false;
	public byte getQiPuOperationType = READ;
	public byte getQiPuOperationMode = NORMAL_OP;
	
	/**
	 * READ and BUY are the values for getQiPuOperationType, and NORMAL_OP and DIRECT_OP are the
	 * values for getQiPuOperationMode. The two pairs share the codes 1 and 2 and are told apart
	 * only by the field that holds them.
	 */
	public static final byte READ = 1;
	public static final byte BUY = 2;
	public static final byte NORMAL_OP = 1;
	public static final byte DIRECT_OP = 2;
	
	/**
	 * Used only by COPY_QIPU, which sends a source topic, a destination topic and qiPuNumber.
	 */
	public String sourceTopicName;
	public String destTopicName;
	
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
				isMyCollectionData = is.readBoolean();
				qiPu = new GoQiPu();
				qiPu.read(is);
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
				}
				break;
			case GoBbsDataRequestType.MODIFY_GO_QIPU:
				// MODIFY_GO_QIPU has the same layout as ADD_GO_QIPU, prefixed by qiPuNumber.
				qiPuNumber = is.readInt();
				isMyCollectionData = is.readBoolean();
				qiPu = new GoQiPu();
				qiPu.read(is);
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
				}
				break;
			case GoBbsDataRequestType.DEL_GO_QIPU:
				isMyCollectionData = is.readBoolean();
				qiPuNumber = is.readInt();
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
				}
				break;
			case GoBbsDataRequestType.GET_GO_QIPU:
				isMyCollectionData = is.readBoolean();
				qiPuNumber = is.readInt();
				// Operation type and mode are sent only for topic records. For collection records
				// the reader keeps whatever values the object already holds, which are READ and
				// NORMAL_OP on a fresh one.
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
					getQiPuOperationType = is.readByte();
					getQiPuOperationMode = is.readByte();
				} 
				break;
			// GET_ALL_TOPIC needs no fields beyond the type byte.
			case GoBbsDataRequestType.GET_ALL_TOPIC:
				break;
			case GoBbsDataRequestType.GET_QIPU_INDEX_IN_TOPIC:
				isMyCollectionData = is.readBoolean();
				pageNumber = is.readInt();
				if( ! isMyCollectionData ){
					topicName = is.readUTF();
				}
				break;
			case GoBbsDataRequestType.COPY_QIPU:
				sourceTopicName = is.readUTF();
				destTopicName = is.readUTF();
				qiPuNumber = is.readInt();
				break;
		}
	}

	/**
	 * qiPu must be non-null for ADD and MODIFY, and both topic names must be set for COPY_QIPU.
	 */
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
				os.writeBoolean(isMyCollectionData);
				qiPu.write(os);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
				}
				break;
			case GoBbsDataRequestType.MODIFY_GO_QIPU:
				os.writeInt(qiPuNumber);
				os.writeBoolean(isMyCollectionData);
				qiPu.write(os);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
				}
				break;
			case GoBbsDataRequestType.DEL_GO_QIPU:
				os.writeBoolean(isMyCollectionData);
				os.writeInt(qiPuNumber);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
				}
				break;
			case GoBbsDataRequestType.GET_GO_QIPU:
				os.writeBoolean(isMyCollectionData);
				os.writeInt(qiPuNumber);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
					os.writeByte(getQiPuOperationType);
					os.writeByte(getQiPuOperationMode);
				}
				break;
			case GoBbsDataRequestType.GET_ALL_TOPIC:
				break;
			case GoBbsDataRequestType.GET_QIPU_INDEX_IN_TOPIC:
				os.writeBoolean(isMyCollectionData);
				os.writeInt(pageNumber);
				if( ! isMyCollectionData ){
					os.writeUTF(topicName);
				}
				break;
			case GoBbsDataRequestType.COPY_QIPU:
				os.writeUTF(sourceTopicName);
				os.writeUTF(destTopicName);
				os.writeInt(qiPuNumber);
				break;
		}
	}
	
}
