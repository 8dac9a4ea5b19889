/*
 * Command strip for a network editor: six buttons laid out in one row with SpringLayout, where
 * slot 0 is a board view and the rest toggle analysis, test and quiet modes, save, and quit. Each
 * listener forwards to the owning GoNetEditor or to the shared Global objects, and a resize
 * listener recomputes the row.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.SpringLayout;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJButton;
import ralmelor.games.gui.MyJToggleButton;
import ralmelor.games.gui.goe.goeroom.BoardView;
import ralmelor.games.gui.goe.goeroom.GoCommandPane;

public class GoNetEditorCommandPane
    extends GoCommandPane {

  private GoNetEditor ge;
  private GoEditorBoard board;
  private boolean analysisFlag = false;
  AbstractButton[] button1 = new AbstractButton[6];
  protected SizeListener seeSize = new SizeListener();

  public GoNetEditorCommandPane(GoEditor ge, GoEditorBoard board) {
    super();
    // The cast means this pane only works with a GoNetEditor; any other GoEditor fails here with
    // ClassCastException.
    this.ge = (GoNetEditor) ge;
    this.board = board;
	  // createButton must run before resetLayout, which places every entry of button1.
	  createButton();
	  resetLayout();
	  addComponentListener(seeSize);
  }

 protected void resetLayout(){
   setLayout(new SpringLayout());
   Dimension size = getSize();
   // Example: width 610 and height 40 give buttons 100 wide and 36 high at x = 101*i + 2.
   int chdX = (size.width-10)/button1.length;
   int chdY = size.height-4;
   for (int i = 0; i < button1.length; i++) {
    addComp(button1[i],size.width/button1.length*i+2,0, chdX, chdY);
  }
  }
  private void createButton(){
    button1[1] = new MyJToggleButton(GoEditor.lang.getKey("211_analyze"));
    button1[2] = new MyJToggleButton(GoEditor.lang.getKey("120_test"));
    button1[3] = new MyJToggleButton(GoEditor.lang.getKey("211_quiet"));
    button1[4] = new MyJButton(GoEditor.lang.getKey("255_save"));
    button1[5] = new MyJButton(GoEditor.lang.getKey("211_quit"));
    button1[1].addItemListener(new AnalysisListener());
    button1[2].addItemListener(new TestListener());
    button1[3].addItemListener(new QuietListener());
    button1[4].addActionListener(new ModifyListener());
    button1[5].addActionListener(new QuitListener());
    // A failure building the board view is printed and construction carries on.
    try{
      boardView = new BoardView(
          this.board, GoNetEditor.lang, GoNetEditor.paramter);
    } catch (Exception ee) {System.out.println(ee);ee.printStackTrace();}
    button1[0] = boardView;
  }

  protected class SizeListener
      extends ComponentAdapter {
    public void componentResized(ComponentEvent e) {
      resetLayout();
    }
  }

  class QuitListener
      implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Quitting removes the editor from the shared root pane.
      Global.goRootPane.remove(ge);
    }
  }

  class ModifyListener implements ActionListener{
  	public void actionPerformed(ActionEvent e) {
  		// Without a network daemon, save silently does nothing.
  		if(Global.netDaemon==null){
  			return;
  		}
  		// Records from the user's collections are saved by number alone; others are saved under
  		// their topic and number.
  		if(ge.getIsMyCollections() ){
  			Global.netDaemon.bbsModifyMyCollectionGoQiPu(ge.getNumber(),ge.getGoQiPu());
  		}
  		else{
  			Global.netDaemon.bbsModifyGoQiPu(ge.getTopic(),ge.getNumber(),ge.getGoQiPu());
  		}
  	}
  }

  class TestListener
      implements ItemListener{
    public void itemStateChanged(ItemEvent e){
      if (e.getStateChange() == ItemEvent.SELECTED) {
        ge.enterTestMode();
      }
      else {
        ge.quitTestMode();
      }
    }
  }

  class AnalysisListener
      implements ItemListener{
    public void itemStateChanged(ItemEvent e){
      if (e.getStateChange() == ItemEvent.SELECTED) {
        ge.enterAnalysisMode();
        // analysisFlag mirrors the toggle's selected state.
        analysisFlag = true;
      }
      else {
        ge.quitAnalysisMode();
        analysisFlag = false;
      }
    }
  }

  class QuietListener
      implements ItemListener{
    public void itemStateChanged(ItemEvent e){
      if (e.getStateChange() == ItemEvent.SELECTED) {
        // Selecting quiet mutes board sound; deselecting turns it back on.
        ge.boardMainPane.board.setSound(false);
      }
      else {
        ge.boardMainPane.board.setSound(true);
      }
    }
  }

}
