// Stand-in for the installer engine (a host that cannot be had): checks a GenericUserInputPanel as a whole.
package com.installshield.wizardx.panels;

public interface GenericUserInputPanelValidator {
    boolean validate(GenericUserInputPanel panel);
}
