/*
 * Holds the Spanish text for the seven alert keys, with the same message ids as the default
 * bundle. ResourceBundle loads it for a Spanish locale. It falls back to the default class for any
 * key missing here.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

/**
 * This is the Spanish version for the notification messages.
 */

public class NotificationMessages_es extends ListResourceBundle
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp Example Asset Compliance Center 5698-A86 (C) Copyright Example Corp. 2005, 2006. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Gives the base name plus the _es suffix, which the locale search builds when it looks for a
     * Spanish bundle.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.notification.nls.NotificationMessages_es";

    /**
     * Keys of the notification message templates.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    /**
     * Every key string here must match the default bundle exactly. A lookup only finds an entry
     * whose string is equal.
     */
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";

    /**
     * Uses the same placeholder numbers as the English entries, so one argument array fits every
     * locale. For example, the first pattern with "A", "B", "C", 30 yields the title line, a blank
     * line, then " A - B  C es inferior a 30 días a partir de hoy.". Each id is followed by one
     * space, so getMessageWithoutPrefix strips exactly the id.
     */
    private static final Object[][] CONTENTS =
    {
        {TEMPLATE_LICENSE_ALERT,
         "IXUCM1200I Alerta de licencia\n\n"
         + " {0} - {1}"
         + "  {2}" + " es inferior a {3} días a partir de hoy."},
        {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
         "IXUCM1201I La alerta de licencia\n\n"
         + " {0}"
         + " ha activado esta notificación porque hoy es {1} o un día posterior."},
        {TEMPLATE_CONTRACT_ALERT,
         "IXUCM1202I Alerta de contrato\n\n"
         + " {0} - {1}"
         + "  {2}" + " es inferior a {3} días a partir de hoy."},
        {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
         "IXUCM1203I La alerta de contrato\n\n"
         + " {0}"
         + " ha activado esta notificación porque hoy es {1} o un día posterior."},
        {TEMPLATE_GENERIC_ALERT,
         "IXUCM1204I La alerta genérica\n\n"
         + " {0}"
         + " ha activado esta notificación porque hoy es {1} o un día posterior."},
        {TEMPLATE_LICENSE_ALERT_PAST,
         "IXUCM1205I Alerta de licencia\n\n"
         + " {0} - {1}"
         + "  {2}" + " es de una fecha ya pasada."},
        {TEMPLATE_CONTRACT_ALERT_PAST,
         "IXUCM1206I Alerta de contrato\n\n"
         + " {0} - {1}"
         + "  {2}" + " es de una fecha ya pasada."}
    };

    /**
     * Returns the message contents of this bundle.
     */

    public Object[][] getContents()
    {
        // Returns the shared static array directly. It is the only source of this bundle's
        // entries.
        return CONTENTS;
    }

}
