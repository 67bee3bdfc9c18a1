/*
 * Singleton that hands out usage transaction IDs from a counter whose value is kept in the control
 * store under the key "usageTransactionID". initialize must return true before
 * createUsageTransactionID is called, because only initialize obtains the ControlManager that the
 * save step writes through. The stored value is written every SAVE_INTERVAL IDs, and at startup
 * the counter jumps one interval past the stored value, so IDs stay ahead of any handed out since
 * the last save.
 */
package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.system.SlmException;

public final class IDGenerator {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	private static final int SAVE_INTERVAL = 100000;
	/**
	 * The largest 48-bit value. After reaching it, the counter restarts at 1.
	 */
	private static final long MAX_VALUE = 0xFFFFFFFFFFFFL;

	/**
	 * Static, but it is reset only by the constructor, which getInstance runs once.
	 */
	private static long useTransID;

	private TraceHandler.TraceFeeder trace;

	private ControlManager ctr = null;


	private static IDGenerator generator = null;

	// =========================================================================
	public static synchronized IDGenerator getInstance() {
		
		if (generator == null)
			generator = new IDGenerator();
			
		return generator;
	}

	// =========================================================================
	private IDGenerator() {
		this.trace = new TraceHandler.TraceFeeder(this);

		useTransID = 0;
	}

	// =========================================================================
	public synchronized boolean initialize() throws SlmException {
			
		this.trace.entry("initialize");

		// Reads the store only while the counter is 0, so repeated calls after a successful one
		// just log the current value.
		if (useTransID == 0) {
			this.ctr = ControlManager.getInstance();
			// Get usage transaction ID from DB
			long usageTransID = Long.parseLong(this.ctr.getControl("usageTransactionID"));
			this.trace.data("Stored Usage Transaction ID: {0}",
				new Long(usageTransID));

			// A stored 0 leaves the counter at 0, so a later initialize call reads the store
			// again.
			if (usageTransID == 0) {
				this.trace.log("Stored Usage Transaction ID is not valid");
				this.trace.exit("initialize");

				return false;
			}

			// Skip ahead one save interval so IDs handed out before an unsaved shutdown are not reused
			useTransID = usageTransID + SAVE_INTERVAL;
			// Writing the advanced value at once means a second restart skips ahead from here, not
			// from the older value.
			this.ctr.setControl("usageTransactionID", Long.toString(useTransID));
		}

		this.trace.data("Usage Transaction ID: {0}", new Long(useTransID));
		this.trace.exit("initialize");

		return true;
	}

	// =========================================================================
	public synchronized long createUsageTransactionID() {

		// Wraps before the increment, so the next ID is 1 and 0 is never returned.
		if (useTransID == MAX_VALUE) {
			useTransID = 0;
		}

		useTransID++;

		// Example: if the last save was 100000 and the process stops at ID 150123, the next
		// initialize resumes at 200000, so the next ID is 200001.
		if ((useTransID % SAVE_INTERVAL) == 0) {
			this.ctr.setControl("usageTransactionID", Long.toString(useTransID));
		}

		this.trace.data("Create Usage Transaction ID: {0}",new Long(useTransID));

		return useTransID;
	}

}
