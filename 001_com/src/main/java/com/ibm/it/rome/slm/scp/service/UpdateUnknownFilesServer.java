/*
 * Receives a table of unknown files from a client and passes them to UpdateUnknownFiles.
 * fetchUnknownFiles parses the tagged table into UnknownFileInfo records and then calls the update
 * with whatever it has collected, even after a parse error. It stores the operation's error code
 * in serviceReturnCode, which doProcess reports as the service code. The terminating line is
 * checked only when parsing returned 0.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.UnknownFileInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateUnknownFiles;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * Provides updating the unknown files sent by a client.
 */
public class UpdateUnknownFilesServer extends ServiceSkeleton {

	private final String service = "UpdateUnknownFiles";
	private static SlmContentStreamFactory slmStreamFactory;
	/**
	 * Written by fetchUnknownFiles and read by doProcess right after that call, so it holds the
	 * result of this request's update.
	 */
	private int serviceReturnCode = 0;
	
	/**
	 * 
	 * Constructs the object.
	 */
	public UpdateUnknownFilesServer() {
		super(UpdateUnknownFilesServer.slmStreamFactory);
	}

	/**
	 * 
	 * Constructs the object.
	 * @param slmStreamFactory  Factory for SCP communication streams.
	 */
	public UpdateUnknownFilesServer(SlmContentStreamFactory slmStreamFactory) {
		super(slmStreamFactory);
		UpdateUnknownFilesServer.slmStreamFactory = slmStreamFactory;
	}

	/**
	 *
	 *@see <code>com.ibm.it.rome.slm.scp.service.ServiceSkeleton#doProcess(SubjectIdentity)</code>
	 */
	public int doProcess(SubjectIdentity subject) {

		int error_code = 0;
		int service_error_code = 0;
		
		try {
			
			// getRuntimeID throws on a runtime server; the Throwable catch below reports that as
			// code 2.
			UpdateUnknownFiles unknownFilesUpdateOp = new UpdateUnknownFiles(getRuntimeID(), getRuntimePassword());

			error_code = fetchUnknownFiles(unknownFilesUpdateOp);
				
			// When parsing failed, the terminating line is not read and the parse code is sent
			// back directly.
			if (error_code == 0) {
				
				getLine();
				if (!isWellEndedRequest()) {

					trace.debug("Wrong end request : value {0}", getLastString());
					closeResponseContent(3, service_error_code, SCPerror.getMessage(3));
					return 3;
				}				
			}

			service_error_code = serviceReturnCode;

			trace.trace("Update UnknownFiles successfull scperror {0} service error {1}", new Object[] { new Integer(error_code), new Integer(service_error_code)});
			closeResponseContent(error_code, service_error_code, SCPerror.getMessage(error_code));
 			

		} catch (Throwable e) {
			
			// Catching Throwable means errors as well as exceptions end in code 2, including
			// anything thrown by the update call inside fetchUnknownFiles.
			trace.error(e);
			error_code = 2;
			closeResponseContent(error_code, service_error_code, SCPerror.getMessage(error_code) + "/" + e);
		}

		return error_code;
	}

	private int fetchUnknownFiles(UpdateUnknownFiles unknownFilesUpdateOp_ptr) {

		final String tag = "unknowns";
		int error_code = 0;
		int record_fetched = 0;
		List listUnknownFiles = new Vector(10);		
		
		try {
				trace.trace("fetching UnknownFiles");
				String readChar;

				// a table tag line is read as null, the tag itself is checked afterwards
				if ((readChar = getLine()) == null && isStartTable(tag)) {

					// Loops until getLine returns null for the closing tag. Because getLine runs
					// before the error check, one more line is consumed after a bad row before the
					// loop stops.
					while ((readChar = getLine()) != null && error_code == 0)  { 
					
						StringTokenizer st_module_inventory = new StringTokenizer(readChar, "|");
						// A row needs exactly nine pipe-separated fields, for example
						// "a.exe|1024|77|os|/p|d|1.0|x|y". StringTokenizer skips empty fields, so
						// a row containing "||" counts fewer tokens and sets code 3.
						if (st_module_inventory.countTokens() == 9) {
							record_fetched++;

							UnknownFileInfo file_detail = new UnknownFileInfo();

							file_detail.name = st_module_inventory.nextToken();
							file_detail.size = Long.parseLong(st_module_inventory.nextToken());
							file_detail.checksum = Long.parseLong(st_module_inventory.nextToken());
							file_detail.os_name = st_module_inventory.nextToken();
							file_detail.path = st_module_inventory.nextToken();
							file_detail.description = st_module_inventory.nextToken();
							file_detail.version = st_module_inventory.nextToken();
							file_detail.text1 = st_module_inventory.nextToken();
							file_detail.text2 = st_module_inventory.nextToken();

							if (listUnknownFiles.add(file_detail) == false) {
								error_code = 2;
								trace.debug("Failure adding UnknownFileInfo to list");
							}
						} else {
							error_code = 3;
							trace.debug("Wrong Data fetching UnknownFileInfo");	
						}	
					} // end_while

					// The closing-tag check runs only when the loop ended on a null line; after a
					// bad row, error_code is already nonzero.
					if (readChar == null && !isEndTable(tag)) {
						
						error_code = 3;	
					}
				}
				else {	
					
					error_code = 3;
					trace.debug("Wrong Data fetching UnknownFileInfo");	
				}
					
				trace.trace("Fetched {0}  ", record_fetched);

		} catch (Throwable e) {
			trace.error(e);
			error_code = 2;
		}		

		// attempt to call service update unknown files at server.
		unknownFilesUpdateOp_ptr.update((UnknownFileInfo[])listUnknownFiles.toArray(new UnknownFileInfo[listUnknownFiles.size()]));
		// get service executing return code.
		serviceReturnCode = unknownFilesUpdateOp_ptr.getErrorCode();

		return error_code;
	}
	
	public String getServiceId() {
		return service;
	}
}
