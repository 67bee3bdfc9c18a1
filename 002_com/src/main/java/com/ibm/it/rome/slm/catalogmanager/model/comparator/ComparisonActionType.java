/*
 * Defines the three actions a comparison pair can carry, undetermined, import and skip, as shared
 * constants built on AbstractEnumerator, each with an int id and a name. Lookup by name or by id
 * returns one of these same instances, or null when nothing matches.
 */
package com.ibm.it.rome.slm.catalogmanager.model.comparator;

import com.ibm.it.rome.slm.catalogmanager.domain.enums.AbstractEnumerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ComparisonActionType extends AbstractEnumerator {

	public static final int UNDETERMINED_VALUE 		= 0;
	public static final int IMPORT_VALUE 			= 1;
	public static final int SKIP_VALUE 				= 2;
	
	/**
	 * These constants must stay declared before VALUES_ARRAY, whose static initializer reads them;
	 * moved below it, the array would hold nulls.
	 */
	public static final ComparisonActionType UNDETERMINED =	new ComparisonActionType(UNDETERMINED_VALUE, "undetermined");
	public static final ComparisonActionType IMPORT = new ComparisonActionType(IMPORT_VALUE, "import");
	public static final ComparisonActionType SKIP = new ComparisonActionType(SKIP_VALUE, "skip");
    
    /**
     * An array of all possible values.
     */
    private static final ComparisonActionType[] VALUES_ARRAY = new ComparisonActionType[] {UNDETERMINED, IMPORT, SKIP};
    
    /**
     * Unmodifiable collection of all possible values
     */
    public static final List VALUES = Collections.unmodifiableList(
												Arrays.asList(VALUES_ARRAY));

	/**
	 * Method get.
	 * @param value
	 * @return ComparisonActionType
	 */
	public static ComparisonActionType get(String value) {
        // Compares value with each constant's toString() in declaration order; a null or unknown
        // string returns null.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            if(VALUES_ARRAY[i].toString().equals(value))
                return VALUES_ARRAY[i];
        }
        return null;
    }
    
    /**
	 * get method.
	 * @param id
	 * @return ComparisonActionType
	 */
	public static ComparisonActionType get(int id) {
        // Any id other than 0, 1 or 2 returns null.
        switch (id) {
            case UNDETERMINED_VALUE :
                return UNDETERMINED;
            case IMPORT_VALUE :
                return IMPORT;
            case SKIP_VALUE :
                return SKIP;
        }
        return null;
    }
      
	/**
	 * constructor defined to hide the default constructor
	 * @param id
	 * @param value
	 */
    public ComparisonActionType(int id, String value) {
        super(id, value);
    }
    
    /**
     * equals method.
     */
    public boolean equals(Object obj) {
        // Anything that is not a ComparisonActionType is rejected before the base comparison runs.
        if (obj instanceof ComparisonActionType) {
            return super.equals(obj);
        }
        return false;
    }
    
    /**
     * hashCode method.
     */
    public int hashCode() {
        return super.hashCode();
    }

}
