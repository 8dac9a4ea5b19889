/*
 * Carries one of five kinds of data server result, tagged by a leading byte. readMeat reads the
 * tag, then builds and reads only the matching result object; writeMeat writes the tag, then
 * writes that same object. So the field that matches the tag must be set before writing.
 */
package ralmelor.games.net.server;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

class DataServerResponse extends Root {
	int type = 0;
	UserAdminResult uar;
	GoGameRecordResult ggrr;
	GoBbsDataResult gbdr;
	InnerMailDataResult imdr;
	CommonBbsDataResult cbdr;
	public void readMeat(TyBaseInput in)throws IOException{
		type = in.readByte();
		switch(type){
		case 1:
			uar = new UserAdminResult();
			uar.read(in);
			break;
		case 2:
			ggrr = new GoGameRecordResult();
			ggrr.read(in);
			break;
		case 3:
			gbdr = new GoBbsDataResult();
			gbdr.read(in);
			break;
		case 4:
			imdr = new InnerMailDataResult();
			imdr.read(in);
			break;
		case 5:
			cbdr = new CommonBbsDataResult();
			cbdr.read(in);
			break;
		// A tag outside 1 to 5 reads only the tag byte and leaves every result field null.
		default:
			// unknow type
			break;
		}
	}
	public void writeMeat(TyBaseOutput out)throws IOException{
		out.writeByte(type);
		switch(type){
		case 1:
			uar.write(out);
			break;
		case 2:
			ggrr.write(out);
			break;
		case 3:
			gbdr.write(out);
			break;
		case 4:
			imdr.write(out);
			break;
		case 5:
			cbdr.write(out);
			break;
		default:
			// unknow type
			break;
		}
	}
}
