/*
 * Collects the security settings of an install as a wizard panel: whether custom settings are
 * wanted, a FIPS on/off flag and an agent-to-server security level. The string
 * specifySecuritySettings, passed through resolveString and compared case-insensitively to "true",
 * drives the whole flow. When it is not true, queryEnter skips the panel and queryEnter, execute
 * and queryExit each restore the FIPS flag and level to their defaults. When it is true, queryExit
 * copies the values from the Swing implementor and validates them, keeping the user on the panel
 * on failure, while execute validates the stored values and ends the process with code 1001 on
 * failure. getOptionsTemplateEntries writes the same values out as -W options.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class SecurityConfig extends WizardPanel implements MessagesInterface{

	public static final String CR = "(C) Copyright Sample Vendor 2008. All rights reserved.";
	    
	/**
	 * Kept as a string rather than a boolean; only a value whose resolveString result equals
	 * "true", in any case, turns custom security on.
	 */
	private String specifySecuritySettings = "false";
	/**
	 * These three flags follow the same rule as specifySecuritySettings; runtime and admin start
	 * on, admin DB starts off.
	 */
	private String isRuntimeActive = "true";
	private String isAdminActive = "true";
	private String isAdminDBActive = "false";

    /**
     * When false, areParametersOK accepts any values and only dumps them to the debug log.
     */
    private boolean doValidation = true;

    
    private boolean enableFips = false;
    /**
     * Held as text; checkSecurityLevel accepts only strings that parse to an integer from 0 to 2.
     */
    private String agentToServerSecurityLevel = "0";

    /**
     * The default FIPS flag and level are copied back whenever security settings are not
     * specified, so a skipped panel leaves no earlier values behind.
     */
    private final boolean defaultEnableFips = false;
    private final String defaultAgentToServerSecurityLevel = "0";

    public SecurityConfig() {
		super();
	}

    @SuppressWarnings("deprecation")
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int operationMode) {
    	
    	// only slots 0, 1 and 5 are filled, the others stay null
    	OptionsTemplateEntry[] entries = new OptionsTemplateEntry[7];
    	
    	String commonSeparator = " ";
    	
    	// In operationMode 1, every entry gets this template value instead of the current setting.
    	String commonOptionsString = getOptionsFileTemplateValueStr();
    	
    	String toSetSpecifySecuritySettings = specifySecuritySettings;
        // Outside mode 1, only this value is passed through resolveString; FIPS and the level are
        // written as stored. For example, "true" gives -W <beanId>.specifySecuritySettings="true".
        if (operationMode == 1) toSetSpecifySecuritySettings = commonOptionsString;
        else toSetSpecifySecuritySettings = resolveString(toSetSpecifySecuritySettings);
        entries[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("base.setSecurity"), commonSeparator, "-W " + getBeanId() + ".specifySecuritySettings="+ '"' + toSetSpecifySecuritySettings + '"');
        
        // FIPS is written in its "true"/"false" form, not the "y"/"n" form.
        String fipsSelectionForJava = getFipsSelectionForJava();
        if (operationMode == 1) fipsSelectionForJava = commonOptionsString;
        entries[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("security.text.fips"), commonSeparator, "-W " + getBeanId() + ".enableFips="+ '"' + fipsSelectionForJava + '"');

        String toSetAgentToServerSecurityLevel = getAgentToServerSecurityLevel();
        if (operationMode == 1) toSetAgentToServerSecurityLevel = commonOptionsString;
        entries[5] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("security.text.ator"), commonSeparator, "-W " + getBeanId() + ".agentToServerSecurityLevel="+ '"' + toSetAgentToServerSecurityLevel + '"');
        
        return entries;    	
    }

	// the panel is entered only when security settings are requested
	public boolean queryEnter(WizardBeanEvent evt){
		// Resets the FIPS flag and level before the panel is skipped.
		if (!isSpecifySecurity()){
			agentToServerSecurityLevel = this.defaultAgentToServerSecurityLevel;
			enableFips = this.defaultEnableFips;
		}
		return isSpecifySecurity();
	}

	public void execute(WizardBeanEvent evt) {
		if (isSpecifySecurity()) {
			StringBuffer validationMessage = new StringBuffer();
			// Validates the values already held in the fields, for example those given through the
			// setters, since no UI values are read here.
			if (!areParametersOK(validationMessage)) {
				logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + validationMessage);
				// The wizard exit is followed by System.exit with the same code, so the process
				// stops here whatever the wizard does next.
				getWizard().exit(1001);
				System.exit(1001);
			}
		} else {
			agentToServerSecurityLevel = this.defaultAgentToServerSecurityLevel;
			enableFips = this.defaultEnableFips;
		}
		logEvent(this, "dbg", "Done execute()");
	}
	
	public boolean queryExit( WizardBeanEvent evt ) {
		logEvent(this, "msg2", "Start queryExit()");
		
		if (isSpecifySecurity()) {
			// Values are taken from the UI before validation, so it is the user's input that gets
			// checked.
			enableFips = getUIImplementor().isEnableFips();
			agentToServerSecurityLevel = getUIImplementor().getAgentToServerSecurityLevel();

			StringBuffer validationMessage = new StringBuffer();
			if (!areParametersOK(validationMessage)) {
				logEvent(this, "err", "Parameters Validation Failed: " + validationMessage);
				
	            // Shows every collected validation message at once; returning false then keeps the
	            // wizard on this panel.
	            getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
	                    "UserInputPanel.title"),
	                    validationMessage.toString(),
	                    4);				
				
	            return false;
			}
		} else {
			agentToServerSecurityLevel = this.defaultAgentToServerSecurityLevel;
			enableFips = this.defaultEnableFips;
		}
		
		// Listeners are disabled only on a successful exit; a failed validation returns earlier
		// and leaves them active.
		SecurityConfigSwingImpl ui = getUIImplementor();
        if( ui != null ) {
            ui.disableListeners();
        }
		
		logEvent(this, "msg2", "Done queryExit()");
		return true;
	}	

	private boolean areParametersOK(StringBuffer validationMessage) {
		
		// With the override on, the dump is the only trace of the values, since nothing is
		// checked.
		if (!doValidation) {
			logEvent(this, "dbg", "Validation Ovveride!");
			dumpParameters();
			return true;
		}
		
		logEvent(this, "dbg", "Validating security level...");
		
		if (!checkSecurityLevel(agentToServerSecurityLevel, validationMessage)) {
			logEvent(this, "err", "Wrong Server Security Level number: " + agentToServerSecurityLevel);
			return false;
		}
		
		logEvent(this, "dbg", "Validation Done");
		return true;
	}

	private boolean checkSecurityLevel(String toCheck, StringBuffer errorMessages) {
		
		 // Each message is appended with the platform line separator, so messages from several
		 // checks stay on separate lines.
		 String lineSeparator = System.getProperty("line.separator");
		
		// An empty level fails with the generic not-null message instead of the security-level
		// message.
		if (toCheck.length() == 0) {
			errorMessages.append(LocalizedStringResolver.resolve("InstallMessageEWI",
	        		"genericNotNull") + lineSeparator);
			return false;
		}
		
		try {
			int numLevel = Integer.parseInt(toCheck);
			// Out-of-range numbers are turned into a NumberFormatException so they share the
			// non-numeric path. "3", "-1" and "abc" all get invalidSecurityLevel with the given
			// text as its argument, while "1" returns true.
			if (numLevel < 0 || numLevel > 2) {
				throw new NumberFormatException();
			}
			
			return true;
		} catch (NumberFormatException e) {
			errorMessages.append(LocalizedStringResolver.resolve("InstallMessageEWI",
	        		"invalidSecurityLevel.error",
	        		new String [] {toCheck}) + lineSeparator);
			return false;
		}
	}    
	
	private SecurityConfigSwingImpl getUIImplementor() {
		// Assumes the panel's implementor is a SecurityConfigSwingImpl; queryExit still checks the
		// result for null before disabling listeners.
		return (SecurityConfigSwingImpl) getWizardPanelImpl();
	}

	public boolean isRuntimeSelected() {
		String toCheck = resolveString(isRuntimeActive);
		// A null result from resolveString counts as not selected.
		if (toCheck != null && toCheck.equalsIgnoreCase("true")) return true;
		return false;
	}
	
	public boolean isAdminSelected() {
		String toCheck = resolveString(isAdminActive);
		if (toCheck != null && toCheck.equalsIgnoreCase("true")) return true;
		return false;
	}
	
	public boolean isAdminDBSelected() {
		String toCheck = resolveString(isAdminDBActive);
		if (toCheck != null && toCheck.equalsIgnoreCase("true")) return true;
		return false;
	}
	
	public boolean isSpecifySecurity() {
		String toCheck = resolveString(specifySecuritySettings);
		if (toCheck != null && toCheck.equalsIgnoreCase("true")) return true;
		return false;
	}

	private void dumpParameters(){
		logEvent(this, "dbg", ".");
		logEvent(this, "dbg", "getFipsJava: "+ getFipsSelectionForJava() );
		logEvent(this, "dbg", "getFipsForC: " + getFipsSelectionForC() );
		logEvent(this, "dbg", ".");
		logEvent(this, "dbg", ".");
		logEvent(this, "dbg", "getAgent2Serv: "+ getAgentToServerSecurityLevel() );
	}
	/**
	 * Returns the fipsSelectionForJava.
	 * @return String
	 */
	public String getFipsSelectionForJava() {
		// The same flag is exposed as "true"/"false" here and as "y"/"n" by getFipsSelectionForC.
		return enableFips ? "true" : "false";
	}
	
	/**
	 * Returns the fipsSelectionForC.
	 * @return String
	 */
	public String getFipsSelectionForC() {
		return enableFips ? "y" : "n";
		
	}
	 
	/**
	 * Returns the agentToServerSecurityLevel.
	 * @return String
	 */
	public String getAgentToServerSecurityLevel() {
	   // Returns the raw string, which may not be valid until areParametersOK has run.
	   return agentToServerSecurityLevel;
	}

	/**
	 * Returns the enableFips.
	 * @return boolean
	 */
	public boolean isEnableFips() {
		return enableFips;
	}

	/**
	 * Return the isRuntimeActive
	 * @return
	 */
	public String getIsRuntimeActive() {
		return isRuntimeActive;
	}
	
	/**
	 * Return the specifySecuritySettings
	 * @return
	 */
	public String getSpecifySecuritySettings() {
		return specifySecuritySettings;
	}
	
    /**
     * Sets the agentToServerSecurityLevel.
     * @param agentToServerSecurityLevel The agentToServerSecurityLevel to set
     */
    public void setAgentToServerSecurityLevel(String agentToServerSecurityLevel) {
        // Stores the value without checking it; the range is checked only in execute or queryExit.
        this.agentToServerSecurityLevel = agentToServerSecurityLevel;
    }

    /**
     * Sets the enableFips.
     * @param enableFips The enableFips to set
     */
    public void setEnableFips(boolean enableFips) {
        this.enableFips = enableFips;
    }

	/**
	 * Sets the isRuntimeActive
	 * @param isRuntimeActive The isRuntimeActive to set
	 */
	public void setIsRuntimeActive(String isRuntimeActive) {
		this.isRuntimeActive = isRuntimeActive;
	}
	
	/**
	 * Sets the specifySecuritySettings
	 * @param specifySecuritySettings The specifySecuritySettings to set
	 */
	public void setSpecifySecuritySettings(String specifySecuritySettings) {
		// Any value that does not resolve to "true" makes queryEnter skip the panel and resets
		// FIPS and the level to their defaults.
		this.specifySecuritySettings = specifySecuritySettings;
	}
	
    /**
     * @return Returns the doValidation.
     */
    public boolean isDoValidation() {
        return doValidation;
    }
    /**
     * @param doValidation The doValidation to set.
     */
    public void setDoValidation(boolean doValidation) {
        // Passing false makes both execute and queryExit accept whatever values are set.
        this.doValidation = doValidation;
    }
	
	/**
	 * Return the isAdminActive
	 * @return
	 */
	public String getIsAdminActive() {
		return isAdminActive;
	}
	
	 /**
	 * Sets the isAdminActive
	 * @param isAdminActive The isAdminActive to set
	 */
	public void setIsAdminActive(String isAdminActive) {
		this.isAdminActive = isAdminActive;
	}

	/**
	 * Return the isAdminDBActive
	 * @return
	 */
	public String getIsAdminDBActive(){
		return isAdminDBActive;
	}

	/**
	 * Sets the isAdminDBActive
	 * @param isAdminDBActive The isAdminDBActive to set
	 */
	public void setIsAdminDBActive(String isAdminDBActive) {
		this.isAdminDBActive = isAdminDBActive;
	}
}
