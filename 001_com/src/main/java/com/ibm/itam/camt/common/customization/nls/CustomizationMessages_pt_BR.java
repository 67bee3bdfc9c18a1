/*
 * Supplies the Brazilian Portuguese texts for the customization messages as a ListResourceBundle,
 * so ResourceBundle lookups for the pt_BR locale resolve each key here. The key constants below
 * serve as the lookup keys, and getContents hands the key/text table to the bundle machinery.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

/**
 * Customization messages in the pt_BR locale.
 *
 */
public class CustomizationMessages_pt_BR extends ListResourceBundle {
    /*
     * Message constants.
     */
    public static final String COPYRIGHT = "Materiais Licenciados - Propriedade da IBM IBM Tivoli Asset Compliance Center 5698-A86 (C) Copyright IBM Corp. 2005, 2006. Todos os Direitos Reservados. Direitos Restritos para Usuários do Governo dos Estados Unidos - Uso, duplicação ou divulgação restritos pelo documento GSA ADP Schedule Contract com a IBM Corp.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_pt_BR";

    /**
     * Each key equals its constant name, and the zh_CN and zh_TW bundles define the same keys, so
     * one key finds its text in whichever locale is loaded.
     */
    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL";
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
    public static final String INVALID_REQUEST = "INVALID_REQUEST";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR";

    /**
     * Rows of key and text; {0} marks where one argument, such as the user or the request, is
     * inserted.
     */
    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I A operação de customização foi bem-sucedida."},
        {NOT_AUTHORIZED, "IXUCS5001E O usuário {0} não tem permissão para desempenhar a customização."},
        {INVALID_REQUEST, "IXUCS5002E Foi recebido um pedido inválido pelo servlet de customização que está em execução no servidor. O pedido era\n {0}."},
        {SERVER_ERROR, "IXUCS5003E Um erro inesperado foi encontrado no servidor:\n {0} "},
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E O processamento deste pedido de customização foi rejeitado porque outro pedido de customização está sendo processado."}
    };

    public Object[][] getContents() {
        return CONTENTS;
    }
}
