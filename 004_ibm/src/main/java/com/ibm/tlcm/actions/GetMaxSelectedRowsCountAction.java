/*
 * Reads the MAX_SELECTED_ROWS_COUNT control value as an int, and getMaxSelectedRowsCount returns
 * it once doAction has run.
 */
package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.system.SlmException;

public class GetMaxSelectedRowsCountAction extends AbstractAction {
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

	private int maxSelectedRowsCount = 0;
	
	public GetMaxSelectedRowsCountAction() {}
	
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		try {
			ControlHandlerBO controlHandlerBO = new ControlHandlerBO();
			maxSelectedRowsCount = controlHandlerBO.getIntValue("MAX_SELECTED_ROWS_COUNT");
		} catch (SlmException slme) {
			// The error is traced whatever its code.
			trace.jerror("doAction", slme);
			// property not found in the database
			if ("CODDB2002E".equals(slme.getErrorCode())) {
				trace.jlog("doAction", "Could not find property with maximum number of rows allowed for selection. Falling back to default value of 0.");
				// This is the same value the field starts with, so a missing property reads as 0.
				maxSelectedRowsCount = 0;
			} else {
				// Any error code other than CODDB2002E propagates to the caller.
				throw slme;
			}
		}
		
		trace.exit("doAction");
	}
	
	public int getMaxSelectedRowsCount() {
		return maxSelectedRowsCount;
	}
}
