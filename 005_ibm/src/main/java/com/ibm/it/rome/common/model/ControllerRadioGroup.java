package com.ibm.it.rome.common.model;

/**
 * A radio group is able to control the enable/disable state of another widget,
 * depending on radio buttons in the group that are selected. So, whenever a radio button of a list
 * at a specified position is selected, the Widget it controls can be either enabled or disabled.
 * In the same way, a radio group is able to set a Widget controlled as Required or Not Required,
 * when radio buttons of a list at a specified position are selected.
 * 
 */
public class ControllerRadioGroup extends RadioGroup implements Widget.ControllerWidget
{
    /**
     * Copyright.
     */
	private final static String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Widget controlled by the group.
     */
    private Widget controlledWidget = null;

    /**
     * Variable that indicates occurance of an error to be marked for a controlled
     * widget of group.
     */
    private boolean controlledError  = false;    

    /**
     * Radio button position: when this radio button is selected it indicates that controlled
     * widget of the group has to be disabled.
     */
    private Integer disablePosition = null;

    /**
     * Radio button position: when this radio button is selected it indicates that controlled
     * widget of the group has to be set as Not required.
     */
    private Integer forceAsNotRequiredPosition = null;
        

    /**
     * Constructor for the group class.
     * @param rId the group widget Id
     */
    public ControllerRadioGroup( String rId )
    {
    	super(rId);
    }

    /**
     * Validates the group and then the controlled widget: its enabled and required states
     * are updated from the selected radio button, and it is validated only if enabled.
     * An error of the controlled widget is recorded in the controlledError flag.
     * @see Widget#validate()
     */
    public void validate()
    {
		super.validate();
		controlledError = false;
		// The controlled widget must be set before validate is called, or this throws
		// NullPointerException.
		controlledWidget.setError(false);

		if (disablePosition != null)
			controlledWidget.setEnabled( isControlledToBeEnabled() );
		
		if (forceAsNotRequiredPosition != null)
			controlledWidget.setRequired( isControlledToBeSetAsRequired() );

		// Only an enabled controlled widget is validated, so a disabled one never sets
		// controlledError.
		if (controlledWidget.isEnabled())
			controlledWidget.validate();

		if( controlledWidget.hasError() )
		    controlledError = true;
    }
    
    /**
     * Returns true if this group or the controlled widget has an error.
     * @see Widget#hasError()
     */
    public boolean hasError()
    {
    	return error || controlledError;
    }
    
    /**
     * Method to add the Widget controlled by this group. One radio group controls
     * one widget.
     */
    public void addControlledWidget( Widget controlledWidget )
    {
		this.controlledWidget = controlledWidget;
		controlledWidget.setControlled( true );
    }

    /**
     * This method evaluates the current status of the radio group and verifies if this
     * group indicates the controlled widget has to be enabled.
     * Method returns true if the disablement position is not selected.
     * @return true if controlled widget is to be enabled according to values of radio buttons in the group,
     * else it returns false
     */
    private boolean isControlledToBeEnabled()
    {
    	// The controlled widget is enabled unless the radio button at disablePosition is selected.
    	return !isRadioButtonSelected( disablePosition );
    }

    /**
     * This method evaluates the current status of the radio group and verifies if this
     * group indicates the controlled widget has to be set as Required.
     * Method returns true if the force-as-not-required position is not selected.
     * @return true if controlled widget is to be set as Required according to values of radio buttons in the group,
     * else it returns false
     */
    private boolean isControlledToBeSetAsRequired()
    {
    	// Returns true when the position is not selected, and that value goes to setRequired;
    	// selecting it therefore sets the widget as not required.
    	return !isRadioButtonSelected( forceAsNotRequiredPosition );
    }

    public void setDisablementPosition( int position )
    {
    	// Setting a position makes validate start updating the enabled state; until then it is
    	// left alone.
    	disablePosition = new Integer( position );
    }

    public void setForceAsNotRequiredPosition( int position )
    {
    	forceAsNotRequiredPosition = new Integer( position );    	
    }
}
