/*
 * Decides which product features an uninstall wizard panel marks for removal, and whether the
 * install directory goes too. queryEnter and execute both scan the ProductFeature children of the
 * /product.xml root and set a flag for each installed feature. queryExit reads the checkbox states
 * from the panel's UI implementation and writes activeForUninstall on each feature and on the
 * root. execute takes its choices from the mainui and admintool wizard variables instead.
 * getOptionsTemplateEntries writes the install location and those two variables as options, so a
 * file it produces can feed execute.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.UninstallFeaturePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Properties;

public class ITAMCheckUninstall extends UninstallFeaturePanel {

	String[] featureNames = { "mainUI","adminTool","custTool","importCli", "migTool"};
	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";
	public static final String CR = CopyRight.COPYRIGHT;	
	/**
	 * These flags start false and are set true by gatherComponentInstalled. checkAndSetFeatures
	 * then overwrites the mainUI, adminTool and ccmComponent flags with checkbox state, so from
	 * that point they mean selected rather than installed.
	 */
	private boolean mainUIInstalled = false;
	private boolean adminToolInstalled = false;
	private boolean custToolInstalled = false;
	private boolean importCliInstalled = false;
	private boolean migToolInstalled = false;
	private boolean ccmComponentInstalled = false;
	/**
	 * Set true when the number of selected features equals the number of installed features. Only
	 * checkAndSetFeatures ever sets it back to false.
	 */
	private boolean removeInstallDir = false;
	/**
	 * These two flags are turned on by readResponseFile only when the variable is "true" and the
	 * feature is installed. Nothing in this class turns them off again.
	 */
	private boolean uiFlagFromRespFile = false;
	private boolean admFlagFromRespFile = false;
	
	public boolean isRemoveInstallDir() {
		return removeInstallDir;
	}
	public void setRemoveInstallDir(boolean removeInstallDir) {
		this.removeInstallDir = removeInstallDir;
	}
	/**
	 * The panel's implementation must implement ITAMCheckUninstallImpl, otherwise this cast throws
	 * ClassCastException.
	 */
	private ITAMCheckUninstallImpl getUIImplementor() {
		return (ITAMCheckUninstallImpl)getWizardPanelImpl();
	}
	
	/**
	 * Runs the superclass entry logic first, then refreshes the installed flags. It always returns
	 * true, so entering the panel is never refused.
	 */
	public boolean queryEnter(WizardBeanEvent evt) {
		
		logEvent(this, "dbg", "Start queryEnter()");
		super.queryEnter(evt);
				
		gatherComponentInstalled();
		
		logEvent(this, "dbg", "Stop queryEnter()");
		return true;
	}

	/**
	 * Lists the ProductFeature children of the root and looks each one up in BeanProvider's
	 * product tree. A feature with install status 3 sets the flag for its lowercase id; other ids
	 * are ignored. It only ever sets flags true, so flags from an earlier call stay set. Any
	 * exception is logged and swallowed, and flags set before the failure remain.
	 */
	private void gatherComponentInstalled() {
		
		logEvent(this, "dbg", "Stop gatherComponentInstalled()");
		
		try {
			
			ProductService p = (ProductService) getService("productService");
			
			Properties[] productBeans;
			String[]     children;
			String productSource = "/product.xml";
			String rootID = p.getProductTreeRoot(productSource);
			children = new String[] {"beanId", "displayName" };
			Properties filters = new Properties();
			// The class filter limits the children returned to ProductFeature beans.
			filters.put("filter.class", ProductFeature.class.getName());
			productBeans = p.getProductBeanChildren(productSource, rootID, children, filters);
				
			for (int i=0; i<productBeans.length; i++) {
				
				ProductFeature feature = (ProductFeature)BeanProvider.getProductTree().getBean(productBeans[i].getProperty("beanId"));
				String featureId = feature.getBeanId();
			    logEvent(this, "dbg", "featureId = " + featureId);

			    // install status 3 means the feature is installed
			    if (feature.getInstallStatus() == 3) {
			    	logEvent(this, "dbg", "featureid = " + featureId + " is installed");
			    	
			    	if (featureId.equals("mainui")) {
			    		setMainUIInstalled(true);
			    	}
			    	else if (featureId.equals("admintool")) {
			    		setAdminToolInstalled(true);
			    	}
			    	else if (featureId.equals("custtool")) {
			    		setCustToolInstalled(true);
			    	}
			    	else if (featureId.equals("importcli")) {
			    		setImportCliInstalled(true);
			    	}
			    	else if (featureId.equals("migtool")) {
			    		setMigToolInstalled(true);
			    	}
			    	else if (featureId.equals("ccmcomponent")) {
			    		setCcmComponentInstalled(true);
			    	}
				}
			}
			
		}
		catch (Exception ex) {
			logEvent(this, "err", "Exception: "+ex);
		}
		
		// Only three of the flags are logged here; the rest are not reported.
		logEvent(this, "dbg", "mainUIInstalled = " + isMainUIInstalled() + " adminToolInstalled = " + isAdminToolInstalled()+ " ccmComponentInstalled = " + isCcmComponentInstalled());
		logEvent(this, "dbg", "Stop gatherComponentInstalled()");		
	}

	/**
	 * Declares productService as a required service and packages this class and its superclass for
	 * use at runtime. If packaging throws, the failure is logged and the build goes on.
	 */
	public void build(WizardBuilderSupport support) {
        super.build(support);
        support.putRequiredService("productService");
        try {
            support.putClass(getClass().getName());
            support.putClass("com.installshield.product.wizardbeans.UninstallFeaturePanel");
        } 
        catch (Exception e) {
        	support.logEvent(this, "err", "Unable to build "+getClass().getName());
        } 
    }
	
	/**
	 * checkAndSetFeatures writes activeForUninstall before the result is known, so the properties
	 * are changed even when this returns false. A false return keeps the wizard on this panel
	 * after the information message has been shown.
	 */
	public boolean queryExit(WizardBeanEvent evt) {
		
		logEvent(this, "dbg", "Start queryExit()");
		
		boolean atLeastOneSelected = checkAndSetFeatures(false);
		String text;
		
		if (atLeastOneSelected==false) {
			logEvent(this, "wrn", "No feature is active.");
			String title = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
										"UserInputPanel.title");	
			text = LocalizedStringResolver.resolve(ewiBundle, "noFeatureActive");
			
			// 4 is the information message type
			getWizard().getUI().displayUserMessage(title, text.toString(), 4);
		
		}

		logEvent(this, "dbg", "Stop queryExit()");	
		return atLeastOneSelected;
	}

	/**
	 * The order matters here. The installed flags must be gathered before readResponseFile, which
	 * accepts a variable only for an installed feature. The resulting flags are then what
	 * checkAndSetFeaturesForUninstall writes out.
	 */
	public void execute(WizardBeanEvent evt) {
		
		logEvent(this, "dbg", "Start execute()");
 		
		super.execute(evt);
		gatherComponentInstalled();
		
		readResponseFile();

		checkAndSetFeaturesForUninstall();
		
		logEvent(this, "dbg", "Stop execute()");
	}

	/**
	 * Counts the installed features, then sets activeForUninstall on mainui and admintool from the
	 * variable flags. No other feature is written. If only those two are installed and both flags
	 * are true, then 2 equals 2, so the root is marked and removeInstallDir is set. There is no
	 * else branch, so on a mismatch the root property and removeInstallDir keep their earlier
	 * values.
	 */
	private void checkAndSetFeaturesForUninstall() {
		
		String  featureId;
		String featureClassName;
		ProductFeature feature = null;
		ProductTree productTree = null;
		int numberchild = 0;
		int numberinstall = 0;
		
		logEvent(this, "dbg", "Start: checkAndSetFeatureForUninstall()");
		
		try {
			
			ProductService p = (ProductService) getService("productService");
			String productSource = "/product.xml";
			logEvent(this, "dbg", "productSource = "+ productSource );
			productTree = p.getSoftwareObjectTree(productSource);
		
			String rootID = p.getProductTreeRoot(productSource);
			logEvent(this, "dbg", "rootID = "+ rootID );
			Properties[] productBeans;
			String[]     children;
		
			children = new String[] {"beanId", "displayName" };
			// The ProductFeature class is looked up once and cached in the static field. Later
			// calls reuse the cached class.
			featureClassName = (productFeatureClass== null ?
			productFeatureClass= classForName("com.installshield.product.ProductFeature"):productFeatureClass).getName();
			logEvent(this, "dbg", "featureClassName = "+ featureClassName );
				
			Properties filters = new Properties();
				
			filters.put("filter.class", (productFeatureClass== null ?
			productFeatureClass= classForName("com.installshield.product.ProductFeature"):productFeatureClass).getName());
			productBeans = p.getProductBeanChildren(productSource, rootID, children, filters);
			numberchild = productBeans.length;
				
			logEvent(this, "dbg", "number child under rootID = "+ numberchild);
				
			// This counts the installed features, those with install status 3. Its result is later
			// compared with the count of selected features.
			for (int i=0; i<numberchild; i++) {
					
				feature = (ProductFeature)productTree.getBean(productBeans[i].getProperty("beanId"));
				// install status 3 means the feature is installed
				if (feature.getInstallStatus() == 3) 
					numberinstall++;
			}	
				
			logEvent(this, "dbg", "No of feature installed= "+ numberinstall);
					
			// If the tree has no mainui bean, the cast and call throw NullPointerException. The
			// catch block logs it, and every later step is skipped.
			featureId = ((ProductFeature)productTree.getBean("mainui")).getBeanId();
			int count = 0;
			if (uiFlagFromRespFile){
				logEvent(this, "dbg", featureId + " feature is selected for uninstall");
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(true));
				count++;
			}
			else {
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(false));
			}
				
			featureId = ((ProductFeature)productTree.getBean("admintool")).getBeanId();		
			if (admFlagFromRespFile){
				logEvent(this, "dbg", featureId + " feature is selected for uninstall");
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(true));
				count++;
			}
			else {
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(false));
			}
				
			logEvent(this, "dbg", "No of feature to uninstalled= "+ count);
				
			// The case of none installed and none flagged also matches, since 0 equals 0, so the
			// root is then marked for uninstall.
			if (numberinstall == count) {
				logEvent(this, "dbg", "Uninstalling for feature "+rootID);
				p.setProductBeanProperty(productSource, rootID, "activeForUninstall", new Boolean(true));
				setRemoveInstallDir (true);
			}
			
			logEvent(this, "dbg", "Remove Install Directory = " + (isRemoveInstallDir()?"true":"false") );
		}
		
		catch (Exception ex) {
			logEvent(this, "err", "Exception: "+ex);
		}
	}
	
	/**
	 * Resolves the mainui and admintool wizard variables, matching "true" in any letter case. Each
	 * flag is set only when its feature was found installed. The method can only turn flags on.
	 */
	private void readResponseFile() {
		
		logEvent(this, "dbg", "Start readResponseFile()");
		
		String ui, adm;
		
		ui = resolveString("$W(ITAMinstallClient.mainui)"); 
		adm = resolveString("$W(ITAMinstallClient.admintool)");
		logEvent(this, "dbg", "ui="+ui+" adm="+adm);
		
		if (ui.equalsIgnoreCase("true") && isMainUIInstalled())
			uiFlagFromRespFile = true;
		
		if (adm.equalsIgnoreCase("true") && isAdminToolInstalled())
			admFlagFromRespFile = true;
			
		logEvent(this, "dbg", "Stop readResponseFile()");
		return;
	}

	/**
	 * Shares its counting logic with checkAndSetFeaturesForUninstall, but takes its choices from
	 * the UI checkboxes. It writes true or false on each feature it checks, and on the root. Its
	 * result is whether any checkbox was ticked. If an exception occurs, the value reached before
	 * the failure is returned.
	 */
	private boolean checkAndSetFeatures(boolean b) {
		
		//Set isAnySelected to Boolean false
		boolean isAnySelected = false;
		String  featureId;
		String featureClassName;
		ProductFeature feature = null;
		ProductTree productTree = null;
		int numberchild = 0;
		int numberinstall = 0;
		// The implementor is fetched before the try block, so a failed cast is not caught by the
		// handler below.
		ITAMCheckUninstallImpl uiImpl = getUIImplementor();

		try {
			
			ProductService p = (ProductService) getService("productService");	
			
			String productSource = "/product.xml";
			logEvent(this, "dbg", "productSource = "+ productSource );
			productTree = p.getSoftwareObjectTree(productSource);
		
			String rootID = p.getProductTreeRoot(productSource);
			logEvent(this, "dbg", "rootID = "+ rootID );
			Properties[] productBeans;
			String[]     children;
		
			children = new String[] {"beanId", "displayName" };
	
			Properties filters = new Properties();
		
			featureClassName = (productFeatureClass== null ?
				productFeatureClass= classForName("com.installshield.product.ProductFeature"):productFeatureClass).getName();
			logEvent(this, "dbg", "featureClassName = "+ featureClassName );
		
			filters.put("filter.class", (productFeatureClass== null ?
						productFeatureClass= classForName("com.installshield.product.ProductFeature"):productFeatureClass).getName());
			productBeans = p.getProductBeanChildren(productSource, rootID, children, filters);
			numberchild = productBeans.length;
		
			int count = 0;
			
			logEvent(this, "dbg", "number child under rootID = "+ numberchild);
			
			for (int i=0; i<numberchild; i++) {
			
				feature = (ProductFeature)productTree.getBean(productBeans[i].getProperty("beanId"));
				// install status 3 means the feature is installed
				if (feature.getInstallStatus() == 3) 
					numberinstall++;
			}	
		
			logEvent(this, "dbg", "No of feature installed= "+ numberinstall);
				
			featureId = ((ProductFeature)productTree.getBean("mainui")).getBeanId();
			// The mainUI flag is overwritten with the checkbox value here.
			// getOptionsTemplateEntries later reads this flag as the mainui option value.
			if (uiImpl.getMainUICheckbox()) {
				logEvent(this, "dbg", featureId + " feature is selected for uninstall");
				setMainUIInstalled(true);
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(true));
				isAnySelected = true;
				count++;
			}
			else {
				setMainUIInstalled(false);
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(false));
			}
			
			
			featureId = ((ProductFeature)productTree.getBean("admintool")).getBeanId();
			if (uiImpl.getAdminToolCheckbox()) {
				logEvent(this, "dbg", featureId + " feature is selected for uninstall");
				setAdminToolInstalled(true);
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(true));
				isAnySelected = true;
				count++;
			}
			else {
				setAdminToolInstalled(false);
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(false));
			}
			
			
			featureId = ((ProductFeature)productTree.getBean("custtool")).getBeanId();
			if (uiImpl.getCustToolCheckbox()) {
				logEvent(this, "dbg", featureId + " feature is selected for uninstall");
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(true));
				isAnySelected = true;
				count++;
			}
			else {
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(false));
			}
			
					
			featureId = ((ProductFeature)productTree.getBean("migtool")).getBeanId();
			if (uiImpl.getMigToolCheckbox()) {
				logEvent(this, "dbg", featureId + " feature is selected for uninstall");
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(true));
				isAnySelected = true;
				count++;
			}
			else {
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(false));
			}
			
			featureId = ((ProductFeature)productTree.getBean("ccmcomponent")).getBeanId();		
			if (uiImpl.getCcmComponentCheckbox()) {
				logEvent(this, "dbg", featureId + " feature is selected for uninstall");
				setCcmComponentInstalled(true);
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(true));
				isAnySelected = true;
				count++;
			}
			else {
				setCcmComponentInstalled(false);
				p.setProductBeanProperty(productSource, featureId, "activeForUninstall", new Boolean(false));
			}
			
			logEvent(this, "dbg", "No of feature to uninstalled= "+ count);
			
			// When every installed feature is selected, the root is also marked for uninstall and
			// the install directory is flagged for removal. For example, 3 installed and 3
			// selected sets both; 3 installed and 2 selected clears both.
			if (numberinstall == count) {
				logEvent(this, "dbg", "Uninstalling for feature "+rootID);
				p.setProductBeanProperty(productSource, rootID, "activeForUninstall", new Boolean(true));
				setRemoveInstallDir (true);
			}
			else {
				p.setProductBeanProperty(productSource, rootID, "activeForUninstall", new Boolean(false));
				setRemoveInstallDir (false);
			}
			
			logEvent(this, "dbg", "Remove Install Directory = " + (isRemoveInstallDir()?"true":"false") );
			return isAnySelected;
		}
		
		catch (Exception ex) {
			logEvent(this, "err", "Exception: "+ex);
		}
		
		return isAnySelected;
	}

	/**
	 * Builds three entries in a fixed order: the install location, mainui and admintool. Style 1
	 * puts the template placeholder from getOptionsFileTemplateValueStr in all three. Any other
	 * style writes the current values. For example, a selected main UI gives -W
	 * ITAMinstallClient.mainui="true".
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int style) {
		
		String	title = null;
		String	docs = null;
		String	option = null;
        OptionsTemplateEntry[] uninstallFeaturesEntries = null;
        String installLocationValue;
        String optionStr;
		
        uninstallFeaturesEntries = new OptionsTemplateEntry[3];
        
        optionStr = getOptionsFileTemplateValueStr();
		
        // The product display name is filled into each localized title.
        String productName = resolveString( "$P(displayName)" );
		String oldInstallDir = resolveString( "$P(installLocation)" );
		title = LocalizedStringResolver.resolve(msgBundle, "installationDirectory", 
				new String[] { productName });

		docs = "";
		// style 1 writes the template placeholder instead of the current value
		option = style==1 ?
			optionStr : oldInstallDir;
		// Quoting keeps a path that contains spaces as a single option value.
		option = '"'+option+'"';
		installLocationValue = "-P installLocation="+option;
		uninstallFeaturesEntries[0] = 
			new OptionsTemplateEntry(title, docs, installLocationValue);

		title = LocalizedStringResolver.resolve(msgBundle, "responseParam.mainuiTitle", 
				new String[] { productName });
		docs = LocalizedStringResolver.resolve(msgBundle, "responseParam.mainuiDoc");
		option = style==1 ?
			optionStr : (isMainUIInstalled() ? "true" : "false");
		option = '"'+option+'"';
		option = "-W ITAMinstallClient.mainui="+option;
		uninstallFeaturesEntries[1] = 
			new OptionsTemplateEntry(title, docs, option);
		
		title = LocalizedStringResolver.resolve(msgBundle, "responseParam.admintoolTitle", 
				new String[] { productName });
		docs = LocalizedStringResolver.resolve(msgBundle, "responseParam.admintoolDoc");
		option = style==1 ?
			optionStr : (isAdminToolInstalled() ? "true" : "false");
		option = '"'+option+'"';
		option = "-W ITAMinstallClient.admintool="+option;
		uninstallFeaturesEntries[2] = 
			new OptionsTemplateEntry(title, docs, option);
		
		return uninstallFeaturesEntries;
	}   

	public boolean isAdminToolInstalled() {
		return adminToolInstalled;
	}

	public void setAdminToolInstalled(boolean adminToolInstalled) {
		this.adminToolInstalled = adminToolInstalled;
	}

	public boolean isCustToolInstalled() {
		return custToolInstalled;
	}

	public void setCustToolInstalled(boolean custToolInstalled) {
		this.custToolInstalled = custToolInstalled;
	}

	public boolean isImportCliInstalled() {
		return importCliInstalled;
	}

	public void setImportCliInstalled(boolean importCliInstalled) {
		this.importCliInstalled = importCliInstalled;
	}

	public boolean isMainUIInstalled() {
		return mainUIInstalled;
	}

	public void setMainUIInstalled(boolean mainUIInstalled) {
		this.mainUIInstalled = mainUIInstalled;
	}
	public boolean isMigToolInstalled() {
		return migToolInstalled;
	}
	public void setMigToolInstalled(boolean migToolInstalled) {
		this.migToolInstalled = migToolInstalled;
	}
	public boolean isCcmComponentInstalled() {
		return ccmComponentInstalled;
	}
	public void setCcmComponentInstalled(boolean ccmComponentInstalled) {
		this.ccmComponentInstalled = ccmComponentInstalled;
	}
	public boolean isAdmFlagFromRespFile() {
		return admFlagFromRespFile;
	}
	public void setAdmFlagFromRespFile(boolean admFlagFromRespFile) {
		this.admFlagFromRespFile = admFlagFromRespFile;
	}
	public boolean isUiFlagFromRespFile() {
		return uiFlagFromRespFile;
	}
	public void setUiFlagFromRespFile(boolean uiFlagFromRespFile) {
		this.uiFlagFromRespFile = uiFlagFromRespFile;
	}
	/**
	 * The cache is static, so it is shared by all instances. It stays null until the first lookup
	 * in one of the checkAndSet methods.
	 */
	static  Class     productFeatureClass = null;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, keeping the original exception as
	 * its cause. This lets the lookup be used inside expressions without a checked exception.
	 */
	static Class classForName(String className) {
		
		try {
				return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
				throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(cnfe));
		}
	}
	
	
}
