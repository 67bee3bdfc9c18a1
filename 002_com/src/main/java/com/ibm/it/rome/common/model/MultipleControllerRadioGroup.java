/*
 * A radio group whose selection switches other widgets on or off. Each controlled widget is paired
 * with a radio position, and validate enables only the widgets whose position is selected. It
 * validates only those enabled widgets and folds their errors into hasError, so a form error can
 * come from the group itself or from any controlled widget.
 */
package com.ibm.it.rome.common.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleControllerRadioGroup extends RadioGroup implements Widget.ControllerWidget {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * Entries at the same index in these two lists form one pair, so addControlledWidget and
	 * setEnablementRadioPosition must be called in matching order, once each per widget.
	 */
	private List controlledWidgetList = new ArrayList();
	private List controlledPositions = new ArrayList();

	private boolean controlledError = false;

	public MultipleControllerRadioGroup(String id) {
		super(id);
	}

	private boolean isControlledToBeEnabled(int position) {
		// Returns true if the radio button at the enablement position
		// is the selected one, else returns false.
		return isRadioButtonSelected(position);
	}

	public void validate() {

		super.validate();

		controlledError = false;

		for (int i = 0; i < controlledWidgetList.size(); i++) {

			Widget widget = (Widget) controlledWidgetList.get(i);
			widget.setError(false);

			// A widget linked to position 2 is enabled only while button 2 is selected; otherwise
			// it is disabled and skipped by validation below.
			if (isControlledToBeEnabled(((Integer) controlledPositions.get(i)).intValue()))
				widget.setEnabled(true);
			else
				widget.setEnabled(false);

			if (widget.isEnabled())
				widget.validate();
			if (widget.hasError()) {
				controlledError = true;
				System.err.println("ERRORE");
			}
		}
	}

	public boolean hasError() {
		return (error || controlledError);
	}

	public void addControlledWidget(Widget widget) {
		controlledWidgetList.add(widget);
		widget.setControlled(true);
	}

	public void setEnablementRadioPosition(int position) {
		controlledPositions.add(new Integer(position));
	}

}
