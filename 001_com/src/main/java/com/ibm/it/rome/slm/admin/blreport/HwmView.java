package com.ibm.it.rome.slm.admin.blreport;

/**
 * The HwmView data structure: it wraps the hwm returned by a query to the database.
 */
public class HwmView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Acme Holdings 2001-2002.  All rights reserved.";

    /**
     * The high water mark value.
     */
    public long hwm;
    
    /** 
     * Creates an instance.
     * @param hwm the hwm value, also used as identifier.
     */
    public HwmView(long hwm) {
  
        // The value doubles as the identifier, so equal marks give equal ids.
        super(hwm);

    }

    /**
     * @see com.ibm.it.rome.slm.admin.blreport.EntityView#toString()
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("HWM_VIEW { Hwm : "); 
        buffer.append(hwm);
        buffer.append(" }");
        return buffer.toString();
    }
}
