/*
 * Applies edits from a license form to an entitlement license held in the "License" report of the
 * user session, then prepares the first step of adding users to it. The license oid, flags, start
 * and expiration dates, quantity, threshold and description are read from the request. The dates
 * are rebuilt in GMT and formatted as strings before being set on the license. The updated license
 * is put back into the report's current page, and a new "UserInitials" argument is stored in the
 * same report for LicenseAddUsersSecondAction to read. The model object holds that argument and a
 * Properties table carrying the license oid.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseAddUsersFirstAction
  extends Action
  implements StorableAction
{
  /**
   * WILD_CARD is passed here instead of a list of argument names; service looks up each name it
   * needs on its own.
   */
  public LicenseAddUsersFirstAction()
  {
    super(
    "LicenseAddUsersFirst",
    WILD_CARD
    );
  }
  
  public void service() throws CmnException
  {
    tracer.trace("Entering service");
    Vector               ret  = new Vector(2); // Return data that have to be displayed.
    Hashtable            props = new Properties(); // Table data that have to be displayed.
    Locale               locale = userSession.getLocale();
    Long                 licenseOid = null;
    Report               licenseReport = null;
    EntitlementLicense   eLic = null;
    String []            startDate = null, expirationDate = null, // Some arguments used in request.
                         quantity = null, threshold = null, description = null,
                         isHardStop = null, isMultiInstanceAllowed = null;
    DateUtil             dateUtil = null;
    
    tracer.trace( "Getting License Id of the request" );
    
    // Only the first ObjectOid value is used, and a non-numeric value throws NumberFormatException
    // from Long.valueOf without being turned into an SlmException.
    licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("ObjectOid"))[0]);
    
    tracer.trace("Getting other parameters of the request");
    
    isHardStop = getArgumentValues(getIndexOfArgumentName("HardStop"));
    isMultiInstanceAllowed = getArgumentValues(getIndexOfArgumentName("MultiInstance"));
    
    // Parse dates
    
    String [] startMonth = getArgumentValues(getIndexOfArgumentName("StartMonth"));
    String [] startDay = getArgumentValues(getIndexOfArgumentName("StartDay"));
    String [] startYear = getArgumentValues(getIndexOfArgumentName("StartYear"));
    
    String [] expirationMonth = getArgumentValues(getIndexOfArgumentName("ExpirationMonth"));
    String [] expirationDay = getArgumentValues(getIndexOfArgumentName("ExpirationDay"));
    String [] expirationYear = getArgumentValues(getIndexOfArgumentName("ExpirationYear"));
    
    quantity = getArgumentValues(getIndexOfArgumentName("Quantity"));
    threshold = getArgumentValues(getIndexOfArgumentName("Threshold"));
    description = getArgumentValues(getIndexOfArgumentName("Description"));
    
    tracer.trace("Parsing received start date");
    
    try
    {
      // The start date uses the fixed time values "0" and "1" and the GMT zone, so only its day,
      // month and year come from the request.
      dateUtil = new DateUtil(startYear[0],startMonth[0],startDay[0],"0","1",null,"GMT",locale,true);
    }
    catch(NumberFormatException e)
    {
      Object[] args = { "StartDate" };
      throw new SlmException("CODWI7902E",null,args);
    }
    
    startDate = new String[1];
    startDate[0] = dateUtil.format();

    
    tracer.trace("Parsing received expiration date");
    
    try
    {
      // The expiration date uses "23" and "59" instead and stays in GMT like the start date; a
      // parse failure names "ExpirationDate", so the error identifies which of the two dates
      // failed.
      dateUtil = new DateUtil(expirationYear[0],expirationMonth[0],expirationDay[0],"23","59",null,"GMT",locale,true);
    }
    catch(NumberFormatException e)
    {
      Object[] args = { "ExpirationDate" };
      throw new SlmException("CODWI7902E",null,args);
    }
    
    expirationDate = new String[1];
    expirationDate[0] = dateUtil.format();

    
    tracer.trace("Getting License Report from User session");
    licenseReport = Report.getReport("License",userSession);
    // The license has to be in the report loaded for this session, since getModelObject looks it
    // up by oid and the result is cast to EntitlementLicense.
    eLic = (EntitlementLicense)licenseReport.getModelObject(licenseOid);
    
    tracer.trace("Setting flags on the EntitlementLicense object");
    // Only the first value of each field is set on the license, and setArguments is called after
    // all seven setters.
    eLic.setHardStop(isHardStop[0]);
    eLic.setMultiInstance(isMultiInstanceAllowed[0]);
    eLic.setStartDate(startDate[0]);
    eLic.setExpirationDate(expirationDate[0]);
    eLic.setQuantity(quantity[0]);
    eLic.setThreshold(threshold[0]);
    eLic.setDescription(description[0]);

    eLic.setArguments();
    
    tracer.trace("Putting the EntitlementLicense object back into the License Report");
    // The edited license is stored under its own oid in the report's current page.
    licenseReport.putIntoCurrentPage(eLic.getOid(),eLic);
    
    tracer.trace("Putting the License Report back into the User session");
    Report.setReport("License",licenseReport,userSession);
    
    tracer.trace("Creating User Initials argument");
    // LicenseAddUsersSecondAction later fetches the UserInitials argument created here from this
    // report and casts it to StringArgument.
    Argument arg = new StringArgument
    (
      "UserInitials",
      "",
      locale,
      false
    );
    
    ret.addElement(arg);
    tracer.trace("Argument created");
    
    // The oid is stored as a string under "LicenseOid", the argument name that
    // LicenseAddUsersSecondAction parses.
    props.put("LicenseOid",licenseOid.toString());
    ret.addElement(props);

    tracer.trace("Storing argument");
    // The report is stored a second time because the argument was added after the first setReport
    // call.
    licenseReport.setArgument(arg.getName(),arg);
    Report.setReport("License",licenseReport,userSession);
    
    tracer.trace("Report stored into user session");
    
    modelObject = ret;
    viewableRootName = "Arguments";
    
    tracer.trace("Service done");
  }
}
