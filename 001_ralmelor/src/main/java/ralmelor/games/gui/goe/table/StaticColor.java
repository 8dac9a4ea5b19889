/*
 * Shared colors for table rows: normal, selected and host rows, plus four level foregrounds.
 * Classes get them by implementing this interface.
 */
package ralmelor.games.gui.goe.table;

import java.awt.Color;

public interface StaticColor {
Color NORMAL_ITEM_BACKGROUND = new java.awt.Color(235,240,240);
Color NORMAL_ITEM_FOREGROUND = Color.black;

Color SELECT_ITEM_BACKGROUND = Color.GREEN;
Color SELECT_ITEM_FOREGROUND = Color.yellow;

Color HOST_BACKGROUND  = new Color(250,200,200);    // 台主
Color HOST_FOREGROUND  = Color.RED;

Color LEVEL_LOW_FOREgROUND = Color.BLACK;   // level色
Color LEVEL_MIDDLE_FOREgROUND = Color.BLUE;
Color LEVEL_BETTER_FOREGROUND = Color.PINK;
Color LEVEL_BEST_FOREGROUND = Color.RED;

}
