/*
 * Backs a paged, sortable and filterable table of shared file systems for a UI panel. The sort and
 * filter setters write their criteria into the report link group, refresh the download link and
 * translate the column criteria into the SharedFileSystemFilters object that is passed to the
 * service. setSharedFileSystemsTableRowsToBeRetrieved then fetches one page and turns each
 * returned bean into a four-cell row, and the row getters read that cached page by offset from
 * startIndex. Service failures become task messages and set the row status to 1. These messages go
 * to the UserTaskManager when one is set and are queued otherwise. load() clears the messages and
 * the cached rows and resets the status to 3.
 */
package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ISharedFileSystemService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.SharedFileSystemBean;
import com.ibm.license.mgmt.service.filters.SharedFileSystemFilters;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.ui.framework.ActionDescriptor;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ManageSharedFileSystemsBean implements DataBean, ManageSharedFileSystemsElement {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;    
    /**
     * Sizes both the column structure and every row array. Index 0 is status, 1 is host name, 2 is
     * the shared file system and 3 is comments.
     */
    private static final int COLUMN_COUNT = 4;
    
    /**
     * Holds only the rows of the current page, rebuilt by populateDataTable. Absolute row numbers
     * must be shifted by startIndex before indexing it.
     */
    private List<ItemDescriptor[]> m_idSharedFileSystemsTable;
    private ColumnDescriptor[] m_cdSharedFileSystemsTableStructure;
    private ColumnFilterDescriptor[] m_cfdSharedFileSystemsTable;
    private ColumnSortDescriptor[] m_csdSharedFileSystemsTable;
    
    // 3 marks successfully loaded rows, 1 marks an error
    private int sharedFileSystemsTableRowStatus = 3;
    private Locale locale;
    private ResourceBundle bundle;
    
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ManageSharedFileSystemsBean.class);
    
    /**
     * Fixed to 1 in the constructor and passed unchanged to every service call.
     */
    private int customerId;
    
    /**
     * Maps table column names to the field names used for sorting and filtering. The comments
     * column has no entry, in line with it being neither sortable nor filterable.
     */
    private HashMap<String, String> columnMapping;
    /**
     * Maps the localized status text to its numeric status code. It is built in the bean's locale
     * and is handed with COLUMN_STATUS to the filter conversion, so a status filter can be matched
     * against codes.
     */
    private HashMap<String, Integer> sharedFileSystemStatusMapping;
    
    // Messages queued while no UserTaskManager is available
    private List<TaskInformation> messageQueue;
    
    // BL services
    ISharedFileSystemService service;
    
    // Filtering and paging supoport
    private SharedFileSystemFilters currentFilters;
    /**
     * numberOfAllRows ignores the filters and numberOfFilteredRows applies them. Each is refreshed
     * on every call to its getter and keeps its previous value if the service call fails.
     */
    private int numberOfAllRows;
    private int numberOfFilteredRows;
    /**
     * The page window of the latest retrieval request. startIndex is also the offset subtracted in
     * getSharedFileSystemsTableRowAt.
     */
    private int startIndex;
    private int rowCount;
    
    // Used to show task information and to refresh the report links
    private UserTaskManager utm;
    
    // Currently filtered beans from data source
    SharedFileSystemBean[] beans;
    
    // The group of links to the reports using the currently selected filters.
    private ReportLinkGroup reportLinkGroup;
    
    public ManageSharedFileSystemsBean(Locale locale) {
        tracer.entry("ManageSharedFileSystemsBean");
        
        // set locale and resource bundle
        this.locale = locale;
        // ResourceBundle.getBundle throws MissingResourceException if no bundle exists for this
        // name, so construction fails rather than leaving the bundle null.
        this.bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        
        customerId = 1;
        columnMapping = getColumnMapping();
        sharedFileSystemStatusMapping = getSharedFileSystemStatusMapping();        
        
        messageQueue = new ArrayList<TaskInformation>();
        
        service = ServiceFactory.getSharedFileSystemService();
        currentFilters = new SharedFileSystemFilters();
        // startIndex and rowCount still hold their default 0 here, so the filters select nothing
        // until the first page request sets a real window.
        currentFilters.setSelectedRows(startIndex, rowCount);

        m_cdSharedFileSystemsTableStructure = createSharedFileSystemsTableStructure();
        m_idSharedFileSystemsTable = new ArrayList<ItemDescriptor[]>();
        
        tracer.exit("ManageSharedFileSystemsBean");
    }
    

    /**
     * The criteria are first serialized into the report link group and the download link is
     * refreshed. A ReportException only queues a message, and the new sort is still stored and
     * applied to the filters below.
     */
    public void setSharedFileSystemsTableSortCriteria(ColumnSortDescriptor[] m_csdSharedFileSystemsTable) {
        tracer.entry("setSharedFileSystemsTableSortCriteria");
        try {
            ReportSupport.serializeTableSortCriteria("sharedFileSystems", m_csdSharedFileSystemsTable, reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(), locale));
        }
        this.m_csdSharedFileSystemsTable = m_csdSharedFileSystemsTable;
        if (m_csdSharedFileSystemsTable != null && m_csdSharedFileSystemsTable.length > 0){
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<m_csdSharedFileSystemsTable.length; i++ ){
                ColumnSortDescriptor cs = m_csdSharedFileSystemsTable[i];
                sb.append(i + ": [ "+cs.getColumnName()+" ], ");                
            }
            tracer.jtrace("setSharedFileSystemsTableSortCriteria",sb.toString());
        }
        
        // Translates the sort columns through columnMapping into currentFilters. The new order
        // takes effect at the next page retrieval, not immediately.
        TablePagingHelper.convertTableSortCriteria(currentFilters, this.m_csdSharedFileSystemsTable, columnMapping);
        tracer.exit("setSharedFileSystemsTableSortCriteria");
    }

    public ColumnSortDescriptor[] getSharedFileSystemsTableSortCriteria() {
        return m_csdSharedFileSystemsTable;
    }

    public void setSharedFileSystemsTableFilterCriteria(ColumnFilterDescriptor[] m_cfdSharedFileSystemsTable) {
        tracer.entry("setSharedFileSystemsTableFilterCriteria");
        try {
            ReportSupport.serializeTableFilterCriteria("sharedFileSystems", m_cfdSharedFileSystemsTable, reportLinkGroup);
            refreshGroupReportLinks();
        } catch (ReportException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getErrorCode(), e.getTextParameters(), locale));
        }

        this.m_cfdSharedFileSystemsTable = m_cfdSharedFileSystemsTable;
        if (m_cfdSharedFileSystemsTable != null && m_cfdSharedFileSystemsTable.length > 0){
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<m_cfdSharedFileSystemsTable.length; i++ ){
                ColumnFilterDescriptor cf = m_cfdSharedFileSystemsTable[i];
                sb.append(i + ": [ "+cf.getColumnName()+" ], ");                
            }
            tracer.jtrace("setSharedFileSystemsTableFilterCriteria",sb.toString());
        }
        
        
        // Same flow as the sort setter. The status mapping and COLUMN_STATUS are passed so that a
        // filter on the status column can be converted from displayed text to a status code.
        TablePagingHelper.convertTableFilterCriteria(currentFilters, this.m_cfdSharedFileSystemsTable, columnMapping, sharedFileSystemStatusMapping, COLUMN_STATUS);
        tracer.exit("setSharedFileSystemsTableFilterCriteria");
    }

    public ColumnFilterDescriptor[] getSharedFileSystemsTableFilterCriteria() {
        return m_cfdSharedFileSystemsTable;
    }

    /**
     * Queries the service on every call, so the count always reflects the current filters rather
     * than a cached value.
     */
    public int getSharedFileSystemsTableFilteredRowCount() {
        tracer.entry("getSharedFileSystemsTableFilteredRowCount");
        loadNumberOfFilteredRows();
        tracer.exit("getSharedFileSystemsTableFilteredRowCount");
        return numberOfFilteredRows;
    }

    private void loadNumberOfFilteredRows(){
        tracer.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows to be displayed in Shared File System panel table.");
        
        try {
            numberOfFilteredRows = service.getSharedFileSystems_count(customerId, currentFilters);
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
            sharedFileSystemsTableRowStatus = 1;
        }
    }
    
    /**
     * The order matters: the window is stored, old messages are cleared, the filter window is
     * updated, and only then is the page loaded and converted into rows. Messages already waiting
     * in messageQueue are not cleared here.
     */
    public void setSharedFileSystemsTableRowsToBeRetrieved(int startIndex, int rowCount) {
        tracer.entry("setSharedFileSystemsTableRowsToBeRetrieved");
        
        tracer.jtrace("setSharedFileSystemsTableRowsToBeRetrieved()", "Retrieving data from db to display " + rowCount + " rows starting with row index " + startIndex );
        
        // set the indexes of the first selected row and of the row count
        this.startIndex = startIndex;
        this.rowCount = rowCount;

        //Clear task information
        if (utm != null){
            utm.removeAllTaskInformation();
        }
        
        // Filtering: set settings and get data for paged and filtered rows
        currentFilters.setSelectedRows(startIndex, rowCount);
        // The previous page's array is dropped first, so a failed load leaves beans null and
        // populateDataTable reports the error instead of rebuilding old rows.
        beans = null;
        loadDataFromDb();
        populateDataTable();
        
        tracer.exit("setSharedFileSystemsTableRowsToBeRetrieved");
    }

    /**
     * Selection is not supported. The setter ignores its input, and the getter returns null to
     * report that nothing is selected.
     */
    public void setSharedFileSystemsTableSelection(int[] selection) throws IllegalUserDataException {
        // We accept no selections        
    }

    public int[] getSharedFileSystemsTableSelection() {
        return null;
    }

    /**
     * Cells are read-only, so edits from the table are discarded.
     */
    public void setSharedFileSystemsTableRowAt(int row, ItemDescriptor[] itemDescriptor) throws IllegalUserDataException {
        // CHECKSTYLE:OFF
        //We cannot set any fields in table. NOP
        // CHECKSTYLE:ON
    }

    /**
     * An empty cache queues error CODUI7003E but does not return early. The range check below then
     * returns null for that row.
     */
    public ItemDescriptor[] getSharedFileSystemsTableRowAt(int row) {
        tracer.entry("getSharedFileSystemsTableRowAt");
        
        if (m_idSharedFileSystemsTable.size() == 0){            
            tracer.jtrace("getSharedFileSystemsTableRowAt()", "System is trying to display row with index " + row + " that doesn't exists. Probably there were error with loading data for current page of the table. Internal error!");
            addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
            sharedFileSystemsTableRowStatus = 1;            
        }
        
        tracer.exit("getSharedFileSystemsTableRowAt");
        // The cached list holds only the current page, so the absolute row index is offset by
        // startIndex. With startIndex 25, row 30 reads entry 5. A row outside the cached page
        // returns null after the error status is set.
        int index = row - startIndex;
        if (index < 0 || index >= m_idSharedFileSystemsTable.size()){
            sharedFileSystemsTableRowStatus = 1;
            return null;
        }
        return m_idSharedFileSystemsTable.get(index);
    }

    /**
     * Uses a null filter so the count covers every shared file system of the customer. A total of
     * zero adds the informational message CODUI0014I each time this is called.
     */
    public int getSharedFileSystemsTableRowCount() {
        tracer.entry("getSharedFileSystemsTableRowCount");
        loadNumberOfAllRows();
        tracer.exit("getSharedFileSystemsTableRowCount");
        return numberOfAllRows;
    }

    private void loadNumberOfAllRows(){
        tracer.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows to be displayed in Shared File System table.");
        
        try {
            numberOfAllRows = service.getSharedFileSystems_count(customerId, null);
            tracer.jlog("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
            if (numberOfAllRows == 0){
                addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0014I", null, locale));               
            }
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
            sharedFileSystemsTableRowStatus = 1;
        }
    }
    
    public int getSharedFileSystemsTableRowStatus() {
        return sharedFileSystemsTableRowStatus;
    }

    public ColumnDescriptor[] getSharedFileSystemsTableRowStructure() {
        return m_cdSharedFileSystemsTableStructure;
    }

    
    /**
     * save, getCapabilities and verifyChanges do nothing, because the panel has no editable data.
     * getCapabilities returns null.
     */
    public void save() {        
        // NOP        
    }

    public Capabilities getCapabilities() {
        // NOP
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        // NOP
    }

    /**
     * Resets only messages, cached rows and status. Filters, sort criteria and the page window
     * survive, so the next retrieval reuses them.
     */
    public void load() {
        tracer.entry("load");
        tracer.jtrace("load()", "Loading basic bean data for agents report panel.");
        //Remove task information
        if (utm != null){
            utm.removeAllTaskInformation();
        }
        messageQueue.clear();
        
        //Initialize table data
        m_idSharedFileSystemsTable.clear();
        sharedFileSystemsTableRowStatus = 3;
        
        tracer.exit("load");
    }

    
    /**
     * Builds the four column headers from the bundle. The comments column has sorting and
     * filtering switched off because its text is derived from the status and it has no field in
     * columnMapping.
     */
    private ColumnDescriptor[] createSharedFileSystemsTableStructure() {
        ColumnDescriptor[] tableStructure = new ColumnDescriptor[COLUMN_COUNT];
        
        tableStructure[0] = new ColumnDescriptor(COLUMN_STATUS, bundle.getString(KEY_COLUMN_STATUS), true, 0);
        tableStructure[1] = new ColumnDescriptor(COLUMN_HOST_NAME, bundle.getString(KEY_COLUMN_HOST_NAME), true, 0);
        tableStructure[2] = new ColumnDescriptor(COLUMN_SHARED_FILE_SYSTEM, bundle.getString(KEY_COLUMN_SHARED_FILE_SYSTEM), true, 0);
        tableStructure[3] = new ColumnDescriptor(COLUMN_COMMENTS, bundle.getString(KEY_COLUMN_COMMENTS), true, 0);        
        tableStructure[3].setAllowFiltering(false);
        tableStructure[3].setAllowSorting(false);        
        return tableStructure;        
    }

    private void loadDataFromDb(){
        tracer.jtrace("loadDataFromDb()", "Trying to load data from db for Shared File System panel. Invoking BL method to do that.");
        
        try {        
            // On a ServiceException, beans stays null because the caller cleared it, and
            // populateDataTable then reports the failure.
            beans  = service.getSharedFileSystems(customerId, currentFilters);            
        } catch (ServiceException e) {
            addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));            
            sharedFileSystemsTableRowStatus = 1;
        }
    }
    
    private void populateDataTable() {        
        tracer.jtrace("populateDataTable()", "Trying to populate data table for Shared File System panel.");
        // Cleared before the null check so that stale rows from an earlier page are never shown
        // after a failure.
        m_idSharedFileSystemsTable.clear();
        
        if (beans == null){
            tracer.jerror("populateDataTable()", new Throwable("Service method ISharedFileSystemService.getSharedFileSystemService returned null data"));
            addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));      
            sharedFileSystemsTableRowStatus = 1;            
        } else {
            tracer.jtrace("populateDataTable()", "Recieved " + beans.length + " shared file system beans");
            if (beans.length == 0) {
                tracer.jtrace("populateDataTable()", "Empty list of shared file systems retrieved."); 
            } else {
                for (int i = 0; i < beans.length; i++) {
                    ItemDescriptor[] row = createSharedFileSystemsTableRow(beans[i]); 
                    m_idSharedFileSystemsTable.add(row);                    
                }
            }
            // A non-null page is a successful retrieval, so the status is set to 3.
            sharedFileSystemsTableRowStatus = 3;                 
        }        
    }
    
    /**
     * Cell ids are the column name plus the bean id, so bean id 42 gives ids such as
     * "ColumnStatus42" and "ColumnHostName42", which keeps ids unique across rows. The status code
     * drives the text, image and hint of cell 0 and the text of cell 3.
     */
    private ItemDescriptor[] createSharedFileSystemsTableRow(SharedFileSystemBean bean) {
        ItemDescriptor[] itemDescriptor = new ItemDescriptor[COLUMN_COUNT];
        String statusString = getStatusText(bean.getStatus());
        String statusImage = getStatusImagePath(bean.getStatus());
        String hintText = getStatusHintText(bean.getStatus());
        String comment = getComment(bean.getStatus());        
        ActionDescriptor viewAction = createViewSharedFileSystemAction(bean); 
        
        itemDescriptor[0] = new StringItemDescriptor(COLUMN_STATUS + String.valueOf(bean.getId()), statusString );        
        itemDescriptor[0].setImageSrc(statusImage);
        itemDescriptor[0].setHintText(hintText);
        
        itemDescriptor[1] = new StringItemDescriptor(COLUMN_HOST_NAME + String.valueOf(bean.getId()), bean.getHostName());
        
        itemDescriptor[2] = new StringItemDescriptor(COLUMN_SHARED_FILE_SYSTEM + String.valueOf(bean.getId()), bean.getExportedDirectory() );
        // Only the shared file system cell carries the view action, which makes the exported
        // directory the clickable link.
        itemDescriptor[2].setAction(viewAction);
        
        itemDescriptor[3] = new StringItemDescriptor(COLUMN_COMMENTS + String.valueOf(bean.getId()), comment);
        return itemDescriptor;
    }

    /**
     * Creates the action for the file system link.
     * 
     * @param bean the file system bean
     * @return the action descriptor
     */
    private ActionDescriptor createViewSharedFileSystemAction(SharedFileSystemBean bean) {
        // The action name carries the bean id after the separator. For id 42 it is
        // "ViewSharedFileSystemDetails::42". The action is wrapped as the single default subaction
        // of an otherwise empty descriptor.
        ActionDescriptor viewAction = new ActionDescriptor(VIEW_SHARED_FS_ACTION_NAME + ACTION_SEPARATOR + bean.getId(), "View Shared File System Details");
        viewAction.setDefault(true);
        
        ActionDescriptor ad = new ActionDescriptor();
        ad.setSubactions(new ActionDescriptor[] {viewAction});
        return ad;
    }
    
    /**
     * Status 0 yields an empty comment without an error trace. Statuses 1 and 2 get their
     * localized comment. Any other code is traced as an error and also yields "".
     */
    private String getComment(int status) {
        String key = null;
        String result = "";
        switch (status) {
        case 0:
            break;
        case 1:
            key = KEY_STATUS_COMMENT_OVERSCANNING;
            break;
        case 2:
            key = KEY_STATUS_COMMENT_UNDERSCANNING;
            break;
        default:
            String errorMessage = "Invalid status returned for the file system: " + status;
            tracer.jerror("getComment", new Throwable(errorMessage));
            break;
         }
        if (key != null){ 
            result = bundle.getString(key);
            tracer.jdebug("getComment", "Obtained comment text: " + result + " for status: " + status);
        }
            return result;            
    }
    
    /**
     * Maps the status code to an image path under images/. An unknown code returns "" and is
     * traced as an error.
     */
    public String getStatusImagePath(int status) {
        String result = "";
        switch (status) {
        case 0:
            result = "images/shrdfilesysOk_obj.gif";
            break;
        case 1:
            result = "images/shrdfilesysOverscanned_obj.gif";
            break;
        case 2:
            result = "images/shrdfilesysUnderscanned_obj.gif";
            break;
        default:
            String errorMessage = "Invalid status returned for the file system: " + status;
            tracer.jerror("getStatusImagePath", new Throwable(errorMessage));
            break;
        }
        return result;
    }
    
    /**
     * Follows the same scheme as getStatusText but uses the hint keys. An unknown code is traced
     * and returns "". getString throws MissingResourceException if a key is absent from the
     * bundle.
     */
    public String getStatusHintText(int status) {
        String key = null;
        String result = "";
        switch (status) {
        case 0:
            key = KEY_STATUS_HINT_OK;
            break;
        case 1:
            key = KEY_STATUS_HINT_OVERSCANNING;
            break;
        case 2:
            key = KEY_STATUS_HINT_UNDERSCANNING;
            break;
        default:
            break;
        }
        if (key == null){ 
            String errorMessage = "Invalid status returned for the file system: " + status;
            tracer.jerror("getStatusHintText", new Throwable(errorMessage));
        } else {
            result = bundle.getString(key);
            tracer.jdebug("getStatusHintText", "Obtained status hint text: " + result + " for status: " + status);            
        }
        return result;
    }
    
    /**
     * Codes 0, 1 and 2 map to the OK, overscanning and underscanning texts. These are the same
     * texts used as keys in sharedFileSystemStatusMapping, so displayed status and status filter
     * stay consistent.
     */
    public String getStatusText(int status) {
        String key = null;
        String result = "";
        switch (status) {
        case 0:
            key = KEY_STATUS_OK;
            break;
        case 1:
            key = KEY_STATUS_OVERSCANNING;
            break;
        case 2:
            key = KEY_STATUS_UNDERSCANNING;
            break;
        default:
            break;
        }
        if (key == null){ 
            String errorMessage = "Invalid status returned for the file system: " + status;
            tracer.jerror("getStatusText", new Throwable(errorMessage));
        } else {
            result = bundle.getString(key);
            tracer.jdebug("getStatusText", "Obtained status text: " + result + " for status: " + status);            
        }
        return result;
    }
    
    /**
     * Returns the live list, not a copy. A caller can drain the messages that were queued before a
     * UserTaskManager was set.
     */
    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }
    
    /**
     * Keys are table column names and values are qualified field names such as "shared.status".
     */
    private HashMap<String, String> getColumnMapping() {
        HashMap<String, String> columnMapping = new HashMap<String, String>();
        
        columnMapping.put(COLUMN_STATUS, "shared.status");
        columnMapping.put(COLUMN_HOST_NAME, "shared.hostname");
        columnMapping.put(COLUMN_SHARED_FILE_SYSTEM, "shared.exported_directory");        
        
        return columnMapping;
    }

    private HashMap<String, Integer> getSharedFileSystemStatusMapping() {
        HashMap<String, Integer> statusMapping = new HashMap<String, Integer>();
        statusMapping.put(bundle.getString(KEY_STATUS_OK), Integer.valueOf(0));
        statusMapping.put(bundle.getString(KEY_STATUS_OVERSCANNING), Integer.valueOf(1));
        statusMapping.put(bundle.getString(KEY_STATUS_UNDERSCANNING), Integer.valueOf(2));
     
        return statusMapping;
    }

    
    /**
     * Routes a message straight to the UserTaskManager when one is set, and otherwise keeps it in
     * messageQueue.
     */
    private void addTaskInformation(TaskInformation taskinformation) {
        if (utm != null) {
            utm.addTaskInformation(taskinformation);
        }
        else {
            messageQueue.add(taskinformation);
        }
    }

    /**
     * Triggers the refresh of the group report links.
     */
    private void refreshGroupReportLinks() {
        // Asks the task manager to redraw the element with id "DOWNLOAD_REPORT_LINK" so it shows
        // the newly serialized criteria. Without a manager, the refresh is only logged.
        if (utm != null) {                        
            utm.refreshElement("DOWNLOAD_REPORT_LINK");
        } else {
            tracer.jlog("refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!");
        }
    }

    /**
     * Sets the user task manager, used to refresh the report links.
     * 
     * @param utm the task manager
     */
    public void setUtm(UserTaskManager utm) {
        // Once set, later messages go directly to this manager. Messages queued earlier stay in
        // messageQueue until load() clears it.
        this.utm = utm;
    }
    
    public ReportLinkGroup getReportLinkGroup() {
        return reportLinkGroup;
    }

    /**
     * Receives the group that the sort and filter setters serialize their criteria into.
     */
    public void setReportLinkGroup(ReportLinkGroup groupReportLinks) {
        this.reportLinkGroup = groupReportLinks;
    }

}
