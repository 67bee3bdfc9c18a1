package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.InventoryInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentInventory;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The instances of this class are responsible to fetch
 * inventory items from agent
 * and to pass the list of inventory items to the business
 * service UpdateAgentInventory
 */

public class UpdateInventoryServer extends DataLossServiceSkeleton {

	/**
	 * Reads per-agent inventory tables from the request and passes them to UpdateAgentInventory.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Class constructor
	 */
	public UpdateInventoryServer() {
		super("UpdateInventory");
	}

	/**
	 * Fetch inventory items from agent and
	 * instantiate the business service UpdateAgentInventory
	 * @return scp return code
	 */

	public int doProcess() {

		trace.entry("doProcess()");

		int scpReturnCode = 0;
		int serviceReturnCode = 0;
		LinkedList inventoryInfos = new LinkedList();

		try {

			    //Fetch inventory items
            scpReturnCode = fetchAgentInventoryInfo(inventoryInfos);
            // A parse failure closes the response with the fetch code and skips the end-of-request
            // check.
            if(scpReturnCode!=0) {
                 closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;

			}

			// Read to reach the end-of-request marker checked next; the value is unused.
			String dateBuf = getLine();

			//Check for the end request line TIMESTAMP
			if (isWellEndedRequest()) {
				UpdateAgentInventory updateAgentInventory = new UpdateAgentInventory(getAuthenticatedRuntime(),getPacketID());
				updateAgentInventory.setInventories(inventoryInfos);
				updateAgentInventory.execute();
				serviceReturnCode = updateAgentInventory.getReturnCode();
				trace.jtrace("doProcess()", "Update Agent Inventory executed with scp return code={0} service return code={1}", new Object[]{Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
            }
            else {
            trace.jlog("doProcess()", "Wrong end request : value=" + getLastString());
                scpReturnCode = 3;
		   closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
			return scpReturnCode;
            }


			//close the SCP response
			closeResponseContent(scpReturnCode,
								 serviceReturnCode,
								 SCPerror.getMessage(scpReturnCode));
			trace.exit("doProcess()");
			return scpReturnCode;

		}catch(Exception e){
      trace.jerror("doProcess()",e);
      //close the SCP response with an error condition
      scpReturnCode=2;
      closeResponseContent(scpReturnCode,
								 serviceReturnCode,
 								 SCPerror.getMessage(scpReturnCode)+"/"+e);
      return scpReturnCode;
		}
  }

  /**
   * Fetches the agent info entries from the agent.
   * @param inventoryInfos List containing InventoryInfo objects.
   * @return the SCP response code.
   */
  private int fetchAgentInventoryInfo(List inventoryInfos) {
    // Returns 0 on success, 3 for malformed tables and 2 for any other failure; exceptions never
    // escape.
    int returnCode = 0;
    int invItem = 0;
    String tableState = "inventories";
    String agentInfoData = null;

    try {
      trace.jtrace("fetchAgentInventoryInfo()", "Starting to fetch Agents Inventory Info");

      // check for the begin table Inventory Info
      if (((agentInfoData = getLine()) == null) && isStartTable(tableState)) {
      	// it should be the Agent ID
        while ( ((agentInfoData = getLine()) != null) && (returnCode == 0)){
          // Each entry is an agent id line, a scan time line in epoch milliseconds, then a nested
          // inventory_records table.
          invItem++;
          InventoryInfo inventory = new InventoryInfo();
          // set the Agent ID
          inventory.setAgentId(Long.parseLong(agentInfoData));
          // set the Scan Time
          inventory.setScanTime(new Date(Long.parseLong(getLine())));
          fetchInvRecords(inventory);
          inventoryInfos.add(inventory);

        }	// end while
      }	// end if
      else {
        returnCode = 3;
        trace.jlog("fetchAgentInventoryInfo", "Wrong Data fetching AgentInfo: no start table");
      }
      // check if I'm at the end of the table
      if (!isEndTable(tableState)) {
        trace.log("Wrong Data fetching inventory records: no end table");
        // DataException is a checked Throwable, so it reaches only the catch below, not an
        // Exception handler.
        throw new DataException(this , 3);
      }

      trace.jdata("fetchAgentInventoryInfo", "Number of agent inventory infos fetched={0}", invItem);


      //	handle exceptions
    }catch (DataException d) {
      trace.jerror("fetchAgentInventoryInfo(List)", d);
      returnCode=d.getErrorCode();
    }catch(Exception e) {
      trace.error(e);
      returnCode=2;
    }
    trace.jtrace("fetchAgentInventoryInfo(List)", "End of the fetch of Agent Inventory Info");
    return returnCode;
  }


  /**
   * Fetches inventory records from agent.
   * @param invInfo InventoryInfo structure filled with information from the agent
   * @throws DataException throws an exception if some error during the fetch occurs
   * and to signal the caller the error occured.
   */
  private void fetchInvRecords(InventoryInfo invInfo)
    throws DataException {
    // Parallel lists: index x in each describes the same inventory record.
    ArrayList components=new ArrayList();
    ArrayList scopes=new ArrayList();
    ArrayList scopeIDs=new ArrayList();
    ArrayList miReasons=new ArrayList();
	String invRecData = null;
	ScpIterator invRec = null;

    trace.entry("fetchInvRecords(InventoryInfo)");

    // get inventory records table
    try {
      // Same framing as the outer table: an empty line followed by the inventory_records start
      // marker.
      if(!(((invRecData = getLine()) == null) && isStartTable("inventory_records"))) {
        trace.jtraceError("fetchInvRecords(InventoryInfo)", "wrong init table inv records",false);
        throw new DataException(this, 3);
      }
    // read each line containing the description of the current inventory record
      while ((invRec = getComplexLine()) != null) {
        // Each record line holds four tokens in order: component id, scope, scope id, reason code.
        // Non-numeric id or reason throws NumberFormatException, which the caller turns into code
        // 2.
        components.add(new Long(invRec.next()));
        scopes.add(invRec.next());
        scopeIDs.add(invRec.next());
        miReasons.add(new Integer(invRec.next()));
      }
    } catch (IOException ex) {
      trace.jerror("fetchInvRecords(InventoryInfo)", ex);
      throw new DataException(this, 3);
    }

    if (!isEndTable("inventory_records")) {
      trace.log("Wrong Data fetching inventory records: no end inventory records table");
      throw new DataException(this, 3);
    }
    long[] longComponents = new long[components.size()];
    int[] integerMiReasons = new int[miReasons.size()];
    // Both arrays have the same length because every loop pass adds exactly one entry to each
    // list.
    for (int x = 0; x < longComponents.length; x++) {
      longComponents[x]=((Long)components.get(x)).longValue();
      integerMiReasons[x]=((Integer)miReasons.get(x)).intValue();
    }

    invInfo.setComponents(longComponents);
    // Example: three records give String arrays of length 3 for scopes and scope ids.
    invInfo.setScopes((String [])scopes.toArray(new String [longComponents.length]));
    invInfo.setScopeIDs((String [])scopeIDs.toArray(new String [longComponents.length]));
    invInfo.setMIReasons(integerMiReasons);

    trace.exit("fetchInvRecords(InventoryInfo)");
  }

  /**
   * Carries an SCP error code out of nested parsing; it extends Throwable so generic Exception
   * handlers do not swallow it.
   */
  private static class DataException extends Throwable{
     private int errorCode;
     private final UpdateInventoryServer owner;

     DataException(UpdateInventoryServer owner, int errorCode) {
       this.owner=owner;
       this.errorCode=errorCode;
     }

     int getErrorCode() {
       return errorCode;
     }
   }
}
