/*
 * Shows one user's stored Go game record, with a square board on the left and a right-hand column
 * that stacks a clock, a vertical split and a command pane. The split holds the user's grade list
 * above a tabbed pane with the record index table. Records and indexes come in through
 * setGoGameRecord and addIndex, which pass them on to the controller and the table. Sizes are set
 * as preferred sizes worked out from the panel's own size, and resize listeners recompute or
 * revalidate them. Analysis mode adds a report tab, and quitAnalysisMode removes it again.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.GoGameIndex;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.goeroom.qp.AnalysisReportDisplay;
import ralmelor.games.gui.goe.goeroom.qp.Cvs2QiPan;
import ralmelor.games.gui.goe.hall.TabbedInfoPane;
import ralmelor.games.gui.goe.table.GoGameRecordIndexTable;
import ralmelor.games.gui.goe.table.GoUserInfoList;

public class GoeSeeGameRecordPane extends JPanel {
	UserInfo info;
	Vector<GoGameIndex> index;
	GoGameRecord record;
	/**
	 * The controller is built with this pane before the constructor body runs, and it later
	 * receives each record passed to setGoGameRecord.
	 */
	SeeGameRecordControl control = new SeeGameRecordControl(this);
	
	Cvs2QiPan board;
	SeeGameRecordClock clock;
	GoUserInfoList gradePane;
	GoGameRecordIndexTable recordList;
	SeeGameRecordCommandPane commandPane;
	TabbedInfoPane tabbedInfoPane = new TabbedInfoPane();
	JPanel commandContainer = new JPanel();

	//the top-bottom divide of the right side
	private JSplitPane right;
	protected JPanel rightPane = new JPanel();

	private SizeListener seeSize = new SizeListener();

	AnalysisReportDisplay analysisReportDisplay;

	public String getMyName() {
		return info.userName;
	}

	public String getMyTitle() {
		return info.nameWithGoLevel(Global.lang);
	}

	public void myClose() {
		Global.goRootPane.removeGoeSeeGameRecordPane(this);
	}

	public GoeSeeGameRecordPane(UserInfo info) {
		this.info = info;
		// Every resize of the panel reruns setAllSize. The call at the end of the constructor only
		// sees the size the panel has before layout, so the working sizes come from this listener.
		addComponentListener(new SizeListener());

		board = new GoBoardPane();
		clock = new SeeGameRecordClock();
		gradePane = new GoUserInfoList();
		gradePane.set(info);
		recordList = new GoGameRecordIndexTable(this);
		tabbedInfoPane.add(Global.lang.getKey("129_game_record"), recordList);
		right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, gradePane,
				tabbedInfoPane);
		right.setOneTouchExpandable(false);
		// A proportional divider position only takes effect once the split pane has a real size,
		// so it is applied again each time the split is resized.
		right.addComponentListener(new RightSizeListener());
		commandPane = new SeeGameRecordCommandPane(this);
		
		rightPane.add(clock);
		rightPane.add(right);
		commandContainer.add(commandPane);
		rightPane.add(commandContainer);
		tabbedInfoPane.addComponentListener(new TabbedInfoPaneSizeListener());
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.add(board);
		this.add(rightPane);

		setAllSize();

	}

	public void addIndex(Vector<GoGameIndex> index, int chooseITem) {
		this.index = index;
		recordList.add(index, chooseITem);
	}

	public void setGoGameRecord(GoGameRecord record) {
		this.record = record;
		control.setRecord(record);

	}

	private void setRightSize() {
		// Gives the grade list the top 35 percent of the split's height and gives the tabbed pane
		// the rest.
		right.setDividerLocation(0.35);

		gradePane.revalidate();
		tabbedInfoPane.revalidate();
		right.revalidate();
	}

	protected void setAllSize() {
		// The board is a square whose side is the panel height minus one, and the right column
		// gets the remaining width plus one. For a 1000x600 panel this gives a 599x599 board and a
		// 401x600 column, split into a clock 100 high, a split 425 high and a command area 75
		// high, with a 399x69 command pane inside that area.
		Dimension size = this.getSize();
		// left part
		limitSize(board, new Dimension(size.height - 1, size.height - 1));
		// left part end

		//right part
		limitSize(rightPane, new Dimension(size.width - size.height + 1,
				size.height));

		limitSize(clock, new Dimension(size.width - size.height + 1,
				size.height / 6));
		limitSize(right, new Dimension(size.width - size.height + 1,
				size.height * 17 / 24));
		limitSize(commandPane, new Dimension(size.width - size.height - 1,
				(size.height / 8) - 6));
		limitSize(commandContainer, new Dimension(size.width - size.height + 1,
				size.height / 8));

		setRightSize();

		//finally validate and revalidate
		validate();
		revalidate();
	}

	
	private static void limitSize(JComponent _component, Dimension _dimension) {
        _component.setPreferredSize(_dimension);
    }
	

	
	private class RightSizeListener extends ComponentAdapter {
		public void componentResized(ComponentEvent _event) {
			setRightSize();
		}
	}

	private class TabbedInfoPaneSizeListener extends ComponentAdapter {
		public void componentResized(ComponentEvent _event) {
			gradePane.revalidate();
			tabbedInfoPane.revalidate();
			right.revalidate();

		}
	}

	private class SizeListener extends ComponentAdapter {
		public void componentResized(ComponentEvent _event) {
			setAllSize();
		}
	}

	public void enterAnalysisMode() {
		
		// A new report display is built each time this is called. It goes to the board first, and
		// the report is read from the board's analysis pan only after the board has entered
		// analysis mode.
		analysisReportDisplay=new AnalysisReportDisplay();
		board.enterAnalysisMode(analysisReportDisplay);
		analysisReportDisplay.setReport(board.getAnalysisQiPan().getAnalysisReport());

		tabbedInfoPane.add(Global.lang.getKey("120_analyze"),analysisReportDisplay);
		tabbedInfoPane.setSelectedComponent(analysisReportDisplay);
	}
	
	public void quitAnalysisMode() {
		board.quitAnalysisMode();
		// Removes the tab of the display made by the most recent enterAnalysisMode.
		tabbedInfoPane.removeAnalysisReportDisplay(analysisReportDisplay );
	}

}
