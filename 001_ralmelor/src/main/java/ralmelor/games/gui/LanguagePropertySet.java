/*
 * Radio menu item for one language: its label and initial selected state come from key, and
 * changes to it are saved to the given parameter file.
 */
package ralmelor.games.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

import ralmelor.games.gui.goe.dialog.TimeLimitShowInfoDialog;

public class LanguagePropertySet extends JRadioButtonMenuItem implements ItemListener
{
	private String key;
	private String filename;
	private MyProperties lang;
	private RwProperties paramter;
	
	public LanguagePropertySet(String key, String filename, MyProperties lang, RwProperties paramter)
	{
	    super(lang.getKey(key),paramter.getBoolean(key)); 
	    this.key = key;
	    this.lang = lang;
	    this.paramter = paramter;
	    this.filename = filename;
	    addItemListener(this);
	}
	/**
	 * Selection and deselection both store the state under key and write the file. Only selection
	 * also shows the info dialog and records filename under 1_filename, the name Global.init reads
	 * at the next start.
	 */
	public void itemStateChanged(ItemEvent e){
		int state = e.getStateChange();
		boolean br = false;
		if(state == ItemEvent.SELECTED){
			showInfoDialogWithTimeLimit(lang.getKey("1_language_set_info"),15);
			br = true;
		}else{
			br = false;
		}
		paramter.setBoolean(key, br);
		if(br){
			paramter.setKey("1_filename", filename);
		}
		paramter.writeOut();
	}
	private void showInfoDialogWithTimeLimit(String be,int timeS)
	{
	     
	     TimeLimitShowInfoDialog d=new TimeLimitShowInfoDialog(be,timeS);
		 d.doShow();	
	}
}
