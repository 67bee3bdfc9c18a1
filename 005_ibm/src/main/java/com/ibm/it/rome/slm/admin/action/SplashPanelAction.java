/*
 * Builds the panel shown right after logon, in which the logged user picks a customer. An admin
 * model manager targeted at "Customer" receives the user's logon id as a query parameter. It
 * returns a selection table that gets its default selection and a title naming the user. The
 * dialog then adds a choose-customer button and a sign-off button, and becomes the model object.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * SplashPanelAction.java
 * 
 * Class that manages the first panel after a logon.
 */
public class SplashPanelAction extends DialogAction implements AllowedAction, StorableAction {

  // Class ids.
	private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_s_p";

  public SplashPanelAction()
  {
    // Null argument names: the action reads no request arguments.
    super(ACTION_ID, null);
  }

  /**
   * Builds the customer selection panel for the logged user.
   */
  public void execute() throws CmnException
  {
    // This local dialog shadows the inherited modelObject field until the assignment at the end of
    // execute.
    Dialog modelObject = new Dialog(ACTION_ID);

		// Create a ModelObjectManager.
    AbstractModelManager manager = AdminModelManager.createManager(userSession);

    manager.setTarget("Customer");
		QueryParameterMap parameters = new QueryParameterMap();
		// The admin logon name is the session's user id, so the customer rows are looked up for
		// the user who logged on.
		parameters.put(QueryParameterType.ADMIN_LOGON_NAME, userSession.getUserId());

    SelectionTable table = (SelectionTable)manager.createModel(parameters);
    // Applies the table's default selection before display, so the panel opens with a row already
    // chosen.
    table.applyDefaultSelection();

    table.setTitle("splashPanelCustomers", new Object[]{userSession.getUserId()});
    modelObject.addWidget(table);

    Button button = new Button("chooseCustomer", "HtmlCustomerSelection", true);
    modelObject.addWidget(button);

    button = new Button("signOff", "HtmlLogoff", true);
    modelObject.addWidget(button);

    this.modelObject = modelObject;
  }
}
