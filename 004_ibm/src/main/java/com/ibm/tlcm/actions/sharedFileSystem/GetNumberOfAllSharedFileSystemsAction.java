/*
 * Counts a customer's shared file systems under the given filters through
 * SharedFileSystemBO.getAllForPanel_count. It takes the same inputs that
 * GetAllSharedFileSystemsAction passes to getAllForPanel.
 */
package com.ibm.tlcm.actions.sharedFileSystem;

import com.ibm.license.mgmt.admin.bl.SharedFileSystemBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.filters.SharedFileSystemFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class GetNumberOfAllSharedFileSystemsAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private long customerId;
	private SharedFileSystemFilters filters;
	private int number;
	
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		this.number = SharedFileSystemBO.getAllForPanel_count(this.customerId, this.filters);
		trace.exit("doAction");
	}
	
	/**
	 * Holds 0 until doAction runs. customerId also defaults to 0 if setCustomerId is never called.
	 */
	public int getNumber() {return this.number;}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setFilters(SharedFileSystemFilters filters) {
		this.filters = filters;
	}

}
