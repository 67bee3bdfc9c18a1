package com.ibm.license.mgmt.service.beans;

public class ReportDeltaDetailsProductBean {
    private Integer changeCpuCoresFullCapacity;
    private Integer changeCpuCoresSubCapacity;
    private int changePvuFullCapacity;
    private Integer changePvuSubCapacity;
    private int newCpuCoresFullCapacity;
    private Integer newCpuCoresSubCapacity;
    private int newPvuFullCapacity;
    private Integer newPvuSubCapacity;
    private int oldCpuCoresFullCapacity;
    private Integer oldCpuCoresSubCapacity;
    private int oldPvuFullCapacity;
    private Integer oldPvuSubCapacity;
    private String productName;
    private String productVersion;
    private ReportDeltaDetailsServerBean[] servers;
    private long productId;

    public Integer getChangeCpuCoresFullCapacity() {
        return changeCpuCoresFullCapacity;
    }

    public Integer getChangeCpuCoresSubCapacity() {
        return changeCpuCoresSubCapacity;
    }

    public void setChangeCpuCoresSubCapacity(Integer changeCpuCoresSubCapacity) {
        this.changeCpuCoresSubCapacity = changeCpuCoresSubCapacity;
    }

    public int getChangePvuFullCapacity() {
        return changePvuFullCapacity;
    }

    public Integer getChangePvuSubCapacity() {
        return changePvuSubCapacity;
    }

    public void setChangePvuSubCapacity(Integer changePvuSubCapacity) {
        this.changePvuSubCapacity = changePvuSubCapacity;
    }

    public int getNewCpuCoresFullCapacity() {
        return newCpuCoresFullCapacity;
    }

    public Integer getNewCpuCoresSubCapacity() {
        return newCpuCoresSubCapacity;
    }

    public int getNewPvuFullCapacity() {
        return newPvuFullCapacity;
    }

    public Integer getNewPvuSubCapacity() {
        return newPvuSubCapacity;
    }

    public int getOldCpuCoresFullCapacity() {
        return oldCpuCoresFullCapacity;
    }

    public Integer getOldCpuCoresSubCapacity() {
        return oldCpuCoresSubCapacity;
    }

    public int getOldPvuFullCapacity() {
        return oldPvuFullCapacity;
    }

    public Integer getOldPvuSubCapacity() {
        return oldPvuSubCapacity;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public ReportDeltaDetailsServerBean[] getServers() {
        return servers;
    }

    public void setServers(ReportDeltaDetailsServerBean[] servers) {
        this.servers = servers;
    }

    public void setChangeCpuCoresFullCapacity(Integer changeCpuCoresFullCapacity) {
        this.changeCpuCoresFullCapacity = changeCpuCoresFullCapacity;
    }

    public void setChangePvuFullCapacity(int changePvuFullCapacity) {
        this.changePvuFullCapacity = changePvuFullCapacity;
    }

    public void setNewCpuCoresFullCapacity(int newCpuCoresFullCapacity) {
        this.newCpuCoresFullCapacity = newCpuCoresFullCapacity;
    }

    public void setNewCpuCoresSubCapacity(Integer newCpuCoresSubCapacity) {
        this.newCpuCoresSubCapacity = newCpuCoresSubCapacity;
    }

    public void setNewPvuFullCapacity(int newPvuFullCapacity) {
        this.newPvuFullCapacity = newPvuFullCapacity;
    }

    public void setNewPvuSubCapacity(Integer newPvuSubCapacity) {
        this.newPvuSubCapacity = newPvuSubCapacity;
    }

    public void setOldCpuCoresFullCapacity(int oldCpuCoresFullCapacity) {
        this.oldCpuCoresFullCapacity = oldCpuCoresFullCapacity;
    }

    public void setOldCpuCoresSubCapacity(Integer oldCpuCoresSubCapacity) {
        this.oldCpuCoresSubCapacity = oldCpuCoresSubCapacity;
    }

    public void setOldPvuFullCapacity(int oldPvuFullCapacity) {
        this.oldPvuFullCapacity = oldPvuFullCapacity;
    }

    public void setOldPvuSubCapacity(Integer oldPvuSubCapacity) {
        this.oldPvuSubCapacity = oldPvuSubCapacity;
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
}
