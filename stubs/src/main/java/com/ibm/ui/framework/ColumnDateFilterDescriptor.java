/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.Calendar;
import java.util.Date;

/** A date filter: the first and the last date, either may be missing. */
public class ColumnDateFilterDescriptor extends ColumnFilterDescriptor {
    private final Calendar firstDate;
    private final Calendar lastDate;

    public ColumnDateFilterDescriptor(String columnName, Calendar firstDate, Calendar lastDate) {
        super(columnName);
        this.firstDate = firstDate;
        this.lastDate = lastDate;
    }

    public Calendar getFirstDate() { return firstDate; }
    public Calendar getLastDate() { return lastDate; }

    public boolean matches(Object value) {
        Date d = value instanceof Calendar ? ((Calendar) value).getTime() : value instanceof Date ? (Date) value : null;
        if (d == null) {
            return false;
        }
        return (firstDate == null || !d.before(firstDate.getTime())) && (lastDate == null || !d.after(lastDate.getTime()));
    }
}
