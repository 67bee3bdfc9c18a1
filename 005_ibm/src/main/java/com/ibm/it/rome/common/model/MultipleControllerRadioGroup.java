package com.ibm.it.rome.common.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleControllerRadioGroup extends RadioGroup implements Widget.ControllerWidget {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002. All rights reserved.";
		
	private List controlledWidgetList = new ArrayList();
	private List controlledPositions = new ArrayList();
	private boolean controlledError = false;
	
	
	/**
	 * constructor for Multiple Controller RadioGroup.
	 * N.B.: This Controller must be used only when the Controller is also a Controller for other objects.
	 * So we have a group or radio buttons that enable different objects, some of these could be independent,
	 * others could be related each other.
	 * You must use methods addControlledWidget( ) and setEnablementRadioPosition( ) for each linked object
	 * <P>
	 * PLEASE, READ THE javadoc FOR <b> validate( ) </b>  METHOD FOR A BETTER EXPLANATION!!!
	 */
	
	public MultipleControllerRadioGroup(String name) {
		super(name);
	}
	
	/**
	 * You cannot use the validate( ) method different from the validate( ) of RadioGroup since you are enabling different objects with different values,
	 * moreover these objects could be related each other as in the example:<p>
	 * Title : RD_1|TXT_RD_1|RD_2|RD_2_1|TXT_RD_2_1|...
	 * One radiobutton could turn on a textbox and this one a new radiobutton group!!!
	 * Then, you CANNOT select a new radiobutton if you don't select one value from the textbox.
	 * In this situation, we cannot know at the beginning what is the right object to enable!!!
	 * ONLY THE UI will know it.
	 * You must use the methods hasError( ) and isRadioButtonSelected as methods exported to the UI developer; in fact, every single object
	 * controlled has its hasError and will do its own validation in the UI
	 */
	
	public void validate() {
		//do the base class validation on the radio
		super.validate();
		
		//then validate the controlled objects only if they have been enabled.
		//Validation for these objects depends on how they are arranged each other. 
		controlledError = false;
		// The widget list and the position list are matched by index, so addControlledWidget and
		// setEnablementRadioPosition must be called in pairs and in the same order.
		for(int i = 0; i < controlledWidgetList.size(); i++) {
			Widget controlledWidget = (Widget)(controlledWidgetList.get(i));
			// The error is cleared first so that a widget being disabled does not keep an old
			// error.
			controlledWidget.setError(false); //It will be put back as an error only in case it is selected to be enabled afterwards.
			if(isControlledToBeEnabled(((Integer)(controlledPositions.get(i))).intValue()))
				controlledWidget.setEnabled(true);
			else
				controlledWidget.setEnabled(false);

			// Only enabled widgets are validated, so a disabled widget never reports an error.
			if(controlledWidget.isEnabled()) {
				controlledWidget.validate();
			}
			if(controlledWidget.hasError()) {
				controlledError = true;
				System.err.println("ERRORE");
			}
		}
	}
	
	/**
	 * Return the error state (either a radio button is not selected or one associated enabled Widget has an error)
	 *
	 * @return true if there is an error, else false
	 */
	public boolean hasError() {
		// The group is in error if its own radio check fails or any enabled controlled widget
		// fails.
		return error || controlledError;
	}
	
	public void addControlledWidget(Widget widget) {
		controlledWidgetList.add(widget);
		// Marking the widget as controlled makes its own validate run again each time instead of
		// returning a cached result.
		widget.setControlled(true); //we say to this object that it is controlled by another object
	}
	
	public void setEnablementRadioPosition(int position) {
		controlledPositions.add(new Integer(position));
	}

	/**
	 * Tells if the Controlled Widget has to be enabled
	 * @param thisObjectPosition the position of the radio button enabling the widget
	 * @return true if the radio button at that position is selected
	 */
	private boolean isControlledToBeEnabled(int thisObjectPosition) {
		return isRadioButtonSelected(thisObjectPosition);
	}

}
