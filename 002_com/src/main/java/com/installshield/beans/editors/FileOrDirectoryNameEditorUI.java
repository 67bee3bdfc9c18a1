/*
 * A variant of the file name UI whose chooser also accepts directories.
 */
package com.installshield.beans.editors;

import javax.swing.JFileChooser;

public class FileOrDirectoryNameEditorUI extends FileNameEditorUI {
    protected void initializeFileChooser(AliasFileChooser fileChooser) {
	// Runs after the base setup, replacing its files-only mode.
	super.initializeFileChooser(fileChooser);
	fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }
    
    public String getTitle() {
	return "File or Directory Name";
    }
}
