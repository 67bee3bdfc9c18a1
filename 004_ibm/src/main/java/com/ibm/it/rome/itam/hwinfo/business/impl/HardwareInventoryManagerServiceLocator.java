package com.ibm.it.rome.itam.hwinfo.business.impl;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Gives the hardware inventory manager.
 */
public class HardwareInventoryManagerServiceLocator {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	public Object getService() {
		return new HardwareInventoryManagerDelegate();
	}
}
