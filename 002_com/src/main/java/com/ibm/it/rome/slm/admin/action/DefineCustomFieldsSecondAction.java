/*
 * Second step of the custom fields flow. execute lists the available custom fields of the
 * "PLICENSE" persistence class for the customer named in the session's operation context, in an
 * optional multi-select table. It also stores a new CustomFieldsModelObject in the session that
 * carries that class and customer id. finalizeService later copies the ids of the checked rows
 * into that same session model. DefineCustomFieldsFourthAction finally saves it, so execute must
 * run before finalizeService.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CustomContextMap;
import com.ibm.it.rome.slm.admin.model.CustomFieldsModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class DefineCustomFieldsSecondAction extends DialogAction implements StorableAction {
    /** field COPYRIGHT */
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    /** field ACTION_ID */
    static final String ACTION_ID = "ad_d_c_f_02";

    /**
     * Constructor for DefineCustomFieldsSecondAction object.
     */
    public DefineCustomFieldsSecondAction() {
        super(ACTION_ID, new String[] {"customFieldsContexts"});
    }

    /**
     * execute method
     * 
     * @throws CmnException
     */
    public void execute() throws CmnException {
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        dialogFactory.setButtonReply(dialog, "back", "HtmlBack", true, false);
        // The next button leads to HtmlDefineCustomFieldsThird.
        dialogFactory.setButtonReply(dialog, "next", "HtmlDefineCustomFieldsThird", true, false);
		
		AdminModelManager modelManager = AdminModelManager.createManager(userSession);
		modelManager.setTarget("DefineCustomFields");
		
		// The same class is used both as the table's query filter and as the stored model's
		// persistent class, so the listed fields and the saved fields refer to the same class.
		Class contextClass = CustomContextMap.getClass("PLICENSE");

		// get the customer id from the operation context
        OperationContext oc = (OperationContext)userSession.getAttribute("operationContext");
		// The operation context value must be a decimal number. Otherwise Long.parseLong throws
		// NumberFormatException.
		Long customerId = new Long(Long.parseLong(oc.getValue()));

        // initialize query parameters for model
        initQueryParameterMap(userSession, false);
        QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
		// The customer id and the class put here are what restrict the table to this customer's
		// fields of that class.
		queryParameterMap.put(QueryParameterType.CUSTOMER_ID, customerId);
		queryParameterMap.put(QueryParameterType.PERSISTENCE_CLASS, contextClass);
		
		SelectionTable fieldsModel = (SelectionTable) modelManager.createModel(getQueryParameterMap(userSession));
        fieldsModel.setTitle("defineCustomFieldsLicenseAvailableFields", null);
        // Not required, so the user may go on with no field checked.
        fieldsModel.setRequired(false);
        fieldsModel.applyMultipleSelection();
        dialog.addWidget(fieldsModel);
        
        // store the custom fields model in the session
        CustomFieldsModelObject customFieldsModel = new CustomFieldsModelObject();
        customFieldsModel.setPersistentClass(contextClass);
        customFieldsModel.setCustomerId(customerId);
        // Replaces any model already stored in the session. Later steps reach this object through
        // ModelObject.getModel.
        ModelObject.storeModel(userSession, customFieldsModel);
        
        this.modelObject = dialog;
        
    }

    /**
     * finalizeService method
     * 
     * @throws CmnException
     */
    public void finalizeService() 
    					throws CmnException 
    {
          tracer.entry ("finalizeService");
        // Reads the selection from the manager that execute created and targeted at
        // "DefineCustomFields".
        AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
        EntityData[] entities = modelManager.getSelectedEntities();
        // Starts from an empty array so setCheckedFields never gets null when nothing was
        // selected. For example, selected rows with ids 12 and 15 give [12, 15].
        Long[] availFieldsChecked = new Long[0];
        if (entities!=null) {        
            availFieldsChecked = new Long[entities.length];
            for (int i = 0; i < entities.length; i++) {
                Long tmp = new Long(entities[i].getId());
                availFieldsChecked[i] = tmp;
            }
        }
        // Gets the object stored by execute. It is updated in place, so the fourth step saves
        // these checked ids.
        CustomFieldsModelObject fieldsModel = (CustomFieldsModelObject)ModelObject.getModel(userSession);
        fieldsModel.setCheckedFields(availFieldsChecked);
          tracer.exit("finalizeService");
    }
}
