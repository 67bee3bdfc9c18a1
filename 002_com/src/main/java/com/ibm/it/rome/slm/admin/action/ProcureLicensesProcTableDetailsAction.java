/*
 * Builds the processor-table tab of a procured license: a read-only version field, manufacturer
 * and processor-family lists, a search button and a table of rows for this license. fillDialog
 * puts "all" (null) for manufacturer and family and the license id into the session query
 * parameters, then asks the session's model manager for the "ProcuredLicenseProcTable" model built
 * from them. finalizeService removes only the CODWI8700E message from this tab, the message the
 * product search adds when its filtered table comes back empty.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/** 
 * This Action realizes a page which shows the processor table
 * related to a procured license. 
 */
public class ProcureLicensesProcTableDetailsAction extends TabbedDialogAction implements StorableAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_pt_d";

	/**
	 * Instantiate the action with specific parameters.
	 */
	public ProcureLicensesProcTableDetailsAction() {
		// Builds the tab named "ProcTableDetails" with WILD_CARD events and the fixed value 3
		// passed to the tabbed base class.
		super(ACTION_ID, WILD_CARD, "ProcTableDetails", 3);
	}
	
	/**
	 * Instantiate the action with specific parameters.
	 */
	protected ProcureLicensesProcTableDetailsAction(String actionId, String[] events) {
		super(actionId, events, "ProcTableDetails", 3);
	}

	/**
	 * Takes the license from the user session and hands it to fillDialog, which builds all of the
	 * tab's content.
	 */
	protected Dialog createDialog(Locale locale) throws CmnException {
		final String METHOD_NAME = "createDialog";
		tracer.entry(METHOD_NAME);

		Dialog result = new Dialog(getTabbedDialogName());

		// get object model
		ProcuredLicense procurLicense = ProcuredLicense.getProcuredLicense(userSession);
		tracer.trace("Procured license retrieved.");

		fillDialog(result, procurLicense);

		tracer.exit(METHOD_NAME);
		return result;
	}

	/**
	 * Fill this (tabbed) dialog with all needed widgets.
	 * 
	 * @param result The dialog to compile.
	 * @param license The procured license which data have to be shown.
	 */
	protected final void fillDialog(Dialog result, ProcuredLicense license) {
		final String METHOD_NAME = "fillDialog";
		tracer.entry(METHOD_NAME);

		/*
		 * Version widget
		 */
		TextField txtField = new TextField("procTableVersion");
		// The field width equals the version string's length; for example, a 7-character version
		// gives a field of size 7.
		String version = license.getVutVersion();
		txtField.setSize(version.length());
		txtField.setValue(version);
		txtField.setEnabled(false);
		txtField.setRequired(false);
		result.addWidget(txtField);
		
		/*
		 * Prepare query parameter (license id) 
		 */
		QueryParameterMap parameters = null;
		try {
			parameters = getQueryParameterMap(userSession);
		} catch (SlmException e) {
			e.printStackTrace();
		}
		// A null manufacturer or processor family means "all", so the first table lists every
		// processor row for this license id.
		parameters.put(QueryParameterType.MANUFACTURER, null); /* "ALL" option */
		parameters.put(QueryParameterType.PROCESSOR_FAMILY, null); /* "ALL" option */
		parameters.put(QueryParameterType.LICENSE_ID, new Long(license.getLicenseId()));
		
		AdminSelectionListFactory factory = new AdminSelectionListFactory(
				userSession);

		/*
		 * Manufacturer Widget
		 */
		tracer.trace("creating manufacturer list..");
		// Both lists start on their default selection, which stays in line with the "all" values
		// put into the parameters above.
		SelectionList selectionList = factory.createManufacturerList("manufacturer");
		selectionList.setEnabled(true);
		selectionList.setRequired(true);
		selectionList.setDefaultSelection();
		result.addWidget(selectionList);
		
		/*
		 * Processor Family Widget
		 */
		tracer.trace("creating proc family list..");
		selectionList = factory.createProcFamilyList("procFamily");
		selectionList.setEnabled(true);
		selectionList.setRequired(true);
		selectionList.setDefaultSelection();
		result.addWidget(selectionList);
		
		/*
		 * Search Button
		 */
		Button searchButton = new Button("search","HtmlProcureLicensesVUTSearch");
		result.addWidget(searchButton);
	
		/*
		 * Table widget
		 */
		AdminModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
		manager.setTarget("ProcuredLicenseProcTable");
		
		Table table = null;
		try {
			tracer.trace("creating vut table..");
			table = (Table)manager.createModel(parameters); 
		} catch (SlmException e) {
			e.printStackTrace();
		}
		
		// The title key is set once the table exists and before the table is added to the tab.
		table.setTitle("procuredLicenseVUTTable", null);
		result.addWidget(table);
		
		tracer.exit(METHOD_NAME);
	}

	public void finalizeService()
	{
		// We must remove just one message
		final String METHOD_NAME = "finalizeService";
		tracer.entry(METHOD_NAME);

	    // modelObject is the outer tabbed dialog, and this tab is looked up inside it by its name
	    // "ProcTableDetails".
	    Dialog ped = (Dialog)modelObject;
		Dialog dialog = (Dialog) ped.getWidget("ProcTableDetails");
		dialog.removeMessage("CODWI8700E");
		
		tracer.exit(METHOD_NAME);		
	}
}
