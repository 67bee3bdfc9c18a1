package com.ibm.it.rome.wasagent.util;

import java.util.LinkedList;

/**
 * First-in first-out queue of at most maxLength elements shared by threads: push waits while
 * the queue is full, pop until an element is there.
 */
public class SynchronizedQueue {

	private final LinkedList elements = new LinkedList();
	private final int maxLength;

	public SynchronizedQueue(int maxLength) {
		this.maxLength = maxLength;
	}

	public synchronized boolean isFull() {
		// With a maxLength of 0 or less the queue is always full, so push waits forever.
		return elements.size() >= maxLength;
	}

	public synchronized void push(Object element) throws InterruptedException {
		// Checked again after each wake-up, because another pusher may have filled the queue
		// first.
		while (isFull()) {
			wait();
		}
		elements.addLast(element);
		// notifyAll, since pushers and poppers wait on one monitor and a single notify could wake
		// the wrong kind.
		notifyAll();
	}

	public synchronized Object pop() throws InterruptedException {
		while (elements.isEmpty()) {
			wait();
		}
		// Waiters can run only after this method releases the lock, so notifying before the
		// removal is harmless.
		notifyAll();
		return elements.removeFirst();
	}
}
