/*
 * Empty JPanel subclass that CollegueBbs extends as its base type.
 */
package ralmelor.games.gui.goe.hall;

import javax.swing.JPanel;

public class BbsRoot extends  JPanel{
}
