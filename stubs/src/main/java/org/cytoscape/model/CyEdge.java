/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model;

/** An undirected edge between two nodes of a root network. */
public class CyEdge implements CyIdentifiable {
	/**
	 * Only ANY here, unlike Cytoscape, which also has directed and undirected kinds.
	 */
	public enum Type { ANY }

	final CyNode source, target;

	public CyEdge(CyNode source, CyNode target) {
		this.source = source;
		this.target = target;
	}

	public CyNode getSource() {
		return source;
	}

	public CyNode getTarget() {
		return target;
	}
}
