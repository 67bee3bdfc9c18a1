package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.bl.AgentRemappingHome;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.edi.EdiException;

/**
 * This is the object actually modifying the EDI DB.
 *
 */
public final class DBWriter
{
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  // ================================================================================================================
  //                                        instance fields
  // ================================================================================================================

  // the home to the DB attached to the entities being saved
  private DBHome home;

  // the filter applied on all saving operations
  EntityFilter filter = null;

  private TraceHandler.TraceFeeder trace = null;
  // ================================================================================================================
  //                                        instance methods
  // ================================================================================================================

  /**
   * Initializes any useful internal resources.
   */
  public DBWriter() throws EdiException
  {
    trace = new TraceHandler.TraceFeeder(DBWriter.class);

    // trace
    trace.entry("default constructor");

    // performs DB initialization
    DBHome.initialize();

    // trace
    trace.exit("default constructor");
  }

  /**
   * Writes one entity onto the DB.
   */
  public void write(DBEntity entity) throws EdiException
  {
    trace.debug("write");

    // The home is built from the first entity's name, and later entities reuse it, so one writer
    // is expected to handle a single entity type.
    if (home == null)
    {
      home = new DBHome(entity.getName());
      filter = new EntityFilter();
    }

    // agentRemapping entities take no customer filter.
    if (!entity.getName().equals("agentRemapping"))
    {
      try
      {
        filter.setStringFilter("OrganizationName", entity.getCustomerName());
        // ADMINISTRATOR and DEPLOYMENT set the filter value but skip setFilter, so no customer
        // lookup is done for them.
        if (!(entity.getName().equalsIgnoreCase("ADMINISTRATOR") || entity.getName().equalsIgnoreCase("DEPLOYMENT")) )
        {
          home.setFilter(filter);
        }
      }
      catch(EdiException e)
      {
        trace.log("write: customer not found");
        throw e;
      }
    }

    try
    {
      entity.save(home);
    }
    catch (EdiException e)
    {
      trace.log("Error saving the entity, skip to next one");
      throw e;
    }
  }

  /**
   * Release any resource used during DB writes.
   */
  public void close()
  {
    trace.debug("write");

    // Terminates the shared static DB state, which affects any reader or writer still in use.
    DBHome.terminate();
  }

  /**
   *
   * Do any finalization required for those entities which require it.
   * For example, the Agent Remapping data should be merged into the
   * DB only when the import is complete for all input files, not for
   * each single file.
   *
   */
  public void finalizeImport()
  {
    // this entity needs to do something at the end of all imports
    if ((home != null) && (home.getEntityHome() instanceof AgentRemappingHome) )
    {
      // Merge runs once after all input files are imported, only when this writer's home holds an
      // AgentRemappingHome.
      AgentRemappingHome.mergeMaps();
    }
  }
}
