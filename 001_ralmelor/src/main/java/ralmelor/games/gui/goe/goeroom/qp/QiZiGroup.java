/*
 * Keeps an ordered list of points and answers adjacency and membership by scanning it, so each
 * check costs time in proportion to the group size.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Iterator;
import java.util.Vector;

/**
 * 相连的一组点(同色的棋子或相连的空点), 用于算棋(ComputeQiPan2)
 */
public class QiZiGroup{
    public Vector<QiZi> qzMem = new Vector<>();

    public void add(QiZi qz){
        qzMem.add(qz);
    }

    public void add(QiZiGroup g){
        // Appends without checking for points already present, so merged groups can hold
        // duplicates.
        qzMem.addAll(g.qzMem);
    }

    // qz与本组的某个点相邻
    public boolean adjacent(QiZi qz){
        Iterator<QiZi> it = qzMem.iterator();
        while(it.hasNext()){
            if(it.next().adjacent(qz)){
                return true;
            }
        }
        return false;
    }

    // g中的某个点与本组的某个点相邻
    public boolean adjacent2(QiZiGroup g){
        // Tries every point of g against every point here, so the cost is the product of both
        // sizes; adjacency follows QiZi.adjacent, wrapped edges included.
        Iterator<QiZi> it = g.qzMem.iterator();
        while(it.hasNext()){
            if(adjacent(it.next())){
                return true;
            }
        }
        return false;
    }

    // 位置p在本组中
    public boolean select(QiPanPosition p){
        Iterator<QiZi> it = qzMem.iterator();
        while(it.hasNext()){
            QiZi qz = it.next();
            // Compares coordinates only; colour is ignored.
            if(qz.getX() == p.x && qz.getY() == p.y){
                return true;
            }
        }
        return false;
    }

    public void setFlag(byte flag){
        Iterator<QiZi> it = qzMem.iterator();
        while(it.hasNext()){
            // Changes the member objects themselves, so anything else holding the same QiZi
            // objects sees the new flag.
            it.next().flag = flag;
        }
    }
}
