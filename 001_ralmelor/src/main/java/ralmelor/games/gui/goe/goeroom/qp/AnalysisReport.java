/*
 * Holds the four figures that AnalysisQiPan.getAnalysisReport fills in, with areas scaled by 200
 * and potentials as given; toString prints one name and value per line.
 */
package ralmelor.games.gui.goe.goeroom.qp;

public class AnalysisReport{
    public int blackPotential = 0;
    public int blackArea = 0;
    public int whitePotential  = 0;
    public int whiteArea = 0;


    public AnalysisReport(){}

    public String toString(){
        return  "blackPotential =" +this.blackPotential+"\n"
                +"blackArea =" +this.blackArea+"\n"
                +"whitePotential =" +this.whitePotential+"\n"
                +"whiteArea =" +this.whiteArea+"\n";
    }
}
