/*
 * Fills a DataModel with product usage rows for an inclusive range of result children. Each
 * child's ComponentData is loaded. A load failure adds a failed entry and moves on to the next
 * child. Otherwise a new entry gets the name and vendor, then the high water mark, average use and
 * high water mark date. When a product has no usage statistics, those three usage columns are set
 * to "-", so every loaded entry carries the same five keys.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class ProductsUsageLoader extends AbstractPageLoader {
    
    static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";

    public ProductsUsageLoader() {
    }

    protected void loadImpl(DataModel dataModel, Result result, int i, int j, Locale locale) {
        tracer.entry("loadImpl");
        
        // Built once per call from the caller's locale, so average use gets that locale's grouping
        // and decimal separators; with at most two fraction digits, 1234.567 prints as 1,234.57 in
        // an English locale.
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setMaximumFractionDigits(2);

        for (int k = i; k <= j; k++) {
	        // retrieve the component  data entity
	        tracer.debug("Loading product data");
	        ComponentData compData = (ComponentData) result.getChildAt(k).getEntityData();
	        try {
	            compData.load();
	        } catch (SlmException e) {
	            dataModel.newFailedEntry();
	            tracer.debug("Fail to load the Entity Data");
	            continue;
	        }
	
	        dataModel.newEntry();
	
	        // Product name value
	        String prodName = compData.getNameAndVersion();
	        dataModel.addValue("productName", getValue(prodName));
	        tracer.debug("product name: {0}", prodName);
	
	        // Product vendor value
	        String vendor = compData.getVendor();
	        dataModel.addValue("productVendor", getValue(vendor));
	        tracer.debug("product vendor: {0}", vendor);
    	
            
            // When statistics are present they supply all three usage values; the high water mark
            // is written as a plain integer string without the locale format, while average use
            // goes through it.
            if (compData.getProductUsageStatistics() != null){
                // High WM value
                int intHwm = compData.getProductUsageStatistics().getHwm();
                double dUse = compData.getProductUsageStatistics().getAwm();
                String hwm = Integer.toString(intHwm);
                Date dHwm = compData.getProductUsageStatistics().getHwmDate();
                dataModel.addValue("highWaterMark", hwm);
                tracer.debug("High Water Mark: {0}", intHwm);
    
                // Average use value
                dataModel.addValue("averageUse", format.format(dUse));
                tracer.debug("Average Usage: {0}",Double.toString(dUse)  );
                // HWM Date value
                dataModel.addValue("hwmDate", getValue(dHwm, locale));
                tracer.debug("HWM Date: {0}", dHwm);
            }else{
                // High WM value
                dataModel.addValue("highWaterMark", "-");
    
                // Average use value
                dataModel.addValue("averageUse", "-");
    
                // HWM Date value
                dataModel.addValue("hwmDate", "-");
            }
        }
	    tracer.exit("loadImpl");
    }

    public Object clone() {
        return new ProductsUsageLoader();
    }
}
