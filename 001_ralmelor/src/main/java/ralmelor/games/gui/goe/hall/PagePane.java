/*
 * Page selector bar made of a label, a page number field and first, previous, next and last
 * buttons. Each control sets currentNumber, writes it back into the field and passes it to
 * doOperation. doOperation is an empty hook that subclasses override to load that page. setNumber
 * only updates the shown number and does not call the hook.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJButton;
import ralmelor.games.gui.MyJLabel;
import ralmelor.games.gui.goe.dialog.MyJPanel;

//显示页码
public class PagePane extends MyJPanel
{
    int currentNumber=1;

    MyJButton next=new MyJButton(">");
    MyJButton prev=new MyJButton("<");
    MyJButton first=new MyJButton("|<");
    MyJButton last=new MyJButton(">|");
    MyJLabel page=new MyJLabel(Global.lang.getKey("131_page")+":");
    JTextField pageNumber=new JTextField("");

    class NextListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            currentNumber++;
            pageNumber.setText(""+currentNumber);
            doOperation(currentNumber);
        }
    }

    class PrevListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            currentNumber--;
            pageNumber.setText(""+currentNumber);
            doOperation(currentNumber);
        }
    }

    class FirstListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            currentNumber=1;
            pageNumber.setText(""+currentNumber);
            doOperation(currentNumber);
        }
    }

    class LastListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // Jumps straight to page 100000 and passes that number to doOperation unchanged.
            currentNumber=100000;
            pageNumber.setText(""+currentNumber);
            doOperation(currentNumber);
        }
    }

    class PageNumberListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                // Text that is not an integer throws and is ignored, so the old page is kept; e.g.
                // typing 'abc' on page 3 resets the field to 3 and runs doOperation(3).
                currentNumber=(new Integer(pageNumber.getText())).intValue();
            }
            catch(Exception e)
            {
            }

            pageNumber.setText(""+currentNumber);
            doOperation(currentNumber);
        }
    }

    public PagePane()
    {
        page.setHorizontalAlignment(SwingConstants.RIGHT);

        myReLayout();

        next.addActionListener(new NextListener());
        prev.addActionListener(new PrevListener());
        last.addActionListener(new LastListener());
        first.addActionListener(new FirstListener());
        pageNumber.addActionListener(new PageNumberListener());
    }

    public void myReLayout()
    {
        setLayout(new SpringLayout());
        // Sizes are fractions of the current panel size; before the panel is sized this is 0x0 and
        // every value is 0, so the layout needs another call once the panel has a real size.
        Dimension d=getSize();

        // Six equal columns of width/6, a gap of width/150 and a top margin of height/10; e.g.
        // 600x30 gives sw=100, sp=4, sb=3, so the last button starts at 504 and is 92 wide and 24
        // tall.
        int sw=d.width/6;
        int sh=d.height;
        int sp=d.width/150;
        int sb=d.height/10;

        myAddComp(page,sp*3,sb,sw,sh-sb*2);
        myAddComp(pageNumber,sw+sp*3,sb,sw-sp*5,sh-sb*2);
        myAddComp(first,sw*2+sp,sb,sw-sp*2,sh-sb*2);
        myAddComp(prev,sw*3+sp,sb,sw-sp*2,sh-sb*2);
        myAddComp(next,sw*4+sp,sb,sw-sp*2,sh-sb*2);
        myAddComp(last,sw*5+sp,sb,sw-sp*2,sh-sb*2);
        revalidate();
    }

    public void setNumber(int i)
    {
        // Unlike the buttons, this does not call doOperation, so setting the number from outside
        // triggers no page load.
        currentNumber=i;
        pageNumber.setText(currentNumber+"");
    }

    /**
     * Hook run with the new page after every button press or Enter in the field; it does nothing
     * here.
     */
    protected void doOperation(int i)
    {
    }
}
