package com.ibm.it.rome.common.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Represents a group of CheckBox's.
 * Each CheckBox is represented by an object that keeps track of the property: id, text display value,
 * enabled and checked. The check group basically stores a collection of CheckBox objects and allows
 * the user to perform operations on these checkboxes, such as adding checkboxes to the collection,
 * etc.
 *
 *
 */
public class CheckGroup extends AbstractWidget
{
    /**
     * Copyright.
     */
	private final static String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * List of CheckBox objects that compose the group.
     */
    private List checkBoxes = new ArrayList();

    /**
     * Map of Ids of CheckBox that were checked to get them easily, using position as key.
     */
    private Map checkedIds = new HashMap();

    /**
     * Constructor of the class.
     * @param rId value to assign to widget id
     */
    public CheckGroup(String rId)
    {
        super(rId);
    }

    /**
     * Method overriding the abstract one defined in the base class, that does nothing.
     * @see AbstractWidget#validate()
     */
    public void validate()
    {}

    /**
     * Method that clears the group, removing all check boxes.
     */
    public void clearGroup()
    {
	// Both the boxes and the recorded checked ids are removed.
	checkBoxes.clear();
	checkedIds.clear();
    }

    /**
     * Method that returns the number of check boxes included in the group.
     * @return the number of check boxes included in the group
     */
    public int size()
    {
	return checkBoxes.size();
    }

    /**
     * Method that returns true if no check boxes are included in the group.
     * @return true if no check boxes are included in the group
     */
    public boolean isEmpty()
    {
	return checkBoxes.isEmpty();
    }

    /**
     * Method to add a check box to the group. The check box is represented with a CheckBox object
     * that maintains track of the id, display value set using locale, enabled and checked values.
     * @param id the check box's Id
     * @param enabled the check box's enabled value
     */
    public void addCheckBox(String id, boolean enabled)
    {
	checkBoxes.add(new CheckBox(id, enabled));
    }

    /**
     * Method to add a check box with the given enabled setting to the group at a specified position. The 
     * check box is represented with a CheckBox object that maintains track of the id, display value set using 
     * locale, enabled and checked values.
     * @param index the index at which the specific check box is added 
	 * @param id the check box's Id
	 * @param enabled the check box's enabled value
	 */
    public void addCheckBox(String id, int index, boolean enabled)
    {
		// The insert shifts later boxes by one, so the checkedIds keys are shifted to match.
		checkBoxes.add(index, new CheckBox(id, enabled));
		shiftCheckedIds(index);
    }
	
    /**
     * Method to add a check box to the group with the enabled attribute set to true. The check box is represented with a CheckBox
     * object that maintains track of the id, display value set using locale, enabled and checked values.
     * @param id the check box's Id
     */
    public void addCheckBox(String id)
    {
	checkBoxes.add(new CheckBox(id));
    }

    /**
     * Method to add a check box to the group at a specified position. The check box is represented with a CheckBox
     * object that maintains track of the id, display value set using locale, enabled and checked values.
     * @param index the index at which the specific check box is added
     * @param id the check box's Id
     */
    public void addCheckBox(String id, int index)
    {
	checkBoxes.add(index, new CheckBox(id));
	shiftCheckedIds(index);
    }

    /**
     * Moves the recorded checked positions at or after the given index one place forward, after a
     * check box has been inserted there.
     */
    private void shiftCheckedIds(int index)
    {
	Map shifted = new HashMap();
	Iterator iter = checkedIds.entrySet().iterator();
	while(iter.hasNext())
	{
	    Map.Entry entry = (Map.Entry)iter.next();
	    int position = ((Integer)entry.getKey()).intValue();
	    shifted.put(new Integer(position >= index ? position + 1 : position), entry.getValue());
	}
	checkedIds = shifted;
    }

    /**
     * Method to check the checkbox in set position.
     * @param position the position of the checkbox in the group
     */
    public void check(int position)
    {
	CheckBox cb = null;

	try
	{
	    // An out-of-range position throws IndexOutOfBoundsException, which the catch below turns
	    // into a debug trace with no state change.
	    cb = (CheckBox)checkBoxes.get(position);
	    // checking the check box
	    cb.check();
	    // adding the Id to the collection of checked
	    checkedIds.put(new Integer(position), cb.getId());
	    // updating the collection of check boxes with the one with new status
	    checkBoxes.set(position, cb);
	}
	catch(IndexOutOfBoundsException e)
	{
		tracer.debug("Check box in position {0} does not exist into "+
					 "check group with id {1}, no check box checked.", 
					 new Object[] { new Integer(position), widgetId });
	}
    }

    /**
     * This method is used to uncheck all the check boxes of the group.
     */
    public void unchekAll()
    {
		CheckBox cb = null;

		for(int i=0; i<checkBoxes.size(); i++)
		{
		    cb = (CheckBox)checkBoxes.get(i);

		    cb.uncheck();
		    checkBoxes.set(i, cb);
		}

		// Cleared after the loop so checkedIds and the box flags agree: nothing checked.
		checkedIds.clear();
    }

    /**
     * The specified items will be the only checked and any other will be in unchecked status. If the specified list includes
     * not valid check box Id's they are ignored and the error flag is set.
     * @param itemsList the array containing Id's of check boxes to be checked
     */
    public void check(String[] itemsList)
    {
		// The error flag is reset on every call, so it reflects only the latest list.
		error = false;
	
		// Starts at the list length and drops by one per matching box; any remainder means some
		// ids matched no box. Example: {"a","x"} against boxes a,b gives 2-1=1, so error is set. A
		// repeated id counts twice but matches at most once per box.
		int numNotFoundItems = itemsList == null ? 0 : itemsList.length;
		
		// Every earlier check is removed first, so the given ids become the only checked ones.
		unchekAll();
	
		if (itemsList != null)
		{
		    CheckBox cb = null;
		    List checkedItems = Arrays.asList( itemsList );
		    
		    for( int i=0 ; i<checkBoxes.size() ; i++ )
		    {
				cb = (CheckBox)checkBoxes.get(i);
		
				// A box is checked when its id is anywhere in the list, regardless of order; two
				// boxes with the same id are both checked.
				if( checkedItems.contains( cb.getId() ) )
				{
				    cb.check();
				    checkBoxes.set( i, cb );
				    checkedIds.put(new Integer(i), cb.getId());
				    numNotFoundItems--;
				}
		    }
		    
		    if(numNotFoundItems > 0)
		    	error = true;
		}
		else
			tracer.debug("Check box ids array to be set into check group with id {0} is null. "+
						 "Check boxes have been all unchecked.", getId() );
    }


    /**
     * This method performs a loop around the check boxes to set the corresponding display values
     * into any CheckBox of the check group, using the locale passed as the argument.
     * @param locale the user's locale, for localized label value
     */ 
	private void setDisplayValues(Locale locale)
	{
		// Each box keeps its id as display value when its own lookup fails.
		for(int i=0; i<checkBoxes.size(); i++)
			((CheckBox)checkBoxes.get(i)).setDisplayValue(locale);
	}
	
	/**
	 * Check groups have no label: this implementation of the abstract method
	 * defined in the parent class does nothing.
	 * @param locale the current locale
	 */
	protected void setLabel(Locale locale)
	{}

	/**
	 * Check groups have no tip text: this method does nothing.
	 * @param locale the current locale
	 */
	protected void setTipText(Locale locale)
	{}


    /**
     * Implementation of the format method: it sets label, tip text and the display values
     * of the check boxes using the given locale.
     * There is no guarantee that the format method has to be called to format a widget.
     * It is only a common way to format widgets if it is needed.
     * @param locale the user's locale, for localized label value
     */
    public void format(Locale locale)
    {
		setLabel(locale);
		setTipText(locale);
		setDisplayValues(locale);
    }

    /**
     * Utility method to get the CheckBox id.
     * @param position the position of the CheckBox
     * @return the id of the CheckBox in the given position
     */
    public String getCheckBoxId(int position)
    {
	return ((CheckBox)checkBoxes.get(position)).getId();
    }

    /**
     * Utility method to get the CheckBox position by id.
     * This method is the opposite of the getCheckBoxId method above.
     * @param id the id of the CheckBox
     * @return the position of the CheckBox with the given id, 0 if not found
     */
    public int getCheckBoxPosition(String id)
    {
        // A missing id also yields 0, the same as a real match at the first box, so the result
        // cannot signal "not found".
        int position = 0;
	for(int i=0; i<checkBoxes.size(); i++)
	{
	    if(((CheckBox)checkBoxes.get(i)).getId().equals(id))
		{
			position = i;
			break;
		}
	}

	return position;
    }

    /**
     * Utility method to get the checkbox display value.
     * @param position the position of the CheckBox
     * @return the display value of the CheckBox in the given position
     */
    public String getCheckBoxDisplayValue(int position)
    {
		return ((CheckBox)checkBoxes.get(position)).getDisplayValue();
    }

    /**
     * Utility method to check whether a checkbox is enabled or not.
     * @param position the position of the CheckBox
     * @return true if the CheckBox is enabled, else otherwise
     */
    public boolean isCheckBoxEnabled(int position)
    {
		return ((CheckBox)checkBoxes.get(position)).isEnabled();
    }

    /**
     * Utility method to check whether a checkbox is checked or not.
     * @param position the position of the CheckBox
     * @return true if the CheckBox is checked, else otherwise
     */
    public boolean isCheckBoxChecked(int position)
    {
		return ((CheckBox)checkBoxes.get(position)).isChecked();
    }

    /**
     * Method to set the checkbox enabled.
     * @param position the position of the CheckBox
     */
    public void enable(int position)
    {
		((CheckBox)checkBoxes.get(position)).setEnabled(true);
    }

    /**
     * Method to set the checkbox disabled.
     * @param position the position of the CheckBox
     */
    public void disable(int position)
    {
		((CheckBox)checkBoxes.get(position)).setEnabled(false);
    }

    /**
     * Returns an array where, for each position there is a value (true or false) that indicates whether
     * checkbox in that position was checked (true) or not (false).
     * Array length corresponds to the checkbox number in the group: so if the group is created with 5 checkboxes
     * and only the second and the fifth are checed, method returns an array like the following:
     * {false, true, false, false, true}
     * @return a boolean array, with equal length of of the number of checkboxes, where
     * position in the array that holds true indicates that the check box is checked
     */
    public boolean[] getCheckedPositions()
    {
		// The array length is the current box count; every key in checkedIds is below it.
		boolean[] positions = new boolean[checkBoxes.size()];

		Iterator iter = checkedIds.keySet().iterator();

		int i = 0;
		while(iter.hasNext())
		{
		    positions[((Integer)iter.next()).intValue()] = true;
		}

		return positions;
    }

    /**
     * Method that returns the list of ids of items checked.
     * @return an array that contains ids of checked checkboxes
     */
    public String[] getCheckedIds()
    {
		// The order of ids follows HashMap iteration over the position keys, which is not
		// guaranteed to be position order.
		String[] ids = new String[checkedIds.size()];
		
		Iterator iter = checkedIds.keySet().iterator();

		int i = 0;
		while(iter.hasNext())
		{
		    ids[i++] = (String)checkedIds.get(iter.next());
		}

		return ids;
    }
    
    /**
     * Sets the checked checkboxes of the group by calling the internal check method.
     * @param values the array of checkbox values
     */
    public void setValues(String[] values)
    {
        check(values);
    }
    
    /**
     * Inner class listing check boxes with Id and display value is defined.
     */
    private class CheckBox
    {
		/**
		 * Check box Id.
		 */
		private String id           = null;
		
		/**
		 * Check box display value.
		 */
		private String displayValue = null;
	
		/**
		 * Check box enabled value.
		 */
		private boolean isEnabled   = true;
	
		/**
		 * Check box checked value.
		 */
		private boolean isChecked   = false;

    	public CheckBox(String id, boolean isEnabled)
    	{
    	    this.id           = id;
	    	// The id is the fallback display value when no bundle entry is found.
	    	this.displayValue = this.id;    	    
	    	this.isEnabled    = isEnabled;
    	}
	
    	public CheckBox(String id)
    	{
    		this(id, true);
    	}
	
    	/**
    	 * Resource bundle storing checkbox values localized.
    	 *
    	 * @see ResourceBundle
    	 */
		private ResourceBundle resourceBundle = null;
	
		/**
		 * The base name that defines the resource bundle storing localized display values of check boxes.
		 */
		private static final String VALUES_BUNDLE_BASE_NAME = "controlValues";

	
		/**
		 * Sets the value of the checkbox display value looking for it in a resource bundle. This
		 * value is overriding the one taken from the Id, which is kept in the case of error retrieving it.
		 * @param locale the user's locale, for localized label value
		 */
		public void setDisplayValue(Locale locale)
		{
		    try
		    {
				// A missing bundle or a missing key both land in the catch and keep the previous
				// display value.
				resourceBundle = ResourceBundle.getBundle(VALUES_BUNDLE_BASE_NAME, locale);
				// retrieving from bundle the check box display value
				this.displayValue = resourceBundle.getString(this.id);		    
		    }
		    catch(MissingResourceException e)
		    {
		    	tracer.debug("Resource bundle {0} was not found. "+
		    				 "Check box key set as display value.", VALUES_BUNDLE_BASE_NAME );
		    }
		}

    	public String getId()
    	{
    	    return this.id;
    	}
	
    	public void check()
    	{
    	    this.isChecked = true;
    	}
	
    	public void uncheck()
    	{
    	    this.isChecked = false;
    	}
	
    	public void setEnabled(boolean isEnabled)
    	{
    	    this.isEnabled = isEnabled;
    	}
	    
    	public String getDisplayValue()
    	{
   			return this.displayValue;
    	}
	    
    	public boolean isEnabled()
    	{
    	    return this.isEnabled;
    	}
	
    	public boolean isChecked()
    	{
    	    return this.isChecked;
    	}
    }
}
