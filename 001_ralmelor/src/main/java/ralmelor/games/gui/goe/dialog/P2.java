/*
 * Builds a game-settings panel with a rule box, a take-back checkbox and a mode box whose items
 * depend on the handicap passed to the constructor. collectSet turns the widgets into ruleType,
 * canRegret, type and challengerSelect. setParamters stores the given numbers and selects the
 * widgets that match them. Mode values 10 to 12 are colour choices kept in challengerSelect with
 * type 0, and other values are kept in type.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SpringLayout;

import ralmelor.games.gui.Global;

class P2 extends MyJPanel {
	int blackTieMu;
	int type;
	int ruleType;
	boolean canRegret = false;
	int challengerSelect;

	MyJPanel panel = new MyJPanel();

	String[] rules = { Global.lang.getKey("115_rule2"),
			Global.lang.getKey("115_rule1"), };
	/**
	 * The labels list rule2 first, so index 0 maps to value 1 and index 1 to value 0.
	 */
	int[] rulesValue = { 1, 0 };
	JComboBox rule = new JComboBox(rules);

	String[] selectGameMode = { Global.lang.getKey("115_game_mode1"),
			Global.lang.getKey("115_game_mode2"),
			Global.lang.getKey("115_game_mode3"),
			Global.lang.getKey("115_game_mode4"),
			Global.lang.getKey("115_game_mode5"),
			Global.lang.getKey("115_game_mode6"),
			Global.lang.getKey("115_game_mode7"),
			Global.lang.getKey("115_game_mode8"),
			Global.lang.getKey("115_game_mode9"),
			Global.lang.getKey("115_game_mode10"),
			Global.lang.getKey("115_game_mode11"),
			Global.lang.getKey("115_game_mode12"), };
	/**
	 * Entry i of selectGameMode has this value: the first three are colour choices 12, 10 and 11,
	 * and entries 3 to 11 are 1 to 9.
	 */
	int[] selectGameModeValue = { 12, 10, 11, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	JComboBox selectColorBox = new JComboBox(selectGameMode);
	JCheckBox regret = new JCheckBox(Global.lang.getKey("115_agree_regret"),
			false);

	JLabel ruleLabel = new JLabel(Global.lang.getKey("115_rule"));
	JLabel selectColorLabel = new JLabel(Global.lang.getKey("115_select"));

	/**
	 * A selected value of 10, 11 or 12 sets challengerSelect and forces type to 0. Any other value
	 * sets type and leaves challengerSelect as it was.
	 */
	void collectSet() {
		canRegret = regret.isSelected();
		int idx = rule.getSelectedIndex();
		ruleType = rulesValue[idx];
		String data = (String) selectColorBox.getSelectedItem();
		// The search uses the full label table, not the combo index, because the constructor fills
		// the combo with only a subset whose positions differ.
		for (int i = 0; i < selectGameMode.length; i++)
			if (selectGameMode[i].equals(data)) {
				int mode = selectGameModeValue[i];
				if (mode == 10 || mode == 11 || mode == 12) {
					challengerSelect = mode;
					type = 0;
				} else {
					type = mode;
				}
			}
	}

	/**
	 * blackTieMu is stored as given and is not shown by any widget.
	 */
	void setParamters(int ainfo, int type, int ruleType, boolean canRegret,
			int sel) {
		this.blackTieMu = ainfo;
		this.type = type;
		this.ruleType = ruleType;
		this.canRegret = canRegret;
		this.challengerSelect = sel;
		regret.setSelected(canRegret);
		for (int i = 0; i < rulesValue.length; i++)
			if (rulesValue[i] == ruleType) {
				rule.setSelectedIndex(i);
				break;
			}
		// When type is 0 the colour choice in sel decides the mode item; otherwise type itself
		// does.
		sel = (type == 0) ? sel : type;
		for (int i = 0; i < selectGameModeValue.length; i++)
			if (selectGameModeValue[i] == sel) {
				// The combo's indexes match the table only when all three colour items are
				// present; with a single item the selection is left as is.
				if (selectColorBox.getItemCount() > 1)
					selectColorBox.setSelectedIndex(i);
				break;
			}
	}

	/**
	 * The handicap is made positive and capped at 9. Zero gives the three colour choices; any
	 * other value gives one item whose value equals the handicap. For example, -3 becomes 3, and
	 * selectGameMode[5] has the value 3.
	 */
	public P2(int initHandi) {
		initHandi = Math.abs(initHandi);
		if (initHandi > 9) initHandi = 9;
		selectColorBox = new JComboBox();
		if (initHandi == 0) {
			selectColorBox.addItem(selectGameMode[0]);
			selectColorBox.addItem(selectGameMode[1]);
			selectColorBox.addItem(selectGameMode[2]);
		} else {
			selectColorBox.addItem(selectGameMode[2 + initHandi]);
		}

		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black, 2),Global.lang.getKey("115_basic_limit")));
		myReLayout();
	}
	
	/**
	 * The inner panel uses a three-by-three grid: labels in column 0 and boxes across columns 1 to
	 * 2, while the checkbox starts half a column in.
	 */
	public void myReLayout() {
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		Dimension md = panel.getSize();
		final int w = md.width/3;
		final int h = md.height/3;
		final int mw = w/8;
		final int mh = h/10;
		panel.myAddComp(ruleLabel,       mw,   mh,   w-mw*2,   h-mh*2);
		panel.myAddComp(rule,            w+mw, 2*mh, 2*w-mw*2, h-mh*4);
		panel.myAddComp(regret,          w/2+mw,   h+mh, 2*w-mw*2, h-mh*2);
		panel.myAddComp(selectColorLabel,  mw,   2*h+mh, 2*w-mw*2, h-mh*2);
		panel.myAddComp(selectColorBox,    w+mw, 2*h+2*mh, 2*w-mw*2, h-mh*4);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(panel);
		panel.myReLayout();
	}
}
