/*
 * Exports a data model as xml into a new dialog. A temporary file container is first registered in
 * the user session; then the model named by TARGET_ID is selected through the manager named by
 * MANAGER_ID. The export type chosen in the previous dialog decides whether the complete or the
 * partial export widget is added. The code runs inside DialogAction.service, so the previous
 * dialog has already been fed and validated.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

/**
 * Exports the selected data model to xml, either complete or partial
 * according to the chosen export type.
 */
public class ReportExportAction extends DialogAction implements StorableAction {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";	
	public static final String ACTION_ID = "cmn_r_e" ;
			
public ReportExportAction() {
	// These three names are also used as validation names, and no response dialog is created.
	super(ACTION_ID,new String[] {"exportType", "TARGET_ID", "MANAGER_ID"}) ;
}

/**
 * Exports to xml a data model. 
 */
protected void execute() throws CmnException {
	
	// Creates a temporary file report.
	String fileName = "XmlExport" ;
	String extensionName = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "xmlExportFile") ;
	FileContainer fileContainer = new FileContainer(fileName, extensionName) ;
	fileContainer.setFileSizeDimension((short) 1) ;
	FileContainer.setFileContainer(fileContainer.getFileContainerName(), fileContainer, userSession) ;

	Dialog dialog = UserSessionMemento.getMemento(userSession).getDialog() ;
	Dialog result = new Dialog(ACTION_ID) ;

	String managerId = getArgumentValues(getIndexOfArgumentName("MANAGER_ID"))[0];
	AbstractModelManager manager = AbstractModelManager.getManager(userSession, managerId);
	
	manager.selectModel(getArgumentValues(getIndexOfArgumentName("TARGET_ID"))[0]) ;

	// initService has already copied the request's exportType values into this widget.
	SelectionList exportType = (SelectionList) dialog.getWidget("exportType") ;
	String selectedExport = (String)exportType.getSelectedValues()[0] ; 
	// "Document" picks the complete model; any other value picks the partial export.
	if (selectedExport.equals("Document")) { 
		result.addWidget((Widget)manager.getExportCompleteModel()) ;
	} else {
		result.addWidget((Widget)manager.getExportModel()) ;
 	}

	// Replacing the model means service formats, logs and applies policies to this new dialog.
	modelObject = result;
}

}
