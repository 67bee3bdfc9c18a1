/*
 * Final wizard panel that reports install outcome, tidies up and ends the wizard. Each step's
 * result arrives as a wizard expression through a setter and is resolved with resolveString when
 * checked; collectOldMessagesHandling turns each failure into a message in the InstallLog stack.
 * entered and execute log the installed features and move the database, message and trace logs
 * into the common log directory. execute exits with code 1 when InstallLog holds an error or the
 * root install status is 5, and with 0 otherwise. getSummaryMessage builds the HTML summary text,
 * and exited may open the admin console in a browser before deleting the install tmp directory.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.BrowserLauncher;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * This is the class that manage the final summary panel
 *
 */
public class ITLMSummaryPanel extends WizardPanel implements MessagesInterface {	
	
	
	/**
	 * Step results, held unresolved until checked; collectOldMessagesHandling treats a resolved
	 * "0" as success for each of them except installWAS6RetVal, which must resolve to "true",
	 * while installAgentRetVal is stored and returned but not checked there.
	 */
	private String adminDbRetVal;
	private String runtimeDbRetVal;
	private String adminWas5ConfRetVal;
	private String runtimeWas5ConfRetVal;
	private String adminWas6ConfRetVal;
	private String runtimeWas6ConfRetVal;
	private String startAdminRetVal;
	private String startRuntimeRetVal;
	private String dbRtmRegister;
	private String installAgentRetVal;
	private String installDB2RetVal;
	private String installWAS6RetVal;
	
	/**
	 * Set to true by collectOldMessagesHandling when a WAS install, configure or start step fails;
	 * nothing shown sets it back to false.
	 */
	private boolean wsError = false;
	/**
	 * When true, exited opens the admin console login page.
	 */
	private boolean startBrowser = false;	
	/**
	 * Passed unchanged to getProductSummary; no setter is shown, so it stays null.
	 */
	private String productType = null;
	

	/**
	 * HTML list markers used to wrap the InstallLog messages; getSummaryMessage searches for
	 * CLOSE_POINT_LINE to splice the messages into a list already present.
	 */
	private final String OPEN_POINT_LINE = "<ul>";
	private final String CLOSE_POINT_LINE = "</ul>";
	private final String POINT_LINE = "<li>";
	/**
	 * Summary type handed to getProductSummary together with PRODUCT_URL.
	 */
	private static final int TYPE = 2;
	private static final String PRODUCT_URL = "/product.xml"; 
	/**
	 * Resolved to the local host name when the browser URL is built.
	 */
	private static final String HOST_NAME = "$W(localhost.name)";
	
	
	
	// Source and target paths of the log files moved into the common log directories
	static final String SOURCE_LOG_FILE_DB =  "$PATH($D(temp),$ITLM(LOG_DB_FILE))";
	static final String TARGET_LOG_FILE_DB = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$ITLM(LOG_DB_FILE))";
	
	/**
	 * The log listener's message and trace files go from its temp path into the message and trace
	 * subfolders of the common install log directory.
	 */
	static final String SOURCE_SER_MSG_FILE = "$PATH($W(logListener.tmp_path),$W(logListener.msgFileName))";
	static final String TARGET_SER_MSG_FILE = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))";
	
	static final String SOURCE_SER_TRACE_FILE = "$PATH($W(logListener.tmp_path),$W(logListener.traceFileName))";
	static final String TARGET_SER_TRACE_FILE = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))";
	

	
	/**
	 * Positions in the array from extractReturnValues: hundreds digit is create, tens digit is
	 * catalog, units digit is setup.
	 */
	private static final int CREATE_INDEX = 0;						
	private static final int CATALOG_INDEX = 1;						
	private static final int SETUP_INDEX = 2;
	
	private boolean adminFeatureActive = false;
	private boolean runtimeFeatureActive = false;
	
	private static final String AGENT_REBOOT_RET_VAL = "30";
	
	
	/**
	 * -1 means not read yet; getISMPError caches the root install status on first use, so later
	 * status changes are not seen.
	 */
	private int ismpError = -1;
	
	private String busyMessage = null;	
	
	/**
	 * Names indexed by install status code, used only in the log; index 3 is the status
	 * logFeatureInstalled reports and index 5 the one execute treats as failure.
	 */
	private String[] installStatusString = {
			"DEFAULT",
			"READY_TO_INSTALL",
			"INSTALLING",
			"INSTALLED",
			"UNINSTALLED",
			"FAILED",
			"REPLACING"
		};
	
	/**
	 * Shows the resolved busyMessage as the busy indicator before the panel is entered; skipped
	 * when it resolves to null or empty.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		String s = resolveString(busyMessage);
		if (s != null && s.length()>0) event.getUserInterface().setBusy(s);
		return super.queryEnter(event);
	}

	/**
	 * Always returns true, so the panel is always entered. The log moves also run in execute;
	 * moveFile does nothing once a source is gone, so a file moved here is not moved again.
	 */
	public boolean entered(WizardBeanEvent event) {
		super.entered(event);

		logEvent(this, "msg2", "Start entered()");
		logFeatureInstalled();
		
		moveFile(SOURCE_LOG_FILE_DB, TARGET_LOG_FILE_DB);
		

		moveFile(SOURCE_SER_MSG_FILE, TARGET_SER_MSG_FILE);
		moveFile(SOURCE_SER_TRACE_FILE, TARGET_SER_TRACE_FILE);	
		
		logEvent(this, "msg2", "Stop entered()");
		
		return true;
	}

	/**
	 * Same logging and log moves as entered, plus the step checks, then the wizard ends with a
	 * code that reflects the outcome.
	 */
	public void execute(WizardBeanEvent event) {
		super.execute(event);

		logFeatureInstalled();
		collectOldMessagesHandling();

		moveFile(SOURCE_LOG_FILE_DB, TARGET_LOG_FILE_DB);

		moveFile(SOURCE_SER_MSG_FILE, TARGET_SER_MSG_FILE);
		moveFile(SOURCE_SER_TRACE_FILE, TARGET_SER_TRACE_FILE);
		
		
		
		// 5 is the FAILED install status
		if (isItlmError() || getISMPError() == 5) {
			getWizard().exit(1);
		} else {
			
		    // The tmp directory is removed here only on success; exited removes it again whatever
		    // the outcome.
		    removeTempDir();
		    
		    // The root bean's display name fills the installedWithoutErrors message.
		    String s = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");

			InstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryMessage","installedWithoutErrors",new String[] {s});
			
			getWizard().exit(0);
		}
	}
	
	public void exited(WizardBeanEvent event) {

		logEvent(this, "msg2", "Start Exited()");

		// A browser launch failure is only logged and does not stop the rest of exited.
		if (startBrowser) {
			try {
				BrowserLauncher.openURL(getBrowserURL());
				logEvent(this, "msg1", "Launching browser:" + getBrowserURL());
			} catch (IOException e) {
				logEvent(this, "err", "Error launching browser:" + getBrowserURL());
			}
		}
		
		removeTempDir();
		
		logEvent(this, "msg2", "Stop Exited()");
		
	}
	
	/**
	 * This method registers into the ISMP log the features that are installed
	 *
	 */
	public void logFeatureInstalled()
	{
		// Walks two levels of features, the root's children and then their children, and logs only
		// second-level features whose install status is 3. Any exception stops the walk and is
		// logged.
		try {
			
			ProductService productService = ServiceProvider.getProductService();
			ProductTree pt = productService.getSoftwareObjectTree(PRODUCT_URL);
			String rootId = productService.getProductTreeRoot(PRODUCT_URL);

			String[] props={"beanId","displayName"};
			Properties filter = new Properties();
			filter.put("filter.class",com.installshield.product.ProductFeature.class.getName());
			
			Properties[] p=productService.getProductBeanChildren(PRODUCT_URL, rootId, props, filter);
			for (int i=0;i<p.length;i++)
			{
				// The filter limits children to ProductFeature beans, which makes the casts on the
				// looked-up beans hold.
				Properties[] p2=productService.getProductBeanChildren(PRODUCT_URL, ((ProductFeature)pt.getBean(p[i].getProperty("beanId"))).getBeanId(), props, filter);
				for (int j=0;j<p2.length;j++)
				{
					ProductFeature prodb=(ProductFeature)pt.getBean(p2[j].getProperty("beanId"));
					if (prodb.getInstallStatus() == 3)
					{
						logEvent(this, "msg1", (prodb + " has been installed."));
					}
				}
			}
		} catch (Exception e)	{
			logEvent(this,"err","Exception: "+e);
		}
	}

	/**
	 * Picks one of three texts: install status 5 gives the product summary with the InstallLog
	 * messages added, no InstallLog error gives the success message, and otherwise a generic error
	 * header followed by the messages as a list.
	 */
	String getSummaryMessage()
	{
		StringBuffer buffer = new StringBuffer();
		String itlmMessage = getITLMSummaryMessage();
		
		/* ISMP error -> 
		 * 		show ISMP error message + itlm message (if any)*/
		logEvent(this, "msg1", "itlm return value = " + isItlmError());
		// Status 5 is tested first, so it wins even when InstallLog also holds errors.
		if (getISMPError() == 5)
		{
				buffer.append(getISMPSummaryMessage());
				// Example: summary "<ul><li>a</ul>" and messages "<li>x" give
				// "<ul><li>a<li>x</ul>"; insertion before the last closing tag joins the final
				// list.
				int posFoundIndex = buffer.lastIndexOf(CLOSE_POINT_LINE);
				if (posFoundIndex != -1)
				{
					buffer.insert(posFoundIndex,itlmMessage);
				}
				else
				{	
					buffer.append(OPEN_POINT_LINE);
					buffer.append(itlmMessage);
					buffer.append(CLOSE_POINT_LINE);
				}
		}				
		/* No ITLM error -> installed without errors message */
		else if (!(isItlmError()))
		{
			String s = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
				
			InstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryMessage","installedWithoutErrors",new String[] {s});
			buffer.append(LocalizedStringResolver.resolve("InstallMessageEWI","installedWithoutErrors", new String[] {s}));
		}
		else
		{
		  	// Error header from the product resources, then the InstallLog messages wrapped in a
		  	// new list.
		  	buffer.append(LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "installationError"));
			buffer.append(OPEN_POINT_LINE);
			buffer.append(itlmMessage);
			buffer.append(CLOSE_POINT_LINE);
		}
		
		return buffer.toString();
	}
	
	private int getISMPError() 
	{
		if (ismpError == -1) 
		{
			ismpError = ((GenericSoftwareObject) BeanProvider.getRoot()).getInstallStatus();
			// The code read from the root bean is used directly as an index into
			// installStatusString for the log text.
			logEvent(this, "msg1", "ismp return value = " + ismpError + " (" + installStatusString[ismpError] + ")");
		}
		return ismpError;
	}
	
	boolean isItlmError() 
	{
		return InstallLog.getInstance().isError();
	}
	
	public String getISMPSummaryMessage()
	{
		Properties p = null;
		try {
			// A ServiceException is logged and p stays null.
			p = ServiceProvider.getProductService().getProductSummary(PRODUCT_URL, TYPE, productType);
		}
		catch (ServiceException e){
			logEvent(this,"err",e);
		}
		return resolveString(p.getProperty("summary.msg"));
	}
	
	/**
	 * Runs the step checks first so their failures are on the InstallLog stack before it is read.
	 * Each entry is prefixed with POINT_LINE, with no closing tags or surrounding list; callers
	 * add those.
	 */
	private String getITLMSummaryMessage()
	{
		collectOldMessagesHandling();
		
		StringBuffer strb = new StringBuffer();
		List stackMessages = InstallLog.getInstance().getStack();
		int size = stackMessages.size();
		for (int i=0; i<size; i++)
		{
			strb.append(POINT_LINE).append(stackMessages.get(i));
		}
		return strb.toString();
	}
	
	/**
	 * Each resolved value is compared with its success string and a failure adds an error to
	 * InstallLog; database results are first split into digits so the message can name the failing
	 * phase.
	 */
	private void collectOldMessagesHandling() {

		if (!resolveString(installDB2RetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","dbError.installDB2");
		}
		
		String temp = resolveString(adminDbRetVal);
		if (!temp.equals("0")) {
			getAdminMessage(extractReturnValues(temp));
		}
		
		temp = resolveString(runtimeDbRetVal);
		if (!temp.equals("0")) {
			getRuntimeMessage(extractReturnValues(temp));
		}
		
		if (!resolveString(dbRtmRegister).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","dbError.dbRtmRegister");
		}

		// The WAS 6 install step reports success as "true" rather than "0".
		if (!resolveString(installWAS6RetVal).equals("true")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.installWAS6.errors.text");
			wsError = true;
		}
		
		// WAS 5 and WAS 6 configure failures share the same message keys, so each failing one adds
		// its own copy.
		if (!resolveString(adminWas5ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.SetupAdmin.errors.text");
			wsError = true;
		}
		
		if (!resolveString(runtimeWas5ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.SetupRuntime.errors.text");
			wsError = true;
		}
		
		if (!resolveString(adminWas6ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.SetupAdmin.errors.text");
			wsError = true;
		}
		
		if (!resolveString(runtimeWas6ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.SetupRuntime.errors.text");
			wsError = true;
		}
		if (!resolveString(startAdminRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.StartAdmin.errors.text");
			wsError = true;
		}
		if (!resolveString(startRuntimeRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.StartRuntime.errors.text");
			wsError = true;
		}
	}
	
	/**
	 * Splits a numeric code into three digits. Example: 213 gives setup 3, catalog (13-3)/10 = 1,
	 * create (213-3-10)/100 = 2. Codes above 999 put all higher digits in create (1213 gives 12).
	 * Negative codes keep the sign, since % keeps it (-12 gives setup -2, catalog -1, create 0).
	 * Non-numeric text gives create 9 with the rest 0.
	 */
	private int[] extractReturnValues(String tmp) {
		int[] retvals = new int[3];
		
		logEvent(this, "msg1", "Script return value = " + tmp);		
		
		int execCmdRetCode = 0;
		
		try
		{
			 execCmdRetCode = Integer.parseInt(tmp);
		}
		catch (Exception e)
		{
			 // not a number: reported as an unknown create error
			 retvals[CREATE_INDEX] = 9;
			 return retvals;
		}
		
		retvals[SETUP_INDEX] = execCmdRetCode % 10;
		retvals[CATALOG_INDEX] = (execCmdRetCode % 100 - retvals[SETUP_INDEX]) / 10;
		retvals[CREATE_INDEX] = (execCmdRetCode - retvals[SETUP_INDEX] - (retvals[CATALOG_INDEX] * 10)) / 100;
		logEvent(this, "msg1", "retvals[CREATE] = " + retvals[CREATE_INDEX] + " retvals[CATALOG] = " + retvals[CATALOG_INDEX] + " retvals[SETUP] = " + retvals[SETUP_INDEX]);
		return retvals;
	}
		
	/**
	 * Each nonzero digit adds exactly one message, chosen by its switch; for setup, 4 is logged as
	 * a warning, and any unlisted value, such as 9 or a negative digit, is logged as a binding
	 * warning. Example: code 4 adds only the already-exists warning.
	 */
	private void getRuntimeMessage(int[] retvals) {
		
		if (retvals[CREATE_INDEX] != 0) {
			switch (retvals[CREATE_INDEX]) {					
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCreateDb");
				break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.Unknown");
				break;
			}
		}
		
		if (retvals[CATALOG_INDEX] != 0) {
			switch (retvals[CATALOG_INDEX]) {
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCatalogWrongParm");
				break;
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCatalogNode");
				break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCatalogDb");
				break;
			}
		}
		
		if (retvals[SETUP_INDEX] != 0) {
			switch (retvals[SETUP_INDEX]) {
				case 1: 
				case 7: 
				case 8:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunSetupDbPopulation");					
				break;
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunSetupDbNotFound");
				break;
				case 3:
				case 5:
				case 6:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunSetupDbUpgrade");
				break;
				case 4:					
					InstallLog.getInstance().logMessage(Level.WARN,this,"getRuntimeMessage","dbError.RunSetupDbAlreadyExists");
				break;
				default:
					InstallLog.getInstance().logMessage(Level.WARN,this,"getRuntimeMessage","dbWarning.RunSetupDbBinding");
				break;
			}
		}
	}
	
	/**
	 * Same digit-to-message mapping as getRuntimeMessage, using the admin message keys.
	 */
	private void getAdminMessage(int[] retvals) {
		
		if (retvals[CREATE_INDEX] != 0) {
			switch (retvals[CREATE_INDEX]) {					
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCreateDb");
				break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.Unknown");
				break;
			}
		}

		if (retvals[CATALOG_INDEX] != 0) {
			switch (retvals[CATALOG_INDEX]) {
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCatalogWrongParm");
				break;
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCatalogNode");
				break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCatalogDb");
				break;
			}
		}
		
		if (retvals[SETUP_INDEX] != 0) {
			switch (retvals[SETUP_INDEX]) {
				case 1: 
				case 7: 
				case 8:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminSetupDbPopulation");					
				break;
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminSetupDbNotFound");
				break;
				case 3:
				case 5:
				case 6:					
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminSetupDbUpgrade");
				break;
				case 4:
					InstallLog.getInstance().logMessage(Level.WARN,this,"getAdminMessage","dbError.AdminSetupDbAlreadyExists");					
				break;
				default:
					InstallLog.getInstance().logMessage(Level.WARN,this,"getAdminMessage","dbWarning.AdminSetupDbBinding");
				break;
			}
		}

	}
			
	/**
	 * Moves file in the trace directories
	 * @param sourcePathAndName
	 * @param targetPathAndName
	 */
	private void moveFile(String sourcePathAndName, String targetPathAndName) {
		logEvent(this, "msg1", "Moving " + resolveString(sourcePathAndName) + " to " + resolveString(targetPathAndName));
		try {					
			FileService fs = ServiceProvider.getFileService();

			if (fs.fileExists(resolveString(sourcePathAndName))) {
				
				logEvent(this, "msg1", "Found " + resolveString(sourcePathAndName));
				logEvent(this, "msg1", "Ready to copy from " + resolveString(sourcePathAndName) + " to " + resolveString(targetPathAndName));

				
				if (fs.copyFile(resolveString(sourcePathAndName), resolveString(targetPathAndName),true) == 0) {
					fs.deleteFile(resolveString(sourcePathAndName));
				} else {	
					logEvent(this, "err", "Cannot copy from " + resolveString(sourcePathAndName) + " to " + resolveString(targetPathAndName));
				}
			}
		} catch (com.installshield.wizard.service.ServiceException se) {
			logEvent(this, "err", se);
		}
	}	
	
	/**
	 * This method removes the tmp directory in the install folder
	 */
	private void removeTempDir(){
		// The root bean's install location with "/tmp" appended, resolved as an expression.
		String tempdir = resolveString(
		((GenericSoftwareObject) BeanProvider.getRoot()).getInstallLocation() + "/tmp"
		);
	
		try {					
		FileService fs = ServiceProvider.getFileService();
		
		logEvent(this, "msg1", "Temp dir: " + tempdir);
		
		if (fs.fileExists(tempdir)) {
			// Per the log text, the deleteDirectory result is 0 for deleted and 1 for deferred.
			logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fs.deleteDirectory(tempdir,false,true));
		}
		} catch (com.installshield.wizard.service.ServiceException se) {
			logEvent(this, "err", se);
		}
	}
	
	private String getBrowserURL(){
		// Uses the http scheme with no port, on the resolved local host name.
		return "http://" + resolveString(HOST_NAME) + "/ibm/console/login.do";
	}
		
	public boolean showBrowserCheckBox(){
		// Boolean parsing gives true only for "true" in any case; any other resolved text counts
		// as false.
		adminFeatureActive = new Boolean(resolveString("$P(admin.active)")).booleanValue();
		
		logEvent(this, "msg1", "adminFeatureActive value = " + adminFeatureActive);
		// The checkbox is shown only when the admin feature is active and InstallLog holds no
		// error.
		return (adminFeatureActive && !(isItlmError()));
	}

	public String getAdminDbRetVal() 
	{
		return adminDbRetVal;
	}

	public void setAdminDbRetVal(String adminDbRetVal) 
	{
		this.adminDbRetVal = adminDbRetVal;
	}

	public String getRuntimeDbRetVal() 
	{
		return runtimeDbRetVal;
	}

	public void setRuntimeDbRetVal(String runtimeDbRetVal) 
	{
		this.runtimeDbRetVal = runtimeDbRetVal;
	}

	public String getAdminWas5ConfRetVal() 
	{
		return adminWas5ConfRetVal;
	}

	public String getRuntimeWas5ConfRetVal() 
	{
		return runtimeWas5ConfRetVal;
	}

	/**
	 * @return Returns the startAdminRetVal.
	 */
	public String getStartAdminRetVal() {
		return startAdminRetVal;
	}
	/**
	 * @return Returns the startRuntimeRetVal.
	 */
	public String getStartRuntimeRetVal() {
		return startRuntimeRetVal;
	}
	/**
	 * @param adminWas5ConfRetVal The adminWas5ConfRetVal to set.
	 */
	public void setAdminWas5ConfRetVal(String adminWas5ConfRetVal) 
	{
		this.adminWas5ConfRetVal = adminWas5ConfRetVal;
	}
	/**
	 * @param runtimeWas5ConfRetVal The runtimeWas5ConfRetVal to set.
	 */
	public void setRuntimeWas5ConfRetVal(String runtimeWas5ConfRetVal) 
	{
		this.runtimeWas5ConfRetVal = runtimeWas5ConfRetVal;
	}
	/**
	 * @param startAdminRetVal The startAdminRetVal to set.
	 */
	public void setStartAdminRetVal(String startAdminRetVal) 
	{
		this.startAdminRetVal = startAdminRetVal;
	}
	/**
	 * @param startRuntimeRetVal The startRuntimeRetVal to set.
	 */
	public void setStartRuntimeRetVal(String startRuntimeRetVal) 
	{
		this.startRuntimeRetVal = startRuntimeRetVal;
	}
	public void setStartBrowser(boolean startBrowser) 
	{
		this.startBrowser = startBrowser;
	}

	/**
	 * Reflects only the checks made by collectOldMessagesHandling calls so far.
	 */
	public boolean getWsError() 
	{
		return wsError;
	}
	
	/**
	 * @return Returns the dbRtmRegister.
	 */
	public String getDbRtmRegister() {
		return dbRtmRegister;
	}
	
	/**
	 * @param dbRtmRegister The dbRtmRegister to set.
	 */
	public void setDbRtmRegister(String dbRtmRegister) {
		this.dbRtmRegister = dbRtmRegister;
	}

	/**
	 * @return Returns the installAgentRetVal.
	 */
	public String getInstallAgentRetVal() 
	{
		return installAgentRetVal;
	}

	/**
	 * @param installAgentRetVal The installAgentRetVal to set.
	 */
	public void setInstallAgentRetVal(String installAgentRetVal) 
	{
		this.installAgentRetVal = installAgentRetVal;
	}

	public String getInstallDB2RetVal() {
		return installDB2RetVal;
	}
	
	public String getInstallWAS6RetVal() {
		return installWAS6RetVal;
	}
	
	
	/**
	 * @param installDB2RetVal The installDB2RetVal to set.
	 */
	public void setInstallDB2RetVal(String installDB2RetVal) {
		this.installDB2RetVal = installDB2RetVal;
	}
	
	public void setInstallWAS6RetVal(String installWAS6RetVal) {
		this.installWAS6RetVal = installWAS6RetVal;
	}
	/**
	 * @return Returns the busyMessage.
	 */
	public String getBusyMessage() {
		return busyMessage;
	}
	/**
	 * @param busyMessage The busyMessage to set.
	 */
	public void setBusyMessage(String busyMessage) {
		this.busyMessage = busyMessage;
	}
	/**
	 * @return Returns the ismpError.
	 */
	int getIsmpError() {
		return ismpError;
	}
	public String getAdminWas6ConfRetVal() {
		return adminWas6ConfRetVal;
	}
	public String getRuntimeWas6ConfRetVal() {
		return runtimeWas6ConfRetVal;
	}
	public void setAdminWas6ConfRetVal(String adminWas6ConfRetVal) {
		this.adminWas6ConfRetVal = adminWas6ConfRetVal;
	}
	public void setRuntimeWas6ConfRetVal(String runtimeWas6ConfRetVal) {
		this.runtimeWas6ConfRetVal = runtimeWas6ConfRetVal;
	}
}
