package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFactory;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.edi.EdiBundle;
import com.ibm.license.mgmt.edi.EdiException;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the object actually exporting from the EDI DB.
 *
 */
public final class DBReader
{
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  // ================================================================================================================
  //                                        local symbolic constants
  // ================================================================================================================

  // maximum size of a list of DB entities prior to partial load
  private static final int MAX_OPS = 1000;

  // ================================================================================================================
  //                                        instance fields
  // ================================================================================================================

  // the accepting content handler
  private DBContentHandler handler;

  // the trace infrastructure
  private TraceHandler.TraceFeeder trace = null;

  // true when the function must export the external identifiers
  // instead of oids: this can occour when TOPOLOGY entities
  // must be exported - otherwise just for backward compatibility
  private boolean useExtId = false;
  // ================================================================================================================
  //                                        instance methods
  // ================================================================================================================

  /**
   * Initializes any useful internal resource.
   */
  public DBReader(boolean exportRawData) throws EdiException
  {
    // initializing traces
    trace = new TraceHandler.TraceFeeder(DBReader.class);

    // trace
    trace.entry("default constructor");

    // performs DB initialization
    DBHome.initialize();

    // setting raw data
    useExtId = exportRawData;

    // trace
    trace.exit("default constructor");
  }

  /**
   * Sets the given DBContentHandler to manage this run.
   */
  public void setContentHandler(DBContentHandler contentHandler)
  {
    this.handler = contentHandler;
  }

  /**
   * Loads one single EDI element from the DB.
   */
  public void load(String elementName, EntityFilter filter) throws EdiException
  {
    trace.entry("load: " + elementName);

    DBHome home = new DBHome(elementName);
    home.setFilter(filter);
    long []  ids = null;

    // For TOPOLOGY with an organization filter, the one id is the oid of that organization, not
    // the result of the home's search.
    if (elementName.equalsIgnoreCase("TOPOLOGY") && handler.getOrganizationToFilter() != null)
    {
      ids = new long[1];
      try
      {
        CustomerBO customerB = CustomerBO.findByName(handler.getOrganizationToFilter());
        if (customerB == null)  throw new SlmException("");

        ids[0] = customerB.getOid();
      }
      catch (SlmException e)
      {
        EdiBundle.printMessage("CODCL7044E", new Object[] {handler.getOrganizationToFilter()}, Level.ERROR, this.getClass().getName(), "load");
        throw new EdiException();
      }
    }
    else
    {
      ids = home.find();
    }

    ArrayList operationsSequence = new ArrayList(MAX_OPS);

    DBEntity entity;

    trace.debug("number of entities = " + ids.length);

    for (int i = 0; i < ids.length; i++)
    {
      entity = EntityFactory.createDBEntity(elementName, useExtId);
      try
      {
        entity.load(ids[i], home);
      }
      catch(EdiException e)
      {
        EdiBundle.printMessage("CODCL7043E", null, Level.ERROR, this.getClass().getName(), "load");
        // An entity that fails to load is reported and skipped, so the batch holds only the
        // entities that loaded.
        continue;
      }

      operationsSequence.add(entity);

      // A full batch is flushed at once; callHandler clears the list after it is handed on.
      if (operationsSequence.size() >= MAX_OPS)
        this.callHandler(operationsSequence);
    }

    // Flushes what is left; an empty list is ignored by callHandler.
    this.callHandler(operationsSequence);

    // ends the data
    handler.endData();
    trace.exit("load: " + elementName);
  }

  /**
   * Notifies the content handler that a number of operations are loaded and ready.
   */
  private void callHandler(List operationsSequence) throws EdiException
  {
    trace.debug("callHandler: " + operationsSequence.size());
    // An empty batch is never passed to the handler.
    if (operationsSequence.size() == 0)
      return;

    DBEntity [] operations = new DBEntity[operationsSequence.size()];
    operationsSequence.toArray(operations);
    handler.handleEntities(operations);
    operationsSequence.clear();
  }

  /**
   * Closes any DB attached resources.
   */
  public void close()
  {
    trace.debug("close");

    // Ends the shared static DB state for every DBHome user, not only for this reader.
    DBHome.terminate();
  }
}
