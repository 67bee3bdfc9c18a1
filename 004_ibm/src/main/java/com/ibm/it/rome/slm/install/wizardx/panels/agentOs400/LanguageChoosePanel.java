/*
 * Holds the language code for the install and checks it against a fixed table of supported
 * languages. The table pairs each localized display name in its first row with the code string at
 * the same index in its second row. LanguageChoosePanelSwingImpl reads this table through
 * retrieveSuppLanguages and writes the chosen code back through setLanguageCode. execute then
 * trims the code, rejects it if empty or not in the table, and ends the whole process with status
 * 1001 on failure.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 *
 * LanguageChoosePanel - class for language choose panel 
 *
 */
public class LanguageChoosePanel extends WizardPanel implements MessagesInterface {

    /**
     * Display names are resolved from AgentDeployResources when the panel is built.
     * supportedLanguages is declared below these fields, and instance initializers run in
     * declaration order, so moving the table above them would fill its first row with nulls.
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
    private String CZECH = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.cs");
    private String HUNGARIAN = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.hu");
    private String POLISH = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.pl");
    private String RUSSIAN = LocalizedStringResolver.resolve("AgentDeployResources", "languagePanel.ru");

    /**
     * execute accepts only codes from the second table row, so this initial value must be replaced
     * through setLanguageCode before execute runs, or the install exits.
     */
    private String languageCode = "*PRIMARY";

    /**
     * String lineSeparator: String for new line
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * supportedLanguages: Array of languages and codes
     */
    private String[][] supportedLanguages = {
	{  	ENGLISH,
	   	FRENCH,
	   	GERMAN,
	   	ITALIAN,
	   	JAPANESE,
	   	KOREAN,
	   	PORTUGUESE,
	   	SIMPLCHINESE,
	   	SPANISH,
	   	TRADCHINESE, 
	   	CZECH,
	   	HUNGARIAN,
	   	POLISH,
	   	RUSSIAN
	},{
		"2924",
		"2928",
		"2929",
		"2932",
		"2962",
		"2986",
		"2980",
		"2989",
		"2931",
		"2987",
		"2975",
		"2976",
		"2978",
		"2979"
	}
    };

    /**
     * execute overrides <code>execute</code> method in 
     * WizardPanel class
     *
     * @param wizardBeanEvent - Wizard Bean Event for execution
     *
     * @see com.installshield.wizard.WizardPanel
     */
    public void execute(WizardBeanEvent wizardBeanEvent) {

        logEvent(this, "msg2", "Start execute()");
        boolean errorFound = false;
        StringBuffer message = new StringBuffer();

        // Trimming keeps surrounding whitespace from failing the case-insensitive comparison in
        // isLanguageSupported.
        String lCode = languageCode.trim();

        // check field data
        if (!Validator.checkNotNullField("languageCode", lCode, message)){
                errorFound = true; 
        } else if(!isLanguageSupported(lCode,message)) {
                        errorFound = true;
        }
        // Both the wizard and the JVM are told to exit with 1001, so nothing after this runs on a
        // bad code.
        if(errorFound) {
            logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: "+message);
		getWizard().exit(1001);
		System.exit(1001);
        }
        logEvent(this, "msg2", "Stop execute()");

    } // execute

    /**
     * isLanguageSupported : control if language is supported
     * @param : lCode - String - language code
     */
    private boolean isLanguageSupported(String lCode, StringBuffer message) {

        // The loop is bounded by the first row's length, so both rows must keep the same count and
        // order. For example, "2928" matches index 1 and returns true; "2999" matches nothing and
        // falls through to the error.
        int nLanguages = supportedLanguages[0].length;
	for(int i = 0; i < nLanguages; i++){
            if(lCode.equalsIgnoreCase(supportedLanguages[1][i])){
                return true;
            }
	} // for

	// failure - language is not supported
	logEvent(this, "err", "The specified language code is not supported: "+lCode);
        // The reason is appended for execute, which logs the whole buffer on failure.
        message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "unsupportedLanguage")+lineSeparator);
        return false;
    } // isLanguageSupported

    // getter and setter methods
    public String getLanguageCode() {
        return this.languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
    
    /**
     * Returns the field itself, so a caller that edits the array also changes what
     * isLanguageSupported accepts.
     */
    public String[][] retrieveSuppLanguages() {
        return supportedLanguages;
    }

} // LanguageChoosePanel Class
