/*
 * Builds the side panel that drives a GWAS-on-network workflow and turns each button press into a
 * Cytoscape task run through the shared TaskManager. The block section comes first: Browse imports
 * a VEGAS output file into the GWAS table, which enables Block; running Block then enables Plot,
 * Reset, Map and the network chooser. Permutation, random walk and greedy search read their
 * parameters from collapsible sub-panels and node-table columns. Column and network events keep
 * the network chooser and the column combo boxes in step with the model. Greedy search results
 * fill the Subnetwork table, and picking rows there selects the matching nodes in the current
 * network.
 */
package org.cytoscape.PINBPA.internal.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.cytoscape.PINBPA.internal.MathUtil;
import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.PINBPA.internal.task.callRManPlotTask;
import org.cytoscape.PINBPA.internal.task.createSubnetworkTask;
import org.cytoscape.PINBPA.internal.task.findBlocksTask;
import org.cytoscape.PINBPA.internal.task.greedySearchTask;
import org.cytoscape.PINBPA.internal.task.importVEGASOutputTask;
import org.cytoscape.PINBPA.internal.task.mapBlockInfoTask;
import org.cytoscape.PINBPA.internal.task.permutateTask;
import org.cytoscape.PINBPA.internal.task.resetBlocksTask;
import org.cytoscape.PINBPA.internal.task.runRandomWalkTask;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.events.CytoPanelComponentSelectedEvent;
import org.cytoscape.application.swing.events.CytoPanelComponentSelectedListener;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.model.events.ColumnCreatedEvent;
import org.cytoscape.model.events.ColumnCreatedListener;
import org.cytoscape.model.events.ColumnDeletedEvent;
import org.cytoscape.model.events.ColumnDeletedListener;
import org.cytoscape.model.events.ColumnNameChangedEvent;
import org.cytoscape.model.events.ColumnNameChangedListener;
import org.cytoscape.model.events.NetworkAddedEvent;
import org.cytoscape.model.events.NetworkAddedListener;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.util.swing.FileChooserFilter;
import org.cytoscape.util.swing.FileUtil;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskManager;

public class pinbpaMainPanel extends JPanel implements ColumnCreatedListener, ColumnDeletedListener, ColumnNameChangedListener,
														ItemListener, CytoPanelComponentSelectedListener,
														ActionListener, NetworkAddedListener, ListSelectionListener{
	/**
	 * Loaded from the classpath once, at class load; the plus icon marks a collapsed advanced
	 * section and the minus icon an expanded one.
	 */
	private static final ImageIcon minusIcon, plusIcon;
	static {
		minusIcon = new ImageIcon(pinbpaMainPanel.class.getResource("/images/minus.gif"));
		plusIcon = new ImageIcon(pinbpaMainPanel.class.getResource("/images/plus.gif"));
	}
	private static final long serialVersionUID = -8123644475885622538L;
	private final CyApplicationManager appManager;
	private final NewNetworkSelectedNodesOnlyTaskFactory newNetworkSNFactory;
	private final CyRootNetworkManager rootNetworkManager;
	private final CyNetworkManager networkManager;
	private final TaskManager<?, ?> taskManager;
	private final CySwingApplication desktop;
	private blockPanel bPanel;
	private RandomWalkAdvancedPanel rwPanel;
	private SearchAdvancedPanel searchPanel;
	private permutationPanel pPanel;
	private JTabbedPane tabbedPane;
	private scrollTablePanel tablePanel;
	private networkTablePanel netTablePanel;
	private File blockFile;
	private FileUtil fileUtil;
	/**
	 * Handed unchanged to every greedy search task as its minimum score gain.
	 */
	private double minScoreIncrease = 0.001;
	private boolean panel_isSelected;
	/**
	 * Placed first in both weight combo boxes; when it is chosen, every node gets weight 1.0 and
	 * no column is read.
	 */
	private String ALLONES_ATTRIBUTE = "all_ones";
	/**
	 * Stores the Cytoscape services, then builds the layout and wires the listeners, in that
	 * order.
	 */
	public pinbpaMainPanel(final CyApplicationManager appManager,
			final NewNetworkSelectedNodesOnlyTaskFactory newNetworkSNFactory, 
			final CyRootNetworkManager rootNetworkManager, 
			final CyNetworkManager networkManager, 
			final TaskManager<?, ?> taskManager,
			final CySwingApplication desktop,
			FileUtil fileRef){
		this.panel_isSelected = false;
		this.appManager = appManager;
		this.newNetworkSNFactory = newNetworkSNFactory;
		this.networkManager = networkManager;
		this.rootNetworkManager = rootNetworkManager;
		this.taskManager = taskManager;
		this.desktop = desktop;
		
		this.fileUtil = fileRef;
		// Must run before addEventListeners, which attaches listeners to the buttons and labels
		// created here.
		initComponents();
		addEventListeners();
		setPreferredSize(new Dimension(350, 1000));
	}
	
	/**
	 * Stacks the block, permutation, random-walk and search panels in grid rows 0 to 3, with the
	 * tabbed tables in row 4.
	 */
	private void initComponents() {
		this.setLayout(new GridBagLayout());
		
		bPanel = new blockPanel();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		this.add(bPanel, gridBagConstraints);

		pPanel = new permutationPanel();
		// The plus icon marks the section as collapsed; the click handlers below flip it to minus
		// when they show the advanced options.
		pPanel.plusIconLabel.setIcon(plusIcon);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		this.add(pPanel, gridBagConstraints);

		rwPanel = new RandomWalkAdvancedPanel();
		rwPanel.plusIconLabel.setIcon(plusIcon);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		this.add(rwPanel, gridBagConstraints);
		
		searchPanel = new SearchAdvancedPanel();
		searchPanel.plusIconLabel.setIcon(plusIcon);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		this.add(searchPanel, gridBagConstraints);		

		tabbedPane = new JTabbedPane();
		tablePanel = new scrollTablePanel();
		netTablePanel = new networkTablePanel();

        tabbedPane.addTab("GWAS data", tablePanel);
        tabbedPane.add("Subnetwork", netTablePanel);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Only the tabbed pane gets weights, so any spare space in the panel goes to the two
		// tables rather than to the control panels above.
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		this.add(tabbedPane, gridBagConstraints);
		
	}
	
	/**
	 * Routes every button, and the network combo box, to actionPerformed; the three plus labels
	 * get their own click handlers.
	 */
	private void addEventListeners(){
		bPanel.Block_btn.addActionListener(this);
		bPanel.Browse_btn.addActionListener(this);
		bPanel.Plot_btn.addActionListener(this);
		bPanel.Reset_btn.addActionListener(this);
		bPanel.Map_btn.addActionListener(this);
		bPanel.networkComBox.addActionListener(this);
		pPanel.Run_btn.addActionListener(this);
		pPanel.Subnet_btn.addActionListener(this);
		// Each click flips the advanced options between shown and hidden and swaps the icon so it
		// matches.
		pPanel.plusIconLabel.addMouseListener(new MouseAdapter() {
		    @Override
		    public void mouseClicked(MouseEvent e) {
				Object _actionObject = e.getSource();
				if (_actionObject instanceof JLabel){
					JLabel _lbl = (JLabel) _actionObject;
					if (_lbl == pPanel.plusIconLabel){
						if (pPanel.pAdvancedOption.isVisible()){
							pPanel.pAdvancedOption.setVisible(false);
							pPanel.plusIconLabel.setIcon(plusIcon);
						} else {
							pPanel.pAdvancedOption.setVisible(true);
							pPanel.plusIconLabel.setIcon(minusIcon);
						}
						// Showing or hiding a sub-panel changes the layout size, so the container
						// is laid out again and redrawn.
						revalidate();
						repaint();
					}
				}
		    };
		});

		rwPanel.plusIconLabel.addMouseListener(new MouseAdapter() {
		    @Override
		    public void mouseClicked(MouseEvent e) {
				Object _actionObject = e.getSource();
				if (_actionObject instanceof JLabel){
					JLabel _lbl = (JLabel) _actionObject;
					if (_lbl == rwPanel.plusIconLabel){
						if (rwPanel.rwPanel.isVisible()){
							rwPanel.rwPanel.setVisible(false);
							rwPanel.plusIconLabel.setIcon(plusIcon);
						} else {
							rwPanel.rwPanel.setVisible(true);
							rwPanel.plusIconLabel.setIcon(minusIcon);
						}
						revalidate();
						repaint();
					}
				}
		    };
		});

		// The Run buttons sit inside nested sub-panels and are registered here so actionPerformed
		// can dispatch on them.
		rwPanel.rwPanel.Run_btn.addActionListener(this);
		searchPanel.searchPanel.Run_btn.addActionListener(this);
		searchPanel.plusIconLabel.addMouseListener(new MouseAdapter() {
		    @Override
		    public void mouseClicked(MouseEvent e) {
				Object _actionObject = e.getSource();
				if (_actionObject instanceof JLabel){
					JLabel _lbl = (JLabel) _actionObject;
					if (_lbl == searchPanel.plusIconLabel){
						if (searchPanel.searchPanel.isVisible()){
							searchPanel.searchPanel.setVisible(false);
							searchPanel.plusIconLabel.setIcon(plusIcon);
						} else {
							searchPanel.searchPanel.setVisible(true);
							searchPanel.plusIconLabel.setIcon(minusIcon);
						}
						revalidate();
						repaint();
					}
				}
		    };
		});
		// Row selections in the Subnetwork table reach valueChanged, which selects the matching
		// nodes.
		netTablePanel.getNetworkTable().getSelectionModel().addListSelectionListener(this);
	}
	
	public File getBlockFile(){
		return this.blockFile;
	}
	
	@Override
	public void setVisible(boolean tf){
		super.setVisible(tf);
	}

	/**
	 * Records whether this panel is now the selected component of its CytoPanel.
	 */
	public void handleEvent(CytoPanelComponentSelectedEvent evt){
		if (evt.getCytoPanel().getSelectedComponent() == this){
			this.panel_isSelected = true;
		} else {
			this.panel_isSelected = false;
		}
	}

	/**
	 * A new network can add a name to the chooser and change the current network, so both the
	 * network list and the column combo boxes are rebuilt.
	 */
	public void handleEvent(final NetworkAddedEvent evt) {
		updateNetworkList();
		updateTableAttr();
	}

	public void itemStateChanged(ItemEvent evt) {
		updateTableAttr();
	}

	public void handleEvent(ColumnCreatedEvent evt) {
		updateTableAttr();
	}


	public void handleEvent(ColumnNameChangedEvent evt) {
		updateTableAttr();
	}

	@Override
	public void handleEvent(ColumnDeletedEvent evt) {
		updateTableAttr();
	}
	/**
	 * Rebuilds the network combo box from the network manager and selects the application's
	 * current network in it.
	 */
	private void updateNetworkList(){
		Set<CyNetwork> networks = this.networkManager.getNetworkSet();
		// The TreeSet sorts the names and merges duplicates, so two networks with one name show up
		// as a single entry.
		SortedSet<String > networkNames = new TreeSet<String>();
		for (CyNetwork net : networks){
			networkNames.add(net.getRow(net).get(CyNetwork.NAME, String.class));
		}
		// Changing the combo box items can fire action events to this panel; actionPerformed
		// handles only JButton sources, so they do nothing.
		this.bPanel.networkComBox.removeAllItems();
		for (String name : networkNames){
			this.bPanel.networkComBox.addItem(name);
		}
		// When there is no current network, no entry is selected explicitly.
		CyNetwork currNetwork = appManager.getCurrentNetwork();
		if (currNetwork != null){
			String networkTitle = currNetwork.getRow(currNetwork).get(CyNetwork.NAME, String.class);
			this.bPanel.networkComBox.setSelectedItem(networkTitle);
		}
		validate();
	}

	/**
	 * Refills the search p-value combo box and both weight combo boxes with the Double columns of
	 * the current node table.
	 */
	private void updateTableAttr(){
		// With no current network there are no columns to list.
		List<String> tableAttrNames = appManager.getCurrentNetwork() == null ? new ArrayList<String>()
				: getTableAttributeNames();
		searchPanel.searchPanel.pComboBox.removeAllItems();
		searchPanel.searchPanel.wComboBox.removeAllItems();
		// The weight combo boxes always start with the all_ones entry, while the p-value box holds
		// only real columns and is empty when none exist.
		searchPanel.searchPanel.wComboBox.addItem(ALLONES_ATTRIBUTE);
		rwPanel.rwPanel.wComboBox.removeAllItems();
		rwPanel.rwPanel.wComboBox.addItem(ALLONES_ATTRIBUTE);
		for (String name: tableAttrNames){
			searchPanel.searchPanel.pComboBox.addItem(name);
			searchPanel.searchPanel.wComboBox.addItem(name);
			rwPanel.rwPanel.wComboBox.addItem(name);
		}
		validate();
	}

	// Names of the Double-typed columns in the current network's node table
	private List<String> getTableAttributeNames(){
		CyTable table = appManager.getCurrentNetwork().getDefaultNodeTable();
		List<String> attributeNames = new ArrayList<String> ();
		// Columns of any other type, such as Integer or String, are left out of the combo boxes.
		for (String name : CyTableUtil.getColumnNames(table)){
			CyColumn column = table.getColumn(name);
			if (column.getType() == Double.class)
				attributeNames.add(name);
		}
		return attributeNames;
	}

	/**
	 * Finds the network whose name equals the chooser's selection; with duplicate names the first
	 * match in the set wins, and with no match the result is null.
	 */
	private CyNetwork getSelectedNetwork() {
		for (CyNetwork net : this.networkManager.getNetworkSet()){
			String networkTitle = net.getRow(net).get(CyNetwork.NAME, String.class);
			if (networkTitle.equals(bPanel.networkComBox.getSelectedItem()))
				return net;
		}
		return null;
	}

	/**
	 * Dispatches on the identity of the pressed button; events from non-button sources, such as
	 * the network combo box, fall through with no effect.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object _actionObject = evt.getSource();
		if (_actionObject instanceof JButton){
			JButton _btn = (JButton) _actionObject;
			if (_btn == bPanel.Browse_btn){
				BrowseBtnActionPerformed();
			} else if (_btn == bPanel.Block_btn){
				BlockBtnActionPerformed();
			} else if (_btn == bPanel.Reset_btn){
				ResetBtnActionPerformed();
			} else if (_btn == bPanel.Plot_btn){
				PlotBtnActionPerformed();
			} else if (_btn == bPanel.Map_btn){
				MapBtnActionPerformed();
			} else if (_btn == this.pPanel.Subnet_btn){
				GenSubnetBtnActionPerformed();
			} else if (_btn == this.pPanel.Run_btn){
				PermutateBtnActionPerformed();
			}	else if (_btn == rwPanel.rwPanel.Run_btn){
				RunRandomWalkBtnActionPerformed();
			}	else if (_btn == searchPanel.searchPanel.Run_btn){
				RunSearchBtnActionPerformed();
			}
		}
	}

	/**
	 * Asks for the VEGAS file, imports it into the GWAS table and enables the block controls.
	 */
	private void BrowseBtnActionPerformed(){
		List <FileChooserFilter> filterCollection = new ArrayList<FileChooserFilter>();
		// The filter list is empty, so the chooser applies no file-type filter; a cancelled dialog
		// returns null and leaves the panel unchanged.
		blockFile = fileUtil.getFile(desktop.getJFrame(), "Import VEGAS output file", FileUtil.LOAD, filterCollection);
		if (blockFile != null){
			bPanel.input_txtField.setText(blockFile.getAbsolutePath());
			importVEGASOutputTask importTask = new importVEGASOutputTask(this.tablePanel, this.blockFile);
			TaskIterator ti = new TaskIterator(importTask);
			try{
				this.taskManager.execute(ti);
				// Block is enabled only here, so blocks cannot be computed before a file has been
				// chosen.
				bPanel.Block_btn.setEnabled(true);
				bPanel.minChBox.setEnabled(true);
				validate();
			} catch (Exception e){
				JOptionPane.showMessageDialog(desktop.getJFrame(), e.toString(),
						"Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// The cutoff typed in the block panel, or null once the user is told it is no decimal
	private Double getCutoff(){
		try{
			return Double.parseDouble(bPanel.th_txtField.getText() );
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), "Please input valid decimal for the cutoff.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	 * Finds blocks in the imported gene array using the typed cutoff and the checkbox option.
	 */
	private void BlockBtnActionPerformed(){
		SNPgene[] geneArray = this.tablePanel.getGeneArray();
		System.out.println(geneArray.length);
		Double th = getCutoff();
		if (th == null) return;
		// The cutoff must lie strictly between 0 and 1: 0.05 runs the task, while 0 or 1.0 only
		// shows the bound error.
		if (th <= 0.0 || th >= 1.0){
			JOptionPane.showMessageDialog(desktop.getJFrame(), "The cutoff value is out of bound!",
					"Error", JOptionPane.ERROR_MESSAGE);
		} else {
			findBlocksTask findTask = new findBlocksTask(this.tablePanel, geneArray, th, bPanel.minChBox.isSelected() );
			TaskIterator ti = new TaskIterator(findTask);
			this.taskManager.execute(ti);
			// These controls are enabled right after the task is handed to the task manager,
			// opening the plot, reset and map steps.
			bPanel.Plot_btn.setEnabled(true);
			bPanel.Reset_btn.setEnabled(true);
			bPanel.minChBox.setEnabled(true);
			bPanel.networkComBox.setEnabled(true);
			bPanel.Map_btn.setEnabled(true);
			validate();
		}
	}

	/**
	 * Clears the block assignment of the gene array and disables Reset and Plot until Block runs
	 * again; Map and the network chooser stay enabled.
	 */
	private void ResetBtnActionPerformed(){
		SNPgene[] geneArray = this.tablePanel.getGeneArray();
		System.out.println(geneArray.length);
		resetBlocksTask resetTask = new resetBlocksTask(this.tablePanel, geneArray);
		TaskIterator ti = new TaskIterator(resetTask);
		this.taskManager.execute(ti);
		bPanel.Reset_btn.setEnabled(false);
		bPanel.Plot_btn.setEnabled(false);
		validate();
	}
	
	/**
	 * Sends the gene array, checkbox state and cutoff to the plot task; unlike Block, it does not
	 * check that the cutoff lies between 0 and 1.
	 */
	private void PlotBtnActionPerformed(){
		SNPgene[] geneArray = this.tablePanel.getGeneArray();
		Double th = getCutoff();
		if (th == null) return;
		callRManPlotTask callRTask = new callRManPlotTask(geneArray, bPanel.minChBox.isSelected() , th);
		TaskIterator ti = new TaskIterator(callRTask);
		try {
			this.taskManager.execute(ti);
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), e.toString(),
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Builds a subnetwork of the network chosen in the combo box from the typed threshold.
	 */
	private void GenSubnetBtnActionPerformed(){
		double threshold = 0.0;
		try{
			threshold = Double.parseDouble(this.pPanel.threshold_txtField.getText());
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), "Please input valid decimal for the threshold.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		CyNetwork parentNet = getSelectedNetwork();
		// The node column name "Pvalue" is fixed here, so the chosen network must carry a column
		// of that exact name for the threshold to apply.
		createSubnetworkTask subnetTask = new createSubnetworkTask(this.newNetworkSNFactory, 
												parentNet, "Pvalue", threshold);
		TaskIterator ti = new TaskIterator(subnetTask);
		try{
			this.taskManager.execute(ti);
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), e.toString(),
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Maps the gene array's block data onto the network chosen in the combo box rather than the
	 * application's current network.
	 */
	private void MapBtnActionPerformed(){
		SNPgene[] geneArray = this.tablePanel.getGeneArray();
		mapBlockInfoTask mapTask = new mapBlockInfoTask(geneArray, 
				getSelectedNetwork());
		TaskIterator ti = new TaskIterator(mapTask);
		this.taskManager.execute(ti);
	}

	/**
	 * Runs the permutation task with the typed count; a non-integer shows an error and starts
	 * nothing.
	 */
	private void PermutateBtnActionPerformed(){
		String pNumStr = this.pPanel.numPermu_txtField.getText();
		int pNum = 0;
		try{
			pNum = Integer.parseInt(pNumStr);
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), "Please input a valid integer.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Unlike Map and Subnetwork, permutation works on the application's current network, not
		// the one in the combo box.
		permutateTask permuTask = new permutateTask(this.rootNetworkManager, 
												this.appManager.getCurrentNetwork(),
												pNum);
		TaskIterator ti = new TaskIterator(permuTask);
		try{
			this.taskManager.execute(ti);
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), e.toString(),
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Reads the time step and restart ratio, derives one weight per node of the current network
	 * and starts the random walk.
	 */
	private void RunRandomWalkBtnActionPerformed(){
		String timeStepStr = this.rwPanel.rwPanel.timeStepTextField.getText();
		int timeStep=0;
		try{
			timeStep = Integer.parseInt(timeStepStr);
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), "Please input a valid integer.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		double ratio = 0.0;
		String ratioStr = this.rwPanel.rwPanel.rratioTextField.getText();
		try{
			ratio = Double.parseDouble(ratioStr);
		} catch (Exception e){
			JOptionPane.showMessageDialog(desktop.getJFrame(), "Please input valid decimal for restart ratio.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		CyNetwork currentNet = this.appManager.getCurrentNetwork();
		List<CyNode> nodeList = currentNet.getNodeList();
		double[] weights = new double[nodeList.size()];

		// The weight column comes from the random-walk panel's own combo box, which is separate
		// from the search panel's.
		String weightAttr = (String) this.rwPanel.rwPanel.wComboBox.getSelectedItem();

		for (int i = 0; i < nodeList.size(); i++){
			weights[i] = 1.0;
			CyNode node = nodeList.get(i);
			CyRow row = currentNet.getRow(node);
			// The comparison is by reference; the all_ones item in the combo box is this same
			// field object, so choosing it takes this branch.
			if (weightAttr == this.ALLONES_ATTRIBUTE)
				weights[i] = 1.0;
			else {
				Double weight = row.get(weightAttr, Double.class);
				if (weight == null)
					weight = 1.0;
				// The stored weight is one minus the column value: 0.2 gives 0.8, and a missing
				// value counts as 1.0 and gives 0.0.
				weights[i] = 1.0-weight;
			}
		}
		// nodeList and weights share one order, so weights[i] belongs to nodeList.get(i).
		runRandomWalkTask randomWalkTask = new runRandomWalkTask(this.appManager.getCurrentNetwork(), ratio, timeStep, nodeList, weights);
		TaskIterator ti = new TaskIterator(randomWalkTask);
		this.taskManager.execute(ti);
	}
	/**
	 * Turns per-node p-values and weights into arrays, reads the search limits and seed, and
	 * starts a greedy search whose results fill the Subnetwork table.
	 */
	private void RunSearchBtnActionPerformed(){
		CyNetwork currentNet = this.appManager.getCurrentNetwork();
		String pvalueAttr = (String) this.searchPanel.searchPanel.pComboBox.getSelectedItem();
		String weightAttr = (String) this.searchPanel.searchPanel.wComboBox.getSelectedItem();
		List<CyNode> nodeList = currentNet.getNodeList();
		double[] weights = new double[nodeList.size()];
		double[] zscores = new double[nodeList.size()];
		for (int i = 0; i < nodeList.size(); i++){
			CyNode node = nodeList.get(i);
			CyRow row = currentNet.getRow(node);
			// A node with no value in the chosen p-value column is treated as having p = 1.0.
			Double pvalue = row.get(pvalueAttr, Double.class);
			if (pvalue == null)
				pvalue = 1.0;
			if (weightAttr == this.ALLONES_ATTRIBUTE)
				weights[i] = 1.0;
			else {
				Double weight = row.get(weightAttr, Double.class);
				if (weight == null)
					weight = 1.0;
				// Unlike the random walk, search weights are taken as stored, not as one minus the
				// value; a missing value gives 1.0.
				weights[i] = weight;
			}
			
			// A p-value of exactly 1.0 is replaced by MathUtil.MAX_PVALUE before conversion, so
			// the value passed on below is not built from 1.0 itself.
			if (pvalue == 1.0) 
				pvalue = MathUtil.MAX_PVALUE;
			// Each node's z-score is MathUtil.xnormi of one minus its p-value, so zscores[i] lines
			// up with nodeList.get(i) and weights[i].
			zscores[i] = MathUtil.xnormi(1.0 - pvalue);
		}
		
		// Each of the five limits below is parsed in turn; the first field that does not parse
		// shows its own message and aborts before any task starts.
		double overlapThreshold;
		try{
			overlapThreshold = Double.parseDouble(this.searchPanel.searchPanel.overlapRatioTxt.getText());
		} catch (Exception ex){
			JOptionPane.showMessageDialog(desktop.getJFrame(),
					"Please input a valid value for overlap threshold.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		double minNetScore;
		try{
			minNetScore = Double.parseDouble(this.searchPanel.searchPanel.minNetScoreTxt.getText());
		} catch (Exception ex){
			JOptionPane.showMessageDialog(desktop.getJFrame(),
					"Please input a valid value for minNetScore.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		int minNetSize;
		try{
			minNetSize = Integer.parseInt(this.searchPanel.searchPanel.minNetSizeTxt.getText());
		} catch (Exception ex){
			JOptionPane.showMessageDialog(desktop.getJFrame(),
					"Please input a valid value for minNetSize.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		int maxSize;
		try{
			maxSize = Integer.parseInt(this.searchPanel.searchPanel.largestSizeTxt.getText());
		} catch (Exception ex){
			JOptionPane.showMessageDialog(desktop.getJFrame(),
					"Please input a valid value for maxNetSize.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		int maxDepth;
		try{
			maxDepth = Integer.parseInt(this.searchPanel.searchPanel.depthTxt.getText());
		} catch (Exception ex){
			JOptionPane.showMessageDialog(desktop.getJFrame(),
					"Please input a valid value for depth.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// With an empty or blank seed the generator is seeded from the clock, so runs differ; a
		// seed such as 42 makes runs repeatable.
		Random rand;
		String seed = this.searchPanel.searchPanel.randomSeedTxt.getText();

		seed = seed.trim();
		if (seed.length() == 0){
			rand = new Random(System.currentTimeMillis());
		} else {
			try {
				long seedlong = Long.parseLong(seed);
				rand = new Random(seedlong);
			} catch (Exception ex){
				JOptionPane.showMessageDialog(desktop.getJFrame(),
						"Please input a valid integer for random seed or leave it empty.",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// The results table is passed in so the task can fill the Subnetwork tab that valueChanged
		// later reads.
		greedySearchTask searchTask = new greedySearchTask(this.netTablePanel, currentNet, nodeList, weights, zscores, overlapThreshold, minNetSize, minNetScore, maxDepth, maxSize, rand, minScoreIncrease);
		TaskIterator ti = new TaskIterator(searchTask);
		this.taskManager.execute(ti);
	}

	// Selects in the current network the nodes of the subnetworks chosen in the table
	public void valueChanged(ListSelectionEvent evt){
		// Intermediate events from a drag are skipped; only the final selection is acted on.
		if (evt.getValueIsAdjusting()){
			return;
		}
		ListSelectionModel lsm = (ListSelectionModel) evt.getSource();
		if (lsm.isSelectionEmpty()) return;

		int selectedRowMin = lsm.getMinSelectionIndex();
		int selectedRowMax = lsm.getMaxSelectionIndex();
		if (selectedRowMin < 0) return;
		if (selectedRowMax < selectedRowMin) return;

		CyNetwork currNetwork = this.appManager.getCurrentNetwork();
		List<CyNode> nodeList = currNetwork.getNodeList();

		// Every node selected before is cleared first, so afterwards only the nodes of the chosen
		// rows stay selected.
		List<CyNode> selectedNodes = CyTableUtil.getNodesInState(currNetwork, CyNetwork.SELECTED, true);
		for (CyNode node : selectedNodes){
			currNetwork.getRow(node).set(CyNetwork.SELECTED, false);
		}
		
		// Walks the range from the lowest to the highest selected row, so a multiple selection can
		// combine several subnetworks.
		for (int i = selectedRowMin; i <= selectedRowMax; i++){
			if (!lsm.isSelectedIndex(i)) continue; // rows between two chosen ones stay out
			String nodesStr = (String) this.netTablePanel.getNetworkTable().getModel().getValueAt(i, 0);
			// Column 0 holds node names joined by commas; "A,B" selects nodes named exactly "A"
			// and "B", and a name with a leading space matches no node.
			String[] nodeNames = nodesStr.split(",");
			
			List<String> nodeNamesList = Arrays.asList(nodeNames);
		
			for (CyNode node : nodeList){
				String nodeName = currNetwork.getRow(node).get(CyNetwork.NAME, String.class);
				if (nodeNamesList.contains(nodeName))
					currNetwork.getRow(node).set(CyNetwork.SELECTED, true);
			}
		}
	}
}
