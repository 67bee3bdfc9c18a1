/*
 * Serves the UpdateAgentInventory SCP request by reading one or more agent inventories from the
 * request, passing them to UpdateAgentInventory and writing back the outcome. doProcess picks the
 * reader by protocol version: below 1.2 a single inventory comes as plain lines, from 1.2 on a
 * table of rows is parsed by fetchAgentInventoryInfo. Each path then checks the request end, runs
 * the business service and closes the response with an SCP return code and the service return
 * code. Protocol 1.2 and later also sends a "codes" table with one code per inventory; the older
 * path folds the first code into the service return code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.InventoryInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentInventory;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * This class perform the UpdateAgentInventory SCP service: get a series of Inventories and send the scanTime and the components
 * list to the SLM database. Return a code for each inventories in the list.
 */
public class UpdateAgentInventoryServer extends ServiceSkeleton
{
   //number of expected tokens in >=1.2 inventory
   private static final int INVENTORY_INFO_TOKENS = 5;

   public UpdateAgentInventoryServer()
   {
      // The name passed to ServiceSkeleton identifies this service as UpdateAgentInventory.
      super("UpdateAgentInventory");
   }
    /**
     *  Performs the required operations to update agent inventory info
     *  and sends the result to the client.
     *
     * <br><br><b>See also: </b>UpdateAgentInventory.
     *
     * @return The SCP return code
     */
   public int doProcess()
   {
      // Version.compareVersion returns a negative value when the client protocol is older than
      // 1.2, for example "1.1" against "1.2", which selects the single-inventory line format.
      if (Version.compareVersion(scpRequest.getProtocolVersion(), "1.2") < 0)
      {
         return doProcess11();
      }
      return doProcess12();
   }

   private int doProcess12()
   {
      trace.entry("doProcess12()");
      
      int rc = 0;
      int returnCode = 0;
      String errString = null; 
      
      try
      {
        
        //FETCH AGENT INVENTORY INFOS
        
        List inventories = new LinkedList();
        
        // The parsed InventoryInfo objects are added to the passed list, so after a 0 return the
        // list holds every accepted row in request order.
        rc = fetchAgentInventoryInfo(inventories, INVENTORY_INFO_TOKENS);
        
        if (rc != 0) 
        {
           // On a fetch error the response is closed at once with the fetch code and service code
           // 0, and no "codes" table is written.
           closeResponseContent(rc, returnCode, SCPerror.getMessage(rc));
           return rc;
        }
        
        //END FETCH AGENT INVENTORY INFOS
        
        //
        //CHECK CONTENT END
        getLine();
        // The line after the table must be the request end marker; anything else closes the
        // response with SCP code 3 before the database is touched.
        if (!isWellEndedRequest())
        {
           rc = 3;
           trace.log("Wrong end request : value=" + getLastString());
           closeResponseContent( rc, returnCode, SCPerror.getMessage(rc) );
           return rc;
        }

        //
        //PERFORM OPERATION
        UpdateAgentInventory updAgInvO = new UpdateAgentInventory(getRuntimeID(), getRuntimePassword());
        updAgInvO.setInventories(inventories);
        boolean ok = updAgInvO.execute();
        // The service return code is taken even when execute reports failure, so the client still
        // gets it in closeResponseContent.
        returnCode = updAgInvO.getReturnCode();
        
        trace.trace("Update Agent Inventory executed with scp return code={0} service return code={1}", new Object[] { Integer.toString(rc), Integer.toString(returnCode) });
        //
        //SEND RESULTS
        if (ok)
        {
           int[] returnCodes = updAgInvO.getReturnCodes();
           // A count mismatch is only traced; every code the service returned is still sent, so
           // the client may get more or fewer codes than it sent inventories.
           if (returnCodes.length != inventories.size())
           {
              trace.log("Wrong number of return codes:" +  returnCodes.length + " instead of " + inventories.size() );
           }
           // The i-th line of the "codes" table answers the i-th inventory read from the request.
           openTable("codes");
           for (int i = 0; i < returnCodes.length; i++)
           {
              putLine(returnCodes[i]);
           }
           closeTable("codes");
        }
        else
        {
           //send empty table for return codes
           sendEmptyTable("codes");
           
        }
        
        trace.trace("Update Agent Inventory Info executed with scp return code={0} service return code={1}", new Object[] { Integer.toString(rc), Integer.toString(returnCode) });
        
        closeResponseContent( rc, returnCode, SCPerror.getMessage(rc) );
        
        trace.exit("doProcess12()");
        return rc;
        
      } 
      catch (Exception e)
      { 
        trace.error(e);
        // Any exception, including a parse error or a failure while writing the tables, ends the
        // request with SCP code 2, and the exception text is appended to the message.
        rc = 2;
        errString = SCPerror.getMessage(rc) + "/" + e;
        closeResponseContent(rc, returnCode, errString);
        return rc;
      }
      
      
   }
   
   /**
    * This method perform the UpdateAgentInventory SCP service: get a series of Inventories and send the scanTime and the components
    * list to the SLM database. Return a code for each inventories in the list.
    * SCP protocol V 1.1 case
    * @return SCP return code for the operation.
    */
   private int doProcess11()
   {
      trace.entry("doProcess11()");

      int rc = 0;
      int returnCode = 0;
      String errString = null;

      try
      {
         long runtimeId = getRuntimeID();
         String runtimeName = getLine();
         // The older format sends fixed positional lines: runtime name, agent ID, scan time, then
         // one complex line of component IDs.
         long agentID = Long.parseLong(getLine());
         String agentScanTime = getLine();
         // The raw scan time is mapped through getLocalEventDate, and that mapped value is what
         // gets stored.
         Date correctedAgentScanTime = getLocalEventDate(agentScanTime);
         trace.data("Update Agent Inventory request parameters: RuntimeName={0} AgentID={1}", new Object[] { runtimeName, Long.toString(agentID) });
         trace.data("Update Agent Inventory request parameters cont : AgentScanTime={0} CorrectedAgentScanTime={1}", new Object[] {agentScanTime, correctedAgentScanTime});
         
         ScpIterator iterator = getComplexLine();
         long[] componentsID;
         // A first element of "none", in any letter case, stands for no components and gives an
         // empty array; otherwise every element is parsed as a long.
         if ( ! iterator.firstDataElement().equalsIgnoreCase("none") )
         {
            int size = iterator.size();
            componentsID = new long[size];
            for (int i = 0; i < size; i++)
            {
               componentsID[i] = Long.parseLong(iterator.next());
            }
         }
         else componentsID = new long[] {};

         //
         //CHECK CONTENT END
         getLine();
         // Same end-of-request check as the 1.2 path, answered with SCP code 3.
         if (!isWellEndedRequest())
         {
            rc = 3;
            trace.log("Wrong end request : value =" + getLastString());
            closeResponseContent( rc, returnCode, SCPerror.getMessage(rc) );
            return rc;
         }

         //
         //PERFORM OPERATION
         UpdateAgentInventory updAgInvO = new UpdateAgentInventory(runtimeId, getRuntimePassword());
         // The single inventory is wrapped in a one-element list so the same UpdateAgentInventory
         // call serves both protocol versions.
         InventoryInfo inventoryInfo = new InventoryInfo();
         inventoryInfo.setAgentId(agentID);
         inventoryInfo.setComponents(componentsID);
         inventoryInfo.setScanTime(correctedAgentScanTime);
         List inventoryList = new LinkedList();
         inventoryList.add(inventoryInfo);
         updAgInvO.setInventories(inventoryList);
         boolean ok = updAgInvO.execute();
         returnCode = updAgInvO.getReturnCode();
         if ( ok ) 
         {
            int[] returnCodes = updAgInvO.getReturnCodes();
            // On success the per-inventory code of the only inventory replaces the overall service
            // code, so a 1.1 client gets a single code.
            returnCode = returnCodes[0];
         }
         trace.trace("Update Agent executed with scp return code={0} service return code={1}", new Object[] { Integer.toString(rc), Integer.toString(returnCode) });

         //
         //SEND RESULTS
         closeResponseContent( rc, returnCode, SCPerror.getMessage(rc) );

         trace.exit("doProcess11()");
         return rc;

      } catch (Exception e)
      {
         trace.error(e);
         rc = 2;
         errString = SCPerror.getMessage(rc) + "/" + e;
         closeResponseContent(rc, returnCode, errString);
         return rc;
      }
   }
   
   /**
    * Fetch operation to get inventories info from the client request
    * @param list list to which to add the inventories
    * @param expectedTokens number of expected tokens in each inventory request
    * @return the return code: 0 if OK, an SCP error code otherwise
    */
   private int fetchAgentInventoryInfo(List list, int expectedTokens)
   {
      int returnCode = 0;
      String startTableName = "inventories";
      int fetched = 0;
      try
      {
         //
         //FETCH AGENTS INVENTORY INFORMATIONS
         trace.trace("Starting to fetch Agents Inventory Info");
         // Parsing goes on only when getLine returns null and isStartTable then confirms the
         // "inventories" table; any other start gives code 3 with nothing fetched.
         if (getLine() == null && isStartTable(startTableName))
         {
            ScpIterator iter = null;
            long agentId;
            Date scanTime;
            long[] components;
            String listString;
            int size;
            InventoryInfo inventoryInfo;
            // getComplexLine is called before returnCode is tested, so after a bad row one more
            // line is read before the loop stops; a null line marks the end of the rows.
            while ((iter = getComplexLine()) != null && returnCode == 0)
            {
               size = iter.size();
               // With expectedTokens 5 a row holds agent ID, scan time, component list, licence
               // list and quantity list; a row of 4 tokens sets code 3 and stops the loop.
               if (size == expectedTokens)
               {
                  fetched++;
                  //save fetched tokens
                  inventoryInfo = new InventoryInfo();
                  agentId = Long.parseLong(iter.next());
                  inventoryInfo.setAgentId(agentId);
                  scanTime = getLocalEventDate(iter.next());
                  inventoryInfo.setScanTime(scanTime);
                  listString = iter.next();
                  // As in the older format, "none" in any case gives an empty array instead of
                  // being parsed as a list.
                  if ( ! listString.equalsIgnoreCase("none") )
                  {
                     components = fetchLongList(listString);
                  }
                  else //none case
                  {
                     components = new long[0];
                  }
                  inventoryInfo.setComponents(components);
                  // The fourth and fifth tokens, licence IDs and quantities, are read only for
                  // protocol 1.2 and later.
                  if (Version.compareVersion(scpRequest.getProtocolVersion(), "1.2") >= 0)
                  { 
                     listString = iter.next();
                     long[] licensesId;
                     if ( ! listString.equalsIgnoreCase("none") )
                     {
                        licensesId = fetchLongList(listString);
                     }
                     else //none case
                     {
                        licensesId = new long[0];
                     }
                     inventoryInfo.setLicenses(licensesId);
                     listString = iter.next();
                     int[] quantities;
                     if ( ! listString.equalsIgnoreCase("none") )
                     {
                        quantities = fetchIntList(listString);
                     }
                     else //none case
                     {
                        quantities = new int[0];
                     }
                     inventoryInfo.setQuantities(quantities);
                  }
                  list.add(inventoryInfo);
               }
               else
               {
                  trace.log("Wrong Data fetching AgentInfo: wrong number of tokens=" + size);
                  returnCode = 3;
               }
            }
            //check end table
            if (iter == null && !isEndTable(startTableName))
            {
               trace.log("Wrong Data fetching AgentInfo: no end table");
               returnCode = 3;
            }
         }
         else
         {
            returnCode = 3;
            trace.log("Wrong Data fetching AgentInfo: no start table");
         }
         trace.data("Number of agent inventory infos fetched={0}", fetched);
      }
      catch (Exception e)
      {
         trace.error(e);
         // A number that fails to parse in a row lands here, giving code 2, and rows already added
         // stay in the list.
         returnCode = 2;
      }
      trace.trace("End of the fetch of Agent Inventory Info");
      return returnCode;
   }
}
