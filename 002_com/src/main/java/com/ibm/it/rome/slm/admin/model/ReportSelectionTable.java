/*
 * Adds a cap on the number of chosen report ids on top of SelectionTable validation. The check
 * runs only after the base check passes, and only for a multiple-choice table whose selection is
 * neither empty nor complete.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmSystem;

public class ReportSelectionTable extends SelectionTable {
	
	private ReportSelectionTable() {
		super(null);
	}
	
	public ReportSelectionTable(String[] elements, boolean selectAllIfEmpty, boolean validate) {
		super(elements, selectAllIfEmpty, validate);
	}

	public ReportSelectionTable(String[] elements, String[] selectedElements, String[] disabledElements, boolean selectAllIfEmpty, boolean validate) {
		super(elements, selectedElements, disabledElements, selectAllIfEmpty, validate);
	}

	public ReportSelectionTable(String[] elements) {
		this(elements, false, false);
	}
	
	public void validate(){
		super.validate();	
		if(super.error) { 
			return;
		}
		
		if(!isMultipleChoice() || isEmpty() || isAllSelected()) return;	
		// Read and parsed on every validation; a missing or non-numeric property makes
		// Integer.parseInt throw NumberFormatException. With a limit of 50 and 60 selected, the
		// error flag is set and the message receives "50" and "60".
		int maxReportIds = Integer.parseInt(SlmSystem.getInstance().getProperty("maxReportIdListSize"));
		int numSelectedReportIds =  super.getSelectedPositions().length;
		
		//In case the user has selected too many report ids, display an error to the user
		if (numSelectedReportIds > maxReportIds){
			super.setError(true);
			setTooManyElementMessage(String.valueOf(maxReportIds), String.valueOf(numSelectedReportIds));		
		}
	}
	
    private void setTooManyElementMessage(String maxReportIds, String numSelectedReportIds ){
        super.message = new SlmMessage("CODWI7963E", new String[] { maxReportIds, numSelectedReportIds } );
    }
}
