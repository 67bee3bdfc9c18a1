/*
 * Edits a FontDef through FontDefEditorUI. Text input is ignored, and any non-FontDef value, null
 * included, becomes a default FontDef.
 */
package com.installshield.beans.editors;

import com.installshield.util.FontDef;

import java.awt.Font;

public class FontDefEditor
extends AbstractEditor {

  private FontDef value = null;


  public String getAsText() {
    if (value == null) {
      return "";
    }
    else {
      // For example, name "Dialog" with bold and italic set at size 12 gives "Dialog, Bold,
      // Italic, 12pt".
      StringBuffer sb = new StringBuffer();
      sb.append(value.getName());
      if ((value.getStyle() & Font.BOLD) != 0) {
        sb.append(", Bold");
      }
      if ((value.getStyle() & Font.ITALIC) != 0) {
        sb.append(", Italic");
      }
      sb.append(", " + value.getSize() + "pt");
      return sb.toString();
    }
  }

  public Object getValue() {
    if (value == null) {
      // Created lazily, so callers never receive null.
      value = new FontDef();
    }
    return value;
  }

  public void setAsText(String s) {
  }

  public void setValue(Object o) {
    if (o instanceof FontDef) {
      value = (FontDef) o;
    }
    else {
      value = new FontDef();
    }
  }

  protected EditorUI createUI() {
    return new FontDefEditorUI();
  }
}
