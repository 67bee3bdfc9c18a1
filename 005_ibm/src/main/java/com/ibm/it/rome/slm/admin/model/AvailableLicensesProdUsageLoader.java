/*
 * Fills one page of a table listing the installed products counted against one procured license.
 * It reads Result children fromEntry to toEntry inclusive. Each child's AvailableLicenseDetailData
 * is loaded. A load failure adds a failed entry; otherwise the row gets name, vendor, platform and
 * a locale-formatted use value.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AvailableLicenseDetailData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import com.ibm.icu.text.NumberFormat;
import java.util.Locale;

/**
 * Gestore dell'azione di caricamento dei dati per la lista dei sotware installati da un particolare
 * prodotto acquistato.
 * 
 */
public class AvailableLicensesProdUsageLoader extends AbstractPageLoader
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
		// A single ICU format for the locale is built once and reused for the used column of every
		// row.
		NumberFormat format = createNumberFormat(locale);
        for ( int i=fromEntry; i<=toEntry; i++)
        {
			tracer.debug("Loading license details data");
			
            AvailableLicenseDetailData avLicenseDetailEntityData = (AvailableLicenseDetailData)result.getChildAt(i).getEntityData();
            
            try {
				avLicenseDetailEntityData.load();
            } catch (SlmException e) {
                // Each index yields exactly one entry, failed or normal, so rows stay aligned with
                // the Result children.
                dataModel.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            dataModel.newEntry();
            String value=null;
            
            value = avLicenseDetailEntityData.getName();
            dataModel.addValue("productName", getValue(value));
            
            value = avLicenseDetailEntityData.getVendor();
            dataModel.addValue("productVendor", getValue(value));
            
            value = avLicenseDetailEntityData.getOs();
            dataModel.addValue("productPlatform", getValue(value));
            
            // Use is formatted first, and the resulting string still passes through getValue like
            // the text columns.
            value = format.format(avLicenseDetailEntityData.getUseToShow());
            dataModel.addValue("used", getValue(value));
		}
        tracer.exit("loadImpl");
    }
    
    /**
     * Cloning returns a new loader with no state copied.
     */
    public Object clone() {
        return new AvailableLicensesProdUsageLoader();
    }
}
