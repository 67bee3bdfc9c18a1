/*
 * Fills one page of the data model with contract rows from a report result. For each child index
 * from begin to end it loads the ContractData entity. It then adds the contract number, owner,
 * supply vendor, and start and end dates formatted for the given locale.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ContractData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProcureLicensesContractsLoader extends AbstractPageLoader {
  
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
  
  protected void loadImpl(DataModel model, Result collector, int begin, int end, Locale locale) {
    tracer.entry( "loadImpl" );
        
    // Both bounds are inclusive, so begin 0 and end 9 produce ten entries.
    for (int i = begin; i <= end; ++i) {   
      ContractData contractData = (ContractData) collector.getChildAt(i).getEntityData();
      
      // --- Loading data
      try {
        contractData.load();
      } catch (SlmException cmn) {
        // A failed entry takes the place of the row and gets no values, so each index in the range
        // still yields exactly one entry.
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
      model.newEntry();
      // --- Displaying data
      model.addValue("contractNumber",getValue(contractData.getContractNumber()));
      model.addValue("owner",getValue(contractData.getOwner()));
      model.addValue("supplyVendor",getValue(contractData.getSupplyVendor()));
      model.addValue("ValidationStartDate",getValue(contractData.getStartDate(), locale));
      model.addValue("ValidationEndDate",getValue(contractData.getEndDate(), locale));
    }
    tracer.exit( "loadImpl");
  } 
  
  public Object clone(){
    // Returns a new loader, since the class keeps no instance state of its own to copy.
    return new ProcureLicensesContractsLoader();
  }
  
}
