/*
 * Builds the editor UI used to choose a bundled JVM file, starting the chooser in the configured
 * JVM files folder under the ISJE home when no value is set yet.
 */
package com.installshield.beans.editors;

import com.installshield.isje.ISJE;

import java.io.File;

public class BundledJVMEditor extends FileNameEditor {
    protected EditorUI createUI() {
        EditorUI ui = new BundledJVMEditorUI();

        // Since this is specifically a disk location editor, let's allow aliases.
        ((FileNameEditorUI)ui).setAliasSupport(true);

        if (getAsText().equals("")) {
            String home = ISJE.getHome();
            // Adds the separator only when it is missing, so home and the property path join with
            // exactly one separator.
            if (!home.endsWith(File.separator)) {
                home = home + File.separator;
            }

            ((FileNameEditorUI)ui).setStartLocation(home +
                    ISJE.getISJE().getProperty("jvmFiles.home"));
        }

        return ui;
    }
}
