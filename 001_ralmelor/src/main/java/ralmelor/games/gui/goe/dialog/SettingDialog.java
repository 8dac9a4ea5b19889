/*
 * Lets the user toggle acceptance of invitations and private messages and optionally change the
 * password, then sends the updated user info to the network daemon. The two preference checkboxes
 * write into info.go as soon as they change, while the password checkbox sets isChangePasswd and
 * enables the password fields and labels. On OK the submit listener checks the password entries
 * when a change was requested, stores the new one in info, calls modifyInfo when a daemon exists
 * and hides the dialog. A resize listener recomputes the grid from the centre panel's size.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SpringLayout;

import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.net.client.PasswdSecret;

public class SettingDialog extends MyDialog {
    
    /**
     * Caller's user record, changed in place by the checkbox listeners and the submit listener, so
     * holders of the same object see the edits.
     */
    UserInfo info;
    
    JButton okButton;

    JButton canelButton;

    IsAgreeInvitation isAgreeInvitation;

    IsAcceptWhisper isAgreeWhisper;

    ChangePasswdCheck isModifyPasswd;
    
    JPasswordField passwdOld;
    
    JPasswordField passwdNew1;
    
    JPasswordField passwdNew2;
    
    JLabel passwdOldLabel;
    
    JLabel passwdNew1Label;
    
    JLabel passwdNew2Label;
    
    CenterPane centerPane;

    JPanel buttonPane;

    /**
     * Starts false to match the unselected password checkbox, and gates the password checks in
     * SubmitListener.
     */
    boolean isChangePasswd = false;

    private SizeListener mySeeSize = new SizeListener();
    
    
    public SettingDialog(JFrame parent, UserInfo info) {
        super(parent, Global.lang.getKey("130_title"));
        // Must be set before createWidget, which reads info.go to seed the two preference
        // checkboxes.
        this.info = info;
        setLocationAndSize();
        
        createWidget();
        layoutWidget();
        addComponentListener(mySeeSize);
        pack();
        // Called again after pack so the final size is a third of the screen, not the packed size.
        setLocationAndSize();
        setVisible(true);
    }

    void passwdCompEnabled(boolean isEnabled) {
        passwdOld.setEnabled(isEnabled);
        passwdNew1.setEnabled(isEnabled);
        passwdNew2.setEnabled(isEnabled);
        passwdOldLabel.setEnabled(isEnabled);
        passwdNew1Label.setEnabled(isEnabled);
        passwdNew2Label.setEnabled(isEnabled);
    }
    
    private void createWidget() {
        okButton = new JButton(Global.lang.getKey("112_ok"));
        canelButton = new JButton(Global.lang.getKey("112_canel"));

        buttonPane = new JPanel();
        buttonPane.add(okButton);
        buttonPane.add(canelButton);

        okButton.addActionListener(new SubmitListener());
        canelButton.addActionListener(new QuitListener());

        // Each box starts from the current info.go flag and attaches its listener after that state
        // is set, so building them writes nothing back.
        isAgreeInvitation = new IsAgreeInvitation(Global.lang.getKey("130_isAgreeInvitation"), info.go.isAcceptInvitation);
        isAgreeWhisper = new IsAcceptWhisper(Global.lang.getKey("130_isAgreeWhisper"), info.go.isAcceptPersonMessage);
        isModifyPasswd = new ChangePasswdCheck(Global.lang.getKey("130_change_passwd"), false);

        passwdOldLabel = new JLabel(Global.lang.getKey("130_passwd_old"));
        passwdNew1Label = new JLabel(Global.lang.getKey("130_passwd_new"));
        passwdNew2Label = new JLabel(Global.lang.getKey("130_passwd_new2"));
        
        passwdOld = new JPasswordField();
        passwdNew1 = new JPasswordField();
        passwdNew2 = new JPasswordField();
        
        // Needed because the password checkbox sets its unselected state before adding its
        // listener, so no item event arrives to disable the fields.
        passwdCompEnabled(false);
        
        // Built last because its constructor lays out every checkbox, label and field created
        // above; any created after it would still be null at that point.
        centerPane = new CenterPane();
    }

    private void layoutWidget() {
        Component leftWidth = Box.createRigidArea(new Dimension(20, 10));
        Component rightWidth = Box.createRigidArea(new Dimension(35, 10));
        Component topHeight = Box.createRigidArea(new Dimension(10, 30));
        Component midHeight = Box.createRigidArea(new Dimension(10, 15));
        Component downHeight = Box.createRigidArea(new Dimension(10, 10));
        
        JPanel centerPane2 = new JPanel();
        centerPane2.setLayout(new BoxLayout(centerPane2, BoxLayout.X_AXIS));
        centerPane2.add(leftWidth);
        centerPane2.add(centerPane);
        centerPane2.add(rightWidth);
        
        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.add(topHeight);
        contentPane.add(centerPane2);
        contentPane.add(midHeight);
        contentPane.add(buttonPane);
        contentPane.add(downHeight);
        
    }
    
    /**
     * A 1280x1024 screen gives a 426x341 dialog with its corner at (426, 341), since each value is
     * truncated by integer division.
     */
    protected void setLocationAndSize() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int screenWidth = d.width;
        int screenHeight = d.height;
        setLocation(d.width / 3, d.height / 3);
        setSize(d.width / 3, d.height / 3);
    }
    
    class SubmitListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Password entries are only checked when the change box is selected; otherwise only
            // the preference flags are sent.
            if (isChangePasswd) {
                String old1 = new String(passwdOld.getPassword());
                String new1 = new String(passwdNew1.getPassword());
                String new2 = new String(passwdNew2.getPassword());
                
                // encryption results are not used; the plain values are compared and stored
                new PasswdSecret().encrypt2(old1);
                new PasswdSecret().encrypt2(new1);
                
                // When the old entry differs from info.userPasswd or the two new entries differ,
                // all three fields are cleared and the method returns, so the dialog stays open
                // and nothing is sent.
                if (!old1.equals(info.userPasswd) || (!new1.equals(new2))) {
                    passwdOld.setText("");
                    passwdNew1.setText("");
                    passwdNew2.setText("");
                    return;
                }
                else {
                    info.userPasswd = new1;
                }
            }
            // Skipped when no network daemon exists, so the dialog still closes with info changed
            // only locally.
            if (Global.netDaemon != null) {
                Global.netDaemon.modifyInfo(info);
            }
            setVisible(false);
        }
    }

    class QuitListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
        }
    }

    class CenterPane extends MyJPanel {
        public CenterPane() {
            myReLayout();
        }
        /**
         * Seven rows of height/7: rows 0, 1 and 3 hold checkboxes across the full width less
         * margins, row 2 stays empty as a gap, and rows 4 to 6 pair a label in the left 3/5 with a
         * field starting exactly at 3/5. For a 500x350 panel the old-password label gets (10, 205,
         * 280, 40) and its field (300, 205, 180, 40).
         */
        public void myReLayout() {
            setLayout(new SpringLayout());
            // Size is 0x0 until the panel has been laid out, so the constructor's call computes
            // zeros; calls from SizeListener use the real size.
            Dimension d = this.getSize();
            int line1Width = d.width * 3 / 5;
            int line2Width = d.width * 2 / 5;
            int line3Width = d.width * 1 / 2;
            int lineHeight = d.height / 7;
            int space_w = d.width / 50;
            int space_h = d.height / 60;
            
            myAddComp(isAgreeInvitation, space_w, space_h , d.width - space_w * 2 , lineHeight - space_h * 2);
            
            myAddComp(isAgreeWhisper, space_w, space_h + lineHeight, d.width - space_w * 2 , lineHeight - space_h * 2); 
            
            myAddComp(isModifyPasswd, space_w, space_h + lineHeight * 3, d.width - space_w * 2 , lineHeight - space_h * 2); 
            
            myAddComp(passwdOldLabel, space_w, space_h + lineHeight * 4, line1Width - space_w * 2, lineHeight - space_h * 2);                
            myAddComp(passwdOld, line1Width, space_h + lineHeight * 4, line2Width - space_w * 2, lineHeight - space_h * 2);
            
            myAddComp(passwdNew1Label, space_w, space_h + lineHeight * 5, line1Width - space_w * 2, lineHeight - space_h * 2);                
            myAddComp(passwdNew1, line1Width, space_h + lineHeight * 5, line2Width - space_w * 2, lineHeight - space_h * 2); 

            myAddComp(passwdNew2Label, space_w, space_h + lineHeight * 6, line1Width - space_w * 2, lineHeight - space_h * 2);                
            myAddComp(passwdNew2, line1Width, space_h + lineHeight * 6, line2Width - space_w * 2, lineHeight - space_h * 2); 

        }
    }
    
    /**
     * Rebuilds the grid from the centre panel's current size each time the dialog changes size.
     */
    private class SizeListener extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
            centerPane.myReLayout();
        }
    }

    class ChangePasswdCheck extends JCheckBox implements ItemListener {
        public ChangePasswdCheck(String DisplayStr, boolean isSelcted) {
            super(DisplayStr, isSelcted);
            addItemListener(this);
        }
        public void itemStateChanged(ItemEvent e) {
            if (isSelected()) {
                isChangePasswd = true;
                passwdCompEnabled(true);
            }
            else {
                isChangePasswd = false;
                passwdCompEnabled(false);
            }
        }
    }

    /**
     * Writes the box state into info.go.isAcceptPersonMessage on every toggle, before OK; cancel
     * only hides the dialog, so the flag keeps its last value in info.
     */
    class IsAcceptWhisper extends JCheckBox implements ItemListener {
        public IsAcceptWhisper(String DisplayStr, boolean isSelcted) {
            super(DisplayStr, isSelcted);
            addItemListener(this);
        }
        public void itemStateChanged(ItemEvent e) {
            if (isSelected()) {
                info.go.isAcceptPersonMessage = true;
            }
            else {
                info.go.isAcceptPersonMessage = false;
            }
        }
    }

    class IsAgreeInvitation extends JCheckBox implements ItemListener {
        public IsAgreeInvitation(String DisplayStr, boolean isSelcted) {
            super(DisplayStr, isSelcted);
            addItemListener(this);
        }
        public void itemStateChanged(ItemEvent e) {
            if (isSelected()) {
                info.go.isAcceptInvitation = true;
            }
            else {
                info.go.isAcceptInvitation = false;
            }
        }
    }

}
