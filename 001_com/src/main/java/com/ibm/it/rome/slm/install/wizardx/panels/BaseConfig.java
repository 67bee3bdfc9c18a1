package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.BaseConfigDefault;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.UserManager;
import com.ibm.it.rome.slm.install.wizardx.conditions.AlreadyInstalledCondition;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductException;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BaseConfig extends WizardPanel implements MessagesInterface {
      
  public BaseConfig() {}
  
  /** This field contains a Copyright Statement */
  public final static String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
  
  // constants expressing the Base status
  private static final int DEFAULT_CONF_STATUS = 0;
  
  // field for bean properties
  private String isMigration;
  
  // field for resolving bean property
  private int baseStatus = DEFAULT_CONF_STATUS;
  
  // field for bean properties
  private String installType;
  
  // These are the scenario of user existance
  
  //same user
  private boolean userExists = true;
  //temporary tlmsrv user
  private int iteration = 0;
  
  // these are the values for comparison with the current installation state
  private int previousConfStatus = 0; 
  private boolean statusIsEqual = true;
      
      
  // encrypted value of the tlmsrv password, obtained with TLMEncode algorithm
  private String encryptTlmsrvPwd = "";
   
  // encrypted value of the tlmsrv password, obtained with MD5 algorithm
  private String encryptTlmsrvPwdMD5 = "";
  
  private String tlmsrvPwd = "";
  
  //boolean variable for security password check box selection (Admin panel - DistributionMode panel)
  private boolean specifySecurity = false;
  
  //vaules of the first current value panel
  private String organizationName = null;
  private String runtimeName = null;
  private String adminHost = null;
  private String port = null;
  
  /**
   * There are ten slots, matching the arrays filled by BaseConfigDefault.defaultConfig. Only
   * indices 1 to 4 are read here.
   */
  int [] currentValueStates = new int[10];
  
  private String command = "";
  private String[] platfomEXT = {"AIX", "WIN.exe", "Linux390", "Solaris", "HPUX", "Linux", "LinuxPPC", "LinuxAMD"};
  
  private ProcessExec processExec = null ;
      
  /**
   * Index 1 holds the password to verify and is overwritten by createProcessExec.
   */
  private String arguments[] = { "tlmsrv", "dummy_password" };
      
  /* The .XML-File where the data about the product is stored */
  private static final String  PRODUCT_URL  = "/product.xml";
  
  /* InstallShield Service to interact with the installer */
  private ProductService service = null;
  
  /* Feature variables to verify activations */
  private boolean adminFeatureActive = false;
  private boolean runtimeFeatureActive = false;
  
  
  /**
   * Builds the OptionsTemplateEntry array for Console Mode
   *
   * Note: every value is enclosed in a pair of double quotes.
   *
   * @param valueType Select what value is to be returned:
   *            Set to 1 for a fake value needed by CTL-I
   *            otherwise the real value is returned.
   *
   * @return OptionsTemplateEntry Array to translate the comonents values into console mode options.
   */
  public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
      
      // There are exactly five entries. With valueType 1, every value becomes the options-file
      // template placeholder instead of the real field value.
      OptionsTemplateEntry[] result = new OptionsTemplateEntry[5];
      
      String templateValue = getOptionsFileTemplateValueStr();
      
      String op =
          valueType == 1
          ? templateValue : getTlmsrvPwd();
      
      result[0] = new OptionsTemplateEntry(
          ConsumeTLMNLSResources.getSTRString("base.password"),
          " ",
          "-W " + getBeanId() + ".tlmsrvPwd=" + '"' + op + '"');
      
      String on = 
          valueType == 1
          ? templateValue : getOrganizationName();
      
      result[1] = new OptionsTemplateEntry(
          ConsumeTLMNLSResources.getSTRString("runtimeConfig.customer"),
          " ",
          "-W " + getBeanId() + ".organizationName=" + '"' + on + '"');
      
      String po =
          valueType == 1
          ? templateValue : getPort();
      
      result[2] = new OptionsTemplateEntry(
          ConsumeTLMNLSResources.getSTRString("r2aComm.port"),
          " ",
          "-W " + getBeanId() + ".port=" + '"' + po + '"');
      
      String rn =
          valueType == 1
          ? templateValue : getRuntimeName();
      
      result[3] = new OptionsTemplateEntry(
          ConsumeTLMNLSResources.getSTRString("runtimeConfig.server"),
          " ",
          "-W " + getBeanId() + ".runtimeName=" + '"' + rn + '"');
      
      String ah = 
          valueType == 1
          ? templateValue : getAdminHost();
      
      result[4] = new OptionsTemplateEntry(
          ConsumeTLMNLSResources.getSTRString("r2aComm.adminHost"),
          " ", 
          "-W " + getBeanId() + ".adminHost=" + '"' + ah + '"');
      
      return result;
      
  }
  
  /**
   * Returns the implementor Class
   *
   * @return BaseConfigImpl BaseConfigImpl the implementor Class
   */
  private BaseConfigImpl getUIImplementor() {
      // This assumes the panel implementation in use implements BaseConfigImpl; otherwise the cast
      // throws ClassCastException.
      return (BaseConfigImpl) getWizardPanelImpl();
  }
  
  /**
   * Builds the jar file archive
   *
   * @param support WizardBuilderSupport reference
   */
  public void build(WizardBuilderSupport support) {
  	support.putRequiredService("registryService");
  	
    File commandFile = null;
    
    try {
    	
    	// command is resolved once at build time. The resolved value is what the runtime lookup
    	// later appends suffixes to.
    	command = resolveString(command);
        
        // add the executable of every platform to the archive
        int i = 0;
        // Every platform binary is packaged, so that getProcessRuntimeLocation finds a resource
        // for whichever platform runs the wizard. The suffix is appended to command with no
        // separator.
        while (i < platfomEXT.length) {
        	
        	support.logEvent(this, "dbg", "Adding " + command + platfomEXT[i] + " to the archive.");
        	commandFile = new File(command + platfomEXT[i]);
            // The archive key is beanId + separator + file name, which must match the lookup in
            // getProcessRuntimeLocation.
            support.putResource(command + platfomEXT[i], getBeanId()+ File.separator + commandFile.getName());
        	i++;
        	
        }
      
       support.putRequiredService("fileService");
       support.putClass(this.getClass().getName());
      
     }
    catch ( FileNotFoundException  fnf ) {
      support.logEvent( this, "err", "Unable to find file "+ commandFile);
    }
    catch (Exception e) {
      support.logEvent( this, "err", "Unable to build " + this.getClass().getName());
    }
    
  }
  
  /**
   * This method checks all input fields when the exit button is pressed.
   */
  public boolean queryExit(WizardBeanEvent event) {
  	
  	logEvent(this, "msg2", "Start queryExit()");
  	
    BaseConfigImpl uiImpl = getUIImplementor();
    setPanelValues(uiImpl);
    StringBuffer message = new StringBuffer("");
    boolean rtn = checkParameters(uiImpl, message);
      
    // Collected error text is shown whenever there is any, with dialog type 4.
    if (message.length() != 0) {
      getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4);
    }
    
    // Listeners are disabled only when validation passed, so a failed exit leaves the panel
    // editable.
    if(rtn) {
    	BaseConfigImpl bci = getUIImplementor();
    	if (bci != null) {
            bci.disableListeners();
    	}	
    }
    
    logEvent(this, "msg2", "Stopt queryExit()");
    
    return rtn;
  }
  
  
  /**
   * This method invokes the process to check whether tlmsrv already exists or not.
   */
  public boolean queryEnter(WizardBeanEvent event) {
  	
  	logEvent(this, "msg2", "Start queryEnter");
  	
    // baseStatus is computed only on the first entry, while it is still 0. execute() recomputes it
    // on every call.
    if ( baseStatus == DEFAULT_CONF_STATUS ) evalBaseStatus();
    
    String installTypeRes = resolveString( installType );
    
    String [] values = new String[10];
    int [] valueStates = new int[10];
    
    setActiveFeatures();
    int currentConfStatus = BaseConfigDefault.defaultConfig ( migrationStatus(), baseStatus, adminFeatureActive, runtimeFeatureActive, installTypeRes, values, valueStates );
    
    // previousConfStatus starts at 0. So the first entry loads defaults unless defaultConfig
    // returns 0. Later entries reset the fields only when the status changes, so values typed for
    // the same status survive going back and forth.
    statusIsEqual = ( currentConfStatus == previousConfStatus );
    
    if ( !statusIsEqual ) {
    	
      // when switching from one status to another stores the values for the current one
      currentValueStates = valueStates;
      previousConfStatus = currentConfStatus;
      
      //using the resolveString to get the real value of the variables
      organizationName = resolveString(values[1]);
      runtimeName = resolveString(values[2]);
      adminHost = resolveString(values[3]);
      // Unlike the other three values, the port default is copied without resolveString.
      port = values[4];
      
    }
    
    logEvent(this, "msg2", "Stop queryEnter");
    
    return true;
    
  }
  
  /**
   * This method checks the service failures occured when issuing the processes
   * and executes the correct checks for the first two panels.
   */
  public void execute(WizardBeanEvent event) {
  	
    logEvent(this, "msg2", "Start execute()");
    
    boolean isError = false;
    evalBaseStatus();
    StringBuffer message = new StringBuffer();
    
    String installTypeRes = resolveString( installType );
    
    String [] values = new String[10];
    int [] valueStates = new int[10];
    
    setActiveFeatures();
    BaseConfigDefault.defaultConfig ( migrationStatus(), baseStatus, adminFeatureActive, runtimeFeatureActive, installTypeRes, values, valueStates );
    
    // The hashes are computed before any validation, so they reflect the password as supplied.
    // exited() recomputes them from the final tlmsrvPwd.
    encryptTlmsrvPwd = EncryptionAlgorithm.encrypt(tlmsrvPwd, "TLMEncode");
    encryptTlmsrvPwdMD5 = EncryptionAlgorithm.md5HashHexString(tlmsrvPwd);
    
    if ( !Validator.checkPassword( tlmsrvPwd, message ) ) {
      
      logEvent(this, "err", "Wrong password format.");
      isError = true;
      
    }
    
    if (userExists) {
    	
		if (!isPasswordCorrect(tlmsrvPwd)) {
			
		  logEvent(this, "err", "Password incorrect.");
		  message.append(LocalizedStringResolver.resolve(EWIResourcesClass, "passwdsIncorrect"));
		  isError = true;
		  
		}
	}
    
      
    // A state of 1 means the field comes from the user and must be validated. Any other state
    // replaces it with the default from values. Indices 1 to 4 are organization, runtime server,
    // admin host and port.
    if (valueStates[1] == 1) {
    	
      if(!Validator.checkNotNullField("runtimeConfig.customer", organizationName, message)) {
        logEvent(this, "err", "Customer Name is missing");
        isError = true;
      }
      
    }
    
    else {
    	
		organizationName = resolveString(values[1]);
		
    }
      
    if (valueStates[2] == 1) {
    	
      if(!Validator.checkNotNullField("runtimeConfig.server", runtimeName, message)) {
        logEvent(this, "err", "Runtime Server Name is missing");
        isError = true;
      }
      
    }
    
    else {
    	
		runtimeName = resolveString(values[2]);
		
    }
      
    
    if (valueStates[3] == 1) {
    	
      if(!Validator.checkNotNullField("r2aComm.adminHost", adminHost, message)) {
        logEvent(this, "err", "Missing Host Name.");
        isError = true;
      }
      
      else if (!Validator.checkHostName(adminHost, message)) {
        logEvent(this, "err", "Error Invalid Character.");
        isError = true;
      }
      
    }
    
    else {
    	
		adminHost = resolveString(values[3]);
    }
    
      
    if (valueStates[4] == 1) {
    	
      if(!Validator.checkPort(port, message)) {
        logEvent(this, "err", "Wrong port number.");
        isError = true;
        
      }
      
    }
    
    else {
    	
		port = values[4];
    }
    
    // Both exits use 1001. System.exit ends the JVM even if the wizard exit returns, so a silent
    // install never continues with invalid fields.
    if (isError)  {
      logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + message);
      getWizard().exit(1001);
      System.exit(1001);

    }
    
    logEvent(this, "msg2", "Stop execute()");
    
  }

  /**
   * This method checks whether the tlmsrv user exists and evaluates the baseStatus
   * from the installed admin and runtime components:
   * 1) neither installed
   * 2) only admin installed
   * 3) only runtime installed
   * 4) both installed
   */
  public void evalBaseStatus() {
  	
    boolean isAdminInstalled = false;
    boolean isRuntimeInstalled = false;
    int ret = executeProcess("");
    
    // Exit code 2 or -1 means the tlmsrv user is absent. -1 is the default when the check process
    // could not be launched or threw. Every other exit code counts as an existing user.
    if (ret == -1 || ret == 2) {
    	
        userExists = false;
        
    }
    
    else {
    	
        userExists = true;
        
    }
    
    logEvent(this, "msg1", "Return value "+ret+" means: User already exists = "+userExists);
    
    AlreadyInstalledCondition condition = new AlreadyInstalledCondition();
    condition.setCheckVersion("0");
    condition.setWizardBean(this);
    
    // refresh admin feature status
    
    condition.setBeanID("admin");
    isAdminInstalled = condition.evaluateTrueCondition();
    
    // refresh runtime feature status
    
    condition.setBeanID("runtime");
    isRuntimeInstalled = condition.evaluateTrueCondition();
    
    // The four combinations map to 1 to 4, so after this call baseStatus is never
    // DEFAULT_CONF_STATUS.
    if ( !isRuntimeInstalled && !isAdminInstalled ) baseStatus = 1;
    else if ( !isRuntimeInstalled && isAdminInstalled ) baseStatus = 2;
    else if ( isRuntimeInstalled && !isAdminInstalled ) baseStatus = 3;
    else if ( isRuntimeInstalled && isAdminInstalled ) baseStatus = 4;
    
    logEvent(this, "dbg", "baseStatus = "+baseStatus);
    
  }
  
  
  
  // action methods
  
  /**
   * Sets and refreshes the values of all the fields in the first panel.
   *
   * @param uiImpl the BaseConfigImpl.
   */
  private void setPanelValues(BaseConfigImpl uiImpl) {
  	
    tlmsrvPwd = uiImpl.getItlmPwdField();
    specifySecurity = uiImpl.getSpecifySecurityCheckbox();
    
    organizationName = uiImpl.getCustomerNameField();
    runtimeName = uiImpl.getRuntimeNameField();
    adminHost = uiImpl.getAdminHostField();
    port = uiImpl.getPortField();
    
  }
  
  /**
   * This method checks all the parameters of the first panel
   *
   * @param uiImpl the BaseConfigImpl.
   * @param message buffer collecting the error messages.
   *
   * @return true if all the checks passed, false otherwise
   */
  private boolean checkParameters(BaseConfigImpl uiImpl, StringBuffer message) {
  	
    // null isn't allowed
    if (!Validator.checkPassword(tlmsrvPwd, message)) {
      
      logEvent(this, "err", "Wrong password format.");
      return false;
      
    }
    
    // passwords must be equal
    if (!userExists) {
    	
      if (!Validator.matchPassword(tlmsrvPwd, uiImpl.getItlmConfirmPwdField(), message)) {
        
        logEvent(this, "err", "The specified passwords are not equal.");
        return false;
        
      }
      
      OSInfo os = OSInfo.getInstance();
      int osType = os.getInterpType();
      
      // try to create a test user with the password, except on HP-UX and Solaris
      if ((osType != 3) && (osType != 2)) {
        
        // a new test user name on every attempt
        iteration++;
        StringBuffer stringbuffer = new StringBuffer("tlmtest");
        stringbuffer.append(iteration);
        String tlmTestUser = stringbuffer.toString();
        UserManager userManager = new UserManager(tlmTestUser);
        try {
          
        	logEvent(this, "msg2", "Going to create a fake user to test: "+tlmTestUser);
        	
        	userManager.createUser(tlmsrvPwd);
        	userManager.deleteUser();
        	
        } catch (ProductException e) {
          
        	logEvent(this, "err", "Could not create the tlmsrv user.");
        	message.append(LocalizedStringResolver.resolve(EWIResourcesClass, "check.userError"));
        	return false;
        	
        }
        
      }
      
    } else {
    	
      if (!isPasswordCorrect(tlmsrvPwd)) {
        
        logEvent(this, "err", "Password incorrect.");
        message.append(LocalizedStringResolver.resolve(EWIResourcesClass, "passwdsIncorrect"));
        return false;
        
      }
      
    }
    
    if (currentValueStates[1] == 1) {
    	
      if (!Validator.checkNotNullField("runtimeConfig.customer", organizationName, message)) {
        
        logEvent(this, "err", "Customer Name is missing");
        return false;
        
      }
      
    }
    
    if (currentValueStates[2] == 1) {
    	
      if (!Validator.checkNotNullField("runtimeConfig.server", runtimeName, message)) {
        
        logEvent(this, "err", "Runtime Server Name is missing");
        return false;
        
      }
      
    }
    
    if (currentValueStates[3] == 1) {
    	
      if (!Validator.checkNotNullField("r2aComm.adminHost", adminHost, message)) {
        
        logEvent(this, "err", "Host Name is missing");
        return false;
        
      } else {
      	
        if (!Validator.checkHostName(adminHost, message)) {
          
          logEvent(this, "err", "Error Invalid Character.");
          return false;
          
        }
        
      }
      
    }
    
    if (currentValueStates[4] == 1) {
    	
      if (!Validator.checkPort(port, message)) {
        
        logEvent(this, "err", "Wrong port number.");
        return false;
        
      }
      
    }
    
    logEvent(this, "dbg", "checkParameters return: true");
    
    return true;
    
  }

  /**
   * Checks if at least one value between admFeat and runFeat is true.
   */
  public boolean serversSelected() {
    
	  // This is false only when neither the admin nor the runtime feature is active.
	  if (!adminFeatureActive && !runtimeFeatureActive) return false;
    
    else return true;
    
  }
  
  /**
   * Sets the active Features based on the features selected at Installation TIme.
   */
  private void setActiveFeatures () {
  	
    ProductTree tree = null;
    
    try {
    	
      // On ServiceException the feature flags keep their previous values, false on the first call.
      tree = getProductService().getSoftwareObjectTree( PRODUCT_URL, new String [] { "active" });
      
      ProductFeature feat = (ProductFeature) tree.getBean("admin");
      adminFeatureActive = feat.isActive();
      
      feat = (ProductFeature) tree.getBean("runtime");
      runtimeFeatureActive = feat.isActive();
      
    } catch ( ServiceException se ) {
    	
      logEvent(this, "err", se);
      
    }
    
    logEvent(this, "msg1",  "adminFeatureActive value = "+adminFeatureActive+" adminFeatureActive value = "+runtimeFeatureActive);
    
  }
  
  /**
   * Get a handle to the ProductService.
   */
  private ProductService getProductService() {
    
    // The service is cached after the first successful lookup. A failed lookup leaves it null, so
    // the next call retries.
    if (service == null) {
      
      try {
        
        service = (ProductService) getService("productService");
        
      } catch (ServiceException se){
        
        logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "errorOccured") + se);
        
      }
      
    }
    
    return service;
    
  }
  
  /**
   * This method executes the proces to check if tlmsrv already exists.
   */
  private int executeProcess(String arg) {
  	
    int ret = -1;
    
    try {
    	
      // If createProcessExec fails, it returns the processExec field as it was before. When that
      // is null, the call below throws and ret stays -1.
      processExec = createProcessExec(arg);
      processExec.executeProcess();
      ret = getReturnValue();
    } 
 	catch (ProcessExecException e) {
 	  	
      logEvent(this, "err", "Exception Error launching process" + e);
    } 
    catch (Exception e) {

      logEvent(this, "err", "Exception " + e);
    }
    
    logEvent(this, "msg1", "Return Value: "+ret);
    
    return ret;
    
  }
  
  
  protected ProcessExec createProcessExec(String arg) {

  String execCommand = null;

  try{
  	
    execCommand = getProcessRuntimeLocation();
    logEvent(this, "msg1", "execCommand: " + execCommand);
    
    // arguments is a field, so an empty arg keeps whatever arguments[1] the previous call left.
    // That starts as the placeholder and becomes the last password checked.
    if (!arg.equals("")) arguments[1] = arg;

    processExec = new ProcessExec(execCommand, arguments );
  }
  catch (ServiceException e) {
    logEvent(this, "err", "Exception " + e);
  }

return processExec;

  }
  
  public int getReturnValue(){

  	int retVal = 0;
  
    // This returns 0 when no process object exists yet.
    retVal = (processExec != null)? processExec.getExitCode() : 0;

  return retVal;
  }
  
  /**
   * This method checks the password set.
   * @param psw, the password to check
   */
  private boolean isPasswordCorrect(String psw) {
  	
    int returnValue = executeProcess(psw);
    
    // Only exit code 1 means the password was accepted. -1 from a failed launch, or any other
    // code, is reported as an incorrect password.
    if (returnValue == 1)  return true;
    
    else return false;
    
  }
  
  /**
   * This method finds and returns the name of the executable.
   */
  private String getProcessRuntimeLocation() throws ServiceException {
  	
    OSInfo os = OSInfo.getInstance();
    String executableName = null;
    
    // Interp 1 is AIX and 0 is WIN.exe. Interp 4 is Linux, chosen by arch: 1 Linux390, 2 LinuxPPC,
    // 3 LinuxAMD, otherwise Linux. 2 is Solaris and 3 is HPUX. For example, command "bin/chk" on
    // Windows gives "bin/chkWIN.exe". Any other interp type leaves executableName null, and new
    // File(null) throws NullPointerException.
    if ( os.getInterpType() == 1 ) executableName = command+platfomEXT[0];
    if ( os.getInterpType() == 0 ) executableName = command+platfomEXT[1];
    if ( os.getInterpType() == 4 ) {
      if ( os.getArchType() == 1 ) executableName = command+platfomEXT[2];
      else if ( os.getArchType() == 2 ) executableName = command+platfomEXT[6];
      else if ( os.getArchType() == 3 ) executableName = command+platfomEXT[7];
      else executableName = command+platfomEXT[5];
    }
    
    if ( os.getInterpType() == 2 ) executableName = command+platfomEXT[3];
    if ( os.getInterpType() == 3 ) executableName = command+platfomEXT[4];
    
    String fileBaseName = new File(executableName).getName();
    
    try {
      
      // The lookup key beanId + separator + base name must match the key used by putResource in
      // build(). The binary is extracted to a fresh temp file and marked executable on every call.
      executableName = FileUtils.createTempFile(getResource(getBeanId() + File.separator + fileBaseName), FileUtils.getName(fileBaseName));
      
      FileService fileService = (FileService) getServices().getService( "fileService" );
      fileService.setFileExecutable( executableName );
      
    } catch (IOException ioe) {
      // The IOException is wrapped as ServiceException 315. createProcessExec catches it and only
      // logs it.
      throw new ServiceException(315, "cannot extract executable " + fileBaseName + ": " + ioe);
    }
    
    logEvent(this, "msg1", "Executable file name: "+executableName);
    
    return executableName;
    
  }
  
  public void exited(WizardBeanEvent e){
  	
  	logEvent(this, "msg2", "Start Exited()");
  	encryptTlmsrvPwd = EncryptionAlgorithm.encrypt(tlmsrvPwd, "TLMEncode");
    encryptTlmsrvPwdMD5 = EncryptionAlgorithm.md5HashHexString(tlmsrvPwd);
    logEvent(this, "msg2", "Stop Exited()");
    
  }
  
  
  /**
   * Method to retrieve user existance status
   * @return boolean value for user existance
   */
  public boolean retrieveUserStatus() {
  	
  	return userExists;
  	
  }
  /**
   * Method to retrieve the authencryption value using the TLMEncode algorithm
   * @return a string containing the correct value
   */
  public String getEncryptTlmsrvPwd() {
  	
    return encryptTlmsrvPwd;
    
  }
  /**
   * Method to retrieve the password
   * @return a string containing the correct value
   */
  public String getTlmsrvPwd() {
  	
    return tlmsrvPwd;
    
  }
  /**
   * Method to retrieve the authencryption value using the MD5 algorithm
   * @return a string containing the correct value
   */
  public String getEncryptTlmsrvPwdMD5() {
  	
    return encryptTlmsrvPwdMD5;
    
  }
  /**
   * Method to retrieve the organizationName
   * @return a string containing the correct value
   */
  public String getOrganizationName() {
  	
    return organizationName;
    
  }
  /**
   * Method to retrieve the runtimeName
   * @return a string containing the correct value
   */
  public String getRuntimeName() {
  	
    return runtimeName;
    
  }
  /**
   * Method to retrieve the adminHost value
   * @return a string containing the correct value
   */
  public String getAdminHost() {
  	
    return adminHost;
    
  }
  /**
   * Method to retrieve the port
   * @return a string containing the correct value
   */
  public String getPort() {
  	
    return port;
    
  }
  /**
   * Method to retrieve the initial values of the current values panel
   * @return an int[] containing the correct state values of the elements 
   */
  public int[] retrieveCurrentValueStates() {
  	
    return currentValueStates;
    
  }
  
  /**
   * Method to retrieve the path of the executable
   * @return a string containing the correct value
   */
  public String getCommand() {
  	
    return command;
    
  }
  
  /**
   * Method to set the executable tag
   */
  public void setCommand(String tag) {
  	
    command = tag;
    
  }
  
  /**
   * Method to set the variable tlmsrvPwd
   */
  public void setTlmsrvPwd(String tlmsrvPwd) {
  	
    this.tlmsrvPwd = tlmsrvPwd;
    
  }
  
  /**
   * Method to set the variable customerName
   */
  public void setOrganizationName(String customerName) {
  	
    this.organizationName = customerName;
    
  }
  
  /**
   * Method to set the variable runtimeName
   */
  public void setRuntimeName(String runtimeName) {
  	
    this.runtimeName = runtimeName;
    
  }
  
  /**
   * Method to set the variable adminHost
   */
  public void setAdminHost(String adminHost) {
  	
    this.adminHost = adminHost;
    
  }
  
  /**
   * Method to set the variable port
   */
  public void setPort(String port) {
  	
    this.port = port;
    
  }
  
  /**
   * Returns whether the tlmsrv user already exists.
   */
  public boolean isUserExists() {
  	
    boolean isUserExists = this.userExists;
    return isUserExists;
    
  }
 
  /**
   * Returns whether the runtime feature is active.
   */
  public boolean getRuntimeFeatureActive() {
  	
  	boolean feature = this.runtimeFeatureActive;
    return feature;
    
  }
  
  /**
   * Method to cast the string value to a boolean one.
   * @return the variable isMigration properly evaluated
   */
  public boolean migrationStatus() {
  	
    boolean migration = false;
    String isMigrationRes = resolveString( isMigration );
    
    // A null value, or anything other than "true" in any case, yields false.
    if ( isMigrationRes != null ) {
    	
      if ( isMigrationRes.equalsIgnoreCase("true") ) migration = true;
      else migration = false;
      
    }
    
    return migration;
    
  }
  /**
   * Returns whether the configuration status was unchanged at the last queryEnter.
   */
  public boolean retrieveStatusComparison() {
  	
    return statusIsEqual;
    
  }
  
  /*
   ** These section contains the get and set method used to create the Bean
   */
  
  /**
   * Method to get the value of the variable isMigration
   * @return a String value
   */
  public String getIsMigration() {
  	
    return isMigration;
    
  }
  
  /**
   * Method to set the value of the variable isMigration
   * @param String
   */
  public void setIsMigration(String isMigration) {
  	
    this.isMigration = isMigration;
    
  }
  
  /**
   * Method to get the value of the install type
   * @return a String value
   */
  public String getInstallType() {
  	
    return installType;
    
  }
  
  /**
   * Method to set the install type
   * @param String
   */
  public void setInstallType(String installType) {
  	
    this.installType = installType;
    
  }
  
  /**
   * Return the content of the boolean variabile specifySecurity.
   */
  public boolean isSpecifySecurity() {
  	
    return specifySecurity;
    
  }
  
  /**
   * Sets the content of the boolean variabile specifySecurity.
   */
  public void setSpecifySecurity (boolean b) {
  	
      specifySecurity = b;
      
  }
   
}
