package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.bl.AgentRemappingHome;
import com.ibm.it.rome.slm.admin.bl.BranchHome;
import com.ibm.it.rome.slm.admin.bl.Home;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.admin.bl.EntitlementBO;
import com.ibm.license.mgmt.admin.bl.NodeBO;
import com.ibm.license.mgmt.admin.bl.swcat.SWProductBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.edi.EdiBundle;
import com.ibm.license.mgmt.edi.EdiException;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * This is the object handling the DB connections.
 *
 */
public final class DBHome
{
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  // ================================================================================================================
  //                                        local symbolic constants
  // ================================================================================================================

  // types of EDI-related entities
  static final short DB_DIVISION          = 1;
  /**
   * Type codes are matched in findByFilter; some constants, such as ADMINISTRATOR and
   * AGENT_REMAPPING, have no case there and end in an error.
   */
  static final short DB_NODE              = 2;
  static final short DB_TOPOLOGY          = 7;
  static final short DB_RUNTIME           = 8;
  static final short DB_ADMINISTRATOR     = 9;
  static final short DB_BUNDLE            = 10;
  static final short DB_AGENT_REMAPPING   = 11;
  /**
   * Pool size passed to SlmPoolerFactory on first initialization.
   */
  static final int MAX_DB_CONNECTION      = 2;
  static final String ERROR_CRYPTO_INITIALIZATION = "errorCryptoInitialization";

  // ================================================================================================================
  //                                        instance fields
  // ================================================================================================================

  // the filter to apply on all internal queries...
  private EntityFilter filter             = null;

  // the OID of the customer  whose entities must be saved
  private long  customerId = -1;

  // the type of the entity being handled
  private short entityType;

  // the current entity home, i.e. an object used to save and load a specific entity
  private Home entityHome;

  // true when initialize has been called
  private static boolean dbInitialized = false;

  // the mechanism for all tracing, for this command
  private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DBHome.class);

  // the Map containing software component information provided in SAR reports,
  // with key the string corresponding to product code + version;
  private static HashMap componentsID;

  // the Map containing entitlements oid provided in SAR reports,
  // with key the string corresponding to the filter composed by
  // customer oid + product oid;
  private static HashMap entitlementsID;

  // the Map containing customer's informations taken in SAR reports,
  // with key the customer's oid;
  private static HashMap customersName;

  // the Map containing customer's informations taken in SAR reports,
  // with key the customer's name;
  private static HashMap customersID;

  // ================================================================================================================
  //                                        instance methods
  // ================================================================================================================

  /**
   * Builds an object attached to a given entity type.
   */
  public DBHome(String entityName) throws EdiException
  {
    // Only Runtime, Deployment and agentRemapping set an entityHome; for every other type
    // getEntityHome returns null.
    trace.entry("constructor(" + entityName + ")");

    // setting entity type
    if (entityName.equals("ScanGroup"))
    {
      entityType = DB_DIVISION;
    }
    else if (entityName.equals("Node"))
    {
      entityType = DB_NODE;
    }
    else if (entityName.equals("Runtime"))
    {
      entityType = DB_RUNTIME;
      entityHome = new ServerHome();
    }
    else if (entityName.equals("Topology"))
    {
      entityType = DB_TOPOLOGY;
    }
    else if (entityName.equals("Administrator"))
    {
      entityType = DB_ADMINISTRATOR;
    }
    else if (entityName.equals("Deployment"))
    {
      entityType = DB_BUNDLE;
      entityHome = new BranchHome();
    }
    else if (entityName.equals("agentRemapping"))
    {
      entityType = DB_AGENT_REMAPPING;
      entityHome = new AgentRemappingHome();
    }
    else
    {
      trace.log("Entity name not valid");
      EdiBundle.printMessage("CODCL7047E", new Object[] {entityName}, Level.ERROR, DBHome.class.getName(), "DBHome");
      throw new EdiException();
    }
  }

  /**
   * Initialize the EDI-related DB mechanisms.
   * @exception EdiException
   */
  public static synchronized void initialize() throws EdiException
  {
    // Initialization runs once until terminate resets the flag; the method is synchronized, so
    // concurrent readers and writers do not initialize twice.
    if (dbInitialized)
      return;

    try
    {
      try
      {
        // A crypto setup failure is reported but not rethrown, so initialization continues and the
        // pooler is still started.
        EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")),
                                       SlmRoot.getInstance().getBasePath());
      }
      catch (Exception exc)
      {
        EdiBundle.printMessage(ERROR_CRYPTO_INITIALIZATION, null, Level.ERROR, "DBHome", "initialize");
      }

      SlmPoolerFactory.initialize(MAX_DB_CONNECTION);
      dbInitialized = true;
    }
    catch (Throwable t)
    {
      // A pooler failure turns into EdiException before the caches are created, so dbInitialized
      // stays false.
      throw new EdiException();
    }

    // The caches are re-created on every successful initialization, which drops the entries left
    // by an earlier run.
    componentsID = new HashMap();
    entitlementsID =new HashMap();
    customersName = new HashMap();
    customersID = new HashMap();
  }

  /**
   * Terminates DB attached mechanisms.
   */
  public static synchronized void terminate()
  {
    if (dbInitialized)
    {
      SlmPoolerFactory.terminate();
      dbInitialized = false;
    }

    // Caches are cleared rather than set to null, so the static lookups still find an empty map
    // after terminate.
    if (componentsID != null)
    {
      componentsID.clear();
      entitlementsID.clear();
      customersName.clear();
      customersID.clear();
    }
  }

  /**
   * Returns the oid of some entities belonging to the given filter.
   */
  long [] find() throws EdiException
  {
    return findByFilter();
  }

  /**
   * Returns the oid of some entities belonging to the given filter.
   */
  public long [] findByFilter() throws EdiException
  {
    trace.debug("findByFilter");

    Enumeration elements = null;

    try
    {
      switch(entityType)
      {
        // For TOPOLOGY and BUNDLE the single id returned is the customer oid itself.
        case DB_TOPOLOGY:
          // topology operations
          Vector tmp = new Vector();
          tmp.add(new Long(customerId));
          elements = tmp.elements();

          break;

        case DB_DIVISION:
          // entity division
          elements = DivisionBO.findByCustomer(customerId);

          break;

        case DB_NODE:
          // entity node
          elements = NodeBO.findByCustomerEnum(customerId);
          break;

        case DB_RUNTIME:
          // entity runtime
          elements = ((ServerHome)entityHome).findByCustomer(customerId);
          break;

        case DB_BUNDLE:
          // entity bundle
          Vector tmp1 = new Vector();
          tmp1.add(new Long(customerId));
          elements = tmp1.elements();
          break;

        default:
          trace.log("findByFilter: wrong entity type : " + entityType);
          EdiBundle.printMessage("CODCL7053E", null, Level.ERROR, this.getClass().getName(), "findByFilter");
          throw new EdiException();
      }
    }
    catch(Exception e)
    {
      trace.error(e);
      throw new EdiException();
    }
    return extractIds(elements);
  }

  /**
   * Returns the oid of some entities belonging to the given filter.
   */
  long [] findAll() throws EdiException
  {
    trace.debug("findAll");

    return findByFilter();
  }

  /**
   * Given an enumeration of oid objects, returns their values as primitives.
   */
  private long [] extractIds(Enumeration elements)
  {
    ArrayList          allOids = new ArrayList();
    long []  results;

    // Each element is expected to be a Long; any other type raises ClassCastException in the loop
    // below.
    while(elements.hasMoreElements())
    {
      allOids.add(elements.nextElement());
    }

    results = new long[allOids.size()];

    for (int currentIdx = 0; currentIdx < results.length; currentIdx++)
    {
      results[currentIdx] = ((Long)allOids.get(currentIdx)).longValue();
    }
    return results;
  }

  /**
   * Commnicates to the EDI-related DB the filter object to be applied
   * on the entity being handled.
   */
  public void setFilter(EntityFilter filter) throws EdiException
  {
    if (filter == null)
      return;

    trace.debug("setFilter(" + filter.toString() + ")");

    this.filter = filter;
    String customer = filter.getStringFilter("OrganizationName");

    // For DEPLOYMENT the OrganizationName filter holds a numeric oid, not a name; a non-numeric
    // value raises NumberFormatException.
    if (entityType != DB_BUNDLE)
    {
      this.customerId = getCustomerId(customer);
    }
    else
    {
      this.customerId = Long.parseLong(customer);
    }
    // This stores a Long key, while getCustomerName looks up String keys, so the entries put here
    // are never returned by that lookup.
    customersName.put(new Long(customerId), customer);
  }

  /**
   * Returns the actual filter to be applied to the stored data.
   */
  public EntityFilter getFilter()
  {
    return filter;
  }

  /**
   * Return the name of the given customer oid.
   */
  public static String getCustomerName(long customerId) throws EdiException
  {
    String customerName = "";
    try
    {
      String idx = Long.toString(customerId);

      // The cache is keyed by the decimal string of the oid.
      if (customersName.containsKey(Long.toString(customerId)))
        return (String) customersName.get(idx);

      try
      {
        CustomerBO customerB = new CustomerBO();
        customerB.load(customerId);
        customerName = customerB.getName();
        customersName.put(idx, customerName);
      }
      catch(Exception e)
      {
        trace.error(e);
        EdiBundle.printMessage("CODCL7019E", null, Level.ERROR, DBHome.class.getName(), "getCustomerName");
        throw new EdiException();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      trace.jerror("dbHome", e);
      throw new EdiException();
    }

    return customerName;
  }

  /**
   * Return the oid of the given customer name.
   */
  public static long getCustomerId(String customer) throws EdiException
  {
    long customerId;

    // Successful lookups are cached by name until terminate; failures are not cached, so a missing
    // customer is looked up again on each call.
    if (customersID.containsKey(customer))
    {
      Long helpId = (Long)(customersID.get(customer));
      return helpId.longValue();
    }

    try
    {
      CustomerBO customerB = CustomerBO.findByName(customer);
      if (customerB == null)  throw new Exception("The customer with given name does not exist.");

      customerId = customerB.getOid();
      customersID.put(customer, new Long(customerId));
    }
    catch (Exception e)
    {
      trace.error(e);
      EdiBundle.printMessage("CODCL7044E", new Object[] {customer}, Level.ERROR, DBHome.class.getName(), "getCustomerId");
      throw new EdiException();
    }

    return customerId;
  }

  /**
   * Return the oid of the SwCatalogue associated to the software
   * having as name and version given in input
   */
  public Long getComponentOid(String code, String version) throws EdiException
  {
    trace.debug("getComponentOid");

    // The key is code and version joined with no separator, so the pairs ("ab","1") and ("a","b1")
    // share one cache entry.
    String compTmp = new StringBuffer().append(code).append(version).toString();

    // search if the pair (code,version) is already in the Map
    if (componentsID.containsKey(compTmp))
      return ((Long)componentsID.get(compTmp));

    SWProductBO tCt = null;
    try
    {
      tCt = SWProductBO.findByNameVersion(code, version);
      Long oidObj = tCt.getOID();

      componentsID.put(compTmp, oidObj);
      return oidObj;
    }
    catch(Exception e)
    {
      trace.error(e);
      EdiBundle.printMessage("CODCL7105E", new Object[] {code, version}, Level.ERROR, this.getClass().getName(), "getComponentOid");
      throw new EdiException();
    }
  }

  /**
   * Return the entitlement oid of the entitlement for the products and the customer given in input
   */
  public Long getEntitlementOid(long customerId, long prId)
  {
    trace.debug("getEntitlementOid");

    // look into the entitlements hash table in order to return directly
    // the entitlement oid

    String key = new StringBuffer().append(Long.toString(customerId)).append(":").append(Long.toString(prId)).toString();
    if (entitlementsID.containsKey(key))
    {
      Long helpIdL2 = (Long) entitlementsID.get(key);
      return helpIdL2;
    }

    EntitlementBO ent = null;
    Long entitlementOid = null;

    try
    {
      ent = EntitlementBO.findByProductCustomer(prId, customerId);
      entitlementOid = new Long(ent.getOid());
      entitlementsID.put(key,entitlementOid);
    }
    catch(Exception e)
    {
      trace.error(e);
      EdiBundle.printMessage("CODCL7018E", new Object[] {new Long(prId), new Long(customerId)}, Level.ERROR, this.getClass().getName(), "getEntitlementOid");
    }
    return entitlementOid;
  }

  /**
   * Create a new entitlement for a product and a customer given.
   */
  public Long createEntitlement(long customerOid, long prId) throws EdiException
  {
    trace.debug("createEntitlement");


    ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
    long elementOid = 0;
    try
    {
      // Creation runs in its own transaction: rollback on failure, and end always runs in the
      // finally block.
      tm.begin();
      elementOid = EntitlementBO.create(prId, customerOid).getOid();
      tm.commit();
    }
    catch(Exception e)
    {
      EdiBundle.printMessage("CODCL7017E", new Object[] {new Long(prId), new Long(customerOid)}, Level.ERROR, this.getClass().getName(), "createEntitlement");
      trace.error(e);
      tm.rollback();
      throw new EdiException();
    }
    finally
    {
      tm.end();
    }
    return new Long(elementOid);
  }

  /**
   * Returns the entity home specific to the EDI elements being handled.
   */
  public Home getEntityHome()
  {
    return entityHome;
  }

}
