package com.ibm.it.rome.slm.report;

import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Date;

/**
 * The EntityHistoricalData abstract class represents an entity with a
 * historical data.
 */
public abstract class EntityHistoricalData extends EntityData {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/**
	 * The historical data of the entity
	 */
	protected Date historicalData = null;

	/**
	 * Default empty constructor
	 */
	protected EntityHistoricalData(){
		super();
	}


	/**
	 * Constructor
	 * @param id long
	 */
	protected EntityHistoricalData(long id){
		super(id);
	}


	/**
	 * set the historical data
	 * @param historicalData Date
	 */
	public void setHistoricalData(Date historicalData){
		// Query.createNode sets this to the query's historical time when one is given; null means
		// none is set.
		this.historicalData = historicalData;
	}


	/**
	 * get the historical data of the entity
	 * @return Date
	 */
	public Date getHistoricalData(){
		return historicalData;
	}
}
