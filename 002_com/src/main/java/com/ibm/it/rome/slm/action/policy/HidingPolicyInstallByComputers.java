/*
 * Supplies the fixed widget ids for a hiding policy that AbstractPolicyManager keeps as one shared
 * static instance. AbstractHidingPolicy merges both arrays into the ids that apply looks up in a
 * dialog. Each hide id found there is hidden and the show id is unhidden. No data model columns
 * are hidden, because the three-argument constructor passes an empty header list.
 */
package com.ibm.it.rome.slm.action.policy;

import java.util.Arrays;

/**
 * Hides and shows <code>AbstractWidget</code>s according to the
 * install-by-computers privacy policy (policy key 4).
 */

public class HidingPolicyInstallByComputers  extends AbstractHidingPolicy {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    private static final String[] WIDGET_HIDE_IDS = 
                                            {   "agentName",
                                                "inventoryOrderCriterion",
                                                "inventoryDetailLevel",
                                                "viewDetails",
                                                "Computers",
                                                "agents",
                                                "hostname",
                                                "groupBy",
                                                "viewAgents",
                                                "next"
                                            }; 

    private static final String[] WIDGET_SHOW_IDS = 
                                            {   "nextPrivacyPolicyEnabled" 
                                            };

    /**
     * Default constructor uses fixed policy info.
     */
    HidingPolicyInstallByComputers(){
        // getCollatedList copies both lists into a new one, hide ids first and then the show id; 4
        // is the key that AbstractPolicyManager passes to getPrivacyPolicyRight before it returns
        // this policy.
        super( Arrays.asList(WIDGET_HIDE_IDS), 
                Arrays.asList(WIDGET_SHOW_IDS), 
                4 );
    }
    

}
