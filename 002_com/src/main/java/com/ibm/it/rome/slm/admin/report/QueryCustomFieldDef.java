/*
 * Lists every custom field definition of a persistent class and marks each one active when it is
 * also defined for the given customer. The definitions and the customer's ids both come from
 * CustomFieldDefHome. The customer's ids are sorted once, so each definition is then checked with
 * a binary search. Each checked definition is added as a leaf under rootResult.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.CustomFieldDefHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class QueryCustomFieldDef extends Query {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	private final static Class[] dataLevelTypes = new Class[] {CustomFieldDefData.class};

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected void executeQuery() throws SlmException {

		Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		Class persistentClass = (Class) queryParameterMap.get(QueryParameterType.PERSISTENCE_CLASS);

		// Method Parameter Check
		if(customerId == null || persistentClass == null) { throwMissingParameterException(); }

		CustomFieldDefHome home = new CustomFieldDefHome();

		// get all definition
		Enumeration definitionAll = home.findByPersistent(persistentClass);

		// get available definition
		ArrayList oids = DbUtility.getOidsList(home.findByCustomerPersistent(customerId, persistentClass));
		// Sorting is needed because Collections.binarySearch gives undefined results on an
		// unsorted list.
		Collections.sort(oids);

		Long oidTemp = null;
		while(definitionAll.hasMoreElements()) {
			// The elements of the enumeration are Long oids.
			oidTemp = (Long) definitionAll.nextElement();
			// Example: customer oids [3, 9] and definitions 3, 5, 9 give 3 active, 5 inactive and
			// 9 active.
			boolean exist = (Collections.binarySearch(oids, oidTemp) >= 0) ? true : false;
			CustomFieldDefData cfdData = new CustomFieldDefData(oidTemp.longValue());
			cfdData.setActive(exist);
			LeafResult leaf = new LeafResult(cfdData);
			rootResult.addChild(leaf);
		}
	}

}
