/*
 * Handles an update-unknown-files request. fetchUnknownFiles parses a table named unknowns from
 * the request into UnknownFileInfo records. doProcess then requires a well-ended request and hands
 * the list to UpdateUnknownFiles under the runtime ID and password. The parser must run first
 * because it consumes the table lines before doProcess reads the closing line. Format errors
 * answer SCP code 3 and exceptions answer 2, while a business failure shows only in the service
 * code and leaves the SCP code at 0.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.UnknownFileInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateUnknownFiles;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.util.LinkedList;
import java.util.List;

public class UpdateUnknownFilesServer extends ServiceSkeleton {

	public UpdateUnknownFilesServer() {
        super("UpdateUnknownFiles");
	}
	
	/**
	 * A nonzero result from the parser is sent back unchanged, so the client sees 3 for a
	 * malformed table and 2 for an exception thrown while parsing.
	 */
	public int doProcess() {
		trace.entry("doProcess()");
		
		int scpCode = 0;
		int serviceCode = 0;
		
		try {
			List unknownFiles = new LinkedList();
			int ret = this.fetchUnknownFiles(unknownFiles); 
			if (ret != 0) {
				scpCode = ret;
	 			this.closeResponseContent(scpCode, serviceCode,SCPerror.getMessage(scpCode));
 				return scpCode;
			}
     			this.getLine();
	    		if (!this.isWellEndedRequest()){
 				trace.log("Wrong end request : value="+this.getLastString());
 				scpCode = 3;
 				this.closeResponseContent(scpCode, serviceCode,SCPerror.getMessage(scpCode));
 				return scpCode;
     			}
 			
     			// The service runs only after the whole request has been read and checked, so a
     			// malformed request never reaches it.
     			UpdateUnknownFiles effectiveService = new UpdateUnknownFiles (this.getRuntimeID(), this.getRuntimePassword());
 			effectiveService.setUnknown(unknownFiles);
 			effectiveService.execute();
 			// The service's result goes only into serviceCode and scpCode stays 0 on this path, so
 			// a failed update is visible only through the second code.
 			serviceCode  = effectiveService.getReturnCode();
 			trace.trace("Update UnknownFiles  executed with scp return code={0} service return code={1}" ,new Object[] {Integer.toString(scpCode),Integer.toString(serviceCode)});
 			this.closeResponseContent(scpCode, serviceCode,SCPerror.getMessage(scpCode));
 			trace.exit("doProcess()");
 			return scpCode;

		} catch (Exception e) {
			trace.error(e);
    			scpCode = 2;
 			// The exception's text is appended after a slash to the message for code 2.
 			this.closeResponseContent(scpCode, serviceCode,SCPerror.getMessage(scpCode)+"/"+e);
 			return scpCode;
		}

	}

	/**
	 * Fills the caller's list and returns 0, 3 on a format error, or 2 on any exception such as a
	 * non-numeric size; on an error the list may already hold the rows read before it.
	 */
	private int fetchUnknownFiles(List unknownFiles) {
		String tableName = "unknowns";
		int scpCode = 0;
		int numberOfTokens = 0;
		ScpIterator tokens = null;
		int counter =0;
		boolean compatibilityTo21 = Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") >= 0;
		// protocol 2.1 and later adds the type token
		int expectedSize = compatibilityTo21?10:9;

		try {
			trace.trace("Starting to fetch UnknownFiles");
			if (this.getLine() != null && this.isStartTable(tableName)){
				UnknownFileInfo unknownInfo;
				// getComplexLine is called before scpCode is tested. After a row with a wrong
				// count, one more line is consumed and the loop then stops with tokens non-null,
				// which skips the end-table check below, and the method returns 3.
				while (((tokens = this.getComplexLine()) != null) && (scpCode == 0)){
					trace.debug("expectedTokens = "+expectedSize);
					numberOfTokens = tokens.size();
					if (numberOfTokens!=expectedSize){
						scpCode = 3;
						trace.log("Wrong Data fetching UnknownFileInfo: wrong number of tokens="+numberOfTokens);
						continue;
					}
					counter++;
 					unknownInfo = new UnknownFileInfo();
					// Token order is name, size, type (2.1 and later only), checksum, OS name,
					// path, description, version, text1, text2. A 2.1 row therefore has 10 tokens
					// and an older row has 9.
					unknownInfo.setName(tokens.next());
					unknownInfo.setSize(Long.parseLong(tokens.next()));
					if (compatibilityTo21) unknownInfo.setType(Integer.parseInt(tokens.next()));
 					unknownInfo.setChecksum(Long.parseLong(tokens.next()));
					unknownInfo.setOsName(tokens.next());
  					unknownInfo.setPath(tokens.next());
 					unknownInfo.setDescription(tokens.next());
					unknownInfo.setVersion(tokens.next());
					unknownInfo.setText1(tokens.next());
					unknownInfo.setText2(tokens.next());
					unknownFiles.add(unknownInfo);
					trace.debug("unknownfiles: "+unknownFiles.toString());
				}
 				// The current line must close the unknowns table only when the rows ran out
 				// (tokens null); a row-count error reaches here with tokens set and keeps its 3.
 				if ((tokens == null) && !(this.isEndTable(tableName))){
					scpCode = 3;
					trace.log("Wrong Data fetching UnknownFileInfo: no end table");
				}
			} else {
				scpCode = 3;
				trace.log("Wrong Data fetching UnknownFileInfo: no start table");
			}
			trace.data("Number of unknown files fetched={0}",counter);
			trace.trace("End of the fetch of UnknownFiles");
			return scpCode;
		} catch (Exception e){
			trace.error(e);
			return 2;
		}
	}
	
}
