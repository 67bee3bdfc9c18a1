/*
 * Two short constants for a service's state: normal is 0, retry is 1.
 */
package com.ibm.it.rome.slm.system;

public interface ServiceState {
	static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2005. All rights reserved.";
	public final static short NORMAL_STATE = 0;

  public final static short RETRY_STATE = 1;

}
