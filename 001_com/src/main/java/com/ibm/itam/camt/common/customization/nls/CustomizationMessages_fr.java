/*
 * Carries the French wording of the customization outcome messages. ResourceBundle.getBundle picks
 * it for French locales because of the _fr suffix. A lookup for a key absent here falls back
 * through the parent chain to the base bundle.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

public class CustomizationMessages_fr extends ListResourceBundle {
    public static final String COPYRIGHT =
        "Eléments sous licence - Propriété d'IBM " +
        "IBM Tivoli Asset Compliance Center 5698-A86 " +
        "(C) Copyright IBM Corp. 2005, 2006." +
        " Tous droits réservés. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_fr";

    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL"; //$NON-NLS-1$
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; //$NON-NLS-1$
    public static final String INVALID_REQUEST = "INVALID_REQUEST"; //$NON-NLS-1$
    public static final String SERVER_ERROR = "SERVER_ERROR"; //$NON-NLS-1$
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR"; //$NON-NLS-1$

    /**
     * Rows are key/message pairs in the same order as the base class. Order does not matter for
     * lookup, only that each key appears once with a non-null message.
     */
    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I L'opération de personnalisation a abouti."}, //$NON-NLS-1$
        {NOT_AUTHORIZED, "IXUCS5001E L'utilisateur {0} n'est pas autorisé à exécuter la personnalisation."}, //$NON-NLS-1$
        {INVALID_REQUEST, "IXUCS5002E Une requête non valide a été reçue du servlet de personnalisation exécuté sur le serveur. La requête était\n {0}."}, //$NON-NLS-1$
        {SERVER_ERROR, "IXUCS5003E Une erreur inattendue est survenue sur le serveur :\n {0} "}, //$NON-NLS-1$
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E Le traitement de cette requête de personnalisation a été rejeté car une autre requête de personnalisation est en cours de traitement."},  //$NON-NLS-1$
     };


    /**
     * Lookups do not call this directly; ListResourceBundle calls it, and the array it returns
     * becomes the bundle's key table.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
