package org.cytoscape.PINBPA.internal.task;

import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.rosuda.REngine.Rserve.RConnection;

/**
 * Has R draw the permutation test's two histograms, the random node sets' edge counts and their
 * largest connected component sizes, each with a line at the subnetwork's own value.
 */
public class callPermutationPlotTask extends AbstractTask {

	private final int nodeNum;
	private final int edgeNum;
	private final int largestNNum;
	private final int[] randomEdges;
	private final int[] randomLargest;
	private RConnection conn;
	/**
	 * Set by cancel and at the end of run, so a caller polling checkFlag stops waiting either way.
	 */
	private boolean flag = false; // finish or not

	/** Connects to R at once; checkConnectionFlag tells whether that worked. */
	public callPermutationPlotTask(int nodeNum, int edgeNum, int largestNNum, int[] randomEdges, int[] randomLargest) {
		this.nodeNum = nodeNum;
		this.edgeNum = edgeNum;
		this.largestNNum = largestNNum;
		this.randomEdges = randomEdges;
		this.randomLargest = randomLargest;
		try {
			// Connecting here means a caller can check checkConnectionFlag() before queueing the
			// task. The failure message is dropped.
			conn = callRManPlotTask.connectR();
		} catch (Exception e) {
			conn = null;
		}
	}

	public boolean checkConnectionFlag() {
		return conn != null;
	}

	public boolean checkFlag() {
		return flag;
	}

	@Override
	public void cancel() {
		cancelled = true;
		flag = true;
	}

	public String getTitle() {
		return "Permutation plot";
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Drawing the permutation plot");
		try {
			if (!cancelled) {
				conn.assign("re", randomEdges);
				conn.assign("rl", randomLargest);
				// The x range takes in the subnetwork's own value, so the red line always falls
				// inside the axis.
				callRManPlotTask.showPlot(conn, "par(mfrow=c(1, 2)); "
						+ "hist(re, xlim=range(re, " + edgeNum + "), xlab='Edges', main='Edges among " + nodeNum + " random nodes'); "
						+ "abline(v=" + edgeNum + ", col='red', lwd=2); "
						+ "hist(rl, xlim=range(rl, " + largestNNum + "), xlab='Nodes', main='Largest component of " + nodeNum + " random nodes'); "
						+ "abline(v=" + largestNNum + ", col='red', lwd=2)", 1000, 500);
			}
		} finally {
			// run needs a connection: call it only when checkConnectionFlag() is true.
			conn.close();
			flag = true;
		}
		taskMonitor.setProgress(1.0);
	}
}
