package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.CatalogBuilder;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Catalog;
import com.ibm.it.rome.slm.runtime.data.CatalogHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Signature;
import com.ibm.it.rome.slm.runtime.data.SignatureHandler;
import com.ibm.it.rome.slm.system.CatalogVersion;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Iterator;
import java.util.Set;

/**
* DownloadCatalog
* <p></p>
* Module purpose is to recover catalog difference between agent and server for a given agent<br>
* This object is composed by 5 usable methods:<br>
* = constructor<br>
* = start()<br>
* = getComponent()<br>
* = getSignature()<br>
* = end()
 **/
public class DownloadCatalog {
  static final String COPYRIGHT = "(C) Copyright Acme Software 2005. All rights reserved.";

  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

  private Transaction t = null;
  private boolean open = false;
  private long agentID;
  private long downloadTime;
  private long catalogUpdateTime;
  private String osName;
  private int returnCode;

  private ComponentHandler hComponent;
  private SignatureHandler hSignature;
  private AgentHandler hAgent;
  private CatalogHandler hCatalog;

  private ResultIterator components = null;
  private ResultIterator signatures = null;

  private SlmSystem system = SlmSystem.getInstance();
  private CatalogBuilder catalogBuilder = CatalogBuilder.getInstance();

  private String version;

  private long catalogHash;

  /**
  *  Constructor
  **/
  public DownloadCatalog(String version) {
    this.version = version;
  }

  /**
  *  Set the agent id
  *  @param agentID The agent id
  **/
  public void setAgentID(long agentID) {
    this.agentID = agentID;
  }

  /**
  *  Setter method with the downlaod time value
  *  @param downloadTime The download time
  **/
  public void setDownloadTime(long downloadTime) {
    this.downloadTime = downloadTime;
  }

  /**
  *  Return the return cod value of this object.
  *  if the value is < 0 an error has occurred.
  *  @return The return code
  **/
  public int getReturnCode() {
    return this.returnCode;
  }

  /**
  *  Return the catalog update time of the server catalog requested
  *  @return the catalog update time
  **/
  public long getDownloadTime() {
    // This returns the server catalog update time taken in start(), not the time set by
    // setDownloadTime().
    return catalogUpdateTime;
  }

  /**
  *  Return the server catalog hash requested
  *  @return the server catalog hash
  **/
  public long getCatalogHash() {
    return catalogHash;
  }

  /**
  * Method that returns the status of the service
  * @return true if the service is open
  * @return false in other case
  **/
  public boolean isOpen() {
    return open;
  }

  /**
  * Method that returns the the phisical location of the catalog
  * @return a string that represent the URI of the downloadable catalog file.
  **/
  public String getCatalogFileURI() {
    String fileUri = new String();
    // When the service is not open, an empty string is returned rather than null.
    if (open) {
      fileUri = catalogBuilder.mapAgentTofile(osName, CatalogVersion.mapAgentProtocolToCatVersion(version));
    }
    return fileUri;
  }

  /**
  * Method that open the service
  * @return true if the service started
  * @return false in other case
  **/
  public boolean start() {
    trace.entry("start");
    trace.jtrace("start", "Starting download catalog service");
    trace.jdata("start", "Request received from agent {0}", agentID);
    trace.jdata("start", "Download time specified: {0}", downloadTime);

    // open is set to true only when startService() succeeds; end() then just ends the transaction.
    boolean ret = this.startService();
    open = ret;

    trace.exit("start");
    return ret;
  }

  /**
  * Closing method
  * @param commit allow to determine the transaction status
  * @return false if the service's close went bad
  * @return true if the service's close went OK
  **/
  public boolean end(boolean commit) {
    trace.entry("end");
    boolean ret = endService(commit);
    open = false;
    //catalog closed
    trace.exit("end");
    return ret;
  }

  /**
  * Getter method that returns the component of the catalog.
  **/
  public Component getComponent() {
    // A null result means the end of the components, a closed service, or an error; only
    // getReturnCode() tells these apart.
    if (!open || components == null) {
      return null;
    }
    try {
      if (!components.hasNext()) {
        return null;
      }
      Component c = (Component)components.next();
      trace.jdata("getComponent()", "Sending component {0}", c);
      return c;
    } catch (SlmException e) {
      returnCode = -999;
      // After any error the transaction is rolled back and the service is marked closed, so later
      // calls return null.
      this.rollbackService();
      return null;
    }
  }

  /**
  * Getter method that returns the Signature of the catalog.
  * @return null if there are no more signatures or an error occurred
  * @return a Signature object if all is ok.
  **/
  public Signature getSignature() {
    if (!open || signatures == null) {
      return null;
    }
    try {
      if (!signatures.hasNext()) {
        return null;
      }
      Signature sig = (Signature)signatures.next();
      trace.jdata("getSignature()", "Sending signature {0}", sig);
      return sig;
    } catch (SlmException e) {
      returnCode = -999;
      this.rollbackService();
      return null;
    }

  }

  /**
   * Method that returns an array with id's of each component belonging to input signature <br>
   * If the service is not open or an error occurs the method return null.
   *
   * @param signa The Signature whose components must be returned.
   */
  public long[] getComponentsLinkedSignature(Signature signa) {
    long[] ids;

    if (!open) {
      return null;
    }

    try {

      // The set is expected to hold Long component IDs; any other element type throws
      // ClassCastException here.
      Set comps = hSignature.loadLinkedComponents(signa, osName);
      ids = new long[comps.size()];
      Iterator it = comps.iterator();
      int idx = 0;

      while (it.hasNext()) {
        ids[idx] = ((Long)it.next()).longValue();
        idx++;
      }
    } catch (SlmException e) {
      returnCode = -999;
      this.rollbackService();
      return null;
    }

    return ids;
  }


  private boolean startService() {
    try {
      t = new Transaction();
      // When the catalog files are marked consistent, the catalog table is locked for the whole
      // transaction so the catalog cannot change while the delta is read.
      if (Boolean.valueOf(ControlManager.getInstance().getControl("catalogFileConsistent")).booleanValue()) {
        // This call wait until lock the catalog table
        CatalogHandler.lockCatalogTable(t, false);
      }
      hAgent = new AgentHandler(t);
      hComponent = new ComponentHandler(t);
      hSignature = new SignatureHandler(t);
      hCatalog = new CatalogHandler(t);

      hAgent.bindLinks(false);
      Agent a = hAgent.loadAgent(agentID);
      trace.jtrace("startService()", "Request accepted: retrieving catalog");

      // An unknown ID gives a null agent; the request is then refused and the transaction rolled back.
      if (a == null) {
        returnCode = -999;
        rollbackService();
        return false;
      }
      osName = a.getOsName();
      String catVersion = CatalogVersion.mapAgentProtocolToCatVersion(version);

      Catalog cat = hCatalog.load(osName, catVersion);
      catalogUpdateTime = cat.getUpdateTime();
      catalogHash = cat.getHash();

      // Compute boolean that indicate that the catalog file are updated
      boolean catalogExists = Boolean.valueOf(ControlManager.getInstance().getControl("catalogFileConsistent")).booleanValue();

      // The download is refused with -506 if the catalog has not been built or its files are not
      // marked consistent.
      if (catalogHash == 0 || !catalogExists) {
        trace.jtrace("startService()", "CATALOG NOT READY");
        returnCode = -506;
        this.rollbackService();
        return false;
      };

      trace.jlog("startService()", "Preparing catalog ...");
      // prepareCatalog() may set -507 and still return normally; start() then returns true with no
      // iterators open.
      this.prepareCatalog();
    } catch (SlmException e) {
      returnCode = -999;
      rollbackService();
      return false;
    }
    return true;
  }

  private void prepareCatalog() throws SlmException {
    // If the catalog file is ready, a delta above the HTTP threshold is refused

    if (catalogBuilder.catalogFileReady()) {
      int threshold = Integer.parseInt(system.getProperty("thresholdHttpCatalog"));

      int nSig = hSignature.countCatalogSignatures(downloadTime, catalogUpdateTime, osName);
      if (nSig > threshold) {
        returnCode = -507;
        return;
      }
      int nComp = hComponent.countCatalogComponents(downloadTime, catalogUpdateTime, osName);
      if (nSig + nComp > threshold) {
        returnCode = -507;
        return;
      }
    }

    // The delta covers the changes between the agent's download time and the server catalog update
    // time for this OS.
    components = hComponent.loadCatalogComponents(downloadTime, catalogUpdateTime, osName);
    signatures = hSignature.loadCatalogSignatures(downloadTime, catalogUpdateTime, osName);
  }

  private boolean endService(boolean commit) {
    // Calling end on a closed service only ends a pending transaction and returns false, so a
    // service already rolled back by an error is not rolled back twice.
    if (!open) {
      Transaction.endTransaction(t);
      t = null;
      return false;
    }
    try {
      if (components != null) {
        components.close();
      }

      if (signatures != null) {
        signatures.close();
      }

      if (!commit) {
        Transaction.rollbackTransaction(t);
      } else {
        // A commit resets returnCode to 0 and clears any earlier -507.
        returnCode = 0;
        t.commit();
      }

      return true;
    } catch (SlmException e) {
      returnCode = -999;
      rollbackService();
      return false;
    } finally {
      Transaction.endTransaction(t);
      t = null;
    }
  }

  private void rollbackService() {
    Transaction.rollbackTransaction(t);
    open = false;
  }

}
