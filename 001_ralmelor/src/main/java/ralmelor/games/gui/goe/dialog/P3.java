/*
 * Builds a game-settings panel with three combo boxes (rule, game mode and colour), each backed by
 * a parallel value array. collectSet reads the selected indexes straight through these arrays into
 * ruleType, type and challengerSelect. setParamters stores given numbers and selects the matching
 * items. Components share a three-by-three grid in an inner panel.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SpringLayout;

import ralmelor.games.gui.Global;

class P3 extends MyJPanel {
	/**
	 * Keeps 750 until setParamters replaces it; no widget reads or shows it.
	 */
	int blackTieMu = 750;
	int type;
	int ruleType;
	int challengerSelect;
	
	MyJPanel panel = new MyJPanel();
	
	String[] rules = { 
			Global.lang.getKey("115_rule1"),
			Global.lang.getKey("115_rule2"),
	};
	/**
	 * Listed in value order, so index 0 is rule value 0.
	 */
	int[] rulesValue = { 0, 1 };
	JComboBox rule = new JComboBox(rules);
	
	String[] selectGameMode = { 
			Global.lang.getKey("115_game_mode0"),
			Global.lang.getKey("115_game_mode4"),
			Global.lang.getKey("115_game_mode5"),
			Global.lang.getKey("115_game_mode6"),
			Global.lang.getKey("115_game_mode7"),
			Global.lang.getKey("115_game_mode8"),
			Global.lang.getKey("115_game_mode9"),
			Global.lang.getKey("115_game_mode10"),
			Global.lang.getKey("115_game_mode11"),
			Global.lang.getKey("115_game_mode12"),
	};
	/**
	 * Each value equals its index, so type is simply the selected position, 0 to 9.
	 */
	int[] selectGameModeValue = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, };
	JComboBox selectGameModeBox = new JComboBox(selectGameMode);
	
	String[] selectColor = { 
			Global.lang.getKey("115_game_color1"),
			Global.lang.getKey("115_game_color2"),
	};
	/**
	 * Colour choice values: index 0 is 10 and index 1 is 11.
	 */
	int[] selectColorValue = { 10, 11 };
	JComboBox selectColorBox = new JComboBox(selectColor);
	
	JLabel ruleLabel = new JLabel(Global.lang.getKey("115_rule"));
	JLabel selectColorLabel = new JLabel(Global.lang.getKey("115_select"));
	JLabel selectGameModeLabel = new JLabel(Global.lang.getKey("115_game_mode"));
	
	/**
	 * Indexes map directly to values, so each box must have a selection; an index of -1 would
	 * throw.
	 */
	void collectSet() {
		int idx = rule.getSelectedIndex();
		ruleType = rulesValue[idx];
		idx = selectColorBox.getSelectedIndex();
		challengerSelect = selectColorValue[idx];
		idx = selectGameModeBox.getSelectedIndex();
		type = selectGameModeValue[idx];
	}

	/**
	 * A type or ruleType missing from its table leaves that box unchanged, while the field still
	 * holds the given number.
	 */
	void setParamters(int ainfo, int type, int ruleType, int sel) {
		this.blackTieMu = ainfo;
		this.type = type;
		this.ruleType = ruleType;
		this.challengerSelect = sel;
		for (int i = 0; i < rulesValue.length; i++)
			if (rulesValue[i] == ruleType) {
				rule.setSelectedIndex(i);
				break;
			}
		for (int i = 0; i < selectGameModeValue.length; i++)
			if (selectGameModeValue[i] == type) {
				selectGameModeBox.setSelectedIndex(i);
				break;
			}
		// Only 10 selects the first colour; any other value, not just 11, selects the second.
		if (challengerSelect == 10) {
			selectColorBox.setSelectedIndex(0);
		} else {
			selectColorBox.setSelectedIndex(1);
		}
	}
	
	public P3() {
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black, 2),Global.lang.getKey("115_basic_limit")));
		myReLayout();
	}
	
	/**
	 * The cell is a third of the width and height; labels fill column 0, and the boxes span
	 * columns 1 to 2, inset vertically by two margins.
	 */
	public void myReLayout() {
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		Dimension md = panel.getSize();
		final int w = md.width/3;
		final int h = md.height/3;
		final int mw = w/8;
		final int mh = h/10;
		panel.myAddComp(ruleLabel,           mw,   mh,   w-mw*2,   h-mh*2);
		panel.myAddComp(rule,                w+mw, 2*mh, 2*w-mw*2, h-mh*4);
		panel.myAddComp(selectGameModeLabel, mw,   h+mh, 2*w-mw*2, h-mh*2);
		panel.myAddComp(selectGameModeBox,   w+mw, h+2*mh, 2*w-mw*2, h-mh*4);
		panel.myAddComp(selectColorLabel,  mw,   2*h+mh, 2*w-mw*2, h-mh*2);
		panel.myAddComp(selectColorBox,    w+mw, 2*h+2*mh, 2*w-mw*2, h-mh*4);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(panel);
		panel.myReLayout();
	}

}
