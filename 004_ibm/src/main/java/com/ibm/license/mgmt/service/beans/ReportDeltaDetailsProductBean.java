/*
 * Extends the per-product PVU summary with CPU-core figures and an array of per-server detail
 * beans. Each figure comes as old, new and change values, one set for full capacity and one for
 * sub capacity.
 */
package com.ibm.license.mgmt.service.beans;

public class ReportDeltaDetailsProductBean extends ReportDeltaSummaryProductBean {
    /**
     * Nothing computes a change from old and new; each is set on its own, so for old 4 and new 6
     * the caller must pass 2 itself. Only the old and new full-capacity core counts are primitive
     * ints that read 0.
     */
    private Integer changeCpuCoresFullCapacity;
    /**
     * Sub-capacity figures are Integers that stay null until set, which keeps an unset value
     * distinct from zero.
     */
    private Integer changeCpuCoresSubCapacity;
    private int newCpuCoresFullCapacity;
    private Integer newCpuCoresSubCapacity;
    private int oldCpuCoresFullCapacity;
    private Integer oldCpuCoresSubCapacity;
    /**
     * Null until setServers is called; the getter hands back the stored array.
     */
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

    public int getNewCpuCoresFullCapacity() {
        return newCpuCoresFullCapacity;
    }

    public Integer getNewCpuCoresSubCapacity() {
        return newCpuCoresSubCapacity;
    }

    public int getOldCpuCoresFullCapacity() {
        return oldCpuCoresFullCapacity;
    }

    public Integer getOldCpuCoresSubCapacity() {
        return oldCpuCoresSubCapacity;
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

    public void setNewCpuCoresFullCapacity(int newCpuCoresFullCapacity) {
        this.newCpuCoresFullCapacity = newCpuCoresFullCapacity;
    }

    public void setNewCpuCoresSubCapacity(Integer newCpuCoresSubCapacity) {
        this.newCpuCoresSubCapacity = newCpuCoresSubCapacity;
    }

    public void setOldCpuCoresFullCapacity(int oldCpuCoresFullCapacity) {
        this.oldCpuCoresFullCapacity = oldCpuCoresFullCapacity;
    }

    public void setOldCpuCoresSubCapacity(Integer oldCpuCoresSubCapacity) {
        this.oldCpuCoresSubCapacity = oldCpuCoresSubCapacity;
    }
}
