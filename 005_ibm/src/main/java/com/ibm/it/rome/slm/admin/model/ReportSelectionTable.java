/*
 * Limits a multiple-choice report selection to at most maxReportIdListSize picked items; single
 * choice, an empty selection or select-all skip the check. An oversize pick sets the error flag
 * and message CODWI7963E with the limit and the actual count.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmSystem;

public class ReportSelectionTable extends SelectionTable 
{
	private ReportSelectionTable()
	{
		super(null);
	}

	public ReportSelectionTable(String[] allElements, boolean multipleChoice, boolean notLimited)
	{
		super(allElements,multipleChoice, notLimited);
	}

	public ReportSelectionTable(String[] allElements)
	{
		this(allElements,false,false);
	}

	public void validate()
	{
		super.validate();
		if(error)
			return;

        //check to see if the size of the sublist is too much
        if( !isMultipleChoice() || isEmpty() || isAllSelected())
              return;
        
        // Re-read on every validate call; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int maxSize = Integer.parseInt(SlmSystem.getInstance().getProperty("maxReportIdListSize")) ;
        int sublistSize = getSelectedPositions().length;
        // Example: limit 50 with 51 selected fails with arguments "50" and "51"; exactly 50
        // passes.
        if((sublistSize) > maxSize)
        {
              setError(true);
              setTooManyElementMessage(String.valueOf(maxSize), String.valueOf(sublistSize));
        }
	}

	private void setTooManyElementMessage(String maxSize, String actualSize)
	{
		message = new SlmMessage("CODWI7963E",null,new String[]{maxSize,actualSize},null);
	}

}
