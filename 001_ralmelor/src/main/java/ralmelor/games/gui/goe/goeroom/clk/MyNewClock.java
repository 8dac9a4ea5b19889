/*
 * Runs a two-player game clock with main time followed by repeated reading periods, counting down
 * once a second on a Swing Timer. Each tick goes from actionPerformed to minus, which decrements
 * only the side selected by timeFlag, then reports any timeout and calls paint, which formats both
 * sides' figures and percentages for the NewClockAlarmed display. Callers drive the clock through
 * timeFlag: start selects black, click swaps sides after a move, pause and contin halt and resume
 * counting, and setTimeFlag and recoverFromBreakLine switch into and out of a break countdown.
 * setStop makes later ticks do nothing, while stop ends the timer itself.
 */
package ralmelor.games.gui.goe.goeroom.clk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.Sound;

/**
 * 计时器 MyNewClock
 */

public class MyNewClock
	implements ActionListener
{
	/**
	 * Created by start and cleared by stop, so it is null before the first start and after stop.
	 */
	Timer timer;
	/**
	 * Break countdowns in seconds, one per side; setTimeFlag and recoverFromBreakLine reset them
	 * to BREAK_LINE_COUNT_TOTAL, 5 * 60 = 300, and minus never takes them below zero.
	 */
	private int blackBreakLineCount = BREAK_LINE_COUNT_TOTAL;
	private int whiteBreakLineCount = BREAK_LINE_COUNT_TOTAL;
	public final static int BREAK_LINE_COUNT_TOTAL = 5 * 60; //休息计时的总数

	private int readSecLimit = 0;
	private int readTimeLimit = 0;

	/**
	 * The starting main time, kept so blackPercent and whitePercent can compare the remaining time
	 * against it.
	 */
	private int hourLimit = 0;
	private int minLimit = 0;
	private int secLimit = 0;

	/**
	 * Black's remaining main time; blackTime then counts the reading periods left and blackSec2
	 * the seconds left in the current period. The white fields below mirror these.
	 */
	private int blackHour = 0;
	private int blackMin = 0;
	private int blackSec = 0;
	private int blackTime = 0;
	private int blackSec2 = 0;

	private int whiteHour = 0;
	private int whiteMin = 0;
	private int whiteSec = 0;
	private int whiteTime = 0;
	private int whiteSec2 = 0;

	/**
	 * Set by minus once a side runs out; nothing in this class clears them, so actionPerformed
	 * reports the timeout again on every later tick.
	 */
	private boolean blackTimeOut = false;
	private boolean whiteTimeOut = false;

	private int timeFlag = 0;
	public final static int DO_NOT_TIME = 0;
	public final static int OPEN_BLACK = 1;
	public final static int OPEN_WHITE = 2;
	public final static int OPEN_BLACK_BREAK_LINE = 3;
	public final static int OPEN_WHITE_BREAK_LINE = 4;

	/**
	 * beRecoveredTimeFlag is the flag saved by setTimeFlag for recoverFromBreakLine, and
	 * oldTimeFlag is the one saved by pause for contin. oldTimeFlag starts as OPEN_BLACK, so
	 * contin without an earlier pause selects black.
	 */
	private int beRecoveredTimeFlag = 0;
	private int oldTimeFlag = OPEN_BLACK;
	private boolean stopFlag = false; //结束标志

	/**
	 * 安静模式。若为<code>true</code>，则不播放读秒音乐
	 */
	public boolean quiet = false;
	/**
	 * Receives timeout reports and every display update; actionPerformed and paint call it without
	 * a null check.
	 */
	private NewClockAlarmed alarm;


    public MyNewClock(int hour, int min, int sec,
			   int readTime, int readSecond,
			   NewClockAlarmed alarm ) {
    	// On any negative argument the constructor returns at once, leaving all limits and
    	// counters at zero and alarm unset.
    	if(hour < 0 || min < 0 || sec < 0
    	  || readTime < 0 || readSecond < 0) return;
		hourLimit = hour;
		whiteHour = hour;
		blackHour = hour;
    	minLimit = min;
		whiteMin = min;
		blackMin = min;
    	secLimit = sec;
		whiteSec = sec;
		blackSec = sec;
		readTimeLimit = readTime;
		whiteTime = readTime;
		blackTime = readTime;
		whiteSec2 = readSecond;
		blackSec2 = readSecond;
		readSecLimit = readSecond;

		this.alarm = alarm;
    }

	/**
	 * 开始计时
	 */
    public void start() {
        // Black always runs first; each call makes a new Timer that fires actionPerformed every
        // 1000 ms.
        timeFlag = OPEN_BLACK;
        timer = new Timer(1000,this);
        timer.start();
    }

	/**
	 * 停止计时
	 */
    public void stop() {
		// The null check lets stop be called before start or more than once.
		if(timer != null) {
			timer.stop();
			timer = null;
		}
    }

	/**
	 * actionPerformed
	 *
	 * @param e ActionEvent
	 */
    public void actionPerformed(ActionEvent e) {
		// After setStop each tick returns before counting or painting, though the timer keeps
		// firing until stop.
		if (getStop())
			return;
        minus();

        // Black is checked first, so if both sides have timed out, only black is reported on that
        // tick.
        if(blackTimeOut){
			alarm.reportBlackTimeOut();
        }
        else if(whiteTimeOut){
			alarm.reportWhiteTimeOut();
	    }
        paint();
    }

	/**
	 * 设置计时标志:计黑时/计白时/计黑中场/计白中场
	 *
	 * @param timeFlag int
	 */
    public synchronized void setTimeFlag(int timeFlag) {
	    // The current flag is saved before it is replaced so that recoverFromBreakLine can return
	    // to it; a second call before recovering overwrites the saved flag. Entering a break
	    // restarts that side's countdown at the full 300 seconds.
	    beRecoveredTimeFlag = this.timeFlag;
		this.timeFlag = timeFlag;
        if(this.timeFlag == OPEN_BLACK_BREAK_LINE) {
		    blackBreakLineCount = BREAK_LINE_COUNT_TOTAL;
        }
        else if(this.timeFlag == OPEN_WHITE_BREAK_LINE) {
		    whiteBreakLineCount = BREAK_LINE_COUNT_TOTAL;
        }
    }

	/**
	 * 获取计时标志
	 *
	 * @return int
	 */
    public synchronized int getTimeFlag() {return timeFlag;}

	/**
	 * 结束中场休息，恢复原来的计时标志
	 */
    public synchronized void recoverFromBreakLine() {
	    // Both break counters are refilled, so the next break of either side starts full.
	    whiteBreakLineCount = blackBreakLineCount = BREAK_LINE_COUNT_TOTAL;
	    timeFlag = beRecoveredTimeFlag;
    }

	/**
	 * 每走一子时label的状态的转换
	 */
    public synchronized void click() {
        // Only a running side is swapped; while the clock is paused or in a break, timeFlag is
        // left unchanged.
        if(timeFlag == OPEN_BLACK) {
		    timeFlag = OPEN_WHITE;
        }
        else if(timeFlag == OPEN_WHITE) {
		    timeFlag = OPEN_BLACK;
        }
    }

	/**
	 * 暂停计时
	 */
    public synchronized void pause() {
        // Whatever flag is current is saved for contin, so a second pause in a row saves
        // DO_NOT_TIME.
        oldTimeFlag = timeFlag;
		timeFlag = DO_NOT_TIME;
    }

	/**
	 * 继续计时
	 */
    public synchronized void contin() {
		timeFlag = oldTimeFlag;
    }

    /**
     * 辅助结束计时
     */
    private synchronized boolean getStop() {
        return stopFlag;
    }
    /**
     * 设置结束计时
     */
    public synchronized void setStop() {
        stopFlag = true;
    }


 	/**
	 * 获得当前的读秒信息
	 *
	 * @return ClockSnap
	 */
    public synchronized ClockSnap getClockSnap() {
    	ClockSnap cs = new ClockSnap();
	  	cs.blackHour = blackHour;
		cs.blackMin = blackMin;
		cs.blackSec = blackSec;
		cs.blackReadTime = blackTime;
		cs.blackReadSec = blackSec2;

		cs.whiteHour = whiteHour;
		cs.whiteMin = whiteMin;
		cs.whiteSec = whiteSec;
		cs.whiteReadTime = whiteTime;
		cs.whiteReadSec = whiteSec2;

		// DO_NOT_TIME maps to ALL_CLOSE and OPEN_BLACK maps to BLACK_OPEN; every other flag,
		// including both break flags, maps to WHITE_OPEN.
		if(timeFlag == DO_NOT_TIME) {
			cs.flag = ClockSnap.ALL_CLOSE;
		}
		else {
			if(timeFlag == OPEN_BLACK)
			    cs.flag = ClockSnap.BLACK_OPEN;
			else
			    cs.flag = ClockSnap.WHITE_OPEN;
		}
    	return cs;
    }

    /**
     * 计时功能
     */
	private synchronized void minus() {
    	int timeFlag = getTimeFlag();
		// While paused, both sides' period seconds are refilled and no other counter moves, so a
		// resumed period starts from readSecLimit.
		if(timeFlag == DO_NOT_TIME) {
		    blackSec2 = readSecLimit;
		    whiteSec2 = blackSec2;
		    return;
		}
		else if(timeFlag==OPEN_BLACK_BREAK_LINE) {
		    if(blackBreakLineCount > 0) blackBreakLineCount--;
		}
		else if(timeFlag==OPEN_WHITE_BREAK_LINE) {
		    if(whiteBreakLineCount > 0) whiteBreakLineCount--;
		}
		else if(timeFlag == OPEN_BLACK) {
		    // The waiting side's period seconds are refilled on each tick, so unused seconds of a
		    // period never carry over to that side's next turn.
		    whiteSec2 = readSecLimit;
		    if(blackSec == 0 && blackMin == 0 && blackHour == 0) {
		        // Timeout comes when the last period (blackTime 1) has run down to zero seconds.
		        // The sound plays only on the first such tick, because blackTimeOut stays set
		        // afterwards.
		        if(blackSec2 == 0 && blackTime == 1) {
		            if(!blackTimeOut){
			            playSound(0);
		            }
		            blackTimeOut = true;
		        }
		        else {
		            // With readSecLimit 30 and blackTime 3, blackSec2 runs 30, 29 … 0; the next
		            // tick refills it to 30 and blackTime drops to 2. blackTime goes below zero
		            // only when it started at zero, and that also counts as a timeout.
		            if(blackSec2 > 0) {
		                blackSec2--;
		            }
		            else {
		                blackSec2 = readSecLimit;
		                blackTime--;
		                if(blackTime < 0) blackTimeOut = true;
		            }
		        }
		        if(blackTime==1 && blackSec2==readSecLimit-1) {
		        	playSound(17); //Last second
		        }
		        // readSecLimit - blackSec2 is the number of seconds already used in the period;
		        // with readSecLimit 30 and blackSec2 20 that is 10, so sound 11 plays. The
		        // readSecLimit > N guard skips marks at or beyond the period length, and the
		        // else-if chain plays at most one mark per tick.
		        if(readSecLimit>10 && readSecLimit - blackSec2 == 10) {
		            playSound(11); //10 second
		        }
		        else if(readSecLimit>20 && readSecLimit - blackSec2 == 20) {
		            playSound(12); //20 second
		        }
		        else if(readSecLimit>30 && readSecLimit - blackSec2 == 30) {
		            playSound(13); //30 second
		        }
		        else if(readSecLimit>40 && readSecLimit - blackSec2 == 40) {
		            playSound(14); //40 second
		        }
		        // In the final ten seconds the remaining second count itself is passed as the
		        // sound index.
		        if(blackSec2 <= 10 && blackSec2 >= 1) {
		             playSound(blackSec2); //10, 9, 8....1
		        }

		    }
		    else {
		        // A zero second becomes 59 and borrows a minute, and a zero minute becomes 59 and
		        // borrows an hour, so 1:00:00 becomes 0:59:59. The hour is reached only when it is
		        // above zero, since this branch runs only when the three values are not all zero.
		        if(blackSec > 0) {
		            blackSec--;
		        }
		        else {
		            blackSec = 59;
		            if(blackMin > 0) {
		                blackMin--;
		            }
		            else {
		                blackMin = 59;
		                blackHour--;
		            }
		        }
				// A sound marks the tick on which main time reaches 0:00:00.
				if(blackSec == 0 && blackMin == 0 && blackHour == 0) {
		        	playSound(16);
		        }
		    }
		}
		else {
		    // Runs for OPEN_WHITE, the only flag left, and mirrors the black countdown with the
		    // sides swapped.
		    blackSec2 = readSecLimit;
		    if(whiteSec == 0 && whiteMin == 0 && whiteHour == 0) {
		        if(whiteSec2 == 0 && whiteTime == 1) {
		            if(!whiteTimeOut){
			            playSound(0);
		            }
		            whiteTimeOut = true;
		        }
		        else {
		            if(whiteSec2 > 0) {
		                whiteSec2--;
		            }
		            else {
		                whiteSec2 = readSecLimit;
		                whiteTime--;
		                if(whiteTime < 0) whiteTimeOut = true;
		            }
		        }
		        if(whiteTime==1 && whiteSec2==readSecLimit-1) {
		        	playSound(17); //Last second
		        }
		        if(readSecLimit>10 && readSecLimit - whiteSec2 == 10) {
		            playSound(11); //10 second
		        }
		        else if(readSecLimit>20 && readSecLimit - whiteSec2 == 20) {
		            playSound(12); //20 second
		        }
		        else if(readSecLimit>30 && readSecLimit - whiteSec2 == 30) {
		            playSound(13); //30 second
		        }
		        else if(readSecLimit>40 && readSecLimit - whiteSec2 == 40) {
		            playSound(14); //40 second
		        }
		        if(whiteSec2 <= 10 && whiteSec2 >= 1) {
		             playSound(whiteSec2); //10, 9, 8....1
		        }
		    }
		    else {
		        if(whiteSec > 0) {
		            whiteSec--;
		        }
		        else {
		            whiteSec = 59;
		            if(whiteMin > 0) {
		                whiteMin--;
		            }
		            else {
		                whiteMin = 59;
		                whiteHour--;
		            }
		        }
		        if(whiteSec == 0 && whiteMin == 0 && whiteHour == 0) {
		        	playSound(16);
		        }
		    }
		}

    }

	/**
	 * 使线程休眠,用于读秒
	 *
	 * @param sec int 休眠时长，单位为100毫秒
	 */
    private static void sleepSec(int sec) {
    	if(sec < 0)
    		return;
    	if(sec == 0) {
			try {
    			Thread.sleep(1);
  	 		}
     		catch(InterruptedException e){ }
   			return;
    	}
   		try {
    			Thread.sleep(sec * 100);
   		}
     	catch(InterruptedException e){ }
    }

	/**
	 * 读秒时播放读秒声音,用于几个特殊位置读秒时报读秒声
	 *
	 * @param sec int
	 */
    protected void playSound(int sec) {
    	// Quiet mode silences every clock sound, the timeout one included.
    	if(quiet)
    		return;
    	Sound.readSecSound(sec);
    }

	/**
	 * 每次计时后刷新计时器
	 * paint
	 */
    public void paint() {
	    // The three clock states draw both sides' figures; the two break states draw only that
	    // side's break countdown.
	    int timeFlag = getTimeFlag();
	    if(timeFlag == DO_NOT_TIME || timeFlag == OPEN_BLACK || timeFlag == OPEN_WHITE) {
			// Main time is shown as " hh:mm:ss" and the reading state as " pp ss", periods first
			// and then seconds.
			String s = new String(" " + formatClockNumber(blackHour) + ":" + formatClockNumber(blackMin) + ":" + formatClockNumber(blackSec));
			String s1 = new String(" " + formatClockNumber(blackTime) + " " + formatClockNumber(blackSec2));
			String s2 = new String(" " + formatClockNumber(whiteHour) + ":" + formatClockNumber(whiteMin) + ":" + formatClockNumber(whiteSec));
			String s3 = new String(" " + formatClockNumber(whiteTime) + " " + formatClockNumber(whiteSec2));
			boolean isCurrentOpenBlack = true;
			boolean readSecond = true;
			boolean readSecondLast = false;
			// The readSecond value, passed on as mainTimeLeft, is true while the current side
			// still has main time; otherwise readSecondLast marks the final period (a count of 1
			// or less). DO_NOT_TIME falls to the black branch, so a paused clock is drawn as
			// black's turn.
			if(getTimeFlag() == OPEN_WHITE) {
				isCurrentOpenBlack = false;
				if(whiteHour > 0 || whiteMin > 0 || whiteSec > 0) {
					readSecond = true;
				}
				else {
					readSecond = false;
					if(whiteTime <= 1) {
						readSecondLast = true;
					}
					else {
						readSecondLast = false;
					}
				}
			}
			else {
				isCurrentOpenBlack = true;
				if(blackHour > 0 || blackMin > 0 || blackSec > 0) {
					readSecond = true;
				}
				else {
					readSecond = false;
					if(blackTime <= 1) {
						readSecondLast = true;
					}
					else {
						readSecondLast = false;
					}
				}
			}
			alarm.paintDate(s,s1,s2,s3,isCurrentOpenBlack,readSecond,readSecondLast,blackPercent(),
			                whitePercent());
		}
		else if(timeFlag == OPEN_BLACK_BREAK_LINE || timeFlag == OPEN_WHITE_BREAK_LINE) {
	   	    if(timeFlag == OPEN_BLACK_BREAK_LINE) {
			    // The count is split into minutes and seconds, so 300 shows as 05:00 and 125 as
			    // 02:05.
			    int min = blackBreakLineCount / 60;
			    int sec = blackBreakLineCount % 60;
				alarm.printBreakLineTimer(Global.lang.getKey("118_break") + " " + formatClockNumber(min) + ":" + formatClockNumber(sec), true);
	   	    }
	   	    else {
			    int min = whiteBreakLineCount / 60;
			    int sec = whiteBreakLineCount % 60;
				alarm.printBreakLineTimer(Global.lang.getKey("118_break") + " " + formatClockNumber(min) + ":" + formatClockNumber(sec), false);
	   	    }
		}
    }

    /**
     * Pads 0 to 9 to two digits (7 gives "07"), returns 10 to 60 and -60 to -1 unchanged, and
     * gives "99" for anything else, such as 100.
     */
    private String formatClockNumber(int n) {
    	if(n>=0 && n<=9)
    		return "0" + n;
    	if(n<=60 && n>=10)
    		return "" + n;
    	if(n<0 && n>=-9)
    		return "" + n;
    	if(n<=-10 && n>=-60)
    		return "" + n;
    	return "99";
    }

	/**
	 * 设置黑方的新时间
	 *
	 * @param hour int
	 * @param min int
	 * @param sec int
	 * @param time int
	 * @param sec2 int
	 */
    private void modifyBlackTime(int hour, int min, int sec, int time, int sec2) {
		blackHour = hour;
		blackMin = min;
		blackSec = sec;
		blackTime = time;
		blackSec2 = sec2;
    }

	/**
	 * 设置白方新的时间
	 *
	 * @param hour int
	 * @param min int
	 * @param sec int
	 * @param time int
	 * @param sec2 int
	 */
    private void modifyWhiteTime(int hour, int min, int sec, int time, int sec2) {
		whiteHour = hour;
		whiteMin = min;
		whiteSec = sec;
		whiteTime = time;
		whiteSec2 = sec2;
    }

	/**
	 * 设置双方新的时间
	 *
	 * @param cs ClockSnap
	 */
	public synchronized void modifyTime(ClockSnap cs) {
		// A side whose five snapshot values are all zero or below is cleared to zero. Otherwise
		// its main time and period count come from the snapshot, but the period seconds are
		// refilled to readSecLimit, so the snapshot's read seconds matter only for the all-zero
		// test. White follows the same rule below.
		if(cs.blackHour <= 0 && cs.blackMin <= 0 &&
	   		cs.blackSec <= 0 && cs.blackReadTime <= 0 &&
	   		cs.blackReadSec <= 0) {
			modifyBlackTime(0, 0, 0, 0, 0);
		}
		else {
		    modifyBlackTime(cs.blackHour, cs.blackMin, cs.blackSec,
			    cs.blackReadTime, readSecLimit);
		}
		if(cs.whiteHour <= 0 && cs.whiteMin <= 0 &&
	   		cs.whiteSec <= 0 && cs.whiteReadTime <= 0 &&
	   		cs.whiteReadSec <= 0) {
			modifyWhiteTime(0, 0, 0, 0, 0);
		}
		else {
		    modifyWhiteTime(cs.whiteHour, cs.whiteMin, cs.whiteSec,
		        cs.whiteReadTime, readSecLimit);
		}
	}

    /**
     * 设置双方新的时间并立即刷新显示
     */
	public void modifyAndPaintTime(ClockSnap cs) {
		modifyTime(cs);
		paint();
	}

	/**
	 * 百分比计算
	 * 黑方已用时间百分比
	 * @return int
	 */
	private int blackPercent() {
	    // Gives the used share of main time: with a 600 s limit and 150 s left, (600 - 150) * 100
	    // / 600 = 75. Once that reaches 100, or the limit is zero, it gives the used share of the
	    // current period instead: readSecLimit 30 with 12 s left gives 100 - 1200 / 30 = 60. With
	    // a zero period length it reports 100.
	    int limitAllTime = hourLimit * 60 * 60 + minLimit * 60 + secLimit;
	    int currentAllTime = blackHour * 60 * 60 + blackMin * 60 + blackSec;
        if(limitAllTime > 0) {
	    	int per = (limitAllTime - currentAllTime) * 100 / limitAllTime;
	    	if(per >= 0 && per < 100) return per;
        }
	    if(readSecLimit == 0) return 100;
        return 100 - blackSec2 * 100 / readSecLimit;
    }

	/**
	 * 百分比计算
	 * 白方已用时间百分比
	 * @return int
	 */
	private int whitePercent() {
	    int limitAllTime = hourLimit * 60 * 60 + minLimit * 60 + secLimit;
	    int currentAllTime = whiteHour * 60 * 60 + whiteMin * 60 + whiteSec;
	    if(limitAllTime > 0) {
            int per = (limitAllTime - currentAllTime) * 100 / limitAllTime;
	    	if(per >= 0 && per < 100) return per;
        }
	    if(readSecLimit == 0) return 100;
        return 100 - whiteSec2 * 100 / readSecLimit;
    }

}
