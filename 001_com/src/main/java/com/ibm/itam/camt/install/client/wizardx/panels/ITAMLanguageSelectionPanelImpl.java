/*
 * Contract a language panel's UI must fulfil so that ITAMLanguageSelectionPanel.queryExit can read
 * each of ten language checkboxes as a boolean.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

public interface ITAMLanguageSelectionPanelImpl {
	boolean getBrPtCheckbox();
	boolean getChZhCheckbox();
	boolean getChTwCheckbox();
	boolean getEnCheckbox();
	boolean getFrCheckbox();
	boolean getGrCheckbox();
	boolean getItCheckbox();
	boolean getJpCheckbox();
	boolean getKrCheckbox();
	boolean getSpCheckbox();
	void disableListeners();
}
