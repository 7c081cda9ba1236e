/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.application.swing;

import java.awt.Component;

/** A component that an app registers to have it shown in one of the desktop's panels. */
public interface CytoPanelComponent {
	Component getComponent();

	CytoPanelName getCytoPanelName();

	String getTitle();
}
