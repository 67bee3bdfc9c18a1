package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.util.Currency;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class handles the procured licenses data.
 */
public class ProcuredLicense extends PersistentCustom
{
	// BUSINESS DATA
	
	// reference code
	private String refCode;
	// tree level of the linked products
	private short treeLevel = TREE_LEVEL_VERSION;
	// software name
	private String softwareName;
	// entitlement owner
	private String owner;
	// License type
	private LicenseType licenseType;
	// quantity
	private int quantity = DEFAULT_QUANTITY; 
	// Purchase type
	private int purchaseType = DEFAULT_PURCHASE_TYPE;  
	// Cost
	private BigDecimal cost = new BigDecimal (0);
	// Currency code
	private String costCurr;	
	// Delivery date
	private Date deliveryDate = new Date();	
	// start date
	private Date startDate;  
	// expiration date
	private Date expirationDate = SqlUtility.addTime (new Date (), 10, 0, 0, 0, 0);
	// last modificator
	private String modifiedBy;
	// contract reference
	private String contractRef;   
	// order reference
	private String orderRef;   
	// license key
	private String licenseKey;   
	// terms and conditions
	private String tsAndCs;
	// notes
	private String notes;
	// warning threshold
	private int threshold = DEFAULT_THRESHOLD;
	// verification
	private short verified = DbUtility.booleanToShort(DEFAULT_VERIFIED);
	// reference to customer
	private long customerOid;
	// external id
	private String extId;
	//	EE id
	private String eeid = null;
	//	part id
	private String pid = null;
	//	ccid
	private String ccid = null;
	//	bit mask of the protected fields
	private long protectedMask = 0x00;
	//	vut reference date, hold the current vut for this license
	private java.util.Date vutRefDate;

	// OTHER DATA
	private long[] products = null;

	// CONSTANTS
	public static final int TREE_LEVEL_PRODUCT = 1;
	public static final int TREE_LEVEL_VERSION = 2;
	public static final int TREE_LEVEL_RELEASE = 3;

	public static final int PURCHASE_TYPE_UNKNOWN = 0;
	public static final int PURCHASE_TYPE_RETAIL = 1;
	public static final int PURCHASE_TYPE_VOLUME = 2;
	public static final int PURCHASE_TYPE_UPGRADE = 3;
	public static final int PURCHASE_TYPE_OEM = 4;
	
	public static final int MULTI_INSTANCE_NO = 0;
	public static final int MULTI_INSTANCE_USER = 1;
	public static final int MULTI_INSTANCE_GROUP = 2;
	public static final int MULTI_INSTANCE_NODE = 3;

	public static final int DEFAULT_TREE_LEVEL = TREE_LEVEL_VERSION;
	public static final int DEFAULT_PURCHASE_TYPE = PURCHASE_TYPE_UNKNOWN;
	public static final int DEFAULT_MULTI_INSTANCE = MULTI_INSTANCE_NODE;
	public static final boolean DEFAULT_HARD_STOP = false;

	public static final int DEFAULT_QUANTITY = 1;
	public static final int DEFAULT_THRESHOLD = 80;
	public static final boolean DEFAULT_VERIFIED = false;

	public static final int MAX_TARGETS = 1000;
	public static final int MAX_QUANTITY = 99999;

	// SQL statements
	private static final String SQL_LOAD = "SELECT ee_id, ref_code, tree_level, software_name, owner, license_type, quantity, purchase_type, cost, cost_curr, delivery_date, start_date, expiration_date, contract_ref, order_ref, license_key, tc, notes, threshold, verified, ext_id, modified_by, customer_id, pid, ccid, protected_mask,vut_ref_date, last_modified FROM adm.plicense WHERE id = ?";
	private static final String SQL_LOAD_H = "SELECT ref_code,tree_level, software_name, license_type, ee_id, quantity, start_date, expiration_date, threshold, customer_id, pid, ccid, vut_ref_date FROM adm.plicense_h WHERE id = ? AND start_time < ? AND end_time >= ?";
	private static final String SQL_INSERT = "INSERT INTO adm.plicense (id, ee_id, ref_code, tree_level, software_name, owner, license_type, quantity, purchase_type, cost, cost_curr, delivery_date, start_date, expiration_date, contract_ref, order_ref, license_key, tc, notes, threshold, verified, modified_by, customer_id, pid, ccid, vut_ref_date, protected_mask) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_UPDATE = "UPDATE adm.plicense SET ee_id = ?, ref_code = ?, tree_level = ?, software_name = ?, owner = ?, license_type = ?, quantity = ?, purchase_type = ?, cost = ?, cost_curr = ?, delivery_date = ?, start_date = ?, expiration_date = ?, contract_ref = ?, order_ref = ?, license_key = ?, tc = ?, notes = ?, threshold = ?, verified = ?, modified_by = ?, pid = ?, ccid = ?, vut_ref_date = ?, protected_mask = ? WHERE id = ?";
	private static final String SQL_LOAD_EDI = "SELECT id, ee_id, tree_level, software_name, owner, license_type, quantity, purchase_type, cost, cost_curr, delivery_Date, start_date, expiration_date, contract_ref, order_ref, license_key, tc, notes, threshold, vut_ref_date FROM adm.plicense WHERE ext_id = ? AND customer_id = ?";
	private static final String SQL_INSERT_EDI = "INSERT INTO adm.plicense (id, ee_id, ref_code, tree_level, software_name, owner, license_type, quantity, purchase_type, cost, cost_curr, delivery_date, start_date, expiration_date, contract_ref, order_ref, license_key, tc, notes, threshold, modified_by, customer_id, ext_id, pid, ccid, vut_ref_date, protected_mask) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_UPDATE_EDI = "UPDATE adm.plicense SET ee_id = ?, tree_level = ?, software_name = ?, owner = ?, license_type = ?, quantity = ?, purchase_type = ?, cost = ?, cost_curr = ?, delivery_Date = ?, start_date = ?, expiration_date = ?, contract_ref = ?, order_ref = ?, license_key = ?, tc = ?, notes = ?, threshold = ?, verified = ?, vut_ref_date = ?,modified_by = ? WHERE id = ?";
	private static final String SQL_GET_DISTRIBUTED_QUANTITY = "SELECT SUM(quantity) FROM adm.license WHERE plicense_id = ?";
	private static final String SQL_COUNT_IPLA_PROCESSOR="SELECT COUNT(id) FROM adm.plicense WHERE license_type IN (3,4,102,103) AND expiration_date >= ?";
	private static final String SQL_COUNT_IPLA_VALUE_UNIT="SELECT COUNT(id) FROM adm.plicense WHERE license_type IN (13,14,112,113) AND expiration_date >= ?";



	//	Standard Mechanism to validate if a licenseType is of IPLA Kind
	public static boolean isIplaLicenseType(int _lt)
	{
		return LicenseType.getLicenseType((short)_lt).isIPLA();
	}

	
	/*
	 * Check if the procured license has been generated by EE.
	 * We check this checking the property eeid. When this property
	 * is null, then the license was generated from normal user 
	 * inserting the proc lic and distributing it.
	 * 
	 * @return true if hasn't been generated from EE, false otherwise 
	 */

	public boolean isGeneratedByEE () {
		// This always returns the negation of isCreatedFromEE.
		return eeid == null;	
	}
	/**
	 * Constructor
	 */
	public ProcuredLicense ()
	{
	    super ();
		tableName = "adm.plicense";
	}

	/**
	 * Constructor taking the license type id
	 */
	public ProcuredLicense (String softwareName, int licenseType, int quantity, Date date, long customerOid)
	{
	    // The id is narrowed to short before the lookup.
	    this (softwareName, LicenseType.getLicenseType ((short) licenseType), quantity, date, customerOid);
	}
	
	/**
	 * Constructor
	 */
	public ProcuredLicense (String softwareName, LicenseType licenseType, int quantity, Date date, long customerOid)
	{
	    super ();
		tableName = "adm.plicense";
		this.softwareName = softwareName;
		this.licenseType = licenseType;
		this.quantity = quantity;
		// The start date is kept at start of day.
		this.startDate = SqlUtility.beginOfDay (date);
		this.customerOid = customerOid;
		// A new license starts with a cost of 0.00, at scale 2.
		cost = cost.setScale(2);
	}

	/**
	 * Technical information 
	 */
	public String toString ()
	{
		return "ProcuredLicense (" + oid + "): " +
			"ee_id=" + eeid + ", " +
			"ref_code=" + refCode + ", " +
			"tree_level=" + treeLevel + ", " +
			"software_name=" + softwareName + ", " +
			"owner=" + owner + ", " +
			"license_type=" + licenseType + ", " +
			"quantity=" + quantity + ", " +
			"purchase_type=" + purchaseType + ", " +
			"cost=" + cost + ", " +
			"cost_curr=" + costCurr + ", " +
			"delivery_date=" + SqlUtility.formatDay (deliveryDate) + ", " +
			"start_date=" + SqlUtility.formatDay (startDate) + ", " +
			"expiration_date=" + SqlUtility.formatDay (expirationDate) + ", " +
			"contract_ref=" + contractRef + ", " +
			"order_ref=" + orderRef + ", " +
			"license_key=" + licenseKey + ", " +
			"tc=" + tsAndCs + ", " +
			"notes=" + notes + ", " +
			"threshold=" + threshold + ", " +
			"verified=" + verified + ", " +
			"ext_id=" + extId + ", " +
			"modified_by=" + modifiedBy + ", " +
			"customerOid=" + customerOid + ", " +
		 	"pid="  + pid + ", " +
		 	"ccid="  + ccid + ", " +
		 	"protectedMask="  + protectedMask + ", " +
		 	" vut_ref_date=" + SqlUtility.formatDay(vutRefDate)+ ","+toStringCustomField()
			;
	}

	// SETTERS -------------------------------------------------------------------------------------

	/*
	 * Set the EE id of the procured license
	 * @param _eeid EE id to be inserted
	 */
	public void setEeid (String _eeid) { eeid = _eeid; }
	/**
	 * Set reference code 
	 */
	public void setRefCode (String refCode)
	{
		this.refCode = refCode;
	}

	/**
	 * Set the entitlement owner 
	 */
	public void setOwner (String owner)
	{
		this.owner = owner;
	}

	public void setPurchaseType (int purchaseType)
	{
		this.purchaseType = purchaseType;
	}

	public void setDeliveryDate (Date deliveryDate)
	{
		// The delivery date is kept at start of day.
		this.deliveryDate = SqlUtility.beginOfDay (deliveryDate);
	}

	public void setContractRef (String contractRef)
	{
		this.contractRef = contractRef;
	}

	public void setOrderRef (String orderRef)
	{
		this.orderRef = orderRef;
	}

	public void setLicenseKey (String licenseKey)
	{
		this.licenseKey = licenseKey;
	}

	public void setTsAndCs (String tsAndCs)
	{
		this.tsAndCs = tsAndCs;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	public void setVerified(boolean verified)
	{
		this.verified = DbUtility.booleanToShort(verified);
	}

	/**
	 * Set the username of the administrator who performed last modification.
	 */
	public void setModifiedBy(String username)
	{
		this.modifiedBy = username;
	}

	/**
	 * Set the links to the target components (list of component oids)
	 */
	public void setComponentOids(long[] componentOids)
	{
		products = componentOids;
	}

	/**
	 * Set the total cost of the entitlements.
	 */
	public void setCost (Money cost)
	{
		// A null amount resets the cost to zero and drops the currency.
		if (cost == null) {
			this.cost = new BigDecimal (0);
			costCurr = null;	
		} else {	
			this.cost = cost.getRoundedAmount();
			costCurr = cost.getCurrencyCode();
		}
	}

	/**
	 * Modifies the software name.
	 * If it's been changed update VUT Verify Flag accordingly
	 */
	public void setSoftwareName (String softwareName)
	{
		// Verification is cleared only when the name actually changes. A null argument over a set
		// name counts as a change.
		if((null == this.softwareName) || !this.softwareName.equals(softwareName))
		{
			this.softwareName = softwareName;
			verified = 0;
		}
	}

	public void setLicenseType(LicenseType licenseType)
	{
		this.licenseType = licenseType;
	}

	/**
	 * Modifies the quantity.
	 * If it's been changed update VUT Verify Flag accordingly
	 */
	public void setQuantity (int quantity)
	{
		// An unchanged quantity leaves verification as it is.
		if(this.quantity != quantity) 
		{
			this.quantity = quantity;
			verified = 0;
		}
	}

	/**
	 * Modifies the start date.
	 * If it's been changed update VUT Verify Flag accordingly
	 */
	public void setStartDate (Date startDate)
	{
		// The argument is compared before it is moved to start of day. A same-day date that
		// carries a time of day therefore counts as a change and clears verification.
		if((null == this.startDate) || !this.startDate.equals (startDate))
		{
 			this.startDate = SqlUtility.beginOfDay (startDate);
			verified = 0;
		}
	}

	/**
	 * Modifies the expiration date.
	 * If it's been changed update VUT Verify Flag accordingly
	 */
	public void setExpirationDate (Date expirationDate)
	{
		// The stored value is at end of day, so an argument with any other time counts as a change
		// and clears verification.
		if(!this.expirationDate.equals (expirationDate))
		{
 			this.expirationDate = SqlUtility.endOfDay (expirationDate);
			verified = 0;
		}
	}
	
	//	set product part id 
	public void setPid(String p)
	{
		pid = p;
	}

	//	set ccid 
	public void setCcid(String c)
	{
		ccid = c;
	}

	
	public void setProtectedMask(long d)
	{
		protectedMask = d;
	}
	
	/**
	 * perform an update of the protect.mask.
	 * It is need to set to true or false a filter=2^n
	 */
	private void updateProtectedMask(boolean b, long filter){
		// The filter is expected to hold a single bit. For example, mask 0x05 with filter 0x04
		// cleared gives 0x01.
		if (b)
			//	perform a bit-wise OR to set the bit
			protectedMask = protectedMask|filter;
		else
			//	perform a bit-wise AND to clear the bit 
			protectedMask = protectedMask&(~filter);
	}	
	/**
	 *	set if eeid is protected as creator o edi
	 */
	public void setProtectedEeid(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x01);
	}
	
	/**
	 *	set if softwarename is protected as creator o edi
	 */
	public void setProtectedSoftwareName(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x02);
	}

	/**
	 *	set if owner is protected as creator o edi 
	 */
	public void setProtectedOwner(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x04);
	}

	/**
	 *	set if license type is protected as creator o edi 
	 */
	public void setProtectedLicenseType(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x08);
	}

	/**
	 *	set if quantity is protected as creator o edi 
	 */
	public void setProtectedQuantity(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x10);
	}

	/**
	 *	set if purchase type is protected as creator o edi 
	 */
	public void setProtectedPurchaseType(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x20);
	}

	/**
	 *	set if startdate is protected as creator o edi
	 */
	public void setProtectedStartDate(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x40);
	}

	/**
	 *	set if expiration date is protected as creator o edi
	 */
	public void setProtectedExpirationDate(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x80);
	}

	/**
	 *	set if contract ref is protected as creator o edi 
	 */
	public void setProtectedContractRef(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x100);
	}

	/**
	 *	set if order ref is protected as creator o edi 
	 */
	public void setProtectedOrderRef(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x200);
	}

	/**
	 *	set if notes is protected as creator o edi 
	 */
	public void setProtectedNotes(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x400);
	}

	/**
	 *	set if pid is protected as creator o edi 
	 */
	public void setProtectedPid(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x800);
	}

	/**
	 *	set if ccid is protected as creator o edi 
	 */
	public void setProtectedCcid(boolean b) {
		// 	set the mask If the bit = 1, it's protected
		//	else if bit = 0, it's no protected
		updateProtectedMask(b,0x1000);
	}
	/**
		Set the vut reference date.
	*/
	public void setVutRefDate(java.util.Date vut)
	{
		this.vutRefDate = vut;
	}
	/**
		Get the vut reference date.
	*/
	public java.util.Date getVutRefDate()
	{
		return vutRefDate;
	}
	
	// GETTERS -------------------------------------------------------------------------------------


	/**
	 * Returns the EE id field.
	 * @return eeid
	 */
	public String getEeid () { return eeid; }	
	/**
	 * Get reference code
	 */
	public String getRefCode ()
	{
		return refCode;
	}

	/**
	 * Get tree_level
	 */
	public int getTreeLevel ()
	{
		return treeLevel;
	}

	/**
	 * Get software name
	 */
	public String getSoftwareName ()
	{
		return softwareName;
	}

	/**
	 * Get owner
	 */
	public String getOwner ()
	{
		return owner;
	}


	/**
	 * Get license type
	 */
	public LicenseType getLicType()
	{
		return licenseType;
	}

	/**
	 * Get license type id
	 */
	public int getLicenseType()
	{
		return licenseType.getId();
	}

	/**
	 * Standard Mechanism to return the capacity type of a license
	 */
	public int getCapacityType(){
		return licenseType.getCapacityType();		
	}

	/**
	 * Get hard stop flag (always false)
	 */
	public boolean getHardStop()
	{
		return DEFAULT_HARD_STOP;
	}

	/**
	 * Get quantity
	 */
	public int getQuantity ()
	{
		return quantity;
	}

	/**
	 *  Get purchase type 
	 */
	public int getPurchaseType ()
	{
		return purchaseType;
	}

	/**
	 * Get delivery date
	 */
	public Date getDeliveryDate ()
	{
		return deliveryDate;
	}

	/**
	 * Get multi-instance flag
	 */
	public int getMultiInstance()
	{
		// This is a fixed value not backed by any field.
		return MULTI_INSTANCE_USER;
	}

	/**
	 * Get start date
	 */
	public Date getStartDate ()
	{
		return startDate;
	}

	/**
	 * Get expiration date
	 */
	public Date getExpirationDate ()
	{
		return expirationDate;
	}

	/**
	 * Get contract ref
	 */
	public String getContractRef ()
	{
		return contractRef;
	}

	/**
	 * Get order reference
	 */
	public String getOrderRef ()
	{
		return orderRef;
	}

	public String getLicenseKey ()
	{
		return licenseKey;
	}

	/**
	 * Get tsAndCs
	 */
	public String getTsAndCs ()
	{
		return tsAndCs;
	}

	/**
	 * Get notes
	 */
	public String getNotes ()
	{
		return notes;
	}

	/**
	 * Get warning threshold
	 */
	public int getThreshold ()
	{
		return threshold;
	}

	/**
	 * Get verification
	 */
	public boolean getVerified()
	{
		return DbUtility.shortToBoolean(verified);
	}

	/**
	 * Returns the VUT reference date of the license as yyyy-mm-dd.
	 * When no reference date is set, value unit licenses return the
	 * master VUT version and the others 1970-01-01.
	 * @return the formatted date, or an empty string on error
	 */
	public String getVutVersion()
	{
		try{
			if(vutRefDate==null){
				// With no reference date, capacity type 5 (the one isValueUnitsBased tests for)
				// reports the master VUT version, and every other type reports the fixed epoch
				// date.
				if(this.getCapacityType()==5)
					return SqlUtility.formatDay(VUTHandler.masterGetVUTVersion());
				else
					return "1970-01-01";
			}
			return SqlUtility.formatDay(vutRefDate);
		}
		catch(SlmException e)
		{
			trace.jerror("getVutVersion()",e);
			return "";
		}
	}
	
	/**
	 * Get external id
	 */
	public String getExtId ()
	{
		return extId;
	}

	/**
	 * Get owner customer oid
	 */
	public long getCustomerOid ()
	{
		return customerOid;
	}

	/**
	 * Get the username of the administrator who performed last modification.
	 */
	public String getModifiedBy()
	{
		return modifiedBy;
	}

	/**
	 * Get linked components
	 */
	public long[] getComponentOids()
	{
		return products;
	}

	//	get product part id
	public String getPid()
	{
		return pid;
	}

	//	get ccid
	public String getCcid()
	{
		return ccid;
	}

	//	get protecteMask
	public long getProtectedMask()
	{
		return protectedMask;
	}

	/**
	 * Get the total cost of the entitlements
	 */
	public Money getTotalCost ()
	{
		// A cost saved without a currency, including through setCost(null), reads back as no cost
		// at all.
		if (costCurr == null) return null;
		int    fractionDigits = Currency.getInstance (costCurr).getDefaultFractionDigits();
		// ROUND_UNNECESSARY throws ArithmeticException if the stored cost has more decimals than
		// the currency allows. For example, 12.345 in a two-decimal currency throws, while 12.3
		// becomes 12.30.
		BigDecimal rounded = cost.setScale (fractionDigits, BigDecimal.ROUND_UNNECESSARY);
		Currency currency = Currency.getInstance (costCurr);
		return new Money (rounded, currency);
	}

	/**
	 * Returns the procured quantity not yet distributed 
	 */
	public int getNotDistributedQuantity () throws SlmException 
	{
		trace.trace("getNotDistributedQuantity()");
		// The result can be negative when more has been distributed than procured. It needs a
		// persisted license.
		return quantity - getDistributedQuantity();
	}

	/**
	 * Collect the sum of the distributed quantities
	 */
	public int getDistributedQuantity () throws SlmException
	{
		trace.trace("getDistributedQuantity()");
		/* if object not persistent object is not available */
		if (! isPersistent()) throw objectNotPersistentSlmException();
		
		Connection c = null;
		PreparedStatement stmt = null;
		try {
			c = SqlUtility.getDirectConnection(getClass().getName());

			stmt = c.prepareStatement(SQL_GET_DISTRIBUTED_QUANTITY);
			SqlUtility.setLong(stmt, 1, oid);
			int retValue = SqlUtility.executeQueryInt(stmt);

			// The commit only ends the read transaction on the direct connection.
			c.commit();
			return retValue;
		} catch (SQLException e) {
			SqlUtility.rollback(c);
			throw SqlUtility.sqlToSlmException (e);
		} finally {
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(c);
		}
	}

	// ISSETTERS -----------------------------------------------------------------------------------
	public boolean isCreatedFromEE(){
		return eeid!=null;
	}
	
	/**
	 * Bit layout, shared by the setters, these tests and generateHashValue: 0x01 eeid, 0x02 name,
	 * 0x04 owner, 0x08 type, 0x10 quantity, 0x20 purchase type, 0x40 start, 0x80 expiration, 0x100
	 * contract, 0x200 order, 0x400 notes, 0x800 pid, 0x1000 ccid.
	 */
	public boolean isProtectedEeid() {
		return (protectedMask & 0x01)!=0x00;
	}

	public boolean isProtectedSoftwareName() {
		return (protectedMask & 0x02)!=0x00;
	}

	public boolean isProtectedOwner() {
		return (protectedMask & 0x04)!=0x00;
	}

	public boolean isProtectedLicenseType() {
		return (protectedMask & 0x08)!=0x00;
	}

	public boolean isProtectedQuantity() {
		return (protectedMask & 0x10)!=0x00;
	}

	public boolean isProtectedPurchaseType() {
		return (protectedMask & 0x20)!=0x00;
	}

	public boolean isProtectedStartDate() {
		return (protectedMask & 0x40)!=0x00;
	}

	public boolean isProtectedExpirationDate() {
		return (protectedMask & 0x80)!=0x00;
	}

	public boolean isProtectedContractRef() {
		return (protectedMask & 0x100)!=0x00;
	}

	public boolean isProtectedOrderRef() {
		return (protectedMask & 0x200)!=0x00;
	}

	public boolean isProtectedNotes() {
		return (protectedMask & 0x400)!=0x00;
	}

	public boolean isProtectedPid() {
		return (protectedMask & 0x800)!=0x00;
	}

	public boolean isProtectedCcid() {
		return (protectedMask & 0x1000)!=0x00;
	}

	// LOAD/SAVE/UPDATE/DELETE ---------------------------------------------------------------------
	/**
	 * Load procured license (by oid)
	 */
	public void load (long oid) throws SlmException
	{
		trace.trace ("load("+oid+")");

		sqlBegin();
		try {
			sqlLoadObject (SQL_LOAD, oid);

			eeid 			= SqlUtility.getOptChar(rs, 1);
			refCode         = SqlUtility.getChar(rs, 2);
			treeLevel       = SqlUtility.getShort(rs, 3);
			softwareName    = SqlUtility.getString(rs, 4);
			owner           = SqlUtility.getOptString(rs, 5);
			licenseType     = LicenseType.getLicenseType(SqlUtility.getShort(rs, 6));
			quantity		= SqlUtility.getInt   (rs,  7);
			purchaseType	= SqlUtility.getInt   (rs,  8);
			cost            = rs.getBigDecimal (9);
	 		costCurr        = SqlUtility.getOptChar(rs, 10);
			deliveryDate	= SqlUtility.getDay   (rs, 11);	
			startDate       = SqlUtility.getDay   (rs, 12);
			expirationDate  = SqlUtility.getDay   (rs, 13);
			contractRef     = SqlUtility.getOptString(rs, 14);
			orderRef        = SqlUtility.getOptString(rs, 15);
			licenseKey		= SqlUtility.getOptString(rs, 16);
			tsAndCs     	= SqlUtility.getOptString(rs, 17);
			notes           = SqlUtility.getOptString(rs, 18);
			threshold       = SqlUtility.getInt             (rs, 19);
			verified        = SqlUtility.getShort           (rs, 20);
			extId          	= SqlUtility.getString          (rs, 21);
			modifiedBy      = SqlUtility.getString          (rs, 22);
			customerOid   	= SqlUtility.getLong            (rs, 23);
			pid				= SqlUtility.getOptChar			(rs,24);   
			ccid			= SqlUtility.getOptChar			(rs,25);   
			protectedMask   = SqlUtility.getLong			(rs, 26);   
			vutRefDate = SqlUtility.getOptDay(rs,27);
			lastModified = SqlUtility.getGmtTimestamp (rs, 28);

			// The product links are read on the same connection and transaction as the row.
			products	= SqlUtility.getRelationships(conn, "adm.plic_prod_rel", "plicense_id", "product_id", oid);
			
			loadCustomFields(oid);
			sqlCommit();
		} 
		catch (SQLException e) {
			throw sqlRollback (e, "load");
		}
		finally {
			sqlEnd();
		}

		// The oid is assigned only after a successful load; on failure the object keeps its
		// previous oid.
		this.oid = oid;
		trace.data("Loaded object " + this);
	}

	/**
	 * Save procured license
	 */
	void insert () throws SlmException
	{
		trace.entry("insert");
		// The tree level must be settled before the checks and before saveTargetProducts compares
		// products against it.
		retrieveTreeLevel ();
		doChecks ();
		doQuantityChecks ();
		// The reference date is filled in before the INSERT so that the stored row and
		// licCreateVUT see the same value.
		defaultVutRefDate ();
		sqlBegin();
		try {
			// The oid must be taken before the reference code is built, because the code ends with
			// it.
			oid = getNextOid();
			generateRefCode(oid);

			trace.jdata("insert", "Inserting object " + this);
			
			stmt = conn.prepareStatement(SQL_INSERT);
			SqlUtility.setLong (stmt, 1, oid);
			SqlUtility.setOptChar(stmt, 2, eeid);
			SqlUtility.setString(stmt, 3, refCode);
			SqlUtility.setShort (stmt, 4, treeLevel);
			SqlUtility.setString(stmt, 5, softwareName);
			SqlUtility.setOptString(stmt, 6, owner);
			SqlUtility.setShort (stmt, 7, licenseType.getId());
			SqlUtility.setInt   (stmt, 8, quantity);
			SqlUtility.setInt   (stmt, 9, purchaseType);
			stmt.setBigDecimal  (10, cost);
			SqlUtility.setOptChar(stmt, 11, costCurr);
			SqlUtility.setDay   (stmt, 12, deliveryDate);
			SqlUtility.setDay   (stmt, 13, startDate);
			SqlUtility.setDay   (stmt, 14, expirationDate);
			SqlUtility.setOptString(stmt, 15, contractRef);
			SqlUtility.setOptString(stmt, 16, orderRef);
			SqlUtility.setOptString(stmt, 17, licenseKey);
			SqlUtility.setOptLongString(stmt, 18, tsAndCs);
			SqlUtility.setOptLongString(stmt, 19, notes);
			SqlUtility.setInt   (stmt, 20, threshold);
			SqlUtility.setShort (stmt, 21, verified);
			SqlUtility.setString(stmt, 22, modifiedBy);
			SqlUtility.setLong  (stmt, 23, customerOid);    	
			SqlUtility.setOptChar(stmt, 24, pid);
			SqlUtility.setOptChar(stmt, 25, ccid);
			SqlUtility.setOptDay   (stmt, 26, vutRefDate);
			SqlUtility.setLong(stmt,27, protectedMask);
			
			stmt.execute();

			trace.jtrace("insert", "target products=", products);
			saveTargetProducts();
			updateCustomFields();
			// 	perform the creation of the vut calcualtion for this PL
			if (getLicType().isIPLA())
			{
				VUTHandler.licCreateVUT(oid,vutRefDate,conn);
			}
			// The last-modified stamp is read inside the same transaction, before the commit.
			lastModified = getDbLastModified ();
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback (e, "insert");
		} finally {
			sqlEnd();
		}

		// Create default licence
		createDefaultLicense();
		
		trace.exit("insert");
	}
	
	/**
	 * Non-IPLA licenses store no reference date, so null tells update to skip the VUT.
	 */
	private Date getCurrentRefDate()throws SQLException{
		trace.entry("getCurrentRefDate");
		// if this is not a IPLA then no reference date is stored in the DB
		if(getLicType().isIPLA()==false){
			trace.jdata("getCurrentRefDate","this is not a IPLA license then returning null");
			trace.exit("getCurrentRefDate" );
			return null;
		}

		// This reloads the whole stored row into rs, and only column 27, vut_ref_date, is used.
		sqlLoadObject (SQL_LOAD, oid);
		
		trace.exit("getCurrentRefDate");
		return SqlUtility.getOptDay(rs, 27);
	}
	/**
	 * Save procured license
	 */
	void update () throws SlmException
	{
		trace.entry("update");
		retrieveTreeLevel ();
		doChecks ();
		doQuantityChecks ();

		sqlBegin();
		try {
			// The stored reference date must be read before the UPDATE; afterwards the row would
			// already hold the new value and no VUT change would be seen.
			Date currentRefDate = getCurrentRefDate();
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setOptChar(stmt, 1, eeid);
			SqlUtility.setString(stmt, 2, refCode);
			SqlUtility.setShort (stmt, 3, treeLevel);
			SqlUtility.setString(stmt, 4, softwareName);
			SqlUtility.setOptString(stmt, 5, owner);
			SqlUtility.setShort (stmt, 6, licenseType.getId());
			SqlUtility.setInt   (stmt, 7, quantity);
			SqlUtility.setInt   (stmt, 8, purchaseType);
			stmt.setBigDecimal  (9, cost);
			SqlUtility.setOptChar(stmt, 10, costCurr);
			SqlUtility.setDay   (stmt, 11, deliveryDate);
			SqlUtility.setDay   (stmt, 12, startDate);
			SqlUtility.setDay   (stmt, 13, expirationDate);
			SqlUtility.setOptString(stmt, 14, contractRef);
			SqlUtility.setOptString(stmt, 15, orderRef);
			SqlUtility.setOptString(stmt, 16, licenseKey);
			SqlUtility.setOptLongString(stmt, 17, tsAndCs);
			SqlUtility.setOptLongString(stmt, 18, notes);
			SqlUtility.setInt   (stmt, 19, threshold);
			SqlUtility.setShort (stmt, 20, verified);
			SqlUtility.setString(stmt, 21, modifiedBy);
			SqlUtility.setOptChar(stmt, 22, pid);
			SqlUtility.setOptChar(stmt, 23, ccid);
			SqlUtility.setOptDay(stmt, 24, vutRefDate);
			SqlUtility.setLong(stmt,25, protectedMask);
			SqlUtility.setLong (stmt, 26, oid);

			stmt.execute();
			saveTargetProducts();
			updateCustomFields();
			// Only IPLA licenses get a non-null current date, so the VUT is touched only for them
			// and only when the reference date really changed.
			if (currentRefDate!=null)
			{
				if (!currentRefDate.equals(vutRefDate))
				{
					// update the VUT (if needed)
					VUTHandler.licUpdateVUT(oid,currentRefDate,vutRefDate,conn);
				}
			}
			lastModified = getDbLastModified ();		
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "update");
		} finally {
			sqlEnd();
		}
		
		trace.exit("update");
	}	
	/**
	 * Deletes the custom fields.
	 * If it's an IPLA licence then its VUT is also deleted.
	 */ 
	protected void deleteCustomFields() throws SQLException
	{
		super.deleteCustomFields();
		trace.jdata("deleteCustomFields()","isIPLA="+getLicType().isIPLA());
 		if (getLicType().isIPLA())
 		{
			trace.jdata("deleteCustomFields()","deleting the VUT for the plicense with local id: "+ oid);
			try{
				// A VUT failure is rethrown as SQLException because this override may throw only
				// that. The message is kept; the original exception is not attached.
				VUTHandler.licDeleteVUT(oid,conn);
			}
			catch(SlmException e){
				trace.jerror("deleteCustomFields()",e);
				throw new SQLException(e.getMessage());
			}
		}
	} 
  	
  	/**
  	* Load procured license at a time (by oid) from the HST tables.
  	*/
	public void load (long oid, Date vtime) throws SlmException
  	{
		trace.jtrace("load","load("+ oid +", "+ vtime .toString() +")");
		sqlBegin();
		// The history row chosen is the one whose interval holds vtime: start_time < vtime <=
		// end_time. Fields not in this query keep whatever this object already held.
		try {
			stmt = conn.prepareStatement(SQL_LOAD_H);
			SqlUtility.setLong (stmt, 1, oid);
			SqlUtility.setDateTime (stmt, 2, vtime);
			SqlUtility.setDateTime (stmt, 3, vtime);

			rs = stmt.executeQuery();

			SqlUtility.forceNextResultSet(rs);

			refCode			= SqlUtility.getChar             (rs,  1);
			treeLevel       = SqlUtility.getShort			 (rs,  2);
			softwareName	= SqlUtility.getString           (rs,  3);
			licenseType  	= LicenseType.getLicenseType(SqlUtility.getShort            (rs,  4));
			eeid			= SqlUtility.getOptChar          (rs,  5);
			quantity        = SqlUtility.getInt              (rs,  6);
			startDate		= SqlUtility.getDay              (rs,  7);
			expirationDate	= SqlUtility.getDay              (rs,  8);
			threshold       = SqlUtility.getInt              (rs,  9);

			customerOid     = SqlUtility.getLong			 (rs, 10);
			pid				= SqlUtility.getOptChar          (rs, 11);
			ccid			= SqlUtility.getOptChar          (rs, 12);
			vutRefDate = SqlUtility.getOptDay(rs,13);	
			// Here the oid is set before the commit, so it is already changed if the commit fails.
			this.oid = oid;
			
			sqlCommit();
            trace.jdata("load", "Loaded object "+ this);
		}
		catch (SQLException e) {
			throw sqlRollback (e, "load");
		}
		finally {
			sqlEnd();
		}
  	}

	/**
	 * Save procured license by EDI
	 */
	public void ediSave (long customerOid, String exportedId) throws SlmException
	{
		trace.jtrace("ediSave","ediSave("+ customerOid +", "+ exportedId +")");

		retrieveTreeLevel ();
		doChecks ();
		// Imported licenses go through doEEChecks here, in place of the quantity checks run by
		// insert and update.
		doEEChecks ();
		defaultVutRefDate ();
        
        sqlBegin();
        try {
        	
		    // Without an external id no lookup is made, and the license is always inserted as new.
		    if (exportedId != null) {
    	        stmt = conn.prepareStatement(SQL_LOAD_EDI);
        	    SqlUtility.setString (stmt, 1, exportedId);
            	SqlUtility.setLong   (stmt, 2, customerOid);
    	        rs = stmt.executeQuery ();
            }

		    if (exportedId != null && rs.next())
    		{
				oid  			= SqlUtility.getLong   (rs,  1); 	
				String dbEeid 	= SqlUtility.getOptString(rs, 2);
				short  dbTreeLevel = SqlUtility.getShort(rs, 3);
				String dbSoftwareName = SqlUtility.getString(rs, 4);
				String dbOwner 		= SqlUtility.getOptString(rs, 5);
				LicenseType dbLicType = LicenseType.getLicenseType(SqlUtility.getShort(rs, 6));
				int    dbQuantity 	= SqlUtility.getInt	  (rs,  7);
				int    dbPurchaseType	= SqlUtility.getInt   (rs,  8);
 				BigDecimal dbCost  = rs.getBigDecimal        (9);
				String dbCostCurr	= SqlUtility.getOptString (rs, 10);
				Date   dbDeliveryDate	= SqlUtility.getDay   (rs, 11);
				Date   dbStartDate 	= SqlUtility.getDay   (rs, 12);
				Date   dbExpirationDate = SqlUtility.getDay  (rs, 13);
				String dbContractRef = SqlUtility.getOptString (rs, 14);
				String dbOrderRef = SqlUtility.getOptString  (rs, 15);
				String dbLicenseKey = SqlUtility.getOptString(rs, 16);
 				String dbTsAndCs      = SqlUtility.getOptString  (rs, 17);
				String dbNotes       = SqlUtility.getOptString  (rs, 18);
				int  dbThreshold		= SqlUtility.getInt  (rs, 19);
				java.util.Date dbVutRefDate = SqlUtility.getOptDay(rs,20);

				// The result set and statement are closed here because the stmt field is reused
				// for the UPDATE below.
				SqlUtility.closeResultSet (rs);
				SqlUtility.closeStatement(stmt);

				// An import may change every field except the license type.
				if (dbLicType != this.licenseType) {
					// this is to print a nice message
					trace.jlog ("ediSave", "The license type of procured license cannot be modified using importing feature");
					throw new SlmException("CODDB2102E");
				}

				// This runs before the comparisons because its result counts as a change; the
				// links are saved even when the row itself is then skipped.
				boolean doUpdate = saveTargetProducts();
				
				boolean dateChanged = false;
				if (getLicType().isIPLA())
				{
					// value compare return false if both the value are null
					if(dbVutRefDate!=null&&vutRefDate==null)
					{
						dateChanged = true;
					}
					else if(dbVutRefDate==null&&vutRefDate!=null)
					{
						dateChanged = true;
					}
					else{
						// Only the case where both dates are set is left here; two null dates
						// count as unchanged.
						dateChanged = dbVutRefDate != null && !dbVutRefDate.equals(vutRefDate);
					}
				}
				// Any change to the fields that feed the entitlement calculation (eeid, software
				// name, quantity, start or expiration date) or to the linked products clears
				// verification and forces the row to be rewritten.
				if (doUpdate || (dbEeid == null && eeid != null) || (dbEeid != null && (dbEeid.equals(eeid) == false)) || (dbSoftwareName.equals(softwareName)==false) || (dbQuantity != quantity) || (dbStartDate.equals(startDate)==false) || (dbExpirationDate.equals(expirationDate)==false)) {
					// if some data used to calculate the entitlements has changed, verification status must be set to false (0)
					this.verified = 0;
					// force update also for target
					doUpdate = true;
				}

				// The row is rewritten if anything imported differs from what is stored; changes
				// outside the entitlement fields keep the verification flag this object carries.
				if (doUpdate || (dbTreeLevel != treeLevel) || !DbUtility.optEqualsTo(dbOwner,owner) || (dbPurchaseType != purchaseType) || (dbCost.equals(cost) == false) 
				|| (DbUtility.optEqualsTo(dbCostCurr,costCurr) == false) || !dbDeliveryDate.equals(deliveryDate) 
				|| !DbUtility.optEqualsTo(dbContractRef,contractRef) || !DbUtility.optEqualsTo(dbOrderRef,orderRef) || !DbUtility.optEqualsTo(dbLicenseKey,licenseKey) || !DbUtility.optEqualsTo(dbTsAndCs,tsAndCs) || !DbUtility.optEqualsTo(dbNotes,notes) || dateChanged || (dbThreshold != threshold)) {	
					trace.jlog("ediSave", "Updating object");
					
			    	stmt = conn.prepareStatement (SQL_UPDATE_EDI);
	        	    SqlUtility.setOptString (stmt, 1, eeid);
	        	    SqlUtility.setShort (stmt, 2, treeLevel);
					SqlUtility.setString(stmt, 3, softwareName);
    				SqlUtility.setOptString(stmt, 4, owner);
	        	    SqlUtility.setShort (stmt, 5, licenseType.getId());
	            	SqlUtility.setInt   (stmt, 6, quantity);
			    	SqlUtility.setInt   (stmt, 7, purchaseType);
	    	    	stmt.setBigDecimal  (8, cost);
	        	    SqlUtility.setOptChar    (stmt, 9, costCurr);
	            	SqlUtility.setDay   (stmt, 10, deliveryDate);
					SqlUtility.setDay   (stmt, 11, startDate);
					SqlUtility.setDay   (stmt, 12, expirationDate);
					SqlUtility.setOptString(stmt, 13, contractRef);
					SqlUtility.setOptString(stmt, 14, orderRef);
					SqlUtility.setOptString  (stmt, 15, licenseKey);
					SqlUtility.setOptLongString(stmt, 16, tsAndCs);
					SqlUtility.setOptLongString(stmt, 17, notes);
					SqlUtility.setInt   (stmt, 18, threshold);
					SqlUtility.setShort (stmt, 19, verified);
					SqlUtility.setOptDay(stmt, 20, vutRefDate);
					SqlUtility.setString(stmt, 21, modifiedBy);
					SqlUtility.setLong	 (stmt, 22, oid);

            		stmt.execute();
            		// if the the vutRefdate was modified then update the VUT 
					if (dateChanged)
					{
						trace.jdata("ediSave","updating the VUT due to a reference date change");
						VUTHandler.licUpdateVUT(oid,dbVutRefDate,vutRefDate,conn);
					}
	            	SqlUtility.closeStatement(stmt);


				}
				else{
					trace.jlog("ediSave", "Skipping object");
				}

			}
			else {
	    	    if (exportedId != null) {
					SqlUtility.closeResultSet (rs);
					SqlUtility.closeStatement(stmt);
        	    }

				trace.jlog("ediSave", "Inserting object");

				// The customer and external id arguments are applied only on insert; on update
				// they serve only to find the row.
				this.customerOid = customerOid;
				this.extId = exportedId;

            	oid = getNextOid();
            	generateRefCode(oid);

            	stmt = conn.prepareStatement (SQL_INSERT_EDI);
            	SqlUtility.setLong   (stmt,  1, oid);
            	SqlUtility.setOptString (stmt,  2, eeid);
        		SqlUtility.setString (stmt,  3, refCode);
            	SqlUtility.setInt	 (stmt,  4, treeLevel);
            	SqlUtility.setString (stmt,  5, softwareName);
            	SqlUtility.setOptString (stmt,  6, owner);
            	SqlUtility.setShort  (stmt,  7, licenseType.getId());
            	SqlUtility.setInt    (stmt,  8, quantity);
				SqlUtility.setInt   (stmt,   9, purchaseType);
	    	    stmt.setBigDecimal        (10, cost);
            	SqlUtility.setOptChar(stmt, 11, costCurr);
            	SqlUtility.setDay    (stmt, 12, deliveryDate);
				SqlUtility.setDay    (stmt, 13, startDate);
				SqlUtility.setDay    (stmt, 14, expirationDate);
				SqlUtility.setOptString (stmt, 15, contractRef);
				SqlUtility.setOptString (stmt, 16, orderRef);
				SqlUtility.setOptString (stmt, 17, licenseKey);
				SqlUtility.setOptLongString (stmt, 18, tsAndCs);
				SqlUtility.setOptLongString (stmt, 19, notes);
				SqlUtility.setInt    (stmt, 20, threshold);
				SqlUtility.setString (stmt, 21, modifiedBy);
            	SqlUtility.setLong   (stmt, 22, customerOid);
            	SqlUtility.setOptString (stmt, 23, extId);
            	SqlUtility.setOptString (stmt, 24, pid);
            	SqlUtility.setOptString (stmt, 25, ccid);
            	SqlUtility.setOptDay(stmt,26, vutRefDate);
				SqlUtility.setLong(stmt,27, protectedMask);
            	stmt.execute();

				if (getLicType().isIPLA())
				{
					trace.jdata("ediSave()","creating the VUT for the plicense with local id:" + oid);
					VUTHandler.licCreateVUT(oid,vutRefDate,conn);		
				}

				SqlUtility.closeStatement(stmt);

				saveTargetProducts();
			}
			
			sqlCommit();	
			
        } catch (SQLException e) {
        	throw sqlRollback (e, "ediSave");
        } finally {
        	sqlEnd();
        }
		
		trace.exit("ediSave");
	}

	private License createDefaultLicense () throws SlmException
	{
		trace.jtrace("createDefaultLicense()","createDefaultLicense");

		if (!isPersistent()) {
			trace.jlog("createDefaultLicense()","Cannot create default license");
			throw businessErrorSlmException();
		}
		
		License lic = new License(oid, quantity);
		
		// The default license targets type 1 and all users.
		lic.setTargetType(1);
		lic.setAllUsers(true);
		lic.save();
		
		return lic;
	}

	private boolean saveTargetProducts() throws SQLException
	{
		if (products == null) {
			// An empty array stands for "no products" so the count and the relationship save below
			// work the same way.
			products = new long[0]; // avoid null pointer below
		}
		
		// Every linked product must exist at this license's tree level. COUNT counts distinct
		// rows, so a product listed twice also makes the count fall short of the array length and
		// fails.
		if (sqlExecuteQueryInt("SELECT COUNT(id) FROM adm.swproduct WHERE tree_level = " + treeLevel + " AND " + "id " + DbUtility.buildInClause(products)) != products.length)
			throw new SQLException ("Products tree level incosistency");

		return SqlUtility.setRelationships(conn, "adm.plic_prod_rel", "plicense_id", "product_id", oid, products);
	}

	/**
	 * generateRefCode
	 */
	private void generateRefCode (long oid)
	{
		Date d = new Date ();
		SimpleDateFormat f = new SimpleDateFormat ("yyMMdd");

		String r = f.format (d);
		// Example: oid 42 yields "<yyMMdd>_<acronym>_42", where the date part is today's date, not
		// the delivery date.
		refCode = r + "_" + licenseType.getRefCodeAcronym () + "_" + oid;
		
		trace.jtrace("generateRefCode", "Generated reference code:" + refCode);
	}

	private void retrieveTreeLevel () throws SlmException
	{
		// The tree level is taken from the first linked product only. saveTargetProducts then
		// rejects the save if any other product sits at a different level. With no products, the
		// current level is kept.
		if (products == null || products.length == 0) return;
		Component component = new Component ();
		component.load (products[0]);
		treeLevel = (short) component.getTreeLevel ();
	}

	/**
	 * A licence of the VUT types without a VUT reference date (one made on the screens, or imported)
	 * gets the version of the master VUT when its capacity is in processor value units, else that of
	 * the identity VUT.
	 */
	private void defaultVutRefDate () throws SlmException
	{
		if (getLicType().isIPLA()&&vutRefDate==null)
		{
			// Capacity type 5 takes the master VUT version; other IPLA types take the identity VUT
			// version.
			vutRefDate = (getLicType().getCapacityType()==5) ? VUTHandler.masterGetVUTVersion() : VUTHandler.getIdentityVUTVersion();
		}
	}

	// ===================================================================================
	// 	INTERNAL UTILITIES
	// ===================================================================================

	private void doChecks () throws SlmException
	{
		trace.jtrace("doChecks()","Performing consistency checks");

		// At most MAX_TARGETS (1000) products may be linked.
		if (products != null && products.length > MAX_TARGETS) {
			trace.jlog("doChecks","Too many products linked");
			throw new SlmException ("CODDB2112E", new Object[] {new Integer(MAX_TARGETS)});
		}

		//	 check whenever the IS_IBM attribute is consistent 
		if(products!=null)
		{
			if (licenseType.isIPLA() == true)
			{
				//	if the procured license is an IPLA then we refuse to link product that has different flags on IS_IBM
				if(new ComponentHome().isIBMSameValue(products)==false)
				{
					trace.jlog("doChecks()","IS_IBM consistency check failed");
					throw new SlmException("CODDB2111E");
				}
			}
		}
		
		// The start date may equal the expiration date but not be after it.
		if (startDate.after (expirationDate))
		{
			trace.jlog("doChecks()","start date after expiration date");
			throw new SlmException("CODDB2122E");
		}

		//	when the IUO control is enabled, refuse an IPLA license if IPLA licenses
		//	of the other capacity kind are still valid at its start date
		ControlHandler sh = new ControlHandler();
		// The cross-kind IPLA check runs only when the IUO control is on.
		if(sh.getValueToBooleanIUO()==true)
		{
			if(licenseType.isIPLA())
			{		
				if(checkIPLAs()>0)
				{
					throw new SlmException("CODDB2123E");
				}
			}
		}
		
	}

	/**
     	* Verifies that the quantity is allowed for the capacity type of the procured license.
	* Quantity must be >= 0
	*/

	void doQuantityChecksOnProcured() throws SlmException 
	{ 
		if (quantity < 0) {
			trace.jlog ("doQuantityChecksOnProcured()", "Quantity check failed");
			trace.jlog ("doQuantityChecksOnProcured()","Quantity: " + quantity+ " is negative ");

			throw new SlmException ("CODDB2102E");
		}
		
		// The quantity must be a whole multiple of the capacity type's display factor. If that
		// factor were 100, 300 would pass and 250 would fail.
		if (quantity % CapacityType.getFactorRatioToShow(licenseType.getCapacityType()) != 0) {	
			trace.jlog ("doQuantityChecksOnProcured()", "Quantity check failed");
			trace.jlog ("doQuantityChecksOnProcured()","Quantity: " + quantity+ " is not allowed for capacityType " + CapacityType.asString(licenseType.getCapacityType()));

			throw new SlmException ("CODDB2102E");
		}
		
		//	the stored quantity must not exceed the maximum shown quantity for the capacity type
		if(quantity > CapacityType.getQuantityToStore(licenseType.getCapacityType(), MAX_QUANTITY))
		{
			trace.jlog ("doQuantityChecksOnProcured()","Quantity: " + quantity + " exceed the maximum value allowed : " + MAX_QUANTITY);
			throw new SlmException ("CODDB2121E");
		}
			
	}

	/**
     	* Verifies if quantity > available_quantity 
	*/
	
	private void doQuantityChecksOnDistribution() throws SlmException 
	{ 
		// Only a persisted license can have distributions. For example, procured 10 against 12
		// distributed gives -2 and is rejected.
		if(isPersistent()) {
			int notDistrQty = getNotDistributedQuantity();
			if(notDistrQty < 0) {
				trace.jlog ("doQuantityChecksOnDistribution()", "Distributed quantity check failed");
				trace.jlog ("doQuantityChecksOnDistribution()","Distributed quantity: " + (quantity - notDistrQty) + " exceeds the procured:" + quantity);

				throw new SlmException ("CODDB2110E");
			}
		}
	}
		
	private void doQuantityChecks () throws SlmException
	{
		doQuantityChecksOnProcured();
		doQuantityChecksOnDistribution();
	}

	/*
	 * perform the check for all the data that requested protection
	 */
	private void doEEChecks()throws SlmException
	{
		trace.jtrace("doEEChecks()","Performing EE related consistency checks");

		// Any protected field requires an eeid.
		if(protectedMask!=0x0)
		{
			if(eeid==null)
			{
				trace.jlog ("doEEChecks()", "Protected mask check failed");
				trace.jlog ("doEEChecks()","EEID: " + eeid +", protectedMask: "+ protectedMask);

				throw new SlmException("CODDB2113E");
			}
		}

		// eeid, pid and ccid must be all set or all null. For example, eeid and pid without ccid
		// fails.
		if( (eeid!=null && pid!=null && ccid!=null)||
			(eeid==null && pid==null && ccid==null) 
		  )
		{
			//	the data are consistent
			return;	
		}
		else{

			trace.jlog ("doEEChecks()", "Null values check failed");
			trace.jlog ("doEEChecks()","EEID: " + eeid +", pid: "+ pid+ ", ccid: "+ ccid);

			throw new SlmException("CODDB2113E");	
		}
	}

	/**
	 * perform a hash value generation.
	 */
	public String generateHashValue()
		throws SlmException
	{
		trace.entry("generateHashValue");
		// The mask itself leads the string, so changing which fields are protected changes the
		// hash even if no value changes. Fields follow in bit order; a null field adds the text
		// "null".
		String val=""+protectedMask;
    
    if(isProtectedEeid())
    {
    	val=val+eeid;
    }
    if(isProtectedSoftwareName())
    {
    	val=val+softwareName;
    }
    
    if(isProtectedOwner())
    {
    	val=val+owner;
    }
    
    if(isProtectedLicenseType())
    {
    	val=val+licenseType;
    }
    
    if(isProtectedQuantity())
    {
    	val=val+quantity;
    }
    
    if(isProtectedPurchaseType())
    {
    	val=val+purchaseType;
    }
    
    if(isProtectedStartDate())
    {
    	// Dates are added through Date.toString, which formats in the JVM default time zone. The
    	// same license hashes the same only in the same zone.
    	val=val+startDate;
    }   
     
    if(isProtectedExpirationDate())
    {
    	// The expiration date is brought to end of day first, so any time of day on the same date
    	// gives the same hash.
    	java.util.Date d = SqlUtility.endOfDay(expirationDate);
    	val=val+d;
    }
    
    if(isProtectedContractRef())
    {
    	val=val+contractRef;
    }
    
    if(isProtectedOrderRef())
    {
    	val=val+orderRef;
    }
    
    if(isProtectedNotes())
    {
    	val=val+notes;
    }
    
    if(isProtectedPid())
    {
    	val=val+pid;
    }
    
    if(isProtectedCcid())
    {
    	val=val+ccid;
    }

		// init the encryption algorithm to fips or not fips
		fipsInit ();
		
		val = EncryptionAlgorithm.encrypt (val,"SHA1_Hex");
		
		trace.exit("generateHashValue");
		return val;
	}
	/**
	 * verify if the hash value passed as a parameter is 
	 * the same to the computed one. This is to check if the 
	 * value is protected or not.
	 * @param hashCode is the hash code to verify
	 * @return true if they are equal; false if not
	 */
	public boolean verifyHashValue(String hashCode)
		throws SlmException
	{
		trace.entry("verifyHashValue");
		String val1 = generateHashValue();
		trace.exit("verifyHashValue");
		// A null hashCode never matches.
		if(val1.equals(hashCode))
			return true;
		return false;
	}

	private void fipsInit() throws SlmException
	{
		// retrieve the fips enabled flag from our system properties
		String strFipsEnabled = SlmSystem.getInstance ().getProperty ("fipsEnabled");
		// A missing or non-"true" property gives false, so the non-FIPS mode is the default.
		boolean fipsEnabled = Boolean.valueOf(strFipsEnabled).booleanValue();
		
		try
		{
			// init the encryption algorithm to fips or not fips
			EncryptionAlgorithm.init (fipsEnabled);
		} 
		catch (Exception e) {
			trace.jerror("fipsInit",e);
			throw new SlmException ("CODDB2001E",null);
		}		
	}

	/**
	 * Helper function to verify if a certain license is Value unit based.
	 * @return true if the capacity type is value unit; false instead
	 */
	public static boolean isValueUnitsBased(int _licenseTypeId)
	{
		return (LicenseType.getLicenseType((short)_licenseTypeId).getCapacityType()==5);
	}

	/**
	 * check the number of IPLAs this function looks in the DB and return the counting of the IPLAS
	 * @return the number of the IPLAs of the other capacity kind not expired at the start date
	 */
	public int checkIPLAs()
		throws SlmException
	{
		int ipla=0;

		sqlBegin();
		try {

			// if this is a valueUnit based procLic then we count the processor based procLics, and vice versa
		 	if (licenseType.isValueUnitsBased())
			{
			stmt = conn.prepareStatement(SQL_COUNT_IPLA_PROCESSOR);
			}
			else{
			stmt = conn.prepareStatement(SQL_COUNT_IPLA_VALUE_UNIT);
			}
			// The start date is bound as a GMT SQL date. Licenses expiring on or after it count as
			// still valid.
			SqlUtility.setGmtSqlDate(stmt, 1, new java.sql.Date(getStartDate().getTime()));
			
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			ipla = rs.getInt(1);
			rs.close();
			stmt.close();
			sqlCommit();
		}
		catch(SQLException e)
		{
			throw sqlRollback(e,"sqlCount");
		}
		finally {
			sqlEnd();
		}
		return ipla;
	}
}
