/*
 * A Swing panel showing one user's Go profile: a coloured title line, a horizontal split between
 * the user's grade list and room list, and a button row. The constructor builds every child from
 * the given user and room infos and writes the title once; nothing here refreshes it later. A
 * resize listener puts the divider back at 70 percent each time the panel is resized. The close
 * button removes the panel from the TabbedInfoPane passed to setFather, so setFather must be
 * called before close can run.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.GameResult;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTextField;
import ralmelor.games.gui.goe.dialog.SettingDialog;
import ralmelor.games.gui.goe.goeroom.GoeSeeGameRecordPane;
import ralmelor.games.gui.goe.table.GoUserInfoList;
import ralmelor.games.gui.goe.table.GoUserRoomList;

public class UserGoInfoPane extends JPanel
{
    UserInfo user=null;
    GoRoomInfos roomInfos=null;
    boolean isOnLine;

    GoUserInfoList gradePane=null;
    GoUserRoomList roomPane=null;

    private TabbedInfoPane father;

    MyJTextField title=new MyJTextField(" ");
    JPanel buttonPane=new JPanel();

    JSplitPane split=null;

    JButton setButton=new JButton(Global.lang.getKey("128_set"));
    JButton closeButton=new JButton(Global.lang.getKey("128_close"));
    JButton displayButton=new JButton(Global.lang.getKey("128_show_record"));

    private SizeListener seeSize=new SizeListener();

    public UserGoInfoPane(UserInfo ui,GoRoomInfos ri,boolean is)
    {
        user=ui;
        roomInfos=ri;
        isOnLine=is;

        displayButton.addActionListener(new DisplayListener());
        closeButton.addActionListener(new CloseListener());

        gradePane=new GoUserInfoList();
        gradePane.set(ui);
        roomPane=new GoUserRoomList();
        roomPane.set(ri);

        // The grade list sits on the left and the room list on the right.
        split=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,gradePane,roomPane);
        // A proportional location is worked out from the split's current width, so it is applied
        // again on every resize through setAllSize.
        split.setDividerLocation(0.7);

        buttonPane.add(displayButton);
        buttonPane.add(closeButton);

        setLayout(new BorderLayout());
        add("North",title);
        add("Center",split);
        add("South",buttonPane);

        addComponentListener(seeSize);
        // Fills the title from the user's state, using the online flag passed to the constructor.
        setTitleInfo(is);

    }

    /**
     * Two panes match when their users have the same user name; room info and online state play no
     * part.
     */
    public boolean equals(UserGoInfoPane ui)
    {
        if(ui.user.userName.equals(user.userName)) return true;
        return false;
    }

    public String getTitle()
    {
        return user.nameWithGoLevel(Global.lang);
    }

    private void setTitleInfo(boolean isOnLine)
    {

        // Each stored recent result prints one coloured word, in stored order. For example, the
        // values win, fail and peace print a red win word, then a blue fail word, then a green
        // peace word. A value matching none of the four GameResult codes prints nothing.
        for(byte i=0;i<user.go.currentDetial.currentLength;i++)
        {
            if(user.go.currentDetial.getValue(i)==(byte)GameResult.win.value())
                title.print(title.redBold,Global.lang.getKey("128_win"));
            else if(user.go.currentDetial.getValue(i)==(byte)GameResult.fail.value())
                title.print(title.blueBold,Global.lang.getKey("128_fail"));
            else if(user.go.currentDetial.getValue(i)==(byte)GameResult.peace.value())
                title.print(title.greenPlain,Global.lang.getKey("128_peace"));
            else if(user.go.currentDetial.getValue(i)==(byte)GameResult.resultless.value())
                title.print(title.blackPlain,Global.lang.getKey("128_resultless"));
        }
        // The leading spaces separate this label from the results before it; the same pattern
        // repeats for each flag below.
        title.print(title.blackBold,"   "+Global.lang.getKey("128_invitation")+":");
        if(user.go.isAcceptInvitation)
        {
            title.print(title.greenBold,Global.lang.getKey("128_agree"));
        }
        else
        {
            title.print(title.redBold,Global.lang.getKey("128_disagree"));
        }

        title.print(title.blackBold,"   "+Global.lang.getKey("128_collogue")+":");
        if(user.go.isAcceptPersonMessage)
        {
            title.print(title.greenBold,Global.lang.getKey("128_accept"));
        }
        else
        {
            title.print(title.redBold,Global.lang.getKey("128_deny"));
        }

        if(isOnLine)
        {
            title.print(title.greenBold,"    "+Global.lang.getKey("128_online"));
        }
        else
        {
            title.print(title.redBold,"    "+Global.lang.getKey("128_downline"));
        }
    }

    public void setFather(TabbedInfoPane s) {father=s;}

    protected void close()
    {
        // Throws if setFather was never called, since father starts out null.
        father.remove(this);
    }

    private void setAllSize()
    {
        split.setDividerLocation(0.7);
        // Lays the panel out again so that the new divider position takes effect.
        revalidate();
    }

    private class SizeListener extends ComponentAdapter
    {
        public void componentResized(ComponentEvent evt)
        {
            setAllSize();
        }
    }

    class SetListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // Opens the settings for Global.myUserInfo, not for the user this pane shows.
            new SettingDialog(Global.root,Global.myUserInfo);
        }
    }

    class DisplayListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // The record pane is shown and the game index is requested independently, so either
            // step is skipped when its global is null.
            GoeSeeGameRecordPane grp=new GoeSeeGameRecordPane(user);
            if(Global.goRootPane!=null)  Global.goRootPane.addGoeSeeGameRecordPane(grp,true);
            if(Global.netDaemon!=null)
                Global.netDaemon.go.getGoGameIndex(user.userName,100000);
        }
    }

    class CloseListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            close();
        }
    }
}
