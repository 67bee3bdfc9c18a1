package com.syrerio.cmismp.util;

/**
 * This interface defines the expected methods for managing internal state
 * for a product component.
 */
public interface ProductStateInterface {


    /**
     * The state is handled as a long bit mask, so a value can combine several flags and an
     * implementation is free to treat set, unset and match as bitwise operations on that mask.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";


    /**
     * This method gets the current internal state.
     */
    public long get();


    /**
     * This method sets the specified state.
     */
    public void set(long agMask);


    /**
     * This method sets all the specified states.
     */
    public void set(long[] agMasks);


    /**
     * This method unsets the specified state.
     */
    public void unset(long agMask);


    /**
     * This method unsets all the specified state.
     */
    public void unset(long[] agMask);


    /**
     * This method resets this instance to the default state.
     */
    public void reset();


    /**
     * This method returns true if the internal state corresponds
     * to the specified sate.
     */
    public boolean match(long agMask);


    /**
     * This method returns true if the internal state corresponds
     * to all the specified sates.
     */
    public boolean matchAll(long[] agMasks);


    /**
     * This method returns true if at least one of the internal states
     * corresponds to one of the specified sates.
     */
    public boolean matchAny(long[] agMasks);


    /**
     * This method gets the extended information object for this instance.
     */
    public Object getInfo();


    /**
     * This method sets the extended information object for this instance.
     *
     */
    public void setInfo(Object agObj);


} // end of ProductStateInterface.
