/*
 * Writes and reads the description columns held in a report's row of adm.ibm_report. save only
 * updates the row whose id is reportId, so setReportId must be called first and the row must
 * already exist; it never inserts. findByReport treats a row whose discovered_systems is NULL as
 * having no description and returns null for it.
 */
package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * The description of an audit report as it stood when the report was signed, kept in its row of
 * adm.ibm_report: the PVU table and catalog versions and the numbers of discovered systems.
 */
public class IBMReportDescBO {

    /**
     * Set only through setReportId or by findByReport; save uses it as the key.
     */
    private long reportId;
    /**
     * Both versions are dates that may be null; save stores them as timestamps.
     */
    private Date pvuTableVersion;
    private Date swCatalogVersion;
    /**
     * ints, so a count that was never set is 0, and a NULL column read back also becomes 0.
     */
    private int numberOfDiscoveredSystems;
    private int numberOfExcludedDiscoveredSystems;
    private int numberOfSystemsWithoutAgents;

    public void setReportId(long reportId) { this.reportId = reportId; }

    public Date getPvuTableVersion() { return pvuTableVersion; }

    public void setPvuTableVersion(Date pvuTableVersion) { this.pvuTableVersion = pvuTableVersion; }

    public Date getSwCatalogVersion() { return swCatalogVersion; }

    public void setSwCatalogVersion(Date swCatalogVersion) { this.swCatalogVersion = swCatalogVersion; }

    public int getNumberOfDiscoveredSystems() { return numberOfDiscoveredSystems; }

    public void setNumberOfDiscoveredSystems(int number) { this.numberOfDiscoveredSystems = number; }

    public int getNumberOfExcludedDiscoveredSystems() { return numberOfExcludedDiscoveredSystems; }

    public void setNumberOfExcludedDiscoveredSystems(int number) { this.numberOfExcludedDiscoveredSystems = number; }

    public int getNumberOfSystemsWithoutAgents() { return numberOfSystemsWithoutAgents; }

    public void setNumberOfSystemsWithoutAgents(int number) { this.numberOfSystemsWithoutAgents = number; }

    public void save() throws SlmException {
        // The null-aware timestamp() lets either version be written as NULL. The three counts are
        // always written, so one that was never set is saved as 0.
        BOSupport.update("UPDATE adm.ibm_report SET pvu_table_version = ?, sw_catalog_version = ?, discovered_systems = ?, excluded_systems = ?, "
            + "systems_without_agents = ? WHERE id = ?", new Object[] { timestamp(pvuTableVersion), timestamp(swCatalogVersion),
                Integer.valueOf(numberOfDiscoveredSystems), Integer.valueOf(numberOfExcludedDiscoveredSystems),
                Integer.valueOf(numberOfSystemsWithoutAgents), Long.valueOf(reportId) });
    }

    /** The description saved for the report, or null when none was saved. */
    public static IBMReportDescBO findByReport(long reportId) throws SlmException {
        // The IS NOT NULL condition on discovered_systems marks a saved description. A report row
        // that exists but was never described returns no row, and the method then gives null.
        List<IBMReportDescBO> l = BOSupport.query("SELECT pvu_table_version, sw_catalog_version, discovered_systems, excluded_systems, "
            + "systems_without_agents FROM adm.ibm_report WHERE id = ? AND discovered_systems IS NOT NULL", new Object[] { Long.valueOf(reportId) },
            new BOSupport.RowReader<IBMReportDescBO>() {
                public IBMReportDescBO read(ResultSet rs) throws SQLException {
                    IBMReportDescBO bo = new IBMReportDescBO();
                    bo.pvuTableVersion = rs.getTimestamp(1);
                    bo.swCatalogVersion = rs.getTimestamp(2);
                    bo.numberOfDiscoveredSystems = rs.getInt(3);
                    bo.numberOfExcludedDiscoveredSystems = rs.getInt(4);
                    bo.numberOfSystemsWithoutAgents = rs.getInt(5);
                    return bo;
                }
            });
        if (l.isEmpty()) {
            return null;
        }
        // The select does not return the id, so it is taken from the argument.
        l.get(0).reportId = reportId;
        return l.get(0);
    }

    /**
     * Converts a date to a Timestamp and passes null through, so an unset version is stored as SQL
     * NULL.
     */
    private static Timestamp timestamp(Date date) {
        return date == null ? null : new Timestamp(date.getTime());
    }
}
