package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProductWithInstancesBean;
import com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TablePagingHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Data bean associated with panel
 * ClassifyProductInstancesSelectInstance.java.
 * <p>
 */
public class ClassifyProductInstancesSelectInstanceBean implements DataBean,
		ClassifyProductInstancesElements {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Tracer
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			ClassifyProductInstancesSelectInstanceBean.class);

	private Locale locale;

	/**
	 * A list of ItemDescriptor-s, where each ItemDescriptor-s array
	 * corresponds to one row in the instances table.
	 */
	private List<ItemDescriptor[]> instanceTableRows;

	/**
	 * Contain information to build the structure of the table.
	 */
	private ColumnDescriptor [] m_cdTableInstancesStructure;
	
	/**
	 * The selection status of the table
	 */
	private int [] m_iTableInstancesSelection;

	/**
	 * The persisted filtering criteria of interest
	 */
	private ColumnFilterDescriptor [] m_cfdTableInstances;

	/**
	 * The persisted sorting criteria of interest
	 */
	private ColumnSortDescriptor [] m_csdTableInstances;
	
	/**
	 * The status of the table.
	 */
	private int tableStatus = 3;
	
	/**
	 * Number of all rows from the table.
	 */
	private int numberOfAllRows; 
	
	/**
	 * Number of filtered rows from the table.
	 */
	private int numberOfFilteredRows; 
	
	private ResourceBundle bundle;
	
	private int customerId;
	
	/**
	 * Ids of products to which current insatnces belong.
	 */
	private long[] productIds;
	
	/**
	 * Ids of agents to which current insatnces belong.
	 */
	private long[] agentIds;
	
    /**
	 * Data bean associated with current wizard.
	 */
	private ClassifyProductInstancesSelectActionBean actionBean;
	
	/**
	 * Id of current wizard path. It will be fetched from action bean.
	 */
	private int currentPathId;
	
	/**
	 * Reference to User Task Manager object.
	 */
	private UserTaskManager utm;
	
	/**
	 * List of names of selected servers.
	 * Names of servers on which agents which have instances to be classified
	 * were installed.
	 */
	private List<String> selectedServerNamesList;
	
    /**
     * String with list of names of selected servers. 
     * Used as label.
     */
    private String m_sLabelSelectedServersList;
	
	/**
	 * Reference to service which we use to access DB to get data.
	 */
	private IProductService service;
	
	/**
	 * Cuurent filters - they will be fed by user actions.
	 */
	private ClassifiedInstanceFilters currentFilters;
	
	/**
	 * Products beans with instances to be displayed in the table.
	 */
	private ProductWithInstancesBean[] instancesBeans;
	
	/**
	 * Mapping column name to DB column name.
	 */
	private HashMap<String,String> columnMapping;
	
	/**
	 * Mapping classification text to REASON_ id
	 */
	private HashMap<String,Integer> classificationMapping;
	
	/**
	 * Actual no of rows that the panel is to display.
	 */
	private int rowCount;
		
	/**
	 * Parameter which describes index of row from where we
	 * want to start displaying data.
	 */
	private int startIndex;
	
	/**
	 * Limit number of row to perform "select all" action
	 */
	private int limitNumberOfRows = 200;
	
	/**
	 * Map which store current selection with row index
	 * as a key.
	 */
	private HashMap<Integer, ProductWithInstancesBean> currentSelectionMap;
	
	/**
	 * Stores information about selected servers
	 */
	private  HashMap<Long, String> selectedServerNamesAgentsIdsMap;  
	
	
	/**
	 * Constructor.
	 */
	public ClassifyProductInstancesSelectInstanceBean(Locale l,
			ClassifyProductInstancesSelectActionBean actionBean2) {
		locale = l;
		actionBean = actionBean2;
		
		bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstances", locale);
		
		instanceTableRows = new ArrayList<ItemDescriptor[]>();
		m_iTableInstancesSelection = new int[0];
		// Column descriptors need the bundle, so the bundle must be loaded first.
		m_cdTableInstancesStructure = getColumnDescriptors();
		
		currentFilters = new ClassifiedInstanceFilters();
		// Both values are still 0 at this point, because the fields have not been assigned yet.
		// The real range is set later by setTableInstancesRowsToBeRetrieved.
		currentFilters.setSelectedRows(startIndex,rowCount);
	
		currentSelectionMap = new HashMap<Integer,ProductWithInstancesBean>();
		
		// classificationMapping also needs the bundle loaded above.
		columnMapping = getColumnMapping();
		classificationMapping = getClassificationMapping();
	}

	/**
	 * Set sorting criteria for the table of instances. Changing the criteria 
	 * clears the row selection; the current sorting criteria are converted 
	 * into the filters which are forwarded to the service.
	 */
	public void setTableInstancesSortCriteria(
			ColumnSortDescriptor[] m_csdInstancesTable) {
		trace.entry("setTableInstancesSortCriteria");

		// if the sort column is changed then the row selection is cleared
		if (!Arrays.equals(m_csdInstancesTable, m_csdTableInstances)) {
			this.setTableInstancesSelection(new int[0]);
		}

		this.m_csdTableInstances = m_csdInstancesTable;
			
		if (m_csdTableInstances != null && m_csdTableInstances.length > 0) {
			StringBuffer tmpString = new StringBuffer();
			for (int i = 0; i < m_csdTableInstances.length; i++) {
				
				ColumnSortDescriptor cSortDescriptor = m_csdTableInstances[i];
				tmpString.append(i + ": [ " +
					cSortDescriptor.getColumnName() + " ], ");
			    
			}
			trace.jtrace("setTableInstancesSortCriteria", tmpString.toString());
		}

		// update filters to be sent to DAO with the new columns to sort
		TablePagingHelper.convertTableSortCriteria(currentFilters,
				m_csdTableInstances, columnMapping);
		
		trace.exit("setTableInstancesSortCriteria");
	}
	
	/**
	 * Gets the persisted column sorting criteria, if any. 
	 */
	public ColumnSortDescriptor[] getTableInstancesSortCriteria() {
		return m_csdTableInstances;
	}
	
	/**
	 * Set filtering criteria for the table of instances - each time user sets 
	 * a new filtering criteria, the old one is overwritten and the row 
	 * selection is cleared; the current filtering criteria are converted 
	 * into the filters which are forwarded to the service.
	 */
	public void setTableInstancesFilterCriteria(
			ColumnFilterDescriptor[] m_cfdInstancesTable) {
		trace.entry("setTableInstancesFilterCriteria");

		// if the filter criteria is changed then the row selection is cleared
		if (!Arrays.equals(m_cfdInstancesTable, m_cfdTableInstances)) {
			this.setTableInstancesSelection(new int[0]);
		}

		this.m_cfdTableInstances = m_cfdInstancesTable;
		
		if (m_cfdTableInstances != null && m_cfdTableInstances.length > 0) {
			StringBuffer tmpString = new StringBuffer();
			for (int i = 0; i < m_cfdTableInstances.length; i++) {
				ColumnFilterDescriptor cFilterDescriptor = m_cfdTableInstances[i];
				tmpString.append(i + ": [ " +
					cFilterDescriptor.getColumnName() + " ], ");

			}
			trace.jtrace("setProductsTableFilterCriteria", tmpString.toString());
		}

		// update filters to be sent to DAO with the new filtering criteria
		TablePagingHelper.convertTableFilterCriteria(currentFilters,
				m_cfdTableInstances, columnMapping, classificationMapping, "ColumnCurrentClassification");
		
		trace.exit("setTableInstancesFilterCriteria");
	}
	
	/**
	 * Gets the persisted column filtering criteria, if any. 
	 */
	public ColumnFilterDescriptor[] getTableInstancesFilterCriteria() {
		return m_cfdTableInstances;
	}

	/**
	 * Get current filtered row count.
	 */
	public int getTableInstancesFilteredRowCount() {		
		loadNumberOfFilteredRows();
		return numberOfFilteredRows;
	}
	
	/**
	 * Get the starting row index, and the number of rows, specifying the range 
	 * of rows to be retrieved for display.
	 */
	public void setTableInstancesRowsToBeRetrieved(int startingRowIndex, int aRowCount) {
				
		trace.jtrace("setTableInstancesRowsToBeRetrieved", 
				"Retrieving data from db to display "+aRowCount+" rows starting with row index " + startingRowIndex);
		// The requested range is passed to the filters first, because loadDataFromDB reads
		// currentFilters.
		this.currentFilters.setSelectedRows(startingRowIndex,aRowCount);
		loadDataFromDB();
		populateDataTable();
		this.startIndex = startingRowIndex;	
		// Integer.MAX_VALUE means "all rows". rowCount is set to the number of rows actually
		// loaded because it is later used as a modulo divisor. rowCount must be set after
		// populateDataTable has filled instanceTableRows.
		this.rowCount = aRowCount == Integer.MAX_VALUE ? instanceTableRows.size() : aRowCount;
	}
	
	/**
	 * Specifies the list of selected rows by integer row index relative to the 
	 * whole selection.
	 * <br>Selecting all rows is refused with a warning when their number 
	 * exceeds the allowed limit.
	 */
	public void setTableInstancesSelection(int[] userSelection)
			throws IllegalUserDataException {
		trace.entry("setTableInstancesSelection");
		
		//keep list of selected rows
		List<Integer> selectedRows = new ArrayList<Integer>();
		for(int row : userSelection) {
			selectedRows.add(row);
		}
		
		// A selection as long as the filtered row count is treated as "select all".
		// numberOfFilteredRows is the value cached by the last getTableInstancesFilteredRowCount
		// call, so that call must have run first.
		if(userSelection.length == numberOfFilteredRows) {
			
			// Refuses the selection when it is larger than the limit. The warning replaces all
			// current task messages, and m_iTableInstancesSelection and the selection map are left
			// unchanged.
			if (userSelection.length > limitNumberOfRows) {
				
				this.utm.removeAllTaskInformation();
				this.utm.addTaskInformation(InlineMessageHelper.
						createTaskInformation("CODUI4010W", new Object[] {limitNumberOfRows}, locale));
				this.utm.refreshAllElements();
				
			} else {
				m_iTableInstancesSelection = userSelection;
				trace.jtrace("setTableInstancesSelection", 
						"User press select all on table with rows number less that " + limitNumberOfRows);
				
				
				//here we check if all offerings are already in selection map if yes then we
				//shouldn't do anything here just in other case we should add all offerings
				//to selection map
				if (currentSelectionMap.size() != numberOfFilteredRows) {
					//here we should call rows to be retrieved
					setTableInstancesRowsToBeRetrieved(0, Integer.MAX_VALUE);
									
					//We should fill selection map
					currentSelectionMap.clear();
					
					for(int selectedRow : userSelection) {
						// Keeps only indices inside the loaded window [startIndex, startIndex +
						// rowCount]. After a full reload from index 0 this window covers every
						// filtered row.
						if( selectedRow >= startIndex &&
								selectedRow <= startIndex + rowCount ) {
							
							//calculate row index
							int realSelectedRow = selectedRow % rowCount;
							
							ProductWithInstancesBean product = (ProductWithInstancesBean)instanceTableRows.
								get(realSelectedRow)[0].getUserObject();
							
							currentSelectionMap.put(new Integer(selectedRow), product);
						}
					}
				}		
			}		
		} else {
			//store selection array for future use
			m_iTableInstancesSelection = userSelection;
			
			// An empty selection clears the map and returns early, so the exit trace is not
			// written on this path.
			if (userSelection.length == 0 ) { //no selection - clear map
				currentSelectionMap.clear();
				return;
			} else {
				//remove all rows from map which are not selected in user selection
				for( Iterator iter = currentSelectionMap.keySet().iterator(); iter.hasNext(); ) {
					int key = ((Integer) iter.next()).intValue();
					
					if (! selectedRows.contains(key)) {
						iter.remove();
					}
					
				}
				
				//Add rows from current selection which are not already in map
				for (int selected = this.startIndex; selected < this.startIndex + rowCount; selected++) {
					if (selectedRows.contains(selected) ) {
						//calculate row index
						int realSelectedRow = selected % rowCount;
						
						ProductWithInstancesBean product = (ProductWithInstancesBean)instanceTableRows.
							get(realSelectedRow)[0].getUserObject();
												
						currentSelectionMap.put(new Integer(selected), product);
					}
				}
			}			
		}			
		trace.exit("setTableInstancesSelection");
	}
	
	/**
	 * Gets the row selection.
	 */
	public int[] getTableInstancesSelection() {
		return m_iTableInstancesSelection;
	}
	
	/**
	 * Not supported - not implemented.
	 */
	public void setTableInstancesRowAt(int row, ItemDescriptor[] descriptors)
			throws IllegalUserDataException {	
	}
	
	/**
	 * Return table row at index row.
	 */
	public ItemDescriptor[] getTableInstancesRowAt(
			int row) {
		
		// Returns null instead of throwing when no page is loaded, for example after a failed
		// service call.
		if (instanceTableRows.size() == 0) {
			trace.jlog("getTableInstancesRowAt", "System is trying to display row with index " + row +
					" that doesn't exists. Probably there were error with loading data for current page of the table." +
					" Internal error!");
			return null;
		}
		
		// A row index relative to the whole table is mapped onto the loaded page by modulo
		// rowCount. rowCount must not be 0 here, or the division throws ArithmeticException.
		return instanceTableRows.get(row % this.rowCount);
	}
	
	/**
	 * Get number of all rows to be displayed in the table.
	 */
	public int getTableInstancesRowCount() {
		
		loadNumberOfAllRows();
		return numberOfAllRows;
	}
	
	/**
	 * Gets the status for the row model of the table.
	 */
	public int getTableInstancesRowStatus() {
		return tableStatus;
	}
	
	/**
	 * Gets the structure of the rows; the returned value is an array 
	 * containing the ColumnDescriptor for each column in every row. 
	 */
	public ColumnDescriptor[] getTableInstancesRowStructure() {
		return m_cdTableInstancesStructure;
	}

	/**
	 * Not supported - not implemented.
	 */
	public Capabilities getCapabilities() {
		return null;
	}
	
	public void verifyChanges() throws IllegalUserDataException {
			
	}
	
	public void setLabelSelectedServersList(String sLabelSelectedServersList)
        throws IllegalUserDataException {
        m_sLabelSelectedServersList = sLabelSelectedServersList;
    }

    public String getLabelSelectedServersList() {
        return m_sLabelSelectedServersList;
    }
	
	private void loadNumberOfAllRows() {
		
		trace.jtrace("loadNumberOfAllRows()", "Invoking BL method to load info about number of all rows" +
				" to be displayed in the panel table.");
		
		try{
			// Path 0 counts the instances of the selected products, and path 1 counts the
			// instances on the selected agents. Passing null filters gives the unfiltered total.
			if (currentPathId == 0) {
				
				this.numberOfAllRows = service.getAllInstancesOfProducts_count(customerId, productIds, null);
			} else if (currentPathId == 1) {
				this.numberOfAllRows = service.getProductWithInstancesOnAgents_count(agentIds, customerId, null);			
			} else {
				trace.jerror("loadNumberOfAllRows", new NullPointerException("unknown wizard path: " + currentPathId));
				numberOfAllRows = 0;
			}
			
			trace.trace("loadNumberOfAllRows", " number of all rows is: " + numberOfAllRows);
			
			// The "nothing to classify" message is shown only when the empty result is not caused
			// by a filter the user has set.
			if (numberOfAllRows == 0 && 
					(m_cfdTableInstances == null || m_cfdTableInstances.length == 0)) {
				
				if (currentPathId == 0) {
					this.utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0017I", null, locale));
				} else if (currentPathId == 1) {
					this.utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0025I", null, locale));
				}
								
				// The count can be queried many times per panel refresh, so repeated messages are
				// removed.
				InlineMessageHelper.removeDuplicateMessages(utm);
			}
			
		} catch(ServiceException ex) {
			trace.jerror("loadNumberOfAllRows", ex);
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(ex.getMessageCode(),
					ex.getMessageParameters(), locale));
			InlineMessageHelper.removeDuplicateMessages(utm);
			numberOfAllRows = 0;
		}
	}
	
	private void loadNumberOfFilteredRows() {
		
		trace.jtrace("loadNumberOfFilteredRows()", "Invoking BL method to load info about number of fitlered rows" +
				" to be displayed in Agents Report panel table.");
		
		try{
			if (currentPathId == 0) {
				// Same queries as the total count, but restricted by the current filters.
				this.numberOfFilteredRows = service.getAllInstancesOfProducts_count(customerId, productIds, currentFilters);
			} else if (currentPathId == 1) {
				this.numberOfFilteredRows = service.getProductWithInstancesOnAgents_count(agentIds, customerId, currentFilters);
			} else {
				trace.jerror("loadNumberOfFilteredRows", new NullPointerException("unknown wizard path: " + currentPathId));
				numberOfFilteredRows = 0;
			}
			
			trace.trace("numberOfFilteredRows", " number of filtered rows is: " + numberOfFilteredRows);
			
		} catch(ServiceException ex) {
			trace.jerror("loadNumberOfFilteredRows", ex);
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(ex.getMessageCode(),
					ex.getMessageParameters(), locale));
			numberOfFilteredRows = 0;
		}
	}
	
	private void loadLimitNumberOfRows() {
		trace.jtrace("loadLimitNumberOfRows()", "Invoking BL method to load limit value of number of rows to" +
				" performe action on table.");
		
		IServerService service = ServiceFactory.getServerService();
		
		try {
			// If the call fails, the previous limit is kept, which starts at 200.
			this.limitNumberOfRows = service.getMaxAllowedSelectedRowsCount();
		} catch(ServiceException ex) {
			this.utm.addTaskInformation(InlineMessageHelper.createTaskInformation(ex.getMessageCode(),
					ex.getMessageParameters(), locale));
		}		
	}
	
	public void load() {
		trace.entry("load");
			
		trace.jtrace("load()", "loading data for ClassifyProductInstancesSelectInstanceBean");		
		// Clears messages left over from the previous panel before new ones are added.
		utm.removeAllTaskInformation();
		
		// all products are associated with customer id = 1
		customerId = 1;			
		
		// Create a Service reference 
		service = ServiceFactory.getProductService(); 
		
		// The limit must be loaded before any selection is made, because
		// setTableInstancesSelection compares against it.
		loadLimitNumberOfRows();
		
		loadLabelsAndMessages();		
		
		// Each load starts with no selection.
		m_iTableInstancesSelection = new int[0];
		currentSelectionMap.clear();

		trace.exit("load");
	}
	
	private void loadLabelsAndMessages() {
		
		trace.jtrace("loadLabelsAndMessages()", "Loading labels and messages");
		
		// currentPathId must be updated through updateCurrentPathId before load, otherwise it is
		// still 0.
		switch (currentPathId) {
		case 0: {
			this.utm.setCaptionText("PanelClassifyProductInstancesSelectInstance.GroupSelectInstances", 
					this.bundle.getString("PanelClassifyProductInstancesSelectInstance.GroupSelectInstancesOfOffering.VALUE"));
			this.utm.setShown("PanelClassifyProductInstancesSelectInstance.LabelSelectedServers", false);
            this.utm.setShown("PanelClassifyProductInstancesSelectInstance.LabelSelectedServersList", false);
			break;
		}
		case 1: {
			this.utm.setCaptionText("PanelClassifyProductInstancesSelectInstance.GroupSelectInstances", 
					this.bundle.getString("PanelClassifyProductInstancesSelectInstance.GroupSelectInstancesOfServer.TEXT"));
			this.utm.setShown("PanelClassifyProductInstancesSelectInstance.LabelSelectedServers", true);
            this.utm.setShown("PanelClassifyProductInstancesSelectInstance.LabelSelectedServersList", true);
            String sAux = new String();
            // Joins the server names with ", ", for example ["a", "b", "c"] becomes "a, b, c". The
            // list must not be empty, or get(size - 1) throws.
            for (int i=0; i < this.selectedServerNamesList.size() - 1; i++) { 	                
                sAux += this.selectedServerNamesList.get(i) + ", ";	                
            }
            sAux += this.selectedServerNamesList.get(this.selectedServerNamesList.size() - 1);
            m_sLabelSelectedServersList = sAux;
			break;
		}
		default: {}
		}
	}
	
	/**
	 * Get data for table.
	 */
	private void loadDataFromDB() {
		try {
			trace.jtrace("loadDataIntoTheTable()", "Loading data from BL/DB to the product table");
			
			// An unknown path leaves instancesBeans unchanged, so the previous page data is shown
			// again.
			if (currentPathId == 0) {
				this.instancesBeans = service.getAllInstancesOfProducts(customerId, productIds, currentFilters);
			} else if (currentPathId == 1) {
				this.instancesBeans = service.getProductWithInstancesOnAgents(agentIds, customerId, currentFilters);
			}
		} catch(ServiceException ex) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(ex.getMessageCode(),
					ex.getMessageParameters(), locale));
			// On failure instancesBeans is emptied and the row counts are reset to 0.
			this.instancesBeans = new ProductWithInstancesBean[0];
			numberOfAllRows = 0;
			numberOfFilteredRows = 0;
		}
	}
	
	/**
	 * Fill table with data received from database.
	 */
	private void populateDataTable() {

		instanceTableRows.clear();
		
		// instancesBeans is null only when no successful load has happened yet.
		if (instancesBeans == null) {
			trace.jerror("populateDataTable", new Throwable("Internal error. NULL instances bean!"));
		} else {
			trace.jtrace("populateDataTable", "Recieved " + instancesBeans.length + " offerings instances beans");
			
			if (instancesBeans.length == 0) {
				trace.jtrace("populateDataTable", "No instances found! ");
			} else {
				for (int i = 0; i < instancesBeans.length; i++) {
					ItemDescriptor[] tableColumns;
					tableColumns = createNewRow(instancesBeans[i]);
					instanceTableRows.add(tableColumns);
				}
			}			
		}
		
	}
	
	/**
	 * Create row for the instances table based on received bean.
	 * The received bean is set as the user object of the first ItemDescriptor
	 * so other beans will have an access to it.
	 */
    private ItemDescriptor[] createNewRow(ProductWithInstancesBean element) {
        ItemDescriptor[] tableColumns;
        tableColumns = new ItemDescriptor[5];
        
        // Each item id combines the column name, agent id and product id, so it is unique per
        // agent and product pair.
        tableColumns[0] = new StringItemDescriptor(
        		"ColumnNetworkAddress" + Long.toString(element.getAgentId()) + Long.toString(element.getProductId()),
        		                                   element.getNetworkAddress());
        tableColumns[1] = new StringItemDescriptor(
        		"ColumnOfferingName" + Long.toString(element.getAgentId()) + Long.toString(element.getProductId()),
                                                   element.getOfferingName());
        String instancesNames = "";
        int instCount = element.getInstancesNames().length;		
		
		// More than one instance is shown as an HTML bullet list. Exactly one is shown as plain
		// text. The names array must not be empty, or index 0 throws.
		if (instCount > 1) {
			instancesNames += "<html>";
			for (int i = 0; i < instCount; i++) {	
				instancesNames += "&#149;&nbsp;"+ element.getInstancesNames()[i] + "</br>";
			}
			instancesNames += "</html>";
		} else {		
			instancesNames = element.getInstancesNames()[0];
		}
        
        tableColumns[2] = new StringItemDescriptor(
        		"ColumnInstances" + Long.toString(element.getAgentId()) + Long.toString(element.getProductId()),
        		                             instancesNames);
        tableColumns[3] = new StringItemDescriptor(
        		"ColumnDivision" + Long.toString(element.getAgentId()) + Long.toString(element.getProductId()),
                                                   element.getDivision());
        if (element.isIncluded()) {
        	tableColumns[4] = new StringItemDescriptor(
        			"ColumnCurrentClassification" + Long.toString(element.getAgentId()) + Long.toString(element.getProductId()),
        			                            bundle.getString("PanelClassifyProductInstancesSelectInstance.ClassificationIncluded"));
        } else {
        	// The reason is unboxed through equals in getClassificationReason, so a null reason on
        	// an excluded bean throws NullPointerException.
        	Short excludedReason = element.getExcludedReason();
	        tableColumns[4] = new StringItemDescriptor(
	        		"ColumnCurrentClassification" + Long.toString(element.getAgentId()) + Long.toString(element.getProductId()),
	        		               getClassificationReason(excludedReason,element));
        }   
        
        // The bean is attached to the first cell. Selection handling reads it back through
        // getUserObject on column 0.
        tableColumns[0].setUserObject(element);
        
        return tableColumns;
    }
    
    private String getClassificationReason(Short reason, ProductWithInstancesBean nfoBean) {
    	
    	String result = "";
    	String excludedReason = "";
    	// The excluded-reason text is a MessageFormat pattern with one argument. REASON_OTHER uses
    	// its own pattern and fills it with the user's comment. A reason that matches no constant
    	// is formatted with an empty string.
    	String reasonString = bundle.getString("PanelClassifyProductInstancesSelectInstance.ClassificationExcluded");
    	
    	if (reason.equals(IProductService.REASON_BACKUP)) {
			excludedReason = bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonBackup.VALUE");
		} else if (reason.equals(IProductService.REASON_BETA)) {
			excludedReason = bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonBeta.VALUE");
		} else if (reason.equals(IProductService.REASON_COMPATIBLE)) {
			excludedReason = bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonCompatible.VALUE");
		} else if (reason.equals(IProductService.REASON_COMPONENT)) {
			excludedReason = bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonComponent.VALUE");
		} else if (reason.equals(IProductService.REASON_EVALUATION)) {
			excludedReason = bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonEvaluation.VALUE");
		} else if (reason.equals(IProductService.REASON_LICENSING)) {
			excludedReason = bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonLicensing.VALUE");
		} else if (reason.equals(IProductService.REASON_OTHER)) {
			reasonString = bundle.getString("PanelClassifyProductInstancesSelectInstance.ClassificationExcluded.ReasonOther");
			excludedReason = nfoBean.getExcludedComment();
		}
    	
		// autoQuoteApostrophe keeps single apostrophes in translated text from being read as
		// MessageFormat quotes.
		result = MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {excludedReason });
			
    	return result;
    }
	
	public void save() {
	
	}
	
	private ColumnDescriptor[] getColumnDescriptors() {

		ColumnDescriptor[] tableColumns = new ColumnDescriptor[5];
		tableColumns[0] = new ColumnDescriptor(
                "ColumnNetworkAddress",
                bundle.getString("PanelClassifyProductInstancesSelectInstance.ColumnNetworkAddress"));
		tableColumns[0].setType(0);

		tableColumns[1] = new ColumnDescriptor(
                "ColumnOfferingName",
				bundle.getString("PanelClassifyProductInstancesSelectInstance.ColumnOfferingName"));
		tableColumns[1].setType(0);

		tableColumns[2] = new ColumnDescriptor(
                "ColumnInstances",
                bundle.getString("PanelClassifyProductInstancesSelectInstance.ColumnInstances"));
		tableColumns[2].setType(0);
		
		tableColumns[3] = new ColumnDescriptor(
                "ColumnDivision",
                bundle.getString("PanelClassifyProductInstancesSelectInstance.ColumnDivision"));
		tableColumns[3].setType(0);
		
		tableColumns[4] = new ColumnDescriptor(
                "ColumnCurrentClassification",
                bundle.getString("PanelClassifyProductInstancesSelectInstance.ColumnCurrentClassification"));
		tableColumns[4].setType(0);		
		
		return tableColumns;
	}
	
	/**
	 * Updates the value of the routing path id, based on the action bean data.
	 */
	public void updateCurrentPathId() {
		trace.jtrace("updateCurrewntPathId()", "Updating current path id in ClassifyProductInstancesBean");
		
		
		currentPathId = actionBean.getCurrentPathID();
		
		// -1 from the action bean means the selected action is unknown. Count and load methods
		// then fall into their "unknown path" branches.
		if (currentPathId == -1) {
			trace.jerror("updateCurrentPathId()", new Throwable("Unknown name of selected action"));
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
		}
	}
    	
	/**
	 * @param productIds The productIds to set.
	 */
	public void setProductIds(long[] productIds) {
		this.productIds = productIds;
	}

	/**
	 * @param agentIds The agentIds to set.
	 */
	public void setAgentIds(long[] agentIds) {
		this.agentIds = agentIds;
	}

	/**
	 * @param utm The utm to set.
	 */
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}

	/**
	 * Get list of selected agents.
	 * @return agents Ids from current selection.
	 */
	public long[] getSelectedAgentIds() {
		// The map values are iterated in HashMap order. All getSelected methods iterate the same
		// map, so their results line up only as long as the map is not changed between calls.
		long[] selectedAgentsIds = new long[currentSelectionMap.size()];
		
		int i = 0;
		
		for( Iterator iter = currentSelectionMap.values().iterator(); iter.hasNext(); ) {
			ProductWithInstancesBean product = (ProductWithInstancesBean) iter.next();
			
			selectedAgentsIds[i++] = product.getAgentId();
		}
		
		return selectedAgentsIds;
	}

	/**
	 * @return List of instances of all selected offerings. 
	 */
	public List<String> getSelectedInstancesList() {
		List<String> selectedInstances = new ArrayList<String>();
		
		for( Iterator iter = currentSelectionMap.values().iterator(); iter.hasNext(); ) {
			ProductWithInstancesBean product = (ProductWithInstancesBean) iter.next();
			String[] productInstances = product.getInstancesNames();
			
			for (String string : productInstances) {
				selectedInstances.add(string);
			}
		}
		
		return selectedInstances;
	}

	/**
	 * @return List of network addresses of all selected offerings.
	 */
	public List<String> getSelectedNetworkAddressList() {
		List<String> selectedNetworkAddress = new ArrayList<String>();
		for( Iterator iter = currentSelectionMap.values().iterator(); iter.hasNext(); ) {
			ProductWithInstancesBean product = (ProductWithInstancesBean) iter.next();
			selectedNetworkAddress.add(product.getNetworkAddress());
		}
		
		return selectedNetworkAddress;
	}

	/**
	 * @return List of names of all selected offerings.
	 */
	public List<String> getSelectedOfferingList() {
		List<String> selectedOfferings = new ArrayList<String>();
		for( Iterator iter = currentSelectionMap.values().iterator(); iter.hasNext(); ) {
			ProductWithInstancesBean product = (ProductWithInstancesBean) iter.next();
			selectedOfferings.add(product.getOfferingName());
		}
		
		return selectedOfferings;
	}
	
	/**
	 * @return table with offerings IDs of the current selection.
	 */
	public long[] getSelectedOfferingIds() {
		long[] selectedOfferingIds = new long[currentSelectionMap.size()];
		
		int i = 0;
		
		for( Iterator iter = currentSelectionMap.values().iterator(); iter.hasNext(); ) {
			ProductWithInstancesBean product = (ProductWithInstancesBean) iter.next();
			selectedOfferingIds[i++] = product.getProductId();
		}
		
		return selectedOfferingIds;
	}
	
    /**
     * Update list of names of selected servers
     * @param selectedServerNamesList
     */
    public void setSelectedServerNamesList(List<String> selectedServerNamesList) {
        this.selectedServerNamesList = selectedServerNamesList;
    }
	
    /**
     * Update information about names of selected servers
     * @param selectedServerNamesAgentsIdsMap
     */
    public void setSelectedServerNamesAgentsIdsMap(
            HashMap<Long, String> selectedServerNamesAgentsIdsMap) {
        this.selectedServerNamesAgentsIdsMap = selectedServerNamesAgentsIdsMap;
    }

    /**
     * Gets the list of servers with selected agents.
     *  
     * <br><br>
     * 
     * @return The list of servers.
     * 		   The returned object will never be null. If no object is found an empty list will be returned.
     */
    public List<String> getServersWithSelectedAgents() {
    	
    	List<String> result = new ArrayList<String>();
    	
    	if (selectedServerNamesAgentsIdsMap == null) {
    		trace.jerror("getServersWithSelectedAgents()", new Throwable("Null Pointer. " +
    				"Map which include information about selected servers is not initialized."));
    		return result;
    	}
    	
    	
        for( Iterator iter = currentSelectionMap.values().iterator(); iter.hasNext(); ) {
			ProductWithInstancesBean product = (ProductWithInstancesBean) iter.next();
			// Agents with no entry in the map add null to the result. Servers hosting several
			// selected agents are listed once.
			String serverName = selectedServerNamesAgentsIdsMap.get(product.getAgentId());
			
			if (!result.contains(serverName)) {
			    result.add(serverName);
			}
		}
    	
    	return result;
     }
    
    /**
	 * Sets table to initial state.
	 */
	public void clearPanelsData() {
		trace.entry("clearPanelsData");
		
		numberOfAllRows = 0;
		instanceTableRows = new ArrayList<ItemDescriptor[]>();
		m_cdTableInstancesStructure = getColumnDescriptors();
		m_iTableInstancesSelection = new int[0];
		// The setters compare against the current criteria, so this also clears the selection and
		// updates currentFilters before clearFilters runs.
		setTableInstancesFilterCriteria(null);
		setTableInstancesSortCriteria(null);
		currentFilters.clearFilters();
		currentSelectionMap.clear();
		
		trace.exit("clearPanelsData");
	}
	
	/**
	 * Create mapping between table column names and db column names.
	 */
	private HashMap<String,String> getColumnMapping() {
		
		HashMap<String,String> result = new HashMap<String,String>();
		result.put("ColumnDivision", "division_name");
		result.put("ColumnInstances", "component_name_full");
		result.put("ColumnOfferingName", "product_name_full");
		result.put("ColumnNetworkAddress", "network_address");
		result.put("ColumnCurrentClassification","current_classification");
		
		return result;
	}
	
	/**
	 * Create mapping between displayed classification texts and reason ids.
	 */
	private HashMap<String,Integer> getClassificationMapping() {
		String reasonString = bundle.getString("PanelClassifyProductInstancesSelectInstance.ClassificationExcluded");
		HashMap<String,Integer> result = new HashMap<String,Integer>();
		
		result.put(MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonBackup.VALUE") }), IProductService.REASON_BACKUP.intValue());
		result.put(MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonBeta.VALUE") }), IProductService.REASON_BETA.intValue());		
		result.put(MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonCompatible.VALUE") }), IProductService.REASON_COMPATIBLE.intValue());
		result.put(MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonComponent.VALUE") }), IProductService.REASON_COMPONENT.intValue());
		result.put(MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonEvaluation.VALUE") }), IProductService.REASON_EVALUATION.intValue());
		result.put(MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonLicensing.VALUE") }), IProductService.REASON_LICENSING.intValue());
		result.put(MessageFormat.format( MessageFormat.autoQuoteApostrophe(reasonString),
				new Object[] {bundle.getString("PanelClassifyProductInstancesSelectClassification.ReasonOther.VALUE") }), IProductService.REASON_OTHER.intValue());

		result.put(bundle.getString("PanelClassifyProductInstancesSelectInstance.ClassificationIncluded"), 
				IProductService.FAKE_REASON_INCLUDED.intValue());
		
		return result;
	}
	
}
