package org.cytoscape.PINBPA.internal.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.PINBPA.internal.model.SNPgene;

/**
 * The "GWAS data" tab: a row per gene with its position, P value and block.
 */
public class scrollTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private final DefaultTableModel model = new DefaultTableModel(
			new String[] { "Gene", "Chr", "Start", "End", "Pvalue", "Block#", "Block Pvalue" }, 0);
	/**
	 * The table keeps this same array, so other code reads back exactly the genes it shows.
	 */
	private SNPgene[] geneArray;

	public scrollTablePanel() {
		super(new BorderLayout());
		add(new JScrollPane(new JTable(model)));
	}

	/** Keeps the array and shows it; the block cells stay empty for a gene in no block. */
	public void updateBlockTable(SNPgene[] genes) {
		geneArray = genes;
		// Old rows go first, so each call replaces the whole table.
		model.setRowCount(0);
		for (SNPgene g : genes) {
			boolean inBlock = g.getBlockNum() > 0;
			model.addRow(new Object[] { g.getGene(), g.getChr(), g.getStart(), g.getEnd(), g.getPvalue(),
					inBlock ? g.getBlockNum() : null, inBlock ? g.getBlockPvalue() : null });
		}
	}

	public SNPgene[] getGeneArray() {
		return geneArray;
	}
}
