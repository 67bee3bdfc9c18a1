/*
 * Keeps one typed value in separate fields set by the constructor; readers pick the first non-null
 * field in a fixed order.
 */
package com.ibm.license.mgmt.service.beans;

import java.util.Date;

/**
 * A configuration value with its type: 1 text, 2 date, 3 whole number. toString gives the value
 * as it is stored.
 */
public class ValueBean {

    private int valueType;

    private String valueString;

    private Integer valueInt;

    private Long valueLong;

    private Date valueDate;

    public ValueBean() {
    }

    public ValueBean(String value) {
        this.valueType = 1;
        this.valueString = value;
    }

    public ValueBean(Integer value) {
        this.valueType = 3;
        this.valueInt = value;
    }

    public ValueBean(Long value) {
        this.valueType = 3;
        this.valueLong = value;
    }

    public ValueBean(Date value) {
        this.valueType = 2;
        this.valueDate = value;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getValueString() {
        return valueString;
    }

    /**
     * Tries valueInt, then valueLong narrowed to int, then parses the text; a Long of 5000000000
     * comes out as 705032704, and a bean with neither number nor text throws from
     * Integer.parseInt.
     */
    public int getValueInt() {
        return valueInt != null ? valueInt.intValue() : valueLong != null ? valueLong.intValue() : Integer.parseInt(valueString);
    }

    public Date getValueDate() {
        return valueDate;
    }

    /**
     * Sets only the date field; valueType is left as it was.
     */
    public void setValueDate(long time) {
        this.valueDate = new Date(time);
    }

    /** The value itself: the text, the number or the date. */
    public Object getValue() {
        // Text wins over the numbers and numbers over the date, so a text bean later given a date
        // through setValueDate still returns the text.
        return valueString != null ? valueString : valueInt != null ? valueInt : valueLong != null ? valueLong : valueDate;
    }

    public String toString() {
        Object v = getValue();
        return v == null ? "" : v.toString();
    }
}
