/*
 * Holds one string value, possibly null, shown as "" when null, and fires a property change only
 * when setAsText actually changes it.
 */
package com.installshield.beans.editors;

/**
 * The editor for a single string value.
 */
public class StringEditor 
    extends AbstractEditor 
{
	private String value = null;

	public StringEditor() {
	}

	public String getAsText() {
		return (value != null) ? value : "";
	}

	public Object getValue() {
		return value;
	}

	public void setAsText(String s) {
		// Fires for null to text and text to null, but not for equal text; setValue never fires.
		if ((s != null && !s.equals(value))
			|| (value != null && !value.equals(s)))
		{
			value = s;
			firePropertyChange();
		}
	}

	public void setValue(Object o) {
		value = (o != null) ? o.toString() : null;
	}

	protected EditorUI createUI() {
		return new StringEditorUI();
	}
}
