/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.service.util;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/** An app's activator: reads the host's services from, and registers its own in, the bundle context. */
public abstract class AbstractCyActivator implements BundleActivator {
	/**
	 * Unregisters nothing, unlike Cytoscape, which unregisters the app's services on stop.
	 */
	public void stop(BundleContext bc) {
	}

	protected <S> S getService(BundleContext bc, Class<S> type) {
		return bc.getService(bc.getServiceReference(type));
	}

	protected void registerService(BundleContext bc, Object service, Class<?> type, Properties props) {
		bc.registerService(type.getName(), service, dictionary(props));
	}

	/** Registers service under every interface that its class and superclasses implement. */
	protected void registerAllServices(BundleContext bc, Object service, Properties props) {
		List<String> names = new ArrayList<>();
		for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass())
			for (Class<?> i : c.getInterfaces())
				names.add(i.getName());
		bc.registerService(names.toArray(new String[0]), service, dictionary(props));
	}

	private static Dictionary<String, Object> dictionary(Properties props) {
		Hashtable<String, Object> d = new Hashtable<>();
		props.forEach((k, v) -> d.put(k.toString(), v));
		return d;
	}
}
