/*
 * Runs the last step of an inventory query. It takes the product and agent oids, the order flag
 * and a date and time split into fields, writes them as chosen values on the "Inventory" report in
 * the user session, runs the report's search and returns one page of results. The Product, Agent,
 * OrderCriterion and Date arguments must already be in that report, as InventorySecondAction
 * stores them, and "Date" must be a DateArgument for the cast to hold. The table title and order
 * label are saved in the session memento and then read back into the paging properties. The model
 * object is the page's rows followed by a single Properties object holding the title, order and
 * paging data.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class InventoryThirdAction
  extends Action
  implements StorableAction
{
  
  /**
   * Rows per page, set on the report before the search runs.
   */
  private final static int PAGE_SIZE = 4;

  public InventoryThirdAction()
  {
    super(
    "InventoryThird",
    new String[]
    {
      "Product","Agent","OrderCriterion",
      "Month","Day","Year",
      "Hour","Minute","AM_PM","Timezone"
    }
    );
  }

  public void service() throws CmnException
  {
    tracer.trace("Entering service");
    Vector               ret  = new Vector(3); // Return data that have to be displayed.
    Vector               tblContent = new Vector(); // Content data that have to be displayed.
    KeyValueContainer    tblPage = new KeyValueContainer(); // Table data that have to be displayed.
    Map                  tblPageMap = null;
    Properties           reportProps = new Properties();
    UserSessionMemento   memento = null;
    Locale               locale = userSession.getLocale();
    Report               report   = null;
    String []            product         = null, // Arguments..
                         agent           = null, // used in request.   
                         orderCriterion  = null,
                         timezone        = null,
                         month           = null,
                         day             = null,
                         year            = null,
                         hour            = null,
                         minute          = null,
                         am              = null;
                         
    Long                 productOid[]    = null, 
                         agentOid[]      = null;

    Argument             productArg = null, 
                         agentArg = null, orderCriterionArg = null;
    
    DateArgument         dateArg = null; 
    
    // The memento holds single-valued parameters for the session; the table title and order label
    // are put into it here and read back further down.
    memento = UserSessionMemento.getMemento(userSession);
    report = Report.getReport("Inventory",userSession);

    tracer.trace("Getting other arguments of the request");

    // Get arguments
    product = getArgumentValues(getIndexOfArgumentName("Product"));
    // Product and agent values are parsed to Long oids. A non-numeric value here throws
    // NumberFormatException out of service, whereas a parse failure in the date fields below is
    // turned into an SlmException.
    productOid = new Long[product.length];
    for(int i = 0; i < product.length; i++)
      productOid[i]= Long.valueOf(product[i]);
    
    agent = getArgumentValues(getIndexOfArgumentName("Agent"));
    agentOid = new Long[agent.length];
    for(int i = 0; i < agent.length; i++)
      agentOid[i] = Long.valueOf(agent[i]);
    
    orderCriterion = getArgumentValues(getIndexOfArgumentName("OrderCriterion"));
    
    timezone        = getArgumentValues(getIndexOfArgumentName("Timezone"));
    month           = getArgumentValues(getIndexOfArgumentName("Month"));
    day             = getArgumentValues(getIndexOfArgumentName("Day"));
    year            = getArgumentValues(getIndexOfArgumentName("Year"));
    hour            = getArgumentValues(getIndexOfArgumentName("Hour"));
    minute          = getArgumentValues(getIndexOfArgumentName("Minute"));
    am              = getArgumentValues(getIndexOfArgumentName("AM_PM"));
    
    DateUtil dateUtil = null;
    Date     date[]   = new Date[1];
    
    tracer.trace("Parsing received date and time");
    
    try
    {
      // Only the first value of each date and time field is used. Only am is checked for null, so
      // AM_PM may be absent from the request while the other fields are indexed directly.
      dateUtil = new DateUtil(year[0],month[0],day[0],hour[0],minute[0],"59",(am == null?null:am[0]),timezone[0],locale,true);
    }
    catch(NumberFormatException e)
    {
      // A NumberFormatException from the date fields is reported as an SlmException naming the
      // "Date" argument; any other exception from DateUtil passes through unchanged.
      Object[] args = { "Date" };
      throw new SlmException("CODWI7902E",null,args);
    }
    
    // The date is wrapped in a one-element array because setChosenValues takes an array.
    date[0] = dateUtil.getDate();

    tracer.trace("Setting arguments");

    // Each argument is updated and written back before doSearch, so the search sees this request's
    // choices.
    productArg = report.getArgument("Product");
    productArg.setChosenValues(productOid);
    report.setArgument(productArg.getName(),productArg);
    
    agentArg = report.getArgument("Agent");
    agentArg.setChosenValues(agentOid);
    report.setArgument(agentArg.getName(),agentArg);
    
    orderCriterionArg = report.getArgument("OrderCriterion");
    orderCriterionArg.setChosenValues(orderCriterion);
    report.setArgument(orderCriterionArg.getName(),orderCriterionArg);
    
    dateArg = (DateArgument)report.getArgument("Date");
    dateArg.setChosenValues(date);
    report.setArgument(dateArg.getName(),dateArg);

    report.dumpArguments();
    
    report.setPageSize(PAGE_SIZE);
    tracer.trace("Doing search");
    report.doSearch();
    tracer.trace("Search done");

    tracer.trace("Getting page from Inventory Report");
    
    // The page number comes from the report, so a fresh query coming from InventorySecondAction
    // starts at the page set by its resetCurrentPageNumber call.
    int pageNumber = report.getCurrentPageNumber();

    tblPageMap = report.getPage(pageNumber);

    tracer.trace("Page got");
    
    // The title pattern gets the chosen date formatted in GMT and the word "product" or "agent".
    // Boolean.valueOf is true only for "true" in any case, so "TRUE" gives "product", while
    // "false", "yes" or null gives "agent".
    memento.putSingleValuedParameter( "TableTitle", (new SlmFormatter(locale, SlmPatternNames.PATTERN_BUNDLE)).format
        ( "inventoryTableTitle", new Object [] 
          { DateUtil.formatToGMT(dateUtil.getDate(),locale,true), Boolean.valueOf(orderCriterion[0]).booleanValue() ? "product" : "agent" } ) );
    // The stored order label uses the same test, capitalised as "Product" or "Agent".
    memento.putSingleValuedParameter( "OrderCriterion", Boolean.valueOf(orderCriterion[0]).booleanValue() ? "Product" : "Agent" );

    tracer.trace("Adding requested page to model object");

    // Rows are copied in the key iteration order of the map returned by getPage, so their display
    // order depends on that map's type.
    for (Iterator itr = tblPageMap.keySet().iterator(); itr.hasNext(); )
    {
      tblContent.addElement(tblPageMap.get(itr.next()));
    }
    tblContent.trimToSize();

    tracer.trace("Requested page added to model object");

    // Title and order are read back from the memento and not recomputed, so the properties match
    // what the session holds.
    reportProps.setProperty("TableTitle",memento.getParameter("TableTitle"));
    reportProps.setProperty("OrderCriterion",memento.getParameter("OrderCriterion"));
    // Paging data for the view: the total number of pages, the current page, the page-block
    // bounds, whether blocks exist before or after the current one, and the entry counts.
    reportProps.setProperty("NumberOfPages",String.valueOf(report.getPagesNumber()));
    reportProps.setProperty("PageNumber",String.valueOf(pageNumber));
    reportProps.setProperty("BlockSize",String.valueOf(report.getBlockSize()));
    reportProps.setProperty("BlockLowerBound",String.valueOf(report.getCurrentBlockLowerBound(pageNumber)));
    reportProps.setProperty("BlockUpperBound",String.valueOf(report.getCurrentBlockUpperBound(pageNumber)));
    reportProps.setProperty("HasPreviousBlock",String.valueOf(report.hasPreviousBlock(pageNumber)));
    reportProps.setProperty("HasNextBlock",String.valueOf(report.hasNextBlock(pageNumber)));
    reportProps.setProperty("TotalNumberOfEntries",String.valueOf(report.getTotalNumberOfEntries()));
    reportProps.setProperty("CurrentPageNumberOfEntries",String.valueOf(report.getCurrentPageNumberOfEntries()));

    // The Properties object is added after all rows, so it is always the final element of the
    // model object.
    tblContent.addElement(reportProps);

    modelObject = tblContent;

    viewableRootName = "Report";
    
    tracer.trace("Service done");
  }
}
