package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

/**
 *
 * This class updates the software catalog version of the server executing
 * this service.
 *
 */

public class UpdateCatalogVersionService
    extends BlService {

  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2010. All rights reserved.";

  private final static String SERVICE_DESCRIPTION = "update catalog version";

  private TraceHandler.TraceFeeder trace = null;

  private String softwareCatalogVersion = null;

  private Server server = null;

  //--------------------------------------------------------------------------
  /**
   * Constructor of the Service
   *
   * @param s - The Server object
   *
   */
  public UpdateCatalogVersionService(Server s) {

    // Call super
    super(s, 21, SERVICE_DESCRIPTION);

    // Create trace
    trace = new TraceHandler.TraceFeeder(this);
    
    // Set server
    server = s;

  }

  //--------------------------------------------------------------------------
  /**
   * This function updates the software catalog version of the server.
   *
   */
  protected boolean executeService() {
    
    boolean retCode = true;

    trace.entry("executeService");

    try {
      // Any value set by the caller, including null, is written to the server and persisted
      // without checks.
      server.setSoftwareCatalogVersion(softwareCatalogVersion);
      server.save();
      trace.log("Runtime software catalog version has been updated");
    } catch (SlmException se) {
      trace.error(se);
      // Only a failure in setting or saving the version makes the service return false. The error
      // is traced, not rethrown.
      retCode = false;
    }

    trace.exit("executeService");
    return retCode;
  }


  //-------------------------------------------------------------------------------------
  public String getSoftwareCatalogVersion() {
    return softwareCatalogVersion;
  }

  public void setSoftwareCatalogVersion(String softwareCatalogVersion) {
    this.softwareCatalogVersion = softwareCatalogVersion;
  }

}
