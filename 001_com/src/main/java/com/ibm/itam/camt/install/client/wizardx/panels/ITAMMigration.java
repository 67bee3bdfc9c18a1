/*
 * Holds the migration source settings chosen in an install wizard: data source, server name,
 * database name and two authentication flags. queryExit copies them from the ITAMMigrationImpl
 * implementor. execute then overwrites all five from the ITAMinstallClient wizard variables.
 * getOptionsTemplateEntries writes them as five "-W name=value" response-file entries. Booleans
 * are written as "true" or "false" and read back by exact comparison with "true", so a generated
 * response file restores the same flags.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

public class ITAMMigration extends WizardPanel {

	public static final String CR = CopyRight.COPYRIGHT;
	/**
	 * Resource bundle that supplies the localized titles and descriptions of the five
	 * response-file entries.
	 */
	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";

	// migration data source
	private String migDataSource = null;
	// name of the data base server
	private String migServerName = null;
	// name of the migration database
	private String migDatabaseName = null;
	// if selected the window NT authentication
	private boolean windowNTAuth = false;
	// if selected the SQL Server authentication
	private boolean sqlServerAuth = false;

	/**
	 * Gets the panel implementor
	 */
	private ITAMMigrationImpl getUIImplementor() {
		// The cast holds only while the panel is bound to an ITAMMigrationImpl; any other
		// implementor raises ClassCastException here.
		return (ITAMMigrationImpl) this.getWizardPanelImpl();
	}

	/**
	 * Initialize the data for the panel
	 */
	public boolean queryEnter(WizardBeanEvent wizardbeanevent) {

		logEvent(this, "dbg", "Start queryEnter()");

		super.queryEnter(wizardbeanevent);

		logEvent(this, "dbg", "Stop queryEnter()");

		return true;
	}

	public void build(WizardBuilderSupport wizardbuildersupport) {
		super.build(wizardbuildersupport);
	}

	/**
	 * Get the values from the panel
	 */
	public boolean queryExit(WizardBeanEvent wizardbeanevent) {

		logEvent(this, "dbg", "Start queryExit()");

		// Never set false, so leaving the panel is never blocked and the values are taken without
		// checks.
		boolean valid = true;

		setPanelValues(getUIImplementor());

		logEvent(this, "msg2", "migDataSource=" + migDataSource +

		" migServerName=" + migServerName +

		" winNTAuth=" + windowNTAuth +

		" sqlServerAuth=" + sqlServerAuth);

		logEvent(this, "dbg", "Stop queryExit()");

		return valid;
	}

	/**
	 * Set the data for the panel
	 */
	private void setPanelValues(ITAMMigrationImpl uiImpl) {

		// Each value replaces the stored one with whatever the implementor returns, with no
		// trimming or validation; nothing here ties the two authentication flags to each other.
		this.migDataSource = uiImpl.getDataSource();
		this.migServerName = uiImpl.getServerName();
		this.migDatabaseName = uiImpl.getDatabaseName();
		this.windowNTAuth = uiImpl.isWindowNTAuth();
		this.sqlServerAuth = uiImpl.isSqlServerAuth();

	}

	public void execute(WizardBeanEvent wizardbeanevent) {
		logEvent(this, "dbg", "Start execute()");

		super.execute(wizardbeanevent);

		setParametersForSilentInstall();

		logEvent(this, "dbg", "Stop execute()");
	}

	/**
	 * Reads the silent install values from the wizard variables
	 */
	public void setParametersForSilentInstall() {

		logEvent(this, "dbg", "Start setParametersForSilentInstall()");

		String value = "";

		// Every field is overwritten regardless of what queryExit captured, so after execute the
		// panel reflects the wizard variables.
		value = resolveString("$W(ITAMinstallClient.migDataSource)");
		this.setMigDataSource(value);
		logEvent(this, "dbg", "migDataSource -> read=" + value + " set="
				+ this.getMigDataSource());

		value = resolveString("$W(ITAMinstallClient.migServerName)");
		this.setMigServerName(value);
		logEvent(this, "dbg", "migServerName -> read=" + value + " set="
				+ this.getMigServerName());

		value = resolveString("$W(ITAMinstallClient.migDatabaseName)");
		this.setMigDatabaseName(value);
		logEvent(this, "dbg", "migdatabaseName -> read=" + value + " set="
				+ this.getMigDatabaseName());

		value = resolveString("$W(ITAMinstallClient.winNTAuth)");
		// Only the exact, case-sensitive text true sets the flag; True, yes or 1 all give false.
		this.setWindowNTAuth(value.equals("true"));
		logEvent(this, "dbg", "winNTAuth -> read=" + value + " set="
				+ this.isWindowNTAuth());

		value = resolveString("$W(ITAMinstallClient.sqlServerAuth)");
		this.setSqlServerAuth(value.equals("true"));
		logEvent(this, "dbg", "sqlServerAuth -> read=" + value + " set="
				+ this.isSqlServerAuth());

		logEvent(this, "dbg", "Stop setParametersForSilentInstall()");
	}

	/**
	 * Registers the options template for the response file of the panel
	 * 
	 * @param command set to 1 to write the template value instead of the
	 *            current one
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int command) {

		String value = null;
		String name = null;
		String description = null;

		// Five entries in fixed order: data source, server name, database name, Windows NT
		// authentication, SQL Server authentication.
		OptionsTemplateEntry[] option = new OptionsTemplateEntry[5];

		String templateValueStr = getOptionsFileTemplateValueStr();

		// Substituted into each localized entry title below.
		String displayName = resolveString("$P(displayName)");

		name = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.dataSourceTitle", new String[] { displayName });

		description = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.dataSourceDoc");

		// Command 1 writes the template value string; any other value writes the current field,
		// e.g. server name DBHOST gives -W ITAMinstallClient.migServerName="DBHOST", and a null
		// field gives the text null between the quotes.
		value = command == 1 ? templateValueStr
				: this.getMigDataSource();

		value = "-W ITAMinstallClient.migDataSource=\"" + value + '"';

		option[0] = new OptionsTemplateEntry(name, description, value);

		name = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.migServerNameTitle",
				new String[] { displayName });

		description = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.migServerNameDoc");

		value = command == 1 ? templateValueStr
				: this.getMigServerName();

		value = "-W ITAMinstallClient.migServerName=\"" + value + '"';

		option[1] = new OptionsTemplateEntry(name, description, value);

		// database name
		name = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.databaseNameTitle",
				new String[] { displayName });

		description = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.databaseNameDoc");

		value = command == 1 ? templateValueStr
				: this.getMigDatabaseName();

		value = "-W ITAMinstallClient.migDatabaseName=\"" + value + '"';

		option[2] = new OptionsTemplateEntry(name, description, value);

		// windows NT authentication
		name = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.winNTAuthTitle", new String[] { displayName });

		description = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.winNTAuthDoc");

		// The conditionals group from the right: command 1 gives the template value string;
		// otherwise the flag is written as "true" or "false".
		value = command == 1 ? templateValueStr
				: this.isWindowNTAuth() ? "true" : "false";

		// With windowNTAuth true and command 0 this yields -W ITAMinstallClient.winNTAuth="true",
		// which setParametersForSilentInstall parses back to true.
		value = "-W ITAMinstallClient.winNTAuth=\"" + value + '"';

		option[3] = new OptionsTemplateEntry(name, description, value);

		// SQL server Authentication
		name = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.sqlServerAuthTitle",
				new String[] { displayName });

		description = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.sqlServerAuthDoc");

		value = command == 1 ? templateValueStr
				: this.isSqlServerAuth() ? "true" : "false";

		value = "-W ITAMinstallClient.sqlServerAuth=\"" + value + '"';

		option[4] = new OptionsTemplateEntry(name, description, value);

		return option;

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

	public boolean isSqlServerAuth() {
		return sqlServerAuth;
	}

	public void setSqlServerAuth(boolean sqlServerAuth) {
		this.sqlServerAuth = sqlServerAuth;
	}

	public boolean isWindowNTAuth() {
		return windowNTAuth;
	}

	public void setWindowNTAuth(boolean windowNTAuth) {
		this.windowNTAuth = windowNTAuth;
	}

	public String getMigDatabaseName() {
		return migDatabaseName;
	}

	public void setMigDatabaseName(String migDatabaseName) {
		this.migDatabaseName = migDatabaseName;
	}
}
