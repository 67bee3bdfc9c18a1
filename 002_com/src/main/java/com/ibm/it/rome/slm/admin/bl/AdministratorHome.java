package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * This class extends home creating utility method for search wihout user
 * intervention.
 * </p>
 * 
 */
public class AdministratorHome extends Home {

    /** Class copyright **/
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Administrator 1 is left out; findNotificatedByCustomerNameProfile handles it on its own as
     * the root administrator.
     */
    private static final String SQL_FIND_ALL_EDI = 
        "SELECT id FROM adm.administrator WHERE id <> 1";
    private static final String SQL_FIND_BY_LOGON =
        "SELECT id FROM adm.administrator WHERE logon_name = ?";
    private static final String SQL_FIND_BY_CUSTOMER =
        "SELECT administrator_id FROM adm.admin_cust_rel WHERE customer_id = ?";

	public AdministratorHome() {
		tableName = "adm.administrator";
	}

    /**
	 * <p>
	 * Create a new Administrator with: logon name, password and name.
	 * </p>
	 * 
	 * @param adminLogonName is the logon name of the new administrator.
	 * @param adminLogonPwd is the logon password of the new administrator.
	 * @param adminName is the name of the new administrator.
     * @return the newly {@link Administrator} created.
     * @throws SlmException if the create operation fails.
	 */
	public Administrator create(String adminLogonName, String adminLogonPwd, String adminName)
	throws SlmException
	{
		Administrator edi = null;
        edi = new Administrator(adminLogonName, adminLogonPwd, adminName);

		edi.save();

		return edi;
	}

    /**
	 * <p>
     * Find all the EDI administrators on the database except the one with id 1.
	 * </p>
	 * 
	 * @return the enumeration of all EDI administrators.
     * @throws SlmException if the lookup operation fails.
	 */
    public Enumeration findAllEdi() throws SlmException {
        trace.trace("findAllEdi()");
    	
        return sqlFind(SQL_FIND_ALL_EDI, null, null, null).elements();
     }
    
    /**
	 * <p>
	 * Returns the object that matches the parameter. An Exception
	 * is thrown if no object matches.
	 * </p>
	 * 
	 * @param theLogonName is the logon name that identifies the administrator.
     * @return the identifier of an Administrator with the given 
     * <code>theLogonName</code>.
	 * @throws SlmException if the search operation fails.
	 */
    public long findByLogonName(String theLogonName) throws SlmException {
        
		trace.trace("findByLogonName(logonName)");
		    
		// Throws when no administrator has this logon name; findOptByLogonName is the variant that
		// does not.
		return sqlFindUnique(SQL_FIND_BY_LOGON, null, new String[] { theLogonName } , null) ;
	}

	/** 
	 * <p>
	 * Returns the entry that matches the logon name parameter.
	 * Nothing is thrown if no object matches.
	 * </p>
	 * 
	 * @param theLogonName unique identifier of logon.
     * @return the Long instance that could be the id of an Administrator with
     * the given <code>theLogonName</code>.
	 * @throws SlmException if the search operation fails.
	 */
	public Long findOptByLogonName(String theLogonName)
	throws SlmException {
		
		trace.trace("findByLogonName(logonName)");
		    
		// Returns a Long so the caller can tell a missing match from an id.
		return sqlFindOptUnique(SQL_FIND_BY_LOGON, null, new String[] { theLogonName } , null) ;
	}
    
	/**
	 * <p>
	 *  Returns the EDI administrators that are associated with the specified customer.
	 * </p>
	 * 
	 * @param custOid is the customer identifier that is used as search parameter.
     * @return the enumeration of all Administrator identifier.
	 */
	public Enumeration findByCustomer(long custOid) throws SlmException {
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { custOid } , null, null).elements();
	}
		 
	/**
	 * <p>
	 * Return the <code>List</code> of all the administrators OID that are
	 * notificated and related to the given customer name and profile Ids.
     * <p>
     * <b>Note:</b> if the root profile is included and the root administrator
     * has event notification enabled, the root administrator is added as an
     * extra item in the resulting set.
     * </p>
	 *
	 * @param customerName is the name of the relatd customer.
	 * @param theProfileIdArray is the array containing all the profile to be
     * includes.
     * @return the List that contains all the administrator
     * identifier related.
     * @throws SlmException if the search operation fails.
	 */
	public List findNotificatedByCustomerNameProfile(String customerName, int[] theProfileIdArray) throws SlmException {
		trace.debug("findNotificatedByCustomerNameProfile(customerName, profileIds)");
        
		String theSql = "  SELECT DISTINCT adm.admin_cust_rel.administrator_id "
		+ "  FROM adm.admin_cust_rel, adm.administrator, adm.customer "
		+ " WHERE adm.admin_cust_rel.administrator_id = adm.administrator.id "
		+ "   AND adm.admin_cust_rel.customer_id = adm.customer.id "
		+ "   AND adm.administrator.event_notification = 1 "
		+ "  AND adm.admin_cust_rel.profile_id "
        + DbUtility.buildInClause(theProfileIdArray);
       
        if (customerName != null){
            // The customer name is concatenated into the SQL after passing through
            // SqlUtility.printString, instead of being bound as a parameter.
            theSql += " AND adm.customer.name = "+"'"+SqlUtility.printString(customerName)+"'";
        }
        
        Vector theResult = sqlFind(theSql, null,  null, null);
        
        // Administrator 1 is added separately only if its own notification flag is set and the
        // root profile is among the requested ones.
        if (Profile.isRootIncluded(theProfileIdArray)) {
            Administrator rootAdministrator = new Administrator();
            rootAdministrator.load(1L);
            if (rootAdministrator.getEventNotification()) {
                // The DISTINCT in the query does not cover this entry, which is appended after the
                // query results.
                theResult.add(new Long(1L));
            }       
        }
 
		return theResult;
	}
    
    /**
     * <p>
     * Reads the associations profile/customer for the given administrator.
     * </p>
     * <p>
     * The algorithm first groups the administrator links by 
     * customer identifier, mapping each customer identifier to its
     * profile identifiers and to its four hide flags.
     * If all the customers have the same profiles these are returned,
     * otherwise the profiles are <code>null</code>. Each of the four flags is
     * returned only if it is the same for all the customers, otherwise it
     * is <code>null</code>.
     * </p>
     * @param adminId is the administrator identifier.
     * @param customerIds are the customer identifiers to be read.
     * @return the set of common settings.
     * @throws SlmException if the lookup operation fails or no link is found.
     */
    public ProfileActionData findByAdministratorCustomers(long adminId, long[] customerIds) throws SlmException {
        trace.trace("AdministratorHome.findByAdministratorCustomers");
        Map adminCustomerIds = new HashMap();
        Map adminCustomerSettings = new HashMap();
        String theQuery = "SELECT profile_id,customer_id,hide_host_inv, hide_host, hide_user, hide_group "+
        " FROM adm.admin_cust_rel "+
        " WHERE administrator_id = ? AND customer_id "+DbUtility.buildInClause(customerIds)+" ORDER BY customer_id";
        
        sqlBegin();
        try {
            stmt = conn.prepareStatement(theQuery);
            stmt.setLong(1, adminId);
            rs = stmt.executeQuery();
            while(rs.next()){
                Long customerId = new Long(rs.getLong(2));
                List profiles = (List) adminCustomerIds.get(customerId);
                if(profiles == null){
                    profiles = new ArrayList();
                    adminCustomerIds.put(customerId, profiles);
                }
                Long profileId = new Long(rs.getLong(1));
                profiles.add(profileId);
                
                List settings = (List)adminCustomerSettings.get(customerId);
                // The hide flags are taken from the first row seen for each customer; later rows
                // for that customer only add profile ids.
                if(settings == null){
                    settings = new ArrayList();
                    Boolean hostInvFlag = new Boolean(DbUtility.shortToBoolean(rs.getShort(3)));
                    Boolean hostFlag = new Boolean(DbUtility.shortToBoolean(rs.getShort(4)));
                    Boolean userFlag = new Boolean(DbUtility.shortToBoolean(rs.getShort(5)));
                    Boolean groupFlag = new Boolean(DbUtility.shortToBoolean(rs.getShort(6)));
                    settings.add(hostInvFlag);
                    settings.add(hostFlag);
                    settings.add(userFlag);
                    settings.add(groupFlag);
                    adminCustomerSettings.put(customerId, settings);
                }
            }
            sqlCommit();
        } catch (SQLException e) {
            sqlRollback(e, "AdministratorHome.findByAdministratorCustomers");
            throw SqlUtility.sqlToSlmException(e);
        }finally {
            sqlEnd();
        }

        Boolean hideHostInventoryFlag = null;
        Boolean hideHostFlag = null;
        Boolean hideUserFlag = null;
        Boolean hideGroupFlag = null;
        Long[] customers = null;
        // True until the first customer is processed; still true after the loop means no link was
        // found.
        boolean initialized = true;
        for(Iterator iter = adminCustomerIds.keySet().iterator(); iter.hasNext(); ){
            Object key = iter.next();
            List profileIds = (List)adminCustomerIds.get(key);
            // Despite the name, this holds the profile ids of one customer.
            Long[] customerIdsTmp = (Long[])profileIds.toArray(new Long[profileIds.size()]);
            List settings = (List)adminCustomerSettings.get(key);
            Boolean hideHostInventoryFlagTmp = (Boolean)settings.get(0);
            Boolean hideHostFlagTmp = (Boolean)settings.get(1);
            Boolean hideUserFlagTmp = (Boolean)settings.get(2);
            Boolean hideGroupFlagTmp = (Boolean)settings.get(3);
            
            if(initialized){
                customers = customerIdsTmp;
                hideHostInventoryFlag = hideHostInventoryFlagTmp;
                hideHostFlag = hideHostFlagTmp;
                hideUserFlag = hideUserFlagTmp;
                hideGroupFlag = hideGroupFlagTmp;
                initialized = false;
            }
            // Profiles and flags compare against the first customer's values and become null on
            // the first mismatch, staying null after that. For example, customers with profiles
            // [1,2] and [1,2] keep [1,2], while [1,2] and [1] give null.
            if(customers != null){
                if(!Arrays.equals(customerIdsTmp, customers))
                    customers = null;
            }
            if(hideHostInventoryFlag != null){
                if(!hideHostInventoryFlagTmp.equals(hideHostInventoryFlag))
                    hideHostInventoryFlag = null;
            }
            if(hideHostFlag != null){
                if(!hideHostFlagTmp.equals(hideHostFlag))
                    hideHostFlag = null;
            }
            if(hideUserFlag != null){
                if(!hideUserFlagTmp.equals(hideUserFlag))
                    hideUserFlag = null;
            }
            if(hideGroupFlag != null){
                if(!hideGroupFlagTmp.equals(hideGroupFlag))
                    hideGroupFlag = null;
            }
        }
        
        if(initialized){
            // No link rows for this administrator and these customers is reported as an error
            // rather than an empty result.
            throw new SlmException("CODDB2002E");
        }
        
        return new ProfileActionData(customers, hideHostInventoryFlag, hideHostFlag, hideUserFlag, hideGroupFlag);
    }

}
