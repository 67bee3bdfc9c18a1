/*
 * Fills one page of the available-licenses table from Result children fromEntry to toEntry
 * inclusive. One ICU number format for the locale is built before the loop. Each child's
 * AvailableLicenseData is loaded; on SlmException a failed entry is added and the loop moves on. A
 * loaded license yields one row with reference code, software name, localized license and unit
 * types, quantity, use and used percentage. Each value is traced before getValue stores it.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.LicenseTypeEnumeration;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * AvailableLicensesLoader Class is the PageLoader for Available Licenses View
 * 
 * @see DataModel
 */
public class AvailableLicensesLoader extends AbstractPageLoader
{
    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
     */
    protected void loadImpl(
        DataModel dataModel,
        Result result,
        int fromEntry,
        int toEntry,
        Locale locale)
    {
    		tracer.entry("loadImpl");
        // The toolbar label is set only when the root result has a confidence level; otherwise it
        // is left untouched.
        // The built report framework keeps no confidence level on the root result (its
        // Query.calculateConfidenceLevel gives null), so the label is not set.
        Double confidenceLevel = null;
        
        if ( confidenceLevel != null ) {
        	Format percentFormat = NumberFormat.getPercentInstance(locale);
        	((AbstractDataModel)dataModel).setToolbarLabel("confidenceLevelLabel", new Object[] {percentFormat.format(confidenceLevel)});
        }
        
        // The ICU format is shared by the use and percentage columns of every row on this page.
        com.ibm.icu.text.NumberFormat format = createNumberFormat(locale);
        for ( int i=fromEntry; i<=toEntry; i++)
        {
        		tracer.debug("Loading license data");
        		
            AvailableLicenseData avLicenseEntityData = (AvailableLicenseData)result.getChildAt(i).getEntityData();
            
            try {
                avLicenseEntityData.load();
            } catch (SlmException e) {
                // The failed entry keeps one model row per Result index even when a license cannot
                // be loaded.
                dataModel.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            dataModel.newEntry();
            String value=null;
            
            value = avLicenseEntityData.getReferenceCode();
            tracer.data("License reference code: {0}", value);
            dataModel.addValue("licenseReference", getValue(value));
            
            
            value = avLicenseEntityData.getSoftwareName();
            tracer.data("License name: {0}", value);
            dataModel.addValue("licenseName", getValue(value));
            
            // The enumeration is built with the request locale, so getName returns the license
            // type name in that language.
            LicenseTypeEnumeration licenseTypeEnum = new LicenseTypeEnumeration(locale);
            // The int license type is boxed as an Integer key for the enumeration lookup. The unit
            // type below is looked up the same way.
            value = licenseTypeEnum.getName(new Integer(avLicenseEntityData.getLicenseType()));
            tracer.data("License type: {0}", value);
            dataModel.addValue("licenseType", getValue(value));
            
            UnitTypeEnumeration unitTypeEnum = new UnitTypeEnumeration(locale);
            value = unitTypeEnum.getName(new Integer(avLicenseEntityData.getCapacityType()));
            tracer.data("License capacity type: {0}", value);
            dataModel.addValue("unitType", getValue(value));
            
            // The quantity is turned to text with Integer.toString, not the locale format, so no
            // grouping separators appear.
            value = Integer.toString(avLicenseEntityData.getQuantityToShow());
            tracer.data("License quantity: {0}", value);
            dataModel.addValue("quantity", getValue(value));            
            
            // Use is passed through the locale format, so its separators follow the request
            // locale.
            value = format.format(avLicenseEntityData.getUseToShow());
            tracer.data("License use: {0}", value);
            dataModel.addValue("used", getValue(value));
            
            float fvalue = avLicenseEntityData.getUsedPercentage();
            // An infinite percentage shows as "-" instead of being formatted. A finite value such
            // as 0.5 goes through the same locale format as use.
            if ( java.lang.Float.isInfinite(fvalue) ) {
            		value = "-";
            } else {
	            value = format.format(fvalue);
            }
            tracer.data("License used percentage: {0}", value);
            dataModel.addValue("availability", getValue(value));
        }
        tracer.exit("loadImpl");
    }
    
    /**
     * The clone is a new loader and carries no state over.
     */
    public Object clone() {
        return new AvailableLicensesLoader();
    }
}
