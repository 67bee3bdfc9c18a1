/*
 * Provides one process-wide access manager, built lazily on first request, which pairs an
 * SlmAccessFactory with an entitlements controller chosen by whether the system reports runtime
 * mode.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.AccessManager;
import com.ibm.it.rome.common.access.entitlement.EntitlementsController;
import com.ibm.it.rome.slm.access.entitlement.SlmEntitlementsControllerImpl;
import com.ibm.it.rome.slm.access.entitlement.SlmEntitlementsControllerRuntimeImpl;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 *
 * The Class SlmAccessManager
 * 
 */
public final class SlmAccessManager extends AccessManager {

   private SlmAccessManager(EntitlementsController controller) {
       super(new SlmAccessFactory(), controller);
   }

  private static SlmAccessManager uniqueInstance = null;

  /**
   * The static method used to return the unique object instance
   * @return SlmAccessManager The unique object intance (singleton)
   */
  public static final SlmAccessManager getInstance() {
    // The outer test skips the lock once the instance exists, and the inner test keeps two threads
    // that both saw null from each building one. The runtime-mode choice is made only once, so a
    // later mode change does not swap the controller.
    if (uniqueInstance == null) {
      synchronized (SlmAccessManager.class) {
        if (uniqueInstance == null) {
          uniqueInstance = new SlmAccessManager(SlmSystem.getInstance().isRuntime() ? new SlmEntitlementsControllerRuntimeImpl() : new SlmEntitlementsControllerImpl() ) ;
        }
      }
    }
    return uniqueInstance;
  }

}
