/*
 * Produces a new admin UUID on every execute and keeps it together with its encrypted form, both
 * exposed through getters for later wizard steps to read after the action has run.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This action generates a new admin UUID and its encrypted form.
 * 
 */

public class ConfigDbTableParameters extends WizardAction {
	
		   
		private String adminUuid = "";
		private String encryptAdminUuid = "";

	 	 
		public void execute(WizardBeanEvent event) {
			logEvent(this, "msg2", "Start execute()");

			super.execute(event);
		
		    
		    // Clearing both first means a run that throws partway never leaves the previous run's
		    // pair in place.
		    adminUuid ="";
		    encryptAdminUuid ="";
		    
		    adminUuid = com.ibm.it.rome.slm.install.util.UuidGenerator.generateUuid();
	        encryptAdminUuid = com.ibm.it.rome.slm.access.EncryptionAlgorithm.encrypt(adminUuid);
		
		    logEvent(this, "msg2", "Stop execute()");
	        
		}

		/**
		 * @return Returns the encryptAdminUuid.
		 */
		public String getEncryptAdminUuid() {
			return encryptAdminUuid;
		}
		
		/**
		 * @return Returns the adminUuid.
		 */
		public String getAdminUuid() {
			return adminUuid;
		}
		
	}
