/*
 * Supplies the divisions table on the manage-divisions page: column headings from the resource
 * bundle, one row per division summary from the division service, the current selection and an
 * enabled or disabled status. load must run before the table accessors are used, because it builds
 * the structure, the rows and an empty selection. ManageDivisionsApp calls it before creating the
 * task manager, and the delete handler calls it again after a delete. Sort and filter criteria are
 * only stored and returned, so the filtered row count equals the full row count. Service problems
 * become queued messages that the app hands to the task manager.
 */
package com.ibm.license.mgmt.ui.division;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.DivisionSummaryBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ManageDivisionsPanelBean implements DataBean,ManageDivisionsElement {


	// Manage Divisions Table
	private List<ItemDescriptor[]> m_idTableDivisions;
	/**
	 * Two descriptors are rebuilt by each load, and every row array has one cell per descriptor.
	 */
	private ColumnDescriptor[] m_cdTableDivisionsStructure;
	private ColumnFilterDescriptor[] m_cfdTableDivisions;
	private ColumnSortDescriptor[] m_csdTableDivisions;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ManageDivisionsPanelBean.class);

	/**
	 * Indexes into the row list; null until load sets it to an empty array.
	 */
	private int m_iTableDivisionsSelection []; // Currently selected rows in the table

    // messaging
	private int tableStatus = 3; // table enabled
    private Locale locale;       
    private ResourceBundle bundle;
    /**
     * Cleared on each load and refilled by createDivisionsTableData, so it holds only messages
     * from the latest load.
     */
    private List<TaskInformation> messageQueue;
        
    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    public ManageDivisionsPanelBean(Locale locale) {
        this.locale = locale;
        bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        messageQueue = new ArrayList<TaskInformation>();
        // Empty criteria arrays mean the getters return arrays rather than null until criteria are
        // set.
        m_cfdTableDivisions = new ColumnFilterDescriptor[0];
        m_csdTableDivisions = new ColumnSortDescriptor[0];
    }
    
    public void setTableDivisionsSortCriteria(ColumnSortDescriptor[] csd) {
        m_csdTableDivisions = csd;
    }

    public ColumnSortDescriptor[] getTableDivisionsSortCriteria() {
        return m_csdTableDivisions;
    }

    public void setTableDivisionsFilterCriteria(ColumnFilterDescriptor[] cfd) {
        m_cfdTableDivisions = cfd;
    }

    public ColumnFilterDescriptor[] getTableDivisionsFilterCriteria() {
        return m_cfdTableDivisions;
    }

    /**
     * No filtering is applied, so this matches getTableDivisionsRowCount.
     */
    public int getTableDivisionsFilteredRowCount() {
        return m_idTableDivisions.size();
    }

    public int[] getTableDivisionsSelection() {
        return m_iTableDivisionsSelection;
    }

    /**
     * Rows are not edited in place, so values written back here are ignored.
     */
    public void setTableDivisionsRowAt(int row, ItemDescriptor[] value)
            throws IllegalUserDataException {
    }

    public ItemDescriptor[] getTableDivisionsRowAt(int row) {
        return m_idTableDivisions.get(row);
    }

    public int getTableDivisionsRowCount() {
        return m_idTableDivisions.size();
    }

    public int getTableDivisionsRowStatus() {
        return tableStatus;
    }
    
    public ColumnDescriptor[] getTableDivisionsRowStructure() {
        return m_cdTableDivisionsStructure;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {

    }

    public void setTableDivisionsSelection(int[] selection)
            throws IllegalUserDataException {
        m_iTableDivisionsSelection = selection;
    }

    public void load() {
    	// The structure and rows are rebuilt and the selection emptied, so indexes from the
    	// previous load cannot point at different or missing rows.
    	messageQueue.clear();
        m_cdTableDivisionsStructure = createDivisionsTableStructure();
    	m_idTableDivisions = createDivisionsTableData();
        m_iTableDivisionsSelection = new int[0];        
    }
    

	/**
	 * Returns a list in every case. A null result from the service is traced as an error, leaves
	 * the list empty and disables the table without a message. An empty array queues information
	 * message CODUI0015I and keeps the table enabled. Otherwise each summary becomes one row, and
	 * a ServiceException queues its message and disables the table.
	 */
	private List<ItemDescriptor[]> createDivisionsTableData() {
		long customerId = 1; // fixed customer id
		List<ItemDescriptor[]> tableData = new ArrayList<ItemDescriptor[]>();
		IDivisionService service = ServiceFactory.getDivisionService();
		 try {                
			 DivisionSummaryBean[] summaryBeans = service.getDivisionSummaryList(customerId);
			 if (summaryBeans == null) {
				 // no data returned
				 tracer.jerror("createDivisionsTableData",
                         new Throwable(
                         "Service method IDivisionService."
                         + "getDivisionSummaryList returned null data"));
                 tableStatus = 1; // table disabled
			 } else {
				 if (summaryBeans.length == 0) {                        
					 tracer.jtrace(
							 "createDivisionsTableData()", 
							 "Empty list of divisions retrieved.");
					 messageQueue.add(
							 InlineMessageHelper.createTaskInformation(
									 "CODUI0015I", 
									 null, 
									 locale));                      
				 } else {
					 // Rows keep the service's order, so row i comes from summaryBeans[i] until
					 // the next load.
					 for (int ii = 0; ii < summaryBeans.length; ii++) {
						 ItemDescriptor[] row = createDivisionsTableRow(
								 summaryBeans[ii]);
						 tableData.add(row);
					 }
					 tracer.jdebug(
							 "createDivisionsTableData()", 
							 "Retrieved " + tableData.size() 
							 + " division records.");
				 }
				 // table enabled
				 tableStatus = 3;
			 }
		 } catch (ServiceException e) {
             tracer.jerror( "createDivisionsTableData()", e);
             messageQueue.add(InlineMessageHelper.createTaskInformation(
                     e.getMessageCode(), 
                     e.getMessageParameters(), 
                     locale));
             tableStatus = 1; // table disabled
         }
        return tableData;
	}

    /**
     * Does nothing; the divisions table is not edited in place.
     */
    public void save() {
    }

    /**
     * Creates the structure of the table used in Manage Divisions page
     * 
     * @return ColumnDescriptor []
     */
    private ColumnDescriptor[] createDivisionsTableStructure() {
    	// The array length comes from COLUMN_COUNT, which must equal the number of columns filled
    	// here and in createDivisionsTableRow.
    	ColumnDescriptor [] cdDivisionsTable = new ColumnDescriptor[ManageDivisionsElement.COLUMN_COUNT];
    	// Headings use keys of the form PanelMain.TableDivisions.<column>.TEXT; getString throws
    	// MissingResourceException if the bundle lacks one.
    	cdDivisionsTable[ 0] = new ColumnDescriptor(
                ManageDivisionsElement.COLUMN_DIVISION_NAME,
                bundle.getString(KEY_COLUMN_DIVISION_NAME),
                true, 0);
    	cdDivisionsTable[ 1] = new ColumnDescriptor(
                ManageDivisionsElement.COLUMN_NUMBER_OF_AGENTS_ASSIGNED,
                bundle.getString(KEY_COLUMN_NUMBER_OF_AGENTS_ASSIGNED),
                true, 1);
    	return cdDivisionsTable;
    }
        
    
    private ItemDescriptor[] createDivisionsTableRow(DivisionSummaryBean divisionBean) {
    	ItemDescriptor [] newBaseRow = new ItemDescriptor[ManageDivisionsElement.COLUMN_COUNT];
        
    	String name = divisionBean.getName();
    	// Item ids append the division id to the column name, so division 42 gives
    	// ColumnDivisionName42 and ColumnNumberOfAgentsAssigned42, one unique id per cell.
    	newBaseRow[0] = new StringItemDescriptor(
                ManageDivisionsElement.COLUMN_DIVISION_NAME + 
                String.valueOf(divisionBean.getId()), 
                name);
    	// the userObject is set to the id of the division, so we can easily retrieve the divisionId
    	// information by using just the row number
    	newBaseRow[0].setUserObject(new Long(divisionBean.getId()));
        // The agent count is shown as text, so 7 becomes "7".
        newBaseRow[1] = new ItemDescriptor(
        		ManageDivisionsElement.COLUMN_NUMBER_OF_AGENTS_ASSIGNED+
                String.valueOf(divisionBean.getId()), 
                Long.toString(divisionBean.getAssignedAgentsNumber()));
    	return newBaseRow;
    }
}
