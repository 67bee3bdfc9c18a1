/*
 * Read-only snapshot of one pool entry, filled by CmnPooler.getConnectionsStatus through
 * package-private setters, so code outside the package can only read it. Views sort by handle.
 */
package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.Date;

/**
 * Classe che rappresenta una "foto" di un elemento del pooler delle connessioni
 */
public class CmnPoolerView implements Comparable {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	// Attributi
	private Date creationTime;
	private int timesUsed;
	/**
	 * Holds a CmnPoolerEntry state constant as a plain int, so toString prints the number, for
	 * example 2 for IN_USE.
	 */
	private int state;
	private int handle;
	private String holdingClass;

	// Setters
	void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	void setTimesUsed(int timesUsed) {
		this.timesUsed = timesUsed;
	}

	void setState(int state) {
		this.state = state;
	}

	void setHandle(int handle) {
		this.handle = handle;
	}

	void setHoldingClass(String holdingClass) {
		this.holdingClass = holdingClass;
	}

	// Getters
	public Date getCreationTime() {
		return creationTime;
	}
	
	public int getTimesUsed() {
		return timesUsed;
	}

	public int getState() {
		return state;
	}

	public int getHandle() {
		return handle;
	}

	public String getHoldingClass() {
		return holdingClass;
	}

	// Comparatore per l'ordinamento
	public int compareTo(Object o) {
		CmnPoolerView view = (CmnPoolerView) o;		
		// Sorts up by handle only, unlike CmnPoolerEntry, which sorts by use count first; views
		// with handles 3 and 1 come out as 1, 3.
		return new Integer(handle).compareTo(new Integer(view.getHandle()));
	}

	public String toString() {
		return "[creationTime=" + creationTime + ", timesUsed=" + timesUsed + ", state="
				+ state + ", handle=" + handle + ", holdingClass=" + holdingClass + "]";
	}
	
}
