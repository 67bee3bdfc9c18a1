/*
 * Carries a single average value tied to the oid handed to EntityView.
 */
package com.ibm.it.rome.slm.admin.blreport;

public class AverageView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

    public double average;

    public AverageView(long oid) {
        super(oid);
    }

    /**
     * For example, an average of 2.5 prints "AVERAGE_VIEW { Average : 2.5 }".
     */
    public String toString() {
        String result = "";
        result += "AVERAGE_VIEW { ";
        result += "Average : " + average;
        result += " }";
        return result;
    }

}
