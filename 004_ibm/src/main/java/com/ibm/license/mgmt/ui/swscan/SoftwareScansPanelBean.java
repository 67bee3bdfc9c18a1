/*
 * Backs a read-only web table listing each division (scan group) with its default flag, agent
 * count, scan status and most recent scheduled scan. load() clears the table, calls the division
 * and software scan services to build one five-cell row per division, then re-applies the current
 * filter and sort. Rows rejected by the filter are moved to filteredRows rather than dropped, so
 * each new filter starts from the full set. Messages go to the UserTaskManager once one is set and
 * otherwise collect in messageQueue. A second group of SoftwareScans table accessors only stores
 * and returns the values it is handed.
 */
package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ISoftwareScanService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.DivisionSummaryBean;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.DoubleItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class SoftwareScansPanelBean implements DataBean, SoftwareScansElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * The model for the Software Scans table.
     */
    private List<ItemDescriptor[]> m_idTable; // model
    /**
     * Rows hidden by the current filter; filter() moves them back into m_idTable before
     * re-filtering, and getTableRowCount adds their count to the visible rows.
     */
    private List<ItemDescriptor[]> filteredRows; //rows marked for removal from the table 
    private ColumnDescriptor[] m_cdTableStructure;
    private int[] m_iTableSelection;
    private ColumnFilterDescriptor[] m_cfdTable;
    private ColumnSortDescriptor[] m_csdTable;    
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareScansPanelBean.class);
    private ResourceBundle bundle;
    private Locale locale;
    private long customerId; // this value will be initialized in constructor and remain unchanged throughout this bean lifecycle
    private List<TaskInformation> messageQueue;
    /**
     * Before the first load the field holds its default 0, which is none of the three listed
     * values.
     */
    private int tableStatus; // hold the current table status: 1 - empty due to error, 2 - loading, 3 - loaded
    private UserTaskManager utm; // we need this utm reference to be able to refresh messages and links access
    private ReportLinkGroup reportLinkGroup;
    private int rowCount; // number of rows displayed in the gui table
    private int startIndex; // index of the first row in the gui table
    /**
     * Taken from the user object of cell 1 of the selected row, where createNewRow stores the scan
     * status bean.
     */
    private DivisionSoftwareScanBean selectedScanGroup; // currently selected scan group under the pointer
    
    /**
     * Orders cells by their title strings, not by the dates behind them; createTableStructure
     * hands it to the recent scan column as that column's sort comparator object.
     */
    Comparator<ItemDescriptor> dateTimeComparator = 
        new Comparator<ItemDescriptor>() 
        {
            public int compare(ItemDescriptor id1, ItemDescriptor id2) {
                return id1.getTitle().compareTo( id2.getTitle() );
            }
        };

    /**
     * State for the SoftwareScans table; its accessors below only store and return these values,
     * and its row counts are reported as 0.
     */
    private ItemDescriptor[][] m_idTableSoftwareScans;
    private ColumnDescriptor[] m_cdTableSoftwareScansStructure;
    private int[] m_iTableSoftwareScansSelection;
    private ColumnFilterDescriptor[] m_cfdTableSoftwareScans;
    private ColumnSortDescriptor[] m_csdTableSoftwareScans;
    
    /**
     * ResourceBundle.getBundle throws MissingResourceException if no bundle exists for the name,
     * so construction fails then.
     */
    public SoftwareScansPanelBean(Locale locale) {
        this.locale = locale;
        
        bundle = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.swscan.SoftwareScans", locale);
        
        // for the moment: defaults
        customerId = 1;
        
        // Empty arrays rather than null, so setTableSelection, filter and sort can read lengths
        // before any criteria or selection arrive.
        m_iTableSelection = new int[0];
        m_idTable = new ArrayList<ItemDescriptor[]>();
        filteredRows = new ArrayList<ItemDescriptor[]>();
        m_cfdTable = new ColumnFilterDescriptor[0];
        m_csdTable = new ColumnSortDescriptor[0];
        
        messageQueue = new ArrayList<TaskInformation>(); 
        
        // Must run after the bundle is loaded, because every column label is read from it.
        m_cdTableStructure = createTableStructure();
    }
    
    /**
     * Persists the new sort criteria into the report link group and refreshes the download link,
     * then applies them. The criteria are stored and sorting runs even when persisting fails.
     */
    public void setTableSortCriteria(ColumnSortDescriptor[] csdTable) {
        // Set the instance values
    	// Set up the sort around the saved preferences
		trace.entry( "setTableSortCriteria");
		
		try {
            ReportSupport.serializeTableSortCriteria( "softwareScans", csdTable, reportLinkGroup );
            refreshGroupReportLinks();
        } catch ( ReportException e ) {
            TaskInformation task = InlineMessageHelper.createTaskInformation( e.getErrorCode(), e.getTextParameters(), locale );
            // Without a UserTaskManager, which is only set after construction, the message is kept
            // in messageQueue instead.
            if ( utm != null ) {
                utm.addTaskInformation( task );
            } else {
                messageQueue.add( task );
            }
        }
        
    	this.m_csdTable = csdTable;
    	if (m_csdTable != null && m_csdTable.length>0) {
    		StringBuffer ms = new StringBuffer("sort by ");
    		for( ColumnSortDescriptor csd : m_csdTable ){
    			ms.append(csd.getColumnName() + ", ");
    		}
    		trace.jtrace("setTableSortCriteria", ms.toString());
        }
        
        // Sorting only reorders m_idTable, so rows hidden by the filter keep their old order until
        // a later filter() returns them.
        sort();
        trace.exit( "setTableSortCriteria");
    }

    public ColumnSortDescriptor[] getTableSortCriteria() {
        // Retrieve the instance value
        return m_csdTable;
    }

    /**
     * The parameter shadows the field, which is why the assignment below needs "this.".
     */
    public void setTableFilterCriteria(ColumnFilterDescriptor[] m_cfdTable) {
        // Set the instance value
    	trace.entry( "setTableFilterCriteria");
		
		try {
            ReportSupport.serializeTableFilterCriteria( "softwareScans", m_cfdTable, reportLinkGroup );
            refreshGroupReportLinks();
        } catch ( ReportException e ) {
            TaskInformation task = InlineMessageHelper.createTaskInformation( e.getErrorCode(), e.getTextParameters(), locale );
            if ( utm != null ) {
                utm.addTaskInformation( task );
            } else {
                messageQueue.add( task );
            }
        }
        
        this.m_cfdTable = m_cfdTable;
    	if (m_cfdTable != null && m_cfdTable.length>0) {
    		StringBuffer ms = new StringBuffer();
    		for( ColumnFilterDescriptor cfd : m_cfdTable ){
    			ms.append(cfd.getColumnName() + ", ");
    		}
    		trace.jtrace("setTableFilterCriteria", ms.toString());
    	}
    	
    	// filter() appends the rows it restores to the end of m_idTable, so sort() must follow to
    	// put the visible rows back in order.
    	filter();
    	sort();
    	
    	trace.exit( "setTableFilterCriteria");
    }

    public ColumnFilterDescriptor[] getTableFilterCriteria() {
        // Retrieve the instance value
        return m_cfdTable;
    }

    /**
     * Counts only the rows that passed the filter, unlike getTableRowCount.
     */
    public int getTableFilteredRowCount() {
        // Retrieve the instance value
        return m_idTable.size();
    }
    
    /**
     * The window [firstRowIndex, firstRowIndex + visibleRows) is what setTableSelection checks to
     * decide whether a selection lies on the visible page.
     */
    public void setTableRowsToBeRetrieved(int firstRowIndex, int visibleRows) {
        // Attributes for table attached to the task
        startIndex = firstRowIndex;
        rowCount = visibleRows;
        
        if ( utm != null ) {
            utm.refreshElement( "GroupHelpText" );
        }
    }

    /**
     * An incoming selection is accepted if it is non-empty, or if it is empty and the current
     * selection lies on the visible page. Example: startIndex 10, rowCount 10, current selection
     * {25}, incoming {}: 25 is outside 10..19, so {25} is kept and, failing the window check
     * below, selectedScanGroup is left unchanged.
     */
    public void setTableSelection(int[] selection)
            throws IllegalUserDataException {
        trace.entry("setTableSelection");
        // Set the instance value
        if ((selection.length != 0) || ((m_iTableSelection.length != 0) && 
        		(m_iTableSelection[0] < (startIndex+rowCount)) && 
        		(m_iTableSelection[0] >= startIndex))) { 
        	m_iTableSelection = selection;
        }
        // The table allows one selected row; with more, an error message is added and the method
        // returns without touching selectedScanGroup. This path calls utm directly, so it assumes
        // setUserTaskManager has been called.
        if (m_iTableSelection.length > 1){
        	trace.jerror("setTableSelection()", new Throwable("Number of selected rows is larger than 1 on a single selection type of table. Internal error!"));
        	utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
        	InlineMessageHelper.removeDuplicateMessages(utm);
        	return;
        }
        // An empty selection clears the selected scan group, so getSelectedScanGroup then returns
        // null.
        if (m_iTableSelection.length == 0) {
        	selectedScanGroup = null;
        	return;
        }
        if ((m_iTableSelection[0] >= startIndex) && 
        	(m_iTableSelection[0] < (startIndex+rowCount))){
            // The index addresses m_idTable, which holds the visible rows only, in their current
            // sorted order.
            selectedScanGroup = (DivisionSoftwareScanBean)m_idTable.get(m_iTableSelection[0])[1].getUserObject();
        }
        trace.exit("setTableSelection");
    }

    
    /**
     * Returns the Division Software Scan bean selected in the table 
     * @return DivisionSoftwareScanBean object or null if nothing is selected
     */
    public DivisionSoftwareScanBean getSelectedScanGroup() {
    	return selectedScanGroup;
    }
    
    
    public int[] getTableSelection() {
        return m_iTableSelection;
    }

    /**
     * Edits from the table are ignored; rows change only through load().
     */
    public void setTableRowAt(int row, ItemDescriptor[] rowData)
            throws IllegalUserDataException {
    }

    public ItemDescriptor[] getTableRowAt(int row) {
        return m_idTable.get(row);
    }

    /**
     * Counts hidden rows as well as visible ones; getTableFilteredRowCount counts only the visible
     * ones.
     */
    public int getTableRowCount() {
        return m_idTable.size()+filteredRows.size();
    }

    public int getTableRowStatus() {
        return tableStatus;
    }

    public ColumnDescriptor[] getTableRowStructure() {
        // Retrieve the table structure using the rule method
        return m_cdTableStructure;
    }
    
    public Capabilities getCapabilities() {
        return null;
    }


	public void verifyChanges() throws IllegalUserDataException {
	}
	
	
	
	/**
	 * These SoftwareScans accessors keep what they are given without validation or side effects.
	 */
	public void setTableSoftwareScansSortCriteria(ColumnSortDescriptor[] csdTableSoftwareScans) {
		this.m_csdTableSoftwareScans = csdTableSoftwareScans;
	}
	
	public ColumnSortDescriptor[] getTableSoftwareScansSortCriteria() {
		return m_csdTableSoftwareScans;
	}
	
	public void setTableSoftwareScansFilterCriteria(ColumnFilterDescriptor[] cfdTableSoftwareScans) {
		this.m_cfdTableSoftwareScans = cfdTableSoftwareScans;
	}
	
	public ColumnFilterDescriptor[] getTableSoftwareScansFilterCriteria() {
		return m_cfdTableSoftwareScans;
	}
	
	/**
	 * Reports no rows for this table whatever m_idTableSoftwareScans holds.
	 */
	public int getTableSoftwareScansFilteredRowCount() {
		return 0;
	}    
	
	public void setTableSoftwareScansSelection(int[] iTableSoftwareScansSelection) throws IllegalUserDataException {
		this.m_iTableSoftwareScansSelection = iTableSoftwareScansSelection;
	}
	
	public int[] getTableSoftwareScansSelection() {
		return m_iTableSoftwareScansSelection;
	}
	
	public void setTableSoftwareScansRowAt(int row, ItemDescriptor[] rowData) throws IllegalUserDataException {
		m_idTableSoftwareScans[row] = rowData;
	}
	
	public ItemDescriptor[] getTableSoftwareScansRowAt(int row) {
		return m_idTableSoftwareScans[row];
	}
	
	public int getTableSoftwareScansRowCount() {
		return 0;
	}
	
	public int getTableSoftwareScansRowStatus() {
		// Always return correctly retrieved
		return 3;
	}

	public ColumnDescriptor[] getTableSoftwareScansRowStructure() {
		// Retrieve the table structure using the rule method
		return m_cdTableSoftwareScansStructure;
	}

    
    /* (non-Javadoc)
     * This method reloads the data from the back-end: it clears the old contents and messages,
     * loads the data, re-applies filter and sort and passes the collected messages
     * to the UserTaskManager
     * 
     * @see com.ibm.ui.framework.DataBean#load()
     */
    public void load() {
        
        trace.entry( "load" );
        
        // Clear the table and messages - except for capabilities
        trace.jtrace("load", "clearing old table data");
        // Messages from the previous load are dropped here, including any queued before a
        // UserTaskManager was set.
        messageQueue.clear();
        
        // filteredRows must be cleared together with m_idTable, or filter() would restore rows
        // from the previous load next to the freshly loaded ones.
        filteredRows.clear();
        m_idTable.clear();
        loadDataIntoTheTable();
        trace.jtrace("load", "data successfully loaded");
      
        // re-apply filter and sort
        filter();
        sort();
        
        // check if UserTaskManager has been set
        if( utm != null ){
            // Redo messages
            trace.jtrace("load", "adding messages to User Task Manager");
            // Hands the messages collected during this load to the task manager in a single call.
            InlineMessageHelper.addMessagesToUserTaskManager(utm,messageQueue);
        } else {
            trace.jlog("load", "User Task Manager is null. cannot refresh messages and links access. This situation is correct only during panel initialization");
        }
        
        trace.exit( "load" );
    }
    
    /**
     * The method retrieves the data from the external source and places them into the table
     */
    public void loadDataIntoTheTable() {
        ISoftwareScanService softwareScanService = ServiceFactory.getSoftwareScanService();
        IDivisionService divisionService = ServiceFactory.getDivisionService();
        DivisionSoftwareScanBean dssb = null;
        DivisionSummaryBean[] dsbtable = null;
        
        // get division data
        try {
        	// customerId is fixed at 1 by the constructor, so every load queries that customer.
        	dsbtable = divisionService.getDivisionSummaryList( customerId );
        } catch ( ServiceException e ) {
            TaskInformation ti = InlineMessageHelper.createTaskInformation( e.getMessageCode(), e.getMessageParameters(), locale );
            messageQueue.add( ti );
            tableStatus = 1;
            return;
        }

        if ( dsbtable == null ) {
            // bad API!
            trace.jlog( "loadDataIntoTheTable()", "Internal error. NULL division bean!" );
            tableStatus = 1; 
            return;
        } else {
            // good API
            trace.jtrace( "loadDataIntoTheTable()", "Received " + dsbtable.length + "  division beans" );
            if ( dsbtable.length == 0 ) {
                trace.jtrace( "loadDataIntoTheTable()", "No division found!" );
                TaskInformation ti = InlineMessageHelper.createTaskInformation( "CODUI0015I", null, locale );
                messageQueue.add( ti );
                tableStatus = 3;
                return;
            } else {
            	// we have data - retrieve software scan data    
                tableStatus = 2; 
                for( int i=0; i<dsbtable.length; i++ ){
                	try {
                		// One service call per division, so a table of n divisions costs n + 1
                		// calls.
                		dssb = softwareScanService.getDivisionScanStatus(dsbtable[i].getId());
                	} catch ( ServiceException e ) {
                		TaskInformation ti = InlineMessageHelper.createTaskInformation( e.getMessageCode(), e.getMessageParameters(), locale );
                		messageQueue.add( ti );
                		tableStatus = 1; 
                		return;
                	}
                    ItemDescriptor[] row = createNewRow(dssb, dsbtable[i]);
                    m_idTable.add(row);
                }
                tableStatus = 3;
            }
        }

        return;
    }
        
    /**
     * Builds a row in the column order of createTableStructure. Each cell id is the column name
     * plus the division id, so division 7 gives "ColumnScanGroup7". Cell 0 keeps the division id
     * for the default sort, cell 1 the scan bean for selection, and cell 4 a Date for date sorting
     * and filtering.
     */
    private ItemDescriptor[] createNewRow( DivisionSoftwareScanBean seriesService, DivisionSummaryBean dsb ){
    	ItemDescriptor[] result = new ItemDescriptor[5];
    	result[0] = new StringItemDescriptor("ColumnScanGroup".concat(Long.toString(dsb.getId())), dsb.getName());
    	result[0].setUserObject(dsb.getId());
    	result[0].setAction(createAction(dsb.getId(), "ActionChangeOptions"));
    	// The yes or no text comes from the bundle, so sorting and filtering on this column
    	// compare localized strings.
    	result[1] = new StringItemDescriptor("ColumnDefaultGroup".concat(Long.toString(dsb.getId())), dsb.getIsDefault()?bundle.getString("TableSoftwareScans.defaultDivision.yes"):bundle.getString("TableSoftwareScans.defaultDivision.no"));
    	result[1].setUserObject(seriesService);
    	result[2] = new DoubleItemDescriptor("ColumnAgentsNumber".concat(Long.toString(dsb.getId())), dsb.getAssignedAgentsNumber());
    	result[3] = new StringItemDescriptor("ColumnStatus".concat(Long.toString(dsb.getId())), getStatusText(seriesService.getStatus()));
    	result[3].setImageSrc(getStatusImage(seriesService.getStatus()));
    	result[3].setHintText(getStatusHintText(seriesService.getStatus()));
    	Calendar validDate = Calendar.getInstance(this.locale);
        // With no last scheduled scan the calendar is cleared, so its time resolves to the epoch
        // and the row sorts as the oldest scan.
        if (seriesService.getLastScheduledScan() != null) {
        	validDate = seriesService.getLastScheduledScan().getDateAsLocalCalendar();
        } else {
        	validDate.clear();
        }
    	result[4] = new DateItemDescriptor("ColumnRecentScan".concat(Long.toString(dsb.getId())), validDate, true);
    	result[4].setUserObject(validDate.getTime());
    	result[4].setAction(createAction(dsb.getId(), "ActionShowScansDetails"));
    	return result;
    }        
    
    /**
     * Builds a comparator and sorts only the visible rows in place with Collections.sort, which is
     * stable, so rows that compare equal keep their previous order.
     */
    private void sort(){
    	Comparator<ItemDescriptor[]> comparator = null;
        if ( m_csdTable!=null && m_csdTable.length>0 ) {
            final ColumnSortDescriptor[] criteria = m_csdTable;    	
	        comparator = 
	            new Comparator<ItemDescriptor[]>() {
						// Criteria apply in order, and a later one is only consulted while every
						// earlier one ties. Example: criteria Status ascending, then AgentsNumber
						// descending, so rows with equal status text are ordered from most agents
						// to fewest.
						public int compare( ItemDescriptor[] r1, ItemDescriptor[] r2 ) {
						int result = 0;
						for ( int i = 0; i < criteria.length && result == 0; i++ ) { 
							    // criteria and m_csdTable refer to the same array when the
							    // comparator is built; a later setter assigns a new array and does
							    // not change that one.
							    int idx = getFilteredColumnIndex( m_csdTable[i].getColumnName() );
							    // column type 2: date/time, 1: numeric, otherwise text
							    if (m_cdTableStructure[idx].getType() == 2)
							    	result = ((Date)r1[idx].getUserObject()).compareTo((Date)r2[idx].getUserObject());
							    else if (m_cdTableStructure[idx].getType() == 1)
							        result = new Double(r1[idx].getTitle()).compareTo(new Double(r2[idx].getTitle()));
							    else {
							    	result = r1[idx].getTitle().compareToIgnoreCase( r2[idx].getTitle() );
							    }
							    // A descending criterion flips the sign of the comparison for that
							    // column only.
							    if ( ! criteria[i].isAscending() ) {
						            result *= -1;
						        }
							}
						return result;
						}
	            };
        } else {
        	// Without sort criteria the rows fall back to ascending division id, read from the
        	// Long stored in cell 0.
        	comparator = 
                new Comparator<ItemDescriptor[]>() {
        	        public int compare( ItemDescriptor[] r1, ItemDescriptor[] r2 ) {
        	            return ((Long)r1[0].getUserObject()).compareTo((Long)r2[0].getUserObject());
        	        }
                };
        }        

        Collections.sort( m_idTable, comparator );
    }
    
    /**
     * Restores every hidden row first, so the new criteria are judged against the full set. Each
     * criterion then tests only the rows still visible, so a row survives only if it matches all
     * criteria. Example: five rows, criterion A rejects two, and criterion B then tests the
     * remaining three.
     */
    private void filter() {
    	// firstly return rows marked for removal from the table
    	m_idTable.addAll(filteredRows);
    	filteredRows.clear();
    	// and now, when filter criteria change, filter the table
    	if ( m_cfdTable!=null ) {
    		Object cellValue = null;
    		int columnIdx = -1;
	        for (int j=0; j<m_cfdTable.length; j++) {
	        	trace.jtrace("filter", "filtering by " + m_cfdTable[j].getColumnName() + " column");
	        	columnIdx = getFilteredColumnIndex(m_cfdTable[j].getColumnName());
	        	for (int i=0; i<m_idTable.size(); i++) {
	        		ColumnFilterDescriptor cfd = m_cfdTable[j];
	        		// match the filter against a value of the column's type (2: date/time, 1: numeric, otherwise text)
	        		if (m_cdTableStructure[columnIdx].getType() == 2) {
	        			// Date columns are matched against the Date user object rather than the
	        			// displayed title.
	        			cellValue = (Date)((m_idTable.get(i)[columnIdx]).getUserObject());
	        		} else if (m_cdTableStructure[columnIdx].getType() == 1) {
	        			cellValue = new Double(((m_idTable.get(i)[columnIdx]).getTitle()));
	        		} else {
	        			cellValue = (m_idTable.get(i)[columnIdx]).getTitle(); 
	        		}
        		
	        		// The contains check stops a row from being listed twice in filteredRows.
	        		if (!cfd.matches(cellValue) && !filteredRows.contains(m_idTable.get(i))) { 
	        			filteredRows.add(m_idTable.get(i));
			        }
			        trace.jtrace("filter", "filter: " + m_cfdTable[j].getColumnName() + " filtered " + filteredRows.size() + " items from table");
		        }
	        	// remove filtered rows only once for each column after finding all rows not matching the filter of that column
	        	m_idTable.removeAll(filteredRows);
        	}
        }
    }

    /**
     * Maps a column name to its cell position in rows from createNewRow; status is 3 and recent
     * scan is 4, following the row layout rather than the order of the checks. An unknown name is
     * logged and -1 is returned, which the callers then use directly as an array index.
     */
    private int getFilteredColumnIndex(String cfdColumnName){
    	int idx = -1;
    	
    	if ("ColumnScanGroup".equals(cfdColumnName)){
    		idx = 0;
    	} else if ("ColumnDefaultGroup".equals(cfdColumnName)){
    		idx = 1;
    	} else if ("ColumnAgentsNumber".equals(cfdColumnName)){
    		idx = 2;
    	} else if ("ColumnRecentScan".equals(cfdColumnName)){
    		idx = 4;
    	} else if ("ColumnStatus".equals(cfdColumnName)){
    		idx = 3;
    	} else {
    		trace.jerror("getFilteredColumnIndex", new NullPointerException("index of the column " + cfdColumnName + " was not found"));
    	}    	
    	
    	return idx;
    }

    
    /**
     * Status codes -1, 0 and 1 each map to an icon path; any other code is logged and an empty
     * path is returned.
     */
    private String getStatusImage(int state){
    	String result = "";
    	switch ( state ) {
    	case -1: // failed
    		result = "images/discScanFailed_obj.gif";
    		break;
    	case 0: // pending
    		result = "images/discScanPending_obj.gif";
            break;
    	case 1: // ok
    		result = "images/discScanOk_obj.gif";
    		break;
    	default:
    		trace.jlog("getStatusImage()", "unknown scan status: " + state);
    	}
    	return result;
    }
    
    /**
     * Uses the same three status codes as getStatusImage; an unknown code gives an empty label.
     */
    private String getStatusText(int state){
    	String result = "";
    	switch ( state ) {
    	case -1: // failed
    		result = bundle.getString("status.failed.TEXT");
    		break;
    	case 0: // pending
    		result = bundle.getString("status.pending.TEXT");
            break;
    	case 1: // ok
    		result = bundle.getString("status.ok.TEXT");
    		break;
    	default:
    		trace.jlog("getStatusImage()", "unknown scan status: " + state);
    	}
    	return result;
    }
    
    /**
     * An unknown status returns the empty string before any bundle lookup, so no missing-key
     * exception can occur for it.
     */
    private String getStatusHintText(int state){
    	String result = "";
    	String key ="";
    	switch ( state ) {
    	case -1: // failed
    		key = "status.failed.HINTTEXT";
    		break;
    	case 0: // pending
    		key = "status.pending.HINTTEXT";
            break;
    	case 1: // ok
    		key = "status.ok.HINTTEXT";
    		break;
    	default:
    		trace.jlog("getStatusHintText()", "no hint text was found for status id: " + state);
    		return result;
    	}
		// ResourceBundle.getString throws MissingResourceException if the key is absent from the
		// bundle.
		result = bundle.getString(key);
		trace.jtrace("getStatusHintText()", "for status id: " + state + " hint text is " + key);
		return result;
    }

    /**
     * The method creates the table structure object. It is called from the constructor.
     * 
     * @return table structure beans
     */
    private ColumnDescriptor[] createTableStructure(){

		ColumnDescriptor[] tableStructure = new ColumnDescriptor[5];
        tableStructure[0] = new ColumnDescriptor("ColumnScanGroup", bundle.getString("ColumnScanGroup.TEXT"), true, 0);
        tableStructure[1] = new ColumnDescriptor("ColumnDefaultGroup", bundle.getString("ColumnDefaultGroup.TEXT"), true, 0);
        tableStructure[2] = new ColumnDescriptor("ColumnAgentsNumber", bundle.getString("ColumnAgentsNumber.TEXT"), true, 1);
        tableStructure[3] = new ColumnDescriptor("ColumnStatus", bundle.getString("ColumnStatus.TEXT"), true, 0);
        
        // The recent scan column is built with the short constructor and set to type 2, the
        // date/time type that sort and filter check for.
        tableStructure[4] = new ColumnDescriptor("ColumnRecentScan", bundle.getString("ColumnRecentScan.TEXT"));
        tableStructure[4].setType( 2 );
        tableStructure[4].setShowTime(true);
        tableStructure[4].setAllowFiltering(true);
        tableStructure[4].setAllowSorting(true);
        tableStructure[4].setSortComparatorObject( dateTimeComparator );

        return tableStructure;
    }

    /*
    * Save method
    */
    public void save() {
    }
    
    /**
     * Wraps one default action in a parent whose only subaction it is. Its id joins the group id
     * and action name, so group 7 and "ActionChangeOptions" give "7::ActionChangeOptions".
     */
    private ActionDescriptor createAction( Long groupID, String actionName ) {
        
        ActionDescriptor action = new ActionDescriptor( groupID + "::" + actionName, "" );
        action.setDefault( true );
        
        ActionDescriptor parentAction = new ActionDescriptor();
        parentAction.setSubactions( new ActionDescriptor[]{action} );
        
        trace.jtrace( "createAction()", "Action descriptor for edit schedule successfully created" );
        
        return parentAction;
    }

    /**
     * Returns the live list, so callers see messages added later and share any changes they make
     * to it.
     */
    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }
    
    /**
     * Always false, whatever row is selected.
     */
    public boolean isSelectedDivisionDefault() {
        
    	return false;
    }

    
    /**
     * Until this is called, messages are queued and element refreshes are skipped.
     */
    public void setUserTaskManager( UserTaskManager utm ) {
        this.utm = utm;
    }

    public void setReportLinkGroup( ReportLinkGroup rlg ) {
        this.reportLinkGroup = rlg;
    }
        
    /**
     * Called after criteria are persisted, so the download link reflects the current sort and
     * filter.
     */
    private void refreshGroupReportLinks() {
        if ( utm != null ) {
            utm.refreshElement( "DOWNLOAD_REPORT_LINK" );
        } else {
            trace.jlog( "refreshGroupReportLinks()", "Report links not refreshed due to null UserTaskManager!" );
        }
    }
    
    
}
