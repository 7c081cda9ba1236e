/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.work;

/** Prints a task's title, status and progress to standard output. */
public class TaskMonitor {
	public void setTitle(String title) {
		System.out.println("[task] " + title);
	}

	public void setStatusMessage(String message) {
		System.out.println("[task] " + message);
	}

	public void setProgress(double progress) {
		System.out.println("[task] " + Math.round(progress * 100) + "%");
	}
}
