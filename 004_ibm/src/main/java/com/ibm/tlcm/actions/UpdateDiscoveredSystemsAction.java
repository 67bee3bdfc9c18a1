/*
 * Hands a caller-supplied list of discovered systems and a customer id to
 * SystemDiscoveredBO.updateScan when the action runs, and keeps the boolean it returns for callers
 * to read afterwards through isAnyTruncated. Both setters are meant to be called before the action
 * runs.
 */
package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

public class UpdateDiscoveredSystemsAction extends AbstractAction {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private long customerId;
	
	/**
	 * Stays false until doAction has run; it then holds updateScan's result.
	 */
	private boolean anyTruncated = false;
	
	private List<SystemDiscoveredBO> discoveredSystems;

	protected void doAction() throws SlmException {
		trace.entry("doAction");
		anyTruncated = SystemDiscoveredBO.updateScan(discoveredSystems, customerId);
		trace.exit("doAction");
	}

	public boolean isAnyTruncated() {
		return anyTruncated;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setDiscoveredSystems(List<SystemDiscoveredBO> discoveredSystems) {
		this.discoveredSystems = discoveredSystems;
	}
}
