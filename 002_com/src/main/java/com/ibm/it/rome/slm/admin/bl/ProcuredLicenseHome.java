package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;

/**
 * Data access manager of ProcuredLicense data
 *
 */
public class ProcuredLicenseHome extends Home {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	// sql statement used by the methods of this class
	private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.plicense WHERE customer_id = ?";
	private static final String SQL_FIND_BY_CUSTOMER_EXT_ID = "SELECT id FROM adm.plicense WHERE customer_id = ? AND ext_id = ?";
	private static final String SQL_FIND_LICENSE_ASSIGNED_TO_USERS =
		"SELECT adm.license.id " +
		"FROM adm.plicense " +
		"INNER JOIN adm.license " +
			"ON adm.plicense.id = adm.license.plicense_id " +
		"WHERE adm.license.all_users = " + DbUtility.booleanToShort(false)+ " " +
		"AND adm.plicense.id = ?" ;
	private static final String SQL_FIND_BY_CUSTOMER_EE_ID = "SELECT id FROM adm.plicense WHERE customer_id = ? AND ee_id = ?";
	private static final String SQL_FIND_BY_REF_CODE = "SELECT id FROM adm.plicense WHERE ref_code = ? ";
	/**
	 * DISTINCT is needed because the product join gives one row per linked IBM product.
	 */
	private static final String SQL_FIND_BY_CUSTOMER_IPLA =
			"SELECT DISTINCT lic.id  as id " +
			"FROM adm.plicense lic, adm.plic_prod_rel licrel, swcat.swproduct prod " +
			"WHERE lic.customer_id = ? and " +
			"   (lic.license_type = 3 OR lic.license_type = 4 OR lic.license_type = 102 OR lic.license_type = 103) and " +
			"   lic.expiration_date >= date(current timestamp - current timezone) and " +
			"   licrel.plicense_id=lic.id and " +
			"   licrel.product_id=prod.id and " +
			"   prod.is_ibm=1";
	private static final String SQL_FIND_ALL_IPLA =
			"SELECT DISTINCT lic.id as id " +
			"FROM adm.plicense lic, adm.plic_prod_rel licrel, swcat.swproduct prod " +
			"WHERE (lic.license_type = 3 OR lic.license_type = 4 OR lic.license_type = 102 OR lic.license_type = 103) and " +
			"   lic.expiration_date >= date(current timestamp - current timezone) and " +
			"   licrel.plicense_id=lic.id and " +
			"   licrel.product_id=prod.id and " +
			"   prod.is_ibm=1";

	/**
	 * Constructor of the class
	 */
	public ProcuredLicenseHome()
	{
		// assign table name
		this.tableName = "adm.plicense";
	}

	/**
	 * Finds a procured license by its Reference Code
	 *
	 * @param refCode_p a String representing the Reference Code of the procured license
	 * @return the procured license oid
	 */
	public long findByRefCode( String refCode_p) throws SlmException
	{
		trace.trace("findByRefCode()");

		return sqlFindUnique(SQL_FIND_BY_REF_CODE,null, new String[] {refCode_p}, null );
	}

	/**
	 * Finds the unexpired IPLA procured licenses of IBM products of a customer
	 *
	 * @param customerOid_p a long representing the customer's oid
	 * @return an Enumeration containing the found procured licenses
	 */
	public Enumeration findByCustomerIPLA( long customerOid_p ) throws SlmException
	{
		trace.trace("findByCustomerLicenseType(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER_IPLA,
				   new long[] { customerOid_p }, null, null).elements();
	}

	/**
	 * Finds all the unexpired IPLA procured licenses of IBM products
	 *
	 * @return an Enumeration containing the found procured licenses
	 */
	public Enumeration findAllIPLA( ) throws SlmException
	{
		trace.trace("findAllIPLA()");
		return sqlFind(SQL_FIND_ALL_IPLA,(long[])null, null, null).elements();
	}

	/**
	 * Finds the procured licenses of a customer
	 *
	 * @param customerOid_p a long representing the customer's oid
	 * @return an Enumeration containing the found procured licenses
	 */
	public Enumeration findByCustomer( long customerOid_p ) throws SlmException
	{
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER,
				   new long[] { customerOid_p }, null, null).elements();
	}

	/**
	 * Finds a procured license by an external ID
	 *
	 * @param customerOid_p a long representing the customer's oid
	 * @param extId_p a String representing the external Id
	 * @return the procured license oid
	 */
	public long findByCustomerExtId( long customerOid_p, String extId_p ) throws SlmException
	{
		trace.trace("findByCustomerExtId(customerOid, extId)");
		return sqlFindUnique(SQL_FIND_BY_CUSTOMER_EXT_ID, new long[] { customerOid_p }, new String[] { extId_p }, null);
	}

	/**
	 * Finds the procured licenses of a customer by an EE ID
	 *
	 * @param customerOid_p a long representing the customer's oid
	 * @param eeid_p a String representing the EE Id
	 * @return an Enumeration containing the found procured licenses
	 */
	public Enumeration findByCustomerEeid( long customerOid_p, String eeid_p ) throws SlmException
	{
		trace.trace("findByCustomerEeid(customerOid,eeid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER_EE_ID, new long[] { customerOid_p }, new String [] {eeid_p}, null).elements();
	}

	public boolean isAssignedToSpecificUsers(long pLicenseId_p) throws SlmException
	{
		trace.trace("isAssignedToSpecificUsers(pLicenseId)");
		// True when at least one license under this procured license is not assigned to all users.
		long[] idList = {pLicenseId_p};
		return sqlCheck(SQL_FIND_LICENSE_ASSIGNED_TO_USERS, idList, null, null);
	}

	public Date getFirstValidTime(long oid_p, Date lastFullDumpTime_p) throws SlmException
	{
		// The history table for procured licenses is adm.plicense_h.
		return super.getFirstValidTime(oid_p, lastFullDumpTime_p, "adm.plicense_h");
	}
}
