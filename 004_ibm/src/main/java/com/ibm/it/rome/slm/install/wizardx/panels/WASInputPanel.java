/*
 * A wizard panel that collects three install directories (was_instLoc, ihs_instLoc,
 * plugin_instLoc) plus optional service credentials. It validates them and records the was path
 * and a major version of "5" as JVM system properties. queryExit() copies the values from the UI
 * implementation into fields and checks them all, gathering the problems into one dialog.
 * execute() reruns the same checks on the stored fields and ends the wizard and the JVM on the
 * first failure. getOptionsTemplateEntries() writes the fields as "-W beanId.field" options, and
 * the setters let those options preset the fields.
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

public class WASInputPanel extends WizardPanel implements MessagesInterface
{
	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
	
	
    /**
     * Appended after each message so the dialog shows one problem per line.
     */
    private static final String lineSeparator = System.getProperty("line.separator");
    
	private String was_instLoc = "";				// Installation path of WebSphere
	private String ihs_instLoc = "";				// Installation path of the IBM HTTP Server
	private String plugin_instLoc = "";				// Installation path of the plugin
	private boolean service_active = false;         // Boolean for Windows services
	private String service_userName = "";           // Windows services user
	private String service_password = "";           // Windows services password
	private String version = "";           			// WebSphere major version
	/**
	 * Must be free both when leaving the panel and during execution; a space is appended to it
	 * before it is passed to Validator.isPortFree.
	 */
	private static final String WWW_PORT = "80";
    	
  /**
   * Builds the options file entries of this panel; in mode 1 the template placeholder is used instead of the values.
   */
  public OptionsTemplateEntry[] getOptionsTemplateEntries(int optionsGenerationMode) {
    // Six entries in a fixed order: three directories, the service flag, the user name and the
    // password.
    OptionsTemplateEntry[] entries = new OptionsTemplateEntry[6];
    String pathValue="";

    // In mode 1 the framework's template value is written instead of the field. In any other mode
    // the stored value is used: with beanId wasPanel and path C:\WAS, for example, the option is
    // -W wasPanel.was_instLoc="C:\WAS".
    if(optionsGenerationMode==1)
    {
      pathValue=getOptionsFileTemplateValueStr();
    }
    else
    {
      pathValue=getWas_instLoc();
    }
    entries[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.webSphereLbl"), " ","-W "+ getBeanId()+".was_instLoc="+'"'+pathValue+'"');

    if(optionsGenerationMode==1)
    {
      pathValue=getOptionsFileTemplateValueStr();
    }
    else
    {
      pathValue=getIhs_instLoc();
    }
    entries[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.httpServerLbl"), " ","-W "+ getBeanId()+".ihs_instLoc="+'"'+pathValue+'"');
    if(optionsGenerationMode==1)
    {
      pathValue=getOptionsFileTemplateValueStr();
    }
    else
    {
      pathValue=getPlugin_instLoc();
    }
    entries[2] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.pluginLbl"), " ","-W "+ getBeanId()+".plugin_instLoc="+'"'+pathValue+'"');

    if(optionsGenerationMode==1)
    {
      pathValue=getOptionsFileTemplateValueStr();
    }
    else
    {
    	// The flag is written as the text true or false inside the quotes.
    	pathValue=Boolean.toString(isService_active());
    }
    entries[3] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.serviceLbl"), " ","-W "+ getBeanId()+".service_active="+'"'+pathValue+'"');
    
    if(optionsGenerationMode==1)
    {
      pathValue=getOptionsFileTemplateValueStr();
    }
    else
    {
    pathValue=getService_userName();
    }
    entries[4] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.userLbl"), " ","-W "+ getBeanId()+".service_userName="+'"'+pathValue+'"');
    
    if(optionsGenerationMode==1)
    {
      pathValue=getOptionsFileTemplateValueStr();
    }
    else
    {
    pathValue=getService_password();
    }
    entries[5] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.passwordLbl"), " ","-W "+ getBeanId()+".service_password="+'"'+pathValue+'"');

    return entries;
  }

  /**
   * Returns the user interface implementation of this panel.
   */
  private WASInputPanelImpl getUIImplementor() {
	// The framework's panel implementation must be a WASInputPanelImpl, or this cast throws
	// ClassCastException.
	return (WASInputPanelImpl) getWizardPanelImpl();
  }


  /**
   * User input validation.
   * The method checks if the user-selected WebSphere, IBM HTTP Server and plugin directories are valid and not null,
   * and that the Windows service data and the HTTP port are usable.
   * The WebSphere system properties are set in any case.
   */
  public boolean queryExit(WizardBeanEvent evt) {
    logEvent(this, "msg2", "Start queryExit()");
    // rtn collects the result of every check instead of stopping at the first failure, so all
    // problems reach one dialog.
    boolean rtn = true;
    StringBuffer message = new StringBuffer("");
    // Set to false after the first empty value and passed into each later not-null check.
    boolean notNullCheck = true;	
	  	 
	// The fields are overwritten from the UI before validation, so values preset through setters
	// are replaced by what the panel shows.
	was_instLoc     = getUIImplementor().getWebSpherePath();
	ihs_instLoc     = getUIImplementor().getHttpServerPath();
	plugin_instLoc  = getUIImplementor().getPluginPath();
	service_userName = getUIImplementor().getUser();
	service_password = getUIImplementor().getPassword();
	service_active = getUIImplementor().getService();
    
  	try {
		// If this lookup or any check throws ServiceException, the remaining checks are skipped
		// and the method returns false.
		FileService fs = (FileService)getService("fileService");
		
//WebSphere directory checks

		if (!Validator.checkPrereqConfiguration(was_instLoc, message)){
			logEvent(this, "err", "User Input Error: the WebSphere install directory is incorrect.");
			message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errWebSphereCharacter"));
			message.append(lineSeparator);
			rtn = false;
		}			
		else if (!Validator.checkNotNullField(notNullCheck, was_instLoc, message)){
			logEvent(this, "err", "User Input Error: missing WebSphere install directory.");
			notNullCheck = false;
			rtn = false;
		}
		else if (!Validator.isDirectoryValid(fs, was_instLoc)) {
			logEvent(this, "err", "User Input Error: the WebSphere install directory is not writable.");
			message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errWebSphereNotWritable"));
			message.append(lineSeparator);
			rtn = false;
		}
		else if (!fs.isAbsolute(was_instLoc)){
		  logEvent(this, "err", "User Input Error: the WebSphere install directory is not absolute.");			  
		  message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errNotAbsolute"));
		  message.append(lineSeparator);
		  rtn = false;
		}			
//IHS directory checks

		if (!Validator.checkPrereqConfiguration(ihs_instLoc, message)){
			logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not valid.");
			message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errHttpServerCharacter"));
			message.append(lineSeparator);
			rtn = false;
		}			
		else if (!Validator.checkNotNullField(notNullCheck, ihs_instLoc, message)){
			logEvent(this, "err", "User Input Error: missing IBM HTTP Server directory.");
			notNullCheck = false;
			rtn = false;
		}
		else if (!Validator.isDirectoryValid(fs, ihs_instLoc)) {
			logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not writable.");
			message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errHttpServerNotWritable"));
			message.append(lineSeparator);
			rtn = false;
		}
		else if (!fs.isAbsolute(ihs_instLoc)) {
		  logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not absolute.");			  
		  message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errNotAbsolute"));
		  message.append(lineSeparator);
		  rtn = false;
		}
//Plugin directory checks

		if (!Validator.checkPrereqConfiguration(plugin_instLoc, message)){
			logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not valid.");
			message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errPluginCharacter"));
			message.append(lineSeparator);
			rtn = false;
		}			
		else if (!Validator.checkNotNullField(notNullCheck, plugin_instLoc, message)){
			logEvent(this, "err", "User Input Error: missing IBM HTTP Server directory.");
			notNullCheck = false;
			rtn = false;
		}
		else if (!Validator.isDirectoryValid(fs, plugin_instLoc)) {
			logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not writable.");
			message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errPluginNotWritable"));
			message.append(lineSeparator);
			rtn = false;
		}
		else if (!fs.isAbsolute(plugin_instLoc)) {
		  logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not absolute.");			  
		  message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "errNotAbsolute"));
		  message.append(lineSeparator);
		  rtn = false;
		}


//WebSphere Windows Service creation wanted			
		if(service_active) {	 			
			if (!Validator.checkNotNullField(notNullCheck, service_userName, message)) {
				logEvent(this, "err", "User Input Error: missing Windows service name.");
				rtn = false;
			}
			else if (!Validator.checkUserName(service_userName, message)) {
				logEvent(this, "err", "User Input Error: WebSphere Windows service user name is not valid.");
				rtn = false;
			}
			if (!Validator.checkPassword(service_password, message)) {
				logEvent(this, "err", "User Input Error: WebSphere Windows service user password is not valid.");
				rtn = false;

			}
		}
		
		
		// Checked on every exit attempt; a busy port adds its message without a trailing line
		// separator.
		if (!Validator.isPortFree(WWW_PORT + " ", null)) {
			message.append(LocalizedStringResolver.resolve("InstallMessageEWI", "ihsPortBusy"));
			logEvent(this, "err", "Port " + WWW_PORT + " is not free");
			rtn = false;
		}
		
	} catch (ServiceException se){
		logEvent(this, "err", "Exception: " + se);
		rtn = false;
	} 	
  
	// One dialog shows all gathered messages, and only if some check wrote text. A
	// ServiceException alone therefore returns false without a dialog.
	if (message.length() != 0) { 
		getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),message.toString(), 4 );
	}
	  
	logEvent(this, "msg2", "Stop queryExit()");
	
	// These properties are set even when rtn is false, so code reading webSphere.path sees the
	// last entered path even if the panel rejected it.
	version = "5";
	System.setProperty("webSphere.path", was_instLoc);
	System.setProperty("webSphere.major_version", version);
	return rtn;
  }
  
  	/**
   	* Execution process.
   	* Validates the stored values again and sets the webSphere.path and webSphere.major_version system properties;
   	* on an error the installation exits.
   	*/
  @Override
  public void execute(WizardBeanEvent event) {
	  	
    logEvent(this, "msg2", "Start execute()");
    // Stays true here and is used only as the first argument of the not-null checks.
    boolean rtn = true;
    StringBuffer message = new StringBuffer("");
    
    FileService fs;
    try {
		logEvent(this, "msg1", "WebSphere install directory: " + was_instLoc);
		logEvent(this, "msg1", "HTTP Server Install directory: " + ihs_instLoc);

			// Mirrors the checks in queryExit, but each failure throws ServiceException with code
			// 315, so execution stops at the first problem. The buffer is filled but never shown.
			fs = (FileService) getService("fileService");
			if (!Validator.checkPrereqConfiguration(was_instLoc, message)){
			  throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is incorrect.");
			}			
			else if (!Validator.checkNotNullField(rtn, was_instLoc, message)){
			  throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is null.");
			}
			else if (!Validator.isDirectoryValid(fs, was_instLoc)) {
			  throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not valid.");
			}
			else if (!fs.isAbsolute(was_instLoc)) {
			  throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not absolute.");
			}
			
			if (!Validator.checkPrereqConfiguration(ihs_instLoc, message)){
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is incorrect.");			  			  
			}			
			else if (!Validator.checkNotNullField(rtn, ihs_instLoc, message)){
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is null.");
			}
			else if (!Validator.isDirectoryValid(fs, ihs_instLoc)) {
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not valid.");
			}
			else if (!fs.isAbsolute(ihs_instLoc)) {
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not absolute.");
			}

			if (!Validator.checkPrereqConfiguration(plugin_instLoc, message)){
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is incorrect.");			  			  
			}			
			else if (!Validator.checkNotNullField(rtn, plugin_instLoc, message)){
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is null.");
			}
			else if (!Validator.isDirectoryValid(fs, plugin_instLoc)) {
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is not valid.");
			}
			else if (!fs.isAbsolute(plugin_instLoc)) {
			  throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is not absolute.");
			}
					
			
			// Credentials are checked only when service_active is set and OSInfo reports
			// interpreter type 0.
			if(service_active && OSInfo.getInstance().getInterpType() == 0) {
				if (!Validator.checkNotNullField(rtn, service_userName, message)) {
				    throw new ServiceException(315, "User Input Error: missing WebSphere Windows service user value (wasInputPanel.service_userName).");
				}
				else if (!Validator.checkUserName(service_userName, message)){
				    throw new ServiceException(315, "User Input Error: WebSphere Windows service user value (wasInputPanel.service_userName) is not valid.");
				}
				if (!Validator.checkPassword(service_password, message)) {
				    throw new ServiceException(315, "User Input Error: WebSphere Windows service user password value (wasInputPanel.service_password) is not valid.");
				}
			}
			
			// Checked again at execution, so a port taken after the panel was left is also caught.
			if (!Validator.isPortFree(WWW_PORT + " ", null)) {
				throw new ServiceException(315, "IBM HTTP Server Configuration problem: port " + WWW_PORT + " is busy.");
			}
			
			// Reached only when every check above passed.
			version = "5";
			System.setProperty("webSphere.path", was_instLoc);
			System.setProperty("webSphere.major_version", version);
			logEvent(this, "msg2", "Stop execute()");
			
			}catch (ServiceException se){
				// Any failure is logged, then the wizard is asked to exit with status 2 and the
				// JVM is ended with System.exit(2), so nothing after this bean runs.
				logEvent(this, "err", "Exception execute(): " + se.getMessage());
				getWizard().exit(2);
				System.exit(2);
			}
    		
  } // end execute

	/**
	 * Bean properties read by getOptionsTemplateEntries(). The setters let -W options preset the
	 * fields before execute(), though queryExit() replaces them with the UI values.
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

	public String getPlugin_instLoc() {
		return plugin_instLoc;
	}

	public void setPlugin_instLoc(String plugin_instLoc) {
		this.plugin_instLoc = plugin_instLoc;
	}
}
