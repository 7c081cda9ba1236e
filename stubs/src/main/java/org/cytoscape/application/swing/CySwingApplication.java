/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.application.swing;

import javax.swing.JFrame;

public class CySwingApplication {
	private final JFrame frame;

	public CySwingApplication(JFrame frame) {
		this.frame = frame;
	}

	/** The desktop's window; null where the host runs without one. */
	public JFrame getJFrame() {
		return frame;
	}
}
