/*
 * A menu action labelled from the language file; when run it opens a fixed page in the system
 * browser, and does nothing where browsing is unsupported.
 */
package ralmelor.games.gui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;

//用本机的浏览器打开主页,主页同HelpAction里的
class HomePageAction extends AbstractAction
{
	HomePageAction()
	{
		super(Global.lang.getKey("7_menu_page"));
	}
	public void actionPerformed(ActionEvent e)
	{
		Desktop desktop = Desktop.getDesktop();
		if(desktop.isSupported(Desktop.Action.BROWSE))
		{
			try
			{
				URI uri = new URI("http://www.weiqi-home.example");
				// Any failure to build the address or launch the browser is ignored without
				// telling the user.
				desktop.browse(uri);
			}
			catch(Exception e1)
			{
			}
		}
	}
}
