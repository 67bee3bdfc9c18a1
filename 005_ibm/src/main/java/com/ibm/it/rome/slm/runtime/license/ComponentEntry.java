/*
 * Holds the in-memory runtime state of one component for license accounting: its identity and
 * place in a tree, usage counters with high-water marks, per-capacity-type lists of license
 * entries, and two synchronized caches. Usage moves only through the increment and decrement
 * methods, and each increment raises the matching peak when the count passes it. Unlicensed
 * increments and decrements also move the total count, so the total always includes unlicensed
 * use. lock and unlock give callers a flag-based mutex on the object, because the counter methods
 * do no locking of their own.
 */
package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentEntry {

	/**
	 * Not read anywhere in this class.
	 */
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003.  All rights reserved.";

	// VARIABLES FOR LICENSE STATUS
	public static final int UNLICENSED_MULTI_INSTANCE = 0;
	public static final int UNLICENSED_CAPACITY_TYPE = 0;

	/**
	 * isDeleted compares level against this value.
	 */
	public static final int LEVEL_DELETED = 10;

	private long ID;
	private long parentID;
	private int treeLevel;
	private int level;
	private boolean active;
	private boolean licenseControl;
	private String name;
	private String version;
	private String osName;
	/**
	 * Wrapped with Collections.synchronizedMap, so single calls are synchronized, but callers
	 * iterating the map must synchronize on it themselves.
	 */
	private Map transactionCache;
	private Map offlineReusableCache;
	private int HWM;
	private long HWMResetDate;
	/**
	 * Stays 0 until the first increment raises the peak; the constructor does not set it.
	 */
	private long HWMDate;
	private int inUse;
	private int unlicensedHWM;
	private long unlicensedHWMResetDate;
	private long unlicensedHWMDate;
	private int unlicensedInUse;
	/**
	 * Read and written only inside the synchronized lock and unlock methods, so the object's
	 * monitor guards it.
	 */
	private boolean locked;

	/**
	 * Keys are Integer capacity types and values are Lists of license entries, set through
	 * setLicEntryList.
	 */
	private Map licenseTable;

	private TraceHandler.TraceFeeder trace;

	// =========================================================================
	public ComponentEntry(long ID) {

		this.trace = new TraceHandler.TraceFeeder(this);

		this.ID = ID;
		this.locked = false;
		this.inUse = 0;
		this.HWM = 0;
		this.HWMResetDate = System.currentTimeMillis();
		this.unlicensedInUse = 0;
		this.unlicensedHWM = 0;
		this.unlicensedHWMResetDate = System.currentTimeMillis();

		this.transactionCache = Collections.synchronizedMap(new HashMap());
		this.offlineReusableCache = Collections.synchronizedMap(new HashMap());

		this.licenseTable = Collections.synchronizedMap(new HashMap());
	}

	// =========================================================================
	public long getID() {

		return this.ID;
	}

	// =========================================================================
	public long getParentID() {

		return this.parentID;
	}

	// =========================================================================
	public void setParentID(long parentID) {

		this.parentID = parentID;
	}

	// =========================================================================
	public int getTreeLevel() {

		return this.treeLevel;
	}

	// =========================================================================
	public void setTreeLevel(int treeLevel) {

		this.treeLevel = treeLevel;
	}

	// =========================================================================
	public int getLevel() {

		return this.level;
	}

	// =========================================================================
	public void setLevel(int level) {

		this.level = level;
	}

	// =========================================================================
	public boolean isDeleted() {

		return this.level == LEVEL_DELETED;
	}

	// =========================================================================
	public boolean isActive() {

		return this.active;
	}

	// =========================================================================
	public void setActive(boolean active) {

		this.active = active;
	}

	// =========================================================================
	public boolean isLicenseControl() {

		return this.licenseControl;
	}

	// =========================================================================
	public void setLicenseControl(boolean licenseControl) {

		this.licenseControl = licenseControl;
	}

	// =========================================================================
	public String getName() {

		return this.name;
	}

	// =========================================================================
	public void setName(String name) {

		this.name = name;
	}

	// =========================================================================
	public String getVersion() {

		return this.version;
	}

	// =========================================================================
	public void setVersion(String version) {

		this.version = version;
	}

	// =========================================================================
	public String getOsName() {

		return this.osName;
	}

	// =========================================================================
	public void setOsName(String osName) {

		this.osName = osName;
	}

	// =========================================================================
	public Map getTransactionCache() {

		// Returns the live map, not a copy, so changes callers make are shared by every other
		// holder of this entry.
		return this.transactionCache;
	}

	// =========================================================================
	public Map getOfflineReusableCache() {

		return this.offlineReusableCache;
	}

	// =========================================================================
	public int getInUse() {

		return this.inUse;
	}

	// =========================================================================
	public void incrementInUse() {

		// The peak is updated right after the increment, so the high-water mark never trails the
		// current count.
		this.inUse++;
		calcHWM();
	}

	// =========================================================================
	public void decrementInUse() {

		// The peak is not lowered here, and no check keeps the count at zero or above.
		this.inUse--;
	}

	// =========================================================================
	private void calcHWM() {

		// Only a strict rise moves the peak and its date. Example: with HWM 3, reaching 3 again
		// keeps the old date, but reaching 4 sets HWM to 4 and records the time.
		if (this.inUse > this.HWM) {
			this.HWM = this.inUse;
			this.HWMDate = System.currentTimeMillis();
		}
	}

	// =========================================================================
	public int getHWM() {

		return this.HWM;
	}

	// =========================================================================
	public void resetHWM() {

		// Lowers the peak to the current count rather than to zero, so open usage still counts
		// after a reset, and the peak date is set to the reset time.
		this.HWM = this.inUse;
		this.HWMResetDate = System.currentTimeMillis();
		this.HWMDate = this.HWMResetDate;
	}

	// =========================================================================
	public long getHWMResetDate() {

		return this.HWMResetDate;
	}

	// =========================================================================
	public long getHWMDate() {

		return this.HWMDate;
	}

	// =========================================================================
	public int getUnlicensedInUse() {

		return this.unlicensedInUse;
	}

	// =========================================================================
	public void incrementUnlicensedInUse() {

		this.unlicensedInUse++;
		// The unlicensed peak is checked before the total count moves. Example: from 0/0, two
		// calls leave unlicensedInUse 2 and inUse 2, with both peaks at 2.
		calcUnlicensedHWM();
		incrementInUse();
	}

	// =========================================================================
	public void decrementUnlicensedInUse() {

		this.unlicensedInUse--;
		// Keeps the total count in step with the unlicensed count, as incrementUnlicensedInUse
		// does.
		decrementInUse();
	}

	// =========================================================================
	private void calcUnlicensedHWM() {

		if (this.unlicensedInUse > this.unlicensedHWM) {
			this.unlicensedHWM = this.unlicensedInUse;
			this.unlicensedHWMDate = System.currentTimeMillis();
		}
	}

	// =========================================================================
	public int getUnlicensedHWM() {

		return this.unlicensedHWM;
	}

	// =========================================================================
	public void resetUnlicensedHWM() {

		// Unlike resetHWM, this leaves unlicensedHWMDate unchanged.
		this.unlicensedHWM = this.unlicensedInUse;
		this.unlicensedHWMResetDate = System.currentTimeMillis();
	}

	// =========================================================================
	public long getUnlicensedHWMResetDate() {

		return this.unlicensedHWMResetDate;
	}

	// =========================================================================
	public long getUnlicensedHWMDate() {

		return this.unlicensedHWMDate;
	}

	// =========================================================================
	public List getLicEntryList(int capacityType) {

		// Returns null when no list has been stored for that capacity type.
		return (List) this.licenseTable.get(new Integer(capacityType));
	}

	// =========================================================================
	public void setLicEntryList(int capacityType, List licEntryList) {

		this.licenseTable.put(new Integer(capacityType), licEntryList);
	}

	// =========================================================================
	synchronized public void lock() {

		// Non-reentrant: if a thread that already holds the lock calls lock again, it waits until
		// some thread calls unlock.
		boolean interrupted = false;
		// The loop rechecks the flag after each wake-up, because notify may wake a thread while
		// another thread has already taken the flag.
		while (this.locked) {
			try {
				wait();
			} catch (InterruptedException e) {

				// On interrupt the wait goes on until the lock is free, and the interrupt status
				// is restored once the lock is held.
				this.trace.error(e);
				interrupted = true;
			}
		}
		this.locked = true;
		if (interrupted) {
			Thread.currentThread().interrupt();
		}

	}

	// =========================================================================
	synchronized public void unlock() {

		this.locked = false;
		// notify wakes one waiting thread, which then competes to set the flag again.
		notify();
	}

}
