/*
 * Panel for editing a GUID string. A text field mirrors the editor's value, and a Generate button
 * fills it with a new identifier from UID, asking first before it overwrites non-blank text.
 */
package com.installshield.beans.editors;

import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.util.UID;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class MSIGUIDEditorUI extends JPanel implements EditorUI, ActionListener {

	private JTextField uidField;
	private JButton generateButton;


	public MSIGUIDEditorUI() {

		setLayout(new ColumnLayout());

		JPanel uidPanel = new JPanel(new ColumnLayout(6));
		add(uidPanel, new ColumnConstraints(2, 2));
		uidPanel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Globally Unique Identifier (GUID)", TitledBorder.LEFT, TitledBorder.TOP),
			BorderFactory.createEmptyBorder(6, 6, 6, 6)));

		uidField = new JTextField(28);
		uidPanel.add(uidField, new ColumnConstraints(2, 2));

		generateButton = new JButton("Generate");
		uidPanel.add(generateButton, new ColumnConstraints(3, 1));
		uidPanel.setPreferredSize(new Dimension(250, 90));

		generateButton.addActionListener(this);
	}



	public void readFromEditor(PropertyEditor editor) {
   	// The editor's value is cast to String, so an editor holding another type fails here with a
   	// ClassCastException. Null leaves the field empty.
   	String uidString = (String)editor.getValue();
   	uidField.setText(uidString);
   }



	public void writeToEditor(PropertyEditor editor) {
      // Writes the field text as typed, without trimming or checking it; MSIGUIDEditor.getAsText
      // decides later whether to reformat it.
      editor.setValue(uidField.getText());
	}



	public Component getComponent() {
		return this;
	}



	public boolean supportsCancel() {
		return true;
	}



	public String getTitle() {
		return "MSI GUID Generation";
	}



   public void actionPerformed(ActionEvent e)
   {
		// Text of only whitespace counts as empty and is replaced without asking. Any answer other
		// than Yes, including closing the dialog, keeps the old text.
		if ( uidField.getText().trim().length() > 0 ) {
			String message = "Replace the existing UUID?";

			int response = JOptionPane.showConfirmDialog(this, message, "Confirm", JOptionPane.YES_NO_OPTION);
			if (response != JOptionPane.YES_OPTION) {
				return;
			}
		}
      uidField.setText(UID.createUIDAsString().toUpperCase());
      uidField.requestFocus();
   }

}
