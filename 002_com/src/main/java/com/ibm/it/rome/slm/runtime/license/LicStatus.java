package com.ibm.it.rome.slm.runtime.license;

/**
 * This class represents the status of a license request, as set by the license server.
 */
public class LicStatus {
	
  /**
   * Copyright notice.
   */
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /**
   * Flag set when the deny condition occurs.
   */
  public final static int DENY = -11;

  /**
   * Flag set when the product disabled condition occurs.
   */
  public final static int PRODUCT_DISABLED = -12;

  /**
   * Flag set when an invalid transaction is received.
   */
  public final static int BAD_TRANS = -13;
  /**
 * Flag set when the product is not found.
 */
public final static int PRODUCT_NOTFOUND = -14;
  /**
 * Flag set when the license is not found.
 */
public final static int LICENSE_NOTFOUND = -15;

  
  /**
   * Flag set when an OK condition occurs.
   */
  public final static int OK = 0;

  /**
   * Flag set when the grant condition occurs.
   */
  public final static int GRANT = 0;

  /**
   * Flag set when the grant overuse condition occurs.
   */
  public final static int GRANT_OVERUSE = 1;

  /**
   * Flag set when the grant unlicensed condition occurs.
   */
  public final static int GRANT_UNLICENSED = 2;

  /**
   * Validation status code ITLM_STATUS_OK.
   */
  public static final int ITLM_STATUS_OK = 0;
  /**
   * Validation status code ITLM_MONITORING_DISABLED.
   */
  public static final int ITLM_MONITORING_DISABLED = 65540;
  /**
   * Validation status code ITLM_ENFORCEMENT_UNLICENSED.
   */
  public static final int ITLM_ENFORCEMENT_UNLICENSED = 65542;
  /**
   * Validation status code ITLM_UNKNOWN_PRODUCT.
   */
  public static final int ITLM_UNKNOWN_PRODUCT = 65543;
  /**
   * Validation status code ITLM_NO_VALID_LICENSE.
   */
  public static final int ITLM_NO_VALID_LICENSE = 65544;
  /**
   * Validation status code ITLM_NOT_ENOUGH_CAPACITY.
   */
  public static final int ITLM_NOT_ENOUGH_CAPACITY = 65545;
  
  // Cached and preformatted error message
  private String errMsg;

  // Status code
  private int  status;

  //spanFlag
  private boolean spanFlag;
  
  /**
   * Set and read only through the accessors below; its meaning is defined by the callers.
   */
  private int multiInstance;
  
  private int reasonCode;

  
  /**
   * Defaults to 0 until the server sets it.
   */
  private long transactionID;

  /**
   * Request component ID.
   */
  private long componentID;
  

  private long licenseID;

  /**
   * Sets the status and message at instantiation time.
   *
   * @param status  the status code for this error, zero if no error.
   * @param message the message corresponding to the current error status.
   */
  public LicStatus(int status, String message) {
    // The single-argument form leaves the reason code at 0.
    errMsg = message;
    this.status = status;
  }

  /**
   * Sets the status, reason code and message at instantiation time.
   *
   * @param status  the status code for this error, zero if no error.
   * @param reasonCode the reason code.
   * @param message the message corresponding to the current error status.
   */
  public LicStatus(int status, int reasonCode, String message) {
    errMsg = message;
    this.reasonCode = reasonCode;
    this.status = status;
  }

  /**
   * Returns the cached error message.
   *
   * @return the error message.
   */
  public String  getErrMsg() {
    return errMsg;
  }

  /**
   * Gets the status of the license request.
   *
   * @return the status code.
   */
  public int getStatus() {
    return status;
  }

  public void setMultiInstance(int multi){
    this.multiInstance = multi;
          
  }

  public int getMultiInstance(){
    return multiInstance; 
  }
/**
 * @param processError the reason code.
 */
public void setReasonCode(int processError) {
    reasonCode = processError;
}

/**
 * @return the reason code.
 */
public int getReasonCode() {
    return reasonCode;
}

  public void setSpanFlag(boolean spanFlag){
      this.spanFlag = spanFlag;
              
  }

  public boolean getSpanFlag(){
      return this.spanFlag ; 
  }    

  public void  setTransactionID(long ltransaction)
  {
     this.transactionID = ltransaction;  
  }

  public long getTransactionID()
  {
      return this.transactionID;  
  }
  
  public void  setComponentID(long componentID)
  {
     this.componentID = componentID;  
  }

  public long getComponentID()
  {
      return this.componentID;  
  }


  public void  setLicenseID(long licenseID)
  {
     this.licenseID = licenseID;  
  }

  public long getLicenseID()
  {
      return this.licenseID;  
  }
  /**
   * Indicates whether or not the license request has been granted.
   *
   * @return flag indicating whether or not the license request has been granted.
   */
  public boolean isGranted() {
    // Every grant code, including OK, overuse and unlicensed, is zero or positive, and every
    // failure code is negative.
    return (status >= 0);
  }

  /**
   * Indicates whether or not the license request has been denied.
   *
   * @return flag indicating whether or not the license request has been denied.
   */
  public boolean isDenied() {
    return (status == DENY);
  }

  /**
   * Indicates whether or not the license request is ok.
   *
   * @return flag indicating whether or not the license request is ok.
   */
  public boolean isOK() {
    // OK and GRANT share the value 0, so this is also true for a plain grant.
    return (status == OK);
  }

  /**
   * Indicates whether or not the license request has caused the client license to be put in overuse.
   *
   * @return flag indicating whether or not the license request has put the client in overuse.
   */
  public boolean isOveruse() {
    // True only for overuse; an unlicensed grant (2) still counts as granted but not as overuse.
    return (status == GRANT_OVERUSE);
  }

  /**
   * Indicates whether or not the license request generates a bad transaction.
   *
   * @return flag indicating whether or not the license request has a bad transaction.
   */
  public boolean isBadTrans() {
    return (status == BAD_TRANS);
  }

}
