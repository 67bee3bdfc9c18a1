package com.ibm.it.rome.common.model;

/**
 * A message shown to the user on a dialog: its TMS id, type, text, explanation and action.
 */
public interface Message {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	public String getTMSID();

	public String getType();

	public String getText();

	public String getExplanation();

	public String getAction();

	public boolean isHelpAvailable();
}
