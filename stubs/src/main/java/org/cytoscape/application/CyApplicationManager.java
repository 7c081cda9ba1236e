/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.application;

import org.cytoscape.model.CyNetwork;

public class CyApplicationManager {
	private CyNetwork currentNetwork;

	public CyNetwork getCurrentNetwork() {
		return currentNetwork;
	}

	/**
	 * Fires no event here, unlike Cytoscape, which announces a SetCurrentNetworkEvent.
	 */
	public void setCurrentNetwork(CyNetwork net) {
		currentNetwork = net;
	}
}
