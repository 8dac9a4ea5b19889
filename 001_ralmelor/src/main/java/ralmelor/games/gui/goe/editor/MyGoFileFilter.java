/*
 * Lets the file chooser show directories and files whose lowercased extension is twq or sgf, so
 * "game.SGF" is accepted.
 */
package ralmelor.games.gui.goe.editor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter used by the file chooser
 */
class MyGoFileFilter extends FileFilter
{
    //Accept directories, twq files and sgf files
    public boolean accept(File f)
    {
        boolean ret=f.isDirectory();
        if(!ret)
        {
            String s = getSuffix(f);
            if(s!=null)
                ret =  s.equals("twq")||s.equals("TWQ")
                		||s.equals("sgf")||s.equals("SGF");	            
        }
        return ret;	    
    }

    //The description of this filter
    public String getDescription()
    {
        return "twq Files (*.twq) or sgf FIles (*.sgf)";
    }

    private String getSuffix(File f)
    {
        String s = f.getPath();
        String suffix = null;
        int i = s.lastIndexOf('.');
        // Returns null when the path has no dot, starts with its only dot, or ends with a dot.
        if (i > 0 &&  i < s.length() - 1)
        {
            // Lowercasing makes the uppercase comparisons in accept match the same values as the
            // lowercase ones.
            suffix = s.substring(i+1).toLowerCase();
        };
        return suffix;
    }
    

}
