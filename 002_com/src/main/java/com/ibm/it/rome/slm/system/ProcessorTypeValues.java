package com.ibm.it.rome.slm.system;

/**
 * Global constants for processor
 */
public final class ProcessorTypeValues {

    /**
     * if processor type is unknown, vendor is equals to UNK_VENDOR
     */
    public static final String UNK_VENDOR="UNK";

    /**
     * if processor type is unknown, brand is equals to UNK_BRAND
     */
    public static final String UNK_BRAND="UNK";

    /**
     * if processor type is unknown, type is equals to UNK_TYPE
     */
    public static final String UNK_TYPE="0";

    /**
     * if processor type is unknown, model is equals to UNK_MODEL
     */
    public static final String UNK_MODEL="UNK";

    /**
     * if processor type is unavailable, vendor is equals to UNAVAIL_VENDOR
     */
    public static final String UNAVAIL_VENDOR="UNAVAIL";

    /**
     * if processor type is unavailable, brand is equals to UNAVAIL_BRAND
     */
    public static final String UNAVAIL_BRAND="UNAVAIL";

    /**
     * if processor type is unavailable, type is equals to UNAVAIL_TYPE
     */
    public static final String UNAVAIL_TYPE="UNAVAIL";

    /**
     * if processor type is unavailable, model is equals to UNAVAIL_MODEL
     */
    public static final String UNAVAIL_MODEL="UNAVAIL";
    

    /**
     * Character to aggregate more same qualifier
     */
    public static final char QUALIFIER_SEPARATOR_CHAR = 7;
    
    /**
     * Number of tokens in processor qualifier
     */    
    public static final int QUALIFIER_TOKENS = 4;
    
    /**
     * The separator used in the aggregation of same processor values.    
     */
    public static final String AGGREGATION_PROC_VALUE_SEPARETOR = String.valueOf(QUALIFIER_SEPARATOR_CHAR);
    
}
