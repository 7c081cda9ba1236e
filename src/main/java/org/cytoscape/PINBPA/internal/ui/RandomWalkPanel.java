/*
 * Lays out the input form for a random walk run. It holds a seed-node check box, text fields for
 * restart ratio and time step, a weight combo box and a Run button. The inputs and the button are
 * package-private so classes in this package can read or reach them. Entered values stay as raw
 * text; this class does not parse or range-check them.
 */
package org.cytoscape.PINBPA.internal.ui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RandomWalkPanel extends JPanel
{
	 private JCheckBox seedNodeCheckBox;
	 private JLabel rratioLabel;
	 private JLabel wLabel;
	 JTextField rratioTextField;
	 private JLabel timeStepLabel;
	 JTextField timeStepTextField;
	 JComboBox wComboBox; 
     JButton Run_btn;
     
     
     /**
	     * Creates new form RandomWalkPanel
	     */
	    public RandomWalkPanel() {
	        initComponents();
	    }

	    /**
	     * This method is called from within the constructor to
	     * initialize the form.
	     */
	    @SuppressWarnings("unchecked")
	    
	    private void initComponents() {

	        seedNodeCheckBox = new JCheckBox();
	        seedNodeCheckBox.setText("Use selected nodes as seed nodes");
	        seedNodeCheckBox.setToolTipText("Please select seed nodes in the network!");
	        // Selected and disabled together, so the box shows a fixed choice the user cannot
	        // change.
	        seedNodeCheckBox.setSelected(true);
	        seedNodeCheckBox.setEnabled(false);
	        rratioLabel = new JLabel();
	        timeStepLabel = new JLabel();

	        rratioLabel.setText("Restart ratio:");
	        timeStepLabel.setText("Time step:");

	        wLabel = new JLabel();
	        wLabel.setText("Avg. Node Weight as Edge Weight:");
	        // Created empty; no items are added in this class.
	        wComboBox = new JComboBox();

	        rratioTextField = new JTextField();
	        timeStepTextField = new JTextField();

	        
	        // These defaults are plain strings; the fields accept any text the user types.
	        rratioTextField.setText("0.7");
	        timeStepTextField.setText("5");
	        

	        // Package-private like the inputs; no listener is attached to it here.
	        Run_btn = new JButton();
	        Run_btn.setText("Run");
	        
	        GroupLayout layout = new GroupLayout(this);
	        this.setLayout(layout);
	        // Every row starts after a fixed 6-pixel gap and ends in a zero-minimum flexible gap,
	        // so rows stay left-aligned. The fixed-width controls (240, 48, 34 and 128 pixels) do
	        // not stretch. The last row puts flexible gaps on both sides of Run_btn, which centres
	        // it.
	        layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(layout.createSequentialGroup()
	                .addGap(6, 6, 6)
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    .addGroup(layout.createSequentialGroup()
	                        .addComponent(seedNodeCheckBox, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
	                        .addGap(0, 0, Short.MAX_VALUE)
	                    )
	                    .addGroup(layout.createSequentialGroup()
	                            .addComponent(rratioLabel)
	                            .addGap(2, 2, 2)
	                            .addComponent(rratioTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
	                            .addGap(10, 10, 10)
	                            .addComponent(timeStepLabel)
	                            .addGap(2, 2, 2)
	                            .addComponent(timeStepTextField, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
	                            .addGap(0, 0, Short.MAX_VALUE))
	                    .addGroup(layout.createSequentialGroup()
	                            .addComponent(wLabel)
	                            .addComponent(wComboBox, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
	                            .addGap(0, 0, Short.MAX_VALUE))
	                   .addGroup(layout.createSequentialGroup()
	                   .addGap(0, 0, Short.MAX_VALUE)
	         	          .addComponent(Run_btn)
	         	          .addGap(0, 0, Short.MAX_VALUE))
	                )
	            )
	        );
	        // Rows stack top to bottom in the same order as the horizontal groups, each aligned on
	        // its baseline, with no extra gap between rows. Every component must appear in both
	        // groups, or GroupLayout fails at layout time.
	        layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
	               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	            		  .addComponent(seedNodeCheckBox))
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                .addComponent(rratioLabel)
	                .addComponent(rratioTextField)
	                .addComponent(timeStepLabel)
	                .addComponent(timeStepTextField))
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                .addComponent(wLabel)
	                .addComponent(wComboBox))
	      	   .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
	      	          .addComponent(Run_btn))
	            )
	        );
	    }
}
