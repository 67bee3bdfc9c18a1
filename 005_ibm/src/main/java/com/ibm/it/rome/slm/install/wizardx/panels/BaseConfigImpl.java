package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.wizard.WizardPanelImpl;

/**
 * Contract the UI must fulfil for the BaseConfig panel; the bean casts its implementation to this
 * type and reads all entered values through it before validation.
 */
public interface BaseConfigImpl extends WizardPanelImpl {

  /**
  * Get the password is string format
  * @return String
  */
  public String getItlmPwdField();

  /**
  * Get the confirmation password is string format
  * @return String
  */
  public String getItlmConfirmPwdField();

  /**
  * Retrieve if checkbox is set
  * @return boolean
  */
  public boolean getUseSamePwdsCheckbox();

  /**
  * Get the customer name
  * @return String
  */
  public String getCustomerNameField();

  /**
  * Get the runtime name
  * @return String
  */
  public String getRuntimeNameField();

  /**
  * Get the admin hostname
  * @return String
  */
  public String getAdminHostField();

  /**
  * Get the configured port
  * @return String
  */
  public String getPortField();

  /**
  * Get the SSL enable status
  * @return boolean
  */
  public boolean getSslEnabledCheckbox();

  /**
  * Get the SSL port
  * @return String
  */
  public String getSslPortField();

  /**
  * Get the entered Processor Type, values are CP or IFL
  * @return String
  */
  public String getProcTypeBox();

  /**
  * Get the Processor unit entered
  * @return String
  */
  public String getSharedPoolCapField();

  /**
  * Get the System active processor entered
  * @return String
  */
  public String getSysActProcField();

}
