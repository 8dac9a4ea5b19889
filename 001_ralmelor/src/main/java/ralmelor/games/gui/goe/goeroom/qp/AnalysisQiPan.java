/*
 * Splits the stones of a DispQiPan into same-colored groups for black, white and empty points,
 * then builds an InfectionQiPan over the same board and runs its infection and block passes. Area
 * and potential figures are read back from that InfectionQiPan, with area scaled by 200 and
 * blackTieMu moved from black to white. A click toggles the dead flag of the group under it and
 * replaces the InfectionQiPan, so anything holding an earlier getInfectionQiPan result keeps the
 * old figures.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Iterator;
import java.util.Vector;

public class AnalysisQiPan{
    private DispQiPan dqp;
    /**
     * Stays 0 with the one-argument constructor.
     */
    private int blackTieMu = 0;

    private Vector<QiZiGroup2> blackStrings = new Vector<>();
    // 黑方跟块，多数为活棋，只不过是死棋的时候为死棋

    private Vector<QiZiGroup2> whiteStrings = new Vector<>();
    // 白方跟块，多数为活棋，只不过是死棋的时候为死棋

    private Vector<QiZiGroup2> emptyAreas = new Vector<>();

    /**
     * Each path that replaces it calls computeInfection and then computeBlock before any getter
     * here can read it.
     */
    private InfectionQiPan ifqp;

    /**
     * Reads the current ifqp on each call, so a report taken before a click keeps the figures from
     * before it.
     */
    public AnalysisReport getAnalysisReport(){
        AnalysisReport result = new AnalysisReport();
        result.blackArea = getBlackArea();
        result.whiteArea = getWhiteArea();
        result.blackPotential =  getBlackPotential() ; ;
        result.whitePotential =  getWhitePotential();
        return result;
    }

    /**
     * Toggles at most one black and one white group, the first in each list that contains p. The
     * group lists are not rebuilt; only the infection is recomputed.
     */
    public void setMouseClick(QiPanPosition p){
        // clicking toggles the dead flag of a block
        for(QiZiGroup2 g: blackStrings){
            if(g.isPositionOnThisGroup(p)){
                g.turnDeadFlag(dqp);
                break;
            }
        }

        for(QiZiGroup2 g: whiteStrings){
            if(g.isPositionOnThisGroup(p)){
                g.turnDeadFlag(dqp);
                break;
            }
        }
        // A fresh InfectionQiPan is built from dqp instead of reusing the old one, so whatever
        // turnDeadFlag changed on dqp is taken into account.
        this.ifqp = new InfectionQiPan(this.dqp);
        this.ifqp.computeInfection();
        this.computeBlock();
    }

    public AnalysisQiPan(DispQiPan dqp){
        this.dqp = dqp;
        construct();
    }

    public AnalysisQiPan(DispQiPan dqp, int bl){
        this.dqp = dqp;
        this.blackTieMu = bl;
        construct();
    }

    public InfectionQiPan getInfectionQiPan(){
        return ifqp;
    }
    /**
     * Colors 1, 2 and 0 go to the black, white and empty lists; stones of any other color are
     * skipped.
     */
    private void construct(){
        Vector<QiZi> allqiZi = dqp.getAllQiZi();
        Iterator<QiZi> it = allqiZi.iterator();
        while(it.hasNext()){
            QiZi qz = it.next();
            if(qz.getColor()==1){
                add(qz, blackStrings);
            }else if(qz.getColor()==2){
                add(qz, whiteStrings);
            }else if(qz.getColor()==0){
                add(qz, emptyAreas);
            }
        }

        this.ifqp = new InfectionQiPan(this.dqp);
        this.ifqp.computeInfection();
        this.computeBlock();
    }

    //infection value convert to real value;
    public int getBlackArea(){
        // Example: bt 50 with blackTieMu 750 gives 50*200-750 = 9250, which AnalysisReportDisplay
        // shows as 46.25.
        int bt = ifqp.getBlackArea();
        return  bt * 200 - this.blackTieMu;
    }

    public int getWhiteArea(){
        int wt = ifqp.getWhiteArea();
        // With the same numbers white gets 50*200+750 = 10750, shown as 53.75.
        return wt  * 200 + this.blackTieMu;
        //note that: for the blackTieMu= 0, means no tie-mu, 200 * x + 0.
    }


    public int getBlackPotential(){
        return ifqp.getBlackPotential();
    }

    public int getWhitePotential(){
        return ifqp.getWhitePotential();
    }


    private void computeBlock(){
        ifqp.computeBlock();
    }

    /**
     * The new stone starts its own group and absorbs every group that adjacent reports as touching
     * it, so a connected string ends as one group whatever order its stones arrive in. Example:
     * separate groups {A} and {B} both touching qz are removed and replaced by {qz, A, B}.
     */
    private void add(QiZi qz ,Vector<QiZiGroup2> neighbors){
        Vector<QiZiGroup2> groupsNextToP0  = new Vector<>();
        QiZiGroup2 addedGroup = new QiZiGroup2();
        addedGroup.add(qz);
        Iterator<QiZiGroup2> it = neighbors.iterator();
        while(it.hasNext()){
            QiZiGroup2 tmp = it.next();
            if(tmp.adjacent(qz)){
                groupsNextToP0.add(tmp);
            }
        }
        Iterator<QiZiGroup2> it2 = groupsNextToP0.iterator();
        while(it2.hasNext()){
            QiZiGroup2 tmp = it2.next();
            neighbors.remove(tmp);
            addedGroup.add(tmp);
        }
        neighbors.add(addedGroup);
    }

    static final int[] INFECTION_GENE = new int[]
    {64, 32, 16, 8, 4, 2, 1};

    // the elements of value is the gene of infection computing.
}
