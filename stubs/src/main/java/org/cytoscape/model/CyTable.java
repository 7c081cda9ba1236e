/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.events.ColumnCreatedEvent;
import org.cytoscape.model.events.ColumnCreatedListener;
import org.cytoscape.standin.Desktop;

/** A network's node table: typed columns and a row for each node, in the order they came. */
public class CyTable {
	private final Map<String, CyColumn> columns = new LinkedHashMap<>();
	private final Map<CyIdentifiable, CyRow> rows = new LinkedHashMap<>();

	CyTable() {
		columns.put(CyNetwork.NAME, new CyColumn(CyNetwork.NAME, String.class));
		columns.put(CyNetwork.SELECTED, new CyColumn(CyNetwork.SELECTED, Boolean.class));
	}

	public CyColumn getColumn(String name) {
		return columns.get(name);
	}

	public Collection<CyColumn> getColumns() {
		return columns.values();
	}

	/** Adds the column and announces it to every ColumnCreatedListener. */
	public <T> void createColumn(String name, Class<? extends T> type, boolean isImmutable) {
		// A taken name replaces the column and isImmutable is ignored, unlike Cytoscape, which
		// throws on a taken name.
		columns.put(name, new CyColumn(name, type));
		Desktop.fire(ColumnCreatedListener.class, l -> l.handleEvent(new ColumnCreatedEvent()));
	}

	public List<CyRow> getAllRows() {
		return new ArrayList<>(rows.values());
	}

	CyRow getRow(CyIdentifiable key) {
		return rows.computeIfAbsent(key, k -> new CyRow());
	}
}
