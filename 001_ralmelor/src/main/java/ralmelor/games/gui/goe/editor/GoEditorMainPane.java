package ralmelor.games.gui.goe.editor;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.qp.AnalysisReportDisplay;

/**
 * Main pane of the go editor: the board on the left, command pane,
 * explain text and map tree on the right.
 */
public class GoEditorMainPane
    extends JPanel
    implements TreeSelectionListener {
  public GoEditorMap treeMap;
  public GoEditorBoard board;
  /**
   * put text explain and analysis information
   */
  GoEditorTextInfo textInfo;
  GoEditorCommandPane commandPane;
  GoReaderCommandPane readerCommandPane;
  GoNetEditorCommandPane netEditorCommandPane;
  /**
   * analysis panel
   */
  AnalysisReportDisplay analysisReportDisplay;
  /**
   * right components include commandPane and components
   */
  protected JPanel rightPane = new JPanel();
  /**
   * beSelectedPath is used for test the map tree changed or not.
   */
  private TreePath beSelectedPath;

  /**
   * select into analysis mode
   */
  public void enterAnalysisMode() {
    // Locks the map tree so the selection cannot move during analysis, then shows the report in a
    // new tab that is selected at once.
    treeMap.setCanUsed(false);
    // A new display is built on every entry, and quitAnalysisMode removes the one held in this
    // field.
    analysisReportDisplay = new AnalysisReportDisplay();
    analysisReportDisplay.setLang(GoEditor.lang);
    board.enterAnalysisMode(analysisReportDisplay);
    analysisReportDisplay.setReport(
        board.getAnalysisQiPan().getAnalysisReport());
    textInfo.add(GoEditor.lang.getKey("120_analyze"),
                 analysisReportDisplay);
    textInfo.setSelectedComponent(analysisReportDisplay);
  }

  /**
   * quit from analysis mode
   *
   */
  public void quitAnalysisMode() {
    // Reverses enterAnalysisMode: unlocks the tree, leaves analysis on the board and removes the
    // report tab.
    treeMap.setCanUsed(true);
    board.quitAnalysisMode();
    textInfo.removeAnalysisReportDisplay(analysisReportDisplay);
  }

  public void enterTestMode() {
    board.enterTestModeForReader();
  }

  public void quitTestMode() {
    board.quitTestModeForReader();
  }

  /**
   * get a QiPu data based on the map tree data
   * @return QiPu
   */
  public QiPu getQiPu() {
    // Pushes the text currently in the explain area into the map tree first, so text typed since
    // the last selection change is part of the returned QiPu.
    treeMap.setExplain(textInfo.getExplain());
    return new QiPu(treeMap.getTreeModel());
  }

  /**
   * Main pane of the editor: the board on the left, and on the right a command pane above a split
   * with the explain text on top and the map tree below.
   */
  public void setQiPu(QiPu qp) {
    treeMap.setTreeModel(qp.getTreeModel());
  }

  /**
   * auto select the last leaf node
   */
  public void selectEnd() {
    treeMap.selectEnd();
  }

  /**
   * clear the map tree and the explain text
   */
  public void clear() {
    treeMap.clear();
    textInfo.clear();
  }

  /**
   * constructor with the net editor command pane
   * @param editor: GoEditor object - I use this parameter for call some function. (such as newCommentNode())
   * @param title String
   */
  GoEditorMainPane(GoEditor editor, String title) {
    // The map tree gets this pane as its selection listener, so valueChanged below is what moves
    // the board.
    treeMap = new GoEditorMap(editor, this);
    // disable editable for maptree (without click on write comment node button)
    treeMap.setEditable(false);
    board = new GoEditorBoard(editor);
    this.netEditorCommandPane = new GoNetEditorCommandPane(editor, board);
    textInfo = new GoEditorTextInfo(editor);
    addComponentListener(seeSize);

    right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textInfo, treeMap);
    right.setOneTouchExpandable(true);
    right.addComponentListener(new RightSizeListener());
    rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));
    rightPane.add(netEditorCommandPane);
    rightPane.add(right);
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.add(board);
    this.add(rightPane);

    // At construction getSize() is 0 x 0, so this first call sets preferred sizes from zero (the
    // board gets -1 x -1). SizeListener sets real values on the first resize.
    setAllSize();
    board.setSound(true);
  }

  /**
   * constructor for GoReader
   * @param editor: GoEditor object - I use this parameter for call some function. (such as newCommentNode())
   * @param reader int : just for differ from other constructors
   */
  GoEditorMainPane(GoEditor editor, int reader) {
    // Same layout as the net editor constructor, with the reader command pane on top. setAllSize
    // uses that pane being non-null to choose the taller split.
    treeMap = new GoEditorMap(editor, this);
    // disable editable for maptree (without click on write comment node button)
    treeMap.setEditable(false);
    board = new GoEditorBoard(editor);
    this.readerCommandPane = new GoReaderCommandPane(editor, board);
    textInfo = new GoEditorTextInfo(editor);
    addComponentListener(seeSize);

    right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textInfo, treeMap);
    right.setOneTouchExpandable(true);
    right.addComponentListener(new RightSizeListener());
    rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));
    rightPane.add(readerCommandPane);
    rightPane.add(right);
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.add(board);
    this.add(rightPane);

    setAllSize();
    board.setSound(true);
  }

  /**
   * constructor for a read-only pane
   * @param editor: GoEditor object - I use this parameter for call some function. (such as newCommentNode())
   * @param isAnalysis: when true, the command pane is not shown
   */
  GoEditorMainPane(GoEditor editor, boolean isAnalysis) {
    // Read-only pane: sound off and explain text not editable. The command pane is always created
    // but is added only when isAnalysis is false.
    treeMap = new GoEditorMap(editor, this);
    // disable editable for maptree (without click on write comment node button)
    treeMap.setEditable(false);
    board = new GoEditorBoard(editor);
    board.setSound(false);
    board.setAllFlag(false, false, false, true, false, false, false, false);
    textInfo = new GoEditorTextInfo(editor);
    textInfo.setEditable(false);
    addComponentListener(seeSize);

    right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textInfo, treeMap);
    right.setOneTouchExpandable(true);
    right.addComponentListener(new RightSizeListener());
    commandPane = new GoEditorCommandPane(editor, board);
    rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));
    if (isAnalysis == false)
      rightPane.add(commandPane);
    rightPane.add(right);
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.add(board);
    this.add(rightPane);

    setAllSize();
  }

  /**
   * constructor for GoEditor
   * @param editor: GoEditor object - I use this parameter for call some function. (such as newCommentNode())
   */
  GoEditorMainPane(GoEditor editor) {
    // Only this constructor leaves the map tree editable and the board sound unchanged.
    treeMap = new GoEditorMap(editor, this);
    board = new GoEditorBoard(editor);
    textInfo = new GoEditorTextInfo(editor);
    addComponentListener(seeSize);
    right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textInfo, treeMap);
    right.setOneTouchExpandable(true);
    right.addComponentListener(new RightSizeListener());
    commandPane = new GoEditorCommandPane(editor, board);
    rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.Y_AXIS));
    rightPane.add(commandPane);
    rightPane.add(right);
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.add(board);
    this.add(rightPane);
    setAllSize();
  }

  public void valueChanged(TreeSelectionEvent e) {
    // The map tree receives the explain text as it stands before the selection moves. A non-null
    // return replaces the text shown.
    String g = treeMap.valueChanged(e, textInfo.getExplain());
    if (g != null)
      textInfo.setExplain(g);
    TreePath tp = e.getPath();
    // The board moves only on a real change. The first non-null selection (no earlier path) counts
    // as a change, a null path never does, and reselecting the same path does not.
    boolean result = false;
    if (tp != null && beSelectedPath != null) {
      if (tp.equals(beSelectedPath) == false) {
        result = true;
      }
    }
    else if (tp == null) {
      result = false;
    }
    else {
      result = true;
    }
    // result is true only when tp is non-null, so getPathCount is never called on null.
    if (result == true && tp.getPathCount() > 0) {
      board.setPath(e.getPath(), treeMap.getTreeModel());
    }
    // Stored even when null, so the next non-null selection counts as a change.
    beSelectedPath = tp;
  }

  /**
   * set size for all GoEditor Components
   */
  void setAllSize() {
    // Example with width 1000 and height 600: board 599 x 599, right pane 401 x 600, split 400 x
    // 538 (600*9/10-2) with a reader or net command pane, otherwise 400 x 479 (600*4/5-1).
    Dimension size = getSize();
    limitSize(this.board, new Dimension(size.height - 1, size.height - 1));
    limitSize(rightPane,
              new Dimension(size.width - size.height + 1, size.height));
    if (this.readerCommandPane != null) {
      limitSize(right,
                new Dimension(size.width - size.height,
                              size.height * 9 / 10 - 2));
    }
    else if (this.netEditorCommandPane != null) {
      limitSize(right,
                new Dimension(size.width - size.height,
                              size.height * 9 / 10 - 2));
    }
    else {
      limitSize(right,
                new Dimension(size.width - size.height, size.height * 4 / 5 - 1));
    }
    // The top component gets 40% of the split height. A proportional location only takes effect
    // once the split has a size, so RightSizeListener repeats it on every resize.
    right.setDividerLocation(0.4); 
    this.validate();
    this.revalidate();
  }

  private void setRightSize() {
    right.setDividerLocation(0.4);
   right.revalidate();
  }

  /**
   * Sets only the preferred size; BoxLayout still bounds it by the minimum and maximum sizes.
   */
  private static void limitSize(JComponent jc, Dimension bj) {
    jc.setPreferredSize(bj);
  }

  private JSplitPane right;

  private SizeListener seeSize = new SizeListener();

  private class RightSizeListener
      extends ComponentAdapter {
    public void componentResized(ComponentEvent e) {
      setRightSize();
    }
  }

  private class SizeListener
      extends ComponentAdapter {
    public void componentResized(ComponentEvent e) {
      setAllSize();
    }
  }
}
