/*
 * Binds the inherited division filtering to the division multiple-selection page under its own
 * action id. With the constructor private, the nested MultipleSelection class is the only way to
 * create it.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.action.AbstractDivisionFilteringAction;

public class DefaultDivisionFilteringAction extends AbstractDivisionFilteringAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$

	// Do not make this public
	private DefaultDivisionFilteringAction(String actionId, String filterPage) {
		super(actionId, filterPage);
	}

	public static class MultipleSelection extends DefaultDivisionFilteringAction {
		static public final String ACTION_ID = "rt_d_p_m_f"; // $NON-NLS-1$

		/** Creates an instance of <code>MultipleSelection</code> */
		public MultipleSelection() {
			// Passes the multiple-selection page name to the superclass as the filter page.
			super(ACTION_ID, "DivisionMultipleSelection"); // $NON-NLS-1$
		}
	}
}
