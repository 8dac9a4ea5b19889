/*
 * The clock panel for the two players. setRule builds a new clock from the game rule and starts it
 * on the side that moves first. The two timeout reports send command 7 to the server and apply a
 * matching local record, but only when isCanReport allows it.
 */
package ralmelor.games.gui.goe.goeroom;

import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.goeroom.clk.MyNewClock;
import ralmelor.games.gui.goe.goeroom.clk.NewJPanelClock;

class GoClockPane extends NewJPanelClock
{
  private GoeRoom guiRoom;
  MyNewClock clock;
  public GoClockPane(GoeRoom guiRoomIn)
  {
    super();
    guiRoom=guiRoomIn;
  }

  public void reportBlackTimeOut()
  {
    if(!isCanReport())return;
    Global.netDaemon.go.onlyUserNameCommand(7,guiRoom.coreData.black,guiRoom.coreData.roomNumber);
    GoRecordQiZi timeOut=new GoRecordQiZi();
    timeOut.type=7;
    timeOut.whoTimeOut=guiRoom.coreData.black;
    guiRoom.inControl.setRecordQiZiFromLocal(timeOut);
  }
  /**
   * A report goes out only when the room data exists and coreData.isRunner accepts the local user
   * name. The daemon check is needed because both report methods call Global.netDaemon directly.
   */
  private boolean isCanReport()
  {
    if (guiRoom==null)return false;
    if (guiRoom.coreData==null)return false;
    if (!guiRoom.coreData.isRunner(Global.myName()))return false;
    if (Global.netDaemon==null)return false;
    return true;
  }
  public void reportWhiteTimeOut()
  {
    if(!isCanReport())return;
    Global.netDaemon.go.onlyUserNameCommand(7,guiRoom.coreData.white,guiRoom.coreData.roomNumber);
    GoRecordQiZi timeOut=new GoRecordQiZi();
    timeOut.type=7;
    timeOut.whoTimeOut=guiRoom.coreData.white;
    guiRoom.inControl.setRecordQiZiFromLocal(timeOut);
  }

  /**
   * Any previous clock is stopped before it is replaced, so two clocks never run at once.
   * timeLimit_min is split by 60 into a quotient and a remainder; for example, 90 gives 1 and 30.
   */
  public void setRule(GoGameRule rule)
  {
    setId(guiRoom.coreData.blackNameWithLevel2(Global.lang), guiRoom.coreData.whiteNameWithLevel2(Global.lang));
    if (clock!=null)
    {
      clock.setStop();
    }
    clock=new MyNewClock(rule.timeLimit_min / 60,rule.timeLimit_min % 60, 0,rule.timeLimit_readTime,rule.timeLimit_readSec,this);
    if(rule.isBlackFirst())
    {
      clock.setTimeFlag(1);
    }else
    {
      clock.setTimeFlag(2);
    }
    clock.start();
  }

  /**
   * This does nothing until setRule has created a clock, and it does not carry over to a clock
   * created later.
   */
  public void setSound(boolean b)
  {
    if (clock==null)return;
    clock.quiet = !b;
  }

}
