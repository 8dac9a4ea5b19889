package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Iterator;
import java.util.Vector;

/**
 * 相连的一块棋子(或空点), 用于分析(AnalysisQiPan), 可以标为死棋
 */
public class QiZiGroup2{
    private Vector<QiZi> qzMem = new Vector<>();

    public void add(QiZi qz){
        qzMem.add(qz);
    }

    public void add(QiZiGroup2 g){
        qzMem.addAll(g.qzMem);
    }

    // qz与本块的某个点相邻
    public boolean adjacent(QiZi qz){
        Iterator<QiZi> it = qzMem.iterator();
        while(it.hasNext()){
            if(it.next().adjacent(qz)){
                return true;
            }
        }
        return false;
    }

    public boolean isPositionOnThisGroup(QiPanPosition p){
        Iterator<QiZi> it = qzMem.iterator();
        while(it.hasNext()){
            QiZi qz = it.next();
            if(qz.getX() == p.x && qz.getY() == p.y){
                return true;
            }
        }
        return false;
    }

    // 死棋变为活棋, 活棋标为死棋(flag 31), 结果写入dqp
    public void turnDeadFlag(DispQiPan dqp){
        QiZi first = qzMem.firstElement();
        byte flag = 31;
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
