/*
 * One node of the game-record tree: a key stone, its subkey stones, marks, a title, an explanation
 * and a stored node number. read and write serialize these fields in one fixed order, so the two
 * must change together. Move numbers are set by setKeyNumber, which also gives the subkeys the
 * negated value, and getKeyNumber lets colorless nodes inherit their parent's number. getIcon
 * chooses the tree icon from row and key color.
 */
package ralmelor.games.gui.goe.editor.maptree;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

/**
 * 棋谱树上的一个节点
 *
 */
public class MapTreeNode extends DefaultMutableTreeNode {

	private static ImageIcon blackIcon;
	private static ImageIcon rootIcon;
	private static ImageIcon whiteIcon;
	private static ImageIcon stopOnceIcon;

	static {
	       
        // Icons load from paths relative to the working directory.
        try {
		blackIcon = new ImageIcon("./resource/ico/2_black.png");
		whiteIcon = new ImageIcon("./resource/ico/3_white.png");
		rootIcon = new ImageIcon( "./resource/ico/5_info.png");
		stopOnceIcon = new ImageIcon( "./resource/ico/4_stop_once.png");
        } catch (Exception e) {
	    	System.out.println("Couldn't load images: " + e);
        }
	}
	
	/**
	 * 是否是根节点
	 */
	private boolean isRootFlag = false;

	/**
	 * toString returns this, so the default text shown for the node is its title.
	 */
	private String title = "";
		
	/**
	 * 节点的解释
	 */
	private String explain = "";
		
	/**
	 * 其他关键子列表
	 */
	private List<QiZi> subKey = new Vector<QiZi>();
	
	/**
	 * 该点的mark
	 */
	private List<QiZi> marks = new Vector<QiZi>();
	
	/**
	 * 当前节点的关键子棋子,该关键点的颜色、X、Y坐标，及该点的编号
	 */
	private QiZi key = new QiZi( 0, 0, 0);

	/**
	 * 该节点在当前路径下的序列号
	 */
	private int nodeNumber;
	
	MapTreeNode(){
	}
	
	/**
	 * A QiZi user object also becomes the node's key.
	 */
	MapTreeNode( Object obj){
		super( obj);
		
		if( obj instanceof QiZi){
			setKey((QiZi)obj);
		}
	}
	
	public String toString(){
		return title;
	}
    	
	/**
	 * Returns true if this tree node is allowed to have children. 
	 * @return boolean
	 */
	public boolean getAllowsChildren() {
		return true;
	}
		
	/**
	 * Leaf status depends only on the child count.
	 */
	public boolean isLeaf(){
		if( getChildCount() > 0){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Fields are read in the order write emits them: title, explanation, nodeNumber, key, a short
	 * count of subkeys, then a short count of marks; entries are appended to the existing lists.
	 */
	public void read( TyBaseInput in) throws IOException{
	
		title = in.readUTF();
		explain = in.readUTF();
			
		nodeNumber= in.readInt();
		
		key = QiZi.read( in);
		
		int len;
		//读取关键子信息    
		len = in.readShort();
		for( int i = 0; i < len; i++){//读取每个关键子
			QiZi qz = QiZi.read( in);
			subKey.add( qz);				
		}//end for
		
		//读取marks信息
		len = in.readShort();
		for( int i = 0; i < len; i++){//读取每个mark
			QiZi qz = QiZi.read( in);
			marks.add( qz);				
		}//end for
	}
	
	public void write( TyBaseOutput out) throws IOException{
			
		out.writeUTF(title);
		out.writeUTF(explain);
		
		out.writeInt( nodeNumber);
		
		QiZi.write( out, key);

		//write sub keys
		out.writeShort(subKey.size());
		
		for( QiZi qz: subKey){				
			QiZi.write( out, qz);
		}//end for
		
		//write marks
		out.writeShort(marks.size());
		
		for( QiZi qz: marks){				
			QiZi.write( out, qz);
		}//end for
	}

	public Icon getIcon( int row ){
		
		// Row 0 always shows the root icon, whatever the key.
		if( row <= 0){
			return rootIcon;
		}
		
		if( this.key.getColor() == 1){//如果是黑子
			return blackIcon;
		}else if( this.key.getColor() == 2){//如果是白子
			return whiteIcon;
		}else{
			// Colorless keys with flag 8 get the stop icon, and all other colorless keys get the
			// root icon.
			if( key.flag == 8){
				return stopOnceIcon;
			}else{
				return rootIcon;
			}
		}
	}

	/**
	 * Returns the stored flag, not tree position, so a parentless node reports false unless
	 * setRootFlag(true) was called.
	 */
	public boolean isRoot(){
		return isRootFlag;
	}
	
	public void setRootFlag(boolean flag){
		this.isRootFlag = flag;
	}
	
	public void setTitle( String titleText){
		if( titleText == null){
			this.title = "";
		}else{
			this.title = titleText;
		}
	}

	public void appendTitle( String titleText){
		if( titleText == null){
			return;
		}else{
			this.title += titleText;
		}
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setExplain( String e){
		if( e == null){
			this.explain = "";
		}else{
			this.explain = e;
		}
	}

	public void appendExplain( String e){
		if( e == null){
			return;
		}else{
			this.explain += e;
		}
	}
	
	public String getExplain(){
		return explain;
	}
	
	public void addMark(QiZi qz){
		//判断内有没有相同的棋子
		for(QiZi omk : marks){
			// A mark at the same coordinate is replaced, and the new mark goes to the end of the
			// list.
			if( qz.isSameCoordinate(omk)){
				marks.remove( omk);
				break;
			}
		}
		marks.add(qz);
	}
	
	public List<QiZi> getMarks(){
		return marks;
	}

	public List<QiZi> getSubKey(){
		return subKey;
	}
	
	public int subKeyCount(){
		return subKey.size();
	}
	
	/**
	 * Stores the given list itself, so later changes made through either reference are shared.
	 */
	public void setSubKey( List<QiZi> subKey){
		this.subKey = subKey;
        	}
		
	/**
	 * Does not check for duplicates.
	 */
	public void addSubKey(QiZi qz){
		subKey.add(qz);
	}
	
	/**
	 * 删除该节点中的对应棋子
	 * @return boolean，如果该棋子存在则删除，返回true， 否则返回false
	 */
	public boolean removeSubKey( QiZi qizi){
		for (QiZi qz : subKey) {
			if( qz.equals(qizi)){
				// Returning straight after the removal keeps the loop from going on over the
				// changed list.
				subKey.remove( qz);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 删除位置为(x,y)的mark
	 * @return boolean， 如果删除的mark在本节点中存在则返回真，否则返回false
	 */
	public boolean removeMark(int x, int y){
		for (QiZi qz : marks) {
			if( qz.getX() == x && qz.getY() == y){
				marks.remove( qz);
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除该节点中的对应mark棋子
	 * @return boolean，如果该棋子存在则删除，返回true， 否则返回false
	 */
	public boolean removeMark( QiZi qizi){
		for (QiZi qz : marks) {
			if( qz.equals(qizi)){
				marks.remove( qz);
				return true;
			}
		}
		
		return false;
	}
	
	public void setKey(QiZi qz){
		this.key = qz;
	}
    	
	/**
	 * 设置关键子的编号，其下的subkey设置为该编号的负值
	 * @param nodeNum,该节点的序号.即对于黑子或白子点为落第几步；
	 * 对于其他点，与第一个关键Key的落子步数相同。
	 */
	public void setKeyNumber( int nodeNum){
		// Subkeys get the negated number, so nodeNum 7 gives each subkey -7.
		if( key != null){
			this.key.setNumber( nodeNum);
			for( QiZi qz : subKey){
				qz.setNumber(- nodeNum);
			}
		}
	}
   	/**
   	  * getKeyNumber()
   	  * 如果该节点是关键子,则返回该子的Number
   	  * 如果该节点不是关键子(是无序点),那么返回父节点的编号
   	  * @return int,如果该节点是关键子则为该子在当前分支中的Number,否则同上一个关键子
 	  */
	public int getKeyNumber(){
		// A node without a parent always reports 0.
		if( getParent() == null){
			return 0;
		}
			
		// Colorless nodes walk up and return the nearest stone ancestor's number, or 0 at the
		// root.
		if( key == null || key.getColor() == 0){//如果是无序点
			return ((MapTreeNode)(this.getParent())).getKeyNumber();
		}else{
			return key.getNumber();
		}
	}

	public QiZi getKey(){
		return key;
	}

	public int getNodeNumber(){
		return nodeNumber;
	}
	
	public void setNodeNumber(int num){
		this.nodeNumber = num;
	}
}
