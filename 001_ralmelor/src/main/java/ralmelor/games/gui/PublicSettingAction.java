/*
 * Menu action, titled from the language table, that opens a PublicSettingDialog over the main
 * window whenever it fires.
 */
package ralmelor.games.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ralmelor.games.gui.goe.dialog.PublicSettingDialog;

class PublicSettingAction extends AbstractAction {
	PublicSettingAction() {
		super(Global.lang.getKey("133_title"));
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
		new PublicSettingDialog(Global.root);
	}
}
