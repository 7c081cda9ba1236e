/*
 * Copies P values and block numbers from a gene list onto the node rows of a network's default
 * node table, matching each row's name to a gene symbol. run first creates any of the three
 * columns that are absent, then builds a name list parallel to geneList for the lookup.
 */
package org.cytoscape.PINBPA.internal.task;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

public class mapBlockInfoTask extends AbstractTask {
	
	private final SNPgene[] geneList;
	private final CyNetwork net;
	private final String pAttr = "Pvalue";
	private final String bAttr = "Block#";
	private final String snppAttr = "snpPvalue";
	
	public mapBlockInfoTask (SNPgene[] geneList, CyNetwork net) {
		this.geneList = geneList;
		this.net = net;
	}

	
	@Override
	public void cancel() {
		cancelled = true;
	}


	public String getTitle() {
		return "Mapping Block Info to Selected Network";
	}


	public void halt() {
	}


	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		
		taskMonitor.setTitle("Mappinging the block information to a network");
		taskMonitor.setProgress(0);
		taskMonitor.setStatusMessage("Mapping blocks...");
		
		final CyTable nodeTable = net.getDefaultNodeTable();
		// check if the table columns have already been created or not
		if (nodeTable.getColumn(pAttr) == null) 
			nodeTable.createColumn(pAttr, Double.class, false);
		if (nodeTable.getColumn(bAttr) == null) 
			nodeTable.createColumn(bAttr, Integer.class, false);
		if (nodeTable.getColumn(snppAttr) == null) 
			nodeTable.createColumn(snppAttr, Double.class, false);
		
		// Position i in nameList is position i in geneList, so indexOf finds the gene for a name;
		// with duplicate symbols the first one wins.
		List<String> nameList = new ArrayList<String>();
		for (int i = 0; i < geneList.length; i++)
			nameList.add(geneList[i].getGene());
		taskMonitor.setProgress(0.4);

		final List<CyRow> rowList = nodeTable.getAllRows();
		for (CyRow row: rowList) {
			final String name = row.get(CyNetwork.NAME, String.class);
			// Rows whose name matches no gene keep their current values; each lookup scans the
			// whole list.
			if (nameList.contains(name)) {
				int indx = nameList.indexOf(name);
				int bnum = geneList[indx].getBlockNum();
				// Block members get the block's P value and number; other genes get their own P
				// value, and any Block# already in the row stays as it was.
				if (bnum > 0) { // this gene is in a block
					row.set(pAttr, geneList[indx].getBlockPvalue());
					row.set(snppAttr, geneList[indx].getSNPPvalue());
					row.set(bAttr, bnum);
				}
				else { // gene not in a block
					row.set(pAttr, geneList[indx].getPvalue());
					row.set(snppAttr, geneList[indx].getSNPPvalue());
				}
			}
		}
		
		taskMonitor.setStatusMessage("Mapping blocks DONE.");
		taskMonitor.setProgress(1.0);
	}

}
