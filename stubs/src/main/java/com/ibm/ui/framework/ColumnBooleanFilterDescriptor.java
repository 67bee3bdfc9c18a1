/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** A check-box filter. */
public class ColumnBooleanFilterDescriptor extends ColumnFilterDescriptor {
    private final boolean checked;

    public ColumnBooleanFilterDescriptor(String columnName, boolean checked) {
        super(columnName);
        this.checked = checked;
    }

    public boolean isChecked() { return checked; }

    public boolean matches(Object value) {
        return Boolean.valueOf(checked).equals(value);
    }
}
