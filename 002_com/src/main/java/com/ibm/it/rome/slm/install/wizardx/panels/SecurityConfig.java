/*
 * Runs the installer panel that gathers security settings: FIPS, runtime-to-admin security with
 * its password and SSL port, and the agent-to-runtime security level with its SSL port. queryEnter
 * either shows the panel or copies the defaults and skips it. execute applies defaults and
 * component rules, then validates, stopping the installer on bad values. queryExit reads the Swing
 * screen, resets fields that do not apply to the selected components, and validates, keeping the
 * user on the panel on failure. All three methods share the same fields, and getters expose them
 * in the forms later steps need.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;

/**
 * The string flags are passed through resolveString before each comparison, so they may hold
 * expressions that resolve at run time rather than literal values.
 */
public class SecurityConfig extends com.installshield.wizard.WizardPanel implements MessagesInterface {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Held as a string; only a resolved value equal to "true", ignoring case, counts as specified,
     * and any other value or a null resolution counts as not specified.
     */
    private String specifySecuritySettings = "false"; // If false, default values are used
    /**
     * Like isAdminActive, resolved and compared the same way as specifySecuritySettings; it
     * decides which fields keep user values.
     */
    private String isRuntimeActive = "true";
    private String isAdminActive = "true";
    /**
     * When false, areParametersOK skips every check, logs the parameters and reports success.
     */
    private boolean doValidation = true;

    /**
     * Checked by Validator.checkPassword even when runtime-to-admin security is off, so the
     * default must itself pass that check.
     */
    private String runtimeToAdminPassword = "slmtest";
    /**
     * Validation reads the confirmation straight from the screen, not from this field.
     */
    private String runtimeToAdminPasswordConfirm = "";
    private String sslPort = "443";

    private boolean  enableFips = false;
    private boolean enableRuntimeToAdminSecurity = false;

    /**
     * "0" means unsecured for isAgentToRuntimeSecure; any other string counts as secured.
     */
    private String agentToRuntimeSecurityLevel = "0";
    private String agentToRuntimeSslPort = "443";

    // Default values, applied when the security settings are not specified
    // or are not relevant for the selected components
    private String defaultRuntimeToAdminPwd = "slmtest";
    private String defaultSslPort = "443";
    private boolean defaultEnableFips = false;
    private boolean defaultEnableRuntimeToAdminSecurity = false;
    private String defaultAgentToRuntimeSecurityLevel = "0";
    private String defaultAgentToRuntimeSslPort = "443";

    public SecurityConfig() {
    }

    /**
     * Each of the seven entries renders as -W <beanId>.<property>="<value>". For targetType 1,
     * every value except the FIPS one is the options-file placeholder; otherwise the current
     * values are used, e.g. bean id sec and port 443 give -W sec.sslPort="443".
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int targetType) {

        OptionsTemplateEntry[] entry = new OptionsTemplateEntry[ 7 ];
        String silentInstallNoMsg;
        String silentInstallFipsNoMsg;

        silentInstallNoMsg = getOptionsFileTemplateValueStr();
        // The FIPS value is chosen here because its non-template form comes from
        // getFipsSelectionForJava, not from an inline field read.
        if (targetType == 1)
            silentInstallFipsNoMsg = silentInstallNoMsg;
        else
            silentInstallFipsNoMsg = getFipsSelectionForJava();
        /* 0 */ entry[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("base.setSecurity"), " ", "-W " + getBeanId() + ".specifySecuritySettings=" + '"' + (targetType == 1 ? silentInstallNoMsg : resolveString(specifySecuritySettings)) +'"');
        /* 1 */ entry[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("security.text.fips"), " ", "-W " + getBeanId() + ".enableFips=" + '"' + silentInstallFipsNoMsg + '"');
        /* 2 */ entry[2] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("security.text.rtoa"), " ", "-W " + getBeanId() + ".enableRuntimeToAdminSecurity=" + '"' + (targetType == 1 ? silentInstallNoMsg : Boolean.toString(this.enableRuntimeToAdminSecurity)) + '"');
        /* 3 */ entry[3] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("security.text.commpsw"), " ", "-W " + getBeanId() + ".runtimeToAdminPassword=" + '"' + (targetType == 1 ? silentInstallNoMsg : getRuntimeToAdminPassword()) +'"');
        /* 4 */ entry[4] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("r2aComm.sslPort"), " ", "-W " + getBeanId() + ".sslPort=" + '"' + (targetType == 1 ? silentInstallNoMsg : getSslPort()) + '"');
        /* 5 */ entry[5] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("security.text.ator"), " ", "-W " + getBeanId() + ".agentToRuntimeSecurityLevel=" + '"' + (targetType == 1 ? silentInstallNoMsg : getAgentToRuntimeSecurityLevel()) + '"');
        /* 6 */ entry[6] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("security.text.a2rsslPort"), " ", "-W " + getBeanId() + ".agentToRuntimeSslPort=" + '"' + (targetType == 1 ? silentInstallNoMsg : getAgentToRuntimeSslPort()) + '"');

        return entry;
    }
    /**
     * Returns true to show the panel. When settings are not specified it copies every default,
     * including FIPS, and returns false so the panel is skipped.
     */
    public boolean queryEnter(WizardBeanEvent evt) {
        boolean retValue;

        retValue = true;
        if (!isSpecifySecurity()) {
            logEvent(this, "dbg", "Start queryEnter()");

            runtimeToAdminPassword = this.defaultRuntimeToAdminPwd;
            sslPort = this.defaultSslPort;
            enableFips  = this.defaultEnableFips;
            enableRuntimeToAdminSecurity = this.defaultEnableRuntimeToAdminSecurity;
            agentToRuntimeSecurityLevel = this.defaultAgentToRuntimeSecurityLevel;
            agentToRuntimeSslPort = this.defaultAgentToRuntimeSslPort;

            retValue = false;
        }

        logEvent(this, "dbg", "Done queryEnter(): " + retValue);
        return retValue;
    }

    /**
     * Order matters: defaults first, then the component rules, then validation, so validation sees
     * the final values.
     */
    public void execute(WizardBeanEvent evt) {
        logEvent(this, "dbg", "Start execute() - Security Setting is: " + isSpecifySecurity());

        StringBuffer msgBuffer;

        if (!isSpecifySecurity()) {
            runtimeToAdminPassword = this.defaultRuntimeToAdminPwd;
            sslPort = this.defaultSslPort;
            enableFips  = this.defaultEnableFips;
            enableRuntimeToAdminSecurity = this.defaultEnableRuntimeToAdminSecurity;
            agentToRuntimeSecurityLevel = this.defaultAgentToRuntimeSecurityLevel;
            agentToRuntimeSslPort = this.defaultAgentToRuntimeSslPort;
        }

        // With the runtime selected and runtime-to-admin security off, the password and SSL port
        // go back to defaults. The agent port keeps its value only when admin is selected and the
        // level is not "0"; level "0" resets it to "443".
        if (isRuntimeSelected()) {
            if (!enableRuntimeToAdminSecurity) {
                runtimeToAdminPassword = this.defaultRuntimeToAdminPwd;
                sslPort = this.defaultSslPort;
            }
            if (! (isAdminSelected() && isAgentToRuntimeSecure()))
                agentToRuntimeSslPort = this.defaultAgentToRuntimeSslPort;
        } else {
            // Without the runtime, every runtime-related field returns to its default, while the
            // FIPS and runtime-to-admin flags keep their values.
            agentToRuntimeSecurityLevel = this.defaultAgentToRuntimeSecurityLevel;
            agentToRuntimeSslPort = this.defaultAgentToRuntimeSslPort;
            runtimeToAdminPassword = this.defaultRuntimeToAdminPwd;
            sslPort = this.defaultSslPort;
        }

        // Invalid parameters in silent installation stop the installer
        msgBuffer = new StringBuffer();
        // Run in non-GUI mode, so there is no password confirmation check here.
        if (!areParametersOK(false, msgBuffer)) {
            logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + msgBuffer);
            // Ends the wizard with code 1001, then ends the JVM with the same code.
            getWizard().exit(1001);
            System.exit(1001);
        }
        logEvent(this, "dbg", "Done execute()");
    }

    /**
     * Collects the security settings from the panel. Fields that are not
     * relevant for the selected components get their default values.
     */
    public boolean queryExit(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start queryExit()");

        // These two flags are read first because the branches below depend on the runtime-to-admin
        // flag.
        enableFips = getUIImplementor().isEnableFips();
        enableRuntimeToAdminSecurity = getUIImplementor().isEnableRuntimeToAdminSecurity();

        if (isRuntimeSelected()) {
            agentToRuntimeSecurityLevel = getUIImplementor().getAgentToRuntimeSecurityLevel();
            if (enableRuntimeToAdminSecurity) {
                runtimeToAdminPassword = getUIImplementor().getItlmPwdField();
                runtimeToAdminPasswordConfirm = getUIImplementor().getItlmConfirmPwdField();
                sslPort = getUIImplementor().getSslPortField();
            } else {
                runtimeToAdminPassword = this.defaultRuntimeToAdminPwd;
                // Here the confirmation gets the default password, but 152 leaves it empty;
                // neither is compared, since the match check needs security on and the runtime
                // selected.
                runtimeToAdminPasswordConfirm = this.defaultRuntimeToAdminPwd;
                sslPort = this.defaultSslPort;
            }
            if (isAdminSelected() && isAgentToRuntimeSecure())
                agentToRuntimeSslPort = getUIImplementor().getAgentToRuntimeSslPortField();
            else
                agentToRuntimeSslPort = this.defaultAgentToRuntimeSslPort;
        } else {
            agentToRuntimeSecurityLevel = this.defaultAgentToRuntimeSecurityLevel;
            agentToRuntimeSslPort = this.defaultAgentToRuntimeSslPort;
            runtimeToAdminPassword = this.defaultRuntimeToAdminPwd;
            runtimeToAdminPasswordConfirm = "";
            sslPort = this.defaultSslPort;
        }

        StringBuffer msgBuffer = new StringBuffer();
        // GUI mode adds the password match check. On failure the message goes to a dialog and
        // false keeps the user on the panel.
        if (!areParametersOK(true, msgBuffer)) {
            logEvent(this, "err", "Parameters Validatoin Failed: " + msgBuffer);
            getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title" ), msgBuffer.toString(), 4 );
            return false;
        }

        // Listeners are turned off only after validation passes and only if the screen exists.
        if( getUIImplementor() != null )
          getUIImplementor().disableListeners();

        logEvent(this, "msg2", "Done queryExit()");
        return true;
    }

    // Security level "0" means unsecured agent to runtime communication
    private boolean isAgentToRuntimeSecure() {
        if ("0".equals (agentToRuntimeSecurityLevel))
            return false;
        return true;
    }

    /**
     * Check validity of TLM parameters.
     */
    private boolean areParametersOK(boolean guiMode, StringBuffer msg) {
        if (!doValidation) {
            logEvent (this, "dbg", "Validation Ovveride!");
            dumpParameters();
            return true;
        }

        logEvent (this, "dbg", "Validating password...");
        if (!Validator.checkPassword(runtimeToAdminPassword, msg)) {
            logEvent(this, "err", "Wrong password format.");
            return false;
        }
        // The match is checked only when runtime-to-admin security is on, in GUI mode, with the
        // runtime selected, against the confirmation read live from the screen.
        if (enableRuntimeToAdminSecurity && guiMode && isRuntimeSelected() && !Validator.matchPassword(runtimeToAdminPassword, getUIImplementor().getItlmConfirmPwdField(), msg)) {
            logEvent(this, "err", "Password and VerifyPassword do not mach.");
            return false;
        }

        logEvent (this, "dbg", "Validating SSL Port...");
        if (!Validator.checkPort (sslPort, msg)) {
            logEvent (this, "err", "Wrong SSL port number.");
            return false;
        }
        logEvent (this, "dbg", "Validating agentToRuntime SSL Port...");
        if (!Validator.checkPort (agentToRuntimeSslPort, msg)) {
            logEvent (this, "err", "Wrong Agent to Runtime SSL port number.");
            return false;
        }

        logEvent (this, "dbg", "Validation Done");
        return true;
    }

    /**
     * This function might return null if screen is not built.
     */
    private SecurityConfigSwingImpl getUIImplementor () {
        // Casts the panel implementation to the Swing class; callers must handle the null case
        // noted above.
        return (SecurityConfigSwingImpl) getWizardPanelImpl();
    }

    /**
     * Resolves the flag twice and returns true only for "true", ignoring case; a null resolution
     * gives false.
     */
    public boolean isRuntimeSelected() {
        if (null != resolveString(isRuntimeActive) && resolveString(isRuntimeActive).equalsIgnoreCase("true")) //$NON-NLS-1$
        	return true;
        else
        	return false;
    }

    /**
     * Same rule as isRuntimeSelected, applied to isAdminActive.
     */
    public boolean isAdminSelected() {
    	if (null != resolveString(isAdminActive) && resolveString(isAdminActive).equalsIgnoreCase("true")) //$NON-NLS-1$
        	return true;
        else
        	return false;
    }

    /**
     * False here makes queryEnter skip the panel and makes execute apply the defaults.
     */
    public boolean isSpecifySecurity() {
    	if (null != resolveString(specifySecuritySettings) && resolveString(specifySecuritySettings).equalsIgnoreCase("true")) //$NON-NLS-1$
    		return true;
    	else
    		return false;
    }

    /**
     * Logs only when validation is turned off; both passwords are masked.
     */
    private void dumpParameters() {
        logEvent (this, "dbg", ".");
        logEvent (this, "dbg", "getFipsJava: " + getFipsSelectionForJava());
        logEvent (this, "dbg", "getFipsForC: " + getFipsSelectionForC());
        logEvent (this, "dbg", ".");
        logEvent (this, "dbg", "getRun2Admi: " + getRuntimeToAdminSecurityLevel());
        logEvent (this, "dbg", "Password1is: ********");
        logEvent (this, "dbg", "Password2is: ********");
        logEvent (this, "dbg", "SSLPort  is: " + this.sslPort);
        logEvent (this, "dbg", ".");
        logEvent (this, "dbg", "getRun2Admi: " + getAgentToRuntimeSecurityLevel ());
        logEvent (this, "dbg", "R2A SSLPort: " + getAgentToRuntimeSslPort ());
    }

    /**
     * Gives "true"/"false" for Java-side configuration; getFipsSelectionForC gives "y"/"n" for the
     * same flag.
     */
    public String getFipsSelectionForJava() {
    	return this.enableFips ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String getFipsSelectionForC() {
    	return this.enableFips ? "y" : "n"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Maps the runtime-to-admin flag to "max" when on and "min" when off.
     */
    public String getRuntimeToAdminSecurityLevel() {
    	return this.enableRuntimeToAdminSecurity ? "max" : "min"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Returns the password as transformed by EncryptionAlgorithm.encrypt with a fixed second
     * argument.
     */
    public String getEncriptR2APwd() {
    	return EncryptionAlgorithm.encrypt(getRuntimeToAdminPassword(),"TLMEncode");  //$NON-NLS-1$
    }

    /**
     * Returns the MD5 hash of the current password as a hex string.
     */
    public String getEncriptR2APwdMD5() {
    	return EncryptionAlgorithm.md5HashHexString(getRuntimeToAdminPassword());
    }

    /**
     * Read after queryExit or execute, this is the user value only when the runtime is selected,
     * otherwise the default.
     */
    public String getAgentToRuntimeSecurityLevel() {
        return agentToRuntimeSecurityLevel;
    }

    public boolean isEnableFips() {
        return enableFips;
    }

    public boolean isEnableRuntimeToAdminSecurity() {
        return enableRuntimeToAdminSecurity;
    }

    public String getIsRuntimeActive() {
        return isRuntimeActive;
    }

    public String getRuntimeToAdminPassword() {
        return runtimeToAdminPassword;
    }

    public String getSpecifySecuritySettings() {
        return specifySecuritySettings;
    }

    public String getSslPort() {
        return sslPort;
    }

    /**
     * Any value other than "0" later counts as secured and keeps the agent SSL port.
     */
    public void setAgentToRuntimeSecurityLevel(String agentToRuntimeSecurityLevel) {
        this.agentToRuntimeSecurityLevel = agentToRuntimeSecurityLevel;
    }

    public void setEnableFips(boolean enableFips) {
        this.enableFips = enableFips;
    }

    public void setEnableRuntimeToAdminSecurity(boolean enableRuntimeToAdminSecurity) {
        this.enableRuntimeToAdminSecurity = enableRuntimeToAdminSecurity;
    }

    public void setIsRuntimeActive(String isRuntimeActive) {
        this.isRuntimeActive = isRuntimeActive;
    }

    public void setRuntimeToAdminPassword(String runtimeToAdminPassword) {
        this.runtimeToAdminPassword = runtimeToAdminPassword;
    }

    public void setSpecifySecuritySettings(String specifySecuritySettings) {
        this.specifySecuritySettings = specifySecuritySettings;
    }

    public void setSslPort(String sslPort) {
        this.sslPort = sslPort;
    }

    public boolean isDoValidation() {
        return doValidation;
    }

    /**
     * Setting false turns areParametersOK into a logging step that always passes, in both GUI and
     * silent runs.
     */
    public void setDoValidation(boolean doValidation) {
        this.doValidation = doValidation;
    }

    /**
     * Holds the user value only when the runtime and admin are selected and agent security is not
     * "0"; otherwise execute and queryExit reset it to the default.
     */
    public String getAgentToRuntimeSslPort() {
        return agentToRuntimeSslPort;
    }

    public void setAgentToRuntimeSslPort(String agentToRuntimeSslPort) {
        this.agentToRuntimeSslPort = agentToRuntimeSslPort;
    }

	public String getIsAdminActive() {
		return isAdminActive;
	}

	/**
	 * Stored raw; isAdminSelected resolves it and compares it with "true", ignoring case.
	 */
	public void setIsAdminActive(String isAdminActive) {
		this.isAdminActive = isAdminActive;
	}
}
