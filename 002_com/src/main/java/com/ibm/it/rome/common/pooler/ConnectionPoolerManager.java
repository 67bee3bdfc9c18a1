package com.ibm.it.rome.common.pooler;

/**
 * Abstract class for internal or external implementation of a connections
 * pooler.
 * @see ConnectionPooler
 * @see com.ibm.it.rome.common.pooler.impl.CmnPooler
 * @see com.ibm.it.rome.common.pooler.impl.ASConnectionPooler
 */
public abstract class ConnectionPoolerManager {

	/**
	 * Subclasses are expected to call setup() from their constructor, so it runs before the
	 * singleton instance is published; shutdown() undoes whatever setup() created.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Setup method for the creation of pool connections.
	 * @throws SQLException one error in db access, while creating the connections
	 * @throws Exception unexpected error occurred
	 */
	protected abstract void setup() throws Exception;

	/**
	 * Shutdown public method for db connections closure. 
	 * Closes or releases the pool connections created by setup()
	 * @throws Exception unexpected error occurred
	 */
	public abstract void shutdown() throws Exception;

}
