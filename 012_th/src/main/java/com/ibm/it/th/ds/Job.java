package com.ibm.it.th.ds;

/**
 * Wrapper interface to encapsulate the batch processor
 *
 */
public interface Job extends Handler<Object>{
	/**
	 * Execute the handler and return the number of processed elements
	 */
	int execute() throws Exception;
}
