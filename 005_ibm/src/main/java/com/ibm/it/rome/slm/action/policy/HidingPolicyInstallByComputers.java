package com.ibm.it.rome.slm.action.policy;

import java.util.Arrays;

/**
 * Hiding policy that hides the computer related widgets of the install
 * dialogs.
 */
public class HidingPolicyInstallByComputers extends AbstractHidingPolicy
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    /**
     * The next button is hidden, while nextPrivacyPolicyEnabled is shown in its place.
     */
    private static final String[] WIDGET_HIDE_IDS =
        {
            "agentName",
            "inventoryOrderCriterion",
            "viewDetails",
            "ComputerName",
            "Computers",
            "agents",
            "hostname",
            "groupBy",
            "viewAgents",
            "next"
        };

    private static final String[] WIDGET_SHOW_IDS =
        {
            "nextPrivacyPolicyEnabled"
        };
        
    /**
     * This is the constuctor for the HidingPolicyInstallByComputers
     */
    HidingPolicyInstallByComputers()
    {
        // The policy key 4 is checked against the user profile's privacy policy right.
        super(
            Arrays.asList(WIDGET_HIDE_IDS),
            Arrays.asList(WIDGET_SHOW_IDS),
            4);
    }

}
