package org.cytoscape.PINBPA.internal.task;

import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.PINBPA.internal.ui.scrollTablePanel;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Finds the blocks in genes sorted by position: runs of two or more consecutive genes on one
 * chromosome whose P values are all below the cutoff. Then queues a table refresh.
 */
public class findBlocksTask extends AbstractTask {

	private final scrollTablePanel tablePane;
	private final SNPgene[] geneList;
	private final double cutoff;
	private final boolean minBlockPvalue;

	public findBlocksTask(scrollTablePanel tablePane, SNPgene[] geneList, double cutoff, boolean minBlockPvalue) {
		this.tablePane = tablePane;
		this.geneList = geneList;
		this.cutoff = cutoff;
		this.minBlockPvalue = minBlockPvalue;
	}

	public String getTitle() {
		return "Finding blocks";
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Finding blocks");
		taskMonitor.setProgress(0.0);
		taskMonitor.setStatusMessage("Finding blocks...");

		// Clears blocks from any earlier run, whose cutoff may have differed.
		for (SNPgene gene : geneList)
			gene.resetBlockInfo();

		int blockNum = 0;
		int i = 0;
		while (i < geneList.length && !cancelled) {
			// j ends the run of significant genes on i's chromosome that starts at i
			int j = i;
			double minPvalue = 1.0;
			// A run stops at a chromosome change or at a gene whose P value is not strictly below
			// the cutoff.
			while (j < geneList.length && geneList[j].getChr() == geneList[i].getChr()
					&& geneList[j].getPvalue() < cutoff) {
				minPvalue = Math.min(minPvalue, geneList[j].getPvalue());
				j++;
			}
			// A single significant gene is no block. For example, D, alone at the end of
			// chromosome 1, stays at 0.
			if (j - i >= 2) {
				blockNum++;
				for (int k = i; k < j; k++)
					geneList[k].setBlock(blockNum, minBlockPvalue ? minPvalue : geneList[k].getPvalue());
			}
			// When gene i itself fails the test, j equals i and the loop steps by one. Otherwise
			// it skips past the run. Blocks are numbered from 1 in genome order.
			i = Math.max(j, i + 1);
			taskMonitor.setProgress((double) i / geneList.length);
		}

		// The table refresh runs as the task after this one, with the updated genes.
		insertTasksAfterCurrentTask(new TaskIterator(new updateTableTask(tablePane, geneList)));
		taskMonitor.setStatusMessage("Found " + blockNum + " blocks.");
		taskMonitor.setProgress(1.0);
	}
}
