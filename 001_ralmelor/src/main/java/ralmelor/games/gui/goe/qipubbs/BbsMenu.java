/*
 * Shows the BBS topic tree in a scrolling panel and ties it to the topic tabs and the network
 * daemon. Each node's key is a dot-separated path. setTopics fills the tree through BbsTopicsMenu
 * and selects the first top-level topic. Selecting a node either brings its open topic tab forward
 * or asks the daemon for that topic's index. With the manager flag on, the tree is editable and a
 * right-click menu adds or deletes topics, and renaming a leaf sends its new key to the daemon.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ralmelor.games.base.BbsTopics;
import ralmelor.games.gui.Global;

/**
 * BBS窗口里的列表部分
 */
public class BbsMenu extends JPanel implements CellEditorListener, TreeSelectionListener
{
	private JTree tree;
	private BbsMenuTreeModel treeModel;
	private BbsMenuTreeCellRenderer nodeRenderer;
	private BbsMenuTreeCellEditor nodeEditor;
	private boolean isManager = false;
	private BbsTopics topics;
	/**
	 * The model root; its key "root" has no dot, so its level is 0, and valueChanged and
	 * editingStopped skip it.
	 */
	private BbsMenuTreeNode treeModelRoot = new BbsMenuTreeNode("root");

	private BbsMenuTreeNode getRoot() {
		return (BbsMenuTreeNode)treeModel.getRoot();
	}
	
	private BbsContentTabbedPane tabbedView = null;
	private BbsMenuTreeNode beSelectedNode = null;
	private TreePath beSelectedPath = null; 
	/**
	 * Only this constructor stores a tab pane, and it switches manager mode on, so the panel
	 * starts editable with the popup menu enabled.
	 */
	public BbsMenu(BbsContentTabbedPane tabbedView){
		this.tabbedView = tabbedView;
		init();
		setManagerFlag(true);
	}

	public BbsMenu(boolean manager){
		init();
		setManagerFlag(manager);
	}

	/**
	 * Returns the stored selected node's key, or an empty string once myReset has cleared it;
	 * right after construction this is the root's key "root".
	 */
	public String getCurrentTopic()
	{
		if(beSelectedNode == null)
			return "";
		return beSelectedNode.getKey();
	}

	/**
	 * Clears manager mode and the stored selection, then removes each top-level node, which takes
	 * its whole subtree with it.
	 */
	protected void myReset(){
		isManager = false;
		beSelectedNode = null;
		beSelectedPath = null;
		// 先收集再删除，避免边遍历边修改
		Enumeration e = this.getRoot().children();
		Vector <BbsMenuTreeNode> v = new Vector();
		while(e.hasMoreElements()){
			v.add((BbsMenuTreeNode)e.nextElement());
		} 
		for(BbsMenuTreeNode m : v){
			treeModel.removeNodeFromParent(m);
		}
	}

	/**
	 * Must run before setManagerFlag, which uses the tree built here. It uses popup and the two
	 * actions declared further down; Java runs all field initializers before the constructor body,
	 * so they already exist.
	 */
	private void init()
	{
		treeModel = new BbsMenuTreeModel(treeModelRoot);

		tree = new JTree(treeModel);
		beSelectedNode = (BbsMenuTreeNode)treeModel.getRoot();
		beSelectedPath = new TreePath(beSelectedNode);
		tree.addTreeSelectionListener(this);
		nodeRenderer = new BbsMenuTreeCellRenderer();
		nodeEditor = new BbsMenuTreeCellEditor(tree, nodeRenderer);
		nodeEditor.addCellEditorListener(this);
		tree.setCellEditor(nodeEditor);
		tree.setCellRenderer(nodeRenderer);
		JScrollPane s = new JScrollPane();
		s.setPreferredSize(new Dimension(300,300));
		s.getViewport().add(tree);
		setLayout(new BorderLayout());
		add("Center", s);
		popup.add(addSubTreeAction);
		popup.add(delSubTreeAction);
		//让tree监听鼠标的事件
		tree.addMouseListener(new PopupActionAdapter(popup, tree));
	}

	/**
	 * Walks the tree breadth-first from the root, root included, and returns the first node whose
	 * key matches exactly, or null.
	 */
	public BbsMenuTreeNode getMenuNode(String key){
		Enumeration e = this.getRoot().breadthFirstEnumeration();
		while(e.hasMoreElements()){
			BbsMenuTreeNode node = (BbsMenuTreeNode)e.nextElement();
			if(node.getKey().equals(key)){
				return node;
			}
		}
		return null;
	}
	
	/**
	 * Setting the selection path makes the tree call valueChanged, which opens or fetches the
	 * topic.
	 */
	public void selectTopic(BbsMenuTreeNode getToFind){
		if(getToFind == null)
			return;
		// While nothing is stored as selected, for example after myReset, the call does nothing.
		if(beSelectedNode == null)
			return;
		// This uses the key-comparing equals overload, so another node object with the same key
		// also counts as already selected.
		if(getToFind.equals(beSelectedNode))
			return;
		TreeNode[] treeNodes = treeModel.getPathToRoot(getToFind);
		TreePath path = new TreePath(treeNodes);
		tree.setSelectionPath(path);	
		
	}

	/**
	 * BBS窗口左边的树被选择了
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		// The changed path becomes the current selection first, because editingStopped,
		// addBbsTopic and delBbsTopic all act on beSelectedNode.
		beSelectedPath = e.getPath();
		beSelectedNode = (BbsMenuTreeNode)beSelectedPath.getLastPathComponent();
		if(beSelectedNode != null){
			BbsMenuTreeNode root = (BbsMenuTreeNode)treeModel.getRoot();
			if(beSelectedNode.equals(root))
				return;
			else {
				// A topic whose list table is already attached only has its tab brought to the
				// front; no network request is made.
				if(beSelectedNode.getTopicView() != null){
					tabbedView.setSelectedComponent(beSelectedNode.getTopicView());	
					return;
				}	
				// Otherwise the daemon is asked for the topic's index, with Integer.MAX_VALUE as
				// the second argument; with no daemon nothing more happens.
				if(Global.netDaemon != null)
					Global.netDaemon.bbsGetQiPuIndexInTopic(beSelectedNode.getKey(), Integer.MAX_VALUE);
			}
			
		}
	}

	public void setTopics(BbsTopics topics)
	{
		this.topics = topics;

		new BbsTopicsMenu(topics).setMenuTreeData(treeModel);

		// Selecting the first top-level topic fires valueChanged, so that topic is opened or
		// fetched at once; with no topics nothing is selected.
		if (!treeModelRoot.isLeaf())
		{
			TreeNode[] treeNodes = treeModel.getPathToRoot(treeModelRoot.getChildAt(0));
			TreePath path = new TreePath(treeNodes);
			tree.setSelectionPath(path);
		}
	}

	/**
	 * true makes labels editable and installs MyTransferHandler; false only turns editing off.
	 */
	public void setManagerFlag(boolean mangerFlag)
	{
		isManager = mangerFlag;
		if (mangerFlag)
		{
			tree.setEditable(true);
			tree.setTransferHandler(new MyTransferHandler());
		}
		else
		{
			tree.setEditable(false);
		}
	}

	/**
	 * Applies a finished rename to the stored selected node, taken as the node being edited.
	 * Example: a leaf keyed "a.b" edited to "c" gets key "a.c", and "a.c" is sent to the daemon.
	 */
	public void editingStopped(ChangeEvent e)
	{
		BbsMenuTreeNode root = (BbsMenuTreeNode)treeModel.getRoot();
		if(beSelectedNode.equals(root))
			return;
		if(!beSelectedNode.isLeaf())
			return;
		String newStr = nodeEditor.getCellEditorValue().toString();
		// A dot would be read as an extra level in the key, so such a name is dropped and the node
		// keeps its old name.
		if(newStr.lastIndexOf(".") >= 0) //名称中不能含有'.'
			return;
		beSelectedNode.setDisplayStr(newStr);
		Global.netDaemon.bbsAddBbsTopic(beSelectedNode.getKey());
	}

	public void editingCanceled(ChangeEvent e) {}

	/**
	 * Appends a dot and subTopic to the parent key, adds the node as the last child and selects
	 * it; parent "go" with "new" gives "go.new". Returns null and changes nothing if either
	 * argument is null.
	 */
	private BbsMenuTreeNode insertChild(String subTopic, BbsMenuTreeNode parent){
		BbsMenuTreeNode child;
		if( (parent != null) && (subTopic != null) )
		{
			child = new BbsMenuTreeNode(parent.getKey() + '.' + subTopic);
		}
		else 
			return null;
		int n = parent.getChildCount();
		treeModel.insertNodeInto(child, parent, n);
		TreeNode[] treeNodes = treeModel.getPathToRoot(child);
		TreePath path = new TreePath(treeNodes);
		// Selecting the new node fires valueChanged, which requests its index because it has no
		// topic view yet.
		tree.setSelectionPath(path);
		return child;
	}

	/**
	 * The language text for a new topic becomes the default name; the daemon learns of the topic
	 * only when a rename finishes in editingStopped.
	 */
	public void addBbsTopic()
	{
		if (!isManager)
			return;
		insertChild(Global.lang.getKey("240_menu_new_topic"), beSelectedNode);
	}

	public void delBbsTopic()
	{
		if (!isManager)
			return;
		if(Global.netDaemon == null)
			return;
		
		// The key is read before removal because removeNode changes the selection, and
		// valueChanged then replaces beSelectedNode.
		String key = beSelectedNode.getKey();
		if(!removeNode(beSelectedNode)){
			return;
		}
		Global.netDaemon.bbsDelBbsTopic(key);
		if(tabbedView != null){
			tabbedView.removeTopicView(key);
		}
	}
	
	/**
	 * Refuses null, the root (no parent) and any node with children, so only leaves are deleted.
	 * Afterwards it selects the previous sibling, else the next, else the parent; removing y from
	 * x,y,z selects x.
	 */
	private boolean removeNode(BbsMenuTreeNode node){
		if(node == null)
			return false;
		BbsMenuTreeNode parent = (BbsMenuTreeNode)node.getParent();
		if(parent == null)
			return false;
		if(node.getChildCount() > 0)
			return false;
		// Neighbours are found before removal because getChildBefore and getChildAfter need the
		// node to still be in the parent.
		BbsMenuTreeNode beforeNode = (BbsMenuTreeNode)parent.getChildBefore(node);
		BbsMenuTreeNode afterNode = (BbsMenuTreeNode)parent.getChildAfter(node);
		treeModel.removeNodeFromParent(node);
		TreeNode[] treeNodes;
		if(beforeNode != null){
			treeNodes = treeModel.getPathToRoot(beforeNode);
		}
		else if(afterNode != null) {
			treeNodes = treeModel.getPathToRoot(afterNode);
		}
		else {
			treeNodes = treeModel.getPathToRoot(parent);
		}
		TreePath path = new TreePath(treeNodes);
		tree.setSelectionPath(path);
		return true;
	}
	
	
	private final JPopupMenu popup = new JPopupMenu();
	private AddSubTreeAction addSubTreeAction = new AddSubTreeAction();

	class AddSubTreeAction extends AbstractAction
	{
		AddSubTreeAction()
		{
			super(Global.lang.getKey("210_add_sub_tree"));
		}

		public void actionPerformed( ActionEvent e )
		{
			addBbsTopic();
		}
	}

	private DelSubTreeAction delSubTreeAction = new DelSubTreeAction();
	class DelSubTreeAction extends AbstractAction
	{
		DelSubTreeAction()
		{
			super(Global.lang.getKey("210_del_sub_tree"));
		}

		public void actionPerformed( ActionEvent e )
		{
			delBbsTopic();
		}
	}

	/**
	 * Shows the shared popup where the mouse is, in manager mode only. All three mouse events are
	 * checked because platforms differ on which one is the popup trigger.
	 */
	class PopupActionAdapter extends MouseAdapter
	{
		protected JPopupMenu popup;
		protected JComponent comp;

		public PopupActionAdapter(JPopupMenu p, JComponent c)
		{
			comp = c;
			popup = p;
		}

		public void mousePressed(MouseEvent e) { showPopup(e); }
		public void mouseClicked(MouseEvent e) { showPopup(e); }
		public void mouseReleased(MouseEvent e) { showPopup(e); }
		public void showPopup(MouseEvent e)
		{
			if (!e.isPopupTrigger())
				return;
			if (!isManager)
				return;
			popup.show(comp, e.getX(), e.getY());
		}
	}
}
