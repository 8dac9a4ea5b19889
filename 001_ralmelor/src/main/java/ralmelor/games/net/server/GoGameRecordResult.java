/*
 * Holds the data server's answer to a GoGameRecordCommand: the echoed command, a list of game
 * indexes, a page number and one game record, written and read in that order. The index list goes
 * out as a count followed by each entry.
 */
package ralmelor.games.net.server;

import java.io.IOException;
import java.util.Vector;

import ralmelor.games.base.GoGameIndex;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

class GoGameRecordResult extends Root{
	GoGameRecordCommand command;
	Vector<GoGameIndex> allIndex;
	
	int pageNumber = 0;
	GoGameRecord record;
	public void readMeat(TyBaseInput in)throws IOException{
		command = new GoGameRecordCommand();
		command.read(in);

		allIndex = new Vector<GoGameIndex>();
		int i = in.readInt();
		for(int j = 0; j < i; j++){
			GoGameIndex temp = new GoGameIndex();
			temp.read(in);
			allIndex.add(temp);
		}

		pageNumber = in.readInt();
		record = new GoGameRecord();
		record.read(in);
	}
	public void writeMeat(TyBaseOutput out)throws IOException{
		command.write(out);
		
		// A null list is written as a count of 0, and reading that back yields an empty list
		// rather than null.
		if(allIndex == null){
			out.writeInt(0);
		}else{
			out.writeInt(allIndex.size());
			
			for(GoGameIndex gi:allIndex){
				gi.write(out);
			}
		}

		out.writeInt(pageNumber);
		// The record is written unconditionally, so it must be set even for replies that carry
		// only indexes.
		record.write(out);
	}
}
