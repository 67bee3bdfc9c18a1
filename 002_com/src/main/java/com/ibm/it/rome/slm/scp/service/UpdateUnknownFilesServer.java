package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.UnknownFileInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateUnknownFiles;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.Version;

import java.util.LinkedList;
import java.util.List;

public class UpdateUnknownFilesServer extends ServiceSkeleton {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

	/**
	 * constructor
	 */
	public UpdateUnknownFilesServer() {
		super("UpdateUnknownFiles");
	}

	/**
	 * Returns the SCP code: 0 on success, 3 for malformed data, 2 for an exception; the service
	 * code from UpdateUnknownFiles goes back only in the response.
	 */
	public int doProcess() {
		
		trace.entry("doProcess()");
		
		int rc2=0;       // Service return code
		int rc=0;        // SCP return code
		try {
			
			LinkedList unknown = new LinkedList();
			rc=fetchUnknownFiles(unknown);
			
			if (rc!=0) {
				closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
				return rc;
			}

			// END_REQ is checked only after the whole table is parsed, so a packet with a good
			// table but a wrong ending still updates nothing.
			getLine(); // get END_REQ
			if(!isWellEndedRequest()){
				trace.log("Wrong end request : value="+ getLastString());
				rc = 3; // wrong data
				closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
				return rc;
			}
			
			// Execute service.
			UpdateUnknownFiles su = new UpdateUnknownFiles(getAuthenticatedRuntime());
			su.setUnknown(unknown);
			su.execute();
			rc2=su.getReturnCode();
			trace.trace("Update UnknownFiles  executed with scp return code={0} service return code={1}",new Object[]{Integer.toString(rc),Integer.toString(rc2)});
			closeResponseContent(rc,rc2,SCPerror.getMessage(rc));
			trace.exit("doProcess()");
		}
		catch(Exception e) {
			trace.error(e);
			rc=2; // internal exception
			closeResponseContent(rc,rc2,SCPerror.getMessage(rc)+"/"+e);
		}
		return rc;	
		
	}
	
	
	private int fetchUnknownFiles(List unknownfiles) {
		
		final String tableName = "unknowns";
		// Protocol versions 2.1 and later carry the file type as an extra token in each row.
		boolean fileTypeTag = false; // true when rows carry the file type
		int numOfTokens = 9 ; //regular value of the number of parameters in the packet, unless we are using 2.1 protocol version
		int numOffiles = 0;
		
		// Rows carry 10 tokens from protocol 2.1 upward and 9 below, so a 2.0 client that sends a
		// type token is rejected as wrong data.
		if(Version.compareVersion(scpRequest.getProtocolVersion(),"2.1")>=0) {
			fileTypeTag = true; // if protocol version >= 2.1 then arrange to check for filetype
			numOfTokens = 10; // adjust the number of parameters to fetch for data packet to fetch type information
		}
		
		int instruction=0; // success
		UnknownFileInfo unknownFile;
		try { 
			trace.trace("Starting to fetch UnknownFiles");
			// The start-table check passes only when getLine() returns null and the last string
			// read names this table; any other line gives rc 3 before a row is read.
			if( !((getLine()==null)&&(isStartTable(tableName))) ) 
				{ // waiting for "table_start : <tablename>"
				instruction = 3; // wrong data
				trace.log("Wrong Data fetching UnknownFileInfo: no start table");
				}
			else
				{ScpIterator s;
				 // The loop stops at the first bad row, but rows already added stay in the list;
				 // the caller discards them because a nonzero rc returns before the service runs.
				 while( ((s=getComplexLine())!=null) && (instruction==0) )
					{
						// With protocol version >= 2.1 a row without the file type cannot be fetched.
						trace.debug("expectedTokens = " + numOfTokens);
						if(s.size() != numOfTokens) {
							instruction = 3; // wrong data
							trace.log("Wrong Data fetching UnknownFileInfo: wrong number of tokens="+s.size());
						}
						else {
				  		  	numOffiles++;
							unknownFile = new  UnknownFileInfo();
							unknownFile.setName(s.next());
							unknownFile.setSize(Long.parseLong(s.next()));
							// Token order matters: the type sits between size and checksum, so
							// reading it anywhere else would shift every later field.
							if(fileTypeTag) {
								unknownFile.setType(Integer.parseInt(s.next()));
							}
							unknownFile.setChecksum(Long.parseLong(s.next()));
							unknownFile.setOsName(OsName.replaceOS400(s.next()));
							unknownFile.setPath(s.next());
							unknownFile.setDescription(s.next());
							unknownFile.setVersion(s.next());
							unknownFile.setText1(s.next());
							unknownFile.setText2(s.next());
							unknownfiles.add(unknownFile);
							trace.debug("unknownfiles: "+ unknownfiles.toString());
						}
					}
				 	// A null line ends the table; it must be the end marker for this table,
				 	// otherwise the packet is wrong data (rc 3).
				 	if( (s==null) && !(isEndTable(tableName)) )
				 		{instruction = 3; // wrong data
				 		trace.log("Wrong Data fetching UnknownFileInfo: no end table");
				 		}
				}
			trace.data("Number of unknown files fetched={0}",numOffiles);
			trace.trace("End of the fetch of UnknownFiles");
			return instruction;
		}
		catch (Exception e) {
			trace.error(e);
			instruction = 2; // internal exception
			return instruction;
		}
	}	
	
}
