package com.ibm.it.rome.slm.action.policy;

import java.util.Arrays;

/**
 * Hides the user selection widgets, the table and "next", hides the logonName column, and shows
 * "nextPrivacyPolicyEnabled" instead.
 */
public class HidingPolicyUsageByUsers extends AbstractHidingPolicy {
	
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    
	// List of widgets ids for the hiding policy
	private static final String[] WIDGET_HIDE_IDS = {"userName", "usersSelection", "users", "Table", "next"};
	// List of widgets ids for the show policy
	private static final String[] WIDGET_SHOW_IDS = {"nextPrivacyPolicyEnabled"};
	// List of table header for the hiding policy
	private static final String[] HEADER_IDS = {"logonName"};

	/**
	 * The final argument 1 goes to AbstractHidingPolicy, whose meaning is defined there.
	 */
	HidingPolicyUsageByUsers() {
		super( Arrays.asList(WIDGET_HIDE_IDS), 
			   Arrays.asList(WIDGET_SHOW_IDS), 
			   Arrays.asList(HEADER_IDS), 
			   1 );
	}
}
