/*
 * Read-only viewer for a network game record that keeps its topic and index for the window title
 * and forwards test mode to the main pane.
 */
package ralmelor.games.gui.goe.editor;

import ralmelor.games.base.GoQiPu;

public class GoReader extends GoEditor implements GoEditorListener  {

	private String topic;
	private int number;
	private GoQiPu gqpData;

	public GoReader(String topic,GoQiPu gqpData,int number){
		// Uses the parent's single-argument constructor, unlike GoNetEditor.
		super(gqpData.qp);
		this.topic=topic;
		this.number=number;
		this.gqpData=gqpData;
	}

	public void enterTestMode(){
		boardMainPane.enterTestMode();
	 }

	 public void quitTestMode(){
		 boardMainPane.quitTestMode();
	 }

	public String getTopic() {
		return topic;
	}

	public boolean equals(GoReader r){
		if(this.myTitle().equals(r.myTitle())){
			return true;
		}
		else{
			return false;
		}
	}

	public int getNumber(){
		return number;
	}

  public String myTitle(){
  	// Index shown one-based: number 2 gives "topic : 3".
  	return (topic+" : "+(number+1));
  }

  /**
   * Title setting is ignored here, and the getter always returns an empty string.
   */
  public void setGoEditorTitle(String title){
  }

  public String getGoEditorTitle(){
    return "";
  }

}
