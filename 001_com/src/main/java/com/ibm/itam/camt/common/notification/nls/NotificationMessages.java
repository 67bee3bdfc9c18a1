/*
 * Supplies the default text for seven alert notifications as a ListResourceBundle, mapping each
 * key to a MessageFormat pattern whose first word is a message id. ResourceBundle.getBundle picks
 * a class with a locale suffix such as _de when one exists. For any key that class lacks, it falls
 * back to this one. MsgUtils.getMessage can therefore load a pattern by bundle name and key and
 * fill in its placeholders.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

/**
 * This is the default (US English) version of the notification messages, used when no localized
 * version applies.
 */

public class NotificationMessages extends ListResourceBundle
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp Example Asset Compliance Center 5698-A86 (C) Copyright Example Corp. 2005, 2006. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Holds the bundle's fully qualified base name, the string that ResourceBundle.getBundle needs
     * to find this family of classes.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.notification.nls.NotificationMessages";

    /**
     * Keys of the notification message templates.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    /**
     * Lookups use the string value, not the constant name, so each value must stay identical in
     * every locale class.
     */
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";

    /**
     * Argument counts differ by entry: the fewer-than-days alerts take four values {0} to {3}, the
     * exact-date and generic ones take two, and the past ones take three. MessageFormat leaves a
     * missing value as its literal "{n}". For example, formatting the first pattern with "A", "B",
     * "C", 30 gives "IXUCM1200I License Alert", a blank line, then " A - B  C is fewer than 30
     * days from today.".
     */
    private static final Object[][] CONTENTS =
    {
        {TEMPLATE_LICENSE_ALERT,
         "IXUCM1200I License Alert\n\n"
         + " {0} - {1}"
         + "  {2}" + " is fewer than {3} days from today."},
        {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
         "IXUCM1201I License Alert\n\n"
         + " {0}"
         + " has triggered this notification because today is on or after {1}."},
        {TEMPLATE_CONTRACT_ALERT,
         "IXUCM1202I Contract Alert\n\n"
         + " {0} - {1}"
         + "  {2}" + " is fewer than {3} days from today."},
        {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
         "IXUCM1203I Contract Alert\n\n"
         + " {0}"
         + " has triggered this notification because today is on or after {1}."},
        {TEMPLATE_GENERIC_ALERT,
         "IXUCM1204I Generic Alert\n\n"
         + " {0}"
         + " has triggered this notification because today is on or after {1}."},
        {TEMPLATE_LICENSE_ALERT_PAST,
         "IXUCM1205I License Alert\n\n"
         + " {0} - {1}"
         + "  {2}" + " is in the past."},
        {TEMPLATE_CONTRACT_ALERT_PAST,
         "IXUCM1206I Contract Alert\n\n"
         + " {0} - {1}"
         + "  {2}" + " is in the past."}
    };

    /**
     * Returns the message contents of this bundle.
     */

    public Object[][] getContents()
    {
        // Returns the shared array itself. Each id is followed by exactly one space, and
        // getMessageWithoutPrefix cuts at that space to drop the id.
        return CONTENTS;
    }

}
