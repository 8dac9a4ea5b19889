/*
 * Holds an ordered list of topic names with a duplicate-free add, a first-match delete, and a
 * count-prefixed string serialization through Root.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.util.Vector;

public class BbsTopics extends Root {
	
	private Vector<String> allTopics;

	public BbsTopics() {
		super();
		allTopics = new Vector<String>();
	}
	public BbsTopics( Vector<String> allT ) {
		super();
		// Keeps the caller's Vector itself, so later changes made on either side are seen by both.
		allTopics = allT;
	}
	
	public BbsTopics( String[] topics) {
		super();
		allTopics = new Vector<String>();
		set( topics );
	}
	
	/**
	 * Builds a new list holding the same strings; "" + s also turns a null entry into the text
	 * "null".
	 */
	public BbsTopics getCopy(){ // clone
		BbsTopics b = new BbsTopics();
		for( String s : allTopics ){
			b.allTopics.add("" + s);
		}
		return b;
	}
	
	public boolean add(String topic){
		for(String s:allTopics){
			if(s.equals(topic)){
				return false;
			}
		}
		allTopics.add(topic);
		return true;
	}
	
	/**
	 * set replaces the whole contents but, unlike add, does not skip duplicates.
	 */
	public void set( String[] topics ){
		allTopics.clear();
		for(int i=0; i<topics.length; ++i){
			allTopics.add(topics[i]);
		}
	}
	
	public boolean del(String topic){
		for(String s:allTopics){
			if( s.equals(topic) ){
				allTopics.remove(s);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public Vector<String> getAll(){
		return allTopics;
	}

	/**
	 * Appends what is read to the current list instead of replacing it.
	 */
	@Override
	public void readMeat(TyBaseInput is) throws IOException {
		int size = is.readInt();
		for(int i=0; i<size; ++i){
			allTopics.add(is.readUTF());
		}
	}

	@Override
	public void writeMeat(TyBaseOutput os) throws IOException {
		os.writeInt( allTopics.size() );
		for( String s : allTopics ){
			os.writeUTF(s);
		}
	}
	
}
