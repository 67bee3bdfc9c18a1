package com.ibm.license.mgmt.ui.common.beans;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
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
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.IntegerItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class creates a table of products to be used in different views.
 * This bean returns the products of the audit report summary.
 * The getActionName() and getHelpTopicPath() allow more specific customizing for each 
 * OfferingsTableBean whenever it is needed.
 * 
 */
public abstract class OfferingsTableBean implements DataBean, OfferingsElement
{
    /** COPYRIGHT */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;    
    
    /** Separator placed between the texts of one product comment. */
    private final static String NEW_LINE = "\n\r"; //$NON-NLS-1$
    
    /** a list of ItemDescriptor arrays with the product information */
    private List<ItemDescriptor[]> tableProducts;

    /** a list of ItemDescriptor arrays with product information filtered out from the table */
    private List<ItemDescriptor[]> filteredRows;

    /** an array of ColumnDescriptors containing the structure of the components on the table */
    private ColumnDescriptor[] productsRowStructure;
    
    /** an array of ColumnFilterDescriptors containing the filters applied to the tableProducts */
    private ColumnFilterDescriptor[] productsFilterCriteria;
    
    /** an array of ColumnSortDescriptors containing the sort criteria applied to the tableProducts */
    private ColumnSortDescriptor[] productsSortCriteria;
   
    /** Locale */
    private Locale locale;
    
    /** list where the messages are stored */
    protected List<TaskInformation> messageQueue;
    
    /** An instance of the TraceFeeder class */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            OfferingsTableBean.class);
    
    /** The Resource Bundle used for the texts of the table. */
    private ResourceBundle bundle;

    /** The status of the table **/
    private int tableStatus;
    
    /**
     * Built in loadData only when rows exist; getComments reads it, so it must be set before any
     * comment is formatted.
     */
    private MessageFormat pvuFullMessageFormat;
    
    private MessageFormat pvuSubMessageFormat;
    
    /** An instance of the UserTaskManager class */
    protected UserTaskManager utm;
    
    /**
     * ReportLinkGroup used for keeping Download Report link updated.
     */
    private ReportLinkGroup reportLinkGroup;
    
    /**
     * OfferingsTableBean constructor
     * @param locale the locale of the table texts
     */
    public OfferingsTableBean(Locale locale)
    {
    	// Must be set before the bundle lookup and before any TaskInformation is created.
    	this.locale = locale;
        trace.jtrace("OfferingsTableBean", "initializing variables"); //$NON-NLS-1$ //$NON-NLS-2$
        messageQueue = new ArrayList<TaskInformation>();
        // Loaded once per bean; a missing bundle throws MissingResourceException from the
        // constructor.
        this.bundle = ResourceBundle.getBundle(BUNDLE_NAME,
                locale);
    }

    /**
     * Returns the table status
     * @return one of the statuses from the DataBean class 
     */
    public int getTableStatus()
    {
        return this.tableStatus;
    }

    /**
     * Returns the rows with the product information
     * the bean
     * @return a List of ItemDescriptorArrays
     */
	public List<ItemDescriptor[]> getProductTable()
	{
	    return this.tableProducts;
	}
    
    
    /**
     * Stores the sort criteria and report link groups
     * and refreshes the link groups
     * @see refreshGroupReportLinks 
     */
    public void setProductsSortCriteria(ColumnSortDescriptor[] sortCriteria)
    {
        final String method = "setProductsSortCriteria";
        trace.entry(method);
        try
        {
            // A ReportException here skips the link refresh, but the criteria are still stored
            // below.
            ReportSupport.serializeTableSortCriteria(
                    "offerings", sortCriteria, this.reportLinkGroup); //$NON-NLS-1$
            refreshGroupReportLinks();
        }
        catch (ReportException e)
        {
            TaskInformation info = InlineMessageHelper.createTaskInformation(
                    e.getErrorCode(),
                    e.getTextParameters(), locale);
            // Without a UserTaskManager, the message waits in messageQueue until load hands it
            // over.
            if (utm != null)
            {
                utm.addTaskInformation(info);
            }
            else
            {
                this.messageQueue.add(info);
            }
        }
        // Only stores the criteria; rows are not reordered until the next sort(), run from
        // setProductsFilterCriteria or load.
        this.productsSortCriteria = sortCriteria;
        
        if (sortCriteria != null && sortCriteria.length > 0)
        {
            StringBuffer sortBuf = new StringBuffer("sort by "); //$NON-NLS-1$
            for (ColumnSortDescriptor sort : sortCriteria)
            {
                sortBuf.append(sort.getColumnName() + ", "); //$NON-NLS-1$
            }
            
            trace.jtrace(method, sortBuf.toString());
        }
        trace.exit(method);
    }
    
    
    /**
     * Returns the sort criteria
     * @see ColumnSortDescriptor
     */
    public ColumnSortDescriptor[] getProductsSortCriteria()
    {
        return this.productsSortCriteria;
    }
    
    /**
     * Stores the filtering criteria. Also, refreshes the link groups
     * @param filterCriteria the filters applied to the table
     */
    public void setProductsFilterCriteria(ColumnFilterDescriptor[] filterCriteria)
    {
        final String method = "setProductsFilterCriteria";
        trace.entry(method);
        try
        {
            // Uses the same "offerings" table key as the sort criteria, so the report link carries
            // both.
            ReportSupport.serializeTableFilterCriteria(
                    "offerings", //$NON-NLS-1$
                    filterCriteria, this.reportLinkGroup);
            refreshGroupReportLinks();
        }
        catch (ReportException e)
        {
            TaskInformation info = InlineMessageHelper.createTaskInformation(
                    e.getErrorCode(),
                    e.getTextParameters(), locale);
            if (utm != null)
            {
                utm.addTaskInformation(info);
            }
            else
            {
                this.messageQueue.add(info);
            }
        }
        this.productsFilterCriteria = filterCriteria;
       
        // Hidden rows are put back before refiltering, so each call filters from the full set
        // rather than narrowing the previous result. load must have run first or filteredRows is
        // null.
        this.tableProducts.addAll(this.filteredRows);
        this.filteredRows.clear();
       
        if (filterCriteria != null && filterCriteria.length > 0)
        {
            StringBuffer filterBuf = new StringBuffer();
            for (ColumnFilterDescriptor filter : filterCriteria)
            {
                filterBuf.append(filter.getColumnName() + ", "); //$NON-NLS-1$
            }
            trace.jtrace("setProductFilterCriteria", filterBuf.toString()); //$NON-NLS-1$
            // Runs only for a non-empty array; null or empty leaves every row visible.
            filter();
            
        }
        // addAll appended the restored rows at the end, so the table is sorted again to restore
        // order.
        sort();
        trace.exit(method);
    }
    
    /**
     * @see ColumnFilterDescriptor
     */
    public ColumnFilterDescriptor[] getProductsFilterCriteria()
    {
        return this.productsFilterCriteria;
    }

    /**
     * Returns the number of product rows filtered
     * @return the size of tableProducts
     */
	public int getProductsFilteredRowCount()
	{
	    // Counts only the visible rows; getProductsRowCount also counts the hidden ones.
	    return this.tableProducts.size();
	}

	/**
	 * @see setProductsSortCriteria();
	 * @see setProductFilterCriteria();
	 * @see setProductsSelection();
	 */
	public void setProductsRowsToBeRetrieved(int rowIndex, int rowCount)
	{
		
	}
	
	public void setProductsSelection(int[] selRows)
	    throws IllegalUserDataException
	{
	    
	}

    /**
     * Returns null as there is no work implemented here for list selection
     * @return null
     */
	public int[] getProductsSelection()
	{
	    return null;
	}

    /**
     * @see com.ibm.ui.framework.DataBean.getProductsRowAt(int rowIndex)
     */
	public void setProductsRowAt(int rowIndex, ItemDescriptor[] row)
	    throws IllegalUserDataException
	{ 
		
	}

	/**
	 * @see com.ibm.ui.framework.DataBean.getProductsRowAt(int rowIndex)
	 */
	public ItemDescriptor[] getProductsRowAt(int rowIndex)
	{
	    // The index refers to the visible, filtered and sorted rows, not to load order.
	    return tableProducts.get(rowIndex);
	}

	/**
	 * Returns the numbers of rows without filtering in this table.
	 * @return the size of tableProducts plus the filtered rows
	 */
	public int getProductsRowCount()
	{
	    // Total rows before filtering, visible and hidden together.
	    return tableProducts.size() + filteredRows.size();
	}
	
    
    /**
     * Gives access to the messageQueue
     * @return a List with task information objects
     */
    public List<TaskInformation> getMessageQueue()
    {
    	return this.messageQueue;
    }

    /**
     * Returns the table status
     * @return one of the statuses from the DataBean class
     */
	public int getProductsRowStatus()
	{
	    return this.tableStatus;
	}

	/**
	 * Returns the structure of the components on the table
	 */
	public ColumnDescriptor[] getProductsRowStructure()
	{
		return productsRowStructure;
	}
	
	public Capabilities getCapabilities()
    {
        return null;
    }


    /**
     * There are no changes to the table, so we will not verify the changes.
     */
    public void verifyChanges() throws IllegalUserDataException
    {

    }
        
    
    /**
     * Sorts the table page by the sort criteria specified by the user
     */
    private void sort()
    {
        // Captured for use in the anonymous comparator, which needs a final reference.
        final ColumnSortDescriptor[] criteria = productsSortCriteria;
        
        if (this.productsSortCriteria != null && this.productsSortCriteria.length > 0)
        {
            Collections.sort(tableProducts, new Comparator<ItemDescriptor[]>()
            {
                public int compare(ItemDescriptor[] product0, 
                        ItemDescriptor[] product1)
                {
                    int diff = 0;
                    // Stops at the first criterion that separates the rows; later criteria only
                    // break ties.
                    for (int i = 0; i < criteria.length && diff == 0; i++)
                    {
                        
                        // An unknown column name gives -1 here and an
                        // ArrayIndexOutOfBoundsException on the next line.
                        int columnIndex = getFilteredColumnIndex(productsSortCriteria[i]
                                .getColumnName());
                        // The name and notes columns compare the displayed text case-insensitively;
                        // the other columns compare as numbers, with empty cells first.
                        if (columnIndex == TABLE_PRODUCTS_COLUMN_PRODUCT_NAME_INDEX
                                || columnIndex == TABLE_PRODUCTS_COLUMN_NOTES_INDEX)
                        {
                            diff = product0[columnIndex].getTitle().compareToIgnoreCase(
                                    product1[columnIndex].getTitle());
                        }
                        else
                        {
                            diff = compareNumericTitles(product0[columnIndex].getTitle(),
                                    product1[columnIndex].getTitle());
                        }
                        if (!criteria[i].isAscending())
                        {
                            // Descending order negates the result.
                            diff *= -1;
                        }
                    }
                    return diff;
                }               

                @Override
                public boolean equals(Object o)
                {
                    return super.equals(o);
                }
               
            });
        }
        
        
    }
    
    /**
     * Filters the table by the stored filter criteria, moving the rows
     * that do not match into filteredRows.
     */
    private void filter()
    {
        if (productsFilterCriteria == null)
        {
            return;
        }
        
        int columnIndex = -1;
        // A row is hidden if it fails any criterion. Rows are removed after each criterion, so
        // later criteria scan fewer rows.
        for (int crt = 0; crt < productsFilterCriteria.length; crt++)
        {
            trace.jtrace("filter", "filtering by " + //$NON-NLS-1$ //$NON-NLS-2$
                    productsFilterCriteria[crt].getColumnName()
                    + " column"); //$NON-NLS-1$
            columnIndex = getFilteredColumnIndex(productsFilterCriteria[crt]
                            .getColumnName());

            for (int page = 0; page < tableProducts.size(); page++)
            {
                Object cellValue = null;
                ColumnFilterDescriptor filter = productsFilterCriteria[crt];
                // The name and notes columns are matched as text; all other columns are matched as
                // Integer.
                if (productsFilterCriteria[crt].getColumnName().equals(
                                COLUMN_PRODUCT_NAME) ||
                                productsFilterCriteria[crt].getColumnName().equals(
                                        COLUMN_NOTES))
                {
                        cellValue = tableProducts.get(page)[columnIndex].getTitle();
                }
                else
                {
                    // The numeric columns hold "" when aggregation data is missing; such cells
                    // have no number and do not match a numeric criterion.
                    String title = tableProducts.get(page)[columnIndex].getTitle();
                    cellValue = title.length() == 0 ? null : Integer.valueOf(title);
                }
                
                
                if (cellValue == null || !filter.matches(cellValue))
                {
                    // contains compares array references, so the same row array is never added
                    // twice.
                    if (!this.filteredRows.contains(tableProducts.get(page)))
                    {
                        this.filteredRows.add(tableProducts.get(page));
                    }
                }
               
                trace.jtrace("filter", "filter: "  //$NON-NLS-1$ 
                        + productsFilterCriteria[crt].getColumnName()
                        + " filtered " + filteredRows.size() //$NON-NLS-1$
                        + " items from table"); //$NON-NLS-1$ 
            }
            // removeAll also compares by reference, so only these exact row arrays are removed.
            this.tableProducts.removeAll(this.filteredRows);
        }
                
    }	
    
    /**
     * Compares two numeric cell texts by value; an empty text sorts first.
     */
    private static int compareNumericTitles(String title0, String title1)
    {
        if (title0.length() == 0 || title1.length() == 0)
        {
            return (title0.length() == 0 ? 0 : 1) - (title1.length() == 0 ? 0 : 1);
        }
        return Integer.valueOf(title0).compareTo(Integer.valueOf(title1));
    }

    /**
     * Returns the index of a column of the products table
     * @param index the column name
     * @return the index of the column, or -1 if unknown
     */
    private int getFilteredColumnIndex(String index)
    {
        
        // Maps a column name to its row position; it must stay in step with the INDEX constants.
        if(COLUMN_PRODUCT_NAME.equals(index))
        {
            return TABLE_PRODUCTS_COLUMN_PRODUCT_NAME_INDEX;
        }

        if(COLUMN_CPU_CORE_FULL.equals(index))
        {
            return TABLE_PRODUCTS_COLUMN_CPU_CORE_FULL_INDEX;
        }
        
        if(COLUMN_CPU_CORE_SUB.equals(index))
        {
            return TABLE_PRODUCTS_COLUMN_CPU_CORE_SUB_INDEX;
        }
        
        if(COLUMN_PVU_FULL.equals(index))
        {
            return TABLE_PRODUCTS_COLUMN_PVU_FULL_INDEX;
        }
        
        if(COLUMN_PVU_SUB.equals(index))
        {
            return TABLE_PRODUCTS_COLUMN_PVU_SUB_INDEX;
        }
        
        if(COLUMN_NOTES.equals(index))
        {
            return TABLE_PRODUCTS_COLUMN_NOTES_INDEX;
        }

        // The NullPointerException is only passed to the trace and never thrown; callers get -1.
        trace.jerror("getFilteredColumnIndex", new NullPointerException(
                "index of the column " + index + " was not found"));
        return -1;
    }
    
    /**
     * Loads the data from the DB
     */
    public void load()
    {
        final String method = "load";
        trace.entry(method);
        
        trace.jtrace(method, "initializing "); //$NON-NLS-1$
        // Empty arrays rather than null, so filter() and sort() do nothing after a reload until
        // new criteria are set.
        productsFilterCriteria = new ColumnFilterDescriptor[0];
        productsSortCriteria = new ColumnSortDescriptor[0];
        
        // A fresh list drops the hidden rows from any earlier load.
        filteredRows =
            new ArrayList<ItemDescriptor[]>();
        
        // Clearing here removes messages queued before load, including ReportExceptions from
        // setting criteria without a UserTaskManager.
        messageQueue.clear();
        
        trace.jtrace(method, "creating table structure "); //$NON-NLS-1$
        this.productsRowStructure = createColumnDescriptors();

        trace.jtrace(method, "loading data"); //$NON-NLS-1$
        this.tableProducts = loadData();
        
        // Both are no-ops with the empty criteria set above; they are kept for ordering
        // consistency.
        filter();
        sort();
        // Without a UserTaskManager the messages stay in messageQueue for getMessageQueue callers.
        if(utm != null)
        {
        	InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        }
        trace.exit(method);
    }

    
    /**
     * Creates the column headers for the product table.
     * The values do not change depending on which version of the
     * products we display
     * @return a descriptor with all the information to create the properties
     * of the table
     */
	private ColumnDescriptor[] createColumnDescriptors()
	{
        // The array length and the order below must match the INDEX constants, because rows are
        // read by position.
        ColumnDescriptor[] columnDescriptors = new ColumnDescriptor[6];
        
        /** Name column */
        columnDescriptors[0] =
            new ColumnDescriptor(COLUMN_PRODUCT_NAME,
                    bundle.getString(COLUMN_PRODUCT_NAME_TITLE),
                    true,
                    0);
        
        /** num CPU cores full capacity column */
        columnDescriptors[1] =
            new ColumnDescriptor(COLUMN_CPU_CORE_FULL,
                    bundle.getString(COLUMN_CPU_CORE_FULL_TITLE),
                    true,
                    1);
        
        /** num CPU cores subcapacity column */
        columnDescriptors[2] =
            new ColumnDescriptor(COLUMN_CPU_CORE_SUB,
                    bundle.getString(COLUMN_CPU_CORE_SUB_TITLE),
                    true,
                    1);
       
        /** num PVUs full capacity column */
        columnDescriptors[3] =
            new ColumnDescriptor(COLUMN_PVU_FULL,
                    bundle.getString(COLUMN_PVU_FULL_TITLE),
                    true,
                    1);
        
        /** num PVUs subcapacity column */
        columnDescriptors[4] =
            new ColumnDescriptor(COLUMN_PVU_SUB,
                    bundle.getString(COLUMN_PVU_SUB_TITLE),
                    true,
                    1);
        
        /** Notes column */
        columnDescriptors[5] =
            new ColumnDescriptor(COLUMN_NOTES,
                    bundle.getString(COLUMN_NOTES_TITLE),
                    true,
                    0);
        
		return columnDescriptors;
	}
	
    
	/**
     * Returns data from the database. Also, assigns all values to the items
     * that are contained in the table. 
     * This method also handles the scenarios where a product with its aggregation
     * values could not be retrieved.
     * @return the rows of the table
     */
	private List<ItemDescriptor[]> loadData ()
	{
        // Every branch returns a list that is never null; on error or empty input it is empty, and
        // only the error paths set tableStatus to 1.
        AuditReportSummaryProductBean[] auditReportSummary = null;

        List<ItemDescriptor[]> listProductTable = 
        	new ArrayList<ItemDescriptor[]>();
 
        try
        {
            auditReportSummary = this.getDataBeans();
            
            // A null result is an error, while an empty array is a valid result with only an
            // informational message.
            if( auditReportSummary == null)
            {
                trace.jerror("loadData", new NullPointerException( //$NON-NLS-1$
                        "products table is null")); //$NON-NLS-1$
                messageQueue.add(InlineMessageHelper.createTaskInformation(
                        "CODUI7003E", null, locale));
                // error status
                tableStatus = 1;
            }
            else if(auditReportSummary.length == 0)
            {
                trace.jlog("loadData", "0 products were found in the database"); //$NON-NLS-1$  //$NON-NLS-2$
                messageQueue.add(InlineMessageHelper.createTaskInformation("CODUI0021I", null, locale)); //$NON-NLS-1$
            }
            else
            {
                trace.jtrace("loadData", "initializing comments texts"); //$NON-NLS-1$ //$NON-NLS-2$
               
                /** Message formats that will manage the strings to appear on the table */
                this.pvuFullMessageFormat = new MessageFormat(
                        MessageFormat.autoQuoteApostrophe(
                                bundle.getString(TABLE_PRODUCTS_NOTES_FULL)),
                                locale);
                // autoQuoteApostrophe escapes single apostrophes in the bundle text so
                // MessageFormat keeps them as literal characters.
                this.pvuSubMessageFormat = new MessageFormat(
                        MessageFormat.autoQuoteApostrophe(
                                bundle.getString(TABLE_PRODUCTS_NOTES_SUB)),
                                locale);
               
                trace.jtrace("loadData", "loading data into the table"); //$NON-NLS-1$ //$NON-NLS-2$

                ItemDescriptor[] row;
                
                for(AuditReportSummaryProductBean product:auditReportSummary)
                {                  
                    // Holds six columns; subclasses may overwrite cells in setAdditionalElements.
                    row = new ItemDescriptor[6];
                    
                    // The item name combines product id, report id, name with version, and the
                    // column name, joined with "::". createAction adds getActionName to it to make
                    // the link action name.
                    row[TABLE_PRODUCTS_COLUMN_PRODUCT_NAME_INDEX] =
                        new ItemDescriptor(product.getProductId() +
                                "::" + product.getReportId() + "::" + //$NON-NLS-1$ //$NON-NLS-2$
                                product.getProductName() + " " + product.getProductVersion() + //$NON-NLS-1$
                                "::" + COLUMN_PRODUCT_NAME, product.getProductName() + " " + //$NON-NLS-1$ //$NON-NLS-2$
                                product.getProductVersion());  
		            /** Assigns a hyperlink action to the product name in the table */
		            row[TABLE_PRODUCTS_COLUMN_PRODUCT_NAME_INDEX].setAction(createAction(row[TABLE_PRODUCTS_COLUMN_PRODUCT_NAME_INDEX].getName()));
                    
                    
                    // Without aggregation data the four numeric cells hold empty text, which the
                    // numeric filter cannot parse.
                    if(!product.isAggregationDataAvailable ())
                    {
                        trace.jtrace("loadData", //$NON-NLS-1$
                                "no aggregation data is available for this product (id: " + //$NON-NLS-1$
                                product.getProductId() + ") "); //$NON-NLS-1$
                       
                        row[TABLE_PRODUCTS_COLUMN_CPU_CORE_FULL_INDEX] =
                            new ItemDescriptor (product.getProductId() +
                                                "::" +COLUMN_CPU_CORE_FULL, ""); //$NON-NLS-1$ //$NON-NLS-2$
                        
                        row[TABLE_PRODUCTS_COLUMN_CPU_CORE_SUB_INDEX] =
                            new ItemDescriptor (product.getProductId() +
                                                "::" +COLUMN_CPU_CORE_SUB, ""); //$NON-NLS-1$ //$NON-NLS-2$
                        
                        row[TABLE_PRODUCTS_COLUMN_PVU_FULL_INDEX] =
                            new ItemDescriptor (product.getProductId() +
                                                "::" +COLUMN_PVU_FULL, ""); //$NON-NLS-1$ //$NON-NLS-2$
                        
                        row[TABLE_PRODUCTS_COLUMN_PVU_SUB_INDEX] =
                            new ItemDescriptor (product.getProductId() +
                                                "::" +COLUMN_PVU_SUB, ""); //$NON-NLS-1$ //$NON-NLS-2$
                        

                    }
                    else
                    {            
                        // Only the full-capacity values are shown; the subcapacity cells are left
                        // empty.
                        if(product.isSubcapacityIneligible())
                        {
                            trace.jtrace("loadData",  //$NON-NLS-1$
                                    "subcapacity is ineligible for this product (id: " + //$NON-NLS-1$
                                    product.getProductId() + ") "); //$NON-NLS-1$
                            row[TABLE_PRODUCTS_COLUMN_CPU_CORE_FULL_INDEX] =
                                new IntegerItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_CPU_CORE_FULL, //$NON-NLS-1$
                                                    product.getCpuCoreFullCapacity());
                            
                            row[TABLE_PRODUCTS_COLUMN_CPU_CORE_SUB_INDEX] =
                                new ItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_CPU_CORE_SUB, ""); //$NON-NLS-1$ //$NON-NLS-2$
                                
                            row[TABLE_PRODUCTS_COLUMN_PVU_FULL_INDEX] =
                                new IntegerItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_PVU_FULL, //$NON-NLS-1$
                                                    product.getPvuFullCapacity());
                                    
                            row[TABLE_PRODUCTS_COLUMN_PVU_SUB_INDEX] =
                                new ItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_PVU_SUB, ""); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        else
                        {
                            trace.jtrace("loadData",  //$NON-NLS-1$
                                    "aggregation data is available for this product (id: " + //$NON-NLS-1$
                                    product.getProductId() + ") "); //$NON-NLS-1$
                       
                            row[TABLE_PRODUCTS_COLUMN_CPU_CORE_FULL_INDEX] =
                                new IntegerItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_CPU_CORE_FULL, //$NON-NLS-1$
                                                    product.getCpuCoreFullCapacity());
                                
                            row[TABLE_PRODUCTS_COLUMN_CPU_CORE_SUB_INDEX] =
                                new IntegerItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_CPU_CORE_SUB, //$NON-NLS-1$
                                                    product.getCpuCoreSubCapacity());
                                
                            row[TABLE_PRODUCTS_COLUMN_PVU_FULL_INDEX] =
                                new IntegerItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_PVU_FULL, //$NON-NLS-1$
                                                    product.getPvuFullCapacity());
                                    
                            row[TABLE_PRODUCTS_COLUMN_PVU_SUB_INDEX] =
                                new IntegerItemDescriptor (product.getProductId() +
                                                    "::" +COLUMN_PVU_SUB, //$NON-NLS-1$
                                                    product.getPvuSubCapacity());
                        }
                    }  
                       
                    
                    // The int 95 is added to the string here, so its decimal digits "95" are
                    // appended right after the product id.
                    row[TABLE_PRODUCTS_COLUMN_NOTES_INDEX] =
                        new ItemDescriptor (product.getProductId() +
                                95 +
                                                "ColumnNotes", getComments(product)); //$NON-NLS-1$
                    
                    // Called for every row after the base cells are set, so subclasses can read or
                    // replace them.
                    setAdditionalElements(row, product);
                    
                    listProductTable.add(row);
                }
                trace.jtrace("loadData", "table data successfully loaded");
                // retrieved status
                tableStatus = 3;
            }
        }
        catch (ServiceException ex)
        {
            // The rows built before the exception are still returned; only the status and message
            // show the failure.
            trace.jerror("loadData", ex); //$NON-NLS-1$
            // error status
            tableStatus = 1;
            messageQueue.add(InlineMessageHelper.createTaskInformation(
                    ex.getMessageCode(), ex.getMessageParameters(),
                    locale));            
        }
        
        return listProductTable;
    }

	/** 
	 * 
	 * @param row the container of the additional elements
	 * @param product the product
	 */
	public abstract void setAdditionalElements(ItemDescriptor[] row,
			AuditReportSummaryProductBean product);
	
	
	/**
     * Returns the list of AuditReportSummaryProductBean to show in the table
     * @throws ServiceException
     * @return an array with the contents of the table
     */
	public abstract AuditReportSummaryProductBean[] getDataBeans() 
		throws ServiceException;

    /**
     * Gives the proper information about the product 
     * @return a comment
     */
    private String getComments(AuditReportSummaryProductBean product)
    {
        String comment = ""; //$NON-NLS-1$

        /**
         * Comments that will be displayed in the table
         *   -Product aggregation is pending.
         *   -The aggregation data for the selected product is unavailable.
         *   -All instances of the product are excluded from the license report
         *   -Subcapacity information is ineligible for the product.
         *   -Savings of the default aggregation rules.
         */
        if (product.isAggregationPending())
        {            
            // The checks run in order and only the first match applies; pending takes precedence
            // over missing data.
            comment = bundle.getString(TABLE_PRODUCTS_NOTES_AGGR_PENDING);
        }
        else if (!product.isAggregationDataAvailable())
        {
            comment = bundle.getString(TABLE_PRODUCTS_NOTES_AGGR_DATA_UNAVAILABLE);
        }
        else if (product.allInstancesExcluded())
        {
                comment = bundle.getString(TABLE_PRODUCTS_NOTES_ALL_INSTANCES_EXCLUDED);
        }
        else if (product.isSubcapacityIneligible())
        {
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append(bundle.getString(TABLE_PRODUCTS_NOTES_SUB_IS_INELIGIBLE));
            // A zero saving adds nothing; otherwise the saving follows the ineligible text after
            // NEW_LINE.
            if (product.getDefaultRuleSavingFull() != 0)
            {
                msgBuilder.append(NEW_LINE);
                msgBuilder.append(this.pvuFullMessageFormat.format(new Object[]{product.getDefaultRuleSavingFull()}));
            }
            comment = msgBuilder.toString();
        }
        else
        {
            StringBuilder msgBuilder = new StringBuilder();
            if (product.getDefaultRuleSavingFull() != 0)
            {
                msgBuilder.append(this.pvuFullMessageFormat.format(new Object[]{product.getDefaultRuleSavingFull()}));
                // The separator is appended even when no sub saving follows, so the comment can
                // end with "\n\r".
                msgBuilder.append(NEW_LINE);
            }
            if (product.getDefaultRuleSavingSub() != 0)
            {
                msgBuilder.append(this.pvuSubMessageFormat.format(new Object[]{product.getDefaultRuleSavingSub()}));
            }
            comment = msgBuilder.toString();
        }
        trace.jlog("getComments", "comment for product with id: " //$NON-NLS-1$ //$NON-NLS-2$
                + product.getProductId()
                + " is: " + comment);
        return comment;
    }

    /**
     * Does nothing as there are no updates allowed from this bean.
     * The changes we make to the table are used for presentation only.
     */
	public void save()
	{
		
	}
	
    /** 
     * Returns the string that will become the unique name of the actions
     * triggered by the links in the table
     * @return the name of the actions
     */
    public abstract String getActionName();

    /** 
     * Returns the path of the help topic of the table
     * @return the help topic path
     */
    public abstract String getHelpTopicPath();
    
    
    /**
     * Sets the <code>UserTaskManager</code> instance
     * @param utm - the UserTaskManager
     */
    public void setUserTaskManager(UserTaskManager utm)
    {
        this.utm = utm;
    }
    
    
    /**
     * Sets the <code>ReportLinkGroup</code> instance
     * used for keeping Download Report links updated.
     * The reports generated are dependent on the order and the filter in the table.
     * 
     * @param reportLinkGroup used for keeping Download Report links updated
     */
    public void setReportLinkGroup(ReportLinkGroup reportLinkGroup)
    {
        this.reportLinkGroup = reportLinkGroup;
    }

    /**
     * Creates a hyperlink in the product names
     * @param id The name of the hyperlink
     * @return ActionDescriptor
     */
    private ActionDescriptor createAction(String id)
    {
        //Create the action 
        ActionDescriptor action = 
            new ActionDescriptor(id + getActionName(), ""); //$NON-NLS-1$
        // Marking it as the default lets activating the name trigger this action.
        action.setDefault(true); 
       
        //Create an action descriptor that will be assigned to the item descriptor 
        //and that will point to the subaction detail
        ActionDescriptor subAction = new ActionDescriptor();
        subAction.setSubactions(new ActionDescriptor[] { action });

        trace.jtrace("createAction()", 
        	"Action descriptor for Audit Report Details successfully created");
        
        return subAction;
    }
    
    /**
     * Refreshes the report link
     */
    private void refreshGroupReportLinks()
    {
        if (utm != null)
        {
            // Refreshes the element with this id so the link picks up the new serialized criteria.
            utm.refreshElement("DOWNLOAD_REPORT_LINK"); //$NON-NLS-1$
        }
        else trace.jlog("refreshGroupReportLinks()",
                "Report links not refreshed due to null UserTaskManager!"); 
    }
    
    
}
