/*
 * Tests whether a selected subnetwork is more connected than random node sets of the same size
 * drawn from its root network. run measures the subnetwork's edge count and largest connected
 * component, then samples pnum random node sets and measures each the same way. It prints the
 * share of samples below the observed values and queues a callPermutationPlotTask with all the
 * results. checkFlag lets callers poll for completion, first on this task and then on the plot
 * task.
 */
package org.cytoscape.PINBPA.internal.task;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class permutateTask extends AbstractTask {

	private final CyRootNetworkManager rootNetworkManager;
	private final CyNetwork currNet;
	private int pnum;
	private callPermutationPlotTask callRTask = null;
	/**
	 * Set true when run ends or cancel is called; read by checkFlag only until callRTask is
	 * assigned.
	 */
	private boolean flag = false;  //finish or not
	
	public permutateTask (CyRootNetworkManager rootNetworkManager, final CyNetwork currNet, int pnum) {
		this.rootNetworkManager = rootNetworkManager;
		this.currNet = currNet;
		this.pnum = pnum;
	}

	
	@Override
	public void cancel() {
		cancelled = true;
		flag = true;
	}

	public String getTitle() {
		return "Network permutation";
	}

	public void halt() {
	}
	
	public boolean checkFlag () {
		if (callRTask == null)
			return flag;
		else
			return callRTask.checkFlag();
		
	}

	
	
	/***
	 * get the edge number given a subset of nodes in a network
	 */
	private int getEdgeNumSelectedNodes (final CyNetwork parentNet, final Set<CyNode> selectedNodes) {
		// Every ordered pair is queried, so an edge between two distinct nodes is found from both
		// ends, e.g. edge A–B is returned for (A,B) and for (B,A), giving 2, halved to 1; parallel
		// edges each count.
		int size = 0;
		for (CyNode source : selectedNodes)
			for (CyNode target : selectedNodes) {
				List<CyEdge> tmpEdgeList = parentNet.getConnectingEdgeList(source, target, CyEdge.Type.ANY);
				size += tmpEdgeList.size();
			}
		
		return size/2;
	}
	
	
	/**
	 * traverse the parent network and obtain the size of the largest connected components given a subset of nodes
	 */
	private int getSizeOfLargestConnectedComponent (final CyNetwork parentNet, final Set<CyNode> selectedNodes) {
		// available nodes to traverse
		int untravCount = selectedNodes.size();
		int largestSize = 0;
		
		// visited nodes set
		Set<CyNode> traversed = new HashSet<CyNode>(untravCount);
		
		// Each BFS starts only from a node no earlier search reached, so each selected node falls
		// in exactly one component.
		for (final CyNode node : selectedNodes) {
			if (!traversed.contains(node)) {
				int tmpSize = traverseReachable(parentNet, selectedNodes, node, traversed);
				if (tmpSize > largestSize)
					largestSize = tmpSize;
			}
		}
		return largestSize;	
	}
	
	
	/**
	 * breath first traverse (BFS)
	 */
	private int traverseReachable(final CyNetwork parentNet, 
						final Set<CyNode> selectedNodes, final CyNode node, 
						Set<CyNode> traversed) {
		int size = 1;
		
		// Nodes are marked when queued, not when dequeued, so a node reachable along several paths
		// is counted once.
		traversed.add(node);
		LinkedList<CyNode> toTraverse = new LinkedList<CyNode>();
		toTraverse.add(node);
		
		while (!toTraverse.isEmpty()) {
			final CyNode currentNode = toTraverse.removeFirst();
			Set<CyNode> neighbors = new HashSet<CyNode>();
			neighbors.addAll(parentNet.getNeighborList(currentNode, CyEdge.Type.ANY));
			for (final CyNode tmpN : neighbors)
				if (selectedNodes.contains(tmpN) && !traversed.contains(tmpN)) {
					size++;
					toTraverse.add(tmpN);
					traversed.add(tmpN);
				}
		}

		return size;
	}
	
	
	

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		
		taskMonitor.setStatusMessage("Permute networks");        		
		taskMonitor.setProgress(0.0); 
		
		final CyNetwork parentNet = rootNetworkManager.getRootNetwork(currNet);//get parent network
		final List<CyNode> parentNodeList = parentNet.getNodeList();
		final int parentNodeNum = parentNet.getNodeCount();
		final int nodeNum = currNet.getNodeCount(); //the number of nodes in the selected subnetwork
		final int edgeNum = currNet.getEdgeCount(); //the number of edges in the selected subnetwork
		Set<CyNode> selectedNodes = new HashSet<CyNode> ();
		selectedNodes.addAll(currNet.getNodeList());
		//get the size of the largest connected component
		final int largestNNum = getSizeOfLargestConnectedComponent(parentNet, selectedNodes);
		System.out.println("The size of the largest conn comp:" + largestNNum);
		int[] randomNetFullSize = new int[pnum];
		int[] randomNetLargestSize = new int[pnum];
		
		
		Random rand = new Random();
		int edgeNumCnt = 0;
		int largestNNumCnt = 0;
		for (int i = 0; i < pnum && !cancelled; i++) {
			taskMonitor.setStatusMessage("Permute networks: " + (i+1));        		
			taskMonitor.setProgress((double)i/pnum);
			//get "nodeNum" nodes from the parent network randomly
			//the result is a randomly induced subnetwork
			Set<CyNode> randNodes = new HashSet<CyNode>();
			// Drawing until the set holds nodeNum nodes samples without replacement, since
			// repeated indices land on nodes already in the set.
			while (randNodes.size() < nodeNum) {
				int indx = rand.nextInt(parentNodeNum);
				randNodes.add(parentNodeList.get(indx));
			}
			
			final int tmpENum = getEdgeNumSelectedNodes(parentNet, randNodes);
			final int tmpLargestNNum = getSizeOfLargestConnectedComponent(parentNet, randNodes);
			randomNetFullSize[i] = tmpENum;
			randomNetLargestSize[i] = tmpLargestNNum;
			
			// Only strictly smaller values count, so ties are not counted as below.
			if (tmpENum < edgeNum)
				edgeNumCnt += 1;
			if (tmpLargestNNum < largestNNum)
				largestNNumCnt += 1;
		}
		
		// E.g. pnum 200 with 190 samples below prints 190 × 100 / 200 = 95.0 percent.
		System.out.println("The subnet has more edges than " + 
				Double.toString((double) (edgeNumCnt*100)/pnum) + " percent random networks.");
		System.out.println("The subnet has more nodes in the largest connected component than " + 
				Double.toString((double) (largestNNumCnt*100)/pnum) + " percent random networks.");
		
		if (!cancelled) {
			try {
				callRTask = new callPermutationPlotTask (nodeNum, edgeNum, largestNNum, randomNetFullSize, randomNetLargestSize);
				if (!callRTask.checkConnectionFlag()) { //failed to connect to R
					throw new Exception ("Failed to call R for plotting!");
				}				
				insertTasksAfterCurrentTask(new TaskIterator(callRTask));
				
			} catch (Exception e) {
				throw new Exception ("Failed to call R for plotting!");
			}

		}
		
		flag = true;
		taskMonitor.setStatusMessage("Network permutation DONE!");        		
		taskMonitor.setProgress(1.0);
	}

}
