/*
 * Boots the Desktop host, starts the activator and reaches the main panel, its sections and its
 * two tabs by searching the Swing component tree. Each test then drives one job through the
 * panel's actionPerformed or through mouse events. It checks the tables, the network's columns,
 * the current network or the shown plot. The network is added after the panel has started, and
 * plot windows are disposed after every test.
 */
package org.cytoscape.PINBPA.internal.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.cytoscape.PINBPA.internal.CyActivator;
import org.cytoscape.PINBPA.internal.MathUtil;
import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.standin.Desktop;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.osgi.framework.BundleContext;

/** Each job of the app, started from its control in the main panel, in the stand-in host. */
public class PanelJobsTest {

	/** Unsorted, with gene A twice and an exact 0 P value; D is significant but alone on chr 1's end. */
	static final String VEGAS = "Chr Gene nSNPs nSims Start Stop Test Pvalue Best-SNP SNP-pvalue\n"
			+ "2 F 3 1000 900 950 5.0 0.03\n1 D 3 1000 700 750 5.0 0.02\n1 A 3 1000 100 150 5.0 0.01 rs1 0.004\n"
			+ "1 B 3 1000 300 350 5.0 0.001\n1 C 3 1000 500 550 5.0 0.5\n2\tE\t3\t1000\t800\t850\t5.0\t0\trs2\t0.0001\n"
			+ "1 A 3 1000 100 150 5.0 0.01 rs1 0.004\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The timeout also ends the file-chooser polling loop in importGenes if no dialog ever shows.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);
	private CytoPanelComponent cytoPanel;
	private pinbpaMainPanel panel;
	private blockPanel block;
	private permutationPanel perm;
	private RandomWalkAdvancedPanel rw;
	private SearchAdvancedPanel search;
	private scrollTablePanel genes;
	private networkTablePanel modules;
	private CyNetwork net;

	/** A network of a SIF file: the genes A, B, D, E, F as a clique, and C leading to a path of 30 other nodes. */
	static CyNetwork network(TemporaryFolder tmp) throws Exception {
		// The network has 36 nodes: the 5 clique genes, C, and X1 to X30. It has 41 edges: C-A,
		// C-X1, 10 in the clique and 29 along the path. C's P value of 0.5 keeps it out of the
		// subnetwork, so the subnetwork is the clique alone.
		StringBuilder sif = new StringBuilder("C pp A\nC pp X1\n");
		String[] clique = { "A", "B", "D", "E", "F" };
		for (int i = 0; i < clique.length; i++)
			for (int j = i + 1; j < clique.length; j++)
				sif.append(clique[i] + " pp " + clique[j] + "\n");
		for (int i = 1; i < 30; i++)
			sif.append("X" + i + " pp X" + (i + 1) + "\n");
		// The test expects the network box to show this file name.
		File f = new File(tmp.getRoot(), "test.sif");
		Files.writeString(f.toPath(), sif);
		return Desktop.load(f);
	}

	static CyNode node(CyNetwork net, String name) {
		for (CyNode n : net.getNodeList())
			if (name.equals(net.getRow(n).get(CyNetwork.NAME, String.class)))
				return n;
		return null;
	}

	/**
	 * Searches the component tree depth first and returns the first match, counting the component
	 * itself.
	 */
	static <T> T find(Class<T> type, Component c) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(type, child);
				if (found != null)
					return found;
			}
		return null;
	}

	@Before
	public void start() throws Exception {
		BundleContext bc = Desktop.boot(null);
		new CyActivator().start(bc);
		cytoPanel = bc.getService(bc.getServiceReference(CytoPanelComponent.class));
		panel = (pinbpaMainPanel) cytoPanel.getComponent();
		block = find(blockPanel.class, panel);
		perm = find(permutationPanel.class, panel);
		rw = find(RandomWalkAdvancedPanel.class, panel);
		search = find(SearchAdvancedPanel.class, panel);
		JTabbedPane tabs = find(JTabbedPane.class, panel);
		genes = (scrollTablePanel) tabs.getComponentAt(0);
		modules = (networkTablePanel) tabs.getComponentAt(1);
		net = network(tmp);
		Desktop.networkManager.addNetwork(net);
	}

	@After
	public void closePlots() throws Exception {
		// invokeAndWait runs the disposal on the event thread and returns only once it has
		// finished, so shownPlot never finds an earlier test's window.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof PlotDialog)
					w.dispose();
		});
	}

	private void click(JButton button) {
		// Calls the panel's handler directly with the button as the event source, bypassing the
		// button's own listeners and its enabled state.
		panel.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
	}

	/** What the click printed on standard output, or on standard error. */
	private String printed(JButton button, boolean err) {
		PrintStream old = err ? System.err : System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (err)
			System.setErr(new PrintStream(out, true));
		else
			System.setOut(new PrintStream(out, true));
		// The old stream is put back in finally, so a throwing click can't leave output captured.
		try {
			click(button);
		} finally {
			if (err)
				System.setErr(old);
			else
				System.setOut(old);
		}
		return out.toString();
	}

	/** "..." with the file chosen in the host's chooser, then "Find blocks" and "Map". */
	private void importGenes(boolean findAndMap) throws Exception {
		File f = tmp.newFile("genes.vegas");
		Files.writeString(f.toPath(), VEGAS);
		// The browse click runs on its own thread because it does not return while the chooser is
		// open. This thread polls every 50 ms for a showing JDialog that holds a JFileChooser.
		Thread browse = new Thread(() -> click(block.Browse_btn));
		browse.start();
		JFileChooser chooser = null;
		while (chooser == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					chooser = find(JFileChooser.class, w);
		}
		final JFileChooser shown = chooser;
		// Choosing and approving the file happen on the event thread, which closes the chooser and
		// lets the browse thread finish. join then waits for the import to end.
		SwingUtilities.invokeAndWait(() -> {
			shown.setSelectedFile(f);
			shown.approveSelection();
		});
		browse.join();
		if (findAndMap) {
			click(block.Block_btn);
			click(block.Map_btn);
		}
	}

	private Window shownPlot(int width, int height) throws Exception {
		for (Window w : Window.getWindows())
			if (w instanceof PlotDialog && w.isShowing()) {
				PlotDialog.plotCanvas canvas = find(PlotDialog.plotCanvas.class, w);
				// The image must have exactly the size the task asked R to draw.
				assertEquals(width, canvas.img.getWidth(null));
				assertEquals(height, canvas.img.getHeight(null));
				return w;
			}
		throw new AssertionError("no plot shown");
	}

	@Test
	public void startShowsPanelAtWestAndListsAnnouncedNetworks() {
		assertEquals(CytoPanelName.WEST, cytoPanel.getCytoPanelName());
		// The box holds a single item, the network added in start.
		assertEquals(1, block.networkComBox.getItemCount());
		assertEquals("test.sif", block.networkComBox.getSelectedItem());
		// A column announced while no network is current leaves only the "all_ones" weight.
		Desktop.appManager.setCurrentNetwork(null);
		net.getDefaultNodeTable().createColumn("score", Double.class, false);
		assertEquals(1, search.searchPanel.wComboBox.getItemCount());
	}

	@Test
	public void eachSectionExpandsAndCollapses() {
		JLabel[] labels = { perm.plusIconLabel, rw.plusIconLabel, search.plusIconLabel };
		Component[] options = { perm.pAdvancedOption, rw.rwPanel, search.searchPanel };
		for (int i = 0; i < labels.length; i++) {
			Object collapsedIcon = labels[i].getIcon();
			for (boolean open : new boolean[] { true, false }) {
				assertNotEquals(open, options[i].isVisible());
				labels[i].dispatchEvent(new MouseEvent(labels[i], MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
				assertEquals(open, options[i].isVisible());
				// Each click toggles the options and swaps the icon. The second click restores the
				// very icon object the label started with.
				assertEquals(!open, labels[i].getIcon() == collapsedIcon);
			}
		}
	}

	@Test
	public void importShowsSortedGenesOnce() throws Exception {
		importGenes(false);
		SNPgene[] g = genes.getGeneArray();
		// Seven data lines, one of them a repeat of A, leave six genes, sorted by chromosome and
		// then by start.
		assertEquals(6, g.length);
		StringBuilder order = new StringBuilder();
		for (SNPgene s : g)
			order.append(s.getGene());
		assertEquals("ABCDEF", order.toString());
		// g[4] is E, whose P value of 0 is raised to MIN_PVALUE. g[0] is A, whose line carries
		// best-SNP columns.
		assertEquals(MathUtil.MIN_PVALUE, g[4].getPvalue(), 0);
		assertEquals(0.004, g[0].getSNPPvalue(), 0);
		assertTrue(block.Block_btn.isEnabled());
	}

	@Test
	public void findBlocksNumbersRunsOfSignificantGenes() throws Exception {
		importGenes(false);
		click(block.Block_btn);
		SNPgene[] g = genes.getGeneArray();
		int[] blocks = new int[g.length];
		for (int i = 0; i < g.length; i++)
			blocks[i] = g[i].getBlockNum();
		// A and B (0.01 and 0.001) form block 1, C at 0.5 breaks the run, D stands alone, and E
		// and F form block 2. The block P values are the block minima, 0.001 and MIN_PVALUE.
		assertArrayEquals(new int[] { 1, 1, 0, 0, 2, 2 }, blocks);
		assertEquals(0.001, g[0].getBlockPvalue(), 0);
		assertEquals(MathUtil.MIN_PVALUE, g[5].getBlockPvalue(), 0);
	}

	@Test
	public void resetClearsBlocks() throws Exception {
		importGenes(true);
		click(block.Reset_btn);
		for (SNPgene g : genes.getGeneArray()) {
			assertEquals(0, g.getBlockNum());
			assertEquals(g.getPvalue(), g.getBlockPvalue(), 0);
		}
		assertFalse(block.Reset_btn.isEnabled());
	}

	@Test
	public void mapWritesBlockInfoOnMatchingNodes() throws Exception {
		importGenes(true);
		// A's Pvalue column holds its block's 0.001, not its own 0.01. D, in no block, keeps 0.02
		// and gets no Block# value. X1 has no gene and gets no value at all.
		assertEquals(0.001, net.getRow(node(net, "A")).get("Pvalue", Double.class), 0);
		assertEquals(Integer.valueOf(2), net.getRow(node(net, "F")).get("Block#", Integer.class));
		assertEquals(0.02, net.getRow(node(net, "D")).get("Pvalue", Double.class), 0);
		assertNull(net.getRow(node(net, "D")).get("Block#", Integer.class));
		assertEquals(0.0001, net.getRow(node(net, "E")).get("snpPvalue", Double.class), 0);
		assertNull(net.getRow(node(net, "X1")).get("Pvalue", Double.class));
	}

	@Test
	public void manhattanPlotShowsAndSavesTheImage() throws Exception {
		importGenes(true);
		click(block.Plot_btn);
		Window plot = shownPlot(900, 500);
		// SaveImageAsFile is private, so it is reached by reflection and set accessible.
		Method save = PlotDialog.class.getDeclaredMethod("SaveImageAsFile", File.class, String.class);
		save.setAccessible(true);
		for (String format : new String[] { "jpg", "png", "bmp" }) {
			File f = new File(tmp.getRoot(), "plot." + format);
			save.invoke(plot, f, format);
			assertEquals(900, ImageIO.read(f).getWidth());
		}
	}

	@Test
	public void subnetworkHoldsTheSignificantGenes() throws Exception {
		importGenes(true);
		click(perm.Subnet_btn);
		CyNetwork sub = Desktop.appManager.getCurrentNetwork();
		assertNotSame(net, sub);
		// The nodes below 0.05 are A, B, D, E and F, the whole clique, with its 10 edges.
		assertEquals(5, sub.getNodeCount());
		assertEquals(10, sub.getEdgeCount());
		assertNull(node(sub, "C"));
		assertEquals(2, block.networkComBox.getItemCount());
	}

	@Test
	public void permutationOfACliqueBeatsAllRandomSetsAndPlots() throws Exception {
		importGenes(true);
		click(perm.Subnet_btn);
		perm.numPermu_txtField.setText("20");
		// The clique's 5 nodes carry 10 edges, the most any 5 nodes can have. The count field's 20
		// replaces the 100 it starts with.
		assertTrue(printed(perm.Run_btn, false).contains("more edges than 100.0 percent"));
		shownPlot(1000, 500);
	}

	@Test
	public void randomWalkRanksTheSeedFirst() throws Exception {
		// The weight box must sit directly inside rwPanel.
		assertSame(rw.rwPanel, rw.rwPanel.wComboBox.getParent());
		// With nothing selected, the job prints its error on standard error.
		assertTrue(printed(rw.rwPanel.Run_btn, true).contains("Please select the start nodes"));
		net.getRow(node(net, "A")).set(CyNetwork.SELECTED, true);
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY); // a decimal comma
		try {
			click(rw.rwPanel.Run_btn);
		} finally {
			Locale.setDefault(locale);
		}
		// A, the only seed, is expected at 1/36 in a network of 36 nodes, with no node weighted
		// above it.
		assertEquals(1.0 / 36, net.getRow(node(net, "A")).get("RW_rankScore", Double.class), 1e-4);
		double seedWeight = net.getRow(node(net, "A")).get("RW_NodeWeight", Double.class);
		for (CyNode n : net.getNodeList())
			assertTrue(net.getRow(n).get("RW_NodeWeight", Double.class) <= seedWeight);
	}

	@Test
	public void moduleSearchListsTheCliqueAndItsRowSelectsIt() throws Exception {
		importGenes(true);
		click(search.searchPanel.Run_btn);
		assertEquals(1, modules.getNetworkTable().getRowCount());
		// Each gene's z-score is xnormi(1 - p) of its mapped P value: A and B have 0.001, D has
		// 0.02, and E and F have MIN_PVALUE. With all weights 1, the sum is divided by sqrt(5).
		double z = 2 * MathUtil.xnormi(0.999) + MathUtil.xnormi(0.98) + 2 * MathUtil.xnormi(1 - MathUtil.MIN_PVALUE);
		assertEquals(z / Math.sqrt(5), (Double) modules.getNetworkTable().getValueAt(0, 1), 1e-9);
		modules.getNetworkTable().setRowSelectionInterval(0, 0);
		HashSet<String> selected = new HashSet<String>();
		for (CyNode n : CyTableUtil.getNodesInState(net, CyNetwork.SELECTED, true))
			selected.add(net.getRow(n).get(CyNetwork.NAME, String.class));
		assertEquals(new HashSet<String>(Arrays.asList("A", "B", "D", "E", "F")), selected);
		// Two rows apart select their own nodes and none of the row between them.
		modules.updateNetworkTable(Arrays.asList(new Object[] { "A", 3.0, 1 }, new Object[] { "B", 2.0, 1 },
				new Object[] { "C", 1.0, 1 }));
		// Rows 0 and 2 are selected with row 1 between them left unselected, so node B must stay
		// out of the selection.
		modules.getNetworkTable().setRowSelectionInterval(0, 0);
		modules.getNetworkTable().addRowSelectionInterval(2, 2);
		assertEquals(new HashSet<CyNode>(Arrays.asList(node(net, "A"), node(net, "C"))),
				new HashSet<CyNode>(CyTableUtil.getNodesInState(net, CyNetwork.SELECTED, true)));
	}
}
