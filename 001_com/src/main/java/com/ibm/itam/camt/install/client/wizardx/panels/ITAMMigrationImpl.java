package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardPanelImpl;

/**
 * UI contract the ITAMMigration bean reads its migration settings through; the two authentication
 * getters are queried separately and nothing here forces exactly one to be true.
 */
public interface ITAMMigrationImpl extends WizardPanelImpl {

	public static final String CR = CopyRight.COPYRIGHT;

	/**
	 * Gets the value inserted by the user as data source
	 * 
	 * @return data source value
	 */
	public String getDataSource();

	/**
	 * Gets the value inserted by the user as server name
	 * 
	 * @return server name value
	 */
	public String getServerName();

	/**
	 * Gets the value inserted by the user as Data Base name
	 * 
	 * @return database name value
	 */
	public String getDatabaseName();

	/**
	 * Gets the value of Windows NT Authentication
	 * 
	 * @return true if Windows NT Authentication is selected
	 */
	public boolean isWindowNTAuth();

	/**
	 * Gets the value of SQL Server Authentication
	 * 
	 * @return true if SQL Server Authentication is selected
	 */
	public boolean isSqlServerAuth();

	/**
	 * Disables the event listeners
	 */
	public void disableListeners();

}
