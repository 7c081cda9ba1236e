/*
 * Lays out the parameter form for module search. It has P-value and weight combo boxes, text
 * fields for depth, random seed, maximum and minimum network size, minimum network score and
 * overlap threshold, and a start button. initComponents creates the components and gives them
 * defaults. It then places them in three left-aligned rows of inputs above a centred button row.
 * Entered values stay as raw text, which this class neither parses nor checks.
 */
package org.cytoscape.PINBPA.internal.ui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchPanel extends JPanel
{
	 /**
	  * Labels stay private because only the layout in this class uses them.
	  */
	 private JLabel pLabel;
	 private JLabel wLabel;
	 private JLabel overlapRatioLabel;
	 private JLabel minNetSizeLabel;
	 private JLabel minNetScoreLabel;
	 private JLabel depthLabel;
	 private JLabel randomSeedLabel;
	 private JLabel largestSizeLabel;
	 
	 /**
	  * Package-private so classes in this package can read the entered text.
	  */
	 JTextField overlapRatioTxt;
	 JTextField minNetSizeTxt;
	 JTextField minNetScoreTxt;
	 JTextField depthTxt;
	 JTextField randomSeedTxt;
	 JTextField largestSizeTxt;
	 
	 /**
	  * Both combo boxes start empty; nothing in this class adds items to them.
	  */
	 JComboBox pComboBox; 
	 JComboBox wComboBox;
	 /**
	  * Creates new form SearchPanel
	    */
	 public SearchPanel()
	 {
	    initComponents();
	 }

	 @SuppressWarnings("unchecked")
   private void initComponents() 
   {
	        
    pLabel = new JLabel();
    wLabel = new JLabel();

    pLabel.setText("P-value:");
    wLabel.setText("Weight:");
    
    pComboBox = new JComboBox();
    wComboBox = new JComboBox();
  
    overlapRatioLabel = new JLabel();
    overlapRatioLabel.setText("Overlap threshold:");
    overlapRatioTxt = new JTextField();
    overlapRatioTxt.setText("0.2");
    
    minNetSizeLabel = new JLabel();
    // The label texts state each comparison: network size at least the value, network score
    // strictly above it, and depth at most it.
    minNetSizeLabel.setText("NetSize>=");
    minNetSizeTxt = new JTextField();
    minNetSizeTxt.setText("5");
    
    minNetScoreLabel = new JLabel();
    minNetScoreLabel.setText("NetScore>");
    minNetScoreTxt= new JTextField();
    minNetScoreTxt.setText("3.0");
    
    depthLabel = new JLabel();
    depthLabel.setText("Depth<=");
    depthTxt = new JTextField();
    depthTxt.setText("2");
   
    randomSeedLabel = new JLabel();
    randomSeedLabel.setText("Random seed:");
    // Given no default text, so unlike the other fields this one starts empty.
    randomSeedTxt = new JTextField();
    
    largestSizeLabel = new JLabel();
    largestSizeLabel.setText("MaxNetSize:");
    largestSizeTxt = new JTextField();
    // Default upper bound on network size, kept as text like the other defaults.
    largestSizeTxt.setText("500");

    // Run_btn is declared at the end of the class without an initializer, so this assignment is
    // the value it holds.
    Run_btn = new JButton();
    Run_btn.setText("Start Searching");
        
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Each row is a sequential group after a 6-pixel gap. The inputs have fixed widths and a
    // trailing zero-minimum flexible gap keeps the row left-aligned instead of stretching them.
    // The button row has flexible gaps on both sides, which centres the button.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGap(6, 6, 6)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(pLabel)
                    .addComponent(pComboBox, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(wLabel)
                    .addComponent(wComboBox, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)
                )
                .addGroup(layout.createSequentialGroup()
                            .addComponent(depthLabel)
                            .addComponent(depthTxt, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(randomSeedLabel)
                            .addComponent(randomSeedTxt, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                            .addGap(8, 8, 8)
                            .addComponent(largestSizeLabel)
                            .addComponent(largestSizeTxt, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE)
                 )  
                 .addGroup(layout.createSequentialGroup()
                            .addComponent(minNetScoreLabel)
                            .addComponent(minNetScoreTxt, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(minNetSizeLabel)
                            .addComponent(minNetSizeTxt, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addGap(6, 6, 6)
                            .addComponent(overlapRatioLabel)
                            .addComponent(overlapRatioTxt, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE)
                 )
                 .addGroup(layout.createSequentialGroup()
                       .addGap(0, 0, Short.MAX_VALUE)
         	           .addComponent(Run_btn)
         	           .addGap(0, 0, Short.MAX_VALUE)
         	    )
            )
        ));
        // Rows are baseline-aligned and separated by 1-pixel gaps, in the same order as the
        // horizontal groups. A component added to one dimension must also be added to the other,
        // or GroupLayout fails at layout time.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
               .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                               .addComponent(pLabel)
                               .addComponent(pComboBox)
                               .addComponent(wLabel)
                               .addComponent(wComboBox)
                )
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(depthLabel)
                                .addComponent(depthTxt)
                                .addComponent(randomSeedLabel)
                                .addComponent(randomSeedTxt)
                                .addComponent(largestSizeLabel)
                                .addComponent(largestSizeTxt)
                )
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(minNetScoreLabel)
                                .addComponent(minNetScoreTxt)
                                .addComponent(minNetSizeLabel)
                                .addComponent(minNetSizeTxt)
                                .addComponent(overlapRatioLabel)
                                .addComponent(overlapRatioTxt)
                )
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
         	               .addComponent(Run_btn)
         	    )
            )
        );
    }
  
  /**
   * Package-private like the input fields, so classes in this package can reach the button.
   */
  JButton Run_btn;
    
}
