package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.IBMIntranetUserSession;

/**
* <p>
* SlmIntranetUserSession extends IBMIntranetUserSession.
* An object of this class represents an Intranet User Session bound to the
* SlmAccessManager.
* </p>
*
*/

public class SlmIntranetUserSession extends IBMIntranetUserSession {
		
  /**
   * This method invokes the constructor of the superclass.
   * @param username The string corresponding to the username
   */

  public SlmIntranetUserSession(String username) {
    // Every intranet session shares the single SlmAccessManager.
    super(SlmAccessManager.getInstance(), username);
  }

  /**
   * <p>
   * The implemetatio of the method is an empty body.
   * </p>
   */

  protected void loadUserEntitlements() {
  }

}
