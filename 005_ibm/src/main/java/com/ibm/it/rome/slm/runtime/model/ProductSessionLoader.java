/*
 * Adds one model row per usage session in the inclusive child range of a report result, holding
 * the component, host, logon, group, launch date and license reference. A child is skipped when
 * handleRtEntityLoad rejects its UsageSessionData.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.UsageSessionData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Locale;

public class ProductSessionLoader extends AbstractPageLoader {
    
    /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
    */
    public void loadImpl(DataModel model, Result result, int startIndex, int endIndex, Locale locale) throws SlmException
    {
        for(int i = startIndex; i <= endIndex; i++)
        {
            // Kept in a local variable, so no per-row state stays on the loader between calls.
            UsageSessionData usageSessionData = (UsageSessionData)result.getChildAt(i).getEntityData();
            if(handleRtEntityLoad(usageSessionData,model)){       
                model.newEntry();
                model.addValue("componentName", getValue(usageSessionData.getComponentName())); 
                model.addValue("hostname", getValue(usageSessionData.getHostname())); 
                model.addValue("logonName", getValue(usageSessionData.getLogonName()));
                model.addValue("groupName", getValue(usageSessionData.getGroupName()));
                // The launch column is filled from the session's grant time, which is read as
                // epoch milliseconds and passed with the locale to the getValue overload.
                model.addValue("launchDate", getValue(new Date(usageSessionData.getGrantDate()),locale));
                model.addValue("licenseReference", getValue(usageSessionData.getLicenseRefCode()));
            }
        }
    }

}
