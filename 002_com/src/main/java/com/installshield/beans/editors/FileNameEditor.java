/*
 * Holds a file path string and supplies FileNameEditorUI as its editing UI; a File value is stored
 * as its absolute path.
 */
package com.installshield.beans.editors;

import java.io.File;

public class FileNameEditor extends AbstractEditor {
    private String value = null;

    public String getAsText() {
        return value != null ? value : "";
    }

    public Object getValue() {
        return value;
    }

    public void setAsText(String s) {
	// Fires only when the text really changes, counting null versus non-null as a change.
	if (((s != null) && !s.equals(value)) ||
	    ((value != null) && !value.equals(s))) {
	    value = s;
	    firePropertyChange();
	}
    }

    public void setValue(Object o) {
	if (o instanceof String)
	    this.value = (String)o;
	else if (o instanceof File)
	    this.value = ((File)o).getAbsolutePath();
	else
	    this.value = null;
    }

    protected EditorUI createUI() {
	return new FileNameEditorUI();
    }
}
