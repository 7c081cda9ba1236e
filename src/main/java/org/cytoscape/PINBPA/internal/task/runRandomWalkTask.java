/*
 * Runs a random walk with restart over a network's nodes and writes each node's final probability
 * and a rank score into the node table. The constructor takes the currently selected nodes as
 * seeds. run builds a column-normalised transition matrix from edge weights and starts from a
 * vector spread evenly over the seeds. randomWalkRestart then iterates it for timeStep steps, and
 * the results are stored, sorted by MathUtil.sortByValues and turned into ranks. nodeList fixes
 * each node's matrix index, and weight is indexed in step with it.
 */
package org.cytoscape.PINBPA.internal.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cytoscape.PINBPA.internal.MathUtil;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

public class runRandomWalkTask extends AbstractTask {
	
	private final CyNetwork net;
	private final List<CyNode> seedList;
	private final double restartRatio;
	private final int timeStep;
	private final String wAttr = "RW_NodeWeight";
	private final String rAttr = "RW_rankScore";
	private List<CyNode> nodeList;
	private final double[] weight;
	private boolean debugFlag = false; 
	
	public runRandomWalkTask(CyNetwork net, double restartRatio, int timeStep, List<CyNode> nodeList, double[] weight) {
		this.net = net;
		this.restartRatio = restartRatio;
		this.timeStep = timeStep;
		this.nodeList = nodeList;
		this.weight = weight;
		// Seeds are read once here, so later selection changes do not affect run.
		seedList = CyTableUtil.getNodesInState(net, CyNetwork.SELECTED, true);
	}
	
	@Override
	public void cancel() {
		cancelled = true;
	}
	public String getTitle() {
		return "Ruuning random walk analysis";
	}
	public void halt() {
	}
	
	/**
	 * Perform the random walk analysis task.
	 */
	
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Running random walk analysis.");
		taskMonitor.setProgress(0.0);
		taskMonitor.setStatusMessage("Running random walk...");
		
		final int nodeCount = nodeList.size();
		double[] columnSum = new double[nodeCount];
		// The matrix has nodeCount squared cells, e.g. 10,000 nodes need 10^8 doubles, about 800
		// MB.
		double[][] ppiWeight = new double[nodeCount][nodeCount];
		final double[] initialWeight = new double[nodeCount];
		int seedCnt = seedList.size();
		if (seedCnt == 0) {
			throw new Exception("Please select the start nodes in the network. ");
		}
		
		for (int i = 0; i < nodeCount; i++) {
			CyNode currentNode = nodeList.get(i);
			// Start mass is split evenly, e.g. 4 seeds start at 0.25 each; a seed missing from
			// nodeList gets none, so the vector then sums below 1.
			if (seedList.contains(currentNode))
				initialWeight[i] = 1.0/seedCnt;
			else
				initialWeight[i] = 0.0;
			
			List<CyNode> neighbors = 
				net.getNeighborList(currentNode, CyEdge.Type.ANY);
			final int neighborCount = neighbors.size();
			double sum = 0.0;
			if (neighborCount > 0) {
				for (int j = 0; j < neighborCount; j++) {
					CyNode tmp = neighbors.get(j);
					if (nodeList.contains(tmp)) {
						int index = nodeList.indexOf(tmp);
						sum -= ppiWeight[index][i]; // a parallel edge replaces the cell, not adds to it
						// Cell [index][i] is the move from node i to neighbour index, weighted by
						// the mean of both node weights, e.g. weights 3 and 1 give 2.
						ppiWeight[index][i] = (weight[index] + weight[i])/2.0;
						sum += ppiWeight[index][i];
					}
				}
				columnSum[i] = sum;	
			}
		}
		taskMonitor.setProgress(0.4);
		// Dividing each column by its sum makes moves out of a node sum to 1, e.g. cells 2 and 1
		// become 2/3 and 1/3; a node with no neighbour in nodeList keeps a zero column.
		ppiWeight = normalization(ppiWeight, columnSum);						
		taskMonitor.setProgress(0.6);

		//randomWalkRestart task
		double[] finalWeight = randomWalkRestart(taskMonitor, ppiWeight, initialWeight, 
         												restartRatio, timeStep);
		if (finalWeight == null) // cancelled during the walk
			return;
		HashMap<CyNode, Double> finalScore = new HashMap<CyNode, Double>();  //keys node, values final score(best prediction)
		//At the end, update the node table
		final CyTable nodeTable = net.getDefaultNodeTable();
		// check if the table columns have already been created or not
		if (nodeTable.getColumn(wAttr) == null) 
			nodeTable.createColumn(wAttr, Double.class, false);
		if (nodeTable.getColumn(rAttr) == null)
			nodeTable.createColumn(rAttr, Double.class, false);
		for (int i = 0; i < nodeCount; i++) {
			CyNode node = nodeList.get(i);
			CyRow row = net.getRow(node); //obtain the row of the node
			row.set(wAttr, finalWeight[i]);
			finalScore.put(node, finalWeight[i]);
		}
		Map<CyNode, Double> sortedScore = MathUtil.sortByValues(finalScore);// sort the final score
		taskMonitor.setProgress(0.8);
		// Locale.ROOT keeps '.' as the decimal separator, so Double.parseDouble can read the
		// formatted text back.
		DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ROOT));//keep 4 digits after ".".
		int sortedCnt = 0;
		// Position k in the map's order gets (k+1)/nodeCount, e.g. the first of 3 nodes gets
		// 0.3333.
		for (CyNode node : sortedScore.keySet()) {
			CyRow row = net.getRow(node);
			row.set(rAttr, Double.parseDouble(df.format((double) (sortedCnt+1)/nodeCount)));
			sortedCnt++;
		}
		
		// Runs only when debugFlag is set, writing one tab-separated line per node: name, final
		// weight, rank score and the Pvalue column.
		if (debugFlag) {
			try {
	            final File stateText = new File("Z:/random_walk_output.txt");
	            System.out.println(stateText.getAbsolutePath());
	            final PrintWriter writer = new PrintWriter(stateText,"UTF-8");
	            for (int i = 0; i < nodeCount; i++) {
	            	CyNode node = nodeList.get(i);
	    			CyRow row = net.getRow(node); //obtain the row of the node
	    			writer.println(row.get(CyNetwork.NAME, String.class) + '\t' + 
	    					finalWeight[i] + '\t' + row.get(rAttr, Double.class)
	    					+ '\t' + row.get("Pvalue", Double.class));
	            }
	             writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }

		taskMonitor.setStatusMessage("Running random walk DONE.");        		
		taskMonitor.setProgress(1.0);
	}

	/***
	 * Normalize w over its column: w_ij = w_ij / degree(i) that is sum over column j of W
	 */
	private double[][] normalization(double[][] ppiW, int[] degree) {
		// Columns with degree 0 are left unchanged.
		int count = degree.length;
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < count; j++) {
				if (degree[i] > 0)
					ppiW[j][i] /= degree[i];
			}
		}
		return ppiW;
	}
	
	/***
	 * Normalize w over its column: w_ij = w_ij / sum, that is sum over column j of W
	 */
	private double[][] normalization(double[][] ppiW, double[] sum) {
		int count = sum.length;
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < count; j++) {
				if (sum[i] > 0)
				ppiW[j][i] /= sum[i];
			}
		}
		return ppiW;
	}
	
	/**
	 * Random walk with restart of the ppi network; returns null when cancelled
	 */
	private double[] randomWalkRestart(TaskMonitor taskMonitor, double[][] ppiW, double[] p0, double alpha, int step) {
		// Each step computes p = (1 − alpha)·W·p + alpha·p0, so mass keeps returning to the seeds,
		// e.g. alpha 0.3 adds 0.3 × 0.25 = 0.075 to a seed that started at 0.25.
		final int count = p0.length;
		double[] p = p0.clone();
		double[] pp = new double[count];
		
		for (int ts = 0; ts < step; ts++) {
			if (cancelled)
				return null;
			taskMonitor.setStatusMessage("Running random walk at step:" + (ts+1));
			for (int i = 0; i < count; i++) {
				double sum = 0.0;
				for (int j = 0; j < count; j++) {
					sum += ppiW[i][j]*p[j];
				}
				pp[i] = (1.0 - alpha)*sum + alpha*p0[i];
			}
			// The copy is needed because the next step overwrites pp while still reading p; one
			// shared array would mix old and new values within a step.
			p = pp.clone();
		}
		return p;
	}

}
