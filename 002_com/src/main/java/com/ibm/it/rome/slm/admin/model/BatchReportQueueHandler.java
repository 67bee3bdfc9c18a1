package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.export.AbstractBatchReportQueueFactory;
import com.ibm.it.rome.slm.admin.report.export.BatchReportQueue;
import com.ibm.it.rome.slm.admin.report.export.DataTransformResourceProvider;
import com.ibm.it.rome.slm.language.ClientSideResourceProvider;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.Vector;

/**
 * Encapsulates the logic to access and to operate onto the
 * pool of queued report requests for asynchronous 
 * processing and its ZIP files.
 */
public class BatchReportQueueHandler {

	/**
	 * Class level attribute to store source code versioning information.
	 */
	static final String copyright = "(C) Copyright Sample Vendor 2005. All rights reserved.";

	// Known error codes are mapped into Messages kept by this handler; any other
	// exception is thrown to the calling action.

	// Local objects references
	private BatchReportQueue batchReportQueue = null;
	
	// Message
	private SlmMessage message = null;

	// Trace service
	private TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	
	
	/**
	 * Constructor
	 */
	public BatchReportQueueHandler() throws SlmException {
		
		// The queue implementation is chosen by the factory, so this handler works against any
		// BatchReportQueue it returns; a factory failure aborts construction with SlmException.
		batchReportQueue = AbstractBatchReportQueueFactory.createFactory().createBatchReportQueue();
		
	}

	/**
	 * Enqueues a request
	 * @param xmlTempDirPath
	 * @param xmlDataReportingName
	 * @param parsXml
	 * @return <code>long</code>the request Id for future identification
	 * @throws SlmException
	 */
	public final long enqueueRequest(String xmlTempDirPath, String xmlDataReportingName, QueryParameterMap parsXml) throws SlmException {
		
		tracer.entry("enqueueRequest");
		
		long requestId = batchReportQueue.enqueue( xmlTempDirPath, xmlDataReportingName, parsXml);
		// The message holds the new request id so the page can show it; it stays set until
		// resetMessage is called or another operation replaces it.
		this.message = new SlmMessage("CODWI9891I", new Object[]{new Long(requestId)});
		
		tracer.exit("enqueueRequest");
		
		return requestId;
		
	}
	
	/**
	 * Returns the hyperlink to the report in XML format
	 * @param requestId
	 * @return (<code>HyperLink</code>)the hyperlink to the report in XML format
	 */
	public final HyperLink getHyperLinkToXmlFile( long requestId, UserSession userSession ) throws SlmException {
		
		tracer.entry("getHyperLinkToXmlFile");
		
		HyperLink result = null;
		File dataXmlFile = null;
		
		try {
			
			dataXmlFile = batchReportQueue.getDataXmlFile( requestId, userSession );	
			
		} catch ( SlmException slmException) {
			
			// Only known error codes become user messages and a null return; callers must check
			// for null and then read getMessage.
			if ( slmException.getErrorCode().equals( "CODDB2002E")) {
				tracer.jlog( "getHyperLinkToXmlFile", "Report file with of request with Id " + requestId + " has been deleted.");
				
				message = new SlmMessage("CODWI9012W", null);
				
				tracer.exit("getHyperLinkToXmlFile");
				
				return null;
				
			} else if ( slmException.getErrorCode().equals( "CODDB2116E")) {
				
				tracer.jlog( "getHyperLinkToXmlFile", "Report file with of request with Id " + requestId + " is not yet available.");
				
				message = new SlmMessage( "CODWI8910E", null);	
				
				tracer.exit("getHyperLinkToXmlFile");
				
				return null;
				
			} else {
				// Database error, abort
				throw slmException;
			}
			
		}		
		
		// Set informational message
		message = new SlmMessage("CODWI9892I", new Object[]{new Long(requestId)});
	
		// The link name and the resourceKey both come from the file name; e.g. "r42.xml" gives
		// resourceKey "r42". A name without a dot makes lastIndexOf return -1 and substring throw.
		String fileName = dataXmlFile.getName();
		result = new HyperLink( fileName, fileName, true );
		result.addQueryStringParam( "resourceKey", new String[] { fileName.substring( 0, fileName.lastIndexOf( "." ))} );
		
		tracer.exit("getHyperLinkToXmlFile");
		
		return result;
		
	}
	
	/**
	 * Returns the hyperlink to the report in XML and reference .DTD
	 * formats (packaged in ZIP)
	 * @param requestId
	 * @return (<code>HyperLink</code>) the hyperlink to the report in XML and reference .DTD
	 * formats (packaged in ZIP)
	 */
	public final HyperLink getHyperLinkToZipFile( long requestId, UserSession userSession ) throws SlmException {
		
		tracer.entry("getHyperLinkToZipFile");

		HyperLink result = null;
		File dataZipFile = null;

		
		try {
			
			// Unlike the XML path, this path also maps CODDB2006E, so a failed or too complex
			// request yields a message instead of an exception.
			dataZipFile = batchReportQueue.getDataZipFile( requestId, userSession );	
		
		} catch ( SlmException slmException ) {

			// Map all possible SLM exceptions into user-friendly form messages
			if ( slmException.getErrorCode().equals( "CODDB2002E")) {
				
				tracer.jlog( "getHyperLinkToZipFile", "Report file of request with Id " + requestId + " has been deleted.");
				
				message = new SlmMessage( "CODWI9012W", null);
				
				tracer.exit("getHyperLinkToZipFile");
				
				return null;
				
			} else if ( slmException.getErrorCode().equals("CODDB2116E")) {
				
				tracer.jlog( "getHyperLinkToZipFile", "Report file of request with Id " + requestId + " is not yet available.");

				// This message is built with an extra argument array holding the request id,
				// unlike the XML variant, which passes only null.
				message = new SlmMessage( "CODWI8910E", null, new Object[]{new Long(requestId)});
				
				tracer.exit("getHyperLinkToZipFile");
				
				return null;
				
			} else if ( slmException.getErrorCode().equals("CODDB2006E")) {
				
				tracer.jlog( "getHyperLinkToZipFile", "Report file of request with Id " + requestId + " is too complex or is failed.");
				
				message = new SlmMessage( "CODWI8912E", null );
				
				tracer.exit("getHyperLinkToZipFile");
				
				return null;
				
			} else {
				// Database error, abort
				throw slmException;
			}

		}
				
		// Set informational message
		message = new SlmMessage( "CODWI9892I", new Object[] { new Long( requestId ) } );
		
		String fileName = dataZipFile.getName();
		result = new HyperLink( fileName, fileName, true );
		// The resourceKey is the file name up to its last dot; e.g. "r42.zip" gives "r42".
		result.addQueryStringParam( "resourceKey", new String[] { fileName.substring( 0, fileName.lastIndexOf( "." ))} );
		
		tracer.exit("getHyperLinkToZipFile");
		
		return result;
		
	}
	
	/**
	 * Returns the hyperlink to a ZIP holding the client side resources the report's XML
	 * refers to (XSL stylesheets, dictionary, images, cascading stylesheet), stored under
	 * the folder the XML's stylesheet reference names (see DataTransformResourceProvider).
	 * @param requestId
	 * @return (<code>HyperLink</code>) the hyperlink to the ZIP of the XSL resources, or
	 * <code>null</code> if they could not be collected (the report link stays usable)
	 */
	public final HyperLink getHyperLinkToXslFile( long requestId, UserSession userSession ) throws SlmException {
		
		tracer.entry("getHyperLinkToXslFile");
		
		List files = null;
		try {
			files = ClientSideResourceProvider.getInstance().getBatchReportFiles( userSession.getLocale() );
		} catch ( CmnException e ) {
			tracer.jlog( "getHyperLinkToXslFile", "Resource files of the report of request with Id " + requestId + " are not available.");
			tracer.exit("getHyperLinkToXslFile");
			return null;
		}
		
		String tmpDirPath = System.getProperty( "java.io.tmpdir" );
		if ( tmpDirPath == null || tmpDirPath.length() == 0 ) {
			throw new SlmException( "CODIF1501E" );
		}
		
		File zipFile = null;
		ZipOutputStream out = null;
		try {
			File tmpDir = IOManager.getInstance().createTmpDir( tmpDirPath );
			zipFile = IOManager.getInstance().createFile( userSession, tmpDir, "xsl_", "zip" );
			out = new ZipOutputStream( new FileOutputStream( zipFile ) );
			String dirName = DataTransformResourceProvider.getTransformResourcesClientDirName();
			byte[] buffer = new byte[8192];
			Set names = new HashSet();
			for ( Iterator it = files.iterator(); it.hasNext(); ) {
				File file = (File) it.next();
				// A missing resource or a repeated name is left out rather than failing the link.
				if ( file == null || !file.isFile() || !names.add( file.getName() ) ) {
					continue;
				}
				out.putNextEntry( new ZipEntry( dirName + "/" + file.getName() ) );
				FileInputStream in = new FileInputStream( file );
				try {
					int read;
					while ( ( read = in.read( buffer ) ) != -1 ) {
						out.write( buffer, 0, read );
					}
				} finally {
					FileUtils.closeStream( in );
				}
				out.closeEntry();
			}
			out.finish();
		} catch ( IOException e ) {
			tracer.error( e );
			throw new SlmException( "CODIF1501E" );
		} finally {
			FileUtils.closeStream( out );
		}
		
		String fileName = zipFile.getName();
		HyperLink result = new HyperLink( fileName, fileName, true );
		result.addQueryStringParam( "resourceKey", new String[] { fileName.substring( 0, fileName.lastIndexOf( "." ))} );
		
		tracer.exit("getHyperLinkToXslFile");
		
		return result;
	}
	
	/**
	 * Deletes the report of the request specified by its request Id  
	 * @param requestId
	 * @throws SlmException
	 */
	public final void deleteReport(long requestId) throws SlmException {
		
		tracer.entry("deleteReport");
		
		try {
			// A missing report (CODDB2002E) and one still being processed (CODDB2116E) end
			// normally with a warning message; every other error propagates.
			batchReportQueue.remove(requestId);
		} catch (SlmException slmException) {
			
			if (slmException.getErrorCode().equals("CODDB2002E")) {
				
				// The report has already been deleted in the meantime
				tracer.jlog( "deleteReport", "Could not delete report file of request with Id " + requestId + ": it has already been deleted.");
				
				message = new SlmMessage("CODWI9011W", null);
				
				tracer.exit("deleteReport");
				
				return;
				
			} else if (slmException.getErrorCode().equals("CODDB2116E")) {
				
				// The report is currently being processed
				tracer.jlog( "deleteReport", "Could not delete report file of request with Id " + requestId + ": it is currently being processed.");
				
				message = new SlmMessage("CODWI8911E", null);
				
				tracer.exit("deleteReport");
				
				return;
				
			} else {
				
				// Database error, use exception mechanism
				throw slmException;
				
			}
		}
		
		// Report success with a confirmation message
		message = new SlmMessage("CODWI9893I", null);
		
		tracer.exit("deleteReport");
		
	}
	
	/**
	 * @return Returns the message.
	 * @throws SlmException if exception
	 */
	public final SlmMessage getMessage() throws SlmException {
		// Holds the outcome of the last operation only; each call overwrites it, so read it before
		// the next operation.
		return message;
	}
	/**
	 * Resets message after usage
	 */
	public final void resetMessage() {
		this.message = null;
	}

	/**
	 * Returns the list of all necessary bundle codes for this class.
	 * @return List the list of all necessary bundle codes for this class.
	 */
	public static final List getAvailableMessageCodes(){
		// The list names every message code this handler can set, so bundle loading covers them
		// all; it grows past its initial capacity of seven as needed.
		List result = new Vector( 7 );
		result.add( "CODWI9891I" );
		result.add( "CODWI9892I" );
		result.add( "CODWI9893I" );
		result.add( "CODWI9012W" );
		result.add( "CODWI9011W" );
		result.add( "CODWI8910E" );
		result.add( "CODWI8912E" );
		result.add( "CODWI8911E" );
		return result;
	}
	
	/**
	 * Returns codes for request enqueuement processing
	 * @return List
	 */
	public static final List getRequestEnqueuementMessageCodes() {
		List result = new Vector( 1 );
		result.add( "CODWI9891I" );
		return result;
	}
	
	/**
	 * Returns codes for request deletion processing
	 * @return List
	 */
	public static final List getRequestDeletionMessageCodes() {
		List result = new Vector( 3 );
		result.add( "CODWI9893I" );
		result.add( "CODWI9011W" );
		result.add( "CODWI8911E" );
		return result;
	}
	
	/**
	 * Returns codes for report file download processing
	 * @return List
	 */
	public static final List getReportDownloadMessageCodes() {
		// Four codes are added, and the Vector grows past its initial capacity of three.
		List result = new Vector( 3 );
		result.add( "CODWI9892I" );
		result.add( "CODWI9012W" );
		result.add( "CODWI8910E" );
		result.add( "CODWI8912E" );
		return result;
	}
	
}
