/*
 * Collects the installation's security settings in a wizard panel and keeps them in bean fields,
 * which are read later through getters such as the FIPS strings and the encrypted password. In
 * interactive runs, queryEnter shows the panel only when specifySecuritySettings resolves to
 * "true" and otherwise resets the fields to defaults. queryExit then copies the Swing panel's
 * values into the fields, substitutes defaults for options that the selected components do not
 * use, and validates. In silent runs, execute applies the same defaulting and ends the process
 * with code 1001 if validation fails. getOptionsTemplateEntries writes the same fields out as "-W
 * beanId.property=value" options-file lines.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * Wizard panel collecting the security settings of the installation.
 */
public class SecurityConfig extends WizardPanel implements MessagesInterface {
	
	public static final String CR = "(C) Copyright Sample Vendor 2005. All rights reserved.";
	
	/**
	 ***************************
	 *
	 * Bean fields 
	 */
	
	private String specifySecuritySettings = "false";	
	/**
	 * Both flags go through resolveString before they are compared, so they may hold expressions
	 * resolved at run time; a component counts as selected only when the resolved text equals
	 * "true", ignoring case.
	 */
	private String isRuntimeActive         = "true";
	private String isAdminActive           = "true";
	
	/**
	 * When false, areParametersOK skips every check and only logs the current parameters.
	 */
	private boolean doValidation           = true;
	
	// Security fields

	private String runtimeToAdminPassword        = "slmtest";
	/**
	 * Filled from the Swing panel in queryExit, although the GUI match check reads the
	 * confirmation straight from the panel instead of from this field.
	 */
	private String runtimeToAdminPasswordConfirm = "";
	private String sslPort                       = "443"    ;	
	private boolean enableFips                   = false    ;
	private boolean enableRuntimeToAdminSecurity = false    ;
	/**
	 * Compared only against "0", which means an unsecured agent-to-runtime link; any other value,
	 * null included, counts as secured.
	 */
	private String agentToRuntimeSecurityLevel   = "0"      ;
	private String agentToRuntimeSslPort         = "443"    ;
	
	/* 
	 * 	change the default values only for :
	 * 		runtimeToAdminPassword 
	 * 		sslPort 
	 * 		agentToRuntimeSslPort
	 * 	otherwise you have to change also the default options template
	 * 	see   getOptionsTemplateEntries(int valueType)
	 */
	private String defaultRuntimeToAdminPwd        = "slmtest"; // !! DO NOT CHANGE !!
	/**
	 * These values are copied back into the working fields by queryEnter, execute and queryExit
	 * whenever a setting is not specified or does not apply.
	 */
	private String defaultSslPort                  = "443";
	private boolean defaultEnableFips              = false; // !! DO NOT CHANGE !!
	private boolean defaultEnableRuntimeToAdminSecurity = false; // !! DO NOT CHANGE !!
	private String defaultAgentToRuntimeSecurityLevel = "0"; // !! DO NOT CHANGE !!
	private String defaultAgentToRuntimeSslPort    = "443";
	
	
	/**
	 ***************************
	 *
	 * Wizard interface implementation
	 *
	 */	
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType){
		
		// Holds seven entries, one per stored setting, in a fixed order from the security choice
		// to the agent SSL port.
		OptionsTemplateEntry[] result = new OptionsTemplateEntry[7];
		String op;  // Specify security settings
		// With valueType 1, every entry gets this same template placeholder; any other valueType
		// writes the current field values. For example, with bean id B and FIPS off, entry 1
		// becomes -W B.enableFips="false".
		String templateValue = getOptionsFileTemplateValueStr();
		
		// Prepare the operation variables (value type 1 uses the template value)
		if (   valueType == 1 ) {
			op = templateValue;
		} else {
			// Resolved because the field may hold an expression; the other current values are
			// written as stored.
			op = resolveString(this.specifySecuritySettings);
		}
		
		result[0] = new OptionsTemplateEntry( ConsumeTLMNLSResources.getSTRString("base.setSecurity"),
				" ", 
				"-W " + this.getBeanId() + ".specifySecuritySettings=" + '"' + op + '"');
		
		String fi; // Fips
		if (   valueType == 1 ) {
			fi = templateValue;
		} else {
			fi = getFipsSelectionForJava();
		}

		result[1] = new OptionsTemplateEntry( ConsumeTLMNLSResources.getSTRString("security.text.fips"),
				" ",
				"-W " + this.getBeanId() + ".enableFips=" + '"' + fi + '"');

		String er; // Runtime to admin security
		if (   valueType == 1 ) {
			er = templateValue;
		} else {
			er = Boolean.toString(this.enableRuntimeToAdminSecurity);
		}

		result[2] = new OptionsTemplateEntry( ConsumeTLMNLSResources.getSTRString("security.text.rtoa"),
				" ",
				"-W " + this.getBeanId() + ".enableRuntimeToAdminSecurity=" + '"' + er + '"');

		String pw; // Password
		if (   valueType == 1 ) {
			pw = templateValue;
		} else {
			// The password is written in clear text, exactly as held in the field.
			pw = getRuntimeToAdminPassword();
		}

		result[3] = new OptionsTemplateEntry( ConsumeTLMNLSResources.getSTRString("security.text.commpsw"),
				" ",
				"-W " + this.getBeanId() + ".runtimeToAdminPassword=" + '"' + pw + '"');

		String sl; // SSL Port
		if (   valueType == 1 ) {
			sl = templateValue;
		} else {
			sl = getSslPort();
		}

		result[4] = new OptionsTemplateEntry( ConsumeTLMNLSResources.getSTRString("r2aComm.sslPort"),
				" ",
				"-W " + this.getBeanId() + ".sslPort=" + '"' + sl + '"');

		String as; // Agent-Runtime security
		if (   valueType == 1 ) {
			as = templateValue;
		} else {
			as = getAgentToRuntimeSecurityLevel();
		}

		result[5] = new OptionsTemplateEntry( ConsumeTLMNLSResources.getSTRString("security.text.ator"),
				" ",
				"-W " + this.getBeanId() + ".agentToRuntimeSecurityLevel=" + '"' + as + '"');

		String ap; // Agent-Runtime SSL Port
		if (   valueType == 1 ) {
			ap = templateValue;
		} else {
			ap = getAgentToRuntimeSslPort();
		}

		result[6] = new OptionsTemplateEntry( ConsumeTLMNLSResources.getSTRString("security.text.a2rsslPort"),
				" ",
				"-W " + this.getBeanId() + ".agentToRuntimeSslPort=" + '"' + ap + '"');

		
		return result;
	}
	

	/**
	 * This method is called before the panel is displayed. It is recommened that
	 * any non-recoverable validation be done before this point.
	 *
	 * @return boolean
	 * @param event
	 *            com.installshield.wizard.event.WizardBeanEvent
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		// Stays true when security is specified, so the panel is shown.
		boolean result=true;
		
		// Returning false skips the panel; all six settings are reset first so that later steps
		// never see values left over from an options file or an earlier visit.
		if ( isSpecifySecurity() == false ) {
			logEvent(this,"dbg","Start queryEnter()");
			this.runtimeToAdminPassword = defaultRuntimeToAdminPwd;
			this.sslPort = defaultSslPort;
			this.enableFips = defaultEnableFips;
			this.enableRuntimeToAdminSecurity = defaultEnableRuntimeToAdminSecurity;
			this.agentToRuntimeSecurityLevel = defaultAgentToRuntimeSecurityLevel;
			this.agentToRuntimeSslPort = defaultAgentToRuntimeSslPort;
			result = false;
		}
		logEvent(this,"dbg","Done queryEnter(): "+result);
		return result;
	}
	
	/**
	 * This method is called to silently install the wizard panel with stored data
	 * 
	 * @param event
	 *            com.installshield.wizard.event.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent event) {
		// Used for silent runs, where no panel values exist and the fields come only from defaults
		// or options-file settings.
		logEvent(this,"dbg","Start execute() - Security Setting is: "+isSpecifySecurity());

		// Use default values if the security settings choice is "false"
		
		if ( isSpecifySecurity() == false ) {
			this.runtimeToAdminPassword = defaultRuntimeToAdminPwd;
			this.sslPort = defaultSslPort;
			this.enableFips = defaultEnableFips;
			this.enableRuntimeToAdminSecurity = defaultEnableRuntimeToAdminSecurity;
			this.agentToRuntimeSecurityLevel = defaultAgentToRuntimeSecurityLevel;
			this.agentToRuntimeSslPort = defaultAgentToRuntimeSslPort;
		}
		
		// if the installation doesn't contain RUNTIME (Admin & Agent dependent)
		// then set the default value for r2a parameters
		if (isRuntimeSelected()) {
			// With Runtime selected, the runtime-to-admin password and SSL port are kept only when
			// that security is on, and the agent port is kept only when Admin is selected and the
			// agent level is not "0". For example, level "0" with Admin selected still resets the
			// agent port to its default.
			if ( ! this.enableRuntimeToAdminSecurity) {			
				this.runtimeToAdminPassword = defaultRuntimeToAdminPwd;
				this.sslPort = defaultSslPort;
			}
			if ( ! isAdminSelected() || ! isAgentToRuntimeSecure() ) {
				this.agentToRuntimeSslPort = defaultAgentToRuntimeSslPort;
			}
		} else {
			// Without Runtime, every Runtime-dependent field returns to its default, while
			// enableFips and enableRuntimeToAdminSecurity keep their values.
			this.agentToRuntimeSecurityLevel = defaultAgentToRuntimeSecurityLevel;
			this.agentToRuntimeSslPort  = defaultAgentToRuntimeSslPort;
			this.runtimeToAdminPassword = defaultRuntimeToAdminPwd;
			this.sslPort = defaultSslPort;
		}
		
		
		// Abort installation in case of silent install and invalid parameters
		StringBuffer message = new StringBuffer();
		// Passing false skips the password-match check, because a silent run has no confirmation
		// field to compare against.
		if ( areParametersOK(false, message) == false ) {
			logEvent(this,"err","Fatal Error - Field(s) not valid for silent installation: "+message);
	        // Both the wizard and the JVM are ended with code 1001, so the installation stops
	        // instead of continuing with invalid values.
	        getWizard().exit(1001);
	        System.exit(1001);
		}

		logEvent(this,"dbg","Done execute()");
	}

	
	/**
	 * This method is called just before the panel exits.
	 * 
	 * @return boolean
	 * @param event
	 *            com.installshield.wizard.event.WizardBeanEvent
	 */
	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this,"msg2","Start queryExit()");
		
		// Put Panel fields into Bean fields
		this.enableFips = getUIImplementor().isEnableFips();
		this.enableRuntimeToAdminSecurity = getUIImplementor().isEnableRuntimeToAdminSecurity();		
		// Mirrors the defaulting rules in execute, but takes the kept values from the panel fields
		// instead of from the options file.
		if (isRuntimeSelected()) {
			this.agentToRuntimeSecurityLevel = getUIImplementor().getAgentToRuntimeSecurityLevel();
			if (this.enableRuntimeToAdminSecurity) {
				this.runtimeToAdminPassword = getUIImplementor().getItlmPwdField() ;
				this.runtimeToAdminPasswordConfirm = getUIImplementor().getItlmConfirmPwdField();
				this.sslPort = getUIImplementor().getSslPortField();
			} else {
				this.runtimeToAdminPassword = defaultRuntimeToAdminPwd;
				this.runtimeToAdminPasswordConfirm = defaultRuntimeToAdminPwd;
				this.sslPort = defaultSslPort;
			}
			if (isAdminSelected() && isAgentToRuntimeSecure()) {
				this.agentToRuntimeSslPort = getUIImplementor().getAgentToRuntimeSslPortField();
			} else {
				this.agentToRuntimeSslPort = defaultAgentToRuntimeSslPort;
			}
		} else {
			this.agentToRuntimeSecurityLevel = defaultAgentToRuntimeSecurityLevel;
			this.agentToRuntimeSslPort = defaultAgentToRuntimeSslPort;
			this.runtimeToAdminPassword = defaultRuntimeToAdminPwd;
			this.runtimeToAdminPasswordConfirm = "";
			this.sslPort = defaultSslPort;
		}

		StringBuffer message = new StringBuffer();
		// GUI mode also checks the password against the panel's confirmation field; on failure the
		// message is shown with type 4 and returning false keeps the user on this panel.
		if ( areParametersOK(true, message) == false ) {
			logEvent(this,"err","Parameters Validatoin Failed: "+message);	 						
			this.getWizard().getUI().displayUserMessage( 
					LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources", 
		                    "UserInputPanel.title"), 
					message.toString(), 4);
			return false;
		}

		SecurityConfigSwingImpl bci = getUIImplementor();
	    if (bci != null) {
			// Listeners are disabled only after validation passes, so they stay active while the
			// user is still editing after a failed check.
			bci.disableListeners();
		}
	    
	    logEvent(this,"msg2","Done queryExit()");
		return true;
	}	
	
	
	/**
	 ****************************
	 *
	 * Private Methods
	 *
	 */
	
	/**
	 * The Agent->Runtime communication is secured unless
	 * its security level is "0".
	 */
	private boolean isAgentToRuntimeSecure() {
		// Example: "1" gives true, and null also gives true because "0".equals(null) is false.
		if ( "0".equals(this.agentToRuntimeSecurityLevel) ) {
			return false;
		} else {
			return true;
		}
	}

	
   	/**
   	 * Runs the checks in order (password, then optional match, then SSL port, then agent SSL port)
   	 * and stops at the first failure; Validator appends the failure text to message, which callers
   	 * log or display. The password is checked even when runtime-to-admin security is off, in which
   	 * case it holds the default.
   	 */
   	private boolean areParametersOK(boolean isGuiMode, StringBuffer message) {
   		
		if ( ! this.doValidation ) {
			logEvent(this,"dbg","Validation Ovveride!");
			dumpParameters();
			return true;
		}
   		
   		// Test Admin/Runtime Password
   		logEvent(this,"dbg","Validating password...");
   		if (   Validator.checkPassword( this.runtimeToAdminPassword, message ) == false ) {
   			logEvent(this,"err","Wrong password format.");
   			return false;
   		}

   		if (   this.enableRuntimeToAdminSecurity 
   			&& isGuiMode
   			&& isRuntimeSelected()
   			&& Validator.matchPassword( this.runtimeToAdminPassword, 
   					                    getUIImplementor().getItlmConfirmPwdField(), message) == false ) {
   			logEvent(this,"err","Password and VerifyPassword do not mach.");
   			return false;
   		}
   		
   		// Test SslPort
   		logEvent(this,"dbg","Validating SSL Port...");
   		if (   Validator.checkPort(this.sslPort, message) == false ) {
   			logEvent(this,"err","Wrong SSL port number.");
   			return false;
   		}
   		
   		// Test Agent to Runtime SslPort
   		logEvent(this,"dbg","Validating agentToRuntime SSL Port...");
   		if (   Validator.checkPort(this.agentToRuntimeSslPort, message) == false ) {
   			logEvent(this,"err","Wrong Agent to Runtime SSL port number.");
   			return false;
   		}
   		
   		logEvent(this,"dbg","Validation Done");
   		return true;
   	}
   	   
    
	/**
	 ****************************
	 *
	 * Swing UI Interface
	 *
	 */
	private SecurityConfigSwingImpl getUIImplementor() {
		// Casts the panel implementation that the wizard supplies, so this class works only with
		// the Swing implementation type.
		return (SecurityConfigSwingImpl) getWizardPanelImpl();
	}
	 
   	/**
   	 * A null resolved value counts as not selected, as does any text other than "true" in any
   	 * case.
   	 */
   	public boolean isRuntimeSelected() {
   		String isRuntimeActiveRes = resolveString(this.isRuntimeActive);
   		if (   isRuntimeActiveRes != null
   			&& isRuntimeActiveRes.equalsIgnoreCase("true") ) {
   			return true;
   		} else {
   			return false;
   		}
   	}
   	
   	
   	public boolean isAdminSelected() {
   		String isAdminActiveRes = resolveString(this.isAdminActive);
   		if (   isAdminActiveRes != null
   			&& isAdminActiveRes.equalsIgnoreCase("true") ) {
   			return true;
   		} else {
   			return false;
   		}   		
   	}

   	
	/**
	 ****************************
	 *
	 * Public Setter & Getters
	 *
	 */
   	
	public boolean isSpecifySecurity() {   			
   			// Gates both queryEnter and execute: any resolved value other than "true", ignoring
   			// case, makes both methods fall back to defaults.
   			String isSpecifySecurity = resolveString(this.specifySecuritySettings);
	   		if (   isSpecifySecurity != null
	   			&& isSpecifySecurity.equalsIgnoreCase("true") ) {
	   			return true;
	   		} else {
	   			return false;
	   		}   		
	   	}

    /**
     * Passwords are masked in the log; the second "getRun2Admi" line logs the agent-to-runtime
     * level, not the runtime-to-admin one.
     */
    private void dumpParameters() {
    	logEvent(this,"dbg",".");
		logEvent(this,"dbg","getFipsJava: "+getFipsSelectionForJava());
    	logEvent(this,"dbg","getFipsForC: "+getFipsSelectionForC());
		logEvent(this,"dbg",".");
		logEvent(this,"dbg","getRun2Admi: "+getRuntimeToAdminSecurityLevel());
		logEvent(this,"dbg","Password1is: ********");
		logEvent(this,"dbg","Password2is: ********");
		logEvent(this,"dbg","SSLPort  is: "+this.sslPort);
		logEvent(this,"dbg",".");
		logEvent(this,"dbg","getRun2Admi: "+getAgentToRuntimeSecurityLevel());
		logEvent(this,"dbg","R2A SSLPort: "+getAgentToRuntimeSslPort());
	}

	/**
	 * Java-side form of the FIPS flag: "true" or "false".
	 */
	public String getFipsSelectionForJava() {
    	return this.enableFips?"true":"false";
	} 
	
	/**
	 * C-side form of the same flag: "y" or "n".
	 */
	public String getFipsSelectionForC() {
    	return this.enableFips?"y":"n";
	}

    /**
     * Maps the boolean flag to "max" when on and "min" when off.
     */
    public String getRuntimeToAdminSecurityLevel() {
    	return this.enableRuntimeToAdminSecurity?"max":"min";
	}

    /**
     * Encrypts the current password with EncryptionAlgorithm.encrypt and a fixed key string, so
     * the result depends only on the password.
     */
    public String getEncriptR2APwd() {
        return (EncryptionAlgorithm.encrypt(getRuntimeToAdminPassword(), "TLMEncode"));
    }

    /**
     * Returns the hex MD5 digest of the current password.
     */
    public String getEncriptR2APwdMD5() {
        return (EncryptionAlgorithm.md5HashHexString(getRuntimeToAdminPassword()));
    }
    
    
    
	public String getAgentToRuntimeSecurityLevel() {
		return agentToRuntimeSecurityLevel;
	}

	public boolean isEnableFips() {
		return enableFips;
	}

	public boolean isEnableRuntimeToAdminSecurity() {
		return enableRuntimeToAdminSecurity;
	}

    /**
     * @return the isRuntimeActive
     */
    public String getIsRuntimeActive() {
        return this.isRuntimeActive;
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
	 * These property names match the "-W beanId.property" lines built in
	 * getOptionsTemplateEntries.
	 */
	public void setAgentToRuntimeSecurityLevel(String agentToRuntimeSecurityLevelParam) {
		agentToRuntimeSecurityLevel = agentToRuntimeSecurityLevelParam;
	}

	public void setEnableFips(boolean enableFipsParam) {
		enableFips = enableFipsParam;
	}

	public void setEnableRuntimeToAdminSecurity(boolean enableRuntimeToAdminSecurityParam) {
		enableRuntimeToAdminSecurity = enableRuntimeToAdminSecurityParam;
	}

    /**
     * @param isRuntimeActive the isRuntimeActive to set
     */
    public void setIsRuntimeActive(String isRuntimeActive) {
        this.isRuntimeActive = isRuntimeActive;
    }

	public void setRuntimeToAdminPassword(String runtimeToAdminPasswordParam) {
		runtimeToAdminPassword = runtimeToAdminPasswordParam;
	}

	public void setSpecifySecuritySettings(String specifySecuritySettingsParam) {
		specifySecuritySettings = specifySecuritySettingsParam;
	}

	public void setSslPort(String sslPortParam) {
		sslPort = sslPortParam;
	}

	public boolean isDoValidation() {
		return doValidation;
	}

	/**
	 * Passing false disables every check in areParametersOK, both in queryExit and in execute.
	 */
	public void setDoValidation(boolean doValidationParam) {
		this.doValidation = doValidationParam;
	}

	public String getAgentToRuntimeSslPort() {
		return agentToRuntimeSslPort;
	}

	public void setAgentToRuntimeSslPort(String agentToRuntimeSslPortParam) {
		agentToRuntimeSslPort = agentToRuntimeSslPortParam;
	}

    /**
     * @return the isAdminActive
     */
    public String getIsAdminActive() {
        return this.isAdminActive;
    }

    /**
     * @param isAdminActive the isAdminActive to set
     */
    public void setIsAdminActive(String isAdminActive) {
        this.isAdminActive = isAdminActive;
    }
	
	
}
