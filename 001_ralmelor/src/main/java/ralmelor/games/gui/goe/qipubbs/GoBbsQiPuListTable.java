/*
 * Shows one board topic's list of stored game records as a sortable single-selection table, with a
 * title label, a pager and a quit button above it. Rows come from GoQiPuInfo objects through
 * setPage, add and modify, and each row's number cell is shown one higher than the record's index;
 * read, buy and delete requests subtract one again before going to Global.netDaemon. Read, buy and
 * delete are offered by a right-click menu whose items are enabled by admin status, authorship and
 * balance, and a double-click also reads. Locating columns by their localized header text ties the
 * column list, addALine and the lookups to the same language keys.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import ralmelor.games.base.GoQiPuInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;
import ralmelor.games.gui.goe.hall.PagePane;
import ralmelor.games.gui.goe.table.MyTableModel;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;
import ralmelor.games.gui.goe.table.StaticColor;
import ralmelor.games.gui.goe.table.TableSorter;
import ralmelor.games.gui.util.MyDate;

public class GoBbsQiPuListTable extends MyJPanel {
	protected JTable table;
	protected JScrollPane sp;
	protected MyTableModel mtm;
	protected GoBbsTableSorter sorter;
	protected JLabel title=new JLabel("");
	protected BbsPager pagePane=new BbsPager();
	protected JButton quitButton=new JButton(Global.lang.getKey("220_quit"));
	/**
	 * Not filled by any code shown here; rows live only in mtm.
	 */
	protected Vector<GoQiPuInfo> qpInfos=new Vector<GoQiPuInfo>();

	/**
	 * Tree node that links back to this view; cleared on quit so the node stops referring to a
	 * closed view.
	 */
	private BbsMenuTreeNode menuKey=null;
	public void setMenuKey(BbsMenuTreeNode key){menuKey=key;}
	/**
	 * The title text doubles as the topic key sent with every server request.
	 */
	public String getKey(){return title.getText();}
	private void removeMyselfFromContentPane() {
		Global.goQipuBbs.removeTopicView(this);
		if (menuKey!=null){
			menuKey.setTopicView(null);
		}
	}

	protected String [] columnNames=new String[] {Global.lang.getKey("220_number"),Global.lang.getKey("220_title"),
			Global.lang.getKey("220_summary"),Global.lang.getKey("220_author"),
			Global.lang.getKey("220_play_price"),Global.lang.getKey("220_buy_price"),
			Global.lang.getKey("220_play_counter"),Global.lang.getKey("220_buy_counter"),
			Global.lang.getKey("220_difficult"),Global.lang.getKey("220_size"),
			Global.lang.getKey("220_create_time")};
	protected JPopupMenu popup=new JPopupMenu();
	protected DeleteAction deleteAction=null;
	protected ReadAction readAction=null;
	protected BuyAction buyAction=null;
	public GoBbsQiPuListTable(String titel){
		mtm=new MyTableModel();
		sorter = new GoBbsTableSorter(mtm);
		table=new JTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDragEnabled(true);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		setPopupMenu();
		table.addMouseListener(new DoubleClickAdapter());

		sp=new JScrollPane(table);
		mtm.setColumnIdentifiers(columnNames);
		table.setModel(sorter);
		setTableCellRenderer();
		title.setText(titel);
		quitButton.addActionListener(new QuitListener());
	}
	/**
	 * Replaces all rows with one page; pg is zero-based, so pg 0 is shown to the user as page 1.
	 */
	public void setPage(GoQiPuInfo[] infs,int pg){
		delAll();
		pagePane.setNumber(pg+1);
		for (int i=0;i<infs.length;i++){
			addALine(infs[i]);
		}
	}
	/**
	 * Finds the number column by its localized header and reads the selected view row through the
	 * sorter, so it holds under any sort order; returns -1 with no selection.
	 */
	private int getSelectNumber(){
		int row=table.getSelectedRow();
		if (row<0) return -1;
		int cols=sorter.getColumnCount();
		for (int col=0;col<cols;col++){
			if (Global.lang.getKey("220_number").equals(sorter.getColumnName(col))){
				return ((Integer)sorter.getValueAt(row, col)).intValue();
			}
		}
		return -1;
	}
	/**
	 * The displayed number minus one is the record index, e.g. a row showing 5 sends index 4; isMe
	 * picks the no-pay variants and isBuy picks buy over read.
	 */
	private void sendGetGoQiPuCommand(boolean isMe,boolean isBuy){
		if (Global.netDaemon==null) return;
		if (isMe && !isBuy)	Global.netDaemon.bbsGetGoQiPuReadNoPay(getKey(), getSelectNumber()-1);
		else if (!isMe && !isBuy) Global.netDaemon.bbsGetGoQiPuReadAndPay(getKey(), getSelectNumber()-1);
		else if (isMe && isBuy) Global.netDaemon.bbsGetGoQiPuBuyNoPay(getKey(), getSelectNumber()-1);
		else if (!isMe && isBuy) Global.netDaemon.bbsGetGoQiPuBuyAndPay(getKey(), getSelectNumber()-1);
	}
	private void sendDelGoQiPuCommand(){
		if (Global.netDaemon==null) return;
		Global.netDaemon.bbsDelGoQiPu(getKey(), getSelectNumber()-1);
	}
	private void readOperation(){
		boolean isMe=false;
		boolean canDo=false;
		// Admins always proceed on the no-pay path without checking the row.
		if (Global.isAdmin()){
			canDo=true;
			isMe=true;
		}else{
			GoQiPuInfo info=this.getSelectedGoQiPuInfo();
			if (info==null) return;
			if (info.author==null || info.author.equals("")) return;
			if (info.number<=0) return;
			if (info.author.equals(Global.myName())) {
				canDo=true;
				isMe=true;
			}else{
				// Balance is compared to the row's read price, and the decrement on the next line
				// runs whether or not the balance sufficed.
				canDo=(Global.myMoney()>=info.readPrice);
				Global.decMoney((short) info.readPrice);
			}
		}
		if (canDo) sendGetGoQiPuCommand(isMe,false);
	}
	private void deleteOperation(){
		sendDelGoQiPuCommand();
	}
	private void buyOperation(){
		boolean isMe=false;
		boolean canDo=false;
		// Same checks as readOperation, but with the buy price and the buy commands.
		if (Global.isAdmin()){
			canDo=true;
			isMe=true;
		}else{
			GoQiPuInfo info=this.getSelectedGoQiPuInfo();
			if (info==null) return;
			if (info.author==null || info.author.equals("")) return;
			if (info.number<=0) return;
			if (info.author.equals(Global.myName())) {
				canDo=true;
				isMe=true;
			}else{
				canDo=(Global.myMoney()>=info.buyPrice);
				Global.decMoney(info.buyPrice);
			}
			
		}
		if (canDo) sendGetGoQiPuCommand(isMe,true);
	}
	/**
	 * The casts match the boxed types addALine stores (Integer, Byte, Short, String). With no
	 * selection the returned object keeps GoQiPuInfo's defaults; otherwise number starts at -1 and
	 * author at null until their columns are found.
	 */
	protected GoQiPuInfo getSelectedGoQiPuInfo(){
		GoQiPuInfo ret=new GoQiPuInfo();
		int row=table.getSelectedRow();
		if (row<0) return ret;
		int cols=sorter.getColumnCount();
		ret.number=-1;
		ret.author=null;
		for (int col=0;col<cols;col++){
			if (Global.lang.getKey("220_number").equals(sorter.getColumnName(col))){
				ret.number=((Integer)sorter.getValueAt(row, col)).intValue();
			}
			if (Global.lang.getKey("220_play_price").equals(sorter.getColumnName(col))){
				ret.readPrice=((Byte)sorter.getValueAt(row, col)).byteValue();
			}
			if (Global.lang.getKey("220_buy_price").equals(sorter.getColumnName(col))){
				ret.buyPrice=((Short)sorter.getValueAt(row, col)).shortValue();
			}
			if (Global.lang.getKey("220_author").equals(sorter.getColumnName(col))){
				ret.author=((String)sorter.getValueAt(row, col));
			}
		}
		return ret;
	}
	/**
	 * Requires setPopupMenu to have created all three actions first, which the constructor does.
	 */
	private void setActionEnabled(boolean isDelete,boolean isRead,boolean isBuy){
		deleteAction.setEnabled(isDelete);
		readAction.setEnabled(isRead);
		buyAction.setEnabled(isBuy);
	}
	public void add(GoQiPuInfo inf){
		addALine(inf);
	}
	public void clear(){
		delAll();
	}
	/**
	 * nu is a zero-based record index, so it matches a row whose shown number is nu+1; only the
	 * first match is removed.
	 */
	public void del(int nu){
		int cols=mtm.getColumnCount();
		for (int i=0;i<cols;i++){
			if (Global.lang.getKey("220_number").compareTo(mtm.getColumnName(i))!=0) continue;
			int rows=mtm.getRowCount();
			for (int j=0;j<rows;j++){
				
				if (((Integer)mtm.getValueAt(j, i)).intValue()-1==nu){
					mtm.removeRow(j);
					return;
				}
			}
		}
	}
	/**
	 * Finds the row by shown number (index plus one) and overwrites each cell by header name,
	 * keeping the cell types that addALine uses.
	 */
	public void modify(GoQiPuInfo inf){
		int row=searchRow(inf.number+1);
		if (row<0) return;
		setValue(columnNames[0],new Integer(inf.number+1),row);
		setValue(columnNames[1],inf.title,row);
		setValue(columnNames[2],inf.explain,row);
		setValue(columnNames[3],inf.author,row);
		setValue(columnNames[4],inf.readPrice,row);
		setValue(columnNames[5],inf.buyPrice,row);
		setValue(columnNames[6],inf.readerCounter,row);
		setValue(columnNames[7],inf.buyCounter,row);
		setValue(columnNames[8],inf.difficultLevel,row);
		setValue(columnNames[9],inf.size,row);
		setValue(columnNames[10],new MyDate(inf.createTime),row);
	}
	/**
	 * Cell order must follow columnNames, because lookups and sorting rely on each column's header
	 * matching its contents.
	 */
	protected void addALine(GoQiPuInfo inf){
		Vector<Object> v=new Vector<Object>();
		v.add(new Integer(inf.number+1));
		v.add(inf.title);
		v.add(inf.explain);
		v.add(inf.author);
		v.add(new Byte(inf.readPrice));
		v.add(new Short(inf.buyPrice));
		v.add(new Integer(inf.readerCounter));
		v.add(new Integer(inf.buyCounter));
		v.add(new Byte(inf.difficultLevel));
		v.add(new Integer(inf.size));
		v.add(new MyDate(inf.createTime));
		this.mtm.addRow(v);
	}
	/**
	 * Skips null or non-Integer cells and returns the model row index, or -1 if no row shows nu.
	 */
	private int searchRow(int nu){
		int cols=mtm.getColumnCount();
		for (int i=0;i<cols;i++){
			if (!Global.lang.getKey("220_number").equals(mtm.getColumnName(i))) continue;
			int rows=mtm.getRowCount();
			for (int j=0;j<rows;j++){
				Object ob=mtm.getValueAt(j, i);
				if (ob==null) continue;
				if (!(ob instanceof Integer)) continue;
				if (((Integer)ob).intValue()==nu) return j;
			}
		}
		return -1;
	}
	/**
	 * Unknown header names are ignored and no cell is changed.
	 */
	private void setValue(String s,Object obj,int row){
		int column=-1;
		int cols=mtm.getColumnCount();
		for (int i=0;i<cols;i++){
			if (s.compareTo(mtm.getColumnName(i))==0){
				column=i;
				break;
			}
		}
		if (column<0) return;
		mtm.setValueAt(obj, row, column);
	}
	private String toDateStr(long millis){
		Date b=new Date(millis);
		return DateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.SHORT,Locale.getDefault()).format(b);
	}
	/**
	 * Removing row 0 repeatedly, once per counted row, empties the model without shifting problems
	 * from removing by increasing index.
	 */
	private void delAll(){
		int rows=this.sorter.getRowCount();
		for (int i=0;i<rows;i++){
			mtm.removeRow(0);
		}
	}
	/**
	 * Splits the top strip into halves: with width 800, labelW and buttonW are 400, the pager
	 * starts at x 341, the quit button at x 686 with width 82, and the scroll pane fills from y 26
	 * down.
	 */
	protected void myReLayout() {
		setLayout(new SpringLayout());
		Dimension dd=getSize();
		int labelW=dd.width/2;
		int buttonW=dd.width-labelW;
		int upperH=25;
		myAddComp(title, 5,3, labelW-6, upperH-6);
		myAddComp(pagePane, labelW+1-60, 0, buttonW-1-60, upperH);
		myAddComp(quitButton, labelW+1-60+buttonW-1-54, 2, 82, upperH-2);
		myAddComp(sp, 0, upperH+1, dd.width, dd.height-upperH-1);
		setAllSize();
		revalidate();
	}
	private void setAllSize(){
		setColumnWidth();
	}
	private void setColumnWidth(){
		// Columns are fetched by header identifier; a missing header makes getColumn throw
		// IllegalArgumentException.
		table.getColumn(columnNames[0]).setPreferredWidth(35);
		table.getColumn(columnNames[1]).setPreferredWidth(200);
		table.getColumn(columnNames[2]).setPreferredWidth(350);
		table.getColumn(columnNames[10]).setPreferredWidth(230);
		table.doLayout();
	}
	/**
	 * Table columns exist only after setColumnIdentifiers, so the constructor calls this
	 * afterwards.
	 */
	private void setTableCellRenderer(){
		int cols=table.getColumnCount();
		for (int i=0;i<cols;i++){
			table.getColumn(table.getColumnName(i)).setCellRenderer(new GoBbsCellRenderer());
		}
	}
	class GoBbsCellRenderer
		extends DefaultTableCellRenderer implements StaticColor {
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		}
		/**
		 * No row is ever marked as a host record here.
		 */
		public boolean isHostRecordRow(int row){
			return false;
		}
	}
	class GoBbsTableSorter extends TableSorter{
		GoBbsTableSorter(TableModel tm) {
			super(tm);
		}

		public boolean isHostRecord(int row){
			return false;
		}
		/**
		 * Host records would stay pinned to the top in either sort direction; since isHostRecord
		 * is always false here, every comparison falls through to TableSorter.
		 */
		public int compareRowsByColumn(int row1,int row2,int col){
			TableModel data=this.model;
			if (this.ascending){
				if (isHostRecord(row1)) return -1;
				if (isHostRecord(row2)) return 1;
			}else{
				if (isHostRecord(row1)) return 1;
				if (isHostRecord(row2)) return -1;
			}
			return super.compareRowsByColumn(row1, row2, col);
		}
	}
	protected void setPopupMenu(){
		readAction=new ReadAction(this);
		buyAction=new BuyAction(this);
		deleteAction=new DeleteAction(this);
		popup.add(readAction);
		popup.add(buyAction);
		popup.add(deleteAction);
		table.addMouseListener(new PopupActionAdapter(popup, table));
	}
	class QuitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			removeMyselfFromContentPane();
		}
	}
	class PopupActionAdapter extends PopupMenuMouseAdapter {
		public PopupActionAdapter(JPopupMenu pop, JComponent com){
			super(pop,com);
		}
		/**
		 * Admins get all three items; authors get all three; other users lose delete, and read or
		 * buy are enabled only when their balance covers that price. An empty author or
		 * non-positive number shows no menu at all.
		 */
		public void showPopup(MouseEvent e){
			if (e.isPopupTrigger()){
				boolean isDelete=true;
				boolean isRead=true;
				boolean isBuy=true;
				if (!Global.isAdmin()){
					GoQiPuInfo info=getSelectedGoQiPuInfo();
					if (info==null) return;
					if (info.author==null || info.author.equals("")) return;
					if (info.number<=0) return;
					if (info.author.equals(Global.myName())){
						//---------- is author
						isRead=true;
						isBuy=true;
					}else{
						isDelete=false;
						isRead=(Global.myMoney()>=info.readPrice);
						isBuy=(Global.myMoney()>=info.buyPrice);
					}
				}
				setActionEnabled(isDelete,isRead,isBuy);
				popup.show(this.comp,e.getX(),e.getY());
			}
		}
	}

	class BbsPager extends PagePane{
		/**
		 * pg arrives one-based from the pager and is sent zero-based, matching the pg+1 shown by
		 * setPage.
		 */
		protected void doOperation(int pg){
			if (Global.netDaemon==null) return;
			Global.netDaemon.bbsGetQiPuIndexInTopic(getKey(), pg-1);
		}
	}
	/**
	 * Base for the menu actions; holds the owning table so subclasses can call its private
	 * operations.
	 */
	class RootAction extends AbstractAction{
		GoBbsQiPuListTable father;
		RootAction(String title,GoBbsQiPuListTable f) {
			super(title);
			father=f;
		}
		public void actionPerformed(ActionEvent e) {
		}
	}
	class ReadAction extends RootAction{
		ReadAction(GoBbsQiPuListTable f){
			super(Global.lang.getKey("220_read"), f);
		}
		public void actionPerformed(ActionEvent e) {
			father.readOperation();
		}
	}
	class BuyAction extends RootAction{
		BuyAction(GoBbsQiPuListTable f){
			super(Global.lang.getKey("220_buy"), f);
		}
		public void actionPerformed(ActionEvent e) {
			father.buyOperation();
		}
	}
	class DeleteAction extends RootAction{
		DeleteAction(GoBbsQiPuListTable f){
			super(Global.lang.getKey("220_delete"), f);
		}
		public void actionPerformed(ActionEvent e) {
			father.deleteOperation();
		}
	}
	private class DoubleClickAdapter extends MouseAdapter{
		public void mouseClicked(MouseEvent e){
			// Any click count of two or more counts, so a triple click sends a second read.
			if (e.getClickCount()>=2){
				readOperation();
			}
		}
	}

}
