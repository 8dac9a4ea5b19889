/*
 * Wraps a table model and shows its rows through an index array that maps display rows to model
 * rows. The constructor registers for model changes and sorts; each model change and each header
 * click rebuilds the array with a stable merge sort on the chosen column, then fires an event to
 * the table.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * 排序器: 套在另一个TableModel外面,按排好的行序给出它的数据.
 * 点击表头按该列升序排,再点同一列则降序.
 * model的行增删改之后,按原来的列重新排序.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	protected TableModel model;
	/**
	 * Direction for sortColumn; a click on the same header flips it, a click on a new column
	 * resets it to true.
	 */
	protected boolean ascending = true;

	private int sortColumn = -1;          //-1: 未排序,按model的行序
	private int[] indexes = new int[0];   //第i行显示model的第indexes[i]行

	public TableSorter(TableModel model)
	{
		this.model = model;
		model.addTableModelListener(this);
		sort();
	}

	public int getRowCount()
	{
		return indexes.length;
	}

	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	public Object getValueAt(int row, int column)
	{
		// Row is a display row; a row outside the mapping throws ArrayIndexOutOfBoundsException.
		return model.getValueAt(indexes[row], column);
	}

	//model变了:重新排序,再通知表格
	public void tableChanged(TableModelEvent e)
	{
		if(e.getFirstRow() == TableModelEvent.HEADER_ROW)
		{
			// A structure change can remove columns, so sorting is dropped and the table rebuilds
			// its columns.
			sortColumn = -1;
			sort();
			fireTableStructureChanged();
			return;
		}
		sort();
		// Unsorted, display rows equal model rows, so the model's own row range can be passed on;
		// sorted rows may have moved, so the whole table is redrawn.
		if(sortColumn < 0)
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
		else
			fireTableDataChanged();
	}

	/**
	 * 比较model的两行在这一列上的值(升序的结果,降序时由排序器取反).
	 * 空值最小;同类可比较的对象(数字,字符串,日期,金钱)用compareTo;其余按文字.
	 */
	public int compareRowsByColumn(int row1, int row2, int column)
	{
		Object o1 = model.getValueAt(row1, column);
		Object o2 = model.getValueAt(row2, column);
		if(o1 == null && o2 == null) return 0;
		if(o1 == null) return -1;
		if(o2 == null) return 1;

		// Same-class values compare naturally, so Integer 9 comes before 10; mixed classes fall
		// back to text, where "10" comes before "9".
		if(o1 instanceof Comparable && o1.getClass() == o2.getClass())
			return ((Comparable)o1).compareTo(o2);
		return o1.toString().compareTo(o2.toString());
	}

	private int compare(int row1, int row2)
	{
		int result = compareRowsByColumn(row1, row2, sortColumn);
		return ascending ? result : -result;
	}

	//排序时indexes是model的行序,子类可以经由getValueAt看model的行
	private void sort()
	{
		int n = model.getRowCount();
		indexes = new int[n];
		for(int i = 0; i < n; i++)
			indexes[i] = i;
		// A column that no longer exists, e.g. after columns shrink, leaves the model order.
		if(sortColumn < 0 || sortColumn >= model.getColumnCount())
			return;

		int[] rows = indexes.clone();
		// tmp is one buffer of n entries shared by every merge level.
		mergeSort(rows, new int[n], 0, n);
		indexes = rows;
	}

	//稳定的归并排序: 排好rows[low,high)
	private void mergeSort(int[] rows, int[] tmp, int low, int high)
	{
		if(high - low < 2) return;
		int middle = (low + high) / 2;
		mergeSort(rows, tmp, low, middle);
		mergeSort(rows, tmp, middle, high);

		int p = low, q = middle;
		for(int i = low; i < high; i++)
		{
			// Taking from the left half on ties keeps equal rows in model order, also when
			// descending, since compare only flips the sign and 0 stays 0.
			if(q >= high || (p < middle && compare(rows[p], rows[q]) <= 0))
				tmp[i] = rows[p++];
			else
				tmp[i] = rows[q++];
		}
		System.arraycopy(tmp, low, rows, low, high - low);
	}

	//点击表头:按该列升序排,再点同一列则降序,再点又升序
	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only single clicks count; a double click arrives with count 2 and is ignored,
				// though its first click has already sorted.
				if(e.getClickCount() != 1) return;
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				if(viewColumn < 0) return;
				// Converting to a model index makes a dragged column still sort on the data shown
				// under the click.
				int column = table.convertColumnIndexToModel(viewColumn);

				if(column == sortColumn)
					ascending = !ascending;
				else
				{
					sortColumn = column;
					ascending = true;
				}
				sort();
				fireTableDataChanged();
			}
		});
	}
}
