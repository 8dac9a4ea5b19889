/*
 * Assembles a Swing panel from a board main pane and a tool bar, and forwards most editing calls
 * to the board, its tree map or the tool bar. Language and parameter properties live in static
 * fields that init must load before any editor is built, because the board and command pane read
 * them while they are being constructed. The constructors differ in whether the tool bar is shown
 * and whether the mouse adapter is attached to the board. Only an attached adapter turns clicks
 * into stones, inserts them into the tree map and marks the data unsaved. Mode switches toggle the
 * adapter's edit flag along with the pane's own mode change.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

import ralmelor.games.gui.goe.editor.maptree.MapTreeModel;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.qp.BoardMouseAdapter;
import ralmelor.games.gui.goe.goeroom.qp.CvsQiPan;
import ralmelor.games.gui.goe.goeroom.qp.QiPanPosition;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

public class GoEditor extends JPanel implements GoEditorInterface {
	public GoEditorMainPane boardMainPane;// 棋盘主面板
	public GoEditorToolBar toolBar;//工具条
	GoEditorMouseAdapter mouse;// 鼠标处理
	GoEditorListener geListener;// 编辑器事件处理监听
  
  /**
   * Shared by every editor instance; null until init succeeds.
   */
  public static MyProperties lang; //语言
  public static RwProperties paramter;
  public static RwProperties paramterLang;
  
  private boolean isNewDataUnSave = false; //自上次保存后是否发生修改(用于在退出时监测是否存盘)
	
  public void setBlackFlag(boolean blackFlag){
    this.boardMainPane.board.setBlackFlag=blackFlag;
  }

  public void insertSubTree() {
    this.boardMainPane.treeMap.insertSubTree();
  }

  public void removeSubTree() {
    this.boardMainPane.treeMap.removeSubTree();
  }

  public MyProperties getLang() {
    return this.lang;
  }

  public RwProperties getParamter() {
    return this.paramter;
  }

  public void setPath(TreePath path, MapTreeModel model) {
    this.boardMainPane.board.setPath(path, model);
  }

  public void removeMark(int num,int type){
  	this.boardMainPane.treeMap.removeMark(num, type);
  }
  public void removeQiZi(QiZi qz){
  	this.boardMainPane.treeMap.removeQiZi(qz);
  }
  public int getCount() {
    return this.toolBar.getCount();
  }
  public void addCount() {
    this.toolBar.addCount();
  }
  public void setNewDataUnSaveFlag(boolean newDataUnSaveFlag) {
    this.isNewDataUnSave=newDataUnSaveFlag;
  }
  public boolean getNewDataUnSaveFlag() {
    return isNewDataUnSave;
  }
	
  /**
   * Reads paramter_lang to get a fallback language file name, then loads paramter, then picks the
   * language file. An explicit langFile wins, then a non-empty 1_filename value, then the default
   * lang file, all under ./resource/properties. Any exception is printed, and fields not yet
   * assigned keep their previous values; a missing language file, for example, leaves lang null.
   */
  public static void init(String langFile){
    FileInputStream is=null;
    try {
      paramterLang = new RwProperties("./resource/properties/paramter_lang");
      paramterLang.readIn();
      String pathParamter_lang = paramterLang.getString("1_filename");

      paramter = new RwProperties("./resource/properties/paramter");      
      paramter.readIn();

      String pathparam=langFile;
      String pathparam2=pathParamter_lang;
      if(pathparam!=null){
        is=new FileInputStream("./resource/properties/"+pathparam);
      }else if(pathparam2!=null&&!pathparam2.equals("")){
        is=new FileInputStream("./resource/properties/"+pathparam2);
      }else{
        is=new FileInputStream("./resource/properties/lang");
      }

      lang = new MyProperties(is);
      
     // Reached only when every file above loaded without error.
     GoEditor.styleSet();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public static void styleSet(){
    // generalStyle is fixed at 0 here, so the cross-platform look and feel is always the one set.
    int generalStyle=0;
    try {
      if(generalStyle!=0){
        UIManager.setLookAndFeel(UIManager
          .getSystemLookAndFeelClassName());
      }else{
        UIManager.setLookAndFeel(UIManager
          .getCrossPlatformLookAndFeelClassName());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
	/**
	 * No tool bar is added and no mouse listener is registered, so this editor shows the given
	 * record but clicks do not place stones.
	 */
	public GoEditor(QiPu ddt) {
		super();
		boardMainPane = new GoEditorMainPane(this,0);
		mouse = new GoEditorMouseAdapter(boardMainPane.board);
		toolBar = new GoEditorToolBar();
		toolBar.setEditor(this);
		setLayout(new BorderLayout());
		add(boardMainPane, BorderLayout.CENTER);
    setQiPu(ddt);
	}
	/**
	 * v only selects this overload. It shows the tool bar and attaches the click handler, like the
	 * listener constructor, and then loads ddt.
	 */
	public GoEditor(QiPu ddt, boolean v) {
		super();
		boardMainPane = new GoEditorMainPane(this," ");
		mouse = new GoEditorMouseAdapter(boardMainPane.board);
		toolBar = new GoEditorToolBar();
		toolBar.setEditor(this);
		
		// handleClick uses the adapter's own board and toolBar fields, so both setters must run
		// before the first click arrives.
		boardMainPane.board.addMouseListener(mouse);
		mouse.setBoard(boardMainPane.board);
		mouse.setToolBar(toolBar);
		
		setLayout(new BorderLayout());
		add(toolBar, BorderLayout.NORTH);
		add(boardMainPane, BorderLayout.CENTER);
    setQiPu(ddt);
	}

	/**
	 * Builds an empty editor with no tool bar and no click handling; the browser subclass relies
	 * on this form.
	 */
	public GoEditor() {
		super();
		boardMainPane = new GoEditorMainPane(this,true);
		mouse = new GoEditorMouseAdapter(boardMainPane.board);
		toolBar = new GoEditorToolBar();
		toolBar.setEditor(this);
		setLayout(new BorderLayout());
		add(boardMainPane, BorderLayout.CENTER);
	}
	public void setGoEditorListener(GoEditorListener gel){
		geListener = gel;
	}

	
  /**
   * gel must not be null, because the last step calls its title setter.
   */
  public GoEditor(GoEditorListener gel) {
		super();
		boardMainPane = new GoEditorMainPane(this);
		mouse = new GoEditorMouseAdapter(boardMainPane.board);
		toolBar = new GoEditorToolBar();
		toolBar.setEditor(this);
		this.geListener = gel;
		boardMainPane.board.addMouseListener(mouse);
		mouse.setBoard(boardMainPane.board);
		mouse.setToolBar(toolBar);
		setLayout(new BorderLayout());
				
		add(toolBar, BorderLayout.NORTH);
		add(boardMainPane, BorderLayout.CENTER);
		// The initial title is built from the command pane's current file name.
		gel.setGoEditorTitle("tpweiqi-editor-"+boardMainPane.commandPane.getFilename());
	}
	
  public void quit(){
  	boardMainPane.commandPane.quit();
  }
	/**
	 * Click editing is switched off before the pane changes mode, so stray clicks cannot alter the
	 * record during the test.
	 */
	public void enterTestMode() {
		mouse.editEnabledFlag = false;
		boardMainPane.enterTestMode();
	}

	public void quitTestMode() {
		mouse.editEnabledFlag = true;
		boardMainPane.quitTestMode();
	}
	/**
	 * Besides blocking clicks, this also disables the tool bar tips until quitAnalysisMode turns
	 * them back on.
	 */
	public void enterAnalysisMode() {
		mouse.editEnabledFlag = false;
		boardMainPane.enterAnalysisMode();
		toolBar.setAllTipsEnabled(false);
	}

	public void quitAnalysisMode() {
		mouse.editEnabledFlag = true;
		boardMainPane.quitAnalysisMode();
		toolBar.setAllTipsEnabled(true);
	}
  public QiPu getQiPu(){
		return boardMainPane.getQiPu();
	}
  public void setQiPu(QiPu ddt){
		boardMainPane.setQiPu(ddt);
	}
	public void selectEnd(){
		boardMainPane.selectEnd();
	}
  /**
   * Resets the board, tool bar and adapter. It then makes black the side to move and clears the
   * unsaved flag, so an empty record does not trigger a save prompt.
   */
  public void clear() {
    boardMainPane.clear();
    this.toolBar.clear();
    this.mouse.clear();
    this.setBlackFlag(true);
    this.setNewDataUnSaveFlag(false);
  }

	/**
	 * Turns board clicks into edits. It keeps its own references to the board and tool bar, set
	 * after construction.
	 */
	class GoEditorMouseAdapter extends BoardMouseAdapter {
		boolean editEnabledFlag=true;
		private GoEditorBoard board;
		private GoEditorToolBar toolBar;

		GoEditorMouseAdapter(CvsQiPan b) {
			super(b);
		}
		public void clear(){
      
		}
		/**
		 * Does nothing while editing is disabled or when the click maps to no board position.
		 */
		public void handleClick(MouseEvent e) {
			if (!editEnabledFlag)
				return;
			QiPanPosition p = board.getPosition(e.getX(), e.getY());
			if (p == null) {
				return;
			}
			// The tool bar status decides what the click places. A null result means nothing
			// changed, so the tree and the unsaved flag are left alone.
			QiZi qz = board.setPositionAndStatus(p, toolBar
					.getToolBarStatus());
			if (qz != null) {
				boardMainPane.treeMap.insert(qz);
        setNewDataUnSaveFlag(true);
			}
		}

		public void setBoard(GoEditorBoard board) {
			this.board = board;
		}

		public void setToolBar(GoEditorToolBar toolBar) {
			this.toolBar = toolBar;
		}
	}

}
