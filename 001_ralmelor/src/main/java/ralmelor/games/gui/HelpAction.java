/*
 * Builds a menu action whose label and About text come from the language file, then shows that
 * text in a timed dialog.
 */
package ralmelor.games.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ralmelor.games.gui.goe.dialog.TimeLimitShowInfoDialog;

class HelpAction extends AbstractAction
{
	HelpAction()
	{
		super(Global.lang.getKey("7_menu_about"));
	}
	public void actionPerformed(ActionEvent e)
	{
		String info = "";
		String endl="\n", sp="           ",verN="1.2.1";
		// Text is filled only when the language key reads Chinese or English; any other value
		// shows an empty dialog.
		if(Global.lang.getKey("1_language").equals("Chinese"))
		{
			info += Global.lang.getKey("1_client_name")+" v"+verN+endl;
			info += "作者: gomaster "+endl;
			info += "邮箱: gomaster@mail.example "+endl;
			info += sp+"gomaster@post.example "+endl;
			info += "主页: http://www.weiqi-home.example "+endl;
		}
		else if(Global.lang.getKey("1_language").equals("English"))
		{
			info += Global.lang.getKey("1_client_name")+" v"+verN+endl;
			info += "Author: gomaster "+endl;
			info += "E_mail: gomaster@mail.example "+endl;
			info += "                gomaster@post.example "+endl;
			info += "Home page: http://www.weiqi-home.example "+endl;
		}
		 // The second argument, 30, is the dialog's time limit.
		 TimeLimitShowInfoDialog d=new TimeLimitShowInfoDialog(info,30);
		 d.doShow();
	}
}
