/*
 * Board canvas for the Go editor. It turns a clicked point and a tool code into a stone, a letter
 * or symbol mark, or a deletion on its GoEditorQiPan, then redraws. After the superclass draws
 * each stone, it draws the mark character on top. It can also swap the shown board for one of two
 * modes: analysis mode replaces every mouse listener with its own and shows an AnalysisQiPan built
 * from a copy of the display, while test mode replays the editor's moves into a separate QiPan and
 * adds a listener that places alternating colours. Each enter method saves a display copy that its
 * matching quit method restores, so quit must follow enter.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.List;

import ralmelor.games.gui.goe.goeroom.qp.AnalysisQiPan;
import ralmelor.games.gui.goe.goeroom.qp.AnalysisReportDisplay;
import ralmelor.games.gui.goe.goeroom.qp.BoardMouseAdapter;
import ralmelor.games.gui.goe.goeroom.qp.CvsQiPan;
import ralmelor.games.gui.goe.goeroom.qp.DispQiPan;
import ralmelor.games.gui.goe.goeroom.qp.QiPan;
import ralmelor.games.gui.goe.goeroom.qp.QiPanPosition;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

class GoEditorCvsQiPan extends CvsQiPan {
    /**
     * Receives mark and stone deletions, and supplies the counter that numbers letter marks.
     */
    protected GoEditorInterface editor; //编辑器界面
    /**
     * Colour of the next stone for tool codes 0 and 1: true gives black (colour 1), false gives
     * white (colour 2).
     */
    boolean setBlackFlag = true; //是否设置黑子
    int capitalLetterIndex = 1; //大写字母序号
    int lowercaseIndex = 1; //小写字母序号
    //----------------------------------------------------------------------------
    private boolean analysisFlag = false; //是否进入分析模式
    /**
     * Filled by enterAnalysisMode and re-added in the same order by quitAnalysisMode.
     */
    private MouseListener[] analysisSaveMouseListeners; //保存原有的鼠标监听器
    private AnalysisModeMouseAdapter analysisMouse = new AnalysisModeMouseAdapter(this);
    private DispQiPan saveOldDqpForAnalysis; //保存原局面用于分析模式
    /**
     * Separate from saveOldDqpForAnalysis, so analysis clicks cannot alter the display that
     * quitAnalysisMode restores.
     */
    private DispQiPan analysisDqp; //用克隆出来初始棋盘
    private AnalysisQiPan analysisQiPan; //分析棋盘
    private AnalysisReportDisplay analysisReportDisplay; //分析报告显示模块
    //----------------------------------------------------------------------------
    private boolean testModeFlag = false; //测试模式标志,用来切换鼠标操作模式
    private DispQiPan saveOldDqpForTest = null; //在测试模式下保存初始棋盘
    /**
     * Created on the first test-mode entry, then cleared and reused on later entries.
     */
    private QiPan testQiPan; //测试模式下的棋盘
    private TestModeMouseAdapter testModeMouse = new TestModeMouseAdapter();
    //----------------------------------------------------------------------------
    protected GoEditorQiPan qp = new GoEditorQiPan();

    public GoEditorCvsQiPan(GoEditorInterface editor) {
        super();
        this.editor = editor;
        // The field initializer creates the adapter without a board, so this canvas is attached to
        // it here.
        this.testModeMouse.setBoard(this);
    }

    /**
     * 设置某一位置的棋子或标志
     * 
     * @param position
     *            点击位置
     * @param flag
     *            标志
     * @return QiZi 设置的棋子或标志棋子,设置失败或删除时为null
     */
    public QiZi setPositionAndStatus(QiPanPosition position, byte flag) {
        // Stays null for deletions, rejected stones, mark failures and codes no case matches; that
        // null is what callers receive.
        QiZi nowQiZi = null; //现在设置的棋子或标志
        switch (flag) {
        // Codes 0 and 1 behave the same: the stone takes the colour in setBlackFlag, and the flag
        // flips before placement.
        case 0: //黑白交替
            if (setBlackFlag) {
                nowQiZi = new QiZi(1, position.x, position.y);
                setBlackFlag = false;
            } else {
                nowQiZi = new QiZi(2, position.x, position.y);
                setBlackFlag = true;
            }
            // For example, a rejected black stone leaves setBlackFlag true again, so the next
            // click is offered black once more.
            if (!qp.setQiZi(nowQiZi)) { //设置失败则恢复颜色
                nowQiZi = null;
                setBlackFlag = !setBlackFlag;
            }
            break;
        case 1:
            if (setBlackFlag) {
                nowQiZi = new QiZi(1, position.x, position.y);
                setBlackFlag = false;
            } else {
                nowQiZi = new QiZi(2, position.x, position.y);
                setBlackFlag = true;
            }
            if (!qp.setQiZi(nowQiZi)) { //设置失败则恢复颜色
                nowQiZi = null;
                setBlackFlag = !setBlackFlag;
            }
            break;
        case 2: //黑子
            nowQiZi = new QiZi(1, position.x, position.y);
            // Fixed-colour stones carry flag 4, which lies outside every range drawFlag renders,
            // so no character is drawn on them.
            nowQiZi.flag = 4;
            if (!qp.setQiZi(nowQiZi)) { //设置失败
                nowQiZi = null;
            }
            break;
        case 3: //白子
            nowQiZi = new QiZi(2, position.x, position.y);
            nowQiZi.flag = 4;
            if (!qp.setQiZi(nowQiZi)) { //设置失败
                nowQiZi = null;
            }
            break;
        case 4://删除
            // A mark takes priority: if the display flag here is a mark, only the mark is removed
            // and any stone is left in place. The editor does the removal itself.
            if (QiZi.isMarkFlag(qp.getDispQiPan().flag[position.x][position.y])) {
                editor.removeMark(position.x, position.y); //删除标志
            } else {
                QiZi currentQiZi = qp.getQiZi(position.x, position.y);
                if (currentQiZi != null) { //交给editor删除
                    editor.removeQiZi(currentQiZi);
                }
            }
            break;
        case 5:
            nowQiZi = new QiZi(0, position.x, position.y);
            // The counter is read before addCount advances it. For example, a count of 2 gives 42,
            // which drawFlag draws as 'C'; only counts 0 to 25 fall in its A–Z range.
            nowQiZi.flag = (byte) (40 + editor.getCount()); //设置大写字母
            editor.addCount(); //计数加一
            // Marks go through directSetQiZiFlag rather than setQiZi, and they never change
            // setBlackFlag.
            qp.directSetQiZiFlag(nowQiZi); //直接设置标记
            break;
        case 6:
            nowQiZi = new QiZi(0, position.x, position.y);
            // Uses the same counter as upper-case marks, so both letter kinds share one sequence;
            // a count of 2 gives 72, drawn as 'c'.
            nowQiZi.flag = (byte) (70 + editor.getCount()); //设置小写字母
            editor.addCount(); //计数加一
            qp.directSetQiZiFlag(nowQiZi); //直接设置标记
            break;
        // Codes 7 to 11 store flags 100 to 104 and leave the counter untouched.
        case 7:
            nowQiZi = new QiZi(0, position.x, position.y);
            nowQiZi.flag = 100;
            qp.directSetQiZiFlag(nowQiZi); //直接设置标记
            break;
        case 8:
            nowQiZi = new QiZi(0, position.x, position.y);
            nowQiZi.flag = 101;
            qp.directSetQiZiFlag(nowQiZi); //直接设置标记
            break;
        case 9:
            nowQiZi = new QiZi(0, position.x, position.y);
            nowQiZi.flag = 102;
            qp.directSetQiZiFlag(nowQiZi); //直接设置标记
            break;
        case 10:
            nowQiZi = new QiZi(0, position.x, position.y);
            nowQiZi.flag = 103;
            qp.directSetQiZiFlag(nowQiZi); //直接设置标记
            break;
        case 11:
            nowQiZi = new QiZi(0, position.x, position.y);
            nowQiZi.flag = 104;
            qp.directSetQiZiFlag(nowQiZi); // 直接设置标记
            break;
        }
        // Runs after every code, including deletions handed to the editor and codes no case
        // matches.
        setDispQiPan(qp.getDispQiPan()); //每变化一次需要设置画板显示
        repaint();
        return nowQiZi;
    }

    /**
     * 操作鼠标在分析模式的反应
     * 
     * @param position
     *            点击位置
     * @return boolean
     */
    private boolean analysisModeMouseOperation(QiPanPosition position) {
        // The click goes to the analysis board first, and its infection display is shown
        // afterwards. The method always returns true.
        analysisQiPan.setMouseClick(position);
        super.setDispQiPan(analysisQiPan.getInfectionQiPan().getInfectionDqp());
        repaint();
        // The report display passed to enterAnalysisMode may be null; in that case only the board
        // updates.
        if (analysisReportDisplay != null && analysisQiPan != null) {
            analysisReportDisplay.setReport(analysisQiPan.getAnalysisReport());
        }
        return true;
    }

    /**
     * 获得分析类
     * 
     * @return AnalysisQiPan
     */
    public AnalysisQiPan getAnalysisQiPan() {
        return analysisQiPan;
    }

    /**
     * 进入分析模式
     */
    public void enterAnalysisMode(AnalysisReportDisplay analysisReportDisplay) {
        // All existing listeners are saved and removed before analysisMouse is added, so only
        // analysisMouse receives clicks until quit.
        this.analysisFlag = true;
        //保存鼠标监听器
        this.analysisSaveMouseListeners = getMouseListeners(); //注意鼠标监听器是有顺序的
        //清除鼠标监听器
        for (int i = 0; i < this.analysisSaveMouseListeners.length; i++) {
            removeMouseListener(this.analysisSaveMouseListeners[i]);
        }
        //添加分析模式鼠标监听器
        addMouseListener(analysisMouse);
        //保存当前棋盘进入分析模式时使用
        this.saveOldDqpForAnalysis = (DispQiPan) super.getDispQiPan().copy();
        //分析模式
        this.analysisDqp = (DispQiPan) super.getDispQiPan().copy();
        this.analysisQiPan = new AnalysisQiPan(this.analysisDqp);
        this.analysisReportDisplay = analysisReportDisplay;
        // The infection display is shown at once, before any click.
        super.setDispQiPan(analysisQiPan.getInfectionQiPan().getInfectionDqp());
        repaint();
    }

    /**
     * 退出分析模式
     */
    public void quitAnalysisMode() {
        // enterAnalysisMode must have run first, because the listener array and the saved display
        // come from it.
        this.analysisFlag = false;
        //清除分析模式鼠标监听器
        removeMouseListener(this.analysisMouse);
        //恢复原鼠标监听器
        for (int i = 0; i < this.analysisSaveMouseListeners.length; i++) {
            addMouseListener(this.analysisSaveMouseListeners[i]);
        }
        //恢复显示
        setDispQiPan(this.saveOldDqpForAnalysis);
        repaint();
    }

    // ---------------------------------------------------------------------------
    /**
     * 进入测试模式
     */
    public void enterTestModeForReader() {
        //保存当前显示
        saveOldDqpForTest = (DispQiPan) qp.getDispQiPan().copy();
        //设置测试模式标志
        testModeFlag = true;
        // Clearing removes the previous session's moves before the editor's moves are replayed.
        if (testQiPan == null) {
            testQiPan = new QiPan();
        } else {
            testQiPan.clear(); //清除上次棋盘
        }
        boolean sound = testQiPan.getSound(); //保存声音设置
        // Sound is switched off during the replay, and the test board's own earlier setting is put
        // back afterwards.
        testQiPan.setSound(false);
        //加入当前棋盘信息
        List qz_queue = (List) qp.getQiZiQueue();
        Iterator itor = qz_queue.iterator();
        while (itor.hasNext()) {
            QiZi qz = (QiZi) itor.next();
            // Queued stones are replayed in order, so the test board rebuilds the position move by
            // move; setQiZi results are ignored.
            testQiPan.setQiZi(qz);
        }
        //添加测试模式下的鼠标监听器
        addMouseListener(testModeMouse);
        // Unlike in analysis mode, existing mouse listeners stay registered, and the test listener
        // sits alongside them.
        testQiPan.setSound(sound);
        //显示测试模式棋盘
        setDispQiPan(testQiPan.getDispQiPan());
        repaint();
    }

    /**
     * 退出测试模式
     */
    public void quitTestModeForReader() {
        // enterTestModeForReader must have run first, because testQiPan and the saved display are
        // set there.
        testModeFlag = false; //关闭测试模式
        testQiPan.clear(); //清除测试棋盘
        removeMouseListener(testModeMouse); //撤消测试模式鼠标监听器
        //恢复显示
        setDispQiPan(saveOldDqpForTest);
        repaint();
    }

    /**
     * 是否是测试模式
     * 
     * @return boolean
     */
    public boolean isTestMode() {
        return testModeFlag;
    }

    /**
     * 测试模式下设置棋盘显示
     * 
     * @param qz
     *            QiZi
     * @return boolean
     */
    private boolean testModeSetQiZi(QiZi qz) {
        // A rejected stone leaves the display untouched and returns false; this class ignores the
        // result.
        if (!testQiPan.setQiZi(qz)) {
            return false;
        }
        setDispQiPan(testQiPan.getDispQiPan());
        repaint();
        return true;
    }

    /**
     * 设置是否有声音
     * 
     * @param flag
     *            boolean
     */
    public void setSound(boolean flag) {
        // The editor board always takes the setting. The test board takes it only while test mode
        // is on, and otherwise keeps its own value.
        qp.setSound(flag);
        if (isTestMode() && testQiPan != null) {
            testQiPan.setSound(flag);
        }
    }

    /**
     * 获得是否有声音
     * 
     * @return boolean
     */
    public boolean getSound() {
        // In test mode, the test board's setting is reported, and it can differ from the editor
        // board's.
        if (isTestMode() && testQiPan != null) {
            return testQiPan.getSound();
        }
        return qp.getSound();
    }

    /**
     * 画岛形棋盘的棋子并显示标志
     * 
     * @see CvsQiPan
     */
    @Override
    protected void draw_qizi_Dao(int coords_x, int coords_y, int color, boolean inRegionFlag, byte flag, Graphics2D g,
            int zp_x, int zp_y, double grid_width, int circleSymbolHeight, boolean randomCircleSymbol,
            Color outBoard_circleSymbol, Color inBoard_circleSymbol) {
        super.draw_qizi_Dao(coords_x, coords_y, color, inRegionFlag, flag, g, zp_x, zp_y, grid_width,
                circleSymbolHeight, randomCircleSymbol, outBoard_circleSymbol, inBoard_circleSymbol);
        // The diameter is twice the integer part of 0.4 grid widths, or of half a grid width for
        // big stones. For example, grid_width 30.0 gives 24, or 30 when big.
        int diameter = 2 * (int) (grid_width / 5.0 * 2.0); //棋子直径
        if (getBigQiZi()) { //如果设置使用大号棋子
            diameter = 2 * (int) (grid_width / 2.0);
        }
        byte outBoardFix = getVisualMode(); //视觉模式偏移格数
        // Each point is shifted outBoardFix cells from zp, and half the diameter is subtracted so
        // the mark is centred on the point.
        drawFlag(diameter,
                 (int) (zp_x + ((coords_x - 1 + outBoardFix) * grid_width) - (diameter / 2)),
                 (int) (zp_y + ((coords_y - 1 + outBoardFix) * grid_width) - (diameter / 2)), color, inRegionFlag,
                 flag, g, outBoard_circleSymbol, inBoard_circleSymbol);
        //顶出圆
        if (coords_x <= outBoardFix || coords_x > (19 - outBoardFix) || coords_y <= outBoardFix
                || coords_y > (19 - outBoardFix)) {
            //上下左右
            if (coords_x <= outBoardFix || coords_x > (19 - outBoardFix)) { //顶左右
                // Columns within outBoardFix of either edge of the 19-line board are drawn again
                // 19 cells across. With outBoardFix 2, column 1 sits at cell 2 with its copy at
                // cell 21, and column 19 sits at cell 20 with its copy at cell 1.
                int zq_x;
                if (coords_x <= outBoardFix) { //左边
                    zq_x = (int) (zp_x + ((coords_x - 1 + outBoardFix + 19) * grid_width)
                            - (diameter / 2));
                } else {
                    zq_x = (int) (zp_x + ((coords_x - 1 + outBoardFix - 19) * grid_width)
                            - (diameter / 2));
                }
                drawFlag(diameter,
                         zq_x,
                         (int) (zp_y + ((coords_y - 1 + outBoardFix) * grid_width) - (diameter / 2)), color,
                         inRegionFlag, flag, g, outBoard_circleSymbol, inBoard_circleSymbol);
            }
            // Rows near the top or bottom edge wrap the same way, vertically.
            if (coords_y <= outBoardFix || coords_y > (19 - outBoardFix)) { //顶上下
                int zq_y;
                if (coords_y <= outBoardFix) { //上面
                    zq_y = (int) (zp_y + ((coords_y - 1 + outBoardFix + 19) * grid_width)
                            - (diameter / 2));
                } else {
                    zq_y = (int) (zp_y + ((coords_y - 1 + outBoardFix - 19) * grid_width)
                            - (diameter / 2));
                }
                drawFlag(diameter,
                         (int) (zp_x + ((coords_x - 1 + outBoardFix) * grid_width) - (diameter / 2)),
                         zq_y, color, inRegionFlag, flag, g, outBoard_circleSymbol, inBoard_circleSymbol);
            }
            // A point near both kinds of edge also gets a diagonal copy, so its mark is drawn four
            // times in all.
            if ((coords_x <= outBoardFix || coords_x > (19 - outBoardFix))
                    && (coords_y <= outBoardFix || coords_y > (19 - outBoardFix))) {
                int zq_x, zq_y;
                if (coords_x <= outBoardFix) { //左边
                    zq_x = (int) (zp_x + ((coords_x - 1 + outBoardFix + 19) * grid_width)
                            - (diameter / 2));
                } else {
                    zq_x = (int) (zp_x + ((coords_x - 1 + outBoardFix - 19) * grid_width)
                            - (diameter / 2));
                }
                if (coords_y <= outBoardFix) { //上面
                    zq_y = (int) (zp_y + ((coords_y - 1 + outBoardFix + 19) * grid_width)
                            - (diameter / 2));
                } else {
                    zq_y = (int) (zp_y + ((coords_y - 1 + outBoardFix - 19) * grid_width)
                            - (diameter / 2));
                }
                drawFlag(diameter, zq_x, zq_y, color, inRegionFlag, flag, g, outBoard_circleSymbol,
                         inBoard_circleSymbol);
            }
        }
    }

    /**
     * 画圆形棋盘的棋子并显示标志
     * 
     * @see CvsQiPan
     */
    @Override
    protected void draw_qizi_Yuan(int coords_x, int coords_y, int color, boolean inRegionFlag, byte flag, Graphics2D g,
            int zp_x, int zp_y, double grid_width, int circleSymbolHeight, boolean randomCircleSymbol,
            Color outBoard_circleSymbol, Color inBoard_circleSymbol) {
        super.draw_qizi_Yuan(coords_x, coords_y, color, inRegionFlag, flag, g, zp_x, zp_y, grid_width,
                circleSymbolHeight, randomCircleSymbol, outBoard_circleSymbol, inBoard_circleSymbol);
        int diameter = 2 * (int) (grid_width / 5.0 * 2.0); //棋子直径
        if (getBigQiZi()) { //如果设置使用大号棋子
            diameter = 2 * (int) (grid_width / 2.0);
        }
        drawFlag(diameter,
                 (int) (zp_x + ((coords_x - 1 + getVisualMode()) * grid_width) - (diameter / 2)),
                 (int) (zp_y + ((coords_y - 1 + getVisualMode()) * grid_width) - (diameter / 2)), color, inRegionFlag,
                 flag, g, outBoard_circleSymbol, inBoard_circleSymbol);
        //顶出圆
        byte outBoardFix = getVisualMode(); //视觉模式偏移格数
        // Only columns wrap here; rows near the top or bottom are never copied.
        if (coords_x <= outBoardFix || coords_x > (19 - outBoardFix)) {
            int zq_x;
            if (coords_x <= outBoardFix) { //左边
                zq_x = (int) (zp_x + ((coords_x - 1 + outBoardFix + 19) * grid_width) - (diameter / 2));
            } else { //右边
                zq_x = (int) (zp_x + ((coords_x - 1 + outBoardFix - 19) * grid_width) - (diameter / 2));
            }
            drawFlag(diameter,
                     zq_x,
                     (int) (zp_y + ((coords_y - 1 + outBoardFix) * grid_width) - (diameter / 2)), color,
                     inRegionFlag, flag, g, outBoard_circleSymbol, inBoard_circleSymbol);
        }
    }

    /**
     * 画围棋棋子并显示标志
     * 
     * @see CvsQiPan
     */
    @Override
    protected void draw_qizi_Goe(int coords_x, int coords_y, int color, boolean inRegionFlag, byte flag, Graphics2D g,
            int zp_x, int zp_y, int grid_width, int circleSymbolHeight, boolean randomCircleSymbol,
            Color outBoard_circleSymbol, Color inBoard_circleSymbol) {
        super.draw_qizi_Goe(coords_x, coords_y, color, inRegionFlag, flag, g, zp_x, zp_y, grid_width,
                circleSymbolHeight, randomCircleSymbol, outBoard_circleSymbol, inBoard_circleSymbol);
        // This uses integer arithmetic with no visual-mode offset or wrapping. For example,
        // grid_width 31 gives 31/5 = 6 and a diameter of 24, or 31/2*2 = 30 for big stones.
        int circleSymbolDiameter = grid_width / 5 * 2 * 2; //计算围棋棋子的大小
        if (getBigQiZi()) { //如果设置使用大号棋子
            circleSymbolDiameter = grid_width / 2 * 2;
        }
        drawFlag(circleSymbolDiameter, (zp_x + ((coords_x - 1) * grid_width) - (circleSymbolDiameter / 2)),
                 (zp_y + ((coords_y - 1) * grid_width) - (circleSymbolDiameter / 2)), color, inRegionFlag, flag, g,
                 outBoard_circleSymbol, inBoard_circleSymbol);
    }

    /**
     * 在棋子上显示标志
     * 
     * @param diameter
     *            棋子直径
     * @param zipos_x
     *            左上角像素位置
     * @param zipos_y
     *            左上角像素位置
     * @param color
     *            棋子颜色
     * @param flag
     *            是否在区域内
     * @param myflag
     *            标志
     * @param g
     * @param inner_color
     *            黑子上的标志颜色
     * @param outline_color
     *            白子上的标志颜色
     */
    private void drawFlag(int diameter, int zipos_x, int zipos_y, int color, boolean flag, byte myflag, Graphics2D g,
            Color inner_color, Color outline_color) {
        // Only codes 40–65 and 70–95 (letters) and 100–107 (via QiZi.getFlagChar) draw a
        // character; any other code draws nothing.
        if (myflag >= 40 && myflag <= 65) { //大写字母作标记
            // On a black stone (1), the character uses inner_color, which callers pass as
            // outBoard_circleSymbol. On white (2) it uses outline_color, passed as
            // inBoard_circleSymbol, and on an empty point (0) it is blue. Any other colour draws
            // nothing.
            if (color == 1) {
                // The offset from 40 picks the letter, so 40 gives 'A' and 65 gives 'Z'; in the
                // same way, 70 gives 'a' and 95 gives 'z'.
                drawChar((char) ((myflag - 40) + (int) 'A'), zipos_x, zipos_y, diameter,
                         g, inner_color);
            } else if (color == 2) {
                drawChar((char) ((myflag - 40) + (int) 'A'), zipos_x, zipos_y, diameter,
                         g, outline_color);
            } else if (color == 0) { //空子标记(存在于编辑中,空子标记是蓝色)
                drawChar((char) ((myflag - 40) + (int) 'A'), zipos_x, zipos_y, diameter,
                         g, Color.blue);
            }
        } else if (myflag >= 70 && myflag <= 95) { //小写字母作标记
            if (color == 1) {
                drawChar((char) ((myflag - 70) + (int) 'a'), zipos_x, zipos_y, diameter,
                         g, inner_color);
            } else if (color == 2) {
                drawChar((char) ((myflag - 70) + (int) 'a'), zipos_x, zipos_y, diameter,
                         g, outline_color);
            } else if (color == 0) {
                drawChar((char) ((myflag - 70) + (int) 'a'), zipos_x, zipos_y, diameter,
                         g, Color.blue);
            }
        } else if (myflag >= 100 && myflag <= 104) {
            char negativeFlag = QiZi.getFlagChar(myflag);
            if (color == 1) {
                drawChar(negativeFlag, zipos_x, zipos_y, diameter, g, inner_color);
            } else if (color == 2) {
                drawChar(negativeFlag, zipos_x, zipos_y, diameter, g, outline_color);
            } else if (color == 0) {
                drawChar(negativeFlag, zipos_x, zipos_y, diameter, g, Color.blue);
            }
        } else if (myflag == 105) {
            // Codes 105, 106 and 107 each have their own branch, all with the same colour rule.
            char trianglechar = QiZi.getFlagChar(myflag);
            if (color == 1) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, inner_color);
            } else if (color == 2) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, outline_color);
            } else if (color == 0) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, Color.blue);
            }
        } else if (myflag == 106) {
            char trianglechar = QiZi.getFlagChar(myflag);
            if (color == 1) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, inner_color);
            } else if (color == 2) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, outline_color);
            } else if (color == 0) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, Color.blue);
            }
        } else if (myflag == 107) {
            char trianglechar = QiZi.getFlagChar(myflag);
            if (color == 1) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, inner_color);
            } else if (color == 2) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, outline_color);
            } else if (color == 0) {
                drawChar(trianglechar, zipos_x, zipos_y, diameter, g, Color.blue);
            }
        }
    }

    /**
     * 以指定颜色画字符
     * 
     * @param char_to_draw
     *            要画的字符
     * @param zipos_x
     *            zipos_x
     * @param zipos_y
     *            zipos_y
     * @param diameter
     *            直径
     * @param g
     *            Graphics
     * @param color
     *            Color
     */
    private void drawChar(char char_to_draw, int zipos_x, int zipos_y, int diameter, Graphics2D g, Color color) {
        // The font size equals the diameter, and a new Font is built on every call. The text
        // starts 0.2 diameters right of the top-left, with its baseline 0.9 diameters down. For
        // example, diameter 24 draws at x+4 with baseline y+21, after truncation. The colour and
        // font stay set on g afterwards.
        g.setColor(color);
        g.setFont(new Font("TimesRoman", Font.PLAIN, diameter));
        g.drawString(char_to_draw + "", (int) ((double) zipos_x + ((double) diameter * 0.2d)),
                     (int) ((double) zipos_y + ((double) diameter * 0.9d)));
    }

    // --------------------------------------------------------------------------
    //内部类
    private class TestModeMouseAdapter extends BoardMouseAdapter {
        @Override
        public void handleClick(MouseEvent e) {
            // Clicks that getPosition maps to null are ignored; otherwise a stone of the colour
            // from getColor is placed on the test board.
            QiPanPosition position = GoEditorCvsQiPan.this.getPosition(e.getX(), e.getY()); //获得点的坐标
            if (position == null) {
                return;
            }
            int color = getColor();
            QiZi qz = new QiZi(color, position.x, position.y);
            GoEditorCvsQiPan.this.testModeSetQiZi(qz); //在测试模式下设置棋子
        }

        /**
         * 获得本次落子颜色
         * 
         */
        private int getColor() {
            int color;
            // The first test move is black (1). After that the colour is the opposite of the last
            // queued stone, so any last colour other than 1 gives 1.
            if (testQiPan.getQiZiQueue().size() <= 0) {
                color = 1; //第一个落子为1
            } else {
                QiZi qiZi = (QiZi) testQiPan.getQiZiQueue().lastElement(); //取上次落子棋子
                if (qiZi.getColor() == 1) {
                    color = 2; //以下两行交换颜色
                } else {
                    color = 1;
                }
            }
            return color;
        }
    }

    /**
     * A single instance, built with this canvas at field initialisation, is reused as the only
     * listener in every analysis session.
     */
    private class AnalysisModeMouseAdapter extends BoardMouseAdapter {
        public AnalysisModeMouseAdapter(CvsQiPan cvsQiPan) {
            super(cvsQiPan);
        }

        @Override
        public void handleClick(MouseEvent e) {
            QiPanPosition position = GoEditorCvsQiPan.this.getPosition(e.getX(), e.getY()); //获得点的坐标
            GoEditorCvsQiPan.this.analysisModeMouseOperation(position);
            if (position == null) {
                return;
            }
        }
    }
}
