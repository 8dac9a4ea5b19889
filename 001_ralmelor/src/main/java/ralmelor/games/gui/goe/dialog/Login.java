/*
 * Shows a modal login dialog that gathers a server address, user name, password, optional proxy
 * host and port, and an optional new-user level, then saves the choices through Global.paramter
 * and Global.addrStorage. The constructor builds the widgets, lays them out, starts a helper
 * thread that moves focus to the OK button once the dialog shows, stops the inherited auto-close
 * timer and then blocks in setVisible(true) until OK or Cancel hides the dialog. SubmitListener
 * checks the input, and only when every check passes does it set isCanUse and newUserLevel, which
 * the caller reads after the constructor returns. CenterPane places every field with pixel
 * constraints recomputed from its current size whenever the dialog or the panel is resized.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import ralmelor.games.base.Level;
import ralmelor.games.gui.Global;
import ralmelor.games.net.client.PasswdSecret;

public class Login extends MyDialog {
  /**
   * Becomes true only when SubmitListener accepts the input, and Cancel sets it back to false, so
   * callers check it after the constructor returns to decide whether to log in.
   */
  public boolean isCanUse = false;
  /**
   * Mirrors the proxy checkbox; createWidget sets it at startup and ProxySet updates it on every
   * toggle.
   */
  public boolean isProxySet = false;
  /**
   * Mirrors the new-user checkbox; createWidget sets it at startup and IsNewUser updates it on
   * every toggle.
   */
  public boolean isNewUserSet = false;
  /**
   * Stays Level(1) unless a successful submit copies in the entry of levelValue that matches the
   * selected combo index.
   */
  public Level newUserLevel = new Level(1);
  /**
   * Follows the store-password checkbox, but SubmitListener reads the checkbox itself rather than
   * this flag.
   */
  public boolean storePasswdFlag = false;

  //---inner class-----
  private class SizeListener extends ComponentAdapter {
    /**
     * Resizing the dialog recomputes the center pane's pixel constraints for the new size.
     */
    public void componentResized(ComponentEvent evt) {
      centerPane.myReLayout();
    }
  }

  /**
   * Validates the form and, if every check passes, saves it and hides the dialog; a failed check
   * returns quietly, leaving the dialog open and isCanUse unchanged. The OK button and Enter in
   * the user-name or password field both use this listener.
   */
  class SubmitListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String serverAddress_string =
          (String) serverAddrInput.getSelectedItem();
      // While Global.netDaemon is non-null the submit is ignored entirely and nothing is saved.
      if (Global.netDaemon != null) {
        return;
      }
      String passwd_string = null;
      // A NullPointerException while reading the password counts as a failed check.
      try {
        passwd_string = new String(passwd.getPassword());
      } catch (NullPointerException exp) {
        return;
      }
      if (userName.getText() == null || userName.getText().equals("") ||
          passwd_string == null || passwd_string.equals("") ||
          serverAddress_string == null || serverAddress_string.equals("")) {
        return;
      }
      // User name, password and server address are each limited to 40 characters; 41 characters in
      // any one of them blocks the submit.
      if (userName.getText().length() > 40 || passwd_string.length() > 40 ||
          serverAddress_string.length() > 40) {
        return;
      }
      // The address must resolve through InetAddress.getByName, which may perform a name lookup
      // before returning; an unknown host aborts the submit.
      try {
        InetAddress.getByName(serverAddress_string);
      } catch (Exception exp) {
        return;
      }
      // Proxy host and port are required only while the proxy box is ticked, and their contents
      // are not checked any further.
      if (proxySet.isSelected() && (proxy_address.getText() == null ||
          proxy_address.getText().equals("") ||
          proxy_port.getText() == null ||
          proxy_port.getText().equals(""))) {
        return;
      }
      // All settings are set first so that the single writeOut below saves them together.
      Global.paramter.setBoolean("1_newUser", isNewUser.isSelected());
      Global.paramter.setBoolean("1_store_passwd", isStorePasswd.isSelected());
      Global.paramter.setBoolean("1_use_proxy", proxySet.isSelected());
      Global.paramter.setProperty("1_proxy_address", proxy_address.getText());
      Global.paramter.setProperty("1_proxy_port", proxy_port.getText());
      // The level is saved as the combo index, which createWidget reads back to preselect the same
      // entry.
      Global.paramter.setProperty("1_level", levelSelect.getSelectedIndex() +
                                 "");
      // Credentials are kept only when the store box is ticked; otherwise the saved user name and
      // password are overwritten with empty strings.
      if(isStorePasswd.isSelected()) {
        Global.paramter.setProperty("userName", userName.getText());
        // The password passes through PasswdSecret.encrypt2 before it is saved; createWidget and
        // getPasswd apply decrypt2 to the saved value.
        Global.paramter.setProperty("passwd",
                                    new PasswdSecret().encrypt2(passwd_string));
      } else {
        Global.paramter.setProperty("userName", "");
        Global.paramter.setProperty("passwd", "");
      }
      // levelValue and levelStr share indexes, so the label the user picked maps to the matching
      // Level; for example index 9 gives Level(-1).
      newUserLevel = levelValue[levelSelect.getSelectedIndex()];
      Global.paramter.setProperty("serverAddress", serverAddress_string);
      Global.paramter.writeOut();
      // The accepted address joins the stored list that fills serverAddrInput the next time the
      // dialog is built.
      Global.addrStorage.appendAddr(serverAddress_string);
      isCanUse = true;
      // Hiding the modal dialog lets the blocked setVisible(true) in the constructor return.
      setVisible(false);
    }
  }

  /**
   * Checkbox that starts in the state saved under its key. Each toggle saves that state and the
   * current proxy fields at once, without waiting for OK, and enables or disables the proxy
   * inputs.
   */
  class ProxySet extends JCheckBox implements ItemListener {
    String key;
    public ProxySet(String key) {
      // Setting the initial state through the super constructor fires no item event, so
      // createWidget applies the matching enabled state itself.
      super(Global.lang.getKey(key), Global.paramter.getBoolean(key));
      this.key = key;
      addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
      Global.paramter.setBoolean(key, isSelected());
      Global.paramter.setProperty("1_proxy_address", proxy_address.getText());
      Global.paramter.setProperty("1_proxy_port", proxy_port.getText());
      Global.paramter.writeOut();
      isProxySet = isSelected();
      if (isSelected()) {
        proxyCompEnabled(true);
      } else {
        proxyCompEnabled(false);
      }
    }
  }

  /**
   * Keeps storePasswdFlag in step with the box; unlike ProxySet it saves nothing until a submit.
   */
  class IsStorePasswd extends JCheckBox
      implements ItemListener {
    public IsStorePasswd(String key) {
      super(Global.lang.getKey(key), Global.paramter.getBoolean(key));
      addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
      if (isSelected()) {
        storePasswdFlag = true;
      } else {
        storePasswdFlag = false;
      }
    }
  }

  /**
   * While ticked, enables the level label and choice and sets isNewUserSet; unticking reverses
   * both.
   */
  class IsNewUser extends JCheckBox implements ItemListener {
    public IsNewUser(String key) {
      super(Global.lang.getKey(key), Global.paramter.getBoolean(key));
      addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
      if (isSelected()) {
        isNewUserSet = true;
        newUserInfoEnabled(true);
      } else {
        isNewUserSet = false;
        newUserInfoEnabled(false);
      }
    }
  }

  //---inner class end-----
  private SizeListener mySeeSize = new SizeListener();

  /**
   * Level labels for the choice, running from Level(9) down to Level(1) and then Level(-1) to
   * Level(-18): 27 entries with no zero. Each label must keep the same index as its value in
   * levelValue.
   */
  String levelStr[] = {
      new Level(9).toString(Global.lang),
      new Level(8).toString(Global.lang),
      new Level(7).toString(Global.lang),
      new Level(6).toString(Global.lang),
      new Level(5).toString(Global.lang),
      new Level(4).toString(Global.lang),
      new Level(3).toString(Global.lang),
      new Level(2).toString(Global.lang),
      new Level(1).toString(Global.lang),
      new Level( -1).toString(Global.lang),
      new Level( -2).toString(Global.lang),
      new Level( -3).toString(Global.lang),
      new Level( -4).toString(Global.lang),
      new Level( -5).toString(Global.lang),
      new Level( -6).toString(Global.lang),
      new Level( -7).toString(Global.lang),
      new Level( -8).toString(Global.lang),
      new Level( -9).toString(Global.lang),
      new Level( -10).toString(Global.lang),
      new Level( -11).toString(Global.lang),
      new Level( -12).toString(Global.lang),
      new Level( -13).toString(Global.lang),
      new Level( -14).toString(Global.lang),
      new Level( -15).toString(Global.lang),
      new Level( -16).toString(Global.lang),
      new Level( -17).toString(Global.lang),
      new Level( -18).toString(Global.lang),
  };
  /**
   * SubmitListener picks from these by combo index, so any change here needs the same change in
   * levelStr.
   */
  Level[] levelValue = {
      new Level(9),
      new Level(8),
      new Level(7),
      new Level(6),
      new Level(5),
      new Level(4),
      new Level(3),
      new Level(2),
      new Level(1),
      new Level( -1),
      new Level( -2),
      new Level( -3),
      new Level( -4),
      new Level( -5),
      new Level( -6),
      new Level( -7),
      new Level( -8),
      new Level( -9),
      new Level( -10),
      new Level( -11),
      new Level( -12),
      new Level( -13),
      new Level( -14),
      new Level( -15),
      new Level( -16),
      new Level( -17),
      new Level( -18),
  };
  JButton submit;
  JButton quit;
  JLabel L_proxy_address;
  JLabel L_proxy_port;
  public JTextField proxy_address;
  public JTextField proxy_port;
  public ProxySet proxySet;

  JLabel L_userName;
  JLabel L_passwd;
  JLabel L_serverAddress;
  public JTextField userName;
  public JPasswordField passwd;
  JLabel L_level;
  JComboBox levelSelect = new JComboBox(levelStr);
  IsNewUser isNewUser;
  IsStorePasswd isStorePasswd;

  CenterPane centerPane;
  JPanel buttonPane = new JPanel();
  JComboBox serverAddrInput;

  /**
   * Started from the constructor; it waits for the dialog to appear and then focuses the OK
   * button.
   */
  private MoveFocus moveFocus = new MoveFocus();

  /**
   * createWidget must run first because it builds every widget, and the CenterPane it creates last
   * lays them out at once. MyDialog's two-argument constructor has already run Login's own
   * setLocationAndSize through virtual dispatch and started a 25-second timer that would dispose
   * the dialog; closeTimer stops that timer.
   */
  public Login(JFrame baseJf) {
    super(baseJf, Global.lang.getKey("1_login"));
    createWidget();
    layoutWidget();
    addComponentListener(mySeeSize);
    pack();
    // Started before setVisible(true), because that call blocks for as long as the modal dialog is
    // open.
    moveFocus.start();
    closeTimer();
    setLocationAndSize();
    Global.sleepSec(0);
    setLocationAndSize2();
    // Blocks until SubmitListener or Cancel hides the modal dialog.
    setVisible(true);
  }

  /**
   * Places the dialog near a third of the screen without using MyDialog's shared cascade position;
   * on a 1920x1080 screen it goes to (630,350) with size 660x380.
   */
  protected void setLocationAndSize() { //screen

    Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
    int X = sSize.width;
    int Y = sSize.height;
    setLocation(sSize.width / 3 - 10, sSize.height / 3 - 10);
    setSize(sSize.width / 3 + 20, sSize.height / 3 + 20);
  }

  /**
   * Same placement five pixels further up and left and five pixels larger: (625,345) with size
   * 665x385 on a 1920x1080 screen.
   */
  protected void setLocationAndSize2() {
    Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
    int X = sSize.width;
    int Y = sSize.height;
    setLocation(sSize.width / 3 - 15, sSize.height / 3 - 15);
    setSize(sSize.width / 3 + 25, sSize.height / 3 + 25);
  }

  // waits until the dialog is shown, then gives the focus to the submit button
  private void changeFocus() {
    // Polls isVisible from the MoveFocus thread, sleeping through Global.sleepSec(1) between
    // checks, because the constructor's thread is blocked in setVisible(true).
    while (true) {
      if (this.isVisible() == true) {
        break;
      }
      Global.sleepSec(1);
    }
    // Focus is first moved off the proxy checkbox and then requested for the OK button.
    proxySet.transferFocus();
    submit.requestFocus();
  }

  /**
   * Passes any focus-gained event handled here on to the OK button.
   */
  public void focusGained(FocusEvent e) {
    submit.requestFocus();
  }

  public void focusLost(FocusEvent e) {
  }

  /**
   * Reads the saved password and applies decrypt2 to it; createWidget does the same inline to fill
   * the password field.
   */
  private String getPasswd() {
    String storedPasswd = Global.paramter.getProperty("passwd");
    return new PasswdSecret().decrypt2(storedPasswd);
  }

  /**
   * Builds every widget and restores its state from Global.paramter. The enable helpers touch
   * labels and fields that must already exist, and centerPane comes last because its constructor
   * adds all of them.
   */
  private void createWidget() {
    L_userName = new JLabel(Global.lang.getKey("1_userName"));
    L_passwd = new JLabel(Global.lang.getKey("1_passwd"));
    L_serverAddress = new JLabel(Global.lang.getKey("1_serverAddress"));

    userName = new JTextField(
        Global.paramter.getProperty("userName"), 15);
    passwd = new JPasswordField(
        new PasswdSecret().decrypt2(Global.paramter.getProperty("passwd")), 15);
    // The combo is editable, so an address that is not yet in the stored list can be typed in.
    serverAddrInput = new JComboBox(Global.addrStorage.getAddrs());
    serverAddrInput.setEditable(true);
    submit = new JButton(Global.lang.getKey("1_ok"));
    quit = new JButton(Global.lang.getKey("1_canel"));

    L_proxy_address = new JLabel(Global.lang.getKey("1_proxy_address"));
    L_proxy_port = new JLabel(Global.lang.getKey("1_proxy_port"));
    proxy_address = new JTextField(
        Global.paramter.getProperty("1_proxy_address"), 15);
    proxy_port = new JTextField(
        Global.paramter.getProperty("1_proxy_port"), 15);
    proxySet = new ProxySet("1_use_proxy");
    // Checkbox constructors fire no item event for the saved state, so the enabled states and
    // mirror flags are set by hand here.
    proxyCompEnabled(proxySet.isSelected());
    isProxySet = proxySet.isSelected();
    L_level = new JLabel(Global.lang.getKey("1_level"));
    L_level.setHorizontalAlignment(SwingConstants.RIGHT);
    isNewUser = new IsNewUser("1_newUser");
    newUserInfoEnabled(isNewUser.isSelected());
    isNewUserSet = isNewUser.isSelected();
    levelSelect = new JComboBox(levelStr);
    // A missing or non-numeric saved level falls back to index 0, the Level(9) entry.
    int intLevelIndex = 0;
    try {
      intLevelIndex = (new Integer(
          Global.paramter.getProperty("1_level")).intValue());
    } catch (Exception exp) {
      ;
    }
    levelSelect.setSelectedIndex(intLevelIndex);
    isStorePasswd = new IsStorePasswd("1_store_passwd");
    storePasswdFlag = isStorePasswd.isSelected();
//------event----------
    SubmitListener sL = new SubmitListener();
    submit.addActionListener(sL);
    // JTextField fires an action on Enter, so pressing Enter in either field submits just like OK.
    userName.addActionListener(sL);
    passwd.addActionListener(sL);

    quit.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Cancel clears isCanUse and hides the dialog, which releases the constructor without
            // saving anything.
            isCanUse = false;

            setVisible(false);
          }
        }
    );

    centerPane = new CenterPane();
  }

  /**
   * Stacks the content vertically: a 30-pixel top gap, then the center pane between a 20-pixel
   * left gap and a 35-pixel right gap, a 15-pixel gap, the OK and Cancel buttons with a spacer
   * label between them, and a 10-pixel bottom gap.
   */
  private void layoutWidget() {
    Component headGap = Box.createRigidArea(new Dimension(20, 10));
    Component endGap = Box.createRigidArea(new Dimension(35, 10));
    Component componentGap = Box.createRigidArea(new Dimension(10, 30));
    Component hFieldGap = Box.createRigidArea(new Dimension(10, 15));
    Component bottomGap = Box.createRigidArea(new Dimension(10, 10));
    JPanel centerPane_sub = new JPanel();
    //-----centerPane_sub------
    centerPane_sub.setLayout(new BoxLayout(centerPane_sub, BoxLayout.X_AXIS));
    centerPane_sub.add(headGap);

    centerPane_sub.add(this.centerPane);
    centerPane_sub.add(endGap);
    //----buttonPane-----
    buttonPane = new JPanel();
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
    buttonPane.add(submit);
    buttonPane.add(new JLabel("       "));
    buttonPane.add(quit);
    Container contentPane = getContentPane();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
    contentPane.add(componentGap);
    contentPane.add(centerPane_sub);
    contentPane.add(hFieldGap);
    contentPane.add(buttonPane);
    contentPane.add(bottomGap);
    centerPane_sub.revalidate();
    buttonPane.revalidate();
  }

  /**
   * Called from IsNewUser and once from createWidget.
   */
  private void newUserInfoEnabled(boolean TorF) {
    L_level.setEnabled(TorF);
    levelSelect.setEnabled(TorF);
  }

  private void proxyCompEnabled(boolean TorF) {
    L_proxy_address.setEnabled(TorF);
    L_proxy_port.setEnabled(TorF);
    proxy_address.setEnabled(TorF);
    proxy_port.setEnabled(TorF);
  }

  public String getServerAddress() {
    return (String) serverAddrInput.getSelectedItem();
  }

    /**
     * Panel whose children get absolute SpringLayout constraints computed from its own size; its
     * inherited resize listener and the dialog's SizeListener both call myReLayout.
     */
    class CenterPane extends MyJPanel {
      public CenterPane() {
        // This runs while the panel still has zero size, so every computed position and size is 0
        // until a later resize lays the panel out again.
        myReLayout();
      }

    public void myReLayout() {
      // A fresh SpringLayout is used on each pass; re-adding a child that is already in this panel
      // removes it first, so the new constraints replace the old ones.
      setLayout(new SpringLayout());
      Dimension seeSize = getSize();
      int seeSizeWidth_1_2 = seeSize.width / 2;
      int seeSizeWidth_2_5 = seeSize.width * 2 / 5;
      int seeSizeWidth_3_5 = seeSize.width * 3 / 5;
      int seeSizeWidth_7_12 = seeSize.width * 7 / 12;
      int seeSizeWidth_1_3 = seeSize.width / 3;

      // Seven rows, each a seventh of the height, with margins of 1/50 of the width and 1/60 of
      // the height. For a 500x350 panel the rows are 50 high and the gaps are 10 and 5, so labels
      // start at x=10 with width 180, inputs start at x=200 with width 280, and each is 40 high.
      int seeSizeHeight_1_7 = seeSize.height / 7;
      int width_Gap = seeSize.width / 50;
      int height_Gap = seeSize.height / 60;
      //=====
      myAddComp(L_serverAddress, width_Gap, height_Gap,
                           seeSizeWidth_2_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(serverAddrInput, seeSizeWidth_2_5, height_Gap,
                           seeSizeWidth_3_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(L_userName, width_Gap, height_Gap + seeSizeHeight_1_7,
                           seeSizeWidth_2_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(userName, seeSizeWidth_2_5,
                           height_Gap + seeSizeHeight_1_7,
                           seeSizeWidth_3_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(L_passwd, width_Gap, height_Gap + seeSizeHeight_1_7 * 2,
                           seeSizeWidth_2_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(passwd, seeSizeWidth_2_5,
                           height_Gap + seeSizeHeight_1_7 * 2,
                           seeSizeWidth_3_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      //-----------
      myAddComp(proxySet, width_Gap, height_Gap + seeSizeHeight_1_7 * 3,
                           seeSizeWidth_1_2 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      // Row 3 is split in halves: the proxy box starts at the margin and the store-password box at
      // half the width.
      myAddComp(isStorePasswd, seeSizeWidth_1_2,
                           height_Gap + seeSizeHeight_1_7 * 3,
                           seeSizeWidth_1_2 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(L_proxy_address, width_Gap, height_Gap + seeSizeHeight_1_7 * 4,
                           seeSizeWidth_2_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(proxy_address, seeSizeWidth_2_5,
                           height_Gap + seeSizeHeight_1_7 * 4,
                           seeSizeWidth_3_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(L_proxy_port, width_Gap, height_Gap + seeSizeHeight_1_7 * 5,
                           seeSizeWidth_2_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(proxy_port, seeSizeWidth_2_5,
                           height_Gap + seeSizeHeight_1_7 * 5,
                           seeSizeWidth_3_5 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
//---
      myAddComp(isNewUser, width_Gap, height_Gap + seeSizeHeight_1_7 * 6,
                           seeSizeWidth_1_3 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      // The last row is split roughly in thirds. With a width of 500, the new-user box starts at
      // 10, the level label at 166 and the level choice at 291, which is 7/12 of the width.
      myAddComp(L_level, seeSizeWidth_1_3,
                           height_Gap + seeSizeHeight_1_7 * 6,
                           seeSizeWidth_1_2 / 2 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);
      myAddComp(levelSelect, seeSizeWidth_7_12,
                           height_Gap + seeSizeHeight_1_7 * 6,
                           seeSizeWidth_1_3 - width_Gap * 2,
                           seeSizeHeight_1_7 - height_Gap * 2);

      //=====end
    }
  }

  /**
   * Runs changeFocus beside the constructor, which is blocked in setVisible(true) while the
   * polling goes on.
   */
  class MoveFocus extends Thread {
    public void run() {
      changeFocus();
    }
  }

}
