package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.Vendor;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side class that establishes a connection with the CatalogUpdate service and
 * implements the client protocol logic
 * 
 */
public class CatalogUpdateClient extends ClientSkeleton {
    
  /** Incoming vendor list */
  private List vendorsList = new ArrayList();
  /** Incoming components list */
  private List componentsList = new ArrayList();
  /** Incoming modules list */
  private List modulesList = new ArrayList();
  /** Sets the required download time */
  private long downloadTime;
  /** Number of fields in a Component record */
  final int COMPONENT_FIELDS = 8;
  
  
  /**
   * Creates a new client for the UpdateCatalog service.
   */
  public CatalogUpdateClient(  ) {
    super("UpdateCatalog");
  }

  /**
   * Sends the request for new objects in the catalog.
   * The downloadTime specifies which is the last update time.
   * @return 0 on success, else one of the other SCP error codes.
   */
  protected int sendServiceData() {
    trace.entry("sendServiceData()");
    try {
      trace.trace("Sending Download Catalog request");
      // The server returns only catalog objects changed after this time, so 0 requests everything.
      putLine(downloadTime);
      trace.exit("sendServiceData()");
      return 0;
    } catch (Exception e) {
      trace.error(e);
      return 2;
    }
  }
  
  protected int receiveServiceData() {
    trace.entry("receiveServiceData()");
      try {
          int rc = 0;
          // The first line of the response is the new download time; a null or non-numeric line
          // throws and yields code 2. It overwrites the value sent in the request even if later
          // tables fail.
          downloadTime = Long.parseLong(getLine());
          if (getLocalScpReturnCode() != 0)
              return getLocalScpReturnCode();
          
          // rc starts at 0, so vendors are always read; each later table is read only if the
          // previous one succeeded.
          if (rc == 0) {
              rc = fetchVendors();
          }
          if (rc == 0) {
              rc = fetchComponents();
          }
          if (rc == 0) {
              rc = fetchModules();
          }
          trace.exit("receiveServiceData()");
          return rc;
      } catch (Exception e) {
          trace.error(e);
      }
      return 2;
  }
  

  /**
   * Sets the required downloadTime value.
   */
  public void setDownloadTime( long value ) {
      downloadTime = value;
  }
  
  /**
   * @return the list of incoming vendors.
   */
  public List getVendors() {
      return vendorsList;
  }
  
  /**
   * @return the list of incoming components.
   */
  public List getComponents() {
      return componentsList;
  }
  
  /**
   * @return the list of incoming modules.
   */
  public List getModules() {
      return modulesList;
  }
  
  /**
   * @return the downloadTime set by the gateway after
   * this service completion.
   */
  public long getDownloadTime() {
      return downloadTime;
  }
  
  /**
   * Fetches all vendors from the response of the server.
   * Vendors are placed in the vendors list.
   * @return the error code of this processing 
   */
  private int fetchVendors() {
      trace.entry("fetchVendors()");
      String table = "vendors";
      int numOfVendors = 0;
      try {
          trace.trace("fetching Vendors...");
          // If expected StartTable read all lines until endTable
          if (getLine() == null && isStartTable(table)) {
              ScpIterator p;
              // While there are rows to process
              while ((p = getComplexLine()) != null) {
                  // Parse vendor
                  if (p.size() != 2) {
                      // A vendor row is exactly ID then name; any other token count aborts with
                      // code 3, leaving rows already added in the list.
                      trace.debug("Wrong Data fetching Vendor: wrong number of tokens {0}", p.size());
                      return 3;
                  }
                  numOfVendors++;
                  Vendor v = new Vendor(Long.parseLong(p.next()));
                  v.setName(p.next());
                  vendorsList.add(v);
              }
              // Check for end table
              if (getLocalScpReturnCode() != 0) {
                  return getLocalScpReturnCode();
              } else if (!isEndTable(table)) {
                  trace.debug("Wrong Data fetching Vendor: no end table");
                  return 3;
              }
              // Finished
              trace.trace("Fetched {0} Vendors ", numOfVendors);
              trace.exit("fetchVendors()");
              return 0;
          }
          trace.debug("Wrong Data fetching vendors: no start table");
          return 3;
      } catch (Exception e) {
          trace.error(e);
      }
      return 2;
  }

  /**
   * Fetches all components from the response of the server.
   * Components are placed in the components list.
   * @return the error code of this processing 
   */
  private int fetchComponents() {
      trace.entry("fetchComponents()");
      String table = "components";
      int numOfComponents = 0;
      try {
          trace.trace("fetching Components");
          // If expected StartTable read all lines until endTable
          if (getLine() == null && isStartTable(table)) {
              ScpIterator p;
              // While there are rows to process
              while ((p = getComplexLine()) != null) {
                  // Parse component
                  if (p.size() != COMPONENT_FIELDS) {
                      trace.debug("Wrong Data fetching Component: wrong number of tokens {0}", p.size());
                      return 3;
                  }
                  numOfComponents++;
                  Component c = new Component(Long.parseLong(p.next()));
                  // Uses the iterator's own long parser, unlike the other numeric fields parsed
                  // with Long.parseLong.
                  c.setParentID(p.nextLong());
                  c.setTreeLevel(Integer.parseInt(p.next()));
                  c.setName(p.next());
                  c.setVersion(p.next());
                  c.setOsName(p.next());
                  c.setLevel(Integer.parseInt(p.next()));
                  c.setVendorID(Long.parseLong(p.next()));
                  componentsList.add(c);
              }
              // Check for end table
              if (getLocalScpReturnCode() != 0) {
                  return getLocalScpReturnCode();
              } else if (!isEndTable(table)) {
                  trace.debug("Wrong Data fetching Component: no end table");
                  return 3;
              }
              // Finished
              trace.trace("Fetched {0} Component ", numOfComponents);
              trace.exit("fetchComponents()");
              return 0;
          }
          trace.debug("Wrong Data fetching Component: no start table");
          return 3;
      } catch (Exception e) {
          trace.error(e);
      }
      return 2;
  }

  /**
   * Fetches all modules from the response of the server.
   * Modules are placed in the modules list.
   * @return the error code of this processing 
   */
  private int fetchModules() {
      trace.entry("fetchModules()");
      String table = "modules";
      int numOfModules = 0;
      try {
          trace.trace("fetching Modules");
          // If expected StartTable read all lines until endTable
          if (getLine() == null && isStartTable(table)) {
              ScpIterator st;
              // While there are rows to process
              while ((st = getComplexLine()) != null) {
                  // Parse module
                  if (st.size() != 8) {
                      trace.debug("Wrong Data fetching module: wrong number of tokens {0}", st.size());
                      return 3;
                  }
                  numOfModules++;
                  Module m = new Module(Long.parseLong(st.next()));
                  m.setName(st.next());
                  m.setSize(Long.parseLong(st.next()));
                  m.setType(Integer.parseInt(st.next()));
                  m.setOsName(st.next());
                  m.setScope(Integer.parseInt(st.next()));
                  m.setValue(st.next());
                  // Links by component ID, so components fetched earlier in this response may be
                  // referenced here.
                  m.linkAllComponents(fetchLongList(st.next()));
                  modulesList.add(m);
              }
              // Check for end table
              if (getLocalScpReturnCode() != 0) {
                  return getLocalScpReturnCode();
              } else if (!isEndTable(table)) {
                  trace.debug("Wrong Data fetching Module: no end table");
                  return 3;
              }
              // Finished
              trace.trace("Fetched {0} Module ", numOfModules);
              trace.exit("fetchModules()");
              return 0;
          }
          trace.debug("Wrong Data fetching Module: no start table");
          return 3;
      } catch (Exception e) {
          trace.error(e);
      }
      return 2;
  }
  
}
