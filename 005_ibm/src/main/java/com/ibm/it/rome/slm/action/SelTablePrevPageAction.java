package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModel;

import java.util.Iterator;

/**
 * This class represents the action of the user's requesting the previous page
 * of the selection table.
 *
 */

public class SelTablePrevPageAction extends DialogAction
{
   private static final String COPYRIGHT =
                                         "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	private static final String ACTION_ID = "cmn_g_t_p_p";

	/**
	 * This action operates on a dialog and therefore its identifier is required
	 * by the super-class constructor.
	 * This action supplies the following arguments:
	 * <ul>
	 *   <li>the name of the widget that holds the table</li>
	 *   <li>the identifier of the target model</li>
	 *   <li>the identifier of the model manager</li>
	 * </ul>
	 */

	public SelTablePrevPageAction()
   {
	  super(ACTION_ID, new String[] {"SelectionTable", "TARGET_ID", "MANAGER_ID"}, null);
	}

	/**
	 * Rebuilds the current dialog, replacing the selection table with the
	 * previous page of the target model.
	 * @throws CmnException when the action fails
	 */

	protected void execute() throws CmnException
	{
	  Dialog dialog = (Dialog) UserSessionMemento.getMemento(userSession).getModelObject();
	  Dialog newDialog = new Dialog(dialog.getId());
	  // Every widget except the selection table is carried over unchanged, so the previous page
	  // can replace it without duplicating the widget under the same key.
	  Iterator iter = dialog.getWidgetKeysIterator();
	  while(iter.hasNext())
	  {
	    String widgetKey = (String) iter.next();
	    if(!widgetKey.equals("SelectionTable"))
	      newDialog.addWidget(dialog.getWidget(widgetKey));
	  }

	  // Each argument is read by name, and only its first value is used.
	  String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
	  AbstractModelManager manager = AbstractModelManager.getManager(userSession, managerId);
	  // The target model has to be selected before getPrevPage, because the manager pages
	  // whichever model is currently selected.
	  manager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]);

	  DataModel model = manager.getPrevPage();
	  // Selections are refreshed on the new page so that rows chosen earlier show as selected
	  // again.
	  model.updateSelections();
	  newDialog.addWidget((Widget) model);
	  newDialog.setTaskAssistantReference(dialog.getTaskAssistantReference());
	  // The new dialog replaces the one from the memento as the result of this action.
	  modelObject = newDialog;
	}

	/**
	 * Does nothing: the task assistant reference is copied from the
	 * current dialog in execute.
	 */
   protected void setTaskAssistantReference(Dialog dialog) {}

	/**
	 * Nothing to register.
	 */
	public void registerToFinalize(UserSessionMemento memento){}
}
