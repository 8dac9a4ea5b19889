/*
 * Shows an AnalysisReport as styled text, where each row is a label looked up by key in the
 * language properties followed by its value. Area values are divided by 200.0 to undo the scaling
 * applied in AnalysisQiPan, while potentials are printed unscaled as doubles. setReport clears the
 * pane before printing, so it can be called again for each new report.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import org.miterix.util.MyProperties;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTextPane;

public class AnalysisReportDisplay extends MyJTextPane{
    private MyProperties lang;
    private AnalysisReport report;


    /**
     * Leaves the pane empty; nothing is shown until setReport is called.
     */
    public AnalysisReportDisplay(){
        this.lang = Global.lang;
        if(this.lang==null){
        }
    }

    public void setLang(MyProperties lang){
        this.lang = lang;
    }

    /**
     * Global.lang has to be set before this runs, because lang.getKey is called on it directly.
     */
    public AnalysisReportDisplay(AnalysisReport report){
        this.lang = Global.lang;
        this.report= report;
        print(blueBold, "\n\n");
        print( blueBold,  "\t"+ lang.getKey(  "140_black_empty")  );
        print( blackBold, "    "+ (report.blackArea/200.0)  +"\n" );
        print( blueBold,  "\t"+ lang.getKey(  "140_white_empty") );
        print( blackBold, "    "+ (report.whiteArea/200.0)  +"\n" );

        print( blueBold,  "\t"+ lang.getKey(  "140_black_potential")    );
        print(blackBold,  "    "+(double)report.blackPotential +"\n"    );
        print( blueBold,  "\t"+ lang.getKey(  "140_white_potential")  );
        print(blackBold,  "    "+(double) report.whitePotential +"\n"     );
    }

    public void setReport(AnalysisReport report) {
        myClear();
        this.report= report;
        print(blueBold, "\n\n");
        print( blueBold,  "\t"+ lang.getKey(  "140_black_empty")  );
        print( blackBold, "    "+ (report.blackArea/200.0)  +"\n" );
        print( blueBold,  "\t"+ lang.getKey(  "140_white_empty") );
        print( blackBold, "    "+ (report.whiteArea/200.0)  +"\n" );

        print( blueBold,  "\t"+ lang.getKey(  "140_black_potential")    );
        print(blackBold,  "    "+(double)report.blackPotential +"\n"    );
        print( blueBold,  "\t"+ lang.getKey(  "140_white_potential")  );
        print(blackBold,  "    "+(double) report.whitePotential +"\n"     );
    }
}
