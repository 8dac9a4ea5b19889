/*
 * Holds a Go record as a MapTreeModel and converts it to and from a compact binary form through
 * Root's writeMeat and readMeat hooks. A record can be built from a list of stones, from an SGF
 * file via MapTreeSgfNode, or from an existing model. The stream holds a format tag, the node
 * count, and then every node in breadth-first order, each preceded by its parent's id. Ids follow
 * that order, so a parent is always written before its children, and readMeat can link each node
 * to one it has already read.
 */
package ralmelor.games.gui.goe.editor.maptree;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.sgf.SgfNode;
import ralmelor.games.sgf.SgfParse;

public class QiPu extends Root
{

	private MapTreeModel treeModel;

	/**
	 * Format tag that writeMeat writes first and readMeat checks; any other value marks the stream
	 * as unrecognized.
	 */
	private static final int QIPU_TYPE1 = 118380;

	private boolean fileCanRecognized = true;

	public QiPu()
	{
	}

	// 将棋子序列依次作为根节点的孩子放入棋谱
	public QiPu(Vector<QiZi> qipuVec)
	{
		// Each stone becomes a direct child of a placeholder root, in list order, so the record is
		// a single line with no branches.
		MapTreeNode root = new MapTreeNode(new QiZi(0, 9, 9));
		this.treeModel = new MapTreeModel(root);

		int i = 0;
		for (QiZi q : qipuVec)
		{
			MapTreeNode t = new MapTreeNode(q);
			this.treeModel.insertNodeInto(t, root, i++);
		}
	}

	// 从SGF文件里读棋谱
	public QiPu(File file)
	{
		MapTreeNode root = new MapTreeNode(new QiZi(0, 9, 9));
		this.treeModel = new MapTreeModel(root);

		// The SGF text is parsed, mirrored into MapTreeSgfNode objects and attached to this model,
		// and then the model's resortQiZiNumber runs over the result.
		SgfNode root1 = SgfParse.createTree(SgfParse.readSgfFile(file));
		MapTreeSgfNode root2 = MapTreeSgfNode.transferTree(root1);
		MapTreeSgfNode.transferTree(root2, this.treeModel);

		this.treeModel.resortQiZiNumber();
	}

	public QiPu(MapTreeModel tm)
	{
		this.treeModel = tm;
	}

	public void setTreeModel(MapTreeModel tm)
	{
		this.treeModel = tm;
	}

	public MapTreeModel getTreeModel()
	{
		return this.treeModel;
	}

	public String getTitle()
	{
		if (this.treeModel == null)
		{
			return "";
		}
		MapTreeNode root = (MapTreeNode) this.treeModel.getRoot();
		if (root == null)
		{
			return "";
		}
		return root.getTitle();
	}

	public void setTitle(String title)
	{
		if (this.treeModel == null)
		{
			return;
		}
		MapTreeNode root = (MapTreeNode) this.treeModel.getRoot();
		if (root == null)
		{
			return;
		}
		root.setTitle(title);
	}

	public String getExplain()
	{
		if (this.treeModel == null)
		{
			return "";
		}
		MapTreeNode root = (MapTreeNode) this.treeModel.getRoot();
		if (root == null)
		{
			return "";
		}
		return root.getExplain();
	}

	public void setExplain(String title)
	{
		if (this.treeModel == null)
		{
			return;
		}
		MapTreeNode root = (MapTreeNode) this.treeModel.getRoot();
		if (root == null)
		{
			return;
		}
		root.setExplain(title);
	}

	// 写内容的过程如下：
	// 4个字节的棋谱类型
	// 再写树的节点个数
	// 然后是广度遍历的结果
	// 每次写node前，先写4个字节的parent id。
	@Override
	public void writeMeat(TyBaseOutput out) throws IOException
	{
		out.writeInt(QiPu.QIPU_TYPE1);
		Queue<MapTreeNode> queue = new LinkedList<MapTreeNode>();

		MapTreeNode root = (MapTreeNode) treeModel.getRoot();

		queue.offer(root);
		int treeSize = treeModel.getNodeTotal();
		out.writeInt(treeSize);
		// The root gets id 0 and parent id -1. When it is polled below, its parent is null, so it
		// is not written a second time.
		root.setNodeNumber(0);
		out.writeInt(-1);// for root
		root.write(out);

		int id = 1;

		while (true)
		{
			MapTreeNode t = (MapTreeNode) queue.poll();
			if (t == null)
				break;

			MapTreeNode parent = (MapTreeNode) t.getParent();
			if (parent == null)
			{
				if (t != root)
				{
					// 出错
					System.out.println("error node =" + id);
				}
			} else
			{
				// Ids are handed out as nodes leave the queue, so each parent's id is set before
				// any of its children reads it.
				t.setNodeNumber(id);
				id++;
				int pid = parent.getNodeNumber();

				out.writeInt(pid);
				t.write(out);
			}

			if (t.isLeaf() == false)
			{
				for (int i = 0; i < t.getChildCount(); i++)
				{
					queue.offer((MapTreeNode) t.getChildAt(i));
				}
			}
		}
	}

	public boolean fileCanUsed()
	{
		return this.fileCanRecognized;
	}

	public int getQiPuSize()
	{
		if (this.treeModel == null)
		{
			return 0;
		}
		return this.treeModel.getNodeTotal();
	}

	@Override
	public void readMeat(TyBaseInput in) throws IOException
	{
		// On an unknown tag nothing more is read and the current treeModel is kept; fileCanUsed
		// then reports false.
		int head = in.readInt();
		if (head != QiPu.QIPU_TYPE1)
		{// 不认识的类型
			this.fileCanRecognized = false;
			return;
		}

		int nodeNumbers = in.readInt();
		in.readInt();// 对于root节点，此处应为-1;

		MapTreeNode root = new MapTreeNode();
		root.read(in);
		Vector<MapTreeNode> nodeIdVec = new Vector<MapTreeNode>();

		nodeIdVec.add(root);
		for (int i = 1; i < nodeNumbers; i++)
		{
			int pid = in.readInt();
			MapTreeNode node = new MapTreeNode();
			node.read(in);
			nodeIdVec.add(node);
			// A pid outside the nodes read so far leaves this node unattached. It still takes an
			// id slot, so later ids stay aligned with the writer's order.
			if (pid >= 0 && pid < nodeIdVec.size())
			{
				MapTreeNode parent_node = (MapTreeNode) (nodeIdVec.elementAt(pid));
				parent_node.add(node);
			} else
			{
				System.out.println("node number error.");
			}
		}
		this.treeModel = new MapTreeModel(root);
		this.fileCanRecognized = true;
		return;
	}

}
