/*
 * Fills a page of a report data model with one row per software component: name and version,
 * vendor, platform and install count. Each entry in the inclusive index range is loaded first, and
 * an entry that fails to load adds a failed row instead.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ComponentLoader extends AbstractPageLoader {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public void loadImpl(DataModel dataModel, Result relatedResult, int pageFirstEntryIdx, int pageLastEntryIdx, Locale locale) {
        for (int i = pageFirstEntryIdx; i <= pageLastEntryIdx; i++) {
            SWComponentData data = (SWComponentData) relatedResult.getChildAt(i).getEntityData();
            
            try {
                data.load();
            } catch (SlmException ex) {
                dataModel.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                // Skips the value columns so a failed entry contributes only the placeholder row.
                continue;
            }
            dataModel.newEntry();
            dataModel.addValue("componentNameAndVersion", getValue(data.getNameAndVersion()));
            dataModel.addValue("productVendor", getValue(data.getVendor()));
            dataModel.addValue("productPlatform", getValue(data.getOs()));
            dataModel.addValue("occurrences", getValue(String.valueOf(data.getInstallCount().intValue())));    
        }
    }

    public Object clone() {
        // A new loader is returned, because no per-instance state is declared here to copy.
        return new ComponentLoader();
    }

}
