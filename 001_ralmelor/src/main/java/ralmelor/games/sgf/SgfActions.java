/*
 * Holds the SgfAction entries parsed from one ';'-delimited segment of a node's content;
 * startPosition and endPosition are inclusive indices into that content, which
 * SgfParse.parseActions scans.
 */
package ralmelor.games.sgf;

import java.util.Vector;

public class SgfActions {
	private Vector<SgfAction> actions = new Vector<SgfAction>();
	int startPosition = -1;
	int endPosition = -1;
	public Vector<SgfAction> getAllAction(){
		return this.actions;
	}
	public void addAction(SgfAction a){
		this.actions.add(a);
	}
	public SgfAction addAction(){
		SgfAction a = new SgfAction();
		this.actions.add(a);
		return a;
	}
	public SgfActions(int a, int b){
		this.startPosition = a;
		this.endPosition = b;
	}

	public String toString(){
		StringBuilder sb = new StringBuilder("" + actions.size() + " ");
		for(SgfAction a : actions){
			sb.append(" " + a.toString() + " * ");
		}
		return sb.toString();
	}
}
