/*
 * The command pane shown while the game result is being computed, laid out as a 2x2 grid. The top
 * row holds the board-options button and the validate button; the bottom row holds the
 * return-to-game button and the give-up button. Each action builds a GoRecordQiZi, applies it
 * locally through inControl.setRecordQiZiFromLocal and, when a network daemon exists, sends it to
 * the room. The layout is rebuilt from the current size on every resize.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.SpringLayout;

import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.gui.Global;

class ComputeGameResultCommandPane extends GoCommandPane
{

    GoeRoom guiRoom;
    private JButton[] button1 = new JButton[2];
    private JButton[] button2 = new JButton[2];
    /**
     * The constructor registers this listener only after the first layout pass, so each later
     * resize calls resetLayout.
     */
    protected SizeListener seeSize = new SizeListener();

    ComputeGameResultCommandPane(GoeRoom guiRoom)
    {
        super();
        this.guiRoom = guiRoom;
        createButton();
        resetLayout();
        this.addComponentListener(seeSize);
    }

    class ValidateListener implements ActionListener
    {

        /**
         * The validate button is disabled after one press, so the pane sends at most one
         * validation until enabledValidateButton turns it on again. The result is computed from
         * the board using the rule of the room's record, and it is applied locally before being
         * sent.
         */
        public void actionPerformed(ActionEvent evt)
        {
            if (guiRoom == null)
            {
                return;
            }
            button1[1].setEnabled(false);
            GoRecordQiZi r = new GoRecordQiZi();
            r.type = 24;
            r.beValidatedResult = guiRoom.board.getResult(guiRoom.coreData.record.rule);
            r.whoValidate = Global.myName();
             guiRoom.inControl.setRecordQiZiFromLocal(r);
         if (Global.netDaemon != null)
              {
                Global.netDaemon.go.sendGoRecordQiZi(r, guiRoom.coreData.roomNumber);
              }
        }
    }

    class ReComputeListener implements ActionListener
    {

        public void actionPerformed(ActionEvent evt)
        {
            if (guiRoom == null)
            {
                return;
            }
        }
    }

    public void enabledValidateButton()
    {
       button1[1].setEnabled(true);
    }

    /**
     * This also fills the inherited boardView field, placing it top-left. It must run before
     * resetLayout, which adds the array elements to the panel.
     */
    private void createButton()
    {
        boardView = new BoardView(guiRoom.board);
        button1[0] = boardView;

        button1[1] = new JButton(Global.lang.getKey("124_validate"));

        button2[0] = new JButton(Global.lang.getKey("124_start_in_game"));
        button2[1] = new JButton(Global.lang.getKey("124_give_up"));

        button1[1].addActionListener(new ValidateListener());
        button2[0].addActionListener(new ReEnterInGameRequestListener());
        button2[1].addActionListener(new GiveUpListener());
    }

    /**
     * A fresh SpringLayout is installed and every button is re-added with absolute constraints.
     * Adding a component that is already in this panel moves it rather than duplicating it. For
     * example, a 208x116 pane gives width (208-8)/2=100 and height (116-16)/2=50, so the top row
     * sits at x=2 and x=106 with y=0, and the bottom row at y=116/2-6=52.
     */
    protected void resetLayout()
    {
        this.setLayout(new SpringLayout());
        Dimension d = this.getSize();
        final int small = 8;
        final int middle = 16;
        int width = (d.width - small) / 2;
        int height = (d.height - middle) / 2;
        for (int i = 0; i < button1.length; i++)
        {
            addComp(button1[i], i * d.width / 2 + 2, 0, width, height);
        }
        for (int i = 0; i < button2.length; i++)
        {
            addComp(button2[i], i * d.width / 2 + 2,
                    d.height / 2 - 6, width, height);
        }
    }

    class GiveUpListener implements ActionListener
    {

        public void actionPerformed(ActionEvent evt)
        {
            if (guiRoom == null)
            {
                return;
            }
            // Unlike validate and re-enter, give-up sends its network command before applying the
            // local record.
            if (Global.netDaemon != null)
            {
                 Global.netDaemon.go.onlyUserNameCommand(5,Global.myName(),guiRoom.coreData.roomNumber);
            }
            GoRecordQiZi r = new GoRecordQiZi();
            r.type = 5;
            r.whoGiveUp = Global.myName();
            guiRoom.inControl.setRecordQiZiFromLocal(r);

        }
    }

    class ReEnterInGameRequestListener implements ActionListener
    {

        public void actionPerformed(ActionEvent evt)
        {
            if (guiRoom == null)
            {
                return;
            }
            // The record is applied locally first and then sent with the room number.
            GoRecordQiZi r = new GoRecordQiZi();
            r.type = 21;
            r.reEnterRequestUser = Global.myName();
            guiRoom.inControl.setRecordQiZiFromLocal(r);

             //流程：计算领域->围棋游戏
             if (Global.netDaemon != null)
             {
               Global.netDaemon.go.sendGoRecordQiZi(r,guiRoom.coreData.roomNumber);

             }

        }
    }

    protected class SizeListener extends ComponentAdapter
    {

        public void componentResized(ComponentEvent evt)
        {
            resetLayout();
        }
    }
}
