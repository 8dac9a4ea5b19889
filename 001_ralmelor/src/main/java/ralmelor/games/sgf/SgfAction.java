/*
 * Holds one SGF property: its identifier text in flag and each bracketed value, in order, as an
 * SgfSubAction; toString joins them with spaces.
 */
package ralmelor.games.sgf;

import java.util.Vector;

public class SgfAction {
	private String flag;
	private Vector<SgfSubAction> subActions = new Vector<SgfSubAction>();
	public Vector<SgfSubAction> getAllSubActions(){
		return this.subActions;
	}
	public void setFlag(String a){
		this.flag = a;
	}
	public String get(){
		return this.flag;
	}
	public void add(SgfSubAction a){
		subActions.add(a);
	}
	public String toString(){
		StringBuilder sb  = new StringBuilder("");
		sb.append(" " + flag + " ");
		for(SgfSubAction a : subActions){
			sb.append(" " + a.get());
		}
		return sb.toString();
	}

}
