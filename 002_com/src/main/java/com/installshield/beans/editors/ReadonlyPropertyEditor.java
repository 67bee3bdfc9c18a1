/*
 * Keeps string editing behaviour but supplies a read-only editor UI.
 */
package com.installshield.beans.editors;

public class ReadonlyPropertyEditor extends StringEditor {
	public ReadonlyPropertyEditor() {
		
	}

	protected EditorUI createUI() {
		return new ReadonlyPropertyEditorUI();	
	}
}
