/*
 * Copies a range of license rows from a report result into a page data model, one entry per
 * accepted row. Each entry holds the reference and name, localized license and unit type names,
 * locale-formatted quantity, in-use and high-water-mark figures, and a localized high-water-mark
 * reset date.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.model.LicenseTypeEnumeration;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.LicenseData;
import com.ibm.it.rome.slm.system.SlmException;

import com.ibm.icu.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class UsageLicenseLoader
  extends AbstractPageLoader
{
    // -----------------------------------------------------------------------
    public UsageLicenseLoader()
    {
    }
    // -----------------------------------------------------------------------
    public void loadImpl(DataModel model, 
                            Result result, 
                            int from, 
                            int to, 
                            Locale locale)
            throws SlmException
    {
        // One formatter is built for the locale and reused for all three numeric columns of every
        // row.
        NumberFormat formatter = createNumberFormat(locale);
        // Both bounds are inclusive, so from 0 to 9 loads ten rows, and to must be a valid child
        // index.
        for (int i = from; i <= to; i++) 
        {
            // Each child must carry LicenseData, or the cast throws ClassCastException.
            LicenseData response = (LicenseData) result.getChildAt(i).getEntityData();
            // Only rows for which handleRtEntityLoad returns true add an entry to the model.
            if (handleRtEntityLoad(response, model) )
            {
                 // A new entry is opened for each accepted row before its values are added.
                 model.newEntry();
                 model.addValue("licenseReference", getValue(response.getRefCode()));
                 model.addValue("licenseName", getValue(response.getSoftwareName()));
                 // The integer license type is boxed to look up its localized name, and a new
                 // enumeration is built for each row.
                 model.addValue("licenseType", 
                                getValue((new LicenseTypeEnumeration(locale)).getName(new Integer(response.getLicenseType()))));
                 model.addValue("quantity", formatter.format(response.getQuantityToShow()));
                 model.addValue("unitType", 
                                getValue((new UnitTypeEnumeration(locale)).getName(new Integer(response.getCapacityType()))));
                 model.addValue("inUse", formatter.format(response.getInUseToShow()));
                 model.addValue("highWaterMark", formatter.format(response.getHWMToShow()));
                 // The reset date is held as a long and turned into a Date in milliseconds before
                 // being formatted for the locale.
                 model.addValue("hwmResetDate", getValue(new Date(response.getHWMResetDate()), locale));
            }
        }
    }
}
