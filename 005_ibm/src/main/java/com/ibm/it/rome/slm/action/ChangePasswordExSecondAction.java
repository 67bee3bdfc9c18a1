/*
 * Behaves like its parent, except that the default constructor's parameter list also includes
 * "oldPassword" for the extended first step.
 */
package com.ibm.it.rome.slm.action;

public class ChangePasswordExSecondAction extends ChangePasswordSecondAction {
	private final static String COPYRIGHT =
		"(C) Copyright Acme Software 2001-2002. All rights reserved.";

	private final static String ACTION_ID = "cmn_pswd_ex_02";

	public ChangePasswordExSecondAction() {
		super(ACTION_ID, new String[] { "password", "confirmPassword", "oldPassword" });
	}

	public ChangePasswordExSecondAction(String actionId, String[] params) {
		super(actionId, params);
	}
}
