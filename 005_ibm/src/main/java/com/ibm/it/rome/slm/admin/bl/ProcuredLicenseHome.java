package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Home class for the procured licenses.
 */


public class ProcuredLicenseHome extends Home 
    {
    /**
    * A constant containing the copyright message.
    */
    private static final String COPYRIGHT = "(C) Copyright Example Software Co. 2001-2004. All rights reserved.";

   private static final String SQL_FIND_BY_CUSTOMER =
    "SELECT id FROM adm.plicense" +
    " WHERE customer_id = ?";

    private static final String SQL_FIND_BY_CUSTOMER_EXT_ID =
     "SELECT id FROM adm.plicense" +
     " WHERE customer_id = ? AND ext_id = ?";

    /**
     * Finds licenses of this procured license that are not assigned to all users, i.e. that are
     * restricted to specific users.
     */
    private static final String SQL_FIND_LICENSE_ASSIGNED_TO_USERS =
    "SELECT adm.license.id " +
    "FROM adm.plicense INNER JOIN " +
                    "adm.license ON " +
                    "adm.plicense.id = " +
                    "adm.license.plicense_id " +
    "WHERE adm.license.all_users = " + DbUtility.booleanToShort(false) + " " +
    "AND adm.plicense.id = ?";


    /**
    *	Create an instance of ProcuredLicenseHome class.
    */
    public ProcuredLicenseHome() 
        {
        super();
        this.tableName = "adm.plicense";
        }


    /**
    *	Creates a new persistent object in db and returns it.
    *
    *	The object is saved in db only calling this method.
    *
    * @param description - text field
    * @param licenseType - numeric field
    * @param maxUse - numeric field
    * @param duration - numeric field
    * @param validFrom - start of validity
    * @param customerOid - oid to Customer table
    * @return the created object.
    * @exception SlmException if the object can't be saved
    */
    public ProcuredLicense create(String description, int licenseType, int maxUse,
                                  int duration, Date validFrom, long customerOid)
           throws SlmException 
        {
        ProcuredLicense plObj=null;

        // Creating object in memory (to save in db)
        plObj = new ProcuredLicense(description, licenseType, maxUse, duration
                                    , validFrom, customerOid );

        //save in DB
        plObj.save();

        return plObj;
        }



    /**
    *	Finds the procured_license in the database by the customerOid
    */
    public Enumeration findByCustomer(long customerOid) throws SlmException {
        trace.trace("findByCustomer(customerOid)");

        return sqlFind(SQL_FIND_BY_CUSTOMER,
                       new long[] {
                       customerOid,
                       },
                       null,
                       null).elements();
    }


    /**
     * finds the ProcuredLicense of the customerOid with
     * the specified externalId.
     * 
     * @param customerOid the customerOid
     * @param externalId the externalId
     * @return the id of the ProcuredLicense found
     * @throws SlmException
     */
    public long findByCustomerExtId(long customerOid, String externalId) throws SlmException {
        trace.trace("findByCustomerExtId(customerOid, extId)");

        return sqlFindUnique(SQL_FIND_BY_CUSTOMER_EXT_ID,
                               new long[] {
                               customerOid,
                               },
                               new String[] {
                               externalId
                               } ,
                               null);
    }


    /**
     * finds the licenses distributed on the specified server whose procured
     * license, or whose component allocations, have been updated after the
     * specified time.
     * <pre>
     *      The mcs is looking for changes applied directly on procured license
     *      like duration, or changes that have impacts on the license assegmenets
     *      like a compUde associated to the procLic. We need the procLic just
     *      because the fws arent equipped with the compUde.
     * </pre>
     *
     * @param  serverOid
     * @param  updatedAfter
     * @return an enumeration of the ids of the licenses found
     * @throws SlmException
     */

    public Enumeration findServerUpdated(long serverOid, Date updatedAfter )  throws SlmException
        {
        trace.entry("findServerUpdated(serverOid, lastUpdate)");

        Vector vec = new Vector();

        // Returns licenses distributed to the server, excluding entries whose quantity is -1, that
        // changed after the given time. A change counts if the current procured-license history
        // row began after it with action 'U', or if a component allocation started after it or was
        // closed after it. Open allocation rows have the maximum end timestamp.
        vec = sqlFind( "SELECT DISTINCT(lic.id) " +
                       "FROM adm.license lic, " +
                                 "adm.plicense_h plh, " +
                                 "adm.plic_comp_hrel pch " +
                       "WHERE lic.plicense_id = plh.id " +
                       "AND plh.id = pch.plicense_id " +
                       "AND lic.id IN (SELECT license_id " +
                                      "FROM adm.license_distribution" +
                                      " WHERE server_id = ? AND quantity <> -1) " +
                       "AND (" +
                             // procLic case
                             "(" +
                               "plh.start_time > ? " +
                               "AND plh.end_time = " +
                               SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) +
                               " AND " +
                               "plh.start_action = 'U' " +
                             ") OR " +

                             // compUde Alloc case
                             "(" +
                                 "pch.start_time > ? " +
                                 "OR " +
                                 "( " +
                                   "pch.end_time > ? AND " +
                                   "pch.end_time < " + SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) +
                                 ")" +
                             ")" +
                          ")",
                          new long[] { serverOid },
                          null,
                          new Date[]{updatedAfter, updatedAfter, updatedAfter});

        trace.exit("findServerUpdated(serverOid, lastUpdate)");

        return vec.elements();
        }

    /**
    * Same as {@link #isAllowedType(int, long[], long, long)} without
    * excluding any procuredLicense.
    */
    public boolean isAllowedType(int licenseType, long[] componentOid,
                                 long customerOid) throws SlmException
        {
        return isAllowedType(licenseType, componentOid, 0L, customerOid);
        }

    /**
    * check if a procuredLicense of the specified
    * <code>customerOid</code> and of the specified
    * <code>licenseType</code> can be assigned to
    * the specified components, i.e. that no procuredLicense
    * of the same customer and of the opposite kind
    * (install or use) is already loaded on them.
    * The hierarchy of the component tree is taken into account.
    *
    * If an id of an existent procuredLicense is specified
    * the <code>pLicenseOid</code> attribute is used for the select
    * for exclude the assignable procuredLicense itself from the selected.
    *
    * @param licenseType the licenseType to be assigned to the component
    * @param componentOid the component Oids for check the categories and allowed type
    * @param pLicenseOid the procuredLicense to exclude, 0 for none
    * @param customerOid the customer Oid
    */
    public boolean isAllowedType(int licenseType, long[] componentOid,
                                 long pLicenseOid, long customerOid) throws SlmException
        {
        trace.trace("isAllowedType");

        if (trace.isTraceable(8))
            {
            trace.data("licenseType = " + LicenseType.asString (licenseType) );
            trace.data("componentOids[] = " + Arrays.asList(DbUtility.sqlGetOidsArray(componentOid)) );
            trace.data("procuredLicenseOid = " + pLicenseOid );
            trace.data("customerId = " + customerOid );
            }

        // if no components is specified => no category inserted
        // so if any assignable type is assignable to any component category
        if ((componentOid == null) || (componentOid.length == 0))
            {
            return true;
            }

        // Only the first component's tree level is used, which assumes all given components are at
        // the same level.
        int compTreeLevel = retrieveTreeLevel(componentOid[0]);

        boolean isAllowed = false;
        Statement sqlStatement = null;
        ResultSet resultSet = null;

        sqlBegin();
        try {
            // checking if there are created procLicenses of the same customer
            // that are installationRestricted and are loaded on the specified
            // component category.
            // exclude the procuredLicense that has been modified from the select
            // if is specified (if it exists).
            // the check must take in account the hierarchy of the component tree

            SqlUtility.SqlQuery q = DbUtility.getCmpLicClauseQuery( isInstallType(licenseType)
                                                ? ProcuredLicense.LICENSE_TYPE_USE_ARRAY
                                                : ProcuredLicense.LICENSE_TYPE_INSTALL_ARRAY,
                                                customerOid,
                                                compTreeLevel);

            String cmpLicSelect = q.getSelectedFields();
            StringBuffer sqlCheckLicenseTypes = q.getWhereCondition();

            // exclude the procLic if is specified
            if (pLicenseOid != 0L)
                {
                DbUtility.appendWhere( sqlCheckLicenseTypes,
                                       "adm.plicense.id <> " + pLicenseOid);
                }

            DbUtility.appendWhere( sqlCheckLicenseTypes,
                                   cmpLicSelect + DbUtility.buildInClause( componentOid ) );


            trace.data( "sqlCheckLicenseTypes = " + q );

			sqlStatement = conn.createStatement();
			// One matching row is enough to show a conflict, so the result set is limited to one
			// row.
			sqlStatement.setMaxRows( 1 ); // restrict result to one row to speed up the test
			
            resultSet = sqlStatement.executeQuery( q.toString() );

            // if there aren't procLicenses install restricted loaded or
            // sublines of categoryId return true otherwise
            isAllowed = !resultSet.next();

            sqlCommit();

            trace.data("isAllowed=" + isAllowed);
        }
        catch(SQLException exc) {
            // The rollback result is thrown directly; the finally block still closes the statement
            // and ends the transaction.
            throw sqlRollbackEnd( exc, "isAllowedType");
        }
        finally {
            SqlUtility.closeResultSet(resultSet);
			SqlUtility.closeStatement(sqlStatement);
            
            sqlEnd();
        }

        return isAllowed;
    }

    /* (non-API)
    * Returns whether the specified LicenseType is of INSTALL type (or USE type otherwise)
    */
    private boolean isInstallType(int licenseType)
        {
        for ( int i = 0; i < ProcuredLicense.LICENSE_TYPE_INSTALL_ARRAY.length; i++)
            {
            if ( licenseType == ProcuredLicense.LICENSE_TYPE_INSTALL_ARRAY[i] )
                {
                return true;
                }
            }
        return false;
        }

    /**
    * retrieve the calculated level of the component three of a component
    * passed as input.
    *
    * @param componentOid the oid of the component to retrieve the correspondent calculated level.
    * @return the level of the calculated tree in which the component is located.
    */
    private static int retrieveTreeLevel(long componentOid)
            throws SlmException {
        Component tempComponent = new Component();
        tempComponent.load(componentOid);
        return tempComponent.getTreeLevel();
    }


    /**
     * Check if the specified procured license is licensed to
     * specific users.
     *
     * @param pLicenseOId the oId of the procLicense to check if it is assigned to users.
     * @return true if it is assigned to users, false otherwise.
     * @exception SlmException
     */
    public boolean isAssignedToSpecificUsers(long pLicenseOId) throws SlmException
        {
        trace.trace( "isAssignedToSpecificUsers(pLicenseId)" );
        return sqlCheck( SQL_FIND_LICENSE_ASSIGNED_TO_USERS,
                         new long[] { pLicenseOId }, null, null);
        }

   /**
    * Reads validity from the procured-license history table instead of the current table.
    */
   public Date getFirstValidTime(long tid, Date time) throws SlmException
        {
        return super.getFirstValidTime(tid,time,"adm.plicense_h");
        }
		}
