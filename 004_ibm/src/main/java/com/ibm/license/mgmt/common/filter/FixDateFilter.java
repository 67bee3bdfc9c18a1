package com.ibm.license.mgmt.common.filter;


import java.sql.Timestamp;
import java.util.Date;

/** A condition of a timestamp field on a fixed date. */
public class FixDateFilter extends Filter {

    public FixDateFilter(String field, String operator, Date date) {
        // Bound as a Timestamp for the timestamp field; a null date fails here.
        super(field, operator, new Timestamp(date.getTime()));
    }
}
