/*
 * Accepts drops of plain text onto a JTree at a location that has a tree path, and reads the
 * dropped string. importData repeats canImport first, so both apply the same acceptance rules.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

public class MyTransferHandler extends TransferHandler
{
	public boolean canImport(TransferHandler.TransferSupport support)
	{
		if (!support.isDataFlavorSupported(DataFlavor.stringFlavor) || !support.isDrop()) {
		    return false;
		}
		
		// The cast requires the handler to be installed on a JTree; on other components the drop
		// location is not a JTree.DropLocation.
		JTree.DropLocation dl = (JTree.DropLocation)
		    support.getDropLocation();
		TreePath path = dl.getPath();
		if (path == null) {
		    return false;
		}
		return true;
	}

	public boolean importData(TransferHandler.TransferSupport support)
	{
		if (!canImport(support)) {
		    return false;
		}
		
		JTree.DropLocation dl = (JTree.DropLocation)
		    support.getDropLocation();
		TreePath path = dl.getPath();
		
		// Extract transfer data.
		Transferable t = support.getTransferable();
		String data;
		try {
		    // Returns false when the string can't be read in that flavor or reading fails;
		    // otherwise the import reports success.
		    data = (String)t.getTransferData(DataFlavor.stringFlavor);
		} catch (UnsupportedFlavorException ufe) {
		    return false;
		} catch (IOException ioe) {
		    return false;
		}
		
		return true;
	}
}
