package com.syrerio.cmismp.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * This class offers various helpers to resolve and convert the internal
 * state representation to the expected external representation.
 */
public class ProductStateResolver {

    /**
     * The flags are single bits (1, 2, 4, 8), so a state such as 0x3 resolves to SELECTED and
     * INSTALLED together.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";


    // Constant defining the void state for a product: //
    public static final long VOID = 0x00000000;
    // Constant defining the selected state flag for a product: //
    public static final long SELECTED = 0x00000001;
    // Constant defining the installed state flag for a product: //
    public static final long INSTALLED = 0x00000002;
    // Constant defining the completed action state flag for a product: //
    public static final long COMPLETED = 0x00000004;
    // Constant defining the visible state flag for a product: //
    public static final long VISIBLE = 0x00000008;

    // Prevent instantiation: //
    private ProductStateResolver() {

        // Only static helpers are offered here; the private constructor keeps the class from being
        // instantiated.
        super();

    } // end of constructor.

    // Lookup table: //
    public static Hashtable stateTable = null;


    /**
     * This method initializes the state lookup table.
     */
    protected static void initTable() {

        // Build the lookup table //
        stateTable = new Hashtable();
        // VOID is zero, so in getStateAsString its check (state & 0) == 0 always succeeds and it
        // has to be filtered out there explicitly.
        stateTable.put("VOID", new Long(VOID));
        stateTable.put("SELECTED", new Long(SELECTED));
        // Lookup is by exact, case-sensitive name; an unknown or null name resolves to VOID
        // instead of failing.
        stateTable.put("INSTALLED", new Long(INSTALLED));
        stateTable.put("COMPLETED", new Long(COMPLETED));
        stateTable.put("VISIBLE", new Long(VISIBLE));

    } // end of initTable.


    /**
     * This method resolves a external string representation of a state
     * to its internal representation.
     */
    public static long resolveStateString(String agProdSt) {

         // Return var //
        long stVal = VOID;

        // Check the info passed in: //
        if (agProdSt != null) {
            // Check for an empty table: //
            if (stateTable == null)
                // Build the table: //
                initTable();

            // Get the state: //
            Long currState = (Long) stateTable.get(agProdSt);

            // Check the return value: //
            if (currState != null)
                // Set the internal value: //
                stVal = currState.longValue();
        }

        // Done: //
        return stVal;

    } // end of resolveStateString.


    /**
     * This method resolves a external string representation of a state set
     * to its internal representation.
     */
    public static String[] getStateAsString(ProductStateInterface agState) {

        // Get the corresponding state: //
        long state = agState.get();

        // Return var: //
        String[] stSet = new String[0];

        // Build the table: //
        if (stateTable == null)
            initTable();

        // Get a list var: //
        List stList = new ArrayList();

        // Now loop on the table: //
        for (Enumeration e = stateTable.keys(); e.hasMoreElements(); ) {

            // Get the name and value: //
            String name = (String) e.nextElement();
            // Hashtable enumeration order is unspecified, so the names in the returned array are
            // in no guaranteed order; callers must not rely on it.
            Long value = (Long) stateTable.get(name);

            // Compare with the state: //
            if ((state & value.longValue()) == value.longValue()) {

                // Add the element in the list if it is not VOID: //
                if (value.longValue() != VOID)
                    stList.add(name);

            } // end if.

        } // end for.

        // Check the VOID state: //
        if (stList.size() == 0)
            // Add it to return the string VOID: //
            stList.add("VOID");

        // Now convert to array: //
        stSet = (String[]) stList.toArray(stSet);

        // Done: //
        return stSet;

    } // end of getStateAsString.


} // end of ProductStateResolver.
