/*
 * Tab container for per-user info panes and the system board. Adding a user pane first removes any
 * tab already showing the same user, then adds the new one and selects it. The new pane gets this
 * container as its father, so its close button can remove it. myReset clears every tab except
 * SystemBbs ones.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.gui.MyJTabbedPane;
import ralmelor.games.gui.goe.goeroom.qp.AnalysisReportDisplay;

public class TabbedInfoPane extends MyJTabbedPane
{
    public TabbedInfoPane()
    {
    }

    public Component add(String name ,Component component)
    {
        return super.add(name,component);
    }

    public void addInfoPane(UserGoInfoPane2 ui)
    {
        int length=getTabCount();
        // Matches are collected first and removed afterwards, because removing inside the index
        // loop would shift later tabs and skip some.
        Vector over=new Vector();

        for(int i=0;i<length;i++)
        {
            Component item=getComponentAt(i);
            if(item instanceof UserGoInfoPane2)
            {
                UserGoInfoPane2 u=(UserGoInfoPane2)item;
                if(u.equals(ui)) over.add(u);
            }
        }

        Iterator ios=over.iterator();
        while(ios.hasNext())
        {
            remove((Component)(ios.next()));
        }

        add(ui.getTitle(),ui);
        ui.setFather(this);

        setSelectedComponent(ui);
    }

    public void addInfoPane(UserGoInfoPane ui)
    {
        int length=getTabCount();
        Vector over=new Vector();
        for(int i=0;i<length;i++)
        {
            Component item=getComponentAt(i);
            if(item instanceof UserGoInfoPane)
            {
                UserGoInfoPane u=(UserGoInfoPane)item;
                // Matches by user name through UserGoInfoPane.equals, so reopening a user replaces
                // the old tab instead of adding a second one.
                if(u.equals(ui)) over.add(u);
            }
        }

        Iterator ios=over.iterator();
        while(ios.hasNext())
        {
            remove((Component)(ios.next()));
        }

        add(ui.getTitle(),ui);
        ui.setFather(this);

        setSelectedComponent(ui);
    }

    public void removeUserGoInfoPane(UserGoInfoPane ui)
    {
        remove(ui);
    }

    public void removeAnalysisReportDisplay(AnalysisReportDisplay ui)
    {
        remove(ui);
    }

    public void myReset()
    {
        int length=getTabCount();
        Vector over=new Vector();
        for(int i=0;i<length;i++)
        {
            Component item=getComponentAt(i);
            // Every tab that is not a SystemBbs is dropped, whatever its type.
            if(!(item instanceof SystemBbs))    over.add(item);
        }


        Iterator ios=over.iterator();
        while(ios.hasNext())
        {
            remove((Component)(ios.next()));
        }
    }
}
