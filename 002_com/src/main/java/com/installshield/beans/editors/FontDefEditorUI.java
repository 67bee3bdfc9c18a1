/*
 * A dialog panel for choosing a font name, point size, and bold or italic style. Both combo boxes
 * are editable, so free text is allowed. validateData checks the size before writeToEditor parses
 * it, and both editor transfers accept only a FontDefEditor.
 */
package com.installshield.beans.editors;

import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.swing.FieldLayout;
import com.installshield.util.FontDef;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyEditor;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FontDefEditorUI
extends JPanel
implements ValidatingEditorUI {

  private JComboBox name;
  private JCheckBox bold, italic;
  private JComboBox size;


  public FontDefEditorUI() {
    setLayout(new FieldLayout());
    add(new JLabel("Font name:"));
    name = new JComboBox();
    name.setEditable(true);
    add(name);
    // These are only suggestions; any typed name is passed through unchanged.
    name.addItem("Dialog");
    name.addItem("SansSerif");
    name.addItem("Serif");

    add(new JLabel("Size:"));
    size = new JComboBox();
    size.setEditable(true);
    size.setMaximumRowCount(6);
    add(size);

    // sizes are stored as strings and parsed back to ints when read
    size.addItem("8");  
    size.addItem("10");
    size.addItem("11");
    size.addItem("12");
    size.addItem("14");
    size.addItem("16");
    size.addItem("18");
    size.addItem("20");
    size.addItem("22");
    size.addItem("24");
    size.addItem("26");
    size.addItem("28");
    size.addItem("36");
    size.addItem("48");
    size.addItem("72");

    add(new JLabel("Font style:"));
    JPanel p = new JPanel(new ColumnLayout());
    add(p);
    p.add(bold = new JCheckBox("Bold"), ColumnConstraints.createLeftAlign());
    p.add(italic = new JCheckBox("Italic"), ColumnConstraints.createLeftAlign());
  }

  public boolean validateData() {

    try {

      // Any failure counts as invalid. No selection, non-numeric text such as "abc", or a number
      // outside 1 to 409 such as 500 all show the warning and return focus to the size box.
      int selected = Integer.parseInt(size.getSelectedItem().toString());
      if ( (selected < 1) || (selected > 409) ) {
        throw new IllegalArgumentException();
      }
	else {
	  return true;
	}

    }

    catch (Throwable e) {
      JOptionPane.showMessageDialog(this, "Font size must be between 1 and 409 points.", "Font", JOptionPane.WARNING_MESSAGE);
      size.requestFocus();
      return false;
    }

  }

  public void readFromEditor(PropertyEditor editor) {
    if (!(editor instanceof FontDefEditor)) {
      throw new IllegalArgumentException("expected editor type FontDefEditor");
    }
    FontDef def = (FontDef) editor.getValue();
    if (def == null) {
      def = new FontDef();
    }
    name.setSelectedItem(def.getName());
    // Style is a bit mask, and Font.BOLD and Font.ITALIC are tested separately, so both boxes can
    // be checked.
    bold.setSelected( ((def.getStyle() & Font.BOLD) != 0) );
    italic.setSelected( ((def.getStyle() & Font.ITALIC) != 0) );
    // Converted to a string to match the size list entries; for example, 12 selects "12".
    size.setSelectedItem(def.getSize() + "");
  }

  public boolean supportsCancel() {
    return true;
  }

  public String getTitle() {
    return "Font";
  }

  public void writeToEditor(PropertyEditor editor) {
    if (!(editor instanceof FontDefEditor)) {
      throw new IllegalArgumentException("expected editor type FontDefEditor");
    }

    String nName = name.getSelectedItem().toString();
    // Style starts plain (0) and ORs in each checked flag; with both checked it becomes Font.BOLD
    // | Font.ITALIC.
    int style = 0;
    if (bold.isSelected()) {
      style = style | Font.BOLD;
    }
    if (italic.isSelected()) {
      style = style | Font.ITALIC;
    }
    int nSize = 0;
    try {
      nSize = Integer.parseInt(size.getSelectedItem().toString());
    }
    catch (NumberFormatException e) {

      // the size is expected to have passed validateData already

      throw new Error();

    }

    // A new FontDef is built each time rather than updating the editor's existing one.
    editor.setValue(new FontDef(nName, style, nSize));
  }

public java.awt.Component getComponent() { return this; }

}
