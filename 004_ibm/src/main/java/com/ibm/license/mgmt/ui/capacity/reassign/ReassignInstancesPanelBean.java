package com.ibm.license.mgmt.ui.capacity.reassign;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.ui.util.CommonMessages;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 	Panel bean for the Reassign Instance Page.
 * This java bean will have a table for all offerings that are similar to the selected one, such
 * that instances from the original one can be reassigned to the target offering
 */
public class ReassignInstancesPanelBean implements DataBean, ReassignInstancesElement {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	
	/**
	 * The contents of the offerings table model
	 * It will be re-initialized with each load call
	 * The table will be filtered when such a request is received and so the offerings
	 * that do not match filter criteria will be moved in the temporary list
	 */ 
	private List<ItemDescriptor[]>				m_idTableOfferings; 
 
 	/**
 	 * The contents of the offerings table model that are filtered out
 	 * from the main table, according to the current filters set by the user
 	 */ 
 	private List<ItemDescriptor[]>				tableFilteredRows;
 
 	/**
	 * The structure of the offerings table model
	 */ 
	private ColumnDescriptor[]					m_cdTableOfferingsStructure; 
	
	/**
	 * The current selection of the offerings table
	 */
	private int[]								m_iTableOfferingsSelection; 
	
	private IProductService                     service;
    
    private ProductBean currentSelection;
    
    /**
	 * Trace feeder for class tracing, for debugging only
	 */
	private static TraceHandler.TraceFeeder					tracer = new TraceHandler.TraceFeeder(ReassignInstancesPanelBean.class);

	
	/**
	 * Status value of table data end element in table (3 = ready, 1 = error)
	 */
	private int tableStatus = 3;
	
	
	/**
	 * Locale information for this panel
	 */
	private Locale locale;

	
    private ResourceBundle bundle;
    
    /**
     * Messages to be passed to the UTM to be displayed on top of the panel
     */
    private List<TaskInformation> messageQueue;
	
    
    /**
     * List of instances to work on
     */
    private ArrayList<AuditReportDetailsInstanceBean> instances;
    
    /**
     * The id of the original product/offering that is to be reassigned
     */
    private long offeringId;

	/**
	 * Holds the original offering's name and server name only to pass them on to the summary panel
	 * bean.
	 */
	private String offeringName;
	
	// store utm in order to force element refresh.
	private UserTaskManager utm;

	private String serverName;

	/**
	 * Rows hidden by these filters move to tableFilteredRows; m_idTableOfferings holds only the
	 * visible rows.
	 */
	private ColumnFilterDescriptor[]             m_cfdTableOfferings;

	// store a reference to the sorting criteria
	private ColumnSortDescriptor[]               m_csdTableOfferings;
	
	/**
	 * Together these describe the page on screen, from startIndex to startIndex+rowCount-1. The
	 * selection logic uses them to tell real selections from framework-driven resets.
	 */
	private int 						    	rowCount;
	private int 									 startIndex;

  
	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}

	public ArrayList<AuditReportDetailsInstanceBean> getInstances() {
		return instances;
	}

	public ReassignInstancesPanelBean(Locale t_locale, long t_offeringId, String t_offeringName, String t_serverName, ArrayList<AuditReportDetailsInstanceBean> t_instances) {			
		
		locale = t_locale;

	    offeringName = t_offeringName;
	    serverName = t_serverName;
	    
	    // Get the resource bundle to retrieve the internationalized messages
	    bundle = ResourceBundle.getBundle(AUIML_FILE, t_locale );
	    
	    instances = t_instances;
	    
	    offeringId =  t_offeringId;
	    
	    // Initialize object
	    messageQueue = new ArrayList<TaskInformation>();
	    
	    /*
	     * Get the interface associated with the service layer of CoDUI.
	     */
	    service = ServiceFactory.getProductService();
	    
	    // Table structures are used by the jsp <data:table> tag library to specify the format of the table.
		m_cdTableOfferingsStructure = createTableStructure();
		// An empty array means no selection, never null; the selection logic reads its length
		// without a null check.
		m_iTableOfferingsSelection = new int[0];
		
		  
		/*
		 *  Create the list with the rows that are filtered
		 */
		tableFilteredRows = new ArrayList<ItemDescriptor[]>();
	}
	
	/**
	 * Sets the user task manager running this data bean
	 * @param utm
	 */
	public void setUtm( UserTaskManager utm )
	{
		this.utm = utm;
	}
	

	
	
	public long getOfferingId() {
		return offeringId;
	}

 	/**
	 * Sets the sort criteria for the table. The row contents will be sorted based on these values 
	 * before being returned to the JSP page. Note that the client can request multiple columns.
	 * The sort priority of the column descriptors depends on the order in which they are placed 
	 * in the array. The first column descriptor in the array has the highest priority.  
	 * @param criteria Sort criteria that contains the list of column descriptors for sorting.
	 */
	public void setTableOfferingsSortCriteria( ColumnSortDescriptor[] criteria ) 
	{
		this.m_csdTableOfferings = criteria;
		tracer.jdebug( "setTableOfferingsSortCriteria", "new sort criteria", criteria );
	}
	
	/**
	 * Returns the sort criteria for the table. The row contents are sorted based on these values
	 * before being returned to the JSP page. Note that the client can request multiple columns.
	 * The sort priority of the column descriptors depends on the order in which they are found 
	 * in the array. The first column descriptor in the array has the highest priority. 
	 * @return Returns the sort criteria that contains the list of column descriptors for sorting.
	 */
	public ColumnSortDescriptor[] getTableOfferingsSortCriteria() {
		return m_csdTableOfferings;
	}
	

	/**
	 * Sets the filter criteria for the table. The rows in the table should match all these
	 * criteria in order to be returned to the JSP page.
	 * @param criteria Filter criteria that contains the list of column descriptors for filtering.
	 */
	public void setTableOfferingsFilterCriteria( ColumnFilterDescriptor[] criteria ) {

		// The field is assigned after the comparison, so the selection is reset only when the
		// filters actually change.
		if (!Arrays.equals(criteria, m_cfdTableOfferings)){
			// reset selection if the filtering has actually changed
		    setTableOfferingsSelection(new int[0]);
		    currentSelection = null;
			
		}
		this.m_cfdTableOfferings = criteria;
		
		// reset the filters back, otherwise the rows filtered out
		// previously would still be missing from the list
		m_idTableOfferings.addAll(tableFilteredRows);
		tableFilteredRows.clear();
		
		/* Trace all criteria and filter the table with them */
		if (criteria != null) {
			StringBuffer filterTrace = new StringBuffer();			
			for (int i = 0; i < criteria.length; i++) {
				ColumnFilterDescriptor c = criteria[i];
				filterTrace.append( i + ": [ " + c.getColumnName() + " ], "  );
			}
			tracer.jtrace("setTableOfferingsFilterCriteria", filterTrace.toString());
	
			/* If at least one criteria is checked execute the filtering method */
			if (criteria.length > 0) {
				filter();
			}
		}
		
		// Restored rows are appended at the end, so the table is sorted again even when there are
		// no filters.
		sort();
	}

	/**
	 * @return the Filter criteria used to filter rows from the table.
	 */
	public ColumnFilterDescriptor[] getTableOfferingsFilterCriteria() {
		return this.m_cfdTableOfferings;
	}
	
	/**
	 * This method is called by the pagination tag before calling 
	 * getTableRowStructure in order to retrieve the number of filtered 
	 * row that match the criteria.
	 * @return the number of rows that are contained in the table.
	 */
	public int getTableOfferingsFilteredRowCount() {
		return m_idTableOfferings.size();
	}

	/**
	 * Sets the range of the rows that are currently shown in the table.
	 * 
	 * @param startIndex the index of the first requested row in the table
	 * @param rowCount the number of rows that are requested
	 */
	public void setTableOfferingsRowsToBeRetrieved(int startIndex, int rowCount) {
		this.startIndex = startIndex;	    		
		this.rowCount = rowCount;
		
		// refresh the help text label
		if ( utm != null ){
			// The help text label changes with the visible page range, so it is refreshed whenever
			// the range changes.
			utm.refreshElement( ReassignInstancesElement.LABEL_HELP_TEXT );
    	}
	}

	
	/**
	 * Sets the selection of the table. For the moment we allow only one row to be selected.
	 * An array is used in case a selection of multiple rows becomes available.
	 * @param selectedRows the indexes of the rows in the table.
	 */
	public void setTableOfferingsSelection( int[] selectedRows )  throws IllegalUserDataException{
		tracer.entry("setTableOfferingsSelection");
		
			// selection may be programmaticaly set by the UI framework
			// to empty after validating, so an empty selection is only taken
			// while the previous selection is within the currently shown rows
			if (selectedRows.length != 0 ||   
				(
				(m_iTableOfferingsSelection.length != 0 &&
				((m_iTableOfferingsSelection[0] < startIndex + rowCount) &&
				(m_iTableOfferingsSelection[0] >= startIndex))))
				) 
					m_iTableOfferingsSelection = selectedRows;
			 
			// More than one index is reported as an internal error; the stored array keeps the
			// multiple indexes, and currentSelection does not change.
			if (m_iTableOfferingsSelection.length > 1){
				// this should not happen since the table was configured for
				// single select
				tracer.jerror("setTableOfferingsSelection()",
						new Throwable("Number of selected rows " +
								"is larger than 1 on a single " +
								"selection type of table. Internal error!")); //$NON-NLS-1$ //$NON-NLS-2$
				messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI7003E",
						null, locale));
				return;
			}
		else
			if (m_iTableOfferingsSelection.length == 0){
				currentSelection = null;
				return;
			}
			else				
				if ( (m_iTableOfferingsSelection[0] >= startIndex) &&
					 (m_iTableOfferingsSelection[0] < startIndex + rowCount )){
					currentSelection = (ProductBean) m_idTableOfferings.get(m_iTableOfferingsSelection[0])[0].getUserObject();
				}
		
		
		tracer.exit("setTableOfferingsSelection");
	}	
		
	public int[] getTableOfferingsSelection() {
		
		if (currentSelection == null)
			return new int[0];
		
		
		//  if the selection retrieved is no longer valid, return an empty array
		for (int i = 0; i < m_idTableOfferings.size(); i++) {
			ProductBean pb = (ProductBean)m_idTableOfferings.get(i)[0].getUserObject();
	        if (pb.getProductId() == currentSelection.getProductId())
	        	return new int[]{i};
			
		}
		
		return new int[0];
	}


	/**
	 * Sets the index of the action row and the content of that row
	 * @param rowIndex the index of the row
	 * @param row the content of the row
	 */	
	public void setTableOfferingsRowAt(int rowIndex, ItemDescriptor[] row) throws IllegalUserDataException{
		//ignore
	}
	

	/**
	 * This method is only called if the row status code is READY.
	 * @param rowIndex the index of the row that needs to be retrieved.
	 * @return an array of item descriptors that will be used to configure the table row.
	 */
	
	public ItemDescriptor[] getTableOfferingsRowAt(int rowIndex) {
		return m_idTableOfferings.get(rowIndex);
	}
	
	/**
	 * @return the number of rows that are contained in the table, including the filtered ones.
	 */
	public int getTableOfferingsRowCount() {		
		// Counts visible plus filtered rows; getTableOfferingsFilteredRowCount gives the visible
		// count only.
		return m_idTableOfferings.size() + tableFilteredRows.size();
	}

	/**
	 * The method is used to determine the action that will be taken the method 
	 * getRowAt of the table model or perhaps the status of the data at the moment
	 * the method is called.
	 * @return the status of the tabledata
	 */
	public int getTableOfferingsRowStatus() {
		return tableStatus;
	}

	
	
	/**
	 * @return Returns the structure for the offerings table
	 */
	public ColumnDescriptor[] getTableOfferingsRowStructure() {
		return m_cdTableOfferingsStructure;
	}
	
	
	/**
	 * @return Returns the Capabilities object with the document's current capabilities
	 */
	public Capabilities getCapabilities() {
		/*
		 * Basic page no specific capabilities are needed.
		 */
		return null;
	}

	
	/**
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException {
		/*
		 * Nothing to verify on this panel.
		 */
	}
	
    /**
     * Retrieves the offering name
     * 
     * @return the offering name
     */
    public String getOfferingName() {
        return offeringName;
    }
      
    /**
	 * This method sorts rows in the table according to the indicated criteria.
	 */
	private void sort(){
		/*
		 * Implements the sorting mechanism, that allows sorting the table on multiple columns.
		 */
		final ColumnSortDescriptor[] criteria = m_csdTableOfferings;
		
		if(criteria != null && criteria.length > 0){

	    	Collections.sort( m_idTableOfferings, new Comparator<ItemDescriptor[]>(){

	    		public int compare(ItemDescriptor[] arg0, ItemDescriptor[] arg1) {
					
	    			int temp = 0;

	    			for (int i = 0; i < criteria.length && temp == 0; i++) {
	    				// the table has a single column
						int index = 0;

						ItemDescriptor[] p0 = arg0;
						ItemDescriptor[] p1 = arg1;
						
						// Every criterion compares column 0, case-insensitively, so multiple
						// criteria only repeat the same comparison with their own direction.
						temp = p0[index].getTitle().compareToIgnoreCase(p1[index].getTitle());

						if (!criteria[i].isAscending()) {temp *= -1;}
	    			}

	    			return temp;
				}


				@Override
				public boolean equals(Object arg0) {
					return this.equals(arg0);
				}});		

		}
	}
	
	/**
	 * This method filters the rows given a string filter.
	 * Each time a filtered is removed from the table is added to a supplementary table.
	 * In this way when the data are reloaded all the filtered rows will be cleared from
	 * the table and added to the UI table again, and then filtered out if needed.
	 *
	 */
	private void filter(){

		if (m_cfdTableOfferings == null) {return;}

		int columnIndex = 0;		

		// Rows failing any filter collect in tableFilteredRows, and contains() keeps a row from
		// being added twice. Removal after each filter means later filters test only the rows that
		// are still visible.
		for(int i = 0; i < m_cfdTableOfferings.length; i++){
			
			for(int j = 0; j < m_idTableOfferings.size(); j++){
				
				if(!( m_cfdTableOfferings[i].matches(m_idTableOfferings.get(j)[columnIndex].getTitle())) &&
				     !tableFilteredRows.contains(m_idTableOfferings.get(j))){
					tableFilteredRows.add(m_idTableOfferings.get(j));					
				}
				tracer.jtrace("filter", "filter: " + m_cfdTableOfferings[i].getColumnName() + " removes " + tableFilteredRows.size() + " items from table");
			}

			m_idTableOfferings.removeAll(tableFilteredRows);
		}
		
	}
	
	

	/**
	 *	This method prepares the panel to be viewed
	 *  The table of target offerings will be fetched through the service layer,
	 *  the table status will be set and the messages will be passed to the user task manager
	 */
	public void load() {		
		tracer.entry( "load" );

		//reset the message queue
		messageQueue.clear();
		
		//reset the rows that are retrieved by this method and are filtered
		tableFilteredRows.clear();
		
		/* 
		 * This method is called when the panel is refreshed in order to reload 
		 * the new values that are found in the database since the last call. 
		 * Here you need to clear the table, populated the table and filter the table. 
		 * In this way you do not need to handle the asynchronous refresh for sorting and 
		 * select operation
		 */
		m_idTableOfferings = createTableData();

	    if( utm != null )
	    {
	    	utm.removeAllTaskInformation();
	    	
	    	
	    	InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
	    
	    }
		
		/* 
		 * At this point we can sort and filter the table
		 * */
		filter();

		sort();
		
	    // Storing the table once the new rows are filtered and sorted gets the UI selection back
	    // into the bean against the rows as shown.
	    if( utm != null )
	    {
	    	utm.storeElement(TABLE_NAME);
	    }

		tracer.exit("load");
		
	}

	
	/**
	 *	This method saves the data entered into a form on the page.
     *   
	 */
	public void save() {
		/* There is no need to save from inside the panel */
	}
	

    /* 
     * This method builds the structure of the table for the offerings panel.
     * @return the ColumnDescriptor[] that describe the structure of the table for the offerings panel
     */
    private ColumnDescriptor[] createTableStructure() {
         
        // COLUMN_COUNT is 1 here, so only index 0 is filled; the sort and filter code also reads
        // index 0 only.
        ColumnDescriptor[] desc = new ColumnDescriptor[COLUMN_COUNT];
        desc[0] = new ColumnDescriptor(COLUMN_OFFERING_NAME,
                    bundle.getString(KEY_COLUMN_OFFERING_NAME), true, 0 );
         
        return desc;
    }
 
    /**
     * This method builds a row for the table. A row will consist only on its name
     * @param bean the offering shown in the row
     * @param rowIndex the index of the row
     * @return a row for the table corresponding to the given offering
     */
    private ItemDescriptor[] createTableRow(ProductBean bean, int rowIndex) {
         
    	/* 
    	 * Initialize the row for the table with the given features
    	 */
        ItemDescriptor[] id;	
       
	    id = new ItemDescriptor [COLUMN_COUNT];
    	String name = CommonMessages.getMessage("ComponentNameVersion", new Object[]{bean.getProductName(), bean.getProductVersion()}, locale); 
    	// Each row's id gets its row index appended; the ProductBean is attached as the user
    	// object, which the selection code reads back.
    	id[0] = new StringItemDescriptor(ReassignInstancesElement.COLUMN_OFFERING_NAME + rowIndex, name);	    	
        id[0].setUserObject(bean);
         
		return id;         
    }
    
    /**
     * Creates all the data for the offerings table from the target bundles of the selected instances.
     * Errors are traced and added to the message queue.
     * 
     * @return a List containing the data for the offerings table
     */
    private List<ItemDescriptor[]> createTableData() {
    	
    	/* Create a new List which in the end will hold all the contents of the offerings table */
    	List<ItemDescriptor[]> rtnList = new ArrayList<ItemDescriptor[]>();
		
        /* Extract prodInvIds from selected instances */
		try
		{
			tracer.jtrace("createTableData()","Constructing an array of selected offerings IDs.");
			// Product inventory ids from all instances are collected in order, and duplicates are
			// kept, e.g. instances with ids {1,2} and {2} give [1,2,2].
			ArrayList<Long> selectees = new ArrayList<Long>();
			
			// add all offerings of the panel's instances to the set to return
			for(int i = 0; i < instances.size(); i++)
    		{
	    		long[] offerings = instances.get(i).getProdInvIds();
	    		for ( int j = 0; j < offerings.length; j++ )
	    			selectees.add(offerings[j]);
    		}
			tracer.jtrace("createTableData()","Successfully constructed an array of selected offerings IDs.");

			long[] offeringsIdToDisplay = new long[selectees.size()];
			for ( int i = 0; i < offeringsIdToDisplay.length; i++ )
				offeringsIdToDisplay[i] = selectees.get(i).longValue();			
			
			tracer.jtrace("createTableData()","Retrieving a list of target bundles.");
			ProductBean[] targetProducts = service.getTargetBundles(offeringsIdToDisplay, null);
			
			// A null result sets the error status 1 with no user message; an empty result is a
			// normal state 3 with an informational message.
			if ( targetProducts == null)
			{
				tracer.jerror("createTableData()",new Throwable("Service method IProductService.getTargetBundles() returned null data"));
				tableStatus = 1;
			}
			else if (targetProducts.length == 0)
			{
				tracer.jtrace("createTableData()","Empty list of target bundles retrieved.");
				messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI0018I", null, locale));

				tableStatus = 3;
			}
			else
			{
				for (int i = 0; i < targetProducts.length; i++)
		    	{
					/* Add each of the target offerings to a local variable */
					rtnList.add(createTableRow(targetProducts[i],i));
		    	}
				tracer.jdebug("createTableData()", "Retrieved " + rtnList.size() + " target bundles records.");
				tableStatus = 3;
			}
		}
		catch (ServiceException se)
		{
			tracer.jlog("createTableData()","Error. Retrieving list of target bundles failed."); 
    		tracer.jerror("createTableData()",se);
    		
    		/* Add a message to show the user the error */
    		messageQueue.add(InlineMessageHelper.createTaskInformation(se.getMessageCode(), se.getMessageParameters(), locale));
    		tableStatus = 1;
		}
	
    	/* Return the local variable */
    	return rtnList;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Returns the selected ProductBean, not a name, and null when nothing valid is selected.
     */
    public ProductBean getSelectedTargetOfferingName() {
        return currentSelection;
    }
}
