/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyNetwork;

/** The network that holds all nodes and edges of the networks made from it. */
public class CyRootNetwork extends CyNetwork {
	public CyRootNetwork(String name) {
		super(null, name);
	}
}
