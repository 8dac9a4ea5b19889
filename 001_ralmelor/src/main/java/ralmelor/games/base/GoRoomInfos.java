/*
 * Collects room summaries, at most one per room number when filled through add, and serializes
 * them as an int count followed by each summary.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Vector;

public class GoRoomInfos extends Root {

	Vector<GoRoomInfo> infos = new Vector<GoRoomInfo>();

	public Vector<GoRoomInfo> getInfos() {
		return this.infos;
	}

	/**
	 * Ignores an info whose room number is already listed, so the first one stays.
	 */
	public void add(GoRoomInfo info) {
		for (GoRoomInfo i : this.infos) {
			if (i.roomNumber == info.roomNumber) {
				return;
			}
		}
		this.infos.add(info);
	}

	@Override
	public void readMeat(TyBaseInput in) throws IOException {
		// Appends to the existing list without clearing it and without the room-number check, so
		// repeated reads can leave duplicates.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			GoRoomInfo ri = new GoRoomInfo();
			ri.read(in);
			this.infos.add(ri);
		}
	}

	@Override
	public void writeMeat(TyBaseOutput out) throws IOException {
		out.writeInt(this.infos.size());
		for (GoRoomInfo ri : this.infos) {
			ri.write(out);
		}

	}

}
