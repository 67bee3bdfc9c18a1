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
 * WASInputPanel Class
 * panel used to input :
 *
 * 1. WAS_HOME
 * 2. IHS_HOME
 * 3. IHS plug-in directory
 * 4. IHS_SERVICE
 * 5. IHS service user user name
 * 6. IHS service user password
 *
 */
public class WASInputPanel extends WizardPanel implements MessagesInterface
{

  /**
  * Useful constants.
  */
   public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved."; //$NON-NLS-1$
   /**
    * Separates the collected error messages; uses the platform line separator, so the dialog text
    * follows the host convention.
    */
   private static final String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
   
   /**
    * The path fields start as empty strings rather than null, so the options template and the
    * checks never receive null before input arrives.
    */
   private String was_instLoc = ""; //$NON-NLS-1$

   private String ihs_instLoc  = ""; //$NON-NLS-1$

   private String plugin_instLoc  = ""; //$NON-NLS-1$
   
   private boolean service_active = false;

   private String service_userName  = ""; //$NON-NLS-1$

   private String service_password  = ""; //$NON-NLS-1$
   
   private String  version = "";    //$NON-NLS-1$
   
   /**
    * The HTTP server port that must be free before install; both queryExit and execute check it.
    */
   private static final String WWW_PORT    = "80"; //$NON-NLS-1$


  /**
   * Builds the six -W entries for the options file, in the same order as the panel fields. When
   * valueType is 1, every value is the generic template placeholder; otherwise each entry holds
   * the current field value, the password included, in clear text.
   */
  public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) 
  {
    
    OptionsTemplateEntry[] result = new OptionsTemplateEntry[6]; 
    String vS  = getOptionsFileTemplateValueStr();
    String op  = (valueType == 1    ?  vS : getWas_instLoc());
    result[0]= new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.webSphereLbl"), " ", new StringBuffer("-W ").append(getBeanId()).append(".was_instLoc=").append('"').append(op).append('"').toString()); // $NON-NLS-1$ $NON-NLS-2$
    String hp  = (valueType == 1    ?  vS : getIhs_instLoc());
    result[1]= new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.httpServerLbl"), " ", new StringBuffer("-W ").append(getBeanId()).append(".ihs_instLoc=").append('"').append(hp).append('"').toString()); // $NON-NLS-1$ $NON-NLS-2$
    String pp  = (valueType == 1    ?  vS : getPlugin_instLoc());
    result[2]= new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.pluginLbl"), " ", new StringBuffer("-W ").append(getBeanId()).append(".plugin_instLoc=").append('"').append(pp).append('"').toString()); // $NON-NLS-1$ $NON-NLS-2$
    // The boolean is written as "true" or "false", so it reads back through setService_active.
    String sa  = (valueType == 1    ?  vS : Boolean.toString(isService_active()));
    result[3]= new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.serviceLbl"), " ", new StringBuffer("-W ").append(getBeanId()).append(".service_active=").append('"').append(sa).append('"').toString()); // $NON-NLS-1$ $NON-NLS-2$
    String ad  = (valueType == 1    ?  vS : getService_userName()); 
    result[4]= new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.userLbl"), " ", new StringBuffer("-W ").append(getBeanId()).append(".service_userName=").append('"').append(ad).append('"').toString()); // $NON-NLS-1$ $NON-NLS-2$
    String pw  = (valueType == 1    ?  vS : getService_password());
    result[5]= new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("wasInputPanel.passwordLbl"), " ", new StringBuffer("-W ").append(getBeanId()).append(".service_password=").append('"').append(pw).append('"').toString()); // $NON-NLS-1$ $NON-NLS-2$
    
    return result;
  }

 /**
 * Simple accessor for its corresponding <code>WASInputPanelImpl</code>.
 * 
 * @return WASInputPanelImpl
 */
private WASInputPanelImpl getUIImplementor()
{
	// The cast assumes the wizard attached an implementation of WASInputPanelImpl to this panel;
	// any other type fails with ClassCastException.
	return (WASInputPanelImpl)getWizardPanelImpl();
}

 /* (non-Javadoc)
  * @see com.installshield.wizard.WizardListener#queryExit(com.installshield.wizard.WizardBeanEvent)
  */
public boolean queryExit(WizardBeanEvent evt) 
{
	// Reads every field from the UI implementor first, so the values checked here, and later
	// reused by execute() and the options template, are the ones last shown on screen, even when
	// validation fails and the panel is not left.
	logEvent(this,"msg2","Start queryExit()"); //$NON-NLS-1$ 
   
	boolean   rtn = true;
	// Once one empty-field error is reported, displMess drops to false, so checkNotNullField is
	// asked not to add its message again for the later empty fields.
	boolean displMess = true;
	// Collects the user-facing text from every failed check, so one dialog lists all the problems
	// instead of stopping at the first.
	StringBuffer message = new StringBuffer(""); //$NON-NLS-1$ 
	
   was_instLoc = getUIImplementor().getWebSpherePath();
   ihs_instLoc = getUIImplementor().getHttpServerPath();
   plugin_instLoc = getUIImplementor().getPluginPath();
   service_userName  = getUIImplementor().getUser();   
   service_password  = getUIImplementor().getPassword();
   service_active = getUIImplementor().getService();
   
   try
   {
	   FileService fileService = (FileService)getService("fileService"); //$NON-NLS-1$
	   
	   // Check the WebSphere input value
	   if (!Validator.checkPrereqConfiguration(was_instLoc, message))
	   {
		   logEvent(this, "err", "User Input Error: the WebSphere install directory is incorrect."); //$NON-NLS-1$ 
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errWebSphereCharacter")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   else if (!Validator.checkNotNullField(displMess, was_instLoc, message))
	   {
		   logEvent(this, "err", "User Input Error: missing WebSphere install directory."); //$NON-NLS-1$ 
		   displMess = false;
		   rtn = false;
	   }	
	   else if (!Validator.isDirectoryValid(fileService,was_instLoc)) 
	   {
		   logEvent(this, "err", "User Input Error: the WebSphere install directory is not writable."); //$NON-NLS-1$ 
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errWebSphereNotWritable")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   else if (!fileService.isAbsolute(was_instLoc))
	   {
		   logEvent(this, "err", "User Input Error: the WebSphere install directory is not absolute."); //$NON-NLS-1$ 
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errNotAbsolute")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   
	   // Check the IBM HTTP server directory
	   if (!Validator.checkPrereqConfiguration(ihs_instLoc, message))
	   {
		   logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not valid."); //$NON-NLS-1$ 
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errHttpServerCharacter")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   else if (!Validator.checkNotNullField(displMess, ihs_instLoc, message))
	   {
		   logEvent(this, "err", "User Input Error: missing IBM HTTP Server directory."); //$NON-NLS-1$ 
		   displMess = false;
		   rtn = false;
	   }
	   else if (!Validator.isDirectoryValid(fileService,ihs_instLoc)) 
	   {
		   logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not writable."); //$NON-NLS-1$ 
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errHttpServerNotWritable")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   else if (!fileService.isAbsolute(ihs_instLoc))
	   {
		   logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not absolute."); //$NON-NLS-1$
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errNotAbsolute")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   
	   
	   // Check the IBM HTTP server plug-in directory
	   if (!Validator.checkPrereqConfiguration(plugin_instLoc, message))
	   {
		   logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not valid."); //$NON-NLS-1$ 
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errPluginCharacter")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   else if (!Validator.checkNotNullField(displMess, plugin_instLoc, message))
	   {
		   logEvent(this, "err", "User Input Error: missing IBM HTTP Server directory."); //$NON-NLS-1$ 
		   displMess = false;
		   rtn = false;
	   }
	   else if (!Validator.isDirectoryValid(fileService, plugin_instLoc)) 
	   {
		   logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not writable."); //$NON-NLS-1$ 
		   // the following message is already localized
  	   	message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errPluginNotWritable")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   else if (!fileService.isAbsolute(plugin_instLoc))
	   {
		   logEvent(this, "err", "User Input Error: the IBM HTTP Server directory is not absolute."); //$NON-NLS-1$
		   // the following message is already localized
	  	   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "errNotAbsolute")); //$NON-NLS-1$
		   message.append(lineSeparator);
		   rtn = false;
	   }
	   
	   
	   // The service user and password are checked whenever the service box is ticked, with no
	   // operating system test here, unlike execute().
	   if (service_active)
	   {
		   // Check windows service values  (userName)
		   if (!Validator.checkNotNullField(displMess, service_userName, message))
		   {
			   logEvent(this, "err", "User Input Error: missing Windows service name."); //$NON-NLS-1$ 
			   rtn = false;
		   }
		   else if (!Validator.checkUserName(service_userName, message))
		   {
			   logEvent(this, "err", "User Input Error: WebSphere Windows service user name is not valid."); //$NON-NLS-1$ 
			   rtn = false;
		   }
   		
		   // Check windows service values  (password)
		   if (!Validator.checkPassword(service_password, message))
		   {
			   logEvent(this, "err", "User Input Error: WebSphere Windows service user password is not valid."); //$NON-NLS-1$ 
			   rtn = false;
		   }	   
	   }
	   
	   // Check whether the HTTP Server port is free or not
	   if (!Validator.isPortFree(WASInputPanel.WWW_PORT+" ", null))//$NON-NLS-1$ 
	   {
		   // the following message is already localized
		   message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "ihsPortBusy")); //$NON-NLS-1$
		   logEvent(this, "err", "Port 80 is not free"); //$NON-NLS-1$ 
		   rtn = false;
	   }
   }
   catch (ServiceException e) 
   {
	   // A ServiceException from getService or a FileService call stops the remaining checks and
	   // only logs; any messages collected so far are still shown below.
	   logEvent(this, "err",  new StringBuffer("Exception: ").append(e).toString()); //$NON-NLS-1$ 
	   rtn = false;
   }
   
   // Display the message in case of errors
   if (message.length() != 0)
   {
	   // The dialog opens only when some text was collected. A missing-field error adds nothing
	   // here itself, so it depends on checkNotNullField having appended its own text.
	   getWizard().getUI().displayUserMessage(
				LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), //$NON-NLS-1$
				message.toString(), 
				4);
   }
   
   logEvent(this, "msg2", "Stop queryExit()"); //$NON-NLS-1$ 
   // These properties are set even when validation fails, so later readers of webSphere.path may
   // see an unvalidated path. The major version is always "5".
   version = "5"; //$NON-NLS-1$

   System.setProperty("webSphere.path",  was_instLoc); //$NON-NLS-1$
   System.setProperty("webSphere.major_version", version); //$NON-NLS-1$
   
   return rtn;
}

/* (non-Javadoc)
 * @see com.installshield.wizard.WizardListener#execute(com.installshield.wizard.WizardBeanEvent)
 */
public void execute(WizardBeanEvent evt) 
{
	
	// Repeats the queryExit checks for silent or options-file runs, where queryExit may not have
	// been called. Here the first failing check throws, and the run ends at once.
	logEvent(this, "msg2","Start execute()"); //$NON-NLS-1$ 
	// The message buffer here is only filled by the Validator helpers and is never shown. The
	// failure reason travels in the exception text instead.
	boolean displMess = true;
	StringBuffer message = new StringBuffer(""); //$NON-NLS-1$ 
	try
	{
		logEvent(this, "msg1",new StringBuffer("WebSphere install directory: ").append(was_instLoc).toString()); //$NON-NLS-1$
		logEvent(this, "msg1",new StringBuffer("HTTP Server Install directory: ").append(ihs_instLoc).toString()); //$NON-NLS-1$
		
		FileService fs = (FileService)getService("fileService"); //$NON-NLS-1$
		
		// Check the WebSphere input value
		if (!Validator.checkPrereqConfiguration(was_instLoc, message))
		{
			throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is incorrect."); //$NON-NLS-1$ 
		}
		if (!Validator.checkNotNullField(displMess, was_instLoc, message))
		{
			displMess = false;
			throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is null."); //$NON-NLS-1$
		}
		if (!Validator.isDirectoryValid(fs,was_instLoc)) 
		{
			throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not valid."); //$NON-NLS-1$
		}
		if (!fs.isAbsolute(was_instLoc))
		{
			throw new ServiceException(315, "User Input Error: the WebSphere install directory (wasInputPanel.was_instLoc) is not absolute."); //$NON-NLS-1$
		}
   		
		// Check the IBM HTTP server directory
		if (!Validator.checkPrereqConfiguration(ihs_instLoc, message))
		{
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is incorrect."); //$NON-NLS-1$
		}
		if (!Validator.checkNotNullField(displMess, ihs_instLoc, message))
		{
			displMess = false;
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is null."); //$NON-NLS-1$
		}
		if (!Validator.isDirectoryValid(fs,ihs_instLoc)) 
		{
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not valid."); //$NON-NLS-1$
		}
		if (!fs.isAbsolute(ihs_instLoc))
		{
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.ihs_instLoc) is not absolute."); //$NON-NLS-1$
		} 
		
		// Check the IBM HTTP server plug-in directory
		if (!Validator.checkPrereqConfiguration(plugin_instLoc, message))
		{
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is incorrect."); //$NON-NLS-1$
		}
		if (!Validator.checkNotNullField(displMess, plugin_instLoc, message))
		{
			displMess = false;
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is null."); //$NON-NLS-1$
		}
		if (!Validator.isDirectoryValid(fs,plugin_instLoc)) 
		{
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is not valid."); //$NON-NLS-1$
		}
		if (!fs.isAbsolute(plugin_instLoc))
		{
			throw new ServiceException(315, "User Input Error: the IBM HTTP Server install directory (wasInputPanel.plugin_instLoc) is not absolute."); //$NON-NLS-1$
		}
		
		// Windows service values are only checked on Windows (interpreter type 0)
		if (service_active && (OSInfo.getInstance().getInterpType() == 0))
		{
			// Check windows service values (user name)
			if (!Validator.checkNotNullField(displMess, service_userName, message))
			{
				throw new ServiceException(315, "User Input Error: missing WebSphere Windows service user value (wasInputPanel.service_userName)."); //$NON-NLS-1$
			}
			if (!Validator.checkUserName(service_userName, message))
			{
				throw new ServiceException(315, "User Input Error: WebSphere Windows service user value (wasInputPanel.service_userName) is not valid."); //$NON-NLS-1$
			}
   		
			// Check windows service values (password)
			if (!Validator.checkPassword(service_password, message))
			{
				throw new ServiceException(315, "User Input Error: WebSphere Windows service user password value (wasInputPanel.service_password) is not valid."); //$NON-NLS-1$
			} 
		}
		
		// Check whether the HTTP Server port is free or not
		if (!Validator.isPortFree(WASInputPanel.WWW_PORT+" ", null))//$NON-NLS-1$ 
		{
			throw new ServiceException(315, "IBM HTTP Server Configuration problem: port 80 is busy."); //$NON-NLS-1$ 
		}
		
		// The properties are published only after every check has passed. On failure they are left
		// unset, unlike in queryExit.
		version = "5"; //$NON-NLS-1$
		System.setProperty("webSphere.path",  was_instLoc); //$NON-NLS-1$
	    System.setProperty("webSphere.major_version", version); //$NON-NLS-1$
	    logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$
	}
	catch (ServiceException se)
	{
		logEvent(this, "err",  new StringBuffer("Exception execute(): ").append(se.getMessage()).toString()); //$NON-NLS-1$
		// Exits the wizard with status 2 and then also the JVM, so no later bean runs after
		// invalid silent input.
		getWizard().exit(2);
		System.exit(2);
	}

}

	/**
	 * @return Returns the IBM HTTP Server install directory.
	 */
	public String getIhs_instLoc() {
		return ihs_instLoc;
	}
	/**
	 * @return Returns the password.
	 */
	public String getService_password() {
		return service_password;
	}
	/**
	 * @return Returns the service_active.
	 */
	public boolean isService_active() {
		return service_active;
	}
	/**
	 * @return Returns the user.
	 */
	public String getService_userName() {
		return service_userName;
	}
	/**
	 * @return Returns the WebSphere install directory.
	 */
	public String getWas_instLoc() {
		return was_instLoc;
	}
	
	/**
	 * @param httpServerPath The IBM HTTP Server install directory to set.
	 */
	public void setIhs_instLoc(String httpServerPath) {
		ihs_instLoc = httpServerPath;
	}
	/**
	 * @param password The password to set.
	 */
	public void setService_password(String password) {
		service_password = password;
	}
	/**
	 * @param serviceWin The serviceWin to set.
	 */
	public void setService_active(boolean serviceWin) {
		service_active = serviceWin;
	}
	/**
	 * @param user The user to set.
	 */
	public void setService_userName(String user) {
		service_userName = user;
	}
	/**
	 * @param webSpherePath The WebSphere install directory to set.
	 */
	public void setWas_instLoc(String webSpherePath) {
		was_instLoc = webSpherePath;
	}
	
	/**
	 * @return Returns the pluginPath.
	 */
	public String getPlugin_instLoc() {
		return plugin_instLoc;
	}
	/**
	 * @param pluginPath The pluginPath to set.
	 */
	public void setPlugin_instLoc(String pluginPath) {
		this.plugin_instLoc = pluginPath;
	}
}
