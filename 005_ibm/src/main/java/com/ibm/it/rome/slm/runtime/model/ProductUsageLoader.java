/*
 * Builds product usage rows from the ComponentData in an inclusive child range of a report result.
 * Each row holds the identity fields, the current session count, the high-water mark and its two
 * dates. A row is added only when handleRtEntityLoad accepts the child.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.ComponentData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Locale;

public class ProductUsageLoader extends AbstractPageLoader {    
    /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
    */
    public void loadImpl(DataModel model, Result result, int startIndex, int endIndex, Locale locale) throws SlmException
    {
        for(int i = startIndex; i <= endIndex; i++)
        {
            ComponentData componentData = (ComponentData)result.getChildAt(i).getEntityData();
            if(handleRtEntityLoad(componentData,model)){       
                model.newEntry();
                model.addValue("productName", getValue(componentData.getName())); 
                model.addValue("productVendor", getValue(componentData.getVendorName()));
                model.addValue("productPlatform", getValue(componentData.getOsName()));
                // Counts become plain decimal strings with no locale grouping, so 12345 shows as
                // 12345 in every locale.
                model.addValue("sessions", new Integer(componentData.getInUse()).toString());
                model.addValue("highWaterMark", new Integer(componentData.getHWM()).toString());
                // Both high-water-mark times are epoch milliseconds; a stored 0 still builds a
                // Date, set to the epoch instant.
                model.addValue("hwmDate", getValue(new Date(componentData.getHWMDate()),locale));
                model.addValue("hwmResetDate", getValue(new Date(componentData.getHWMResetDate()),locale));
            }
        }
    }
}
