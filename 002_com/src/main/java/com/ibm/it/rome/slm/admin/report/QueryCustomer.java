/*
 * Lists the ids of the customers an administrator handles, or, when IS_ADMINISTERED is FALSE,
 * those it does not handle, and fills in each customer's profile ids. preFetchInputParameters
 * resolves the administrator id from the id or the logon name and decides whether to go on.
 * createQueryStatement and fillEntity then rely on the adminId and isAdministered values set
 * there. Administrator id 1 is treated as the root: it sees every customer, with profile 1.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.ProfileActionData;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

public class QueryCustomer extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

  private final static Class[] dataLevelTypes = new Class[] {CustomerData.class};

  /* (non-Javadoc)
   * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
   */
  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }

  private String adminLogonName = null;
  private Long adminId = null;
  /**
   * Defaults to true when the parameter is absent.
   */
  private boolean isAdministered = false;

  /* (non-Javadoc)
   * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
   */
  @Override
  protected boolean preFetchInputParameters() throws SlmException {

    adminId = (Long)queryParameterMap.get(QueryParameterType.ADMIN_ID);
    adminLogonName = (String)queryParameterMap.get(QueryParameterType.ADMIN_LOGON_NAME);
    // Either the id or the logon name is enough; the id wins when both are given.
    if(adminId==null &&	adminLogonName == null)
      throwMissingParameterException();

    // is administered
    Boolean isAdministeredParam = (Boolean)queryParameterMap.get(QueryParameterType.IS_ADMINISTERED);
    isAdministered = (isAdministeredParam == null) || isAdministeredParam.booleanValue();

    // get admin id
    if(adminId==null)
    {
    	// Under the LDAP authentication entry, the root user's logon maps straight to id 1 without
    	// a database lookup.
    	if (UserLibraryFactory.getCurrentJaasEntry().equals("TLCM_LDAP_Authentication") &&
    			adminLogonName.equalsIgnoreCase(UserLibraryFactory.getTlmrootUserId()))    		
    		adminId = new Long(1L);
    	else
    	{
    		adminId = new AdministratorHome().findOptByLogonName(adminLogonName);
    		// Returns false when no administrator has this logon name.
    		if (adminId == null) return false;
    	}
    }

    //the root administrator administers every customer
    if(adminId.longValue() == 1L && isAdministered == false)
    	return false;
    
    return true;
  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
   */
  @Override
  protected void createQueryStatement() {

    if(adminId.longValue() == 1L)
    { //OID == 1 : super admin

      // The root gets every customer, with no relation lookup.
      queryStatement = "SELECT adm.customer.id" + " FROM adm.customer" + " ORDER BY adm.customer.name";
    }
    else
    {

      String select = "adm.admin_cust_rel.customer_id";
      String from = "adm.admin_cust_rel INNER JOIN adm.administrator ON " + "adm.admin_cust_rel.administrator_id = " + "adm.administrator.id";
      String where = "adm.administrator.id = " + adminId;
      String subquery = "SELECT " + select + " FROM " + from + " WHERE " + where;
      // Example: admin 5 with isAdministered FALSE gives customers whose id is NOT IN the set
      // related to admin 5.
      String relationshipCondition = isAdministered ? "IN" : "NOT IN";
      queryStatement =
        "SELECT adm.customer.id "
            + "FROM adm.customer "
            + "WHERE adm.customer.id "
            + relationshipCondition
            + " ("
            + subquery
            + ") "
            + "ORDER BY adm.customer.name";
    }
  }

  /**
   * Called once per listed customer. When the query listed customers that are not administered,
   * their profiles are left unset.
   */
  @Override
	public void fillEntity(EntityData ed) throws SlmException
	{
  	//Customers not administered need no profile
  	if (isAdministered == false) return;

  	CustomerData customerData = (CustomerData)ed;

  	long customerOid = customerData.getId();

    if(adminId.longValue() == 1L)
    { //OID == 1 : super admin
    	customerData.setProfileIds(new Integer[]{new Integer(1)});
    	return;
    }

    long[] relIdList = new long[1];
    relIdList[0] = customerOid;

    ProfileActionData adminCustRelData = null;
    // Looks up the relation for just this one customer.
    adminCustRelData = new AdministratorHome().findByAdministratorCustomers(adminId, relIdList);

    Long[] profileList = adminCustRelData.getProfileIds();
    Integer[] intProfileList = new Integer[profileList.length];
    // Long profile ids are narrowed to Integer with intValue.
    for (int pidi = 0; pidi < profileList.length; pidi++)
  		intProfileList[pidi] = new Integer(profileList[pidi].intValue());
  	customerData.setProfileIds(intProfileList);

	}
}
