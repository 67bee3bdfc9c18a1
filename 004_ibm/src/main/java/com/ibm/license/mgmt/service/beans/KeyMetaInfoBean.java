package com.ibm.license.mgmt.service.beans;

public class KeyMetaInfoBean {
    private ValueBean maxValue;
    private ValueBean minValue;

    public void setMaxValue(ValueBean maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(ValueBean minValue) {
        this.minValue = minValue;
    }
}
