/*
 * Places the time panel P1 across three-fifths of the width beside a settings panel P2, which is
 * built from the given handicap, then lays out both children again.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Dimension;

import javax.swing.SpringLayout;

class PNoFriend extends MyJPanel {
	P2 p2;
	P1 p1 = new P1();

	public PNoFriend(int initHandi) {
		p2 = new P2(initHandi);
		myReLayout();
	}
	
	public void myReLayout() {
		setLayout(new SpringLayout());
		Dimension md = this.getSize();
		final int w = md.width/5;
		final int h = md.height;
		final int mw = w/30;
		final int mh = h/15;
		myAddComp(p1,   mw,   mh,   w*3-mw*2,   h-mh*2);
		myAddComp(p2,   w*3+mw, mh,   w*2-mw*2,   h-mh*2);
		
		p1.myReLayout();
		p2.myReLayout();
	}
}
