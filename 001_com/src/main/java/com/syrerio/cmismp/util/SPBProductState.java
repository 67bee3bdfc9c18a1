package com.syrerio.cmismp.util;

/**
 * This class wraps a SPB product reduced state to handle and allow comparison
 * of several product states.
 */
public class SPBProductState {


    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";


     // Constant defining the undefined flag character.
    private static final char UNDEFINEDFLAG = 0x2a;

    // Constant defining the error flag character.
    private static final char ERRORFLAG = 0x45;

    /**
     * Default constructor.
     */
    public SPBProductState() {

        // build a void state.
        stateChar = new char[5];
        // A state is always five characters; '-' in every slot is the void state.
        for (int i = 0; i < stateChar.length; i++) {
            stateChar[i] = '-';
        }

    } // end of constructor.


    /**
     * Constructor with specified state.
     */
    public SPBProductState(String agState) {

        // load the ProductState String representation into the array.
        stateChar = agState.toCharArray();
        // Sanity checking.
        if (stateChar.length != 5) {
            // build a void state.
            stateChar = new char[5];
            // Input of any length other than five becomes the void state, and the per-field values
            // stay '-'. A null input throws instead.
            for (int i = 0; i < stateChar.length; i++) {
                stateChar[i] = '-';
            }
            return;
        }

        // Load the values.
        operationName = stateChar[0];
        packageState = stateChar[1];
        backupState = stateChar[2];
        optionalState = stateChar[3];
        operationalFlag = stateChar[4];

    } // end of constructor.


    /**
     * This method returns the string representation of this state.
     */
    public String toString() {

        return new String(stateChar);

    } // end of toString.


    /**
     * This method allows the comparison of two states.
     * Also handle the undefined characters which will match on any state code.
     */
    public boolean equals(String agState) {

        // Return var: //
        boolean res = true;

        // check length of inputs first.
        char[] stateCharToCheck = agState.toCharArray();
        // The argument is the pattern: a '*' in it matches any character here, while a '*' held in
        // this state only matches '*'. That makes the comparison asymmetric.
        if (stateCharToCheck.length != 5) {
            return false;
        }

        for (int i = 0; i < stateCharToCheck.length; i++) {
            // Does a quick check:
            // If UNDEFINEDFLAG is set then just go to next character.
            if (stateCharToCheck[i] == UNDEFINEDFLAG) {
                continue;
            }
            if (stateCharToCheck[i] != stateChar[i]) {
                res = false;
                break;
            }
        }

        // Done: //
        return res;

    } // end of equals.


    /**
     * This method allows the comparison of two states.
     * Also handle the undefined characters which will match on any state code.
     */
    public static boolean equals(String agState1, String agState2) {

        // Instantiate a SPBProductState: //
        SPBProductState spbPsState = new SPBProductState(agState1);

        // Done: //
        return spbPsState.equals(agState2);

    } // end of equals.


    /**
     * This method returns true if this state instance holds the error flag as
     * the operational flag.
     *
     */
    public boolean isInError() {

        // Only the fifth character is checked, so a state that was reset to void is never in
        // error.
        if (operationalFlag == ERRORFLAG) {
            return true;
        }
        return false;

    } // end of isInError.


    /**
     * This method returns true if the state passed as input holds the error
     * flag as the operational flag.
     *
     */
    public static boolean isInError(String agState) {

        // Instantiate a SPBProductState: //
        SPBProductState spbPsState = new SPBProductState(agState);

        // Check the operational flag: //
        return spbPsState.isInError();

    } // end of isInError.


    // Product operation name.
    private char operationName = '-';

    // Product package state.
    private char packageState = '-';

    // Product backup state.
    private char backupState = '-';

    // Product optional state.
    private char optionalState = '-';

    // The product operation result. (Success/failure)
    private char operationalFlag = '-';

    // The char array to hold the product state data.
    private char[] stateChar = null;


} // end of SPBProductState.
