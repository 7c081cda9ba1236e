/* Stand-in for the Cytoscape desktop: the host that loads the app's jar, not a rebuild of it. */
package org.cytoscape.standin;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarFile;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.felix.framework.Felix;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.events.CytoPanelComponentSelectedEvent;
import org.cytoscape.application.swing.events.CytoPanelComponentSelectedListener;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.util.swing.FileUtil;
import org.cytoscape.work.TaskManager;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * A window with the app's control panel at the left and, in the centre, a chooser of the networks
 * over the current network's node table. Arguments: the app's jar, then SIF network files.
 */
public class Desktop {
	public static CyApplicationManager appManager = new CyApplicationManager();
	public static CyNetworkManager networkManager = new CyNetworkManager();
	private static BundleContext context;
	private static JFrame frame;
	private static JComboBox<String> chooser;
	private static List<CyNode> shownNodes = new ArrayList<>();
	private static List<CyColumn> shownColumns = new ArrayList<>();
	private static boolean refreshing;
	private static final AbstractTableModel model = new AbstractTableModel() {
		public int getRowCount() {
			return shownNodes.size();
		}

		public int getColumnCount() {
			return shownColumns.size();
		}

		public String getColumnName(int c) {
			return shownColumns.get(c).getName();
		}

		public Class<?> getColumnClass(int c) {
			return shownColumns.get(c).getType();
		}

		public boolean isCellEditable(int r, int c) {
			return getColumnName(c).equals(CyNetwork.SELECTED);
		}

		public Object getValueAt(int r, int c) {
			return appManager.getCurrentNetwork().getRow(shownNodes.get(r)).get(getColumnName(c), Object.class);
		}

		public void setValueAt(Object value, int r, int c) {
			appManager.getCurrentNetwork().getRow(shownNodes.get(r)).set(getColumnName(c), value);
		}
	};

	/** Starts an OSGi framework and registers the host's services in its bundle context. */
	public static BundleContext boot(JFrame window) throws Exception {
		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		Felix felix = new Felix(config);
		felix.start();
		context = felix.getBundleContext();
		frame = window;
		appManager = new CyApplicationManager();
		networkManager = new CyNetworkManager();
		Object[] services = { appManager, new NewNetworkSelectedNodesOnlyTaskFactory(), new CyRootNetworkManager(),
				networkManager, new TaskManager<Object, Object>(), new CySwingApplication(window), new FileUtil() };
		for (Object service : services)
			context.registerService(service.getClass().getName(), service, null);
		return context;
	}

	/** Hands an event to every listener of the type registered in the bundle context. */
	public static <L> void fire(Class<L> type, Consumer<L> call) {
		if (context == null)
			return;
		try {
			for (ServiceReference<L> ref : context.getServiceReferences(type, null))
				call.accept(context.getService(ref));
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
		refresh();
	}

	public static void showError(Exception e) {
		if (frame == null)
			System.err.println("Error: " + e.getMessage());
		else
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	}

	/** Shows the networks in the chooser, the current one chosen, over its node table. */
	public static void refresh() {
		if (chooser == null)
			return;
		refreshing = true;
		chooser.removeAllItems();
		for (CyNetwork net : networkManager.getNetworkSet())
			chooser.addItem(net.getRow(net).get(CyNetwork.NAME, String.class));
		CyNetwork current = appManager.getCurrentNetwork();
		chooser.setSelectedItem(current == null ? null : current.getRow(current).get(CyNetwork.NAME, String.class));
		refreshing = false;
		shownNodes = current == null ? new ArrayList<>() : current.getNodeList();
		shownColumns = current == null ? new ArrayList<>() : new ArrayList<>(current.getDefaultNodeTable().getColumns());
		model.fireTableStructureChanged();
	}

	/** A root network of a SIF file's nodes and edges, and in it one network named after the file. */
	public static CyNetwork load(File sif) throws IOException {
		CyRootNetwork root = new CyRootNetwork(sif.getName());
		Map<String, CyNode> nodes = new LinkedHashMap<>();
		for (String line : Files.readAllLines(sif.toPath())) {
			String[] fields = line.trim().split("\\s+");
			if (fields[0].isEmpty())
				continue;
			CyNode source = node(root, nodes, fields[0]);
			// Fields from the third on are targets, and the second field, the interaction type, is
			// skipped, so unlike Cytoscape's SIF reader no edge keeps an interaction value; the
			// line "A pp B C" gives edges A–B and A–C, and a line "A" gives only the node A.
			for (int i = 2; i < fields.length; i++)
				root.addEdge(new CyEdge(source, node(root, nodes, fields[i])));
		}
		CyNetwork net = new CyNetwork(root, sif.getName());
		nodes.forEach((name, node) -> net.addNode(node, name));
		for (CyEdge edge : root.getEdgeList())
			net.addEdge(edge);
		return net;
	}

	private static CyNode node(CyRootNetwork root, Map<String, CyNode> nodes, String name) {
		return nodes.computeIfAbsent(name, n -> {
			CyNode node = new CyNode();
			root.addNode(node, n);
			return node;
		});
	}

	public static void main(String[] args) throws Exception {
		JFrame window = new JFrame("Cytoscape stand-in");
		BundleContext bc = boot(window);
		// Unlike Cytoscape, which installs an app as a bundle in its OSGi framework, this loads
		// the jar's Bundle-Activator class through a plain class loader over the jar and starts it
		// with the host's own bundle context, so the app's services are registered in that
		// context.
		try (JarFile jar = new JarFile(args[0])) {
			String activator = jar.getManifest().getMainAttributes().getValue("Bundle-Activator");
			URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
					Desktop.class.getClassLoader());
			((BundleActivator) loader.loadClass(activator).getDeclaredConstructor().newInstance()).start(bc);
		}
		JTabbedPane west = new JTabbedPane();
		CytoPanel westPanel = west::getSelectedComponent;
		west.addChangeListener(e -> fire(CytoPanelComponentSelectedListener.class,
				l -> l.handleEvent(new CytoPanelComponentSelectedEvent(westPanel))));
		for (ServiceReference<CytoPanelComponent> ref : bc.getServiceReferences(CytoPanelComponent.class, null)) {
			CytoPanelComponent c = bc.getService(ref);
			if (c.getCytoPanelName() == CytoPanelName.WEST)
				west.addTab(c.getTitle(), c.getComponent());
		}
		chooser = new JComboBox<>();
		chooser.addActionListener(e -> {
			if (refreshing)
				return;
			for (CyNetwork net : networkManager.getNetworkSet())
				if (net.getRow(net).get(CyNetwork.NAME, String.class).equals(chooser.getSelectedItem()))
					appManager.setCurrentNetwork(net);
			refresh();
		});
		JTable table = new JTable(model);
		table.setDefaultRenderer(Double.class, new DefaultTableCellRenderer());
		new Timer(500, e -> table.repaint()).start();
		JPanel centre = new JPanel(new BorderLayout());
		centre.add(chooser, BorderLayout.NORTH);
		centre.add(new JScrollPane(table), BorderLayout.CENTER);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(west), centre);
		split.setDividerLocation(520);
		window.add(split);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setSize(1280, 900);
		window.setVisible(true);
		for (int i = 1; i < args.length; i++)
			networkManager.addNetwork(load(new File(args[i])));
	}
}
