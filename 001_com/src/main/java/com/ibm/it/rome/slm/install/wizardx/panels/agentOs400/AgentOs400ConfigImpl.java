/*
 * Declares the values AgentOs400Config reads from its screen in setPanelValues: organization,
 * runtime address and division text, the runtime and SSL ports, the startup mode box, the proxy
 * checkbox, and the proxy address and port.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.installshield.wizard.WizardPanelImpl;

//	 AgentOs400ConfigImpl
//	 ------------------------------------------------------------------------
//	 Class definition
//	 ------------------------------------------------------------------------
public interface AgentOs400ConfigImpl 
	 extends WizardPanelImpl
{
  //
  // Constants Section
  // ------------------
  public static final String CR =  "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  String getOrganizationField();

  String getRuntimeField();

  String getDivisionField();

  String getRuntimePortField();

  /**
   * Must not return null, because the panel calls equalsIgnoreCase on this value.
   */
  String getStartupModeBox();

  String getSslPortField();

  boolean getUseProxyCheckbox();

  String getProxyAddressField();

  String getProxyPortField();

} //  END
