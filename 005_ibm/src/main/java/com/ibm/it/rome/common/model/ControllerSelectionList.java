package com.ibm.it.rome.common.model;

import java.util.Arrays;

/**
 * Selection list that enables or disables a single controlled widget, depending on whether its
 * controlling values are selected, and folds that widget's error into its own.
 */
public class ControllerSelectionList extends SelectionList.DefaultSelectionList implements Widget.ControllerWidget {
	
	private static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002. All rights reserved.";
	private Widget controlledWidget = null;
	private boolean controlledError = false;
	private boolean controlPolicy = true;
	//true -> controlled widget is enabled only when no controlling value is selected
	//false -> controlled widget is disabled only when exactly the controlling values are selected

	private Object[] controllingValues = null;
	
	/**
	 * Constructor for ControllerSelectionList.
	 * @param aWidgetId
	 * @param selectable
	 * @param someControllingValues
	 */
	public ControllerSelectionList(String aWidgetId, boolean selectable, Object[] someControllingValues) {
		super(aWidgetId);
		// Copies the controlling values so later changes to the caller's array don't change the
		// policy; a null array throws here.
		controllingValues = new Object[someControllingValues.length];
		System.arraycopy(someControllingValues, 0, controllingValues, 0, someControllingValues.length);
	}
	
	public ControllerSelectionList(String aWidgetId, boolean selectable, Object[] someControllingValues, boolean aControlPolicy) {
		this(aWidgetId, selectable, someControllingValues);
		controlPolicy = aControlPolicy;
	}

	/* (non Javadoc)
	 * @see Widget.ControllerWidget#addControlledWidget(Widget)
	 */
	public void addControlledWidget(Widget aWidget) {
		// Only one controlled widget is kept; a second call replaces the first, and validate()
		// needs this to have been called.
		controlledWidget = aWidget;
		controlledWidget.setControlled(true);
	}
	
	public void validate() {
		//Override of Widget class method
		super.validate();
		
		// Clears the previous result before re-evaluating, so a stale controlled error can't
		// outlive a corrected value.
		controlledError = false;
		controlledWidget.setError(false);
		
		//Enable the controlled widget according to the control policy
		controlledWidget.setEnabled(isControlledToBeEnabled());
		
		//Validate only value of enabled controlled widget
		if(controlledWidget.isEnabled()) {
			// A disabled controlled widget is not validated, but its earlier error state is
			// already reset above.
			controlledWidget.validate();
		}
		
		//Check if the controlled widget has an error
		if(controlledWidget.hasError()) {
			controlledError = true;
		}
	}
	
	public boolean hasError() {
		// The list counts as in error when the controlled widget failed, even if its own value is
		// valid.
		return error || controlledError;
	}
	
	/**
	 * Sorts the selected values in place so binarySearch can be used; selected and controlling
	 * values must be mutually Comparable.
	 */
	private boolean isControlledToBeEnabled() {
		Object[] selectedValues = getSelectedValues();
		
		//If there no selected values (scrollable list with no selection) -> the controlled widget is always enabled
		if(selectedValues==null) return true;
		
		//Sort the array
		Arrays.sort(selectedValues);
		
		// With the default policy, one matching value is enough to disable, e.g. controlling {A,B}
		// and selection {B,C} disables.
		if(controlPolicy) {
			//The controlled widget must be enabled only if all controlling values are unselected (not found)
			
			int foundIndex = -1;
			for(int j=0; j<controllingValues.length; j++) {
				foundIndex = Arrays.binarySearch(selectedValues, controllingValues[j]);
				if(foundIndex > -1) break;
			}
			// After the loop, foundIndex holds the result for the last value searched, or -1 when
			// there are no controlling values.
			return (foundIndex < 0);
		}
		else {
			//The controlled widget must not be enabled (note NOT enabled!) only if all controlling values are selected (ALL found)
			
			if(selectedValues.length != controllingValues.length) return true;

			// With the other policy, the selection must equal the controlling set exactly, e.g.
			// {A,B} with {A,B} disables but {A,B,C} does not.
			int foundValues = 0;
			for(int j=0; j<controllingValues.length; j++) {
				if(Arrays.binarySearch(selectedValues, controllingValues[j]) > -1) {
					foundValues++;
				}
			}
			return (foundValues != controllingValues.length);
		}
	}
}
