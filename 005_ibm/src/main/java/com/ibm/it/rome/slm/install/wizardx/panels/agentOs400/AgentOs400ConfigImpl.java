/*
 * This is the UI contract that AgentOs400Config casts its panel implementation to, so queryExit
 * can read each field's current value. The startup-mode text sets the security level, and the
 * checkbox gates the proxy checks.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.installshield.wizard.WizardPanelImpl;

public interface AgentOs400ConfigImpl extends WizardPanelImpl {
	
	public String getOrganizationField();
    
	public String getRuntimeField();
	
	public String getDivisionField();
	
    public String getRuntimePortField();

    public String getStartupModeBox(); 
    
    public String getNodeTagField();
    
    public String getSslPortField();
    
    public boolean getUseProxyCheckbox();
    
    public String getProxyAddressField();
    
    public String getProxyPortField();
}
