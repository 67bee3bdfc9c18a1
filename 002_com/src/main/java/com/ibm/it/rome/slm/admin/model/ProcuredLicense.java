/*
 * Adapts a business-layer procured license for the admin UI: getters and setters pass through to
 * the wrapped license, and quantities are converted between stored and displayed form using the
 * license type's capacity type. save, create, delete and load each clear the message and error
 * flag, run the persistence call, and turn selected SlmException error codes into an SlmMessage
 * with the error flag set instead of throwing. Any other code is rethrown. The local id must be
 * set with setId before load or delete, since both read the record by that id. One instance at a
 * time can be kept in the user session under PROCURED_LICENSE_ID.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.admin.bl.ElectronicEntitlementHome;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;

import java.math.BigDecimal;
import java.util.Date;

public class ProcuredLicense extends ModelObject implements ModelObjectCustomFields
{
static final String COPYRIGHT = 
"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


 /**
  * Key under which getProcuredLicense and storeProcuredLicense keep one instance in the user
  * session memento.
  */
 public static final String PROCURED_LICENSE_ID = "procured.license.manager";

 /**
  * Business-layer license that nearly every accessor delegates to; each constructor replaces this
  * default, so it is never null after construction.
  */
 private com.ibm.it.rome.slm.admin.bl.ProcuredLicense license = null;
 private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder (getClass());
 /**
  * Outcome message of the last save, create, delete or load; each of those resets it to null
  * first, and callers read it through getMessage after the call.
  */
 private SlmMessage message = null;
 /**
  * Set only when a persistence call failed, including the mapped error codes that return normally;
  * read through hasError.
  */
 private boolean error = false;
 /**
  * Database id used by load and delete; it stays 0 until setId is called and is separate from the
  * wrapped license's oid.
  */
 private long id = 0L;
 /**
  * Becomes false as soon as setId is called, whether or not a load follows.
  */
 private boolean newLicense = true;
 /**
  * Computed by load only for IPLA license types with linked components; otherwise it keeps its
  * previous value unless setIBMProductsOnly changes it.
  */
 private boolean IBMProductsOnly = false;
 /**
  * Set only by the constructor that builds the license from an EE id; isCreatedFromEE instead
  * checks whether the wrapped license has an eeid, so it is also true for loaded licenses.
  */
 private boolean fromEE = false;
 /**
  * Default level until load copies the level stored with the license.
  */
 private int treeLevel = 2;

 /**
  * Reported as the message parameter when create fails with CODDB2110E.
  */
 public static final int MAX_QUANTITY = 99999 ; 
 
 public ProcuredLicense (){
  this.license = new com.ibm.it.rome.slm.admin.bl.ProcuredLicense();
 }

 public ProcuredLicense (long customerOid) {
  // Starts a blank license: empty software name, INSTALL_INSTANCE type, the current date and the
  // given customer.
  this.license = new com.ibm.it.rome.slm.admin.bl.ProcuredLicense("", LicenseType.INSTALL_INSTANCE, 0, new Date(), customerOid);
  // Stores a displayed quantity of zero in storage form, converted for the capacity type of the
  // default license type.
  this.license.setQuantity(CapacityType.getQuantityToStore(this.license.getLicType().getCapacityType(), 0.0F));
 }

 public ProcuredLicense (long customerOid, String eeid) throws SlmException {
  // Builds the license from the EE id through ElectronicEntitlementHome; any SlmException
  // propagates and no instance is created.
  this.license = new ElectronicEntitlementHome().createFromEE(customerOid, eeid);
  this.fromEE = true;
 }

 /**
  * Returns the local id set by setId, not the persisted oid that getOid returns.
  */
 public long getLicenseId() {
  return id;
 }

/**
 * Tells whether this {@link ProcuredLicense} instance is assigned to an IPLA license type.
 * 
 * @return <code>true</code> in case it is assigned 
 *         to an IPLA license type <code>false</code> otherwise. 
 */
public boolean hasIPLALicenseType() {
	return isIPLAType();
}

 /**
  * Returns the distributed quantity for this license.
  * @return the distributed quantity for this license.
  * @throws SlmException if a communication error occurs 
  *                      or unrecoverable error occurs. 
  */
 public int getDistributedQuantity() throws SlmException {
  // Subtracts the not-distributed part from the stored quantity before converting it to display
  // form. For example, stored 10 and not-distributed 4 gives 6 stored units, which are converted
  // and rounded to the nearest int.
  return Math.round(CapacityType.getQuantityToShow(this.license.getLicType().getCapacityType(), 
                                                  this.license.getQuantity() - this.license.getNotDistributedQuantity()));
 }

 public void setTreeLevel(int level) {
  this.treeLevel = level;
 }

 public void setProductName(java.lang.String name) {
  license.setSoftwareName(name);
 }

 public void setOwner(java.lang.String owner) {
  license.setOwner(owner);
 }

 public void setLicenseType(int value) {
  // The int is narrowed to short before the type lookup, so values outside the short range wrap.
  license.setLicenseType(LicenseType.getLicenseType((short) value));
 }

 public void setQuantity(int value) {
  // Conversion uses the capacity type of the current license type, so setLicenseType should come
  // before setQuantity; otherwise the value is stored under the old type's conversion.
  license.setQuantity(CapacityType.getQuantityToStore(this.license.getLicType().getCapacityType(), value));
 }

 public void setCapacityType(int value) {
 }

 public void setPurchaseType(int value) {
  license.setPurchaseType(value);
 }

 public void setDeliveryDate(Date value) {
  license.setDeliveryDate(value);
 }

 public void setStartDate(Date value) {
  license.setStartDate(value);
 }

 public void setExpirationDate(Date value) {
  license.setExpirationDate(value);
 }

 public void setContractRef(java.lang.String value) {
  license.setContractRef(value);
 }

 public void setOrderRef(java.lang.String value) {
  license.setOrderRef(value);
 }

 public void setLicenseKey(java.lang.String value) {
  license.setLicenseKey(value);
 }

 public void setTsAndCs(java.lang.String value) {
  license.setTsAndCs(value);
 }

 public void setNotes(java.lang.String value) {
  license.setNotes(value);
 }

 public void setHardStop(boolean value) {
 }

 public void setMultiInstance(int value) {
 }

 public void setThreshold(int value) {
  license.setThreshold(value);
 }

 public void setVerified(boolean value) {
  license.setVerified(value);
 }

 public void setModifiedBy(String value) {
  license.setModifiedBy(value);
 }
 
 public void setCost(Money value) {
  license.setCost(value);
 }

 public int getTreeLevel() {
  return treeLevel;
 }

 public java.lang.String getRefCode() {
  return this.license.getRefCode();
 }

 public java.lang.String getProductName() {
  return license.getSoftwareName();
 }

 public java.lang.String getOwner() {
  return license.getOwner();
 }

 public int getLicenseType() {
  return license.getLicType().getId();
 }

 public int getQuantity() {
  // Inverse of setQuantity: converts the stored quantity to display form and rounds it to the
  // nearest int.
  return Math.round(CapacityType.getQuantityToShow(license.getLicType().getCapacityType(), license.getQuantity()));
 }

 public int getCapacityType() {
  return license.getLicType().getCapacityType();
 }

 public int getPurchaseType() {
  return license.getPurchaseType();
 }

 public java.util.Date getDeliveryDate() {
  return license.getDeliveryDate();
 }

 public java.util.Date getStartDate() {
  return license.getStartDate();
 }

 public java.util.Date getExpirationDate() {
  return license.getExpirationDate();
 }

 public java.lang.String getContractRef() {
  return license.getContractRef();
 }

 public java.lang.String getOrderRef() {
  return license.getOrderRef();
 }

 public java.lang.String getLicenseKey() {
  return license.getLicenseKey();
 }

 public java.lang.String getTsAndCs() {
  return license.getTsAndCs();
 }

 public java.lang.String getNotes() {
  return license.getNotes();
 }

 public int getMultiInstance() {
  return 1;
 }

 public int getThreshold() {
  return license.getThreshold();
 }

 public long getCustomerOid() {
  return license.getCustomerOid();
 }

 public Object getOid(){
  // Boxes the persisted oid of the wrapped license, which can differ from the local id set by
  // setId.
  return new Long(license.getOid());
 }
 
 public String getEeeid(){
  return license.getEeid();
 }

 public String getPid(){
  return license.getPid();
 }

 public String getCcid(){
  return license.getCcid();
 }

 public String getVutVersion(){
  return license.getVutVersion();
 }
 
 public boolean isCreatedFromEE(){
  // True whenever the wrapped license carries an eeid, including licenses loaded by id, unlike
  // isFromEE.
  return license.getEeid() != null;
 }

 public boolean isProtectedEeid(){
  return license.isProtectedEeid();  
 }

 public boolean isProtectedSoftwareName(){
  return license.isProtectedSoftwareName();
 }

 public boolean isProtectedOwner(){
  return license.isProtectedOwner();
 }

 public boolean isProtectedLicenseType(){
  return license.isProtectedLicenseType();
 }

 public boolean isProtectedQuantity(){
  return license.isProtectedQuantity();  
 }

 public boolean isProtectedPurchaseType(){
  return license.isProtectedPurchaseType();
 }

 public boolean isProtectedStartDate(){
  return license.isProtectedStartDate();
 }

 public boolean isProtectedExpirationDate(){
  return license.isProtectedExpirationDate();
 }

 public boolean isProtectedContractRef(){
  return license.isProtectedContractRef();
 }

 public boolean isProtectedOrderRef(){
  return license.isProtectedOrderRef();
 }

 public boolean isProtectedNotes(){
  return license.isProtectedNotes();
 } 

 public Long[] getLinkedComponents() {
  // The business layer may return null here; it is treated as no components.
  long arrayOids[] = this.license.getComponentOids();
  // A null oid array gives an empty Long array, so callers never receive null.
  Long arrayLongs[] = new Long[arrayOids == null ? 0 : arrayOids.length];

  for(int i = 0; i < arrayLongs.length; i++)
  {
   arrayLongs[i] = new Long(arrayOids[i]);
  }
  return arrayLongs;
 }

	/**
	 * Informs whether the license the current instance 
	 * holds refers to an IPLA license type.
	 * 
	 * @return <code>true</code> if the instance refers to an <code>IPLA license type</code>,
	 *         <code>false</code> otherwise.
	 */
	public final boolean isIPLAType()
  {
		// Decides from the current license type id, so the answer follows any later setLicenseType
		// call.
		return com.ibm.it.rome.slm.admin.bl.ProcuredLicense.isIplaLicenseType(getLicenseType());
	}

	/**
	* Informs whether the license the current instance 
	* holds refers to a value units based license type.
	* 
	* @return <code>true</code> if the instance refers to a value units based license type,
	*         <code>false</code> otherwise.
	*/
	public final boolean isValueUnitsBased()
	{
	 	return com.ibm.it.rome.slm.admin.bl.ProcuredLicense.isValueUnitsBased(getLicenseType());
	}

	/**
	 * Informs whether the license the current instance 
	 * holds is only linked to IBM products.
	 * 
	 * @return <code>true</code> if the instance only holds 
	 *         IBM {@link Component components}, 
	 *         <code>false</code> otherwise.
	 */
	public final boolean hasIBMProductsOnly()
  {
	 return this.IBMProductsOnly;
	}

	/**
	* Sets whether the license is only linked to IBM products.
	*/
	public void setIBMProductsOnly(boolean value)
	{
	 this.IBMProductsOnly = value;
	}

 public void setLinkedComponents(Long array[]) {
  // A null input stores an empty oid array; every element of a non-null array must be non-null or
  // the unboxing below throws NullPointerException.
  long arrayOids[] = new long[array == null ? 0 : array.length];

  for(int i = 0; i < arrayOids.length; i++)
  {
   arrayOids[i] = array[i].longValue();
  }

  this.license.setComponentOids(arrayOids);
 }

 public boolean hasLinkedComponents() {
  long arrayOids[] = this.license.getComponentOids();
 
  // Both a null and an empty oid array count as having no linked components.
  return (arrayOids != null && arrayOids.length != 0);
 }

 public Money getTotalCost(){
  return license.getTotalCost();
 }

 public SlmMessage getMessage() {
  return message;
 }

 public boolean hasError() {
  return error;
 }

 /**
  * The license is persisted as it is; on success the message is set to CODWI9910I and error stays
  * false.
  */
 public void save() throws SlmException {
  tracer.entry ("save");
  this.error = false;
  this.message = null;
 
  try {
   this.license.save();
  }
  catch (SlmException slmException) {
   tracer.trace("Transaction with database failed.");
   // The error flag is set before the code is checked, so it stays true even when the exception is
   // rethrown below.
   this.error = true;
   if (slmException.getErrorCode().equals("CODDB2002E")) {
    this.message = new SlmMessage("CODWI8912W", null);
    tracer.exit("save");
    return;
   }
   if (slmException.getErrorCode().equals("CODDB2004E")) {
    this.message = new SlmMessage("CODWI8913W", null);    
    tracer.exit("save");
    return;
   }
   if (slmException.getErrorCode().equals("CODDB2102E")) {
    this.message = new SlmMessage("CODWI7960E", null);
    tracer.exit("save");
    return;
   }
   if (slmException.getErrorCode().equals("CODDB2110E")) {
    // The parameter is the current distributed quantity, computed again here; that call can itself
    // throw SlmException out of this catch block.
    Object[] parameters = new Object[] {new Integer(getDistributedQuantity())};
    this.message = new SlmMessage("CODWI8934W", parameters);
    tracer.exit("save");
    return;
   }

   if (slmException.getErrorCode().equals("CODDB2112E")) {
    // Passes the exception's own text parameters on to the message unchanged.
    this.message = new SlmMessage("CODDB2112E", slmException.getTextParameters());
    tracer.exit("save");
    return;
   }

   if (slmException.getErrorCode().equals("CODDB2123E")) {
    this.message = new SlmMessage("CODDB2123E", null);
    tracer.exit("save");
    return;
   }
   
   tracer.debug("Throwing exception with code {0}.", 
      slmException.getErrorCode());
   // Codes not mapped above propagate to the caller, and the message stays null.
   throw slmException;
  }
  tracer.trace("Transaction with database succesfully executed.");
  this.message = new SlmMessage("CODWI9910I", null);  
  tracer.exit("save");
 }

 public void delete() throws SlmException {
  tracer.entry ("delete");
  this.error = false;
  this.message = null;
 
  try {
   // Loads the stored record by the local id before deleting it, so setId must be called first;
   // with the default id 0 the load uses 0.
   this.license.load(this.id);
   this.license.delete();
   // Inherited removal flag, set only when both load and delete succeed.
   this.isRemoved = true;
  }
  catch (SlmException slmException) {
   tracer.trace("Transaction with database failed.");
   this.error = true;
   if (slmException.getErrorCode().equals("CODDB2004E")) {
    this.message = new SlmMessage("CODWI8915W", null);
    tracer.exit("delete");
    return;
   }
   if (slmException.getErrorCode().equals("CODDB2002E")) {
    this.message = new SlmMessage("CODWI8914W", null);
    tracer.exit("delete");
    return;
   }
   tracer.debug("Throwing exception with code {0}.", 
      slmException.getErrorCode());
   throw slmException;
  }
  tracer.trace("Transaction with database succesfully executed.");
  this.message = new SlmMessage("CODWI9911I", null);
  tracer.exit("delete");
 }

 /**
  * Only records the id and marks the instance as not new; nothing is read until load is called.
  */
 public void setId(long value) throws SlmException {
  this.id = value;
  this.newLicense = false;
 }
 
 public final boolean isNew(){
  return newLicense;
 }
 
 public final boolean isFromEE(){
  return fromEE;
 }

 public void load() throws SlmException {
  tracer.entry ("load");
  this.error = false;
  this.message = null;
  try {
   
   this.license.load(this.id);
   // The tree level of the loaded record replaces the value held locally.
   this.treeLevel = this.license.getTreeLevel();
   /* If the license has an IPLA license type, verify whether the products
    * assigned to it are IBM products only */
   if (isIPLAType()) {
		long productOids[] = this.license.getComponentOids();
		if (productOids != null && productOids.length > 0) {
			// If every linked component has the same IBM flag, the flag of the first one stands
			// for all of them.
			if (new ComponentHome().isIBMSameValue(productOids)) {
				Component component = new Component();
				component.load(productOids[0]);

				IBMProductsOnly = component.isIBM();
				tracer.trace(IBMProductsOnly ? "Products assigned to " +
						"license with Id [{0}] are all published by IBM." :
						"None of the products assigned to " +
						"license with Id [{0}] is published by IBM.");

			} else {
        // A mix of components with different IBM flags aborts the load. This exception is not an
        // SlmException, so it bypasses the catch below and leaves error false and message null.
        throw new IllegalStateException("Products assigned to an IPLA license " +
        		"type must be IBM products or non IBM products only.");
			}
		}
	}
  }
  catch (SlmException slmException) {
   tracer.trace("Transaction with database failed.");
   this.error = true;
   if (slmException.getErrorCode().equals("CODDB2002E")) {
    // Only this code is turned into a message; any other SlmException from the load or the
    // component checks is rethrown.
    this.message = new SlmMessage("CODWI8911W", null);
    tracer.exit("load");
    return;
   }
   tracer.debug("Throwing exception with code {0}.", 
      slmException.getErrorCode());
   throw slmException;
  }
  tracer.trace("Transaction with database succesfully executed.");
  tracer.exit("load");
 }

 /**
  * Same persistence call and code mapping as save, but success yields CODWI9912I, and CODDB2110E
  * reports MAX_QUANTITY instead of the distributed quantity.
  */
 public void create() throws SlmException {
  tracer.entry ("create");
  this.error = false;
  this.message = null;
 
  try {
   this.license.save();
  }
  catch (SlmException slmException) {
   tracer.trace("Transaction with database failed.");
   this.error = true;
   if (slmException.getErrorCode().equals("CODDB2002E")) {
    this.message = new SlmMessage("CODWI8912W", null);
    tracer.exit("save");
    return;
   }
   if (slmException.getErrorCode().equals("CODDB2004E")) {
    this.message = new SlmMessage("CODWI8913W", null);    
    tracer.exit("save");
    return;
   }
   if (slmException.getErrorCode().equals("CODDB2102E")) {
    this.message = new SlmMessage("CODWI7960E", null);
    tracer.exit("create");
    return;
   }
   if (slmException.getErrorCode().equals("CODDB2110E")) {
    // Unlike save, the parameter here is the fixed MAX_QUANTITY rather than a value read from the
    // license.
    Object[] parameters = new Object[] {new Integer(ProcuredLicense.MAX_QUANTITY)};
    this.message = new SlmMessage("CODWI8929W", parameters);
    tracer.exit("create");
    return;
   }
 
   if (slmException.getErrorCode().equals("CODDB2112E")) {
    this.message = new SlmMessage("CODDB2112E", slmException.getTextParameters());
    tracer.exit("save");
    return;
   }

   if (slmException.getErrorCode().equals("CODDB2123E")) {
    this.message = new SlmMessage("CODDB2123E", null);
    tracer.exit("save");
    return;
   }

   tracer.debug("Throwing exception with code {0}.", 
      slmException.getErrorCode());
   throw slmException;
  }
  tracer.trace("Transaction with database succesfully executed.");
  this.message = new SlmMessage("CODWI9912I", null);  
  tracer.exit("create");
 }

 // Specific static methods for accessing session object.

 public static final ProcuredLicense getProcuredLicense(UserSession sessionObject) {
  // Reads the instance stored under PROCURED_LICENSE_ID in this session's memento and casts it, so
  // only values stored by storeProcuredLicense should be under that key.
  UserSessionMemento uMem = UserSessionMemento.getMemento(sessionObject);
  return (ProcuredLicense) uMem.getObjectParameter(ProcuredLicense.PROCURED_LICENSE_ID);
 }

 public static final void storeProcuredLicense(UserSession sessionObject, ProcuredLicense value) {
  UserSessionMemento uMem = UserSessionMemento.getMemento(sessionObject);
  // Replaces any instance previously stored under the same key in this session.
  uMem.putObjectParameter(ProcuredLicense.PROCURED_LICENSE_ID, value);
 }
 
 
 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.bl.ProcuredLicense#getCustomField(long, java.lang.Class)
  */
 public Object getCustomField(long id, Class type) {
  return license.getCustomField(id, type);
 }

 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.bl.ProcuredLicense#setCustomField(long, java.lang.Object)
  */
 public void setCustomField(long id, Object object) {
   license.setCustomField(id, object);
 }

 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.bl.ProcuredLicense#getCustomFieldString(long)
  */
 public String getCustomFieldString(long id) {
  return license.getCustomFieldString(id);
 }

 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.bl.ProcuredLicense#getCustomFieldLong(long)
  */
 public Long getCustomFieldLong(long id) {
  return license.getCustomFieldLong(id);
 }

 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.bl.ProcuredLicense#getCustomFieldBigDecimal(long)
  */
 public BigDecimal getCustomFieldBigDecimal(long id) {
  return license.getCustomFieldBigDecimal(id);
 }

 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.bl.ProcuredLicense#getCustomFieldDate(long)
  */
 public Date getCustomFieldDate(long id) {
  return license.getCustomFieldDate(id);
 }

 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.bl.ProcuredLicense#getPersistentCustomClass()
  */
 public Class getPersistentCustomClass() {
 // Returns the runtime class of the wrapped business license, not this model class.
 return license.getClass();
 }

 /* (non-Javadoc)
  * @see com.ibm.it.rome.slm.admin.model.ModelObjectCustomFields#getCustomFieldInteger(long)
  */
 public Integer getCustomFieldInteger(long customFieldId) {
  return license.getCustomFieldInteger(customFieldId);
 }
 
}
