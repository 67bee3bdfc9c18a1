package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface defines the states for a Row in the Catalog Schema. The
 * possible states are: IN_PACKET_STATE and OUT_PACKET_STATE.
 * 
 *  
 */
public interface RowState {

	/**
	 * A row has only these two states; the only transition described is the one back to
	 * OUT_PACKET_STATE once the agent has answered.
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	/**
	 * This state is immediately before the packet is sent or immediately after
	 * it is received. After a response from the Agent this state is
	 * OUT_PACKET_STATE
	 */
	public static final short OUT_PACKET_STATE = 0;

	/**
	 * This state is immediately after the packet is sent or immediately before
	 * it is received. In this case the row value is still taken before the
	 * packet update, but gives a new value for the row in the Catalog
	 */
	public static final short IN_PACKET_STATE = 1;

}
