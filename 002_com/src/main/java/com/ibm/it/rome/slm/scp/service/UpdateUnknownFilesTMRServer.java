/*
 * Receives an agents table in which each agent row is followed by a fixed series of single-value
 * lines, a nested files table and three more lines, and turns it into AgentInfo and
 * UnknownFileInfo lists. doProcess calls fetchData, which loops over agent rows and calls
 * fetchUnknownFiles for each agent's files table. Both readers share the pathsToSkip field, which
 * fetchData resets for every agent before that agent's files are read. After the END_REQ check the
 * agent update service runs first, and the unknown files are stored only if it reports success.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.admin.blservices.UnknownFileInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateAgentStatusAndInformation;
import com.ibm.it.rome.slm.admin.blservices.UpdateUnknownFiles;
import com.ibm.it.rome.slm.runtime.service.util.FilesPaths;
import com.ibm.it.rome.slm.runtime.service.util.UnixFilesPaths;
import com.ibm.it.rome.slm.runtime.service.util.UnknownFilesUtility;
import com.ibm.it.rome.slm.runtime.service.util.WindowsFilesPaths;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.OsName;

import java.util.ArrayList;
import java.util.List;

public class UpdateUnknownFilesTMRServer extends DataLossServiceSkeleton {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

	/**
	 * Set in fetchData from the current agent's OS name and read in fetchUnknownFiles; null means
	 * no file of that agent is skipped. Because it is instance state, fetchUnknownFiles depends on
	 * fetchData having set it for the same agent just before.
	 */
	private FilesPaths pathsToSkip;
	
	/**
	 * constructor
	 */
	public UpdateUnknownFilesTMRServer() {
		super("UpdateUnknownFilesTMR");
	}

	public int doProcess() {
		
		trace.jstart("doProcess()", "Starting Update Unknown Files TMR Server");
		
		int rc2=0;       // Service return code
		int rc=0;        // SCP return code
		List unknownfiles;
		List agents;
		try {
			
			agents = new ArrayList();
			unknownfiles = new ArrayList();
			// A nonzero code from fetchData is sent back at once with rc2 still 0, so partly
			// filled lists never reach a service.
			rc=fetchData(agents, unknownfiles);
			
			if (rc!=0) {
				closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
				return rc;
			}

			getLine(); // get END_REQ
			if(!isWellEndedRequest()){
				trace.jtrace("doProcess()","Wrong end request : value="+ getLastString());
				rc = 3; // wrong data
				closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
				return rc;
			}
			
			// Execute service.
			UpdateAgentStatusAndInformation uasi = new UpdateAgentStatusAndInformation(getAuthenticatedRuntime(), getPacketID());
			// set agent list in the service
			uasi.setAgents(agents);
			// rc2 first holds the agent service code; when execute returns true it is overwritten
			// by the unknown-files service code, so the response reports only the last service
			// that ran. When it returns false no unknown file is stored.
			boolean executed=uasi.execute();
			rc2=uasi.getReturnCode();
			
			if(executed) {
				UpdateUnknownFiles su = new UpdateUnknownFiles(getAuthenticatedRuntime());
				su.setUnknown(unknownfiles);
				su.execute();
				rc2=su.getReturnCode();
			}
			 
			trace.jtrace("doProcess()", "Update UnknownFiles  executed with scp return code={0} service return code={1}",new Object[]{Integer.toString(rc),Integer.toString(rc2)});
			closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
			trace.jstop("doProcess()","Ending Update Unknown Files TMR Server.");
		}
		catch(Exception e)
		{
			trace.error(e);
			rc=2; // internal exception
			closeResponseContent(rc,rc2,SCPerror.getMessage(rc)+"/"+e);
		}
		return rc;		
	}

	/**
	 * Fills both lists from the agents table and returns 0, 3 for wrong data or 2 for an
	 * exception; files of all agents are appended to the one unknownFiles list.
	 */
	private int fetchData(List agentInfos, List unknownFiles) {
		final String tableName = "agents";
		int instruction=0; // success
		int totalItems=0;
		
		trace.jtrace("fetchData()","Starting to fetch Unknown files info");

		try {
			// The start marker is accepted only when getLine returns null and isStartTable matches
			// the table name; otherwise the code is 3 and no row is read.
			if( !((getLine()==null)&&(isStartTable(tableName))) ) {
				// waiting for "table_start : <tablename>"
				instruction = 3; // wrong data
				trace.jtrace("fetchData()","End of fetching unknown files Info");
			} else { 
				 
				 AgentInfo agentInfo;
				 ScpIterator s;
				 // A nonzero code from fetchUnknownFiles ends the loop at the next test, but
				 // getComplexLine is called before instruction is checked, so one more line is
				 // consumed first.
				 while( ((s=getComplexLine()) != null) && (instruction==0) ) {
					// Counts agent rows, not files; this count is what the final trace reports.
					totalItems++;	
		
					// Fetch agent info
					agentInfo = new AgentInfo(false);
					
					// Set the tmr timestamp
					agentInfo.setTmrTimestamp(getClientTimestamp());
					// Set the time in which the TMR has received the data for the specific agent
					agentInfo.setAgentDataReceivedByTmrTimestamp(Long.parseLong(s.firstDataElement()));
										
					// From here each getLine consumes one value line in a fixed order; adding or
					// dropping a call shifts every later field onto the wrong setter.
					getLine();  // sysname
					
					getLine(); // nodeoid
					getLine(); // usersn
					
					// Parsing still validates the value: a non-numeric line throws and the whole
					// request ends with code 2.
					Long.parseLong(getLine()); // read and discarded
					
					agentInfo.setAgentCurrentTimestampCP(Long.parseLong(getLine()));
					
					agentInfo.setAgentIDCP(Long.parseLong(getLine()));
															
					agentInfo.setSysIDCP(getLine());
					agentInfo.setDivisionIDCP(Long.parseLong(getLine()));
					agentInfo.setOrganizationNameCP(getLine());
					agentInfo.setNodeNameCP(getLine());
					agentInfo.setNodeHashCP(getLine());
					agentInfo.setHostnameCP(getLine());
					
					agentInfo.setVersionCP(getLine());
					agentInfo.setOsNameCP(getLine());		
					
					agentInfo.setEndpointOIDCP(getLine());
					
					agentInfo.setCatalogHash(Long.parseLong(getLine()));
					
					//Added to the list of agentinfo
					agentInfos.add(agentInfo);

					// further agent values are read and discarded
					Boolean.valueOf(getLine()).booleanValue();
					// Parsed but not kept; as above, a non-numeric line still yields code 2.
					Long.parseLong(getLine());
					Long.parseLong(getLine());
					Long.parseLong(getLine());
					// Boolean.valueOf accepts any text and gives false for anything other than
					// true in any letter case, so these boolean lines are never rejected.
					Boolean.valueOf(getLine()).booleanValue();
					
					String os = agentInfo.getOsNameCP();
					// Set the platform specific FilesPaths object
					if(os.equals(FilesPaths.OS_WINDOWS)) {
						// Windows agents skip paths from the Windows list, OS/400 agents skip
						// nothing, and every other OS name uses the Unix list.
						pathsToSkip = new WindowsFilesPaths(UnknownFilesUtility.getWindowsPathToSkip());
					}
					else if(!os.equals(FilesPaths.OS_OS400)){
						pathsToSkip = new UnixFilesPaths(UnknownFilesUtility.getUnixPathToSkip());
					}
					else {
						pathsToSkip = null;
					}
					
					
					// fetch unknown files info
					instruction = fetchUnknownFiles(unknownFiles);
					
					// Three trailing lines after the files table are consumed unread so that the
					// next getComplexLine lands on the next agent row.
					getLine();
					getLine();
					getLine();
							
				}
				// The end-table check runs only when the loop ended on a null line; a loop stopped
				// by a nonzero instruction keeps that code.
				if( (s==null) && !(isEndTable(tableName)) ) {
			 		instruction = 3; // wrong data
			 		trace.jtrace("fetchData()","Wrong Data fetching unknown files info: no end table");
				}
			}
			
			trace.jdata("fetchData", "Number of files fetched={0}", totalItems);
			trace.jtrace("fetchData", "End of the fetch of unknown files info");
			return instruction;
		}
		catch (Exception e) {
			trace.error(e);
			instruction = 2; // internal exception
			return instruction;
		}
	}
		
	
	/**
	 * Reads one agent's files table into the shared list, dropping files whose path pathsToSkip
	 * matches; returns 0, 3 or 2 like fetchData.
	 */
	private int fetchUnknownFiles(List unknownfiles) {
		
		final String tableName = "files";
		
		// Rows here always carry 10 tokens in the order name, size, path, type, checksum,
		// description, version, text1, text2, OS name; each s.next() takes the next one, so the
		// setter order must match.
		int numOfTokens = 10; 
		int numOffiles = 0;
		
		int instruction = 0; // success
		UnknownFileInfo unknownFile;
		boolean toSkip = false;
		
		try { 
			if( !((getLine()==null)&&(isStartTable(tableName))) ) { 
				// waiting for "table_start : <tablename>"
				instruction = 3; // wrong data
				trace.jdebug("fetchUnknownFiles","Wrong Data fetching UnknownFileInfo: no start table");
			}
			else {
				ScpIterator s;		
				while( ((s=getComplexLine()) != null) && (instruction == 0) )
				{

					if(s.size() != numOfTokens) {
						instruction = 3; // wrong data
						trace.jdebug("fetchUnknownFiles", "Wrong Data fetching UnknownFileInfo: wrong number of tokens=" + s.size());
					}
					else {
			  		  	numOffiles++;
						unknownFile = new  UnknownFileInfo();
						unknownFile.setName(s.next());
						unknownFile.setSize(Long.parseLong(s.next()));
						unknownFile.setPath(s.next());            
						unknownFile.setType(Integer.parseInt(s.next()));             
						unknownFile.setChecksum(Long.parseLong(s.next()));       
						unknownFile.setDescription(s.next());  
						unknownFile.setVersion(s.next()); 
						unknownFile.setText1(s.next());
						unknownFile.setText2(s.next());

						unknownFile.setOsName(OsName.replaceOS400(s.next()));
						
						
						// check if we can skip the current file; without paths to skip every file is kept
						
						toSkip = (pathsToSkip != null && pathsToSkip.search(unknownFile.getPath()));
						
						if(!toSkip) { 
							unknownfiles.add(unknownFile);
							trace.jdebug("fetchUnknownFiles", "unknownfiles: "+ unknownfiles.toString());
						} else {
							trace.jdebug("fetchUnknownFiles", "skipped unknownfiles: "+ unknownfiles.toString());
						}	
					}
				 }
				 if( (s==null) && !(isEndTable(tableName)) )
				 {
				 	instruction = 3; // wrong data
				 	trace.jdebug("fetchUnknownFiles","Wrong Data fetching UnknownFileInfo: no end table");
				 }
			}
			trace.jdebug("fetchUnknownFiles", "Number of unknown files fetched={0}",numOffiles);
			return instruction;
		}
		catch (Exception e) {
			trace.error(e);
			instruction = 2; // internal exception
			return instruction;
		}
		
	}	
}
