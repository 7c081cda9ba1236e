/*
 * Lays out a panel with a titled border: a header row at the top and, below it, a two-row grid.
 * The grid holds the P value threshold with the subnetwork button, and the permutation count with
 * the run button, and it starts hidden.
 */
package org.cytoscape.PINBPA.internal.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Collapsible section: a header row with an icon label and a title, above the subnetwork and
 * permutation options.
 */
public class permutationPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Package-private, so code in this package can reach them.
	 */
	JLabel plusIconLabel;
	JPanel pAdvancedOption;
	JTextField threshold_txtField;
	JButton Subnet_btn;
	JTextField numPermu_txtField;
	JButton Run_btn;

	public permutationPanel() {
		super(new BorderLayout());
		// An empty title gives a plain frame with no text.
		setBorder(BorderFactory.createTitledBorder(""));
		plusIconLabel = new JLabel();
		JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		header.add(plusIconLabel);
		header.add(new JLabel("Subnetwork and Permutation"));
		add(header, BorderLayout.NORTH);

		// The fields start at 0.05 and 100. The width of 4 columns only sizes the field and does
		// not limit what can be typed.
		threshold_txtField = new JTextField("0.05", 4);
		Subnet_btn = new JButton("Generate subnetwork");
		numPermu_txtField = new JTextField("100", 4);
		Run_btn = new JButton("Run");
		JPanel subnetRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		subnetRow.add(new JLabel("Pvalue <"));
		subnetRow.add(threshold_txtField);
		subnetRow.add(Subnet_btn);
		JPanel permuRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		permuRow.add(new JLabel("Permutations:"));
		permuRow.add(numPermu_txtField);
		permuRow.add(Run_btn);
		pAdvancedOption = new JPanel(new GridLayout(2, 1));
		pAdvancedOption.add(subnetRow);
		pAdvancedOption.add(permuRow);
		add(pAdvancedOption, BorderLayout.CENTER);
		// The constructor sets no icon on plusIconLabel and adds no listeners to any control.
		pAdvancedOption.setVisible(false);
	}
}
