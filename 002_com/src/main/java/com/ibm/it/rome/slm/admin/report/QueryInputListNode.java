package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

/**
 * <em>QueryInputListNode</em> is a {@linkplain 
 * com.ibm.it.rome.slm.report.QueryJDBCInputList list result query} to obtain the 
 * data filling the following trees:
 * <ol>
 * <li>selected node trees;</li>
 * <li>available node trees.</li>
 * </ol>
 * This component inherits from {@link QueryJDBCInputList} and is different only 
 * because:
 * <ul>
 * <li>the data used to fill entries are <em>NodeData</em> type;</li>
 * <li>query is executed on <em>NODE</em> table;</li>
 * <li>tree entries are ordered by <em>TAG</em> field.</li>
 * </ul>
 * 
 * <p>Note that there's no difference between retrieving the data filling an 
 * available tree and the data filling a selected tree. In fact, the two kinds 
 * of trees differs only by the entries displayed, that depend on the ID list 
 * inserted as a query parameter. So, if you want to allow the user to set a 
 * subset of rows to be displayed in the available trees, you should wisely 
 * determine the ID list passed (adding the IDs set into the selected tree), 
 * and merge the results of this query with the results of the selected tree 
 * query.</p>
 */
public final class QueryInputListNode extends QueryJDBCInputList
{
	/**
	 * Package-visible constant that no code shown here reads.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	/** 
	 * Class representing the type of the node data displayed 
	 * (<em>NodeData</em>). 
	 */
	private static Class dataLevelType = NodeData.class;
	/** Name of table NODE.*/
	private static String tableName = "adm.node";
	/** Field used to order list items.*/
	private static String orderField = "tag";
	/** 
	 * Constructor. Call super constructor to initialize container of entity 
	 * data class and the fields used to retrieve an element. 
	 */
	public QueryInputListNode()
	{super(tableName, orderField, dataLevelType);}
	/** Sets the field used to order list items on a node data entry. */
	protected void setFieldUsedToOrder(EntityData entityData, Object object)
	{((NodeData)entityData).setTag((String)object);}
}
