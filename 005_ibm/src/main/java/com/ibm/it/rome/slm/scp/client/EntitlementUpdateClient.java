package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.User;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.util.LinkedList;
import java.util.List;

/** 
 * 
 * This class represents the client side of the DownloadEntitlements SCP service.
 */
public class EntitlementUpdateClient extends ClientSkeleton {
	/**
	 * Token counts must match the exact field layout parsed below; a line with any other count is
	 * rejected with code 3.
	 */
	private static final int LICENSE_TOKENS = 18;
	private static final int COMPONENT_TOKENS = 5;
	private static final int USER_TOKENS = 5;
	/**
	 * Components fetched from the entitlements table. Each one carries the ID of a component 
	 * plus some control attributes: active flag, licenseControl flag, needResponse flag, 
	 * runOffline flag.
	 */	
	
	private List componentList = new LinkedList();

	/**
	 * List of Licenses built up from the network message.
	 */
	private List licenseList = new LinkedList();
	
	/**
	 * List of the users built up from the network message.
	 */
	private List userList = new LinkedList();
	
	
	/**
	 * List of the Licenses that have been deleted. Only the IDs of these
	 * licenses are stored.
	 */
	private List deletedLicenseList = new LinkedList();
	/**
	 * Last time this entitilement has been downloaded by the Runtime.
	 */
	private long downloadTime;
	
	
	public EntitlementUpdateClient() {
		// The service ID must be a key in both static service maps, or the constructor records
		// return code 2.
		super("DownloadEntitlement");
	}
	
	/**
	 * Fetch the components from the network buffer and fill the componentList.
	 * Returns with result code.
	 * @return int containing the return code from the fetch.
	 */
	private int fetchComponents() {
		trace.entry("fetchComponents()");
		String buffer = "entitlements";
		int count = 0;
		try {
			ScpIterator line = null;
			trace.trace("fetching Entitlements");
			// A table opens with a null line followed by its start marker; getLine() is called
			// first, so isStartTable checks the line just read.
			if ((getLine() == null) && isStartTable(buffer)) {
				// A null complex line ends the rows, either at the table end or on a read error;
				// the local code is checked right after the loop to tell the two apart.
				while ((line = getComplexLine()) != null) {
					if (line.size() != COMPONENT_TOKENS) {
						trace.debug("Wrong Data fetching entitlements: wrong number of tokens {0}",line.size());
						return 3;
					}
					count++;
					// Field order: ID, active, licenseControl, needResponse, runOffline.
					// Boolean.valueOf maps any text other than "true" (ignoring case) to false.
					Component comp = new Component(Long.parseLong(line.next()));
					comp.setActive(Boolean.valueOf(line.next()));
					comp.setLicenseControl(Boolean.valueOf(line.next()));
					comp.setNeedResponse(Boolean.valueOf(line.next()));
					comp.setRunOffline(Boolean.valueOf(line.next()));
					componentList.add(comp);
				}	
				// Rows already added stay in the list even when the method fails, so the lists may
				// hold partial data after a failed execute().
				if(getLocalScpReturnCode() != 0) {
					return getLocalScpReturnCode();
				}
				if (!isEndTable(buffer)) {
					trace.debug("Wrong Data fetching entitlements: no end table");
					return 3;
				}
				trace.trace("Fetched {0} Entitlements", count);
			}
			else {
				trace.debug("Wrong Data fetching entitlements");
				return 3;
			}
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
		trace.exit("fetchComponents()");
		return 0;
	}
	/**
	 * fetch the licenses from the network stream
	 * @return the SCP return code
	 */
	private int fetchLicenses() {
		trace.entry("fetchLicenses()");
		String buffer = "licenses";
		int count = 0;
		ScpIterator line;
		try {
			line = null;
			trace.trace("fetching Licenses");
			if ((getLine() == null) && isStartTable(buffer)) {
				while ((line = getComplexLine()) != null) {
					if (line.size() != LICENSE_TOKENS) {
						trace.debug("Wrong Data fetching Licenses: Token number is {0}",line.size());
						return 3;
					}
					count++;
					// Eighteen fields in fixed wire order; the three ID lists arrive as
					// comma-separated longs. Any bad number throws, and the catch turns it into
					// code 2, not 3.
					License lic = new License(Long.parseLong(line.next()));
					lic.setTreeLevel(Integer.parseInt(line.next()));
					lic.setAllUsers(Boolean.valueOf(line.next()));
					lic.setAllTargets(Boolean.valueOf(line.next()));
					//links the components which are passed as a comma separated string of longs
					lic.linkAllComponents(fetchLongList(line.next()));
					lic.setRefCode(line.next());
					lic.setCapacityType(Integer.parseInt(line.next()));
					lic.setSoftwareName(line.next());
					lic.setExpirationDate(Long.parseLong(line.next()));
					lic.setHardStop(Integer.parseInt(line.next()));
					lic.setMultiInstance(Integer.parseInt(line.next()));
					lic.setQuantity(Integer.parseInt(line.next()));
					lic.setStartDate(Long.parseLong(line.next()));
					//links the targets which are passed as a comma separated string of longs
					lic.linkAllTargets(fetchLongList(line.next()));
					lic.setTargetType(Integer.parseInt(line.next()));
					lic.setThreshold(Integer.parseInt(line.next()));
					//links the users which are passed as a comma separated string of longs
					lic.linkAllUsers(fetchLongList(line.next()));
					lic.setLicenseType(Integer.parseInt(line.next()));
					licenseList.add(lic);
				}
				if(getLocalScpReturnCode() != 0) {
					return getLocalScpReturnCode();
				}
				if (!isEndTable(buffer)) {
					trace.debug("Wrong Data fetching Licenses, buffer null or not end {0} table",buffer);
					return 3;
				}
				trace.trace("Fetched {0} Licenses", count);
			}
			else {
				trace.debug("Wrong Data fetching licenses buffer null or not start {0} table",buffer);
				return 3;
			}
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
		trace.exit("fetchLicenses()");
		return 0;

	}


	private int fetchDeletedLicenses() {
		trace.entry("fetchDeletedLicenses()");
		String buffer = "deletedLicenses";
		int count = 0;
		try {
			String line = null;
			trace.trace("Fetching Deleted Licenses");
			// Deleted licenses are sent one plain ID per line with no field splitting; a
			// non-numeric line ends parsing with code 2.
			if (((line = getLine()) == null) && (isStartTable(buffer))) {
				while ((line = getLine()) != null) {
					trace.data("Received data ={0}",line);
					count++;
					deletedLicenseList.add(new Long(line));
				}
				if(getLocalScpReturnCode() != 0) {
					return getLocalScpReturnCode();
				}
				if (!isEndTable(buffer)) {
					trace.debug("Wrong Data fetching deleted licenses: no end table");
					return 3;
				}
				trace.trace("Fetched {0} Deleted licenses ", count);
			}
			else {
				trace.debug("Wrong Data fetching deleted licenses: no start table");
				return 3;
			}
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
		trace.exit("fetchDeletedLicenses()");
		return 0;

	}
	/**
	 * fetch the users from the network stream
	 * @return the SCP return code
	 */

	private int fetchUsers() {
		trace.entry("fetchUsers()");
		String buffer = "users";
		int count = 0;

		try {
			ScpIterator line = null;
			trace.trace("fetching Users");
			if ((getLine() == null) && isStartTable(buffer)) {
				while ((line = getComplexLine()) != null) {
					if (line.size() != USER_TOKENS) {
						trace.debug("Wrong Data fetching users: wring number of tokens {0}",line.size());
						return 3;
					}
					count++;
					User user = new User(Long.parseLong(line.next()));
					user.setLogonName(line.next());
					user.setFirstName(line.next());
					user.setMiddleName(line.next());
					user.setLastName(line.next());
					userList.add(user);
				}	
				if(getLocalScpReturnCode() != 0) {
					return getLocalScpReturnCode();
				}
				if (!isEndTable(buffer)) {
					trace.debug("Wrong Data fetching users: no end table");
					return 3;
				}
				trace.trace("Fetched {0} Users", count);
			}
			else {
				trace.debug("Wrong Data fetching users: no start table");
				return 3;
			}
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
		trace.exit("fetchUsers()");
		return 0;
	}
	

	public List getComponents() {
		return componentList;
	}


	/**
	 * @return Returns the downloadTime.
	 */
	public long getDownloadTime() {
		return downloadTime;
	}


	/**
	 * @return Returns the licenseList.
	 */
	public List getLicenses() {
		return licenseList;
	}


	/**
	 * Returns the list of the IDs of the licenses deleted.
	 */
	public List getDeletedLicenses() {
		return deletedLicenseList;
	}
    
    
	/**
	 * @return Returns the list of the users.
	 */
	public List getUsers() {
		return userList;
	}


	/**
	 * Send the service data last download time to the server
	 * @return the SCP return code
	 */
	protected int sendServiceData() {
		trace.entry("sendServiceData()");
		try {
			trace.trace("Sending Download Entitlement request");
			// Sends the last known download time, 0 unless setDownloadTime was called, so the
			// server can limit the reply to changes since then.
			putLine(Long.toString(downloadTime));
		} catch (Exception e) {
			trace.error(e);
			return 2;
		} 
		trace.exit("sendServiceData()");
		return 0;
	}
	/**
	 * Receive the service data containing the license entitlements information (users, components, licenses)
	 * @return the SCP return code
	 */
	protected int receiveServiceData() {
		trace.entry("receiveServiceData()");
		int returnCode = 0;
		try {
			// The reply starts with the new download time, which overwrites the sent value. A
			// missing or non-numeric line gives code 2 via the catch.
			downloadTime = Long.parseLong(getLine());
			if(getLocalScpReturnCode() != 0) {
				return getLocalScpReturnCode();
			}
			// Tables must be read in the server's order: users, components, licenses, deleted
			// licenses. The first failure stops the rest.
			if (returnCode == 0) {
				returnCode = fetchUsers();
			}
			if (returnCode == 0) {
				returnCode = fetchComponents();
			}
			if (returnCode == 0) {
				returnCode = fetchLicenses();
			} 
			if (returnCode == 0) {
				returnCode = fetchDeletedLicenses();
			}
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
		trace.exit("receiveServiceData()");
		return returnCode;
	}

	
	/**
	 * set the last download time
	 * @param downloadTime The downloadTime to set.
	 */
	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}
	
	
}
