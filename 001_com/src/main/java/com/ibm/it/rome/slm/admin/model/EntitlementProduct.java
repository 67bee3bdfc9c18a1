package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * EntitlementProduct class used to support Entitlement management operations.
 */

public class EntitlementProduct extends UpdatableModelObject {

	// Constant for Entitlement Fictitious TID
	public static final int ENTITLEMENT_FICTITIOUS_ID = -1;
	// Related Component of this Entitlement Product
	private Component component;
	// Oid of the involved TIDs
	private long[] oid;
								// (Array of all the Component's oids with the same PID/FC)
	// If it represents a multi-Entitlement
	private boolean fictitious = false;
	// List of product keys (array of long)
	private Vector realKeys;

	private String name;
	private String version;
	private String swVendor;
	private String platform;
	private boolean usageActive = true;
	private boolean licenseControl = true;
	private boolean runOffline = true;
	private boolean needResponse = true;
	private Argument usageActiveArgument;
	private Argument licenseControlArgument;
	private Argument runOfflineArgument;
	private Argument needResponseArgument;

	//Related Licenses
	private List licenses = new ArrayList();

	// Locale info
	private Locale userLocale = Locale.US;
	// Customer Selected;
	private long customerOid;
	// Entitlement Oid
	private long entitlementId;
	// Entitlement
	private Entitlement entitl = new Entitlement();

	// Tracer
	private TraceHandler.TraceFeeder tracer = null;

	/**
	 * Entitlement Product constructor
	 */
	public EntitlementProduct(Locale userLocale) throws CmnException {
		component = new Component();
		this.userLocale = userLocale;
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/*
	* (non-Javadoc)
	* @see com.ibm.it.rome.common.model.UpdatableModelObject#delete()
	*/
	public void delete() {
		// Missing Delete method, to be implemented if neeeded
	}

	/**
	 *  This method get the entitlement
	 *
	 *  @return Entitlement
	 */
	public Entitlement getEntitlement(){
		return entitl;
	}

	/**
	 *  This method get the entitlement Id
	 *
	 *  @return long
	 */
	public  long getEntitlementId(){
		return this.entitlementId;
	}

	/**
	 *  This method get the Boolean value that indicates if entitlement product
	 *  is locked
	 *
	 *  @return Boolean
	 */
	public Boolean getLicenseControl(){
		return new Boolean(licenseControl);
	}

	/**
	 * This method returns the list of related licenses.
	 *
	 * @return A <code>List[License] </code> representing the related
	 * 		  licenses.
	 */
	public List getLicenseList() {
		return licenses;
	}

	/**
	 * This method returns the Arguments that describe the license control
	 *
	 * @return A <code> Argument </code> representing the Arguments that
	 * 		  describe the license control
	 */
	public BooleanArgument getLicenseControlArgument() {
		return (BooleanArgument)licenseControlArgument;
	}

	/**
	 *  This method return the number of related licenses, 0 if there is no license list.
	 *
	 *  @return int
	 *
	 */
	public int getLicensesNumber() {
		if (licenses!=null)
		return licenses.size();
		return 0;
	}

	/**
	 *  This method get the entitlement Product name
	 *
	 *  @return String
	 */
	public String getName(){
		return this.name;
	}

	/**
	 * This method returns the Arguments that describe the need response
	 *
	 * @return A <code> Argument </code> representing the Arguments that
	 * 		  describe the need response
	 */
	public BooleanArgument getNeedResponseArgument() {
		return (BooleanArgument)needResponseArgument;
	}

	/*
	* (non-Javadoc)
	* @see com.ibm.it.rome.common.model.ModelObject#getOid()
	*/
	public Object getOid() {
		// Only the first element, the component oid, is the key, so equal components give equal
		// oids whatever licenses follow.
		return new Long(oid[0]);
	}

	/**
	 *  This method get the entitlement Product platform info
	 *
	 *  @return String
	 */
	public String getPlatform(){
		return this.platform;
	}

	/**
	 *  This method returns the vector of real products's keys
	 *
	 *  @return Vector keys of real selected products
	 */
	public Vector getRealKeys(){
		return this.realKeys;
	}
	
	/**
	 *  This method returns the realProductsNumber
	 *
	 *  @return Integer
	 */
	public Integer getRealProductsNumber(){
		// For a fictitious product realKeys must have been set through setRealKeys, else this call
		// fails.
		if(this.isFictitious().booleanValue())
			return new Integer(realKeys.size());
		return new Integer(1);
	}

	/**
	 * This method returns the Arguments that describe the runOffline
	 *
	 * @return A <code> Argument </code> representing the Arguments that
	 * 		  describe the runOffline
	 */
	public BooleanArgument getRunOfflineArgument() {
		return (BooleanArgument)runOfflineArgument;
	}

	/**
	 * This method returns the Arguments that describe the usage active
	 *
	 * @return A <code> Argument </code> representing the Arguments that
	 * 		  describe the usage active
	 */
	public BooleanArgument getUsageActiveArgument() {
		return (BooleanArgument)usageActiveArgument;
	}

	/**
	 *  This method get the entitlement Product vendor
	 *
	 *  @return String
	 */
	public String getVendor(){
		return this.swVendor;
	}

	/**
	 *  This method get the entitlement Product version
	 *
	 *  @return String
	 */
	public String getVersion(){
		return this.version;
	}

	/**
	 * This method returns a boolean value that indicate if entitlement
	 * represent a multi-product update (fictitious) or not.
	 *
	 * @return Boolean
	 *
	 */
	public Boolean isFictitious() {
		return new Boolean(fictitious);
	}

	/**
	 * This method returns a boolean value that indicate if usage is active
	 *
	 * @return Boolean
	 */
	public Boolean isUsageActive(){
		return new Boolean(usageActive);
	}

	/*
	* (non-Javadoc)
	* @see com.ibm.it.rome.common.model.UpdatableModelObject#load(long)
	*/
	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		load(((Long) getId()).longValue());
	}

	public void load(long componentOid) throws SlmException {
		//Load component information
	    component.load(componentOid);
	    name = component.getName();
		version = component.getVersion();
		platform = component.getOs();

		if (component.getVendorOid() != 0) {
			Vendor vendor = new Vendor();
			vendor.load(component.getVendorOid());
			swVendor = vendor.getName();
		}

		// If it is not a fictitious Entitlement Product
		if (entitlementId != ENTITLEMENT_FICTITIOUS_ID) {
			// entitlementId must be set before this runs; load(long[], long) and loadFictitious
			// both set it ahead of their call to load(long).
			entitl.load(entitlementId);
			// License control is any enforcement but never; a response is needed at the high one.
			usageActive = entitl.getActive();
			licenseControl = entitl.getEnforcementLevel() != Entitlement.ENFORCEMENT_LEVEL_NEVER;
			runOffline = entitl.getRunOffline();
			needResponse = entitl.getEnforcementLevel() == Entitlement.ENFORCEMENT_LEVEL_HIGH;
		}
	}
	
	/**
	 * This method load this model object with all related licenses data.
	 * 
	 * @param componentOids The <code>long[] </code> representing the component's
	 * 			oid followed by the licenses' oids.
	 * @param customerOid The <code>long </code> representing the OID of the customer 
	 * 			for which the Entitlement Product has been created
	 * @throws SlmException
	 */
	public void load(long[] componentOids, long customerOid)
		throws SlmException {

	    tracer.trace("Entering <load>");
		//Entitlement
	    EntitlementHome entitlHome = new EntitlementHome();
	    // componentOids[0] is the component; the rest are license oids. An empty array fails here.
	    entitlementId = entitlHome.findByComponentCustomer(componentOids[0], customerOid);
		// The array is copied, so later changes to the caller's array do not reach this object.
		oid = new long[componentOids.length];
		System.arraycopy(componentOids, 0, oid, 0, componentOids.length);
	    // Called only after entitlementId is set, because load(long) reads it to choose between a
	    // real and a fictitious entitlement.
	    this.load(componentOids[0]);
	    this.customerOid = customerOid;
	    tracer.trace("Component loaded...loading licenses");
	    // Licenses
	    this.licenses.clear();
	    for (int i=1; i<componentOids.length; i++){
			License l = new License();
			try {
				l.load(componentOids[i]);
			} catch (SlmException e) {
				// Removed licenses are tolerated
				if (!"CODDB2002E".equals(e.getErrorCode())) {
					tracer.error(e);
					throw e;
				}
			}	
			// Licenses with zero quantity, which may include ones that failed with 2002, are left
			// out of the list.
			if (l.getQuantity()!=0) this.licenses.add(l);
	    }
	    tracer.trace("Licenses loaded...leaving <load>");

	}

	/**
	 * This method load a fictitious Entitlement Product that represents
	 * more Entitlement Products.
	 *
	 * @param componentOid The <code>long </code> representing the component's
	 * 			oid.
	 * @param customerOid The <code>long </code> representing the OID of the customer 
	 * 			for which the Entitlement Product has been created
	 * @throws SlmException
	 */
	public void loadFictitious(long componentOid, long customerOid)
		throws SlmException {

	    tracer.trace("Entering <loadFict>");
		//Entitlement
	    new EntitlementHome();
	    // Marks the product as having no stored entitlement, so load skips reading flags and save
	    // later creates a row for this component and customer.
	    entitlementId = ENTITLEMENT_FICTITIOUS_ID;
		oid = new long[1];
		oid[0] = componentOid;
	    this.customerOid = customerOid;
	    // Runs after entitlementId is set to the fictitious id, so the flag defaults stay in
	    // place.
	    this.load(componentOid);
	    tracer.trace("Component loaded...loading licenses");
		// Licenses
	    this.licenses.clear();
		tracer.trace("...leaving <loadFictitious>");
	}

	/**
	 *  This method get the Boolean value that indicates if entitlement product
	 *  is ask for customer response
	 *
	 *  @return Boolean
	 */
	public Boolean needResponse(){
		return new Boolean(needResponse);
	}

	/**
	 *  This method get the Boolean value that indicates if entitlementProduct can be
	 *  in running offline mode
	 *
	 *  @return Boolean
	 */
	public Boolean runOffline(){
		return new Boolean(runOffline);
	}

	/*
	* (non-Javadoc)
	* @see com.ibm.it.rome.common.model.UpdatableModelObject#save()
	*/
	public void save() throws CmnException {
		tracer.trace("Entering <save>");
		
		// A multi-product update writes the same four flags into each real product's entitlement
		// and never saves itself.
		if (isFictitious().booleanValue()) {
			
			// A single helper object is reused for every key; each load call replaces its
			// entitlement id, oids and licenses.
			EntitlementProduct entProd = new EntitlementProduct(this.userLocale);
			tracer.trace("Loading and saving {0} Entitlement Products", new Integer(this.realKeys.size()));
			for (int i = 0; i < realKeys.size(); i++) {
				try {
					// Each element of realKeys is a long[] of a component oid followed by its
					// license oids, as returned by find.
					entProd.load((long[])realKeys.elementAt(i), customerOid);
					tracer.trace("Entitlement Product {0} loaded", entProd.getName());
				} catch (SlmException e) {
					// Removed products are skipped
					if (!"CODDB2002E".equals(e.getErrorCode())) {
						tracer.error(e);
						throw e;
					}
					// A product removed in the meantime is skipped, so the remaining products are
					// still updated.
					continue;
				}			
				// The flags come from this multi-product object, not from what the helper just
				// loaded.
				entProd.setEntitlement(usageActive, licenseControl, runOffline, needResponse);
				entProd.getEntitlement().save();
				tracer.trace("Entitlement Product {0} saved", entProd.getName());
			}
			
		} else {
			
			tracer.trace("Entitlement Product saving itself");
			setEntitlement(usageActive, licenseControl, runOffline, needResponse);
		    // With no stored entitlement yet, the component and customer are set so that save
		    // stores a new row tied to them.
		    if (entitlementId == ENTITLEMENT_FICTITIOUS_ID) {
		        entitl.setProductOid(oid[0]);
		        entitl.setCustomerOid(customerOid);
		    }
			entitl.save();
		}
		tracer.trace("Leaving <save>");
	}

	/**
	 * For internal use. This method set the arguments for the Entitlement Product
	 */
	public void setArguments() throws com.ibm.it.rome.common.CmnException {
		tracer.trace("Setting arguments");
		
		usageActiveArgument = new BooleanArgument(
			"UsageActive",
			BooleanArgument.ALLOWED_BOOLEAN_VALUES,
			false,
			isUsageActive().toString(),
			userLocale,
			true
		);

		runOfflineArgument = new BooleanArgument(
			"RunOffline",
			BooleanArgument.ALLOWED_BOOLEAN_VALUES,
			false,
			runOffline().toString(),
			userLocale,
			true
		);

		needResponseArgument = new BooleanArgument(
			"NeedResponse",
			BooleanArgument.ALLOWED_BOOLEAN_VALUES,
			false,
			needResponse().toString(),
			userLocale,
			true
		);

		licenseControlArgument = new BooleanArgument(
			"LicenseControl",
			BooleanArgument.ALLOWED_BOOLEAN_VALUES,
			false,
			getLicenseControl().toString(),
			userLocale,
			true
		);
		tracer.trace("Arguments set");
	}

	/**
	 * For internal use. This method set the fields for the Entitlement according
	 * to arguments values
	 */
	public void setEntitlement(boolean usageActive, boolean licenseControl,
		boolean runOffline, boolean needResponse) {

		// Setting values
		entitl.setActive(usageActive);
		entitl.setEnforcementLevel(!licenseControl ? Entitlement.ENFORCEMENT_LEVEL_NEVER
			: needResponse ? Entitlement.ENFORCEMENT_LEVEL_HIGH : Entitlement.ENFORCEMENT_LEVEL_LOW);
		entitl.setRunOffline(runOffline);
	}

	/**
	 * This method sets fictitious field to true
	 *
	 */
	 public void setFictitious(long customerOid) {
	 	
		// Fresh array, so the oid is 0 and getOid returns 0 for the multi-product entry.
		long[] oid = new long[1];
		String name = "Multi-Product Update";
		String swVendor = "";
		String version = "";
		String platform = "";
		fictitious = true;
		this.customerOid = customerOid;
		this.oid = oid;
		this.name = name;
		this.version = version;
		this.swVendor = swVendor;
		this.platform = platform;		
	}

	/**
	 *  This method sets the boolean value that indicate if entitlement Product
	 *  needs a lock
	 *
	 *  @param licenseControl
	 *
	 */
	public void setLicenseControl(String licenseControl)
	throws CmnException {
		// The string is checked and converted by the argument; a value it rejects throws before
		// the field changes.
		Object[] value={licenseControl};
		licenseControlArgument.setChosenValues(value);
		this.licenseControl = ((Boolean)licenseControlArgument.getChosenValues()[0]).booleanValue();
	}

	/**
	 *  This method sets the boolean value that indicate if entitlement product
	 *  asks for customer response
	 *
	 *  @param needResponse
	 *
	 */
	public void setNeedResponse(String needResponse)
	throws CmnException {
		Object[] value={needResponse};
		needResponseArgument.setChosenValues(value);
		this.needResponse = ((Boolean)needResponseArgument.getChosenValues()[0]).booleanValue();
	}

	/**
	 *  This method saves the vector of id of real products
	 *
	 *  @param productKeys vector keys of real selected products
	 *
	 */
	public void setRealKeys(Vector productKeys){
		// The vector is kept as given, not copied, so later changes by the caller show up here.
		this.realKeys = productKeys;
	}

	/**
	 *  This method sets the boolean value that indicate if entitlement product
	 *  can be in running offline mode
	 *
	 *  @param runOffline
	 *
	 */
	public void setRunOffline(String runOffline)
	throws CmnException {
		Object[] value={runOffline};
		runOfflineArgument.setChosenValues(value);
		this.runOffline = ((Boolean)runOfflineArgument.getChosenValues()[0]).booleanValue();
	}

	/**
	 *  This method sets the boolean value that indicate if entitlement is active
	 *  for the item for the search result.
	 *
	 *  @param usageActive
	 *
	 */
	public void setUsageActive(String usageActive)
	throws CmnException {
		Object[] value= { usageActive };
		usageActiveArgument.setChosenValues(value);
		this.usageActive = ((Boolean)usageActiveArgument.getChosenValues()[0]).booleanValue();
	}

}
