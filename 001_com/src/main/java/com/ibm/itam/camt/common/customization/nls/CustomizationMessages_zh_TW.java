/*
 * Supplies the traditional Chinese texts for the customization messages as a ListResourceBundle,
 * so ResourceBundle lookups for the zh_TW locale resolve each key to a string here. The public key
 * constants name the entries that getContents returns.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

/**
 * Customization messages in the zh_TW locale.
 *
 */
public class CustomizationMessages_zh_TW extends ListResourceBundle {
    /*
     * Message constants.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM IBM Tivoli Asset Compliance Center 5698-A86 (C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_zh_TW";

    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL";
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
    public static final String INVALID_REQUEST = "INVALID_REQUEST";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR";

    /**
     * Key/text rows; the keys match the pt_BR and zh_CN bundles, and {0} is where the one
     * argument, such as the user name or the server error, is inserted.
     */
    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I 自訂作業順利完成。"},
        {NOT_AUTHORIZED, "IXUCS5001E 不容許使用者 {0} 執行自訂作業。"},
        {INVALID_REQUEST, "IXUCS5002E 正在伺服器上執行的自訂 Servlet 接收到無效的要求。要求為\n {0}。"},
        {SERVER_ERROR, "IXUCS5003E 伺服器上發生非預期的錯誤：\n {0} "},
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E 因為正在處理另一個自訂要求，所以已拒絕處理此自訂要求。"}
    };

    public Object[][] getContents() {
        return CONTENTS;
    }
}
