package com.ibm.itam.camt.common;

/**
 * The copyright notice that the classes of the product refer to.
 */
public interface CopyRight {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp Example Asset Compliance Center 5698-A86 (C) Copyright Example Corp. 2005, 2006. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}
