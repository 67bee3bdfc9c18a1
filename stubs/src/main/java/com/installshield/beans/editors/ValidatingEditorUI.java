// Stand-in for the installer engine's build tool (a host that cannot be had): the user interface of a property editor that checks its data before it closes.
package com.installshield.beans.editors;

public interface ValidatingEditorUI extends EditorUI {
    boolean validateData();
}
