/*
 * Holds the installer's response and panel settings as bean properties and logs the main ones when
 * the action runs. In silent mode on Windows, execute checks that the drive of the resolved
 * tlmt.installLocation exists and ends the process with status 1 if it does not. It then picks a
 * locale-specific readme path from the JVM's default locale. The customization, migration and
 * credential fields are only stored and read through accessors here, and execute does not log
 * them.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.Utility;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.util.Locale;

public class ITAMResponseParameters extends WizardAction {

	private String installLocation = null;
	private boolean mainui = true;
	private boolean admintool = false;
	private String wasHost = null;
	/**
	 * These defaults stand unless the response or a panel sets port and contextName.
	 */
	private String port = "9080";
	private String contextName = "CCMServlets";

	private boolean currentUser = true;
	private boolean allUser = false;
	private boolean showReadme = false;
	private boolean spawnUI = false;
	private boolean ccmcomponent = false;

	// readme file default
	private String readmeFilename = null;
	
	// customization;
	private boolean custtool = false;
	
	// (start) migration;
	private boolean migtool = false;
	
	private String migDataSource = null;
	
	private String migServerName = null;
	private String migDatabaseName = null;

	/**
	 * The two authentication flags have independent setters, and nothing here keeps them mutually
	 * exclusive.
	 */
	private boolean winNTAuth = true;
	private boolean sqlServerAuth = false;
	
	private String sqlUser = null;
	private String sqlPassword = null;
	
	// (end) migration;
	

	public void setReadmeFilename(String readmeFilename)
	{
		// This stays null when createReadmeFilename returns early for an English locale.
		this.readmeFilename = readmeFilename;
	}

	public String getReadmeFilename()
	{
		return readmeFilename;
	}

	public static final String CR = CopyRight.COPYRIGHT;
	public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "Start execute()");
		super.execute(evt);

		// The silent-mode drive check uses this resolved product property, not the installLocation
		// field logged below.
		String tlmt_install_location = resolveString("$P(tlmt.installLocation)");
		logEvent(this, "msg1", "tlmt.installLocation="+ tlmt_install_location);
		logEvent(this, "msg1", "installLocation=" + getInstallLocation());
		logEvent(this, "msg1", "mainui=" + isMainui());
		logEvent(this, "msg1", "admintool=" + isAdmintool());
		logEvent(this, "msg1", "wasHost=" + getWasHost());
		logEvent(this, "msg1", "port=" + getPort());
		logEvent(this, "msg1", "contextName=" + getContextName());
		logEvent(this, "msg1", "currentUser=" + isCurrentUser());
		logEvent(this, "msg1", "allUser=" + isAllUser());
		logEvent(this, "msg1", "showReadme="+ isShowReadme());
		logEvent(this, "msg1", "spawnUI=" + isSpawnUI());


		// Only the "silent" mode runs the drive check. Interactive runs skip it here.
		if (Utility.determineMode(evt).equals("silent"))
		{
			if (! isRootDirectoryExists(tlmt_install_location))
			{
				// The error text comes from the "invalidValue" key in ewiBundle, filled with the
				// location and a field label.
				logEvent(this, "err", LocalizedStringResolver.resolve(ewiBundle, "invalidValue", new String[]{tlmt_install_location, "insatllLocation"}));
				// Exits both the wizard and the JVM with a non-zero status when the location's drive
				// is not found.
				this.getWizard().exit(1);
				System.exit(1);
			}
		}
					
		// This runs in every mode once the silent check has passed.
		createReadmeFilename();
		logEvent(this, "dbg", "Stop execute()");
	}
	
	public void createReadmeFilename()
	{
		logEvent(this, "dbg", "Start createReadmeFilename()");
		
		// get the local language info;
		Locale locale = Locale.getDefault();
		// Language and country come from the JVM's default locale, not from any wizard setting.
		String language = locale.getLanguage();
		String country = locale.getCountry();
		
		logEvent(this, "dbg", "language=" + language + ", country=" + country);
		
		// For English the method returns before the stop log and leaves readmeFilename as it was,
		// null by default.
		if (language.equals("en"))
		{
			return;
		}
		else
		{
			// The directory defaults to the bare language code, so a fr_FR locale gives "fr".
			String dir = language;
			
			// Only pt with country BR becomes pt_BR; pt_PT stays "pt".
			if (dir.equals("pt") && country.equals("BR"))
			{
				dir = "pt_BR";
			}
			else if (dir.equals("zh"))
			{
				// zh with TW gives zh_TW; any other zh country, including an empty one, gives
				// zh_CN.
				if (country.equals("TW"))
				{
					dir = "zh_TW";
				}
				else if (country.equals("CN"))
				{
					dir = "zh_CN";
				}
				else
				{
					// default;
					dir = "zh_CN";
				}
			}
		
			logEvent(this, "dbg", "dir=" + dir);
			// This builds a relative path with the platform separator. For example, ja_JP gives
			// "ja\readme.html" on Windows and "ja/readme.html" elsewhere.
			setReadmeFilename(dir + File.separator + "readme.html");
			logEvent(this, "dbg", "readmeFilename=" + getReadmeFilename());
		}
				
		logEvent(this, "dbg", "Stop createReadmeFilename()");
		
		
	}

	/**
	 * This method checks if the input parameter specifying location of drive or
	 * partition in pattern 'root:'
	 *
	 */
	private boolean isRootDirectoryExists(String location)
	{
		// no need to check if platform is UNIX
		if (!InstallOSDetails.getInstance().isWindows())
			return true;

		// On Windows, listRoots returns the drive roots, such as "C:\".
		File files[] = File.listRoots();

		// The first root that prefixes the location ends the search with true. If no root matches,
		// including when there are no roots, the method returns false.
		for(int i=0; i<files.length ; i++)
		{
			String roots = files[i].toString();

			// The comparison ignores case, so "c:\..." matches a root reported as
			// "C:\". A null location throws here.
			if (location.regionMatches(true, 0, roots, 0, roots.length()))
			{
				logEvent(this, "dbg", "Root " + roots + " found");
				return true;
			}
		}
		logEvent(this, "dbg", "Invalid drive or partition name -" + location);

		return false;
	}

	
	
	public boolean isCcmcomponent() {
		return ccmcomponent;
	}

	public void setCcmcomponent(boolean ccmcomponent) {
		this.ccmcomponent = ccmcomponent;
	}

	public boolean isShowReadme() {
		return showReadme;
	}

	public void setShowReadme(boolean readme) {
		this.showReadme = readme;
	}

	public boolean isSpawnUI() {
		return spawnUI;
	}

	public void setSpawnUI(boolean spawnUI) {
		this.spawnUI = spawnUI;
	}

	public boolean isCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(boolean currentUser) {
		this.currentUser = currentUser;
	}

	public boolean isAllUser() {
		return allUser;
	}

	/**
	 * This writes the same field as setAllUser, so either property name sets allUser.
	 */
	public void setAllCurrUser(boolean allUser) {
		this.allUser = allUser;
	}

	public boolean isAdmintool() {
		return admintool;
	}

	public void setAdmintool(boolean admintool) {
		this.admintool = admintool;
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	
	public boolean isCusttool() {
		return custtool;
	}

	public void setCusttool(boolean custtool) {
		this.custtool = custtool;
	}

	public String getInstallLocation() {
		return installLocation;
	}

	public void setInstallLocation(String installlLocation) {
		this.installLocation = installlLocation;
	}


	public boolean isMainui() {
		return mainui;
	}

	public void setMainui(boolean mainui) {
		this.mainui = mainui;
	}


	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getWasHost() {
		return wasHost;
	}

	public void setWasHost(String wasHost) {
		this.wasHost = wasHost;
	}

	/* migration (start) */
	public boolean isMigtool() {
		return migtool;
	}
	public void setMigtool(boolean migtool) {
		this.migtool = migtool;
	}

	public void setAllUser(boolean allUser) {
		this.allUser = allUser;
	}

	public String getMigDataSource() {
		return migDataSource;
	}

	public void setMigDataSource(String migDataSource) {
		this.migDataSource = migDataSource;
	}

	public String getMigServerName() {
		return migServerName;
	}

	public void setMigServerName(String migServerName) {
		this.migServerName = migServerName;
	}

	public String getMigDatabaseName() {
		return migDatabaseName;
	}

	public void setMigDatabaseName(String migDatabaseName) {
		this.migDatabaseName = migDatabaseName;
	}

	public boolean isSqlServerAuth() {
		return sqlServerAuth;
	}

	public void setSqlServerAuth(boolean sqlServerAuth) {
		this.sqlServerAuth = sqlServerAuth;
	}

	public boolean isWinNTAuth() {
		return winNTAuth;
	}

	public void setWinNTAuth(boolean winNTAuth) {
		this.winNTAuth = winNTAuth;
	}

	public String getSqlPassword() {
		return sqlPassword;
	}

	public void setSqlPassword(String sqlPassword) {
		this.sqlPassword = sqlPassword;
	}

	public String getSqlUser() {
		return sqlUser;
	}

	public void setSqlUser(String sqlUser) {
		this.sqlUser = sqlUser;
	}

	/* migration (end) */
	
}
