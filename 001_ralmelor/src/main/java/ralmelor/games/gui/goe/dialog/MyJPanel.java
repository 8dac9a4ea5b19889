/*
 * Panel that reruns myReLayout on every resize and places children with fixed SpringLayout
 * constraints through myAddComp; subclasses such as Login's CenterPane override myReLayout to
 * recompute positions from the new size.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class MyJPanel extends JPanel {
  private SizeListener mySeeSize = new SizeListener();

  private class SizeListener extends ComponentAdapter {
    public void componentResized(ComponentEvent evt) {
      myReLayout();
    }
  }

  public MyJPanel() {
    addComponentListener(mySeeSize);
  }

  /**
   * A negative x or y is clamped to 0, while width and height are used as given; these constraints
   * take effect only if the panel's layout is a SpringLayout.
   */
  protected void myAddComp(JComponent comp,
                         int x, int y, int width, int height) {
    if (x < 0) {
      x = 0;
    }
    if (y < 0) {
      y = 0;
    }
    Spring springX = Spring.constant(x);
    Spring springY = Spring.constant(y);
    Spring springW = Spring.constant(width);
    Spring springH = Spring.constant(height);

    add(comp,
        new SpringLayout.Constraints(springX, springY, springW, springH));
  }

  protected static void myLimitSize(JComponent comp, Dimension size) {
    comp.setMaximumSize(size);
    comp.setMinimumSize(size);
    comp.setPreferredSize(size);
  }

  protected void myReLayout() {
    revalidate(); //compulsory re-layout
  }
}
