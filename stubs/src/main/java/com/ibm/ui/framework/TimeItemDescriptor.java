/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.Calendar;

/** An item whose value is a time of day. */
public class TimeItemDescriptor extends ItemDescriptor {
    private final Calendar value;

    public TimeItemDescriptor(String name, Calendar value) {
        super(name, value == null ? null : value.getTime().toString());
        this.value = value;
    }

    public Calendar getCalendarValue() {
        return value;
    }
}
