package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.Persistent;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.scp.client.RuntimeWakeUpAllClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The business logic servers wake up client service.
 */

public class ServersWakeUp implements ServiceCodes
{
  /** Copyright statement. */
  private final static String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
  
  /** The trace feeder. */
  TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

  /**
   * Checks whether a server of the customer has plugged in after the given date.
   *
   * @param customerId the customer.
   * @param date the alert date for changes.
   * @return true for a positive answer.
   */

  private final boolean isCustomerTopologyUpdated(long customerId, Date date) throws SlmException
  {
    trace.trace("Entering isCustomerTopologyUpdated method");
    ServiceHandler sh = new ServiceHandler();
    ServerHome sh1 = new ServerHome();
    // Gets the servers of interest
    Enumeration e = sh1.findByCustomer(customerId);
    Vector v = BlService.enumerationToVector(e);
    // The array copies every server oid of the customer; an empty list leads to false without
    // asking the service handler.
    long oid[] = new long[v.size()];
    for (int i=0; i<v.size(); i++) 
	  oid[i] = ((Long)v.elementAt(i)).longValue();  
    // checks whether any of the customer servers has plugged in since the date
    trace.trace("Going to check for server plugins");
    if(oid==null || oid.length==0)
    {
      trace.trace("Server plugins check completed");
      return false;
    }
    else if(sh.serviceCalled(0, oid, date)==true)
    {
      trace.trace("A server has plugged after " + date + ". Topology is certainly changed!");
      return true;
    }
    else
    {
    	trace.trace("Server plugins check completed");
      return false;
    }
  }

  /**
   * Checks if a customer has to wake up because of a forced server.
   *
   * @param customerId the searched customer
   * @return true if a forced server has been found
   */

  private boolean isToBeFullyUpdated(long customerId) throws SlmException
  {
    trace.trace("Entering isToBeFullyUpdated method");
    ServerHome sh = new ServerHome();
    Enumeration e1 = sh.findByCustomer(customerId);
    long serverOid = 0L;
    char force[];
    Server server = new Server();
    Persistent p = null;
    // One Server instance is reloaded for each oid, so its state is overwritten on every pass.
    while (e1.hasMoreElements())
    {
      server.load(((Long)e1.nextElement()).longValue());
      // Only the first three characters of the force flag string are read, so it must hold at
      // least three characters or indexing fails.
      force = server.getForceService().toCharArray();
      for(int i=0; i<3; i++)
      {
        if(force[i]=='Y')
        {
        	trace.trace("To be forced server found. Customer " + customerId + " has to wake up");
        	return true;
        }
      }
    }
    return false;
  }

  /**
   * Checks if a customer has to wake up because of a changed schedule
   *
   * @param customerId the searched customer.
   * @param time the limit time.
   * @return true if a modified schedule has been found.
   */

  private boolean scheduleUpdated(long customerId, Date time) throws SlmException
  {
    trace.trace("Entering scheduleUpdated method");
    DivisionHome dh = new DivisionHome();
    Enumeration ed = dh.findByCustomer(customerId);
    Division division = new Division();
    while(ed.hasMoreElements())
    {
      division.load(((Long)ed.nextElement()).longValue());
      // Any division of the customer modified strictly after the limit time is enough; equal
      // timestamps do not count.
      if(division.getLastModified().after(time)==true) return true;
    }
    return false;
  }

  /** Wakes up active servers. */
  public void wakeUp()
  {
    // The current time is read before any lookup so that changes made during this run fall after
    // the stored wake up time and are picked up next time.
    Date currentDate;
    Date lastWakeUpTime;
    ControlHandler ch = new ControlHandler();
    LicenseHome lh = new LicenseHome();
    
    trace.trace("Entering wakeUp method");
    // Gets the current time
    try
    {
      currentDate = ch.getCurrentDate();
    }
    catch(SlmException ex)
    {
    	trace.trace("Failure in current time retrieving");
      return;
    }
    // Gets the last wake up time
    try
    {
      // Every lookup below compares against this stored time, so a failure here aborts the run
      // without waking anything.
      lastWakeUpTime = ch.getDateTime("LAST_SERVERS_WAKE_UP_TIME");
    }
    catch(SlmException ex)
    {
    	trace.trace("Failure in last wake up time retrieving");
      return;
    }
      trace.trace("Last Wake Up Time: " + lastWakeUpTime);
    // Gets the list of the modified licenses
    Enumeration e;
    trace.trace("Looking for updated licenses");
    try
    {
    	e = lh.findUpdated(lastWakeUpTime);
    }
    catch(SlmException ex)
    {
    	trace.trace("Internal error in updated licenses retrieving");
      return;
    }
    long licenseOid;
    // For each license ...
    trace.trace("Looking for customer to wake up");
    Vector updateCustomers = new Vector();
    while(e.hasMoreElements())
    {
      licenseOid = ((Long)e.nextElement()).longValue();
      License license = new License();
      // ... gets the customer oid
      try
      {
        // A license that no longer exists now is looked up as it was at the last wake up time, so
        // deleted licenses still wake their customer; if it is found in neither, it is skipped.
        if(lh.checkExistence(licenseOid))
        {
          license.load(licenseOid);
        }
        else
        {
          if(lh.checkExistence(licenseOid, lastWakeUpTime))
          {
            license.load(licenseOid, lastWakeUpTime);
          }
          else
          {
            continue;
          }
        }
      }
      catch(SlmException ex)
      {
      	trace.trace("Internal error in license customer retrieving");
        return;
      }
      // ... adds the not yet added customer to the vector
      Long customer = Long.valueOf(license.getCustomerOid());
      // Each customer is kept once even when several of its licenses changed.
      if(updateCustomers.contains(customer)==false)
      {
        updateCustomers.add(customer);
      }
    }

    for (int i=0; i<updateCustomers.size(); i++)
        trace.trace("Updated customer: " + ((Long)updateCustomers.elementAt(i)).longValue());
    // Looks for the other updates
    Vector totalUpdateCustomers = null;
    Vector topologyUpdateCustomers = null;
    CustomerHome ch1 = new CustomerHome();
    Enumeration ec;
    trace.trace("Looking for topology updates");
    try
    {
      ec = ch1.findAll();
    }
    catch(SlmException ex)
    {
    	trace.trace("Internal error in all customer retrieving");
      return;
    }
    long customerOid;
    topologyUpdateCustomers = new Vector();
    while(ec.hasMoreElements())
    {
      customerOid = ((Long)ec.nextElement()).longValue();
      // Customers with changed licenses skip the other checks; the three checks run in order and
      // stop at the first true one.
      boolean isCustomerPresent = updateCustomers.contains(new Long(customerOid));
      
trace.trace( "Looking for topology updates - CustomerID=" + customerOid );
      try
      {
        if(isCustomerPresent==false)
        {
          // Any failure here aborts the whole run, so the stored wake up time is not advanced and
          // the same window is checked again.
          isCustomerPresent = isCustomerTopologyUpdated(customerOid, lastWakeUpTime)
              || scheduleUpdated(customerOid, lastWakeUpTime)
              || isToBeFullyUpdated(customerOid);
        }
      }
      catch(SlmException ex)
      {
      	trace.trace("Internal error in customer topology updates testing");
        return;
      }
      if(isCustomerPresent==true)
      {
        topologyUpdateCustomers.add(new Long(customerOid));
      }
    }

    // Only this vector is used from here on; it already includes the license-updated customers
    // because those are added when found among all customers.
    totalUpdateCustomers = topologyUpdateCustomers;
    for (int i=0; i<totalUpdateCustomers.size(); i++)
        trace.trace("Updated customer after topology, schedule or forced servers: " + ((Long)totalUpdateCustomers.elementAt(i)).toString()); 
    
    
    // Wakes up Runtime servers
    trace.trace("Wakes up Runtime servers");
    // The non-short-circuit & still evaluates size(); the vector is never null at this point.
    if(totalUpdateCustomers!=null & totalUpdateCustomers.size()>0)
    {
      RuntimeWakeUpAllClient r = null;
      if(totalUpdateCustomers!=null)
      {
    	trace.trace("Wake up servers for the above specified customers");
        r = new RuntimeWakeUpAllClient(totalUpdateCustomers.elements());
      } 
      
      else
      {
        r = new RuntimeWakeUpAllClient();
      }
      // The stored time moves forward only after a successful send with no service error, so a
      // failed wake up is retried over the same window next time.
      if(r.send(true)==true)
      {
        if(r.getServiceError()!=0)
        {
        	trace.trace("Wake up failed due to service error. The admin is not able to manage this case.");
          return;
        }
        else
        {
        	trace.trace("Wake up successful");
          try
          {
            ch.setDateTime("LAST_SERVERS_WAKE_UP_TIME", currentDate);
          }
          catch(SlmException ex)
          {
          	trace.trace("Internal error setting current date");
            return;
          }
        }
      }
    }
    else
    {
      // With no customer to wake, the stored time is still moved forward so the same window is not
      // checked again.
      try
      {
        ch.setDateTime("LAST_SERVERS_WAKE_UP_TIME", currentDate);
      }
      catch(SlmException ex)
      {
      	trace.trace("Internal error setting current date");
        return;
      }
    }
    
    trace.trace("Exiting wakeUp method");
  }
}
