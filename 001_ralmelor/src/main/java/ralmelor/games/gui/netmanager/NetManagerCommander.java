/*
 * A console panel: a command typed into the bottom field is echoed to the text pane, then either
 * handled locally or sent to the server as raw text. The displayMessage overloads let callers
 * print results in a given style, with blue bold as the default.
 */
package ralmelor.games.gui.netmanager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Style;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTextPane;

public class NetManagerCommander extends JPanel {
	public NetManagerCommander(){
		super();
		msgInput.addActionListener(new submitListener());
		setLayout(new BorderLayout());
		add("Center",scroll);
		add("South",msgInput);

	}
	//**************************************
	//              inner panel
	//**************************************
	protected JTextField msgInput = new JTextField("");
	public MyJTextPane display = new MyJTextPane();
	protected JScrollPane scroll = new JScrollPane(display);
	
	class submitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String source = msgInput.getText();
			// Input that is empty or only whitespace yields zero tokens and returns before
			// echoing, so the field text is kept.
			String[] cmd = parseCommand(source);
			if (cmd.length <= 0){
				return;
			}
			display.print(display.blackBold, " command: "+ source + "\n");
			msgInput.setText("");

			// Only a first word of exactly "local" is handled here. Everything else, including the
			// first word, goes to serverCommand unchanged.
			if (cmd[0].equals("local")){
				localCommandProcess(source, cmd);
			}else{
				Global.netDaemon.serverCommand(source);
			}
		}
	}

	private void localCommandProcess(String source, String[] cmd){
		// Needs exactly four words. For "local goupload A B", bbsAddGoQiPu receives "B" then "A",
		// the last two words in swapped order.
		if (cmd.length == 4 && cmd[1].equals("goupload")){
			String echo = Global.netDaemon.bbsAddGoQiPu(cmd[3], cmd[2]);
			displayMessage(source, echo );
		}else{
			displayMessage(source, "command does not execute !");
		}
	}

	/**
	 * Splits on the default StringTokenizer whitespace (space, tab, newline, carriage return, form
	 * feed), sizing the array from countTokens.
	 */
	private String[] parseCommand(String source) {
		StringTokenizer token = new StringTokenizer(source);
		String[] cmd = new String[token.countTokens()];
		int sac = 0;
		while(token.hasMoreTokens()){
			cmd[sac++] = token.nextToken();
		}
		return cmd;
	}

	/**
	 * Prints two blue bold lines: the command as typed and the echo string returned for it.
	 */
	public void displayMessage(String source, String echo) {
		StringBuilder out = new StringBuilder("");
		out.append(" result :");
		out.append(" source command : ");
		out.append(source + "\n");
		out.append(" result :");
		out.append(" server echo    : ");
		out.append(echo + "\n");

		display.print(display.blueBold, out.toString());
	}
	/**
	 * A null style falls back to blue bold, and a newline is always appended.
	 */
	public void displayMessage(Style style, String msg) {
		if(style != null){
			display.print(style, msg + "\n");
		}else{
			display.print(display.blueBold, msg + "\n");
		}
		scroll.getHorizontalScrollBar().setValueIsAdjusting(false);
	}
	public void clear() {
		display.myClear();
	}
}
