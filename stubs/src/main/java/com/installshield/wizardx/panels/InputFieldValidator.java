// Stand-in for the installer engine (a host that cannot be had): checks one field of a GenericUserInputPanel.
package com.installshield.wizardx.panels;

public interface InputFieldValidator {
    boolean validate(Object value, String name, GenericUserInputPanel panel);
}
