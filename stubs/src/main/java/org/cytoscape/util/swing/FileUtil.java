/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.util.swing;

import java.awt.Component;
import java.io.File;
import java.util.Collection;

import javax.swing.JFileChooser;

public class FileUtil {
	public static final int LOAD = 0;

	/** Shows an open-file chooser; the chosen file, or null when cancelled. */
	public File getFile(Component parent, String title, int loadSaveCustom, Collection<FileChooserFilter> filters) {
		// Ignores mode and filters, unlike Cytoscape, which applies them.
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
