/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.model.events;

public class ColumnDeletedEvent {
}
