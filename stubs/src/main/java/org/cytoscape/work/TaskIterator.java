/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.work;

import java.util.Arrays;
import java.util.LinkedList;

public class TaskIterator {
	final LinkedList<Task> tasks;

	public TaskIterator(Task... tasks) {
		this.tasks = new LinkedList<>(Arrays.asList(tasks));
	}

	public boolean hasNext() {
		return !tasks.isEmpty();
	}

	public Task next() {
		Task task = tasks.removeFirst();
		if (task instanceof AbstractTask)
			((AbstractTask) task).iterator = this;
		return task;
	}
}
