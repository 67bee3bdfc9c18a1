/*
 * Supplies the simplified Chinese texts for the customization messages as a ListResourceBundle, so
 * ResourceBundle lookups for the zh_CN locale resolve each key to a string here. The public key
 * constants name the entries that getContents returns.
 */
package com.ibm.itam.camt.common.customization.nls;

import java.util.ListResourceBundle;

/**
 * Customization messages in the zh_CN locale.
 *
 */
public class CustomizationMessages_zh_CN extends ListResourceBundle {
    /*
     * Message constants.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM IBM Tivoli Asset Compliance Center 5698-A86 (C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.customization.nls.CustomizationMessages_zh_CN";

    public static final String CUST_SUCCESSFUL = "CUST_SUCCESSFUL";
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
    public static final String INVALID_REQUEST = "INVALID_REQUEST";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    public static final String CUST_IN_PROGRESS_ERROR = "CUST_IN_PROGRESS_ERROR";

    /**
     * Each row pairs a key with its text; the keys match the other locale bundles, and {0} is the
     * slot for the single argument such as the user name or request.
     */
    private static final Object[][] CONTENTS = {
        {CUST_SUCCESSFUL, "IXUCS5000I 定制操作成功。"},
        {NOT_AUTHORIZED, "IXUCS5001E 不允许用户 {0} 执行定制。"},
        {INVALID_REQUEST, "IXUCS5002E 在服务器上运行的定制 servlet 接收到无效请求。 该请求为\n {0}。"},
        {SERVER_ERROR, "IXUCS5003E 在服务器上遇到意外错误：\n {0} "},
        {CUST_IN_PROGRESS_ERROR, "IXUCS5004E 处理此定制请求遭到拒绝，因为正在处理另一个定制请求。"}
    };

    public Object[][] getContents() {
        return CONTENTS;
    }
}
