/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.Comparator;

/** One column of a table: its name, its heading and how it may be used. */
public class ColumnDescriptor {
    private String name;
    private String title;
    private boolean allowSorting = true;
    private boolean allowFiltering = true;
    private boolean readOnly = true;
    private boolean showTime;
    private int type;
    private DataFormatter formatter;
    private boolean allowSearching;
    private int alignment;
    private Comparator<ItemDescriptor> sortComparator;

    public ColumnDescriptor(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public ColumnDescriptor(String name, String title, boolean readOnly, int type) {
        this(name, title);
        this.readOnly = readOnly;
        this.type = type;
    }

    public ColumnDescriptor(String name, String title, DataFormatter formatter, int type) {
        this(name, title);
        this.formatter = formatter;
        this.type = type;
    }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public void setAllowSorting(boolean allowSorting) { this.allowSorting = allowSorting; }
    public void setAllowFiltering(boolean allowFiltering) { this.allowFiltering = allowFiltering; }
    public boolean isReadOnly() { return readOnly; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    public boolean isShowTime() { return showTime; }
    public void setShowTime(boolean showTime) { this.showTime = showTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setAllowSearching(boolean allowSearching) { this.allowSearching = allowSearching; }
    public void setAlignment(int alignment) { this.alignment = alignment; }
    public void setSortComparatorObject(Comparator<ItemDescriptor> sortComparator) { this.sortComparator = sortComparator; }
    public DataFormatter getFormatter() { return formatter; }
    public void setFormatter(DataFormatter formatter) { this.formatter = formatter; }
}
