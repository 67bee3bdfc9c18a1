/*
 * Holds one row of a license availability report, built either from a procured license or from a
 * license that points to one. load first resolves the reference code, license type, software name
 * and capacity type through the business objects. It then has the report's root query fill the
 * rest of the entity. The getters derive the available amount, percentages and display-scaled
 * figures from quantity and use. The static comparator orders rows by how much of their quantity
 * is used.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

public class AvailableLicenseData extends EntityHistoricalData
{

    /**
     * Indicate the copyright.
     */
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace =
            new TraceHandler.TraceFeeder(AvailableLicenseData.class);

    /**
     * When true, id is a procured license id; when false, id is a license id whose procured
     * license is loaded in a second step.
     */
    private boolean pLicense = false;
    private String referenceCode;
    private int type;
    private String name;
    private int capacityType;
    private int quantity;
    private int use;

    public AvailableLicenseData(long id, boolean pLicense)
    {
        super(id);
        this.pLicense = pLicense;
    }

    public AvailableLicenseData()
    {
    }

    public void setPLicense(boolean pLicense)
    {
        this.pLicense = pLicense;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setReferenceCode(String referenceCode)
    {
        this.referenceCode = referenceCode;
    }

    public void setLicenseType(int type)
    {
        this.type = type;
    }

    public void setCapacityType(int capacityType)
    {
        this.capacityType = capacityType;
    }

    public void setUse(int use)
    {
        this.use = use;
    }

    public boolean isPLicense()
    {
        return pLicense;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public int getLicenseType()
    {
        return type;
    }

    public int getCapacityType()
    {
        return capacityType;
    }

    public String getSoftwareName()
    {
        return name;
    }

    public String getReferenceCode()
    {
        return referenceCode;
    }

    public int getAvailable()
    {
        // May be negative when use exceeds quantity, e.g. quantity 10 and use 12 gives -2.
        return quantity - use;
    }

    public float getAvailablePercentage()
    {
        // A fully used row reports 0 without dividing. Example: quantity 200 and use 50 gives 150
        // * 100 / 200 = 75.
        return (quantity - use == 0) ? 0 : getAvailable() * 100f / quantity ;
    }

    public int getUse()
    {
        return use;
    }

    public float getUseToShow()
    {
        return ((float) use) / CapacityType.getFactorRatioToShow(capacityType);
    }

    public int getQuantityToShow()
    {
        // Integer division truncates, e.g. 1500 with a ratio of 1000 shows 1, while getUseToShow
        // keeps the fraction.
        return quantity / CapacityType.getFactorRatioToShow(capacityType);
    }

    public float getUsedPercentage()
    {
        // Returns 100 whenever use equals quantity, including 0 and 0. Example: use 50 of 200
        // gives 25.
        return (use - quantity == 0) ? 100 : use * 100f / quantity;
    }

    /**
     * Runs the lookups only once: isLoaded is set only after both branches succeed, so a thrown
     * SlmException leaves the row unloaded and a later call retries.
     */
    public void load() throws SlmException
    {
        if (!isLoaded)
        {
            ProcuredLicense procuredlicense = new ProcuredLicense();
            if (!isPLicense())
            {
                License l = new License();
                l.load(id, historicalData);
                this.referenceCode = l.getRefCode();
                // The license carries only the reference code, so type, name and capacity come
                // from its procured license.
                procuredlicense.load(l.getProcuredLicenseOid(), historicalData);
            } else
            {
                procuredlicense.load(id, historicalData);
                this.referenceCode = procuredlicense.getRefCode();
            }
            this.type = procuredlicense.getLicenseType();
            this.name = procuredlicense.getSoftwareName();
            this.capacityType = procuredlicense.getCapacityType();
            // Runs after the fields above are set, so the query sees a partly filled entity.
            this.containerResult.getRoot().getQuery().fillEntity(this);
        }
        isLoaded = true;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("id=").append(id).append(", ");
        sb.append("quantity=").append(quantity).append(", ");
        sb.append("use=").append(use).append(", ");
        sb.append("historicalData=").append(historicalData).append(", ");
        sb.append("plicense=").append(pLicense).append(", ");
        sb.append("licenseType=").append(type).append(", ");
        sb.append("capacityType=").append(capacityType).append(", ");
        sb.append("softwareName=").append(name).append(", ");
        sb.append("referenceCode=").append(referenceCode).append("]");
        return sb.toString();
    }

    // comparators
    private static final Comparator COMPARATOR_BY_USE = new ComparatorByUse();

    /**
     * Gets a comparator for the use.
     *
     * @return the comparator
     */
    public static Comparator getComparatorByUse()
    {
        return COMPARATOR_BY_USE;
    }

    /**
     * Class used to implement the comparision by use.
     */
    private static class ComparatorByUse implements Comparator
    {

        /**
         * @see Comparator#compare
         */
        public int compare(Object a, Object b)
        {
            final AvailableLicenseData the_a = (AvailableLicenseData) a;
            final AvailableLicenseData the_b = (AvailableLicenseData) b;

            // Ascending order with four cases. When both quantities are nonzero, rows compare by
            // use/quantity and then by id. When the quantities are equal (both 0 here), rows
            // compare by use difference if exactly one use is zero, otherwise by id. When one row
            // has quantity 0 and use 0, rows compare by use minus quantity. Example: that empty
            // row against quantity 10, use 3 gives 0 - (-7) = 7, so the empty row sorts after.
            // Otherwise the larger quantity comes first.
            final int the_aUse = the_a.getUse();
            final int the_bUse = the_b.getUse();

            final int the_aQuantity = the_a.getQuantity();
            final int the_bQuantity = the_b.getQuantity();

            // both quantities known: compare by relative use, then by id
            if (the_aQuantity != 0 && the_bQuantity != 0) {
                float the_relativeUseA = ((float)the_aUse) / ((float)the_aQuantity) ;
                float the_relativeUseB = ((float)the_bUse) / ((float)the_bQuantity) ;

                return ( the_relativeUseA > the_relativeUseB ) ? 1 :
                        ( the_relativeUseA < the_relativeUseB ) ? -1 : EntityData.compareById(the_a, the_b);
            }

            if ( the_aQuantity == the_bQuantity ) {

                if ( ( the_aUse != 0 ) ^ ( the_bUse != 0 ) )
                    return the_aUse - the_bUse;

                return EntityData.compareById(the_a, the_b);
            }

            if ( the_aQuantity == 0 && the_aUse == 0 || the_bQuantity == 0 && the_bUse == 0 ) {
                final int the_aDiff = the_aUse - the_aQuantity;
                final int the_bDiff = the_bUse - the_bQuantity;
                return ( the_aDiff - the_bDiff != 0 ) ? the_aDiff - the_bDiff : EntityData.compareById(the_a, the_b);
            }

            return - ( the_aQuantity - the_bQuantity );
        }
    }

        /**
         * Loads a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError so
         * callers need no checked handling.
         */
        static Class class$(String classname) {
            try { return Class.forName(classname); }
            catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());}
        }
}
