/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model;

/** What a network's getRow takes: a node, an edge or the network itself. */
public interface CyIdentifiable {
}
