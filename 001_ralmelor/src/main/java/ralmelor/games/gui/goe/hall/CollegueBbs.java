/*
 * Private chat panel for talking to one other user: a styled text pane inside a scroll pane shows
 * the conversation, and a text field along the bottom takes input. Pressing Enter sends the typed
 * text through Global.netDaemon to that user, shows it locally as a type 12 message from the local
 * player, then clears the field.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Style;

import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTextPane;
import ralmelor.games.net.ServerMessage;
import ralmelor.games.net.client.VoIpAdapter;

public class CollegueBbs extends BbsRoot {
    /////////////////////////////////
    // model layer
    /////////////////////////////////
    private UserInfo info;
    public VoIpAdapter audioChannel;


    /////////////////////////////////
    // presentation layer
    /////////////////////////////////

    protected JTextField msgInput=new JTextField("");
    public MyJTextPane display=new MyJTextPane();
    protected JScrollPane scroll=new JScrollPane(display);

    public CollegueBbs(UserInfo info){
        super();

        this.info=info;

        msgInput.addActionListener(new submitListener());

        setLayout(new BorderLayout());
        add("Center",scroll);
        add("South",msgInput);
    }

    public String getMyName(){
        return info.userName;
    }

    public String getMyTitle(){
        return info.nameWithGoLevel(Global.lang);
    }

    public UserInfo getMyInfo(){
        return info;
    }

    /**
     * Writes the sender tag in blue bold and then the body in black plain, so one message takes
     * one line ending in a newline.
     */
    public void displayMessage(ServerMessage s){
        display.print(display.blueBold,
                " "+s.senderWithGoLevel(Global.lang)
                +" : ");
        display.print(display.blackPlain,
                s.body+"\n");
    }

    /**
     * A null style falls back to black plain; a newline is appended in both cases.
     */
    public void displayMessage(Style a,String s){
        if(a!=null)
            display.print(a,s+"\n");
        else
            display.print(display.blackPlain,s+"\n");
    }

    public void clear(){
        display.myClear();
    }

    /**
     * Runs when Enter is pressed in msgInput.
     */
    class submitListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // With no network daemon the typed text is dropped: nothing is sent or echoed, but the
            // field below is still cleared.
            if(Global.netDaemon!=null){
                Global.netDaemon.sendToPerson(msgInput.getText(),info.userName);

                // echo the private message locally
                ServerMessage s=new ServerMessage();
                // Type 12 is the type that GoRoomPanel.displayMessage routes to Global.goCollogue;
                // here the echo is shown directly on this panel instead.
                s.type=12;
                s.sender=Global.myName();
                s.senderGoLevel=Global.myUserInfo.go.currentLevel;
                s.body=msgInput.getText();
                s.isGoLevelUsed=true;
                displayMessage(s);
            }
            // Cleared only after both getText calls above, so the echo shows exactly what was
            // sent.
            msgInput.setText("");
        }
    }
}
