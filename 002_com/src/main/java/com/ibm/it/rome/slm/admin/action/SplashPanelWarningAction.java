package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This action builds and returns the warning splash panel: a simple message
 * with the create customer button.
 *
 * @see         com.ibm.it.rome.common.action.AbstractAction
 */
public class SplashPanelWarningAction extends DialogAction implements RootAllowedAction, StorableAction{


	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private static final String ACTION_ID = "ad_s_p_w";

	/**
	 * SplashPanelWarningAction constructor.
	 */
	public SplashPanelWarningAction()
	{
		super(ACTION_ID, (String[])null);
	}

	/**
	 * Create a dialog with the warning message and the create customer button.
	 *
	 * @exception  com.ibm.it.rome.common.CmnException
	 */
	public void execute() throws CmnException
	{
		Dialog dialog = new Dialog(ACTION_ID);

		// This panel lists no customers; it shows only a warning and a button that leads to
		// customer creation.
		dialog.addMessage(new SlmMessage("CODWI8900W", null));
		// The third argument enables the button.
		dialog.addWidget(new Button("create", "HtmlCustomersCreate", true));
		modelObject =  dialog;
	}



}
