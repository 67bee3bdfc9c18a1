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
 * Checks groups class, which provides management for this data model group
 * elements. Usually, a group of check boxes is used to gather data for the
 * administration console. Each check box in the group gives user the
 * possibility of selecting the widget it is paired with.
 */
public class CheckGroup extends AbstractWidget
{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	/**
	 * Checkboxes in display order; a position is an index into this list.
	 */
	private List checkBoxes = new ArrayList();
	/**
	 * Maps position (Integer) to id for checked boxes; it is kept next to the flags on each
	 * CheckBox and must be updated alongside them.
	 */
	private Map checkedIds = new HashMap();

	/**
	 * Constructs a new <code>check box group</code> with the specified
	 * <i>ID</i>.
	 * 
	 * @param checkGroupId The <code>check box group</code> ID
	 */
	public CheckGroup(String checkGroupId)
	{
		super(checkGroupId);
	}

	/**
	 * Used for validation of check box (boolean) values. Check box groups
	 * have no validation, so this method does nothing.
	 */
	public void validate()
	{
	}

	/**
	 * Clears the entire set of <code>check boxes</code>, cancelling all saved
	 * data.
	 */
	public void clearGroup()
	{
		// Both the list and the recorded checked ids are cleared.
		checkBoxes.clear();
		checkedIds.clear();
	}

	/**
	 * Gets the size of the <code>check box group</code>, in number of
	 * <code>check box</code> elements in the list.
	 * 
	 * @return Number of elements in the <code>check box</code> list
	 */
	public int size()
	{
		return checkBoxes.size();
	}

	/**
	 * Returns <code>true</code> if the check boxes list is empty; otherwise,
	 * returns <code>false</code>.
	 * 
	 * @return The <code>check box group</code> state
	 */
	public boolean isEmpty()
	{
		return checkBoxes.isEmpty();
	}

	/**
	 * Adds a new <code>check box</code> element to the group, using the
	 * provided CheckBox ID.
	 * 
	 * @param checkBoxId CheckBox ID to add
	 * @param isCheckBoxEnabled CheckBox enabled/disabled flag
	 */
	public void addCheckBox(String checkBoxId, boolean isCheckBoxEnabled)
	{
		checkBoxes.add(new CheckBox(this, checkBoxId, isCheckBoxEnabled));
	}

	/**
	 * Adds a new <code>check box</code> element to the group, using the
	 * provided CheckBox ID.
	 * 
	 * @param checkBoxId CheckBox ID to add
	 * @param checkBoxPosition Position to add the check box at
	 * @param isCheckBoxEnabled CheckBox enabled/disabled flag
	 */
	public void addCheckBox(String checkBoxId, int checkBoxPosition,
			boolean isCheckBoxEnabled)
	{
		// Inserting shifts later boxes, so checkedIds keys are shifted to match.
		checkBoxes.add(checkBoxPosition, new CheckBox(this, checkBoxId,
				isCheckBoxEnabled));
		shiftCheckedIds(checkBoxPosition);
	}

	/**
	 * Adds a new <code>check box</code> element to the group, using the
	 * provided CheckBox ID.
	 * 
	 * @param checkBoxId CheckBox ID to add
	 */
	public void addCheckBox(String checkBoxId)
	{
		checkBoxes.add(new CheckBox(this, checkBoxId));
	}

	/**
	 * Adds a new <code>check box</code> element to the group in the
	 * specified position, using the provided CheckBox ID.
	 * 
	 * @param checkBoxId CheckBox ID to add
	 * @param checkBoxPosition Position to add the check box at
	 */
	public void addCheckBox(String checkBoxId, int checkBoxPosition)
	{
		// Throws IndexOutOfBoundsException unless 0 <= position <= size.
		checkBoxes.add(checkBoxPosition, new CheckBox(this, checkBoxId));
		shiftCheckedIds(checkBoxPosition);
	}

	/**
	 * Moves recorded checked positions at or after the given position one
	 * place forward, after a check box has been inserted there.
	 */
	private void shiftCheckedIds(int fromPosition)
	{
		Map shifted = new HashMap();
		Iterator entries = checkedIds.entrySet().iterator();
		while (entries.hasNext())
		{
			Map.Entry entry = (Map.Entry) entries.next();
			int position = ((Integer) entry.getKey()).intValue();
			shifted.put(new Integer(position >= fromPosition ? position + 1
					: position), entry.getValue());
		}
		checkedIds = shifted;
	}

	/**
	 * Returns the <code>check box</code> object referenced by the provided
	 * ID, or <code>null</code> if no such check box exists. If needed, the
	 * calling code can use gets and sets methods to access and modify this
	 * object.
	 *
	 * @param checkBoxId
	 *            CheckBox ID
	 * @return CheckBox to which ID is referred
	 */
	public CheckBox getCheckBox(String checkBoxId)
	{
		// Returns the first box with a matching id; duplicate ids after it are never reached.
		for (int i = 0; i < checkBoxes.size(); i++)
		{
			CheckBox checkBox = (CheckBox) checkBoxes.get(i);
			if (checkBox.getId().equals(checkBoxId))
			{
				return checkBox;
			}
		}
		return null;
	}

	/**
	 * Returns the check status of the provided <i>check box identifier</i>.
	 * 
	 * @param checkBoxId the check box ID
	 * @return CheckBox check status
	 */
	public boolean isCheckBoxChecked(String checkBoxId)
	{
		for (int i = 0; i < checkBoxes.size(); i++)
		{
			CheckBox checkBox = (CheckBox) checkBoxes.get(i);
			if (checkBox.getId().equals(checkBoxId))
			{
				return checkBox.isChecked();
			}
		}
		return false;
	}

	/**
	 * Checks the specified <i>check box</i> within the <i>check box group</i>.
	 * The <i>check box</i> index is a valid index between 0 and
	 * <i>checkBoxGroupSize</i>-1, where <i>checkBoxGroupSize</i> is the size of
	 * the <i>check box group</i>. The method does not check if the specified
	 * <i>check box</i> is selected.
	 * 
	 * @param checkBoxPosition
	 *            The index that denotes the position of the <i>check box</i>
	 *            to be set within the <i>check box group</i>.
	 */
	public void check(int checkBoxPosition)
	{
		try
		{
			// An out-of-range position is logged below and leaves the group unchanged.
			CheckBox checkBox = (CheckBox) checkBoxes.get(checkBoxPosition);
			checkBox.check();
			// Checking the same position twice only overwrites its map entry, so the checked count
			// does not grow.
			checkedIds.put(new Integer(checkBoxPosition), checkBox.getId());
			// Setting the same object back does nothing extra, since the list holds a reference to
			// it.
			checkBoxes.set(checkBoxPosition, checkBox);
		}
		catch (IndexOutOfBoundsException iobe)
		{
			tracer.debug(
					"Check box in position {0} does not exist into check group with id {1}, no check box checked.",
					new Object[]
					{
							new Integer(checkBoxPosition), widgetId
					});
		}
	}

	/**
	 * Unchecks the entire set of <code>check boxes</code>, cancelling the
	 * saved data. No check box element can be identified as checked
	 */
	public void unchekAll()
	{
		CheckBox checkBox = null;
		for (int i = 0; i < checkBoxes.size(); i++)
		{
			checkBox = (CheckBox) checkBoxes.get(i);
			checkBox.uncheck();
			checkBoxes.set(i, checkBox);
		}
		checkedIds.clear();
	}
	
	/**
	 * Checks the check boxes as specified by the elements of the provided ids
	 * array. If ids is null, all check boxes are unchecked; if a
	 * <code>check box</code> referred by an id does not exist into this
	 * <code>check box group</code>, then this group will be set to the
	 * <code>error</code> state (associated data are ignored).
	 * 
	 * @param checkBoxIds CheckBoxes IDs array
	 */		
	public void check(String[] checkBoxIds)
	{
		error = false;
		// Counts the requested ids not yet matched; e.g. ids {"a","x"} with only "a" in the group
		// ends at 1 and sets error.
		int notCheckedIds = (checkBoxIds == null) ? 0 : checkBoxIds.length;
		// Clearing first makes this a full replace, not a merge with earlier checks.
		unchekAll();
		if (checkBoxIds != null)
		{
			CheckBox checkBox = null;
			List idsList = Arrays.asList(checkBoxIds);
			for (int i = 0; i < checkBoxes.size(); i++)
			{
				checkBox = (CheckBox) checkBoxes.get(i);
				// Every box whose id is in the array is checked, so duplicate box ids each
				// decrement the count; that can drive it to zero or below and hide unknown ids.
				if (idsList.contains(checkBox.getId()))
				{
					checkBox.check();
					checkBoxes.set(i, checkBox);
					checkedIds.put(new Integer(i), checkBox.getId());
					notCheckedIds--;
				}
			}
			// A duplicate id in the input is counted twice but matched once, so it also sets
			// error.
			if (notCheckedIds > 0)
			{
				error = true;
			}
		}
		else
		{
			tracer.debug(
					"Check box ids array to be set into check group with id {0} is null. Check boxes have been all unchecked.",
					getId());
		}
	}

	/**
	 * Sets the display values for all the <i>check boxes</i> belonging to
	 * this <i>check box group</i>.
	 * 
	 * @param locale
	 */
	private void setDisplayValues(Locale locale)
	{
		for (int i = 0; i < checkBoxes.size(); i++)
		{
			((CheckBox) checkBoxes.get(i)).setDisplayValue(locale);
		}

	}

	/**
	 * Does nothing: a <code>CheckGroup</code> has no label.
	 * 
	 * @param locale <code>Locale</code>
	 */	
	protected void setLabel(Locale locale)
	{
	}

	/**
	 * Does nothing: a <code>CheckGroup</code> has no tip text.
	 * 
	 * @param locale <code>Locale</code>
	 */	
	protected void setTipText(Locale locale)
	{
	}

	/**
	 * Formats this <code>CheckGroup</code> according to the specified
	 * <code>Locale</code>.
	 * 
	 * @param locale <code>Locale</code>
	 */	
	public void format(Locale locale)
	{
		setLabel(locale);
		setTipText(locale);
		// Only the boxes have localized text; label and tip text steps do nothing here.
		setDisplayValues(locale);
	}

	/**
	 * Inner class that represents a <code>CheckBox</code>, which is a button
	 * that can be turned on or off
	 */
	private static class CheckBox extends AbstractWidget
	{

		/**
		 * Constructs a new check box, with the provided <i>ID</i> and
		 * <i>enable</i> status flag. The display value is initially the ID.
		 * 
		 * After loading the check box, it must be formatted as described in 
		 * {@link AbstractWidget#format(Locale)}.
		 * 
		 * @param checkGroup The owning check box group
		 * @param checkBoxId The new check box ID
		 * @param isCheckBoxEnabled The check box <i>enabled</i> flag
		 */
		private CheckBox(CheckGroup checkGroup, String checkBoxId, boolean isCheckBoxEnabled)
		{
			// The second super argument is false here; its meaning comes from AbstractWidget.
			super(checkBoxId, false);
			this.checkGroup = checkGroup;
			// Display value defaults to the id until setDisplayValue finds a bundle entry.
			this.displayValue = checkBoxId;
			this.isEnabled = isCheckBoxEnabled;
		}

		/**
		 * Validates check box values, when needed.
		 */
		public void validate()
		{
			// NA: only the parent check box group is validated.
		}

		/**
		 * This method is redefined to do nothing.
		 * 
		 * <b>Note:<\b> Instead of this method use the following:
		 * {@link #setDisplayValue(Locale)}
		 * 
		 * @param locale <code>Locale</code>
		 */	
		public void format(Locale locale)
		{
			// NA: only the parent check box group display value is formatted
		}

		/**
		 * Constructs a new check box with the provided <i>ID</i> and
		 * <i>enable</i> status flag set to <code>true</code>.
		 * 
		 * After loading the check box, it must be formatted as described in
		 * {@link AbstractWidget#format(Locale)}.
		 * 
		 * @param checkGroup The owning check box group
		 * @param checkBoxId The check box ID
		 */
		private CheckBox(CheckGroup checkGroup, String checkBoxId)
		{
			this(checkGroup, checkBoxId, true);
		}

		/**
		 * Sets the display values for this <code>CheckBox</code>, according
		 * to the provided <i>locale</i>.
		 * 
		 * @param locale <code>Locale</code>
		 */
		public void setDisplayValue(Locale locale)
		{
			try
			{
				resourceBundle = ResourceBundle
						.getBundle(VALUES_BUNDLE_BASE_NAME, locale);
				// A missing key also lands in the catch, though the message names only the bundle;
				// the display value then stays unchanged.
				displayValue = resourceBundle.getString(getId());
			}
			catch (MissingResourceException mre)
			{
				tracer
						.debug(
								"Resource bundle {0} was not found. Check box key set as display value.",
								VALUES_BUNDLE_BASE_NAME);
			}
		}
		
		/**
		 * Inner class Checks this CheckBox.
		 */
		public void check()
		{
			this.isChecked = true;
		}
		
		/**
		 * Inner class Unchecks this CheckBox.
		 */
		public void uncheck()
		{
			this.isChecked = false;
		}		
		
		/**
		 * Enables/disables this CheckBox.
		 */
		public void setEnabled(boolean isCheckBoxEnabled)
		{
			this.isEnabled = isCheckBoxEnabled;
		}		
		
		/**
		 * Returns the display value of this CheckBox.
		 * @return display value 
		 */
		public String getDisplayValue()
		{
			return displayValue;
		}
			
		/**
		 * Returns the enable status of this CheckBox.
		 * @return true if enabled 
		 */
		public boolean isEnabled()
		{
			return this.isEnabled;
		}

		/**
		 * Returns the check status of this CheckBox.
		 * @return true if checked
		 */
		public boolean isChecked()
		{
			return this.isChecked;
		}		
		
		private String displayValue = null;
		private boolean isEnabled = true;
		private boolean isChecked = false;
		
		/**
		 * A resource bundle instance, which contains the localized display
		 * values for model <i>widgets</i>.
		 */
		private ResourceBundle resourceBundle = null;

		/**
		 * The base name of the resource bundles, which contain the values used
		 * to display this widget.
		 */
		private static final String VALUES_BUNDLE_BASE_NAME = "controlValues";

		/**
		 * The check box group this check box belongs to.
		 */
		private final CheckGroup checkGroup;

	} // END CheckBox Class

	/**
	 * Gets the <code>CheckBox</code> id referred by
	 * <code>position</code> within the <code>CheckBox</code> list.
	 * 
	 * @param position The <code>CheckBox</code> position
	 * @return The <code>CheckBox</code> ID
	 */
	public String getCheckBoxId(int position)
	{
		// Throws IndexOutOfBoundsException for a bad position, unlike check(int).
		return ((CheckBox) checkBoxes.get(position)).getId();
	}
	
	/**
	 * Gets the <code>CheckBox</code> position referred by 
	 * its id within the <code>CheckBox</code> list.
	 * 
	 * @param id <code>String</code>
	 * @return The <code>CheckBox</code> position, or 0 if not found
	 */
	public int getCheckBoxPosition(String id)
	{
		for (int position = 0; position < checkBoxes.size(); position++)
		{
			if (((CheckBox) checkBoxes.get(position)).getId().equals(id))
				return position;
		}
		// Returns 0 when the id is absent, which cannot be told apart from a match at position 0.
		return 0;
	}	

	/**
	 * Gets the <code>CheckBox</code> display value referred by
	 * <code>position</code> within the <code>CheckBox</code> list.
	 * 
	 * @param position The <code>CheckBox</code> position
	 * @return The <code>CheckBox</code> display value
	 */
	public String getCheckBoxDisplayValue(int position)
	{
		return ((CheckBox) checkBoxes.get(position)).getDisplayValue();
	}

	/**
	 * Determines whether the <code>CheckBox</code> referred by
	 * <code>position</code> within the <code>CheckBox</code> list is
	 * enabled or not.
	 * 
	 * @param position The <code>CheckBox</code> position
	 * @return The <code>CheckBox</code> enable status
	 */
	public boolean isCheckBoxEnabled(int position)
	{
		return ((CheckBox) checkBoxes.get(position)).isEnabled();
	}

	/**
	 * Determines whether the <code>CheckBox</code> referred by
	 * <code>position</code> within the <code>CheckBox</code> list is
	 * checked or not.
	 * 
	 * @param position The <code>CheckBox</code> position
	 * @return The <code>CheckBox</code> check status
	 */
	public boolean isCheckBoxChecked(int position)
	{
		return ((CheckBox) checkBoxes.get(position)).isChecked();
	}
	
	/**
	 * Enables the <code>CheckBox</code> referred by <code>position</code>
	 * within the <code>CheckBox</code> list.
	 * 
	 * @param position The <code>CheckBox</code> position
	 */
	public void enable(int position)
	{
		((CheckBox) checkBoxes.get(position)).setEnabled(true);
	}

	/**
	 * Disables the <code>CheckBox</code> referred by <code>position</code>
	 * within the <code>CheckBox</code> list.
	 * 
	 * @param position The <code>CheckBox</code> position
	 */
	public void disable(int position)
	{
		((CheckBox) checkBoxes.get(position)).setEnabled(false);
	}

	/**
	 * Gets the array of checked CheckBoxes positions. Each element i of the
	 * returning array is <code>true</code> if a CheckBoxes with position
	 * <code>i</code> is checked.
	 * 
	 * @return The array of checked CheckBoxes
	 */
	public boolean[] getCheckedPositions()
	{
		// Array length equals the current box count; every recorded position is below it.
		boolean[] checkedIndexes = new boolean[checkBoxes.size()];
		Iterator checkedPositionsIterator = checkedIds.keySet().iterator();
		while (checkedPositionsIterator.hasNext())
		{
			checkedIndexes[((Integer) checkedPositionsIterator.next())
					.intValue()] = true;
		}
		return checkedIndexes;
	}

	/**
	 * Returns an array of checked CheckBoxes IDs. All values in the array are
	 * CheckBox IDs. The array size corresponds to the checked CheckBoxes
	 * number.
	 *
	 * @return String[] The list of CheckBoxes IDs
	 */
	public String[] getCheckedIds()
	{
		// Order follows HashMap iteration, not box position, so callers must not rely on the order
		// of the ids.
		String[] checkedIdsArray = new String[checkedIds.size()];
		Iterator checkedPositionsIterator = checkedIds.keySet().iterator();
		int ids = 0;
		while (checkedPositionsIterator.hasNext())
		{
			checkedIdsArray[ids++] = (String) checkedIds
					.get(checkedPositionsIterator.next());
		}
		return checkedIdsArray;
	}

	/**
	 * Sets the specified <i>check box values</i> for this <code>CheckGroup
	 * </code>.
	 */
	public void setValues(String[] checkBoxIds)
	{
		// Replaces all checks and sets error when an id is unknown; a null array unchecks
		// everything.
		check(checkBoxIds);
	}

}
