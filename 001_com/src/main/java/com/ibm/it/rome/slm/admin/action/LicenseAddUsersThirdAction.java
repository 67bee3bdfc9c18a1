/*
 * Completes adding users to a license. The chosen user oids from the request are set on the "User"
 * argument kept in the "License" report, expanded when the ALL key is among them, and added to the
 * license's allowed users. The license is then put back into the report's current page, and the
 * report is stored in the user session again. The "User" argument must already be in that report
 * as a StringArgument, as LicenseAddUsersSecondAction stores it. The model object is a Properties
 * table, which includes the customer alias of the session's operation context, followed by the
 * license.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class LicenseAddUsersThirdAction
  extends Action
  implements StorableAction
{
  public LicenseAddUsersThirdAction()
  {
    super(
    "LicenseAddUsersThird",
    new String[]{ "User","LicenseOid" }
    );
  }
  
  public void service() throws CmnException
  {
    tracer.trace("Entering service");

    Properties           props   = new Properties();
    Vector               ret  = new Vector();  // Return data that have to be displayed.
    Vector               lV = new Vector();    // Collection of license allowed users
    userSession.getLocale();
    Long                 licenseOid = null, k;
    Report               licenseReport = null;
    EntitlementLicense   eLic = null;
    String []            users = null;    // Some arguments used in request.
    Object []            users2 = null;
    StringArgument       userArg = null;   // Argument used

    tracer.trace("Getting arguments of the request");

    licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);

    users = getArgumentValues(getIndexOfArgumentName("User"));

    // Each user value is parsed to a Long, and a non-numeric value throws NumberFormatException
    // from Long.valueOf.
    users2 = new Object[users.length];
    for (int i = 0; i < users.length; i++)
      users2[i] = Long.valueOf(users[i]);

    // The alias is looked up for the operation context held in the session; both session
    // attributes must be present with these types for the casts to succeed.
    String operationContextAliasString = ((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName
                                         (
                                           (OperationContext)userSession.getAttribute("operationContext")
                                         );

    tracer.trace("Getting License Report from User session");
    licenseReport = Report.getReport("License",userSession);
    userArg = (StringArgument)licenseReport.getArgument("User");
    userArg.setChosenValues(users2);

    // The list is built from the values the argument holds after setChosenValues, and each of
    // those values has to be a Long for the cast.
    Object [] chosen = userArg.getChosenValues();
    for (int i = 0; i < chosen.length; i++)
      lV.addElement((Long)chosen[i]);

    KeyValueContainer kvc   = null;

    // When the ALL key is chosen, the selection becomes every allowed key except ALL itself.
    if (lV.contains(Argument.ALL_KEY))
    {
      // For example, chosen {ALL, 7} with allowed keys {ALL, 5, 9} becomes {5, 9}: all chosen
      // values are discarded and only the allowed keys other than ALL are kept, each of which must
      // be a Long.
      kvc = (KeyValueContainer) userArg.getAllowedValues();
      lV.removeAllElements();

        for(Iterator itr = kvc.keySet().iterator();itr.hasNext();)
        {
          k = (Long)itr.next();
          if (!k.equals(Argument.ALL_KEY))
          {
            lV.addElement(k);
          }
        }
      lV.trimToSize();
    }

    tracer.trace("Getting EntitlementLicense object from License Report");
    eLic = (EntitlementLicense)licenseReport.getModelObject(licenseOid);

    tracer.trace("Adding new Users");
    // setArguments is called on the license only after the new users have been added.
    eLic.addAllowedUsers(lV);

    eLic.setArguments();

    tracer.trace("Putting the EntitlementLicense object back into the License Report");
    licenseReport.putIntoCurrentPage(eLic.getOid(),eLic);

    tracer.trace("Putting the License Report back into the User session");
    Report.setReport("License",licenseReport,userSession);

	  tracer.trace("Adding accessory information to model object");
    props.setProperty("ReportType","License");
    props.setProperty("ObjectType","License");
    props.setProperty("Customer", operationContextAliasString);
    props.setProperty("BackDegree","4");
    // Properties go first and the license second, the reverse of the order used on the
    // everyone-allowed path of LicenseAddUsersSecondAction.
    ret.addElement(props);
    ret.addElement(eLic);
    ret.trimToSize();

    modelObject = ret;
    viewableRootName = "Report";
    
    tracer.trace("Service done");
  }
}
