/*
 * Lists every custom field definition for the persistent class given in the parameters as a leaf
 * under rootResult, and marks each one active when it is associated with the customer. It works
 * through CustomFieldDefHome rather than SQL: one lookup returns all definitions for the class,
 * another returns the customer's own, and a sorted oid list links the two.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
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

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryCustomFieldDef.class);

	private static final Class[] dataLevelTypes = new Class[]{CustomFieldDefData.class};

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected void executeQuery()
		throws SlmException {
		Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		Class persistentClass = (Class) queryParameterMap.get(QueryParameterType.PERSISTENCE_CLASS);

		// Both the customer and the persistent class are required; a missing one is rejected with
		// an IllegalArgumentException before any lookup.
		if ((customerId == null) || (persistentClass == null)) {
			trace.log("missing mandatory parameters in "+ getClass());
			trace.trace(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for "+ getClass());
		}

		CustomFieldDefHome customFieldDefHome = new CustomFieldDefHome();

		// .. repeats as many times as CustomFieldDef separating the ones which
		// are associated
		// .. than customer, from the ones which are only "visible".
		Enumeration customFieldDefEnumeration = customFieldDefHome.findByPersistent(persistentClass);
		ArrayList customerInterestingCustomFields = DbUtility.getOidsList(customFieldDefHome.findByCustomerPersistent(customerId, persistentClass));
		// binarySearch below needs this sort; on an unsorted list its result is undefined and the
		// active flags could be wrong.
		Collections.sort(customerInterestingCustomFields);

		while (customFieldDefEnumeration.hasMoreElements()) {
			Long oid = (Long) customFieldDefEnumeration.nextElement();
			// .. active if associated with the customer
			boolean isActive = (Collections.binarySearch(customerInterestingCustomFields, oid) >= 0);

			// Only the oid and the active flag are set here; children are added in the order
			// findByPersistent returns them, with no sorting.
			CustomFieldDefData customFieldDefData = new CustomFieldDefData(oid.longValue());
			customFieldDefData.setActive(isActive);
			LeafResult node = new LeafResult(customFieldDefData);
			rootResult.addChild(node);
		}
	}

}
