/*
 * Builds the SQL that selects the ids of one customer's procured licenses from adm.plicense,
 * narrowed by whichever optional filters are present in queryParameterMap. Each filter is appended
 * to a single WHERE buffer through DbUtility.appendWhere. A null parameter leaves its filter out,
 * and the ids come back ordered by upper-cased software name.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * The class which queries the procured licenses of a customer.
 * The class is a specialization of 'QueryJDBC'.
 *
 */
public class QueryProcuredLicense extends QueryJDBC {

    // String with copyright content
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private static final Class[] dataLevelTypes = new Class[] {
        ProcuredLicenseData.class
    };

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }
    
    
    protected void createQueryStatement() {

		Long   customerId    = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		String componentName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
        Integer licenseType = (Integer) queryParameterMap.get(QueryParameterType.LICENSE_TYPE);
        String  licenseOwner = (String) queryParameterMap.get(QueryParameterType.LICENSE_OWNER);
        String  contractRef = (String) queryParameterMap.get(QueryParameterType.CONTRACT_REF);
        String  orderRef = (String) queryParameterMap.get(QueryParameterType.ORDER_REF);
        String  licenseRef = (String) queryParameterMap.get(QueryParameterType.LICENSE_REF);
        Boolean componentSetted = (Boolean) queryParameterMap.get(QueryParameterType.COMPONENT_SETTED);
        Boolean licenseVerified = (Boolean) queryParameterMap.get(QueryParameterType.LICENSE_VERIFIED);
        Date deliveryStartTime = (Date) queryParameterMap.get(QueryParameterType.DELIVERY_START_TIME);
        Date deliveryEndTime = (Date) queryParameterMap.get(QueryParameterType.DELIVERY_END_TIME);
        Boolean plicenseEeCreated = (Boolean) queryParameterMap.get(QueryParameterType.PLICENSE_EE_CREATED);
        
		// The customer id is the one required parameter; when it is absent,
		// throwMissingParameterException is called before any SQL is built.
		if (null == customerId) {
			throwMissingParameterException();
		}

		StringBuffer buffer = new StringBuffer();
		DbUtility.appendWhere(buffer, "customer_id=" + customerId);

        if (null != componentName) {
            // Case-insensitive prefix match: the value gets a trailing '%', so "ab" matches names
            // starting with "AB", "ab" or "Ab". The owner, contract, order and license reference
            // filters use the same pattern.
            DbUtility.appendWhere(buffer, "UPPER(software_name) LIKE UPPER('" + SqlUtility.printString(componentName) + "%')");
        }
		if (null != licenseType) {
			DbUtility.appendWhere(buffer, "license_type=" + licenseType);
		}
        if (null != licenseOwner) {
            DbUtility.appendWhere(buffer, "UPPER(owner) LIKE UPPER('" + SqlUtility.printString(licenseOwner) + "%')");
        }
		if (null != contractRef) {
			DbUtility.appendWhere(buffer, "UPPER(contract_ref) LIKE UPPER('" + SqlUtility.printString(contractRef) + "%')");
		}
		if (null != orderRef) {
			DbUtility.appendWhere(buffer, "UPPER(order_ref) LIKE UPPER('" + SqlUtility.printString(orderRef) + "%')");
		}
		if (null != licenseRef) {
			DbUtility.appendWhere(buffer, "UPPER(ref_code) LIKE UPPER('" + SqlUtility.printString(licenseRef) + "%')");
		}
		if (null != deliveryStartTime) {
			// The start and end dates are inclusive bounds (>= and <=) and can be set
			// independently, giving an open-ended or a closed range.
			DbUtility.appendWhere(buffer, "delivery_date>= " + SqlUtility.printDay(deliveryStartTime));
		}
		if (null != deliveryEndTime) {
			DbUtility.appendWhere(buffer, "delivery_date<= " + SqlUtility.printDay(deliveryEndTime));
		}
		if (null != componentSetted) {
			String              subQuery = "SELECT plicense_id FROM adm.plic_prod_rel";
			// True keeps licenses whose id appears as plicense_id in adm.plic_prod_rel, false
			// keeps those whose id does not; null applies neither.
			if (componentSetted.booleanValue()) {
				DbUtility.appendWhere(buffer, "id IN ( "+subQuery+")");
			} else {
				DbUtility.appendWhere(buffer, "id NOT IN (" + subQuery + ")");
			}
		}

		if (null != licenseVerified) {
			// The Boolean is turned into the short value that the verified column is compared
			// against.
			DbUtility.appendWhere(buffer, "verified = "+DbUtility.booleanToShort(licenseVerified.booleanValue()));
		}
		// Only true adds a condition; false behaves like null and adds no EE_ID condition at all.
		if (null!=plicenseEeCreated && plicenseEeCreated.booleanValue()) {
			DbUtility.appendWhere(buffer, "EE_ID IS NOT NULL");
		}

        queryStatement = "SELECT id FROM adm.plicense WHERE " + buffer.toString() + " ORDER BY UCASE(software_name)"  ;
    }

}
