/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** A text filter: the text, where it must match (0 anywhere, 1 at the start, 2 at the end, 3 all) and whether case counts. */
public class ColumnStringFilterDescriptor extends ColumnFilterDescriptor {
    private final String text;
    private final int matchLocation;
    private final boolean matchCase;

    public ColumnStringFilterDescriptor(String columnName, String text, int matchLocation, boolean matchCase) {
        super(columnName);
        this.text = text;
        this.matchLocation = matchLocation;
        this.matchCase = matchCase;
    }

    public String getText() { return text; }
    public int getMatchLocation() { return matchLocation; }
    public boolean isMatchCase() { return matchCase; }

    public boolean matches(Object value) {
        if (value == null || text == null) {
            return text == null;
        }
        String v = matchCase ? value.toString() : value.toString().toLowerCase();
        String t = matchCase ? text : text.toLowerCase();
        switch (matchLocation) {
        case 1: return v.startsWith(t);
        case 2: return v.endsWith(t);
        case 3: return v.equals(t);
        default: return v.contains(t);
        }
    }
}
