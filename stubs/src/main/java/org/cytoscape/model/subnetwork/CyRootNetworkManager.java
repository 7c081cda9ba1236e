/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyNetwork;

public class CyRootNetworkManager {
	public CyRootNetwork getRootNetwork(CyNetwork net) {
		return net.getRootNetwork();
	}
}
