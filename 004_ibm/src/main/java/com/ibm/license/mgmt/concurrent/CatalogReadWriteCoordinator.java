/*
 * Coordinates catalog readers and writers across threads through two static counters that are only
 * touched while holding the one shared monitor. A writer never waits: acquireWrite throws at once
 * if any reader or writer is counted. Readers count themselves first, then block on the monitor
 * while a write is counted, and are woken by releaseWrite. Callers pair each acquire with its
 * release, and both release methods clamp their counter at zero.
 */
package com.ibm.license.mgmt.concurrent;

import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

public class CatalogReadWriteCoordinator {

	static final String COPYRIGHT = 
			"(C) Copyright Example Vendor Inc. 2001,2008. All rights reserved.";

	/**
	 * Shared by all threads; read and changed only inside synchronized (readMonitor).
	 */
	private static int writeCount = 0;
	private static int readCount = 0;
	
	private static Object readMonitor = new Object();
	
	private static TraceHandler.TraceFeeder trace = 
		new TraceHandler.TraceFeeder(CatalogReadWriteCoordinator.class);
	
	public static void acquireWrite() throws SlmException {
		
		trace.entry("acquireWrite");
		
		synchronized (readMonitor) {
			// A reader still blocked in acquireRead is already counted, so it also makes this
			// fail. Example: writeCount 0, readCount 2 throws.
			if (writeCount > 0 || readCount > 0) {
				trace.jlog("acquireWrite", String.format(
						"Write lock cannot be acquired: " +
						"writeCount = %d, readCount = %d", 
						writeCount, readCount));
				// The property value becomes the parameter of the CODIF8128E message.
				String builderPeriod = SlmSystem.getInstance().
					getProperty("productInventoryBuilderPeriod");
				throw new SlmException("CODIF8128E",
						new Object[] {builderPeriod});
			}
			writeCount++;
			trace.jlog("acquireWrite", String.format(
					"Write lock acquired: " +
					"writeCount = %d, readCount = %d", 
					writeCount, readCount));
		}
		
		trace.exit("acquireWrite");
		
	}
	
	public static void releaseWrite() {
		
		trace.entry("releaseWrite");
		
		synchronized (readMonitor) {
			// Pre-decrement: for example, a count of 1 becomes 0 and wakes every reader waiting in
			// acquireRead so it rechecks writeCount.
			if (--writeCount <= 0) {
				trace.jlog("releaseWrite", String.format(
						"Write lock released: " +
						"writeCount = %d, readCount = %d", 
						writeCount, readCount));
				readMonitor.notifyAll();
			}
			// Left at -1, the next acquireWrite would count only to 0 and readers would not wait
			// for it.
			if (writeCount < 0) {
				writeCount = 0;
				trace.jlog("releaseWrite", "Write lock count is negative. " +
							"More threads have released write lock " +
							"than acquired.");
			}
		}
		
		trace.exit("releaseWrite");
		
	}
	
	public static void acquireRead() throws SlmException {
		
		trace.entry("acquireRead");
		
		synchronized (readMonitor) {
			// Counted before the wait loop, so a waiting reader already blocks acquireWrite.
			readCount++;
			trace.jlog("acquireRead", String.format(
					"Trying to acquire read lock : " +
					"writeCount = %d, readCount = %d", 
					writeCount, readCount));
			// Rechecked after each wake-up because notifyAll wakes all readers and a writer may
			// hold the count again.
			while (writeCount > 0) {
				trace.jlog("acquireRead", String.format(
						"Modification in progress, " +
						"current thread will be locked on monitor : " +
						"writeCount = %d, readCount = %d", 
						writeCount, readCount));
				try {
					readMonitor.wait();
				}
				catch (InterruptedException e) {
					trace.jlog("acquireRead", "Thread hanging on catalog read " +
							   "monitor has been interrupted.");
					trace.jerror("acquireRead", e);
				}
			}
		}
		
		trace.exit("acquireRead");
		
	}

	/**
	 * Nothing is notified here because acquireWrite never waits; it fails while readCount is above
	 * 0.
	 */
	public static void releaseRead() {
		
		trace.entry("releaseRead");
		
		synchronized (readMonitor) {
			if (--readCount < 0) {
				readCount = 0;
				trace.jlog("releaseRead", "Read counter is negative. " +
							"More threads have released the lock " +
							"than acquired.");
			}
			trace.jlog("releaseRead", String.format(
					"Read lock released: " +
					"writeCount = %d, readCount = %d", 
					writeCount, readCount));
		}
		
		trace.exit("releaseRead");
		
	}
	
}
