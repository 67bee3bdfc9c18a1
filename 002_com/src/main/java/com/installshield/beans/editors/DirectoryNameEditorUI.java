package com.installshield.beans.editors;

/**
 * This editor UI is for directory name properties of type
 * <code>String</code>; its file chooser selects directories only.
 */

public class DirectoryNameEditorUI extends FileNameEditorUI {
	/**
	  * Initialize an <code>AliasFileChooser</code>.
	  */
	 protected void initializeFileChooser(AliasFileChooser fileChooser) {
	 	// The base setup runs first, so the selection mode set here is the one that stays.
	 	super.initializeFileChooser(fileChooser);
	 	// directories only
	 	fileChooser.setFileSelectionMode(1);
	 }	
	
	/**
	  * Title to be used when showing this UI in a modal dialog.
	  */
	public java.lang.String getTitle() {
		return "Directory Name";
	}
}
