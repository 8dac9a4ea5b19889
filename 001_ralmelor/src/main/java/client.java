/*
 * Program entry point: fixes WeiQiType.type to 2, initialises Global from an optional "-l"
 * argument, optionally widens logging with "-g", then constructs the Client.
 */
import java.util.logging.Level;

import ralmelor.games.gui.Client;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.goeroom.qp.WeiQiType;

public class client {
	public static void main(String[] args) {
		WeiQiType.type = 2;
		if (args.length >= 2 && args[0].equals("-l")) {
			Global.init(args[1]);
		} else {
			Global.init(null);
		}
		// Both flags are only checked at args[0], so "-l" and "-g" exclude each other, and under
		// "-g" Global.init has already received null.
		if (args.length >= 1 && args[0].equals("-g")) {
			if (args.length >= 2) {
				Global.log.setLevel(args[1]);
			} else {
				Global.log.setLevel(Level.ALL);
			}
		}
		new Client();
	}
}
