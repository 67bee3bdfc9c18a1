package com.installshield.beans.editors;

/**
 * Dynamically set the names of assembly sources that
 * have unique release views
 */
public class ReleasesViewAssemblySourceEditor extends StringArrayEditor {


    /**
     * Supplies a UI that also prunes assembly reference rows when sources are removed.
     */
    protected EditorUI createUI() {
        return new ReleasesViewAssemblySourceEditorUI();
    }
}
