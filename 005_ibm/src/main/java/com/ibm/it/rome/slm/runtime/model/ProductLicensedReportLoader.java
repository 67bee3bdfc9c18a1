/*
 * Turns a slice of a report result into distributed-license rows, each with a localized quantity,
 * unit type, target type, hard-stop label and expiration date. loadImpl reads each child's entity
 * data as LicenseData and adds a row only when handleRtEntityLoad accepts it.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.common.model.TargetTypeEnumeration;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.LicenseData;
import com.ibm.it.rome.slm.system.SlmException;

import com.ibm.icu.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class ProductLicensedReportLoader extends AbstractPageLoader {
    
    /**
     * Reassigned for every visited child, so after loadImpl returns it still refers to the last
     * child's data.
     */
    private LicenseData licenseData = null;
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";
    
    /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
    */
    public void loadImpl(DataModel model, Result result, int startIndex, int endIndex, Locale locale) throws SlmException
    {
        tracer.entry("loadImpl");
        
        // Built once per call from the caller's locale and reused for the quantity of every row.
        NumberFormat nf = createNumberFormat(locale);
        LocalizedEnumeration unittypeLocalEnum = null, targettypeLocalEnum = null;
        unittypeLocalEnum = new UnitTypeEnumeration(locale);
        targettypeLocalEnum = new TargetTypeEnumeration(locale);
        
        // Both bounds are inclusive: start 0 and end 2 visit three children, and a start above the
        // end visits none.
        for(int i = startIndex; i <= endIndex; i++)
        {
            licenseData = (LicenseData)result.getChildAt(i).getEntityData();
            if(handleRtEntityLoad(licenseData,model))
            {                 
                model.newEntry();
                model.addValue("distributedLicenseReference", licenseData.getRefCode());
                model.addValue("licenseName", licenseData.getSoftwareName()); 
                model.addValue("quantity", nf.format(licenseData.getQuantityToShow())); 
                // The int code is boxed to an Integer because the localized enumeration looks
                // names up by object key.
                model.addValue("unitType", getValue(unittypeLocalEnum.getName( new Integer(licenseData.getCapacityType()))));
                model.addValue("targetType",getValue(targettypeLocalEnum.getName(new Integer(licenseData.getTargetType()))));
                // Only a hard-stop value of exactly 1 picks the enabled label; 0 or any other
                // number shows the disabled one.
                model.addValue("hardStop", getValue(DisplayNamesBundle.getStringFromBundle(locale, (licenseData.getHardStop()==1)?"hardStopEnabled":"hardStopDisabled")));               
                // The stored expiration value is read as milliseconds since the epoch by the Date
                // constructor.
                model.addValue("expirationDate", getDateValue(new Date(licenseData.getExpirationDate()),locale));
             }
        }
        tracer.exit("loadImpl");
    }
    /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#clone()
    */
    public Object clone() {
        // Returns a fresh loader rather than a copy, so this instance's licenseData is not carried
        // over.
        return new ProductLicensedReportLoader();
    }
}
