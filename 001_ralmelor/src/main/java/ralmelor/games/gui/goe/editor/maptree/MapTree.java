/*
 * Wraps a JTree over a MapTreeModel of MapTreeNode moves, inside a scroll pane with a right-click
 * popup that adds or deletes sub-trees. The working node is held in beSelectedNode and
 * beSelectedPath, which valueChanged sets from a selection event and which insert, the remove
 * methods and setExplain all act on. Stones flagged as keys or marks are attached to that node,
 * while other stones become new tree nodes, after which the model renumbers its moves and the new
 * node is selected. Mark and stone removals report back to the editor through setPath, and
 * sub-tree edits set its unsaved flag.
 */
package ralmelor.games.gui.goe.editor.maptree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ralmelor.games.gui.goe.editor.GoEditor;
import ralmelor.games.gui.goe.editor.GoEditorInterface;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;

/**
 * 棋谱树的容器，可以在其他窗口中使用
 * 
 * @see MapTreeNode
 */
public class MapTree extends JPanel implements CellEditorListener {

	/**
	 * 棋谱树编辑器 
	 */
	private GoEditorInterface editor;
	
	/**
	 * 棋谱树控制器 
	 */
	private MapTreeModel treeModel;

	/**
	 * 棋谱树绘制器 
	 */
	private MapTreeCellRenderer nodeRenderer;

	/**
	 * 棋谱树编辑器 
	 */
	private MapTreeCellEditor nodeEditor;

	/**
	 * 棋谱树
	 */
	private JTree tree;

	
	private JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL);
	
	/**
	 * 弹出菜单
	 */
	private final JPopupMenu popup = new JPopupMenu();
	private AddSubTreeAction addSubTreeAction = new AddSubTreeAction();
	private DelSubTreeAction delSubTreeAction = new DelSubTreeAction();

	/**
	 * Node that insert, the remove methods and setExplain act on; it starts as the root and is
	 * reassigned by valueChanged, clear and selectBegin.
	 */
	private MapTreeNode beSelectedNode = null;
	/**
	 * Path to the working node; removeQiZi walks it from its last element up to the root, and
	 * setPath hands it to the editor.
	 */
	private TreePath beSelectedPath = null;

	/**
	 * @param editor, 棋谱树所在的编辑器
	 * @param listener, 棋谱树选择变化的监听器
	 */
	public MapTree( GoEditorInterface editor, TreeSelectionListener listener){

		this.editor = editor;
		// The root holds a QiZi(0, 9, 9) key, and clear rebuilds a root the same way.
		treeModel = new MapTreeModel( new MapTreeNode(new QiZi( 0, 9, 9)) );
		beSelectedNode = (MapTreeNode)treeModel.getRoot();
		beSelectedPath = new TreePath( beSelectedNode );
		tree = new JTree( treeModel );
		// Selection changes go to the caller's listener, not to this class directly.
		tree.addTreeSelectionListener(listener);

		tree.setEditable( true );
		
		nodeRenderer = new MapTreeCellRenderer();
		nodeRenderer.setLangAndParamter(this.editor.getLang(), this.editor.getParamter());
		// The editor shares the renderer, and registering this class as its listener lets
		// editingStopped store the edited text as the node title.
		nodeEditor = new MapTreeCellEditor( tree, nodeRenderer );
		nodeEditor.addCellEditorListener( this );

		tree.setCellEditor( nodeEditor );
		tree.setCellRenderer( nodeRenderer );

		JScrollPane treeScrollPane = new JScrollPane();
		treeScrollPane.setPreferredSize(new Dimension( 300, 300));
		treeScrollPane.getViewport().add( tree );

		setLayout(new BorderLayout());
		add( "Center", treeScrollPane );

		createPopupMenu();
	}

	public void setEditable( boolean flag){
		tree.setEditable( flag);
	}
	
	/**
	 * 让MapTree进入或退出编辑状态,退出编辑状态时不能鼠标点击任何控件
	 * @param flag, 如果为true表示编辑状态，为false表示非编辑状态
	 * 
	 */
	public void setCanUsed( boolean flag){
		// A disabled JTree ignores mouse and keyboard input.
		tree.setEnabled( flag);
	}

	/**
	 * 添加一个关键棋子到当前选择的节点中去
	 * @param qizi,标志类型(QiZi.flag)无关，
	 */
	private void insertSubkey( QiZi qizi){	
		if( beSelectedNode == null){
			System.out.println("insert sub key " + qizi.toString() + " fail!");
			return;
		}else{
			beSelectedNode.addSubKey( qizi );
		}
	}

	/**
	 * 添加一个mark到当前选择的节点中去
	 * @param qizi,标志类型(QiZi.flag)无关，
	 */
	private void insertMark( QiZi qizi){	
		if( beSelectedNode == null){
			System.out.println("insert mark " + qizi.toString() + " fail!");
			return;
		}else{
			beSelectedNode.addMark( qizi );
		}
	}
	
	/**
	 * 根据qz棋子创建MapTreeNode节点,并作为beSelectedNode的兄弟节点插入到节点树中，或者子节点,
	 * 
	 * @param qz,新的的节点
	 */
	public void insert(QiZi qz){
	
		//如果是关键子
		if( qz.flag == 4 || qz.flag == 7){
			// Flags 4 and 7 are treated as key stones: they join the selected node's subkey list
			// and no tree node is created.
			insertSubkey( qz);
			return;
		}
		
		//mark
		if( QiZi.isMarkFlag( qz.flag) ){
			// Marks go into the selected node's mark list, where addMark replaces any mark already
			// at the same coordinate.
			insertMark( qz);
			return;
		}

		//创建一个棋谱树节点
		MapTreeNode mapTreeNode = new MapTreeNode( qz );
		
		//得到当前选择节点的父节点
		MapTreeNode parentNode = (MapTreeNode)beSelectedNode.getParent();
		// A null parent means the selected node is the root, handled in the else branch.
		if( parentNode != null){

			//如果当前选择的是无序点，则该节点作为当前点的子节点
			if( beSelectedNode.getKey().getColor() == 0){
				
				parentNode.getIndex( beSelectedNode);
				// When the selected node has color 0, the new node becomes its first child instead
				// of a sibling.
				treeModel.insertNodeInto( mapTreeNode, beSelectedNode, 0);
			}else{
				//将该节点作为beSelectedNode兄弟结点插入
				int curIndex = treeModel.getIndexOfChild( parentNode, beSelectedNode);
				// The new node goes right after the selected one, so a selection at index 2 puts
				// it at index 3.
				treeModel.insertNodeInto( mapTreeNode, parentNode, curIndex + 1);
			}
		}else{
			//如果是模型根节点
			MapTreeNode root = (MapTreeNode)treeModel.getRoot();
			treeModel.insertNodeInto( mapTreeNode, root, 0);
		}

		// Numbers depend on each node's index under its parent, so every structural insert is
		// followed by a full renumbering.
		treeModel.resortQiZiNumber();
		
		//更新选择的节点为插入节点
		TreeNode nodes[] =  treeModel.getPathToRoot( mapTreeNode);
		TreePath selectedPath = new TreePath(nodes);
		// Setting the selection fires the tree's selection listeners.
		tree.setSelectionPath( selectedPath);

	}

	/**
	 * 清空所有的节点，并保存为最新数据状态
	 */
	public void clear(){
		treeModel.setRoot(new MapTreeNode(new QiZi( 0, 9, 9)));
		beSelectedNode = (MapTreeNode)treeModel.getRoot();
		beSelectedPath = new TreePath( beSelectedNode );
		tree.setSelectionPath( beSelectedPath);
		// The editor is given the new root path and the model so it can show the emptied state.
		editor.setPath(beSelectedPath, treeModel);
	}
	
	/**
	 * 选择根节点
	 */
	public void selectBegin(){
		beSelectedNode = (MapTreeNode)treeModel.getRoot();
		TreeNode[] nodes = treeModel.getPathToRoot( beSelectedNode);
		beSelectedPath = new TreePath(nodes);
		tree.setSelectionPath(beSelectedPath);
	}
	
	/**
	 * 选择根节点的最后一个子节点
	 */
	
	public void selectEnd(){
		//获得棋谱树根节点
		MapTreeNode endNode = (MapTreeNode)treeModel.getRoot();

		//得到根节点的最后一个子节点
		if( endNode.getChildCount() > 0) endNode = (MapTreeNode)endNode.getLastChild();
		
		// Only the path is stored here; beSelectedNode changes when valueChanged receives the new
		// selection.
		TreeNode[] nodes = treeModel.getPathToRoot( endNode);
		beSelectedPath = new TreePath(nodes);
		tree.setSelectionPath(beSelectedPath);
	}

	/**
	 * 删除当前节点中位置为(x,y)的标记
	 *@return boolean, 如果删除的mark在节点中存在则返回true,否则false
	 */
	public boolean removeMark( int x, int y){
		
		if(beSelectedNode == null){
			return false;
		}
		
		// The editor is refreshed only when a mark was actually removed.
		if( beSelectedNode.removeMark(x,y) ){
			editor.setPath(beSelectedPath, treeModel);
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 删除棋子qizi,
	 * 先从当前节点的关键子表和mark表中查询是否有qizi棋子，若有，则删除；
	 * 若没有，则从当前节点一直回朔向父节点做查询，
	 * 直到根节点、qizi棋子被删除或遇到关键子为qizi的节点
	 * @param qizi,标志类型(QiZi.flag)无关，
	 */
	public boolean removeQiZi( QiZi qizi){
		if( beSelectedPath == null){
			System.out.println("delete qz fail:beSelectedPath is null");
			return false;
		}
		
		boolean isQiZiFound = false;
		
        Object nodes[] = beSelectedPath.getPath();
	
		// Search runs from the selected node back toward the root, and the first node that holds
		// the stone ends it.
		for(int i = nodes.length - 1; i >= 0; i -- ){
			MapTreeNode node = (MapTreeNode)nodes[i];
			//若该节点的关键子就是qizi，则停止查找，不删除
			if( node.getKey().equals(qizi)){
				break;
			}else{
				if ( node.removeSubKey( qizi)){
					isQiZiFound = true;
					break;
				}
			
				if ( node.removeMark( qizi)){
					isQiZiFound = true;
					break;
				}
			}
		}

		if( isQiZiFound){
			editor.setPath(beSelectedPath, treeModel);
		}

		return isQiZiFound;
	}
	
	/**
	 * 将文字说明存入当前选择的节点
	 * @param currExplain 当前的文字说明
	 */
	public void setExplain( String currExplain){
		if( beSelectedNode != null){
			beSelectedNode.setExplain( currExplain);
		}
	}

	/*--------------CellEditorListsner---------------------------------------------------------------------------------------------*/
	public void editingStopped(ChangeEvent e) {
		// The editor's value becomes the title of the working node, so the edited cell is taken to
		// be the selected one.
		beSelectedNode.setTitle(nodeEditor.getCellEditorValue().toString());
	}
	public void editingCanceled(ChangeEvent e){}
	
	/*--------------TreeSelectionListener------------------------------------------------------------------------------------------*/
	/**
	 * 当前所选择的节点树发生变化
	 * @param currExplain 前一个选择节点当前的文字说明
	 * 无论当前是哪个节点，由于可以进行文字编辑，因此都应该更新前一个节点的文字说明注释。
	 * @return String, 新选择节点的文字说明
	 */
	public String valueChanged(TreeSelectionEvent e, String currExplain) {
		
		// The outgoing node's explanation is saved before the working node is switched, so text
		// typed for it is kept.
		if( beSelectedNode != null){
			beSelectedNode.setExplain( currExplain);
		}
		
		//取得当前选择节点的路径
		TreePath path = e.getPath();
		beSelectedNode = (MapTreeNode)path.getLastPathComponent();
		beSelectedPath = path;

		if( beSelectedNode != null){
			return beSelectedNode.getExplain();
		}else{
			return null;
		}
	}
	
	/*----------------------------------------------------------------------------------------------------------------*/
	private void createPopupMenu(){

			popup.add( addSubTreeAction);
			popup.add( delSubTreeAction);

		// The adapter shows the popup over the tree on right-click.
		tree.addMouseListener( new  PopupMenuMouseAdapter(popup, tree));

	}
	
	/**
	 * 根据qz创建节点，并作为mtnDest的最后一个子节点存入treeModel中
	 * @param qz，新的节点的下的棋谱树节点
	 * @return MapTreeNode,返回创建的节点，如果创建失败则返回为null
	 */
	private MapTreeNode insertChild(QiZi qz, MapTreeNode mtnDest){
		if( mtnDest != null &&qz != null){
			//创建一个棋谱树节点
			MapTreeNode curNode = new MapTreeNode( qz );
	
			//取得目标节点的子节点数
			int childCnt = mtnDest.getChildCount();
	
			//将该节点作为mtnDest的最后一个子节点插入
			treeModel.insertNodeInto( curNode, mtnDest, childCnt);
	
			//修改当前所选择的节点为插入节点
			TreeNode nodes[] =  treeModel.getPathToRoot( curNode );
			TreePath selectedPath = new TreePath(nodes);
			tree.setSelectionPath( selectedPath);
			
			return curNode;
		}else{
			return null;
		}
	}
	
	public void insertSubTree(){
		MapTreeNode node = insertChild( new QiZi( 0, 9, 9), beSelectedNode);
		if( node != null){
			node.setTitle(GoEditor.lang.getKey("304_reference"));
			this.editor.setNewDataUnSaveFlag(true);
		}
	}
	
	/**
	 * 删除结点curNode以及其子结点
	 * @param curNode, 需要删除的当前点；
	 * @return boolean,如果删除成功则返回true, 否则返回false；
	 */
	private  boolean removeNode( MapTreeNode curNode){
		
		if( curNode == null){
			return false;
		}

		MapTreeNode parentNode = (MapTreeNode)curNode.getParent();
		// The root has no parent, so it can never be removed.
		if( parentNode == null){
			return false;
		}
		
		//取得被删结点之前的兄弟结点
		MapTreeNode bNode = (MapTreeNode)parentNode.getChildBefore(curNode);

		treeModel.removeNodeFromParent( curNode );

		//修改当前所选择的节点为上一个兄弟结点，或者父节点(当其没有上一个兄弟结点)
		TreePath selectedPath;
		TreeNode[] nodes;

		// Selection falls to the previous sibling, or to the parent when the removed node was the
		// first child.
		if( bNode != null){
			nodes =  treeModel.getPathToRoot( bNode );
		}else{
			nodes =  treeModel.getPathToRoot( parentNode );
		}

		treeModel.resortQiZiNumber();
		selectedPath = new TreePath(nodes);
		tree.setSelectionPath( selectedPath);
		
		return true;
	}
	
	/**
	 * 删除当前选择的节点树
	 *
	 */
	public void removeSubTree(){
		if( removeNode( beSelectedNode) ){
			editor.setNewDataUnSaveFlag( true);
		}
	}

	/*-------------------------access-----------------------------------------------------------------*/

	/**
	 * @return MapTreeNode, 棋谱树的根节点
	 */
	public MapTreeNode getRoot() {
		return (MapTreeNode)treeModel.getRoot();
	}

	/**
	 * @return TreeModel
	 */
	public MapTreeModel getTreeModel() {
		return treeModel;
	}

	/**
	 * Sets the treeModel.
	 * @param treeModel The treeModel to set
	 */
	public void setTreeModel(MapTreeModel treeModel) {
		// Only the model is replaced; beSelectedNode and beSelectedPath keep pointing at the old
		// model's nodes until a new selection arrives.
		this.treeModel = treeModel;
		tree.setModel(treeModel);
	}
	
	/**
	 * Popup item labelled from the language file that deletes the selected sub-tree.
	 */
	class DelSubTreeAction extends AbstractAction{
		
		DelSubTreeAction(){
			super( GoEditor.lang.getKey("210_del_sub_tree"));
		}
	
		public void actionPerformed( ActionEvent e){
			removeSubTree();
		}	
	}
	
	/**
	 * Popup item labelled from the language file that appends a new reference branch under the
	 * selected node.
	 */
	class AddSubTreeAction extends AbstractAction{
		
		AddSubTreeAction(){
			super( GoEditor.lang.getKey("210_add_sub_tree"));
		}
	
		public void actionPerformed( ActionEvent e){
			insertSubTree();
		}	
	}
	
}
