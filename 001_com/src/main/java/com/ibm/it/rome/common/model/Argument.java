/*
 * Holds one named search argument: the values a user may pick from, a single default choice, flags
 * for multiple choice and required input, and the values finally chosen. The constructor that
 * takes a Selection list builds the allowed-values map from each selection's oid and text, and may
 * add an "All" entry. It then picks the default choice. The cap on list length is read from the
 * maxSelectionListLength system property. checkChoice validates a proposed choice against the
 * map's keys, or against its values when noKey is set, and subclasses store the result through
 * setChosenValues.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class Argument {

    /**
     * Placeholder key used as the default when no selection exists; it has the same value, -2, as
     * EMPTY_LIST_KEY in SearchOperationConstants.
     */
    public static final Long DEFAULT_KEY = new Long(-2L);
    public static final String DEFAULT_VALUE = "";
    /**
     * Paired with ALL_VALUE as the "All" entry of a selection list; the key is -1.
     */
    public static final Long ALL_KEY = SearchOperationConstants.ALL_KEY;
    public static final String ALL_VALUE = "allListed";
    protected String name = null;
    /**
     * Maps each key to its display text; in the Selection-list constructor the keys are Long oids.
     */
    protected Map allowedValues = null;
    protected Object[] chosenValues = null;
    /**
     * Holds one key/value pair: the entry preselected for the user.
     */
    protected Map defaultChoiceValue = new KeyValueContainer(1);
    protected boolean multipleChoice = false;
    protected boolean required = false;
    /**
     * When true, checkChoice matches chosen items against the map's values instead of its keys;
     * the constructors that take no key list set it.
     */
    protected boolean noKey = false;
    protected boolean isAllowedValuesTruncated = false;
    protected Locale userLocale = null;
    protected TraceHandler.TraceFeeder tracer = null;
    /**
     * Parsed once when the class loads; it sizes the allowed-values container and limits the
     * search operation's result length.
     */
    private static final int maxAllowedValuesSize = Integer.parseInt(SlmSystem.getInstance().getProperty("maxSelectionListLength"));

    public Argument(String name, UnbufferedSearchOperation searchOperation, boolean multipleChoice, Object defaultChoice, Locale userLocale, boolean required) throws CmnException {
        tracer = new TraceHandler.TraceFeeder(getClass());
        // The search operation is capped at the same length as a selection list.
        searchOperation.setMaxResultLength(maxAllowedValuesSize);
    }

    public Argument(String name, Object defaultChoiceValue, Locale userLocale, boolean required) throws CmnException {
        tracer = new TraceHandler.TraceFeeder(getClass());
        this.name = name;
        this.userLocale = userLocale;
        this.required = required;
        noKey = true;
    }

    public Argument(String name, List selectionList, boolean multipleChoice, Long defaultKey, Object defaultValue, Locale userLocale, boolean required, boolean addAll) {
        tracer = new TraceHandler.TraceFeeder(getClass());
        this.name = name;
        this.multipleChoice = multipleChoice;
        this.userLocale = userLocale;
        this.required = required;
        allowedValues = new KeyValueContainer(maxAllowedValuesSize, true);
        // Only records that the list is longer than the cap and traces it, e.g. 120 selections
        // against a cap of 100.
        if (maxAllowedValuesSize < selectionList.size()) {
            isAllowedValuesTruncated = true;
            tracer.trace("List of entries will be truncated for workload limitation");
        }
        // "All" is offered only when there are at least two selections to choose between and the
        // caller asked for it.
        if (selectionList.size() > 1 && addAll) {
            allowedValues.put(ALL_KEY, "allListed");
        }
        Long key = null;
        String value = null;
        Selection selection = null;
        for (int i = 0; i < selectionList.size(); i++) {
            selection = (Selection) selectionList.get(i);
            key = new Long(selection.getOid());
            value = selection.getText();
            // Selections with null or empty text are skipped, so the map can hold fewer entries
            // than the list; a repeated oid replaces the earlier text.
            if (value != null && !value.equals("")) {
                allowedValues.put(key, value);
            }
        }
        {
            // Setting up the defaulChoice
            if (allowedValues.containsKey(defaultKey)) {
                defaultChoiceValue.put(defaultKey, defaultValue);
            } else {
                // When defaultKey is not an allowed key, the first key the iterator returns
                // becomes the default, with its own text; an empty map falls back to DEFAULT_KEY
                // and an empty string.
                Iterator keysIt = allowedValues.keySet().iterator();
                if (keysIt.hasNext()) {
                    Long oid = (Long) keysIt.next();
                    defaultChoiceValue.put(oid, (String) allowedValues.get(oid));
                } else {
                    defaultChoiceValue.put(DEFAULT_KEY, DEFAULT_VALUE);
                }
            }
            // The default key is added to the allowed values so that checkChoice accepts it,
            // unless it is the placeholder or the All key. The default choice was fixed above, so
            // a key that was missing from the list becomes allowed but is not preselected.
            if (!defaultKey.equals(DEFAULT_KEY)
                    && !defaultKey.equals(ALL_KEY)) {
                allowedValues.put(defaultKey, defaultValue);
            }
        }
    }

    public Argument(String name, Object[] allowedValues, boolean multipleChoice, Object defaultChoiceValue, Locale userLocale, boolean required) throws CmnException {
        tracer = new TraceHandler.TraceFeeder(getClass());
        this.name = name;
        this.multipleChoice = multipleChoice;
        this.userLocale = userLocale;
        this.required = required;
        noKey = true;
        // Sized to the array length, and truncation is judged against that same length.
        this.allowedValues = new KeyValueContainer(allowedValues.length, true);
        if (maxAllowedValuesSize < allowedValues.length) {
            isAllowedValuesTruncated = true;
        }
    }

    /** Whether one of the allowed values reads as the given text, e.g. the Integer 3 as "3". */
    protected boolean containsValueText(String text) {
        // Compares the toString of each non-null value and stops at the first match; an empty map
        // gives false.
        Iterator it = allowedValues.values().iterator();
        while (it.hasNext()) {
            Object value = it.next();
            if (value != null && value.toString().equals(text))
                return true;
        }
        return false;
    }

    /**
     * Runs the checks in order: a missing required choice fails, several items without
     * multipleChoice fail, and any choice passes when no allowed values exist. Otherwise every
     * item must be found, via equals, among the keys or values. For example, with keys {1, 2}, the
     * choice [1, 3] counts 1 match, not 2, and fails. A Long key does not match an Integer item of
     * the same number.
     */
    protected boolean checkChoice(Object[] arg) throws SlmException {
        tracer.trace("Entering <checkChoice>");
        // Check on chosen values if required
        if (isRequired() && arg == null || isRequired() && arg.length == 0) {
            tracer.debug("Check choice returning false: a required value is missing");
            return false;
        }
        if (arg.length > 1 && !multipleChoice) {
            tracer.debug("Check choice returning false: multiple choice is not allowed");
            return false;
        }
        if (allowedValues == null || allowedValues.isEmpty()) {
            tracer.trace("Check choice returning true: there is not a set of allowed values");
            return true;
        } else {
            int tempInt = 0;
            if (!noKey) {
                // Check based on keys
                Object keys[] = allowedValues.keySet().toArray();
                List list = Arrays.asList(keys);
                tracer.trace("Performing range check on keys");
                // The loop breaks at the first miss, so tempInt equals arg.length only if every
                // item matched.
                for (int i = 0; i < arg.length; i++) {
                    if (list.contains(arg[i])) {
                        tempInt++;
                    } else {
                        break;
                    }
                }
            } else {
                // search based on values
                Object values[] = allowedValues.values().toArray();
                List list = Arrays.asList(values);
                tracer.trace("Performing range check on values");
                for (int i = 0; i < arg.length; i++) {
                    if (list.contains(arg[i])) {
                        tempInt++;
                    } else {
                        break;
                    }
                }
            }
            if (tempInt == arg.length) {
                tracer.trace("Check choice returning true for standard range check");
                return true;
            } else {
                tracer.debug("Check choice returning false: a chosen value is not in the range of allowed values");
                return false;
            }
        }
    }

    public Map getAllowedValues() {
        return allowedValues;
    }

    public Object[] getChosenValues() {
        return chosenValues;
    }

    public Map getDefaultChoiceValue() {
        return defaultChoiceValue;
    }

    /**
     * One cap shared by every instance, since it comes from the system property.
     */
    public static final int getMaxAllowedValuesSize() {
        return maxAllowedValuesSize;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowedValuesTruncated() {
        return isAllowedValuesTruncated;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public boolean isRequired() {
        return required;
    }

    public abstract void setChosenValues(Object[] arg) throws CmnException;

}
