package com.ibm.it.rome.slm.runtime.license;

/**
 * Manages the retcode issued with transaction.
 *
 */
public class LicStatus {

  /* --------------------------------------   CLASS ATTRIBUTES   -------------------------------------- */
   
  /** Copyright string */
  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";
  
  /** Product key not found */
  public static final int DENY_NO_LIC = -11;
  
  /** Product key not enabled (time constraints) */
  public static final int DENY_DISABLED = -12;
  
  /** Bad or unknown transaction key */
  public static final int BAD_TRANS = -13;
  
  /** Product name not found in cache */
  public static final int PRODUCT_NOTFOUND = -14;
  
  /** OK */
  public static final int OK = 0;                    
  
  // Grant statuses
  public static final int GRANT = 0;                  
  /**
   * GRANT equals OK (0); a soft stop is still a grant because isGranted accepts any status of 0 or
   * more.
   */
  public static final int GRANT_SOFTSTOP = 1;  

  /* --------------------------------------   INSTANCE ATTRIBUTES  -------------------------------------- */

  /** Status error message */
  private String error;
  
  /** Status flag */
  private int flag;
  
  /** Status code */
  private int status;
  
  /** Transaction identifier for statuses with transaction key */
  private long transID;

  /*-----------------------------------------   INSTANCE METHODS   --------------------------------------*/

  /** 
   * Constructor
   *
   * @param status the corresponding status code
   */     
  public LicStatus(int status) {
    // With this constructor flag and transID stay 0.
    error = "No defined message.";
    this.status = status;
  }

  /** 
   * Constructor with extended set of parameters
   * in order to identify current transaction.
   *
   * @param status the corresponding status code
   * @param flag the status flag
   * @param transID transaction ID
   * @param error the status error message
   */     
  public LicStatus(int status, int flag, long transID, String error) {
    this.error = error;
    this.flag = flag;
    this.transID = transID;
    this.status = status;
  }

  /** 
   * Constructor
   *
   * @param status the corresponding status code
   * @param flag the status flag
   * @param error the status error message
   */     
  public LicStatus(int status, int flag, String error) {
    this.error = error;
    this.flag = flag;
    this.status = status;
  }

  /** 
   * Constructor
   *
   * @param status the corresponding status code
   * @param error the status error message
   */     
  public LicStatus(int status, String error) {
    this.error = error;
    this.status = status;
  }

  /*---------------------------
    GETTERS
  ---------------------------*/
  
  /**
   * Returns the status error when not granted
   * @return the status error
   */
  public String getErrMsg() {
    return error;
  }
  
  /** 
   * Returns the status flag
   *
   * @return the status flag
   */
  public int getFlag() {
    return flag;
  }

  /** 
   * Returns the status code
   * @return the status code
   */
  public int getStatus() {
    return status;
  }

  /** 
   * Returns the transaction identifier
   * @return the transaction identifier
   */
  public long getTransactionID() {
    return transID;
  }

  /*---------------------------
    OTHER METHODS
  ---------------------------*/

  /** 
   * Returns true if an invalid transaction is being used
   * @return true if an invalid transaction is being used
   */
  public boolean isBadTrans() {
    return (status == BAD_TRANS);
  }

  /** 
   * Returns true if the request has been granted
   * @return true if the request has been granted
   */
  public boolean isGranted() {
    // The negative DENY and BAD codes fail here; OK and GRANT_SOFTSTOP both pass.
    return (status >= 0);
  }

  /** Returns true if no error and no soft stop */
  public boolean isOK() {
    // A soft stop is granted but not OK.
    return status == OK;
  }

  /** 
   * Returns true if "soft stop" condition detected
   * @return true if "soft stop" condition detected
   */
  public boolean isSoftStop() {
    return status == GRANT_SOFTSTOP;
  }
}
