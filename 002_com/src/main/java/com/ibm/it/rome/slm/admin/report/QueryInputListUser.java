package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

/**
 * <em>QueryInputListUser</em> is a {@linkplain 
 * com.ibm.it.rome.slm.report.QueryJDBCInputList list result query} to obtain 
 * the data filling the following trees:
 * <ol>
 * <li>selected user trees;</li>
 * <li>available user trees.</li>
 * </ol>
 * This component inherits from {@link QueryJDBCInputList} and is different only 
 * because:
 * <ul>
 * <li>the data used to fill entries are <em>UserData</em> type;</li>
 * <li>query is executed on <em>ENDUSER</em> table;</li>
 * <li>tree entries are ordered by <em>LOGON_NAME</em> field.</li>
 * </ul>
 * 
 * Note that there's no difference between retrieving the data filling an 
 * available tree and the data filling a selected tree. In fact, the two kinds 
 * of trees differs only by the entries displayed, that depend on the ID list 
 * inserted as a query parameter. So, if you want to allow the user to set a 
 * subset of rows to be displayed in the available trees, you should wisely 
 * determine the ID list passed (adding the IDs set into the selected tree), 
 * and merge the results of this query with the results of the selected tree 
 * query.
 */ 
public final class QueryInputListUser extends QueryJDBCInputList 
{
	/**
	 * Package-visible constant that no code shown here reads.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	/** 
	 * Class representing the type of the user data displayed. 
	 * (<em>UserData</em>). 
	 */

	private static Class dataLevelType = UserData.class;
	/** Name of table ENDUSER.*/
	private static String tableName = "adm.enduser";
	/** Field used to order list items.*/
	private static String orderField = "logon_name";
	/** Constructor. Calls super constructor to initialize container of entity 
	* data class and the fields used to retrieve an element. */
	public QueryInputListUser()
	{super(tableName, orderField, dataLevelType);}
	/** Sets the field used to order list items on a user data entry. */
	protected void setFieldUsedToOrder(EntityData entityData, Object object)
	{((UserData)entityData).setLogonName((String)object);}
}
