/*
 * Shows a settings dialog with a checkbox for allowing new user registration and three labelled
 * number fields for login, online and per-room user limits, placed on a hand-computed grid. The
 * constructor builds the buttons and the grid panel, stacks them between fixed spacer areas,
 * packs, then sets size and position from the screen size before showing. The OK and cancel
 * listeners both respond only by hiding the dialog.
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import ralmelor.games.gui.Global;

public class PublicSettingDialog extends MyDialog {
    
    JButton okButton;

    JButton canelButton;

    CenterPane centerPane;

    JPanel buttonPane;

    private SizeListener mySeeSize = new SizeListener();
    
    JFormattedTextField loginUserMaxLimit = new JFormattedTextField();
    
    JFormattedTextField onLineUserMaxLimit = new JFormattedTextField();
    
    JFormattedTextField userRoomMaxLimit = new JFormattedTextField();
    
    JLabel loginUserMaxLimitLabel = new JLabel(Global.lang.getKey("133_login_user_max_limit"));
    
    JLabel onLineUserMaxLimitLabel = new JLabel(Global.lang.getKey("133_on_line_user_max_limit"));
    
    JLabel userRoomMaxLimitLabel = new JLabel(Global.lang.getKey("133_user_room_max_limit"));
    
    /**
     * Starts selected; JCheckBox applies that state in its constructor before the item listener is
     * added, so construction raises no item event.
     */
    IsCanRegistedNewUser isCanRegistedNewUser = new IsCanRegistedNewUser(
        Global.lang.getKey("133_can_login_new_user"), true);
    
    
    public PublicSettingDialog(JFrame parent) {
        super(parent, Global.lang.getKey("130_title"));
        setLocationAndSize();
        createWidget();
        layoutWidget();
        addComponentListener(mySeeSize);
        pack();
        // Runs again after pack, so the final size is a third of the screen on each axis instead
        // of the packed preferred size.
        setLocationAndSize();
        setVisible(true);
    }
    /**
     * CenterPane is created last. The labels, fields and checkbox it places are field
     * initializers, which Java runs before the constructor body, so they already exist here.
     */
    private void createWidget() {
        okButton = new JButton(Global.lang.getKey("112_ok"));
        canelButton = new JButton(Global.lang.getKey("112_canel"));

        buttonPane = new JPanel();
        buttonPane.add(okButton);
        buttonPane.add(canelButton);
        
        
        okButton.addActionListener(new SubmitListener());
        canelButton.addActionListener(new QuitListener());
        
        centerPane = new CenterPane();
    }

    /**
     * Puts the grid panel between 20 px and 35 px horizontal gaps, then stacks a 30 px top gap,
     * that row, a 15 px gap, the button row and a 10 px bottom gap.
     */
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
     * Sizes the dialog to a third of the screen width and height and puts its top-left corner a
     * third of the way across and down, which centres it: a 1920x1080 screen gives a 640x360
     * dialog at (640, 360).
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
            setVisible(false);
        }
    }

    class QuitListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
        }
    }
    
    private class SizeListener extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
        }
    }
    
    class IsCanRegistedNewUser extends JCheckBox implements ItemListener {
        public IsCanRegistedNewUser(String DisplayStr, boolean isSelcted) {
            super(DisplayStr, isSelcted);
            addItemListener(this);
        }
        public void itemStateChanged(ItemEvent e) {
            if (isSelected()) {
            }
        }
    }
    
    class CenterPane extends MyJPanel {
        public CenterPane() {
            myReLayout();
        }
        /**
         * Splits the panel into seven rows of height/7, a label column of 2/5 of the width and a
         * field column of 1/5 right after it, with margins of width/50 and height/60 trimmed from
         * each side of a cell. For a 500x350 panel the rows are 50 high, so the login label gets
         * (10, 55, 180, 40) and its field (210, 55, 80, 40).
         */
        public void myReLayout() {
            setLayout(new SpringLayout());
            // getSize is 0x0 until the panel has been laid out, so when called from the
            // constructor every value below is 0.
            Dimension d = this.getSize();
            int line1Width = d.width * 2 / 5;
            int line2Width = d.width * 1 / 5;
            int lineHeight = d.height / 7;
            int space_w = d.width / 50;
            int space_h = d.height / 60;
            
            // Row 0 gives the checkbox the full width less both margins; rows 1 to 3 each add one
            // lineHeight to the top offset.
            myAddComp(isCanRegistedNewUser, space_w, space_h , d.width - space_w * 2 , lineHeight - space_h * 2);

            myAddComp(loginUserMaxLimitLabel, space_w, space_h + lineHeight, line1Width - space_w * 2, lineHeight - space_h * 2); 
            myAddComp(loginUserMaxLimit, line1Width + space_w, space_h + lineHeight, line2Width - space_w * 2, lineHeight - space_h * 2);
            
            myAddComp(onLineUserMaxLimitLabel, space_w, space_h + lineHeight * 2, line1Width - space_w * 2, lineHeight - space_h * 2);                
            myAddComp(onLineUserMaxLimit, line1Width + space_w, space_h + lineHeight * 2, line2Width - space_w * 2, lineHeight - space_h * 2);

            myAddComp(userRoomMaxLimitLabel, space_w, space_h + lineHeight * 3, line1Width - space_w * 2, lineHeight - space_h * 2);                
            myAddComp(userRoomMaxLimit, line1Width + space_w, space_h + lineHeight * 3, line2Width - space_w * 2, lineHeight - space_h * 2); 
    
        }
    }
    
}
