// Stand-in for the installer engine (a host that cannot be had): a wizard panel of generic input fields.
package com.installshield.wizardx.panels;

public class GenericUserInputPanel extends ExtendedWizardPanel {
    /** A field of the panel; its value is the array of what the user typed. */
    public static class InputField {
        private Object value = new String[] {""};

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    private InputField[] inputFields = new InputField[0];

    public InputField getInputField(int index) {
        return inputFields[index];
    }

}
