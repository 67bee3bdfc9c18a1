/*
 * Holds the German text for the same seven alert keys and message ids as the default bundle.
 * ResourceBundle selects it for a German locale. Any key left out here would be read from the
 * default English entries through the parent bundle chain.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

/**
 * This is the German version for the notification messages.
 */

public class NotificationMessages_de extends ListResourceBundle
{

    public static final String COPYRIGHT = "Lizenzmaterial - Eigentum der Example Corp Example Asset Compliance Center 5698-A86 (C) Copyright Example Corp. 2005, 2006. Alle Rechte vorbehalten.";
    /**
     * Gives the base name plus the _de suffix, which is the name that the ResourceBundle locale
     * search builds and loads.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.notification.nls.NotificationMessages_de";

    /**
     * Keys of the notification message templates.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    /**
     * Must equal the key string in the default bundle. Otherwise German lookups miss this entry
     * and fall back to the English text.
     */
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";

    /**
     * Placeholders must match the default text key by key, because callers pass one argument array
     * whatever the locale. That means four values for the day-count alerts, two for the exact-date
     * and generic alerts, and three for the past alerts. The id stays the same across languages,
     * so a message can be identified regardless of its text.
     */
    private static final Object[][] CONTENTS =
    {
        {TEMPLATE_LICENSE_ALERT,
         "IXUCM1200I Lizenzalert\n\n"
         + " {0} - {1}"
         + "  {2}" + " ist kleiner als {3} Tage ab heute."},
        {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
         "IXUCM1201I Lizenzalert\n\n"
         + " {0}"
         + " hat diese Benachrichtigung ausgelöst, weil das heutige Datum dem folgenden entspricht oder nach diesem liegt: {1}."},
        {TEMPLATE_CONTRACT_ALERT,
         "IXUCM1202I Vertragsalert\n\n"
         + " {0} - {1}"
         + "  {2}" + " ist kleiner als {3} Tage ab heute."},
        {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
         "IXUCM1203I Vertragsalert\n\n"
         + " {0}"
         + " hat diese Benachrichtigung ausgelöst, weil das heutige Datum dem folgenden entspricht oder nach diesem liegt: {1}."},
        {TEMPLATE_GENERIC_ALERT,
         "IXUCM1204I Generischer Alert\n\n"
         + " {0}"
         + " hat diese Benachrichtigung ausgelöst, weil das heutige Datum dem folgenden entspricht oder nach diesem liegt: {1}."},
        {TEMPLATE_LICENSE_ALERT_PAST,
         "IXUCM1205I Lizenzalert\n\n"
         + " {0} - {1}"
         + "  {2}" + " liegt in der Vergangenheit."},
        {TEMPLATE_CONTRACT_ALERT_PAST,
         "IXUCM1206I Vertragsalert\n\n"
         + " {0} - {1}"
         + "  {2}" + " liegt in der Vergangenheit."}

    };

    /**
     * Returns the message contents of this bundle.
     */

    public Object[][] getContents()
    {
        // Returns the static array rather than a copy, so any change to an element would affect
        // every lookup.
        return CONTENTS;
    }

}
