/*
 * Builds the second step of contract management. buildQuery reads the filter fields of the earlier
 * dialog "ad_m_ct_01" and turns them into a QueryParameterMap. The admin model manager uses that
 * map to build a "ContractsTable" selection table. execute then wraps the table in a dialog and
 * publishes it through modelObject. The table is built first because whether it is empty decides
 * which action buttons are enabled and whether a message is shown.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Date;

public class ManageContractsSecondAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
    static final String ACTION_ID = "ad_m_ct_02";

    public ManageContractsSecondAction() {
        // Names of the search-dialog widgets this action accepts; several of them (contractNumber,
        // contractType, contractSupplier, startDate, stopDate, contractStatus) are read back by
        // name in buildQuery.
        super(ACTION_ID, new String[] {"forwardRadioGroup", "contractNumber", "contractType", "contractSupplier", "startDate",
        "startDay", "startMonth", "startYear", "stopDate", "stopDay", "stopMonth", "stopYear", "contractStatus"});
    }

    public void execute() throws CmnException {
        // this dialog creates a table of selectable items

        Dialog mDialog = new Dialog(ACTION_ID);
        // A new manager is created on each run rather than fetched from the session, and its
        // target must be set before createModel so that the query produces a contracts table.
        AbstractModelManager mModelManager = AdminModelManager.createManager(userSession);
        mModelManager.setTarget("ContractsTable");
        SelectionTable mContractsTable = (SelectionTable) mModelManager.createModel(
            buildQuery());

        // change, deleteContract and viewLicenses act on an existing contract, so they are enabled
        // only when the query returned at least one row; createContract needs no row and stays
        // enabled.
        mDialog.addWidget(new Button("change", "MC_04", !mContractsTable.isEmpty()));
        mDialog.addWidget(new Button("createContract", "MC_03", true));
        mDialog.addWidget(new Button("deleteContract", "MC_05", !mContractsTable.isEmpty()));

        Button mBack = new Button("back", "HtmlBack", true);
        Button mCancel = new Button("cancel", "HtmlHome", true);
        // next, finish and close are added disabled and with no label, so the dialog carries these
        // buttons without offering them.
        Button mNext = new Button("next", null, false);
        Button mFinish = new Button("finish", null, false);
        mDialog.addWidget(new Button("close", null, false));
        mDialog.addWidget(mFinish);
        mDialog.addWidget(mNext);
        mDialog.addWidget(new Button("viewLicenses", "MC_07", !mContractsTable.isEmpty()));

        mContractsTable.setEnabled(true);
        mContractsTable.setRequired(true);
        // The table is marked required and given its default selection before it is titled and
        // added to the dialog.
        mContractsTable.applyDefaultSelection();
        mContractsTable.setTitle("manageContractsContracts", null);

        // On an empty result any earlier messages are cleared so CODWI8700E is the only one shown;
        // the empty table is still added right after.
        if (mContractsTable.isEmpty()) {
            mDialog.clearMessages();
            mDialog.addMessage(new SlmMessage("CODWI8700E", null, null, null));
        }
        mDialog.addWidget(mContractsTable);

        mDialog.addWidget(mBack);
        mDialog.addWidget(mCancel);

        // Assigning the dialog to modelObject is what makes it the result of this action.
        modelObject = mDialog;

    }

    /**
     * Only filters the user actually narrowed are added: an empty contract number or supplier adds
     * nothing, and neither does an all-selected list, while the customer id and both dates are
     * always put. Example: contract number "", supplier "" and two of several types selected give
     * CUSTOMER_ID, CONTRACT_TYPE_LIST with two Integers, VALIDITY_START_TIME and
     * VALIDITY_END_TIME, but no CONTRACT_NUMBER or CONTRACT_SUPPLIER.
     */
    private QueryParameterMap buildQuery() throws CmnException {
        QueryParameterMap queryMap = new QueryParameterMap();

        // Filters come from the first step's dialog, looked up by its action id, not from this
        // action's own widgets.
        Dialog mDialog = getDialog("ad_m_ct_01");

        AdminSelectionListFactory mSelectionFactory = new AdminSelectionListFactory(userSession);
        Long mCustomerId = mSelectionFactory.getCustomerId();

        queryMap.put(QueryParameterType.CUSTOMER_ID, mCustomerId);

        TextField mContractNumber = (TextField) mDialog.getWidget("contractNumber");
        String contractNumber = mContractNumber.getValue();
        if (!contractNumber.equals("")) {
            queryMap.put(QueryParameterType.CONTRACT_NUMBER, contractNumber);
        }

        //TYPE SELECTION
        SelectionList mcontractTypeSL = (SelectionList) mDialog.getWidget("contractType");
        // Selected values are copied one by one into an Integer array because the map entry holds
        // Integer[]; any value that is not an Integer fails the cast with ClassCastException.
        if (!mcontractTypeSL.isAllSelected()) {
            Object[] mcontractTypeList = mcontractTypeSL.getSelectedValues();
            Integer[] scontractTypeList = new Integer[mcontractTypeList.length];
            for (int i = 0; i < mcontractTypeList.length; i++) {
                scontractTypeList[i] = (Integer) mcontractTypeList[i];
            }
            queryMap.put(QueryParameterType.CONTRACT_TYPE_LIST, scontractTypeList);
        }

        //SUPPLIER DETAILS
        TextField mTFCentry = (TextField) mDialog.getWidget("contractSupplier");
        String sSupplierName = mTFCentry.getValue();
        if (!sSupplierName.equals(""))
            queryMap.put(QueryParameterType.CONTRACT_SUPPLIER, sSupplierName);


        //START DATE
        TextFieldGroup.DateFieldGroup mDFGsdate = (TextFieldGroup.DateFieldGroup) mDialog.getWidget("startDate");
        // Both dates are put unconditionally, whatever getDate returns for the group.
        Date mSdate = mDFGsdate.getDate();
        queryMap.put(QueryParameterType.VALIDITY_START_TIME, mSdate);

        //END DATE
        TextFieldGroup.DateFieldGroup mDFGedate = (TextFieldGroup.DateFieldGroup) mDialog.getWidget("stopDate");
        Date mEdate = mDFGedate.getDate();
        queryMap.put(QueryParameterType.VALIDITY_END_TIME, mEdate);

        // CONTRACT STATUS
        SelectionList mContractStatusSL = (SelectionList) mDialog.getWidget("contractStatus");
        // The status filter follows the same rule as the type filter: it is added only when not
        // all statuses are selected.
        if (!mContractStatusSL.isAllSelected()) {
            Object[] mContractStatusList = mContractStatusSL.getSelectedValues();
            Integer[] sContractStatusList = new Integer[mContractStatusList.length];
            for (int i = 0; i < mContractStatusList.length; i++) {
                sContractStatusList[i] = (Integer) mContractStatusList[i];
            }
            queryMap.put(QueryParameterType.CONTRACT_STATUS_LIST, sContractStatusList);
        }
        return queryMap;
    }

}
