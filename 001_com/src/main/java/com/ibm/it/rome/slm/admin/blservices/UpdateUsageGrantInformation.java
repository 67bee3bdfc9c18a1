package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.admin.bl.UsageRequest;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * The business logic usage grant informations update client service.
 */

public class UpdateUsageGrantInformation extends BlService
{
  /** Copyright statement. */
  private final static String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
  
  /** Service constructor. */
  public UpdateUsageGrantInformation(Server server)
  {
    super(server, ServiceCodes.UPDATE_USAGE_INFORMATION, "update usage grant information");
  }

  /**
   * The grants are taken by update, once execute has registered the service call.
   */
  protected boolean executeService()
  {
    return true;
  }

  /** Update rows of the usage table starting from an usage grant information array.
   *
   * @param usageGrantInfo the input usage grant informations array.
   * @param snapshot tells if it is a snapshot or a simple update.
   * @param date the snapshot date.
   */
  public void update(UsageGrantInfo usageGrantInfo[], boolean snapshot, Date date)
  {
    trace.trace("Update usage grant information service in progress...");

    List usageRequests = new Vector ();  
    if(getReturnCode()!=0)
    {
      trace.trace("Unknown server");
      return;
    }
    UsageHandler uh = new UsageHandler();
    Long agentOid = null;
    Long divisionOid = null;
    if(usageGrantInfo!=null)
    {
      // A null array sends an empty request list, which still reaches the handler and may clear a
      // snapshot.
      for(int i=0; i<usageGrantInfo.length; i++ )
      {
        agentOid = null;
        divisionOid = null;

        // A zero id means absent and is passed as null; at least one of agent and division must be
        // given.
        if(usageGrantInfo[i].agentId==0L &&
           usageGrantInfo[i].divisionId==0L)
        {
          trace.trace("Illegal update: both agentId and divisionId are null");
          setReturnCode(-503);
          return;
        }
        if(usageGrantInfo[i].agentId!=0L)
        {
          agentOid = new Long(usageGrantInfo[i].agentId);
        }
        if(usageGrantInfo[i].divisionId!=0L)
        {
          divisionOid = new Long(usageGrantInfo[i].divisionId);
        }
        // licenseId and amount are paired by index, so amount must be at least as long as
        // licenseId.
        for(int j=0; j<usageGrantInfo[i].licenseId.length; j++)
        {

          usageRequests.add( new UsageRequest(
                                              usageGrantInfo[i].transactionId,
                                              usageGrantInfo[i].licenseId[j],
                                              divisionOid,
                                              agentOid,
                                              usageGrantInfo[i].grantTime,
                                              usageGrantInfo[i].amount[j],
                                              usageGrantInfo[i].logonName,
                                              usageGrantInfo[i].groupName
                                              )
                           );
        }
      }
    }

    // Updates the usage
    try
    {
      // The snapshot branch passes the date; the plain update ignores it.
      if(snapshot==true)
      {
        trace.trace("Usage snaphot in progress...");
        uh.setUsageSnapshot(serverId, date, usageRequests);
      }

      else
      {
        trace.debug("Usage request in progress...");
        uh.setUsageRequests(serverId, usageRequests);
      }
    }
    catch(SlmException ex)
    {
      trace.trace("Internal error. You failed registering the usage requests");
      setReturnCode(-999);
      return;
    }
    trace.trace("Update usage grant information service completed.");
  }
}
