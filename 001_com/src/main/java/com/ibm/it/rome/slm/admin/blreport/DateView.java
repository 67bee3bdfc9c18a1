package com.ibm.it.rome.slm.admin.blreport;

import java.util.Date;

/**
 * The Date's View data structure: it provides the view to UI of a Date element,
 * which is problem-related instead of database-related.
 */
public class DateView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Acme Holdings 2001-2002.  All rights reserved.";

    /**
     * The date represented.
     */
    public Date date;
    
    /** 
     * Creates an instance.
     * @param dateOid the date rappresented
     */
    public DateView(long dateOid) {
  
        // The oid is the date in milliseconds, or -1 for no date.
        super(dateOid);

    }

    /**
     * @see com.ibm.it.rome.slm.admin.blreport.EntityView#toString()
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("DATE_VIEW { Date : "); 
        // Prints "null" when the view was built with -1.
        buffer.append(date);
        buffer.append(" }");
        return buffer.toString();
    }
}
