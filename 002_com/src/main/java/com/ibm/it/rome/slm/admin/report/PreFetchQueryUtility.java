package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.PlatformHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
* Class for query related utilities.
*/
public class PreFetchQueryUtility
{
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


  private static final TraceHandler.TraceFeeder trace =
    new TraceHandler.TraceFeeder(PreFetchQueryUtility.class);


  /**
   * Max size of interim list of ids.
   */
  static final int MAX_LIST_SIZE =
    Integer.parseInt(
                SlmSystem.getInstance().getProperty("maxReportIdListSize"));


  /**
   * Max number of rows of a batch report.
   */
  static final int MAX_REPORT_BATCH_SIZE =
    Integer.parseInt(
                SlmSystem.getInstance().getProperty("queryBatchMaxRows"));


  /**
   * Pre fetch of the valid id list representing components related to query
   * parameters. Being a dynamic query there's the risk to try to pre fetch
   * a huge number of data. If that's the case, all prefetched data are
   * discarded.
   * @param parameters the query parameters.
   * @return the valid id list as an array, or <code>NULL</code> if there is
   * too much list or if no parameter has been selected which allow to create
   * the list (so that related query won't pre fetch data).
   * @exception SlmException for class related errors or
   * if the inner query fails.
   */
  static Long[] getComponentIdList(QueryParameterMap parameters)
    throws SlmException
  {
    trace.entry("getComponentIdList");
    Long customerId = (Long) parameters.get(QueryParameterType.CUSTOMER_ID);

    // Query params have been obtained accordingly to their type
    Long[] vendorIdList = (Long[]) parameters.get (QueryParameterType.VENDOR_ID_LIST);
    // Null when no platform is selected; if the Unix platform is selected, every Unix platform id
    // is added.
    Long[] osIdList = getPlatformIdList(parameters);
    String componentName = (String) parameters.get (QueryParameterType.COMPONENT_NAME);
    Long[] componentIdList = (Long[]) parameters.get (QueryParameterType.COMPONENT_ID_LIST);
    Short componentLicType = (Short) parameters.get (QueryParameterType.COMPONENT_LIC_TYPE);
    Integer treeLevel = (Integer) parameters.get (QueryParameterType.COMPONENT_TREE_LEVEL);
    Short productType = (Short) parameters.get(QueryParameterType.PRODUCT_TYPE);
    Boolean showReplacedProducts = (Boolean) parameters.get (QueryParameterType.SHOW_REPLACED_PRODUCTS);
    Boolean isIbm = (Boolean) parameters.get(QueryParameterType.IS_IBM);

    List idList;

    // If componentIdList is not null return it
    if (componentIdList != null)
    {
      trace.exit("getComponentIdList 1");
      return componentIdList;
    }
    // If no related parameter is present, return NULL
    else if (componentName == null &&
             vendorIdList == null  &&
             componentLicType == null  &&
             productType == null)
    {
      trace.exit("getComponentIdList 2");
      return null;
    }
    else
    {
      // Build Query
      SqlUtility.SqlQuery productQuery =
        DbUtility.getProductQuery (vendorIdList, osIdList, null, componentName, treeLevel,
                                   productType, isIbm, showReplacedProducts);

      if (componentLicType != null)
      {
        // The ALL value adds no clause, the same as leaving the type unset.
        if (!componentLicType.equals (ReportConstants.COMPONENT_LIC_TYPE_ALL))
        {
          DbUtility.buildComponentLicTypeClause(
            productQuery, componentLicType, customerId, treeLevel);
        }
      }

      // Pre fetch
      idList = QueryJDBC.getIdList(productQuery.toString(), MAX_LIST_SIZE + 1);

      if (isAllowedSize (idList.size()))
      {
        // Returned array
        Long[] arrayIdList = new Long [idList.size()];

        idList.toArray (arrayIdList);
        trace.exit("getComponentIdList 3");
        return (arrayIdList);
      }
      else // Wide list
      {
        trace.jdata("getComponentIdList", "Pre fetch failed, too many components");
        trace.exit("getComponentIdList 4");
        return null;
      }
    }
  } // getComponentIdList


  /**
   * Pre fetch of the valid id list representing agents related to query
   * parameters. Being a dynamic query there's the risk to try to pre fetch
   * a huge number of data. If that's the case, all prefetched data are
   * discarded.
   * @param parameters the query parameters.
   * @return the valid id list as an array, or <code>NULL</code> if there is
   * too much list or if no parameter has been selected which allow to create
   * the list (so that related query won't pre fetch data).
   * @exception SlmException for class related errors or
   * if the inner query fails.
   */
  static Long[] getAgentIdList (QueryParameterMap parameters)
    throws SlmException
  {
    trace.entry("getAgentIdList");
    Long customerId = (Long) parameters.get(QueryParameterType.CUSTOMER_ID);

    // Query params have been obtained accordingly to their type
    Long[] ids = (Long[]) parameters.get (QueryParameterType.AGENT_ID_LIST);
    Long[] divisionIdList = (Long[]) parameters.get (QueryParameterType.DIVISION_ID_LIST);
    String systemName = (String) parameters.get(QueryParameterType.AGENT_NAME);
    String[] osNames = getAgentOsNameList (parameters);

    List idList;

    // Explicit agent ids win over name and OS filters.
    if (ids != null)
    {
      trace.exit("getAgentIdList 1");
      return ids;
    }
    else if (systemName == null && osNames == null)
    {
      trace.exit("getAgentIdList 2");
      return null;
    }
    else {
      StringBuffer sb = new StringBuffer();

      // Building Agent query
      DbUtility.appendWhere (sb, DbUtility.buildAgentClause (customerId, osNames,
                                               divisionIdList, ids, systemName));

      // Pre fetch
      StringBuffer query = new StringBuffer();
      query.append ("SELECT adm.agent.id FROM adm.agent WHERE ")
        .append (sb.toString());

      // One extra row is fetched, as in getComponentIdList, so that an oversize list can be
      // detected.
      idList = QueryJDBC.getIdList (query.toString() , MAX_LIST_SIZE + 1);
      if (isAllowedSize (idList.size()))
      {
        // Returned array
        Long[] arrayIdList = new Long [idList.size()];

        idList.toArray (arrayIdList);
        trace.exit("getAgentIdList 3");
        return (arrayIdList);
      }
      else
      {
        // Logs under the name getComponentIdList although it runs in getAgentIdList.
        trace.jdata("getComponentIdList", "Pre fetch failed, too many agents");
        trace.exit("getAgentIdList 4");
        return null;
      }
    }
  } // getAgentIdList


  /**
   * Method returning the platform ids selected by COMPONENT_OS_NAME_LIST.
   * If the Unix platform is among them, all Unix platforms are added.
   * @param parameters as described by QuesryParameterMap semantics
   * @return the platform id array or <code>NULL</code> if COMPONENT_OS_NAME_LIST
   * is not set.
   * @exception SlmException for platform retrieval issues
   */
  static Long[] getPlatformIdList (QueryParameterMap parameters)
    throws SlmException
  {
    trace.entry("getPlatformIdList");
    EntityData[] id = (EntityData[]) parameters.get(QueryParameterType.COMPONENT_OS_NAME_LIST);

    if (id == null)
      return null;

    // Get ids as List
    ArrayList platformList = (ArrayList) getIds(id);

    PlatformHome platformHome = new PlatformHome();
    if (platformList.contains (platformHome.getUnixOid()))
    {
      // All Unixes
      Long[] unix = platformHome.getUnixPlatforms();
      for (int i=0; i < unix.length; i++)
        if (!platformList.contains (unix[i]))
          platformList.add (unix[i]);
    }
    return ((Long[])platformList.toArray (new Long[platformList.size()]));
  } // getPlatformIdList


  /**
   * Method returning the agent os name list which has to be used by the Report agent
   * query, that is if <code>AGENT_OS_NAME_LIST</code> is <code>NULL</code>
   * returns <code>NULL</code>, if it contains &quot;Unix&quot; the names in
   * OsName.UNIX_OS_NAMES are added to it, else the <code>AGENT_OS_NAME_LIST
   * </code> query parameter is returned as is.
   * @param parameters the parameters map from which deriving parameters.
   * @return the <code>AGENT_OS_NAME_LIST</code> query parameters array as described
   * above.
   */
  static String[] getAgentOsNameList (QueryParameterMap parameters)
  {
    // Get AGENT_OS_NAME_LIST as usual
    String[] agentOsNameList = (String[]) parameters.get(QueryParameterType.AGENT_OS_NAME_LIST);

    if (agentOsNameList == null)
      return null;
    else
    {
      // A null list never reaches this point, so only a real case-insensitive match triggers
      // adding the Unix names.
      if (isPlatformSelected ("Unix", agentOsNameList))
      {
        ArrayList agentOsNames = new ArrayList (Arrays.asList(agentOsNameList));
        // Adding Unixes as part of the Agent list
        for (int i=0; i < OsName.UNIX_OS_NAMES.length; i++)
          if (!agentOsNames.contains (OsName.UNIX_OS_NAMES[i]))
            agentOsNames.add (OsName.UNIX_OS_NAMES[i]);

        // Listsize is always >= agentOsNameList length
        if (agentOsNames.size() != agentOsNameList.length)
          agentOsNameList = (String[]) agentOsNames.toArray (agentOsNameList);
      }
      return agentOsNameList;
    }
  } // getAgentOsNameList


  /**
   * Method returning the released agent os name list: <code>NULL</code> if neither
   * &quot;JVM&quot; nor &quot;Unix&quot; is selected in <code>COMPONENT_OS_NAME_LIST</code>
   * and <code>AGENT_OS_NAME_LIST</code> contains all the selected component os names,
   * else <code>AGENT_OS_NAME_LIST</code> as is.
   * @param parameters the parameters map from which deriving parameters.
   * @return the os name list as described above.
   */
  static String[] getReleasedAgentOsNameList (QueryParameterMap parameters)
  {
    EntityData[] selectedComp =
      (EntityData[]) parameters.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
    String[] agentOsNameList =
      (String[]) parameters.get(QueryParameterType.AGENT_OS_NAME_LIST);
    String[] compNameList =
      EntityData.getSelectionNames(selectedComp);

    // Query standard hypothesis
    if (agentOsNameList == null ||
        isPlatformSelected ("JVM", compNameList) ||
        isPlatformSelected ("Unix", compNameList))
      return agentOsNameList;
    else // Problematic hypothesis
    {
      // Compare both name arrays as lists
      List sortedNameList = Arrays.asList(compNameList);
      List agentOsNames = Arrays.asList(agentOsNameList);

      // True if comp is included in agent: useless case
      if (agentOsNames.containsAll(sortedNameList))
        return null;
      else // There's someting which has to be optimized
        return agentOsNameList;
    }
  } // getReleasedAgentOsNameList


  /**
   * Method returning true in the following cases:<br>
   * -> names is <code>NULL</code>
   * -> name is contained in names, ignoring case.
   * @param name to search for
   * @param names the String array names to search in
   * @return as described above
   */
  private static boolean isPlatformSelected (String name, String[] names)
  {
    // Null counts as a match, meaning everything is selected.
    if (names == null)
      return true;

    for (int i=0; i < names.length; i++)
      if (name.equalsIgnoreCase (names[i]))
        return true;

    return false;
  } // isPlatformSelected


  /**
   * Checks the list size against MAX_LIST_SIZE.
   * @param size the list size
   * @param listName the name of list
   * @exception SlmException if size > MAX_LIST_SIZE so it's a wide query
   */
  static void checkSize (int size, String listName)
    throws SlmException
  {
    if (!isAllowedSize (size))
    {
      trace.jlog("checkSize", "Generated " + listName + " list exceed maximun allowed");
      trace.jlog("checkSize", "Max allowed=" + MAX_LIST_SIZE + ", generated=" + size);
      throwWideException ();
    }
  } // checkSize


  /**
   * Allows to get current status in managing a list of related parameters size, that is
   * returns true if size <= MAX_LIST_SIZE so the associated query can be either pre fetched
   * or simply execute.
   * @param size the list size
   * @return true if size <= MAX_LIST_SIZE, false else
   */
  static boolean isAllowedSize (int size)
  {
    // A size equal to the maximum is allowed; only sizes above it fail.
    return (size <= MAX_LIST_SIZE);
  } // isAllowedSize


  /**
   * Checks the list size against MAX_REPORT_BATCH_SIZE.
   * @param size the list size
   * @exception SlmException if size > MAX_REPORT_BATCH_SIZE so it's a wide query
   */
  static void checkBatchReportSize (int size)
    throws SlmException
  {
    if (!isAllowedBatchReportSize (size))
    {
      trace.jlog("checkSize", "Generated list exceed maximun allowed");
      trace.jlog("checkSize", "Max allowed=" + MAX_REPORT_BATCH_SIZE + ", generated=" + size);
      throwWideException ();
    }
  } // checkBatchReportSize


  /**
   * Allows to get current status in managing a list of related parameters size, that is
   * returns true if size <= MAX_REPORT_BATCH_SIZE so the associated query can be either pre fetched
   * or simply execute.
   * @param size the list size
   * @return true if size <= MAX_REPORT_BATCH_SIZE, false else
   */
  static boolean isAllowedBatchReportSize (int size)
  {
    return (size <= MAX_REPORT_BATCH_SIZE);
  } // isAllowedBatchReportSize


  /**
   * Rises wide query exception.
   * @exception SlmException every time it's called
   */
  static void throwWideException () throws SlmException
  {
    // The message key identifies the wide query error.
    throw new SlmException ("CODDB2006E");
  } // throwWideException


  /**
   * Creates a query string used to gather information about a given product, which is part of a tree.
   * The tree id is a parameter of the query.
   * The query gathers:
   * - the product name
   * - the product version
   * @param treeId the tree level used to build the hierarchy clause
   * @return the String defining the query.
   */
  static String createTreeLevelComponentQuery (int treeId)
  {
    SqlUtility.SqlQuery query = new SqlUtility.SqlQuery ("CONCAT(CONCAT(adm.swproduct.name, ' '), adm.swproduct.version)",
                                   "adm.swproduct", null);
    // The tree id is built into the hierarchy clause; the "= ?" placeholder still needs a bound
    // value when the query runs.
    DbUtility.buildCmpHierClause (query, "adm.swproduct.id", "= ? ", treeId, true);
    return query.toString();
  } // createTreeLevelComponentQuery


  /**
   * Fills treeLevel information of componentData.
   * @param resultSet the result from which extracting it
   * @param componentData the ComponentData to be treated with (feel free to fill it)
   * @exception SQLException for JDBC errors
   */
  static void fillTreeLevelName (ResultSet resultSet, ComponentData componentData)
    throws SQLException
  {
    // Only the first row is read; no row sets the name to null.
    if (resultSet.next())
      componentData.setTreeLevelName (resultSet.getString (1));
    else
      componentData.setTreeLevelName (null);
  } // fillTreeLevelname


  /**
   * Build id list from the array, that is from all entity related ids.
   * @param datas the array to treate, if <code>NULL</code> simply returns <code>NULL</code>
   * @return the brand new ids list if array is not <code>NULL</code>
   */
  static List getIds(EntityData[] datas)
  {
    if (datas == null)
      return null;

    ArrayList ids = new ArrayList(datas.length);
    for (int i=0; i < datas.length; i++)
    {
      Long l = new Long (datas[i].getId());
      // Keeps first-seen order and drops duplicate ids; the cost is quadratic in the array length.
      if (ids.contains(l) == false)
        ids.add(l);
    }

    // Cut array if oversized
    ids.trimToSize();
    return ids;
  } // getIds


  /**
   * Build branch id list from the array, that is from all entity related ids.
   * @param data the array to treate, if <code>NULL</code> simply returns <code>NULL</code>
   * @return the brand new ids list if array is not <code>NULL</code>
   */
  static List getBranchIds(SWComponentData[] data)
  {
    if (data == null)
      return null;

    ArrayList ids = new ArrayList(data.length);
    Long l;
    for (int i=0; i < data.length; i++)
    {
      l = new Long (data[i].getBranchId());
      // Same duplicate removal as getIds, keyed on branch id.
      if (ids.contains(l) == false)
        ids.add(l);
    }

    // Cut array if oversized
    ids.trimToSize();
    return ids;
  } // getBranchIds

} // PreFetchQueryUtility
