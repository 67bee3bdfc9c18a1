/*
 * Holds a GUID as a string, shows it in MSI format when MSIUtils validates it, and edits it
 * through MSIGUIDEditorUI.
 */
package com.installshield.beans.editors;

import com.installshield.util.MSIUtils;

public class MSIGUIDEditor extends AbstractEditor {

  private String value = null;

  public MSIGUIDEditor() {
  }

  public String getAsText() {
    if (value == null) {
      return "";
    } else if (MSIUtils.validateMSIGUID(value)) {
      return MSIUtils.formatAsMSIGUID(value);
    } else {
      return value;
    }
  }

  public Object getValue() {
    return value;
  }

  public void setAsText(String value) {
    this.value = value;
  }

  public void setValue(Object value) {
    if (value != null && !(value instanceof String)) {
      throw new IllegalArgumentException("value must be String");
    }
    this.value = (String)value;
  }

  protected EditorUI createUI() {
    return new MSIGUIDEditorUI();
  }
}
