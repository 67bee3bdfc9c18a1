package com.ibm.license.mgmt.service.beans;

public class ReportDeltaDetailsProductBean {
    private Integer changeCpuCoresFullCapacity;
    private Integer changeCpuCoresSubCapacity;
    private int changePvuFullCapacity;
    private int changePvuSubCapacity;
    private int newCpuCoresFullCapacity;
    private Integer newCpuCoresSubCapacity;
    private int newPvuFullCapacity;
    private int newPvuSubCapacity;
    private int oldCpuCoresFullCapacity;
    private Integer oldCpuCoresSubCapacity;
    private int oldPvuFullCapacity;
    private int oldPvuSubCapacity;
    private String productName;
    private String productVersion;
    private ReportDeltaDetailsServerBean[] servers;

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

    public int getChangePvuSubCapacity() {
        return changePvuSubCapacity;
    }

    public void setChangePvuSubCapacity(int changePvuSubCapacity) {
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

    public int getNewPvuSubCapacity() {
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

    public int getOldPvuSubCapacity() {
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
}
