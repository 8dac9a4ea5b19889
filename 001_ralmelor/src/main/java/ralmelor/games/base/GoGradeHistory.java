/*
 * Keeps one grade entry per level and serializes the list as a one-byte count followed by each
 * entry in list order.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Vector;

public class GoGradeHistory extends Root {

	protected Vector<LevelWithGoGrade> history = new Vector<LevelWithGoGrade>();

	public Vector<LevelWithGoGrade> getHistory() {
		return history;
	}

	@Override
	public void writeMeat(TyBaseOutput out) throws IOException {
		out.writeByte((byte) history.size());
		for (LevelWithGoGrade lg : history) {
			lg.write(out);
		}
	}

	@Override
	public void readMeat(TyBaseInput in) throws IOException {
		byte size = in.readByte();
		// Replaces the list rather than appending to it, so reading into a reused object drops its
		// earlier entries.
		history = new Vector<LevelWithGoGrade>();
		for (byte i = 0; i < size; i++) {
			LevelWithGoGrade level = new LevelWithGoGrade();
			level.read(in);
			history.add(level);
		}
	}

	/**
	 * Merges by level value: a grade for a level already listed is added to that entry; otherwise
	 * a new entry is appended.
	 */
	public void add(Level level, GoGrade grade) {
		for (LevelWithGoGrade lg : history) {
			if (lg.level.value() == level.value()) {
				lg.add(grade);
				return;
			}
		}
		this.history.add(new LevelWithGoGrade(level, grade));
	}

}
