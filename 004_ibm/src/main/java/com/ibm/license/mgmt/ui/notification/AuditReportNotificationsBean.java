package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.INotificationService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Bean for Audit Report Notifications panel.
 * 
 * 
 */
public class AuditReportNotificationsBean implements DataBean, ManageNotificationsElement {

  /**
   * Rows hidden by the filter are moved into tableFilteredRows and moved back before each new
   * filter, so the two lists together always hold every loaded row.
   */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
  
  private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AuditReportNotificationsBean.class);
  
    // Table AuditReportSubscribers variables
    private List<ItemDescriptor[]> m_idTableAuditReportSubscribers;
        // table row source
    private List<ItemDescriptor[]> tableFilteredRows;
    private ColumnDescriptor[] m_cdTableAuditReportSubscribersStructure;
    private int[] m_iTableAuditReportSubscribersSelection;
    private ColumnFilterDescriptor[] m_cfdTableAuditReportSubscribers;
    private ColumnSortDescriptor[] m_csdTableAuditReportSubscribers;
    
    // table status - defines if table data loaded
    private int tableStatus;
    
    // messages sent by bean to the page
    private List<TaskInformation> messageQueue;
    
    private Locale locale;
    
    private ResourceBundle bundle;

    public List<TaskInformation> getMessageQueue() {
      return messageQueue;
    }

    private UserTaskManager utm;
    
    public AuditReportNotificationsBean (Locale locale) {
        this.locale = locale;
        
        bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.notification.ManageNotifications", locale);
        
        // table status: 3 = no errors
        tableStatus = 3;
        
        // filtered rows
        tableFilteredRows = new ArrayList<ItemDescriptor[]>();
        m_idTableAuditReportSubscribers = new ArrayList<ItemDescriptor[]>();
        
        // message queue
        messageQueue = new ArrayList<TaskInformation>();
        m_cdTableAuditReportSubscribersStructure =
             createNotificationsTableStructure( );
        m_iTableAuditReportSubscribersSelection = new int [0];
    }
/**
 * @param utm the utm to set
 */
public void setUtm(UserTaskManager utm) {
  this.utm = utm;
}




    /** Sets the sort criteria used for table AuditReportSubscribers */
    public void setTableAuditReportSubscribersSortCriteria (ColumnSortDescriptor[] csdSortCriteria)
    {
        m_csdTableAuditReportSubscribers = csdSortCriteria;
        tracer.jdebug("setTableAuditReportSubscribersSortCriteria", "new sort criteria", csdSortCriteria);
    }

    /** Retrieves the sort criteria used for table AuditReportSubscribers */
    public ColumnSortDescriptor[] getTableAuditReportSubscribersSortCriteria()
    {
        return m_csdTableAuditReportSubscribers;
    }

    /**
     * Sets the filter criteria for table AuditReportSubscribers
     */
    public void setTableAuditReportSubscribersFilterCriteria (ColumnFilterDescriptor[] cfdFilterCriteria)
    {
        m_cfdTableAuditReportSubscribers = cfdFilterCriteria;
        
        // add filtered rows to the table
        m_idTableAuditReportSubscribers.addAll(tableFilteredRows);
        // clear the filter table
        tableFilteredRows.clear();
        
        if (cfdFilterCriteria != null)
        {
            StringBuffer sb = new StringBuffer();
            
            for (int i = 0; i < cfdFilterCriteria.length; i++)
            {
                ColumnFilterDescriptor filter = cfdFilterCriteria[i];
                String columnName = filter.getColumnName();
                
                sb.append( i + ": [ " + columnName + " ], " );
            }
            
            tracer.jtrace("setTableOfferingsFilterCriteria", sb.toString());
            
            // apply filter only if it is not empty
            if ( cfdFilterCriteria.length > 0) 
            {
              filter();
            }
        }
        
        sort();
        
    }

    /**
     * Retrieves the filter criteria for table AuditReportSubscribers
     */
    public ColumnFilterDescriptor[] getTableAuditReportSubscribersFilterCriteria()
    {
        return m_cfdTableAuditReportSubscribers;
    }

    /**
     * Retrieves the number of rows in table AuditReportSubscribers that satisfy
     * the filter criteria.
     */
    public int getTableAuditReportSubscribersFilteredRowCount()
    {
        // The count of visible rows, whereas getTableAuditReportSubscribersRowCount also counts
        // the rows hidden by the filter.
        return m_idTableAuditReportSubscribers.size();
    }

    /**
     * Used in systems that read the table rows in blocks of rows.
     */
    public void setTableAuditReportSubscribersRowsToBeRetrieved (int iTopRowToBeRetrieved,
            int iRowsToBeRetrieved)
    {

    }

    /** Sets the selection in table AuditReportSubscribers */
    public void setTableAuditReportSubscribersSelection (int[] iaValue)
            throws IllegalUserDataException
    {
        m_iTableAuditReportSubscribersSelection = iaValue;
    }

    /** Retrieves the selection in table AuditReportSubscribers */
    public int[] getTableAuditReportSubscribersSelection()
    {
        return m_iTableAuditReportSubscribersSelection;
    }

    /**
     * Sets values for all rows in table AuditReportSubscribers
     */
    public void setTableAuditReportSubscribersRowAt (int iIndex, ItemDescriptor[] idData)
        throws IllegalUserDataException
    {
        // The index refers to the visible, filtered and sorted list, not the order in which rows
        // were loaded.
        m_idTableAuditReportSubscribers.set(iIndex, idData);
    }

    /**
     * Retrieves values for all rows in table AuditReportSubscribers
     */
    public ItemDescriptor[] getTableAuditReportSubscribersRowAt (int iIndex)
    {
        return m_idTableAuditReportSubscribers.get(iIndex);
    }

    /**
     * Retrieves the number of rows in table AuditReportSubscribers
     */
    public int getTableAuditReportSubscribersRowCount()
    {
        return m_idTableAuditReportSubscribers.size() + tableFilteredRows.size();
    }

    /** Get table status */
    public int getTableAuditReportSubscribersRowStatus()
    {
        return tableStatus;
    }

    /**
     * Retrieves the row structure for table AuditReportSubscribers. The table
     * structure defines the columns in the table.
     */
    public ColumnDescriptor[] getTableAuditReportSubscribersRowStructure()
    {
        return m_cdTableAuditReportSubscribersStructure;
    }

    /** Retrieves the capabilities associated with this bean. */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * This method performs edits to all user input and supports cross field
     * edits.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    private void sort()
    {
    	final ColumnSortDescriptor[] criteria = m_csdTableAuditReportSubscribers; 
    	// Without sort criteria the list keeps its current order.
    	if( criteria != null && criteria.length > 0)
    	{
	        Collections.sort(m_idTableAuditReportSubscribers, 
	        	new Comparator<ItemDescriptor[]>()
	        {
	            public int compare (ItemDescriptor[] a, ItemDescriptor[] b)
	            {
	                int result = 0;
	
	                // Later criteria only break ties left by earlier ones; comparison ignores
	                // case, and a descending criterion flips the sign.
	                for (int x = 0; x < criteria.length && result == 0; x++)
	                {
	                    // getColumnIndex returns -1 for an unknown column name, so an unknown name
	                    // here makes the array access throw.
	                    int index = getColumnIndex(m_csdTableAuditReportSubscribers[x]
	                            .getColumnName());
	                    result = a[index].getTitle().compareToIgnoreCase(
	                        b[index].getTitle());
	                    if (!criteria[x].isAscending())
	                    {
	                        result *= -1;
	                    }
	                }
	                return result;
	            }
	            
	            public boolean equals(Object obj) {
	              return super.equals(obj);
	            }
	        });
    	}

    }

    /**
     * The filter method removes all rows that fail any filter within the
     * criteria list. Hence, the filters are combined with AND.
     */
    private void filter()
    {
        // check if filter needs to be actually applied
        if (m_cfdTableAuditReportSubscribers == null)
        {
            return;
        }
        
        for (int x = 0; x < m_cfdTableAuditReportSubscribers.length; x++)
        {
            int index = getColumnIndex(m_cfdTableAuditReportSubscribers[x].getColumnName());
            for (int y = 0; (y < m_idTableAuditReportSubscribers.size()); y++)
            {
                // A row failing any filter is hidden, and the contains check keeps it from being
                // listed twice when several filters reject it.
                if ( !m_cfdTableAuditReportSubscribers[x].
                         matches(m_idTableAuditReportSubscribers.get(y)[index].getTitle())
                     && !tableFilteredRows.contains(m_idTableAuditReportSubscribers.get(y)) )
                {    
                    tableFilteredRows.add(m_idTableAuditReportSubscribers.get(y));
                }
                
                tracer.jtrace("filter", "filter: " + 
                              m_cfdTableAuditReportSubscribers[x].getColumnName() +
                              " removes "  + 
                              tableFilteredRows.size() +
                              " items from table");
            } 
        
            // Hidden rows are removed after each filter, so later filters only look at rows that
            // are still visible.
            m_idTableAuditReportSubscribers.removeAll(tableFilteredRows);
        }

    }

    /**
     * The names must match the ids given in createNotificationsTableStructure; column 0 is name
     * and 1 is email.
     */
    private int getColumnIndex(String columnName) {
        if ("ReportsColumnSubscriberName".equals(columnName)) {
            return 0;
        }
        else
        if ("ReportsColumnSubscriberEmail".equals(columnName)) {
            return 1;
        }
        else {
            tracer.jtrace("getColumnIndex", 
                          "index of the column " + columnName +
                          " was not found");
            return -1;
        }
    }
    
    /**
     * Code executed upon entry into the Web page of the full page task
     */
    public void load()
    {
        tracer.entry("load");

        if (utm != null)
        {
            // we want to keep previous table settings here
                        
            // we want to remove task information
            utm.removeAllTaskInformation();
            // store table filter and status - it is reloaded
            tracer.jlog("load", "store tables sort and filters criteria");
            // Stores the table's current sort, filter and selection into the bean before the rows
            // are rebuilt, so reloading keeps them.
            utm.storeElement("PanelAuditReportNotifications.TableAuditReportSubscribers");
        }
        
        // clean filter rows - we reloading table
        tableFilteredRows.clear();
        
        // clear messages that we load new
        messageQueue.clear();
        
        // calling BL
        m_idTableAuditReportSubscribers = createNotificationsTableData();
        
        // update table due to internal collections changes
        filter();
        sort();
         
        tracer.exit("load");
    }

    /**
     * Code executed upon exit of the Web page of the full page task
     */
    public void save()
    {
    }

    /** Creates the structure of the table AuditReportSubscribers */
    private ColumnDescriptor[] createNotificationsTableStructure()
    {
        
        ColumnDescriptor[] cdNotificationsTableStructure = new ColumnDescriptor[2];

        // create first column for notifications table
        cdNotificationsTableStructure[0] =
            new ColumnDescriptor(
                 "ReportsColumnSubscriberName",
                 bundle.getString("PanelMain.Table.ColumnSubscriberName.TEXT"),
                 true, /* Sortable */
                 0);

        // create second column for notifications table
        cdNotificationsTableStructure[1] =
            new ColumnDescriptor(
                 "ReportsColumnSubscriberEmail",
                 bundle.getString("PanelMain.Table.ColumnSubscriberEmail.TEXT"),
                 true, /* Sortable */
                 0);

        return cdNotificationsTableStructure;
    }

    /**
     * To create a row in the table we need to access Business Layer using
     * Services. It converts row information to Item Descriptor
     * 
     * @param bl_ntbBean
     *            (bean to store row information from Business Layer)
     * 
     * @return collection of Item Descriptors for one row
     */
    private ItemDescriptor[] createNotificationsTableRow (
       NotificationBean bl_ntbBean)
    {
        // one item descriptor corresponds to one cell in table row
        ItemDescriptor[] idNotificationsTableRow = new ItemDescriptor[2];
        int columnIndex = 0;

        // Subscriber Name
        String name = bl_ntbBean.getName();
        // store id:name in user object for management
        long id = bl_ntbBean.getId();
        // The id in the item name keeps cells unique even when two subscribers share a name.
        idNotificationsTableRow[columnIndex] =
           new StringItemDescriptor("ReportsColumnSubscriberName" + bl_ntbBean.getId(), name );
        // The user object holds "id:name", for example "12:Ann", and is meant to be split at the
        // first ':', because the name itself may contain colons.
        idNotificationsTableRow[columnIndex].setUserObject(new String(
            "" + id + ":" + name)); // parsing delimeter ':'
        columnIndex++;

        // Subscriber Email
        idNotificationsTableRow[columnIndex] =
           new StringItemDescriptor("ReportsColumnSubscriberEmail" + bl_ntbBean.getId(), bl_ntbBean.getEmail());
        columnIndex++;

        return idNotificationsTableRow;
    }

    /**
     * To create the table data we need to access Business Layer using
     * Services. It converts row information to Item Descriptor
     * 
     * @return collection of Item Descriptor for each row
     */
    private List<ItemDescriptor[]> createNotificationsTableData()
    {
        List<ItemDescriptor[]> tblRows = new ArrayList<ItemDescriptor[]>();
        

        // call BL service to get the latest data
        INotificationService notificationService =
            ServiceFactory.getNotificationService();
        
        NotificationBean[] records;
        try
        {
            // 4 = audit report subscriptions
            records = notificationService.findAllNotifications(1L, 4);
            
            // check for null - this expected to indicate an error
            if (records == null) {
              String msg = "Service method INotificationService.getAllNotifications returned null data";
              tracer.jerror("createNotificationsTableData", new Throwable(msg));

              // 1 = error fetching data
              tableStatus = 1; 
            }
            else {
              // An empty result is not an error and still sets status 3.
              if (records.length == 0) {
                // this case is interpreted an no records found as a normal situation
                tracer.jtrace("createNotificationsTableData()", "Empty list of notifications retrieved.");
              }
              else {
                for ( int i=0; i < records.length; i++)
                {
                    tblRows.add(createNotificationsTableRow(records[i]));
                }
                tracer.jdebug("createNotificationsTableData()",
                    "Retrieved " + tblRows.size() + " notification records.");
              }
              tableStatus = 3;
            }
        }
        catch (ServiceException ex)
        {
            tracer.jlog("createNotificationsTableData()",
                "Error. Retrieving notifications list failed.");
            tracer.jerror("createNotificationsTableData()", ex);
            
            // post all messages to the utm
            addTaskInformation(InlineMessageHelper.createTaskInformation(
                ex.getMessageCode(), ex.getMessageParameters(), locale));
            
            tableStatus = 1;
        }

        return tblRows;
    }
    
    private void addTaskInformation(TaskInformation ti) {
      // Until a task manager is set, messages are queued without duplicates; once it is set they
      // are posted directly and repeated messages are removed.
      if (utm != null) {
        utm.addTaskInformation(ti);
        // remove == messages - it might be a valid scenario when
        // a panel reloaded
        InlineMessageHelper.removeDuplicateMessages(utm);
      }
      else {
        // message queue does it by itself
        if (!messageQueue.contains(ti)) {
          messageQueue.add(ti);
        }
      }
    }

}
