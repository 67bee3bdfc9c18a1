// Stand-in for the installer engine's build tool (a host that cannot be had): the user interface of a property editor.
package com.installshield.beans.editors;

import java.awt.Component;
import java.beans.PropertyEditor;

public interface EditorUI {
    Component getComponent();

    void readFromEditor(PropertyEditor editor);

    void writeToEditor(PropertyEditor editor);

    boolean supportsCancel();

    String getTitle();
}
