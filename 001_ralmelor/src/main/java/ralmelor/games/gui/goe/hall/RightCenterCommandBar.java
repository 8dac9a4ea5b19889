/*
 * Command strip for the hall with buttons to create a room and open settings, plus a user name
 * field and a search button. Both dialogs open only while Global.netDaemon exists. Searching sends
 * the typed name to the daemon.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.CreateRoom;
import ralmelor.games.gui.goe.dialog.SettingDialog;

class RightCenterCommandBar extends JPanel
{
    JButton createRoom;
    JButton quickToGame;
    JButton searchUser;
    JButton optionSetting;
    JTextField userNameInput;

    JLabel userName=new JLabel(Global.lang.getKey("114_user_name"));
    RightCenterCommandBar()
    {
        createRoom
           =new JButton(Global.lang.getKey("114_create_room"));
        optionSetting
           =new JButton(Global.lang.getKey("128_set"));
        searchUser
           =new JButton(Global.lang.getKey("114_search_user"));
        userNameInput=new JTextField(10);

        createRoom.addActionListener(new CreateRoomListener());
        optionSetting.addActionListener(new OptionSettingListener());

        // One listener serves both the search button and Enter in the field, so both paths search
        // the same way.
        UserNameInputListener userNameListener=new UserNameInputListener();
        searchUser.addActionListener(userNameListener);
        userNameInput.addActionListener(userNameListener);

        setLayout(new BorderLayout());

        userName.setHorizontalAlignment(SwingConstants.RIGHT);
        JPanel right=new JPanel();

        right.add(createRoom);
        right.add(optionSetting);
        right.add(userName);
        right.add(userNameInput);
        right.add(searchUser);

        // The buttons sit in a flow-laid inner panel centred in the bar, which keeps them at their
        // natural size.
        add("Center",right);
    }

    class CreateRoomListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            if(Global.netDaemon==null) return;
            new CreateRoom(Global.root);

        }
    }

    class OptionSettingListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            if(Global.netDaemon==null) return;
            new SettingDialog(Global.root,Global.myUserInfo);
        }
    }

    class UserNameInputListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            String s=userNameInput.getText();
            // The field is cleared before the checks, so the typed name is dropped even when
            // nothing is sent.
            userNameInput.setText("");

            // Empty input sends nothing.
            if(s==null||s.length()==0) return;
            if(Global.netDaemon==null) return;


            // The second argument is passed as -1 for searches started here.
            Global.netDaemon.searchUserDetial(s,-1);
        }
    }
}
