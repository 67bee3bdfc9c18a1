/*
 * Wraps a persistent procured-license business object for the admin pages, forwarding setters and
 * getters to it and converting quantities between shown and stored units through CapacityType. The
 * id given to setId drives load and delete, while save and create persist the fields currently
 * held. Each of save, delete, load and create first clears the error flag and message, then turns
 * a recognized database error code into a user message and returns normally, rethrowing any other
 * SlmException. Instances travel between requests through the user session under
 * PROCURED_LICENSE_ID.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Procured License Model Object.
 */
public class ProcuredLicense extends ModelObject implements ModelObjectCustomFields {
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
  
  /**
   * Id used to put and get a Procured License model object 
   * into the UserSession.
   */
  public final static String PROCURED_LICENSE_ID = "procured.license.manager";

  /**
   * Holds every license field; this class keeps no copy, so setter changes show up in the getters
   * at once and are what save and create persist.
   */
  private com.ibm.it.rome.slm.admin.bl.ProcuredLicense license = null;
  private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder( this.getClass() );
  /**
   * Outcome of the last save, delete, load or create; both are reset at the start of each of those
   * calls, so callers must read them right after the call they care about.
   */
  private SlmMessage message = null;
  private boolean error = false;
  /**
   * Key used by load and delete; it stays 0 until setId is called.
   */
  private long id = 0;
  /**
   * True until setId is called, and nothing in this class sets it back to true.
   */
  private boolean newLicense = true;
  /**
   * Changed only by load, for IPLA licenses with linked components, or by setIBMProductsOnly;
   * otherwise it keeps its previous value, false at construction.
   */
  private boolean IBMProductsOnly = false;
  /**
   * Starts at 2 and is replaced by the stored value on each successful load.
   */
  private int treeLevel = 2;

  public ProcuredLicense() {
    super();
    license = new com.ibm.it.rome.slm.admin.bl.ProcuredLicense();
  }

  public ProcuredLicense(long customerOid) {
    super();
    // Starts with an empty software name, license type 101, zero for the next two arguments, the
    // current date and the given customer oid.
    license = new com.ibm.it.rome.slm.admin.bl.ProcuredLicense("", 101, 0, 0, new Date(), customerOid);
    // Stores a zero quantity already converted for the capacity type the business object now
    // holds.
    license.setQuantity(CapacityType.getQuantityToStore(license.getCapacityType(), 0.0F));
  }
  
  public boolean hasUsageLicenseType() {
    // Returns true for every license type except 101.
    return license.getLicenseType() != 101;
  }
  
  public boolean hasIPLALicenseType() {
    return isIPLAType();
  }
  
  public int getDistributedQuantity() throws SlmException {
    // Subtracts the not-distributed amount from the stored quantity before converting. For
    // example, 10 stored and 4 not distributed gives 6, which CapacityType converts to shown units
    // and which is then rounded to the nearest int.
    return Math.round(CapacityType.getQuantityToShow(license.getCapacityType(), (license.getQuantity() - license.getNotDistributedQuantity())));
  }

  public void setTreeLevel(int treeLevel) {
    this.treeLevel = treeLevel;
  }
  public void setProductName(String s) {
    license.setSoftwareName(s);
  }
  public void setOwner(String s) {
    license.setOwner(s);
  }
  public void setLicenseType(int i) {
    license.setLicenseType(i);
  }
  public void setQuantity(int i) {
    // The argument is in shown units and is converted with the capacity type held at call time.
    // Set the capacity type before the quantity, or the conversion uses the old type.
    license.setQuantity(CapacityType.getQuantityToStore(license.getCapacityType(), i));
  }
  public void setCapacityType(int i) {
    license.setCapacityType(i);
  }
  public void setPurchaseType(int i) {
    license.setPurchaseType(i);
  }
  public void setDeliveryDate(Date d) {
    license.setDeliveryDate(d);
  }
  public void setStartDate(Date d) {
    license.setStartDate(d);
  }
  public void setExpirationDate(Date d) {
    license.setExpirationDate(d);
  }
  public void setContractRef(String s) {
    license.setContractRef(s);
  }
  public void setOrderRef(String s) {
    license.setOrderRef(s);
  }
  public void setLicenseKey(String s) {
    license.setLicenseKey(s);
  }
  public void setTsAndCs(String s) {
    license.setTsAndCs(s);
  }
  public void setNotes(String s) {
    license.setNotes(s);
  }
  public void setHardStop(boolean hardStop) {
     license.setHardStop(hardStop);
   }
  public void setMultiInstance(int i) {
    license.setMultiInstance(i);
  }
  public void setThreshold(int i) {
    license.setThreshold(i);
  }
  public void setVerified(boolean b) {
    license.setVerified(b);
  }
  public void setModifiedBy(String s) {
    license.setModifiedBy(s);
  }
  public void setCost(Money cost) {
    license.setCost(cost);
  } 
  
  public int getTreeLevel() {
    return treeLevel;
  }
  public String getRefCode() {
    return license.getRefCode();
  }
  public String getProductName() {
    return license.getSoftwareName();
  }
  public String getOwner() {
    return license.getOwner();
  }
  public int getLicenseType() {
    return license.getLicenseType();
  }
  public int getQuantity() {
    // Converts the stored quantity to shown units for the current capacity type and rounds to the
    // nearest int.
    return Math.round(CapacityType.getQuantityToShow(license.getCapacityType(), license.getQuantity()));
  }
  public int getCapacityType() {
    return license.getCapacityType();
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
  public String getContractRef() {
    return license.getContractRef();
  }
  public String getOrderRef() {
    return license.getOrderRef();
  }
  public String getLicenseKey() {
    return license.getLicenseKey();
  }
  public String getTsAndCs() {
    return license.getTsAndCs();
  }
  public String getNotes() {
    return license.getNotes();
  }

  public int getMultiInstance() {
    return license.getMultiInstance();
  }
  public int getThreshold() {
    return license.getThreshold();
  }
  
  public long getCustomerOid() {
    return license.getCustomerOid();
  }
  
  public Object getOid() {
    // Boxed because the return type is Object.
    return new Long(license.getOid());
  }
  
  public Long[] getLinkedComponents() {
    long tmp[] = license.getComponentOids();
    // A null oid array from the business object yields an empty array, never null.
    Long[] components = new Long[tmp == null ? 0 : tmp.length];
    for (int i = 0; i < components.length; i++) {
      components[i] = new Long(tmp[i]);
    }
    return components;
  }
  
  /**
   * @return true if this license object is IPLA type.
   */
  public final boolean isIPLAType() {
    // Decided solely by the current license type, through the business object's static check.
    return com.ibm.it.rome.slm.admin.bl.ProcuredLicense.isIplaLicenseType(getLicenseType());
  }

  /**
   * @return true if this license is assigned to IBM Products only. If this license is not IPLA type, returns false. 
   */
  public final boolean hasIBMProductsOnly() {
    return IBMProductsOnly;
  }

  /**
   * @param ibmProductsOnly set to true, if this license is assigned to IBM Products only. 
   */
  public void setIBMProductsOnly(boolean ibmProductsOnly) {
    IBMProductsOnly = ibmProductsOnly;
  }
  
  public void setLinkedComponents(Long[] componentIds) {
    // A null argument stores an empty array, but a null element inside the array throws
    // NullPointerException when unboxed.
    long tmp[] = new long[componentIds == null ? 0 : componentIds.length];
    for (int i = 0; i < tmp.length; i++) {
      tmp[i] = componentIds[i].longValue(); 
    }
    license.setComponentOids(tmp);
  }
  
  /** 
   * @return true if at least one Component is mapped by this Procured License
   */
  public boolean hasLinkedComponents() {
    long[] oids = license.getComponentOids();
    return ((oids != null) && (oids.length != 0));
  }
  
  /**
   * Costs related to this Procured License
   */
  public Money getTotalCost() {
    return license.getTotalCost();
  }
  
  public SlmMessage getMessage() {
    return this.message;
  }
  public boolean hasError() {
    return this.error;
  }
  public void save() throws SlmException {
    tracer.entry( "save" );
    this.error = false;
    this.message = null; 
    try {
      license.save();
    } catch (SlmException cmn) {
      tracer.trace( "Transaction with database failed." );
      this.error = true;
      // Each recognized code sets a message and returns without throwing, leaving error true for
      // the caller to inspect.
      if ( cmn.getErrorCode().equals( "CODDB2002E" ) ) {
        this.message = new SlmMessage( "CODWI8912W", null, null, null );
        tracer.exit( "save" );
        return;
      }
      else if ( cmn.getErrorCode().equals( "CODDB2004E" ) ) {
        this.message = new SlmMessage( "CODWI8913W", null, null, null );
        tracer.exit( "save" );
        return;
      }
      else if ( cmn.getErrorCode().equals( "CODDB2102E" ) ) {
        this.message = new SlmMessage( "CODWI7960E", null, null, null );
        tracer.exit( "save" );
        return;
      }
      else if ( cmn.getErrorCode().equals( "CODDB2110E" ) ) {
        // Only this case puts the current distributed quantity into the message. Computing it can
        // throw SlmException from inside this catch block, and that exception then escapes save.
        this.message = new SlmMessage( "CODWI8934W", new Object[]{new Integer(getDistributedQuantity())});
        tracer.exit( "save" );
        return;
      }
	  else if ( cmn.getErrorCode().equals( "CODDB2112E" ) ) {
		// Passes the exception's own code and parameters straight into the message instead of
		// mapping to another code.
		this.message = new SlmMessage(cmn.getErrorCode(), cmn.getTextParameters(), cmn.getExplanationParameters(), cmn.getActionParameters());
		tracer.exit("save");
		return;
	  }
      else {
        tracer.debug( "Throwing exception with code {0}." , cmn.getErrorCode() );
        // Unrecognized codes propagate with error still true and message null.
        throw cmn;
      }
    }
    tracer.trace( "Transaction with database succesfully executed." );
    this.message = new SlmMessage( "CODWI9910I", null, null, null );
    tracer.exit( "save" );
  }
  
  public void delete() throws SlmException {
    tracer.entry( "delete" );
    this.error = false;
    this.message = null; 
    try {       
      // Reloads the record by id before deleting, so setId must have been called first. The delete
      // acts on the stored record, not on any unsaved field changes.
      this.license.load( id );
      this.license.delete();
      // Inherited flag set only after the delete succeeds.
      isRemoved = true;
    } catch (SlmException cmn) {
      tracer.trace( "Transaction with database failed." );
      this.error = true;
      if ( cmn.getErrorCode().equals( "CODDB2004E" ) ) {
        this.message = new SlmMessage( "CODWI8915W", null, null, null );
        tracer.exit( "delete" );
        return;
      }
      else if ( cmn.getErrorCode().equals( "CODDB2002E" ) ) {
        this.message = new SlmMessage( "CODWI8914W", null, null, null );
        tracer.exit( "delete" );
        return;
      }
      else {
        tracer.debug( "Throwing exception with code {0}." , cmn.getErrorCode() );
        throw cmn;
      }
    }
    tracer.trace( "Transaction with database succesfully executed." );
    this.message = new SlmMessage( "CODWI9911I", null, null, null );
    tracer.exit( "delete" );
  }
  public void setId( long id ) throws SlmException {
    this.id = id;
    this.newLicense = false;
  }
  
  /**
   * @return true if this model object refers to a newly created Procured License
   */
  public final boolean isNew() {
    return this.newLicense;
  }
  
  public void load() throws SlmException {
    tracer.entry( "load" );
    this.error = false;
    this.message = null; 
    try {
      license.load( this.id );
      // Replaces any tree level set earlier with the stored one.
      treeLevel = license.getTreeLevel();

      if (isIPLAType()) {
        long[] componentIds = license.getComponentOids();
        // With no linked components, the IBMProductsOnly flag keeps whatever value it had.
        if (componentIds != null && componentIds.length > 0) {
          ComponentHome componentHome = new ComponentHome();
          // Verify if this IPLA license is assigned only to IBM Products or non IBM Products.
          if (!componentHome.isIBMSameValue(componentIds)) {
            // IllegalStateException is not an SlmException, so it bypasses the catch below,
            // leaving error false and message null.
            throw new IllegalStateException("Products assigned to an IPLA license type must be IBM products or non IBM products only."); 
          }
          
          // Ok, now check if this license is assigned to IBM Products only.
          Component component = new Component();
          // The check above ensures all linked components share one value, so the first component
          // decides the flag for all. A failure loading it is handled by the catch below like any
          // other SlmException.
          component.load(componentIds[0]);
          this.IBMProductsOnly = component.isIBM();
          tracer.trace(IBMProductsOnly ? "Products assigned to license with Id [{0}] are all published by IBM." : "None of the products assigned to license with Id [{0}] is published by IBM.");
        }
        
      }
    } catch (SlmException cmn) {
      tracer.trace( "Transaction with database failed." );
      this.error = true;
      if ( cmn.getErrorCode().equals( "CODDB2002E" ) ) {
        // Only this code is mapped here, and a successful load sets no message.
        this.message = new SlmMessage( "CODWI8911W", null, null, null );
        tracer.exit( "load" );
        return;
      }
      else {
        tracer.debug( "Throwing exception with code {0}." , cmn.getErrorCode() );
        throw cmn;
      }
    }
    tracer.trace( "Transaction with database succesfully executed." );
    tracer.exit( "load" );
  }
  
  /**
   * Saves a new Procured License on persistent store.
   * On success the message tells whether or not the default license is valid.
   */
  public void create() throws SlmException {
    tracer.entry( "create" );
    this.error = false;
    this.message = null; 
    try {
      // Persists through the same license.save call as save; only the error-code mapping and the
      // success messages differ.
      license.save();
    } catch (SlmException cmn) {
      tracer.trace( "Transaction with database failed." );
      this.error = true;
      if ( cmn.getErrorCode().equals( "CODDB2102E" ) ) {
        this.message = new SlmMessage( "CODWI7960E", null, null, null );
        tracer.exit( "create" );
        return;
      }
      else if ( cmn.getErrorCode().equals( "CODDB2110E" ) ) {
      	// Unlike the same code in save, this warning carries no quantity parameter.
      	this.message = new SlmMessage( "CODWI8929W", null );
      	tracer.exit( "create" );
      	return;
      }
      else {
        tracer.debug( "Throwing exception with code {0}." , cmn.getErrorCode() );
        throw cmn;
      }
    }
    tracer.trace( "Transaction with database succesfully executed." );
    if (license.isDefaultLicenseValid()) {
      this.message = new SlmMessage( "CODWI9912I", null );
    } else {
      this.message = new SlmMessage( "CODWI9913I", null ); 
    }
    tracer.exit( "create" );
  }

  /**
   * Returns a ProcuredLicense model object from the Session in order to provide a template for creation or update of a Procured License.
   */
  public static final ProcuredLicense getProcuredLicense(UserSession session) {
    // Returns whatever was last stored under PROCURED_LICENSE_ID in this session's memento, cast
    // to this class. Anything else stored under that key makes the cast throw ClassCastException.
    return (ProcuredLicense) UserSessionMemento.getMemento(session).getObjectParameter(PROCURED_LICENSE_ID);
  }
  
  public static final void storeProcuredLicense(UserSession session, ProcuredLicense procuredLicense) {
    // Replaces any object stored earlier under the same key for this session.
    UserSessionMemento.getMemento(session).putObjectParameter(PROCURED_LICENSE_ID, procuredLicense);
  }
  
  /**
   * Returns the custom field value correspondent to Id passed in and to the type passed in 
   */
  public Object getCustomField(long tmpId,Class customClass) {
    return license.getCustomField( tmpId, customClass);
  }

  /**
   * Store the custom field value correspondent to Id passed in and to the type of the value 
   */
  public void setCustomField(long tmpId, Object customValue) {
    license.setCustomField( tmpId, customValue );
  }
  
  public String getCustomFieldString(long tmpId) {   
        return license.getCustomFieldString(tmpId);
  }
  
  public Long getCustomFieldLong(long tmpId) {   
        return license.getCustomFieldLong(tmpId);
  }
  
  public BigDecimal getCustomFieldBigDecimal(long tmpId) {   
        return license.getCustomFieldBigDecimal(tmpId);
  }
  
  public Date getCustomFieldDate(long tmpId) { 
    return license.getCustomFieldDate(tmpId);
  }
  
  public Class getPersistentCustomClass(){
     // Returns the class of the wrapped business object, not of this model object.
     return license.getClass();
  }	
  
public Integer getCustomFieldInteger(long tmpId) {
	return license.getCustomFieldInteger(tmpId);
}
}
