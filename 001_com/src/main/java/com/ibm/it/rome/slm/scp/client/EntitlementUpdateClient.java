/*
 * Downloads entitlement data for this runtime: the request carries the runtime name, after any
 * download time the caller writes with setDownloadTime, and the reply is read as a server date
 * followed by three pipe-delimited tables. performRequest reads users, then components, then
 * licenses in that fixed order, each step running only while systemError is 0, and finally checks
 * that the reply ends well. Parsed rows collect in three lists the caller reads after send
 * returns. Errors use 2 for exceptions and failed list inserts and 3 for rows or table markers
 * that do not match.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.User;
import com.ibm.it.rome.slm.scp.ScpConfiguration;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
* This class take care in the client side of managing all send and fetch
* method for entitlement operation, in particular it corresponds to the
* Entitlement Download scp service
*/
public class EntitlementUpdateClient extends ClientSkeleton {

	/***
	 * Class fields
	 ***/
	private static final String 			service 		= "DownloadEntitlement";
	private static final String 			serviceVersion 	= "1.0";
	
	/**
	 * Filled by the fetch methods during send; the getters hand out these same list objects.
	 */
	private List							componentList 	= new LinkedList();
	private List							licenseList 	= new LinkedList();
	private List							userList 		= new LinkedList();	
	/**
	 * Server date read from the first reply line in performRequest; stays 0 if that step is
	 * skipped.
	 */
	long									downloadTime;


	/**
	 * Connects at construction; lines written by setDownloadTime go onto that open stream, so they
	 * must come before send.
	 */
	public EntitlementUpdateClient(){
		super(service, serviceVersion);
		systemError = start();
	}
	

	/**
	* Fetch components obtained in response
	* @return int the system error after the request perform operation
	*/
	private int fetchComponents(){

		// Expects the first line read to come back null with isStartTable confirming the
		// entitlements table, then one row per line as
		// id|active|licenseControl|needResponse|runOffline, for example
		// "12|true|false|true|false". A row with another token count sets 3 and stops the loop; a
		// non-numeric id throws and gives 2.
		StringTokenizer st 			= null;
		Component 		component 	= null;
		int 			count	 	= 0;
		String 			table 		= "entitlements";
		
		try {		
			if(!responseAcquired() || systemError != 0){
				trace.debug("Cannot fetch entitlement. No response acquired or acquired with errors");
				return systemError;
			}

			trace.trace("fetching Entitlements");
			String sb = null;
			if((sb = getLine()) == null && isStartTable(table)){
				while((sb = getLine()) != null && systemError == 0){
					// StringTokenizer merges adjacent separators, so an empty field lowers the
					// count and the row is rejected.
					st = new StringTokenizer(sb, "|");
					if(st.countTokens() == 5){
						count++;
						component = new Component(Long.parseLong(st.nextToken()));
						// Boolean.valueOf yields true only for "true" in any letter case; any
						// other flag text reads as false.
						component.setActive(Boolean.valueOf(st.nextToken()));
						component.setLicenseControl(Boolean.valueOf(st.nextToken()));
						component.setNeedResponse(Boolean.valueOf(st.nextToken()));
						component.setRunOffline(Boolean.valueOf(st.nextToken()));
						if(!componentList.add(component)){
							trace.debug("Failure adding component to component list");
							systemError = 2;
						}
					
					}
					else {
						trace.debug("Wrong Data fetching entitlements");
						systemError = 3;
					}
				}
				// Only a null line is checked as the table end; when a bad row stopped the loop,
				// sb is non-null and the existing error is kept.
				if(sb == null && !isEndTable(table)) {
					trace.debug("Wrong Data fetching entitlements");
					this.systemError = 3;
				}
			}
			else {
				systemError = 3;
				trace.debug("Wrong Data fetching entitlements");
			}
			trace.trace("Fetched {0} Entitlements", count);
		}
		catch(Exception e) {
			trace.error(e);
			systemError = 2;
		}

		return systemError;
	}


	/**
	* Fetch Licenses obtained in response
	* @return int the system error after the perform proper method
	*/
	private int fetchLicenses(){

		// Same table framing as fetchComponents for the licenses table; each row has 13 fields in
		// order: id, componentID, capacityType, description, expirationDate, hardStop,
		// multiInstance, quantity, startDate, target ID list, targetType, threshold, user ID list.
		// The two ID lists are parsed by fetchLongList and linked to the license.
		StringTokenizer st 			= null;
		License 		license 	= null;
		int 			count 		= 0;
		String 			table 		= "licenses";
		
		try {		
			if(!responseAcquired() || systemError != 0) {
				trace.debug("cannot fetch Licenses. No response acquired or acquired with errors");
				return systemError;
			}

			trace.trace("fetching Licenses");
			String sb = null;
			if((sb = getLine()) == null && isStartTable(table)){
				while((sb = getLine()) != null && systemError == 0){
					st = new StringTokenizer(sb, "|");
					if(st.countTokens() == 13){
						count++;
						// create license for given id
						license = new License(Long.parseLong(st.nextToken()));
						license.setComponentID(Long.parseLong(st.nextToken()));
						license.setCapacityType(Integer.parseInt(st.nextToken()));
						license.setDescription(st.nextToken());
						license.setExpirationDate(Long.parseLong(st.nextToken()));
						license.setHardStop(Integer.parseInt(st.nextToken()));
						license.setMultiInstance(Integer.parseInt(st.nextToken()));
						license.setQuantity(Integer.parseInt(st.nextToken()));
						license.setStartDate(Long.parseLong(st.nextToken()));
						// set targets for this license
						license.linkAllTargets(fetchLongList(st.nextToken()));
						license.setTargetType(Integer.parseInt(st.nextToken()));
						license.setThreshold(Integer.parseInt(st.nextToken()));
						// set users for this license
						license.linkAllUsers(fetchLongList(st.nextToken()));
						if(!licenseList.add(license)){
							trace.debug("Failure adding license to license list");
							systemError = 2;
						}
					}
					else {
						// No token was consumed on this branch, so the logged count is the row's
						// full field count, e.g. 12 for a row one field short.
						trace.debug("Wrong Data fetching Licenses: Token number is {0}", st.countTokens());
						this.systemError = 3;
					}
				}
				if(sb == null && !isEndTable(table)) {
					trace.debug("Wrong Data fetching Licenses, buffer null or not end {0} table", table);
					systemError = 3;
				}
			}
			else {
			 	systemError = 3;
				trace.debug("Wrong Data fetching licenses buffer null or not start {0} table", table);
			}
			trace.trace("Fetched {0} License", count);
		}
		catch(Exception e) {
			trace.error(e);
			systemError = 2;
		}
		return systemError;
	}


	/**
	* Fetch users obtained in response
	* @return int to indicate system error after an fetch/request operation
	*/
	private int fetchUsers(){

		// Same framing for the users table; rows are id|logonName|firstName|lastName with exactly
		// four fields.
		StringTokenizer st 		= null;
		User 			user 	= null;
		int 			count 	= 0;
		String 			table 	= "users";
		try {		
			if(!responseAcquired() || systemError != 0){
				trace.debug("cannot fetch Users. No response acquired or acquired with errors");
				return systemError;
			}

			trace.trace("fetching Users");
			String sb = null;
			if((sb = getLine()) == null && isStartTable(table)){
				while((sb = getLine()) != null && systemError == 0){
					st = new StringTokenizer(sb, "|");
					if(st.countTokens() == 4){
						count++;
						user = new User(Long.parseLong(st.nextToken()));
						user.setLogonName(st.nextToken());
						user.setFirstName(st.nextToken());
						user.setLastName(st.nextToken());
						if(!userList.add(user)){
							trace.debug("Failure adding user to user list");
							systemError = 2;
						}
					}
					else {
						trace.debug("Wrong Data fetching users");
						this.systemError = 3;
					}
				}
				if(sb == null && !isEndTable(table)) {
					trace.debug("Wrong Data fetching users");
					this.systemError = 3;
				}
			}
			else {
				this.systemError = 3;
				trace.debug("Wrong Data fetching users");
			}
			trace.trace("Fetched {0} Users", count);
		}
		catch(Exception e) {
			trace.error(e);
			systemError = 2;	
		}

		return systemError;
	}

	
	/**
	 * Returns the internal list itself, so it is empty until send has fetched components and later
	 * changes by the caller show here.
	 */
	public List getComponents() {
		return componentList;
	}


	public long getDownloadTime() {
		return downloadTime;
	}
	
	
	public List getLicenses(){
		return licenseList;
	}
	
	public String getServiceVersion() {
		return serviceVersion;
	}	
	
	public List getUsers(){
		return userList;
	}	
				
	/**
	 * Writes the runtime name and trailer, then parses the reply; any Throwable, including a parse
	 * error on the date line, sets 2. Returns true only when every step left systemError at 0.
	 */
	protected boolean performRequest(boolean requestSuccessful){
		
		try {
			trace.trace("Sending Download Entitlement request");
			/****
			 * Request start
			 ****/

			/****
			 * Sending provider Name
			 ****/
			putLine(ScpConfiguration.getInstance().getRuntimeName());

			/****
			 * Ending request write to client out stream
			 ****/
			this.systemError = closeRequestContent(requestSuccessful);

			/****
			 * Request Content Performance
			 ****/
			/****
			 * Retrieve database date from server buffer
			 **/
			 if(this.systemError == 0)
				downloadTime = Long.parseLong(getLine());
				
			// Users, components and licenses must arrive in this order; each fetch runs only if
			// all earlier steps left systemError at 0.
			if(this.systemError == 0)
				this.systemError = fetchUsers();
			if(this.systemError == 0)							
					this.systemError = fetchComponents();
			if(this.systemError == 0)
				this.systemError = fetchLicenses();
			/****
			 * Response resolution if any 
			 ****/
			if(this.systemError == 0){
				// The line after the licenses table is read as the reply's closing status;
				// anything else sets 3.
				getLine();
				if(!isWellEndedResponse()){
					this.systemError = 3;
					trace.debug("Wrong response error codes: value {0}", getLastString());
				}
				else {
					trace.trace("Download Entitlement Request Successfull");
				}
			}
		}
		catch(Throwable e) {
			trace.error(e);
			this.systemError = 2;
		}
		
		return (this.systemError == 0);
	}


	/**
	 * Writes the download time as one decimal line; returns 0 on success or 2 if writing throws,
	 * without changing systemError.
	 */
	public int setDownloadTime(long downloadTime) {
		try {
			/***
			 * Entitlement Date as in event scheduling
			 ***/
			putLine(Long.toString(downloadTime));
			return 0;
		}
		catch(Exception e) {
			trace.error(e);
			return 2;
		}
	}
}
