package com.ibm.license.mgmt.access;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * A GenericException for init problems
 */
public class InitializationException extends Exception {

  static final String COPYRIGHT = com.ibm.license.mgmt.copyright.Copyright.COPYRIGHT_2001;
  
  /** 
   * If true, this flag means that this InitializationException may denote
   * some initialization condition and its occurrence is not actually an error.  
   */
  private boolean warn = false;
  
  
  public InitializationException() {
    super();  
  }
  
    /**
     * Constructor which allows to specify whether this object
     * denotes an initialization error or warning. A warning is a condition,
     * related to the non-fatal error condition, which may denote some 
     * initialization condition, but is NOT an error (by the way, in some 
     * cases it MIGHT be).
     * 
     * 
     * @param isWarning if isWarning is true this object may denote some
     * initialization condition and thus can be (but not necessarily must be)
     * considered as only a warning.
     * If isWarning is false this object denotes the fatal problem, 
     * which lead to the impossibility to execute
     * the initialization properly.
     */
  public InitializationException(boolean isWarning){
    super();
    warn = isWarning;
  }
  
    public InitializationException(String message, boolean isWarning) {
      super(message);
      warn = isWarning;
    }
  
  public InitializationException(String message){
    super(message);
  }
  
  /** 
   * Returns whther this InitializationException denotes only a warning
   * condition.
   * @return may be not correct if this InitializationException
   * doesn't denotes some initialization problem at all.
   */
  public boolean isWarning(){
    return warn;
  }
}
