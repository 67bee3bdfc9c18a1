/*
 * Binds the inherited user filtering to the user multiple-selection page. The private constructor
 * leaves the nested MultipleSelection, which CurrentUsageUserFilteringAction extends, as the only
 * way to create it.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.action.AbstractUserFilteringAction;

public class DefaultUserFilteringAction extends AbstractUserFilteringAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved."; // $NON-NLS-1$

	// Do not make this public
	private DefaultUserFilteringAction(String actionId, String filterPage) {
		super(actionId, filterPage);
	}

	public static class MultipleSelection extends DefaultUserFilteringAction {
		static public final String ACTION_ID = "rt_d_p_m_f"; // $NON-NLS-1$

		/** Creates an instance of <code>MultipleSelection</code> */
		public MultipleSelection() {
			super(ACTION_ID, "UserMultipleSelection"); // $NON-NLS-1$
		}
	}
}
