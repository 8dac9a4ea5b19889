/*
 * A board pane that only inherits Cvs2QiPan, built with its no-argument constructor.
 */
package ralmelor.games.gui.goe.goeroom;

import ralmelor.games.gui.goe.goeroom.qp.Cvs2QiPan;

class GoBoardPane extends Cvs2QiPan
{
    GoBoardPane()
    {
       super();
    }
}
