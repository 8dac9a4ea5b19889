package ralmelor.games.gui.goe.editor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 
 * Filter to accept only twq files.
 *
 */
class TwqFileFilter extends FileFilter
{
    //Accept directories and twq files
    public boolean accept(File f)
    {
        // Directories are always accepted so the user can browse into them.
        boolean ret=f.isDirectory();
        if(!ret)
        {
            // The suffix comes back lowercased, so "TWQ" files match as well.
            String s = getSuffix(f);
            if(s!=null)
                ret =  s.equals("twq");	            
        }
        return ret;	    
    }

    //The description of this filter
    public String getDescription()
    {
        return "twq Files (*.twq)";
    }

    //Get the file suffix
    private String getSuffix(File f)
    {
        String s = f.getPath();
        String suffix = null;
        int i = s.lastIndexOf('.');
        // The dot must not be first or last. Example: "a.twq" gives "twq", and "a." gives null.
        if (i > 0 &&  i < s.length() - 1)
        {
            suffix = s.substring(i+1).toLowerCase();
        };
        return suffix;
    }
}
