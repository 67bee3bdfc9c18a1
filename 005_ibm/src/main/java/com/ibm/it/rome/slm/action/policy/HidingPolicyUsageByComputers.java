package com.ibm.it.rome.slm.action.policy;

import java.util.Arrays;

/**
 * Hiding policy that hides the computer related widgets and columns of the
 * usage dialogs.
 */
public class HidingPolicyUsageByComputers extends AbstractHidingPolicy
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    private static final String[] WIDGET_HIDE_IDS =
        {
            "hostname",
            "agentsSelection",
            "agents",
            "Table",
            "agentName",
            "next" };

    private static final String[] WIDGET_SHOW_IDS =
        {

            "nextPrivacyPolicyEnabled" };

    /**
     * Ids that name columns hidden in data models, as opposed to widgets.
     */
    private static final String[] HEADER_IDS =
        {
            "hostname" };

    /**
     * This is the constuctor for the HidingPolicyUsageByComputers
     */
    HidingPolicyUsageByComputers()
    {
        // The policy key 2 is checked against the user profile's privacy policy right.
        super(Arrays.asList(WIDGET_HIDE_IDS), Arrays.asList(WIDGET_SHOW_IDS), Arrays.asList(HEADER_IDS), 2);
    }

}
