/*
 * Declares what a manual deployment wizard panel implementation must expose, extending the
 * InstallShield WizardPanelImpl so callers can read the values entered on the panel. Most values
 * come back as Strings; only the proxy and FIPS checkbox states come back as booleans.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import com.installshield.wizard.WizardPanelImpl;

public interface ManualDeploymentConfigImpl extends WizardPanelImpl
{
    public String getOrganizationField();
    
    public String getRuntimeField();
    
    public String getDivisionField();
    
    public String getRuntimePortField();
    
    public String getStartupModeBox();
    
    public String getSslPortField();

    public boolean getUseProxyCheckbox();
    
    public String getProxyAddressField();

    public String getProxyPortField();

    public boolean getFipsEnabledCheckbox();
      
    public String getMaxCacheSizeField();
    
    public String getProcTypeBox();
    
    public String getSharedPoolCapField();
    
    public String getSysActProcField();

    public String getInstallLocationField();
    
    public String getAgentTmpPathField();
    
    public String getCitDestinationPathField();
    
    /**
     * Returns a String, unlike the two boolean checkbox getters, so callers compare text here.
     */
    public String getInstallOnDDCheckBox();

} // end of interface ManualDeploymentConfigImpl
