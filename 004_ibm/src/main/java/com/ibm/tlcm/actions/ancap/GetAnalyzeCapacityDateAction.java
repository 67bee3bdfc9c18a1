/*
 * Holds the date for which analyze-capacity data is retrieved for one customer. The constructor
 * stores the customer id, doAction asks AnalyzeCapacityOtherBO for the date, and
 * getAnalyzeCapacityDate returns it, so the getter gives null until the action has run.
 */
package com.ibm.tlcm.actions.ancap;

import com.ibm.license.mgmt.admin.bl.ancap.AnalyzeCapacityOtherBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCustomerSpecificAction;

import java.util.Date;

/**
 * 
 * 
 * This action returns the date For Which Analyze Capacity Data Is Retrieved.
 * 
 * 
 */
public class GetAnalyzeCapacityDateAction extends AbstractCustomerSpecificAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * date value
	 */
	private Date analyzeCapacityDate;

	public Date getAnalyzeCapacityDate() {
		return analyzeCapacityDate;
	}

	/**
	 * c-tor
	 * 
	 * @param customerId
	 */
	public GetAnalyzeCapacityDateAction(long customerId) {
		// customerId is the field inherited from AbstractCustomerSpecificAction, which doAction
		// passes to the lookup.
		this.customerId = customerId;
	}

	/**
	 * @see com.ibm.tlcm.actions.AbstractCustomerSpecificAction#doAction()
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		analyzeCapacityDate = AnalyzeCapacityOtherBO
				.getDateForWhichAnalyzeCapacityDataIsRetrieved(customerId);

		trace.exit("doAction");

	}

}
