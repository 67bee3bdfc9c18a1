/*
 * Describes one server parameter: its name, value as text, a type and component code, a list of
 * permitted values and a numeric range from rangeMinValue to rangeMaxValue. The setters accept
 * anything, so the value is not checked against the list or range here.
 */
package com.ibm.license.mgmt.service.beans;

public class ServerParameterBean {
    private int component;
    private String name;
    private String[] permittedValues;
    /**
     * Both range ends are primitive longs that start at 0, so an unset range reads as 0 to 0.
     */
    private long rangeMaxValue;
    private long rangeMinValue;
    private int type;
    private String value;

    public int getComponent() {
        return component;
    }

    public void setComponent(int component) {
        this.component = component;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getPermittedValues() {
        return permittedValues;
    }

    public void setPermittedValues(String[] permittedValues) {
        this.permittedValues = permittedValues;
    }

    public long getRangeMaxValue() {
        return rangeMaxValue;
    }

    public void setRangeMaxValue(long rangeMaxValue) {
        this.rangeMaxValue = rangeMaxValue;
    }

    public long getRangeMinValue() {
        return rangeMinValue;
    }

    public void setRangeMinValue(long rangeMinValue) {
        this.rangeMinValue = rangeMinValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
