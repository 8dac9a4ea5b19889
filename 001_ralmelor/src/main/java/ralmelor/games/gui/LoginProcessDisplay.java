/*
 * Non-modal dialog owned by Global.root that shows login progress as a bar and a percentage label.
 * Progress arrives through reportCurrentPrecent, which hands each value to the Swing event thread
 * and waits for it to be drawn; the other report calls leave the display unchanged.
 */
package ralmelor.games.gui;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import ralmelor.games.gui.goe.dialog.MyDialog;
import ralmelor.games.net.update.ProcessReport;

public class LoginProcessDisplay extends MyDialog implements ProcessReport{

	private int percent = 0;
	private JProgressBar processBar;
	private JLabel info;
	
	public void reportCurrent(long current) {
	}

	/**
	 * invokeAndWait throws an Error if called on the event dispatch thread, so reports must come
	 * from another thread. A new Runnable per call keeps each value separate, and an interrupt or
	 * a failure inside run is ignored.
	 */
	public void reportCurrentPrecent(int current) {
		percent = current;

		RunForUpdateSwingProgress tmp = new RunForUpdateSwingProgress();
		tmp.setValue(current);
		try{
			SwingUtilities.invokeAndWait(tmp);
		}catch(InterruptedException e){
		  
		}catch(InvocationTargetException e){
		  
		}
	}

	public void setTotal(long total) {
	}

	public void closeDisplay() {
		try{
			this.dispose();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void displayIt() {
		this.setVisible(true);
	}

	public void hideIt() {
		this.setVisible(false);
	}


	public LoginProcessDisplay()
	{
		super(Global.root,"login",false);
		processBar = new JProgressBar(0,100);
		info = new JLabel(" ");
		this.add("South",processBar);
		this.add("North", info);
		info.setHorizontalAlignment(JLabel.CENTER);
	}
    
    private class RunForUpdateSwingProgress implements Runnable{
    	int percent;
    	public void setValue(int value){
    		percent = value;
    	} 
    	public void run(){
    		processBar.setValue(percent);
    		info.setText(""+percent+"%");
    		repaint();
    	}
    	
    	private void run(Runnable runnable){
    		try{
    			SwingUtilities.invokeAndWait(runnable);
    		}catch(InterruptedException e){
    		  
    		}catch(InvocationTargetException e){
    		  
    		}
    	} 
    }


}
