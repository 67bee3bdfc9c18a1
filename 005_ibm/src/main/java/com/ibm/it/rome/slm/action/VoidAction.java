package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
* This class represents a void action.
* Such action is useful whenever the action associated to a button
* in a View must not be performed although the click event
* must be recorded.
*/

public class VoidAction extends Action implements AllowedAction
{
   private static final String COPYRIGHT =
                                        "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

  private static final String ACTION_ID =
    "cmn_v";

	/**
	 * Creates the void action.
	 */
  public VoidAction(){
    // No argument names are given; the third flag is passed through to Action unchanged.
    super(ACTION_ID,null,true);
  }

  /**
   * Returns an empty dialog carrying the form action stored in the
   * user session.
   */

	public final void service() throws SlmException
	{
    // The dialog id is the action name, and no widgets are added to it.
    Dialog dialog = new Dialog(name);
    // The form action comes from the session and is copied as is, even when it is null.
    dialog.setDialogProperty("FormAction", (String)userSession.getAttribute("FormAction"));
    modelObject = dialog;
	}

  public void registerToFinalize(UserSessionMemento memento){}
}
