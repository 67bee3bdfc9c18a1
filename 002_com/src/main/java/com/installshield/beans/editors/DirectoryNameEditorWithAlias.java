package com.installshield.beans.editors;

/**
 * This property editor is for properties of type <code>String</code>. The
 * editor uses a <code>DirectoryNameEditorUI</code> with alias support as
 * the editor UI.
 *
 * @see DirectoryNameEditor
 * @see DirectoryNameEditorUI
 *
 */

public class DirectoryNameEditorWithAlias extends DirectoryNameEditor {
	/*
	 * Create the UI.
	 */
	protected EditorUI createUI() {
		DirectoryNameEditorUI ui = new DirectoryNameEditorUI();
		// Alias support is switched on before the UI is handed out.
		ui.setAliasSupport(true);
		return ui;
	}
}
