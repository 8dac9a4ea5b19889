/*
 * Chat board for one game room: a scrolling styled text pane above a one-line input. Text
 * confirmed with Enter goes to the network daemon as a room message tagged with roomNumber. The
 * display methods append server messages or caller-styled text, some ending with the local clock
 * time. Every print goes through the one display pane, so output appears in call order.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Time;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Style;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTextPane;
import ralmelor.games.gui.goe.goeroom.GoeRoom;
import ralmelor.games.net.ServerMessage;

public class GoeRoomBbs extends BbsRoot
{
    GoeRoom guiRoom;
    /**
     * Room id sent with each typed message; stays -1 until a caller assigns it.
     */
    public int roomNumber=-1;

    protected JTextField msgInput = new JTextField("");
    public MyJTextPane display = new MyJTextPane();
    protected JScrollPane scroll = new JScrollPane(display);

    public GoeRoomBbs(GoeRoom root)
    {
        guiRoom=root;

        msgInput.addActionListener(new submitListener());

        setLayout(new BorderLayout());
        add("Center", scroll);
        add("South", msgInput);
    }

    public void displayMessage(ServerMessage sm)
    {
        // The sender name with its Go level, in the current language, is printed bold blue before
        // the plain body, so each message fills one line.
        display.print(display.blueBold
          , " "+sm.senderWithGoLevel(Global.lang)+" : ");
        display.print(display.blackPlain,sm.body+"\n");
    }

    public void displayMessageWithTimeStamp(ServerMessage sm)
    {
        display.print(display.blueBold
          , " "+sm.senderWithGoLevel(Global.lang)+" : ");
        display.print(display.blackPlain,sm.body);
        // java.sql.Time prints the current local time as hh:mm:ss, giving for example ' ***
        // 14:05:09' after the body.
        display.print(display.blueBold
          , " *** "+(new Time(System.currentTimeMillis())).toString()+"\n");
    }

    public void append(String s)
    {
        display.print(display.bluePlain,s+"\n");
    }

   /**
    * No newline is added, so the next print continues this line; a null style falls back to
    * blackPlain.
    */
   public void displayMessageNoChangeLine(Style style,String s)
    {
        if (style!=null)
        {
            display.print(style,s);
        }
        else
        {
            display.print(display.blackPlain,s);
        }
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

    public void displayMessageWithTimeStamp(Style style,String s)
    {
        if (style!=null)
        {
            display.print(style,s+" *** "+(new Time(System.currentTimeMillis())).toString());
            display.print(style,"\n");
        }
        else
        {
            display.print(display.blackPlain
            , s+" *** "+(new Time(System.currentTimeMillis())).toString());
            display.print(display.blackPlain,"\n");
        }
    }

    class submitListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // Without a network daemon the text stays in the field and nothing is sent.
            if(Global.netDaemon==null) return;
            Global.netDaemon.sendRoomMessage(msgInput.getText(),roomNumber);
            msgInput.setText("");
        }
    }
}
