package com.ibm.license.mgmt.service.beans;

/**
 * A configuration key with its value, whether it is active, the target it is set for, and the
 * value in effect with the level of the topology it comes from.
 */
public class KeyValueBean {

    private String key;

    private ValueBean value;

    private Boolean active;

    private String targetName;

    private ValueBean effectiveValue;

    /**
     * effectiveValueLevel is 0 until set.
     */
    private int effectiveValueLevel;

    public KeyValueBean(String key, ValueBean value) {
        this.key = key;
        this.value = value;
    }

    /**
     * These constructors wrap a plain String, Integer or Date in a ValueBean and delegate to the
     * main constructor.
     */
    public KeyValueBean(String key, String value) {
        this(key, new ValueBean(value));
    }

    public KeyValueBean(String key, Integer value) {
        this(key, new ValueBean(value));
    }

    public KeyValueBean(String key, java.util.Date value) {
        this(key, new ValueBean(value));
    }

    public String getKey() {
        return key;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /** True or false when set; null when the key's state is not to change. */
    public Boolean getActive() {
        return active;
    }

    /**
     * This setter takes a primitive, so once active has been set it can't be put back to null
     * through this bean.
     */
    public void setActive(boolean active) {
        this.active = Boolean.valueOf(active);
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public ValueBean getEffectiveValue() {
        return effectiveValue;
    }

    public void setEffectiveValue(ValueBean effectiveValue) {
        this.effectiveValue = effectiveValue;
    }

    public int getEffectiveValueLevel() {
        return effectiveValueLevel;
    }

    public void setEffectiveValueLevel(int effectiveValueLevel) {
        this.effectiveValueLevel = effectiveValueLevel;
    }
}
