/*
 * Builds the main panel from seven services looked up in the bundle context and registers it as a
 * service under the interfaces it implements. It then registers an anonymous CytoPanelComponent
 * that hands the same panel to the host for its WEST control panel, titled "GWAS Network
 * Analysis".
 */
package org.cytoscape.PINBPA.internal;

import java.awt.Component;
import java.util.Properties;

import org.cytoscape.PINBPA.internal.ui.pinbpaMainPanel;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.util.swing.FileUtil;
import org.cytoscape.work.TaskManager;
import org.osgi.framework.BundleContext;

/**
 * Starts the app: builds the main panel from the host's services, shows it in the control panel
 * and registers it for the network and column events it handles.
 */
public class CyActivator extends AbstractCyActivator {

	@Override
	public void start(BundleContext bc) {
		// The getService lookups must follow the panel constructor's parameter order. The panel is
		// final so that the anonymous component below can capture it.
		final pinbpaMainPanel panel = new pinbpaMainPanel(getService(bc, CyApplicationManager.class),
				getService(bc, NewNetworkSelectedNodesOnlyTaskFactory.class),
				getService(bc, CyRootNetworkManager.class),
				getService(bc, CyNetworkManager.class),
				getService(bc, TaskManager.class),
				getService(bc, CySwingApplication.class),
				getService(bc, FileUtil.class));
		// registerAllServices registers the panel under each interface it implements, and the
		// empty Properties adds no service properties.
		registerAllServices(bc, panel, new Properties());
		registerService(bc, new CytoPanelComponent() {
			public Component getComponent() {
				return panel;
			}

			public CytoPanelName getCytoPanelName() {
				return CytoPanelName.WEST;
			}

			public String getTitle() {
				return "GWAS Network Analysis";
			}
		}, CytoPanelComponent.class, new Properties());
	}
}
