package com.installshield.beans.editors;

public class FileOrDirectoryNameEditorWithAlias extends FileOrDirectoryNameEditor {
    /**
     * Override to return a UI that supports alias.
     */
    protected EditorUI createUI() {
	FileOrDirectoryNameEditorUI ui = new FileOrDirectoryNameEditorUI();
	// With alias support, each browse fetches the alias repository.
	ui.setAliasSupport(true);
	return ui;
    }
}
