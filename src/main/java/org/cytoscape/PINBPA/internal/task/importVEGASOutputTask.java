/*
 * Reads a space- or tab-separated VEGAS gene result file into SNPgene records and passes them,
 * sorted, to the block table. run skips the header and parses each data row into geneSet. It then
 * sorts the set into an array and queues an updateTableTask for the same panel, so the table
 * refresh runs after this task. getGeneSet gives callers the collected records.
 */
package org.cytoscape.PINBPA.internal.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashSet;

import org.cytoscape.PINBPA.internal.MathUtil;
import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.PINBPA.internal.ui.scrollTablePanel;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class importVEGASOutputTask extends AbstractTask {
	
	private final scrollTablePanel tablePane;
	private final File vegasFile;
	/**
	 * Filled only by run; a record equal by SNPgene's equals to one already present is not stored
	 * twice.
	 */
	private final HashSet<SNPgene> geneSet;
	
	public importVEGASOutputTask(final scrollTablePanel tablePane, File f) {
		this.tablePane = tablePane;
		vegasFile = f;
		
		geneSet = new HashSet<SNPgene>();
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	public File getFile() {
		return vegasFile;
	}

	public HashSet<SNPgene> getGeneSet() {
		return geneSet;
	}
	
	
	public String getTitle() {
		return "Importing VEGAS output file.";
	}

	public void halt() {
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Reading the file");
		taskMonitor.setProgress(0.0);
		taskMonitor.setStatusMessage("Reading the file...");
		
		// read the input file
		final BufferedReader inFile = new BufferedReader(new FileReader(vegasFile));
		try {
			inFile.readLine(); // the first line is the header
		
			String line = inFile.readLine();
			int i = 0;
			while (line != null && !cancelled) {
			
				if (line.length() == 0) {
					line = inFile.readLine();
					continue;
				}
			
				// A single space or tab separates fields, so two separators in a row give an empty
				// field and shift every later column index.
				String[] data = line.split(" |\t");
			
				// Rows with fewer than 8 fields are skipped; field 8 (best SNP) and field 9 (its P
				// value) are optional and default to an empty string and 1.
				if (data.length < 8) {
					line = inFile.readLine();
					continue;
				}
			
				String chrs = data[0]; // if it is quoted, trim the quotes
				// Any quote in the field drops its first and last characters, e.g. a quoted 7
				// becomes 7.
				if (chrs.indexOf('\"') != -1) 
					chrs = chrs.substring(1, chrs.length()-1);
				// A non-numeric chromosome, count or position throws NumberFormatException and
				// ends run; the finally block still closes the reader.
				final int chr = Integer.parseInt(chrs); // chromosome
				String gs = data[1]; // gene symbol
				if (gs.indexOf('\"') != -1) 
					gs = gs.substring(1, gs.length()-1);
				String snp = ""; //best snp
				if (data.length > 8)
					snp = data[8];
				if (snp.indexOf('\"') != -1) 
					snp = snp.substring(1, snp.length()-1);
				final int numS = Integer.parseInt(data[2]); // # of SNPs within the gene
				final int spos = Integer.parseInt(data[4]); // gene start position
				final int epos = Integer.parseInt(data[5]); // gene end positon
				double pvalue = Double.parseDouble(data[7]); // P value
				if (pvalue == 0)
					pvalue = MathUtil.MIN_PVALUE; // replace an exact 0 value with the minimum P value
				double snpp = 1;
				if (data.length > 9)
					snpp = Double.parseDouble(data[9]);
				SNPgene tmp = new SNPgene(gs, chr, spos, epos, pvalue, numS, snp, snpp);
			
				geneSet.add(tmp);
				int tmpsize = geneSet.size();
			
				// Progress moves only when the set size hits a multiple of 1000, by integer
				// division, e.g. 3000 records give 3 × 0.05 = 0.15; values above 1.0 become 0.99.
				if (tmpsize%1000 == 0) { // update status information and progress
					double tmpd = (tmpsize/1000)*0.05;
					if (tmpd > 1.0)
						tmpd = 0.99;
					taskMonitor.setProgress(tmpd);
				}
				// read the next line
				line = inFile.readLine();
			}
		} finally {
			inFile.close();
		}
		
		// This also runs after a cancelled loop, so the records read so far are sorted by
		// SNPgene's natural order and sent on.
		SNPgene[] geneList = geneSet.toArray(new SNPgene[geneSet.size()]);
		// sort the gene list
		Arrays.sort(geneList);
		insertTasksAfterCurrentTask(new TaskIterator(new updateTableTask(tablePane, geneList)));
		taskMonitor.setStatusMessage("Read in " + geneSet.size() + " records.");
		taskMonitor.setProgress(1.0);
		
	}

}
