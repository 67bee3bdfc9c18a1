/*
 * Provides a text display panel that also stops the whole installer when it runs without a user
 * interface. In a silent run, execute logs the panel's resolved text and then a localized failure
 * message. If the message bundle cannot be loaded it logs a fixed English message instead. It then
 * exits both the wizard and the JVM. With a user interface present, execute only writes debug log
 * lines, and the panel shows its text as a normal TextDisplayPanel.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.TextDisplayPanel;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.ResourceBundle;

public class InformationErrorPanel extends TextDisplayPanel {
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-C06\n(C)Copyright Acme Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
    
    /**
     * Cached bundle class, loaded the first time a silent run reaches execute and reused after
     * that.
     */
    static Class nlsBundleClass;
    
    public InformationErrorPanel() {
    	super();
    }
    public void execute(WizardBeanEvent we) {
    	logEvent(this, "dbg", "execute(): entry");
 
        //without a user interface this is a non-interactive
        //installation, which must exit here
        if(we.getUserInterface() == null){
            // Logs the panel's own text with any placeholders resolved, so the log shows why the
            // install stopped.
            logEvent(this, "err", resolveString(this.getText()));
            
            //try to log the localized error
            ResourceBundle coreBundle;
            try {
                // classForName turns ClassNotFoundException into NoClassDefFoundError, and the
                // catch below also catches that Error, so a missing bundle class still reaches the
                // fallback message.
                if (nlsBundleClass == null) nlsBundleClass = classForName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                coreBundle = ResourceBundle.getBundle(nlsBundleClass.getName());
                logEvent(this,"err",coreBundle.getString("ERROR_SilentFailed"));
            } catch (Throwable t){                
                //the resource bundle may not be accessible, so
                //catch exceptions thrown
                logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(t));
                // Fixed English message used when the bundle class or the ERROR_SilentFailed key
                // cannot be found.
                logEvent(this,"err","CMW0007E Silent Installation Failed. Installer Stopped.");                
            }
            // The wizard is told to exit first, and then System.exit ends the JVM with the same
            // code, so no later step of the install runs.
            getWizard().exit(1005);
            System.exit(1005);
        }
    	logEvent(this, "dbg", "execute(): exit");        
    }
    
    public void build(WizardBuilderSupport support) {
		super.build(support);
	}
    
    static Class classForName(String s)
    {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
