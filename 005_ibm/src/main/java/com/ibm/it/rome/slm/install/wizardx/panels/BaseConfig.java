package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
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
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Title: BaseConfig.java
 * Description: The BaseConfig panel calculates the configuration the user has
 * to specify for Adapters and/or Runtime. Furthermore it checks if the tlmsrv
 * User is already present on the system.
 *
 * Parameters: isMigration command
 *
 * Package: com.ibm.it.rome.slm.install.wizardx.panels
 */
public class BaseConfig extends WizardPanel implements MessagesInterface {

	/**
	 * Default configuration value
	 */
	private static final int DEFAULT_CONF_STATUS = 0;

	/**
	 * Base installation status (0 = not yet evaluated)
	 */
	private int baseStatus=0;

	/**
	 * migration status value
	 */
	private String isMigration;

	/**
	 * install type value
	 */
	private String installType;

	/**
	 * User status value
	 */
	private boolean userExists = true;

	/**
	 * Previous Configuration, used for refresh
	 */
	private int previousConfStatus = DEFAULT_CONF_STATUS;

	/**
	 * Status of comparison between previous and current configuration
	 */
	private boolean statusIsEqual = true;

	/**
	 * Encrypted Customer password
	 */
	private String encryptTlmsrvPwd = "";

	/**
	 * Encrypted MD5 Customer password
	 */
	private String encryptTlmsrvPwdMD5 = "";

	/**	Password */
	private String tlmsrvPwd = "";

	/**
	 * Whether the r2aexec password shall be the same of tlmsrv.
	 */
	private boolean useSamePwds = true;

	/**
	 * Organization name of the runtime server (mapped as ORM.customer)
	 */
	private String organizationName =null;

	/**	Runtime name of the runtime server (mapped as ORM.server)*/
	private String runtimeName =null;

	/**	Host name of the Remote Installer (mapped as RIM.hostname) */
	private String adminHost =null;

	/**	Port number of the Remote Installer (mapped as RIM.port)*/
	private String port =null;

	/**	Whether the SSL is enabled (mapped as RIM.sslEnable) */
	private boolean sslEnabled = false;

	/**	SSL port number of the Remote Installer (mapped as RIM.sslport) */
	private String sslPort = "";

	/**	Type of Processors of System (mapped as HMC.processor) */
	private String procType = "";

	/**
	 *  Number of processor units in the shared pool
	 *  (mapped as HMC.proc) if Processor Type is Shared
	 */
	private String sharedPoolCap = "";

	/**
	 *  Number of System Active Processors (default is "") if
	 *  Processor Type is Dedicated
	 */
	private String sysActProc = "";

	/**
	 * Array with all states of current configuration,
	 * this values is to see if field is enable in current configuration.
	 */
	int currentValueStates[] = new int [10];

	/**
	 * Base path of the tlmsrv check executable
	 */
	private String command = "";

	/**
	 * executable suffix for each supported platform
	 */
	private String[] platfomEXT = {"AIX", "WIN.exe", "Linux390", "Solaris", "HPUX", "Linux", "LinuxPPC"};

	/**
	 * ProcessExec
	 */
	private ProcessExec processExec = null;

	/**
	 * Arguments: user name and password
	 */
	private String arguments[] = {"tlmsrv", "dummy_password"};

	/**
	 * Location of the product descriptor
	 */
	private static final String PRODUCT_URL = "/product.xml";

	//Service
	private ProductService service = null;

	private boolean adminFeatureActive = false;

	private boolean runtimeFeatureActive = false;

	/**
	 * @return boolean - The isMigration field is active
	 */
	public boolean migrationStatus(){
		// Only a resolved value of "true" in any letter case counts as migration; a null or any
		// other value means no migration.
		String testValue = resolveString(isMigration);
		if ((testValue != null) && (testValue.equalsIgnoreCase("true"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return true if previous configuration and current configuration are equal, false otherwise.
	 */
	public boolean retrieveStatusComparison() {
		// Reflects the last queryEnter call: true when the computed configuration code matched the
		// one already applied, so the panel fields were left as the user set them.
		return statusIsEqual;
	}

	/**
	 * @return String - Get isMigration value
	 */
	public String getIsMigration(){
		return isMigration;
	}

	/**
	 * @param isMigration - Set isMigration value,
	 * the isMigration field is present in panel descriptor with predicate
	 * setting (variable installationType = migration)
	 */
	public void setIsMigration(String isMigration){
		this.isMigration = isMigration;
	}

	/**
	 * @return Get install type (string)
	 */
	public String getInstallType(){
		return installType;
	}

	/**
	 * Set the install type
	 * @param installType - string value setting in product editor variable
	 */
	public void setInstallType(String installType){
		this.installType = installType;
	}

	/**
	 * Implementator
	 * @return BaseConfigImpl
	 */
	private BaseConfigImpl getUIImplementor() {
		// The UI implementation behind this panel must implement BaseConfigImpl, otherwise this
		// cast fails.
		return (BaseConfigImpl)getWizardPanelImpl();
	}

	/*
	 * This method is invoked during the Wizard build time, not at execution
	 */

	public void build(WizardBuilderSupport builder) {
		builder.putRequiredService("registryService");

		//Add all system interpreter to the archive
		//option for the interpreter other than current platform will be used during the
		//evaluation of the silent script file.
		File interpreter = null;
		try {
			//resolve variable of command
			command = resolveString(command);

			//Add all interpreters to the archive
			//in order to read all tlmsrv status when in silent mode too
			for (int x = 0; x < this.platfomEXT.length ; x++){
				// Every platform variant is packed, not just the build host's, so the same archive
				// can locate its checker at run time on any supported system, silent mode
				// included.
				builder.logEvent(this, "dbg", "Adding " + command + platfomEXT[x] + " to the archive.");
				interpreter = new File(command + platfomEXT[x]);
				// The resource key is the bean id, the separator and the file name;
				// getProcessRuntimeLocation rebuilds the same key to extract the file, so both
				// must stay in step.
				builder.putResource(command + platfomEXT[x], getBeanId() + File.separator + interpreter.getName());
			}

			//FileService is needed to make the extracted executable runnable
			builder.putRequiredService("fileService");

			// put the extended class (this)
			builder.putClass(getClass().getName());
		} catch (FileNotFoundException fe){
			builder.logEvent(this, "err", "Unable to find file " + interpreter);
		} catch (Exception e){
			builder.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}

	/*
	 * This method is invoked on any attempt to exit the panel,
	 * either during normal iteration through panels or by pressing
	 * the cancel button. Subclasses can override to restrict the user
	 * from exiting the panel at certain times.
	 */

	public boolean queryExit(WizardBeanEvent evt) {
		String methodName = "Stopt queryExit()";
		logEvent(this, "msg2", "Start queryExit()");

		BaseConfigImpl impl = getUIImplementor();

		// Field values are copied from the UI first so validation and the getters see what the
		// user typed.
		setPanelValues(impl);

		boolean checkPost = false;
		StringBuffer buff = new StringBuffer("");

		// Validation stops at the first failing check; its message, if any, is left in buff and
		// shown below.
		checkPost = checkParameters(impl, buff);

		if (buff.length() != 0) {
			getWizard().getUI().displayUserMessage(
					LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
					buff.toString(),
					4
			);
		}

		logEvent(this, "msg2", methodName);
		//checkPost == true means no errors, false otherwise
		return checkPost;
	}

	/**
	 * This method is invoked on any attempt to enter the panel,
	 * either during normal iteration through panels or by pressing
	 * the back button. Subclasses can override to restrict the user
	 * from entering the panel at certain times.
	 */
	public boolean queryEnter(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start queryEnter");

		//check if tlmsrv exists
		if (baseStatus == 0){
		  // baseStatus 0 means not yet evaluated, so the user check and install detection run once
		  // per panel instance, not on every Back/Next.
		  evalBaseStatus();
		}

		String iT = resolveString(installType);
		String defaultStringValuesArray[] = new String [10];
		int defaultStatesArray [] = new int [10];

		//setting the active features in order to evaluate
		//which kind of panel we have to show.
		setActiveFeatures();

		//set the default configuration
		int confStatus = BaseConfigDefault.defaultConfig(migrationStatus(), baseStatus, adminFeatureActive, runtimeFeatureActive, iT, defaultStringValuesArray, defaultStatesArray);

		//verify if current configuration is different than previous
		if (confStatus == previousConfStatus) {
			statusIsEqual = true;
		} else {
			statusIsEqual = false;
		}

		//if current configuration is different to previous setting all new properties
		//in order to set correct values on panel (this values is presented in UI)
		if (!statusIsEqual) {
		  currentValueStates = defaultStatesArray;
		  previousConfStatus = confStatus;

		  useSamePwds = Boolean.valueOf(defaultStringValuesArray[0]).booleanValue();
		  organizationName = resolveString(defaultStringValuesArray[1]);
		  runtimeName = resolveString(defaultStringValuesArray[2]);
		  adminHost = resolveString(defaultStringValuesArray[3]);
		  port = defaultStringValuesArray[4];
		  sslEnabled = Boolean.valueOf(defaultStringValuesArray[5]).booleanValue();
		  sslPort = defaultStringValuesArray[6];
		  procType = defaultStringValuesArray[7];
		  sharedPoolCap = defaultStringValuesArray[8];
		  sysActProc = defaultStringValuesArray[9];
		}

		//always return true,
		//the panel validation for parameter content is in "queryExit" method.
		logEvent(this, "msg2", "Stop queryEnter");
		return true;
	}

	/**
	 * This method is invoked every time the panel is run in silent mode.
	 */
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start execute()");

		boolean errors = false;

		// Unlike queryEnter, silent mode always re-evaluates, since no earlier panel visit has set
		// baseStatus.
		evalBaseStatus();

		//params to silent installation
		StringBuffer errorBuf = new StringBuffer();

		//try to set all parameter for property file

		//see init common method to get more information
		String iT = resolveString(installType);
		String defaultStringValuesArray[] = new String [10];
		int defaultStatesArray [] = new int [10];

		setActiveFeatures();

		//set the default configuration
		BaseConfigDefault.defaultConfig(migrationStatus(), baseStatus, adminFeatureActive, runtimeFeatureActive, iT, defaultStringValuesArray, defaultStatesArray);

		//encode password
		this.encryptTlmsrvPwd = EncryptionAlgorithm.encrypt(this.tlmsrvPwd, "Base64");
		// The same plain password is kept in two encodings, Base64 and the single-argument form,
		// for later consumers.
		this.encryptTlmsrvPwdMD5 = EncryptionAlgorithm.encrypt(this.tlmsrvPwd);

		if (!Validator.checkPassword(tlmsrvPwd, errorBuf))
		{
			logEvent(this, "err", "Wrong password format.");
			errors = true;
		}

		if (userExists){
			// For an existing user the supplied password is checked against the system by running
			// the checker.
			if (!isPasswordCorrect(this.tlmsrvPwd))
			{
				logEvent(this, "err", "Password incorrect.");
				errorBuf.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwdsIncorrect"));
				errors = true;
			}
		}

		// Each field with state 1 is validated; otherwise the value from the response file is
		// replaced by the computed default.
		if (defaultStatesArray[1] == 1){
			if (!Validator.checkNotNullField("runtimeConfig.customer",organizationName, errorBuf))
			{
				logEvent(this, "err", "Customer Name is missing");
				errors = true;
			}
		} else {
		  organizationName = resolveString(defaultStringValuesArray[1]);
		}

		if (defaultStatesArray[2] == 1){
			if (!Validator.checkNotNullField("runtimeConfig.server",runtimeName, errorBuf))
			{
				logEvent(this, "err", "Runtime Server Name is missing");
				errors = true;
			}
		} else {
		  runtimeName = resolveString(defaultStringValuesArray[2]);
		}

		if (defaultStatesArray[3] == 1){
			if (!Validator.checkNotNullField("r2aComm.adminHost",adminHost, errorBuf))
			{
				logEvent(this, "err", "Missing Host Name.");
				errors = true;
			} else {
				if (!Validator.checkHostName(adminHost, errorBuf)){
					logEvent(this, "err", "Error Invalid Character.");
					errors = true;
				}
			}
		} else {
		  adminHost = resolveString(defaultStringValuesArray[3]);
		}

		if (defaultStatesArray[4] == 1){
			if (!Validator.checkPort(port, errorBuf))
			{
				logEvent(this, "err", "Wrong port number.");
				errors = true;
			}
		} else {
		  port = defaultStringValuesArray[4];
		}

		// The SSL port is governed by the sslEnabled flag rather than by state 6.
		if (sslEnabled)
		{
			if (!Validator.checkPort(sslPort, errorBuf))
			{
				logEvent(this, "err", "Wrong SSL port number.");
				errors = true;
			}
		} else {
		  sslPort = defaultStringValuesArray[6];
		}

		if (defaultStatesArray[7] == 1){
			// Only CP or IFL are accepted, ignoring surrounding blanks and case.
			String pt = procType.trim();
			if (!(pt.equalsIgnoreCase("CP") || pt.equalsIgnoreCase("IFL"))){
				logEvent(this, "err", "The Processor Type Value is not valid.");
				errors = true;
			}
		} else {
		  procType = defaultStringValuesArray[7];
		}

		if (defaultStatesArray[8] == 1){
			if (!Validator.checkIntegerValue(sharedPoolCap, true, errorBuf))
			{
				logEvent(this, "err", "Shared Pool Capacity value not allowed.");
				errors = true;
			}
		} else {
		  sharedPoolCap = defaultStringValuesArray[8];
		}

		if (defaultStatesArray[9] == 1){
			if (!Validator.checkIntegerValue(sysActProc, false, errorBuf))
			{
				logEvent(this, "err", "System Active Processor value not allowed.");
				errors = true;
			}
		} else {
		  sysActProc = defaultStringValuesArray[9];
		}

		if (errors)
		{
			logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + errorBuf);

			//exit with error code 1001
			getWizard().exit(1001);
			// Both calls use exit code 1001, which marks invalid silent-mode input.
			System.exit(1001);
		}

		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * This method calculates the config status of the bean
	 */
	public void evalBaseStatus(){
		int processStatus = -1;

		// An empty password leaves the second argument as it is, so this run only probes whether
		// the tlmsrv user exists.
		processStatus = executeProcess("");

		// Exit code 2, or -1 when the checker could not be run, means the user is absent; any
		// other code means it exists.
		if ((processStatus == -1) || (processStatus == 2))
		{
			//user doesn't yet exist
			userExists = false;
		} else {
			//user exists
			userExists = true;
		}

		logEvent(this, "msg1", "Return value " + processStatus + " means: User already exists = " + userExists);

		//recalculates the base config status
		AlreadyInstalledCondition cond = new AlreadyInstalledCondition();
		cond.setCheckVersion("0");
		cond.setWizardBean(this);

		//check installed admin
		cond.setBeanID("admin");
		boolean adminInst = cond.evaluateTrueCondition();
		//check installed runtime
		cond.setBeanID("runtime");
		boolean runtimeInst = cond.evaluateTrueCondition();

		// baseStatus codes: 1 neither admin nor runtime installed, 2 admin only, 3 runtime only, 4
		// both.
		if (!(adminInst || runtimeInst)) {
			baseStatus = 1;
		} else if (!(!adminInst || runtimeInst)){
			baseStatus = 2;
		} else if (!(adminInst || !runtimeInst)){
			baseStatus = 3;
		} else if (adminInst && runtimeInst){
			baseStatus = 4;
		}
		logEvent(this, "dbg", "baseStatus = " + baseStatus);
	}

	/**
	 * Copies the values entered in the panel into the bean fields.
	 * @param impl
	 */
	private void setPanelValues(BaseConfigImpl impl){
		tlmsrvPwd = impl.getItlmPwdField();
		useSamePwds = impl.getUseSamePwdsCheckbox();
		organizationName = impl.getCustomerNameField();
		runtimeName = impl.getRuntimeNameField();
		adminHost = impl.getAdminHostField();
		port = impl.getPortField();
		sslEnabled = impl.getSslEnabledCheckbox();
		sslPort = impl.getSslPortField();
		procType = impl.getProcTypeBox();
		sharedPoolCap = impl.getSharedPoolCapField();
		sysActProc = impl.getSysActProcField();
	}

	/**
	 * This method starts all input validation checks in queryExit method
	 * @param impl	bean implementation
	 * @return boolean - true if all parameters are valid
	 */
	private boolean checkParameters(BaseConfigImpl impl, StringBuffer buff){
		if (!Validator.checkPassword(tlmsrvPwd, buff))
		{
			logEvent(this, "err", "Wrong password format.");
			return false;
		}

		if (!userExists)
		{
			// A new user has to confirm the password, because it will be created with it.
			if (!Validator.matchPassword(tlmsrvPwd, impl.getItlmConfirmPwdField(), buff))
			{
				logEvent(this, "err", "The specified passwords are not equal.");
				return false;
			} else {
				// on interpreter types 2 and 3 the user creation test is skipped
				boolean needUserCreation = true;
				int platform = OSInfo.getInstance().getInterpType();
				// The trial create/delete of the user is skipped on interpreter types 2 and 3,
				// which getProcessRuntimeLocation maps to Solaris and HP-UX.
				if ((platform == 3) || (platform == 2)){
					needUserCreation = false;
				}

				if (needUserCreation){
					//check if system allow us to create the user on current platform.
					UserManager userMan = new UserManager();
					try {
						// The user is created and removed right away only to prove this system
						// allows it; a ProductException fails the panel.
						userMan.createUser(tlmsrvPwd);
						userMan.deleteUser();
					} catch (ProductException pe) {
						logEvent(this, "err", "Could not create the tlmsrv user.");
						buff.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "check.userError"));
						return false;
					}
				}
			}
		} else {
			if (!isPasswordCorrect(tlmsrvPwd))
			{
				logEvent(this, "err", "Password incorrect.");
				buff.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwdsIncorrect"));
				return false;
			}
		}

		// Checks use the states from the last queryEnter, so only fields enabled for the current
		// configuration are required.
		if (currentValueStates[1] == 1){
			if (!Validator.checkNotNullField("runtimeConfig.customer",organizationName, buff))
			{
				logEvent(this, "err", "Customer Name is missing");
				return false;
			}
		}

		if (currentValueStates[2] == 1){
			if (!Validator.checkNotNullField("runtimeConfig.server",runtimeName, buff))
			{
				logEvent(this, "err", "Runtime Server Name is missing");
				return false;
			}
		}

		if (currentValueStates[3] == 1){
			if (!Validator.checkNotNullField("r2aComm.adminHost",adminHost, buff))
			{
				logEvent(this, "err", "Host Name is missing");
				return false;
			} else {
				if (!Validator.checkHostName(adminHost, buff)){
					logEvent(this, "err", "Error Invalid Character.");
					return false;
				}
			}
		}

		if (currentValueStates[4] == 1){
			if (!Validator.checkPort(port, buff))
			{
				logEvent(this, "err", "Wrong port number.");
				return false;
			}
		}

		// The checkbox is read directly from the UI here, matching the value setPanelValues just
		// copied.
		if (impl.getSslEnabledCheckbox())
		{
			if (!Validator.checkPort(sslPort, buff))
			{
				logEvent(this, "err", "Wrong SSL port number.");
				return false;
			}
		}

		if (currentValueStates[8] == 1){
			if (!Validator.checkIntegerValue(sharedPoolCap, true, buff))
			{
				logEvent(this, "err", "Shared Pool Capacity value not allowed.");
				return false;
			}
		}

		if (currentValueStates[9] == 1){
			if (!Validator.checkIntegerValue(sysActProc, false, buff))
			{
				logEvent(this, "err", "System Active Processor value not allowed.");
				return false;
			}
		}

		logEvent(this, "dbg", "checkParameters return: " + true );
		return true;
	}
	/**
	 * Evaluate if there is the admin and/or runtime features activated
	 */
	private void setActiveFeatures(){
		ProductTree productTree = null;
		try{
			productTree = getProductService().getSoftwareObjectTree(PRODUCT_URL );
		}catch(ServiceException se){
			logEvent(this, "err", se);
		}
		adminFeatureActive = ((ProductFeature)productTree.getBean("admin")).isActive();
		runtimeFeatureActive = ((ProductFeature)productTree.getBean("runtime")).isActive();
		logEvent(this, "msg1", "adminFeatureActive value = "+adminFeatureActive+" runtimeFeatureActive value = "+runtimeFeatureActive);
	}

	/**
	 * getProductService
	 * @return the product service, or null if it is not available
	 */
	private ProductService getProductService(){
		// The service is looked up once and cached; after a lookup failure this returns null and
		// the next call tries again.
		if (service == null)
		{
			try {
				service = (ProductService)getService("productService");
			}catch (ServiceException sex){
				logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "errorOccured") + sex);
			}
		}
		return service;
	}

	/**
	 * Used both by check password method and as dummy check
	 * @param pwd			password to check
	 * @return int		process exit code, -1 on failure
	 */
	private int executeProcess(String pwd){
		int retVal = -1;
		try {
			processExec = createProcessExec(pwd);
			this.processExec.executeProcess();
			// The exit code is read only after executeProcess returns; any failure leaves -1.
			retVal = getReturnValue();
		} catch (ProcessExecException e) {
			logEvent(this, "err", "Exception Error launching process" + e);
		} catch (Exception e) {
			logEvent(this, "err", "Exception " + e);
		}
		logEvent(this, "msg1", "Return Value: " + retVal);
		return retVal;
	}

	/**
	 * Used both by check password method and as dummy check
	 * @param pwd		password to check
	 */
	protected ProcessExec createProcessExec(String pwd){
		try {
			Object processRuntime = null;
			String execCommand = getProcessRuntimeLocation();
			logEvent(this, "msg1", "execCommand: " + execCommand);
			// An empty password keeps the current second argument, which is the placeholder until
			// a real password has been set; a non-empty one replaces it for this and later runs.
			if (!pwd.equals("")){
			  arguments[1] = pwd;
			}
			this.processExec = new ProcessExec(execCommand, arguments);
		} catch (ServiceException e) {
			logEvent(this, "err", "Exception " + e);
		}
	  return this.processExec;
	}

	/**
	 * Return what the tlmsrv process returned
	 * @return		return code
	 */
	public int getReturnValue() {
		// Returns 0 when no process was created.
		return (this.processExec!=null) ? this.processExec.getExitCode():0;
	}

	/**
	 * check if the previously user exist then check password
	 * this method will be used only in case of reinstall or upgrade,
	 * in case of "first installation" no problem will be launched.
	 * @param pwd	password to check
	 * @return boolean
	 */
	private boolean isPasswordCorrect(String pwd)
	{
		//execute the original tlmsrv_passwd command
		if (executeProcess(pwd) == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the location of Process Runtime
	 * @return String, process exec location
	 */
	private String getProcessRuntimeLocation() throws ServiceException{
		OSInfo iSO = OSInfo.getInstance();
		String interpreter = null;
		String path = null;
		//AIX
		if (iSO.getInterpType()==1)
		{
			interpreter = command + platfomEXT[0];
		}
		//Windows
		if (iSO.getInterpType()==0)
		{
			interpreter = command + platfomEXT[1];
		}
		//Linux
		if (iSO.getInterpType()==4)
		{
			// Linux has three variants: arch type 1 uses Linux390, 2 uses LinuxPPC, anything else
			// uses plain Linux.
			if (iSO.getArchType()==1){
			  interpreter = command + platfomEXT[2];
			} else if (iSO.getArchType()==2) {
			  interpreter = command + platfomEXT[6];
			} else {
			  interpreter = command + platfomEXT[5];
			}
		}
		//Solaris
		if (iSO.getInterpType()==2)
		{
			interpreter = command + platfomEXT[3];
		}
		//HP-UX
		if (iSO.getInterpType()==3)
		{
			interpreter = command + platfomEXT[4];
		}
		File file = new File(interpreter);
		String fileName = file.getName();
		try {
			// The checker is extracted from the archive to a temporary file under the same key
			// used at build time, then made executable so it can be launched.
			path = FileUtils.createTempFile(getResource(getBeanId() + File.separator + fileName), FileUtils.getName(fileName));
			//set the file executable
			FileService fileService = (FileService) getServices().getService("fileService");
			fileService.setFileExecutable(path);
		}
		catch( IOException exc )
		{
			// Extraction failures are reported as a ServiceException with code 315 so callers
			// handle one exception type.
			throw new ServiceException( 315, "cannot extract executable " + fileName + ": " + exc );
		}
		logEvent(this, "msg1", "Executable file name: " + path);
		return path;
	}

	/**
	 * Invoked when the panel is exited
	 * @param evt	WizardBeanEvent event
	 */
	public void exited (WizardBeanEvent evt){
		logEvent(this, "msg2", "Start Exited()");
		//encode password
		this.encryptTlmsrvPwd = EncryptionAlgorithm.encrypt(this.tlmsrvPwd, "Base64");
		this.encryptTlmsrvPwdMD5 = EncryptionAlgorithm.encrypt(this.tlmsrvPwd);
		logEvent(this, "msg2", "Stop Exited()");
	}

	/**
	 * @return userStatus boolean
	 */
	public boolean retrieveUserStatus() {
		return userExists;
	}

	/**
	 * @return encrypted tlmsrv password
	 */
	public String getEncryptTlmsrvPwd() {
		return encryptTlmsrvPwd;
	}

	/**
	 * @return not encrypted tlmsrv password
	 */
	public String getTlmsrvPwd() {
		return tlmsrvPwd;
	}

	/**
	 * @return encrypted tlmsrv MD5 password
	 */
	public String getEncryptTlmsrvPwdMD5() {
		return encryptTlmsrvPwdMD5;
	}

	/**
	 * @return useSamePwds
	 */
	public boolean isUseSamePwds() {
		return useSamePwds;
	}

	/**
	 * @return organizationName
	 */
	public String getOrganizationName() {
		return organizationName;
	}

	/**
	 * @return runtimeName
	 */
	public String getRuntimeName() {
		return runtimeName;
	}

	/**
	 * @return adminHost
	 */
	public String getAdminHost() {
		return adminHost;
	}

	/**
	 * @return port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * @return sslEnabled
	 */
	public boolean isSslEnabled() {
		return sslEnabled;
	}

	/**
	 * @return sslPort
	 */
	public String getSslPort() {
		return sslPort;
	}

	/**
	 * @return procType
	 */
	public String getProcType() {
		return procType;
	}

	/**
	 * @return sharedPoolCap
	 */
	public String getSharedPoolCap() {
		return sharedPoolCap;
	}

	/**
	 * @return sysActProc
	 */
	public String getSysActProc() {
		return sysActProc;
	}

	/**
	 * @return currentValueStates
	 */
	public int[] retrieveCurrentValueStates() {
		return currentValueStates;
	}

	/**
	 * @return command
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * @param command
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * @param tlmsrvPwd
	 */
	public void setTlmsrvPwd(String tlmsrvPwd) {
		this.tlmsrvPwd = tlmsrvPwd;
	}

	/**
	 * @param useSamePwds
	 */
	public void setUseSamePwds(boolean useSamePwds) {
		this.useSamePwds = useSamePwds;
	}

	/**
	 * @param organizationName
	 */
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	/**
	 * @param runtimeName
	 */
	public void setRuntimeName(String runtimeName) {
		this.runtimeName = runtimeName;
	}

	/**
	 * @param adminHost
	 */
	public void setAdminHost(String adminHost) {
		this.adminHost = adminHost;
	}

	/**
	 * @param port
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * @param sslEnabled
	 */
	public void setSslEnabled(boolean sslEnabled) {
		this.sslEnabled = sslEnabled;
	}

	/**
	 * @param sslPort
	 */
	public void setSslPort(String sslPort) {
		this.sslPort = sslPort;
	}

	/**
	 * @param procType
	 */
	public void setProcType(String procType) {
		this.procType = procType;
	}

	/**
	 * @param sharedPoolCap
	 */
	public void setSharedPoolCap(String sharedPoolCap) {
		this.sharedPoolCap = sharedPoolCap;
	}

	/**
	 * @param sysActProc
	 */
	public void setSysActProc(String sysActProc) {
		this.sysActProc = sysActProc;
	}

	/**
	 * the user exists
	 */
	public boolean isUserExists() {
		return userExists;
	}

	/**
	* This method return true if the runtime Feature
	* is active on the current installation session
*/
	   public boolean getRuntimeFeatureActive(){
	       return this.runtimeFeatureActive;
	   }

}
