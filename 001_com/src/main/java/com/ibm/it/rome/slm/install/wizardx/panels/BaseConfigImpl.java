/*
 * The UI side of the base configuration panel. BaseConfig reads every field through these getters
 * when the user leaves the panel, then validates the values.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.wizard.WizardPanelImpl;

public interface BaseConfigImpl extends WizardPanelImpl {

      /**
       * This field is for Copyright
       */
      public final static String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
      
      public String getItlmPwdField();
      /**
       * Read only when the service user does not yet exist, and matched against the password
       * field.
       */
      public String getItlmConfirmPwdField();
      public boolean getSpecifySecurityCheckbox();
      
      public String getCustomerNameField();
      public String getRuntimeNameField();
      public String getAdminHostField();
      /**
       * The port is returned as text, and Validator.checkPort checks it.
       */
      public String getPortField();
      
      /**
       * Called only after every exit check has passed.
       */
      public void disableListeners();
      
}
