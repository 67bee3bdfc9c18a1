package com.ibm.it.rome.common.model;

import java.util.Arrays;

/**
 * This class processes graphical widgets, in runtime mode, that control a class <code>Widget</code>.<br>
 * This class allows the disablement/enablement and the validation of the controlled <code>Widget</code>.<br>
 * This class is also able to set a widget as not required or required.<br>
 * 
 */
public class ControllerCheckGroup extends CheckGroup implements Widget.ControllerWidget {

	final static String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";
	
	// The widget controlled by the ControllerCheckGroup
	private Widget controlledWidget = null;
	
	// Contains the flag error coming from the validation of the Controlled widget
	private boolean controlledError = false;
	
	// Contains all the indexes of the checkboxes tha will set the controlled widget as disabled
	private int[] disablePositions = null;
	
	// Contains all the indexes of the checkboxes tha will set the controlled widget as not required
	private int[] forceAsNotRequiredPositions = null;
	
	// If 'true' the controlled widget is disabled when the controlling checkboxes are checked, elsewhere
	// (false) the controlled widget is disabled when the controlling checkboxes are not checked.
	private boolean applyWhenChecked = true;	

	// If 'true' the controlled widget is disabled when one of the controlling checkboxes is checked, 
	// elsewhere (false) the controlled widget is disabled when all the controlling checkboxes are checked.
	private boolean disablementPolicy = true;
	
	// If 'true' the controlled widget is set as not required when one of the controlling checkboxes is checked, 
	// elsewhere (false) the controlled widget is set as not required when all the controlling checkboxes are checked.
	private boolean forceAsNotRequiredPolicy = true;
	
	/**
	 * ControllerCheckGroup constructor.
	 * @param widgetId widget identifier
	 */
	public ControllerCheckGroup(String widgetId) {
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
		// The previous error is cleared before the enablement check, so a widget that becomes
		// disabled does not keep an error from an earlier round.
		controlledWidget.setError(false);	// reset any previous incorrect user input 
		// When no positions were set, the enablement is left as it is; the same holds below for
		// the required flag.
		if (disablePositions != null)
			controlledWidget.setEnabled(isControlledToBeEnabled());
		if (forceAsNotRequiredPositions != null)
			controlledWidget.setRequired(!isControlledToBeSetAsRequired());
		// The controlled widget is validated only here, after its enabled and required state is
		// set, so its own validation sees the current state.
		if (controlledWidget.isEnabled())	// widget is enabled, delayed validation
			controlledWidget.validate();
		if (controlledWidget.hasError())
			controlledError = true;
		return;
	}

	/**
	 * This method returns <code>true</code> if this widget or the controlled widget contain a validation error,
	 * <code>false</code> otherwise.<br>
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
		boolean enable = true;

		// Need to sort the array for binary search
		Arrays.sort(disablePositions);
		final boolean[] checkedStatus = getCheckedPositions();

		if (disablementPolicy) {
			// the controlled widget is disabled if at least one of the controlling checkboxes is checked
			for (int i = 0; i < checkedStatus.length; i++) {
				// With applyWhenChecked false, an unchecked box counts as a match, so the rule
				// works on unchecked boxes.
				if (checkedStatus[i] == applyWhenChecked) {
					if (Arrays.binarySearch(disablePositions, i) > -1) {
						enable = false;
						break;
					}
				}
			}
		} else {
			// the controlled widget is disabled if all the controlling checkboxes are checked
			int counter = 0;
			// The counter counts the controlling positions whose boxes match; the result is then
			// compared with the number of controlling positions.
			for (int i = 0; i < checkedStatus.length; i++) {
				if (checkedStatus[i] == applyWhenChecked) {
					if (Arrays.binarySearch(disablePositions, i) > -1) {
						counter++;
					}
				}
			}
			// Disabled only when the counter equals disablePositions.length; for example, with
			// positions {0,2} and boxes 0 and 2 checked, the counter is 2, matching two controlling
			// positions, so the widget is disabled.
			enable = counter == disablePositions.length ? false : true;
		}
		tracer.debug(enable ? "Controlled widget with Id " + controlledWidget.getId() + " is enabled."
				: "Controlled widget with Id " + controlledWidget.getId() + " is disabled.");

		return enable;
	}
	
	/**
	 * Returns <code>true</code> if the controlled must be not required, <code>false</code> otherwise.<br>
	 * @return A boolean indicating the not required/required status of the controlled widget.
	 */
	private boolean isControlledToBeSetAsRequired() {
		// This returns true when the widget must become NOT required, so validate passes the
		// negated result to setRequired.
		boolean notRequired = false;

		// Need to sort the array for binary search
		Arrays.sort(forceAsNotRequiredPositions);
		final boolean[] checkedStatus = getCheckedPositions();

		if (forceAsNotRequiredPolicy) {
			// the controlled widget is set as not required if at least one of the controlling checkboxes is checked
			for (int i = 0; i < checkedStatus.length; i++) {
				if (checkedStatus[i] == applyWhenChecked) {
					if (Arrays.binarySearch(forceAsNotRequiredPositions, i) > -1) {
						notRequired = true;
						break;
					}
				}
			}
		} else {
			// the controlled widget is set as not required if all the controlling checkboxes are checked
			int counter = 0;
			for (int i = 0; i < checkedStatus.length; i++) {
				if (checkedStatus[i] == applyWhenChecked) {
					if (Arrays.binarySearch(forceAsNotRequiredPositions, i) > -1) {
						counter++;
					}
				}
			}
			notRequired = counter == forceAsNotRequiredPositions.length ? true : false;
		}
		tracer.debug(notRequired ? "Controlled widget with Id " + controlledWidget.getId() + " is not required."
				: "Controlled widget with Id " + controlledWidget.getId() + " is required.");

		return notRequired;
	}

	/**
	 * The array is copied so that later changes by the caller do not affect this group.
	 * applyWhenChecked is shared with setForceAsNotRequiredPosition, so whichever setter runs last
	 * decides it for both rules.
	 */
	public void setDisablementPositions(final int[] disablePositions, final boolean applyWhenChecked, final boolean disablementPolicy) {
		this.disablePositions = new int[disablePositions.length];
		System.arraycopy(disablePositions, 0, this.disablePositions, 0, disablePositions.length);
		this.applyWhenChecked = applyWhenChecked;
		this.disablementPolicy = disablementPolicy;
	}

	public void setForceAsNotRequiredPosition(final int[] forceAsNotRequired, final boolean applyWhenChecked, final boolean forceAsNotRequiredPolicy) {
		forceAsNotRequiredPositions = new int[forceAsNotRequired.length];
		System.arraycopy(forceAsNotRequired, 0, forceAsNotRequiredPositions, 0, forceAsNotRequired.length);
		this.applyWhenChecked = applyWhenChecked;
		this.forceAsNotRequiredPolicy = forceAsNotRequiredPolicy;
	}

}
