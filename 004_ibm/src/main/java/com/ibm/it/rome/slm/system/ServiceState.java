package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface defines the states for a service activation. The possible
 * states are: NORMAL_STATE and RETRY_STATE
 * 
 *  
 */

public interface ServiceState {

	/**
	 * A retry activation is marked so it can be handled apart from a first activation of the same
	 * service.
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	/**
	 * This state is for a normal service activation
	 */
	public static final short NORMAL_STATE = 0;

	/**
	 * This state is for a service activation caused by a packet retry
	 */
	public static final short RETRY_STATE = 1;

}
