/*
 * A non-modal dialog owned by Global.root that shows update progress, with a 0 to 100 bar at the
 * bottom and a label at the top showing the raw current count. Progress arrives through the
 * ProcessReport methods and is turned into a percent. It is then pushed to Swing with
 * invokeAndWait, so the reporting thread waits until the bar and label are set.
 */
package ralmelor.games.gui;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import ralmelor.games.gui.goe.dialog.MyDialog;
import ralmelor.games.net.update.ProcessReport;

public class UpdateProcessDisplay extends MyDialog implements ProcessReport
{
	private long current = 0;
	/**
	 * Divisor for reportCurrent; it stays 100000 until setTotal is called, and setTotal(0) makes
	 * that division throw ArithmeticException.
	 */
	private long total = 100000;

	private int percent = 0;

	private JProgressBar processBar = new JProgressBar(0, 100);
	private JLabel info = new JLabel(" ");

	@Override
	public void reportCurrent(long current)
	{
		this.current = current;
		// For example, a current of 25000 and a total of 100000 give 25; if that is not above the
		// last percent, the label is not refreshed either.
		int newPercent = (int) (current * 100 / total);
		if (newPercent <= percent)
			return;
		percent = newPercent;
		RunForUpdateSwingProgress run = new RunForUpdateSwingProgress();
		run.setValue(percent);
		try
		{
			SwingUtilities.invokeAndWait(run);
		}
		catch(InterruptedException | InvocationTargetException e)
		{
		}
	}

	@Override
	public void reportCurrentPrecent(int current)
	{
		this.percent = current;
		RunForUpdateSwingProgress run = new RunForUpdateSwingProgress();
		run.setValue(percent);
		try
		{
			SwingUtilities.invokeAndWait(run);
		}
		catch(InterruptedException | InvocationTargetException e)
		{
		}
	}

	/**
	 * Carries a percent copied at creation, but reads current from the dialog when it runs.
	 */
	private class RunForUpdateSwingProgress implements Runnable
	{
		int percent;

		public void setValue(int percent)
		{
			this.percent = percent;
		}

		@Override
		public void run()
		{
			processBar.setValue(percent);
			info.setText("" + current);
			repaint();
		}

		private void run(Runnable run)
		{
			try
			{
				SwingUtilities.invokeAndWait(run);
			}
			catch(InterruptedException | InvocationTargetException e)
			{
			}
		}
	}

	@Override
	public void setTotal(long total)
	{
		this.total = total;
	}

	@Override
	public void closeDisplay()
	{
		try
		{
			dispose();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void displayIt()
	{
		setVisible(true);
	}

	@Override
	public void hideIt()
	{
		setVisible(false);
	}

	public UpdateProcessDisplay()
	{
		super(Global.root, "update", false);
		add("South", processBar);
		add("North", info);
		info.setHorizontalAlignment(JLabel.CENTER);
	}

}
