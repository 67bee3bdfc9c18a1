package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.service.UploadUnknownFiles;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

/**
 * Unknown files upload from agent.
 */
public class UploadUnknownFilesServer extends ServiceSkeleton
{

	public UploadUnknownFilesServer()
	{
		// "7" is passed to the skeleton as this server's identifier.
		super("7");
	}

	public int doProcess()
	{
		int result;

		// Check protocol version in request
		final int protocolVersion = Version.compareVersion(scpRequest.getProtocolVersion(),
		                                                   "2.2");

		// Agents older than protocol 2.2 are handled by doProcess21, which reads the request but
		// stores nothing.
		if (protocolVersion < 0)
		{
			result = doProcess21();
		}
		else
		{
			result = doProcessOVER22();
		}

		return result;
	}

	/**
	 * Parses the "files" and "filesdeleted" tables and writes each row through one
	 * UploadUnknownFiles transaction, which is committed only once the whole request is well
	 * formed.
	 */
	public int doProcessOVER22()
	{
		final int UNKNOWN_FILE_EXPECTED_TOKENS = 10;
		final int UNKNOWN_FILE_DELETED_EXPECTED_TOKENS = 2;
		// 0 = success
		int result = 0;
		int serviceReturnCode = 0;
		// Support variables utilized during parsing
		// Token utilized for token iteration
		ScpIterator strenum = null;
		long agentID = 0L;
		boolean isInventory = false;
		long scanTime = 0L;
		long scanId = 0L;
		// service instance which handles connection with DB
		UploadUnknownFiles files = null;
		// status of DB transaction
		boolean dbTrxStatus = true;
		long lastScanId = 0L;
		boolean lastPacket = false;
		// error if received malformed packet
		boolean wrongPacket = false;
		// the structure where to store uploaded file
		Unknown file = null;
		// Used to get localised scan time
		long localScanTime = 0;

		// Initialize the structure where to store a single file
		file = new Unknown(0L);
		// A single Unknown instance is reused for every row; setUnknownFile and
		// setDeletedUnknownFile get the same object each time.
		files = new UploadUnknownFiles();

		try
		{
			// Header lines come in a fixed order: inventory flag, scan time, scan id, last scan
			// id, last-packet flag.
			agentID = getAgentID();

			// get request related parameters
			String payload = getLine();
			// Boolean.valueOf gives false for any text other than "true" in any case, so a bad
			// flag is not rejected.
			isInventory = Boolean.valueOf(payload).booleanValue();

			// trying to get "scanid" tag.
			payload = getLine();
			scanTime = Long.parseLong(payload);

			// trying to get "sscanid" tag.
			payload = getLine();
			scanId = Long.parseLong(payload);

			// trying to get "lastscanid" tag.
			payload = getLine();
			lastScanId = Long.parseLong(payload);

			payload = getLine();
			lastPacket = Boolean.valueOf(payload).booleanValue();

			// The scan time from the agent is converted to local event time for logging.
			localScanTime = getLocalEventTime(Long.toString(scanTime));

			trace.jdata("doProcess()", "Upload Unknown Files request parameters: agentID={0} isInventory={1} scanTime={2}..."
			, new Object[]
			{
			Long.toString(agentID), new Boolean(isInventory), Long.toString(scanTime)
			});
			trace
			.jdata("doProcess()", "...continue Upload Unknown Files request parameters: scanSerial={0} isLastPacket={1} lastScanSerial={2} "
			, new Object[]
			{
			Long.toString(scanId), new Boolean(lastPacket),
			Long.toString(lastScanId)
			});
			trace.jdata("doProcess()", "Corrected scan time={0}", new Object[]
			{ Long.toString(localScanTime) });

			files.setAgentID(agentID);

			// Opens the transaction; every error path after this point ends it with false before
			// returning.
			dbTrxStatus = files.start();

			// On a start failure the SCP code stays 0 and the error is carried by the service
			// return code.
			if (dbTrxStatus == false)
			{
				// Error starting the business service
				trace.jdebug("doProcess()", "Error in service execution...");
				serviceReturnCode = files.getReturnCode();
				files.end(false);// try to free resources

				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			// Read "files" tag
			getLine();

			if (!isStartTable("files"))
			{
				// No files table: malformed packet
				trace.jdebug("doProcess()", "Error during parsing of start files table");
				// wrong format
				result = 3;
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}
			// Loop on all rows of unknown files
			while (!wrongPacket && dbTrxStatus && (strenum = getComplexLine()) != null)
			{

				// A files row must have exactly 10 tokens; the token order below is fixed.
				if (strenum.size() != UNKNOWN_FILE_EXPECTED_TOKENS)
				{
					trace.jdebug("doProcess()", "Token Number = {0} different than "
											   + UNKNOWN_FILE_EXPECTED_TOKENS, strenum.size());
					wrongPacket = true;
					continue;
				}

				// Need to retrieve token in order to put them in the Unknown
				// file structure

				String filename = strenum.next();
				file.setName(filename);

				file.setSize(Long.parseLong(strenum.next()));
				file.setPath(strenum.next());
				file.setType(Integer.parseInt(strenum.next()));

				file.setChecksum(Long.parseLong(strenum.next()));

				file.setDescription(strenum.next());
				file.setVersion(strenum.next());
				file.setText1(strenum.next());
				file.setText2(strenum.next());

				file.setOsName(strenum.next());

				trace
				.jdata(
				       "doProcess()",
				       "Received file name={0}, size={1}, path={2}, type={3}, checksum={4}, description={5}, version={6}, text1={7}, text2={8} osName={9}"
				       , new Object[]
				         {
				filename, Long.toString(file.getSize()),
				file.getPath(), Integer.toString(file.getType()),
				Long.toString(file.getChecksum()),
				file.getDescription(), file.getVersion(),
				file.getText1(), file.getText2(),
				file.getOsName()
				         });

				// The name is checked only after all tokens are read, so a row with an empty name
				// still stops parsing.
				if (filename == null || filename.trim().equals(""))
				{
					// malformed packet
					trace.jdebug("doProcess()", "Filename cannot be null or empty");
					wrongPacket = true;
					continue;
				}

				// Each row is written as soon as it is parsed; a false result stops further
				// writes.
				dbTrxStatus = files.setUnknownFile(file);
			}

			// Rows written so far are discarded by ending the transaction with false.
			if (wrongPacket)
			{
				// problem occurs during package parsing
				trace.jdebug("doProcess()", "Error during parsing of the files table");
				result = 3;
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			if (dbTrxStatus == false)
			{
				// Delivery failed
				trace.jdebug("doProcess()", "Error during service execution...");
				serviceReturnCode = files.getReturnCode();
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			if (!isEndTable("files"))
			{
				// No files table end: malformed packet
				trace.jdebug("doProcess()", "Error during parsing of end files table");
				result = 3;
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			// get "filesdeleted" tag
			getLine();

			if (!isStartTable("filesdeleted"))
			{
				// No delete files table: malformed packet
				trace.jdebug("doProcess()", "Error during parsing of start deleted files table");
				result = 3;
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			// Loop on all rows of deleted unknown files
			while (!wrongPacket && dbTrxStatus && (strenum = getComplexLine()) != null)
			{

				// A deleted-file row has only a name and a size.
				if (strenum.size() != UNKNOWN_FILE_DELETED_EXPECTED_TOKENS)
				{
					trace.jdebug("doProcess()", "Token Number = {0} different than "
												+ UNKNOWN_FILE_DELETED_EXPECTED_TOKENS, strenum
					                                                                          .size());
					wrongPacket = true;
					continue;
				}

				// Need to retrieve token in order to put them in the Unknown
				// file
				// structure

				file.setName(strenum.next());
				file.setSize(Long.parseLong(strenum.next()));

				trace.jdata("doProcess()", "Received deleted file name={0}, size={1}", new Object[]
				{ file.getName(), Long.toString(file.getSize()) });

				dbTrxStatus = files.setDeletedUnknownFile(file);
			}

			if (wrongPacket)
			{
				// problem occurs during package parsing
				trace.jdebug("doProcess()", "Error during parsing of the deleted files table");
				result = 3;
				files.end(false);
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			if (dbTrxStatus == false)
			{
				// Delivery failed
				trace.jdebug("doProcess()", "Error during service execution...");
				serviceReturnCode = files.getReturnCode();
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			if (!isEndTable("filesdeleted"))
			{
				// No deleted files table end: malformed packet
				trace
				.jdebug("doProcess()", "Error during parsing of end deleted files table");
				result = 3;
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			// read end request
			getLine();
			if (!this.isWellEndedRequest())
			{
				// This is not the end of the request: malformed packet
				trace.jdebug("doProcess()", "Error during parsing of end request");
				result = 3;
				files.end(false);// try to free resources
				this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
				return result;
			}

			// commit to DB
			trace.jtrace("doProcess()", "Performing end of businness service...");
			// pass to business service all gathered data, execute use case and
			// close transaction
			files.end(true);
			serviceReturnCode = files.getReturnCode();
			this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
			trace.jtrace("doProcess()",
						 "Upload Unknown files successfull - scp return code={0} service return code={1}"
						 , new Object[]
						   {
				Integer.toString(result),
				Integer.toString(serviceReturnCode)
				                   });
		}
		catch (Exception ex)
		{

			trace.error(ex);
			// Exception during service execution
			trace.jlog("doProcess()", "Exception during Upload Unknown File execution...");
			// end(false) is called only if the transaction is still open, for example when it was
			// never started.
			if (files.isOpen())
				files.end(false);
			// internal error
			result = 2;
			this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result) + "/"
			                                                     + ex);
		}

		return result;

	}

	/**
	 * Protocol 2.1 path: every line is consumed so the request is read in full, but nothing is
	 * stored and success is always returned.
	 */
	public int doProcess21()
	{
		// 0 = success
		int result = 0;
		int serviceReturnCode = 0;
		// Support variables utilized during parsing
		// Token utilized for token iteration
		ScpIterator strenum = null;

		try
		{
			// request parameters are read and ignored
			getLine();
			getLine();
			getLine();
			getLine();
			getLine();

			trace.jdata("doProcess21()", "Upload Unknown Files requested by Agent 2.1");

			// Read "files" tag
			getLine();

			// Loop on all rows of unknown files
			while ((strenum = getComplexLine()) != null)
			{
				// Tokens are read and ignored

				strenum.next(); // token 1 : filename

				strenum.next(); // token 2 : file size
				strenum.next(); // token 3 : filepath

				strenum.next(); // token 4 : file type

				strenum.next(); // token 5 : file checksum
				strenum.next(); // token 6 : description
				strenum.next(); // token 7 : version
				strenum.next(); // token 8 : file literal info
				strenum.next(); // token 9 : file literal info
				strenum.next(); // token 10 : osName
			}

			// get "filesdeleted" tag
			getLine();

			// Loop on all rows of deleted unknown files
			while ((strenum = getComplexLine()) != null)
			{
				strenum.next(); // token 1 : filename
				strenum.next(); // token 2 : file size
			}

			// read end request
			getLine();

			trace.jtrace("doProcess()", "Performing end of businness service...");
			this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result));
			trace.jtrace("doProcess()",
						 "Upload Unknown files successfull - scp return code={0} service return code={1}"
						 , new Object[]
						   {
				Integer.toString(result),
				Integer.toString(serviceReturnCode)
				                   });
		}
		catch (Exception ex)
		{
			trace.error(ex);
			// Exception during service execution
			trace.jlog("doProcess()", "Exception during Upload Unknown File execution...");
			// internal error
			result = 2;
			this.closeResponseContent(result, serviceReturnCode, SCPerror.getMessage(result) + "/"
			                                                     + ex);
		}

		return result;

	}

}
