package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;

/** 
 * This is a simple utility class used to check if the server is correctly initialized
 * and running before processing any request through the SLM API.
 */ 

public class ServerInitChecker {

  private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002. All rights reserved."; 
  
  /**
   * <p>Checks that the server is correctly initialized and running.</p>
   * @throws com.ibm.it.rome.slm.system.SlmException in all the cases when the server is not properly initialized 
   *               and running.
   */
  public static final void checkStatus() throws SlmException {
    // Any non-zero result means the server is not usable; 3 gets its own message, every other
    // value shares one.
    int result = SlmInit.checkError();
    if (result != 0) {
      if (result == 3) {
        throw new SlmException("CODIF1515E");
      } else {
        throw new SlmException("CODIF1516E");      
      }
    }
  }

}
