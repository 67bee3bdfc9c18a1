/*
 * Fills a report data model with one row for each child of a result, from firstResult to
 * lastResult inclusive. Before the rows, if the result root has a confidence level, it is
 * formatted as a locale percentage and set as the toolbar label argument. Each row's entity data
 * is loaded first. A failed load adds a failed entry and skips the row; otherwise name, vendor and
 * OS are added, then high water mark, average use and high water mark date, or "-" for all three
 * when no usage statistics exist.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class ProductsUsageLoader extends AbstractPageLoader
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
  
  
  protected void loadImpl(DataModel dataModel, Result result, int firstResult, int lastResult, Locale locale)
  {
    //trace entry
    tracer.entry("loadImpl");
    // Average use gets at most two fraction digits in the caller's locale, e.g. 3.14159 becomes
    // "3.14" in an English locale; one formatter serves every row.
    NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
    numberFormat.setMaximumFractionDigits(2);

    Double confidenceLevel = result.getRoot().getConfidenceLevel();
    if(confidenceLevel != null)
    {
      Format percentageFormat = NumberFormat.getPercentInstance(locale);
      // The cast assumes the model is an AbstractDataModel; any other DataModel raises
      // ClassCastException here.
      AbstractDataModel absDataModel = (AbstractDataModel) dataModel;
      // Example: a confidence level of 0.95 is formatted by the percent instance as "95%" in an
      // English locale and passed as the label's single argument.
      absDataModel.setToolbarLabel(ReportTitleIds.CONFIDENCE_LEVEL_LABEL_ID,new Object[]{percentageFormat.format(confidenceLevel)});
    }
    
    //parse rows in the result
    for(int i = firstResult; i<= lastResult; i++)
    {
      //trace
      tracer.debug("Loading product data");

      //get the row
      ComponentData componentData = (ComponentData) result.getChildAt(i).getEntityData();
        //load the product data
      try
      {
         // Loading runs before newEntry, so a failure records only a failed entry, and the
         // continue below adds no half-filled row.
         componentData.load();
      }
      catch(SlmException slmException)
      {
            //add row failed
            dataModel.newFailedEntry();
            //trace
          tracer.debug("Fail to load the Entity Data");
         continue;
         }
      
      //add a new row to the model
      dataModel.newEntry();
         
      //add product name
      String productName = componentData.getName();
      dataModel.addValue(ReportHeaderIds.PRODUCT_NAME_ID,getValue(productName));
      tracer.debug("product name: {0}", productName);
      
      //add product vendor
      String vendor = componentData.getVendor();
      dataModel.addValue(ReportHeaderIds.PRODUCT_VENDOR_ID,getValue(vendor));
      tracer.debug("product vendor: {0}", vendor);

      //add product osName
      String osName = componentData.getOs();
      dataModel.addValue(ReportHeaderIds.PRODUCT_OS_NAME_ID,getValue(osName));
      tracer.debug("product osName: {0}", osName);
      
      // When statistics are absent, all three columns get "-", so every loaded row has the same
      // set of keys.
      if(componentData.getProductUsageStatistics() != null)
      {
        //add high water mark, average use and high water mark date
        int highWaterMark = componentData.getProductUsageStatistics().getHwm();
        double averageUse = componentData.getProductUsageStatistics().getAwm();
        Date hwmDate = componentData.getProductUsageStatistics().getHwmDate();
        // The high water mark is written with Integer.toString, not the locale formatter, so it
        // never has grouping separators.
        dataModel.addValue(ReportHeaderIds.HWM_ID,Integer.toString(highWaterMark));
        tracer.debug("High Water Mark: {0}", highWaterMark);

        dataModel.addValue(ReportHeaderIds.AU_ID,numberFormat.format(averageUse));
        tracer.debug("Average Usage: {0}", Double.toString(averageUse));     
        dataModel.addValue(ReportHeaderIds.HWM_DATE_ID,getValue(hwmDate,locale));
        tracer.debug("HWM Date: {0}", hwmDate);
      }
      else
      {
        dataModel.addValue(ReportHeaderIds.HWM_ID,"-");
        dataModel.addValue(ReportHeaderIds.AU_ID,"-");
        dataModel.addValue(ReportHeaderIds.HWM_DATE_ID,"-");
      }
    }
         
    //trace exit
    tracer.exit("loadImpl");
   }
  
  public Object clone()
  {
    // Returns a new loader with no state copied from this one, instead of calling super.clone.
    return new ProductsUsageLoader();
  }
}
