/*
 * Holds an image source as a string and supplies ImageSourceEditorUI as its editing UI.
 */
package com.installshield.beans.editors;

public class ImageSourceEditor extends AbstractEditor {
    private String value = null;

    public String getAsText() {
        return value != null ? value : "";
    }

    public Object getValue() {
        return value;
    }

    public void setAsText(String s) {
	if (((s != null) && !s.equals(value)) ||
	    ((value != null) && !value.equals(s))) {
	    value = s;
	    firePropertyChange();
	}
    }

    public void setValue(Object o) {
        // Any object is stored by its toString result, and unlike setAsText, no change is fired.
        value = o != null ? o.toString() : null;
    }
    protected EditorUI createUI() {
	return new ImageSourceEditorUI();
    }
}
