package com.ibm.it.rome.slm.admin.blreport;

import java.util.Date;

/**
 * Event is an auxiliary class holding a typed quantity at a given time; events are ordered by time.
 */

class Event implements Comparable {
    byte type;
    Date time;
    int quantity;

    public Event(byte type, Date time, int quantity) {
        this.type = type;
        this.time = time;
        this.quantity = quantity;
    }

    public int compareTo(Object o) {
        Event e = (Event)o;
        // Orders by time only, so events of different type or quantity at the same instant compare
        // as equal; a null time throws.
        return time.compareTo(e.time);        
    }
        
    public String toString() {
        StringBuffer s= new StringBuffer();
        s.append("\ntype: "+type+" time:"+time+" quantity:"+quantity);
        s.append("\n");
        return s.toString();
    }
        
}
