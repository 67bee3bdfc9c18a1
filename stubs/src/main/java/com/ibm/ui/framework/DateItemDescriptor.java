/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.Calendar;

/** An item whose value is a date, shown with or without its time. */
public class DateItemDescriptor extends ItemDescriptor {
    private final Calendar value;
    private boolean showTime;

    public DateItemDescriptor(String name, Calendar value, boolean showTime) {
        super(name, value == null ? null : value.getTime().toString());
        this.value = value;
        this.showTime = showTime;
    }

    public DateItemDescriptor(String name, Calendar value) {
        this(name, value, false);
    }

    public Calendar getCalendarValue() {
        return value;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
