/*
 * Holds the language code chosen for the installation and checks it when the wizard runs this
 * panel. A two-row table pairs localized display names in row 0 with numeric codes in row 1 at the
 * same index. The Swing view reads this table through retrieveSuppLanguages and writes the
 * matching code back through setLanguageCode. execute trims the stored code, checks that it is not
 * empty and then that it appears in row 1, and ends the process with status 1001 if either check
 * fails. The default "*PRIMARY" is not in row 1, so a run that never sets a code cannot pass
 * execute.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * This panel gives the user the ability to select the language where the text
 * will be displayed.
 *
 */
public class LanguageChoosePanel extends WizardPanel implements MessagesInterface
{
    // Language display names
    private String      ENGLISH        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.en");
    /**
     * Each display name is resolved once per instance from the deployment resource bundle. Its
     * position in supportedLanguages must line up with its code in the second row.
     */
    private String      FRENCH         = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.fr");
    private String      GERMAN         = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.de");
    private String      ITALIAN        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.it");
    private String      JAPANESE       = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.ja");
    private String      KOREAN         = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.ko");
    private String      PORTUGUESE     = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.pt_BR");
    private String      SIMPLCHINESE   = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.zh");
    private String      SPANISH        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.es");
    private String      TRADCHINESE    = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","languagePanel.zh_TW");
    
    //-----------------------------------------------------
    //  User choice
    //-----------------------------------------------------
    private String languageCode = "*PRIMARY";
    /**
     * Ends each message appended to errorMsg, so several messages would appear on separate lines.
     */
    private static final String lineSeparator = System.getProperty("line.separator");
    //-----------------------------------------------------
    //  Supported Languages - values
    //-----------------------------------------------------
    private String[][] supportedLanguages =
            {
            {ENGLISH, FRENCH, GERMAN, ITALIAN, JAPANESE, KOREAN, PORTUGUESE, SIMPLCHINESE, SPANISH, TRADCHINESE},
            {"2924", "2928", "2929", "2932", "2962", "2986", "2980", "2989", "2931", "2987"}
            };
    
    /**
     * Validates the chosen language code and exits the installation if it is not valid.
     *
     */
    public void execute(WizardBeanEvent event)
    {
        logEvent( this, "msg2", "Start execute()" );
        
        boolean ok = true;
        StringBuffer errorMsg = new StringBuffer();
        
        // Trimming lets a padded value such as " 2928 " match "2928". The local variable hides the
        // field, which keeps its untrimmed value.
        String languageCode = this.languageCode.trim();
        
        // The else-if runs the support check only after the not-null check passes, so only one
        // failure path is taken.
        if ( !Validator.checkNotNullField("languageCode", languageCode, errorMsg) )
        {
            ok = false;
        }
        else if ( !isLanguageSupported( languageCode, errorMsg) )
        {
            ok = false;
        }
        
        
        // if anything is not valid then exit
        if( ! ok )
        {
            logEvent( this, "err", "Fatal Error - Field(s) not valid for silent installation: " + errorMsg );
            // The wizard is asked to exit first. System.exit then ends the JVM with the same
            // status, so nothing after this point runs.
            getWizard().exit( 1001 );
            System.exit(1001);
        }
        
        logEvent( this, "msg2", "Stop execute()" );
    }
    
    /**
     * Scans the code row case-insensitively. The loop bound comes from row 0, so both rows must
     * stay the same length (ten entries each). "2962" matches index 4 and returns true. "*PRIMARY"
     * matches nothing, so the method logs it, appends the localized unsupportedLanguage message
     * plus a separator, and returns false.
     */
    private boolean isLanguageSupported( String language, StringBuffer errorMsg )
    {
        // checks if the language is among the ones supported
        int len1 = supportedLanguages[0].length;
        
        for ( int i = 0; i < len1; i++ )
        {
            if ( language.equalsIgnoreCase( supportedLanguages[1][i] ) )
            {
                return true;
            }
        }
        
        logEvent( this, "err", "The specified language code is not supported: " + language );
        errorMsg.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","unsupportedLanguage")+lineSeparator );
        
        return false;
    }
    
    public String getLanguageCode()
    {
        return languageCode;
    }
    
    /**
     * Stores the value as given; trimming and validation happen later in execute.
     */
    public void setLanguageCode( String languageCode)
    {
        this.languageCode = languageCode;
    }
    
    /**
     * Returns the field itself, so the Swing view reads the same table rather than a copy.
     */
    public String[][] retrieveSuppLanguages()
    {
        return supportedLanguages;
    }
}
