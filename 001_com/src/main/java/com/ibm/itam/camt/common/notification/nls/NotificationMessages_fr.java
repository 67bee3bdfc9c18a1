/*
 * Holds the French text for the seven alert keys, with the same message ids as the default bundle.
 * ResourceBundle chooses it for a French locale and falls back to the default class for absent
 * keys.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

/**
 * This is the French version for the notification messages.
 */

public class NotificationMessages_fr extends ListResourceBundle
{
    public static final String COPYRIGHT = "Eléments sous licence - Propriété d'Example Corp Example Asset Compliance Center 5698-A86 (C) Copyright Example Corp. 2005, 2006. Tous droits réservés. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Gives the base name plus the _fr suffix that the locale search uses to find this class.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.notification.nls.NotificationMessages_fr";

    /**
     * Keys of the notification message templates.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    /**
     * Must be identical to the default bundle's key string, because lookups match on the string,
     * not on the constant.
     */
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";

    /**
     * Keeps the placeholder numbering of the English entries, so callers can pass one argument
     * array for every locale. The day-count alerts use {0} to {3}, the exact-date and generic
     * alerts use {0} and {1}, and the past alerts use {0} to {2}. The leading id and the single
     * space after it must stay as they are, because getMessageWithoutPrefix removes everything up
     * to and including the first space.
     */
    private static final Object[][] CONTENTS =
    {
        {TEMPLATE_LICENSE_ALERT,
         "IXUCM1200I Alerte de licence\n\n"
         + " {0} - {1}"
         + "  {2}" + " correspond à un nombre de jours inférieur à {3} à compter d'aujourd'hui."},
        {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
         "IXUCM1201I l'alerte de licence\n\n"
         + " {0}"
         + " a déclenché cette notification car ce jour tombe le {1} ou après cette date."},
        {TEMPLATE_CONTRACT_ALERT,
         "IXUCM1202I Alerte de contrat\n\n"
         + " {0} - {1}"
         + "  {2}" + " correspond à un nombre de jours inférieur à {3} à compter d'aujourd'hui."},
        {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
         "IXUCM1203I L'alerte de contrat\n\n"
         + " {0}"
         + " a déclenché cette notification car ce jour tombe le {1} ou après cette date."},
        {TEMPLATE_GENERIC_ALERT,
         "IXUCM1204I L'alerte générique\n\n"
         + " {0}"
         + " a déclenché cette notification car ce jour tombe le {1} ou après cette date."},
        {TEMPLATE_LICENSE_ALERT_PAST,
         "IXUCM1205I L'alerte de licence\n\n"
         + " {0} - {1}"
         + "  {2}" + " a une date dépassée."},
        {TEMPLATE_CONTRACT_ALERT_PAST,
         "IXUCM1206I L'alerte de contrat\n\n"
         + " {0} - {1}"
         + "  {2}" + " a une date dépassée."}
    };

    /**
     * Returns the message contents of this bundle.
     */

    public Object[][] getContents()
    {
        // Returns the shared static array, not a copy.
        return CONTENTS;
    }

}
