package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class models a Slm integer argument.
 */

public class IntArgument extends Argument {

	// Sign of the numbers handled by this Argument
	private boolean isPositive = true;

	/**
	 * Instantiates a new <code>Argument </code> object.
	 * 
	 * @param name The <code>String </code> representing the name of the argument to be
	 * 	searched on the resource to get possible values.
	 * @param searchOperation The <code>UnbufferedSearchOperation </code> providing the allowed values.
	 * @param multipleChoice The <code>boolean </code> stating wether the new <code>Argument </code>
	 * 	admits multiple chosen values (<code>true</code>) or not (<code>false</code>).
     * @param defaultValue The <code>String </code> representing the default
	 * 	argument's value.
     * @param userLocale The <code>Locale </code> associated with the user who calls the
	 * 	method.
     * @param isRequired The <code>boolean </code> stating whether the argument must have at 
	 * 	least one chosen value.
	 */
	public IntArgument(String name, UnbufferedSearchOperation searchOperation, boolean multipleChoice,
		String defaultValue, Locale userLocale, boolean isRequired) throws CmnException {

		super(name, searchOperation, multipleChoice, defaultValue, userLocale, isRequired);

		this.name = name;
		this.multipleChoice = multipleChoice;
		this.userLocale = userLocale;
		this.required = isRequired;

		// We had better execute operation only once
		searchOperation.doSearch();

		this.allowedValues = searchOperation.getAll();
	    this.isAllowedValuesTruncated = searchOperation.isResultTruncated();

		Iterator it = allowedValues.keySet().iterator();

        // Discover if defaultValue is one of the results returned or it has been defined as default value of the Argument
        if (allowedValues.containsValue(defaultValue) || containsValueText(defaultValue)) {
			// The "allListed" default maps to ALL_KEY instead of a matching Integer value.
			if(defaultValue.equals("allListed")) {
				defaultChoiceValue.put(Argument.ALL_KEY, "allListed");
			} else {
				Long k = null;
				Integer item = null;
				while(it.hasNext()) {
					k = (Long) it.next();
					item = (Integer) allowedValues.get(k);
					if(item.toString().equals(defaultValue)){
						defaultChoiceValue.put(k, item);
						break;
					}
				}
			}
        } else if (it.hasNext()) {
			Long k = (Long) it.next();
			defaultChoiceValue.put(k, (Integer) allowedValues.get(k));
        }

		return;
	}

	/**
	 * Instantiates a new <code>Argument </code> object.
	 * 
	 * @param name The <code>String </code> representing the name of the argument.
	 * @param value The <code>String </code> representing the default integer value.
     * @param userLocale The <code>Locale </code> associated with the user who calls the
	 * 	method.
     * @param isRequired The <code>boolean </code> stating whether the argument must have at 
	 * 	least one chosen value.
	 */
	public IntArgument(String name, String value, Locale userLocale, boolean isRequired) 
		throws CmnException {
		
		super(name, value, userLocale, isRequired);

		// Setting the new defaultChoiceValue
		defaultChoiceValue.put(Argument.DEFAULT_KEY, new Integer(value));
        
		return;
	}

	/**
	 * Instantiates a new <code>Argument </code> object.
	 * 
	 * @param name The <code>String </code> representing the name of the argument.
     * @param defaultValue The <code>String </code> representing the default
	 * 	argument's value.
     * @param userLocale The <code>Locale </code> associated with the user who calls the
	 * 	method.
     * @param isRequired The <code>boolean </code> stating whether the argument must have at 
	 * 	least one chosen value.
	 */
	public IntArgument(String name, List allowedValues,
					   boolean multipleChoice, Long defaultKey,
					   String defaultValue, Locale userLocale, boolean isRequired,
					   boolean isAllowedValuesTruncated) {
		super(name, allowedValues, multipleChoice, defaultKey, defaultValue,
			  userLocale, isRequired, isAllowedValuesTruncated);

		return;
	}

	/**
	 * Instantiates a new <code>Argument </code> object.
	 * 
	 * @param name The <code>String </code> representing the name of the argument to be
	 * 	searched on the resource to get possible values.
	 * @param values The <code>String[] </code> representing the list of allowed values.
	 * @param multipleChoice The <code>boolean </code> stating wether the new <code>Argument </code>
	 * 	admits multiple chosen values (<code>true</code>) or not (<code>false</code>).
     * @param defaultValue The <code>String </code> representing the default
	 * 	argument's value.
     * @param userLocale The <code>Locale </code> associated with the user who calls the
	 * 	method.
     * @param isRequired The <code>boolean </code> stating whether the argument must have at 
	 * 	least one chosen value.
	 */
	public IntArgument(String name, String[] values, boolean multipleChoice,
		String defaultValue, Locale userLocale, boolean isRequired) throws CmnException {

		super(name, values, multipleChoice, defaultValue, userLocale, isRequired);
		Integer defaultCVInteger = new Integer(Integer.parseInt(defaultValue));
		this.defaultChoiceValue.put(Argument.DEFAULT_KEY, defaultCVInteger);

		// Fill allowedValues map
		allowedValues.put(Argument.DEFAULT_KEY, defaultCVInteger);
		for (int i=0; i<values.length; i++) {
			// Inserting operationResultList in the allowedValues Map
			if (!(Integer.valueOf(values[i])).equals(defaultCVInteger)) {
				allowedValues.put(new Long(i), Integer.valueOf(values[i]));
			}
		}

		return;
	}

	/**
	 * This method checks if the values provided are acceptable chosen values both from a static
	 * and a dynamic (database) point of view.
	 * 
	 * @param chosenValues The <code>Object[] </code> representing the argument's chosen
	 * 	values to be verified.
     * @return A <code>boolean</code>.
	 */
	public boolean checkChoice(Object[] chosenValues) throws SlmException {

		boolean choice = super.checkChoice(chosenValues);
		if (this.isPositive) {
			if (!choice) return false;
			else {
				tracer.trace("Performing value checks for positive numbers");
				int count = 0;
				int[] values;
				values = new int[chosenValues.length];
				// With keys, the chosen values are keys looked up in allowedValues; without keys,
				// they are the Integer values themselves.
				if (! noKey) {
					for (int i=0; i<chosenValues.length; i++) { 
						values[i] = ((Integer)allowedValues.get(chosenValues[i])).intValue(); }
				} else {
					for (int i=0; i<chosenValues.length; i++) { 
						values[i] = ((Integer)chosenValues[i]).intValue(); }
				}
	
				// The count stops at the first value that is not positive, so count equals the
				// length only when every value is greater than 0. Zero counts as not positive.
				for (int i=0; i<values.length && values[i]>0; i++) {
					count++;
				}			
				if(count == values.length ) {
					tracer.trace("Value check for positive numbers returning true");
					return true;
				} else {
					tracer.debug("Value check for positive numbers returning false");
					return false;
				}
			}
		} else {
			return choice;
		}
	}

	/*
	* (non-Javadoc)
	* @see com.ibm.it.rome.common.model.Argument#setChosenValues(java.lang.Object[])
	*/
	public void setChosenValues(Object[] newChosenValues) throws CmnException {

		// A null argument leaves chosenValues as it was; the loops below would then throw
		// NullPointerException.
		if (newChosenValues != null) {
			chosenValues = new Object[newChosenValues.length];
		}
		if (! noKey) {
			for (int i=0; i<newChosenValues.length; i++) {
				// Taking the object's key. This is correct because isAdmissibleChoice method has already been invoked
				chosenValues[i] = (Long)newChosenValues[i];
			}
		} else {
			try {
				for (int i=0; i<chosenValues.length; i++) {
					// Without keys each string is parsed; a string that is not an integer is
					// reported as error 9902, naming the argument.
					chosenValues[i] = new Integer(Integer.parseInt(
											 (String)newChosenValues[i]));
				}
			} catch (NumberFormatException e) {
				// This exception is thrown when argument chosen values are not compatible with their
				// intrinsic primitive type
				Object[] args={getName()};
				throw new CmnException("CODWI7902E", null, args);
			}
		}
			
		// After conversion the values are also checked against allowed values and the positive
		// rule, and a failure is reported as error 9902.
		if (!checkChoice(chosenValues)) {
			// Chosen values are not allowed
			Object[] args={getName()};
			throw new CmnException("CODWI7902E", null, args);
		}

		tracer.trace("{0} chosen values set",new Integer(chosenValues.length));
		return;	
	}

	/**
	 * For internal use. This method can be adjusted to the appropiate situation
	 * 
	 * @param positive true if the Argument represents a positive number
	 */
	public void setPositive(boolean positive) {
	
		this.isPositive = positive;
	
	}
}
