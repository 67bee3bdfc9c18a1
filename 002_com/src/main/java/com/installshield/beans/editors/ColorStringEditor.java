/*
 * Turns a color value stored as a string into a readable label for display, and stores edited text
 * back unchanged. getAsText sorts the stored string into one of four cases: empty or null becomes
 * "Default", recognised "Color." and "SystemColor." field names become friendly labels, and any
 * other string that PropertyUtils.createColor can parse becomes an "RGB (r, g, b)" label. A
 * prefixed name that is not recognised, or a string that cannot be parsed, is shown exactly as
 * stored. createUI supplies a ColorStringEditorUI for interactive editing.
 */
package com.installshield.beans.editors;

import com.installshield.util.PropertyUtils;

import java.awt.Color;

/**
 * The <code>ColorStringEditor</code> is a property editor for colors
 * stored as strings, such as <code>Color.red</code> or
 * <code>SystemColor.window</code>.
 */

public class ColorStringEditor extends AbstractEditor {
	/**
	 * Get the text representation of the color.
	 */
	public String getAsText() {
		// A null value is turned into the empty string, so it takes the same "Default" branch as
		// an empty value.
		String returnColor = getValue() != null ? getValue().toString() : "";
		
		if (returnColor.equals("")) 
			returnColor = "Default";
		else if (returnColor.startsWith("Color.")) {
			// The full text is kept so that an unrecognised name such as "Color.purple" is
			// displayed whole, not as the stripped suffix.
			String original = returnColor;
			// The first six characters, the prefix "Color.", are dropped, so "Color.darkGray"
			// becomes "darkGray" and then maps to "Dark Gray".
			returnColor = returnColor.substring(6);
			if (returnColor.equals("black")) returnColor = "Black";
			else if (returnColor.equals("blue")) returnColor = "Blue";
			else if (returnColor.equals("cyan")) returnColor = "Cyan";
			else if (returnColor.equals("darkGray")) returnColor = "Dark Gray";
			else if (returnColor.equals("gray")) returnColor = "Gray";
			else if (returnColor.equals("green")) returnColor = "Green";
			else if (returnColor.equals("lightGray")) returnColor = "Light Gray";	
			else if (returnColor.equals("magenta")) returnColor = "Magenta";
			else if (returnColor.equals("orange")) returnColor = "Orange";
			else if (returnColor.equals("pink")) returnColor = "Pink";
			else if (returnColor.equals("red")) returnColor = "Red";
			else if (returnColor.equals("white")) returnColor = "White";
			else if (returnColor.equals("yellow")) returnColor = "Yellow";	
			else returnColor = original;
		}
		else if (returnColor.startsWith("SystemColor.")) {
			String original = returnColor;
			// The first twelve characters, the prefix "SystemColor.", are dropped, so
			// "SystemColor.window" becomes "window" and then maps to "Window Background".
			returnColor = returnColor.substring(12);
			if (returnColor.equals("activeCaption")) returnColor = "Active Title Bar";
			else if (returnColor.equals("activeCaptionBorder")) returnColor = "Active Border";
			else if (returnColor.equals("activeCaptionText")) returnColor = "Active Title Bar Text";
			else if (returnColor.equals("control")) returnColor = "Control Face";	
			else if (returnColor.equals("controlDkShadow")) returnColor = "Control Dark Shadow";	
			else if (returnColor.equals("controlHighlight")) returnColor = "Control Highlight";	
			else if (returnColor.equals("controlLtHighlight")) returnColor = "Control Light Highlight";	
			else if (returnColor.equals("controlShadow")) returnColor = "Control Shadow";	
			else if (returnColor.equals("controlText")) returnColor = "Control Text";	
			else if (returnColor.equals("desktop")) returnColor = "Desktop";	
			else if (returnColor.equals("inactiveCaption")) returnColor = "Inactive Title Bar";	
			else if (returnColor.equals("inactiveCaptionBorder")) returnColor = "Inactive Border";
			else if (returnColor.equals("inactiveCaptionText")) returnColor = "Inactive Title Bar Text";	
			else if (returnColor.equals("info")) returnColor = "Info (Help) Background";
			else if (returnColor.equals("infoText")) returnColor = "Info (Help) Text";
			else if (returnColor.equals("menu")) returnColor = "Menu Bar";	
			else if (returnColor.equals("menuText")) returnColor = "Menu Text";	
			else if (returnColor.equals("scrollbar")) returnColor = "Scroll Bars";
			else if (returnColor.equals("text")) returnColor = "Text Box";
			else if (returnColor.equals("textHighlight")) returnColor = "Highlight";
			else if (returnColor.equals("textHighlightText")) returnColor = "Highlight Text";
			else if (returnColor.equals("textInactiveText")) returnColor = "Disabled Text";
			else if (returnColor.equals("textText")) returnColor = "Text";	
			else if (returnColor.equals("window")) returnColor = "Window Background";
			else if (returnColor.equals("windowBorder")) returnColor = "Window Border";
			else if (returnColor.equals("windowText")) returnColor = "Window Text";	
			else returnColor = original;
		}
		else {
			// With a null default, a string that cannot be parsed yields null and is shown
			// unchanged; a parsed color with components 255, 0, 0 is shown as "RGB (255, 0, 0)".
			Color c = com.installshield.util.PropertyUtils.createColor(returnColor, null);
			if (c != null)
				returnColor = "RGB (" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ")";
		}
		return returnColor;
	}
	
	/**
	 * Set the value according to the text.
	 */
	public void setAsText(String text) {
		// The text is stored verbatim, and no label produced by getAsText is mapped back to a
		// field name here.
		setValue(text);
	}
	
	/**
	 * Called to obtain the custom editing component for this editor.
	 */
	protected EditorUI createUI() {
		return new ColorStringEditorUI();
	}
}
