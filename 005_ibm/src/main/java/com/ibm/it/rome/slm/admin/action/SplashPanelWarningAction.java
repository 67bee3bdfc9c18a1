package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * SplashPanelWarningAction.java
 *
 * Class that manages the warning panel shown after a logon.
 */
 
public class SplashPanelWarningAction extends DialogAction implements RootAllowedAction, StorableAction 
{

  // Class ids.
  private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_s_p_w";

  public SplashPanelWarningAction()
  {
    // No arguments are expected; the panel is the same for every request.
    super(ACTION_ID, null);
  }

  /**
   * Builds the warning panel with a button to create a customer.
   */
  public void execute() throws CmnException
  {
    Dialog modelObject = new Dialog(ACTION_ID);

    // The warning is always shown, and Create is the only way forward, to customer creation.
    SlmMessage message = new SlmMessage("CODWI8900W", null);
    
    modelObject.addMessage(message);
    
    Button button = new Button("create", "HtmlCustomersCreate", true);
    modelObject.addWidget(button);

    this.modelObject = modelObject;
  }
}
