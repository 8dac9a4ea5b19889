/*
 * Editor window for a game record fetched over the network, remembering its topic, index and
 * source record so the command pane can save it back. Test mode turns off mouse editing and
 * switches the main pane into its test display.
 */
package ralmelor.games.gui.goe.editor;

import ralmelor.games.base.GoQiPu;

public class GoNetEditor extends GoEditor {

	private String topic;
	private int number;
	private GoQiPu gqpData;
	private boolean isMyCollections=false;

	public GoNetEditor(boolean isMyCollections,String topic,GoQiPu gqpData,int number){
		// Passes false to the parent constructor, which this class alone uses alongside the
		// record's qp.
		super(gqpData.qp,false);
		this.topic=topic;
		this.number=number;
		this.gqpData=gqpData;
		this.isMyCollections=isMyCollections;
	}

	public void enterTestMode(){
		mouse.editEnabledFlag=false;
		boardMainPane.enterTestMode();
	}

	public void quitTestMode(){
		mouse.editEnabledFlag=true;
		boardMainPane.quitTestMode();
	}

	public String getTopic() {
		return topic;
	}

	/**
	 * Overload, not an override: two editors count as equal when their titles match.
	 */
	public boolean equals(GoNetEditor ge){
		if(this.myTitle().equals(ge.myTitle())){
			return true;
		}
		else{
			return false;
		}
	}

	public GoQiPu getGoQiPu(){
		return gqpData;
	}

	public int getNumber(){
		return number;
	}

  public String myTitle(){
  	// The shown number is one-based; topic "Joseki" with number 0 gives "Joseki : 1".
  	return (topic+" : "+(number+1));
  }

  public boolean getIsMyCollections(){
  	return isMyCollections;
  }

}
