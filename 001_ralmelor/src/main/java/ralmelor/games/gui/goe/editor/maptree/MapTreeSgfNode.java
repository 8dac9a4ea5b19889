/*
 * Turns a tree of parsed SGF nodes into MapTreeNode entries inside a MapTreeModel, in two
 * breadth-first passes. The first pass, transferTree(SgfNode), builds a mirror tree of
 * MapTreeSgfNode, and each wrapper converts its node's properties into a vector of entries as it
 * is made; game-info text goes into the SgfNode's gameTitle and gameExplain buffers. The second
 * pass, transferTree(MapTreeSgfNode, MapTreeModel), copies those buffers to the model root, hangs
 * each node's entries under the right tree node and numbers them. Breadth-first order places and
 * numbers every parent before its children read its results.
 */
package ralmelor.games.gui.goe.editor.maptree;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import ralmelor.games.gui.goe.editor.GoEditor;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.sgf.SgfAction;
import ralmelor.games.sgf.SgfActions;
import ralmelor.games.sgf.SgfNode;
import ralmelor.games.sgf.SgfSubAction;

/**
 * Wraps one SgfNode with its converted entries and links to the wrapped parent and children, so
 * the two tree passes can reach a parent's results from a child.
 */
public class MapTreeSgfNode
{
	/**
	 * The parsed SGF node being wrapped; transfer reads its actions and appends game-info text to
	 * its buffers.
	 */
	public SgfNode node;
	/**
	 * Converted entries for node; after the constructor runs it always holds at least one element,
	 * so firstElement and lastElement do not throw.
	 */
	public Vector<MapTreeNode> transferResult = new Vector<MapTreeNode>();
	/**
	 * Null only for the root of the mirror tree; set by transferTree(SgfNode) after construction.
	 */
	public MapTreeSgfNode parent;
	/**
	 * Kept in the same order as node.children, so element 0 is the main line that isFirstChild
	 * tests for.
	 */
	public Vector<MapTreeSgfNode> children = new Vector<MapTreeSgfNode>();

	/**
	 * Converts the node at once, so transferResult is filled before any parent or child link is
	 * set.
	 */
	public MapTreeSgfNode(SgfNode node)
	{
		super();
		this.node = node;
		transfer();
	}

	// 如果是第一个孩子，返回true，否则返回false
	public boolean isFirstChild()
	{
		// The root counts as a first child, so it is never wrapped in a branch separator.
		if (this.parent == null)
		{
			return true;
		}

		// Compares by reference, so only the exact wrapper at index 0 counts as the main line.
		if (this.parent.children.firstElement() == this)
		{
			return true;
		}

		return false;
	}

	// 对MapTreeSgfNode中的sgfNode进行转换。
	// 结果存放在本对象的transferResult中
	public void transfer()
	{
		// Each call runs the conversion again and appends the game-info text to the node's buffers
		// a second time.
		this.transferResult = MapTreeSgfNode.transfer(this.node);
	}

	/**
	 * Numbers this node's entries so that they continue from the last entry of the parent, which
	 * must be numbered already.
	 */
	public void setTranNumber()
	{
		int begin;
		if (this.parent == null)
		{
			// A root starts its moves at 1.
			begin = 1;
		} else
		{
			// If the parent's last entry has colour 0, the count starts at its number; any other
			// colour starts one higher, so a parent ending on move 5 gives children that start at
			// 6.
			QiZi q = this.parent.transferResult.lastElement().getKey();
			if (q.getColor() == 0)
			{
				begin = q.getNumber();
			} else
			{
				begin = q.getNumber() + 1;
			}
		}

		// Entries of colour 0 take the current number without advancing it; each other entry takes
		// it and then advances. Starting at 6 with entries [B, 0, W], the numbers are 6, 7, 7.
		int i = begin;
		for (MapTreeNode t : this.transferResult)
		{
			if (t.getKey().getColor() == 0)
			{
				t.setKeyNumber(i);
			} else
			{
				t.setKeyNumber(i++);
			}
		}
	}

	// 将SGF树转换为MapTree结构，存放在MapTreeSGFNode中
	// map的顺序通过广度优先搜索算法实现
	// 此种转换仅适用于转换SGF文件
	public static MapTreeSgfNode transferTree(SgfNode node)
	{
		// A null input gives a null tree; the second transferTree also returns at once on null.
		if (node == null)
			return null;
		MapTreeSgfNode t = null;
		// map的顺序通过广度优先搜索算法实现
		Queue<MapTreeSgfNode> queue = new LinkedList<MapTreeSgfNode>();
		// Building the root wrapper here already converts the root node's properties.
		MapTreeSgfNode root = new MapTreeSgfNode(node);
		queue.offer(root);

		while (true)
		{
			t = queue.poll();
			if (t == null)
				break;
			// A leaf adds nothing to the queue.
			if (t.node.children.size() <= 0)
				continue;
			// Children are wrapped and queued in SGF order, which keeps the main line first in
			// each children vector.
			for (SgfNode b : t.node.children)
			{
				MapTreeSgfNode tt = new MapTreeSgfNode(b);
				queue.offer(tt);
				tt.parent = t;
				t.children.add(tt);
			}
		}
		return root;
	}

	// 将转换后的MapTreeSgfNode树加入到model中
	public static void transferTree(MapTreeSgfNode node, MapTreeModel model)
	{
		// Either argument being null leaves the model unchanged.
		if (node == null)
			return;
		if (model == null)
			return;

		// Title and explanation text from every SGF node in the tree builds up on this one root
		// entry.
		MapTreeNode rootNode = (MapTreeNode) model.getRoot();
		MapTreeSgfNode t = null;

		Queue<MapTreeSgfNode> queue = new LinkedList<MapTreeSgfNode>();
		queue.offer(node);
		while (true)
		{
			t = queue.poll();
			if (t == null)
				break;

			// 一旦出现GameInfo，即将其加到GameTitle和GameExplain中
			rootNode.appendTitle(t.node.gameTitle.toString());
			// Appends to the root's text without clearing it, so running this twice on the same
			// model repeats the text.
			rootNode.appendExplain(t.node.gameExplain.toString());

			// 将t中的转换结果加入到map
			if (t.parent == null)
			{
				// 若t是根节点，将转换后的结构中（可能需要分支），逐步加入root
				for (MapTreeNode tt : t.transferResult)
				{
					// The root node's entries become direct children of the model root, in order.
					rootNode.add(tt);
				}
			} else
			{
				// 若不是根节点，视t是否为parent的第一个孩子，分别处理
				if (t.isFirstChild())
				{
					// A main-line child adds its entries as siblings after its parent's entries,
					// under the tree node that holds the parent's first entry, so the main line
					// reads as one flat run.
					MapTreeNode parent = (MapTreeNode) t.parent.transferResult.firstElement().getParent();
					// If that holder is missing, continue skips this node's numbering and never
					// queues its children, so the whole subtree is dropped.
					if (parent == null)
						continue;
					for (MapTreeNode tt : t.transferResult)
					{
						parent.add(tt);
					}
				} else
				{
					// A variation gets a separator entry with the same QiZi(0, 9, 9) key as the
					// empty-node fallback; its entries go inside it, and it hangs under the
					// parent's last entry.
					MapTreeNode tSep = new MapTreeNode(new QiZi(0, 9, 9));
					for (MapTreeNode tt : t.transferResult)
					{
						tSep.add(tt);
					}
					t.parent.transferResult.lastElement().add(tSep);
				}
			}

			// 为t的转换结果逐一编号
			t.setTranNumber();

			// 将t的孩子加入队列
			for (MapTreeSgfNode tt : t.children)
			{
				// Queued only after this node has been placed and numbered, so children can read
				// its last entry.
				queue.offer(tt);
			}
		}
	}

	/**
	 * Reads the node's properties in order and builds one entry per B or W move. Setup stones,
	 * marks, labels, comments and names attach to the latest entry, held in t, and setup stones or
	 * marks create an entry first if none exists yet. Game-info properties do not create entries;
	 * they append localized text to node.gameExplain or node.gameTitle.
	 */
	public static Vector<MapTreeNode> transfer(SgfNode node)
	{
		Vector<MapTreeNode> v = new Vector<MapTreeNode>();
		MapTreeNode t = null;

		Iterator<?> it = node.allActions.iterator();
		while (it.hasNext())
		{
			// Assumes every element of allActions is an SgfActions; any other element makes this
			// cast throw ClassCastException.
			SgfActions acs = (SgfActions) it.next();
			for (SgfAction a : acs.getAllAction())
			{
				// The property name, such as "B", "AB" or "LB", picks the branch below.
				String key = a.get();
				if (key.equals("B"))
				{
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						// 每一个B都是一个交叉点，可能包括B和W，因此需要新建一个交叉点
						if (value.length() < 2)
							continue;
						// Each move value makes a new entry even when sgfExist rejects the point;
						// in that case the entry is left without a key. Values shorter than two
						// characters, such as an SGF pass written B[], make no entry.
						t = new MapTreeNode();
						v.add(t);
						// 首先填入黑色交叉点
						if (QiZi.sgfExist("B", value.charAt(0), value.charAt(1)))
						{
							t.setKey(new QiZi("B", value.charAt(0), value.charAt(1)));
						}
					}
				} else if (key.equals("W"))
				{
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						// 每一个W都是一个交叉点，可能包括B和W，因此需要新建一个交叉点
						if (value.length() < 2)
							continue;
						t = new MapTreeNode();
						v.add(t);
						// 填入白色交叉点
						if (QiZi.sgfExist("W", value.charAt(0), value.charAt(1)))
						{
							t.setKey(new QiZi("W", value.charAt(0), value.charAt(1)));
						}
					}
				} else if (key.equals("BL"))
				{
					// Timeleft (black)
				} else if (key.equals("WL"))
				{
					// Timeleft (white)
				} else if (key.equals("AB"))
				{
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						if (value.length() < 2)
							continue;
						// Setup stones found before any move in the node get their own entry, and
						// later moves start new entries after it.
						if (t == null)
						{
							t = new MapTreeNode();
							v.add(t);
						}
						if (QiZi.sgfExist("B", value.charAt(0), value.charAt(1)))
						{
							QiZi tk = new QiZi("B", value.charAt(0), value.charAt(1));
							// Setup stones carry flag 4, which sets them apart from stones played
							// as moves.
							tk.flag = 4;
							t.addSubKey(tk);
						}
					}
				} else if (key.equals("AE"))
				{
					// no use
				} else if (key.equals("AW"))
				{
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						if (value.length() < 2)
							continue;
						if (t == null)
						{
							t = new MapTreeNode();
							v.add(t);
						}
						if (QiZi.sgfExist("W", value.charAt(0), value.charAt(1)))
						{
							QiZi tk = new QiZi("W", value.charAt(0), value.charAt(1));
							tk.flag = 4;
							t.addSubKey(tk);
						}
					}
				} else if (key.equals("PL"))
				{
					// color PL即为Please，指谁先开始下，应该不影响QiPu
				} else if (key.equals("AL"))
				{
					// 目前先不处理

				} else if (key.equals("C"))
				{
					// 添加说明
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();

						// Comment text is joined onto the latest entry with no separator, and is
						// lost if no entry exists yet.
						if (t != null)
						{
							t.setExplain(t.getExplain() + value);
						}
					}
				} else if (key.equals("CR"))
				{
					// 增加/修改圆形标记
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						if (value.length() < 2)
							continue;
						if (t == null)
						{
							t = new MapTreeNode();
							v.add(t);
						}
						if (QiZi.sgfExist("E", value.charAt(0), value.charAt(1)))
						{
							QiZi tk = new QiZi("E", value.charAt(0), value.charAt(1));
							// The circle, triangle and square branches differ only in the flag:
							// 105, 106 and 107.
							tk.flag = 105;
							t.addMark(tk);
						}
					}
				} else if (key.equals("TR"))
				{
					// 三角形
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						if (value.length() < 2)
							continue;
						if (t == null)
						{
							t = new MapTreeNode();
							v.add(t);
						}
						if (QiZi.sgfExist("E", value.charAt(0), value.charAt(1)))
						{
							QiZi tk = new QiZi("E", value.charAt(0), value.charAt(1));
							tk.flag = 106;
							t.addMark(tk);
						}
					}
				} else if (key.equals("SQ"))
				{
					// 方型
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						if (value.length() < 2)
							continue;
						if (t == null)
						{
							t = new MapTreeNode();
							v.add(t);
						}
						if (QiZi.sgfExist("E", value.charAt(0), value.charAt(1)))
						{
							QiZi tk = new QiZi("E", value.charAt(0), value.charAt(1));
							tk.flag = 107;
							t.addMark(tk);
						}
					}
				} else if (key.equals("MA"))
				{
					// 叉叉号
				} else if (key.equals("SL"))
				{
					// 增加/修改一个被标记为选择一个点的点的集合
				} else if (key.equals("LB"))
				{
					// 按照说明，需要：有＞＝2的才管用
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();

						if (value.length() < 2)
							continue;
						String key1 = "";
						if (t == null)
						{
							t = new MapTreeNode();
							v.add(t);
						}
						if (QiZi.sgfExist("E", value.charAt(0), value.charAt(1)))
						{
							// An SGF label value is point, colon, text, as in "dd:X", so charAt(3)
							// is the first character of the text; only that one character is kept,
							// and shorter values give no mark.
							if (value.length() >= 4)
							{
								QiZi tk = new QiZi("E", value.charAt(0), value.charAt(1));
								key1 = "" + (value.charAt(3));
								tk.setFlag(key1);
								t.addMark(tk);
							}
						}
					}
				}
				// A second if-chain rather than an else-if, but all the names are distinct, so any
				// key still matches at most one branch over both chains.
				if (key.equals("MN"))
				{
					// 标注下子顺序号，手数
				} else if (key.equals("TW"))
				{
					// 白方领地的点
				} else if (key.equals("TB"))
				{
					// 黑方领地的点
				} else if (key.equals("N"))
				{
					// 修改的名字
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						// Node names are appended to the latest entry's title, and ignored if no
						// entry exists yet.
						if (t != null)
						{
							t.appendTitle(value);
						}
					}
				} else if (key.equals("V"))
				{
				} else if (key.equals("DM"))
				{
				} else if (key.equals("GB"))
				{
				} else if (key.equals("GW"))
				{
				} else if (key.equals("DD"))
				{
				} else if (key.equals("UC"))
				{
				} else if (key.equals("BM"))
				{
					// 坏手
				} else if (key.equals("IT"))
				{
				} else if (key.equals("TE"))
				{
					// 好手
				} else if (key.equals("DO"))
				{
				} else if (key.equals("KO"))
				{
				} else if (key.equals("OB"))
				{
				} else if (key.equals("OW"))
				{
				} else if (key.equals("AP"))
				{
				} else if (key.equals("CA"))
				{
				} else if (key.equals("FF"))
				{
				} else if (key.equals("GM"))
				{
				} else if (key.equals("ST"))
				{
				} else if (key.equals("SZ"))
				{
					// 棋盘大小
				} else if (key.equals("AN"))
				{
					// Each game-info branch writes a localized label, a colon, all the values
					// joined together and a newline into the node's explanation buffer.
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_AN") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");

				} else if (key.equals("BR"))
				{
					// black player rank
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_BR") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");

				} else if (key.equals("BT"))
				{
					// black player team
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_BT") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");

				} else if (key.equals("CP"))
				{
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_CP") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("DT"))
				{
					// 下棋的日期
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_DT") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("EV"))
				{
					// event
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						// The event name goes only into the title buffer, with no label or
						// separator.
						node.gameTitle.append(value);
					}
				} else if (key.equals("GC"))
				{
					// gameComment
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_GC") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("GN"))
				{
					// gameName
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameTitle.append(value);
					}
					// The game name goes into the title without a label and also into the
					// explanation with one.
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_GN") + ":");
					SgfAction ta1 = (SgfAction) a;
					for (SgfSubAction sa : ta1.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("ON"))
				{
					// opening
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_ON") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("OT"))
				{
					// overtime
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_OT") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("PC"))
				{
					// place
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_PC") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("PB"))
				{
					// player black
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_PB") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("PW"))
				{
					// player white
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_PW") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("RE"))
				{
					// Result
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_RE") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("RO"))
				{
					// round
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_RO") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("RU"))
				{
					// rule
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_RU") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("SO"))
				{
					// Source
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_SO") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("TM"))
				{
					// timelimits
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_TM") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("US"))
				{
					// 用户名
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_US") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("WR"))
				{
					// white rank
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_WR") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("WT"))
				{
					// white team
					node.gameExplain.append(GoEditor.lang.getKey("230_sgf_gameinfo_WT") + ":");
					SgfAction ta = (SgfAction) a;
					for (SgfSubAction sa : ta.getAllSubActions())
					{
						String value = sa.get();
						node.gameExplain.append(value);
					}
					node.gameExplain.append("\n");
				} else if (key.equals("HA"))
				{
					// Handicap
				} else if (key.equals("KM"))
				{
					// komi,不需要
				} else if (key.equals("AS"))
				{
					// 不需要
				} else if (key.equals("IP"))
				{
				} else if (key.equals("IY"))
				{
				} else if (key.equals("SE"))
				{
				} else if (key.equals("SU"))
				{
				}
			}
		}
		// 如果node为空，则返回一个包含一个孤零零节点的vector
		if (v.size() <= 0)
		{
			// A node with no entries, such as one holding only game info, still gets one entry
			// with a QiZi(0, 9, 9) key, so callers can rely on firstElement and lastElement.
			v.add(new MapTreeNode(new QiZi(0, 9, 9)));
		}

		return v;
	}
}
