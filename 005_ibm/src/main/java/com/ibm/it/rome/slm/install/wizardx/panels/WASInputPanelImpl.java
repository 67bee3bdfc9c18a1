/*
 * Lists the values WASInputPanel reads from its UI during queryExit.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

public interface WASInputPanelImpl {
	public String getWebSpherePath();
	public String getHttpServerPath();
	public String getUser();
	public String getPassword();
	public boolean getService();
}
