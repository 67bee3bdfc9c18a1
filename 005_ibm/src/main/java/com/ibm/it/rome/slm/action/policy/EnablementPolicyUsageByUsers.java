package com.ibm.it.rome.slm.action.policy;

import java.util.Arrays;

/**
 * Enablement policy that enables the report generation and disables the
 * next button.
 */
public class EnablementPolicyUsageByUsers extends AbstractEnablementPolicy
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    private static final String[] WIDGET_ENABLE_IDS =
        {
           "generateReport" };

    private static final String[] WIDGET_DISABLE_IDS =
        {
            "next" };

    /**
     * This is the constuctor for the EnablementPolicyUsageByUsers
     */
    EnablementPolicyUsageByUsers()
    {
        // The policy key 1 is checked against the user profile's privacy policy right.
        super(
            Arrays.asList(WIDGET_ENABLE_IDS),
            Arrays.asList(WIDGET_DISABLE_IDS),
            1);
    }

}
