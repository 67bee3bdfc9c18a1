package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * Abstract class for incremental service.
 *
 * An incremental service is a service which makes run only steps and actions related
 * to changes in data since a certain date indicated by the server which runs the service.
 *
 * It is a single step abstract service which acts as a superclass for
 * all the incremental services that exist in the SLM System.
 * Incremental services guarantee that they will deliver all the requested data
 * which has been added, modified or deleted since the date represneted by the
 * the instance variable @see lastDownloadTime (the last time when the service has been successfully executed),
 * which the client passes as a parameter.
 * To ensure its own data consistency it can decide either to get all data from the server or
 * only the changes if any.
 *
 *
 */

 abstract class IncrementalService
   extends BlService
{

  private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";

  /**
   * Set from the database clock in initialize(); it stays null if initialize() was never called or
   * failed first.
   */
  private Date downloadTime = null; // Set by the single service just before accessing any kind of data ...


  /**
   * Date(0) as default makes a client that never passed a time receive the whole dataset.
   */
  protected Date       lastDownloadTime  = new Date(0); // Reconstructed last download time for the service (by the client)
  private   int        serviceCodePosition;
  protected boolean    toBeFullyUpdated  = false;       // Gets the value prescribed by the initialize () method


  protected IncrementalService( long serverId, String serviceCode, int serviceType, String serviceDescription )
  {
    super( serverId, serviceCode, serviceType, serviceDescription );
    // Any other serviceType leaves serviceCodePosition at 0, so the force flag read and cleared is
    // the one at position 0.
    switch(serviceType)
    {
      case 3: // download topology
        serviceCodePosition = ServiceHandler.DOWNLOAD_TOPOLOGY_POSITION;
        break;
      case 9: // download catalog update
        serviceCodePosition = ServiceHandler.DOWNLOAD_CATALOG_POSITION;
        break;
      case 6: // download entitlement
        serviceCodePosition = ServiceHandler.DOWNLOAD_ENTITLEMENT_POSITION;
        break;
    }
  }


  public void setLastDownloadTime( Date value )
  {
    lastDownloadTime = value;
  }

  /**
   * This method returns the incremental service (current) download time, which the client can
   * reuse as its last download time for the next incremental service.
   *
   * @return the download time of the service.
   */
  public Date getDownloadTime()
  {
    return downloadTime;
  } // getDownloadTime()


  /**
   * This methods represents the initial step for every incremental service.
   *
   * @throws SlmException in case of database error.
   */

  protected void initialize()
    throws SlmException
  {

    trace.trace( "Last download time for this incremental service " + lastDownloadTime );

    // Check whether the service has to run as a full update
    if ( isToBeFullyUpdated() )
    {
      // Date(0) makes every "updated after" query return all rows.
      lastDownloadTime = new Date( 0 ); // Full update means refreshing the whole server dataset
      trace.trace( "This incremental will be performed as fully update" );
    }
    else
    {
      trace.trace( "...going to look for updates after " + lastDownloadTime.toString() );
    }

    // The download time comes from the database clock, not the application host, so it can be
    // compared with database timestamps the next time the service runs.
    setCurrentTimeAsDownloadTime();
  } // initialize ()



  /**
   * This method represents the final step for every incremental service.
   *
   * @throws SlmException in case of database errors.
   */

  protected void stop()
    throws SlmException
  {

    // After a successful full update the force flag of this service
    // is reset for the calling server
    if ( ( getReturnCode() == 0 ) && ( toBeFullyUpdated) )
    {
      // The force flag is cleared only after all steps have succeeded; if any step fails, the next
      // call runs the full update again.
      serverFullyUpdated();
    }

  } // stop()


  // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Utility methods
  // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

  /**
   * This sets the download time of the service.
   *
   * @param downloadDate the download time of the service.
   */
  private void setDownloadTime( Date downloadDate )
  {

    downloadTime = downloadDate;

  } // setDownloadTime()


  /**
   * This method performs the flag setting for the fully updated server
   *
   * @throws SlmException in case of database errors.
   */
  private void serverFullyUpdated()
    throws SlmException
  {
    // Access the calling server and disable flag/bit for the current incremental service

    callingServer.load( callingServer.getOid() ); // Reading again the latest forceService
    String serviceForceSettings = callingServer.getForceService();


    trace.debug( "Going to update the force service code.." );

    // Only the upper bound is checked before the one-character update.
    if ( serviceCodePosition > serviceForceSettings.length() )
    {
      trace.log( "The position passed overcome the code length - setForceServiceSettings" );
      setReturnCode( -999 );
      return;
    }

    // Bisogna cambiare solo un carattere della stringa al posto desiderato .. quindi
    serviceForceSettings = ServiceHandler.serviceForceCode( serviceForceSettings, serviceCodePosition, false ); // Case of false flag


    callingServer.setForceService( serviceForceSettings );
    callingServer.save();

  }

  /**
   * This method verifies if the server is to be fully updated
   *
   * @return true if a full update is mandatory
   * @throws SlmException in case of errors on information around service.
   */

  private boolean isToBeFullyUpdated()
    throws SlmException
  {
    ServiceHandler sh = new ServiceHandler();

    // Force mode applies when the flag at this service's position is set for the calling server.
    if ( ServiceHandler.isToBeForced( callingServer, serviceCodePosition) )
    {
      trace.log( "To be fully updated service detected" );
      toBeFullyUpdated = true;
    }
    else // If the service has just failed ...
    {
      // If the last force check time for this service equals the last download time
      // passed by the client, the previous full update did not complete
      Date lastForceCheckTime = sh.getLastForceCheckTime( serverId, serviceCode );

      // The client time is rounded through the database timestamp type so that it compares equal
      // to the stored check time at database precision.
      if ( ( lastForceCheckTime != null )
	   &&
	   ( lastForceCheckTime.getTime() == DbUtility.getDbDate(DbUtility.getDbTimestamp(lastDownloadTime)).getTime() ) )
      {
	trace.log( "Last fully update failed,.. again fully update service" );
	toBeFullyUpdated = true;
      }
    }

    if ( toBeFullyUpdated )
    {
      // The client's last time is recorded as the check time; if this full update fails, the
      // client resends the same time and the match above forces it again.
      sh.setForceCheckTime( serverId, serviceCode, lastDownloadTime );
    }
    return( toBeFullyUpdated );
  } // isToBeFullyUpdated()


  /**
   * This method sets current time as download time of the current service
   *
   * @throws SlmException in case of database error.
   */

  private void setCurrentTimeAsDownloadTime()
    throws SlmException
  {

    // Using the database's current timestamp keeps the time consistent with the timestamps the
    // queries compare against.
    Date downloadDate = SqlUtility.getDbDate( SqlUtility.getCurrentTimestamp() ); // Current database time

    // Setting download time as current date
    setDownloadTime( downloadDate );

    trace.trace( "INCREMENTAL DOWNLOAD SERVICE for server " + serverId + " at date " + downloadDate );

  } // setCurrentTimeAsDownloadTime() utility method

} // class IncrementalService
