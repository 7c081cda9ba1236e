/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.task.create;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.standin.Desktop;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class NewNetworkSelectedNodesOnlyTaskFactory {
	/**
	 * A task that makes a new network, in net's root, of net's selected nodes, their node-table
	 * values and the edges among them, then adds it to the host as the current network.
	 */
	public TaskIterator createTaskIterator(CyNetwork net) {
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) throws Exception {
				List<CyNode> selected = CyTableUtil.getNodesInState(net, CyNetwork.SELECTED, true);
				if (selected.isEmpty())
					throw new Exception("No node is selected: select the nodes of the new network first.");
				Set<String> names = new HashSet<>();
				for (CyNetwork n : Desktop.networkManager.getNetworkSet())
					names.add(n.getRow(n).get(CyNetwork.NAME, String.class));
				String name = net.getRow(net).get(CyNetwork.NAME, String.class);
				int k = 1;
				while (names.contains(name + "(" + k + ")"))
					k++;
				CyNetwork sub = new CyNetwork(net.getRootNetwork(), name + "(" + k + ")");
				CyTable from = net.getDefaultNodeTable();
				for (CyColumn c : from.getColumns())
					if (sub.getDefaultNodeTable().getColumn(c.getName()) == null)
						sub.getDefaultNodeTable().createColumn(c.getName(), c.getType(), false);
				for (CyNode node : selected) {
					sub.addNode(node, null);
					for (CyColumn c : from.getColumns())
						sub.getRow(node).set(c.getName(), net.getRow(node).get(c.getName(), Object.class));
				}
				Set<CyNode> kept = new HashSet<>(selected);
				for (CyEdge e : net.getEdgeList())
					if (kept.contains(e.getSource()) && kept.contains(e.getTarget()))
						sub.addEdge(e);
				Desktop.networkManager.addNetwork(sub);
			}
		});
	}
}
