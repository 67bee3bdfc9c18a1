package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * This is the action used by the administrative GUI when in response to the
 * user's requesting the <em>Select All</em> command on a selection table in a
 * Dialog.
 *
 */
public class SelTableSelectAllAction extends DialogAction {

     private static final String COPYRIGHT =
         "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

     public static final String ACTION_ID = "cmn_s_t_s_a";

    /**
     * This action operates on a dialog and therefore its identifier is required
     * by the super-class constructor.
     * This action supplies the following arguments:
     * <ul>
     *   <li>the name of the widget that holds the table</li>
     * </ul>
     */
    public SelTableSelectAllAction(){
        super(ACTION_ID, new String[] {"SelectionTable"}, null);
    }

    /**
     * Selects all the rows of the selection table of the current dialog, if
     * present, and returns the same dialog.
     */
    protected void execute() throws CmnException
    {
        Dialog dialog     = (Dialog) (UserSessionMemento.getMemento(userSession)).getModelObject();
        // The table is looked up under the same key that the constructor declares as its argument.
        SelectionTable tab = (SelectionTable)dialog.getWidget("SelectionTable");
        // A dialog without a selection table is returned unchanged and no error is raised.
        if(tab != null)
        {
            tab.setAllSelected(true);
        }
       // The same dialog instance is returned, already changed in place, so no rebuild is needed.
       modelObject = dialog;
    }

    /**
    * Does nothing.
    */
    protected void setTaskAssistantReference(Dialog dialog)
    {
    }

    public void registerToFinalize(UserSessionMemento memento)
    {
    }
}
