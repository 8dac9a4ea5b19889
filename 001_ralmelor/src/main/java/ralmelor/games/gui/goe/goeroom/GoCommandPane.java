/*
 * A base panel that holds the boardView slot and places children at fixed positions and sizes with
 * SpringLayout constraints. Subclasses override the empty resetLayout hook.
 */
package ralmelor.games.gui.goe.goeroom;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class GoCommandPane extends JPanel
{
  protected BoardView boardView = null;

  public GoCommandPane()
  {

  }

  /**
   * Negative x and y are clamped to 0, but width and height are used as given. The panel must
   * already use SpringLayout for these constraints to apply.
   */
  protected void addComp(JComponent comp, int x, int y, int width, int height)
  {
    if (x < 0)
    {
      x = 0;
    }
    if (y < 0)
    {
      y = 0;
    }
    Spring startX = Spring.constant(x);
    Spring startY = Spring.constant(y);
    Spring sWidth = Spring.constant(width);
    Spring sHeight = Spring.constant(height);
    this.add(comp, new SpringLayout.Constraints(startX, startY, sWidth, sHeight));
  }

  protected void resetLayout()
  {
  }
}
