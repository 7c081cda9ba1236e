/*
 * Runs the block, search and subnetwork tasks directly on small inputs and checks their results.
 * Networks come from SIF text written to temporary files, and search results are read back from
 * the panel's table.
 */
package org.cytoscape.PINBPA.internal.task;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import javax.swing.JTable;

import org.cytoscape.PINBPA.internal.MathUtil;
import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.PINBPA.internal.ui.networkTablePanel;
import org.cytoscape.PINBPA.internal.ui.scrollTablePanel;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.standin.Desktop;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskManager;
import org.cytoscape.work.TaskMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that block finding, the module search and the subnetwork rest on. */
public class RulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call writes a new temporary file, which the TemporaryFolder rule removes after the
	 * test.
	 */
	private CyNetwork network(String sif) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), sif);
		return Desktop.load(f);
	}

	/** The table that the search fills. */
	private JTable search(CyNetwork net, double[] w, double[] z, double overlap, int minSize, double minScore, int depth)
			throws Exception {
		networkTablePanel panel = new networkTablePanel();
		// A size cap of 500 never binds on these networks, and Random(1) fixes the choice among
		// tied candidates.
		new greedySearchTask(panel, net, net.getNodeList(), w, z, overlap, minSize, minScore, depth, 500, new Random(1), 0.001)
				.run(new TaskMonitor());
		return panel.getNetworkTable();
	}

	/** The search on the path a-b-c-d, all z-scores and weights 1. */
	private JTable path(double overlap, int minSize, double minScore, int depth) throws Exception {
		double[] ones = { 1, 1, 1, 1 };
		return search(network("a pp b\nb pp c\nc pp d\n"), ones, ones, overlap, minSize, minScore, depth);
	}

	@Test
	public void depthBoundsHowFarAModuleGrows() throws Exception {
		// At depth 1 the seeds grow {a,b}, {a,b,c}, {b,c,d} and {c,d}, four different sets. An
		// overlap threshold of 1.0 drops nothing, since a shared fraction can't exceed 1.
		JTable near = path(1.0, 1, -100, 1);
		assertEquals(4, near.getRowCount());
		for (int i = 0; i < near.getRowCount(); i++)
			assertTrue((Integer) near.getValueAt(i, 2) <= 3);
		// Depth 3 lets every seed reach all four nodes, so the four seeds fill one map entry,
		// scored 4/sqrt(4) = 2.
		JTable far = path(1.0, 1, -100, 3);
		assertEquals(1, far.getRowCount());
		assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c", "d")),
				new HashSet<String>(Arrays.asList(far.getValueAt(0, 0).toString().split(","))));
		assertEquals(2.0, (Double) far.getValueAt(0, 1), 1e-12);
	}

	@Test
	public void sizeAndScoreFiltersDropSmallAndWeakModules() throws Exception {
		JTable big = path(1.0, 3, -100, 1);
		// Only {a,b,c} and {b,c,d} reach size 3, and both score sqrt(3).
		assertEquals(2, big.getRowCount());
		assertEquals(3, big.getValueAt(1, 2));
		assertEquals(1, path(1.0, 1, 1.99, 3).getRowCount());
		// A score of exactly 2.0 fails the strict greater-than test.
		assertEquals(0, path(1.0, 1, 2.0, 3).getRowCount());
	}

	@Test
	public void overlapFilterDropsModulesSharingTooManyNodes() throws Exception {
		// The two size-3 modules share 2 of 3 nodes, a fraction of 0.667: both are kept under 0.7,
		// and one is dropped under 0.5.
		assertEquals(2, path(0.7, 3, -100, 1).getRowCount());
		assertEquals(1, path(0.5, 3, -100, 1).getRowCount());
	}

	@Test
	public void weightsChangeTheScore() throws Exception {
		CyNetwork pair = network("a pp b\n");
		double[] z = { 2, 1 };
		// Both seeds grow to {a,b}, scoring (1*2 + 1*1)/sqrt(1 + 1). With b weighted 0.5 the score
		// becomes (2 + 0.5)/sqrt(1 + 0.25).
		assertEquals(3 / Math.sqrt(2), (Double) search(pair, new double[] { 1, 1 }, z, 1, 2, 0, 1).getValueAt(0, 1), 1e-12);
		assertEquals(2.5 / Math.sqrt(1.25), (Double) search(pair, new double[] { 1, 0.5 }, z, 1, 2, 0, 1).getValueAt(0, 1), 1e-12);
	}

	@Test
	public void blocksKeepTheirOwnPvaluesWithoutTheMinimumSetting() {
		SNPgene[] genes = { new SNPgene("A", 1, 1, 2, 0.01, 1, "", 1), new SNPgene("B", 1, 3, 4, 0.02, 1, "", 1) };
		scrollTablePanel table = new scrollTablePanel();
		new TaskManager<Object, Object>().execute(new TaskIterator(new findBlocksTask(table, genes, 0.05, false)));
		assertSame(genes, table.getGeneArray());
		// With the minimum setting off, B keeps its own 0.02 instead of the block minimum of 0.01.
		assertEquals(1, genes[1].getBlockNum());
		assertEquals(0.02, genes[1].getBlockPvalue(), 0);
	}

	@Test
	public void subnetworkNeedsATargetWithTheColumn() throws Exception {
		try {
			// The null factory is never reached, since both checks throw first.
			new createSubnetworkTask(null, null, "Pvalue", 0.05).run(new TaskMonitor());
			fail();
		} catch (Exception e) {
			assertEquals("Please choose a target network.", e.getMessage());
		}
		try {
			new createSubnetworkTask(null, network("a pp b\n"), "Pvalue", 0.05).run(new TaskMonitor());
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("no Pvalue column"));
		}
	}

	@Test
	public void xnormiIsTheNormalQuantile() {
		// The 0.975 quantile is the two-sided 5% point, 1.959964.
		assertEquals(1.959964, MathUtil.xnormi(0.975), 1e-6);
		assertEquals(0, MathUtil.xnormi(0.5), 1e-12);
	}
}
