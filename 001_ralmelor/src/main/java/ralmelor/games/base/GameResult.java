/*
 * Outcomes of a game, each with a fixed integer code from 1 to 4.
 */
package ralmelor.games.base;

public enum GameResult {
	
	win(1), fail(2), peace(3), resultless(4);

	private final int value;
	
	GameResult(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
	
}
