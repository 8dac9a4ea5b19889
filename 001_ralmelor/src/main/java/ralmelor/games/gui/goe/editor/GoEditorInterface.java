/*
 * Callbacks the editor canvas uses to reach the editor. GoEditorCvsQiPan calls removeMark or
 * removeQiZi when deleting, and calls getCount then addCount to number letter marks.
 */
package ralmelor.games.gui.goe.editor;

import javax.swing.tree.TreePath;

import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

import ralmelor.games.gui.goe.editor.maptree.MapTreeModel;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

public interface GoEditorInterface {
    public void setBlackFlag(boolean blackFlag);

    public void insertSubTree();

    public void removeSubTree();

    public void setNewDataUnSaveFlag(boolean flag);

    public MyProperties getLang();

    public RwProperties getParamter();

    public void setPath(TreePath path, MapTreeModel model);

    public void removeMark(int coo_x, int coo_y); //删除标记

    public void removeQiZi(QiZi qz); //删除棋子

    /**
     * Read before each letter mark is placed, and advanced by addCount immediately after.
     */
    public int getCount(); //获得计数

    public void addCount(); //计数加1
}
