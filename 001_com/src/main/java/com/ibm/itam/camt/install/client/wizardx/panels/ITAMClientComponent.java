/*
 * Lets the user pick which client components to install, reading the choices from an
 * ITAMClientComponentImpl that supplies checkbox states. Each time the panel is entered,
 * evalComponentStatus reads wizard properties to record whether the main UI and admin tool are
 * already installed. On exit, all checkbox states are copied into fields, and checkParameters
 * requires at least one of the main UI or admin tool; listeners are disabled only when that check
 * passes. execute later reloads the main UI and admin tool flags from the ITAMinstallClient wizard
 * properties. getOptionsTemplateEntries turns those flags back into -W and -P lines for an options
 * file.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

public class ITAMClientComponent extends WizardPanel 
{
	public static final String			CR			     = CopyRight.COPYRIGHT;
	/**
	 * Resource bundle names passed to LocalizedStringResolver: msgBundle supplies titles and
	 * documentation for template entries, and ewiBundle supplies the validation error text.
	 */
	public static final String	  		msgBundle	     = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	public static final String	  		ewiBundle	     = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	/**
	 * mainUI and adminTool are written both from the checkboxes in queryExit and from wizard
	 * properties in setParameters, and whichever ran last wins; they feed the options template
	 * entries and the queryExit log.
	 */
	private boolean mainUI=false;
	private boolean adminTool=false;
	/**
	 * Already-installed flags for the two main components, rewritten by evalComponentStatus on
	 * every queryEnter.
	 */
	private boolean isMainUIInstalled=false;
	private boolean isAdminToolInstalled=false;
	/**
	 * The other four selections are filled only from their checkboxes or setters; no validation or
	 * template entry in this class reads them.
	 */
	private boolean ccmComponent=false;
	private boolean custTool=false;
	private boolean importCli=false;
	private boolean migTool=false;	
	/**
	 * These four installed flags stay false unless a caller uses their setters;
	 * evalComponentStatus does not touch them.
	 */
	private boolean isCcmComponentInstalled=false;
	private boolean isCustToolInstalled=false;
	private boolean isImportCliInstalled=false;
	private boolean isMigToolInstalled=false;
	
	
	
	/**
	 * Creates the list of options template for the component selection.
	 * This method is called by getOptionsTemplateEntries() when type is 1.
	 * 
	 * 
	 * @return array of OptionsTemplateEntry(s) wizard property entries 
	 */	
	private OptionsTemplateEntry[] getComponentEntries() {
		String title =  null;
		String documentation =  null;
		String propName = null;
		// Two entries holding only the component choices, with no install or backup directory
		// line.
		OptionsTemplateEntry[] entries = new OptionsTemplateEntry[2];

		
		getOptionsFileTemplateValueStr();

	    // displayName is substituted into each localized title as its first argument.
	    String displayName = resolveString("$P(displayName)");
	    resolveString("$P(installLocation)");

		// Main User Interface selection
	    title = LocalizedStringResolver.resolve(msgBundle,"responseParam.mainuiTitle", new String[] {displayName});
		documentation = LocalizedStringResolver.resolve(msgBundle,"responseParam.mainuiDoc");
		// Builds a response-file line from the current flag, e.g. mainUI true gives -W
		// ITAMinstallClient.mainui="true"; the value is always quoted and is either true or false.
		propName = new StringBuffer().append("-W ITAMinstallClient.mainui=\"").append(mainUI?"true":"false").append('"').toString();
		entries[0] = new OptionsTemplateEntry(title, documentation, propName);

		// Administration Tool selection
	    title = LocalizedStringResolver.resolve(msgBundle,"responseParam.admintoolTitle", new String[] {displayName});
		documentation = LocalizedStringResolver.resolve(msgBundle,"responseParam.admintoolDoc");
		propName = new StringBuffer().append("-W ITAMinstallClient.admintool=\"").append(adminTool?"true":"false").append('"').toString();
		entries[1] = new OptionsTemplateEntry(title, documentation, propName);

		return entries;
	}

	

	/**
	 * This function will create the Installation directory entries
	 *  in order to be used to line script
	 * @return array of OptionsTemplateEntries
	 * 
	 */
	private OptionsTemplateEntry[] getAllEntries() {
		String title =  null;
		String documentation =  null;
		String propName = null;
		// Three entries: slot 0 holds a directory line, and slots 1 and 2 hold the same two
		// component lines that getComponentEntries builds.
		OptionsTemplateEntry[] entries = new OptionsTemplateEntry[3];
		getOptionsFileTemplateValueStr();

	    String displayName = resolveString("$P(displayName)");

	    //Backup Directory set for upgrade installations only
	    String alreadyInstalled = resolveString("$W(tlmt.alreadyInstalled)");
	    logEvent(this, "dbg", "alreadyInstalled=" + alreadyInstalled);	    
	    // The test ignores case, so TRUE or True also selects the upgrade branch; any other value
	    // falls through to the fresh-install branch.
	    if(alreadyInstalled.equalsIgnoreCase("true")){
	    	String location = resolveString("$W(backupDirectoryPanel.backupDir)");
			title = LocalizedStringResolver.resolve(msgBundle,"backup.caption", new String[] {displayName});
			documentation = LocalizedStringResolver.resolve(msgBundle,"backup.browse.caption");
			// For an upgrade the first entry records the backup directory instead of the install
			// location, e.g. a backupDir of /opt/bak gives -W
			// backupDirectoryPanel.backupDir="/opt/bak".
			propName = new StringBuffer().append("-W backupDirectoryPanel.backupDir=\"").append(location).append('"').toString();
			entries[0] = new OptionsTemplateEntry(title, documentation, propName);		    	
	    }else{
		    //Else for not upgrade
		    String location = resolveString("$P(installLocation)");
			title = LocalizedStringResolver.resolve(msgBundle,"installationDirectory", new String[] {displayName});
			documentation = "";
			// A fresh install records the product location as a -P property and leaves the
			// documentation text empty.
			propName = new StringBuffer().append("-P installLocation=\"").append(location).append('"').toString();
			entries[0] = new OptionsTemplateEntry(title, documentation, propName);
	    }
		
		// Main User Interface selection
	    title = LocalizedStringResolver.resolve(msgBundle,"responseParam.mainuiTitle", new String[] {displayName});
		documentation = LocalizedStringResolver.resolve(msgBundle,"responseParam.mainuiDoc");
		propName = new StringBuffer().append("-W ITAMinstallClient.mainui=\"").append(mainUI?"true":"false").append('"').toString();
		entries[1] = new OptionsTemplateEntry(title, documentation, propName);

		// Administration Tool selection
	    title = LocalizedStringResolver.resolve(msgBundle,"responseParam.admintoolTitle", new String[] {displayName});
		documentation = LocalizedStringResolver.resolve(msgBundle,"responseParam.admintoolDoc");
		propName = new StringBuffer().append("-W ITAMinstallClient.admintool=\"").append(adminTool?"true":"false").append('"').toString();
		entries[2] = new OptionsTemplateEntry( title, documentation, propName);

		return entries;
	}

	
	/** 
	 * Creates the list of default options template.
	 * 
	 * @param type int
	 * @return entries OptionsTemplateEntry[]  
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int type) {
		// Type 1 yields the two-entry component list; every other value, including 0 or a negative
		// number, yields the three-entry list with a directory line.
		if (type == 1)
			return getComponentEntries();
		else 
			return getAllEntries();
	}


	private ITAMClientComponentImpl getUIImplementor() {
		return (ITAMClientComponentImpl)getWizardPanelImpl();
	}


	public void build(WizardBuilderSupport support) {
		// This registration sits outside the try, so an exception here reaches the caller, while
		// failures from the next two calls are only logged as errors.
		support.putRequiredService("registryService");
		try {
			support.putRequiredService("fileService");
			support.putClass(this.getClass().getName());		
		}catch (Exception anye) {
			support.logEvent(this,"err", "Unable to build " + this.getClass().getName());
		}
	}



	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this, "dbg", "****Start queryExit()");
		
		// get a reference to the UI implementor which holds the input values
		ITAMClientComponentImpl	implementor = getUIImplementor();

		// Set Panel values to class data
		setPanelValues(implementor);

		// The fields are filled before validation, so they hold the user's choices even when
		// checkParameters rejects them.
		StringBuffer alertMsg = new StringBuffer("");
		boolean result = checkParameters(implementor, alertMsg);
		// A non-empty message means validation failed; the localized text is shown under the
		// generic user-input panel title.
		if (alertMsg.length() != 0) {
			getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), alertMsg.toString(), 4 );
		}

		// Listeners are disabled only after a successful check, so a rejected panel stays
		// interactive; the implementor is fetched again and null-checked before use.
		if (result) {
			implementor = getUIImplementor();
			if (implementor != null)  
				implementor.disableListeners(); 
		}

		logEvent(this, "msg2", "mainUI=" +  mainUI + " adminTool=" + adminTool  );
		logEvent(this, "dbg", "****Stop queryExit()");
	
		return result;
	}

		
	
	public boolean queryEnter(WizardBeanEvent event) {
		logEvent(this, "dbg", "****Start queryEnter");
		evalComponentStatus(); 
		logEvent(this, "dbg", "****Stop queryEnter");
		// Entry is never refused; its only effect is refreshing the two installed flags.
		return true; 
	}

	public void evalComponentStatus() {

		logEvent(this, "dbg", "****Start evalComponentStatus");

		// is MainUI already installed?
		String mainuiAlreadyInstalled = resolveString("$W(mainui.alreadyInstalled)");
		logEvent(this, "dbg", "mainui.alreadyInstalled = " + mainuiAlreadyInstalled );
		// Only true, in any letter case, counts; any other string sets the flag to false, so a
		// true left from an earlier entry is cleared.
		if (mainuiAlreadyInstalled.equalsIgnoreCase("true")){
			isMainUIInstalled = true;
		}else
			isMainUIInstalled = false;
		
		// is AdminTool already installed?
		String admintoolAlreadyInstalled = resolveString("$W(admintool.alreadyInstalled)");
		logEvent(this, "dbg", "admintool.alreadyInstalled = " + admintoolAlreadyInstalled);
		if (admintoolAlreadyInstalled.equalsIgnoreCase("true")){
			isAdminToolInstalled = true;
		}else
			isAdminToolInstalled = false;

		logEvent(this, "msg1", "isMainUIInstalled=" +  isMainUIInstalled + " isAdminToolInstalled=" + isAdminToolInstalled );
		
		logEvent(this, "dbg", "****Stop evalComponentStatus");	
		
	}

	
	/**
	 * Method to set the panel values to variable
	 * 
	 * @param implementor ITAMClientComponentImpl
	 */
	private void setPanelValues(ITAMClientComponentImpl implementor) {

		mainUI = implementor.getMainUICheckbox();
		adminTool = implementor.getAdminToolCheckbox();
		ccmComponent = implementor.getCcmComponentCheckbox();
		custTool = implementor.getCustToolCheckbox();
		importCli = implementor.getImportCliCheckbox();
		migTool = implementor.getMigToolCheckbox();
	}
	
	

	/**
	 * Method to validate the input parameters
	 * 
	 * @param implementor ITAMClientComponentImpl
	 * @param alertMsg StringBuffer
	 * @return boolean
	 */
	private boolean checkParameters(ITAMClientComponentImpl implementor, StringBuffer alertMsg) {

		
		// At least one of the main UI or admin tool must be ticked, and the other four checkboxes
		// cannot meet this rule. On failure the localized error is appended to alertMsg and false
		// is returned, which queryExit uses to show the alert.
		if (!implementor.getMainUICheckbox() && !implementor.getAdminToolCheckbox()) {
			logEvent(this, "err", "Select atleast on client component");
			alertMsg.append(LocalizedStringResolver.resolve(ewiBundle,"clientComponent.component_selection_error"));
			return false;
		} 
		
		logEvent(this, "dbg", "checkParameters return: " + true);
		return true;
	}

	

	/** 
	 * The <code>execute</code> method records user inputs by
	 * setting the bean properties.
	 * 
	 * @see com.installshield.wizard.WizardBeanEvent
	 * @see com.installshield.wizard.WizardBean#execute
	 */
	public void execute(WizardBeanEvent evt){
		logEvent(this, "dbg", "****Start execute()");

		setParameters();
		logEvent(this, "dbg", "****Stop execute()");
	}




	/**
	 * Method to set the values to Variables and need to executed first on 
	 * the execute() in order to use the values in other methods
	 * 
	 */
	public void setParameters() {
		logEvent(this, "dbg", "****Start setParameters()");
		
		// read and set mainui
		String MainUI = resolveString("$W(ITAMinstallClient.mainui)");
		// This is an exact, case-sensitive match, unlike evalComponentStatus, so TRUE gives false.
		// It overwrites whatever queryExit copied from the checkbox, using the same property name
		// that the options template writes.
		mainUI = MainUI.equals("true");
		logEvent(this, "dbg", "mainui -> read = " + MainUI + " set = " + mainUI);

		// read and set admintool
		String Admintool = resolveString("$W(ITAMinstallClient.admintool)");
		adminTool = Admintool.equals("true");
		logEvent(this, "dbg", "admintool -> read = " + Admintool + " set = " + adminTool);

		logEvent(this, "dbg", "***Stop setPaameters()" );	
	}	





	/**
	 * Setting mainUI or adminTool through these accessors changes what the options template
	 * entries emit, until queryExit or setParameters overwrites it.
	 */
	public boolean isAdminTool() {
		return adminTool;
	}


	public void setAdminTool(boolean adminTool) {
		this.adminTool = adminTool;
	}


	public boolean isCustTool() {
		return custTool;
	}


	public void setCustTool(boolean custTool) {
		this.custTool = custTool;
	}


	public boolean isImportCli() {
		return importCli;
	}


	public void setImportCli(boolean importCli) {
		this.importCli = importCli;
	}


	public boolean isMainUI() {
		return mainUI;
	}


	public void setMainUI(boolean mainUI) {
		this.mainUI = mainUI;
	}


	public boolean isAdminToolInstalled() {
		return isAdminToolInstalled;
	}


	/**
	 * A value set here lasts only until the next queryEnter, when evalComponentStatus recomputes
	 * it from the wizard property.
	 */
	public void setAdminToolInstalled(boolean isAdminToolInstalled) {
		this.isAdminToolInstalled = isAdminToolInstalled;
	}


	public boolean isCustToolInstalled() {
		return isCustToolInstalled;
	}


	public void setCustToolInstalled(boolean isCustToolInstalled) {
		this.isCustToolInstalled = isCustToolInstalled;
	}


	public boolean isImportCliInstalled() {
		return isImportCliInstalled;
	}


	public void setImportCliInstalled(boolean isImportCliInstalled) {
		this.isImportCliInstalled = isImportCliInstalled;
	}


	public boolean isMainUIInstalled() {
		return isMainUIInstalled;
	}


	public void setMainUIInstalled(boolean isMainUIInstalled) {
		this.isMainUIInstalled = isMainUIInstalled;
	}


	public boolean isMigTool() {
		return migTool;
	}


	public void setMigTool(boolean migTool) {
		this.migTool = migTool;
	}


	public boolean isMigToolInstalled() {
		return isMigToolInstalled;
	}


	public void setMigToolInstalled(boolean isMigToolInstalled) {
		this.isMigToolInstalled = isMigToolInstalled;
	}



	/**
	 * Filled from the CCM checkbox on exit; nothing in this class reads it apart from this getter.
	 */
	public boolean isCcmComponent() {
		return ccmComponent;
	}



	public void setCcmComponent(boolean ccmComponent) {
		this.ccmComponent = ccmComponent;
	}



	public boolean isCcmComponentInstalled() {
		return isCcmComponentInstalled;
	}



	/**
	 * Only this setter changes the CCM installed flag, which starts false.
	 */
	public void setCcmComponentInstalled(boolean isCcmComponentInstalled) {
		this.isCcmComponentInstalled = isCcmComponentInstalled;
	}

}
