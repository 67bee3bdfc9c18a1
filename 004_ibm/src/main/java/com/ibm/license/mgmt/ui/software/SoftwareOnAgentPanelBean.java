package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.report.ReportSupport;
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

public class SoftwareOnAgentPanelBean
    implements DataBean, SoftwareElement, SoftwareOnAgentElement
{
	/**
	 * constant copyright comment
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// table with items
	private List<ItemDescriptor[]> m_idProductTable;

	// filtered rows
	private List<ItemDescriptor[]> filteredRows;
	
	// property with table structure
	private ColumnDescriptor[] m_cdProductTableStructure;
	
	// property with table sort criteria
	private ColumnSortDescriptor[] m_csdProductTable;

	// property with table filter criteria
	private ColumnFilterDescriptor[] m_cfdProductTable;

	// selected agent
	private long agentId;
	
	// status of the table
	private int tableStatus;
	
	// trace handler
 	private static TraceHandler.TraceFeeder trace
		= new TraceHandler.TraceFeeder(SoftwareOnAgentPanelBean.class);
 	
 	// agent's network address
 	private String m_sAgentNetworkAddress;

 	// server ID
 	private String m_sServerID;

 	//	 task information messages
	private List<TaskInformation> messageQueue;
	
	// locale
	private Locale locale;

	private ResourceBundle bundle;
	
	// report link group updated with the table's sort and filter criteria
	private ReportLinkGroup reportLinkGroup;
	
	private UserTaskManager utm;
	
	/**
	 * Class constructor.
	 * @param locale locale
	 */
	public SoftwareOnAgentPanelBean(long agentId, Locale locale, String agentNA, String agentSID)
	{
		trace.entry("SoftwareOnAgentPanelBean");
		this.agentId = agentId;
		this.locale = locale;
		bundle 
			= ResourceBundle
				.getBundle("com.ibm.license.mgmt.ui.software.SoftwareOnAgent", locale);
		m_sAgentNetworkAddress = agentNA;
		m_sServerID = agentSID;
		m_idProductTable = new ArrayList<ItemDescriptor[]>();
		// Rows hidden by the current filter are kept here rather than dropped, so a later filter
		// change can bring them back without reloading from the service.
		filteredRows = new ArrayList<ItemDescriptor[]>();
		messageQueue = new ArrayList<TaskInformation>();
		trace.jtrace("load", "creating table structure");
		m_cdProductTableStructure = createTableStructure();
		trace.exit("SoftwareOnAgentPanelBean");
	}
	
	/**
	 * Method setting the sort criteria for the software detailed table.
	 * The sort criteria are also stored in the report link group
	 * used for the CSV report.
	 * 
	 * @param csd sort criteria
	 */
	public void setProductTableSortCriteria(ColumnSortDescriptor[] csd)
	{
		trace.entry("setProductTableSortCriteria");
		//	update link's csd
		try
		{
			ReportSupport.serializeTableSortCriteria
				("productDetails", csd, reportLinkGroup);
			refreshGroupReportLinks();
		}
		catch (ReportException e)
		{
			// Without a task manager the message is queued and shown on the next load.
			TaskInformation ti = InlineMessageHelper.createTaskInformation
				(e.getErrorCode(), e.getTextParameters(), locale);
			if (utm != null)
			{
				utm.addTaskInformation(ti);
			}
			else
			{
				messageQueue.add(ti);
			}
		}
		// The criteria are stored even when serializing them into the report link fails, so the
		// table and the CSV link can differ. The visible rows are re-sorted right away.
		m_csdProductTable = csd;
		sort();
		if ((csd != null) && (csd.length > 0))
		{
			StringBuffer sb = new StringBuffer();
			sb.append("sort by ");
			for (ColumnSortDescriptor item:csd)
			{
				sb.append(item.getColumnName() + ", ");
			}
			trace.jtrace("setDeltaSummaryTableSortCriteria", sb.toString());
		}		
		trace.exit("setProductTableSortCriteria");
	}

	/**
	 * Method returning sort criteria for the software detailed table
	 * @return m_csdProductTable sort criteria
	 */
	public ColumnSortDescriptor[] getProductTableSortCriteria()
	{
		return m_csdProductTable;
	}

	/**
	 * Method setting the filter criteria for the software detailed table.
	 * The filter criteria are also stored in the report link group
	 * used for the CSV report.
	 * @param cfd filter criteria
	 */
	public void setProductTableFilterCriteria(ColumnFilterDescriptor[] cfd)
	{
		trace.entry("setProductTableFilterCriteria");
		//	update link's cfd
		try
		{
			ReportSupport.serializeTableFilterCriteria
				("productDetails", cfd, reportLinkGroup);
			refreshGroupReportLinks();
		}
		catch (ReportException e)
		{
			TaskInformation ti = InlineMessageHelper.createTaskInformation
				(e.getErrorCode(), e.getTextParameters(), locale);
			if (utm != null)
			{
				utm.addTaskInformation(ti);
			}
			else
			{
				messageQueue.add(ti);
			}
		}
		m_cfdProductTable = cfd;
		if ((cfd != null) && (cfd.length > 0))
		{
			StringBuffer sb = new StringBuffer();
			for (ColumnFilterDescriptor item:cfd)
			{
				sb.append(item.getColumnName() + ", ");
			}
			trace.jtrace("setDeltaSummaryTableFilterCriteria", sb.toString());
		}
		// Filtering must run before sorting: filtering moves rows back in at the end of the list,
		// and only the sort restores order.
		filter();
		sort();
		trace.exit("setProductTableFilterCriteria");
	}
	
	/**
	 * Method returning filter criteria for the software detailed table
	 * @return filter criteria
	 */
	public ColumnFilterDescriptor[] getProductTableFilterCriteria()
	{
		return m_cfdProductTable;
	}
	/**
	 * Only the rows that passed the current filter, as kept in the visible list.
	 */
	public int getProductTableFilteredRowCount()
	{
		return m_idProductTable.size();
	}

	public void setProductTableRowsToBeRetrieved(int arg0, int arg1)
	{
		// no implementation		
	}
	public void setProductTableSelection(int[] arg0)
		throws IllegalUserDataException
	{
		// no implementation		
	}
	public int[] getProductTableSelection()
	{
		// no implementation
		
		return null;
	}

	public void setProductTableRowAt(int ix, ItemDescriptor[] arg1)
		throws IllegalUserDataException
	{
		// no implementation		
	}
	public ItemDescriptor[] getProductTableRowAt(int ix)
	{
		// The index is into the visible rows only, in their current sorted order; an index beyond
		// the visible count throws.
		return m_idProductTable.get(ix);
	}

	public int getProductTableRowCount()
	{
		// The total counts visible and hidden rows together; the filtered count above counts only
		// the visible rows.
		return m_idProductTable.size() + filteredRows.size();
	}
	public int getProductTableRowStatus()
	{
		return tableStatus;
	}
	public ColumnDescriptor[] getProductTableRowStructure()
	{
		return m_cdProductTableStructure;
	}

	public Capabilities getCapabilities()
	{
		// no implementation
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
		// no implementation
	}

	public void setAgentNetworkAddress(String NA) 
		throws IllegalUserDataException
	{
		m_sAgentNetworkAddress = NA; 
	}
	public String getAgentNetworkAddress()
	{
		return m_sAgentNetworkAddress;
	}

	public void setServerID(String Sid)
			throws IllegalUserDataException 
	{
		m_sServerID = Sid; 
	}
	public String getServerID()
	{
		return m_sServerID;
	}
	/**
	 * Reloads the products installed on the agent and applies
	 * the current filter and sort criteria.
	 */
	public void load()
	{
		trace.entry("load");
		//clear all collections
		messageQueue.clear();
		filteredRows.clear();
		m_idProductTable.clear();
		//load data into the table
		loadDataIntoTheTable();
		//apply the current filter and sort criteria
		filter();
		sort();
		// Without a task manager the messages stay in the queue for getMessageQueue.
		if (utm != null)
		{
			InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
		}
		trace.exit("load");
	}
	
	/**
	 * @see SoftwareElement#save()
	 */
	public void save()
	{
		//do nothing
	}
	
	/**
	 * Method creating table structure
	 * @return ColumnDescriptor[] table structure
	 */
	private ColumnDescriptor[] createTableStructure()
	{
		trace.entry("createTableStructure");
		ColumnDescriptor[] v = new ColumnDescriptor[2];
		
		v[0] = new ColumnDescriptor("ColumnOffering", 
				    bundle.getString("ColumnOffering.TEXT"),
				    true, 0);
		// Column order must match the row cells in createNewRow and the indexes in
		// getFilteredColumnIndex.
		v[1] = new ColumnDescriptor("ColumnInstaledOnSharedFileSystem", 
				    bundle.getString("ColumnInstaledOnSharedFileSystem.TEXT"),
				    true, 0);
		return v;
	}
	
	/**
	 * sorting table data
	 */
	private void sort()
	{
		final ColumnSortDescriptor[] criteria = m_csdProductTable;
		Comparator<ItemDescriptor[]> comparator = null;
		if ((criteria != null) && (criteria.length > 0))
		{
			comparator = new Comparator<ItemDescriptor[]>()
        	{
        		public int compare(ItemDescriptor[] l1, ItemDescriptor[] l2)
        		{
        			int comp = 0;
        			for (int i = 0; (i < criteria.length) && (comp == 0); i++)
        			{
        				// The column index is looked up from the field, not the captured array, so
        				// a setter call during the sort would change which criteria are read.
        				int index
        					= getFilteredColumnIndex
        						(m_csdProductTable[i].getColumnName());
        				comp = l1[index]
          					.getTitle().compareToIgnoreCase(l2[index].getTitle());
				          // A descending entry negates the result; the loop stops at the first
				          // column whose titles differ, ignoring case.
				          comp *= criteria[i].isAscending() ? 1 : -1;
			          }
			          return comp;
        		}
        	};
        }
		else
		{
			// no sort criteria: keep the original row order
			comparator = new Comparator<ItemDescriptor[]>()
			{
				public int compare(ItemDescriptor[] l1, ItemDescriptor[] l2)
				{
					// The first cell holds its load position as an Integer, so this restores the
					// order in which the service returned the products.
					Integer id1 = (Integer) l1[0].getUserObject();
					Integer id2 = (Integer) l2[0].getUserObject();
					return id1.compareTo(id2);
				}
			};
		}
		Collections.sort(m_idProductTable, comparator);		
	}

	/**
	 * filter table rows in compliance with filter criteria
	 */
	private void filter()
	{
		//for all rows
		m_idProductTable.addAll(filteredRows);
		filteredRows.clear();
		//for all filters
		if (m_cfdProductTable != null)
		{
			// An unknown column name gives -1 here, and indexing a row with it throws.
			int filterId = -1;
			for (int i = 0; i < m_cfdProductTable.length; i++) 
			{
				trace.jtrace("filter", "filtering by " 
					+ m_cfdProductTable[i].getColumnName() + " column");
				filterId
					= getFilteredColumnIndex
						(m_cfdProductTable[i].getColumnName());
				for (int j = 0; j < m_idProductTable.size(); j++) 
				{
					if (!m_cfdProductTable[i].matches
						(m_idProductTable.get(j)[filterId].getTitle()))
					{
						// A row failing more than one filter is listed once, so the row counts
						// stay correct.
						if (!filteredRows.contains(m_idProductTable.get(j)))
							filteredRows.add(m_idProductTable.get(j));
					}
					trace.jtrace("filter", "filter: " + m_cfdProductTable[i]
						.getColumnName() + " filtered " + filteredRows.size()
							+ " items from table");
				}
				// Rows failing this filter are removed before the next filter runs, so later
				// filters only scan the remaining rows.
				m_idProductTable.removeAll(filteredRows);
			}
		}
	}

	/**
	 * Returns the index of the Filtered column 
	 * @param colName
	 * @return index 
	 */
	private int getFilteredColumnIndex(String colName)
	{
		int ret = -1;
		if ("ColumnOffering".equals(colName))
		{
			ret = 0;
		}
		else if ("ColumnInstaledOnSharedFileSystem".equals(colName))
		{
			ret = 1;
		}
		else
		{
			// Only traced; the caller still gets -1.
			trace.jerror("getFilteredColumnIndex", new NullPointerException
				("index of the column " + colName + " was not found"));
		}
		return ret;
	}
	
	/**
	 * Load data into the table 
	 */
	private void loadDataIntoTheTable()
	{
		IProductService service = ServiceFactory.getProductService();
		ProductBean[] products = null;
		String trMethod = "loadDataIntoTheTable()";
		trace.jtrace(trMethod, "Loading data from BL/DB to the table");
		try
		{
			products = service.getProductsInstalledOnAgent(agentId);
		}
		catch (ServiceException e) 
		{
			trace.jerror(trMethod, e);
			messageQueue.add(InlineMessageHelper.createTaskInformation 
				(e.getMessageCode(), e.getMessageParameters(), locale));
			// table not ready
			tableStatus = 1;
			return;
		}
		if (products == null)
		{
			trace.jlog(trMethod, "Internal error. NULL products bean!");
			// table not ready
			tableStatus = 1;
			return;
		}
		else
		{
			trace.jtrace(trMethod, "Received " + products.length
				+ " product beans");
		}
		if (products.length == 0)
		{
			trace.jtrace(trMethod, "No products found!");
			// An empty result is not an error: a message is queued and the table is still marked
			// ready.
			messageQueue
				.add(InlineMessageHelper.createTaskInformation 
					("CODUI0009I", null, locale));
			//table is loaded and ready to be shown
			tableStatus = 3;
			return;
		}
		// table is loading
		tableStatus = 2;
		int rowNumber = 0;
		for (ProductBean product : products)
		{
			// Row numbers start at 0 and follow the service order; they make each cell id unique
			// and give the default sort key.
			m_idProductTable.add(createNewRow(product, rowNumber++));
		}
		//table is loaded and ready to be shown
		tableStatus = 3;
	}
	
	/**
	 * Create single row of data
	 * @param product product bean
	 * @param rowNumber row number
	 * @return ItemDescriptor[]
	 */
	private ItemDescriptor[] createNewRow
							(ProductBean product, int rowNumber)
	{
		ItemDescriptor[] idRow = new ItemDescriptor[2];
		idRow[0] = new StringItemDescriptor
			("PanelProductList.ColumnProduct::" + rowNumber,
				product.getFullProductName());
		// The unsorted comparator in sort() reads this value back; it must stay an Integer.
		idRow[0].setUserObject(new Integer(rowNumber));
		idRow[1] = new StringItemDescriptor
			("ColumnRemote::" + rowNumber, getComment(product.isRemote()));
		return idRow;
	}
	
	private String getComment(boolean isRemote)
	{
		// Products that are not remote show an empty cell, and an empty cell can still be filtered
		// on.
		return isRemote ? 
			bundle.getString("Comments.Remote.Yes.TEXT") : "";
	}
	
	/**
	 * Refresh "export table to csv" links 
	 */
	private void refreshGroupReportLinks()
	{
		if (utm != null)
		{
			// The download link is redrawn so it carries the new sort or filter criteria.
			utm.refreshElement
				("DOWNLOAD_REPORT_LINK");
		}
		else
		{
			trace.jlog
				("refreshGroupReportLinks()",
					"Report links not refreshed due to " +
					"null UserTaskManager!");
		}
	}
	
	/**
	 *  Return messages (yellow flag)
	 *  @return list of task information messages
	 */
	public List<TaskInformation> getMessageQueue()
	{
		return messageQueue;
	}

	/**
	 *  Sets the report link group
	 *  @param reportLinkGroup
	 */
	public void setReportLinkGroup(ReportLinkGroup reportLinkGroup)
	{
		this.reportLinkGroup = reportLinkGroup;
	}

	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}
}
