/*
 * Turns a selection list into the id array used by agent filtering. The private constructor leaves
 * MultipleSelection as the only way to create the action.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.AbstractAgentFilteringAction;
import com.ibm.it.rome.slm.runtime.report.Selection;

public class DefaultAgentFilteringAction extends AbstractAgentFilteringAction  {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$

	// Do not make this public
	private DefaultAgentFilteringAction(String actionId, String filterPage) {
		super(actionId, filterPage);
	}

	/**
	 * Returns null when all values are selected; otherwise it returns one Long per selected
	 * Selection, in list order. For example, selections with IDs 4 and 9 give {4, 9}.
	 */
	protected Long[] getDivisionIds(SelectionList vendorSelection) {
		Long ids[] = null;

		// Handle the all situation
		if (!vendorSelection.isAllSelected()) {
			// Extract ids from the selected objects
			Object selectedObjects[] = vendorSelection.getSelectedValues();
			ids = new Long[selectedObjects.length];
			for(int i = 0; i<selectedObjects.length; i++) {
				Selection selection = (Selection)selectedObjects[i];
				ids[i] = new Long(selection.getID());
			}
		}

		return ids;
	}

	public static class MultipleSelection extends DefaultAgentFilteringAction {
		static public final String ACTION_ID = "rt_d_a_m_f"; // $NON-NLS-1$

		/** Creates an instance of <code>MultipleSelection</code> */
		public MultipleSelection() {
			super(ACTION_ID, "AgentMultipleSelection"); // $NON-NLS-1$
		}
	}
}
