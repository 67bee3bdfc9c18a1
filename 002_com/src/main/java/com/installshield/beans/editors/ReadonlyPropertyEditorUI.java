package com.installshield.beans.editors;

/**
 * A read-only property editor UI. This can be used when a property can change at runtime (such as being calculated based on the values
 * of other objects), but shouldn't be directly edited by the user at design time.
 */
public class ReadonlyPropertyEditorUI extends StringEditorUI {
	
	public ReadonlyPropertyEditorUI() {
		// Stays focusable even though it cannot be edited, so the text can still be selected and
		// copied.
		super.setEditable( false);
		super.setFocusable( true);
	}
}
