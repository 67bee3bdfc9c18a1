package com.ibm.it.rome.itam.utils.admin;

import java.util.StringTokenizer;

/**
 *   Class for manual handling of Processor Value Units
 *
 */
public final class ProcessorValue {
    /**
     * Unknown processor value.
     */
    public static final ProcessorValue UNKVALUE = new ProcessorValue(1, "UNK","UNK","0","UNK",new Long(-1));
    /**
     * Marks an unavailable processor value, with oid -1 and 100 value units.
     */
    public static final ProcessorValue UNAVAILVALUE = new ProcessorValue(-1, "UNAVAIL", "UNAVAIL", "UNAVAIL", "UNAVAIL", new Long(100));
    private final long oid;
    private final String vendor;
    private final String brand;
    private final String type;
    private final String model;
    private final Long   value_units;
    /**
     * KEY joins the four text fields with no separator, so vendor "AB", brand "C" and vendor "A",
     * brand "BC" give the same key and are equal.
     */
    private final String KEY;

    /**
     * A null field is appended as "null" in KEY.
     */
    public ProcessorValue(long oid, String pvendor, String pbrand, String ptype, String pmodel, Long pvu) {
        this.oid = oid;
        this.vendor = pvendor;
        this.brand = pbrand;
        this.type = ptype;
        this.model = pmodel;
        this.value_units = pvu;

        StringBuffer sb = new StringBuffer();
        KEY = (sb.append(vendor).append(brand).append(type).append(model)).toString();
    }


    // Parses a qualifier whose fields may each be empty, using the default delimiter.
    public static ProcessorValue parseQualifier(String measureQualifier) throws IllegalArgumentException
    {
        /**
         * 07 is the Delimiter <BEL>
         */
        return parseQualifier(measureQualifier, Character.toString((char) 7) );
    }

    /**
     *  Any field may be empty between the delimiters.
     *  If all fields are empty, UNKVALUE is returned.
     */
    public static ProcessorValue parseQualifier(String measureQualifier, String DELIMITER) throws IllegalArgumentException
    {
        if (measureQualifier == null) {
            return null;
        }

        // Passing true makes the tokenizer return the delimiters as tokens, which is how empty
        // fields between two delimiters are found.
        StringTokenizer tokenizer = new StringTokenizer(measureQualifier, DELIMITER, true);

        //VENDOR
        String VENDOR = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        // A delimiter here means the field was empty; the delimiter is used up and the next field
        // is read. Otherwise the delimiter that follows is skipped.
        if (VENDOR.equals(DELIMITER)) {
            VENDOR = "";  //ignore the delim
        } else if (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }   // Igore the delim

        //BRAND
        String BRAND = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (BRAND.equals(DELIMITER)) {
            BRAND = "";
        } else if (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }   // ditto

        //TYPE
        String TYPE = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (TYPE.equals(DELIMITER)) {
            TYPE = "";
        } else if (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }    // ditto

        //MODEL
        String MODEL = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";

        // If all strings are empty the value is unknown
        if (VENDOR.length()==0 && BRAND.length()==0 && TYPE.length()==0 && MODEL.length()==0)     return UNKVALUE;

        // Parsed values get oid 1 and -1 value units, the same as UNKVALUE.
        return new ProcessorValue(1, VENDOR, BRAND, TYPE, MODEL,  new Long(-1));

    }

    public static ProcessorValue getUnkProcValue() {
        return UNKVALUE;
    }

    public static ProcessorValue getUnavailProcValue() {
        return UNAVAILVALUE;
    }


    /**
     *  Equals Compares objects with KEY which holds the key fields condensed into one for uniqueness
     *   Also how this data is represented in typical processor renderings.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ProcessorValue))
            return false;
        ProcessorValue compareObj = (ProcessorValue)obj;
        // Equality ignores case and compares only KEY, so oid and value units play no part.
        return (KEY.equalsIgnoreCase(compareObj.KEY));
    }

    /**
     *  hashCode used similar to equals.
     */
    public int hashCode() {
        // Upper-casing keeps the hash in line with the case-insensitive equals.
        return KEY.toUpperCase().hashCode();
    }

    public Long getValueUnits() {
        return value_units;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getModel() {
        return this.model;
    }

    public String getType() {
        return this.type;
    }

    public String getVendor() {
        return this.vendor;
    }

    public long getOid() {
        return this.oid;
    }

    public String toString()
    {
        return new StringBuffer().append("[ ").
                                  append(" oid = ").append(oid).
                                  append(" vendor = ").append(vendor).
                                  append(" brand = ").append(brand).
                                  append(" type = ").append(type).
                                  append(" model = ").append(model).
                                  append(" value units = ").append(value_units).
                                  append(" ]").
               toString();
    }
}
