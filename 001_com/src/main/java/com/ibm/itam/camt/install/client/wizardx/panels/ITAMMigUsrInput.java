/*
 * Collects the SQL Server user name and password for the migration step of an install wizard and
 * keeps them in two string fields. When the panel is left, queryExit copies the typed text from
 * the Swing implementor. execute then replaces both fields with the ITAMinstallClient.sqlUserName
 * and sqlPassword wizard variables. getOptionsTemplateEntries turns the fields into "-W
 * name=value" response-file lines. The Swing side also calls setParametersForSilentInstall before
 * showing the form, so the wizard variables prefill it.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

public class ITAMMigUsrInput extends WizardPanel {

	public static final String CR = CopyRight.COPYRIGHT;
	/**
	 * Resource bundle that supplies the localized titles and descriptions of the response-file
	 * entries.
	 */
	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	// SQL server username
	private String sql_username = null;
	// SQL server password
	private String sql_password = null;

	/**
	 * Gets the panel implementor
	 */
	private ITAMMigUsrInputImpl getUIImplementor() {
		// The cast holds only while the panel is bound to an ITAMMigUsrInputImpl such as the Swing
		// implementor; any other implementor raises ClassCastException here.
		return (ITAMMigUsrInputImpl) this.getWizardPanelImpl();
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

		// Nothing changes this flag, so leaving the panel is never blocked and empty credentials
		// are accepted.
		boolean valid = true;

		setPanelValues(getUIImplementor());

		// The password is logged as asterisks when present and as null otherwise; the user name is
		// logged as is.
		logEvent(this, "dbg", "username=" + sql_username + " password="
				+ (sql_password != null ? "********" : null));

		logEvent(this, "dbg", "Stop queryExit()");

		return valid;
	}

	/**
	 * Set the data for the panel
	 */
	private void setPanelValues(ITAMMigUsrInputImpl uiImpl) {

		this.sql_username = uiImpl.getUser();
		this.sql_password = uiImpl.getPassword();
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

		// Overwrites whatever queryExit captured, so after execute the fields hold the wizard
		// variables rather than the form text.
		value = resolveString("$W(ITAMinstallClient.sqlUserName)");
		this.setSql_username(value);
		logEvent(this, "dbg", "sqlUserName -> read=" + value + " set="
				+ this.getSql_username());

		value = resolveString("$W(ITAMinstallClient.sqlPassword)");
		this.setSql_password(value);
		logEvent(this, "dbg", "sqlPassword -> read="
				+ (value != null ? "********" : null) + " set="
				+ (this.getSql_password() != null ? "********" : null));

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

		OptionsTemplateEntry[] option = new OptionsTemplateEntry[2];

		String templateValueStr = getOptionsFileTemplateValueStr();

		String displayName = resolveString("$P(displayName)");

		name = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.sqlUserNameTitle", new String[] { displayName });

		description = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.sqlUserNameDoc");

		// Command 1 writes the template value string for both entries; any other value writes the
		// current field, e.g. user name admin gives -W ITAMinstallClient.sqlUserName="admin", and
		// a null field becomes the text null inside the quotes through string concatenation.
		value = command == 1 ? templateValueStr
				: this.getSql_username();

		value = "-W ITAMinstallClient.sqlUserName=\"" + value + '"';

		option[0] = new OptionsTemplateEntry(name, description, value);

		name = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.sqlPasswordTitle",
				new String[] { displayName });

		description = LocalizedStringResolver.resolve(msgBundle,
				"responseParam.sqlPasswordDoc");

		value = command == 1 ? templateValueStr
				: this.getSql_password();

		// Outside template mode the stored password itself goes into this entry, unmasked, unlike
		// the log lines.
		value = "-W ITAMinstallClient.sqlPassword=\"" + value + '"';

		option[1] = new OptionsTemplateEntry(name, description, value);

		return option;

	}

	public String getSql_password() {
		return sql_password;
	}

	public void setSql_password(String sql_password) {
		this.sql_password = sql_password;
	}

	public String getSql_username() {
		return sql_username;
	}

	public void setSql_username(String sql_username) {
		this.sql_username = sql_username;
	}
}
