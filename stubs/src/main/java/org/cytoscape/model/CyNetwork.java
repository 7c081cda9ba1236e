/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.subnetwork.CyRootNetwork;

/**
 * A network that a user sees: a part of its root network's nodes and edges, the root's own
 * objects, with its own node table and a network row holding its name.
 */
public class CyNetwork implements CyIdentifiable {
	public static final String NAME = "name";
	public static final String SELECTED = "selected";

	private final CyRootNetwork root;
	private final Map<CyNode, List<CyEdge>> adjacent = new HashMap<>();
	private final List<CyNode> nodes = new ArrayList<>();
	private final List<CyEdge> edges = new ArrayList<>();
	private final CyTable nodeTable = new CyTable();
	private final CyRow row = new CyRow();

	/** A new network in root with the given name; a root network passes null as root. */
	public CyNetwork(CyRootNetwork root, String name) {
		this.root = root == null ? (CyRootNetwork) this : root;
		row.set(NAME, name);
	}

	public CyRootNetwork getRootNetwork() {
		return root;
	}

	/** Adds a node of the root network, once, with its name and unselected. */
	public void addNode(CyNode node, String name) {
		if (adjacent.putIfAbsent(node, new ArrayList<>()) == null) {
			nodes.add(node);
			getRow(node).set(NAME, name);
			getRow(node).set(SELECTED, false);
		}
	}

	/** Adds an edge of the root network between two nodes already in this network. */
	public void addEdge(CyEdge edge) {
		edges.add(edge);
		adjacent.get(edge.source).add(edge);
		if (edge.source != edge.target)
			adjacent.get(edge.target).add(edge);
	}

	public List<CyNode> getNodeList() {
		return new ArrayList<>(nodes);
	}

	public List<CyEdge> getEdgeList() {
		return new ArrayList<>(edges);
	}

	public int getNodeCount() {
		return nodes.size();
	}

	public int getEdgeCount() {
		return edges.size();
	}

	/**
	 * The type is ignored here, unlike Cytoscape, which keeps only neighbours over edges of that
	 * kind.
	 */
	public List<CyNode> getNeighborList(CyNode node, CyEdge.Type type) {
		List<CyNode> neighbors = new ArrayList<>();
		for (CyEdge e : adjacent.get(node))
			neighbors.add(e.source == node ? e.target : e.source);
		return neighbors;
	}

	/**
	 * The type is ignored here too, unlike Cytoscape.
	 */
	public List<CyEdge> getConnectingEdgeList(CyNode a, CyNode b, CyEdge.Type type) {
		List<CyEdge> connecting = new ArrayList<>();
		for (CyEdge e : adjacent.get(a))
			if ((e.source == a && e.target == b) || (e.source == b && e.target == a))
				connecting.add(e);
		return connecting;
	}

	public CyTable getDefaultNodeTable() {
		return nodeTable;
	}

	/** The network's own row for the network itself, else the node's row in the node table. */
	public CyRow getRow(CyIdentifiable o) {
		return o == this ? row : nodeTable.getRow(o);
	}
}
