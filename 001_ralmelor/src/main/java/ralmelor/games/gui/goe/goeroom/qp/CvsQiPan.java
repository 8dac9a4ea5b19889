/*
 * Renders a 19 by 19 board as a Swing panel in one of four layouts, chosen by getGType() (2, 3, 4
 * or 5). It maps mouse pixels back to board points and prints the same picture. Every paint first
 * recomputes the pixel geometry from the panel height through the resetStep methods. It then draws
 * the background, the grid with star points, the coordinate labels, the stones from the DispQiPan
 * in dqp, and a red target square under the mouse. Layouts 3 to 5 add getVisualMode() extra lines
 * on each side, where points near an edge are drawn again (wrapped, or flipped vertically in
 * layout 5). Layouts 3 and 4 are also rotated by originX/originY, which the right-click and drop
 * handlers change.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

import ralmelor.games.gui.goe.goeroom.qp.jago.EmptyPaint;

/*
 * 类: CvsQiPan
 * 棋盘和鼠标事件
 */
public class CvsQiPan extends JPanel implements CvsQiPanSpec, Printable {
    // 棋盘中各个参数的初始化
    private byte gType = 2;
    /**
     * Number of extra grid lines added on each side in layouts 3, 4 and 5. With the default 4, the
     * extended grid has 19 + 2*4 = 27 lines per axis. The single ±19 wraps in the getPosition
     * methods bring indices back into 0..18 only while this value stays at most 19.
     */
    private byte visualMode = 4;

    /**
     * Becomes bk_color when saturatedBoardColor is false.
     */
    private final static Color bk_color_light = new Color(212, 187, 49);
    /**
     * Becomes bk_color when saturatedBoardColor is true; its alpha of 100 lets whatever was
     * painted underneath show through the fill.
     */
    private final static Color bk_color_saturated = new Color(200, 147, 79, 100);

    /**
     * Static, so one value is shared by every instance. Each background routine reassigns it from
     * this instance's saturatedBoardColor before filling, and trywood hands it to EmptyPaint and
     * compares it with isSameColor.
     */
    private static Color bk_color = bk_color_saturated;
    /**
     * Fill of flat white stones, and also the contrast colour for move numbers, last-move crosses
     * and marks drawn on black stones.
     */
    private final static Color qizi_white = new Color(220, 220, 220);
    /**
     * Fill of flat black stones, outline of flat white stones, and the contrast colour for text
     * and marks on white stones.
     */
    private final static Color qizi_black = new Color(30, 30, 30);

    private final static int MIN_STEP = 12, MAX_STEP = 200;

    /**
     * bx and by are the pixel position of the first grid line, and step is the spacing in pixels.
     * These start values are replaced by resetStep in the constructor and again on every paint. In
     * layouts 3 to 5, resetStepDao copies daoBx and daoBy here and truncates daoStep into step.
     */
    private int bx = 12, by = 12, step = 100;

    /**
     * Pixel rectangle of the core 19 by 19 area, which gets the board colour. The initialiser runs
     * once with the defaults above, giving boardEx = 12 + 100*19 + 12 - 0 = 1924, and resetStep
     * then overwrites it. In layouts 3 to 5 it is the extended rectangle inset by visualMode steps
     * on each side.
     */
    private int boardBx = 0, boardBy = 0, boardEx = bx + step * 19 + bx - boardBx, boardEy = by + step * 19 + by - boardBy;
    /**
     * Outer rectangle of the extended grid in layouts 3 to 5, inside the label margin; only
     * resetStepDao sets it.
     */
    private int daoBoardBx = 0, daoBoardEx = 0, daoBoardBy = 0, daoBoardEy = 0;

    private int daoBx, daoBy;// 道棋和圆棋专用属性
    /**
     * Kept as a double so that each position is computed as origin + index*daoStep and cast once,
     * instead of rounding errors adding up over 27 or more lines.
     */
    private double daoStep = 0;

    /**
     * Display switches read while painting; most of the setters below repaint after changing one.
     */
    private boolean saturatedBoardColor = true, displayNumber = false, identifyLast = true, qz3D = true, bigStone = true, showTarget = true,
            woodBoard = true, showCoordinate = true;

    /**
     * Rotation of the displayed board, kept in 0..18 by the handlers in MouseExitAndDrop. The
     * getPosition methods subtract it, while transferOriginX/Y and the label routines add it back.
     */
    private int originX = 0, originY = 0;// 只针对道棋和圆棋

    /**
     * Board contents drawn by this panel: value, number, flag and tmpFlag arrays indexed [x][y]
     * with 0-based coordinates up to 18.
     */
    private DispQiPan dqp = new DispQiPan();
    /**
     * Fill of the extended margin for layouts 3 and 5; layout 4 switches to gray instead.
     */
    private Color visual_bk_color = Color.lightGray;

    /**
     * Board point under the mouse, in the coordinates returned by getPosition; x == -1 means there
     * is no target. MouseMotion replaces it and mouseExited resets it to -1.
     */
    public QiPanPosition target = new QiPanPosition(-1, -1);

    private final static Color targetColor = Color.red; // 准星颜色

    /**
     * When true, drawLastIdentify writes the move number on the last stone instead of drawing a
     * cross.
     */
    private boolean idLastWithNumber = false;

    /**
     * Cached shaded stone images of side stoneSize + 2. stonePaint rebuilds them only when they
     * are missing or when that side changes.
     */
    private Image BlackStone = null, WhiteStone = null;

    /**
     * Read by stonePaint to blend stone edges into the board. It is assigned only here, from
     * bk_color's initial value when the class loads.
     */
    private static Color boardColor = bk_color;
    private final static double pixel = 0.8;
    private final static double shadow = 0.7;

    /**
     * EmptyPaint created by the latest trywood call that found no matching image; kept so it can
     * be stopped before the next one is created.
     */
    private EmptyPaint epThread = null;

    /**
     * 纵向坐标（行号）
     */
    private final static int[] indexYr = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
    /**
     * 横向坐标（列字母）
     */
    private final static char[] indexXr = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S' };

    /**
     * 设置棋种
     * @param gType 棋种，2代表围棋，3代表道棋，4代表圆棋，5代表Mobi棋
     */
    public void setGType(byte gType) {
        // Neither geometry nor display is refreshed here. updateAll recomputes the geometry for
        // the new type on the next paint; until then getPosition dispatches to the new type using
        // the old fields.
        this.gType = gType;
    }

    /**
     * WeiQiType.type为1时返回本棋盘设定的棋种，否则返回WeiQiType.type
     */
    public byte getGType() {
        // Every type switch in this class goes through this method, so a global value other than 1
        // overrides setGType for all panels.
        if (WeiQiType.type == 1)
            return gType;
        return WeiQiType.type;
    }

    /**
     * 设置道棋和圆棋棋盘显示的基本属性
     * @param visualMode 棋盘四周额外显示的行列数
     */
    public void setVisualMode(byte visualMode) {
        // Nothing is repainted here; the new value takes effect on the next paint and the next
        // getPosition call.
        this.visualMode = visualMode;
    }

    /**
     * Every layout 3 to 5 computation reads the margin through this method rather than the field.
     */
    protected byte getVisualMode() {
        return visualMode;
    }

    /**
     * Constructor
     */
    public CvsQiPan() {
        // 启用工具提示
        this.setToolTipText("");

        // 侦听鼠标的移动
        addMouseMotionListener(new MouseMotion());
        // 侦听鼠标的动作
        addMouseListener(new MouseExitAndDrop(this));

        // The setToolTipText("") call above registers the panel with Swing's tooltip manager, so
        // getToolTipText is consulted. A newly built component has size 0 by 0, so this first
        // resetStep gives step 0; the real geometry comes from the resetStep call inside every
        // paint.
        resetStep();
        repaint();
    }

    // 控件尺寸变化的侦听器
    private SizeListener seeSize = new SizeListener();

    /** 控件尺寸变化后，重新设定棋盘位置 */
    private class SizeListener extends ComponentAdapter {
        /**
         * Recomputes the geometry for the new height and schedules a repaint through reSetQiPan.
         */
        public void componentResized(ComponentEvent e) { // is called whenever
                                                         // the component has
                                                         // been resized
            reSetQiPan();
        }
    }

    /**
     * Maps a pixel to a 0-based board point for the current layout, or to null when the pixel is
     * not near any line. An unknown type yields (0,0) rather than null.
     */
    public QiPanPosition getPosition(int x, int y) {
        if (getGType() == 2)
            return getPositionGoe(x, y);
        if (getGType() == 3)
            return getPositionDao(x, y);
        if (getGType() == 4)
            return getPositionYuan(x, y);
        if (getGType() == 5)
            return getPositionMobi(x, y);
        return new QiPanPosition(0, 0);
    }

    /**
     * @param x The screen horizontal coordinate (relative to applet window) in
     *            pixels(像素)
     * @param y The screen vertical coordinate (relative to goban button) in
     *            pixels
     * @return null, if point outside goban
     */
    private QiPanPosition getPositionDao(int x, int y) {
        // A pixel counts as on line i when it lies within tolerance of daoBx + i*daoStep on that
        // axis. Example with daoBx 30, daoStep 20 and visualMode 4: tolerance is (int)(21/2) = 10,
        // so x = 95 matches column 3 (80..100) and y = 35 matches row 0 (20..40). Subtracting
        // visualMode gives -1 and -4, which wrap to 18 and 15; with origin (0,0) the result is
        // (18,15).
        int tolerance, qx, qy;
        // 如果不靠近棋盘，就结束该函数
        tolerance = (int) ((daoStep + 1) / 2d);
        // Pixel of the last extended line, index 18 + 2*visualMode; a pixel beyond it by more than
        // tolerance is off the board.
        int lastLineX = (int) (daoBx + (18 + getVisualMode() * 2) * daoStep);
        int lastLineY = (int) (daoBy + (18 + getVisualMode() * 2) * daoStep);
        if (x < daoBx - tolerance | x > lastLineX + tolerance | y < daoBy - tolerance | y > lastLineY + tolerance)
            return null;

        // 确定所在的行列
        qx = -1;
        qy = -1;
        // Neighbouring ranges can share a boundary pixel when 2*tolerance reaches daoStep; the
        // break keeps the lower index.
        for (int i = 0; i <= 18 + getVisualMode() * 2; i++) {
            if (x <= (int) (daoBx + daoStep * i + tolerance) & x >= (int) (daoBx + daoStep * i - tolerance)) {
                qx = i;
                break;
            }
        }
        for (int i = 0; i <= 18 + getVisualMode() * 2; i++) {
            if (y <= (int) (daoBy + daoStep * i + tolerance) & y >= (int) (daoBy + daoStep * i - tolerance)) {
                qy = i;
                break;
            }
        }
        if (qx != -1 && qy != -1) {
            // Removing the margin gives a position in -visualMode..18+visualMode, which may lie in
            // the margin. One ±19 wrap maps it into 0..18 as long as visualMode is at most 19.
            int trueQx = qx - getVisualMode(), trueQy = qy - getVisualMode();

            if (trueQx < 0)
                trueQx += 19;
            if (trueQx > 18)
                trueQx -= 19;
            if (trueQy < 0)
                trueQy += 19;
            if (trueQy > 18)
                trueQy -= 19;

            // Undoes the display rotation. Java's % keeps the sign of the dividend, so a
            // difference in -18..18 stays negative and needs the +19 correction below.
            trueQx = (trueQx - originX) % 19;
            trueQy = (trueQy - originY) % 19;
            if (trueQx < 0)
                trueQx += 19;
            if (trueQx > 18)
                trueQx -= 19;
            if (trueQy < 0)
                trueQy += 19;
            if (trueQy > 18)
                trueQy -= 19;

            return new QiPanPosition(trueQx, trueQy);
        } else
            return null;
    }

    /**
     * @param x The screen horizontal coordinate (relative to applet window) in
     *            pixels
     * @param y The screen vertical coordinate (relative to goban button) in
     *            pixels
     * @return null, if point outside goban
     */
    private QiPanPosition getPositionMobi(int x, int y) {
        // Differs from getPositionDao in two ways. The row search covers only the 19 core rows, so
        // pixels in the top or bottom margin return null. A column found in a side margin wraps
        // horizontally and flips its row, matching the mirrored copies drawn by draw_qizi_Mobi.
        // Only originX is removed.
        int tolerance, qx, qy;
        // 如果不靠近棋盘，就结束该函数
        tolerance = (int) ((daoStep + 1) / 2d);
        int lastLineX = (int) (daoBx + (18 + getVisualMode() * 2) * daoStep);
        int lastLineY = (int) (daoBy + (18 + getVisualMode() * 2) * daoStep);
        if (x < daoBx - tolerance | x > lastLineX + tolerance | y < daoBy - tolerance | y > lastLineY + tolerance)
            return null;

        // 确定所在的行列
        qx = -1;
        qy = -1;
        for (int i = 0; i <= 18 + getVisualMode() * 2; i++) {
            if (x <= (int) (daoBx + daoStep * i + tolerance) & x >= (int) (daoBx + daoStep * i - tolerance)) {
                qx = i;
                break;
            }
        }
        // Starting at visualMode skips the margin rows, which this layout does not map to board
        // points.
        for (int j = 0 + getVisualMode(); j <= 18 + getVisualMode(); j++) {
            if (y <= (int) (daoBy + daoStep * j + tolerance) & y >= (int) (daoBy + daoStep * j - tolerance)) {
                qy = j;
                break;
            }
        }
        if (qx != -1 && qy != -1) {
            int trueQx = qx - getVisualMode(), trueQy = qy - getVisualMode();

            if (trueQy < 0)
                trueQy += 19;
            if (trueQy > 18)
                trueQy -= 19;

            // 超出左右边界时上下翻转
            if (!(trueQx >= 0 && trueQx <= 18)) {

                // Example with visualMode 4: column index 1 and row index 6 give trueQx -3 and
                // trueQy 2; the wrap makes x 16 and the flip makes y 18 - 2 = 16.
                if (trueQx < 0)
                    trueQx += 19;
                if (trueQx > 18)
                    trueQx -= 19;
                trueQy = 18 - trueQy;
            }

            // Only the horizontal rotation is removed; the row is returned as found.
            trueQx = (trueQx - originX) % 19;
            if (trueQx < 0)
                trueQx += 19;
            if (trueQx > 18)
                trueQx -= 19;

            return new QiPanPosition(trueQx, trueQy);
        } else
            return null;
    }

    /**
     * @param x The screen horizontal coordinate (relative to applet window) in
     *            pixels
     * @param y The screen vertical coordinate (relative to goban button) in
     *            pixels
     * @return null, if point outside goban
     */
    private QiPanPosition getPositionYuan(int x, int y) {
        // As in getPositionMobi, rows are limited to the 19 core rows. A column found in a side
        // margin only wraps horizontally and keeps its row, matching the unflipped copies from
        // draw_qizi_Yuan.
        int tolerance, qx, qy;
        // 如果不靠近棋盘，就结束该函数
        tolerance = (int) ((daoStep + 1) / 2d);
        int lastLineX = (int) (daoBx + (18 + getVisualMode() * 2) * daoStep);
        int lastLineY = (int) (daoBy + (18 + getVisualMode() * 2) * daoStep);
        if (x < daoBx - tolerance | x > lastLineX + tolerance | y < daoBy - tolerance | y > lastLineY + tolerance)
            return null;

        // 确定所在的行列
        qx = -1;
        qy = -1;
        for (int i = 0; i <= 18 + getVisualMode() * 2; i++) {
            if (x <= (int) (daoBx + daoStep * i + tolerance) & x >= (int) (daoBx + daoStep * i - tolerance)) {
                qx = i;
                break;
            }
        }
        for (int j = 0 + getVisualMode(); j <= 18 + getVisualMode(); j++) {
            if (y <= (int) (daoBy + daoStep * j + tolerance) & y >= (int) (daoBy + daoStep * j - tolerance)) {
                qy = j;
                break;
            }
        }
        if (qx != -1 && qy != -1) {
            int trueQx = qx - getVisualMode(), trueQy = qy - getVisualMode();

            if (trueQx < 0)
                trueQx += 19;
            if (trueQx > 18)
                trueQx -= 19;
            if (trueQy < 0)
                trueQy += 19;
            if (trueQy > 18)
                trueQy -= 19;

            // originY is not subtracted in this layout; only the column rotation is undone.
            trueQx = (trueQx - originX) % 19;
            if (trueQx < 0)
                trueQx += 19;
            if (trueQx > 18)
                trueQx -= 19;

            return new QiPanPosition(trueQx, trueQy);
        } else
            return null;
    }

    /**
     * Integer version for layout 2, with no margin and no rotation. Example: bx 47 and step 27
     * give tolerance 14, so x = 100 is outside column 1 (60..88) and inside column 2 (87..115),
     * giving qx = 2.
     */
    private QiPanPosition getPositionGoe(int x, int y) {

        int tolerance;
        // 如果不靠近棋盘,就结束该函数
        tolerance = (step + 1) / 2;
        int lastLineX = bx + 18 * step;
        int lastLineY = by + 18 * step;
        if (x < bx - tolerance | x > lastLineX + tolerance | y < by - tolerance | y > lastLineY + tolerance)
            return null;

        // 确定所在的行列
        int qx = -1, qy = -1;
        for (int i = 0; i <= 18; i++) {
            if (x <= bx + step * i + tolerance & x >= bx + step * i - tolerance) {
                qx = i;
                break;
            }
        }
        for (int i = 0; i <= 18; i++) {
            if (y <= by + step * i + tolerance & y >= by + step * i - tolerance) {
                qy = i;
                break;
            }
        }
        if (qx != -1 && qy != -1)
            return new QiPanPosition(qx, qy);
        else
            return null;
    }

    /**
     * Always returns true.
     */
    public boolean reSetQiPan() {
        resetStep();
        repaint();
        return true;
    }

    /**
     * Types other than 2 to 5 leave the geometry untouched.
     */
    private void resetStep() {
        if (getGType() == 2)
            resetStepGoe();
        else if (getGType() == 3)
            resetStepDao();
        else if (getGType() == 4 || getGType() == 5)
            resetStepYuan();
    }

    /**
     * Layouts 4 and 5 share the square extended geometry of layout 3.
     */
    private void resetStepYuan() {
        resetStepDao();
    }

    /**
     * Sizes everything from the panel height only, so the board is square and the width is
     * ignored. Example: height 580, visualMode 4 and labels on give 27 lines and margin st =
     * 580/29 = 20, so daoBoard runs from 20 to 560. Then boardSize is 540, daoStep 540/27 = 20,
     * origin (540 - 20*26)/2 + 20 = 30, and the core rectangle runs from 20 + 80 = 100 to 560 - 80
     * = 480.
     */
    private void resetStepDao() {
        Dimension dim;
        int st = 0;

        dim = getSize();

        if (showCoordinate) {
            // Reserves one cell-sized band on each side for the coordinate labels, hence the + 2.
            st = dim.height / (19 + getVisualMode() * 2 + 2);

            this.daoBoardBx = st;
            this.daoBoardBy = st;
            this.daoBoardEx = dim.height - st;
            this.daoBoardEy = dim.height - st;
        } else {
            // Without labels, only a 3-pixel border is left.
            st = 3;

            this.daoBoardBx = st;
            this.daoBoardBy = st;
            this.daoBoardEx = dim.height - st;
            this.daoBoardEy = dim.height - st;
        }

        double gridStep, boardSize, origin;
        boardSize = dim.height - daoBoardBx - daoBoardBx;
        // Dividing by the line count rather than the gap count leaves one spare step, which the
        // centring on the next line splits into half a step of padding on each side.
        gridStep = boardSize / (19 + getVisualMode() * 2);
        origin = (boardSize - gridStep * (19 + getVisualMode() * 2 - 1)) / 2d + daoBoardBx;
        daoBx = (int) origin;
        daoBy = (int) origin;
        daoStep = gridStep;
        // Truncated copy, so getStep still returns a usable spacing in these layouts.
        step = (int) daoStep;

        // The core 19 by 19 rectangle sits visualMode steps inside the extended one.
        boardBx = (int) (daoBoardBx + daoStep * getVisualMode());
        boardBy = (int) (daoBoardBy + daoStep * getVisualMode());
        boardEx = (int) (daoBoardEx - daoStep * getVisualMode());
        boardEy = (int) (daoBoardEy - daoStep * getVisualMode());

        bx = daoBx;
        by = daoBy;
    }

    /**
     * Square board sized from the height. Example: height 580 with labels on gives st = 580/21 =
     * 27 and a board from 27 to 553. That makes step = 526/19 = 27 and bx = 27 + (526 - 486)/2 =
     * 47.
     */
    private void resetStepGoe() {
        Dimension dim;
        int st;

        dim = getSize();
        if (showCoordinate) {
            // Room for one label band on each side of the 19 lines, hence 19 + 1 + 1.
            st = dim.height / (19 + 1 + 1);

            this.boardBx = st;
            this.boardBy = st;
            this.boardEx = dim.height - st;
            this.boardEy = dim.height - st;
        } else {
            st = 3;

            this.boardBx = st;
            this.boardBy = st;
            this.boardEx = dim.height - st;
            this.boardEy = dim.height - st;
        }

        // Integer division by 19 while the grid spans only 18 gaps leaves at least one step of
        // spare width, which the next two lines split evenly.
        step = (this.boardEx - this.boardBx) / 19;
        // by reuses the horizontal extent, which equals the vertical one because both are set from
        // the height.
        bx = boardBx + (boardEx - boardBx - 18 * step) / 2;
        by = boardBy + (boardEx - boardBx - 18 * step) / 2;
    }

    /**
     * @return 返回围棋棋盘间距
     */
    public int getStep() {
        // In layouts 3 to 5 this is daoStep truncated to an int.
        return step;
    }

    /**
     * @param saturatedBoardColor 设置是否采用饱和的棋盘底色
     */
    public void setSaturatedBoardColor(boolean saturatedBoardColor) {
        // bk_color is static, so this also changes the colour another panel would pass to
        // EmptyPaint, until that panel repaints and resets it from its own flag.
        this.saturatedBoardColor = saturatedBoardColor;
        if (this.saturatedBoardColor) {
            bk_color = bk_color_saturated;
        } else {
            bk_color = bk_color_light;
        }
        repaint();
    }

    /**
     * @return 返回是否采用饱和的棋盘底色
     */
    public boolean getSaturatedBoardColor() {
        return saturatedBoardColor;
    }

    /**
     * @param displayNumber 设置是否显示棋子手数
     */
    public void setNumberDisplay(boolean displayNumber) {
        this.displayNumber = displayNumber;
        repaint();
    }

    /**
     * @param identifyLast 设置是否标记最后一手棋子
     */
    public void setIdentifyLast(boolean identifyLast) {
        // Unlike the other setters, this one does not repaint; the change shows on the next paint.
        this.identifyLast = identifyLast;
    }

    /**
     * @param qz3D 设置是否显示立体棋子
     */
    public void set3DQiZi(boolean qz3D) {
        this.qz3D = qz3D;
        repaint();
    }

    /**
     * @return 返回是否显示立体棋子
     */
    public boolean get3DQiZi() {
        return qz3D;
    }

    /**
     * @param bigStone 设置是否使用大棋子
     */
    public void setBigQiZi(boolean bigStone) {
        // Stone size is read at paint time, so the repaint makes stonePaint build images of the
        // new size.
        this.bigStone = bigStone;
        repaint();
    }

    /**
     * @return 返回是否使用大棋子
     */
    public boolean getBigQiZi() {
        return bigStone;
    }

    /**
     * @param showTarget 设置是否显示鼠标下的准星
     */
    public void setShowTarget(boolean showTarget) {
        // When false, MouseMotion stops updating target, but a target already set is still drawn
        // until mouseExited clears it.
        this.showTarget = showTarget;
        repaint();
    }

    /**
     * @return 返回是否显示鼠标下的准星
     */
    public boolean getShowTarget() {
        return showTarget;
    }

    /**
     * @param woodBoard 设置是否使用木头背景
     */
    public void setWoodBoard(boolean woodBoard) {
        // Switches between the EmptyPaint image and a plain fill with a black outline.
        this.woodBoard = woodBoard;
        repaint();
    }

    /**
     * @return 返回是否木头背景
     */
    public boolean getWoodboard() {
        return woodBoard;
    }

    /**
     * @param showCoordinate 设置是否显示棋盘坐标
     */
    public void setShowCoordinate(boolean showCoordinate) {
        // The margin reserved for labels changes too, so the resetStep in the next paint also
        // grows or shrinks the grid.
        this.showCoordinate = showCoordinate;
        repaint();
    }

    /**
     * @return 返回是否显示棋盘坐标
     */
    public boolean getShowCoordinate() {
        return showCoordinate;
    }

    /**
     * 设置所有标志
     */
    public void setAllFlag(boolean displayNumber, boolean idLastWithNumber, boolean qz3D, boolean bigStone, boolean showTarget, boolean woodBoard,
            boolean saturatedBoardColor, boolean showCoordinate) {
        // Sets every flag except identifyLast in one pass and repaints once. Geometry changes
        // caused by showCoordinate are applied by the resetStep in the next paint. The argument
        // order puts saturatedBoardColor before showCoordinate.
        this.displayNumber = displayNumber;
        this.idLastWithNumber = idLastWithNumber;
        this.qz3D = qz3D;
        this.bigStone = bigStone;
        this.showTarget = showTarget;
        this.woodBoard = woodBoard;
        this.showCoordinate = showCoordinate;
        this.saturatedBoardColor = saturatedBoardColor;
        if (this.saturatedBoardColor) {
            bk_color = bk_color_saturated;
        } else {
            bk_color = bk_color_light;
        }

        repaint();
    }

    /**
     * 重画棋盘
     */
    public void updateboard() {
        // repaint only schedules painting on the Swing event thread; the drawing happens later in
        // paintComponent.
        repaint();
    }

    /*************************************** 以Controler端调用画面接口 ****************************************/
    /**
     * 为画面提供专用的dqp
     */
    public void setDispQiPan(DispQiPan dqp) {
        // Stores the reference as given, without repainting; a null value makes getToolTipText
        // return null.
        this.dqp = dqp;
    }

    public DispQiPan getDispQiPan() {
        return dqp;
    }

    /*************************************** 以下是图像显示的部分 ****************************************/
    /**
     * Paints this Component.
     */
    protected void paintComponent(Graphics g) {
        // JPanel's own painting clears the background first, then the board is drawn over it.
        super.paintComponent(g);
        updateAll(g);
    }

    /**
     * Shared by screen painting and print. Each branch recomputes geometry from the current size
     * before drawing. It then paints background, grid, labels, stones and target in that order, so
     * later layers cover earlier ones.
     */
    protected void updateAll(Graphics g) {
        if (getGType() == 2) {
            resetStepGoe();
            drawBackground(g);
            drawQiGeGoe(g);
            drawCoordinateGoe((Graphics2D) g);
            draw_all_qizi_Goe(g, dqp);
            showTarget(g);
        } else if (getGType() == 3) {
            // Stones are drawn from a rotated copy, while getPosition and getToolTipText work with
            // dqp itself and with coordinates that already have the rotation removed.
            DispQiPan dqp2;

            dqp2 = DispQiPan.coordinateTransfer(originX, originY, dqp); // 按原点平移后的棋盘

            resetStepDao();
            drawBackgroundDao(g);
            drawQiGeDao(g);
            drawCoordinateDao((Graphics2D) g);
            draw_all_qizi_Dao(g, dqp2);
            showTarget(g);
        } else if (getGType() == 4) {
            DispQiPan dqp2;

            dqp2 = DispQiPan.coordinateTransfer(originX, originY, dqp); // 按原点平移后的棋盘

            resetStepYuan();
            drawBackgroundYuan(g);
            drawQiGeYuan(g);
            drawCoordinateYuan((Graphics2D) g);
            draw_all_qizi_Yuan(g, dqp2);
            showTarget(g);
        } else if (getGType() == 5) {
            // Layout 5 reuses the grid and labels of layout 4; it differs in margin colour, stone
            // copies and target mirroring.
            DispQiPan dqp2;

            dqp2 = DispQiPan.coordinateTransfer(originX, originY, dqp); // 按原点平移后的棋盘

            resetStepYuan();
            drawBackgroundMobi(g);
            drawQiGeYuan(g);
            drawCoordinateYuan((Graphics2D) g);
            draw_all_qizi_Mobi(g, dqp2);
            showTarget(g);
        }
    }

    protected void drawBackgroundDao(Graphics g) {
        drawBackgroundVisual(g);

    }

    /**
     * Paints the extended margin first, then the core rectangle on top. For layouts 4 and 5 the
     * margin fill spans only the core rows, from boardBy to boardEy. Layout 3 fills a square
     * starting half a step before the first line. The width and height terms shrink by half a step
     * plus 2 when labels are shown and grow by half a step minus 2 when they are not.
     */
    private void drawBackgroundVisual(Graphics g) {
        if (saturatedBoardColor) {
            bk_color = bk_color_saturated;
        } else {
            bk_color = bk_color_light;
        }

        int i, st;
        int num;
        double pc, length;
        num = 19 + getVisualMode() * 2;
        pc = 0;
        // Pixel distance from the first to the last extended line, num - 1 steps.
        length = daoStep * (num - 1);

        g.setColor(visual_bk_color);
        if (getGType() == 5 || getGType() == 4) {
            if (getGType() == 4)
                g.setColor(Color.gray);

            if (getShowCoordinate()) {
                g.fillRect((int) (daoBx - daoStep / 2), boardBy, (int) (daoBx + length - daoStep / 2 + 2), boardEy - boardBy);

                g.setColor(Color.black);
                g.drawRect((int) (daoBx - daoStep / 2), boardBy, (int) (daoBx + length - daoStep / 2 + 2), boardEy - boardBy);
            } else {
                g.fillRect((int) (daoBx - daoStep / 2), boardBy, (int) (daoBx + length + daoStep / 2 - 2), boardEy - boardBy);

                g.setColor(Color.black);
                g.drawRect((int) (daoBx - daoStep / 2), boardBy, (int) (daoBx + length + daoStep / 2 - 2), boardEy - boardBy);
            }
        } else if (getGType() == 3) {
            if (getShowCoordinate()) {
                g.fillRect((int) (daoBx - daoStep / 2), (int) (daoBy - daoStep / 2), (int) (daoBx + length - daoStep / 2 + 2),
                        (int) (daoBy + length - daoStep / 2 + 2));

                g.setColor(Color.black);
                g.drawRect((int) (daoBx - daoStep / 2), (int) (daoBy - daoStep / 2), (int) (daoBx + length - daoStep / 2 + 2),
                        (int) (daoBy + length - daoStep / 2 + 2));
            } else {
                g.fillRect((int) (daoBx - daoStep / 2), (int) (daoBy - daoStep / 2), (int) (daoBx + length + daoStep / 2 - 2),
                        (int) (daoBy + length + daoStep / 2 - 2));

                g.setColor(Color.black);
                g.drawRect((int) (daoBx - daoStep / 2), (int) (daoBy - daoStep / 2), (int) (daoBx + length + daoStep / 2 - 2),
                        (int) (daoBy + length + daoStep / 2 - 2));
            }
        }

        // The core rectangle is painted after the margin so it covers it.
        g.setColor(bk_color);
        g.fillRect(boardBx, boardBy, boardEx - boardBx, boardEy - boardBy);
        if (!woodBoard) {
            g.setColor(Color.black);
            g.drawRect(boardBx, boardBy, boardEx - boardBx, boardEy - boardBy); // 这条语句是为了描边
        }

        if (woodBoard) { // 木头背景
            trywood(g);
        }
    }

    protected void drawBackgroundYuan(Graphics g) {
        drawBackgroundVisual(g);

    }

    protected void drawBackgroundMobi(Graphics g) {
        drawBackgroundVisual(g);

    }

    /**
     * Layout 2 has no margin, so only the core rectangle is filled, with an outline when there is
     * no wood image.
     */
    protected void drawBackground(Graphics g) {
        if (saturatedBoardColor) {
            bk_color = bk_color_saturated;
        } else {
            bk_color = bk_color_light;
        }

        g.setColor(bk_color);
        g.fillRect(boardBx, boardBy, boardEx - boardBx, boardEy - boardBy);
        if (!woodBoard) {
            g.setColor(Color.black);
            g.drawRect(boardBx, boardBy, boardEx - boardBx, boardEy - boardBy); // 这条语句是为了描边
        }

        if (woodBoard) { // 木头背景
            trywood(g);
        }
    }

    /**
     * draw the 网格
     */
    protected void drawQiGeGoe(Graphics g) {
        draw_line_and_xing_Goe(bx, by, step, g);
    }

    protected void drawQiGeDao(Graphics g) {
        draw_line_and_xing_Dao(daoBx, daoBy, daoStep, g);
    }

    protected void drawQiGeYuan(Graphics g) {
        draw_line_and_xing_Yuan(daoBx, daoBy, daoStep, g);
    }

    /**
     * 画道棋的网格和星位
     * @param px 起点像素横坐标
     * @param py 起点像素纵坐标
     * @param n 间距
     */
    private void draw_line_and_xing_Dao(int px, int py, double n, Graphics g) {
        // Each of the num lines sits at px + pc, with pc accumulated as a double and cast only
        // when drawn, so rounding does not add up. Star points sit at core indices 3, 9 and 15,
        // shifted by visualMode into the extended grid. Example with n = 20: dot radius r2 = 3 and
        // diameter 6.
        int i, st;
        int num;
        double pc, t, length;
        // 画道棋棋盘
        num = 19 + getVisualMode() * 2;
        st = 0;
        pc = 0;

        length = n * (num - 1);
        g.setColor(Color.black);
        for (i = 0; i < num; i++) {
            g.drawLine((int) (pc + px), py, (int) (pc + px), (int) (py + length));
            g.drawLine(px, (int) (py + pc), (int) (px + length), (int) (py + pc));
            pc += n;
        }

        // 画星位
        int r2 = (int) (n / 6d);
        int r = r2 * 2;
        for (i = 3 + getVisualMode(); i <= 15 + getVisualMode(); i += 6) {
            for (int j = 3 + getVisualMode(); j <= 15 + getVisualMode(); j += 6) {
                g.fillArc((int) (px + i * n - r2), (int) (py + j * n - r2), r, r, st, 360);
            }
        }

    }

    /**
     * Vertical lines run only between the first and last core rows. Horizontal lines are drawn
     * only for the core rows, but across the full extended width. As a result the side margins get
     * a grid and the top and bottom margins stay empty.
     */
    private void draw_line_and_xing_Yuan(int px, int py, double n, Graphics g) {
        int i, st;
        int num;
        double pc, t, length;
        // 画圆棋棋盘
        num = 19 + getVisualMode() * 2;
        st = 0;
        pc = 0;

        length = n * (num - 1);
        g.setColor(Color.black);
        for (i = 0; i < num; i++) {
            g.drawLine((int) (pc + px), (int) (py + n * getVisualMode()), (int) (pc + px), (int) (py + length - n * getVisualMode()));
            // Indices below visualMode, or from num - visualMode up, are margin rows.
            if (i >= getVisualMode() && i < num - getVisualMode())
                g.drawLine(px, (int) (py + pc), (int) (px + length), (int) (py + pc));
            pc += n;
        }

        // 画星位
        int r2 = (int) (n / 6d);
        int r = r2 * 2;
        for (i = 3 + getVisualMode(); i <= 15 + getVisualMode(); i += 6) {
            for (int j = 3 + getVisualMode(); j <= 15 + getVisualMode(); j += 6) {
                g.fillArc((int) (px + i * n - r2), (int) (py + j * n - r2), r, r, st, 360);
            }
        }

    }

    /**
     * Integer grid for layout 2: 19 lines each way, spanning 18 steps. Example with step 27:
     * length 486 and star-point radius 27/6 = 4, diameter 8.
     */
    private void draw_line_and_xing_Goe(int px, int py, int n, Graphics g) {
        int i, st;
        int num;
        int pc, t, length;
        num = 19;
        st = 0;
        pc = 0;

        length = n * (num - 1);
        g.setColor(Color.black);
        for (i = 0; i < num; i++) {
            g.drawLine(pc + px, py, pc + px, py + length);
            g.drawLine(px, py + pc, px + length, py + pc);
            pc += n;
        }

        // 画星位
        int r2 = n / 6;
        int r = r2 * 2;
        for (i = 3; i <= 15; i += 6) {
            for (int j = 3; j <= 15; j += 6) {
                g.fillArc(px + i * n - r2, py + j * n - r2, r, r, st, 360);
            }
        }

    }

    protected void draw_all_qizi_Dao(Graphics g, DispQiPan dqp) {
        re_draw_qizi_Dao(g, dqp, daoBx, daoBy, daoStep, qizi_white, qizi_black);
    }

    protected void draw_all_qizi_Mobi(Graphics g, DispQiPan dqp) {
        re_draw_qizi_Mobi(g, dqp, daoBx, daoBy, daoStep, qizi_white, qizi_black);
    }

    protected void draw_all_qizi_Yuan(Graphics g, DispQiPan dqp) {
        re_draw_qizi_Yuan(g, dqp, daoBx, daoBy, daoStep, qizi_white, qizi_black);
    }

    /**
     * Layout 2 passes the integer step; the other three pass the fractional daoStep and the
     * extended origin.
     */
    protected void draw_all_qizi_Goe(Graphics g, DispQiPan dqp) {
        re_draw_qizi_Goe(g, dqp, bx, by, step, qizi_white, qizi_black);
    }

    /**
     * draw picture in black and white color on the goban
     * @param g for drawArc() etc.
     * @remark used by draw_all_qizi_Dao()
     */
    private void re_draw_qizi_Dao(Graphics g, DispQiPan dqp, int bx, int by, double multiple, Color qizi_white, Color qizi_black) {
        // When 3D stones are on, rebuilds the stone images before the loop, sized from the full
        // step or six sevenths of it. The loop passes 1-based coordinates. isLast compares each
        // point's number with maxNumber(); when that maximum is 0 every empty point matches, but
        // the draw methods also require number > 0, so no mark appears.
        int i, j;

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (qz3D) {
            int n;
            if (bigStone)
                n = (int) multiple;
            else
                n = (int) (multiple * 6 / 7);
            stonePaint(n, this);
        }

        int max = dqp.maxNumber();

        for (i = 0; i <= 18; i++) {
            for (j = 0; j <= 18; j++) {
                boolean isLast = (dqp.number[i][j] == max);
                draw_qizi_Dao(i + 1, j + 1, dqp.value[i][j], dqp.tmpFlag[i][j], dqp.flag[i][j], g2, bx, by, multiple, dqp.number[i][j], isLast,
                        qizi_white, qizi_black);
            }
        }
    }

    /**
     * Same loop as re_draw_qizi_Dao, dispatching to draw_qizi_Mobi for the flipped side copies.
     */
    private void re_draw_qizi_Mobi(Graphics g, DispQiPan dqp, int bx, int by, double multiple, Color qizi_white, Color qizi_black) {
        int i, j;

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (qz3D) {
            int n;
            if (bigStone)
                n = (int) multiple;
            else
                n = (int) (multiple * 6 / 7);
            stonePaint(n, this);
        }

        int max = dqp.maxNumber();

        for (i = 0; i <= 18; i++) {
            for (j = 0; j <= 18; j++) {
                boolean isLast = (dqp.number[i][j] == max);
                draw_qizi_Mobi(i + 1, j + 1, dqp.value[i][j], dqp.tmpFlag[i][j], dqp.flag[i][j], g2, bx, by, multiple, dqp.number[i][j], isLast,
                        qizi_white, qizi_black);
            }
        }
    }

    /**
     * Same loop again, dispatching to draw_qizi_Yuan for the unflipped side copies.
     */
    private void re_draw_qizi_Yuan(Graphics g, DispQiPan dqp, int bx, int by, double multiple, Color qizi_white, Color qizi_black) {
        int i, j;

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (qz3D) {
            int n;
            if (bigStone)
                n = (int) multiple;
            else
                n = (int) (multiple * 6 / 7);
            stonePaint(n, this);
        }

        int max = dqp.maxNumber();

        for (i = 0; i <= 18; i++) {
            for (j = 0; j <= 18; j++) {
                boolean isLast = (dqp.number[i][j] == max);
                draw_qizi_Yuan(i + 1, j + 1, dqp.value[i][j], dqp.tmpFlag[i][j], dqp.flag[i][j], g2, bx, by, multiple, dqp.number[i][j], isLast,
                        qizi_white, qizi_black);
            }
        }
    }

    /**
     * draw picture in black and white color on the goban
     * @param g for drawArc() etc.
     * @remark used by draw_all_qizi_Goe()
     */
    private void re_draw_qizi_Goe(Graphics g, DispQiPan dqp, int bx, int by, int multiple, Color qizi_white, Color qizi_black) {
        // Integer counterpart for layout 2. With bigStone off, the image size is multiple*6/7 in
        // integer arithmetic, for example 27*6/7 = 23.
        int i, j;

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (qz3D) {
            int n;
            if (bigStone)
                n = multiple;
            else
                n = multiple * 6 / 7;
            stonePaint(n, this);
        }

        int max = dqp.maxNumber();

        for (i = 0; i <= 18; i++) {
            for (j = 0; j <= 18; j++) {
                boolean isLast = (dqp.number[i][j] == max);
                draw_qizi_Goe(i + 1, j + 1, dqp.value[i][j], dqp.tmpFlag[i][j], dqp.flag[i][j], g2, bx, by, multiple, dqp.number[i][j], isLast,
                        qizi_white, qizi_black);
            }
        }
    }

    /**
     * @param (x,y) The graphical position in goban coordinates, starting with
     *            (1,1)
     * @param value the integer-value from DispQiPan
     * @param g2 for drawArc() etc.
     * @param qizistep x-size and y-size of a defined area(in pixels)
     * @param number 棋子的手数
     * @param isLast 是否为图面的最后一手，用于标识最后落下的棋子
     * @remark used by re_draw_qizi_Dao()
     */
    protected void draw_qizi_Dao(int x, int y, int value, boolean udflag, byte uflag, Graphics2D g2, int bx, int by, double qizistep, int number,
            boolean isLast, Color qizi_white, Color qizi_black) {

        // Coordinates outside 1..19 are ignored.
        if (x > 19 | x < 1 | y > 19 | y < 1)
            return;

        int nn2, nn;
        // Stone radius is two fifths of a step by default and half a step with bigStone. Example
        // with a step of 20: nn2 = 8 and nn = 16, or nn2 = 10 and nn = 20 for big stones.
        nn2 = (int) (qizistep / 5d * 2);
        nn = nn2 + nn2;

        if (bigStone) {
            nn2 = (int) (qizistep / 2);
            nn = nn2 + nn2;
        }

        // Top-left corner of the stone's bounding square: the intersection at extended index x - 1
        // + visualMode, moved back by the radius.
        draw_qizi_Dao_real((int) (bx + (x - 1 + getVisualMode()) * qizistep - nn2), (int) (by + (y - 1 + getVisualMode()) * qizistep - nn2), value,
                udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2, nn, qizi_white, qizi_black);

        // 靠近边缘的棋子在另一侧的扩展区域再画一次
        byte gm = getVisualMode();
        // Points within visualMode lines of an edge are repeated in the opposite margin. Columns x
        // <= gm move right by 19 and columns x > 19 - gm move left by 19, and rows likewise.
        // Example with gm 4: column 2 is drawn at index 5 and again at 24, and column 18 at 21 and
        // again at 2. A corner point gets three copies: horizontal, vertical and diagonal.
        if (x <= gm | x > 19 - gm | y <= gm | y > 19 - gm) {
            int tx, ty;

            if (x <= gm) {
                tx = (int) (bx + (x - 1 + gm + 19) * qizistep - nn2);
            } else {
                tx = (int) (bx + (x - 1 + gm - 19) * qizistep - nn2);
            }

            if (y <= gm) {
                ty = (int) (by + (y - 1 + gm + 19) * qizistep - nn2);
            } else {
                ty = (int) (by + (y - 1 + gm - 19) * qizistep - nn2);
            }

            if (x <= gm | x > 19 - gm)
                draw_qizi_Dao_real(tx, (int) (by + (y - 1 + gm) * qizistep - nn2), value, udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2,
                        nn, qizi_white, qizi_black);

            if (y <= gm | y > 19 - gm)
                draw_qizi_Dao_real((int) (bx + (x - 1 + gm) * qizistep - nn2), ty, value, udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2,
                        nn, qizi_white, qizi_black);

            if ((x <= gm | x > 19 - gm) & (y <= gm | y > 19 - gm))
                draw_qizi_Dao_real(tx, ty, value, udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2, nn, qizi_white, qizi_black);
        }
    }

    /**
     * Shared painter for layouts 3, 4 and 5. value 2 draws a white stone with black text, value 1
     * a black stone with white text, and any other value no stone, though marks may still be
     * drawn. The last-move sign and move numbers need uflag 0, so any mark code suppresses them.
     * px and py are the top-left of the stone's square, and marks are centred at px + nn2.
     */
    protected void draw_qizi_Dao_real(int px, int py, int value, boolean udflag, byte uflag, Graphics2D g2, int bx, int by, double qizistep,
            int number, boolean isLast, int nn2, int nn, Color qizi_white, Color qizi_black) {

        if (value == 2) {
            if (qz3D)
                draw3DStone(px, py, nn, g2, qizi_black, qizi_white, false);
            else {
                g2.setColor(qizi_white);
                g2.fillArc(px, py, nn, nn, 0, 360);
                g2.setColor(qizi_black);
                g2.drawArc(px, py, nn, nn, 0, 360);
            }
            // 标记最后一手的棋子
            if ((isLast && identifyLast) && number > 0 && uflag == 0)
                drawLastIdentify(number, px, py, nn, g2, qizi_black);
            // 显示手数
            if (displayNumber && number > 0 && uflag == 0)
                drawNumber(number, px, py, nn, g2, qizi_black);
        } else if (value == 1) {
            if (qz3D)
                draw3DStone(px, py, nn, g2, qizi_black, qizi_white, true);
            else {
                g2.setColor(qizi_black);
                g2.fillArc(px, py, nn, nn, 0, 360);
            }

            // 标记最后一手的棋子
            if ((isLast && identifyLast) && number > 0 && uflag == 0)
                drawLastIdentify(number, px, py, nn, g2, qizi_white);
            // 显示手数
            if (displayNumber && number > 0 && uflag == 0)
                drawNumber(number, px, py, nn, g2, qizi_white);
        }

        // 临时标记（红色方块）
        if (udflag) {
            // A set tmpFlag draws this red square and returns, so uflag marks are skipped on that
            // point. n3 = nn/4 is the half-side; with nn = 20 the square is 10 by 10 around the
            // centre.
            int n3 = nn / 4, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(Color.red);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
            return;
        }

        // 棋盘上的用户标记点
        if (uflag == 31 & value == 1) { // 黑子上的标记点
            int n3 = nn / 4, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_white);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 31 & value == 2) { // 白子上的标记点
            int n3 = nn / 4, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_black);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }

        // Codes 9, 11, 13, 15 and 17 draw black squares with half-sides nn/4, nn/6, nn/8, nn/10
        // and nn/12; for nn = 20 that is 5, 3, 2, 2 and 1 pixels. Unlike code 31, they are drawn
        // whether or not a stone is present.
        if (uflag == 9) { // 显示大 点
            int n3 = nn / 4, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_black);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 11) { // 显示中 点
            int n3 = nn / 6, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_black);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 13) { // 显示小 点
            int n3 = nn / 8, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_black);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 15) { // 显示小 点
            int n3 = nn / 10, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_black);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 17) { // 显示小 点
            int n3 = nn / 12, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_black);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        // Codes 10 to 18 repeat the same size sequence in the white stone colour.
        if (uflag == 10) { // 显示大 点
            int n3 = nn / 4, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_white);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }

        if (uflag == 12) { // 显示中 点
            int n3 = nn / 6, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_white);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 14) { // 显示小 点
            int n3 = nn / 8, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_white);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 16) { // 显示小 点
            int n3 = nn / 10, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_white);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
        if (uflag == 18) { // 显示小 点
            int n3 = nn / 12, x3 = px + nn2, y3 = py + nn2;
            g2.setColor(qizi_white);
            g2.fillRect(x3 - n3, y3 - n3, n3 * 2, n3 * 2);
        }
    }

    /**
     * Layout 5 copies only columns near the left or right edge, into the opposite side margin with
     * the row flipped: index 19 - y + gm equals 18 - (y - 1) + gm. Example with gm 4: the point at
     * column 2, row 3 appears at extended column 5, row 6 and again at column 24, row 20, the
     * mirror that getPositionMobi undoes. Rows are not copied because the top and bottom margins
     * are unused.
     */
    protected void draw_qizi_Mobi(int x, int y, int value, boolean udflag, byte uflag, Graphics2D g2, int bx, int by, double qizistep, int number,
            boolean isLast, Color qizi_white, Color qizi_black) {

        if (x > 19 | x < 1 | y > 19 | y < 1)
            return;

        int nn2, nn;
        nn2 = (int) (qizistep / 5d * 2);
        nn = nn2 + nn2;

        if (bigStone) {
            nn2 = (int) (qizistep / 2);
            nn = nn2 + nn2;
        }

        draw_qizi_Dao_real((int) (bx + (x - 1 + getVisualMode()) * qizistep - nn2), (int) (by + (y - 1 + getVisualMode()) * qizistep - nn2), value,
                udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2, nn, qizi_white, qizi_black);

        byte gm = getVisualMode();

        // 左右扩展区域中的棋子上下翻转
        if (x <= gm | x > 19 - gm) {
            int tx, ty;

            if (x <= gm) {
                tx = (int) (bx + (x - 1 + gm + 19) * qizistep - nn2);
            } else {
                tx = (int) (bx + (x - 1 + gm - 19) * qizistep - nn2);
            }

            ty = (int) (by + (19 - y + gm) * qizistep - nn2);

            draw_qizi_Dao_real(tx, ty, value, udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2, nn, qizi_white, qizi_black);
        }
    }

    /**
     * Layout 4 copies side columns into the opposite margin on the same row; there are no vertical
     * copies, since only columns wrap.
     */
    protected void draw_qizi_Yuan(int x, int y, int value, boolean udflag, byte uflag, Graphics2D g2, int bx, int by, double qizistep, int number,
            boolean isLast, Color qizi_white, Color qizi_black) {

        if (x > 19 | x < 1 | y > 19 | y < 1)
            return;

        int nn2, nn;
        nn2 = (int) (qizistep / 5d * 2);
        nn = nn2 + nn2;

        if (bigStone) {
            nn2 = (int) (qizistep / 2);
            nn = nn2 + nn2;
        }

        draw_qizi_Dao_real((int) (bx + (x - 1 + getVisualMode()) * qizistep - nn2), (int) (by + (y - 1 + getVisualMode()) * qizistep - nn2), value,
                udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2, nn, qizi_white, qizi_black);

        byte gm = getVisualMode();

        if (x <= gm | x > 19 - gm) {
            int tx, ty;

            if (x <= gm) {
                tx = (int) (bx + (x - 1 + gm + 19) * qizistep - nn2);
            } else {
                tx = (int) (bx + (x - 1 + gm - 19) * qizistep - nn2);
            }

            ty = (int) (by + (y - 1 + gm) * qizistep - nn2);

            draw_qizi_Dao_real(tx, ty, value, udflag, uflag, g2, bx, by, qizistep, number, isLast, nn2, nn, qizi_white, qizi_black);
        }
    }

    /**
     * Layout 2 has no margin, so each stone is drawn once, with x5 and y5 as the intersection's
     * offset from bx and by. Marks are placed from that centre offset and shifted by bx and by
     * when drawn, giving the same squares as draw_qizi_Dao_real.
     */
    protected void draw_qizi_Goe(int x, int y, int value, boolean udflag, byte uflag, Graphics2D g2, int bx, int by, int qizistep, int number,
            boolean isLast, Color qizi_white, Color qizi_black) {
        int nn2, nn;
        nn2 = qizistep / 5 * 2;
        nn = nn2 + nn2;
        if (bigStone) {
            nn2 = qizistep / 2;
            nn = nn2 + nn2;
        }

        // The bounds check comes after the size calculation, but nothing is drawn for coordinates
        // outside 1..19.
        boolean br = (x > 19 | x < 1 | y > 19 | y < 1);

        if (br)
            return;
        int x5 = (x - 1) * qizistep;
        int y5 = (y - 1) * qizistep;

        if (value == 2) {
            if (qz3D)
                draw3DStone(bx + x5 - nn2, by + y5 - nn2, nn, g2, qizi_black, qizi_white, false);
            else {
                g2.setColor(qizi_white);
                g2.fillArc(bx + x5 - nn2, by + y5 - nn2, nn, nn, 0, 360);
                g2.setColor(qizi_black);
                g2.drawArc(bx + x5 - nn2, by + y5 - nn2, nn, nn, 0, 360);
            }

            // 标记最后一手的棋子
            if ((isLast && identifyLast) && number > 0 && uflag == 0)
                drawLastIdentify(number, bx + x5 - nn2, by + y5 - nn2, nn, g2, qizi_black);
            // 显示手数
            if (displayNumber && number > 0 && uflag == 0)
                drawNumber(number, bx + x5 - nn2, (by + y5 - nn2), nn, g2, qizi_black);
        } else if (value == 1) {
            if (qz3D)
                draw3DStone(bx + x5 - nn2, (by + y5 - nn2), nn, g2, qizi_black, qizi_white, true);
            else {
                g2.setColor(qizi_black);
                g2.fillArc(bx + x5 - nn2, (by + y5 - nn2), nn, nn, 0, 360);
            }

            // 标记最后一手的棋子
            if ((isLast && identifyLast) && number > 0 && uflag == 0)
                drawLastIdentify(number, bx + x5 - nn2, (by + y5 - nn2), nn, g2, qizi_white);
            // 显示手数
            if (displayNumber && number > 0 && uflag == 0)
                drawNumber(number, bx + x5 - nn2, (by + y5 - nn2), nn, g2, qizi_white);
        }

        // 临时标记（红色方块）
        if (udflag) {
            // As in draw_qizi_Dao_real, tmpFlag takes precedence over every uflag mark, because of
            // this early return.
            int n3 = nn / 4, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(Color.red);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
            return;
        }

        // 棋盘上的用户标记点
        if (uflag == 31 & value == 1) { // 黑子上的标记点
            int n3 = nn / 4, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_white);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 31 & value == 2) { // 白子上的标记点
            int n3 = nn / 4, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_black);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }

        if (uflag == 9) { // 显示大 点
            int n3 = nn / 4, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_black);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 11) { // 显示中 点
            int n3 = nn / 6, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_black);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 13) { // 显示小 点
            int n3 = nn / 8, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_black);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 15) { // 显示小 点
            int n3 = nn / 10, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_black);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 17) { // 显示小 点
            int n3 = nn / 12, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_black);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 10) { // 显示大 点
            int n3 = nn / 4, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_white);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }

        if (uflag == 12) { // 显示中 点
            int n3 = nn / 6, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_white);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 14) { // 显示小 点
            int n3 = nn / 8, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_white);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 16) { // 显示小 点
            int n3 = nn / 10, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_white);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
        if (uflag == 18) { // 显示小 点
            int n3 = nn / 12, x8 = x5 - n3, y8 = y5 - n3;
            g2.setColor(qizi_white);
            g2.fillRect(bx + x8, by + y8, n3 * 2, n3 * 2);
        }
    }

    /**
     * Font size and offsets scale with the stone diameter nn and shrink as digits are added;
     * numbers below 1 or above 999 draw nothing. Example with nn = 20: move 7 uses an 18-point
     * font at x + 5 with baseline y + 16, and move 42 uses 15 points at x + 1 with baseline y +
     * 16.
     */
    private void drawNumber(int number, int bx, int by, int nn, Graphics2D g2, Color qizi_black) {
        g2.setColor(qizi_black);
        if (number >= 1 && number <= 9) { // 显示一位数
            Font f = new Font("TimesRoman", Font.PLAIN, (int) (nn * 0.92));
            g2.setFont(f);
            g2.drawString("" + number, (int) (bx + nn * 0.26), (int) (by + nn * 0.83));
        } else if (number >= 10 && number <= 99) { // 显示两位数
            Font f = new Font("TimesRoman", Font.PLAIN, (int) (nn * 0.78));
            g2.setFont(f);
            g2.drawString("" + number, (int) (bx + nn * 0.09), (int) (by + nn * 0.8));
        } else if (number >= 100 && number <= 999) { // 显示三位数
            Font f = new Font("TimesRoman", Font.PLAIN, (int) (nn * 0.6));
            g2.setFont(f);
            g2.drawString("" + number, (int) (bx + nn * 0.02), (int) (by + nn * 0.7));
        }
    }

    /**
     * Without idLastWithNumber, draws a cross at the stone centre with arms nn/5 long; for nn = 20
     * the centre is 10 pixels in and each arm is 4 pixels. With it, writes the move number in the
     * same contrasting colour.
     */
    private void drawLastIdentify(int number, int bx, int by, int nn, Graphics2D g2, Color qizi_black) {
        g2.setColor(qizi_black);
        if (!idLastWithNumber) {
            // 在棋子中心画十字
            int n2 = nn / 5;

            int settingAddition = nn / 2;

            bx = bx + settingAddition;
            by = by + settingAddition;

            g2.drawLine(bx - n2, by, bx + n2, by);
            g2.drawLine(bx, by - n2, bx, by + n2);
        } else {
            drawNumber(number, bx, by, nn, g2, qizi_black);
        }
    }

    /**
     * Draws the cached image unscaled at its own size, stoneSize + 2, so the visible stone size
     * comes from stonePaint rather than nn; the panel is the ImageObserver.
     */
    private void draw3DStone(int px, int py, int nn, Graphics2D g2, Color qizi_black, Color qizi_white, boolean isBlack) {
        if (!isBlack)
            g2.drawImage(WhiteStone, px, py, this);
        else
            g2.drawImage(BlackStone, px, py, this);
    }

    /**
     * 矫正x
     */
    private int transferOriginX(int tempX) {
        // Adds the rotation back, the inverse of the subtraction in the getPosition methods.
        // Example: originX 5 and column 16 give 21 % 19 = 2.
        int tempQX;
        tempQX = (originX + tempX) % 19;
        if (tempQX < 0)
            tempQX += 19;

        return tempQX;
    }

    /**
     * 矫正y
     */
    private int transferOriginY(int tempY) {
        // Row counterpart of transferOriginX, using originY.
        int tempQY;
        tempQY = (originY + tempY) % 19;
        if (tempQY < 0)
            tempQY += 19;

        return tempQY;
    }

    /**
     * Draw the mouse-aiming-"rectangle" inside a goban-button.
     * @param g used by drawRect()
     */
    private void showTargetDao(Graphics g) {
        // Takes target, which has the rotation removed, back to the displayed 1-based column and
        // row. It then draws a red square with side 2*(int)(daoStep/4), which is 10 pixels for a
        // step of 20. Edge points are also marked in the opposite margins by the same rules as
        // draw_qizi_Dao, so the cursor appears on every copy.
        if (target.x == -1) // 鼠标不在棋盘上
            return;

        int n, x5, y5, nn;

        int qx, qy;

        // 矫正x
        qx = transferOriginX(target.x) + 1;
        // 矫正y
        qy = transferOriginY(target.y) + 1;

        byte gm = getVisualMode();

        n = (int) (daoStep / 4d);
        nn = n + n;
        x5 = (int) (daoBx + (qx - 1 + gm) * daoStep - n);
        y5 = (int) (daoBy + (qy - 1 + gm) * daoStep - n);

        g.setColor(targetColor);
        g.drawRect(x5, y5, nn, nn);

        // 靠近边缘时在另一侧的扩展区域再画一次
        if (qx <= gm | qx > 19 - gm | qy <= gm | qy > 19 - gm) {
            int tx, ty;

            if (qx <= gm) {
                tx = (int) (daoBx + (qx - 1 + gm + 19) * daoStep - n);
            } else {
                tx = (int) (daoBx + (qx - 1 + gm - 19) * daoStep - n);
            }

            if (qy <= gm) {
                ty = (int) (daoBy + (qy - 1 + gm + 19) * daoStep - n);
            } else {
                ty = (int) (daoBy + (qy - 1 + gm - 19) * daoStep - n);
            }

            if (qx <= gm | qx > 19 - gm) {
                x5 = tx;
                y5 = (int) (daoBy + (qy - 1 + gm) * daoStep - n);
                g.setColor(targetColor);
                g.drawRect(x5, y5, nn, nn);
            }
            if (qy <= gm | qy > 19 - gm) {
                x5 = (int) (daoBx + (qx - 1 + gm) * daoStep - n);
                y5 = ty;
                g.setColor(targetColor);
                g.drawRect(x5, y5, nn, nn);
            }

            if ((qx <= gm | qx > 19 - gm) & (qy <= gm | qy > 19 - gm)) {
                x5 = tx;
                y5 = ty;
                g.setColor(targetColor);
                g.drawRect(x5, y5, nn, nn);
            }
        }
    }

    /**
     * Follows the copy rule of draw_qizi_Mobi: a side column gets a second square in the opposite
     * margin on the flipped row.
     */
    private void showTargetMobi(Graphics g) {
        if (target.x == -1) // 鼠标不在棋盘上
            return;

        int n, x5, y5, nn;

        int qx, qy;

        // 矫正x
        qx = transferOriginX(target.x) + 1;
        // 矫正y
        qy = transferOriginY(target.y) + 1;

        byte gm = getVisualMode();

        n = (int) (daoStep / 4d);
        nn = n + n;
        x5 = (int) (daoBx + (qx - 1 + gm) * daoStep - n);
        y5 = (int) (daoBy + (qy - 1 + gm) * daoStep - n);

        g.setColor(targetColor);
        g.drawRect(x5, y5, nn, nn);

        if (qx <= gm | qx > 19 - gm) {
            int tx, ty;

            if (qx <= gm)
                tx = (int) (daoBx + (qx - 1 + gm + 19) * daoStep - n);
            else
                tx = (int) (daoBx + (qx - 1 + gm - 19) * daoStep - n);

            ty = (int) (daoBy + (19 - qy + gm) * daoStep - n);

            x5 = tx;
            y5 = ty;
            g.setColor(targetColor);
            g.drawRect(x5, y5, nn, nn);
        }
    }

    /**
     * A side column gets a second square in the opposite margin on the same row, as draw_qizi_Yuan
     * does.
     */
    private void showTargetYuan(Graphics g) {
        if (target.x == -1) // 鼠标不在棋盘上
            return;

        int n, x5, y5, nn;

        int qx, qy;

        // 矫正x
        qx = transferOriginX(target.x) + 1;
        // 矫正y
        qy = transferOriginY(target.y) + 1;

        byte gm = getVisualMode();

        n = (int) (daoStep / 4d);
        nn = n + n;
        x5 = (int) (daoBx + (qx - 1 + gm) * daoStep - n);
        y5 = (int) (daoBy + (qy - 1 + gm) * daoStep - n);

        g.setColor(targetColor);
        g.drawRect(x5, y5, nn, nn);

        if (qx <= gm | qx > 19 - gm) {
            int tx, ty;

            if (qx <= gm)
                tx = (int) (daoBx + (qx - 1 + gm + 19) * daoStep - n);
            else
                tx = (int) (daoBx + (qx - 1 + gm - 19) * daoStep - n);

            ty = (int) (daoBy + (qy - 1 + gm) * daoStep - n);

            x5 = tx;
            y5 = ty;
            g.setColor(targetColor);
            g.drawRect(x5, y5, nn, nn);
        }
    }

    /**
     * In layout 2, target is 0-based and unrotated, so it maps straight to bx + target.x*step. The
     * square's side is 2*(step/4), for example 12 pixels for step 27.
     */
    private void showTargetGoe(Graphics g) {
        if (target.x == -1) { // 鼠标不在棋盘上
            return;
        }

        int n = step / 4;
        int nn = n + n;

        int qx = bx + target.x * step - n;
        int qy = by + target.y * step - n;

        g.setColor(targetColor);
        g.drawRect(qx, qy, nn, nn);
    }

    /**
     * The showTarget flag is not read here; drawing depends only on target.x being different from
     * -1.
     */
    private void showTarget(Graphics g) {
        if (getGType() == 2)
            showTargetGoe(g);
        else if (getGType() == 3)
            showTargetDao(g);
        else if (getGType() == 4)
            showTargetYuan(g);
        else if (getGType() == 5)
            showTargetMobi(g);
    }

    // The document comment for this method is in the interface.
    public void setIdLastWithNumber(boolean idLastWithNumber) {
        // Repaints so the last stone switches between cross and number at once.
        this.idLastWithNumber = idLastWithNumber;
        repaint();
    }

    public boolean getIdLastWithNumber() {
        return idLastWithNumber;
    }

    /**
     * 按给定大小生成立体黑白棋子的图片，边缘与棋盘底色混合
     */
    public void stonePaint(int stoneSize, Component co) {
        // Renders a shaded sphere pixel by pixel. Each pixel within radius R of the centre gets a
        // height z = sqrt(R^2 - r^2)*sqrt(3). c is then the cosine between (xx, yy, z) and the
        // light direction (-1, 1, 2), whose length is sqrt(6). At the centre z = R*sqrt(3) and c =
        // 2*sqrt(3)/sqrt(18), about 0.82, giving gray 18 for black and 208 for white.
        int blu, gre, red;
        // Splits the packed ARGB value of boardColor into its colour bytes for the edge blending.
        int n = (int) (boardColor.getRGB());
        blu = n & 0x0000ff;
        gre = (n & 0x00ff00) >> 8;
        red = (n & 0xff0000) >> 16;

        boolean flag = true;
        int B = stoneSize; // 图片大小

        // Rebuilds only when no image exists or the cached width differs from the requested size
        // plus 2.
        if (BlackStone == null || BlackStone.getWidth(co) != B + 2) {
            int[] DataBlack = new int[(B + 2) * (B + 2)];
            int[] DataWhite = new int[(B + 2) * (B + 2)];
            double R;
            // Centre of the (B + 2)-pixel square. R ends up 0.7 pixel inside half the side, so the
            // disc stays clear of the image border.
            double X = (B + 2) / 2d - 0.5d, Y = (B + 2) / 2d - 0.5d; // 棋子的中心
            R = X - 0.2d;

            int i = 0, j = 0, a = 0;
            double xx, yy, r2, z, d, cc;
            double sqrt3 = Math.sqrt(3d);

            while (j < B + 2) {
                i = 0;
                while (i < B + 2) {
                    xx = (double) j - X;
                    yy = (double) i - Y;
                    r2 = R - Math.sqrt(xx * xx + yy * yy);
                    if (r2 >= 0) {

                        cc = R * R - xx * xx - yy * yy;
                        if (cc > 0)
                            z = Math.sqrt(cc) * sqrt3;
                        else
                            z = 0;

                        d = Math.sqrt(6d * (xx * xx + yy * yy + z * z));

                        // 光照强度
                        double c;
                        c = (2 * z - xx + yy) / d;

                        // 高光
                        double d2;
                        // Above c = 0.9, a highlight term d2 rises linearly to 1 at c = 1. The
                        // brightest black pixel is then 10 + 10 + 140 = 160 and the brightest
                        // white 200 + 10 + 45 = 255, which still fits in a colour byte.
                        if (c > 0.9d)
                            d2 = (c - 0.9d) * 10d;
                        else
                            d2 = 0;

                        int grayBlack = (int) (10 + 10d * c + d2 * 140d);
                        int grayWhite = (int) (200 + 10d * c + d2 * 45d);

                        // Within 0.8 pixel of the rim, mix rises from 0 to 1 and moves the gray
                        // toward the board colour. That colour is scaled by 0.7 on the side where
                        // xx - yy is at least R/3. Example: r2 = 0.4 gives mix 0.5, an even blend.
                        if (!(r2 > 0.8d) && flag) { // 边缘与棋盘底色混合，使棋子边缘更细腻
                            double mix = (0.8d - r2) / 0.8d;
                            double shade;
                            if (xx - yy < R / 3d)
                                shade = 1d;
                            else
                                shade = 0.7d;

                            DataBlack[a] = 0xff000000 | (int) ((1 - mix) * grayBlack + mix * shade * red) << 16
                                    | (int) ((1 - mix) * grayBlack + mix * shade * gre) << 8
                                    | (int) ((1 - mix) * grayBlack + mix * shade * blu);
                            DataWhite[a] = 0xff000000 | (int) ((1 - mix) * grayWhite + mix * shade * red) << 16
                                    | (int) ((1 - mix) * grayWhite + mix * shade * gre) << 8
                                    | (int) ((1 - mix) * grayWhite + mix * shade * blu);
                        } else {
                            DataBlack[a] = 0xff000000 | grayBlack << 16 | grayBlack << 8 | grayBlack;
                            DataWhite[a] = 0xff000000 | grayWhite << 16 | grayWhite << 8 | grayWhite;
                        }
                    } else {
                        // 棋子以外透明
                        DataWhite[a] = 0;
                        DataBlack[a] = 0;
                    }
                    // a advances with i as the inner index, so j selects the image row for the
                    // scan width B + 2 given to MemoryImageSource.
                    a++;
                    i++;
                }
                j++;
            }

            // Both images are built through this component's createImage from the filled pixel
            // arrays, using the default ARGB colour model; pixels left at 0 are fully transparent.
            BlackStone = createImage(new MemoryImageSource(B + 2, B + 2, ColorModel.getRGBdefault(), DataBlack, 0, B + 2));
            WhiteStone = createImage(new MemoryImageSource(B + 2, B + 2, ColorModel.getRGBdefault(), DataWhite, 0, B + 2));
        }

    }

    /**
     * 画木纹背景，背景图片尚未就绪时重新开始计算
     */
    protected synchronized boolean trywood(Graphics g) {
        // range is the core rectangle's width, used for both sides of the requested image. When
        // EmptyPaint reports no image of that size or a different colour, whatever static image
        // exists is drawn scaled to the board. The previous EmptyPaint is stopped if isAlive()
        // reports it running, a new one is created with this panel, the size and bk_color, and
        // false is returned. Otherwise the image is drawn and true is returned.
        int range = boardEx - boardBx;

        if (!EmptyPaint.haveImage(range) || !EmptyPaint.isSameColor(bk_color)) {
            g.drawImage(EmptyPaint.StaticImage, boardBx, boardBy, boardEx - boardBx, boardEy - boardBy, this);

            if (epThread != null && epThread.isAlive())
                epThread.stopit(); // 停止已经开启的计算棋盘背景的线程

            epThread = new EmptyPaint(this, range, range, bk_color); // 重新计算背景

            return false;
        } else {
            g.drawImage(EmptyPaint.StaticImage, boardBx, boardBy, boardEx - boardBx, boardEy - boardBy, this);
            return true;
        }
    }

    /**
     * 根据原点的位置（originX,originY）来调整坐标的位置
     */
    private void drawCoordinateDao(Graphics2D g) {
        // Rotates the labels with the origin. Letter i goes to column (i + originX) % 19, so with
        // originX 2 the first columns read R, S, A. Row numbers rotate the other way: with originY
        // 2 the array becomes 3..19, 1, 2 and is read from the end, so the top row shows 2. Both
        // loops need the origins in 0..18.
        if (!showCoordinate)
            return;

        int[] indexYrTemp = new int[indexYr.length];
        char[] indexXrTemp = new char[indexXr.length];

        for (int i = 0; i < indexXrTemp.length; i++) {
            indexXrTemp[(i + originX) % (indexXrTemp.length)] = indexXr[i];
        }

        for (int i = this.originY; i < indexYrTemp.length; i++) {
            indexYrTemp[i - this.originY] = indexYr[i];
        }
        for (int i = 0; i < this.originY; i++) {
            indexYrTemp[indexYrTemp.length + i - this.originY] = indexYr[i];
        }

        // 粗体字
        int fontSize = (int) (daoStep / 2d);
        double tempD = 0;

        g.setFont(new Font("TimesRoman", Font.BOLD, fontSize));
        for (int i = 0; i <= 18; i++) {
            // Letters are drawn below and above each core column, which starts visualMode steps
            // into the extended grid.
            g.drawString("" + indexXrTemp[i], (float) (tempD + daoBx - daoStep / 4 + daoStep * getVisualMode()), (float) (daoBoardEy + daoStep / 2d));
            g.drawString("" + indexXrTemp[i], (float) (tempD + daoBx - daoStep / 4 + daoStep * getVisualMode()), (float) (daoBoardBy - daoStep / 4));

            // Row numbers go to the right of the extended area and to its left; daoBoardBy serves
            // as the left edge because resetStepDao sets it equal to daoBoardBx. Two-digit numbers
            // start a quarter step further left.
            g.drawString("" + indexYrTemp[19 - 1 - i], (float) (daoBoardEx + daoStep / 4), (float) (daoBy + tempD + daoStep / 4 + daoStep
                    * getVisualMode()));
            if (indexYrTemp[19 - 1 - i] >= 10)
                g.drawString("" + indexYrTemp[19 - 1 - i], (float) (daoBoardBy - daoStep / 4 * 3d), (float) (daoBy + tempD + daoStep / 4 + daoStep
                        * getVisualMode()));
            else
                g.drawString("" + indexYrTemp[19 - 1 - i], (float) (daoBoardBy - daoStep / 2d), (float) (daoBy + tempD + daoStep / 4 + daoStep
                        * getVisualMode()));
            tempD += daoStep;
        }
    }

    /**
     * Same rotation as drawCoordinateDao, but the letter rows are pulled visualMode steps inward
     * so they sit just outside the core rows, since these layouts leave the top and bottom margins
     * empty.
     */
    private void drawCoordinateYuan(Graphics2D g) {
        if (!showCoordinate)
            return;

        // 粗体字
        int fontSize = (int) (daoStep / 2d);
        double tempD = 0;

        g.setFont(new Font("TimesRoman", Font.BOLD, fontSize));

        int[] indexYrTemp = new int[indexYr.length];
        char[] indexXrTemp = new char[indexXr.length];

        for (int i = 0; i < indexXrTemp.length; i++) {
            indexXrTemp[(i + originX) % (indexXrTemp.length)] = indexXr[i];
        }

        for (int i = this.originY; i < indexYrTemp.length; i++) {
            indexYrTemp[i - this.originY] = indexYr[i];
        }
        for (int i = 0; i < this.originY; i++) {
            indexYrTemp[indexYrTemp.length + i - this.originY] = indexYr[i];
        }

        for (int i = 0; i <= 18; i++) {
            g.drawString("" + indexXrTemp[i], (float) (tempD + daoBx - daoStep / 4 + daoStep * getVisualMode()), (float) (daoBoardEy + daoStep / 2d - daoStep
                    * getVisualMode()));
            g.drawString("" + indexXrTemp[i], (float) (tempD + daoBx - daoStep / 4 + daoStep * getVisualMode()),
                    (float) (daoBoardBy - daoStep / 4 + daoStep * getVisualMode()));

            g.drawString("" + indexYrTemp[19 - 1 - i], (float) (daoBoardEx + daoStep / 4), (float) (daoBy + tempD + daoStep / 4 + daoStep
                    * getVisualMode()));
            if (indexYrTemp[19 - 1 - i] >= 10)
                g.drawString("" + indexYrTemp[19 - 1 - i], (float) (daoBoardBy - daoStep / 4 * 3d), (float) (daoBy + tempD + daoStep / 4 + daoStep
                        * getVisualMode()));
            else
                g.drawString("" + indexYrTemp[19 - 1 - i], (float) (daoBoardBy - daoStep / 2d), (float) (daoBy + tempD + daoStep / 4 + daoStep
                        * getVisualMode()));
            tempD += daoStep;
        }
    }

    /**
     * Unrotated labels for layout 2. The first ten rows, numbers 19 down to 10, have two digits
     * and start three quarters of a step left of boardBy, which equals boardBx here. The remaining
     * rows start half a step left.
     */
    private void drawCoordinateGoe(Graphics2D g) {
        if (!showCoordinate)
            return;

        // 粗体字
        int fontSize = step / 2;
        int tempD = 0;

        g.setFont(new Font("TimesRoman", Font.BOLD, fontSize));
        for (int i = 0; i <= 18; i++) {
            g.drawString("" + indexXr[i], tempD + bx - step / 4, boardEy + step / 2);
            g.drawString("" + indexXr[i], tempD + bx - step / 4, boardBy - step / 4);

            g.drawString("" + indexYr[19 - 1 - i], boardEx + step / 4, by + tempD + step / 4);
            if (i >= 0 && i <= 9)
                g.drawString("" + indexYr[19 - 1 - i], boardBy - step / 4 * 3, by + tempD + step / 4);
            else
                g.drawString("" + indexYr[19 - 1 - i], boardBy - step / 2, by + tempD + step / 4);
            tempD += step;
        }
    }

    /**
     * 鼠标所在位置有棋子时提示其手数
     */
    public String getToolTipText(MouseEvent e) {
        // A pixel off the board gives a null position, whose field access throws; the catch turns
        // that, and any out-of-range index, into no tooltip. Only points with value 1 or 2 show
        // their move number.
        if (dqp == null) {
            return null;
        }

        try {
            QiPanPosition p;
            int x = 0, y = 0;

            p = getPosition(e.getX(), e.getY());
            x = p.x;
            y = p.y;

            if (DispQiPan.exist(x, y) && (dqp.value[x][y] == 1 || dqp.value[x][y] == 2)) {
                return "" + dqp.number[x][y];
            } else
                return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 该方法为Printable接口的实现方法
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // The whole board is one page; any page index from 1 up reports NO_SUCH_PAGE.
        if (pageIndex >= 1)
            return Printable.NO_SUCH_PAGE;
        // 将Graphics对象转为Graphics2D
        Graphics2D g2 = (Graphics2D) graphics;
        // Moves the origin to the printable area. The board is then drawn at the panel's on-screen
        // size, since updateAll recomputes the geometry from getSize().
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // 绘制函数
        this.updateAll(g2);
        return Printable.PAGE_EXISTS;
    }

    private class MouseMotion extends MouseMotionAdapter {
        private long precMoveTime = 0;

        /**
         * Repaints only when the pointer moves onto a different point or off the board, not on
         * every pixel of movement.
         */
        public void mouseMoved(MouseEvent e) {
            if (!showTarget)
                return;

            // 更新鼠标下的准星位置
            QiPanPosition selectedPoint = getPosition(e.getX(), e.getY());
            // Off the board, the existing target object is set to -1 instead of being replaced.
            if (selectedPoint == null) {
                target.y = target.x = -1;
                updateboard();
                return;
            }

            if (target.x == selectedPoint.x && target.y == selectedPoint.y)
                return;

            // The new position object replaces target, so later moves do not alter positions
            // returned earlier.
            target = selectedPoint;
            updateboard();
        }

    }

    private class MouseExitAndDrop extends BoardMouseAdapter {
        /**
         * Start at the middle index 9, then track the point last brought to the centre by a right
         * click or moved by a drop.
         */
        private int dropCenterX = 9;
        private int dropCenterY = 9;

        public MouseExitAndDrop(CvsQiPan b) {
            super(b);
        }

        /**
         * Ignores the position and just repaints, for layouts 3 and 4 only.
         */
        public void turnCenter(QiPanPosition qp) {
            if (getGType() == 3)
                updateboard();
            else if (getGType() == 4)
                updateboard();
        }

        public void mouseExited(MouseEvent e) {
            // Clears the target so no square is left behind when the pointer leaves.
            target.x = target.y = -1;
            updateboard();
        }

        /**
         * Shifts the rotation by the distance from the stored centre to the clicked point, then
         * stores that point as the new centre. Example in layout 3: origin (0,0), centre (9,9) and
         * a click at (12,5) give dx2 = -3 and dy2 = 4, so originX becomes -3 + 19 = 16 and originY
         * 4. Layout 4 only moves columns; other layouts do nothing.
         */
        public void rightButtonClick(QiPanPosition qp) {
            if (getGType() == 3) {
                int dx2 = dropCenterX - qp.x, dy2 = dropCenterY - qp.y;
                originX = (originX + dx2) % 19;
                if (originX < 0)
                    originX += 19;
                originY = (originY + dy2) % 19;
                if (originY < 0)
                    originY += 19;
                dropCenterX = qp.x;
                dropCenterY = qp.y;
                updateboard();
            } else if (getGType() == 4) {
                int dx2 = dropCenterX - qp.x;
                originX = (originX + dx2) % 19;
                if (originX < 0)
                    originX += 19;
                dropCenterX = qp.x;
                updateboard();
            }
        }

        /**
         * Adds the drag distance from qp0 to qp1 to the rotation and moves the stored centre the
         * opposite way, all modulo 19. Example in layout 3 with origin (16,4), centre (12,5) and a
         * drag from (2,2) to (5,1): originX = 19 % 19 = 0, originY = 3, and the centre becomes
         * (9,6). A null end point is ignored.
         */
        public void handleDrop(QiPanPosition qp0, QiPanPosition qp1) {
            if (qp0 == null || qp1 == null)
                return;

            if (getGType() == 3) {
                int dx1 = qp1.x - qp0.x, dy1 = qp1.y - qp0.y;

                originX = (originX + dx1) % 19;
                if (originX < 0)
                    originX += 19;
                originY = (originY + dy1) % 19;
                if (originY < 0)
                    originY += 19;

                int x1 = (dropCenterX - dx1) % 19, y1 = (dropCenterY - dy1) % 19;
                if (x1 < 0)
                    x1 += 19;
                if (y1 < 0)
                    y1 += 19;
                dropCenterX = x1;
                dropCenterY = y1;

                updateboard();
            } else if (getGType() == 4) {
                int dx1 = qp1.x - qp0.x;

                originX = (originX + dx1) % 19;
                if (originX < 0)
                    originX += 19;

                int x1 = (dropCenterX - dx1) % 19;
                if (x1 < 0)
                    x1 += 19;
                dropCenterX = x1;

                updateboard();
            }
        }
    }

}
