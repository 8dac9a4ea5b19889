/*
 * Parses SGF game-record text into a tree of SgfNode objects. readSgfFile loads the text and drops
 * whitespace and control characters outside square brackets. createTree matches unbracketed
 * parentheses to build parent and child nodes. On each closing parenthesis, parseNode cuts the
 * node's own text and splits it at ';', '(' and ')' into SgfActions, and parseActions fills each
 * one with flag-and-value entries. Positions are indices into the stripped string or into a node's
 * content, so the stages must run in this order.
 */
package ralmelor.games.sgf;

import java.io.File;
import java.io.FileReader;

public class SgfParse {
	public static void main(String[] args){
		String sgfstr = readSgfFile(new File(args[0]));
		createTree(sgfstr);
	}
	/**
	 * Bracket tracking keeps spaces inside values such as C[good move] while removing the line
	 * breaks and spaces between properties; on a read error, whatever was read so far is returned.
	 */
	public static String readSgfFile(File nm){
		StringBuilder sb = new StringBuilder("");
		try{
			FileReader in = new FileReader(nm);
			int n = 0;
			boolean isInAction = false;
			while((n = in.read()) >= 0){
				char c = (char)n;
				if(c == '[')
					isInAction = true;
				else if(c == ']')
					isInAction = false;
				if(!isInAction)
					if(Character.isISOControl(n) || Character.isSpaceChar(n))
						continue;
				sb.append(""+c);
			}
		}catch(Exception e){}
		return sb.toString();
	}
	/**
	 * E.g. "(;A[1](;B[2]))": '(' at 0 marks the root start, '(' at 6 opens a child, ')' at 12 ends
	 * and parses the child and returns to the root, and ')' at 13 ends the root.
	 */
	public static SgfNode createTree(String arg){
		SgfNode root = new SgfNode();
		boolean inAction = false;
		boolean isBeginParse = false;
		SgfNode currentNode = root;
		for(int i=0;i<arg.length();i++){
			char tchar = arg.charAt(i);
			if(tchar == '('){
				if(!inAction){
					if(isBeginParse){
						SgfNode newNode = new SgfNode();
						newNode.startPosition = i;
						newNode.setParent(currentNode);
						currentNode.addChild(newNode);
						currentNode = newNode;
					}else{
						isBeginParse = true;
						root.startPosition = i;
					}
				}
			}else if(tchar == ')'){
				if(!inAction){
					//根据开始和结束标志，处理数据
					currentNode.endPosition = i;
					// hasParsed ensures a node is parsed only once even if more ')' characters
					// reach it; the root remains current after extra closing parentheses.
					if(!currentNode.hasParsed){
						parseNode(currentNode, arg);
						currentNode.hasParsed = true;
					}
					if(currentNode != root){
						currentNode = currentNode.getParent();
					}
				}
			}else if(tchar == '['){
				inAction = true;
			}else if(tchar == ']'){
				inAction = false;
			}
		}
		return root;
	}
	public static void parseNode(SgfNode node, String fromArgs){
		boolean inAction2 = false;
		int nodeAPos = -1;
		int nodeBPos = -1;
		// Finds the first unbracketed ';' and the first nested '('. Content runs from that ';'
		// through the nested '(' or through the node's own ')', so the root of "(;A[1](;B[2]))"
		// gets ";A[1](" and the child gets ";B[2])".
		for(int i=node.startPosition+1;i<=node.endPosition;i++){
			char tchar = fromArgs.charAt(i);
			if(tchar == '['){
				inAction2 = true;
			}else if(tchar == ']'){
				inAction2 = false;
			}
			if(inAction2)
				continue;
			if(tchar == ';' && nodeAPos == -1)
				nodeAPos = i;
			else if(tchar == '(' && nodeBPos == -1)
				nodeBPos = i;
			if(nodeAPos != -1 && nodeBPos != -1)
				break;
		}
		if(nodeAPos == -1)
			nodeAPos = node.startPosition + 1;
		if(nodeBPos == -1)
			nodeBPos = node.endPosition;
		node.content = fromArgs.substring(nodeAPos, nodeBPos + 1);
		boolean inAction3 = false;
		int aPos = 0;
		int bPos = 0;
		for(int i=0;i<node.content.length();i++){
			char nodeChar = node.content.charAt(i);
			if(nodeChar == ';' || nodeChar == ')' || nodeChar == '('){
				if(inAction3)
					continue;
				// A segment runs from one delimiter to the next, both included. Gaps shorter than
				// two characters make no group, which skips the leading ';' at index 0; e.g.
				// ";B[2];W[3])" yields the ranges 0-5 and 5-10.
				if(i - aPos >= 2){
					bPos = i;
					SgfActions f = new SgfActions(aPos, bPos);
					parseActions(f, node.content);
					node.addActions(f);
					aPos = bPos;
				}
			}else if(nodeChar == '['){
				inAction3 = true;
			}else if(nodeChar == ']'){
				inAction3 = false;
			}
		}
	}
	/**
	 * E.g. ";AB[aa][bb]": '[' at 3 follows ';' so flag "AB" starts an action, "aa" and "bb" are
	 * added to it, and the '[' at 7 directly after ']' adds no new action.
	 */
	public static void parseActions(SgfActions actions, String toParse){
		char lastChar = '(';
		int lastCharPos = 0;
		SgfAction sa = null;
		for(int i=actions.startPosition;i<=actions.endPosition;i++){
			char n = toParse.charAt(i);
			if(n == ';'){
				lastChar = n;
				lastCharPos = i;
			}else if(n == '['){
				// A gap of one means nothing lies between the marks, so empty flags and empty
				// values like "[]" are skipped.
				if((i - lastCharPos) > 1){
					if(lastChar == ';' || lastChar == ']'){
						sa = actions.addAction();
						sa.setFlag(toParse.substring(lastCharPos+1, i));
					}
				}
				lastChar = n;
				lastCharPos = i;
			}else if(n == ']'){
				if((i - lastCharPos) > 1){
					if(lastChar == '['){
						if(sa != null)
							sa.add(new SgfSubAction(toParse.substring(lastCharPos + 1, i)));
					}
				}
				lastChar = n;
				lastCharPos = i;
			}
		}
		return;
	}
}
