/* Stand-in for Cytoscape: a plain replacement for the host API type of this name, with only what the app calls. */
package org.cytoscape.work;

public abstract class AbstractTask implements Task {
	protected volatile boolean cancelled;
	TaskIterator iterator;

	public void cancel() {
		cancelled = true;
	}

	/** Queues the tasks of ti to run right after this one, in the iterator that runs it. */
	protected final void insertTasksAfterCurrentTask(TaskIterator ti) {
		iterator.tasks.addAll(0, ti.tasks);
	}
}
