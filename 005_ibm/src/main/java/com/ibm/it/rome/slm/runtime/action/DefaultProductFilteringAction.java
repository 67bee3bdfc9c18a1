package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.AbstractProductFilteringAction;
import com.ibm.it.rome.slm.runtime.report.Selection;

public class DefaultProductFilteringAction extends AbstractProductFilteringAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$

	// Do not make this public
	private DefaultProductFilteringAction(String actionId, String filterPage) {
		super(actionId, filterPage);
	}

	/**
	 * Null means all vendors; otherwise it returns the ids of the selected values in order.
	 */
	public Long[] getVendorIds(SelectionList vendorSelection) {
		// Extract vendor ids
		Object selectedObjects[] = vendorSelection.getSelectedValues();
		Long ids[] = null;

		// Handle the all situation
		if (!vendorSelection.isAllSelected()) {
			// Extract ids from the selected objects
			ids = new Long[selectedObjects.length];
			for(int i = 0; i<selectedObjects.length; i++) {
				// Each selected value is assumed to be a Selection.
				Selection selection = (Selection)selectedObjects[i];
				ids[i] = new Long(selection.getID());
			}
		}

		return ids;
	}

	public static class SingleSelection extends DefaultProductFilteringAction {
		static public final String ACTION_ID = "rt_d_p_s_f"; // $NON-NLS-1$

		/** Creates an instance of <code>SingleSelection</code> */
		public SingleSelection() {
			super(ACTION_ID, "ProductSingleSelection"); // $NON-NLS-1$
		}
	}

	public static class MultipleSelection extends DefaultProductFilteringAction {
		/**
		 * Shares this ACTION_ID with the division and user filters.
		 */
		static public final String ACTION_ID = "rt_d_p_m_f"; // $NON-NLS-1$

		/** Creates an instance of <code>MultipleSelection</code> */
		public MultipleSelection() {
			super(ACTION_ID, "ProductMultipleSelection"); // $NON-NLS-1$
		}
	}
}
