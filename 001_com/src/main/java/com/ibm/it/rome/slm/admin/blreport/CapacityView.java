/*
 * Holds capacity figures for one component as public fields that callers set directly.
 */
package com.ibm.it.rome.slm.admin.blreport;

import java.util.Date;

public class CapacityView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

    public long componentOid;

    public int capacityType;

    public long HWM;

    public Date hwmTime;
    
    public long totalGranted;

    public CapacityView(long oid) {
        super(oid);
    }

    /**
     * hwmTime is not included in the text; the HWM and total granted values are appended one after
     * the other.
     */
    public String toString() {
        String result = "";
        result += "CAPACITY_VIEW { ";
        result += "componentOid : " + componentOid + ", ";
        result += "capacityType : " + capacityType + ", ";
        result += "HWM :" + HWM;
        result += "total granted :" + totalGranted;
        result += " }";
        return result;
    }

}
