/*
 * Base dialog that cascades new dialogs across the screen from a position kept in static fields
 * shared by every instance. The two-argument constructor makes a modal dialog sized to a third of
 * the screen and wires window closing to stop the timer and dispose. It also starts a 25-second
 * Swing timer whose firing disposes the dialog unless closeTimer is called first. The
 * three-argument constructor makes a 70-pixel-high strip with no timer, and its close button does
 * nothing.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.Timer;

public class MyDialog extends JDialog implements ActionListener {
  protected WindowExitListener wel = new WindowExitListener();
  /**
   * Shared by all dialogs, so each new dialog opens offset from the previous one; 0 means none has
   * been placed yet.
   */
  private static int locationX = 0;
  private static int locationY = 0;
  protected Timer timer;
  public MyDialog(Frame parentFrame, String title, boolean modal) {
    super(parentFrame, title, modal);
    setBackground(Color.lightGray);
    setLocationAndSize2();
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }

  public MyDialog(Frame parentFrame, String title) {

    super(parentFrame, title, true);
    setBackground(Color.lightGray);
    addWindowListener(wel);

    setLocationAndSize();
    // Fires actionPerformed after 25000 ms.
    timer = new Timer(25000, this);
    timer.start();
  }

  public void closeTimer() {
    if (timer != null) {
      timer.stop();
    }
  }

  /**
   * The timer repeats by default, so it is stopped first to make sure the dialog is disposed only
   * once.
   */
  public void actionPerformed(ActionEvent e) { //自动关闭窗口
    if (timer != null) {
      timer.stop();
    }
    closeDialog();
  }

  protected void closeDialog() {
    dispose();
  }

  class WindowExitListener
      extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      closeTimer();
      closeDialog();
    }
  }

  private void setLocationAndSize2() { //screen
    Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
    int X = sSize.width;
    int Y = sSize.height;
    // Only x cascades here, while y is always recomputed to centre the 70-pixel height, for
    // example (1080-70)/2 = 505.
    if (locationX == 0) {
      locationX = sSize.width / 3;
    } else {
      if (locationX > X * 3 / 4 || locationY > Y * 3 / 4) {
        locationX = sSize.width / 3 - 10;
      } else {
        locationX += 10;
      }
    }
    locationY = (sSize.height - 70) / 2;
    setLocation(locationX, locationY);
    setSize(sSize.width / 3, 70);
  }

  /**
   * On a 1920x1080 screen the first dialog goes to (640,216) and the next to (650,226); once x
   * passes 1440 or y passes 810, the cascade restarts at (630,216).
   */
  protected void setLocationAndSize() {
    Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
    int X = sSize.width;
    int Y = sSize.height;
    if (locationX == 0) {
      locationX = sSize.width / 3;
      locationY = sSize.height / 5;
    } else {
      if (locationX > X * 3 / 4 || locationY > Y * 3 / 4) {
        locationX = sSize.width / 3 - 10;
        locationY = sSize.height / 5;
      } else {
        locationX += 10;
        locationY += 10;
      }
    }
    setLocation(locationX, locationY);
    setSize(sSize.width / 3, sSize.height / 3);
  }

  /**
   * Ignores the given frame and uses the cascade position instead.
   */
  protected void setLocation2(Frame frameForLocate) {
    setLocationAndSize();
  }

  /**
   * Centres the dialog on the frame: a frame at (100,100) sized 800x600 has its centre at
   * (500,400), so a 300x200 dialog goes to (350,300).
   */
  protected void setLocation2_old(Frame frameForLocate) {
    Point p = frameForLocate.getLocationOnScreen();
    Dimension d = frameForLocate.getSize();
    int x = p.x + d.width / 2; //长方形的中心
    int y = p.y + d.height / 2; //长方形的中心

    d = getSize();
    setLocation(x - d.width / 2, y - d.height / 2);
  }

  /**
   * Pinning the maximum, minimum and preferred sizes to one value keeps box layouts from
   * stretching or shrinking the component.
   */
  protected static void limitSize(JComponent comp, Dimension size) {
    comp.setMaximumSize(size);
    comp.setMinimumSize(size);
    comp.setPreferredSize(size);
  }

}
