/*
 * Builds the GWAS data step of the interface inside a titled border. It has a gene-wise data path
 * field with a browse button, a cutoff field with a block-finding button, a target network combo
 * box, and Map, Reset and Manhattan Plot buttons. The constructor lays out the components first
 * and then applies the starting enabled states, because initSettingBtn dereferences fields that
 * initComponents creates. At start only the browse button and the two text fields are usable. No
 * listeners are attached in this class.
 */
package org.cytoscape.PINBPA.internal.ui;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class blockPanel extends JPanel 
{
	/**
	 * Fixed serial version for the Serializable contract JPanel carries; changing it makes earlier
	 * serialized forms incompatible.
	 */
	private static final long serialVersionUID = 5615625814150300230L;
	
	    /**
	     * Buttons and inputs are package-private so classes in this package can read the inputs
	     * and reach the buttons.
	     */
	    JButton Browse_btn;
	    JButton Block_btn;
	    JButton Plot_btn;
	    JButton Reset_btn;
	    JButton Map_btn;
	    JTextField input_txtField;
	    JTextField th_txtField;
	    JComboBox networkComBox;
	    JCheckBox minChBox;
	    private JLabel GWAS_label;
	    private JLabel th_label;
	    private JLabel network_label;    


	    /**
	     * Creates new form blockPanel
	     */
	    public blockPanel() {
	        initComponents();
	        // Must run after initComponents; called first, it would dereference null fields.
	        initSettingBtn();
	    }


	    /**
	     * This method is called from within the constructor to
	     * initialize the form.
	     */
	    @SuppressWarnings("unchecked")
	    
	    private void initComponents() {

	    	Browse_btn = new JButton();
	    	Block_btn = new JButton();
	    	Plot_btn = new JButton();
	    	Reset_btn = new JButton();
	    	Map_btn = new JButton();
	    	GWAS_label = new JLabel();
	    	input_txtField = new JTextField();
	    	th_label = new JLabel();
	    	th_txtField = new JTextField();
	    	minChBox = new JCheckBox();
	        // Only the text is set here; the box's selected and enabled states are set in
	        // initSettingBtn.
	        minChBox.setText("Minimum_Block_Pvalue");

	    	Block_btn.setText("Find blocks");
	        // A three-dot label on a button that the layout holds to 26 pixels wide.
	        Browse_btn.setText("...");  
	        Plot_btn.setText("Manhattan Plot");
	        Reset_btn.setText("Reset");

	        GWAS_label.setText("Gene-wise GWAS data:");
	       
	        th_label.setText("cutoff <");       
	        // The cutoff default is plain text; this class does not parse or check it.
	        th_txtField.setText("0.05");
	        
	        network_label = new JLabel();
	        network_label.setText("Target network:");
	        // Created empty and disabled in initSettingBtn, so no network can be chosen until it
	        // is filled and enabled.
	        networkComBox = new JComboBox();
	        
	        Map_btn.setText("Map");
	     
 		    
	        setBorder(BorderFactory.createTitledBorder("GWAS data process"));
	        GroupLayout layout = new GroupLayout(this);
	        setLayout(layout);
	        // Four left-aligned rows after a 4-pixel gap: path with browse button; cutoff with
	        // check box and block button; network selector; and the three action buttons. The path
	        // field is fixed at 196 pixels and the combo box at 266; the other components take
	        // their preferred widths.
	        layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(layout.createSequentialGroup()
	                .addGap(4, 4, 4)
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)	             
	                        .addGroup(layout.createSequentialGroup()
	                            .addComponent(GWAS_label)
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addComponent(input_txtField, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
	                            .addComponent(Browse_btn, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
	                        )    
	                        .addGroup(layout.createSequentialGroup()
	                            .addComponent(th_label)
	                            .addComponent(th_txtField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addComponent(minChBox)
	                            .addComponent(Block_btn)
	                        )
	                         .addGroup(layout.createSequentialGroup()
	                                                    .addComponent(network_label)
	                                                    .addComponent(networkComBox, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE)
	                         )
	                        .addGroup(layout.createSequentialGroup()	                            
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addComponent(Map_btn)
	                            .addComponent(Reset_btn)
	                            .addComponent(Plot_btn)
	                        )
	                   )
	                )
	        );
	        // The vertical groups use the same row order with baseline alignment; the first two
	        // rows touch and the later ones have 1-pixel gaps. Every component is listed in both
	        // dimensions, which GroupLayout requires.
	        layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(layout.createSequentialGroup()
	                
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    .addComponent(GWAS_label)
	                    .addComponent(input_txtField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addComponent(Browse_btn)                  
	                 )
	                 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                        .addComponent(th_label)
	                        .addComponent(th_txtField)
	                        .addComponent(minChBox)
	                        .addComponent(Block_btn)
	                    )
	                        .addGap(1, 1, 1)
	                    
	                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                            .addComponent(network_label)
	                            .addComponent(networkComBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)  
	                        )
	                        .addGap(1, 1, 1)
	                    
	                    
	                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    	    .addComponent(Map_btn)
	                        .addComponent(Reset_btn)   
	                        .addComponent(Plot_btn)
	                    )
	               
	                )
	        );
	    }      
	    
	    private void initSettingBtn(){
	    	// Selected but disabled, so the minimum block p-value option shows as fixed on and
	    	// cannot be cleared.
	    	minChBox.setEnabled(false);
	        minChBox.setSelected(true);  
	        
	        // Every button except Browse_btn starts disabled, as does the network list, while the
	        // two text fields stay editable.
	        Block_btn.setEnabled(false);
	        Plot_btn.setEnabled(false);
	        networkComBox.setEnabled(false);
	        Reset_btn.setEnabled(false);
	        Map_btn.setEnabled(false);
	    }

}
