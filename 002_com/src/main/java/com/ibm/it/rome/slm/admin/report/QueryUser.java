package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * This is a report root query that returns a Result list where data is of UserData
 * type. Depending on input parameters, the returning Result list
 * can be restricted by user logon name, last name and employee number.
 */

public class QueryUser extends QueryJDBC {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  static private final Class[] dataLevelTypes =
  {
    UserData.class
  };

  public QueryUser() {
    super();
  }

  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }

  protected void createQueryStatement() {

    final Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    // The customer id is required; every user is scoped to one customer.
    if ( customerId == null ) {
      throwMissingParameterException();
    }

    final String logonName = (String) queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
    final String lastName = (String) queryParameterMap.get(QueryParameterType.USER_LAST_NAME);
    final String empNumber = (String) queryParameterMap.get(QueryParameterType.USER_EMPLOYEE_NUMBER);

    // FILTER_MAX_ROWS set to false removes the limit on the number of rows
    final Boolean isMaxNumberOfLeaf = (Boolean) queryParameterMap.get(QueryParameterType.FILTER_MAX_ROWS);
    // Only an explicit false lifts the row limit; null or true keeps the default.
    if ( (isMaxNumberOfLeaf!=null) && !isMaxNumberOfLeaf.booleanValue() ) {
      // A limit of 0 means no maximum number of rows.
      setMaxNumberOfLeaf(new Integer(0));
    }

    final StringBuffer buff = new StringBuffer();
    DbUtility.appendWhere(buff, "adm.enduser.customer_id=" + customerId);
    // The user clause combines whichever of logon name, last name and employee number are given;
    // null values do not restrict.
    DbUtility.appendWhere(buff, DbUtility.buildUserClause(null, logonName, lastName, empNumber));

    // Only user ids are selected, ordered by logon name, for the UserData rows.
    queryStatement = "SELECT adm.enduser.id FROM adm.enduser WHERE " + buff
        + " ORDER BY adm.enduser.logon_name";
  }
}
