package com.installshield.beans.editors;

/**
 * The editor for a single locale
 */
public class SingleLocaleEditor
        extends LocaleEditor 
{
    public SingleLocaleEditor() {
    }

    public EditorUI createUI() {
        // false is passed to LocaleEditorUI for the single-locale variant.
        return new LocaleEditorUI(false);
    }
}
