// Stand-in for the installer engine (a host that cannot be had): a field of a UserInputPanel: its name and value.
package com.installshield.wizardx.panels;

public class UserInputField {
    private String name;
    private String value = "";
    private String validatorData = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** What the field's validator compares the value with (such as the field to confirm). */
    public String getValidatorData() {
        return validatorData;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
