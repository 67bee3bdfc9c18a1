package com.installshield.beans.editors;

/**
 * Keeps insets as the raw "top, left, bottom, right" text. The text is never parsed here, and
 * parsing happens only in the UI.
 */
public class InsetsEditor extends AbstractEditor {
	
	private String value = null;
	
	/** 
	* getAsText - returns string representation
	* @return String - returns string representation
	*/ 
	public String getAsText() {
		return (value != null) ? value : "";
	}
	
	/** 
	* getValue - returns the current value
	* @return Object - returns object that represents the type specified by this editor
	*/ 
	public Object getValue() {
		return value;
	}
	
	/** 
	* setAsText - sets the value from text, firing a change if it differs
	* @param value String - the text version of this field
	*/ 
	public void setAsText(String value) {
		// A change is fired only when the new text differs, with null treated as distinct from any
		// string and null to null counting as no change.
		if ((value != null && !value.equals(this.value)) || (this.value != null && !this.value.equals(value))) {
			this.value = value;
			firePropertyChange();
		}
	}
	
	/** 
	* setValue - sets the value without firing a change
	* @param v Object - object containing the value
	*/ 
	public void setValue(Object v) {
		// Stores the value silently, so UI loads do not count as edits.
		value = (v != null ? v.toString() : null);
	}
	
	/** 
	* createUI - creates and returns the UI for this editor 
	* @return EditorUI - the editor UI
	*/ 
	protected EditorUI createUI() {
		return new InsetsEditorUI();
	}
}
