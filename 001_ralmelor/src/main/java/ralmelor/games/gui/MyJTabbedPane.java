/*
 * Tabbed pane with helpers that move the tab strip to any side of the pane in place.
 */
package ralmelor.games.gui;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MyJTabbedPane extends JTabbedPane implements ChangeListener{
	/**
	 * Only this constructor uses scrolling tabs and registers the pane as its own change listener,
	 * whose handler does nothing.
	 */
	public MyJTabbedPane(){
		super(JTabbedPane.TOP , JTabbedPane.SCROLL_TAB_LAYOUT);
		addChangeListener(this);
	}
	public MyJTabbedPane(int pos){
		super(pos);
	}
	public void stateChanged(ChangeEvent e){
	     	
	}
	public Component add(String name,Component c){
		return super.add(name,c);
	}
    public void setLeftTabbedLayout(){
		this.setTabPlacement(JTabbedPane.LEFT);
	}
	public void setRightTabbedLayout(){
		this.setTabPlacement(JTabbedPane.RIGHT);
	}
	public void setTopTabbedLayout(){
		this.setTabPlacement(JTabbedPane.TOP);
	}
	public void setBottomTabbedLayout(){
		this.setTabPlacement(JTabbedPane.BOTTOM);
	}
	
}
