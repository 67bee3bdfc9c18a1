/*
 * Holds the OS/400 agent's language code and, in execute, checks that it matches one of ten fixed
 * numeric codes, ending the process with status 1001 if it does not. A two-row array pairs
 * localized display names (row 0) with their codes (row 1) by index. The Swing implementation
 * reads that array through retrieveSuppLanguages to fill its combo box, then writes the chosen
 * code back through setLanguageCode. Any validation failure is collected in a StringBuffer and
 * logged before the exit.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class LanguageChoosePanel  extends WizardPanel implements MessagesInterface {

	/**
	 * These names are resolved when the panel instance is created. They must stay declared above
	 * supportedLanguages, because instance field initializers run in textual order; moving them
	 * below would leave the array's first row full of nulls.
	 */
	private String ENGLISH = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.en");
	private String FRENCH = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.fr");
	private String GERMAN = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.de");
	private String ITALIAN = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.it");
	private String JAPANESE = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.ja");
	private String KOREAN = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.ko");
	private String PORTUGUESE = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.pt_BR");
	private String SIMPLCHINESE = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.zh");
	private String SPANISH = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.es");
	private String TRADCHINESE = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.zh_TW");

	/**
	 * This initial value is not among the codes in supportedLanguages, so execute rejects it
	 * unless setLanguageCode replaces it first.
	 */
	private String languageCode = "*PRIMARY";

	private static final String lineSeparator = System.getProperty("line.separator");


	// languages supported: display names and their codes
	private String[][] supportedLanguages = {{ENGLISH, FRENCH, GERMAN, ITALIAN, JAPANESE, KOREAN, PORTUGUESE, SIMPLCHINESE, SPANISH, TRADCHINESE},
	                                         {"2924", "2928", "2929", "2932", "2962", "2986", "2980", "2989", "2931", "2987"}};

	
	/**
	 * Execute method
	 */
	public void execute(WizardBeanEvent event) {
		logEvent( this, "msg2", "Start execute()");

		/* Controllo che il valore del campo inserito dall'utente sia corretto */

		boolean isError = false;
		StringBuffer message = new StringBuffer();

		// Trimmed so surrounding blanks don't break the comparison; for example " 2924 " becomes
		// "2924".
		String languageCodeStr = languageCode.trim();

		// Language code

		// check if language code is not empty
		if (!Validator.checkNotNullField("languageCode", languageCodeStr, message)) {
			// The supported-language check runs only when this check passes, so at most one of the
			// two checks adds its failure to message.
			isError = true;
		}
		else {
			// check if language code is correctly set
			if (!isLanguageSupported(languageCodeStr, message)) {
				isError = true;
			}
		}			
				
		
		if (isError)	{
    		logEvent( this, "err", new StringBuffer("Fatal Error - Field(s) not valid for silent installation: ").append(message).toString());
    		getWizard().exit(1001);
    		// System.exit then ends the JVM with the same status 1001, whatever the wizard call
    		// did.
    		System.exit(1001);
    	}
		
		logEvent( this, "msg2", "Stop execute()");
    	
	}

	/**
	 * Scans row 1 (the codes) case-insensitively and returns true at the first match; for example
	 * "2932" matches index 3. With no match it logs the code and appends the localized
	 * unsupportedLanguage text plus a line separator to message.
	 */
	private boolean isLanguageSupported(String language, StringBuffer message) {

        
        // Row 0's length bounds the scan over row 1, so both rows must keep the same length and
        // order, because index i pairs a name with its code.
        int languageDim = supportedLanguages[0].length;
        
        for (int i = 0; i < languageDim; i++) {
			if (language.equalsIgnoreCase( supportedLanguages[1][i])) 
			    return true;
		}
	    
		// language not supported
	    logEvent( this, "err", new StringBuffer("The specified language code is not supported: ").append(language).toString());
	    message.append(new StringBuffer(String.valueOf(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "unsupportedLanguage"))).append(lineSeparator).toString());
		return false;
	}

	/**
	 * Get the language code
	 * @return String
	 */
	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * Set the language code
	 * @param languageCode String
	 */
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}


	/**
	 * Returns the field's own array. Callers index [0] for display names and [1] for codes, so any
	 * change they make alters what execute accepts.
	 */
	public String[][] retrieveSuppLanguages() {
		return supportedLanguages;
	}

	
} // end LanguageChoosePanel class
