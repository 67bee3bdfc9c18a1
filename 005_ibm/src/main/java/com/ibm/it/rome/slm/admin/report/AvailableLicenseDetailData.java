/*
 * Holds one component row of a license detail report. load fills the component name with its
 * version, the operating system and the vendor name through the business objects. It then lets the
 * report's root query fill the use, capacity and unlicensed counters. The unlicensed ratio
 * compares unlicensed usage plus installs against the reference usage plus installs. Two static
 * comparators order rows by that ratio or by raw use.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

public class AvailableLicenseDetailData extends EntityData
{

    /**
     * Indicate the copyright.
     */
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace =
            new TraceHandler.TraceFeeder(AvailableLicenseDetailData.class);

    private String name = null;
    private String vendor = null;
    private String os = null;
    /**
     * The int counters start at -1, so a reader can tell an unfilled value from a real zero.
     */
    private int use = -1;
    private int capacityType = -1;
    private int unlicensedUsageHwm = -1;
    private int unlicensedInstalls = -1;
    private int rifUsageHwm = -1;
    private int rifInstalls = -1;

    public AvailableLicenseDetailData(long id) {
        super(id);
    }

    public AvailableLicenseDetailData() {
    }

    public String getName() {
        return this.name;
    }

    public String getVendor() {
        return this.vendor;
    }

    public String getOs()
    {
        // Stores the raw value and converts it only when read, through OsName.toShow.
        return OsName.toShow(this.os);
    }

    public int getUse()
    {
        return this.use;
    }

    /**
     * The getter lacks the get prefix, unlike the others.
     */
    public int capacityType() {
        return this.capacityType;
    }

    public float getUseToShow()
    {
        return ((float)this.use) / CapacityType.getFactorRatioToShow(this.capacityType);
    }

    public int getUnlicensedUsageHwm() {
        return this.unlicensedUsageHwm;
    }

    public int getUnlicensedInstalls() {
        return this.unlicensedInstalls;
    }

    /**
     * Example: unlicensed HWM 2 and installs 1 against reference HWM 4 and installs 2 gives 3 / 6
     * = 0.5. It returns 0 instead of dividing when the reference sum is 0.
     */
    public float getUnlicensedRatio()
    {
        final int the_UsedQuantity = this.rifUsageHwm + this.rifInstalls;
        return (the_UsedQuantity == 0) ? 0 :
                ((float)(this.unlicensedUsageHwm + this.unlicensedInstalls))/ the_UsedQuantity ;
    }

    public float getUnlicensedRatioPercentage() {
        // Scales the ratio, e.g. 0.5 becomes 50.
        return getUnlicensedRatio() * 100;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Package-private, so only classes in this package can set the raw value.
     */
    void setOs(String os) {
        this.os = os;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public void setCapacityType(int capacityType) {
        this.capacityType = capacityType;
    }
    public void setUnlicensedUsageHwm(int quantity) {
        this.unlicensedUsageHwm = quantity;
    }

    public void setUnlicensedInstalls(int quantity) {
        this.unlicensedInstalls = quantity;
    }

    public void setRifUsageHwm(int rifUsageHwm) {
        this.rifUsageHwm = rifUsageHwm;
    }

    public void setRifInstalls(int inst_rif) {
        this.rifInstalls = inst_rif;
    }

    /**
     * As with the other report rows, isLoaded is set only after the lookups succeed, so repeated
     * calls skip them.
     */
    public void load() throws SlmException
    {
        trace.debug("Loading AvailableLicenseDetailData");
        if (!isLoaded)
        {
            Component component = new Component();
            component.load(id);
            // The name joins name and version with one space, e.g. "Tool 2.1".
            this.name = component.getName() + " " + component.getVersion();
            this.os = component.getOs();

            Vendor vendor = new Vendor();
            vendor.load(component.getVendorOid());
            this.vendor = vendor.getName();
            this.containerResult.getRoot().getQuery().fillEntity(this);
        }
        isLoaded = true;
        trace.debug("AvailableLicenseDetailData loaded");
    }

    public String toString()
    {

        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("id=").append(id).append(", ");
        sb.append("name=").append(name).append(", ");
        sb.append("vendor=").append(vendor).append(", ");
        sb.append("os=").append(os).append(", ");
        sb.append("use=").append(use).append(", ");
        sb.append("capacityType=").append(capacityType).append(", ");
        sb.append("usageUnlicensed=").append(unlicensedUsageHwm).append("/").append(rifUsageHwm).append(", ");
        sb.append("invUnlicensed=").append(unlicensedInstalls).append("/").append(rifInstalls).append(", ");
        sb.append("unlicensedRatio=").append(getUnlicensedRatio()).append("]");
        return sb.toString();
    }

    // comparators
    private static final Comparator COMPARATOR_BY_USE = new ComparatorByUse();
    private static final Comparator COMPARATOR_BY_UNLICENSED = new ComparatorByUnlicensed();

    public static Comparator getComparatorByUse() {
        return COMPARATOR_BY_USE;
    }

    public static Comparator getComparatorByUnlicensed() {
        return COMPARATOR_BY_UNLICENSED;
    }

    /**
     * Orders ascending by unlicensed ratio, then by unlicensed installs. Rows equal on both return
     * 0, with no id tie-break.
     */
    private static class ComparatorByUnlicensed implements Comparator
    {
        public int compare(Object a, Object b)
        {
            final AvailableLicenseDetailData the_a = (AvailableLicenseDetailData) a;
            final AvailableLicenseDetailData the_b = (AvailableLicenseDetailData) b;

            float unlicensedRatioA = the_a.getUnlicensedRatio();
            float unlicensedRatioB = the_b.getUnlicensedRatio();

            return (unlicensedRatioA > unlicensedRatioB) ? 1 :
                    (unlicensedRatioA < unlicensedRatioB) ? -1 :
                         ( the_a.getUnlicensedInstalls() > the_b.getUnlicensedInstalls() ) ? 1 :
                          ( the_a.getUnlicensedInstalls() < the_b.getUnlicensedInstalls() ) ? -1 : 0 ;
        }
    }

    /**
     * Class used to implement the comparison by use.
     *
     */
    private static class ComparatorByUse implements Comparator
    {

        /**
         * @see Comparator#compare
         */
        public int compare(Object a, Object b)
        {
            final int the_aUse = ((AvailableLicenseDetailData)a).getUse();
            final int the_bUse = ((AvailableLicenseDetailData)b).getUse();

            // Plain ascending use. An unfilled row (-1) sorts before every filled one.
            return (the_aUse > the_bUse) ? 1 : (the_aUse == the_bUse) ? 0 : -1;
        }
    }


        /**
         * Turns ClassNotFoundException into NoClassDefFoundError when a class name is looked up.
         */
        static Class class$(String classname) {
            try { return Class.forName(classname); }
            catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());}
        }
}
