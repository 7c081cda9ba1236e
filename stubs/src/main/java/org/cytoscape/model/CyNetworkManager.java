/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model;

import java.util.LinkedHashSet;
import java.util.Set;

import org.cytoscape.model.events.NetworkAddedEvent;
import org.cytoscape.model.events.NetworkAddedListener;
import org.cytoscape.standin.Desktop;

public class CyNetworkManager {
	private final Set<CyNetwork> networks = new LinkedHashSet<>();

	public Set<CyNetwork> getNetworkSet() {
		return new LinkedHashSet<>(networks);
	}

	/** Adds the network, makes it current and announces it to every NetworkAddedListener. */
	public void addNetwork(CyNetwork net) {
		networks.add(net);
		Desktop.appManager.setCurrentNetwork(net);
		Desktop.fire(NetworkAddedListener.class, l -> l.handleEvent(new NetworkAddedEvent()));
	}
}
