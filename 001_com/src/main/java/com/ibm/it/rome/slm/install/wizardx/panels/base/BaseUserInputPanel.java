package com.ibm.it.rome.slm.install.wizardx.panels.base;

import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

/**
 * The base of the user input panels of the installer: it finds a field of the
 * panel by its name.
 */
public class BaseUserInputPanel extends UserInputPanel {

	/**
	 * @return the field of the panel with that name, or null when the panel has none
	 */
	public UserInputField getField(String name) {
		// Returns the first field with that name; a null name throws, since equals is called on
		// it.
		UserInputField[] fields = getFields();
		for (int i = 0; i < fields.length; i++) {
			if (name.equals(fields[i].getName())) {
				return fields[i];
			}
		}
		return null;
	}
}
