/*
 * Summarizes one division: its id, name, description, external id, customer oid, number of
 * assigned agents, and flags for being the default and for an unlicensed feature, all plain
 * mutable properties.
 */
package com.ibm.license.mgmt.service.beans;

public class DivisionSummaryBean {
    /**
     * A long count, 0 until set.
     */
    private long assignedAgentsNumber;
    private long customerOid;
    private String description;
    private String extId;
    private long id;
    private boolean isDefault;
    private String name;
    private boolean unlicensedFeature;

    public long getAssignedAgentsNumber() {
        return assignedAgentsNumber;
    }

    public void setAssignedAgentsNumber(long assignedAgentsNumber) {
        this.assignedAgentsNumber = assignedAgentsNumber;
    }

    public void setCustomerOid(long customerOid) {
        this.customerOid = customerOid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * With getIsDefault and setIsDefault, JavaBeans introspection names this property isDefault
     * rather than default, so tools binding by property name must use isDefault.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnlicensedFeature(boolean unlicensedFeature) {
        this.unlicensedFeature = unlicensedFeature;
    }
}
