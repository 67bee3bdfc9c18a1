// Stand-in for the installer engine's build tool (a host that cannot be had): the user interface of the editor of a color written as text.
package com.installshield.beans.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyEditor;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColorStringEditorUI extends JPanel implements EditorUI {
    private final JTextField text = new JTextField(12);

    public ColorStringEditorUI() {
        super(new BorderLayout());
        add(text, BorderLayout.CENTER);
    }

    public Component getComponent() {
        return this;
    }

    public void readFromEditor(PropertyEditor editor) {
        text.setText(editor.getAsText());
    }

    public void writeToEditor(PropertyEditor editor) {
        editor.setAsText(text.getText());
    }

    public boolean supportsCancel() {
        return true;
    }

    public String getTitle() {
        return "Color";
    }
}
