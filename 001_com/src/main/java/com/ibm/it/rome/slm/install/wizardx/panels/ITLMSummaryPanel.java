/*
 * Final wizard panel of the installer: it reads the return values that earlier install steps
 * stored in its string properties, resolves each, and turns every value that differs from its
 * success value into an error or warning in the shared InstallLog. getSummaryMessage merges those
 * InstallLog messages with the product service's own summary into an HTML list, choosing between
 * failure, success and error text from the root bean's install status and InstallLog's error flag.
 * On entry and in execute it logs the installed features and moves the database and listener log
 * files from temporary locations into the common log directory. execute ends the wizard with exit
 * status 1 when InstallLog reports an error or the root status is FAILED, and 0 otherwise; exited
 * opens a login page in a browser when requested and deletes the tmp folder under the install
 * location.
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

public class ITLMSummaryPanel extends WizardPanel implements MessagesInterface {
	/**
	 * Return values of earlier steps, set through the setters; each goes through resolveString
	 * before use, so it may hold a variable expression. collectOldMessagesHandling treats "0" as
	 * success for the database, configuration, start and registration values and "true" for
	 * installWAS6RetVal.
	 */
	private String	adminDbRetVal;
	private String	runtimeDbRetVal;
	private String	adminWas5ConfRetVal;
	private String	runtimeWas5ConfRetVal;
	private String	adminWas6ConfRetVal;
	private String	runtimeWas6ConfRetVal;
	private String	startAdminRetVal;
	private String	startRuntimeRetVal;
	private String	dbRtmRegister;
	private String	installAgentRetVal;
	private String	installDB2RetVal;
	private String	installWAS6RetVal;
	/**
	 * Set to true by collectOldMessagesHandling when a WAS install, configuration or start value
	 * shows failure; nothing in this class sets it back to false.
	 */
	private boolean wsError = false;
	
	/**
	 * Set through setStartBrowser; exited opens the login page only when this is true.
	 */
	private boolean startBrowser = false;
	
	private String productType = null;
	
	//  Constants for HTML messages generation
	private final String OPEN_POINT_LINE = "<ul>";
	private final String CLOSE_POINT_LINE = "</ul>";
	private final String POINT_LINE = "<li>";

	private static final int TYPE = 2;
	private static final String PRODUCT_URL = "/product.xml";
	private static final String HOST_NAME = "$W(localhost.name)";
	/**
	 * Source and target pairs for moveFile: each temporary log file is copied into the install
	 * trace or message folder under the common directory, then deleted from its source.
	 */
	static final String SOURCE_LOG_FILE_DB = "$PATH($D(temp),$ITLM(LOG_DB_FILE))";
	static final String TARGET_LOG_FILE_DB =
		"$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$ITLM(LOG_DB_FILE))";
	static final String SOURCE_SER_MSG_FILE = "$PATH($W(logListener.tmp_path),$W(logListener.msgFileName))";
	static final String TARGET_SER_MSG_FILE =
		"$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))";
	static final String SOURCE_SER_TRACE_FILE = "$PATH($W(logListener.tmp_path),$W(logListener.traceFileName))";
	static final String TARGET_SER_TRACE_FILE =
		"$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))";
	/**
	 * Positions in the array built by extractReturnValues: the hundreds digit is the create step,
	 * the tens digit the catalog step, the units digit the setup step.
	 */
	private static final int CREATE_INDEX = 0;
	private static final int CATALOG_INDEX = 1;
	private static final int SETUP_INDEX = 2;

	/**
	 * Set only by showBrowserCheckBox and read by getBrowserURL, so the URL depends on that method
	 * having run first.
	 */
	private boolean adminFeatureActive = false;
	private boolean runtimeFeatureActive = false;
	
	private static final String AGENT_REBOOT_RET_VAL = "30";
	
	/**
	 * -1 means the root bean's install status has not been read yet; getISMPError reads it once
	 * and caches it here.
	 */
	private int ismpError = -1;
	
	private String busyMessage = null;

	/**
	 * Names indexed by install status code, used only in log text; by this table 3 is INSTALLED
	 * and 5 is FAILED, the two codes compared elsewhere in this class.
	 */
	private String[] installStatusString = {
		"DEFAULT",
		"READY_TO_INSTALL",
		"INSTALLING",
		"INSTALLED",
		"UNINSTALLED",
		"FAILED",
		"REPLACING" };

	/**
	 * The busy text is shown only when busyMessage resolves to a non-empty string; the base panel
	 * still decides whether entry is allowed.
	 */
	public boolean queryEnter(WizardBeanEvent wizardbeanevent) {
		String s = resolveString(busyMessage);
		if (s != null && s.length() > 0) {
			wizardbeanevent.getUserInterface().setBusy(s);
		}
		return super.queryEnter(wizardbeanevent);
	}

	//  Constructor for the Summary Panel
	public ITLMSummaryPanel() {
	}

	public boolean entered(WizardBeanEvent event) {
		super.entered(event);

		logEvent(this, "msg2", "Start entered()");

		//  Write the installed features to the log file.
		logFeatureInstalled();
		// The same three moves run again in execute; once a source has been copied and deleted, a
		// later call finds no file there and does nothing.
		moveFile(SOURCE_LOG_FILE_DB, TARGET_LOG_FILE_DB);
		moveFile(SOURCE_SER_MSG_FILE, TARGET_SER_MSG_FILE);
		moveFile(SOURCE_SER_TRACE_FILE, TARGET_SER_TRACE_FILE);
		
		logEvent(this, "msg2", "Stop entered()");
		return true;
		}

	public void execute(WizardBeanEvent event) {
		super.execute(event);

		logFeatureInstalled();

		//  Turn the return values of the old install steps into InstallLog messages.
		collectOldMessagesHandling();
		moveFile(SOURCE_LOG_FILE_DB, TARGET_LOG_FILE_DB);
		moveFile(SOURCE_SER_MSG_FILE, TARGET_SER_MSG_FILE);
		moveFile(SOURCE_SER_TRACE_FILE, TARGET_SER_TRACE_FILE);

		// The ERROR messages logged by collectOldMessagesHandling just above are already in
		// InstallLog when isError is asked; status 5 is FAILED in installStatusString.
		if (isItlmError() || getISMPError() == 5) {
			//  ERROR: exit with status 1.
			getWizard().exit(1);
		} else {
			// The temp folder is removed only on the success path, before the exit call.
			removeTempDir();
			//  OK: exit with status 0.
			String displName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
			InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors",
				new String[] {displName});
			getWizard().exit(0);
		}
	}

	// Once we exit the panel we execute the browser
	public void exited(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start Exited()");
		//  Start browser if requested.
		if (startBrowser) {
			try {
				BrowserLauncher.openURL(getBrowserURL());
				logEvent(this, "msg1", "Launching browser:" + getBrowserURL());
			} catch (IOException e) {
				logEvent(this, "err", "Error launching browser:" + getBrowserURL());
			}
		}
		// Runs on every exit from the panel, whether or not the browser was started.
		removeTempDir();
		logEvent(this, "msg2", "Stop Exited()");
	}

	/**
	 * Walks two levels of the product tree: the ProductFeature children of the root, then the
	 * ProductFeature children of each; only the second level is checked, and a feature is logged
	 * when its status is 3, INSTALLED in installStatusString. Any exception stops the walk and is
	 * logged as an error.
	 */
	public void logFeatureInstalled() {
		try {
			ProductService productService = ServiceProvider.getProductService();
			ProductTree tree = productService.getSoftwareObjectTree(PRODUCT_URL);
			String beanIDRoot = productService.getProductTreeRoot(PRODUCT_URL);
			String[] returnProperties = { "beanId", "displayName" };
			Properties filter = new Properties();
			// Restricts getProductBeanChildren to ProductFeature beans; each result holds only
			// beanId and displayName, so the bean itself is then fetched from the tree.
			filter.put("filter.class", ProductFeature.class.getName());

			Properties[] propertyCollection = productService.getProductBeanChildren(PRODUCT_URL, beanIDRoot, returnProperties, filter);
			for (int outer = 0; outer < propertyCollection.length; outer += 1) {
				ProductFeature feature = (ProductFeature) tree.getBean(propertyCollection[outer].getProperty("beanId"));
				Properties[] nestedProp = productService.getProductBeanChildren(PRODUCT_URL, feature.getBeanId(), returnProperties, filter);
				for (int inner = 0; inner < nestedProp.length; inner += 1) {
					ProductFeature nestedFeature = (ProductFeature) tree.getBean(nestedProp[inner].getProperty("beanId"));
					if (nestedFeature.getInstallStatus() == 3) {
						logEvent(this, "msg1", nestedFeature + " has been installed.");
					}
				}
			}
		} catch (Exception e) {
			logEvent(this, "err", "Exception: " + e);
		}
	}

	String getSummaryMessage() {
		StringBuffer fullText = new StringBuffer();
		// Called before isItlmError because it also logs the step return values into InstallLog,
		// so the checks below see those messages.
		String itlmMessage = getITLMSummaryMessage();
		logEvent(this, "msg1", "itlm return value = " + isItlmError());
		if (getISMPError() == 5) {
			//  Get ISMP summary text and insert the ITLM messages into its list
			fullText.append(getISMPSummaryMessage());
			// Example: with status 5 and an ISMP summary ending in </ul>, the ITLM <li> items are
			// inserted just before that last </ul>; with no </ul> they are appended inside a new
			// list.
			int charAt = fullText.lastIndexOf(CLOSE_POINT_LINE);
			if (charAt != -1)
				fullText.insert(charAt, itlmMessage);
			else {
				fullText.append(OPEN_POINT_LINE);
				fullText.append(itlmMessage);
				fullText.append(CLOSE_POINT_LINE);
			}
		} else if (!isItlmError()) {
			// The success text comes from the product's own message bundle with the root bean's
			// display name, and the same message is logged to InstallLog at INFO.
			String displName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
			InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors", new String[] {displName});
			fullText.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "installedWithoutErrors", new String[] {displName}));
		} else {
			//  ERROR
			fullText.append(
				LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "installationError"));
			// Error case: the generic installation error text from the ISMP bundle, followed by
			// every InstallLog message as a list.
			fullText.append(OPEN_POINT_LINE);
			fullText.append(itlmMessage);
			fullText.append(CLOSE_POINT_LINE);
		}
		return fullText.toString();
	}

	/**
	 * Reads the root bean's install status once and caches it; the log line indexes
	 * installStatusString, so a status outside 0 to 6 would throw there.
	 */
	private int getISMPError() {
		if (ismpError == -1) {
			ismpError = ((GenericSoftwareObject) BeanProvider.getRoot()).getInstallStatus();
			logEvent(this, "msg1", "ismp return value = " + ismpError + " (" +
				installStatusString[ismpError] + ")");
		}
		return ismpError;
	}

	boolean isItlmError() {
		return InstallLog.getInstance().isError();
	}

	/**
	 * Asks the product service for the product summary, passing TYPE and productType, and resolves
	 * its summary.msg property.
	 */
	public String getISMPSummaryMessage() {
		//  Returns the summary of ISMP status
		Properties summary = null;
		try {
			summary = ServiceProvider.getProductService().getProductSummary(PRODUCT_URL, TYPE, productType);
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}
		return resolveString(summary.getProperty("summary.msg"));
	}

	/**
	 * Each InstallLog stack entry becomes one <li> item with no closing tag; callers wrap the
	 * result in <ul> and </ul> or insert it into an existing list. An empty stack gives an empty
	 * string.
	 */
	private String getITLMSummaryMessage() {
		//  Collect messages generated by the old install steps
		collectOldMessagesHandling();

		StringBuffer summMsg = new StringBuffer();

		List messArray = InstallLog.getInstance().getStack();

		int arraySize = messArray.size();
		for (int i = 0; i < arraySize; i++) {
			summMsg.append(POINT_LINE);
			summMsg.append(messArray.get(i));
		}
		return summMsg.toString();
	}

	/**
	 * Checks each stored return value against its success value and logs a keyed message for each
	 * failure. The two database values are decoded digit by digit; the others map to one fixed
	 * message each, and the WAS-related ones also set wsError.
	 */
	private void collectOldMessagesHandling() {

		// Any value resolving to something other than "0", including an empty string, counts as a
		// failure.
		if (!resolveString(installDB2RetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "dbError.installDB2");
		}

		String resolvedAdminDbRetVal = resolveString(adminDbRetVal);
		if (!resolvedAdminDbRetVal.equals("0")) {
			getAdminMessage(extractReturnValues(resolvedAdminDbRetVal));
		}

		String resolvedRuntimeDbRetVal = resolveString(runtimeDbRetVal);
		if (!resolvedRuntimeDbRetVal.equals("0")) {
			getRuntimeMessage(extractReturnValues(resolvedRuntimeDbRetVal));
		}

		if (!resolveString(dbRtmRegister).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "dbError.dbRtmRegister");
		}

		// Unlike the other steps, this one reports success as the string "true".
		if (!resolveString(installWAS6RetVal).equals("true")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "WS.installWAS6.errors.text");
			wsError = true;
		}

		if (!resolveString(adminWas5ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "WS.SetupAdmin.errors.text");
			wsError = true;
		}

		if (!resolveString(runtimeWas5ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "WS.SetupRuntime.errors.text");
			wsError = true;
		}
		
		// The WAS 6 configuration results reuse the WAS 5 message keys, so a failure of either
		// gives the same text.
		if (!resolveString(adminWas6ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "WS.SetupAdmin.errors.text");
			wsError = true;
		}

		if (!resolveString(runtimeWas6ConfRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "WS.SetupRuntime.errors.text");
			wsError = true;
		}

		if (!resolveString(startAdminRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "WS.StartAdmin.errors.text");
			wsError = true;
		}

		if (!resolveString(startRuntimeRetVal).equals("0")) {
			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "WS.StartRuntime.errors.text");
			wsError = true;
		}
	}

	/**
	 * Splits a decimal code into three digits. Example: "213" gives units 3 (setup), tens (13 - 3)
	 * / 10 = 1 (catalog) and hundreds (213 - 3 - 10) / 100 = 2 (create). Codes of 1000 or more
	 * keep all higher digits in the create slot, so 1213 gives create 12.
	 */
	private int[] extractReturnValues(String value) {
		logEvent(this, "msg1", "Script return value = " + value);
		int retVal;
		try {
			retVal = Integer.parseInt(value);
		} catch (Exception e) {
			int[] is = new int[3];
			is[0] = 9;
			int[] retvals = is;
			return retvals;
		}
		// Negative codes give negative digits, e.g. -213 gives {-2, -1, -3}, so each digit lands
		// in a default branch.
		int[] retvals = new int[3];
		retvals[2] = retVal % 10;
		retvals[1] = (retVal % 100 - retvals[2]) / 10;
		retvals[0] = (retVal - retvals[2] - retvals[1] * 10) / 100;
		logEvent(this, "msg1","retvals[CREATE] = " + retvals[0] + " retvals[CATALOG] = " + retvals[1] + " retvals[SETUP] = " + retvals[2]);

		return retvals;
	}

	/**
	 * Maps each non-zero digit of the runtime database code to a message; a zero digit logs
	 * nothing. Create 1 and catalog 1 or 2 have their own keys, and any other digit falls to the
	 * default key.
	 */
	private void getRuntimeMessage(int[] retvals) {

		if (retvals[CREATE_INDEX] != 0) {
			switch (retvals[CREATE_INDEX]) {
				case 1 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCreateDb");
						break;
					}

				default :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.Unknown");
					}
			}
		}

		if (retvals[CATALOG_INDEX] != 0) {
			switch (retvals[CATALOG_INDEX]) {
				case 1 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogWrongParm");
						break;
					}

				case 2 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogNode");
						break;
					}

				default :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogDb");
					}
			}
		}

		// Setup digit: 1, 7 and 8 mean population failure, 2 not found, 3, 5 and 6 upgrade
		// failure; 4 and every other digit are logged only as WARN, not ERROR.
		if (retvals[SETUP_INDEX] != 0) {
			switch (retvals[SETUP_INDEX]) {
				case 1 :
				case 7 :
				case 8 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbPopulation");
						break;
					}

				case 2 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbNotFound");
						break;
					}

				case 3 :
				case 5 :
				case 6 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbUpgrade");
						break;
					}

				case 4 :
					{
						InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbError.RunSetupDbAlreadyExists");
						break;
					}

				default :
					{
						InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbWarning.RunSetupDbBinding");
					}
			}
		}
	}

	/**
	 * Same decoding as getRuntimeMessage with the admin message keys; a code of 213 logs
	 * dbError.Unknown for create digit 2, then dbError.AdminCatalogWrongParm and
	 * dbError.AdminSetupDbUpgrade.
	 */
	private void getAdminMessage(int[] retvals) {
		if (retvals[CREATE_INDEX] != 0) {
			switch (retvals[CREATE_INDEX]) {
				case 1 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCreateDb");
						break;
					}

				default :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.Unknown");
						break;
					}
			}
		}

		if (retvals[CATALOG_INDEX] != 0) {
			switch (retvals[CATALOG_INDEX]) {
				case 1 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogWrongParm");
						break;
					}

				case 2 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogNode");
						break;
					}

				default :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogDb");
					}
			}
		}

		if (retvals[SETUP_INDEX] != 0) {
			switch (retvals[SETUP_INDEX]) {
				case 1 :
				case 7 :
				case 8 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbPopulation");
						break;
					}

				case 2 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbNotFound");
						break;
					}

				case 3 :
				case 5 :
				case 6 :
					{
						InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbUpgrade");
						break;
					}

				case 4 :
					{
						InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbError.AdminSetupDbAlreadyExists");
						break;
					}

				default :
					{
						InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbWarning.AdminSetupDbBinding");
					}
			}
		}
	}

	/**
	 * The source is deleted only when copyFile returns 0; a failed copy leaves it in place and
	 * logs an error. A missing source is skipped with no message beyond the first log line.
	 */
	private void moveFile(String source, String target) {
		logEvent(this, "msg1", "Moving " + resolveString(source) + " to " + resolveString(target));
		try {
			FileService fs = ServiceProvider.getFileService();
			if (fs.fileExists(resolveString(source))) {
				logEvent(this, "msg1", "Found " + resolveString(source));
				logEvent(this, "msg1", "Ready to copy from " + resolveString(source) + " to " + resolveString(target));
				int copySuccesfull = fs.copyFile(resolveString(source), resolveString(target), true);
				if (copySuccesfull == 0) {
					fs.deleteFile(resolveString(source));
				} else {
					logEvent(this, "err", "Cannot copy from "+resolveString(source)+" to "+resolveString(target));
				}
			}
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}
	}

	/**
	 * The folder is the root bean's install location plus /tmp, resolved as a string expression,
	 * and it is deleted only if it exists. Per the log text, a result of 0 means deleted and 1
	 * means deferred.
	 */
	private void removeTempDir() {
		String TMP_DIR = resolveString(((GenericSoftwareObject)BeanProvider.getRoot()).getInstallLocation() + "/tmp");
		try {
			FileService fs = ServiceProvider.getFileService();
			logEvent(this, "msg1", "Temp dir: " + TMP_DIR);
			if (fs.fileExists(TMP_DIR)) {
				logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fs.deleteDirectory(TMP_DIR, false,  true));
			}
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}
	}

	/**
	 * The admin page wins when both flags are set; with neither, the result is null.
	 */
	private String getBrowserURL() {
		String url = null;
		if (adminFeatureActive) {
			url = "http://" + resolveString(HOST_NAME) + "/slmadmin/login";
		} else if (runtimeFeatureActive) {
			url = "http://" + resolveString(HOST_NAME) + "/slmruntime/login";
		}
		return url;
	}

	/**
	 * Also stores the admin.active property in adminFeatureActive, which getBrowserURL later
	 * reads. Boolean.valueOf gives true only for "true" in any letter case, so any other resolved
	 * text means no checkbox.
	 */
	public boolean showBrowserCheckBox() {
		adminFeatureActive = Boolean.valueOf(resolveString("$P(admin.active)")).booleanValue();
		logEvent(this, "msg1", "adminFeatureActive value = " + adminFeatureActive);
		if (adminFeatureActive && !isItlmError())
			return true; else return false;
	}

	/******************************************************
	 ************* ACCESSOR METHODS **********************
	 ******************************************************/
	public String getAdminDbRetVal() {
		return adminDbRetVal;
	}

	public void setAdminDbRetVal(String adminDbRetVal) {
		this.adminDbRetVal = adminDbRetVal;
	}

	public String getRuntimeDbRetVal() {
		return runtimeDbRetVal;
	}

	public void setRuntimeDbRetVal(String runtimeDbRetVal) {
		this.runtimeDbRetVal = runtimeDbRetVal;
	}

	public String getAdminWas5ConfRetVal() {
		return adminWas5ConfRetVal;
	}

	public String getRuntimeWas5ConfRetVal() {
		return runtimeWas5ConfRetVal;
	}

	public String getStartAdminRetVal() {
		return startAdminRetVal;
	}

	public String getStartRuntimeRetVal() {
		return startRuntimeRetVal;
	}

	public void setAdminWas5ConfRetVal(String adminWas5ConfRetVal) {
		this.adminWas5ConfRetVal = adminWas5ConfRetVal;
	}

	public void setRuntimeWas5ConfRetVal(String runtimeWas5ConfRetVal) {
		this.runtimeWas5ConfRetVal = runtimeWas5ConfRetVal;
	}

	public void setStartAdminRetVal(String startAdminRetVal) {
		this.startAdminRetVal = startAdminRetVal;
	}

	public void setStartRuntimeRetVal(String startRuntimeRetVal) {
		this.startRuntimeRetVal = startRuntimeRetVal;
	}

	public void setStartBrowser(boolean startBrowser) {
		this.startBrowser = startBrowser;
	}

	/**
	 * Only meaningful after collectOldMessagesHandling has run; before that it is false.
	 */
	public boolean getWsError() {
		return this.wsError;
	}

	public String getDbRtmRegister() {
		return dbRtmRegister;
	}

	public void setDbRtmRegister(String dbRtmRegister) {
		this.dbRtmRegister = dbRtmRegister;
	}

	public String getInstallAgentRetVal() {
		return installAgentRetVal;
	}

	public void setInstallAgentRetVal(String installAgentRetVal) {
		this.installAgentRetVal = installAgentRetVal;
	}

	public String getInstallDB2RetVal() {
		return installDB2RetVal;
	}

	public String getInstallWAS6RetVal() {
		return installWAS6RetVal;
	}
	public void setInstallDB2RetVal(String value) {
		installDB2RetVal = value;
	}
	public void setInstallWAS6RetVal(String value) {
		installWAS6RetVal = value;
	}

	public String getBusyMessage() {
		return busyMessage;
	}

	/**
	 * The value is resolved in queryEnter, so it may be a variable expression or plain text.
	 */
	public void setBusyMessage(String value) {
		busyMessage = value;
	}

	/**
	 * Returns the cached field without reading the status, so it is -1 until getISMPError has run.
	 */
	int getIsmpError() {
		return ismpError;
	}
	/**
	 * @return the adminWas6ConfRetVal
	 */
	public String getAdminWas6ConfRetVal() {
		return this.adminWas6ConfRetVal;
	}
	/**
	 * @return the runtimeWas6ConfRetVal
	 */
	public String getRuntimeWas6ConfRetVal() {
		return this.runtimeWas6ConfRetVal;
	}
	/**
	 * @param value The adminWas6ConfRetVal to set.
	 */
	public void setAdminWas6ConfRetVal(String value) {
		this.adminWas6ConfRetVal = value;
	}
	/**
	 * @param value The runtimeWas6ConfRetVal to set.
	 */
	public void setRuntimeWas6ConfRetVal(String value) {
		this.runtimeWas6ConfRetVal = value;
	}
}
