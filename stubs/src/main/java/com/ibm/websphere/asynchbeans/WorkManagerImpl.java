// Stand-in for the application server's work manager (the commonj WorkManager that its
// asynchronous beans bind in JNDI): runs each work on a thread of this JVM. The servlet
// container binds one at java:comp/env/wm/... (WEB-INF/jetty-env.xml).
package com.ibm.websphere.asynchbeans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

public class WorkManagerImpl implements WorkManager {

	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "WorkManager");
		t.setDaemon(true);
		return t;
	});

	private static class WorkItemImpl implements WorkItem, Runnable {
		private final Work work;
		private final WorkListener listener;
		private int status = WorkEvent.WORK_ACCEPTED;
		private WorkException exception;

		WorkItemImpl(Work work, WorkListener listener) {
			this.work = work;
			this.listener = listener;
		}

		public void run() {
			setStatus(WorkEvent.WORK_STARTED);
			try {
				work.run();
			} catch (RuntimeException e) {
				exception = new WorkException(e);
			}
			setStatus(WorkEvent.WORK_COMPLETED);
		}

		private void setStatus(int newStatus) {
			synchronized (this) {
				status = newStatus;
				notifyAll();
			}
			if (listener == null) return;
			WorkEvent event = new WorkEvent() {
				public WorkException getException() { return exception; }
				public int getType() { return newStatus; }
				public WorkItem getWorkItem() { return WorkItemImpl.this; }
			};
			if (newStatus == WorkEvent.WORK_ACCEPTED) listener.workAccepted(event);
			else if (newStatus == WorkEvent.WORK_STARTED) listener.workStarted(event);
			else listener.workCompleted(event);
		}

		/**
		 * Returns the work even when its run threw; the commonj WorkItem throws the stored
		 * WorkException from getResult in that case.
		 */
		public Work getResult() {
			return work;
		}

		public synchronized int getStatus() {
			return status;
		}

		synchronized boolean isDone() {
			return status == WorkEvent.WORK_COMPLETED || status == WorkEvent.WORK_REJECTED;
		}

		public int compareTo(Object other) {
			return Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
		}
	}

	public WorkItem schedule(Work work) {
		return schedule(work, null);
	}

	public WorkItem schedule(Work work, WorkListener listener) {
		if (work == null) throw new IllegalArgumentException();
		WorkItemImpl item = new WorkItemImpl(work, listener);
		item.setStatus(WorkEvent.WORK_ACCEPTED);
		executor.execute(item);
		return item;
	}

	public boolean waitForAll(Collection workItems, long timeout) throws InterruptedException {
		return waitFor(workItems, timeout, true).size() == workItems.size();
	}

	public Collection waitForAny(Collection workItems, long timeout) throws InterruptedException {
		return waitFor(workItems, timeout, false);
	}

	/** The done items, once all (or any) are done or the timeout (ms, or INDEFINITE) is over. */
	private Collection waitFor(Collection workItems, long timeout, boolean all) throws InterruptedException {
		long end = timeout == INDEFINITE ? Long.MAX_VALUE : System.currentTimeMillis() + timeout;
		while (true) {
			Collection done = new ArrayList();
			for (Iterator i = workItems.iterator(); i.hasNext();) {
				WorkItemImpl item = (WorkItemImpl) i.next();
				if (item.isDone()) done.add(item);
			}
			if ((all ? done.size() == workItems.size() : !done.isEmpty()) || System.currentTimeMillis() >= end)
				return done;
			Thread.sleep(Math.min(50, Math.max(1, end - System.currentTimeMillis())));
		}
	}
}
