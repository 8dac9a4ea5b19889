/*
 * Represents one parenthesised variation of a parsed SGF tree: links to its parent and children,
 * its own text in content, and the SgfActions groups cut from that text. SgfParse.createTree sets
 * startPosition, endPosition and hasParsed while building the tree.
 */
package ralmelor.games.sgf;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

public class SgfNode {
	public SgfNode parent;
	public Vector<SgfNode> children;
	public String content;
	public Vector<SgfActions> allActions;
    public boolean hasParsed = false;
	int startPosition = -1;
	int endPosition = -1;
	/**
	 * Breadth-first: the root first, then all its children, then the grandchildren, each level in
	 * child insertion order; a null root gives an empty list.
	 */
	public static List<SgfNode> getAllNode(SgfNode root){
		Queue<SgfNode> queue = new LinkedList<SgfNode>();
		Vector<SgfNode> result = new Vector<SgfNode>();
		if(root == null)
			return result;
		queue.offer(root);
		result.add(root);
		while(true){
			SgfNode curNode = queue.poll();
			if(curNode == null)
				break;
			if(curNode.children.size() <= 0) continue;
			for(SgfNode node : curNode.children){
				queue.offer(node);
				result.add(node);
			}
		}
		return result;
	}
	public SgfNode(){
		this.parent = null;
		children = new Vector<SgfNode>();
		allActions = new Vector<SgfActions>();
		content = "";
	}
	public boolean isRoot(){
		if(this.parent == null)
			return true;
		return false;
	}
	public void addActions(SgfActions sa){
		this.allActions.add(sa);
	}
	/**
	 * Appends to the most recently added SgfActions, so addActions must have been called at least
	 * once before this.
	 */
	public void addAction(SgfAction sa){
		this.allActions.lastElement().addAction(sa);
	}
	public void setParent(SgfNode p){
		this.parent = p;
	}
	public SgfNode getParent(){
		return this.parent;
	}
	public boolean addChild(SgfNode child){
		children.add(child);
		return true;
	}
	public String getContent(){
		return this.content;
	}
	public void setContent(String a){
		this.content = a;
	}

	public StringBuilder gameTitle = new StringBuilder("");
	public StringBuilder gameExplain = new StringBuilder("");
	
	public String toString(){
		if(allActions == null){
			return this.content  + " ";
		}
		StringBuilder sb = new StringBuilder(content + "");
		for(SgfActions sa : allActions){
			sb.append(" " + sa.toString());
		}
		return sb.toString();
	}

}
