/*
 * Ties a peer-to-peer link, built either from an accepted socket or by dialing an address and
 * port, to the colleague hall GUI by reporting its close and registering itself under the peer's
 * user name.
 */
package ralmelor.games.net.client;

import java.net.Socket;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.hall.CollegueBbs;

public class VoIpAdapter extends P2pAdapter {
	private CollegueBbs gui;

	public VoIpAdapter(Socket socket) {
		super(socket);
	}

	public VoIpAdapter(String destIp, int destPort) {
		super(destIp, destPort);
	}

	public void setGui(CollegueBbs gui) {
		this.gui = gui;
	}

	public void close() {
		closeAdapter();
	}

	/**
	 * setGui must have been called first, since gui is used without a check.
	 */
	@Override
	public void reportClose() {
		gui.displayMessage(null,
				" " + Global.lang.getKey("201_close_voip_message_dest"));
	}

	@Override
	public void reportUserName() {
		Global.goCollogue.addVoIpAdapter(this, userName);
	}
}
