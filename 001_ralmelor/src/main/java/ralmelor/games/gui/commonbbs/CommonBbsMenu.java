/*
 * Builds a Swing panel holding a JTree of forum topics whose nodes carry dotted path keys, and
 * keeps beSelectedNode and beSelectedPath in step with the tree selection through valueChanged.
 * Selecting a node either brings its existing topic view forward in the tabbed pane or asks
 * Global.netDaemon for that topic's index. Editing a leaf renames it and sends the new key through
 * commonBbsAddBbsTopic. In manager mode a right-click popup adds a child under the selected node
 * or deletes a childless one, which also tells the daemon and drops the topic's tab. init must run
 * before setManagerFlag, because the flag writes to the tree.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Iterator;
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
import ralmelor.games.gui.goe.qipubbs.MyTransferHandler;

public class CommonBbsMenu extends JPanel implements CellEditorListener,
		TreeSelectionListener {
	private JTree tree;

	private CommonBbsMenuTreeModel treeModel;

	private CommonBbsMenuTreeCellRenderer nodeRenderer;

	private CommonBbsMenuTreeCellEditor nodeEditor;

	/**
	 * Read by the popup adapter each time a popup is triggered; setManagerFlag also switches tree
	 * editing and drag support with it.
	 */
	private boolean isManager = false;

	private BbsTopics topics;

	/**
	 * A child inserted directly under this root gets a key of the form "root.<name>" and displays
	 * only "<name>".
	 */
	private CommonBbsMenuTreeNode treeModelRoot = new CommonBbsMenuTreeNode(
			"root");

	private CommonBbsContentTabbedPane tabbedView = null;

	private final JPopupMenu popup = new JPopupMenu();

	private AddSubTreeAction addSubTreeAction = new AddSubTreeAction();

	private DelSubTreeAction delSubTreeAction = new DelSubTreeAction();

	/**
	 * Mirrors the latest tree selection; init starts it at the root so that addBbsTopic and
	 * editingStopped have a node before the user selects anything.
	 */
	private CommonBbsMenuTreeNode beSelectedNode = null;

	private TreePath beSelectedPath = null;

	public CommonBbsMenu(boolean managerFlag,
			CommonBbsContentTabbedPane tabbedView) {
		this.tabbedView = tabbedView;
		init();
		setManagerFlag(managerFlag);
	}

	/**
	 * Returns null without changing anything when either argument is null. The new key is the
	 * parent key, a dot and the name, e.g. parent "root.a" and name "b" give "root.a.b" shown as
	 * "b". Selecting the new path fires valueChanged, so the new node becomes beSelectedNode.
	 */
	private CommonBbsMenuTreeNode insertChild(String key,
			CommonBbsMenuTreeNode parentNode) {
		if ((parentNode == null) || (key == null)) {
			return null;
		}
		CommonBbsMenuTreeNode newNode = new CommonBbsMenuTreeNode(parentNode.getKey() + '.' + key);
		// Using the current child count as the index appends the node as the last child.
		int index = parentNode.getChildCount();
		treeModel.insertNodeInto(newNode, parentNode, index);
		TreeNode[] nodes = treeModel.getPathToRoot(newNode);
		TreePath path = new TreePath(nodes);
		tree.setSelectionPath(path);
		return newNode;
	}

	private CommonBbsMenuTreeNode getRoot() {
		return (CommonBbsMenuTreeNode) treeModel.getRoot();
	}

	/**
	 * Clears the selection fields and removes every root child through the model so tree listeners
	 * see each removal. The children are copied into a Vector first so the removals do not alter
	 * the enumeration being walked.
	 */
	protected void myReset() {
		isManager = false;

		beSelectedNode = null;
		beSelectedPath = null;

		Enumeration enumeration = getRoot().children();
		Vector vect = new Vector();
		while (enumeration.hasMoreElements()) {
			vect.add((CommonBbsMenuTreeNode) enumeration.nextElement());
		}

		Iterator iterator = vect.iterator();
		while (iterator.hasNext()) {
			CommonBbsMenuTreeNode treeNode = (CommonBbsMenuTreeNode) iterator
					.next();
			treeModel.removeNodeFromParent(treeNode);
		}
	}

	private void init() {
		treeModel = new CommonBbsMenuTreeModel(treeModelRoot);
		tree = new JTree(treeModel);

		beSelectedNode = (CommonBbsMenuTreeNode) ((CommonBbsMenuTreeNode) treeModel
				.getRoot());
		beSelectedPath = new TreePath(beSelectedNode);
		tree.addTreeSelectionListener(this);

		nodeRenderer = new CommonBbsMenuTreeCellRenderer();
		nodeEditor = new CommonBbsMenuTreeCellEditor(tree, nodeRenderer);
		// Registering this panel routes finished edits to editingStopped.
		nodeEditor.addCellEditorListener(this);
		tree.setCellEditor(nodeEditor);
		tree.setCellRenderer(nodeRenderer);

		JScrollPane sp = new JScrollPane();
		sp.setPreferredSize(new Dimension(300, 300));
		sp.getViewport().add(tree);

		setLayout(new BorderLayout());
		add("Center", sp);

		popup.add(addSubTreeAction);
		popup.add(delSubTreeAction);

		// The adapter checks isManager when the popup is triggered, so a later setManagerFlag call
		// still takes effect.
		tree.addMouseListener(new PopupActionAdapter(popup, tree));
	}

	/**
	 * Accepts an edit only on a non-root leaf, and only when the text has no '.', since the key is
	 * split on its last dot. setDisplayStr then rewrites the last key segment, e.g. "root.a.New"
	 * edited to "b" becomes "root.a.b", and that key is sent to the daemon as a topic.
	 */
	public void editingStopped(ChangeEvent e) {
		CommonBbsMenuTreeNode root = (CommonBbsMenuTreeNode) treeModel
				.getRoot();
		if (beSelectedNode.equals(root)) {
			return;
		}
		if (beSelectedNode.isLeaf() == false) {
			return;
		}
		String editValue = nodeEditor.getCellEditorValue().toString();
		if (editValue.lastIndexOf(".") >= 0) {
			return;
		}
		beSelectedNode.setDisplayStr(editValue);

		if (Global.netDaemon == null) {
			return;
		}
		Global.netDaemon.commonBbsAddBbsTopic(beSelectedNode.getKey());
	}

	public void editingCanceled(ChangeEvent e) {}

	/**
	 * Runs on every selection change, including the ones made in code by insertChild, setTopics,
	 * selectTopic and removeNode. Selecting the root only updates the fields. A node that already
	 * has a topic view is shown in tabbedView; otherwise the daemon is asked for the topic index,
	 * with Integer.MAX_VALUE as the second argument.
	 */
	public void valueChanged(TreeSelectionEvent evt) {
		beSelectedPath = evt.getPath();
		beSelectedNode = (CommonBbsMenuTreeNode) ((CommonBbsMenuTreeNode) beSelectedPath
				.getLastPathComponent());

		if (beSelectedNode == null) {
			return;
		}

		CommonBbsMenuTreeNode root = (CommonBbsMenuTreeNode) treeModel
				.getRoot();
		if (beSelectedNode.equals(root)) {
			return;
		}

		if (beSelectedNode.getTopicView() != null) {
			tabbedView.setSelectedComponent(beSelectedNode.getTopicView());
			return;
		}

		if (Global.netDaemon != null) {
			Global.netDaemon.commonBbsGetIndexInTopic(beSelectedNode.getKey(),
					Integer.MAX_VALUE);
		}
	}

	/**
	 * Breadth-first search starting at the root itself; returns the first node whose key equals
	 * the argument, or null.
	 */
	public CommonBbsMenuTreeNode getMenuNode(String key) {
		Enumeration enums = getRoot().breadthFirstEnumeration();
		while (enums.hasMoreElements()) {
			CommonBbsMenuTreeNode node = (CommonBbsMenuTreeNode) enums.nextElement();
			if (node.getKey().equals(key)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * After the model is handed to a CommonBbsTopicsMenu built from the topics, selects the root's
	 * first child if there is one. Through valueChanged, that opens or requests the topic.
	 */
	public void setTopics(BbsTopics topics) {
		this.topics = topics;
		CommonBbsTopicsMenu tempMenu = new CommonBbsTopicsMenu(topics);
		tempMenu.setMenuTreeData(treeModel);
		if (treeModelRoot.isLeaf() == false) {
			TreeNode[] nodes = treeModel.getPathToRoot((TreeNode) treeModelRoot
					.getChildAt(0));
			TreePath path = new TreePath(nodes);
			tree.setSelectionPath(path);
		}
	}

	/**
	 * Does nothing for null, when nothing is selected, or when the keys match, so selecting the
	 * current topic again does not refire valueChanged.
	 */
	public void selectTopic(CommonBbsMenuTreeNode newSelNode) {
		if (newSelNode == null) {
			return;
		}
		if (beSelectedNode == null) {
			return;
		}
		if (newSelNode.equals(beSelectedNode)) {
			return;
		}
		TreeNode[] nodes = treeModel.getPathToRoot(newSelNode);
		TreePath path = new TreePath(nodes);
		tree.setSelectionPath(path);
	}

	public void setManagerFlag(boolean flag) {
		this.isManager = flag;
		if (isManager == true) {
			tree.setEditable(true);
			tree.setTransferHandler(new MyTransferHandler());
		} else {
			tree.setEditable(false);
		}
	}

	/**
	 * Adds a child named by the localized "240_menu_new_topic" text under the current selection.
	 * The daemon hears about it only after the node is renamed in editingStopped.
	 */
	public void addBbsTopic() {
		insertChild(Global.lang.getKey("240_menu_new_topic"), beSelectedNode);
	}

	/**
	 * The key is captured before removeNode because removal moves the selection and so replaces
	 * beSelectedNode. The daemon and the tabs are told only when removeNode succeeds.
	 */
	public void delBbsTopic() {
		if (Global.netDaemon == null) {
			return;
		}
		if (beSelectedNode == null) {
			return;
		}
		if (beSelectedNode.getKey() == null) {
			return;
		}
		String delKey = beSelectedNode.getKey();
		if (removeNode(beSelectedNode) == false) {
			return;
		}
		Global.netDaemon.commonBbsDelBbsTopic(delKey);
		if (tabbedView != null) {
			tabbedView.removeToicView(delKey);
		}
	}

	/**
	 * Refuses null, the root (which has no parent) and nodes that have children. Siblings are
	 * looked up before removal; afterwards selection moves to the previous sibling, else the next
	 * one, else the parent.
	 */
	private boolean removeNode(CommonBbsMenuTreeNode node) {
		if (node == null) {
			return false;
		}
		CommonBbsMenuTreeNode parent = (CommonBbsMenuTreeNode) node.getParent();
		if (parent == null) {
			return false;
		}
		if (node.getChildCount() > 0) {
			return false;
		}
		CommonBbsMenuTreeNode preNode = (CommonBbsMenuTreeNode) ((CommonBbsMenuTreeNode) parent
				.getChildBefore(node));
		CommonBbsMenuTreeNode afterNode = (CommonBbsMenuTreeNode) ((CommonBbsMenuTreeNode) parent
				.getChildAfter(node));
		treeModel.removeNodeFromParent(node);
		TreeNode[] nodes = null;
		if (preNode != null) {
			nodes = treeModel.getPathToRoot(preNode);
		} else if (afterNode != null) {
			nodes = treeModel.getPathToRoot(afterNode);
		} else {
			nodes = treeModel.getPathToRoot(parent);
		}
		TreePath path = new TreePath(nodes);
		tree.setSelectionPath(path);
		return true;
	}

	class DelSubTreeAction extends AbstractAction {
		DelSubTreeAction() {
			super(Global.lang.getKey("210_del_sub_tree"));
		}

		public void actionPerformed(ActionEvent e) {
			delBbsTopic();
		}
	}

	class AddSubTreeAction extends AbstractAction {
		AddSubTreeAction() {
			super(Global.lang.getKey("210_add_sub_tree"));
		}

		public void actionPerformed(ActionEvent e) {
			addBbsTopic();
		}
	}

	class PopupActionAdapter extends MouseAdapter {
		protected JPopupMenu popup = null;

		protected JComponent comp = null;

		public PopupActionAdapter(JPopupMenu popup, JComponent comp) {
			this.comp = comp;
			this.popup = popup;
		}

		public void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		public void mouseClicked(MouseEvent e) {
			showPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		/**
		 * The handler is called on press, click and release because platforms differ in which
		 * mouse event reports the popup trigger.
		 */
		public void showPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				if (isManager == false) {
					return;
				}
				popup.show(comp, e.getX(), e.getY());
			}
		}
	}
}
