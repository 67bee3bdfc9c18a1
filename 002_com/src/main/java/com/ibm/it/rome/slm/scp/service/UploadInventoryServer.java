package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Inventory;
import com.ibm.it.rome.slm.runtime.service.UploadInventory;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;

/**
 * This server-side component handle the upload of the Inventory
 * information coming from an agent.
 */

public class UploadInventoryServer extends DataLossServiceSkeleton {

	//Upload Inventory service
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


	public UploadInventoryServer() {
		// The no-data-loss upload (ServiceNames.UPLOADINVENTORY_NODATALOSS): the agent sends a packet
		// id; "15" is the plain upload of UploadInventoryServer22.
		super ("19");
	}

	public int doProcess() { 
		int scpReturnCode=0;
		int serviceReturnCode=0;
		boolean isSCPLevel2point2 = Version.compareVersion(getVersionInUse(), "2.2") >= 0 ;


		try {
			Inventory inventory = new Inventory (0L);

			long localEventTime = getLocalEventTime(getLine());
			inventory.setSampleTime(localEventTime);
			inventory.setAgentId(getAgentID());
			
			if (isSCPLevel2point2) fetchInv22(inventory);
			else
				fetchInv21(inventory);

			getLine(); //we must read the line (the last EOR)

			if (!isWellEndedRequest()) {
				trace.jdebug("doProcess()", "Wrong end request : value {0}", getLastString());
				scpReturnCode = 3;
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}

			trace.jdata("doProcess()","Upload Inventory request parameters agID={0}, scanTime={1} ", 
					new Object[] {Long.toString(getAgentID()), Long.toString(localEventTime)});


			UploadInventory uploadInventory = new UploadInventory (getAgentID(), inventory, getPacketID());
			boolean serviceResult = uploadInventory.execute();

			serviceReturnCode = uploadInventory.getReturnCode();
			if (serviceResult) {
				closeResponseContent(scpReturnCode, uploadInventory.getReturnCode(), SCPerror.getMessage(scpReturnCode));
				trace.jtrace("doProcess()","Upload Inventory successfull - scp return code={0} service return code={1}", 
						new Object[] {Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
			} else {
				trace.jdebug("doProcess()","Error in service execution...");
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
			}
			return scpReturnCode;

		} catch (DataException e) {
			trace.error(e);

			trace.jlog("doProcess()","Exception during parsing data Upload Inventory execution...");
			scpReturnCode = e.getErrorCode();
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode)+"/"+e);

		} catch (Exception e) {
			trace.error(e);

			trace.jlog("doProcess()","Exception during Upload Inventory execution...");
			scpReturnCode = 2;
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode)+"/"+e);

		} 
		return scpReturnCode;
	}


	/**
	 * This private method reads the SCP 2.2 inventory records table and stores
	 * the records in the inventory, fields separated by '\u0004' and records
	 * terminated by '\u0005'.
	 * @param inventory
	 */
	private void fetchInv22(Inventory inventory) throws DataException {
		String tableName = "inventory_records";
		int itemsFetched=0;
		trace.entry("fetchInv22(Inventory)");
		try {
			trace.trace("Starting to fetch inventory records");
			if (getLine()==null && isStartTable(tableName)) {
				StringBuffer sb = new StringBuffer();
				ScpIterator line;
				while ((line=getComplexLine()) != null) {
					sb.append(line.nextLong());
					sb.append('\u0004');
					String hwId = line.next();
					if (hwId!= null) sb.append(hwId);
					sb.append('\u0004');
					String swId = line.next();
					if (swId!= null) sb.append(swId);
					sb.append('\u0004');
					sb.append(line.nextLong());
					sb.append('\u0005');
					itemsFetched++;

				} // while
				if (line == null && !isEndTable(tableName)) {
					trace.log("Wrong Data fetching inventory records: no end table");
					throw new DataException(this, 3);
				}
				inventory.setInvRecord(sb.toString());
			} else {
				//A missing table is logged but not treated as an error.
				trace.log("Wrong Data fetching inventory records: no start table");
			}

			trace.data("Number of inventory records fetched={0}", itemsFetched);
			trace.trace("End of the fetch inventory records");
		} catch (IOException e) {
			trace.error(e);
			throw new DataException(this, 2);
		}
		trace.exit("fetchInv22(Inventory)");
	}

	/**
	 * This private method handles scp 2.1.
	 * Each id on the SCP 2.1 line is converted to the scp 2.2 record format,
	 * with empty second and third fields and 0 as the last field.
	 * @param inventory
	 */
	private void fetchInv21(Inventory inventory) throws DataException {
		trace.entry("fetchInv21(Inventory)");
		try {
			ScpIterator line = getComplexLine();
			StringBuffer sb = new StringBuffer();
			int inv21offset = line.size();
			for (int i = 0; i < inv21offset; i++) {
				sb.append(line.nextLong());
				sb.append('\u0004');
				sb.append('\u0004');
				sb.append('\u0004');
				sb.append(0L);
				sb.append('\u0005');


			}
			inventory.setInvRecord(sb.toString());
			
		} catch (IOException e) {
			trace.jerror("fetchInv21(Inventory)", e);
			throw new DataException(this, 2);
		}


		trace.exit("fetchInv21(Inventory)");
	}
	
	private static class DataException extends Throwable {
		
		private int errorCode;
		private final UploadInventoryServer owner;
		
		DataException (UploadInventoryServer _owner, int _errorCode) {
			owner = _owner;
			errorCode = _errorCode;
		}
		
		int getErrorCode() {
			return errorCode;
		}
	}
}
