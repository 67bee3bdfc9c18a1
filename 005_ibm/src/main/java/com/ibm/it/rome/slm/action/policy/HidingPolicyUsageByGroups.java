package com.ibm.it.rome.slm.action.policy;

import java.util.Arrays;

/**
 * Hides the groupName column of the table widget named "Table"; it shows no extra widget.
 */
public class HidingPolicyUsageByGroups extends AbstractHidingPolicy {
	
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    
 	//List of widget ids for the hiding policy
 	private static final String[] WIDGET_HIDE_IDS = {"Table"};
	//List of widget ids for the show policy
	private static final String[] WIDGET_SHOW_IDS = {};
	//List of table header for the hiding policy
 	private static final String[] HEADER_IDS = {"groupName"};
 	
 	/**
 	 * The final argument 3 goes to AbstractHidingPolicy, whose meaning is defined there, not here.
 	 */
 	HidingPolicyUsageByGroups() {
 		super( Arrays.asList(WIDGET_HIDE_IDS), 
			   Arrays.asList(WIDGET_SHOW_IDS), 
			   Arrays.asList(HEADER_IDS), 
			   3 );
	}
}
