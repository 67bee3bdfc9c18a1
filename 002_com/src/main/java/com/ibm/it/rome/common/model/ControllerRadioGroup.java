package com.ibm.it.rome.common.model;

/**
 * This class processes graphical widgets, in runtime mode, that control a class <code>Widget</code>.<br>
 * This class allows the disablement/enablement and the validation of the controlled <code>Widget</code>.<br>
 * This class is also able to set a widget as not required or required.<br>
 * 
 */
public class ControllerRadioGroup extends RadioGroup implements Widget.ControllerWidget {

	final static String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";
	
	// The widget controlled by the the ControllerRadioGroup
	private Widget controlledWidget = null;
	
	// Contains the flag error coming from the validation of the Controlled widget
	private boolean controlledError = false;
	
	// Contains the indexes of the radio button that will set the controlled widget as disabled
	private Integer disablePosition = null;
	
	// Contains the indexes of the radio button that will set the controlled widget as not required
	private Integer forceAsNotRequiredPosition = null;
	
	/**
	 * ControllerRadioGroup constructor.
	 * @param widgetId widget identifier
	 */
	public ControllerRadioGroup(String widgetId) {
		super(widgetId);
	}

	/**
	 * Validates this widget, then updates the enablement and the required status of the controlled widget
	 * and validates it when it is enabled.<br>
	 * @see Widget#validate()
	 */
	public void validate() {
		super.validate();
		controlledError = false;
		controlledWidget.setError(false);	// reset any previous incorrect user input 
		// Each rule takes effect only after its setter has been called; before that the position
		// stays null.
		if (disablePosition != null)
			controlledWidget.setEnabled(isControlledToBeEnabled());
		if (forceAsNotRequiredPosition != null)
			controlledWidget.setRequired(isControlledToBeSetAsRequired());
		// The controlled widget is validated after its state has been updated, and only while it
		// is enabled.
		if (controlledWidget.isEnabled())	// widget is enabled, delayed validation
			controlledWidget.validate();
		if (controlledWidget.hasError())
			controlledError = true;
		return;
	}

	/**
	 * This method returns <code>true</code> if this widget or the controlled widget 
	 * contain a validation error, <code>false</code> otherwise.<br>
	 * @return A boolean indicating if this widget contain error.
	 */
	public boolean hasError() {
		return error || controlledError;
	}

	/**
	 * Sets the controlled widget and sets the <code>boolean controlled</code> flag to <code>true</code>.<br>
	 * @see Widget#setControlled(boolean)
	 */
	public void addControlledWidget(Widget widget) {
		controlledWidget = widget;
		controlledWidget.setControlled(true);
	}

	/**
	 * Returns <code>true</code> if the controlled must be enabled, <code>false</code> otherwise.<br>
	 * @return A boolean indicating the disablement/enablement status of the controlled widget.
	 */
	private boolean isControlledToBeEnabled() {
		// The controlled widget is enabled unless the radio button at disablePosition is selected.
		return !isRadioButtonSelected(disablePosition);
	}
	
	/**
	 * Returns <code>true</code> if the controlled must be not required, <code>false</code> otherwise.<br>
	 * @return A boolean indicating the not required/required status of the controlled widget.
	 */
	private boolean isControlledToBeSetAsRequired() {
		// Returns true when the button is not selected, and validate passes this to setRequired.
		return !isRadioButtonSelected(forceAsNotRequiredPosition);
	}

	public void setDisablementPosition(final int disablePosition) {
		this.disablePosition = new Integer(disablePosition);
	}

	public void setForceAsNotRequiredPosition(final int forceAsNotRequiredPosition) {
		this.forceAsNotRequiredPosition = new Integer(forceAsNotRequiredPosition);
	}

}
