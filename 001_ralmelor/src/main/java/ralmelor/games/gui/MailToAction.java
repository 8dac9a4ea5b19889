/*
 * A menu action labelled from the language file that opens a new message to a fixed address in the
 * system mail program where the platform supports it.
 */
package ralmelor.games.gui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;

//用本机的邮件程序给作者写信,地址同HelpAction里的邮箱
class MailToAction extends AbstractAction
{
	MailToAction()
	{
		super(Global.lang.getKey("7_menu_mailto"));
	}
	public void actionPerformed(ActionEvent e)
	{
		Desktop desktop = Desktop.getDesktop();
		if(desktop.isSupported(Desktop.Action.MAIL))
		{
			try
			{
				URI mailTo = new URI("mailto:gomaster@mail.example");
				// Any failure to launch the mail program is ignored without telling the user.
				desktop.mail(mailTo);
			}
			catch(Exception e1)
			{
			}
		}
	}
}
