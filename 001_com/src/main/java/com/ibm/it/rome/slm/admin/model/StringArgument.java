/*
 * Argument whose allowed values are strings, kept in the inherited allowedValues keyed by Long,
 * with the default choice in defaultChoiceValue. The constructors load the values from a search
 * operation, a single default, a list or a string array. Each of them treats the default
 * "allListed" as the all choice under ALL_KEY. setChosenValues takes keys or, with the inherited
 * noKey flag, strings, and then validates them with checkChoice.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StringArgument extends Argument {





    /**
     * <p>
     * Creates a StringArgument object.
     * </p>
     */
    public StringArgument(String p_objName, UnbufferedSearchOperation p_objSearchOperation, boolean p_booMultipleChoice, String p_objDefaultValue, Locale p_objLocale, boolean p_booNullAllowed)
            throws CmnException {

        // The fields are set again after super, and the search is run here, so allowedValues is
        // the search result and the truncation flag follows it.
        super(p_objName, p_objSearchOperation, p_booMultipleChoice, p_objDefaultValue, p_objLocale, p_booNullAllowed);
        name = p_objName;
        multipleChoice = p_booMultipleChoice;
        userLocale = p_objLocale;
        required = p_booNullAllowed;

        //Load the list
        p_objSearchOperation.doSearch();

        allowedValues = p_objSearchOperation.getAll();
        isAllowedValuesTruncated = p_objSearchOperation.isResultTruncated();

        Long key = null;
        Iterator iterator = allowedValues.keySet().iterator();

        // The default is matched on value text, and the first key in iteration order that carries
        // that text becomes the default.
        if (allowedValues.containsValue(p_objDefaultValue)) {

            // Look up the key of the default value, unless it is allListed
            if (!p_objDefaultValue.equals("allListed")) {
                while (iterator.hasNext()) {
                    key = (Long) iterator.next();
                    String s = (String) allowedValues.get(key);

                    if (s.equals(p_objDefaultValue)) {
                        defaultChoiceValue.put(key, s);
                        return;
                    }
                }
            } else
                defaultChoiceValue.put(Argument.ALL_KEY, "allListed");
        } else {
            // With no match, the first key becomes the default; an empty list leaves
            // defaultChoiceValue without entries.
            if (iterator.hasNext()) {
                key = (Long) iterator.next();
                defaultChoiceValue.put(key, (String) allowedValues.get(key));
            }
        }
    }

    /**
     * <p>
     * Creates a StringArgument object and initializes it.
     * </p>
     */
    public StringArgument(String p_objName, String p_objDefaultValue, Locale p_objLocale, boolean p_booNullAllowed) throws CmnException {
        super(p_objName, p_objDefaultValue, p_objLocale, p_booNullAllowed);

        // equals is called on the default, so it must not be null.
        if (p_objDefaultValue.equals("allListed")) {
            defaultChoiceValue.put(Argument.ALL_KEY, "allListed"); //Sentinel

        } else {
            defaultChoiceValue.put(Argument.DEFAULT_KEY, p_objDefaultValue); //Sentinel
        }
    }

    /**
     * Creates a new StringArgument object and initializes it.
     */
    public StringArgument(String p_objName, List p_objAllowedValues, boolean p_booMultipleChoice, Long p_objDefaultChoiceKey, String p_objDefaultChoiceValue, Locale p_objLocale,
            boolean p_booNullAllowed, boolean p_booNoKey) {
        super(p_objName, p_objAllowedValues, p_booMultipleChoice, p_objDefaultChoiceKey, p_objDefaultChoiceValue, p_objLocale, p_booNullAllowed, p_booNoKey);
    }

    /**
     * Creates a StringArgument object and initializes it.
     */
    public StringArgument(String p_objName, String[] p_objAllowedValues, boolean p_booMultipleChoice, String p_objDefaultChoiceValue, Locale p_objLocale, boolean p_booNullAllowed)
            throws CmnException {
        super(p_objName, p_objAllowedValues, p_booMultipleChoice, p_objDefaultChoiceValue, p_objLocale, p_booNullAllowed);

        if (p_objDefaultChoiceValue.equals("allListed")) {
            // Here the all entry holds the localized "allListed" text from DisplayNamesBundle,
            // while the other constructors store the plain "allListed" string.
            defaultChoiceValue.put(Argument.ALL_KEY, DisplayNamesBundle.getStringFromBundle(p_objLocale, "allListed")); // Sentinel

            //Loading the AllowedValues List
            allowedValues.put(Argument.ALL_KEY, DisplayNamesBundle.getStringFromBundle(p_objLocale, "allListed")); //Sentinel
            // Array entries equal to "allListed" are skipped, and the others keep their array
            // index as Long key.
            for (int inti = 0; inti < p_objAllowedValues.length; ++inti) {
                if (!p_objAllowedValues[inti].equals(p_objDefaultChoiceValue))
                    allowedValues.put(new Long(inti), p_objAllowedValues[inti]);
            }
        } else {
            defaultChoiceValue.put(Argument.DEFAULT_KEY, p_objDefaultChoiceValue); //Sentinel

            //Loading the AllowedValues List
            allowedValues.put(Argument.DEFAULT_KEY, p_objDefaultChoiceValue); //Sentinel
            // For example, {"a","b"} with default "a" gives DEFAULT_KEY -> "a" and 1 -> "b"; a
            // duplicate of the default is never listed twice.
            for (int inti = 0; inti < p_objAllowedValues.length; ++inti) {
                if (!p_objAllowedValues[inti].equals(p_objDefaultChoiceValue))
                    allowedValues.put(new Long(inti), p_objAllowedValues[inti]);
            }
        }
    }

    /**
     * To set user chosen values. This should be used only for scheduling stuff
     * after the argument was performed.
     */
    public void setChosenValues(Object[] p_objChosenValues) throws CmnException {
        if (p_objChosenValues != null)
            chosenValues = new Object[p_objChosenValues.length];

        // With keys, each chosen value must be a Long; with noKey, each must be a String.
        if (!noKey) {
            for (int i = 0; i < p_objChosenValues.length; i++) {
                chosenValues[i] = (Long) p_objChosenValues[i];
            }
        } else {
            for (int i = 0; i < chosenValues.length; i++)
                chosenValues[i] = (String) p_objChosenValues[i];
        }

        // Any value set that checkChoice rejects raises CODWI7902E, with the argument's name as
        // the message argument.
        if (!checkChoice(chosenValues)) {
            Object[] messageArguments = new Object[1];
            messageArguments[0] = getName();
            throw new CmnException("CODWI7902E", null, messageArguments);
        } else
            tracer.trace("{0} chosen values set", new Integer(chosenValues.length));
    }
}
