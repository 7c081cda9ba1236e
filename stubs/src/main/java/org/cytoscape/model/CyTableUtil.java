/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CyTableUtil {
	public static List<CyNode> getNodesInState(CyNetwork net, String column, boolean state) {
		List<CyNode> found = new ArrayList<>();
		for (CyNode node : net.getNodeList())
			if (Boolean.valueOf(state).equals(net.getRow(node).get(column, Boolean.class)))
				found.add(node);
		return found;
	}

	public static Set<String> getColumnNames(CyTable table) {
		Set<String> names = new LinkedHashSet<>();
		for (CyColumn column : table.getColumns())
			names.add(column.getName());
		return names;
	}
}
