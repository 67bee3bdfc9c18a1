package com.ibm.it.rome.common.pooler;

/**
 * This class represents the connection pooler.
 * It declares the operations to prepare a connection's pool and destroy it.
 *
 */
public abstract class ConnectionPoolerManager {
	
	private static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";


	/**
	 * Subclasses call this from their private constructors, so any exception it throws stops the
	 * singleton from being created.
	 */
	protected abstract void setup() throws Exception;


	/**
	 * Ends any object usage.
	 *
	 */
	public abstract void shutdown() throws Exception;

}
