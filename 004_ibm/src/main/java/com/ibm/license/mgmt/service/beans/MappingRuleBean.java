/*
 * Holds one mapping rule as plain mutable properties: its name, the algorithm name, the target and
 * an enabled flag, each read and written through its own getter and setter with no checks.
 */
package com.ibm.license.mgmt.service.beans;

public class MappingRuleBean {
    private String algorithmName;
    /**
     * A primitive flag, so a new bean starts disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private String mappingRuleName;
    private String target;

    public String getAlgorithmName() {
        return algorithmName;
    }

    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMappingRuleName() {
        return mappingRuleName;
    }

    public void setMappingRuleName(String mappingRuleName) {
        this.mappingRuleName = mappingRuleName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
