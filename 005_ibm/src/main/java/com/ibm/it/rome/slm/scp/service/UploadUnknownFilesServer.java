/*
 * Handles an unknown-files upload in two protocol forms, chosen by doProcess: doProcess11 for
 * versions below 2.1 and doProcess21 otherwise. Both read header lines in a fixed order, configure
 * UploadUnknownFiles and call start. They then stream each row of a files table into the service
 * through setUnknownFile, and the 2.1 form also streams a filesdeleted table through
 * setDeletedUnknownFile. A started service gets end(true) only after every table and the request
 * end parse correctly, and end(false) on format errors and, if isOpen still holds, on exceptions.
 * SCP code 3 marks a format error and 2 an exception, while service failures set only the service
 * code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.service.UploadUnknownFiles;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

public class UploadUnknownFilesServer extends ServiceSkeleton {

	public UploadUnknownFilesServer() {
		super("7");
 	}
	
	
	public int doProcess() {
		// Versions below 2.1 go to doProcess11; 2.1 and every later version go to doProcess21,
		// which expects extra header lines and a deleted-files table.
		if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") < 0) return doProcess11();
		else return doProcess21();
	}
	
	/**
	 * Expects, one per line, the agent ID, inventory flag, scan time and last-packet flag,
	 * followed by the files table and the request end.
	 */
	public int doProcess11() {
		
		int scpCode = 0;
		int serviceCode = 0;
		boolean result;
		
		UploadUnknownFiles effectiveService = new UploadUnknownFiles ();

		boolean setScanData = true;
		boolean parsingError =false;
		ScpIterator tokens;
		try {
			
			long agentID = Long.parseLong(this.getLine());
			// Boolean.valueOf yields true only for the text true in any letter case; any other
			// text, or null, reads as false.
			boolean isInventory = Boolean.valueOf(this.getLine()).booleanValue();
			long agentScanTime = Long.parseLong(this.getLine());
			boolean isLastPacketScan = Boolean.valueOf(this.getLine()).booleanValue();
			// The raw agent time becomes the scan serial, while the value getLocalEventTime
			// derives from it becomes the scan time. For example, a scan time line of 1000 sets
			// serial 1000 and a scan time of whatever getLocalEventTime returns for "1000".
			long correctedAgentScanTime = this.getLocalEventTime(Long.toString(agentScanTime));
			
			trace.data("Upload Unknown Files request parameters: agentID={0} isInventory={1} agentScanTime={2} isLastPacket={3}, correctedAgentScanTime={4}", new Object[] {
				Long.toString(agentID), new Boolean(isInventory),Long.toString(agentScanTime), new Boolean(isLastPacketScan), Long.toString(correctedAgentScanTime)} );

			effectiveService.setAgentID(agentID);
			effectiveService.setInventory(isInventory);
			effectiveService.setScanSerial(agentScanTime);
			effectiveService.setScanTime(correctedAgentScanTime);;
			effectiveService.setScanReady(isLastPacketScan);
			
			result = effectiveService.start();
			
     			// When start fails, the files table is left unread and end is not called. The
     			// response carries SCP code 0 with the service's return code.
     			if (!result) {
				trace.debug("Error in service execution...");
 				serviceCode = effectiveService.getReturnCode ();
 				this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
			} else {
	  			this.getLine ();
	     			if (this.isStartTable ("files")) {
					// A single Unknown record is overwritten for every row, so each setUnknownFile
					// call sees a row's values only until the next row is parsed.
					Unknown nextFile = new Unknown (0L);
					while (!parsingError && setScanData &&  ((tokens = this.getComplexLine()) != null)) {
						
						// In this older form a row without exactly 9 tokens is skipped and does
						// not fail the request; its first three tokens are traced to identify it
						// when it has at least three.
						if (tokens.size() != 9) {
							trace.trace("Problem with unknown file");
							trace.trace("Token Number = {0} while 9 were expected. File skipped", tokens.size());
							if (tokens.size() >= 3)
								trace.trace("First 3 tokens:<{0}> <{1}> <{2}>",new Object[] {tokens.next(),tokens.next(),tokens.next()});
							continue;
						}

						// Tokens are trimmed and taken in the order name, size, path, type,
						// checksum, description, version, text1, text2. A non-numeric size, type
						// or checksum throws and ends in the catch block with code 2.
						nextFile.setName(tokens.next().trim());
						nextFile.setSize(Long.parseLong(tokens.next().trim()));
						nextFile.setPath(tokens.next().trim());
						nextFile.setType(Integer.parseInt(tokens.next().trim()));
						nextFile.setChecksum(Long.parseLong(tokens.next().trim()));
						nextFile.setDescription(tokens.next().trim());
						nextFile.setVersion(tokens.next().trim());
						nextFile.setText1(tokens.next().trim());
						nextFile.setText2(tokens.next().trim());

						// A false result stops the loop at the next condition check and leads to
						// the service-failure branch below.
						setScanData = effectiveService.setUnknownFile(nextFile);

						trace.data("Received file name={0}, size={1}, path={2}, type={3}, checksum={4}, description={5}, version={6}, text1={7}, text2={8}", new Object[] 						{
							nextFile.getName(), Long.toString(nextFile.getSize()), nextFile.getPath(), Integer.toString(nextFile.getType()), Long.toString(nextFile.getChecksum()), nextFile.getDescription(), nextFile.getVersion(), nextFile.getText1(), nextFile.getText2()} ); 
					}

					if (parsingError) {
						trace.debug("Error during parsing of the files table");
						scpCode = 3;
						effectiveService.end(false);
						this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
					} else if (!setScanData) {
	   					trace.debug("Error during service execution...");
						serviceCode = effectiveService.getReturnCode (); 
						this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
					} else {		    
						// No getLine precedes this check, unlike the start-table check, so it
						// tests the line on which the row loop stopped; the request end is read
						// only after it matches.
						if (this.isEndTable ("files")) {
							this.getLine ();
							if (this.isWellEndedRequest()) {
								trace.trace("Performing end of businness service...");
								effectiveService.end(true);
								serviceCode = effectiveService.getReturnCode();
								this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
								trace.trace("Upload Unknown files successfull - scp return code={0} service return code={1}", new Object[] {Integer.toString(scpCode),Integer.toString(serviceCode)});
							} else {
								trace.debug("Error during parsing of end request");
 								scpCode = 3;
								effectiveService.end(false);
								this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
							}
		   				} else {
		   					trace.debug("Error during parsing of end files table");
							scpCode = 3;
							effectiveService.end(false);
							this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
						}
					}

	   			} else {
	   				trace.debug("Error during parsing of start files table");
		   			scpCode = 3;
		   			effectiveService.end(false);
					this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
				}
			}
		} catch (Exception e) {
			trace.error(e);
			trace.log("Exception during Upload Unknown File execution...");
			
			// An exception can occur before start, inside a row loop or after end(true), so
			// end(false) is called only while isOpen reports true.
			if (effectiveService.isOpen()) {
				effectiveService.end(false);
			}
			
	    		scpCode = 2;
 			this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode)+"/"+e);
		}

		return scpCode;
	}
	
	/**
	 * Expects, one per line, the agent ID (read through getAgentID), inventory flag, scan time,
	 * scan serial, last scan serial and last-packet flag, followed by a files table, a
	 * filesdeleted table and the request end.
	 */
	public int doProcess21() {
		
		int scpCode = 0;
		int serviceCode = 0;
		boolean result;
		
		UploadUnknownFiles effectiveService = new UploadUnknownFiles ();

		boolean setScanData = true;
		boolean parsingError =false;
		ScpIterator tokens;
		long agentID = 0;
		boolean isInventory = false;
		long agentScanTime = 0;
		long scanSerial = 0 ;
		boolean isLastPacketScan = true;
		long correctedAgentScanTime = 0;
      long lastScanSerial = 0;

		
		try {
			
			agentID = getAgentID();
			isInventory = Boolean.valueOf(this.getLine()).booleanValue();
			agentScanTime = Long.parseLong(this.getLine());
			// Unlike doProcess11, the scan serial comes from its own line instead of reusing the
			// raw scan time, and a last scan serial is also passed to the service.
			scanSerial = Long.parseLong(this.getLine());
			lastScanSerial = Long.parseLong(this.getLine());
			isLastPacketScan = Boolean.valueOf(this.getLine()).booleanValue();
			correctedAgentScanTime = this.getLocalEventTime(Long.toString(agentScanTime));
			
			trace.data("Upload Unknown Files request parameters: agentID={0} isInventory={1} scanTime={2}...", new Object[] {
				Long.toString(agentID), new Boolean(isInventory), Long.toString(agentScanTime)} );
			trace.data("...continue Upload Unknown Files request parameters: scanSerial={0} isLastPacket={1} lastScanSerial={2} ",  new Object[] {
				Long.toString(scanSerial), new Boolean(isLastPacketScan), Long.toString(lastScanSerial)} );
			trace.data("Corrected scan time={0}",  new Object[] {Long.toString(correctedAgentScanTime)} );

			effectiveService.setAgentID(agentID);
			effectiveService.setInventory(isInventory);
			effectiveService.setScanTime(correctedAgentScanTime);
      		effectiveService.setScanSerial(scanSerial);
			effectiveService.setScanReady(isLastPacketScan);
			effectiveService.setLastScanSerial(lastScanSerial);
			
			result = effectiveService.start();
			
     			if (!result) {
				trace.debug("Error in service execution...");
 				serviceCode = effectiveService.getReturnCode ();
 				this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
			} else {
	  			this.getLine ();
	     			if (this.isStartTable ("files")) {
					Unknown nextFile = new Unknown (0L);
					while (!parsingError && setScanData &&  ((tokens = this.getComplexLine()) != null)) {
						
						// Here a row with any count other than 10 fails the whole request.
						// parsingError is tested first in the loop condition, so no further line
						// is read, and the branch below calls end(false) and answers 3. A 9-token
						// row in the older layout therefore stops the upload.
						if (tokens.size() != 10) {
							trace.debug("Token Number = {0} different than 10", tokens.size());
							parsingError = true;
							continue;
						}

						// Tokens are taken untrimmed, in the order name, size, path, type,
						// checksum, description, version, text1, text2, OS name.
						nextFile.setName(tokens.next());
						nextFile.setSize(Long.parseLong(tokens.next()));
						nextFile.setPath(tokens.next());
						nextFile.setType(Integer.parseInt(tokens.next()));
						nextFile.setChecksum(Long.parseLong(tokens.next()));
						nextFile.setDescription(tokens.next());
						nextFile.setVersion(tokens.next());
						nextFile.setText1(tokens.next());
						nextFile.setText2(tokens.next());
						nextFile.setOsName(tokens.next());

						trace.data("Received file name={0}, size={1}, path={2}, type={3}, checksum={4}, description={5}, version={6}, text1={7}, text2={8} osName={9}", new Object[] 						{
							nextFile.getName(), Long.toString(nextFile.getSize()), nextFile.getPath(), Integer.toString(nextFile.getType()), Long.toString(nextFile.getChecksum()), nextFile.getDescription(), nextFile.getVersion(), nextFile.getText1(), nextFile.getText2(),nextFile.getOsName()} ); 

						setScanData = effectiveService.setUnknownFile(nextFile);
					}

					if (parsingError) {
						trace.debug("Error during parsing of the files table");
						scpCode = 3;
						effectiveService.end(false);
						this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
					} else if (!setScanData) {
	   					trace.debug("Error during service execution...");
						serviceCode = effectiveService.getReturnCode (); 
						this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
					} else {		    
						if (this.isEndTable ("files")) {
		  	      				// After the files table closes, the next line must open
		  	      				// filesdeleted; a request without that table fails with 3 even
		  	      				// when no files were deleted.
		  	      				this.getLine ();
							if (this.isStartTable ("filesdeleted")) {
								// the same record object is reused for the deleted files
								while (!parsingError &&  setScanData &&  ((tokens = this.getComplexLine()) != null)) {
									
									// Each deleted-file row must have exactly two tokens, name
									// then size; these overwrite the shared record, whose other
									// fields keep the last file row's values.
									if (tokens.size() != 2) {
										trace.debug("Token Number = {0} different than 2", tokens.size());
										parsingError = true;
										continue;
									}

									nextFile.setName(tokens.next());
									nextFile.setSize(Long.parseLong(tokens.next()));

									trace.data("Received deleted file name={0}, size={1}", new Object[] 						{
										nextFile.getName(), Long.toString(nextFile.getSize())} ); 

									setScanData = effectiveService.setDeletedUnknownFile(nextFile);
								}
								if (parsingError) {
									trace.debug("Error during parsing of the deleted files table");
									scpCode = 3;
									effectiveService.end(false);
									this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
								} else if (!setScanData) {
									trace.debug("Error during service execution...");
									serviceCode = effectiveService.getReturnCode (); 
									this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
								} else {		    
									if (this.isEndTable ("filesdeleted")) {
										this.getLine ();
										// Only here, after both tables and the request end have
										// parsed, is the service closed with end(true), and its
										// return code is then read into serviceCode.
										if (this.isWellEndedRequest()) {
											trace.trace("Performing end of businness service...");
											effectiveService.end(true);
											serviceCode = effectiveService.getReturnCode();
											this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
											trace.trace("Upload Unknown files successfull - scp return code={0} service return code={1}", new Object[] {Integer.toString(scpCode),Integer.toString(serviceCode)});
										} else {
											trace.debug("Error during parsing of end request");
 											scpCode = 3;
											effectiveService.end(false);
											this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
										}
									} else {
										trace.debug("Error during parsing of end deleted files table");
										scpCode = 3;
										effectiveService.end(false);
										this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
									}
								} 

							} else {
								trace.debug("Error during parsing of start deleted files table");
								scpCode = 3;
								effectiveService.end(false);
								this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
							}
		   				} else {
		   					trace.debug("Error during parsing of end files table");
							scpCode = 3;
							effectiveService.end(false);
							this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
						}
					}
				} else {
					trace.debug("Error during parsing of start files table");
					scpCode = 3;
					effectiveService.end(false);
					this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode));
				}
			}
		} catch (Exception e) {
			trace.error(e);
			trace.log("Exception during Upload Unknown File execution...");
			
			if (effectiveService.isOpen()) {
				effectiveService.end(false);
			}
		
	    		scpCode = 2;
 			this.closeResponseContent(scpCode, serviceCode, SCPerror.getMessage(scpCode)+"/"+e);
		}

		return scpCode;
	}

}
