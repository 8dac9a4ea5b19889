/*
 * A stake entry bar in which the user picks an amount and a side and submits it to the server for
 * this room. The info label shows the current ratio text, set from outside through
 * displayLossRatio and reset to an even split by clear.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ralmelor.games.gui.Global;

class GamblingInputPane extends JPanel
{

    private JButton submit = new JButton(Global.lang.getKey("307_stake"));
    private JLabel gamblingLable = new JLabel(Global.lang.getKey("307_ante") + "  ");
    private JComboBox input = new JComboBox();
    private JRadioButton selectBlack = new JRadioButton(Global.lang.getKey("307_black"), true);
    private JRadioButton selectWhite = new JRadioButton(Global.lang.getKey("307_white"), false);
    private ButtonGroup group = new ButtonGroup();
    private JLabel info = new JLabel("  50%" + " : " + "50%");
    private int roomNumber;

    public GamblingInputPane(int roomNumber)
    {
        super();
        this.roomNumber = roomNumber;
        // This fills the list with 100 amounts: 10, 20, up to 1000.
        for (int loop = 1; loop <= 100; loop++)
        {
            input.addItem(new Integer(loop * 10));
        }
        // The combo box is not editable, so the selected item is always one of the Integers added
        // above, which the cast in the send listener relies on.
        input.setEditable(false);
        group.add(selectBlack);
        group.add(selectWhite);
        submit.addActionListener(new GamblingSendListener());

        JPanel gambling = new JPanel();
        gambling.add(gamblingLable);
        gambling.add(input);
        gambling.add(selectBlack);
        gambling.add(selectWhite);
        gambling.add(submit);
        gambling.add(info);
        this.add("Center", gambling);
    }

    public void clear()
    {
        info.setText("  50%" + " : " + "50%");
    }

    public void displayLossRatio(String lossRatioIn)
    {
        info.setText(lossRatioIn);
    }

    class GamblingSendListener implements ActionListener
    {

        /**
         * The side sent is true for black and false for white. Nothing is sent when there is no
         * network daemon, and this pane does not update its own display; the lists and ratio
         * change only when the owning info pane is fed the result.
         */
        public void actionPerformed(ActionEvent e)
        {
            boolean isBlackWin = selectBlack.isSelected();
            Integer money = (Integer) input.getSelectedItem();
            if (Global.netDaemon != null)
            {
                Global.netDaemon.go.gambling(roomNumber, money, isBlackWin);
            }
        }
    }
}
