package com.ibm.it.rome.common.model;

import java.util.Arrays;

/**
 * This class processes graphical widgets, in runtime mode, that control a class <code>Widget</code>.<br>
 * This class allows the disablement/enabling and the validation of the controlled <code>Widget</code>.<br>
 * The control is based on the the selected items.<br>
 * 
 */
public class ControllerSelectionList extends SelectionList.DefaultSelectionList implements Widget.ControllerWidget {

	final static String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";
	
	// The widget controlled by the ControllerSelectionList
	private Widget controlledWidget = null;
	
	// Contains the flag error coming from the validation of the Controlled widget
	private boolean controlledError = false;

	// If 'true' the controlled widget is disabled when at least one of the controlling values is selected,
	// otherwise (false) the controlled widget is disabled when exactly the controlling values are selected.
	private boolean controlPolicy = true;
	
	// An array which contains the values that determine the (d|e)isablement of the controlled widget
	private Object[] controllingValues = null;
	
	/**
	 * ControllerSelectionList constructor.
	 * @param listId list identifier
	 */
	public ControllerSelectionList(String listId, Object[] disablingValues) {
		super(listId);
		// The values are copied so the caller's array cannot change the rule later; a null array
		// throws here.
		controllingValues = new Object[disablingValues.length];
		System.arraycopy(disablingValues, 0, controllingValues, 0, disablingValues.length);
	}
	
	public ControllerSelectionList(String listId, Object[] disablingValues, boolean controlPolicy) {
		this(listId, disablingValues);
		this.controlPolicy = controlPolicy;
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
	 * Validates this widget, then updates the enablement of the controlled widget
	 * and validates it when it is enabled.<br>
	 * @see Widget#validate()
	 */
	public void validate() {
		super.validate();
		controlledError = false;
		controlledWidget.setError(false);	// resets any previous incorrect user input 
		// Unlike the other controllers, enablement is always recomputed, because the controlling
		// values are fixed at construction.
		controlledWidget.setEnabled(isControlledToBeEnabled());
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
	 * Returns <code>true</code> if the controlled must be enabled, <code>false</code> otherwise.<br>
	 * @return A boolean indicating the disablement/enabling status of the controlled widget.
	 */
	private boolean isControlledToBeEnabled() {
		final Object[] values = getSelectedValues();
		// With no selection the controlled widget stays enabled.
		if (values == null)	// no object selected to control the widget
			return true;
		// binarySearch requires sorted values, so the elements must be mutually Comparable.
		Arrays.sort(values);
		boolean enable = false;
		if (controlPolicy) {
			int res = -1;
			for (int i = 0; i < controllingValues.length; i++) {
				res = Arrays.binarySearch(values, controllingValues[i]);
				if (res > -1)	// found a matching value
					break;
			}
			// res still holds the result of the last search, so the widget is enabled only when no
			// controlling value was found; with no controlling values at all, res stays -1 and the
			// widget stays enabled.
			enable = res < 0;
		} else {
			// The exact-match policy: the lengths differ, so the selection cannot equal the
			// controlling set.
			if (values.length != controllingValues.length) {
				enable = true;
			} else {
				int counter = 0;
				for (int i = 0; i < controllingValues.length; i++) {
					int res = Arrays.binarySearch(values, controllingValues[i]);
					if (res > -1)	// found a matching value
						counter++;
				}
				// Disabled only when every controlling value was found among the same number of
				// selected values; for example, {A,B} selected against {B,A} disables the widget.
				enable = counter == controllingValues.length ? false : true;
			}
		}

		return enable;
	}

}
