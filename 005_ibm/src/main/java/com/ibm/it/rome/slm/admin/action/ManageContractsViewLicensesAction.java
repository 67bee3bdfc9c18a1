/*
 * Lists the procured licenses of the contract selected in the "ContractsTable" model. execute
 * stores that contract's number in the contractNumber field, then switches the model manager to
 * the "ContractsTableProcLic" target and builds the table from buildQuery, which reads the field.
 * The field must therefore be set before buildQuery runs. An empty result still shows the table,
 * together with an informational message.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.ContractData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

public class ManageContractsViewLicensesAction extends DialogAction implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

    protected static final String ACTION_ID = "ad_m_ct_v_l";

    /**
     * Set by execute on each run and read by buildQuery; holds the number of the contract being
     * viewed.
     */
    private String contractNumber;

    public ManageContractsViewLicensesAction() {
        super(ACTION_ID, new String[] {"SelectionTable"});
    }

    public void execute() throws CmnException {
        tracer.trace("Entering the execute method. ");

        // Falls back to the US locale when the session has none
        Locale locale = userSession.getLocale();
        if (locale == null) {
            locale = Locale.US;
        }

        AbstractDialogFactory mDialogFactory = AdminDialogFactory.getInstance();
        Dialog mDialog = mDialogFactory.createDefaultAdministrationDialog(ACTION_ID, locale);

        mDialogFactory.setButtonReply(mDialog, "close", "HtmlBack", true, false);

        AbstractModelManager mModelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);
        // The selection must be read while ContractsTable is the selected model, before setTarget
        // switches to the licenses target; only the first selected entity is used, and at least
        // one must be selected.
        mModelManager.selectModel("ContractsTable");

        // It retrieves the selected contract
        ContractData mContractData = (ContractData) mModelManager.getSelectedEntities()[0];
        contractNumber = mContractData.getContractNumber();

        // It retrieves the procured licenses of the contract
        mModelManager.setTarget("ContractsTableProcLic");
        Table mTable = (Table) mModelManager.createModel(
            buildQuery());
        if (mTable.isEmpty()) {
            mDialog.addMessage(new SlmMessage("CODWI9963I", null));
        }
        // The title gets the contract number as its single argument; for example, contract "C-17"
        // is passed as new Object[] {"C-17"}.
        mTable.setTitle("manageContractsLicenses", new Object[] {contractNumber});
        mDialog.addWidget(mTable);

        modelObject = mDialog;

        tracer.trace("Exiting the execute method. ");

    }

    private QueryParameterMap buildQuery() throws CmnException {
        QueryParameterMap queryMap = new QueryParameterMap();

        AdminSelectionListFactory mSelectionFactory = new AdminSelectionListFactory(userSession);
        Long mCustomerId = mSelectionFactory.getCustomerId();

        // The query has just two filters: the customer from the selection factory and the contract
        // number as CONTRACT_REF.
        queryMap.put(QueryParameterType.CUSTOMER_ID, mCustomerId);

        // Contract reference
        queryMap.put(QueryParameterType.CONTRACT_REF, contractNumber);

        return queryMap;
    }
}
