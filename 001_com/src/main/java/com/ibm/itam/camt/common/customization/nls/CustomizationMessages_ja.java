/*
 * Provides Japanese texts for the customization outcome messages, with keys that mirror the base
 * bundle exactly. ResourceBundle.getBundle chooses this class for Japanese locales through the _ja
 * suffix.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

public class CustomizationMessages_ja extends ListResourceBundle {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM " +
        "IBM Tivoli Asset Compliance Center 5698-A86 " +
        "(C) Copyright IBM Corp. 2005, 2006." +
        " All Rights Reserved.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_ja";

    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL"; //$NON-NLS-1$
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; //$NON-NLS-1$
    public static final String INVALID_REQUEST = "INVALID_REQUEST"; //$NON-NLS-1$
    public static final String SERVER_ERROR = "SERVER_ERROR"; //$NON-NLS-1$
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR"; //$NON-NLS-1$

    /**
     * In the invalid-request text the {0} placeholder comes before the closing verb, following
     * Japanese word order, so the argument lands mid-sentence rather than at the end.
     */
    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I カスタマイズ操作は正常に行われました。"}, //$NON-NLS-1$
        {NOT_AUTHORIZED, "IXUCS5001E ユーザー {0} はカスタマイズを行うことはできません。"}, //$NON-NLS-1$
        {INVALID_REQUEST, "IXUCS5002E サーバーで実行されているカスタマイズ・サーブレットが、無効な要求を受け取りました。 要求は\n {0} でした。"}, //$NON-NLS-1$
        {SERVER_ERROR, "IXUCS5003E サーバーで予期しないエラーが検出されました:\n {0} "}, //$NON-NLS-1$
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E 別のカスタマイズ要求が処理されているため、このカスタマイズ要求の処理はリジェクトされました。"},  //$NON-NLS-1$
     };


    /**
     * ListResourceBundle reads this array to build its lookup map.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
