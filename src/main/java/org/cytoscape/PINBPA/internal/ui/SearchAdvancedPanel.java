/*
 * Builds a titled-border section with a header row above a SearchPanel. The header holds an icon
 * label and the text "Module Search", and the inner panel is hidden once construction ends. The
 * icon label and the inner panel are package-private, so other classes in this package can reach
 * them.
 */
package org.cytoscape.PINBPA.internal.ui;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class SearchAdvancedPanel extends JPanel
{
	
	 private JLabel plusLabel;
	 /**
	  * Icon slot held to 22 pixels wide by the layout; no icon is set in this class.
	  */
	 JLabel plusIconLabel;
	 SearchPanel searchPanel;

	    /**
	     * Creates new form SearchAdvancedPanel
	     */
	    public SearchAdvancedPanel() {
	        initComponents();
	        // GroupLayout skips invisible components by default. The section therefore shows only
	        // its header row until the search panel is made visible.
	        searchPanel.setVisible(false);
	    }

	    /**
	     * This method is called from within the constructor to
	     * initialize the form.
	     */
	    @SuppressWarnings("unchecked")
	    
	    private void initComponents() {

	        setBorder(BorderFactory.createTitledBorder(""));
	        plusLabel = new JLabel();

	        plusLabel.setText("Module Search");

	        plusIconLabel = new JLabel();
	        searchPanel = new SearchPanel();

	        GroupLayout layout = new GroupLayout(this);
	        setLayout(layout);
	        layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addComponent(searchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	            .addGroup(layout.createSequentialGroup()
	                .addComponent(plusIconLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
	                .addComponent(plusLabel)
	                .addGap(0, 0, Short.MAX_VALUE))
	        );
	        // The inner panel's height is pinned to its preferred size, so extra vertical space in
	        // the section is never given to it.
	        layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    .addComponent(plusIconLabel)
	                    .addComponent(plusLabel))
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(searchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	        );
	    }

}
