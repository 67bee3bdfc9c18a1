/*
 * Serves a file download over HTTP GET. The user session comes from the request cookie, the shared
 * flow controller picks an action for the request, entitlement is checked, and the action runs and
 * exposes a list of files as its model object. For the "Zip" format the first file's bytes are
 * copied as they are; for "Xml" every file in the list is packed into a new zip archive. Failures
 * are written to the same output stream as an HTML page.
 */
package com.ibm.it.rome.slm.export.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandlerFactory;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.servlet.ServletUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.action.ZipFileServeAction;
import com.ibm.it.rome.slm.admin.action.ExportIBMUsageDownloadAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.PerformanceMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ZipExportServlet extends HttpServlet 
{
	
	private static final long serialVersionUID = 1L;
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * The last argument of each entry matches one of the format names that doGet tests, "Zip" or
	 * "Xml".
	 */
	private static final Reply[] replySet = {
			new Reply( "B_R_F_S", new ZipFileServeAction(), null, "Zip" ),
			new Reply( "IE_DOWNLOAD_2", new ExportIBMUsageDownloadAction(), null, "Xml" )
	};
		
	/**
	 * Static, so one controller is shared by every request this servlet handles.
	 */
	private static final FlowController flowController = new FlowController( replySet );
	
	// The max allowd request length (property value is in KB)
	private static final long MAX_ALLOWED_BODY_LENGTH = Long.parseLong( SlmSystem.getInstance().getProperty( "maxHttpRequestBodyLength" ) ) * 1024;

	// Tracer utility
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder( this.getClass() );
	
	public void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
		
		String sMethodName = "doGet";
		
		// Request-scoped: one servlet instance serves every request
		Reply reply = null;
		Action action = null;
		UserSession userSession = null;
		
		// Internal variables to read from the InputStream
		byte[] buffer = new byte[1024];
		
		tracer.entry( sMethodName );
		tracer.jtrace( sMethodName, "AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage() );

		// Set the Context Type
		response.setContentType( "x-application/zip" );
		
		// Get the response output stream
		ServletOutputStream output = response.getOutputStream();

		try {
			
			// Main handler
			HttpRequestHandler main = HttpRequestHandlerFactory.createHttpRequestHandler( request, MAX_ALLOWED_BODY_LENGTH );

			// Get user reference from cookie, if any
			String sUserReference = ServletUtils.getUserReferenceFromCookie( request );
			
			// Set or reset user profile
			userSession = SlmAccessManager.getInstance().getUserSession( sUserReference, response );
			// Needs a session to have been obtained; if getUserSession throws, userSession stays
			// null and the error path falls back to the request locale.
			CommonServletUtils.setCurrentThreadName( userSession.getUserId() );
			
			// Search the action to execute
			reply = flowController.getReply( main );
			action = reply.getAction();
			
			// Put user session in the action
			action.setUserSession( userSession );

			// Check entitlement for the action
			SlmAccessManager.getInstance().checkEntitlement( userSession, action );
								
			// Runs only after checkEntitlement has returned without throwing. The model object is
			// then cast to a List whose elements are treated as File objects.
			action.doAction();
			List listOfFiles = ( List ) action.getModelObject();
				
			if( reply.getOutputFormat().equals( "Zip" ) ) {
					// Only element 0 is served. An empty list makes get(0) throw, which the
					// generic Exception handler turns into an HTML error page.
					FileInputStream input = new FileInputStream( ( File )listOfFiles.get( 0 ) );
					int next = 0;
	
					while ( ( next = input.read( buffer ) ) != -1 )
						output.write( buffer, 0, next );
				
					FileUtils.closeStream( input );
					output.close();
					// Returning still runs the finally block, but it skips the memory trace and
					// exit trace at the end of the method.
					return;
			} else if ( reply.getOutputFormat().equals( "Xml" ) ) {
					Iterator iter = listOfFiles.iterator();
	
					File f = null;
					FileInputStream fi = null;
					ZipOutputStream zo = null;
	
					// Wraps the response stream, so closing zo also closes the response stream.
					// Each entry is named by the file name alone, without its directory; two files
					// with the same name give duplicate entries, and ZipOutputStream rejects those
					// with an exception.
					zo = new ZipOutputStream( output );
	
					while ( iter.hasNext() ) {
						f = ( File )iter.next();
						fi = new FileInputStream( f );
	
						int next = 0;
						zo.putNextEntry( new ZipEntry( f.getName() ) );
					
						while ( ( next = fi.read( buffer ) ) != -1 )
							zo.write( buffer, 0, next );
					
						zo.closeEntry();
						FileUtils.closeStream( fi );
					}
	
					zo.close();
					output.close();
					return;
			} else {
				// Raised for any format name other than the two handled above.
				throw new SlmException( "CODWI7911E", new Object[] { reply.getOutputFormat() } );
			}
		
		} // exit from the front-controller
		
		catch( CmnException e ) {
			tracer.jlog( sMethodName, "A common exception has been caught. Invoking Error Handler..." );
			// If bytes were already sent and the response is committed, the servlet container
			// ignores this content type change.
			response.setContentType( "text/html; charset=UTF-8" );
			try {
			// A null session means the failure came before a session was obtained, so the locale
			// is read from the request instead.
			if ( userSession != null )
				new ErrorHandler( e, output, userSession );
			else {
				LocalesHandler h = new LocalesHandler( request );
				h.setUserLocale();
				new ErrorHandler( e, output, h.getLocale() );
			}
			} catch( Exception ee ) {
				tracer.error( ee );
			}
		}
		
		catch( Exception e ) {
			tracer.jlog( sMethodName, "A exception has been caught. Printing HTML error page..." );
			tracer.error( e );
			
			response.setContentType( "text/html; charset=UTF-8" );
			// Writes into the same output stream that the download would have used.
			PrintWriter writer = new PrintWriter( output );
			CommonServletUtils.printUnmanageableException( e, writer );
			writer.flush();
		}
		
		catch( Throwable e ) {
			tracer.jlog( sMethodName, "A throwable has been caught. Halting application..." );
			tracer.error( e );

	
			// Reached only for throwables that are not Exceptions, such as Errors, and only after
			// they have been logged.
			SlmInit.halt( this );
			
		}
		
		finally {
			// Runs on every path, including after the early returns, so the stream is flushed and
			// closed even when a branch already closed it.
			output.flush();
			output.close();
		}
			
		tracer.jtrace( sMethodName, "AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage() );
		tracer.exit( sMethodName );
	}
}
