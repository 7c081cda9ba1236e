/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.util.swing;

/** A file type offered in the file chooser; the stand-in offers all files. */
public class FileChooserFilter {
}
