/*
 * Describes one key by name with optional minimum and maximum values; the name is fixed by the
 * constructor, and each bound stays null until its setter is called.
 */
package com.ibm.license.mgmt.service.beans;

public class KeyMetaInfoBean {
    private String name;
    private ValueBean maxValue;
    private ValueBean minValue;

    public KeyMetaInfoBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ValueBean getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(ValueBean maxValue) {
        this.maxValue = maxValue;
    }

    public ValueBean getMinValue() {
        return minValue;
    }

    public void setMinValue(ValueBean minValue) {
        this.minValue = minValue;
    }
}
