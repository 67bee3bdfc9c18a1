/*
 * Accessors the panel uses to read the user's entries from its UI. setPanelValues in
 * ManualDeploymentConfig calls each of them once on every queryExit.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import com.installshield.wizard.WizardPanelImpl;

/**
 * The WizardPanel implementation interface for ManualDeploymentConfig
 *
 */

public interface ManualDeploymentConfigImpl extends WizardPanelImpl {

    public String getOrganizationField();

    public String getRuntimeField();

    public String getDivisionField();

    public String getRuntimePortField();

    /**
     * Compared with Min, Med and Max ignoring case; any other value maps to MAX_LEVEL in
     * setPanelValues.
     */
    public String getStartupModeBox();

    public String getSslPortField();

    /**
     * The two checkbox states become the y/n strings useProxyValue and fipsEnabledValue.
     */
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
}
