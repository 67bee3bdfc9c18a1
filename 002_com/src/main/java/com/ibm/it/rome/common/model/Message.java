package com.ibm.it.rome.common.model;

/**
 * A message shown to the user on a dialog: its TMS id, type, text, explanation and action.
 */
public interface Message {


	public String getTMSID();

	public String getType();

	public String getText();

	public String getExplanation();

	public String getAction();

	/**
	 * Tells whether the dialog can offer help for this message.
	 */
	public boolean isHelpAvailable();
}
