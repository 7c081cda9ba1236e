/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.work;

import org.cytoscape.standin.Desktop;

public class TaskManager<T, C> {
	/**
	 * Runs the tasks in turn on the caller's thread, with those each task inserts after itself.
	 * A task that throws ends the run, and its message is shown.
	 */
	public void execute(TaskIterator iterator) {
		TaskMonitor monitor = new TaskMonitor();
		try {
			while (iterator.hasNext())
				iterator.next().run(monitor);
		} catch (Exception e) {
			Desktop.showError(e);
		}
		Desktop.refresh();
	}
}
