/*
 * Provides Spanish texts for the customization outcome messages. ResourceBundle.getBundle chooses
 * this class for Spanish locales by its _es suffix and takes any key missing here from the base
 * CustomizationMessages class.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

public class CustomizationMessages_es extends ListResourceBundle {
    /**
     * This notice is not a row of CONTENTS, so no bundle lookup returns it, and it is reachable
     * only as a public constant.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM " +
        "IBM Tivoli Asset Compliance Center 5698-A86 " +
        "(C) Copyright IBM Corp. 2005, 2006." +
        " All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_es";

    /**
     * Keys must stay spelled exactly as in the base bundle, since getString matches them as plain
     * strings.
     */
    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL"; //$NON-NLS-1$
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; //$NON-NLS-1$
    public static final String INVALID_REQUEST = "INVALID_REQUEST"; //$NON-NLS-1$
    public static final String SERVER_ERROR = "SERVER_ERROR"; //$NON-NLS-1$
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR"; //$NON-NLS-1$

    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I La personalización ha sido satisfactoria."}, //$NON-NLS-1$
        {NOT_AUTHORIZED, "IXUCS5001E El usuario {0} no tiene autorización para realizar la personalización."}, //$NON-NLS-1$
        {INVALID_REQUEST, "IXUCS5002E El servlet de personalización que se ejecuta en el servidor ha recibido una solicitud no válida. La solicitud es\n {0}."}, //$NON-NLS-1$
        {SERVER_ERROR, "IXUCS5003E Se ha producido un error imprevisto en el servidor:\n {0} "}, //$NON-NLS-1$
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E El proceso de esta solicitud de personalización se ha rechazado porque se está procesando otra solicitud de personalización."},  //$NON-NLS-1$
     };


    /**
     * Returns the shared static table itself, which ListResourceBundle loads into its lookup on
     * first use.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
