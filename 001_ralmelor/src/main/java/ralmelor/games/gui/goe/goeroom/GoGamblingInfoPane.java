/*
 * Shows the stakes placed in a room: an input bar at the top and a split pane below, with black
 * backers on the left and white backers on the right. The core model keeps the totals. Each stake,
 * whether from add or setInfo, goes through core's buy methods before it appears in a list, and
 * then the list totals and the loss ratio are refreshed. The divider is re-centred on every
 * resize.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.GoGamblingGameInfo;
import ralmelor.games.base.GoGamblingOneUserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.table.GoGamblingInfoList;

public class GoGamblingInfoPane extends JPanel
{

    private GoGamblingGameInfo core = null;
    private GoGamblingInfoList blackWin;
    private GoGamblingInfoList whiteWin;
    private JSplitPane split = null;
    private GamblingInputPane inputPane;
    private SizeListener seeSize = new SizeListener();

    public GoGamblingInfoPane(int roomNumber, GoGamblingGameInfo gameInfoIn)
    {
        super();
        inputPane = new GamblingInputPane(roomNumber);
        // A null argument gives an empty model, so core is non-null once construction finishes.
        if (gameInfoIn != null)
        {
            core = gameInfoIn;
        }
        else
        {
            core = new GoGamblingGameInfo();
        }
        blackWin = new GoGamblingInfoList(Global.lang.getKey("306_black"));
        whiteWin = new GoGamblingInfoList(Global.lang.getKey("306_white"));
        // These loops fill the lists only; the person and money totals are not updated here,
        // unlike in add and setInfo.
        for (GoGamblingOneUserInfo u : core.getBlackWin())
        {
            blackWin.add(u);
        }
        for (GoGamblingOneUserInfo u : core.getWhiteWin())
        {
            whiteWin.add(u);
        }
        inputPane.displayLossRatio(core.getLossRatio());

        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, blackWin, whiteWin);
        split.setDividerLocation(0.5);
        this.setLayout(new BorderLayout());
        this.add("North", inputPane);
        this.add("Center", split);
        this.addComponentListener(seeSize);
    }

    /**
     * This swaps only the model; the lists and ratio are not redrawn until a later add, setInfo or
     * clear.
     */
    public void setCoreData(GoGamblingGameInfo gameInfoIn)
    {
        core = gameInfoIn;
    }

    /**
     * This empties the model and both lists, resets the ratio text to 50% : 50%, and disables the
     * panel.
     */
    public void clear()
    {
        if (core != null)
        {
            core.clear();
        }
        inputPane.clear();
        blackWin.clear();
        whiteWin.clear();
        setEnabled(false);
    }

    /**
     * u.money is overwritten with the amount returned by core, so the list shows the amount core
     * accepted, not the amount requested.
     */
    public void add(GoGamblingOneUserInfo u, boolean isBlack)
    {
        if (isBlack)
        {
            u.money = core.buyBlackWin(u);
            blackWin.add(u);
            blackWin.updateDigital(core.blackWinPerson(), core.blackWinMoney());
        }
        else
        {
            u.money = core.buyWhiteWin(u);
            whiteWin.add(u);
            whiteWin.updateDigital(core.whiteWinPerson(), core.whiteWinMoney());
        }
        inputPane.displayLossRatio(core.getLossRatio());
    }

    /**
     * Entries are merged into the existing core rather than replacing it. Unlike add, the amount
     * returned by buy is not written back into u.money. The totals and ratio are refreshed once,
     * after both loops.
     */
    public void setInfo(GoGamblingGameInfo gameInfoIn)
    {
        for (GoGamblingOneUserInfo u : gameInfoIn.getBlackWin())
        {
            core.buyBlackWin(u);
            blackWin.add(u);
        }
        for (GoGamblingOneUserInfo u : gameInfoIn.getWhiteWin())
        {
            core.buyWhiteWin(u);
            whiteWin.add(u);
        }
        blackWin.updateDigital(core.blackWinPerson(), core.blackWinMoney());
        whiteWin.updateDigital(core.whiteWinPerson(), core.whiteWinMoney());
        inputPane.displayLossRatio(core.getLossRatio());
    }

    /**
     * A proportional divider location only takes effect once the split pane is sized and on
     * screen. Repeating it on each resize keeps the two lists at equal width.
     */
    private void setAllSize()
    {
        this.getSize();
        split.setDividerLocation(0.5);
        this.revalidate();
    }

    private class SizeListener extends ComponentAdapter
    {

        public void componentResized(ComponentEvent evt)
        {
            setAllSize();
        }
    }
}
