package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.EntityVisitor;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
 * Report row for one component; the counters stay null until the query supplies them.
 */
public class ComponentData extends EntityData
{

    /**
     * Indicate the copyright.
     */
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace =
            new TraceHandler.TraceFeeder(ComponentData.class);

    private String name = null;
    private String vendor = null;
    private String os = null;
    private Integer installCurrentCount = null;
    private Integer licenseCount = null;

    private Integer installationsCount = null;

    private Integer uninstallationsCount = null;

    private UsageStatistics productUsageStatistics = null;
    private UsageStatistics unlicensedUsageStatistics = null;
    private InstallEvent installEvent = null;
    /**
     * Depth of the component in the tree; it is copied from Component on load.
     */
    private int treeLevel = 0;
    private Integer enforcementLevel = null;

    private String treeLevelName = null;

    private String extId = null;

    /**
     * Constructs  ComponentData with the specified id.
     *
     * @param id the id of the component data
     */
    public ComponentData(long id) {
        super(id);
    }

    /**
     * Constructs an empty ComponentData.
     */
    public ComponentData() {
    }

    /**
     * Gets the name of the component data.
     *
     * @return the name of the component data
     */
    public String getName() {
        return this.name;
    }

    public int getTreeLevel() {
        return treeLevel;
    }

    /**
     * Gets the vendor of the component data.
     *
     * @return the vendor of the component data
     */
    public String getVendor() {
        return this.vendor;
    }

    /**
     * Gets the operating system of the component data.
     *
     * @return the operating system of the component data
     */
    public String getOs()
    {
        return OsName.toShow(this.os);
    }

    /**
     * Gets the enforcement level of the component data.
     *
     * @return the enforcement level of the component data
     */
    public Integer getEnforcementLevel() {
        return this.enforcementLevel;
    }

    /**
     * Gets the product UsageStatistics of the component data.
     *
     * @return the UsageStatistics
     */
    public UsageStatistics getProductUsageStatistics() {
        return this.productUsageStatistics;
    }

    /**
     * Gets the unlicensed UsageStatistics of the component data.
     *
     * @return the UsageStatistics
     */
    public UsageStatistics getUnlicensedUsageStatistics() {
        return this.unlicensedUsageStatistics;
    }

    /**
     * Gets the install count of the component data.
     *
     * @return the install count
     */
    public Integer getInstallCount() {
        return this.installCurrentCount;
    }

    public Integer getInstallationsCount() {
        return this.installationsCount;
    }

    public Integer getUninstallationsCount() {
        return this.uninstallationsCount;
    }

    /**
     * Gets the license count of the component data.
     *
     * @return the licenseCount count
     */
    public Integer getLicenseCount() {
        return this.licenseCount;
    }

    /**
     * Gets the install event of the component data.
     *
     * @return the InstallEvent
     */
    public InstallEvent getInstallEvent() {
        return this.installEvent;
    }

    /**
     * Gets the  name of the tree level of the component data.
     *
     * @return the name of the tree level
     */
    public String getTreeLevelName() {
        return this.treeLevelName;
    }

    /**
     * Gets the ext id of the component data.
     *
     * @return the ext id
     */
    public String getExtId() {
        return this.extId;
    }

    public String getExtIdWithoutPrefix() {
        // Passes null through rather than stripping a prefix from a null ext id.
        return this.extId == null ? null : Component.removeExtIdPrefix(this.extId);
    }

    /**
     * Sets the name of the component data.
     *
     * @param name the name of the component data
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the level of the component in the tree.
     *
     * @param treeLevel the position in the tree
     */
    public void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }

    /**
     * Sets the vendor of the component data.
     *
     * @param vendor the vendor of the component data
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Sets the operating system of the component data.
     *
     * @param os the operating system of the component data
     */
    void setOs(String os) {
        this.os = os;
    }

    /**
     * Sets the enforcement level of the component data.
     *
     * @param enforcementLevel the enforcement level
     */
    public void setEnforcementLevel(Integer enforcementLevel) {
        this.enforcementLevel = enforcementLevel;
    }

    /**
     * Sets the product UsageStatistics of the component data.
     *
     * @param productUsageStatistics the UsageStatistics
     */
    public void setProductUsageStatistics(UsageStatistics productUsageStatistics) {
        this.productUsageStatistics = productUsageStatistics;
    }

    /**
     * Sets the unlicensed UsageStatistics of the component data.
     *
     * @param unlicensedUsageStatistics  the UsageStatistics
     */
    public void setUnlicensedUsageStatistics(UsageStatistics unlicensedUsageStatistics) {
        this.unlicensedUsageStatistics = unlicensedUsageStatistics;
    }

    /**
     * Sets the install count of the component data.
     *
     * @param count the install count
     */
    public void setInstallCount(Integer count) {
        this.installCurrentCount = count;
    }
    public void setInstallationsCount(Integer count) {
        this.installationsCount = count;
    }
    public void setUninstallationsCount(Integer count) {
        this.uninstallationsCount = count;
    }

    /**
     * Sets the license count of the component data.
     *
     * @param count the licenseCount
     */
    public void setLicenseCount(Integer count) {
        this.licenseCount = count;
    }

    /**
     * Sets the install event of the component data.
     *
     * @param ie the InstallEvent
     */
    public void setInstallEvent(InstallEvent ie) {
        this.installEvent = ie;
    }

    /**
     * Sets the name of the tree level of the component data.
     *
     * @param name the name of the tree level
     */
    public void setTreeLevelName(String name) {
        this.treeLevelName = name;
    }

    /**
     * Sets the ext id of the component data.
     *
     * @param extId the ext id
     */
    public void setExtId(String extId) {
        this.extId = extId;
    }

    /**
     * @see EntityData#load
     */
    public void load() throws SlmException
    {
        trace.debug("Loading component data");
        if (!isLoaded)
        {
            Component component = new Component();
            component.load(id);
            // The name combines name and version, so the name comparator orders versions as text,
            // where "10" sorts before "9".
            this.name = component.getName() + " " + component.getVersion();
            this.os = component.getOs();
            this.treeLevel = component.getTreeLevel();
            this.extId = component.getExtId();
            Vendor vendor = new Vendor();
            vendor.load(component.getVendorOid());
            this.vendor = vendor.getName();

            trace.debug("Filling entity...");
            // Must come after the component fields are set; the query fills the counters and
            // statistics.
            this.containerResult.getRoot().getQuery().fillEntity(this);
            trace.debug("Entity filled");
        }
        // isLoaded is set even when the load was skipped, so later calls do nothing.
        isLoaded = true;
        trace.debug("Component data loaded");
    }

    /**
     * @see Object#toString
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("id=").append(id).append(", ");
        sb.append("name=").append(name).append(", ");
        sb.append("treeLevel=").append(treeLevel).append(", ");
        sb.append("vendor=").append(vendor).append(", ");
        sb.append("os=").append(os).append(", ");
        sb.append("treeLevelName=").append(treeLevelName).append(", ");
        sb.append("extId=").append(extId).append(", ");
        sb.append("enforcementLevel=").append(enforcementLevel).append(", ");
        sb.append("installCount=").append(installCurrentCount).append(", ");
        sb.append("installationCount=").append(installationsCount).append(", ");
        sb.append("uninstallationCount=").append(uninstallationsCount).append(", ");
        sb.append("licenseCount=").append(licenseCount).append(", ");
        sb.append("productUsageStatistics=").append(productUsageStatistics).append(", ");
        sb.append("unlicensedUsageStatistics=").append(unlicensedUsageStatistics).append(", ");
        sb.append("installEvent=").append(installEvent).append("]");
        return sb.toString();
    }

    //-------------------- Comparators -------------------------

    /**
     * @see EntityData#getDefaultComparator
     */
    public Comparator getDefaultComparator() {
        return COMPARATOR_BY_NAME;
    }

    /**
     * Comparator by name.
     */
    private static final Comparator COMPARATOR_BY_NAME = new ComparatorByName();

    /**
     * Gets the comparator to compare by name.
     *
     * @return the comparator
     */
    public static Comparator getComparatorByName() {
        return COMPARATOR_BY_NAME;
    }

    /**
     * Comparator by HWM.
     */
    private static final Comparator COMPARATOR_BY_HWM = new ComparatorByHwm();

    /**
     * Comparator by AWM.
     */
    private static final Comparator COMPARATOR_BY_AWM = new ComparatorByAwm();

    /**
     * Gets the comparator to compare by quantity.
     *
     * @param quantityType the quantity type; ReportConstants.HWM selects the HWM comparator,
     *                     any other value the AWM one.
     * @return the comparator
     */
    public static Comparator getComparatorByQuantity(Short quantityType) {
        // Throws NullPointerException when quantityType is null; any value other than HWM selects
        // AWM.
        if (quantityType.equals(ReportConstants.HWM)) {
            return COMPARATOR_BY_HWM;
        } else {
            return COMPARATOR_BY_AWM;
        }
    }

    /**
     * Comparator by install event name.
     */
    private static final Comparator COMPARATOR_BY_INSTALL_EVENT = new ComparatorByInstallEventName();

    /**
     * Gets the comparator to compare by install event name.
     *
     * @return the comparator
     */
    public static Comparator getComparatorByInstallEventName() {
        return COMPARATOR_BY_INSTALL_EVENT;
    }

    /**
     * @see EntityData#accept
     */
    public void accept(EntityVisitor visitor) throws SlmException
    {
        visitor.visit(this);
    }
    
    /**
     * Class used to implement the comparison by name.
     *
     */
    private static class ComparatorByName implements Comparator
    {

        /**
         * Compares two ComponentData by name.
         *
         * @param a the first ComponentData
         * @param b the second ComponentData
         * @return a value indicating the comparison result
         */
        public int compare(Object a, Object b)
        {
            ComponentData ca = (ComponentData) a;
            ComponentData cb = (ComponentData) b;
            // Names are set by load; an unloaded row with a null name throws NullPointerException
            // here.
            return ca.getName().compareTo(cb.getName());
        }
    }

    /**
     * Class used to implement the comparison by HWM.
     *
     */
    private static class ComparatorByHwm implements Comparator
    {

        /**
         * Compares two ComponentData by HWM.
         *
         * @param a the first ComponentData
         * @param b the second ComponentData
         * @return a value indicating the comparison result
         */
        public int compare(Object a, Object b)
        {
            // Both rows need product usage statistics; a null value throws NullPointerException.
            UsageStatistics uca = ((ComponentData) a).getProductUsageStatistics();
            UsageStatistics ucb = ((ComponentData) b).getProductUsageStatistics();
            return (uca.getHwm() > ucb.getHwm()) ? 1 : (uca.getHwm() == ucb.getHwm()) ? 0 : -1;
        }
    }

    /**
     * Class used to implement the comparison by AWM.
     *
     */
    private static class ComparatorByAwm implements Comparator
    {

        /**
         * Compares two ComponentData by AWM.
         *
         * @param a the first ComponentData
         * @param b the second ComponentData
         * @return a value indicating the comparison result
         */
        public int compare(Object a, Object b)
        {
            UsageStatistics uca = ((ComponentData) a).getProductUsageStatistics();
            UsageStatistics ucb = ((ComponentData) b).getProductUsageStatistics();
            return (uca.getAwm() > ucb.getAwm()) ? 1 : (uca.getAwm() == ucb.getAwm()) ? 0 : -1;
        }
    }

    /**
     * Class used to implement the comparision by install event.
     *
     */
    private static class ComparatorByInstallEventName implements Comparator
    {

        /**
         * Compares two ComponentData by install event date, then by name, then by event type.
         *
         * @param a the first ComponentData
         * @param b the second ComponentData
         * @return a value indicating the comparison result
         */
        public int compare(Object a, Object b)
        {
            ComponentData ca = (ComponentData) a;
            ComponentData cb = (ComponentData) b;

            InstallEvent ieca = ca.getInstallEvent();
            InstallEvent iecb = cb.getInstallEvent();

            // Sorts by event date first and needs an install event on both rows; names are
            // compared only when both are non-null, and the event type breaks any remaining tie.
            int comp = ieca.getEventDate().compareTo(iecb.getEventDate());
            if (comp == 0 &&
                    ca.getName() != null && cb.getName() != null)
            {
                comp = ca.getName().compareTo(cb.getName());
            }
            if (comp == 0)
            {
                int cia = ieca.getEventType();
                int cib = iecb.getEventType();
                comp = (cia > cib) ? 1 : (cia == cib) ? 0 : -1;
            }
            return comp;
        }
    }

        static Class class$(String classname) {
            try { return Class.forName(classname); }
            catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());}
        }
}
