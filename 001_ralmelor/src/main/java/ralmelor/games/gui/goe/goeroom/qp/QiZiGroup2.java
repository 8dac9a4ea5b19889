/*
 * Adds to a point group a toggle that marks or clears the whole group as dead on a display board.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Iterator;

/**
 * 相连的一块棋子(或空点), 用于分析(AnalysisQiPan), 可以标为死棋
 */
public class QiZiGroup2 extends QiZiGroup{

    public boolean isPositionOnThisGroup(QiPanPosition p){
        return select(p);
    }

    // 死棋变为活棋, 活棋标为死棋(flag 31), 结果写入dqp
    public void turnDeadFlag(DispQiPan dqp){
        QiZi first = qzMem.firstElement();
        byte flag = 31;
        // The first member's board flag decides for all: if it is 31 every member becomes 0,
        // otherwise 31. An empty group throws NoSuchElementException.
        if(dqp.flag[first.getX()][first.getY()] == 31){
            flag = 0;
        }
        Iterator<QiZi> it = qzMem.iterator();
        while(it.hasNext()){
            QiZi qz = it.next();
            qz.flag = flag;
            dqp.flag[qz.getX()][qz.getY()] = flag;
        }
    }
}
