/*
 * Marks each node of parent as selected when its value in the named column is strictly below
 * threshold, and deselects every other node. It then queues the host's new-network-from-selection
 * task to run right after this one.
 */
package org.cytoscape.PINBPA.internal.task;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/**
 * Selects the nodes of parent whose value in column is below the threshold, then has the host make
 * a new network of them.
 */
public class createSubnetworkTask extends AbstractTask {

	private final NewNetworkSelectedNodesOnlyTaskFactory factory;
	private final CyNetwork parent;
	private final String column;
	private final double threshold;

	public createSubnetworkTask(NewNetworkSelectedNodesOnlyTaskFactory factory, CyNetwork parent, String column, double threshold) {
		this.factory = factory;
		this.parent = parent;
		this.column = column;
		this.threshold = threshold;
	}

	public String getTitle() {
		return "Generating the subnetwork";
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Generating the subnetwork");
		taskMonitor.setStatusMessage("Selecting the nodes with " + column + " < " + threshold + "...");
		// The null check has to come first, because the column lookup below dereferences parent. A
		// missing column also stops the task before any selection changes.
		if (parent == null)
			throw new Exception("Please choose a target network.");
		if (parent.getDefaultNodeTable().getColumn(column) == null)
			throw new Exception("The network has no " + column + " column: map the P values onto it first.");

		for (CyNode node : parent.getNodeList()) {
			CyRow row = parent.getRow(node);
			Double value = row.get(column, Double.class);
			// A node with no value is deselected, and so is one exactly at the threshold: with a
			// threshold of 0.05, a value of 0.05 is left out.
			row.set(CyNetwork.SELECTED, value != null && value < threshold);
		}
		// Inserting the factory's tasks after this one means they run on the selection that was
		// just written.
		insertTasksAfterCurrentTask(factory.createTaskIterator(parent));
		taskMonitor.setProgress(1.0);
	}
}
