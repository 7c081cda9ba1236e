package org.cytoscape.PINBPA.internal.ui;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The "Subnetwork" tab: a row per module found by the search, with its node names joined by ","
 * in column 0, its score and its size.
 */
public class networkTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Column 0 holds the names joined by ",", column 1 the score and column 2 the size. The table
	 * starts with no rows.
	 */
	private final DefaultTableModel model = new DefaultTableModel(new String[] { "Nodes", "Score", "Size" }, 0);
	private final JTable networkTable = new JTable(model);

	public networkTablePanel() {
		super(new BorderLayout());
		add(new JScrollPane(networkTable));
	}

	public JTable getNetworkTable() {
		return networkTable;
	}

	/** Replaces the rows with the given modules, each as { nodes, score, size }. */
	public void updateNetworkTable(List<Object[]> modules) {
		// Old rows go first, so each search replaces the table rather than adding to it.
		model.setRowCount(0);
		for (Object[] module : modules)
			model.addRow(module);
	}
}
