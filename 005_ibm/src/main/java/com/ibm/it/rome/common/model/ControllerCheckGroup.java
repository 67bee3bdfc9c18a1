package com.ibm.it.rome.common.model;

import java.util.Arrays;

/**
 * This class defines a particular type of check group that is used also to control other
 * widgets. A check group is able to control the enable/disable state of another widget,
 * depending on check boxes in the group that are checked. So, whenever a checkbox of a list
 * at a specified position is checked, the Widget it controls can be either enabled or disabled.
 *
 *
 */
public class ControllerCheckGroup extends CheckGroup
	implements Widget.ControllerWidget
{
    /**
     * Copyright.
     */
	private final static String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Widget controlled by the group.
     */
    private Widget controlledWidget  = null;

    /**
     * Variable that indicates occurance of an error to be marked for a controlled
     * widget of group.
     */
    private boolean controlledError  = false;

    /**
     * Checkbox positions list, to define the ones that disable the controlled widget.
     * The controlled widget will be disabled when any position checked corresponds to one of the
     * ones in the list.
     */
    private int[] disablePositions = null;
    
    /**
     * Checkbox positions list used to set the required state of the controlled widget.
     */
    private int[] forceAsNotRequiredPositions = null;
    
    /**
     * Flag to define operation on positions: the positions are considered when checked (true)
     * or when unchecked (false).
     */
    private boolean applyWhenChecked = true;

	/**
	 * Flag to define policy to set controlled widget state.
	 * If it is true, the controlled widget is disabled as soon as one of the listed
	 * positions has the applyWhenChecked state.
	 * If it is false, the controlled widget is disabled only when all the positions
	 * with the applyWhenChecked state are in the list.
	 */ 
    private boolean disablementPolicy = true;

	/**
	 * Policy given together with the forceAsNotRequiredPositions array.
	 */ 
	private boolean forceAsNotRequiredPolicy = true;

    /**
     * Constructor for the group class.
     * @param rId the group widget Id
     */
    public ControllerCheckGroup( String rId )
    {
    	super(rId);
    }

    /**
     * Validates the group and then the controlled widget: its enabled and required states
     * are updated from the checked check boxes, and it is validated only if enabled.
     * An error of the controlled widget is recorded in the controlledError flag.
     * @see Widget#validate()
     */
    public void validate()
    {
		// Clears stale errors before recomputing; controlledWidget must have been set by
		// addControlledWidget, or this throws NullPointerException.
		super.validate();
		controlledError = false;
		controlledWidget.setError(false);
					
		// the enabled state of the controlled widget follows the checked check boxes
		if (disablePositions != null)
		    controlledWidget.setEnabled( isControlledToBeEnabled() );
		// the required state of the controlled widget follows the checked check boxes
		if (forceAsNotRequiredPositions != null)
		    controlledWidget.setRequired( !isControlledToBeSetAsRequired() );

		// A disabled controlled widget is not validated, so its input cannot raise an error.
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
    	// The group reports an error when the controlled widget failed, even if its own check
    	// boxes are fine.
    	return error || controlledError;
    }
    
    /**
     * Method to add the Widget controlled by this group. One checkbox group controls
     * one widget.
     */
    public void addControlledWidget( Widget controlledWidget )
    {
    	this.controlledWidget = controlledWidget;
    	controlledWidget.setControlled( true );
    }
        
    /**
     * This method evaluates the current status of the checkbox group and verifies if this
     * group indicates the controlled widget has to be enabled.
     * Action applied on positions at positions is defined on checkbox being checked or not, 
     * i.e. if controlled widget has to be enabled at a given position of checkbox group 
     * if the corresponding checkbox is checked or unchecked.
     * @return true if controlled widget is to be enabled according to values of checkboxes in the group,
     * else it returns false
     */
    private boolean isControlledToBeEnabled()
    {
		boolean enable = true;
		
		/*
		 * sort the array of disable positions, to execute binarySearch on the array
		 */
		Arrays.sort( disablePositions );
		
		boolean[] checkedPositions = getCheckedPositions();
		
		if( disablementPolicy )
		{
			/* CASE 1
			 * As soon as one action apply checkbox is checked in a position included in
			 * the list of positions that has to control the controlled widget, the method
			 * breaks the loop on the group positions and returns that the controlled widget has
			 * to be disabled
			 */
			for( int i=0 ; i<checkedPositions.length ; i++ )
			{
				// Matches any position whose state equals applyWhenChecked; with applyWhenChecked
				// false, unchecked positions are the ones counted.
				if( checkedPositions[i] == applyWhenChecked && Arrays.binarySearch( disablePositions, i ) > -1 )
				{
					enable = false;
					break;
				}
			}			
		}
		else
		{
			/* CASE 2
			 * Listed positions with the action state are counted; the controlled widget is
			 * disabled when the count equals the number of listed positions.
			 */			
			int numSelectedPositions = 0;
			
			// Example: positions {1,2}, checked 1 and 2 gives count 2 equal to 2 listed
			// positions, so disabled; checked 0 and 1 gives count 1, so enabled.
			for( int i=0 ; i<checkedPositions.length ; i++ )
			{
				if( checkedPositions[i] == applyWhenChecked )
				{
					if( Arrays.binarySearch( disablePositions, i ) > -1 )
						++numSelectedPositions;
				}			
			}
			
			enable = numSelectedPositions != disablePositions.length;			
		}
		
		tracer.debug( enable ? "Controlled widget with Id "+controlledWidget.getId()+" is enabled." :
							   "Controlled widget with Id "+controlledWidget.getId()+" is disabled.");

		return enable;
    }
    
    /**
     * This method evaluates the current status of the checkbox group and verifies if this
     * group indicates that controlled widget has to be set as Required.
     * Action applied on positions at positions is defined on checkbox being checked or not, 
     * i.e. if controlled widget has to be set as required at a given position of checkbox group 
     * if the corresponding checkbox is checked or unchecked.
     * @return true if the controlled widget is to be set as not required
     */
    private boolean isControlledToBeSetAsRequired()
    {
		boolean required = false;
		
		/*
		 * sort the array of forceAsNotRequired positions, to execute binarySearch on the array
		 */
		Arrays.sort( forceAsNotRequiredPositions );
		
		boolean[] checkedPositions = getCheckedPositions();
		
		// The required state follows forceAsNotRequiredPolicy.
		if( forceAsNotRequiredPolicy )
		{
			/* CASE 1
			 * As soon as one action apply checkbox is checked in a position included in
			 * the list of positions, the method breaks the loop on the group positions
			 * and returns true.
			 */
			for( int i=0 ; i<checkedPositions.length ; i++ )
			{
				if( checkedPositions[i] == applyWhenChecked && Arrays.binarySearch( forceAsNotRequiredPositions, i ) > -1 )
				{
					required = true;
					break;
				}
			}			
		}
		else
		{
			/* CASE 2
			 * Listed positions with the action state are counted; the method returns true
			 * when the count equals the number of listed positions.
			 */			
			int numSelectedPositions = 0;
			
			for( int i=0 ; i<checkedPositions.length ; i++ )
			{
				if( checkedPositions[i] == applyWhenChecked )
				{
					if( Arrays.binarySearch( forceAsNotRequiredPositions, i ) > -1 )
						++numSelectedPositions;
				}			
			}
			
			required = numSelectedPositions == forceAsNotRequiredPositions.length;			
		}
		
		// True means not required, so validate passes the negated value to setRequired.
		tracer.debug( required ?
					  "Controlled widget with Id "+controlledWidget.getId()+" is not required." :
					  "Controlled widget with Id "+controlledWidget.getId()+" is required.");

		return required;
    }

    /**
     * Basic setter for the disable positions array.
     * Method is also to specify the policy for the controller to get the widget enabled.
     * The positions are copied; they are sorted when the state is evaluated.
     * @param positions the positions array
     * @param applyWhenChecked the action to be applied:
     * true if positions in the list have to be considered when action state is checked
     * false if positions in the list have to be considered when action state is unchecked
     * @param disablementPolicy the policy applied to have controlled widget disabled
     */
    public void setDisablementPositions( int[] positions, boolean applyWhenChecked, boolean disablementPolicy )
    {
    	// The caller's array is copied, so later changes to it do not affect this group; a null
    	// array throws NullPointerException.
    	disablePositions = new int[positions.length];
    	System.arraycopy(positions, 0, disablePositions, 0, positions.length);

    	// applyWhenChecked is shared with setForceAsNotRequiredPosition, so whichever setter runs
    	// last decides it for both checks.
    	this.applyWhenChecked = applyWhenChecked;
		
		this.disablementPolicy = disablementPolicy;
    }
    
    /**
     * Basic setter for the forceAsNotRequiredPositions positions array.
     * The positions are copied; they are sorted when the state is evaluated.
     * @param positions the positions array
     * @param applyWhenChecked the action to be applied:
     * true if positions in the list have to be considered when action state is checked
     * false if positions in the list have to be considered when action state is unchecked
     * @param forceAsNotRequiredPolicy the policy to be stored for the required state
     */
    public void setForceAsNotRequiredPosition( int[] positions, boolean applyWhenChecked, boolean forceAsNotRequiredPolicy )
    {
		forceAsNotRequiredPositions = new int[positions.length];
		System.arraycopy(positions, 0, forceAsNotRequiredPositions, 0, positions.length);

		// Overwrites the value given to setDisablementPositions.
		this.applyWhenChecked = applyWhenChecked;
		
		this.forceAsNotRequiredPolicy = forceAsNotRequiredPolicy;    	
    }

}
