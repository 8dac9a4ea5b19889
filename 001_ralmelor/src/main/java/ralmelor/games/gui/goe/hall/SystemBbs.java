/*
 * Hall chat board that also reads typed commands. Enter in the input runs the submit listener.
 * Text starting with 'create room', 'enter room', 'quit room' or 'passwd' is split on whitespace,
 * and its arguments go to the matching daemon call. Any other text goes out as a hall message.
 * Incoming messages and styled lines are appended to the display pane, and clear empties it.
 */
package ralmelor.games.gui.goe.hall;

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
import ralmelor.games.net.ServerMessage;

public class SystemBbs extends JPanel
{
    protected JTextField msgInput = new JTextField("");
    public MyJTextPane display = new MyJTextPane();
    protected JScrollPane scroll = new JScrollPane(display);

    public SystemBbs()
    {
        msgInput.addActionListener(new submitListener());

        setLayout(new BorderLayout());
        add("Center", scroll);
        add("South", msgInput);
    }

    public void displayMessage(ServerMessage sm)
    {
        display.print(display.blueBold
          , " "+sm.senderWithGoLevel(Global.lang)+" : ");
        display.print(display.blackPlain,sm.body+"\n");
    }

    public void displayMessage(Style style,String s)
    {
        if (style!=null)
        {
            display.print(style,s+"\n");
        }
        else
        {
            display.print(display.blackPlain,s+"\n");
        }
    }

    public void clear()
    {
        display.myClear();
    }

    class submitListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            String text = msgInput.getText();
            StringTokenizer st=new StringTokenizer(text);

            // Prefix checks run in this order, and the first two tokens are the command words,
            // which are skipped; e.g. 'create room 3 a b c' calls createRoom(3, 'a', 'b', 'c').
            if(text.startsWith("create room"))
            {
                st.nextToken();
                st.nextToken();


                // A missing token or a non-numeric first argument throws here, which skips the
                // clear below and leaves the text in the field.
                Global.netDaemon.createRoom(Byte.parseByte(st.nextToken())
                    ,st.nextToken()
                    ,st.nextToken()
                    ,st.nextToken());
            }
            else if(text.startsWith("enter room"))
            {
                st.nextToken();
                st.nextToken();

                int i=-1;
                i=Integer.parseInt(st.nextToken());

                Global.netDaemon.enterRoom(i);
            }
            else if(text.startsWith("quit room"))
            {
                st.nextToken();
                st.nextToken();

                int i=-1;
                i=Integer.parseInt(st.nextToken());

                Global.netDaemon.quitRoom(i);
            }
            else if(text.startsWith("passwd"))
            {
                st.nextToken();
                Global.netDaemon.newPasswd(st.nextToken());
            }
            else
            {
                Global.netDaemon.sendHallMessage(msgInput.getText());

            }

            msgInput.setText("");
        }
    }



}
