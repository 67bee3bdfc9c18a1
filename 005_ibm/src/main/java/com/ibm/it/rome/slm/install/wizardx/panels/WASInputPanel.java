/*
 * Validates and records the WebSphere and HTTP server install directories, plus optional service
 * credentials. queryExit takes the five values from the UI implementor and checks each path with a
 * chain of Validator and FileService tests. It then checks the credentials when the service option
 * is on and requires port 80 to be free, gathering every message into one dialog. execute repeats
 * the same checks on the stored fields, but ends the wizard and the JVM at the first failure. Both
 * methods publish the WebSphere path and a major version of "5" as JVM system properties.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class WASInputPanel extends WizardPanel implements MessagesInterface
{

    /*
     * Constant Field
     */
    private static final String lineSeparator = System.getProperty("line.separator");



    /**
     * These start empty, are filled from the UI in queryExit or by the setters, and hold the
     * values execute validates.
     */
    private String was_instLoc = "";
    private String ihs_instLoc= "";
    private boolean service_active = false;
    private String service_userName = "";
    private String service_password = "";
    private String version = "";
    private static final String WWW_PORT = "80";

    private WASInputPanelImpl getUIImplementor()
    {
        // Throws ClassCastException if the panel's UI implementation does not implement
        // WASInputPanelImpl.
        return (WASInputPanelImpl) getWizardPanelImpl();
    }


    /**
     * Returns false when any check fails; the values read from the UI stay in the fields either
     * way.
     */
    public boolean queryExit(WizardBeanEvent evt)
    {
        logEvent(this, "msg2","Start queryExit()");
        boolean check = true;
        StringBuffer errorBuffer = new StringBuffer("");

        // The values are captured into fields first, so execute and the getters see the last
        // values the user entered.
        was_instLoc 	= getUIImplementor().getWebSpherePath();
        ihs_instLoc 	= getUIImplementor().getHttpServerPath();
        service_userName 	= getUIImplementor().getUser();
        service_password 	= getUIImplementor().getPassword();
        service_active  = getUIImplementor().getService();
      try
      {
        FileService fileService = (FileService) getService("fileService");
        // check WebSphere Install Location
        if (!Validator.checkPrereqConfiguration(was_instLoc, errorBuffer))
        {
            logEvent(this, "err",
                    "User Input Error: the WebSphere install directory is incorrect.");
            errorBuffer.append(LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessageEWI",
                    "errWebSphereCharacter"));
            errorBuffer.append(lineSeparator);
            check = false;
        }
        else if (!Validator.checkNotNullField("",was_instLoc, errorBuffer))
        {
            logEvent(this, "err",
                        "User Input Error: missing WebSphere install directory.");
            check = false;
        }
        else if (!Validator.isDirectoryValid(fileService, was_instLoc))
        {
                logEvent(this, "err",
                        "User Input Error: the WebSphere install directory is not writable.");
                errorBuffer.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "errWebSphereNotWritable"));
                errorBuffer.append(lineSeparator);
                check = false;
        } else if (!fileService.isAbsolute(was_instLoc))
            {
                logEvent(this, "err",
                        "User Input Error: the WebSphere install directory is not absolute.");
                errorBuffer.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "errNotAbsolute"));
                errorBuffer.append(lineSeparator);
                check = false;
            }

        // check IBM HTTP Server Install Location
        if (!Validator.checkPrereqConfiguration(ihs_instLoc, errorBuffer))
        {
            logEvent(this, "err",
                    "User Input Error: the IBM HTTP Server directory is not valid.");
            errorBuffer.append(LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessageEWI",
                    "errHttpServerCharacter"));
            errorBuffer.append(lineSeparator);
            check = false;
        }
        else if (!Validator.checkNotNullField("",ihs_instLoc, errorBuffer))
        {
            logEvent(this, "err",
                        "User Input Error: missing IBM HTTP Server directory.");
            check = false;
        }
        else if (!Validator.isDirectoryValid(fileService, ihs_instLoc))
        {
                logEvent(this, "err",
                        "User Input Error: the IBM HTTP Server directory is not writable.");
                errorBuffer.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "errHttpServerNotWritable"));
                errorBuffer.append(lineSeparator);
                check = false;
        }
        else if (!fileService.isAbsolute(ihs_instLoc))
            {
                logEvent(this, "err",
                        "User Input Error: the IBM HTTP Server directory is not absolute.");
                errorBuffer.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "errNotAbsolute"));
                errorBuffer.append(lineSeparator);
                check = false;
            }

			// Credentials are checked only when the service option is on. The password is checked
			// even if the user name failed, so both problems can be reported together.
			if (service_active) {
                // validate username and password strings
                if (!Validator.checkNotNullField("",service_userName, errorBuffer))
                {
                        logEvent(this, "err",
                                    "User Input Error: missing Windows service name.");
                        check = false;
                }
                else if (!Validator.checkUserName(service_userName, errorBuffer))
                {
                    logEvent(this, "err",
                            "User Input Error: WebSphere Windows service user name is not valid.");
                    check = false;
                }
                if (!Validator.checkPassword(service_password, errorBuffer))
                {
                    logEvent(this, "err", "User Input Error: WebSphere Windows service user password is not valid.");
                    check = false;
                }
            }
            // The port is checked whatever the earlier results were.
            if (! Validator.isPortFree("80 ", null))
    		{
    			errorBuffer.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "ihsPortBusy"));
    			logEvent(this, "err","Port 80 is not free");
    			check=false;
    		}

      }
      catch(ServiceException e){
        // A ServiceException stops the remaining checks and fails the page. It is only logged, so
        // no dialog appears unless earlier checks had already filled errorBuffer.
        logEvent(this,"err","Exception: "+e);
        check = false;
      } // end of try


        // Every message gathered above appears in a single dialog. When the buffer is empty,
        // nothing is shown, even if check is false.
        if (errorBuffer.length() != 0)
        {
            getWizard()
                    .getUI()
                    .displayUserMessage(
                            LocalizedStringResolver
                                    .resolve(
                                            "com.installshield.wizardx.i18n.WizardXResources",
                                            "UserInputPanel.title"),
                            errorBuffer.toString(),
                            4);
        }
        logEvent(this, "msg2","Stop queryExit()");
        // The version and properties are set before returning, whatever the value of check, so
        // they hold the latest path even after a failed validation.
        version = "5";

        System.setProperty("webSphere.path",was_instLoc);
        System.setProperty("webSphere.major_version",version);
        return check;
    }




    /**
     * Repeats queryExit's checks on the stored fields, with no dialog. The first failure throws,
     * and the catch logs it and ends the wizard and the JVM with status 2.
     */
    public void execute(WizardBeanEvent evt)

    {
        logEvent(this, "msg2","Start execute()");
        // This buffer receives whatever Validator writes but is never displayed; failures appear
        // only as the exception message in the log.
        StringBuffer errorBuffer = new StringBuffer("");
        try
        {
            logEvent(this, "msg1", "WebSphere install directory: "+was_instLoc);
            logEvent(this, "msg1", "HTTP Server Install directory: "+ihs_instLoc);
            FileService fileService = (FileService) getService("fileService");



            if (!Validator.checkPrereqConfiguration(was_instLoc, errorBuffer))
            {
                throw new ServiceException(
                        315,
                        "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is incorrect.");

            }
            if (!Validator.checkNotNullField("",was_instLoc, errorBuffer))
            {
                throw new ServiceException(
                                        315,
                                        "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is null.");
            }
            if (!Validator.isDirectoryValid(fileService, was_instLoc))
            {
                throw new ServiceException(
                        315,
                        "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not valid.");
            }
            if (!fileService.isAbsolute(was_instLoc))
            {
                throw new ServiceException(
                        315,
                        "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not absolute.");
            }

            // check configuration
            if (!Validator.checkPrereqConfiguration(ihs_instLoc, errorBuffer))
            {
                throw new ServiceException(
                315,
                        "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is incorrect.");
            }
            if (!Validator.checkNotNullField("",ihs_instLoc, errorBuffer))
            {
                throw new ServiceException(
                                        315,
                                           "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is null.");
            }
            if (!Validator.isDirectoryValid(fileService, ihs_instLoc))
            {
                throw new ServiceException(
                        315,
                        "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not valid.");
            }
            if (!fileService.isAbsolute(ihs_instLoc))
            {
                throw new ServiceException(
                        315,
                        "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not absolute.");
            }
            // Unlike queryExit, credentials are checked here only when the OSInfo interpreter type
            // is 0 and the service option is on.
            if(service_active && OSInfo.getInstance().getInterpType() == 0)
            {

                // validate username and password strings
                if (!Validator.checkNotNullField("",service_userName,
                                errorBuffer))
                {
                    throw new ServiceException(
                        315,
                        "User Input Error: missing WebSphere Windows service user value (wasInputPanel.service_userName).");

                }
             else if (!Validator.checkUserName(service_userName, errorBuffer))
                {
                   throw new ServiceException(
                       315,
                       "User Input Error: WebSphere Windows service user value (wasInputPanel.service_userName) is not valid.");
                }

		        if (!Validator.checkPassword(service_password, errorBuffer))
		        {
		            throw new ServiceException(
		                315,
		                    "User Input Error: WebSphere Windows service user password value (wasInputPanel.service_password) is not valid.");
		        }
            }

        	// This is the same port test as in queryExit, but here a busy port aborts the run.
        	if (! Validator.isPortFree("80 ", null))
    		{
        		throw new ServiceException(315,
        		"IBM HTTP Server Configuration problem: port 80 is busy.");
    		}



            // Reached only when every check has passed, so here the properties are set only for a
            // validated path.
            version = "5";

            System.setProperty("webSphere.path",was_instLoc);
            System.setProperty("webSphere.major_version",version);
            logEvent(this, "msg2","Stop execute()");
        }
        catch (ServiceException se)
        {
            logEvent(
                    this,
                    "err",
                    "Exception execute(): "+ se.getMessage());
            // Asks the wizard to exit, then terminates the JVM directly, so nothing after this
            // catch runs.
            getWizard().exit(2);
            System.exit(2);
        }

    }

    
    /**
     * Returns the value captured by the last queryExit or setter call.
     */
    public String getIhs_instLoc() {
        return ihs_instLoc;
    }
    
    public String getService_password() {
        return service_password;
    }
    
    
    public boolean isService_active() {
        return service_active;
    }
    
    
    public String getService_userName() {
        return service_userName;
    }
    
    public String getWas_instLoc() {
        return was_instLoc;
    }
    
    /**
     * The setters replace the stored values. execute validates whatever is stored when it runs,
     * and a later queryExit overwrites these values from the UI.
     */
    public void setIhs_instLoc(String ihs_instLoc) {
        this.ihs_instLoc = ihs_instLoc;
    }
    
    public void setService_password(String service_password) {
        this.service_password = service_password;
    }
    
    public void setService_active(boolean service_active) {
        this.service_active = service_active;
    }
    
    public void setService_userName(String service_userName) {
        this.service_userName = service_userName;
    }
    
    public void setWas_instLoc(String was_instLoc) {
        this.was_instLoc = was_instLoc;
    }
    
   
}
