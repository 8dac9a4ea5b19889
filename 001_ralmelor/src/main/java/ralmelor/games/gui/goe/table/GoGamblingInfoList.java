/*
 * Lists users with their level and gambling amount beneath a title built from a label, using
 * ListRoot's table, title and model. add replaces any row that has the same user name.
 * updateDigital shows a total and a count beside the label, and clear restores the bare label and
 * empties the rows. Column width limits are recomputed from the panel width on each resize.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.table.TableColumn;

import ralmelor.games.base.GoGamblingOneUserInfo;
import ralmelor.games.gui.Global;

public class GoGamblingInfoList extends ListRoot
{
	protected String[] columnNames=
		{Global.lang.getKey("306_username")
		,Global.lang.getKey("306_level")
		,Global.lang.getKey("306_gambling")};
	/**
	 * Kept so that updateDigital and clear can rebuild the title text.
	 */
	private String label = "";	
	private SizeListener seeSize = new SizeListener();
	public GoGamblingInfoList(String label)
	{
		super("  "+label);
		this.label = label;
		mtm.setColumnIdentifiers(columnNames);
		addComponentListener(seeSize);
	}
	/**
	 * Removing any existing row first keeps at most one row per user name; the new row is appended
	 * at the end.
	 */
	public void add(GoGamblingOneUserInfo info)
	{
		del(info.userName);
		addALine(info);
	}
	private void setValue(String colName, Object value, int row)
	{
		int column=-1;
		int cols = mtm.getColumnCount();
		for(int j=0;j<cols;j++)
		{
			if(colName.compareTo(mtm.getColumnName(j))!=0)
				continue;
			column=j;
			break;
		}
		if(column<0)
			return;
		mtm.setValueAt(value,row,column);
	}
       /**
        * Removes only the first row whose name cell equals userName exactly; cells that are not
        * Strings are skipped.
        */
       private void del(String userName)
        {
                int colChecker=mtm.getColumnCount();
                for(int j=0;j<colChecker;j++)
                {
                        if(Global.lang.getKey("306_username").compareTo(mtm.getColumnName(j))!=0)
                                continue;
                        int rows=mtm.getRowCount();
                        for(int i=0;i<rows;i++)
                        {
                                Object obj=mtm.getValueAt(i,j);
                                if(obj instanceof String)
                                {
                                        String value=(String)obj;
                                        if(value.compareTo(userName)==0)
                                        {
                                                mtm.removeRow(i);
                                                return;
                                        }
                                }
                        }
                }
        }

	/**
	 * With label "Bets", total 1500 and count 3, the title reads "  Bets   1500(3)".
	 */
	public void updateDigital(int count, long total) {
		String txt = "  "+label +"   "+total+"("+count+")";
		title.setText(txt);
	}
	protected void addALine(GoGamblingOneUserInfo info)
	{
		Vector v=new Vector();
		v.add(info.userName);
		v.add(info.level);
		v.add(Integer.valueOf(info.money));
                mtm.addRow(v);
	}
	public void clear()
	{
		title.setText("  "+label);
		delAll();
	}

        /**
         * The row count is read once, and row 0 is removed that many times.
         */
        private void delAll()
        {
                int count=mtm.getRowCount();
                for(int i=0;i<count;i++)
                        mtm.removeRow(0);
        }

	public void modify(GoGamblingOneUserInfo info)
	{
	}

	public void setAllSize()
	{
		setColumnWidth();
	}

        /**
         * Minimum widths are a fifth of the panel for the name and a tenth for the others, each
         * capped at half the panel; a 500-pixel panel gives minimums of 100, 50 and 50 and a
         * maximum of 250. Columns are looked up by header text in columnNames order.
         */
        private void setColumnWidth()
        {
		int total = getSize().width;
		int[] widthBottom = {total/5, total/10, total/10};
		int[] widthTop = {total/2, total/2, total/2};
		int colCount=table.getColumnCount();
		for(int i=0;i<colCount;i++)
		{
			TableColumn tc = table.getColumn(columnNames[i]);
			tc.setMinWidth(widthBottom[i]);
			tc.setMaxWidth(widthTop[i]);
		}
                table.doLayout();
        }
        /**
         * Reapplies the column limits on every resize so they track the panel width.
         */
        private class SizeListener extends ComponentAdapter
        {
                public void componentResized(ComponentEvent e)
                {
                        setAllSize();
                }
        }
}
