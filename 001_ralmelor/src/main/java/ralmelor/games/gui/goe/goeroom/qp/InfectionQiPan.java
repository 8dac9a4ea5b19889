/*
 * Estimates territory and influence on a 19x19 board. computeInfection spreads a decaying strength
 * from each stone into two per-colour sum arrays; computeBlock reads those arrays, so it must run
 * after them, groups the non-live points into connected blocks, sets flags on a fresh copy of the
 * source board and counts area and potential for each colour. The source board is only read;
 * results come from infectionDqp and the four counters after computeBlock.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Vector;

/**
 * 势力分析棋盘：每个活子向四周感染，强度按AnalysisQiPan.INFECTION_GENE随距离递减，
 * 对方的子挡住感染；死子(flag 31)算作对方的子。
 * 只和一方的活子相连、全部被这一方感染的空块是这一方的地域，
 * 其余的点按双方感染的差值分为地域(flag 9/10)和强弱不同的势力(flag 11-18)。
 */
public class InfectionQiPan{
    private DispQiPan dqp;
    /**
     * Result board; each computeBlock rebuilds it from dqp, so flags from an earlier run do not
     * survive.
     */
    private DispQiPan infectionDqp;

    /**
     * Running sums: each source stone adds its own decayed strength, so points near several stones
     * of one colour get larger totals.
     */
    private int[][] blackInfection = new int[19][19];
    private int[][] whiteInfection = new int[19][19];

    private int blackArea = 0;
    private int whiteArea = 0;
    private int blackPotential = 0;
    private int whitePotential = 0;

    public InfectionQiPan(DispQiPan dqp){
        this.dqp = dqp;
        this.infectionDqp = dqp.copy();
    }

    public DispQiPan getInfectionDqp(){
        return infectionDqp;
    }

    public int getBlackArea(){
        return blackArea;
    }

    public int getWhiteArea(){
        return whiteArea;
    }

    public int getBlackPotential(){
        return blackPotential;
    }

    public int getWhitePotential(){
        return whitePotential;
    }

    // 该点属于哪一方: 0 空, 1 黑, 2 白; 死子属于对方
    private int owner(int x, int y){
        int v = dqp.value[x][y];
        if(!QiZi.isColorStone(v)){
            return 0;
        }
        if(dqp.flag[x][y] == 31){
            // A dead stone belongs to the other side, e.g. a dead black stone (value 1) returns 2.
            return 3 - v;
        }
        return v;
    }

    private boolean isLiveStone(int x, int y){
        return QiZi.isColorStone(dqp.value[x][y]) && dqp.flag[x][y] != 31;
    }

    public void computeInfection(){
        for(int x = 0; x <= 18; x++){
            for(int y = 0; y <= 18; y++){
                blackInfection[x][y] = 0;
                whiteInfection[x][y] = 0;
            }
        }
        for(int x = 0; x <= 18; x++){
            for(int y = 0; y <= 18; y++){
                // Dead stones radiate too, for the colour owner gives them, so a dead white stone
                // spreads black strength.
                int o = owner(x, y);
                if(o == 1){
                    infect(x, y, 1, blackInfection);
                }else if(o == 2){
                    infect(x, y, 2, whiteInfection);
                }
            }
        }
    }

    // 从(x0,y0)按距离逐层感染, 不进入对方的点
    private void infect(int x0, int y0, int color, int[][] infection){
        final int[] gene = AnalysisQiPan.INFECTION_GENE;
        // Distances are per source and reset on each call, so a point takes at most one
        // contribution from each source.
        int[][] distance = new int[19][19];
        for(int x = 0; x <= 18; x++){
            for(int y = 0; y <= 18; y++){
                distance[x][y] = -1;
            }
        }
        Vector<QiPanPosition> queue = new Vector<>();
        distance[x0][y0] = 0;
        infection[x0][y0] += gene[0];
        queue.add(new QiPanPosition(x0, y0));
        int head = 0;
        while(head < queue.size()){
            QiPanPosition p = queue.elementAt(head++);
            int d = distance[p.x][p.y] + 1;
            // A point at the last table index still receives its strength but spreads no further;
            // with a five-entry table the reach is four steps.
            if(d >= gene.length){
                continue;
            }
            int[][] next = {{p.x - 1, p.y}, {p.x + 1, p.y}, {p.x, p.y - 1}, {p.x, p.y + 1}};
            for(int[] n : next){
                // Distances follow paths around blocked points, not straight lines, so a point
                // just behind an opposing stone can be farther from the source or not reached at
                // all.
                if(!QiZi.exist(n[0], n[1]) || distance[n[0]][n[1]] >= 0){
                    continue;
                }
                // Own live stones and empty points pass strength on; points owned by the other
                // side, including own dead stones, stop it.
                if(owner(n[0], n[1]) == 3 - color){
                    continue;
                }
                distance[n[0]][n[1]] = d;
                infection[n[0]][n[1]] += gene[d];
                queue.add(new QiPanPosition(n[0], n[1]));
            }
        }
    }

    public void computeBlock(){
        blackArea = 0;
        whiteArea = 0;
        blackPotential = 0;
        whitePotential = 0;
        infectionDqp = dqp.copy();

        boolean[][] done = new boolean[19][19];
        for(int x = 0; x <= 18; x++){
            for(int y = 0; y <= 18; y++){
                if(isLiveStone(x, y)){
                    // Live stones never join a block and always carry flag 0 on the result.
                    infectionDqp.flag[x][y] = 0;
                    continue;
                }
                if(done[x][y]){
                    continue;
                }

                // 找出(x,y)所在的空块(空点和死子), 以及与之相邻的活子颜色
                Vector<QiPanPosition> block = new Vector<>();
                boolean touchBlack = false;
                boolean touchWhite = false;
                // done marks points already placed in some block, so each empty point or dead
                // stone is filled exactly once.
                done[x][y] = true;
                block.add(new QiPanPosition(x, y));
                int head = 0;
                while(head < block.size()){
                    QiPanPosition p = block.elementAt(head++);
                    int[][] next = {{p.x - 1, p.y}, {p.x + 1, p.y}, {p.x, p.y - 1}, {p.x, p.y + 1}};
                    for(int[] n : next){
                        if(!QiZi.exist(n[0], n[1])){
                            continue;
                        }
                        // Live neighbours are recorded but not entered, so the fill stays inside
                        // empty points and dead stones.
                        if(isLiveStone(n[0], n[1])){
                            if(dqp.value[n[0]][n[1]] == 1){
                                touchBlack = true;
                            }else{
                                touchWhite = true;
                            }
                        }else if(!done[n[0]][n[1]]){
                            done[n[0]][n[1]] = true;
                            block.add(new QiPanPosition(n[0], n[1]));
                        }
                    }
                }

                // A block touching both colours, or none at all as on an empty board, stays
                // undecided with side 0.
                int side = 0;
                if(touchBlack && !touchWhite){
                    side = 1;
                }else if(touchWhite && !touchBlack){
                    side = 2;
                }
                // 只有一方的感染遍及全块时，整块是这一方的地域
                if(side != 0){
                    int[][] infection = (side == 1) ? blackInfection : whiteInfection;
                    for(QiPanPosition p : block){
                        // Example: an empty block bordered only by black where one far point gets
                        // no black strength falls back to per-point differences.
                        if(infection[p.x][p.y] <= 0){
                            side = 0;
                            break;
                        }
                    }
                }

                for(QiPanPosition p : block){
                    if(side == 1){
                        // Whole black area uses gene[0], which setLevel maps to flag 9; white uses
                        // -gene[0] for flag 10.
                        setLevel(p.x, p.y, AnalysisQiPan.INFECTION_GENE[0]);
                    }else if(side == 2){
                        setLevel(p.x, p.y, -AnalysisQiPan.INFECTION_GENE[0]);
                    }else{
                        // Positive differences favour black, negative ones white.
                        setLevel(p.x, p.y, blackInfection[p.x][p.y] - whiteInfection[p.x][p.y]);
                    }
                }
            }
        }
    }

    // 按感染差值(黑为正)设置标记并计数, 死子保留死子标记
    private void setLevel(int x, int y, int value){
        // Needs at least five table entries, since the thresholds go up to gene[4].
        final int[] gene = AnalysisQiPan.INFECTION_GENE;
        byte flag = 0;
        int v = Math.abs(value);
        // Example: if gene[1] <= |value| < gene[0], flag is 11 and black potential grows when
        // value is positive; when negative the increment below makes it 12 and white potential
        // grows. Values under gene[4] keep flag 0 and are not counted.
        if(v >= gene[0]){
            flag = 9;
        }else if(v >= gene[1]){
            flag = 11;
        }else if(v >= gene[2]){
            flag = 13;
        }else if(v >= gene[3]){
            flag = 15;
        }else if(v >= gene[4]){
            flag = 17;
        }

        if(flag != 0){
            if(value > 0){
                if(flag == 9){
                    blackArea++;
                }else{
                    blackPotential++;
                }
            }else{
                // White flags are the black ones plus one: 9 to 10, 11 to 12, up to 17 to 18.
                flag++;
                if(flag == 10){
                    whiteArea++;
                }else{
                    whitePotential++;
                }
            }
        }

        // Dead stones are still counted above but keep their dead mark on the result board.
        if(dqp.flag[x][y] == 31 && QiZi.isColorStone(dqp.value[x][y])){
            infectionDqp.flag[x][y] = 31;
        }else{
            infectionDqp.flag[x][y] = flag;
        }
    }
}
