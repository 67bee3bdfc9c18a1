package com.ibm.license.mgmt.ui.swcatalog.version;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IAgentService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.service.filters.AgentSummaryFilters;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.NumberFormatHelper;
import com.ibm.license.mgmt.ui.util.TableDateFormatter;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * UI Base 
 * 
 * Catalog Version (CV) panel bean
 * <BR><BR>
 * Used to show the information in CV panel
 * 
 */
public class CatalogVersionPanelBean implements DataBean, CatalogVersionElement
{

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007; 
    
    private String                          m_sCurrentCatalogVersion;
    
    private String                          m_sNumberOfAgentsWithOldCatalogs;
    
    private List<ItemDescriptor[]>                m_idTableCatalogSummary;
    
    private ColumnDescriptor[]              m_cdTableCatalogSummaryStructure;
    
    private int[]                           m_iTableCatalogSummarySelection;

    private ColumnFilterDescriptor[]        m_cfdTableCatalogSummary;
    private ColumnSortDescriptor[]          m_csdTableCatalogSummary;
    private int                             tableStatus;
    
    private ReportLinkGroup                 reportLinkGroup;
    
    private UserTaskManager                 utm;

    private Locale                          locale;
    
    private long                            customerId;
    
    private ResourceBundle                  bundle;
    
    private List<TaskInformation> 				messageQueue;

    private IAgentService 					agentService;
    
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CatalogVersionPanelBean.class);
    
    private String                          m_sRelatedTasksLabel;
    
    private int agentsWithOutdatedCatalog;
    private int allAgentCount;
    private AgentSummaryFilters currentFilters;
    
    private int startIndex;
    private int rowCount;
    
    /** mapping for columns */
    private HashMap<String, String> columnMapping;
    
    /** mapping for agent statuses */
    private HashMap<String, Integer> agentStatusMapping;
    
    /** mapping for catalog statuses */
    private HashMap<String, Integer> catalogStatusMapping;
    
    private int numberOfFilteredRows;
    private int numberOfAllRows;
    /**
     * Creates a DataBean instance for Catalog Version panel
     */
    public CatalogVersionPanelBean(Locale locale)
    {   this.locale = locale;    
        // The bundle is loaded before the status mappings and table structure, because both read
        // translated text from it.
        bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.swcatalog.version.CatalogVersion", locale);
        customerId = 1;
        columnMapping = getColumnMapping();
        agentStatusMapping = getAgentStatusMapping();
        catalogStatusMapping = getCatalogStatusMapping();
        agentService = ServiceFactory.getAgentService();
        customerId = 1;
        m_cdTableCatalogSummaryStructure = createTableStructure();
        messageQueue = new ArrayList<TaskInformation>();
        currentFilters = new AgentSummaryFilters();
        m_sRelatedTasksLabel = CommonMessages.getBoldMessage("RelatedTasks", locale);
    }
    public List<TaskInformation> getMessageQueue()
    {
    	return messageQueue;
    }
    
    
    
    /**
     * Sets the String value that should be displayed next to "Current catalog version:" label
     * 
     * @param m_sCurrentCatalogVersion  the String to set
     * 
     * @throws IllegalUserDataException Thrown if the value is not appropriate <BR> 
     *                                  Not thrown
     */
    public void setCurrentCatalogVersion(String m_sCurrentCatalogVersion) throws IllegalUserDataException
    {   this.m_sCurrentCatalogVersion = m_sCurrentCatalogVersion; 
    }

    /**
     * Returns the String value that should be displayed next to "Current catalog version:" label
     * 
     * @return  the String to be read
     */
    public String getCurrentCatalogVersion()
    {   return m_sCurrentCatalogVersion; }
    
    
    
    /**
     * Sets the String value that should be displayed next to "Number of agents with outdated catalog:" label
     * 
     * @param m_sNumberOfAgentsWithOldCatalogs  the String to set
     * 
     * @throws IllegalUserDataException Thrown if the String is not appropriate <BR> 
     *                                  Not thrown
     */
    public void setNumberOfAgentsWithOldCatalogs(String m_sNumberOfAgentsWithOldCatalogs) throws IllegalUserDataException
    {   this.m_sNumberOfAgentsWithOldCatalogs = m_sNumberOfAgentsWithOldCatalogs; }

    /**
     * Returns the String value that should be displayed next to "Number of agents with outdated catalog:" label
     * 
     * @return  the String to read
     */
    public String getNumberOfAgentsWithOldCatalogs()
    {   return m_sNumberOfAgentsWithOldCatalogs; }
    
    
    
    /**
     * Gets the Capabilities object that controls the beahvior of the panel
     * 
     * @return  the Capabilities object 
     */
    public Capabilities getCapabilities()
    {
        return null;
    }
    
    /**
     * Without a UserTaskManager, messages wait in messageQueue and duplicates are skipped; with
     * one, they go to the manager and its duplicates are removed.
     */
    private void addTaskInformation(TaskInformation ti) {
    	 if (utm != null)  {
    		 utm.addTaskInformation(ti);        
          	InlineMessageHelper.removeDuplicateMessages(utm);	
         }
        	else
        	if (!messageQueue.contains(ti))  {
        		messageQueue.add(ti);        		
        	}
    }

    /**
     * Performs verification of the control values.
     * 
     * Not used
     * 
     * @throws IllegalUserDataException  Thrown if any of the values is not appropriate
     */
    public void verifyChanges() throws IllegalUserDataException {}
    
    
    
    /**
     * Sets the list of columns that are marked for sort. Order of columns represents order in
     * which the sort should be applied.
     * 
     * @param colSorts  array of ColumnSortDescriptor instances corresponding to selected columns
     */
    public void setTableCatalogSummarySortCriteria(ColumnSortDescriptor[] colSorts)
    {   trace.entry("setTableCatalogSummarySortCriteria");
	
        try {
        	// Report links get the sort criteria first, so downloaded reports use the same order
        	// as the table.
        	ReportSupport.serializeTableSortCriteria("catalogVersion", colSorts, reportLinkGroup);
        	refreshGroupReportLinks();
		} catch (ReportException e) {
		    trace.jerror("setTableCatalogSummaryFilterCriteria", e);
		    addTaskInformation(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(), locale));
		}
		
    	// The criteria are stored even when writing them to the report links failed, so table
    	// sorting still follows the user choice.
    	this.m_csdTableCatalogSummary = colSorts;
    	if (colSorts != null && colSorts.length > 0)
       {   
    		StringBuffer sb = new StringBuffer();
           for (int i = 0; i < colSorts.length; i++)
           {   ColumnSortDescriptor sort = colSorts[i];
               
               sb.append(i + ": [ " + sort.getColumnName() + " ], ");
           }
           trace.jtrace("setTableCatalogSummarySortCriteria", sb.toString());
       }
        // Column names are turned into database columns through columnMapping; a sort column
        // missing from the map has no database column.
        TablePagingHelper.convertTableSortCriteria(currentFilters, m_csdTableCatalogSummary
        		, columnMapping);
   
        
        trace.exit("setTableCatalogSummarySortCriteria");
    }
    
    /**
     * Gets the list of columns that are marked for sort. Order of columns represents order in
     * which the sort should be applied.
     * 
     * @return  array of ColumnSortDescriptor instances corresponding to selected columns
     */
    public ColumnSortDescriptor[] getTableCatalogSummarySortCriteria()
    {   return m_csdTableCatalogSummary; }
    
    
    
    /**
     * Sets the list of columns that are used to filter the table. The order of
     * columns represents the order in which the filter will be applied
     * 
     * @param colFilter  array of ColumnFilterDescriptor instances corresponding
     *           to the list of value filters
     */
    public void setTableCatalogSummaryFilterCriteria(ColumnFilterDescriptor[] colFilter)
    {   trace.entry("setTableCatalogSummaryFilterCriteria");
	
        try {
        	// Report links get the filter criteria first, so downloaded reports use the same
        	// filter as the table.
        	ReportSupport.serializeTableFilterCriteria("catalogVersion", colFilter, reportLinkGroup);
        	refreshGroupReportLinks();
		} catch (ReportException e) {
		    trace.jerror("setTableCatalogSummaryFilterCriteria", e);
		    addTaskInformation(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(), locale));
		}
		
        this.m_cfdTableCatalogSummary = colFilter;
        if (colFilter != null && colFilter.length > 0)
        {   StringBuffer sb = new StringBuffer();
            for (int i = 0; i < colFilter.length; i++)
            {   ColumnFilterDescriptor filter = colFilter[i];
                
                sb.append(i + ": [ " + filter.getColumnName() + " ], ");
            }
            trace.jtrace("setTableCatalogSummaryFilterCriteria", sb.toString());
        }
        // Status filters are given as shown text; agentStatusMapping and catalogStatusMapping turn
        // that text back into the numeric status.
        TablePagingHelper.convertTableFilterCriteria(currentFilters, m_cfdTableCatalogSummary
        		, columnMapping, agentStatusMapping, "ColumnAgentStatus", catalogStatusMapping, "ColumnCatalogStatus");
   
   
        trace.exit("setTableCatalogSummaryFilterCriteria");
    }

  
    
    /**
     * Maps UI column names to database columns for sort and filter conversion.
     */
    private HashMap<String, String> getColumnMapping()
    {
        HashMap<String, String> mapping = new HashMap<String, String>();
        mapping.put("ColumnOperatingSystem",  "agent_props.os_full");
        mapping.put("ColumnScanGroup",        "division.name");
        mapping.put("ColumnNetworkAddress",   "agent.hostname");
        mapping.put("ColumnCatalogVersion",   "agent.catalog_time");
        mapping.put("ColumnAgentStatus",      "agent_props.status");
        mapping.put("ColumnCatalogStatus",    "agent_props.cat_status");
        
        return mapping;
    }
    /**
     * Gets the list of columns that are used to filter the table. The order of columns
     * represents the order in which the filter will be applied
     * 
     * @return  array of ColumnFilterDescriptor instances corresponding to the filters
     */
    public ColumnFilterDescriptor[] getTableCatalogSummaryFilterCriteria()
    {   return m_cfdTableCatalogSummary; }
    

    public int getTableCatalogSummaryFilteredRowCount()
    {   loadNumberOfFilteredRows();
        
        return numberOfFilteredRows;
    }

    private void loadNumberOfFilteredRows(){
    	 trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows to be displayed in Catalog Version panel table.");
    	 try {
			// Counts rows with the current filters, including sort and paging settings stored in
			// the same filters object.
			numberOfFilteredRows = agentService.getAgentSummaryList_count(customerId, currentFilters);
		} catch (ServiceException ae) {
			addTaskInformation(InlineMessageHelper.createTaskInformation(ae.getMessageCode(), ae.getMessageParameters(), locale));	        		
        	// Status 1 marks a load error; load() resets it to 3 and a successful page load sets
        	// it to 3 again.
        	tableStatus = 1;
		}
    	 
    }
    

    public void setTableCatalogSummaryRowsToBeRetrieved(int startIndex, int rowCount)
    {   trace.entry("setTableCatalogSummaryRowsToBeRetrieved");
        trace.jtrace("setTableCatalogSummaryRowsToBeRetrieved()", "Retrieving data from db to display " + rowCount + " rows starting with row index " + startIndex);

        this.startIndex = startIndex;
        this.rowCount = rowCount;
        
        // Messages from the previous page are removed so that only messages for this page are
        // shown.
        if (utm != null) {
            utm.removeAllTaskInformation();
        }
        
        // The paging window goes into the shared filters object before the load, so the query
        // reads only the requested rows.
        currentFilters.setSelectedRows(startIndex, rowCount);
        
        loadDataIntoTheTable();
        
        trace.exit("setTableCatalogSummaryRowsToBeRetrieved");
    }
    
    
    
    /**
     * Sets the user selection
     *  
     * @param selection The selected rows with UI convention {ODD: selected row, EVEN: last
     *          selected}
     *  
     * @throws IllegalUserDataException Thrown if any of the values is not appropriate
     */
    public void setTableCatalogSummarySelection(int[] selection) throws IllegalUserDataException
    {   this.m_iTableCatalogSummarySelection = selection; }
    
    /**
     * Gets the user selection
     *  
     * @return  selection integer array
     */
    public int[] getTableCatalogSummarySelection()
    {   return m_iTableCatalogSummarySelection; }
    
    
    
    /**
     * Sets the row elements 
     *  
     * @param rowIndex The rows index indicator
     * @param data The data to be set
     *  
     * @throws IllegalUserDataException Thrown if any of the values is not appropriate
     */
    public void setTableCatalogSummaryRowAt(int rowIndex, ItemDescriptor[] data) throws IllegalUserDataException
    {
    }

    /**
     * Gets the row elements 
     *  
     * @param rowIndex The rows index indicator
     *  
     * @return  ItemDescriptor array
     */
    
    public ItemDescriptor[] getTableCatalogSummaryRowAt(final int rowIndex)
    {   if ( (m_idTableCatalogSummary).size() == 0)
        {   trace.jtrace("getTableCatalogSummaryRowAt()", "System is trying to display row with index " + rowIndex + " that doesn't exist. Probably there was an error while loading data for current page of the table. Internal error!");
        
            addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
            
            tableStatus = 1;
            return null;
        }
        
        // the list holds only the current page, so the index is taken relative to the page
        return m_idTableCatalogSummary.get(rowIndex - startIndex);
    }
    
    /**
     * Returns current number of rows in the table
     * 
     * @return  row count
     */
    public int getTableCatalogSummaryRowCount()
    {   loadNumberOfAllRows();
    	return  numberOfAllRows;
    }
    
    private void loadNumberOfAllRows(){
   	 trace.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows to be displayed in Agents Report panel table.");
   	 try {
   		 // The total is counted with no filters, so it is the count of all agents, and the
   		 // filtered count comes from loadNumberOfFilteredRows.
   		 numberOfAllRows = agentService.getAgentSummaryList_count(customerId, null);
   		 trace.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
   		 // The "no data" message is queued only when there are no agents and no filter is set.
   		 if ((numberOfAllRows == 0) && 
       			(m_cfdTableCatalogSummary == null || m_cfdTableCatalogSummary.length ==0 ))
        	{addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0006I", null, locale));	        		
        	}
   	 } catch (ServiceException ae) {
   		 addTaskInformation(InlineMessageHelper.createTaskInformation(ae.getMessageCode(), ae.getMessageParameters(), locale));	        		
       	  tableStatus = 1;
   	 }
  
   }

    
    /**
     * Gets the status of the Table
     * 
     * @return  status integer
     */
    public int getTableCatalogSummaryRowStatus()
    {   return tableStatus; 
    }
    
  
    
    /**
     * Gets the column structure
     * 
     * @return  ColumnDescriptor array
     */
    public ColumnDescriptor[] getTableCatalogSummaryRowStructure()
    {   return m_cdTableCatalogSummaryStructure; }
    
    
    
    /**
     * Set the value for related tasks label
     * 
     * @param sRelatedTasksLabel    String
     * 
     * @throws IllegalUserDataException Thrown if the value is not appropriate <BR> 
     *                                  Not thrown
     */
    public void setRelatedTasksLabel(String sRelatedTasksLabel) throws IllegalUserDataException
    {   m_sRelatedTasksLabel = sRelatedTasksLabel; }

    /**
     * Gets the value for related tasks label
     * 
     * @return  the String
     */
    public String getRelatedTasksLabel()
    {   return m_sRelatedTasksLabel; }

    
    
    /**
     * Loads Data
     */
    public void load()
    {   trace.entry("load");

        if (utm != null) {
        	utm.removeAllTaskInformation();
        }
        // Both the manager messages and the local queue are cleared so that a reload does not show
        // messages from the last load.
        messageQueue.clear();
        
        // A new list is made here; table methods called before load() would find no list.
        m_idTableCatalogSummary = new ArrayList<ItemDescriptor[]>();
    
        // Status 3 is the status after a normal load, set before the catalog data is read.
        tableStatus = 3;

        loadCatalogInformation();
        
        trace.exit("load");
    }
    
    private void loadDataIntoTheTable()
    {   trace.jtrace("loadDataIntoTheTable()", "Loading data from BL/DB to the table");
    
        ItemDescriptor[] rowToAdd = null;

        // The page list is cleared first, so a failed service call leaves an empty page rather
        // than rows from the last page.
        m_idTableCatalogSummary.clear();
        
        AgentSummaryBean [] agents;
        
        try {
        	agents = agentService.getAgentSummaryList(customerId, currentFilters); 
        } catch (ServiceException ae) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(ae.getMessageCode(), ae.getMessageParameters(), locale));	                
            tableStatus = 1;
            return;
        }
        
		// A null array from the service marks the table status 1 and leaves the page list empty,
		// with no message to the user.
		if (agents == null)
        {   trace.jlog("loadDataIntoTheTable()", "Internal error. NULL agents bean!");
	        
        	tableStatus = 1;
        }
        else {
        	 trace.jtrace("loadDataIntoTheTable()", "Received " + agents.length + " agent beans.");
        	// The "no agents" message is shown only when no filters are set, so an empty result
        	// from an active filter shows an empty table with no message.
        	if (agents.length == 0 && currentFilters.getFilters() ==null)
 
            {   trace.jtrace("loadDataIntoTheTable()", "No agents found!");
       
                addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0006I", null, locale));	        		
            	tableStatus = 3;
            }
     
            else {
            	// Status 2 is set while rows are built and becomes 3 once every row is added, so a
            	// failure while building rows leaves status 2.
            	tableStatus = 2;
            	 
            	for (int i=0; i<agents.length; i++)
                {   
            		
            		rowToAdd = createNewRow(agents[i], i);
            		m_idTableCatalogSummary.add(rowToAdd);
                }
            	tableStatus = 3;
            }
        }
     
    }
    
    

    
    private void loadCatalogInformation()
    {   IServerService sService = ServiceFactory.getServerService();
  
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        // The catalog date is formatted in GMT, while the table column formatter keeps the default
        // time zone of the date format.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        // Both labels are reset to empty strings first, so a failed service call shows a blank
        // value and not one from an earlier load.
        m_sCurrentCatalogVersion = "";
        try {
			m_sCurrentCatalogVersion = format.format(sService.getSWCatalogVersion());
		} catch (ServiceException ae) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(ae.getMessageCode(), ae.getMessageParameters(), locale));	        		       
            trace.jerror("loadCatalogInformation() ", ae);
		}
        
        m_sNumberOfAgentsWithOldCatalogs = "";
        
        
        try {
		
        	// The total count is read before the outdated count because it is the divisor used for
        	// the bracketed part of the label.
        	allAgentCount = agentService.getAllAgents_count(customerId);
        
        	agentsWithOutdatedCatalog = agentService.getAgentsWithOutDatedCatalog_count(customerId);
        	
        	m_sNumberOfAgentsWithOldCatalogs = NumberFormat.getNumberInstance(locale).format(agentsWithOutdatedCatalog);
        	
        	// The bracketed part is added only for a positive count; formatAndTrunc divides by
        	// allAgentCount, and an ArithmeticException from it is caught below.
        	if (agentsWithOutdatedCatalog > 0) {
        		m_sNumberOfAgentsWithOldCatalogs = m_sNumberOfAgentsWithOldCatalogs.concat(
			                TextUtilities.closeWithinBrackets(
			                	NumberFormatHelper.formatAndTrunc(agentsWithOutdatedCatalog, allAgentCount, locale)));
        	}
        
        	
        	trace.jtrace("loadCatalogInformation", "refreshing link");
        	
        	// Runs only after both counts are read, so report links get the formatted version and
        	// count strings from this load.
        	refreshGroupReportLinksInformations();
        	
        } catch (ServiceException ae) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(ae.getMessageCode(), ae.getMessageParameters(), locale));	        		
            trace.jerror("loadCatalogInformation()", ae);
		} catch (ArithmeticException ar) {
			trace.jlog("loadCatalogInformation()", " ArithmeticException: " + ar);			
		}
           
    }

    public int getAllAgentCount() {
		return allAgentCount;
	}
    public int getAgentsWithOutdatedCatalog() {
		return agentsWithOutdatedCatalog;
	}


     
    /**
     * Saves the data
     */
    public void save()
    {   
    }
    
    
    /**
     * Each item id is the column name with the agent index on the page appended, so ids stay
     * unique within one page.
     */
    private ItemDescriptor[] createNewRow(AgentSummaryBean agent, int agentIndex){
            ItemDescriptor[] row = new ItemDescriptor[6];
           String rowIndex = Integer.toString(agentIndex);
            row[0] = new StringItemDescriptor("ColumnCatalogStatus" + rowIndex,
            		getCatalogStatusText(agent.getCatalogStatus()));         
            
    		Calendar c = Calendar.getInstance(locale);
        // A missing catalog time gives a cleared Calendar, so the cell holds the Calendar epoch
        // and not the current time.
        if (agent.getCatalogVersion() != null) {
                c.setTime(agent.getCatalogVersion());	
        } else {
	        c.clear();
        }
            // The cell order must match the column order built in createTableStructure.
            row[1] = new DateItemDescriptor("ColumnCatalogVersion" + rowIndex, c);
            
            row[2] = new StringItemDescriptor("ColumnAgentStatus" + rowIndex,
          		  getStatusText(agent.getAgentStatus()));
            row[3] = new StringItemDescriptor("ColumnNetworkAddress" + rowIndex, agent.getNetworkAddress());            
            row[4] = new StringItemDescriptor("ColumnOperatingSystem" + rowIndex, agent.getOs());            
            row[5] = new StringItemDescriptor("ColumnScanGroup" + rowIndex, agent.getDivision());
          
            return row;
        }


    
    /**
     * @return  ColumnDescriptor[]
     */
    private ColumnDescriptor[] createTableStructure()
    {   ColumnDescriptor[] returnValue = new ColumnDescriptor[6];
        
        

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        
        returnValue[0] = new ColumnDescriptor("ColumnCatalogStatus", bundle.getString("ColumnCatalogStatus.TEXT"), true,
                0);
            
        returnValue[1] = new ColumnDescriptor("ColumnCatalogVersion", bundle.getString("ColumnCatalogVersion.TEXT"), 
                new TableDateFormatter(dateFormat), 2);
        returnValue[1].setReadOnly(true);

        returnValue[2] = new ColumnDescriptor("ColumnAgentStatus", bundle.getString("ColumnAgentStatus.TEXT"), true,
                0);

        returnValue[3] = new ColumnDescriptor("ColumnNetworkAddress", bundle.getString("ColumnNetworkAddress.TEXT"), true,
                0);

        returnValue[4] = new ColumnDescriptor("ColumnOperatingSystem", bundle.getString("ColumnOperatingSystem.TEXT"), true,
                0);
        
        returnValue[5] = new ColumnDescriptor("ColumnScanGroup", bundle.getString("ColumnScanGroup.TEXT"), true,
                0);


        
        return returnValue;
    }

    /**
     * Unknown catalog status values give an empty string and are not traced.
     */
    private String getCatalogStatusText(int catStatus)
    {   String retValue = ""; 
 
        switch (catStatus) {
        case  1:
        	retValue = bundle.getString("Catalog.Status.OK.TEXT");
          	break;
        case  2:
        	retValue =  bundle.getString("Catalog.Status.OutOfDate.TEXT");
          	break;
        }

        return retValue;
    }
    
    /**
     * @param agentStatus integer
     * @return      String
     */
    private String getStatusText(int agentStatus)
    {
        String msgKey = "";
        String bundleString = "";
        switch (agentStatus) {
    	case  1:
    		msgKey = "Agent.Status.Active.TEXT";
         	break;
    	case  2:
    		msgKey = "Agent.Status.Inactive.TEXT";
    		break;
    	case  3:
    		msgKey = "Agent.Status.OutOfSynch.TEXT";
     		break;
     	case  4:
     		msgKey = "Agent.Status.Unknown.TEXT";
     		break;
     	case  5:
     		msgKey = "Agent.Status.Pending.TEXT";
     		break;
    	case  6:
         	msgKey = "Agent.Status.Incomplete.TEXT";
    		break;
    	default:
    		trace.jlog("getStatusText()", "no text was found for status id: " + agentStatus);    		
    		return "";
    	}
       
        bundleString = bundle.getString(msgKey);
        
        trace.jtrace("getStatusText()", "for status id: " +
					agentStatus + " text is " +  bundleString);    		
        
        return bundleString;
    }
    
 
    
    private void refreshGroupReportLinks() {
    	// Without a UserTaskManager, the link element is not refreshed and only a trace entry is
    	// written.
    	if (utm != null) {
    		utm.refreshElement("DOWNLOAD_REPORT_LINK");
    	} else {
    		trace.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");    		
    	}

    }


    private void refreshGroupReportLinksInformations() {
    	// Without a report link group, no parameters are set and no refresh is sent.
    	if (reportLinkGroup == null)
    		return;
    	
    	  Map reportParameters = reportLinkGroup.getReportParameters();
    	 // The parameters are the formatted label strings, so reports show the same text as the
    	 // panel.
    	 reportParameters.put("catalogVersion", getCurrentCatalogVersion());
    	 reportParameters.put("agentsWithOldCatalog", getNumberOfAgentsWithOldCatalogs());
    	
    	
    	refreshGroupReportLinks();    	    	
    }
    
    /**
     * @see com.ibm.license.mgmt.ui.swcatalog.version.CatalogVersionElement#setUtm(com.ibm.ui.framework.UserTaskManager)
     */
    public void setUtm(UserTaskManager utm)
    {
        this.utm = utm;
    }
    
	/**
	 * @param reportLinkGroup The reportLinkGroup to set.
	 */
	public void setReportLinkGroup(ReportLinkGroup reportLinkGroup) {
		this.reportLinkGroup = reportLinkGroup;
	}
	
	/**
	 * The keys are the translated texts, so the numbers must match the switch in getStatusText for
	 * filters to match shown values.
	 */
	private HashMap<String, Integer> getAgentStatusMapping()
    {
	    HashMap<String, Integer>mapping = new HashMap<String, Integer>();
        mapping.put(bundle.getString("Agent.Status.Active.TEXT"),     1);
        mapping.put(bundle.getString("Agent.Status.Inactive.TEXT"),   2);
        mapping.put(bundle.getString("Agent.Status.Incomplete.TEXT"), 6);
        mapping.put(bundle.getString("Agent.Status.OutOfSynch.TEXT"), 3);
        mapping.put(bundle.getString("Agent.Status.Pending.TEXT"),    5);
        mapping.put(bundle.getString("Agent.Status.Unknown.TEXT"),    4);
        
        return mapping;
    }    
    
    /**
     * Keys are the translated texts; the numbers must match the switch in getCatalogStatusText.
     */
    private HashMap<String, Integer> getCatalogStatusMapping()
    {
        HashMap<String, Integer>mapping = new HashMap<String, Integer>();
        
        mapping.put(bundle.getString("Catalog.Status.OK.TEXT"),  1);
        mapping.put(bundle.getString("Catalog.Status.OutOfDate.TEXT"), 2);
   
        return mapping;
    }    
    
    
    
    Comparator<ItemDescriptor> dateComparator = new Comparator<ItemDescriptor>()
    {
        public int compare(final ItemDescriptor o1, final ItemDescriptor o2)
        {
           return o1.getTitle().compareTo(o2.getTitle());
        }
    };
    
}
