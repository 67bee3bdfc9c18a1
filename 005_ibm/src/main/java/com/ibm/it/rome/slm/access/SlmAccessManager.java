/*
 * Lazily builds the single SlmAccessManager. It pairs a new SlmAccessFactory with an entitlements
 * controller chosen by whether the system runs as runtime.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.AccessManager;
import com.ibm.it.rome.common.access.entitlement.EntitlementsController;
import com.ibm.it.rome.slm.access.entitlement.SlmEntitlementsControllerImpl;
import com.ibm.it.rome.slm.access.entitlement.SlmEntitlementsControllerRuntimeImpl;
import com.ibm.it.rome.slm.system.SlmSystem;

/** 
 * The singleton AccessManager of SLM. 
 */ 

public final class SlmAccessManager extends AccessManager {

	private static SlmAccessManager uniqueInstance = null;
	
	public static final SlmAccessManager getInstance() {
		// Checked again inside the lock so that two threads racing here build only one instance.
		if (uniqueInstance == null) {
			synchronized (SlmAccessManager.class) {
				if (uniqueInstance == null) {
					// The runtime check is made once, at the first call; later calls get the same
					// instance whatever the system state.
					uniqueInstance = new SlmAccessManager(
				        SlmSystem.getInstance().isRuntime() ? 
				            new SlmEntitlementsControllerRuntimeImpl() : 
				                new SlmEntitlementsControllerImpl()	
				    );
				}
			}
		}
		return uniqueInstance;
	}	
	
	/** 
	 * SlmAccessManager constructor.
	 */ 
	private SlmAccessManager(EntitlementsController entitlementsController) {
		super(new SlmAccessFactory(),entitlementsController);
	} 
}
