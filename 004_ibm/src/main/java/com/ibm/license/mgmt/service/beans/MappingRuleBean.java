package com.ibm.license.mgmt.service.beans;

public class MappingRuleBean {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
