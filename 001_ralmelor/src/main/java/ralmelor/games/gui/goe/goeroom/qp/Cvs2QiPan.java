/*
 * Board canvas that keeps one live game record (qp) and shows one of several views of it: the live
 * board, a replay board rebuilt up to a chosen move, a test board where clicks place alternating
 * stones, a scoring board, or an analysis board. Each mode hands a DispQiPan to the parent canvas
 * through setDispQiPan and then repaints. Replay position is held in seeGameCurrentStep plus
 * synchonrizedWithNetFlag; once the replay reaches the live move count, new moves from setQiZi are
 * drawn again. Test and analysis modes save the current display, and analysis also saves the mouse
 * listeners, on entry and restore them on quit, so enter and quit calls must be paired.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoGameRule;
import ralmelor.games.gui.Global;

public class Cvs2QiPan extends CvsQiPan {

	/**
	 * Live game record; the replay, test and scoring views are all rebuilt from its move queue or
	 * display.
	 */
	protected QiPan qp;
	/**
	 * Scoring board created by enterComputeMode; setComputeSelect needs it to exist first.
	 */
	ComputeQiPan2 computeQiPan;
	private boolean computeModeFlag = false;
	/**
	 * Move count the replay board is rebuilt to; loadFromQp clamps any value at or above the live
	 * count, such as this initial 10000, down to that count, so the replay then follows the live
	 * game.
	 */
	int seeGameCurrentStep = 10000;
	QiPan seeGameQp;
	Vector<QiZi> seeGameQiZiQueue = null;
	/**
	 * Set by loadFromQp when the replay shows the latest move; while it and the other tests in
	 * isSynchronizedWithNet fail, setQiZi records moves without drawing them.
	 */
	boolean synchonrizedWithNetFlag = true;
	private boolean testModeFlag = false;
	private DispQiPan saveOldDqpForTest = null;
	private boolean analysisFlag = false;
	/**
	 * Every listener present when analysis starts; quitAnalysisMode adds them back.
	 */
	private MouseListener[] analysisSaveMouseListeners;
	private AnalysisModeMouseAdapter analysisMouse = new AnalysisModeMouseAdapter();
	private DispQiPan saveOldDqpForAnalysis;
	private DispQiPan analysisDqp;
	private AnalysisQiPan analysisQiPan;
	private AnalysisReportDisplay analysisReportDisplay;
	private QiPan testQiPan;
	private TestModeMouseAdapter testModeMouse = new TestModeMouseAdapter();



	/**
	 * 构造函数
	 */
	public Cvs2QiPan() {
		analysisMouse.setBoard(this);
		testModeMouse.setBoard(this);
		qp = new QiPan();
		seeGameQp = new QiPan();
		testQiPan = new QiPan();
		// The three boards must exist before this call, which reads qp and clears seeGameQp.
		seeGamePartReset();
		// Display options are read from keys built as "7_" plus the option name, for example
		// "7_displayNumber".
		setAllFlag(Global.paramter.getBoolean(7 + "_displayNumber"),
			Global.paramter.getBoolean(7 + "_idLastWithNumber"),
			Global.paramter.getBoolean(7 + "_show3DStone"),
			Global.paramter.getBoolean(7 + "_bigStone"),
			Global.paramter.getBoolean(7 + "_showTarget"),
			Global.paramter.getBoolean(7 + "_woodBoard"),
			Global.paramter.getBoolean(7 + "_saturatedBoardColor"),
			Global.paramter.getBoolean(7 + "_showCoordinate")
		);
	}
	/**
	 * 返回普通棋子的个数（与子力是有差别的）
	 *
	 * @return int
	 */
	public int getNormalQiZiCount() {
		return qp.getNormalQiZiCount();
	}
	/**
	 * 返回qipanQizi
	 *
	 * @return Vector
	 */
	public Vector<QiZi> getData() {
		return qp.getQiZiQueue();
	}
	/**
	 * 初始化看棋部分变量
	 */
	private void seeGamePartReset() {
		// Resetting to 10000 places the replay past the live move, so the next loadFromQp snaps to
		// the latest position.
		seeGameCurrentStep = 10000;
		seeGameQiZiQueue = qp.getQiZiQueue();
		seeGameQp.clear();
	}

	public int getCurrentNumber() {
		return qp.getCurrentNumber();
	}

	public int getBlackBeEatedCounter() {
		return qp.getBlackBeEatedCount();
	}
	public int getWhiteBeEatedCounter() {
		return qp.getWhiteBeEatedCount();
	}

	public void clear() {
        qp.clear();
        // The live display is taken after qp.clear so the canvas shows the emptied board rather
        // than a stale replay or test view.
        DispQiPan dps = qp.getDispQiPan();
        seeGamePartReset();
        setDispQiPan(dps);
        repaint();
    }
    public DispQiPan getDispQiPan() {
    	return qp.getDispQiPan();
    }
    /**
     * The move is always stored on the live board first; in test mode the canvas keeps the test
     * board, and while replaying an earlier move it keeps the replay view, so the move is recorded
     * but not drawn.
     */
    public boolean setQiZi(QiZi qz) {
		if (!qp.setQiZi(qz))
			return false;
		if (isTestMode())
			return true;
		if (isSynchronizedWithNet()) {
			setDispQiPan(qp.getDispQiPan());
			repaint();
		}
		return true;
    }
    public void setSound(boolean r) {
        qp.setSound(r);
        seeGameQp.setSound(r);
        testQiPan.setSound(r);
    }
    public boolean getSound() {
    	return qp.getSound();
    }
    public boolean goBack(int step) { // 回退step步
    	boolean done = qp.goBack(step);
    	// The live board is redrawn whether or not qp.goBack succeeded, which also replaces any
    	// replay view.
    	setDispQiPan(qp.getDispQiPan());
    	repaint();
    	return done;
    }
	/**
	 * Passes p to computeQiPan.getBlock, then rebuilds the scoring board from a copy of its
	 * resulting display so the next selection starts from the updated marks.
	 */
	public void setComputeSelect(QiPanPosition p) {
		computeQiPan.getBlock(p);
		computeQiPan = new ComputeQiPan2(computeQiPan.getDispQiPan().copy());
		setDispQiPan(computeQiPan.getDispQiPan().copy());
		repaint();
	}
	/**
	 * Scores whatever display the canvas currently shows, so in compute mode the marks from
	 * setComputeSelect are counted, while the capture counts come from the live record.
	 */
	public GoGameResult getResult(GoGameRule r0) {
		ComputeQiPan2 cqp = null;
		cqp = new ComputeQiPan2(super.getDispQiPan());
		return cqp.getGoGameResult(r0, qp.getBlackBeEatedCount(), qp.getWhiteBeEatedCount());
	}
	public boolean getComputeModeFlag() {
		return computeModeFlag;
	}
	public void enterComputeMode() {
		computeModeFlag = true;
		// A copy is used so marking blocks never alters the live board; quitComputeMode just shows
		// qp's display again.
		DispQiPan tmp = qp.getDispQiPan().copy();
		computeQiPan = new ComputeQiPan2(tmp);
		setDispQiPan(tmp);
		repaint();
	}
	public void quitComputeMode() {
		computeModeFlag = false;
		setDispQiPan(qp.getDispQiPan());
		repaint();
	}
	public QiZi getSeeGameLastQiZi() {
		if (seeGameQp == null)
			return null;
		Vector<QiZi> v = seeGameQp.getQiZiQueue();
		if (v == null)
			return null;
		if (v.size() == 0)
			return null;
		return v.lastElement();
	}
	public int getSeeGameBlackBeEatedCounter() {
		if (seeGameQp == null)
			return 0;
		return seeGameQp.getBlackBeEatedCount();
	}
	public int getSeeGameWhiteBeEatedCounter() {
		if (seeGameQp == null)
			return 0;
		return seeGameQp.getWhiteBeEatedCount();
	}
	public void seeGameGoToFirst() {
		if (isTestMode())
			return;
		seeGameCurrentStep = 0;
		loadFromQp(false);
	}
	public void seeGameGoToLast() {
		if (isTestMode())
			return;
		seeGameCurrentStep = qp.getCurrentNumber();
		loadFromQp(true);
	}
	public void seeGameGoToNextOne() {
		if (isTestMode())
			return;
		seeGameCurrentStep++;
		if (seeGameCurrentStep < 0)
			seeGameCurrentStep = 0;
		loadFromQp(true);
	}
	public void seeGameGoToNextFive() {
		if (isTestMode())
			return;
		seeGameCurrentStep += 5;
		if (seeGameCurrentStep < 0)
			seeGameCurrentStep = 4;
		loadFromQp(true);
	}
	public void seeGameGoToPrevOne() {
		if (isTestMode())
			return;
		seeGameCurrentStep--;
		// From the 10000 start or the end, one step back lands on the move before the latest: with
		// a live count of 30, 10000 becomes 9999 and is clamped to 29.
		if (seeGameCurrentStep >= qp.getCurrentNumber())
			seeGameCurrentStep = qp.getCurrentNumber() - 1;
		loadFromQp(false);
	}
	public void seeGameGoToPrevFive() {
		if (isTestMode())
			return;
		seeGameCurrentStep -= 5;
		// Same clamp for five steps: from 10000 with a live count of 30 the step becomes 25; a
		// negative result is raised to 0 in loadFromQp.
		if (seeGameCurrentStep >= qp.getCurrentNumber())
			seeGameCurrentStep = qp.getCurrentNumber() - 5;
		loadFromQp(false);
	}
	/**
	 * Rebuilds seeGameQp by replaying the live queue from empty up to seeGameCurrentStep, with
	 * sound muted except for the last replayed move when playsound is true.
	 */
	private void loadFromQp(boolean playsound) {
		seeGameQp.clear();
		int mainQiCurrentStep = qp.getCurrentNumber();
		// Reaching or passing the live count marks the view as synchronized, so setQiZi resumes
		// drawing new moves, and no sound is played in this case.
		if (seeGameCurrentStep >= mainQiCurrentStep) {
			synchonrizedWithNetFlag = true;
			seeGameCurrentStep = mainQiCurrentStep;
			playsound = false;
		}
		else {
			synchonrizedWithNetFlag = false;
		}
		if (seeGameCurrentStep < 0)
			seeGameCurrentStep = 0;

		seeGameQiZiQueue = qp.getQiZiQueue();
		boolean flag = seeGameQp.getSound();
		seeGameQp.setSound(false);
		for (QiZi tmp : seeGameQiZiQueue) {
			// Copies are placed so that setNumber below touches only the replay stones, not the
			// ones in the live queue.
			QiZi t1 = new QiZi(tmp.getColor(), tmp.getX(), tmp.getY());
			t1.flag = tmp.flag;
			// The count is set from each stone's own number at the end of the loop, so this stop
			// test compares original move numbers with the target.
			if (seeGameQp.getCurrentNumber() >= seeGameCurrentStep)
				break;
			// Only the move that brings the count to the target can sound, and only when sound was
			// on and playsound is true.
			if (seeGameQp.getCurrentNumber() + 1 == seeGameCurrentStep) {
				seeGameQp.setSound(flag && playsound);
			}
			seeGameQp.setQiZi(t1);
			t1.setNumber(tmp.getNumber());
			seeGameQp.setCurrentNumber(tmp.getNumber());
		}
		seeGameQp.setSound(flag);
        setDispQiPan(seeGameQp.getDispQiPan());
		repaint();
	}
	private boolean isSynchronizedWithNet() {
		if (seeGameCurrentStep < 0)
			return true;
		if (seeGameCurrentStep == qp.getCurrentNumber())
			return true;
		if (synchonrizedWithNetFlag)
			return true;
		return false;
	}
	/**
	 * Places every live move, silently and with flag 7, on the emptied test board; the test
	 * listener is added beside the existing ones, so quitTestModeForInGame must remove it.
	 */
	public void enterTestModeForInGame() {
		testModeFlag = true;
		testQiPan.clear();
		boolean soundFlag = testQiPan.getSound();
		testQiPan.setSound(false);
		for (QiZi tmp : qp.getQiZiQueue()) {
			QiZi t1 = new QiZi(tmp.getColor(), tmp.getX(), tmp.getY());
			t1.flag = 7;
			testQiPan.setQiZi(t1);
		}
		addMouseListener(testModeMouse);
		testQiPan.setSound(soundFlag);
        setDispQiPan(testQiPan.getDispQiPan());
		repaint();
	}
	public void enterTestModeForSeeGame() {
		// Saves the shown display for quitTestModeForSeeGame, then fills the test board with live
		// moves up to seeGameCurrentStep, placing the queued stone objects themselves rather than
		// copies.
		saveOldDqpForTest = super.getDispQiPan().copy();
		testModeFlag = true;
		testQiPan.clear();
		boolean flag = testQiPan.getSound();
		testQiPan.setSound(false);
		for (QiZi tmp : qp.getQiZiQueue()) {
			if (testQiPan.getCurrentNumber() >= seeGameCurrentStep)
				break;
			testQiPan.setQiZi(tmp);
		}
		addMouseListener(testModeMouse);
		testQiPan.setSound(flag);
        setDispQiPan(testQiPan.getDispQiPan());
		repaint();
	}
	public void enterTestModeForSeeGameRecord() {
		// Differs from enterTestModeForSeeGame only in saving the replay board's display instead
		// of the canvas's current one.
		saveOldDqpForTest = seeGameQp.getDispQiPan().copy();
		testModeFlag = true;
		testQiPan.clear();
		boolean flag = testQiPan.getSound();
		testQiPan.setSound(false);
		for (QiZi tmp : qp.getQiZiQueue()) {
			if (testQiPan.getCurrentNumber() >= seeGameCurrentStep)
				break;
			testQiPan.setQiZi(tmp);
		}
		addMouseListener(testModeMouse);
		testQiPan.setSound(flag);
        setDispQiPan(testQiPan.getDispQiPan());
		repaint();
	}
	public AnalysisQiPan getAnalysisQiPan() { return analysisQiPan;}
	/**
	 * Removes every current mouse listener and installs only the analysis one, so clicks reach
	 * analysisModeMouseOperation alone; the canvas then shows the infection display built from a
	 * copy of the current view.
	 */
	public void enterAnalysisMode(AnalysisReportDisplay analysisReportDisplay) {
		analysisFlag = true;
		analysisSaveMouseListeners = getMouseListeners();
		for (int i = 0; i < analysisSaveMouseListeners.length; i++)
			removeMouseListener(analysisSaveMouseListeners[i]);
		addMouseListener(analysisMouse);
		saveOldDqpForAnalysis = super.getDispQiPan().copy();
		analysisDqp = super.getDispQiPan().copy();
		analysisQiPan = new AnalysisQiPan(analysisDqp);
		this.analysisReportDisplay = analysisReportDisplay;
        super.setDispQiPan(analysisQiPan.getInfectionQiPan().getInfectionDqp());
		repaint();
	}
	/**
	 * Must follow enterAnalysisMode, since it re-adds the listeners and restores the display that
	 * call saved.
	 */
	public void quitAnalysisMode() {
		analysisFlag = false;
		removeMouseListener(analysisMouse);
		for (int i = 0; i < analysisSaveMouseListeners.length; i++)
			addMouseListener(analysisSaveMouseListeners[i]);
        setDispQiPan(saveOldDqpForAnalysis);
		repaint();
	}

	/**
	 * Jumps the replay to the live position with sound off; loadFromQp clamps 10000 down to the
	 * live move count.
	 */
	public void seeGameRecordInit() {
		boolean flag = seeGameQp.getSound();
		seeGameQp.setSound(false);
		seeGameCurrentStep = 10000;
		loadFromQp(false);
		seeGameQp.setSound(flag);
	}
	public void quitTestModeForSeeGameRecord() {
		testModeFlag = false;
		testQiPan.clear();
		removeMouseListener(testModeMouse);
        // Restores the display saved at entry, so it relies on a prior
        // enterTestModeForSeeGameRecord.
        setDispQiPan(saveOldDqpForTest);
		repaint();
	}
	public void quitTestModeForSeeGame() {
		testModeFlag = false;
		testQiPan.clear();
		removeMouseListener(testModeMouse);
        setDispQiPan(saveOldDqpForTest);
		repaint();
	}
	public void quitTestModeForInGame() {
		testModeFlag = false;
		testQiPan.clear();
		removeMouseListener(testModeMouse);
        setDispQiPan(qp.getDispQiPan());
		repaint();
	}

	public boolean isTestMode() {
		return testModeFlag;
	}
	/**
	 * The canvas is redrawn only when the test board accepts the move, so a rejected click leaves
	 * the view unchanged.
	 */
	private boolean testModeSetQiZi(QiZi qz) {
		if (!testQiPan.setQiZi(qz))
			return false;
        setDispQiPan(testQiPan.getDispQiPan());
		repaint();
		return true;
	}
	/**
	 * After each click the infection display is redrawn and the new report goes to the display
	 * object given in enterAnalysisMode.
	 */
	private boolean analysisModeMouseOperation(QiPanPosition p) {
		analysisQiPan.setMouseClick(p);
        super.setDispQiPan(analysisQiPan.getInfectionQiPan().getInfectionDqp());
		repaint();
		analysisReportDisplay.setReport(analysisQiPan.getAnalysisReport());
		return true;
	}
	//////////////////////////// 私有内部类//////////////////////

	private class TestModeMouseAdapter extends BoardMouseAdapter {
		public void handleClick(MouseEvent e) {
			final QiPanPosition p = Cvs2QiPan.this.getPosition(e.getX(), e.getY());
			// Clicks that map to no board point give null and place nothing.
			if (p == null)
				return;
			final int color = getColor();
			QiZi tmp = new QiZi(color, p.x, p.y);
			testModeSetQiZi(tmp);
		}
		// 黑白交替：空盘或上一手为白时落黑(1)，否则落白(2)
		private int getColor() {
			if (testQiPan.getQiZiQueue().size() <= 0)
				return 1;
			if(testQiPan.getQiZiQueue().lastElement().getColor() == 1)
				return 2;
			return 1;
		}
	}
	private class AnalysisModeMouseAdapter extends BoardMouseAdapter {
		public void handleClick(MouseEvent e) {
			final QiPanPosition p = board.getPosition(e.getX(), e.getY());
			analysisModeMouseOperation(p);
			if (p == null)
				return;
		}
	}

}
