/*
 * LDAP variant: lists the customers a logon name can reach through its LDAP group names, and fills
 * in profile ids per customer from LDAP. preFetchInputParameters sets adminId to 1 for the root
 * user and otherwise requires the group list. createQueryStatement either selects all customers or
 * uses LDAPHandler's query with the group names as parameters. fillEntity repeats the root check.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.admin.bl.LDAPHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Collections;
import java.util.List;

public class QueryCustomerLdap extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2006. All rights reserved.";

  private final static Class[] dataLevelTypes = new Class[] {CustomerData.class};

  /* (non-Javadoc)
   * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
   */
  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }

  /**
   * Package-private. The same list feeds the statement parameters and the per-customer profile
   * lookup.
   */
  List groupNameList = null;
  private String adminLogonName = null;

  private Long adminId = null;


  /* (non-Javadoc)
   * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
   */
  protected boolean preFetchInputParameters() throws SlmException {

    adminLogonName = (String)queryParameterMap.get(QueryParameterType.ADMIN_LOGON_NAME);
    groupNameList = (List) queryParameterMap.get(QueryParameterType.GROUP_NAME_LIST);
    if(adminLogonName == null)
    {
      throwMissingParameterException();
    }
    //is there is a tlmroot user don't need groupNameList
    if(adminLogonName.equalsIgnoreCase(UserLibraryFactory.getTlmrootUserId())
    		|| adminLogonName.equalsIgnoreCase("tlmroot") )
      adminId = new Long(1L);
    else {
      // Any other user needs groups, because both the query and the profile lookup use them.
      if(groupNameList == null) throwMissingParameterException();
    }

    return true;
  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
   */
  protected void createQueryStatement() {

    if(adminId != null && adminId.longValue() == 1L)
    {
      queryStatement = "SELECT adm.customer.id" + " FROM adm.customer" + " ORDER BY adm.customer.name";
    }
    else {
    	queryStatement = LDAPHandler.getOrganizationsByLdapGroupQuery(Collections.enumeration(groupNameList));
    	// The group names are bound as the parameters of the statement from LDAPHandler.
    	queryParameters = groupNameList;
    }
  }

	public void fillEntity(EntityData ed) throws SlmException {

  	CustomerData customerData = (CustomerData) ed;
  	long customerOid = customerData.getId();

    if(adminId != null && adminId.longValue() == 1L)
    { //OID == 1 : super admin
    	customerData.setProfileIds(new Integer[]{new Integer(1)});
    	return;
    }
    // Retrive profile List
    long[] profileList =
      new LDAPHandler().getProfile(
      										new Long(customerOid),
      										Collections.enumeration(groupNameList),
      										new Boolean(false) ).getProfileOid();

    // The profile oids come from LDAPHandler.getProfile for this customer and its groups; each
    // long value is cast to int.
    Integer[] intProfileList = new Integer[profileList.length];
  	for(int i=0; i<profileList.length; i++) intProfileList[i] = new Integer((int)profileList[i]);
  	customerData.setProfileIds(intProfileList);
	}

}
