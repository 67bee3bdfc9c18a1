/*
 * Builds a filtered user selection table from the dialog's radio choice and name field, and puts
 * it on the same dialog. execute reads the filter, writes either the logon-name or the last-name
 * key into the session's query parameter map and removes the other key and both user list keys. It
 * then asks the model manager, set to targetId, to create the table from that map. An empty result
 * adds error CODWI8700E to the dialog. Rows picked later in the table are stored by the inherited
 * finalizeService.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public abstract class AbstractUserFilteringAction extends AbstractUserSelectionAction {
	private static final String COPYRIGHT =
		"(C) Copyright Acme Software 2001-2002. All rights reserved.";

	/**
	 * The SelectionTable widget is a response widget but not an error widget, so only the two
	 * filter inputs are listed for errors.
	 */
	protected AbstractUserFilteringAction(String actionId, String targetId) {
		super(
			actionId,
			targetId,
			new String[] { "usersSelection", "userName", "SelectionTable" },
            new String[] { "usersSelection", "userName" });
	}

	protected void execute() throws CmnException {
        Dialog dialog = (Dialog) getModelObject();
        final UserSessionMemento memento =
         UserSessionMemento.getMemento(this.userSession);
        // The context of the memento's last action becomes this action's context.
        this.context = memento.getLastAction().getContext();

        RadioGroup radio = (RadioGroup) dialog.getWidget("usersSelection");
        TextField textField = (TextField) dialog.getWidget("userName");

        String element = radio.getSelectedId();
        String value = textField.getValue();

        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        tracer.debug("Selecting model to create new table...");
        manager.setTarget(this.targetId);

        QueryParameterMap map = getQueryParameterMap(userSession);

        // gestione risultato filtraggio per LogonName oppure LastName
        if (element.trim().equals("usersByLogonName")) {		// Logon Name
            // A blank or all-space value is stored as null; for example "  smith " is stored as
            // "smith" and "   " as null.
            map.put(
                QueryParameterType.USER_LOGON_NAME,
                value.trim().equals("") ? null : value.trim());
            // Only one name filter stays in the map, so createModel never sees a logon-name filter
            // and a last-name filter at the same time.
            map.remove(QueryParameterType.USER_LAST_NAME);

        } else {													// Last name
            map.put(
                QueryParameterType.USER_LAST_NAME,
                value.trim().equals("") ? null : value.trim() );
            map.remove(QueryParameterType.USER_LOGON_NAME);
        }

        // Removes any user list stored by finalizeService after an earlier selection, so only the
        // name filter just set reaches createModel.
        map.remove(QueryParameterType.USER_ID_LIST);
        map.remove(QueryParameterType.USER_LOGON_NAME_LIST);

        SelectionTable table = (SelectionTable) manager.createModel(map);

        // Setta le proprietà del titolo della tabella
        table.setTitle("filteredUsers", null);
        dialog.addWidget(table);

        // Old messages are cleared before the empty check, so an earlier CODWI8700E does not
        // remain after a search that finds rows.
        dialog.clearMessages();

        // set message if result table is empty
        if (table.isEmpty()) {
            dialog.addMessage(new SlmMessage ("CODWI8700E", null, null, null));
        }

        this.modelObject = dialog;
	}
    /**
     * The empty body replaces the inherited hook, so no task assistant reference is set on this
     * dialog.
     */
    protected void setTaskAssistantReference(Dialog dialog) {}
}
