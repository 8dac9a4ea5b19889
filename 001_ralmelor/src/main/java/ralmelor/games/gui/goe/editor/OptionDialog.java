/*
 * Shows a warning dialog with Yes, No and Cancel asking whether to save unsaved changes before
 * closing; the result is switched on but not returned.
 */
package ralmelor.games.gui.goe.editor;

import javax.swing.JOptionPane;

class OptionDialog
{
	
	String title = " Unsaved Changes";
	String[] message = {
            "Unsaved Changes in File:dialog.fm",
            "",
            "Save before closing?",
            ""
          };
	
	public void createUnSaveDialog()
	{
		int returnValue=JOptionPane.showConfirmDialog(null,message,title,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
		
		switch(returnValue)
		{
			case JOptionPane.CANCEL_OPTION:;
				break;
			case JOptionPane.YES_OPTION:;
				break;	
			case JOptionPane.NO_OPTION:;			
		}	

	}
}
