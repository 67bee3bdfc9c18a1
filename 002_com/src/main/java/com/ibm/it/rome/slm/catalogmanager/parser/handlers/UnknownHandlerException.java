package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.ApplicationException;

/**
 * <p>An UnknownHandlerException is thrown when tryng to retrieve
 * an <code>ElementHandler</code> for an unknwon kind of element.</p>
 *  
 */
public class UnknownHandlerException extends ApplicationException {

  /**
   * Build a new instance of UnknownHandlerException. 
   * @param aMsg A string describing this exception
   */
  public UnknownHandlerException(String aMsg) {
    super(aMsg);
  }

}
