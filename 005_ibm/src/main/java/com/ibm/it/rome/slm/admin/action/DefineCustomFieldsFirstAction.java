/*
 * First step of the custom-fields wizard. execute builds an administration dialog with a radio
 * group offering the CONTRACT and PLICENSE contexts, CONTRACT preselected, and a next button
 * pointing to HtmlDefineCustomFieldsSecond. finalizeService reads the chosen context back from
 * that same dialog and maps it to a persistence class. It then initialises the session's query
 * parameter map with the customer id and that class, and stores a new CustomFieldsModelObject in
 * the session for the later steps to fill.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomContextMap;
import com.ibm.it.rome.slm.admin.model.CustomFieldsModelObject;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class DefineCustomFieldsFirstAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";
	/**
	 * Package-visible so DefineCustomFieldsSecondAction can look up this step's dialog with
	 * findDialog.
	 */
	static final String ACTION_ID = "ad_d_c_f_01";

	public DefineCustomFieldsFirstAction() {
		// Passes no widget ids, unlike the later steps, which each name a widget of the dialog
		// before them.
		super(ACTION_ID,null);
	}
	
	public void execute() throws CmnException {
		AbstractDialogFactory f = AdminDialogFactory.getInstance();
		// Create the dialog
		Dialog dialog = f.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		RadioGroup group = new RadioGroup("customFieldsContexts");
		group.addRadioButton("CONTRACT", true);
		group.addRadioButton("PLICENSE", true);
		// CONTRACT is preselected so the group has a selection even if the user changes nothing.
		group.select("CONTRACT");
		dialog.addWidget(group);
		// setup buttons
		f.setButtonReply(dialog, "next", "HtmlDefineCustomFieldsSecond",
							true, false);
		this.modelObject = dialog;
	}
			
	public void finalizeService() throws CmnException {
		tracer.entry("finalizeService");
		
		Dialog dialog = (Dialog)this.modelObject;
		
		OperationContext context = (OperationContext) userSession.getAttribute("operationContext");
		// The operation context value is parsed as the customer id; a non-numeric value throws
		// NumberFormatException before anything is stored.
		Long customerId = new Long(Long.parseLong(context.getValue()));
	
		RadioGroup group = (RadioGroup)dialog.getWidget("customFieldsContexts");
		// get model class from radio button id
		String selectedContext = group.getSelectedId();
		// The radio button id, CONTRACT or PLICENSE, is the key looked up in CustomContextMap.
		Class persistentClass = CustomContextMap.getClass(selectedContext);
		
		// The map is initialised before it is fetched and filled; the second step passes this same
		// map to the model manager to build its selection table.
		DialogAction.initQueryParameterMap(userSession, false);
		
		QueryParameterMap entityMap = DialogAction.getQueryParameterMap(userSession);		
		entityMap.put(QueryParameterType.CUSTOMER_ID, customerId);
		entityMap.put(QueryParameterType.PERSISTENCE_CLASS,persistentClass);
		
		// store model datas
		CustomFieldsModelObject model = new CustomFieldsModelObject();
		model.setPersistentClass(persistentClass);
		model.setCustomerId(customerId);
		// Kept in the session so the second, third and fourth steps can fetch it with
		// ModelObject.getModel and cast it back.
		ModelObject.storeModel(userSession, model);
			
		tracer.exit("finalizeService");
	}

}
