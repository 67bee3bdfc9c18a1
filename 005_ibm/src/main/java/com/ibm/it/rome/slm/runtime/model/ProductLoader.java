/*
 * Fills a page of product rows with name, vendor and platform from a report result. It reads
 * ComponentData from each child between startIndex and endIndex inclusive, and adds a row only
 * when handleRtEntityLoad accepts the child.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.ComponentData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProductLoader extends AbstractPageLoader {
    
    /**
     * Overwritten on every iteration, so after loadImpl it holds the last child visited.
     */
    private ComponentData componentData = null;
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";
    
    /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
    */
    public void loadImpl(DataModel model, Result result, int startIndex, int endIndex, Locale locale) throws SlmException
    {
        tracer.entry("loadImpl");
        
        // When startIndex is greater than endIndex the body never runs and the model gets no
        // entries.
        for(int i = startIndex; i <= endIndex; i++)
        {
            componentData = (ComponentData)result.getChildAt(i).getEntityData();
            if(handleRtEntityLoad(componentData,model))
            { 
                model.newEntry();
                model.addValue("productName", getValue(componentData.getName())); 
                model.addValue("productVendor", getValue(componentData.getVendorName()));
                model.addValue("productPlatform", getValue(componentData.getOsName()));
             }
        }
        tracer.exit("loadImpl");
    }

    /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#clone()
    */
    public Object clone() {
        // Hands back a new, empty loader, and no field of this instance is copied.
        return new ProductLoader();
    }

}
