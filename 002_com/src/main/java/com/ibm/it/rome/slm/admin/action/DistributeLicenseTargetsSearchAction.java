/*
 * Runs the search for targets not yet linked. The manager's current target picks the query
 * parameter and the result table. The trimmed targetName text and the user's customer id go into a
 * QueryParameterMap, and the model built from it is added to the previous dialog. An empty result
 * adds error CODWI8700E; otherwise the messages are cleared.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class DistributeLicenseTargetsSearchAction extends DialogAction
{
    /** copyright string */
    static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";

    // Action Id
    static final String ACTION_ID = "ad_d_l_trg_src";



    public DistributeLicenseTargetsSearchAction()
    {
        super(ACTION_ID, new String[]{"targetName"});
    }



    protected void execute() throws CmnException
    {
        Dialog dialog = getPreviousDialog();

        AbstractModelManager modelManager = DataModelManager.getManager(userSession);

        QueryParameterMap qpm = new QueryParameterMap();

        Integer paramCode = null;
        String selectionTableTitle = null;

        qpm.put(QueryParameterType.FILTER_MAX_ROWS, new Boolean(false)); // Indica se i dati devono essere limitati.

        String targetName = ((TextField)dialog.getWidget("targetName")).getValue().trim();

        // Determina in base alla previousTable i parametri da cercare.
        String table = modelManager.getCurrentTarget();
        // Only three current-target names are recognised; for any other, paramCode and
        // selectionTableTitle stay null. Example: AgentsByDLicenseSearch gives AGENT_NAME and the
        // table AgentsByDLicense.
        if (table.equals("DivisionsByDLicenseSearch"))
        {
            // Query sui nomi delle divisioni.
            paramCode = QueryParameterType.DIVISION_NAME;
            selectionTableTitle = "DivisionsByDLicense";
        }
        if (table.equals("AgentsByDLicenseSearch"))
        {
            // Query sui nomi degli agent.
            paramCode = QueryParameterType.AGENT_NAME;
            selectionTableTitle = "AgentsByDLicense";
        }
        if (table.equals("NodesByDLicenseSearch"))
        {
            // Query sui tag dei nodi.
            paramCode = QueryParameterType.NODE_TAG;
            selectionTableTitle = "NodesByDLicense";
        }
        // A blank or whitespace-only name adds no name parameter, so the map then holds only the
        // row flag and the customer id. Text such as " web " is sent as "web".
        if (!targetName.equals(""))
        {
            qpm.put(paramCode, targetName);
        }

        //Impone alla query di considerare il customer dell'utente connesso.
        qpm.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));

        modelManager.createModel(qpm);
        // The result table is fetched by the title chosen above and retitled before it is shown.
        SelectionTable selectionTable = (SelectionTable)modelManager.subtractResult(selectionTableTitle);

        selectionTable.setTitle("distributeLicensesNotLinkedTargets",null);

        // The table is added to the previous dialog without clearing its widgets first. On an
        // empty result the earlier messages also stay, next to the error.
        dialog.addWidget(selectionTable);

        // Controlla se non ci sono entita' da assegnare.
        if (selectionTable.isEmpty())
            dialog.addMessage(new SlmMessage("CODWI8700E", null));
        else
            dialog.clearMessages();

        modelObject = dialog;
    }
}
