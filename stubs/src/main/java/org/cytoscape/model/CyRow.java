/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model;

import java.util.HashMap;
import java.util.Map;

/** The values of one node or network by column name; an unknown or null column gives null. */
public class CyRow {
	private final Map<String, Object> values = new HashMap<>();

	public <T> T get(String column, Class<? extends T> type) {
		return type.cast(values.get(column));
	}

	/**
	 * Any column name and value type is taken, unlike Cytoscape, which throws for an unknown
	 * column or a wrong type.
	 */
	public <T> void set(String column, T value) {
		values.put(column, value);
	}
}
