/*
 * Holds the default-language texts for the outcomes of a customization request as a
 * ListResourceBundle. Each CONTENTS row pairs a key constant with its message. Sibling classes
 * with a language suffix repeat the same keys, so ResourceBundle.getBundle can pick one by locale
 * and fall back here for any key it lacks.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

public class CustomizationMessages extends ListResourceBundle {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM " +
        "IBM Tivoli Asset Compliance Center 5698-A86 " +
        "(C) Copyright IBM Corp. 2005, 2006." +
        " All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages";

    /**
     * Each key's value equals its constant name, and every sibling bundle uses the same five
     * strings, so renaming one in a single class breaks lookups there.
     */
    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL"; //$NON-NLS-1$
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; //$NON-NLS-1$
    public static final String INVALID_REQUEST = "INVALID_REQUEST"; //$NON-NLS-1$
    public static final String SERVER_ERROR = "SERVER_ERROR"; //$NON-NLS-1$
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR"; //$NON-NLS-1$

    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I The customization operation succeeded."}, //$NON-NLS-1$
        {NOT_AUTHORIZED, "IXUCS5001E The user {0} is not allowed to perform customization."}, //$NON-NLS-1$
        {INVALID_REQUEST, "IXUCS5002E An invalid request was received by the customization servlet that is running on the server. The request was\n {0}."}, //$NON-NLS-1$
        {SERVER_ERROR, "IXUCS5003E An unexpected error was encountered on the server:\n {0} "}, //$NON-NLS-1$
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E Processing of this customization request has been rejected because another customization request is being processed."},  //$NON-NLS-1$
     };


    /**
     * ListResourceBundle reads this array to build its key table, and a null key or value in it
     * raises NullPointerException.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
