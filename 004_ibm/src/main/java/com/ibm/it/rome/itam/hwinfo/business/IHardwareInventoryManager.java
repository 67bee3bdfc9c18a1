package com.ibm.it.rome.itam.hwinfo.business;

import com.ibm.it.rome.itam.hwinfo.dto.AgentStateProperties;
import com.ibm.it.rome.itam.hwinfo.exception.HardwareInventoryManagerException;

import java.io.InputStream;
import java.util.Date;

/**
 * Processes the hardware inventories that agents send.
 */
public interface IHardwareInventoryManager {


	/**
	 * Processes the inventory document of an agent; returns the time of its hardware scan, or
	 * null when the agent reported a failed scan.
	 */
	public Date processInventory(AgentStateProperties agent, InputStream inventory, String guidRule) throws HardwareInventoryManagerException;

	/** Tells whether a rule for the computers' GUIDs can be used. */
	public boolean validateGuidRule(String guidRule);
}
