/*
 * Wraps the text of one bracketed property value.
 */
package ralmelor.games.sgf;

public class SgfSubAction {
	private String content;
	public SgfSubAction(String c){
		this.content = c;
	}
	public String get(){
		return this.content;
	}

}
