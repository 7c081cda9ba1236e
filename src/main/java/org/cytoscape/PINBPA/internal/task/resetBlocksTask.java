/*
 * Clears the block assignment of every gene in a list and then refreshes the block table from that
 * list. The genes are changed in place, so other holders of the array see the reset. The queued
 * updateTableTask runs after this task.
 */
package org.cytoscape.PINBPA.internal.task;

import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.PINBPA.internal.ui.scrollTablePanel;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class resetBlocksTask extends AbstractTask {
	
	private final scrollTablePanel tablePane;
	private final SNPgene[] geneList;
	
	
	public resetBlocksTask (scrollTablePanel tablePane, SNPgene[] geneList){
		this.tablePane = tablePane;
		this.geneList = geneList;
	}

	/**
	 * Returns the array given to the constructor, reset in place once run has finished.
	 */
	public SNPgene[] getGeneList() {
		return geneList;
	}
	@Override
	public void cancel() {
		cancelled = true;
	}

	public String getTitle() {
		return "Finding blocks";
	}

	public void halt() {
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Reading the file");
		taskMonitor.setProgress(0.0);
		taskMonitor.setStatusMessage("Resetting blocks...");
		
		final int rowCnt = geneList.length;
		
		for (int i = 0; i < rowCnt; i++) {
			geneList[i].resetBlockInfo();
		}
		
		insertTasksAfterCurrentTask(new TaskIterator(new updateTableTask(tablePane, geneList)));
		taskMonitor.setStatusMessage("Reset blocks DONE.");
		taskMonitor.setProgress(1.0);
		
	}

}
