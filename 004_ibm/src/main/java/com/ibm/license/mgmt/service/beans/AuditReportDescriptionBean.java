/*
 * Holds the header data of one audit report: how many systems were discovered, excluded or found
 * without agents, and the PVU table and software catalog versions the report used.
 * IReportService.getAuditReportDescription returns it, and the report service's single-value
 * getters return the same numbers one at a time.
 */
package com.ibm.license.mgmt.service.beans;

import java.util.Date;

public class AuditReportDescriptionBean {
    /**
     * The three counts are independent ints. The bean does not check them against each other, for
     * example the excluded count against the discovered count.
     */
    private int numberOfDiscoveredSystems;
    private int numberOfExcludedDiscoveredSystems;
    private int numberOfSystemsWithoutAgents;
    /**
     * The PVU table version and the catalog version are Dates, the same type the service's
     * per-report version getters return.
     */
    private Date pvuTableVersion;
    private long reportId;
    private Date swCatalogVersion;

    public int getNumberOfDiscoveredSystems() {
        return numberOfDiscoveredSystems;
    }

    public void setNumberOfDiscoveredSystems(int numberOfDiscoveredSystems) {
        this.numberOfDiscoveredSystems = numberOfDiscoveredSystems;
    }

    public int getNumberOfExcludedDiscoveredSystems() {
        return numberOfExcludedDiscoveredSystems;
    }

    public void setNumberOfExcludedDiscoveredSystems(int numberOfExcludedDiscoveredSystems) {
        this.numberOfExcludedDiscoveredSystems = numberOfExcludedDiscoveredSystems;
    }

    public int getNumberOfSystemsWithoutAgents() {
        return numberOfSystemsWithoutAgents;
    }

    public void setNumberOfSystemsWithoutAgents(int numberOfSystemsWithoutAgents) {
        this.numberOfSystemsWithoutAgents = numberOfSystemsWithoutAgents;
    }

    public Date getPvuTableVersion() {
        return pvuTableVersion;
    }

    public void setPvuTableVersion(Date pvuTableVersion) {
        this.pvuTableVersion = pvuTableVersion;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public Date getSwCatalogVersion() {
        return swCatalogVersion;
    }

    public void setSwCatalogVersion(Date swCatalogVersion) {
        this.swCatalogVersion = swCatalogVersion;
    }
}
