/*
 * Fills a page of a table model with one row per contract taken from a report result. For each
 * index in the requested range it loads the ContractData bean. A load failure adds a failed entry
 * and moves on. Otherwise the row gets the number, a localized type label, the supply vendor, the
 * owner, GMT-formatted start and end dates, a localized status label and the modifier. Type and
 * status codes are matched against the ContractModelObject constants and turned into labels
 * through DisplayNamesBundle. The constructor hands the ContractData class to the superclass,
 * resolving it once and caching it in a static field.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ContractData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ContractsLoader extends AbstractPageLoader {

  ///////// *** Class and dependencies initialization *** /////////
  static Class contractDataClass;

  /**
   * The class is looked up by name on the first construction and kept in contractDataClass, and
   * later constructions reuse it.
   */
  public ContractsLoader() {
    super(new Class[]{ contractDataClass == null
                              ? contractDataClass = classForName("com.ibm.it.rome.slm.admin.report.ContractData")
                              :                     contractDataClass});
  }

 protected void loadImpl(DataModel myTable, Result data, int firstRow, int lastRow, Locale locale) {
    
    String value;
    ContractData entityData;

    // To be used for the date format
    TimeZone timeZone = TimeZone.getTimeZone("GMT");
    // Uses the MEDIUM date style in the caller's locale, fixed to GMT, so a stored date prints the
    // same calendar day whatever the server's default time zone is.
    DateFormat datetimeFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    datetimeFormat.setTimeZone(timeZone);
    
    // The range is inclusive, and each index yields exactly one entry, either failed or filled.
    for (int i = firstRow; i <= lastRow; ++i) {
      entityData = (ContractData)data.getChildAt(i).getEntityData();

      // Load the result bean
      try {
        entityData.load();
      }
      catch (SlmException e) {
        myTable.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }

      myTable.newEntry();
      value = getValue(entityData.getContractNumber());
      myTable.addValue("contractNumber", value);
      
      // Codes 1 to 6 get their own label keys; any other value, such as 0 or 7, falls to the
      // default and shows the "undefined" label.
      switch (entityData.getType()) {
		case ContractModelObject.CONTRACT_TYPE_WARRANTY:
			   myTable.addValue("type",DisplayNamesBundle.getStringFromBundle(locale ,"contractTypeWarranty"));
			   break;
		
		case ContractModelObject.CONTRACT_TYPE_SERVICE:
		  	  myTable.addValue("type",DisplayNamesBundle.getStringFromBundle(locale ,"contractTypeService"));
			   break;

		case ContractModelObject.CONTRACT_TYPE_LEASE:
		  	  myTable.addValue("type",DisplayNamesBundle.getStringFromBundle(locale ,"contractTypeLease"));
			   break;
      
		case ContractModelObject.CONTRACT_TYPE_LOAN:
  	  		  myTable.addValue("type",DisplayNamesBundle.getStringFromBundle(locale ,"contractTypeLoan"));
	   		  break;

		case ContractModelObject.CONTRACT_TYPE_PURCHASE:
	  		  myTable.addValue("type",DisplayNamesBundle.getStringFromBundle(locale ,"contractTypePurchase"));
  			  break;
      
		case ContractModelObject.CONTRACT_TYPE_MAINTENANCE:
			myTable.addValue("type",DisplayNamesBundle.getStringFromBundle(locale ,"contractTypeMaintenance"));
			break;
			
		default:
			myTable.addValue("type",DisplayNamesBundle.getStringFromBundle(locale ,"undefined"));
			break;
	  }/*switch */
      
      value = getValue(entityData.getSupplyVendor());
      myTable.addValue("supplyVendor", value);
      value = getValue(entityData.getOwner());
      myTable.addValue("owner", value);

      myTable.addValue("ValidationStartDate",datetimeFormat.format(entityData.getStartDate()));

   	  Date endDate = entityData.getEndDate();
   	  
	  // A missing end date shows as a dash instead of going through the formatter.
	  if(endDate==null)
   	      myTable.addValue("ValidationEndDate","-");
	  else
   	      myTable.addValue("ValidationEndDate",datetimeFormat.format(endDate));
   	  
	  // Status codes 1 to 5 map to their labels; anything else shows the "undefined" label.
	  switch (entityData.getStatus()) {
		   case ContractModelObject.CONTRACT_STATUS_ACTIVE:
		  	    myTable.addValue("Status",DisplayNamesBundle.getStringFromBundle(locale ,"contractStatusActive"));
				break;
		   
		   case ContractModelObject.CONTRACT_STATUS_CLOSED:
		  	    myTable.addValue("Status",DisplayNamesBundle.getStringFromBundle(locale ,"contractStatusClosed"));
				break;
		   
		   case ContractModelObject.CONTRACT_STATUS_RENEWED:
		  	    myTable.addValue("Status",DisplayNamesBundle.getStringFromBundle(locale ,"contractStatusRenewed"));
				break;

		   case ContractModelObject.CONTRACT_STATUS_PAST_DUE:
		  	    myTable.addValue("Status",DisplayNamesBundle.getStringFromBundle(locale ,"contractStatusPastDue"));
				break;

		   case ContractModelObject.CONTRACT_STATUS_PENDING:
		  	    myTable.addValue("Status",DisplayNamesBundle.getStringFromBundle(locale ,"contractStatusPending"));
				break;
		   
		   default:
			    myTable.addValue("Status",DisplayNamesBundle.getStringFromBundle(locale ,"undefined"));
				break;
	  }/*switch */

      // The modifier is added as returned, without passing through getValue as the other text
      // columns do.
      myTable.addValue("ModifiedBy",entityData.getModifiedBy());
    }
 }

  /*
   * Loads a class by name, rethrowing a ClassNotFoundException
   * as a NoClassDefFoundError.
   */
   
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // Turning the checked exception into an error lets the constructor call this inside its
      // super argument, and its callers need no checked-exception handling.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
