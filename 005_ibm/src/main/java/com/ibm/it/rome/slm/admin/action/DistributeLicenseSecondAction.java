/*
 * Shows the second step of license distribution: it reads the filters entered on the previous
 * dialog, turns them into a query, and shows the procured licenses that match. The license name,
 * type, delivery date range and two filter check boxes become entries in a QueryParameterMap,
 * scoped to the user's customer. A model manager set to the procured-license target runs the query
 * and returns a SelectionTable. buildNextDialog then wraps the table in an administration dialog,
 * and that dialog becomes modelObject.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Date;

public final class DistributeLicenseSecondAction extends DialogAction implements StorableAction {
    
    /**
     * Passed to the base class and used again as the id of the dialog that buildNextDialog
     * creates.
     */
    static final String ACTION_ID = "ad_d_l_02";

    public DistributeLicenseSecondAction() {
        // The base class gathers the values of the widgets named here; execute reads licenseName,
        // licenseType, startDate, stopDate and licenseFilter from the previous dialog by these
        // same names.
        super(
            ACTION_ID,
            new String[] {
                "licenseName",
    			"licenseType",
                "startDate",
                "startMonth",
                "startDay",
                "startYear",
                "stopDate",
                "stopMonth",
                "stopDay",
                "stopYear",
                "licenseFilter" });
    }

    public final void execute() throws CmnException {
        
		Dialog aDialog = this.getPreviousDialog();
		TextField nameField = (TextField)aDialog.getWidget("licenseName");
		String licenseName = nameField.getValue();
		
		SelectionList typeList = (SelectionList)aDialog.getWidget("licenseType");
		Integer licenseType;
		// When "all" is selected the type stays null and no LICENSE_TYPE filter is added.
		// Otherwise only the first selected value is used, so a multiple selection narrows to one
		// type.
		if (typeList.isAllSelected()){
			licenseType = null;
		} else {
			licenseType = (Integer)typeList.getSelectedValues()[0];
		}
		
		TextFieldGroup.DateFieldGroup startDateGroup = (TextFieldGroup.DateFieldGroup)aDialog.getWidget("startDate");			
		Date startDate = startDateGroup.getDate();
		TextFieldGroup.DateFieldGroup stopDateGroup = (TextFieldGroup.DateFieldGroup)aDialog.getWidget("stopDate");			
		Date stopDate = stopDateGroup.getDate();
		
		CheckGroup checkGroup = (CheckGroup)aDialog.getWidget("licenseFilter");
		// Each check box is found by its id, so the order of boxes in the group does not matter.
		boolean unassigned = checkGroup.isCheckBoxChecked(checkGroup.getCheckBoxPosition("licenseProductUnassigned"));
		boolean unchecked = checkGroup.isCheckBoxChecked(checkGroup.getCheckBoxPosition("licenseUnchecked"));
		
		AbstractModelManager manager = DataModelManager.createManager(userSession, new AdminTargetReplySet());
		QueryParameterMap qMap = new QueryParameterMap();
		// The customer id is always added, so every query is limited to the current user's
		// customer.
		qMap.put(QueryParameterType.CUSTOMER_ID,new Long(UserProfile.getInstance(userSession).getCustomerId()));	
		// A null or blank name adds no name filter; for example "  " trims to length 0 and is
		// skipped. A non-blank name is stored untrimmed.
		if (licenseName != null && licenseName.trim().length()!=0){
			qMap.put(QueryParameterType.COMPONENT_NAME,licenseName);
		}
		if (licenseType!=null){
			qMap.put(QueryParameterType.LICENSE_TYPE,licenseType);
		}
		// Both dates are put whatever getDate returns, unlike the optional filters above.
		qMap.put(QueryParameterType.DELIVERY_START_TIME,startDate);
		qMap.put(QueryParameterType.DELIVERY_END_TIME,stopDate);
		// A checked box adds a FALSE filter. An unchecked box adds nothing (not TRUE), so it does
		// not narrow the results.
		if (unassigned) qMap.put(QueryParameterType.COMPONENT_SETTED,Boolean.FALSE);
		if (unchecked) qMap.put(QueryParameterType.LICENSE_VERIFIED,Boolean.FALSE);
		
		// The target must be set before createModel, because it selects which model the query
		// builds.
		manager.setTarget("ProcuredLicenseWithEEInfo");
		SelectionTable selTable = (SelectionTable)manager.createModel(qMap);
		selTable.setTitle("distributeLicensesProcured", null);
		modelObject = buildNextDialog(ACTION_ID, selTable);
		
    }
    /**
     * Builds the result dialog; each action button is enabled only when the table has rows.
     */
    private Dialog buildNextDialog(String actionId, SelectionTable table) {

        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog =
            factory.createDefaultAdministrationDialog(
                actionId,
                this.userSession.getLocale());
        
        // An empty table gets an error message and disabled buttons, but it is still shown.
        if (table.isEmpty()) {
            dialog.addMessage(new SlmMessage("CODWI8920E",null));
        }
        table.setEnabled(true);
        table.setRequired(true);
		// Applied after the table is made enabled and required, and before it is added to the
		// dialog.
		table.applyDefaultSelection();
        dialog.addWidget(table);
        dialog.addWidget(
            new Button(
                "change",
                "DL_30",
                !table.isEmpty()));
        dialog.addWidget(
            new Button(
                "distributeLicense",
                "DL_53",
                !table.isEmpty()));
        dialog.addWidget(
            new Button(
                "assignProducts",
                "DL_40",
                !table.isEmpty()));

        factory.setButtonReply(dialog, "back", "HtmlBack", true, false);
        return dialog;
    }
   
}
