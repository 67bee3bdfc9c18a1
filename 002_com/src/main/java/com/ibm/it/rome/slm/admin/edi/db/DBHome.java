/*
 * Looks up database entity ids for the data import/export code by mapping an entity name to a
 * business-layer home and a short type code, then listing ids either for all entities or for one
 * customer. A filter set through setFilter switches find from findAll to findByFilter and fixes
 * the customer id used there. The static initialize sets up encryption and the connection pool and
 * creates four static caches that map customer, component and entitlement names or keys to ids.
 * Because those caches are created only in initialize, initialize must run before any lookup, and
 * terminate releases the pool and empties the caches.
 */
package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.AgentRemappingHome;
import com.ibm.it.rome.slm.admin.bl.SWComponentHome;
import com.ibm.it.rome.slm.admin.bl.ContractHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.Home;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public final class DBHome {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /**
   * Type codes stored in entityType; findByFilter switches on them to choose the typed home call.
   */
  static final short DB_DIVISION = 1;
  static final short DB_NODE = 2;
  static final short DB_USER = 3;
  static final short DB_LICENSE = 4;
  static final short DB_PLICENSE = 5;
  static final short DB_CONTRACT = 6;
  static final short DB_TOPOLOGY = 7;
  static final short DB_RUNTIME = 8;
  static final short DB_ADMINISTRATOR = 9;
  static final short DB_BUNDLE = 10;
  static final short DB_AGENT_REMAPPING = 11;

  /**
   * Pool size passed to SlmPoolerFactory.initialize.
   */
  static final int MAX_DB_CONNECTION = 2;

  static final String ERROR_CRYPTO_INITIALIZATION = "errorCryptoInitialization";

  /**
   * Set only by setFilter; while null, find lists every entity, and customerId keeps -1 until a
   * filter is set.
   */
  private EntityFilter filter = null;
  private long customerId = -1L;

  private short entityType;
  private Home entityHome;

  /**
   * Shared by all instances; read and written only inside the synchronized initialize and
   * terminate, so the pool is set up at most once until terminate resets it.
   */
  private static boolean dbInitialized = false;
  private TraceHandler.TraceFeeder trace = null;
  private static final TraceHandler.TraceFeeder staticTrace = new TraceHandler.TraceFeeder(DBHome.class);

  /**
   * Static lookup caches shared by every DBHome; each keeps the first id or name found for a key,
   * so repeated names skip the database.
   */
  private static HashMap componentsID;
  private static HashMap entitlementsID;
  private static HashMap customersName;
  private static HashMap customersID;

  /**
   * Matches the name exactly and case-sensitively; Topology uses CustomerHome, Runtime uses
   * ServerHome and Deployment uses AgentHome. Any other name is reported and raises EdiException,
   * leaving no usable instance.
   */
  public DBHome(String entityName) throws EdiException {
    trace = new TraceHandler.TraceFeeder(DBHome.class);
    trace.entry("constructor" + "(" + entityName + ")");

    if (entityName.equals("Division")) {
      entityType = DB_DIVISION;
      entityHome = new DivisionHome();
    } else if (entityName.equals("Node")) {
      entityType = DB_NODE;
      entityHome = new NodeHome();
    } else if (entityName.equals("User")) {
      entityType = DB_USER;
      entityHome = new UserHome();
    } else if (entityName.equals("ProcuredLicense")) {
      entityType = DB_PLICENSE;
      entityHome = new ProcuredLicenseHome();
    } else if (entityName.equals("Runtime")) {
      entityType = DB_RUNTIME;
      entityHome = new ServerHome();
    } else if (entityName.equals("Topology")) {
      entityType = DB_TOPOLOGY;
      entityHome = new CustomerHome();
    } else if (entityName.equals("Administrator")) {
      entityType = DB_ADMINISTRATOR;
      entityHome = new AdministratorHome();
    } else if (entityName.equals("Deployment")) {
      entityType = DB_BUNDLE;
      entityHome = new AgentHome();
    } else if (entityName.equals("agentRemapping")) {
      entityType = DB_AGENT_REMAPPING;
      entityHome = new AgentRemappingHome();
    } else {
      trace.log("Entity name not valid");
      EdiBundle.printMessage("edi.EntityNameNotValid", new Object[]{entityName}, Level.ERROR, this.getClass().getName(), "DBHome");
      throw new EdiException();
    }
  }

  public static synchronized void initialize() throws EdiException {
    if (!dbInitialized) {
      try {
        // A crypto setup failure is only logged, so the pool is still initialized and EDI keeps
        // running without encryption.
        try {
          // A missing fipsEnabled property parses as false.
          boolean fipsEnabled = Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")).booleanValue();
          EncryptionAlgorithm.init(Boolean.valueOf(fipsEnabled));
        } catch(Exception e) {
          // encryption algorithm initialization error! Edi will be not able to encrypt data
          EdiBundle.printMessage(ERROR_CRYPTO_INITIALIZATION, null, Level.ERROR, "DBHome", "initialize");
        }
        // Any Throwable from pool setup becomes EdiException before dbInitialized or the caches
        // are set, so a later call retries the whole setup.
        SlmPoolerFactory.initialize(MAX_DB_CONNECTION);
        dbInitialized = true;
      } catch (Throwable e) {
        throw new EdiException();
      }

      // New empty caches are made on each successful first initialize, including after a
      // terminate.
      componentsID = new HashMap();
      entitlementsID = new HashMap();
      customersName = new HashMap();
      customersID = new HashMap();
    }
  }

  /**
   * Also empties the caches even when the pool was never started.
   */
  public static synchronized void terminate() {
    if (dbInitialized) {
      SlmPoolerFactory.terminate();
      dbInitialized = false;
    }
    componentsID.clear();
    entitlementsID.clear();
    customersName.clear();
    customersID.clear();
  }

  /**
   * Chooses filtered or unfiltered listing depending on whether setFilter stored a non-null
   * filter.
   */
  long[] find() throws EdiException {
    if (filter != null)
      return findByFilter();
    else
      return findAll();
  }

  /**
   * Uses the customerId that setFilter resolved; each case asks the typed home for that customer's
   * entities.
   */
  public long[] findByFilter() throws EdiException {
    trace.debug("findByFilter");
    Enumeration elist = null;
    try {
      switch (entityType) {
        case DB_DIVISION: {
          elist = ((DivisionHome) entityHome).findByCustomer(customerId);
          break;
        }
        case DB_NODE: {
          elist = ((NodeHome) entityHome).findByCustomer(customerId);
          break;
        }
        case DB_USER: {
          elist = ((UserHome) entityHome).findByCustomer(customerId);
          break;
        }
        case DB_PLICENSE: {
          elist = ((ProcuredLicenseHome) entityHome).findByCustomer(customerId);
          break;
        }
        case DB_CONTRACT:
          elist = ((ContractHome) entityHome).findByCustomer(customerId);
          break;
        // For Deployment the single returned id is the customer id itself, e.g. filter value 42
        // yields {42}.
        case DB_BUNDLE: {
          Vector v = new Vector();
          v.add(new Long(customerId));
          elist = v.elements();
          break;
        }
        case DB_RUNTIME: {
          elist = ((ServerHome) entityHome).findByCustomer(customerId);
          break;
        }
        default:
          trace.log("findByFilter: wrong entity type : " + entityType);
          EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass().getName(), "findByFilter");
          throw new EdiException();
      }
    } catch (Exception e) {
      trace.error(e);
      throw new EdiException();
    }
    return extractIds(elist);
  }

  /**
   * Lists the ids of every entity of this type, with no customer restriction.
   */
  long[] findAll() throws EdiException {
    trace.debug("findAll");
    Enumeration elist = null;
    try {
      // Administrators are listed through findAllEdi rather than the generic findAll.
      if (entityType == DB_ADMINISTRATOR)
        elist = ((AdministratorHome) entityHome).findAllEdi();
      else
        elist = entityHome.findAll();
    } catch (Exception e) {
      trace.error(e);
      throw new EdiException();
    }
    return extractIds(elist);
  }

  /**
   * Copies the enumeration into a list first because its length is unknown until it is exhausted.
   */
  private long[] extractIds(Enumeration elist) {
    ArrayList tmp = new ArrayList();
    while (elist.hasMoreElements()) {
      tmp.add(elist.nextElement());
    }
    long[] lis = new long[tmp.size()];
    for (int i = 0; i < lis.length; i++)
      lis[i] = ((Long) tmp.get(i)).longValue();
    return lis;
  }

  /**
   * A null filter is ignored and keeps any earlier filter and customer id.
   */
  public void setFilter(EntityFilter argFilter) throws EdiException {
    if (argFilter == null)
      return;
    trace.debug("setFilter(" + argFilter.toString() + ")");
    String customerName = null;
    filter = argFilter;
    customerName = filter.getStringFilter("OrganizationName");
    // For Deployment the OrganizationName value is itself the numeric id, e.g. "42" gives 42; a
    // non-numeric value raises NumberFormatException. Other types resolve the name through the
    // cached getCustomerId.
    if (entityType == DB_BUNDLE)
      customerId = Long.parseLong(customerName);
    else
      customerId = getCustomerId(customerName);
    customersName.put(new Long(customerId), customerName);
  }

  public EntityFilter getFilter() {
    return filter;
  }

  /**
   * Returns a cached name when present; otherwise loads the Customer row, caches its name under
   * the id's decimal string and returns it. Load errors are logged and raised as EdiException.
   */
  public static String getCustomerName(long customerId) throws EdiException {
    String customerName;
    String customerOid = Long.toString(customerId);
    if (customersName.containsKey(Long.toString(customerId)))
      return (String) customersName.get(customerOid);
    else
      try {
        Customer customer = new Customer();
        customer.load(customerId);
        customerName = customer.getName();
        customersName.put(customerOid, customerName);
        return customerName;
      } catch (Exception e) {
        staticTrace.error(e);
        EdiBundle.printMessage("dataexp.errorDbAccessGetCustomerName", null, Level.ERROR, DBHome.class.getName(), "getCustomerName");
        throw new EdiException();
      }
  }

  /**
   * A cache hit returns at once; otherwise CustomerHome.findByName is queried and the result
   * cached. A failed lookup caches nothing and raises EdiException.
   */
  public static long getCustomerId(String customerName) throws EdiException {
    if (customersID.containsKey(customerName))
      return ((Long) customersID.get(customerName)).longValue();
    else {
      CustomerHome customerHome = new CustomerHome();
      try {
        long customerId = customerHome.findByName(customerName);
        customersID.put(customerName, new Long(customerId));
        return customerId;
      } catch (Exception e) {
        staticTrace.error(e);
        EdiBundle.printMessage("edi.ErrorLoadingCustomer", new Object[]{customerName}, Level.ERROR, DBHome.class.getName(), "getCustomerId");
        throw new EdiException();
      }
    }
  }

  /**
   * Resolves a component id through the cache or SWComponentHome.findByNameVersion; a failed
   * lookup is reported with name and version and raises EdiException.
   */
  public Long getComponentOid(String componentName, String componentVersion) throws EdiException {
    trace.debug("getComponentOid");
    // Key is name followed directly by version, e.g. "db2" and "8.1" give "db28.1".
    String componentNameVersion = componentName + componentVersion;
    if (componentsID.containsKey(componentNameVersion))
      return (Long) componentsID.get(componentNameVersion);
    else {
      SWComponentHome componentHome = new SWComponentHome();
      Long componentOid = null;
      try {
        componentOid = new Long(componentHome.findByNameVersion(componentName, componentVersion));
        componentsID.put(componentNameVersion, componentOid);
      } catch (Exception e) {
        trace.error(e);
        EdiBundle.printMessage("dataimp.NoComponentFound", new Object[]{componentName, componentVersion}, Level.ERROR, this.getClass().getName(), "getComponentOid");
        throw new EdiException();
      }
      return componentOid;
    }
  }

  /**
   * Unlike the other lookups, a failure is logged and null is returned instead of throwing;
   * nothing is cached then, so the next call queries again.
   */
  public Long getEntitlementOid(long customerOid, long componentOid) {
    trace.debug("getEntitlementOid");
    // Ids are joined with a separator, so for example (1,23) and (12,3) give distinct keys.
    String entitlementOidString = Long.toString(customerOid) + ":" + Long.toString(componentOid);
    if (entitlementsID.containsKey(entitlementOidString))
      return (Long) entitlementsID.get(entitlementOidString);
    else {
      EntitlementHome entitlementHome = new EntitlementHome();
      Long entitlementOid = null;
      try {
        // findByProductCustomer takes the component id first and the customer id second.
        entitlementOid = new Long(entitlementHome.findByProductCustomer(componentOid, customerOid));
        entitlementsID.put(entitlementOidString, entitlementOid);
      } catch (Exception e) {
        trace.error(e);
        EdiBundle.printMessage("dataimp.ErrorLoadingEntitlement", new Object[]{new Long(componentOid), new Long(customerOid)}, Level.ERROR, this.getClass().getName(), "getEntitlementOid");
      }
      return entitlementOid;
    }
  }

  /**
   * Inserts the entitlement, then reads it back to obtain its id; either step failing raises
   * EdiException. The new id is not put into the entitlement cache.
   */
  public Long createEntitlement(long customerOid, long componentOid) throws EdiException {
    trace.debug("createEntitlement");
    EntitlementHome entitlementHome = new EntitlementHome();
    Long entitlementOid = null;
    try {
      entitlementHome.create(componentOid, customerOid);
    } catch (Exception e) {
      EdiBundle.printMessage("dataimp.ErrorCreatingEntitlement", new Object[]{new Long(componentOid), new Long(customerOid)}, Level.ERROR, this.getClass().getName(), "createEntitlement");
      trace.error(e);
      throw new EdiException();
    }
    // A second query is needed because the create call's result is not used to get the id.
    try {
      entitlementOid = new Long(entitlementHome.findByProductCustomer(componentOid, customerOid));
    } catch (Exception e) {
      EdiBundle.printMessage("dataimp.ErrorLoadingEntitlement", new Object[]{new Long(componentOid), new Long(customerOid)}, Level.ERROR, this.getClass().getName(), "createEntitlement");
      trace.error(e);
      throw new EdiException();
    }
    return entitlementOid;
  }

  /**
   * Gives callers the home picked by the constructor for operations beyond id listing.
   */
  public Home getEntityHome() {
    return entityHome;
  }
}
