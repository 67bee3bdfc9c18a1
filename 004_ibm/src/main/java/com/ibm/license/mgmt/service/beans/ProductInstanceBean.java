/*
 * Describes one installed instance of a product on an agent: the product, its component, the
 * agent's network address, the operating system, hardware details and division. Combined values
 * such as componentNameVersion and osNameVersion are set independently of their parts, so the bean
 * does not keep them in step.
 */
package com.ibm.license.mgmt.service.beans;

public class ProductInstanceBean {
    /**
     * A primitive long, so an unset agent reads as 0.
     */
    private long agentId;
    private String componentName;
    private String componentVersion;
    private String divisionName;
    private String networkAddress;
    private String osName;
    private String osVersion;
    private String serverId;
    /**
     * Set on its own by setComponentNameVersion; changing componentName or componentVersion leaves
     * it as it was.
     */
    private String componentNameVersion;
    /**
     * The four hardware fields (model, serial number, type, vendor) can only be set here; the
     * class has no getter for them.
     */
    private String hwModel;
    private String hwSerialNumber;
    private String hwType;
    private String hwVendor;
    /**
     * Like componentNameVersion, a separate value that setOsName and setOsVersion do not update.
     */
    private String osNameVersion;
    /**
     * The product identifier, name, version and remote flag repeat what a ProductBean holds and
     * are set per instance; nothing here checks that they match the ProductBean whose array holds
     * this instance.
     */
    private long productId;
    private String productName;
    private String productVersion;
    private boolean remote;

    public long getAgentId() {
        return agentId;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getServerId() {
        return serverId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setComponentNameVersion(String componentNameVersion) {
        this.componentNameVersion = componentNameVersion;
    }

    public void setComponentVersion(String componentVersion) {
        this.componentVersion = componentVersion;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setHwModel(String hwModel) {
        this.hwModel = hwModel;
    }

    public void setHwSerialNumber(String hwSerialNumber) {
        this.hwSerialNumber = hwSerialNumber;
    }

    public void setHwType(String hwType) {
        this.hwType = hwType;
    }

    public void setHwVendor(String hwVendor) {
        this.hwVendor = hwVendor;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsNameVersion(String osNameVersion) {
        this.osNameVersion = osNameVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
