/*
 * Shows both players' clocks as two side-by-side columns, black then white, and serves as the
 * NewClockAlarmed display for MyNewClock. paintDate writes each side's time texts and progress
 * values and recolours the bar of the side on move. printBreakLineTimer shows a break countdown in
 * red in that side's info label. Resize listeners keep the layout proportional: the panel halves
 * its width between the columns, and each column splits its height among its rows, with label
 * fonts sized from the row height.
 */
package ralmelor.games.gui.goe.goeroom.clk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;

/**
 * 客户端左上角的新计时器 NewJPanelClock
 */

public class NewJPanelClock
	extends JPanel implements NewClockAlarmed
{
    /**
     * The constructor argument selects black or white colouring for each column.
     */
    OneClock black = new OneClock(true);
    OneClock white = new OneClock(false);

    public NewJPanelClock() {
		super();
		// Before layout, getSize is 0 x 0, so the sizes set here are recomputed by the resize
		// listener once the panel has a real size. seeSize is a field initializer, which runs
		// before this constructor body, so it is already set when the listener is added.
		setAllSize();
	 	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	 	add(black);
	 	add(white);
        addComponentListener(seeSize);
    }

    /**
     * Replaces the column labels with the localized side name followed by the given text.
     */
    public void setId(String black, String white) {
        this.black.id.setText(Global.lang.getKey("118_black") + " " + black);
        this.white.id.setText(Global.lang.getKey("118_white") + " " + white);
    }

    /**
     * Sets the minimum, maximum and preferred size to the same value. A JLabel also gets a font
     * 4/5 of the height in integer steps, so 27 pixels gives 27 / 5 * 4 = 20.
     */
    private static void limitSize(JComponent c, Dimension d) {
        c.setMaximumSize(d);
        c.setMinimumSize(d);
        c.setPreferredSize(d);
        if(c instanceof JLabel) {
            Font font = ((JLabel) c).getFont();
            Font newfont = new Font(font.getName(), font.getStyle(), d.height/5*4);
            ((JLabel) c).setFont(newfont);
        }
    }

    void setAllSize() {
        Dimension d = getSize();
        // Each column gets half the width and the full height less 2, so a 300 x 100 panel gives
        // two 150 x 98 columns.
        Dimension newSize = new Dimension(d.width/2, d.height - 2);
        limitSize(black, newSize);
        limitSize(white, newSize);
        revalidate();
    }

	public void setParmaters(UserInfo black, UserInfo white, boolean isAnalyseMode) {
	}

    /**
     * Blanks the texts and zeroes both bars. Because mainTimeLeft is true on black's turn, black's
     * bar also gets its free-time colour.
     */
    public void clear() {
    	paintDate("","","","",true, true, false, 0,0);
    }

    private SizeListener seeSize = new SizeListener();
    private class SizeListener extends ComponentAdapter{
        public void componentResized(ComponentEvent e){
            setAllSize();
        }
    }

    static final Color BLACK_FOREGROUND = Color.white;
    static final Color BLACK_BACKGROUND = Color.black;
    static final Color WHITE_FOREGROUND = Color.black;
    static final Color WHITE_BACKGROUND = Color.white;

    static final Color BREAK_LINE_FOREGROUND = Color.red;

	/**
	 * 打印中场休息的计时信息
	 *
	 * @param s String
	 * @param black boolean
	 */
	public void printBreakLineTimer(String s, boolean black) {
		// The red foreground stays until printInfo or another call sets a new colour.
		if(black) {
			this.black.info.setForeground(BREAK_LINE_FOREGROUND);
			this.black.info.setText(s);
		}
		else {
			white.info.setForeground(BREAK_LINE_FOREGROUND);
			white.info.setText(s);
		}
	}

	/**
	 * 以常规颜色打印信息
	 *
	 * @param s String
	 * @param black boolean
	 */
	public void printInfo(String s, boolean black) {
		if(black) {
			this.black.info.setForeground(BLACK_FOREGROUND);
			this.black.info.setText(s);
		}
		else {
			white.info.setForeground(WHITE_FOREGROUND);
			white.info.setText(s);
		}
	}

	/**
	 * OneClock显示每个选手的时间的面板
	 * 包括计时器和表明百分比的progressBar
	 */
    class OneClock extends JPanel{
        /**
         * These starting texts are replaced: id by initColor, and time1 and time2 on each
         * paintDate.
         */
        JLabel id = new JLabel(Global.lang.getKey("118_black"));
        JLabel time1 = new JLabel(Global.lang.getKey("118_free"));
        JLabel time2 = new JLabel(Global.lang.getKey("118_limit"));

        JProgressBar timeBar = new JProgressBar(0, 100);
        JLabel info = new JLabel(Global.lang.getKey("118_eat"));

        /**
         * The bar takes the side's own foreground while main time remains, orange during reading
         * periods and red in the last one.
         */
        void setFreeTimeColor() {
            if(isBlack) {
                timeBar.setForeground(BLACK_FOREGROUND);
            }
            else {
                timeBar.setForeground(WHITE_FOREGROUND);
            }
        }

        void setReadSecondColor() {
            timeBar.setForeground(Color.ORANGE);
        }

        void setReadSecondLastColor() {
            timeBar.setForeground(Color.RED);
        }

        void initColor() {
            if(isBlack) {
                setBackground(BLACK_BACKGROUND);
                id.setText(Global.lang.getKey("118_black"));
                id.setBackground(BLACK_BACKGROUND);
                id.setForeground(BLACK_FOREGROUND);
                time1.setBackground(BLACK_BACKGROUND);
                time1.setForeground(BLACK_FOREGROUND);
                time2.setBackground(BLACK_BACKGROUND);
                time2.setForeground(BLACK_FOREGROUND);
                timeBar.setBackground(BLACK_BACKGROUND);
                timeBar.setForeground(BLACK_FOREGROUND);
                info.setBackground(BLACK_BACKGROUND);
                info.setForeground(BLACK_FOREGROUND);
            }
            else {
                setBackground(WHITE_BACKGROUND);
                id.setText(Global.lang.getKey("118_white"));
                id.setBackground(WHITE_BACKGROUND);
                id.setForeground(WHITE_FOREGROUND);
                time1.setBackground(WHITE_BACKGROUND);
                time1.setForeground(WHITE_FOREGROUND);
                time2.setBackground(WHITE_BACKGROUND);
                time2.setForeground(WHITE_FOREGROUND);
                timeBar.setBackground(WHITE_BACKGROUND);
                timeBar.setForeground(WHITE_FOREGROUND);
                info.setBackground(WHITE_BACKGROUND);
                info.setForeground(WHITE_FOREGROUND);
            }
        }
	   	/**
	   	 * Field initializers, including this false value, run before the constructor body, so
	   	 * isBlack is assigned before initColor reads it.
	   	 */
	   	private boolean isBlack = false;

	    public OneClock(boolean black) {
			this.isBlack = black;
			// This seeSize is OneClock's own field, which hides the outer panel's, so each column
			// listens to its own resizes.
			addComponentListener(seeSize);
            initColor();
	        timeBar.setValue(0);
	        timeBar.setStringPainted(false);
			widgetSet();
	    }

        private SizeListener seeSize = new SizeListener();
        private void setAllSize() {
            Dimension d = getSize();
            // The labels each take a fifth of the height and the bar a sixth, so a 100-pixel
            // column gives four 20-pixel rows and a 16-pixel bar.
            Dimension small = new Dimension(d.width, d.height /5);
            Dimension big   = new Dimension(d.width, d.height/6);
            limitSize(id, small);
            limitSize(time1, small);
            limitSize(time2, small);
            limitSize(timeBar, big);
            limitSize(info, small);
            revalidate();
        }

        private class SizeListener extends ComponentAdapter{
            public void componentResized(ComponentEvent e){
                setAllSize();
            }
        }
	    void widgetSet() {
	        setBorder(BorderFactory.createLineBorder(Color.black, 1));
	        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	        add(id);
	        add(time1);
	        add(time2);
	        add(timeBar);
	        add(info);
		}

		/**
		 * Unlike the outer limitSize, this sets only the preferred size, which leaves BoxLayout
		 * room to stretch. The font rule is the same, with 20 pixels giving 16.
		 */
		private void limitSize(JComponent c, Dimension d) {
	        c.setPreferredSize(d);
            if(c instanceof JLabel) {
                Font font = ((JLabel) c).getFont();
                Font newfont = new Font(font.getName(), font.getStyle(), d.height/5*4);
                ((JLabel) c).setFont(newfont);
            }
		}
    }

	/**
	 * 客户端计时器的显示
	 *
	 * @param s1 String 黑自由时间
	 * @param s2 String 黑剩余读秒
	 * @param s3 String 白自由时间
	 * @param s4 String  白剩余读秒
	 * @param blackTurn boolean 是否黑行棋
	 * @param mainTimeLeft boolean 是否有自由时间
	 * @param lastReadSecond boolean 是否是最后一次读秒
	 * @param blackPercent 表示黑方时间的progressBar的百分比
	 * @param whitePercent 表示白方时间的progressBar的百分比
	 */
	public void paintDate(String s1, String s2, String s3, String s4,
						  boolean blackTurn, boolean mainTimeLeft, boolean lastReadSecond,
						  int blackPercent, int whitePercent) {
		// Only the side on move has its bar colour changed; the other side keeps whatever colour
		// it had.
		if(mainTimeLeft == true) {
			if(blackTurn == true) {
				black.setFreeTimeColor();
			}
			else {
				white.setFreeTimeColor();
			}
		}
		else {
			if(lastReadSecond == true) {
				if(blackTurn == true) {
				    black.setReadSecondLastColor();
			    }
			    else {
			        white.setReadSecondLastColor();
			    }
			}
			else {
				if(blackTurn == true) {
				    black.setReadSecondColor();
			    }
			    else {
			        white.setReadSecondColor();
			    }
			}
		}
		// MyNewClock.paint starts each string with a space, which separates it from the localized
		// prefix.
		black.time1.setText(Global.lang.getKey("118_free") + s1);
		black.time2.setText(Global.lang.getKey("118_limit") + s2);
		black.timeBar.setValue(blackPercent);

		white.time1.setText(Global.lang.getKey("118_free") + s3);
		white.time2.setText(Global.lang.getKey("118_limit") + s4);
		white.timeBar.setValue(whitePercent);
	}

	/**
	 * 报告黑计时结束
	 */
	public void reportBlackTimeOut() {
	}

	/**
	 * 报告白计时结束
	 */
	public void reportWhiteTimeOut() {
    }

}
