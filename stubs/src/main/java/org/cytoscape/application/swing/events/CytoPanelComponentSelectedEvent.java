/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.application.swing.events;

import org.cytoscape.application.swing.CytoPanel;

public class CytoPanelComponentSelectedEvent {
	private final CytoPanel panel;

	public CytoPanelComponentSelectedEvent(CytoPanel panel) {
		this.panel = panel;
	}

	public CytoPanel getCytoPanel() {
		return panel;
	}
}
