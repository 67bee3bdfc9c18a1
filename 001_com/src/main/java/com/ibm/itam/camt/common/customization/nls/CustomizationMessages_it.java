/*
 * Supplies Italian messages for the five customization outcomes. They are keyed by the same
 * strings as the base bundle, so one getString call works in any language. getBundle selects this
 * class for Italian locales through the _it suffix.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

public class CustomizationMessages_it extends ListResourceBundle {
    /**
     * Unlike the messages, this notice is never read through the bundle, because getContents does
     * not list it.
     */
    public static final String COPYRIGHT =
        "Materiale su licenza - Proprietà di IBM " +
        "IBM Tivoli Asset Compliance Center 5698-A86 " +
        "(C) Copyright IBM Corp. 2005, 2006." +
        " Tutti i diritti riservati. " +
        "Limitazioni previste per gli utenti del Governo degli Stati Uniti - " +
        "L'uso, la duplicazione o la divulgazione sono limitati dal GSA ADP Schedule Contract con la IBM Corp.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_it";

    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL"; //$NON-NLS-1$
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; //$NON-NLS-1$
    public static final String INVALID_REQUEST = "INVALID_REQUEST"; //$NON-NLS-1$
    public static final String SERVER_ERROR = "SERVER_ERROR"; //$NON-NLS-1$
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR"; //$NON-NLS-1$

    /**
     * Each message begins with the same identifier as its base text, and the {0} slot is left for
     * the caller to fill.
     */
    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I Operazione di personalizzazione eseguita correttamente."}, //$NON-NLS-1$
        {NOT_AUTHORIZED, "IXUCS5001E L'utente {0} non è autorizzato ad eseguire la personalizzazione."}, //$NON-NLS-1$
        {INVALID_REQUEST, "IXUCS5002E E' stata ricevuta una richiesta non valida dal servlet di personalizzazione in esecuzione sul server. La richiesta è\n {0}."}, //$NON-NLS-1$
        {SERVER_ERROR, "IXUCS5003E Si è verificato un errore imprevisto sul server:\n {0} "}, //$NON-NLS-1$
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E L'elaborazione di questa richiesta di personalizzazione è stata respinta perché è in corso l'elaborazione di un'altra richiesta di personalizzazione."},  //$NON-NLS-1$
     };


    /**
     * Returns the static table, so every instance of this bundle shares one set of rows.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
