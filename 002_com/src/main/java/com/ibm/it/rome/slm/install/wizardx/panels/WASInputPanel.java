/*
 * Collects and checks the install paths for WebSphere, IBM HTTP Server and its plugin, plus
 * optional service credentials, for one installer wizard panel. queryExit copies the values from
 * the UI implementor into fields and runs every check, gathering all messages into one dialog; a
 * false return keeps the user on the panel. execute repeats the same checks on the stored fields
 * but stops the whole process at the first failure. Both set the webSphere.path and
 * webSphere.major_version system properties. getOptionsTemplateEntries writes the fields out as -W
 * options whose property names match the setters.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * Panel for Websphere and IBM HTTP Server and Plugin paths discovery
 */

public class WASInputPanel extends WizardPanel implements MessagesInterface {

    public final static String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    /**
     * Appended after each localized message, so the dialog shows one error per line using the
     * running platform's separator.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * These fields are filled from the UI in queryExit, or through the setters, whose names match
     * the -W properties written by getOptionsTemplateEntries. execute and the template entries
     * read them back later.
     */
    private String was_instLoc = "";
    private String ihs_instLoc = "";
    private String plugin_instLoc = "";
    private boolean service_active = false;
    private String service_userName = "";
    private String service_password = "";
    /**
     * Never read from input; both queryExit and execute set it to "5" just before publishing it as
     * webSphere.major_version.
     */
    private String version = "";
    /**
     * Both port checks pass this to Validator.isPortFree with a trailing space appended, giving
     * "80 ".
     */
    private static final String WWW_PORT = "80";

    public WASInputPanel() {
        super();
    }

    /**
     * @param mode
     * @return OptionsTemplateEntry[]
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries( int mode ) {

        // When mode is 1, every entry uses this generic template value instead of the field, so no
        // current values are written. Any other mode writes the current field values. For example,
        // with bean id wasPanel, mode 0 and was_instLoc C:\WAS, entry 0 becomes -W
        // wasPanel.was_instLoc="C:\WAS".
        String generic = getOptionsFileTemplateValueStr();

        // Six entries in a fixed order: WebSphere path, HTTP Server path, plugin path, service
        // flag, user name, password.
        OptionsTemplateEntry[] entries = new OptionsTemplateEntry[6];

        String displayName = ConsumeTLMNLSResources.getSTRString("wasInputPanel.webSphereLbl");
        // This one-space string is the value for all six entries; only displayName and
        // templateName change between them.
        String value = ' ' + "";
        String templateName = "-W " + getBeanId() + ".was_instLoc=" +'\"'+(mode == 1 ?

                generic : getWas_instLoc() )+'\"' ;
        entries[0] = new OptionsTemplateEntry( displayName, value, templateName );

        displayName = ConsumeTLMNLSResources.getSTRString("wasInputPanel.httpServerLbl");
        templateName = "-W " + getBeanId() + ".ihs_instLoc=" + '\"'+
            (mode == 1 ? generic : getIhs_instLoc() )+'\"' ;
        entries[1] = new OptionsTemplateEntry( displayName, value, templateName );

        displayName = ConsumeTLMNLSResources.getSTRString("wasInputPanel.pluginLbl");
        templateName = "-W " + getBeanId() + ".plugin_instLoc=" + '\"'+
            (mode == 1 ? generic : getPlugin_instLoc() )+'\"' ;
        entries[2] = new OptionsTemplateEntry( displayName, value, templateName );

        displayName = ConsumeTLMNLSResources.getSTRString("wasInputPanel.serviceLbl");
        // The flag is written as the text true or false, which setService_active takes back as a
        // boolean.
        templateName = "-W " + getBeanId() + ".service_active="+ '\"'+
            (mode == 1 ? generic : Boolean.toString( isService_active() ))+'\"' ;
        entries[3] = new OptionsTemplateEntry( displayName, value, templateName );

        displayName = ConsumeTLMNLSResources.getSTRString("wasInputPanel.userLbl");
        templateName = "-W " + getBeanId() + ".service_userName="+ '\"'+
            (mode == 1 ? generic : getService_userName() )+'\"' ;
        entries[4] = new OptionsTemplateEntry( displayName, value, templateName );

        displayName = ConsumeTLMNLSResources.getSTRString("wasInputPanel.passwordLbl");
        // Unless mode is 1, the password entry, like the others, carries the stored value as it
        // stands between the quotes.
        templateName = "-W " + getBeanId() + ".service_password="+ '\"'+
            (mode == 1 ? generic : getService_password() )+'\"' ;
        entries[5] = new OptionsTemplateEntry( displayName, value, templateName );

        return entries;
    }

    private WASInputPanelImpl getUIImplementor() {
        // Assumes the panel's UI implementation is a WASInputPanelImpl; any other implementation
        // makes this cast throw ClassCastException in queryExit.
        return (WASInputPanelImpl) getWizardPanelImpl();
    }

    /**
     * @param evt
     * @return boolean
     */
    public boolean queryExit( WizardBeanEvent evt ) {

        logEvent(this,"msg2","Start queryExit()");

        // rtn is only ever cleared, never set back to true, so every check still runs after a
        // failure and all errors reach the dialog together. value starts true and is passed to
        // each checkNotNullField call. It becomes false after a missing path, and the later calls
        // receive that changed value.
        boolean rtn = true;
        boolean value = true;

        StringBuffer message = new StringBuffer("");

        // The fields are overwritten from the UI on every exit attempt, even when validation then
        // fails. execute and the options template therefore see what the user last entered.
        was_instLoc = getUIImplementor().getWebSpherePath();
        ihs_instLoc = getUIImplementor().getHttpServerPath();
        plugin_instLoc = getUIImplementor().getPluginPath();
        service_userName = getUIImplementor().getUser();
        service_password = getUIImplementor().getPassword();
        service_active = getUIImplementor().getService();
        FileService fs = null;

        try {

            // A ServiceException from here or from a later fs call skips all remaining checks. The
            // catch then fails the exit, and any message text gathered so far is still shown
            // below.
            fs = (FileService) getService(FileService.NAME);

            // Check WebSphere Install directory
            if(!Validator.checkPrereqConfiguration(was_instLoc, message)) {
                logEvent(this,"err","User Input Error: the WebSphere install directory is incorrect." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errWebSphereCharacter"));
                message.append(lineSeparator);
                rtn = false;
            }
            else if(!Validator.checkNotNullField(value, was_instLoc, message)) {
                logEvent(this,"err","User Input Error: missing WebSphere install directory." );
                value = false;
                rtn = false;
            }
            else if(!Validator.isDirectoryValid(fs, was_instLoc)) {
                logEvent(this,"err","User Input Error: the WebSphere install directory is not writable." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errWebSphereNotWritable"));
                message.append(lineSeparator);
                rtn = false;
            }
            else if(!fs.isAbsolute(was_instLoc)) {
                rtn = false;
                logEvent(this,"err","User Input Error: the WebSphere install directory is not absolute." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errNotAbsolute"));
                message.append(lineSeparator);
            }

            // Check IBM HTTP Server Install directory
            if(!Validator.checkPrereqConfiguration(ihs_instLoc, message)) {
                rtn = false;
                logEvent(this,"err","User Input Error: the IBM HTTP Server directory is not valid." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errHttpServerCharacter"));
                message.append(lineSeparator);
            }
            else if(!Validator.checkNotNullField(value, ihs_instLoc, message)) {
                rtn = false;
                logEvent(this,"err","User Input Error: missing IBM HTTP Server directory." );
                value = false;
            }
            else if(!Validator.isDirectoryValid(fs, ihs_instLoc)) {
                rtn = false;
                logEvent(this,"err","User Input Error: the IBM HTTP Server directory is not writable." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errHttpServerNotWritable"));
                message.append(lineSeparator);
            }
            else if(!fs.isAbsolute(ihs_instLoc)) {
                rtn = false;
                logEvent(this,"err","User Input Error: the IBM HTTP Server directory is not absolute." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errNotAbsolute"));
                message.append(lineSeparator);
            }

            // Check IBM HTTP Plugin Install directory
            if(!Validator.checkPrereqConfiguration(plugin_instLoc, message)) {
                rtn = false;
                logEvent(this,"err","User Input Error: the IBM HTTP Server directory is not valid." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errPluginCharacter"));
                message.append(lineSeparator);
            }
            else if(!Validator.checkNotNullField(value, plugin_instLoc, message)) {
                rtn = false;
                logEvent(this,"err","User Input Error: missing IBM HTTP Server directory." );
                value = false;
            }
            else if(!Validator.isDirectoryValid(fs, plugin_instLoc)) {
                rtn = false;
                logEvent(this,"err","User Input Error: the IBM HTTP Server directory is not writable." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errPluginNotWritable"));
                message.append(lineSeparator);
            }
            else if(!fs.isAbsolute(plugin_instLoc)) {
                rtn = false;
                logEvent(this,"err","User Input Error: the IBM HTTP Server directory is not absolute." );
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","errNotAbsolute"));
                message.append(lineSeparator);
            }

            // Windows service user Name & Password
            if(service_active) {
                if(!Validator.checkNotNullField(value, service_userName, message)) {
                    rtn = false;
                    logEvent(this,"err","User Input Error: missing Windows service name." );
                }
                else if(!Validator.checkUserName(service_userName, message)) {
                    rtn = false;
                    logEvent(this,"err","User Input Error: WebSphere Windows service user name is not valid." );
                }
                if(!Validator.checkPassword(service_password, message)) {
                    rtn = false;
                    logEvent(this,"err","User Input Error: WebSphere Windows service user password is not valid." );
                }
            }

            // Check IBM HTTP Server Port Number is free
            if (!Validator.isPortFree(WWW_PORT + " ", null)) {
                message.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","ihsPortBusy"));
                logEvent(this, "err","Port " + WWW_PORT + " is not free");
                rtn = false;
            }
        }
        catch (ServiceException e) {
            logEvent(this,"err","Exception: " + e);
            rtn = false;
        }
        
        // A single dialog shows every appended message. A failure that added no text, such as the
        // ServiceException path, returns false without any dialog.
        if (message.length() != 0) {
            getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4 ) ;
        }
        
        logEvent(this,"msg2","Stop queryExit()");
        
        // Published even when rtn is false, so the properties always hold the latest entered
        // WebSphere path, whether or not the panel is left.
        version="5";
        System.setProperty("webSphere.path",was_instLoc);
        System.setProperty("webSphere.major_version",version);


        return rtn;
    }

    /**
     * @param evt
     */

    public void execute( WizardBeanEvent evt ) {
                
        // Re-validates the stored fields in the same order as queryExit, but each failure throws
        // at once, so only the first problem is logged. This also covers values that came in
        // through the setters and never passed queryExit.
        logEvent(this,"msg2","Start execute()");

        boolean value = true;
        StringBuffer message = new StringBuffer("");

        try {
            String wstring ="WebSphere install directory: ";
            logEvent(this,"msg1",wstring + was_instLoc);
            String istring = "HTTP Server Install directory: ";
            logEvent(this,"msg1",istring + ihs_instLoc);
            FileService fs = (FileService) getService(FileService.NAME);

            // Check WebSphere Install directory
            if(!Validator.checkPrereqConfiguration(was_instLoc, message)) {
                throw new ServiceException(315,"User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is incorrect." );
            }
            else if(!Validator.checkNotNullField(value, was_instLoc, message)) {
                value = false;
                throw new ServiceException(315,"User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is null." );
            }
            else if(!Validator.isDirectoryValid(fs, was_instLoc)) {
                throw new ServiceException(315,"User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not valid." );
            }
            else if(!fs.isAbsolute(was_instLoc)) {
                throw new ServiceException(315,"User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not absolute." );
            }

            // Check IBM HTTP Server Directory
            if (!Validator.checkPrereqConfiguration(ihs_instLoc, message)) {
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is incorrect." );
            }
            else if(!Validator.checkNotNullField(value, ihs_instLoc, message)) {
                value = false;
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is null." );
            }
            else if(!Validator.isDirectoryValid(fs, ihs_instLoc)) {
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not valid." );
            }
            else if(!fs.isAbsolute(ihs_instLoc)) {
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not absolute." );
            }

            // Check IBM HTTP Plugin Directory
            if (!Validator.checkPrereqConfiguration(plugin_instLoc, message)) {
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is incorrect." );
            }
            else if(!Validator.checkNotNullField(value, plugin_instLoc, message)) {
                value = false;
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is null." );
            }
            else if(!Validator.isDirectoryValid(fs, plugin_instLoc)) {
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is not valid." );
            }
            else if(!fs.isAbsolute(plugin_instLoc)) {
                throw new ServiceException(315,"User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is not absolute." );
            }

            // Windows service user Name & Password on Windows OS
            if(service_active && OSInfo.getInstance().getInterpType() == 0 ) {
                if(!Validator.checkNotNullField(value, service_userName, message)) {
                    throw new ServiceException(315,"User Input Error: missing WebSphere Windows service user value (wasInputPanel.service_userName)." );
                }
                else if(!Validator.checkUserName(service_userName, message)) {
                    throw new ServiceException(315,"User Input Error: WebSphere Windows service user value (wasInputPanel.service_userName) is not valid." );
                }
                if(!Validator.checkPassword(service_password, message)) {
                    throw new ServiceException(315,"User Input Error: WebSphere Windows service user password value (wasInputPanel.service_password) is not valid." );
                }
            }

            // Check IBM HTTP Server Port Number is free
            if (!Validator.isPortFree(WWW_PORT + " ", null)) {
                throw new ServiceException(315,"IBM HTTP Server Configuration problem: port " + WWW_PORT + " is busy." );
            }
            // Reached only after every check passed, so here, unlike in queryExit, the properties
            // are set only for a configuration that validated.
            version="5";
            System.setProperty("webSphere.path",was_instLoc);
            System.setProperty("webSphere.major_version",version);

            logEvent(this,"msg2","Stop execute()");

        }
        catch (ServiceException e) {
            // execute has no failure return. Any check failure is logged, then ends the wizard
            // with exit(2) and the JVM with System.exit(2), so no code after a failed execute
            // runs.
            logEvent(this,"err","Exception execute(): " + e.getMessage());
            getWizard().exit( 2 );
            System.exit(2);
        }
    }

    /**
     * @return String
     */
    public String getIhs_instLoc() {
        // The getters and setters do no checking; a value set here is validated only when
        // queryExit or execute runs.
        return ihs_instLoc;
    }

    /**
     * @return String
     */
    public String getService_password() {
        return service_password;
    }

    /**
     * @return boolean
     */
    public boolean isService_active() {
        return service_active;
    }

    /**
     * @return String
     */
    public String getService_userName() {
        return service_userName;
    }

    /**
     * @return String
     */
    public String getWas_instLoc() {
        return was_instLoc;
    }

    /**
     * Sets the ihs_instLoc.
     * @param ihs_instLoc The ihs_instLoc to set
     */
    public void setIhs_instLoc( String ihs_instLoc ) {
        this.ihs_instLoc = ihs_instLoc;
    }

    /**
     * Sets the service_password.
     * @param service_password The service_password to set
     */
    public void setService_password( String service_password ) {
        // A password set here is written back verbatim by getOptionsTemplateEntries unless mode is
        // 1.
        this.service_password = service_password;
    }

    /**
     * Sets the service_active.
     * @param service_active The service_active to set
     */
    public void setService_active( boolean service_active ) {
        // Controls whether queryExit and execute check the user name and password at all.
        this.service_active = service_active;
    }

    /**
     * Sets the service_userName.
     * @param service_userName The service_userName to set
     */
    public void setService_userName( String service_userName ) {
        this.service_userName = service_userName;
    }

    /**
     * Sets the was_instLoc.
     * @param was_instLoc The was_instLoc to set
     */
    public void setWas_instLoc( String was_instLoc ) {
        // The WebSphere path set here is what execute publishes as webSphere.path once its checks
        // pass.
        this.was_instLoc = was_instLoc;
    }

    /**
     * @return String
     */
    public String getPlugin_instLoc() {
        // Backs the plugin_instLoc entry, the third in the options template.
        return plugin_instLoc;
    } 

    /**
     * Sets the plugin_instLoc.
     * @param plugin_instLoc The plugin_instLoc to set
     */
    public void setPlugin_instLoc( String plugin_instLoc ) {
        // Replaced by the UI value on the next queryExit, so a value set here lasts only until the
        // user leaves the panel.
        this.plugin_instLoc = plugin_instLoc;
    } 
}
