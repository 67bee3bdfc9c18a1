/*
 * Gives German texts for the same five customization message keys as the base bundle.
 * ResourceBundle.getBundle selects this class for German locales through the _de suffix, and
 * getContents exposes the key/message table.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

public class CustomizationMessages_de extends ListResourceBundle {
    public static final String COPYRIGHT =
        "Lizenzmaterial - Eigentum der IBM " +
        "IBM Tivoli Asset Compliance Center 5698-A86 " +
        "(C) Copyright IBM Corp. 2005, 2006." +
        " Alle Rechte vorbehalten.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_de";

    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL"; //$NON-NLS-1$
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; //$NON-NLS-1$
    public static final String INVALID_REQUEST = "INVALID_REQUEST"; //$NON-NLS-1$
    public static final String SERVER_ERROR = "SERVER_ERROR"; //$NON-NLS-1$
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR"; //$NON-NLS-1$

    /**
     * Every message keeps the identifier prefix of its base text. The {0} placeholder is returned
     * as written, for the caller to fill when formatting.
     */
    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I Die Anpassungsoperation war erfolgreich."}, //$NON-NLS-1$
        {NOT_AUTHORIZED, "IXUCS5001E Der Benutzer {0} kann keine Anpassung ausführen."}, //$NON-NLS-1$
        {INVALID_REQUEST, "IXUCS5002E Eine ungültige Anforderung wurde vom Anpassungsservlet empfangen, das auf dem Server aktiv ist. Die Anforderung lautete\n {0}."}, //$NON-NLS-1$
        {SERVER_ERROR, "IXUCS5003E Auf dem Server wurde ein unerwarteter Fehler festgestellt:\n {0} "}, //$NON-NLS-1$
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E Die Verarbeitung dieser Anpassungsanforderung wurde zurückgewiesen, da eine andere Anpassungsanforderung verarbeitet wird."},  //$NON-NLS-1$
     };


    /**
     * Because ListResourceBundle loads these rows into a map, a key listed twice would keep only
     * its later message.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
