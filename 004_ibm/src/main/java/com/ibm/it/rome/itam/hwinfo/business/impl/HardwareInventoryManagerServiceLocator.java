package com.ibm.it.rome.itam.hwinfo.business.impl;


/**
 * Gives the hardware inventory manager.
 */
public class HardwareInventoryManagerServiceLocator {

	public Object getService() {
		// Each call builds a new delegate. It keeps no state, so any instance serves.
		return new HardwareInventoryManagerDelegate();
	}
}
