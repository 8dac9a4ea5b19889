/*
 * Turns raw mouse events on a CvsQiPan into board-position hooks that subclasses override. A left
 * press stores the board position. The matching left release calls handleClick when both positions
 * are equal, or handleDrop with both when they differ. A click with any other button goes to
 * rightButtonClick. The pressed flag ties each release to an earlier left press.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class BoardMouseAdapter extends MouseAdapter {
    protected boolean pressed = false;
    protected QiPanPosition pressedPosition = new QiPanPosition(-1,-1);
    protected QiPanPosition releasedPosition= null;
    protected CvsQiPan board ;


    public BoardMouseAdapter(){
    }

    public BoardMouseAdapter(CvsQiPan bd){
        board= bd;
    }

    public void handleClick(MouseEvent e){}

    /**
     * board must be set before any non-left click arrives, since getPosition is called on it here
     * with no null check.
     */
    public void mouseClicked(MouseEvent e){
        if (e.getButton() != MouseEvent.BUTTON1) {
            QiPanPosition p = board.getPosition(e.getX(),e.getY());
            rightButtonClick(p);
            return; // only interest left button mouse click.
        }
    }

    public void rightButtonClick(QiPanPosition p){

    }

    public void handleDrop(QiPanPosition p1, QiPanPosition p2){
    }

    public void setBoard(CvsQiPan cvs){
        this.board=cvs;
    }

    public void mousePressed(MouseEvent e) {
        if (e.getButton() != MouseEvent.BUTTON1) { return; }// only interest left button mouse click.
        pressed = true;
        pressedPosition = board.getPosition(e.getX(),e.getY());
    }

    public void mouseReleased(MouseEvent e) {
        if (e.getButton() != MouseEvent.BUTTON1) { return; }// only interest left button mouse click.
        // Example: press at (3,4) and release at (3,4) calls handleClick; release at (5,4) calls
        // handleDrop((3,4),(5,4)). A null position from getPosition ends the gesture with no call.
        if (pressed) {
            if (board == null) return;
            releasedPosition = board.getPosition(e.getX(),e.getY());
            pressed = false;
            if (pressedPosition==null) return;
            if (releasedPosition==null) return;

            // implicit assumption : board will not be null in the followings code.
            if( pressedPosition != null && releasedPosition != null && pressedPosition.equals(releasedPosition)){
                handleClick(e);
            }else if( pressedPosition != null && releasedPosition != null ){
                handleDrop(pressedPosition,releasedPosition );
            }
        }
    }
}
