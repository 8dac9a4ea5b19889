/*
 * Builds the editor's main window. The constructor installs the close handler, the menu bar, the
 * icon and bounds relative to the screen size. createAll then creates a GoEditor with this frame
 * as its listener, adds it to the content pane and shows the window. The editor reads and changes
 * the frame title through the listener methods. Menu labels come from GoEditor.lang, so it must be
 * ready before the constructor runs.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import ralmelor.games.gui.LanguagePropertySet;
import ralmelor.games.gui.goe.dialog.TimeLimitShowInfoDialog;

public class LocalGoEditorMain extends JFrame implements GoEditorListener {
	private HelpAction helpAction = null;
	private MailToAction mailToAction = null;
	private HomePageAction homePageAction = null;
	private ContentAction contentAction = null;

	private LanguagePropertySet langCn = null;
	private LanguagePropertySet langFtCn = null;
	private LanguagePropertySet langEn = null;
	private ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Same startup as the top-level launcher but leaves WeiQiType.type unchanged; init runs first
	 * because the constructor reads GoEditor.lang for menu labels.
	 */
	public static void main(String[] args) {
		GoEditor.init(null);
		new LocalGoEditorMain().createAll();
	}

	public LocalGoEditorMain() {
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {

			}

			@Override
			public void windowIconified(WindowEvent e) {

			}

			@Override
			public void windowClosing(WindowEvent e) {
				editor.quit();
			}
		});

		// Closing goes through windowClosing to editor.quit(), so the frame never hides or exits
		// by itself; editor is set only in createAll, which must run before the window can be
		// closed.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setJMenuBar(createMenuBar());

		Toolkit kit = Toolkit.getDefaultToolkit();

		Dimension sz = kit.getScreenSize();

		// The icon path is resolved against the working directory, so it depends on where the
		// program is started.
		Image image1 = kit.getImage(System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ "./resource/ico/1_black_white2.png");

		if (image1 != null) {
			setIconImage(image1);
		}

		int screenWidth = sz.width;
		int screenHeight = sz.height;
		this.setLocation(screenWidth / 10, screenHeight / 10);
		// Division happens before multiplication, e.g. a 1366x768 screen gives a 1023x576 window
		// at (136,76); these are the bounds the frame returns to when it leaves the maximized
		// state set below.
		this.setSize(sz.width / 4 * 3, sz.height / 4 * 3);

		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();

		JMenu languageMenu = new JMenu(GoEditor.lang.getKey("1_language_type"),true);
		this.langCn = new LanguagePropertySet("1_language_cn",
				"lang.cn", GoEditor.lang, GoEditor.paramterLang);
		languageMenu.add(langCn);
		this.langFtCn = new LanguagePropertySet("1_language_ftcn",
				"lang.ftcn", GoEditor.lang, GoEditor.paramterLang);
		languageMenu.add(langFtCn);
		this.langEn = new LanguagePropertySet("1_language_en",
				"lang.en", GoEditor.lang, GoEditor.paramterLang);
		languageMenu.add(langEn);
		
		// One group makes the three language items mutually exclusive, so selecting one deselects
		// the others.
		buttonGroup.add(this.langCn);
		buttonGroup.add(this.langFtCn);
		buttonGroup.add(this.langEn);
		menuBar.add(languageMenu);
		
		JMenu helpMenu = new JMenu(GoEditor.lang.getKey("7_menu_help"),
				true);
		this.helpAction = this.new HelpAction();
		helpMenu.add(this.helpAction);

		this.mailToAction = this.new MailToAction();
		helpMenu.add(this.mailToAction);

		this.contentAction = this.new ContentAction();

		this.homePageAction = this.new HomePageAction();
		helpMenu.add(this.homePageAction);
		menuBar.add(helpMenu);

		return menuBar;
	}

	class HelpAction extends AbstractAction {
		HelpAction() {
			super(GoEditor.lang.getKey("7_menu_about"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String help = "";
			// The text depends on the current language's 1_language value; any value other than
			// Chinese or English leaves it empty.
			if (GoEditor.lang.getKey("1_language").equals("Chinese")) {
				help = "tpweiqi go editor v1.0 " + "\n" + "作者: goauthor"
						+ "\n" + "邮箱: goauthor@mail.example" + "\n"
						+ "           goauthor@post.example" + "\n" + "主页: http://www.goeditor.example"
						+ "\n";
			} else if (GoEditor.lang.getKey("1_language").equals("English")) {
				help = "tpweiqi editor v1.0 " + "\n"
						+ "Author: goauthor" + "\n"
						+ "E_mail: goauthor@mail.example"
						+ "\n"
						+ "                goauthor@post.example"
						+ "\n"
						+ "Home page: http://www.goeditor.example" + "\n";
			}
			new TimeLimitShowInfoDialog(help, 30).doShow();
		}
	}

	class MailToAction extends AbstractAction {
		MailToAction() {
			super(GoEditor.lang.getKey("7_menu_mailto"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Desktop desktop = Desktop.getDesktop();
			// Support is checked first, so where no mail handler exists the click does nothing;
			// HomePageAction does the same for browsing.
			if (desktop.isSupported(Desktop.Action.MAIL)) {
				try {
					URI mailTo = new URI("mailto:goauthor@mail.example");
					desktop.mail(mailTo);
				} catch (Exception e1) {
				}
			}
		}
	}

	class ContentAction extends AbstractAction {
		ContentAction() {
			super(GoEditor.lang.getKey("7_menu_content"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {

		}
	}

	class HomePageAction extends AbstractAction {
		HomePageAction() {
			super(GoEditor.lang.getKey("7_menu_page"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.BROWSE)) {
				try {
					URI uri = new URI("http://www.goeditor.example");
					desktop.browse(uri);
				} catch (Exception ex) {
				}
			}
		}

	}

	GoEditor editor;

	/**
	 * The editor gets this frame as its GoEditorListener and is added before setVisible, so it is
	 * already in place when the window first appears.
	 */
	public void createAll() {
		editor = new GoEditor(this);
		this.getContentPane().add(editor);

		this.setVisible(true);
	}

	/**
	 * Callbacks the editor uses to write and read the frame title.
	 */
	@Override
	public void setGoEditorTitle(String title) {
		this.setTitle(title);
	}

	@Override
	public String getGoEditorTitle() {
		return this.getTitle();
	}
}
