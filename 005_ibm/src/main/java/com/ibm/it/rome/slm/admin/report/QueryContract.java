/*
 * Builds the SQL that selects contract ids for one customer, ordered by contract number, from
 * search parameters taken out of queryParameterMap. Each parameter that is present adds one
 * condition through appendWhere, and an absent one adds nothing, so with only the customer given
 * the query lists all of that customer's contracts.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Date;

/**
 * search on contracts table for a customer, ordered by contract number
 */
public class QueryContract extends QueryJDBC {

    protected static final TraceHandler.TraceFeeder trace =
      new TraceHandler.TraceFeeder(QueryContract.class);

    private static final Class[] dataLevelTypes = new Class[] {ContractData.class};
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    protected void createQueryStatement() {
        // .. customer oid
        Long customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        
        //    Contract search parameters          
        String contractNumStr    = (String) queryParameterMap.get(QueryParameterType.CONTRACT_NUMBER);
        Integer[] contractTypes = (Integer[]) queryParameterMap.get(QueryParameterType.CONTRACT_TYPE_LIST);
        String supplyVendorStr  = (String) queryParameterMap.get(QueryParameterType.CONTRACT_SUPPLIER);
        Date validityStartTime   = (Date) queryParameterMap.get(QueryParameterType.VALIDITY_START_TIME);
        Date validityEndTime     = (Date) queryParameterMap.get(QueryParameterType.VALIDITY_END_TIME);
        Integer[] contractStatus  = (Integer[]) queryParameterMap.get(QueryParameterType.CONTRACT_STATUS_LIST);
        
        // customerId is the only mandatory parameter; without it the map is logged and an
        // IllegalArgumentException is thrown before any SQL is built.
        if ((customerId == null)) {
            trace.log("missing mandatory parameters in "+ getClass());
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for "+ getClass());
        }
        
        StringBuffer whereClause = new StringBuffer();
        DbUtility.appendWhere(whereClause, "customer_id="+ customerId);
        
        if(null != contractNumStr) {
            // Prefix match with both sides upper-cased, so a value of ab finds contract numbers
            // starting with AB or ab; the supplier filter below uses the same form.
            DbUtility.appendWhere(whereClause, "UPPER(contract_num) LIKE UPPER('"+ SqlUtility.printString(contractNumStr) +"%')");
        }

        if(null != contractTypes) {
            // buildInClause supplies the rest of the condition after the column name, turning the
            // type list into an IN test; the status list is handled the same way.
            DbUtility.appendWhere(whereClause, "type"+ DbUtility.buildInClause(contractTypes));
        }

        if(null != supplyVendorStr) {
            DbUtility.appendWhere(whereClause, "UPPER(supply_vendor) LIKE UPPER('"+ SqlUtility.printString(supplyVendorStr)+ "%')");
        }

        // The validity window is an overlap test: the window start is compared with end_date and
        // the window end with start_date. A contract is kept when its period touches the window,
        // and giving only one bound leaves the other side open.
        if(null != validityStartTime) {
        	Timestamp ts = DbUtility.getDbTimestamp(validityStartTime);
        	DbUtility.appendWhere(whereClause, "end_date>= "+ SqlUtility.printTimestamp(ts) +" ");
        }
        if(null != validityEndTime) {
        	Timestamp ts = DbUtility.getDbTimestamp(validityEndTime);
        	DbUtility.appendWhere(whereClause, "start_date<= "+ SqlUtility.printTimestamp(ts) +" ");
        }

        if(null != contractStatus) {
            DbUtility.appendWhere(whereClause, "status"+ DbUtility.buildInClause(contractStatus));
        }        
        
        //Make the query
        queryStatement = "SELECT id FROM adm.contract WHERE "+ whereClause.toString() +" ORDER BY contract_num";
        trace.trace(queryStatement);
    }
}
