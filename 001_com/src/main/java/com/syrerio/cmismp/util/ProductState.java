package com.syrerio.cmismp.util;

/**
 * Keeps the state for a single product as a bit mask of <code>long</code>
 * values. It also provide utilities to proper match states against
 * reference values.
 * <br> An additional info object, external to the state, can also be kept
 * with the specific semantic required by the caller context.
 */
public class ProductState implements ProductStateInterface {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    
    /**
     * A bit mask of state flags. 0 means no flag is set, which is what the constructor and reset()
     * give.
     */
    private long state;

    /**
     * Opaque data kept beside the state. It plays no part in matching.
     */
    private Object additionalInfo = null;
    
    public ProductState() {
        state = 0;
    }
    
    public ProductState(long[] stateArray) {
        // Starts from 0, then ORs in every element. A null array leaves the state at 0.
        this();
        set(stateArray);
    }
    
    /**
     * Gets the whole state
     */
    public long get() {
        return state;
    }
    
    /**
     * Reset state to initial state
     */
    public void reset() {
        state = 0;
    }
    
    /**
     * Set with 'or' logic the whole state array
     */
    public void set(long[] stateArray) {
        if(stateArray != null) {
            int i = 0;
            while(i < stateArray.length)
                state = state | stateArray[i++];
        }
    }
    
    /**
     * Set with 'or' logic the specified state flag
     */
    public void set(long stateValue) {
        // OR only adds bits. Use unset or reset to clear them.
        state = state | stateValue;
    }
    
    /**
     * Unset the specified states array
     */
    public void unset(long[] stateArray) {
        if(stateArray != null) {
            int i = 0;
            while(i < stateArray.length)
                this.unset(stateArray[i++]);
        }
    }
    
    /**
     * Unset the specified state flag, through state = state & (~stateValue)
     */
    public void unset(long stateValue) {
        // For example, state 0b0110 with stateValue 0b0100 leaves 0b0010.
        state = state & (~stateValue);
    }
    
    /**
     * Check if all the specified values match this ProductState.
     *
     * @param stateArray the long[] of states to match against
     */
    public boolean matchAll(long[] stateArray) {
        // A null array gives false. An empty array gives true, because the loop never runs.
        boolean currentMatches = (stateArray != null);
        int i = 0;
        while(currentMatches && (i < stateArray.length)) {
            // match requires every bit of the value to be set, so 0 always matches. For example,
            // state 5 (0b101) matches 4 and 5 but not 6.
            currentMatches = match(stateArray[i]);
            i++;
        }
        return currentMatches;
    }
    
    /**
     * Check if any of the specified values match this ProductState.
     *
     * @param stateArray the long[] of states to match against
     */
    public boolean matchAny(long[] stateArray) {
        // A null or empty array gives false. The loop stops at the first match.
        boolean currentMatches = false;
        int i = 0;
        while(!currentMatches && (stateArray != null) && (i < stateArray.length)) {
            currentMatches = match(stateArray[i]);
            i++;
        }
        return currentMatches;
    }
    
    /**
     * Check if the specified value matches this ProductState
     *
     * @param stateValue the <code>long</code> states to match against
     */
    public boolean match(long stateValue) {
        // it matches if all the bits of stateValue are set
        if((this.get() & stateValue) == stateValue)
            return true;
        else
            return false;
    }
    
    /**
     * Retrieves the infos external to the state, but relating to this state's object.
     *
     */
    public Object getInfo() {
        return additionalInfo;
    }
    
    /**
     * Set up the infos external to the state, but relating to this state's object.
     *
     */
    public void setInfo(Object info) {
        additionalInfo = info;
    }
    
}
