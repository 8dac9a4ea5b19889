/*
 * Turns a flagged board into territory groups and a score. The constructor groups every point of
 * dqp: stones are split into living and dead lists by flag 31, and empty points go into one list.
 * Stone groups that touch the same empty region are then merged. Each empty region is marked as
 * black (9), white (10) or shared (0) in dqp.flag. getGoGameResult rescans dqp.value and dqp.flag,
 * so it depends on those marks. getBlock toggles a group between dead and living directly in
 * dqp.flag.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoGameRule;

/**
 * Computes the game result from a DispQiPan whose dead strings are already flagged.
 */

public class ComputeQiPan2{
    /**
     * Stone groups not flagged 31 when construct runs; after the merge pass, groups touching the
     * same empty region are one group.
     */
    private Vector<QiZiGroup> livedBlackGroups= new Vector<>();
    private Vector<QiZiGroup> livedWhiteGroups= new Vector<>();

    /**
     * Empty regions sorted by construct into black-only (flag 9), white-only (flag 10) and shared;
     * allEmptyGroups holds every empty region before sorting.
     */
    private Vector<QiZiGroup>  blackEmptyGroups= new Vector<>();
    private Vector<QiZiGroup>  whiteEmptyGroups= new Vector<>();
    private Vector<QiZiGroup>  commonEmptyGroups= new Vector<>();
    private Vector<QiZiGroup>  allEmptyGroups= new Vector<>();

    /**
     * Stone groups whose points carry flag 31 when construct runs.
     */
    private Vector<QiZiGroup>  deadBlackGroups= new Vector<>();
    private Vector<QiZiGroup>  deadWhiteGroups= new Vector<>();

    private DispQiPan dqp;


    /**
     * Counts stones and empty points by value and flag, then scores both sides. result is set to 1
     * when black is higher, 2 when white is higher and 3 on equal totals, and winMode is always 4.
     */
    public GoGameResult getGoGameResult(GoGameRule rule, int tg1, int tg2){
        GoGameResult result= new GoGameResult();

        int livedBlackQz=0;
        int deadBlackQz= 0;
        int livedWhiteQz=0;
        int deadWhiteQz= 0;
        int blackEmpty=0;
        int whiteEmpty=0;
        int commonEmpty=0;

        // The bounds are fixed at 0..18, so value and flag must be at least 19 by 19.
        for(int i = 0; i<=18; i++){
            for(int j= 0; j<=18;j++){
                int x = dqp.value[i][j];
                byte f = dqp.flag[i][j];
                if (x==1){	// black qiZi
                    // A stone counts as dead only with flag exactly 31; any other flag counts it
                    // as living.
                    if(f!=31 ){
                        livedBlackQz++;
                    }else{
                        deadBlackQz++;
                    }
                }else if (x==2){ // white qizi
                    if(f!=31 ){
                        livedWhiteQz++;
                    }else{
                        deadWhiteQz++;
                    }
                }else if(x==0){ // empty area
                    // Flags 9 and 10 come from construct; any other flag, including the 0 written
                    // for shared regions, counts as common.
                    if(f==9){
                        blackEmpty++;
                    }else if(f==10){
                        whiteEmpty++;
                    }else{
                        commonEmpty++;
                    }
                }
            }
        }

        int blackValue = 0;
        int whiteValue = 0;
        if(rule.ruleType==0){
            result.isChineseRule = false;
            // black should add white prisoners and also white deadstring.
            int tmpWhiteResult = (tg1 + deadBlackQz*2 + whiteEmpty)*100;
            int tmpBlackResult = (tg2 + deadWhiteQz*2 + blackEmpty)*100;
            tmpBlackResult = tmpBlackResult - rule.getTieMu();

            blackValue = tmpBlackResult;
            result.blackValue = blackValue;
            whiteValue=tmpWhiteResult;
            result.whiteValue = whiteValue;
            result.value = Math.abs(result.blackValue- result.whiteValue);
        }else{
            result.isChineseRule = true;
            // Owned points count 200 each, and every common point gives 100 to both sides.
            // Example: 90 living black stones, 80 black empty points, 5 dead white stones and 4
            // common points give black 175*200+400 = 35400 before the tie-mu is taken off.
            int tmpWhiteResult = (livedWhiteQz + whiteEmpty + deadBlackQz)*100*2+commonEmpty*100;
            int tmpBlackResult = (livedBlackQz + blackEmpty + deadWhiteQz)*100*2+commonEmpty*100;
            int tieMu = rule.getTieMu();
            tmpBlackResult = tmpBlackResult - tieMu;
            blackValue = tmpBlackResult;
            result.blackValue = tmpBlackResult;

            // Here the tie-mu is also added to white, so it shifts the difference twice, while
            // under the first rule only black loses it.
            whiteValue=tmpWhiteResult+ tieMu ;
            result.whiteValue = whiteValue;
            // The distance of black from the mean of both totals, which is half their difference,
            // with the sum halved by integer division. Example: black 36000 and white 35000 give
            // |36000-35500| = 500.
            result.value= Math.abs(   result.blackValue - (result.blackValue + result.whiteValue)/2 );
        }

        if(blackValue>whiteValue){
            result.result = 1;
        }else if (blackValue<whiteValue){
            result.result = 2;
        }else{
            result.result = 3;
        }
        result.winMode = 4;


        return result;
    }


    public ComputeQiPan2(DispQiPan dqp){
        this.dqp= dqp;
        construct();
    }

    public DispQiPan getDispQiPan(){
        return this.dqp;
    }

    /**
     * Searches living black, living white, dead black, then dead white, and flips the first group
     * whose select accepts p0. Living stones get flag 31 and dead ones get flag 0, both on the
     * QiZi and in dqp.flag. The group lists are not changed, so a new ComputeQiPan2 must be built
     * from dqp to sort groups and regions again. Returns the group's own member vector, or an
     * empty vector when no group matches.
     */
    public Vector<QiZi> getBlock(QiPanPosition p0){
        Iterator<QiZiGroup> it = livedBlackGroups.iterator();
        while(it.hasNext()){
            QiZiGroup g = it.next();
            if(g.select(p0)){
                Iterator<QiZi> it2 = g.qzMem.iterator();
                while(it2.hasNext()){
                    QiZi qz = it2.next();
                    qz.flag = 31;
                    dqp.flag[qz.getX()][qz.getY()] = qz.flag;
                }
                return g.qzMem;
            }
        }

        Iterator<QiZiGroup> it2 = livedWhiteGroups.iterator();
        while(it2.hasNext()){
            QiZiGroup g = it2.next();
            if(g.select(p0)){
                Iterator<QiZi> it3 = g.qzMem.iterator();
                while(it3.hasNext()){
                    QiZi qz = it3.next();
                    qz.flag = 31;
                    dqp.flag[qz.getX()][qz.getY()] = qz.flag;
                }
                return g.qzMem;
            }
        }

        Iterator<QiZiGroup> it3 = deadBlackGroups.iterator();
        while(it3.hasNext()){
            QiZiGroup g = it3.next();
            if(g.select(p0)){
                Iterator<QiZi> it4 = g.qzMem.iterator();
                while(it4.hasNext()){
                    QiZi qz = it4.next();
                    qz.flag = 0;
                    dqp.flag[qz.getX()][qz.getY()] = qz.flag;
                }
                return g.qzMem;
            }
        }

        Iterator<QiZiGroup> it4 = deadWhiteGroups.iterator();
        while(it4.hasNext()){
            QiZiGroup g = it4.next();
            if(g.select(p0)){
                Iterator<QiZi> it5 = g.qzMem.iterator();
                while(it5.hasNext()){
                    QiZi qz = it5.next();
                    qz.flag = 0;
                    dqp.flag[qz.getX()][qz.getY()] = qz.flag;
                }

                return g.qzMem;
            }
        }

        return new Vector<QiZi>();
    }

    /**
     * Grouping runs first so every empty region exists before merging. Merging must finish before
     * sorting, because sorting asks which stone groups touch each region.
     */
    private void construct(){
        Vector<QiZi> allqiZi = dqp.getAllQiZiForComputeResult();

        // The same 31 that getGoGameResult counts as dead and getBlock writes.
        final int STOLEN_QIZI = 31;

        Iterator<QiZi> it = allqiZi.iterator();
        while(it.hasNext()){
            QiZi qz = it.next();
            if(qz.getColor()==1){
                if(qz.flag != STOLEN_QIZI)
                     add(qz, livedBlackGroups);
                else add(qz, deadBlackGroups);
            }else if(qz.getColor()==2){
                if(qz.flag != STOLEN_QIZI)
                     add(qz, livedWhiteGroups);
                else add(qz, deadWhiteGroups);
            }else if(qz.getColor()==0){
                add(qz, allEmptyGroups);
            }
        }

        // For each empty region, the groups in each of the four stone lists that touch it are
        // merged into one, so getBlock then toggles strings joined through that region together.
        Iterator<QiZiGroup> eg = allEmptyGroups.iterator();
        while(eg.hasNext()){
            QiZiGroup g = eg.next();

            {// for live black  qizi group
                Vector<QiZiGroup>  adjacentGroup =  new Vector<QiZiGroup>();
                Iterator<QiZiGroup> it2= livedBlackGroups.iterator();
                while(it2.hasNext()){
                    QiZiGroup tmp = it2.next();
                    if(g.adjacent2(tmp)){
                        adjacentGroup.add(tmp);
                    }
                }

                Iterator<QiZiGroup> it3 = adjacentGroup.iterator();
                while(it3.hasNext()){
                    livedBlackGroups.remove(it3.next());
                }

                // The matches have already been removed, so the first one absorbs the rest and
                // goes back at the end of the list. With no match the list is unchanged.
                if(adjacentGroup.size()>0){
                    QiZiGroup addedGroup = adjacentGroup.firstElement();
                    adjacentGroup.removeElementAt(0);
                    Iterator<QiZiGroup> it5= adjacentGroup.iterator();
                    while(it5.hasNext()){
                        QiZiGroup tmp = it5.next();
                        addedGroup.add(tmp);
                    }
                    livedBlackGroups.add(addedGroup);
                }
            }

            {// for dead black qizi group
                Vector<QiZiGroup>  adjacentGroup =  new Vector<QiZiGroup>();
                Iterator<QiZiGroup> it2 = deadBlackGroups.iterator();
                while(it2.hasNext()){
                    QiZiGroup tmp = it2.next();
                    if(g.adjacent2(tmp)){
                        adjacentGroup.add(tmp);
                    }
                }

                Iterator<QiZiGroup> it3 = adjacentGroup.iterator();
                while(it3.hasNext()){
                    deadBlackGroups.remove(it3.next());
                }

                if(adjacentGroup.size()>0){
                    QiZiGroup addedGroup2 = adjacentGroup.firstElement();
                    adjacentGroup.removeElementAt(0);
                    Iterator<QiZiGroup> it5 = adjacentGroup.iterator();
                    while(it5.hasNext()){
                        QiZiGroup tmp = it5.next();
                        addedGroup2.add(tmp);
                    }
                    deadBlackGroups.add(addedGroup2);
                }
            }

            {// for live white  qizi group
                Vector<QiZiGroup>  adjacentGroup =  new Vector<QiZiGroup>();
                Iterator<QiZiGroup> it2 =livedWhiteGroups.iterator();
                while(it2.hasNext()){
                    QiZiGroup tmp = it2.next();
                    if(g.adjacent2(tmp)){
                        adjacentGroup.add(tmp);
                    }
                }

                Iterator<QiZiGroup> it3 = adjacentGroup.iterator();
                while(it3.hasNext()){
                    livedWhiteGroups.remove(it3.next());
                }
                if(adjacentGroup.size()>0){
                    QiZiGroup addedGroup = adjacentGroup.firstElement();
                    adjacentGroup.removeElementAt(0);
                    Iterator<QiZiGroup> it5 = adjacentGroup.iterator();
                    while(it5.hasNext()){
                        QiZiGroup tmp = it5.next();
                        addedGroup.add(tmp);
                    }
                    livedWhiteGroups.add(addedGroup);
                }

            }

            {//for dead white qizi group
                Vector<QiZiGroup>  adjacentGroup =  new Vector<QiZiGroup>();
                Iterator<QiZiGroup> it2 = deadWhiteGroups.iterator();
                while(it2.hasNext()){
                    QiZiGroup tmp = it2.next();
                    if(g.adjacent2(tmp)){
                        adjacentGroup.add(tmp);
                    }
                }

                Iterator<QiZiGroup> it3 = adjacentGroup.iterator();
                while(it3.hasNext()){
                    deadWhiteGroups.remove(it3.next());
                }
                if(adjacentGroup.size()>0){
                    QiZiGroup addedGroup3 = adjacentGroup.firstElement();
                    adjacentGroup.removeElementAt(0);
                    Iterator<QiZiGroup> it5 = adjacentGroup.iterator();
                    while(it5.hasNext()){
                        QiZiGroup tmp = it5.next();
                        addedGroup3.add(tmp);
                    }
                    deadWhiteGroups.add(addedGroup3);
                }
            }
        }


        // re-divide all empty areas into  3 classes of emptyGroups.
        // re-calculated and add into the dqp.flag matrix.
        {
            Iterator<QiZiGroup> it3 = allEmptyGroups.iterator();
            while(it3.hasNext()){
                QiZiGroup g = it3.next();

                // Dead groups decide only when no living group of either color touches the region.
                boolean nearLivedBlack = adjacent(g, livedBlackGroups);
                boolean nearLivedWhite = adjacent(g, livedWhiteGroups);

                boolean nearDeadBlack = adjacent(g, deadBlackGroups);
                boolean nearDeadWhite = adjacent(g, deadWhiteGroups);

                if(nearLivedBlack && !nearLivedWhite){// 黑方独共
                    g.setFlag((byte) 9);
                    blackEmptyGroups.add(g);

                    Iterator<QiZi> it2 = g.qzMem.iterator();
                    while(it2.hasNext()){
                        QiZi qz = it2.next();
                        dqp.flag[qz.getX()][qz.getY()] = 9;
                    }
                }else if(nearLivedWhite && !nearLivedBlack){// 白方独共
                    g.setFlag((byte) 10);
                    whiteEmptyGroups.add(g);

                    Iterator<QiZi> it2 = g.qzMem.iterator();
                    while(it2.hasNext()){
                        QiZi qz = it2.next();
                        dqp.flag[qz.getX()][qz.getY()] = 10;
                    }
                }else if(nearLivedBlack && nearLivedWhite){// 共同持有
                    // Shared regions get no setFlag call; only their dqp.flag cells are set to 0.
                    commonEmptyGroups.add(g);

                    Iterator<QiZi> it2 = g.qzMem.iterator();
                    while(it2.hasNext()){
                        QiZi qz = it2.next();
                        dqp.flag[qz.getX()][qz.getY()] = 0;
                    }
                }else if(!nearLivedBlack && !nearLivedWhite){ // qipan with traped dead string.
                    if(nearDeadBlack && nearDeadWhite){ // two color trapped in one area
                        commonEmptyGroups.add(g);
                        Iterator<QiZi> it2 = g.qzMem.iterator();
                        while(it2.hasNext()){
                            QiZi qz = it2.next();
                            dqp.flag[qz.getX()][qz.getY()] = 0;
                        }
                    }else if(nearDeadBlack && !nearDeadWhite){ // white area with black prisoner
                        // Example: an empty region bordered only by dead black stones is scored as
                        // white territory, so both the region and those stones count for white.
                        g.setFlag((byte) 10);
                        whiteEmptyGroups.add(g);

                        Iterator<QiZi> it2 = g.qzMem.iterator();
                        while(it2.hasNext()){
                            QiZi qz = it2.next();
                            dqp.flag[qz.getX()][qz.getY()] = 10;
                        }
                    }else if(nearDeadWhite && !nearDeadBlack){// black empty area with white prisoner
                        g.setFlag((byte) 9);
                        blackEmptyGroups.add(g);
                        Iterator<QiZi> it2 = g.qzMem.iterator();
                        while(it2.hasNext()){
                            QiZi qz = it2.next();
                            dqp.flag[qz.getX()][qz.getY()] = 9;
                        }
                    }else if(!nearDeadBlack && !nearDeadWhite){//no life string adjacent
                        // A region with no stone group beside it, as on an empty board, stays
                        // shared.
                        commonEmptyGroups.add(g);

                        Iterator<QiZi> it2 = g.qzMem.iterator();
                        while(it2.hasNext()){
                            QiZi qz = it2.next();
                            dqp.flag[qz.getX()][qz.getY()] = 0;
                        }
                    }
                }

            }

        }


    }

    /**
     * Returns true as soon as one group in m passes adjacent2 with g; an empty list gives false.
     */
    private boolean  adjacent(QiZiGroup g, Vector<QiZiGroup> m){
        Iterator<QiZiGroup> it = m.iterator();
        while(it.hasNext()){
            QiZiGroup tmp =it.next();
            if(tmp.adjacent2(g)){
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a one-point group for qz and folds into it every group in neighbors that adjacent
     * reports as touching qz, taking those out of the list. Each connected run therefore ends as
     * one group regardless of visiting order.
     */
    private void add(QiZi qz ,Vector<QiZiGroup> neighbors){
        Vector<QiZiGroup> groupsNextToP0  = new Vector<>();
        QiZiGroup addedGroup = new QiZiGroup();
        addedGroup.add(qz);


        Iterator<QiZiGroup> it = neighbors.iterator();

        while(it.hasNext()){
            QiZiGroup tmp = it.next();
            if(tmp.adjacent(qz)){
                groupsNextToP0.add(tmp);
            }
        }

        Iterator<QiZiGroup> it2 = groupsNextToP0.iterator();
        while(it2.hasNext()){
            QiZiGroup tmp = it2.next();

            neighbors.remove(tmp);

            addedGroup.add(tmp);
        }

        neighbors.add(addedGroup);
    }

}
