package com.ibm.it.rome.slm.report;

import java.util.Date;

public abstract class EntityHistoricalData extends EntityData {

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

	/**
	 * null means no date has been set.
	 */
	protected Date historicalData = null;

	protected EntityHistoricalData(final long id) {
		super(id);
	}//EntityHistoricalData

	protected EntityHistoricalData() {
		super();
	}//EntityHistoricalData

	/**
	 * Set the historical date
	 */
	public void setHistoricalData(Date date) {
		this.historicalData = date;
	}//setHistoricalData

	/**
	 * Get the historical date
	 */
	public Date getHistoricalData() {
		return historicalData;
	}//getHistoricalData
}//EntityHistoricalData
