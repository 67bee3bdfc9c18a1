/*
 * UI contract that SSLCertPanel reads in queryExit.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

public interface SSLCertPanelImpl  {
	boolean getSearchDirCert();
	String getLocationPathField();
}
