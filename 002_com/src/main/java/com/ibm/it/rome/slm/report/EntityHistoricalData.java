package com.ibm.it.rome.slm.report;

import java.util.Date;

/**
 * File            : EntityHistoricalData.java
 * <br>
 * Description     : class to be extended by entities that <br>
 *                    correspond to a "historical reference" <br>
 * <br>
 */
public abstract class EntityHistoricalData extends EntityData {
	
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	
	/**
	 * date that for which the data are referring.<br>
	 */
	protected Date historicalData=null;
	
	/**
	 * The historical date is left null, which means no historical reference.
	 */
	protected EntityHistoricalData(long id) {
		super(id);
	}
	
	/**
	 * Constructor
	 */
	protected EntityHistoricalData() {
		super();		
	}
	
	/**
	 * @param date
	 */
	public void setHistoricalData(Date date) {
		// Query.createNode sets this value only when the query has a historicalTime, so null means
		// current data.
		historicalData=date;
	}
	
	
	/**
	 * Returns historicalData.
	 * @return Date
	 */
	public Date getHistoricalData(){
		return historicalData;
	}

} //EntityHistoricalData
