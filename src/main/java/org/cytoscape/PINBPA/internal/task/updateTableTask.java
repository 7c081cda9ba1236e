/*
 * Pushes a gene array into the block table panel by calling updateBlockTable; the import and reset
 * tasks queue this task after themselves. A null array makes run throw before the monitor is
 * touched.
 */
package org.cytoscape.PINBPA.internal.task;

import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.PINBPA.internal.ui.scrollTablePanel;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

public class updateTableTask extends AbstractTask {

	private final scrollTablePanel tablePane;
	private SNPgene[] geneList;
	
	public updateTableTask (scrollTablePanel tablePane, SNPgene[] geneList) {
		this.tablePane = tablePane;
		this.geneList = geneList;
	}
	
	@Override
	public void cancel() {
		cancelled = true;
		
	}

	public String getTitle() {
		return "Importing VEGAS output file.";
	}

	public void halt() {
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		if (geneList == null)
			throw new Exception("No block data has been loaded!");
		
		taskMonitor.setTitle("Updating the table");
		taskMonitor.setProgress(0.0);
		taskMonitor.setStatusMessage("Updating the table...");
		
		tablePane.updateBlockTable(geneList);
		
		taskMonitor.setStatusMessage("Updated the block table.");
		taskMonitor.setProgress(1.0);
		
	}

}
