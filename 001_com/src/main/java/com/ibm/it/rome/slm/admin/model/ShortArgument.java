/*
 * Argument whose allowed values are short numbers, held as Short values keyed by Long in the
 * inherited allowedValues, with the default choice kept in defaultChoiceValue. The constructors
 * fill these from a search operation, a single default, a list or a string array. While isPositive
 * is true, checkChoice adds a test that every chosen value is greater than zero. setChosenValues
 * turns raw values into keys or Short values, depending on the inherited noKey flag, and validates
 * them through checkChoice, so setPositive must be called before it to change that check.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * ShortArgument
 */
public class ShortArgument extends Argument {
    /**
     * This flag belongs to each instance, so setPositive changes the positive-only check for
     * this ShortArgument only.
     */
    private boolean isPositive = true;

    public ShortArgument(String p_objName, UnbufferedSearchOperation p_objSearchOperation, boolean p_booMultipleChoice, String p_objDefaultValue, Locale p_objLocale, boolean p_booNullAllowed)
            throws CmnException {
        // The fields are set again after the superclass constructor, and the search is run here,
        // so allowedValues and the truncation flag come from its result.
        super(p_objName, p_objSearchOperation, p_booMultipleChoice, p_objDefaultValue, p_objLocale, p_booNullAllowed);
        name = p_objName;
        multipleChoice = p_booMultipleChoice;
        userLocale = p_objLocale;
        required = p_booNullAllowed;

        //Load the list
        p_objSearchOperation.doSearch();
        allowedValues = p_objSearchOperation.getAll();
        isAllowedValuesTruncated = p_objSearchOperation.isResultTruncated();

        //Fill the defaultChoiceValue with the default value (or the first element)
        Long key = null;
        Iterator iterator = allowedValues.keySet().iterator();

        // The String default is compared against the string form of each stored value.
        if (containsValueText(p_objDefaultValue)) {
            // The first key whose value text matches the default is stored with its value, and the
            // constructor returns at once; the default "allListed" instead maps to ALL_KEY.
            if (!p_objDefaultValue.equals("allListed")) {
                while (iterator.hasNext()) {
                    key = (Long) iterator.next();
                    Object s = allowedValues.get(key);

                    if ((s.toString()).equals(p_objDefaultValue)) {
                        defaultChoiceValue.put(key, s);
                        return;
                    }
                }
            } else {
                defaultChoiceValue.put(Argument.ALL_KEY, "allListed");
            }
        } else {
            // With no matching default, the first key from allowedValues becomes the default, and
            // its value must be a Short.
            key = (Long) iterator.next();
            defaultChoiceValue.put(key, (Short) allowedValues.get(key));
        }
    }

    public ShortArgument(String objName, String objDefaultValue, Locale objLocale, boolean booNullAllowed) throws CmnException {
        super(objName, objDefaultValue, objLocale, booNullAllowed);
        // The default text must parse as a short, or the Short constructor throws
        // NumberFormatException.
        defaultChoiceValue.put(Argument.DEFAULT_KEY, new Short(objDefaultValue));
    }

    public ShortArgument(String p_objName, List p_objAllowedValues, boolean p_booMultipleChoice, Long p_objDefaultChoiceKey, String p_objDefaultChoiceValue, Locale p_objLocale,
            boolean p_booNullAllowed, boolean p_booNoKey) {
        super(p_objName, p_objAllowedValues, p_booMultipleChoice, p_objDefaultChoiceKey, p_objDefaultChoiceValue, p_objLocale, p_booNullAllowed, p_booNoKey);
    }

    /**
     * <p>
     * Creates a ShortArgument object and initializes it.
     * </p>
     */
    public ShortArgument(String p_objName, String[] p_objAllowedValues, boolean p_booMultipleChoice, String p_objDefaultChoiceValue, Locale p_objLocale, boolean p_booNullAllowed)
            throws CmnException {
        super(p_objName, p_objAllowedValues, p_booMultipleChoice, p_objDefaultChoiceValue, p_objLocale, p_booNullAllowed);
        // Here too the default string must parse as a short.
        Short objShortValue = new Short(Short.parseShort(p_objDefaultChoiceValue));

        //Filling the defaultChoiceValue datastructure
        defaultChoiceValue.put(Argument.DEFAULT_KEY, objShortValue);
        // The default is stored under DEFAULT_KEY, and array entries equal to it are skipped so it
        // appears once. For example, {"1","2","3"} with default "2" gives DEFAULT_KEY -> 2, 0 -> 1
        // and 2 -> 3, so each key is the array index.
        allowedValues.put(Argument.DEFAULT_KEY, objShortValue);

        for (int inti = 0; inti < p_objAllowedValues.length; ++inti) {
            if (!Short.valueOf(p_objAllowedValues[inti]).equals(objShortValue))
                allowedValues.put(new Long(inti), Short.valueOf(p_objAllowedValues[inti]));
        }
    }

    public boolean checkChoice(Object[] p_objChosenValues) throws SlmException {
        // The superclass check runs first; the positive check can only turn its true into false,
        // never false into true.
        boolean booResult = super.checkChoice(p_objChosenValues);
        if (isPositive) {
            if (!booResult)
                return false;
            else {
                tracer.trace("Performing value checks for positive numbers");
                int inti = 0;
                short[] shorts = new short[p_objChosenValues.length];

                // With keys, each chosen key is looked up in allowedValues to get its Short; with
                // noKey, the chosen values must already be Short objects.
                if (!noKey) {
                    for (int l = 0; l < p_objChosenValues.length; l++) {
                        shorts[l] = ((Short) allowedValues.get(p_objChosenValues[l])).shortValue();
                    }
                } else {
                    for (int l = 0; l < p_objChosenValues.length; l++) {
                        shorts[l] = ((Short) p_objChosenValues[l]).shortValue();
                    }
                }

                // Count the leading positive values
                for (int i = 0; i < shorts.length && shorts[i] > 0; i++, inti++)
                    ;

                // The loop stops at the first value that is not above zero. For example, {3, 0, 5}
                // stops with inti at 1 and returns false, while an empty choice gives 0 == 0 and
                // returns true.
                if (inti == shorts.length) {
                    tracer.trace("Value check for positive numbers returning true");
                    return true;
                }
                tracer.debug("Value check for positive numbers returning false");
                return false;
            }
        } else
            return booResult;
    }

    /**
     * To set user chosen values. This should be used only for
     * scheduling stuff after the argument was performed
     */
    public void setChosenValues(Object[] p_objChosenValues) throws CmnException {
        if (p_objChosenValues != null)
            chosenValues = new Object[p_objChosenValues.length];

        // With keys, each value must be a Long key. With noKey, each must be a String that parses
        // as a short, and a parse failure raises the same CODWI7902E message as a failed check.
        if (!noKey) {
            for (int i = 0; i < p_objChosenValues.length; i++) {
                chosenValues[i] = (Long) p_objChosenValues[i];
            }
        } else {
            try {
                for (int i = 0; i < chosenValues.length; i++)
                    chosenValues[i] = new Short(Short.parseShort((String) p_objChosenValues[i]));
            }
            catch (NumberFormatException nfe) {
                Object[] messageArguments = new Object[1];
                messageArguments[0] = getName();
                throw new CmnException("CODWI7902E", null, messageArguments);
            }
        }

        // The converted values go through checkChoice, so the positive-only rule applies here as
        // well.
        if (!checkChoice(chosenValues)) {
            Object[] messageArguments = new Object[1];
            messageArguments[0] = getName();
            throw new CmnException("CODWI7902E", null, messageArguments);
        } else {
            tracer.trace("{0} chosen values set", new Integer(chosenValues.length));
        }
    }

    /**
     * This method can be used to set the restriction on the values that this
     * object can assume positive only or not
     *  
     */
    public void setPositive(boolean p_booIsPositive) {
        isPositive = p_booIsPositive;
    }
}
