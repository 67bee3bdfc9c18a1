/*
 * Runs the second step of an inventory query. It takes the vendor, platform, product-initials,
 * division and agent-initials choices from the request and records them as chosen values on the
 * "Inventory" report kept for the user session. It then adds four new arguments for the next step:
 * Product and Agent get search operations built on the report arguments just updated, while
 * OrderCriterion and Date get fixed defaults. The report is stored back with its page number
 * reset, and the four new arguments become the model object under the "Arguments" root.
 * InventoryThirdAction reads Product, Agent, OrderCriterion and Date from the same report by name,
 * so this step has to run before it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.AgentSearchOperation;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.ProductSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class InventorySecondAction
  extends Action
  implements StorableAction
{
  
  /**
   * Registers the five request argument names that service later looks up one by one with
   * getIndexOfArgumentName.
   */
  public InventorySecondAction()
  {
    super(
    "InventorySecond",
    new String []
    {
      "SWVendor","Platform","ProductInitials",
      "Division","AgentInitials"
    }
    );
  }
  
  public void service() throws CmnException
  {
    tracer.trace("Entering service");
    Vector            ret  = new Vector(5);         // Return data that have to be displayed.
    Locale            locale = userSession.getLocale();
    String []         swVendor = null, // Arguments used in request.
                      platform = null,
                      productInitials = null,
                      division = null,
                      agentInitials = null;
    Long              swVendorOid[] = null, divisionOid[] = null;
    Report            inventoryReport = null; // Report that has to be generated.
    Argument          swvendorArg = null, platformArg = null, productInitialsArg = null,
                      divisionArg = null, agentInitialsArg = null, productArg = null,
                      agentArg = null, dateArg = null, orderCriterionArg = null;
    ProductSearchOperation productSearchOperation = null;
    AgentSearchOperation   agentSearchOperation   = null;
    
    tracer.trace( "Getting arguments of the request" );
    
    swVendor = getArgumentValues(getIndexOfArgumentName("SWVendor"));
    // Vendor values arrive as strings and are turned into Long oids one by one, as division values
    // are below; a non-numeric value makes Long.valueOf throw NumberFormatException, which service
    // does not catch.
    swVendorOid = new Long[swVendor.length];
    for(int i = 0; i < swVendor.length; i++)
      swVendorOid[i] = Long.valueOf(swVendor[i]);
    
    platform = getArgumentValues(getIndexOfArgumentName("Platform"));
    productInitials = getArgumentValues(getIndexOfArgumentName("ProductInitials"));
    division = getArgumentValues(getIndexOfArgumentName("Division"));
    divisionOid = new Long[division.length];
    for(int i = 0; i < division.length; i++)
      divisionOid[i] = Long.valueOf(division[i]);
    
    agentInitials = getArgumentValues(getIndexOfArgumentName("AgentInitials"));
    
    // The report fetched here has to hold SWVendor, Platform, ProductInitials, Division and
    // AgentInitials arguments already, since each is read back by name and updated in place.
    inventoryReport = Report.getReport("Inventory",userSession);

    tracer.trace("Getting arguments stored into report and setting chosen values");

    // Each argument is read, given the request values and written back under its own name; vendor
    // and division get the Long arrays, the other three get the raw strings.
    swvendorArg = inventoryReport.getArgument( "SWVendor" );
    swvendorArg.setChosenValues(swVendorOid); 

    inventoryReport.setArgument(swvendorArg.getName(),swvendorArg);
    
    platformArg = inventoryReport.getArgument( "Platform" );
    platformArg.setChosenValues(platform); 

    inventoryReport.setArgument(platformArg.getName(),platformArg);
    
    productInitialsArg = inventoryReport.getArgument( "ProductInitials" );
    productInitialsArg.setChosenValues(productInitials); 

    inventoryReport.setArgument(productInitialsArg.getName(),productInitialsArg);
    
    divisionArg = inventoryReport.getArgument( "Division" );
    divisionArg.setChosenValues(divisionOid); 

    inventoryReport.setArgument(divisionArg.getName(),divisionArg);
    
    agentInitialsArg = inventoryReport.getArgument( "AgentInitials" );
    agentInitialsArg.setChosenValues(agentInitials); 

    inventoryReport.setArgument(agentInitialsArg.getName(),agentInitialsArg);

    tracer.trace("Creating new arguments");
    
    // The product search operation is built only after the chosen values are set, so the three
    // arguments it receives from the report already carry this request's choices.
    productSearchOperation =
      new ProductSearchOperation(new String [] {"SWVendor","Platform","ProductInitials"});
    productSearchOperation.setUserSession(userSession);
    productSearchOperation.setArgument("SWVendor",inventoryReport.getArgument("SWVendor"));
    productSearchOperation.setArgument("Platform",inventoryReport.getArgument("Platform"));
    productSearchOperation.setArgument("ProductInitials",inventoryReport.getArgument("ProductInitials"));
    
    // Product is mandatory, defaults to the "allListed" key and is backed by the search operation
    // above.
    productArg = new StringArgument
    (
      "Product",         // Name
      productSearchOperation, // Search Operation
      true,              // True if this Argument is Mandatory
      "allListed",// Key of "default" value
      locale,
      true
    );

    // Agents follow the same pattern and are fed by the updated Division and AgentInitials
    // arguments.
    agentSearchOperation =
      new AgentSearchOperation(new String [] {"Division","AgentInitials"});
    agentSearchOperation.setUserSession(userSession);
    agentSearchOperation.setArgument("Division",inventoryReport.getArgument("Division"));
    agentSearchOperation.setArgument("AgentInitials",inventoryReport.getArgument("AgentInitials"));
    
    agentArg = new StringArgument
    (
      "Agent",            // Name
      agentSearchOperation, // Search Operation
      true,               // True if this Argument is Mandatory
      "allListed",
      locale,
      true
    );
    
    // The order flag is optional, and its default is the first entry of ALLOWED_BOOLEAN_VALUES.
    orderCriterionArg = new BooleanArgument
    (
      "OrderCriterion",
      BooleanArgument.ALLOWED_BOOLEAN_VALUES,
      false, // It is optional
      BooleanArgument.ALLOWED_BOOLEAN_VALUES[0],
      locale,
      true
    );
    
    // The default date is the server's current time at the moment this request runs.
    dateArg = new DateArgument
    (
      "Date",
      new Date(),
      locale,
      true // Mandatory
    );
    
    // The date argument uses the server default time zone.
    ((DateArgument)dateArg).setTimeZone(TimeZone.getDefault());
    
    tracer.trace("Arguments created");

    tracer.trace("Setting new arguments into report");

    // The new arguments are stored under their own names, which are the names InventoryThirdAction
    // later reads back from this report.
    inventoryReport.setArgument(productArg.getName(),productArg);
    inventoryReport.setArgument(agentArg.getName(),agentArg);
    inventoryReport.setArgument(dateArg.getName(),dateArg);
    inventoryReport.setArgument(orderCriterionArg.getName(),orderCriterionArg);
    
    // The page number is reset before the report is stored, so the next step's
    // getCurrentPageNumber starts from the reset value and not from a page left over from an
    // earlier query.
    inventoryReport.resetCurrentPageNumber();
    Report.setReport("Inventory",inventoryReport,userSession);
    
    tracer.trace("Report stored into user session");

    tracer.trace("Adding arguments to model object");

    // The view receives the arguments in this order, which differs from the order in which they
    // were stored in the report.
    ret.add(productArg);
    ret.add(agentArg);
    ret.add(orderCriterionArg);
    ret.add(dateArg);

    modelObject = ret;
    viewableRootName = "Arguments";
    
    tracer.trace("Service done");
  }
}
