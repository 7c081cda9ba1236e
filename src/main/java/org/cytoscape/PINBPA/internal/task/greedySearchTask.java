/*
 * Indexes the given nodes and links each one to its neighbours among them. It then grows one
 * module per seed node inside that seed's depth-limited neighbourhood, each time adding the
 * candidate with the highest new score and picking among ties with rand. Modules that meet
 * minNetSize and beat minNetScore are kept in a map keyed by their node set. They are then taken
 * by descending score, modules that overlap a kept one are dropped, and the rest become the
 * panel's rows.
 */
package org.cytoscape.PINBPA.internal.task;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.cytoscape.PINBPA.internal.MathUtil;
import org.cytoscape.PINBPA.internal.ui.networkTablePanel;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/**
 * Greedy module search. Each node seeds a module, which grows by the neighbour that raises its
 * score sum(w*z) / sqrt(sum(w^2)) the most. The modules that pass the size, score and overlap
 * filters are shown in the panel's table, best first.
 */
public class greedySearchTask extends AbstractTask {

	private final networkTablePanel panel;
	private final CyNetwork net;
	private final List<CyNode> nodes;
	private final double[] weights;
	private final double[] zscores;
	private final double overlapThreshold;
	private final int minNetSize;
	private final double minNetScore;
	private final int maxDepth;
	private final int maxSize;
	private final Random rand;
	private final double minScoreIncrease;

	public greedySearchTask(networkTablePanel panel, CyNetwork net, List<CyNode> nodes, double[] weights,
			double[] zscores, double overlapThreshold, int minNetSize, double minNetScore, int maxDepth,
			int maxSize, Random rand, double minScoreIncrease) {
		this.panel = panel;
		this.net = net;
		this.nodes = nodes;
		this.weights = weights;
		this.zscores = zscores;
		this.overlapThreshold = overlapThreshold;
		this.minNetSize = minNetSize;
		this.minNetScore = minNetScore;
		this.maxDepth = maxDepth;
		this.maxSize = maxSize;
		this.rand = rand;
		this.minScoreIncrease = minScoreIncrease;
	}

	public String getTitle() {
		return "Module search";
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Searching modules");
		taskMonitor.setProgress(0.0);
		final int n = nodes.size();
		// neighbours by index, among the given nodes only
		Map<CyNode, Integer> index = new HashMap<CyNode, Integer>();
		for (int i = 0; i < n; i++)
			index.put(nodes.get(i), i);
		List<Set<Integer>> adjacent = new ArrayList<Set<Integer>>();
		for (CyNode node : nodes) {
			Set<Integer> neighbors = new LinkedHashSet<Integer>();
			// A LinkedHashSet drops neighbours repeated by parallel edges. Nodes outside the given
			// list never become candidates.
			for (CyNode neighbor : net.getNeighborList(node, CyEdge.Type.ANY))
				if (index.containsKey(neighbor))
					neighbors.add(index.get(neighbor));
			adjacent.add(neighbors);
		}

		// Keys are node sets, so two seeds that grow the same set leave a single entry and a
		// single row.
		Map<Set<Integer>, Double> modules = new LinkedHashMap<Set<Integer>, Double>();
		for (int seed = 0; seed < n && !cancelled; seed++) {
			taskMonitor.setStatusMessage("Growing the module of node " + (seed + 1) + " of " + n);
			taskMonitor.setProgress(0.9 * seed / n);
			// the nodes at most maxDepth steps from the seed
			Map<Integer, Integer> depth = new HashMap<Integer, Integer>();
			depth.put(seed, 0);
			ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
			queue.add(seed);
			while (!queue.isEmpty()) {
				int u = queue.poll();
				// Nodes at maxDepth are reached but not expanded: on the path a-b-c-d with
				// maxDepth 1, seed b may only grow into a and c.
				if (depth.get(u) < maxDepth)
					for (int v : adjacent.get(u))
						if (depth.putIfAbsent(v, depth.get(u) + 1) == null)
							queue.add(v);
			}

			Set<Integer> module = new LinkedHashSet<Integer>();
			module.add(seed);
			double sumWZ = weights[seed] * zscores[seed];
			double sumW2 = weights[seed] * weights[seed];
			double score = sumWZ / Math.sqrt(sumW2);
			while (module.size() < maxSize) {
				List<Integer> best = new ArrayList<Integer>();
				double bestScore = Double.NEGATIVE_INFINITY;
				for (int u : module)
					for (int v : adjacent.get(u)) {
						// A candidate must be outside the module and inside the seed's depth map.
						// It is skipped if it is already listed as a tie and is reached again
						// through another module node.
						if (module.contains(v) || !depth.containsKey(v) || best.contains(v))
							continue;
						// With all weights and z-scores equal to 1, growing {b} by a gives
						// 2/sqrt(2) = 1.414, then 3/sqrt(3) = 1.732, then 4/sqrt(4) = 2.
						double s = (sumWZ + weights[v] * zscores[v]) / Math.sqrt(sumW2 + weights[v] * weights[v]);
						if (s > bestScore) {
							best.clear();
							bestScore = s;
						}
						if (s == bestScore)
							best.add(v);
					}
				// Growth stops when the best gain is at most minScoreIncrease, so each step must
				// raise the score by strictly more than that.
				if (best.isEmpty() || bestScore - score <= minScoreIncrease)
					break;
				int v = best.get(rand.nextInt(best.size()));
				module.add(v);
				sumWZ += weights[v] * zscores[v];
				sumW2 += weights[v] * weights[v];
				score = bestScore;
			}
			// The size limit is inclusive and the score limit strict: a module scoring exactly
			// minNetScore is left out.
			if (module.size() >= minNetSize && score > minNetScore)
				modules.put(module, score);
		}

		// best first; a module mostly made of a better kept module's nodes is dropped
		List<Set<Integer>> kept = new ArrayList<Set<Integer>>();
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Map.Entry<Set<Integer>, Double> m : MathUtil.sortByValues(modules).entrySet()) {
			Set<Integer> module = m.getKey();
			boolean overlaps = false;
			for (Set<Integer> better : kept) {
				Set<Integer> shared = new HashSet<Integer>(module);
				shared.retainAll(better);
				// The shared fraction is taken over the later module's own size. For example,
				// {b,c,d} shares 2 of its 3 nodes with {a,b,c}, a fraction of 0.667: it is kept at
				// a threshold of 0.7 and dropped at 0.5.
				if ((double) shared.size() / module.size() > overlapThreshold)
					overlaps = true;
			}
			if (overlaps)
				continue;
			kept.add(module);
			List<String> names = new ArrayList<String>();
			// Names follow the order in which nodes joined the module, seed first.
			for (int i : module)
				names.add(net.getRow(nodes.get(i)).get(CyNetwork.NAME, String.class));
			rows.add(new Object[] { String.join(",", names), m.getValue(), module.size() });
		}
		panel.updateNetworkTable(rows);
		taskMonitor.setStatusMessage("Found " + rows.size() + " modules.");
		taskMonitor.setProgress(1.0);
	}
}
