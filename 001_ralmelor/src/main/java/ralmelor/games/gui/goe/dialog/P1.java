/*
 * Builds a time-control panel where three preset radio buttons (quick, normal, slow) fill three
 * combo boxes: total minutes, seconds per read period, and number of read periods. Each combo's
 * labels sit beside a parallel array of numbers. collectTimeSet copies the selected numbers into
 * the public fields, and setTimeSet does the reverse. Changing the total-time box moves the radio
 * button back to the matching preset range. All components sit in an inner panel laid out on a
 * grid ten units wide and three rows high.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ralmelor.games.gui.Global;

class P1 extends MyJPanel {
	/**
	 * The three public fields keep these starting values until collectTimeSet or setTimeSet
	 * overwrites them; they are not read from the boxes at construction.
	 */
	public int timeLimit_min = 0; // 限制时间(分)
	public int timeLimit_readTime = 10; // 读秒次数
	public int timeLimit_readSec = 30; // 读秒时间(s)
	
	MyJPanel panel = new MyJPanel();
	
	ButtonGroup timeSetGroup = new ButtonGroup();
	JRadioButton quick = new JRadioButton(Global.lang.getKey("115_quick"), false);
	JRadioButton normal = new JRadioButton(Global.lang.getKey("115_normal"),   true);
	JRadioButton slow = new JRadioButton(Global.lang.getKey("115_slow"),   false);
	JLabel timeLimit = new JLabel(Global.lang.getKey("115_timeLimit"));
	JLabel timeSec = new JLabel(Global.lang.getKey("115_timeSec"));
	JLabel timeSecCount = new JLabel(Global.lang.getKey("115_timeSecCount"));
	/**
	 * Entry i of this label array stands for timeLimitChoicesValue[i] minutes, so both arrays must
	 * keep the same length and order.
	 */
	String[] timeLimitChoices = { Global.lang.getKey("115_timeLimitChoices1"),
			Global.lang.getKey("115_timeLimitChoices2"),
			Global.lang.getKey("115_timeLimitChoices3"),
			Global.lang.getKey("115_timeLimitChoices4"),
			Global.lang.getKey("115_timeLimitChoices5"),
			Global.lang.getKey("115_timeLimitChoices6"),
			Global.lang.getKey("115_timeLimitChoices7"),
			Global.lang.getKey("115_timeLimitChoices8"),
			Global.lang.getKey("115_timeLimitChoices9"),
			Global.lang.getKey("115_timeLimitChoices10"),
			Global.lang.getKey("115_timeLimitChoices11"),
			Global.lang.getKey("115_timeLimitChoices12"),
			Global.lang.getKey("115_timeLimitChoices13"),
			Global.lang.getKey("115_timeLimitChoices14"),
			Global.lang.getKey("115_timeLimitChoices15"),
			Global.lang.getKey("115_timeLimitChoices16"),
			Global.lang.getKey("115_timeLimitChoices17"),
			Global.lang.getKey("115_timeLimitChoices18"),
			Global.lang.getKey("115_timeLimitChoices19"),
	};
	/**
	 * The last entry, 7 * 24 * 60, is 10080 minutes.
	 */
	int[] timeLimitChoicesValue = { 1, 3, 5, 10, 15, 20, 30, 40, 50, 60, 90,
			120, 180, 240, 300, 360, 420, 480, 7 * 24 * 60 };
	String[] timeSecChoices = { 
			Global.lang.getKey("115_timeSecChoice3"),
			Global.lang.getKey("115_timeSecChoice4"),
	};
	/**
	 * Seconds per read period, parallel to timeSecChoices.
	 */
	int[] timeSecChoiceValue = { 30, 60, };
	String[] timeSecCountChoices = {
			Global.lang.getKey("115_timeSecCountChoice2"),
			Global.lang.getKey("115_timeSecCountChoice3"),
			Global.lang.getKey("115_timeSecCountChoice4"), 
	};
	/**
	 * Number of read periods, parallel to timeSecCountChoices.
	 */
	int[] timeSecCountChoicesValue = { 3, 5, 10 };
	JComboBox timeLimitBox = new JComboBox(timeLimitChoices);
	JComboBox timeSecBox = new JComboBox(timeSecChoices);
	JComboBox timeSecCountBox = new JComboBox(timeSecCountChoices);

	/**
	 * Each loop finds the first label equal to the selected label and takes the value at that
	 * position, so with distinct labels the result is simply the value at the selected index; for
	 * example, index 6 in the total box gives 30 minutes. Every box must have a selection, since
	 * an index of -1 would throw.
	 */
	public void collectTimeSet() {
		// 总用时
		for (int i = 0; i < timeLimitChoices.length; i++)
			if (timeLimitChoices[i].equals(timeLimitChoices[timeLimitBox.getSelectedIndex()])) {
				timeLimit_min = timeLimitChoicesValue[i];
				break;
			}
		// 每一步读秒用时
		for (int i = 0; i < timeSecChoices.length; i++)
			if (timeSecChoices[i].equals(timeSecChoices[timeSecBox.getSelectedIndex()])) {
				timeLimit_readSec = timeSecChoiceValue[i];
				break;
			}
		// 读秒次数
		for (int i = 0; i < timeSecCountChoices.length; i++)
			if (timeSecCountChoices[i].equals(timeSecCountChoices[timeSecCountBox.getSelectedIndex()])) {
				timeLimit_readTime = timeSecCountChoicesValue[i];
				break;
			}
	}

	/**
	 * The fields take the given numbers as they are. A box changes only when its number appears in
	 * the value table; for 45 minutes, which is not listed, timeLimitBox keeps its old selection.
	 */
	public void setTimeSet(int timeLimit_min, int timeLimit_readTime, int timeLimit_readSec) {
		this.timeLimit_min = timeLimit_min;
		this.timeLimit_readTime = timeLimit_readTime;
		this.timeLimit_readSec = timeLimit_readSec;
		// 设置界面上的值
		for (int i = 0; i < timeLimitChoicesValue.length; i++)
			if (this.timeLimit_min == timeLimitChoicesValue[i]) {
				// Selecting an item fires StateListener, so the preset radio button follows the
				// restored total time.
				timeLimitBox.setSelectedIndex(i);
				break;
			}
		for (int i = 0; i < timeSecChoiceValue.length; i++)
			if (this.timeLimit_readSec == timeSecChoiceValue[i]) {
				timeSecBox.setSelectedIndex(i);
				break;
			}
		for (int i = 0; i < timeSecCountChoicesValue.length; i++)
			if (this.timeLimit_readTime == timeSecCountChoicesValue[i]) {
				timeSecCountBox.setSelectedIndex(i);
				break;
			}
	}

	/**
	 * The listeners are registered before setTimeSelected, so applying the preset already fires
	 * StateListener once.
	 */
	public P1() {
		timeSetGroup.add(quick);
		timeSetGroup.add(normal);
		timeSetGroup.add(slow);
		quick.addActionListener(new JRationButtonsActionListener());
		normal.addActionListener(new JRationButtonsActionListener());
		slow.addActionListener(new JRationButtonsActionListener());
		timeLimitBox.addItemListener(new StateListener());
		// Only normal is created selected, so this applies the normal preset.
		setTimeSelected();
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black, 2), Global.lang.getKey("115_time_limit")));
		myReLayout();
	}
	
	/**
	 * The cell is w = width/10 by h = height/3 with margins w/8 and h/10, giving radios in units 0
	 * to 3, labels in 3 to 6 and combos in 6 to 10. For a 400x150 panel: w=40, h=50, mw=5, mh=5,
	 * and the quick button gets 5, 5, 110, 40.
	 */
	public void myReLayout() {
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		// A panel not yet shown has size 0x0, so the first call from the constructor computes all
		// values as zero.
		Dimension md = panel.getSize();
		final int w = md.width/10;
		final int h = md.height/3;
		final int mw = w/8;
		final int mh = h/10;
		panel.myAddComp(quick,        mw,     mh,     w*3-mw*2, h-mh*2);
		panel.myAddComp(normal,       mw,     h+mh,   w*3-mw*2, h-mh*2);
		panel.myAddComp(slow,         mw,     2*h+mh, w*3-mw*2, h-mh*2);
		panel.myAddComp(timeLimit,    3*w+mw,     mh,   3*w-mw*2, h-mh*2);
		panel.myAddComp(timeSec,      3*w+mw,   h+mh,     3*w-mw*2, h-mh*2);
		panel.myAddComp(timeSecCount, 3*w+mw,   2*h+mh,   3*w-mw*2, h-mh*2);
		panel.myAddComp(timeLimitBox,    6*w+mw,   2*mh,     4*w-mw*2, h-mh*4);
		panel.myAddComp(timeSecBox,      6*w+mw,   h+2*mh,   4*w-mw*2, h-mh*4);
		panel.myAddComp(timeSecCountBox, 6*w+mw,   2*h+2*mh, 4*w-mw*2, h-mh*4);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// On later calls this re-adds the same panel; AWT removes a child from its current parent
		// first, so it is not added twice.
		add(panel);
		panel.myReLayout();
	}
	
	/**
	 * Quick selects 10 minutes, 30 s and 3 periods; normal selects 30 minutes, 30 s and 5 periods;
	 * slow selects 60 minutes, 60 s and 10 periods. Indexes refer to the value arrays above.
	 */
	protected void setTimeSelected() {
		if (quick.isSelected()) {
			timeLimitBox.setSelectedIndex(3);
			timeSecBox.setSelectedIndex(0);
			timeSecCountBox.setSelectedIndex(0);
		} else if (normal.isSelected()) {
			timeLimitBox.setSelectedIndex(6);
			timeSecBox.setSelectedIndex(0);
			timeSecCountBox.setSelectedIndex(1);
		} else if (slow.isSelected()) {
			timeLimitBox.setSelectedIndex(9);
			timeSecBox.setSelectedIndex(1);
			timeSecCountBox.setSelectedIndex(2);
		}
	}

	/**
	 * Runs only when a user clicks a button. StateListener's setSelected fires no action event, so
	 * it does not reapply a preset over the user's other two choices.
	 */
	class JRationButtonsActionListener implements ActionListener { 
		public void actionPerformed(ActionEvent event) {
			setTimeSelected();
		}
	}

	class JRationButtonsListener implements ChangeListener {
		public void stateChanged(ChangeEvent event) {
		}
	}

	/**
	 * Indexes 0 to 5 (1 to 20 minutes) mark quick, 9 and up (60 minutes or more) mark slow, and 6
	 * to 8 (30 to 50 minutes) mark normal. Deselect and select events both read the current index,
	 * so both give the same button.
	 */
	class StateListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			int index = timeLimitBox.getSelectedIndex();
			if (index < 6)
				quick.setSelected(true);
			else if (index > 8)
				slow.setSelected(true);
			else
				normal.setSelected(true);
		}
	}
}
