package com.ibm.it.rome.slm.export.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.CommonServletUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Zip Export Servlet is responsible for building the generic Zip file
 * container. The file is assumed to be already created physically in the
 * server side tmp folder, so this servlet will just retrieve its content. The
 * Zip file will contain the document itself, the LWI XSLT trasformation
 * stylesheet used for HTML visualization.
 */
public class ZipExportServlet extends HttpServlet {
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	
	/**
	 * Streams a zip of the export document, plus an optional stylesheet and dictionary. On failure
	 * the same stream carries an HTML error page instead.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		tracer.entry("doGet");
		
		// Set before any bytes are written. The error paths switch it to HTML, which only takes
		// effect if nothing has been committed yet.
		response.setContentType("x-application/zip");
		
		ServletOutputStream out = response.getOutputStream();
		final String userReference = request.getParameter( "userReference" );
		UserSession userSession = null;
		try {
		try {
        
		    // The session is set before anything that can throw a CmnException. That lets the
		    // handler pick the session locale when it is available.
		    userSession = SlmAccessManager.getInstance().getUserSession( userReference );
		    FileContainer container = FileContainer.getFileContainer(userSession, "IPLAXmlExport");
		    
		    // Retrieving the target zip file reference.
		    final String zipFileRef = container.getRelativeURLPath();
		    // Retrieving the stylesheet to be used during the transformation.
		    final String xslFileName = (String) container.getAttribute(FileContainer.ZIP_XSL_ENTRY_FILE_NAME);
		    // Both attributes may be null, and each null one leaves its entry out of the archive.
		    final String xslDictionaryFileName = (String) container.getAttribute(FileContainer.ZIP_XSL_DICTIONARY_ENTRY_FILE_NAME);
			
			// Wrapping the Servlet output stream using a ZipOutputStream.
		    final ZipOutputStream zipOut = new ZipOutputStream(out);
			
			// Creating the File list and the Zip entry name list.
			final List files = new ArrayList();
			// Kept parallel to files: the entry name at index i belongs to the file at index i.
			final List fileNames = new ArrayList();
			
			// Adding the SAP created document to the Zip container.
			final File zipIn = new File(SlmRoot.getInstance().getWebDocFileLocation() + File.separator + zipFileRef);
			// The main document is always the first entry.
			files.add(zipIn);
			// The entry name comes from the container, not from the file on disk.
			fileNames.add((String) container.getAttribute(FileContainer.ZIP_ENTRY_FILE_NAME));
			// Adding the stylesheet used for LWI transformation to the Zip container.
			if (xslFileName != null) {
			  // Stylesheet and dictionary entries are named after their file names only, so they
			  // land at the archive root.
			  File xslFile = new File(WebResourcesLocator.getInstance().getStylesheetPath(xslFileName));
			  files.add(xslFile);
			  fileNames.add(xslFile.getName());
			}
			// Adding the Javascript literals catalog, used for LWI transformation, to the
			// Zip container.
			if (xslDictionaryFileName != null) {
			  // The dictionary is resolved by the user's locale, so userSession must be non-null
			  // here.
			  File xslDictionaryFile = new File(WebResourcesLocator.getInstance().getClientSideIPLADictionary(xslDictionaryFileName, userSession.getLocale()));
			  files.add(xslDictionaryFile);
			  fileNames.add(xslDictionaryFile.getName());
			}
			
			// Creating the channel buffer
			byte[] buffer = new byte[1024];
			int length = 0;
			
			// Iterating on each aggregated file.
			Iterator fileIterator = files.iterator();
			Iterator fileNameIterator = fileNames.iterator();
			// Both lists are filled in pairs, so they run out at the same time.
			while (fileIterator.hasNext() && fileNameIterator.hasNext()) {
				File source = (File)fileIterator.next();
				// Opening the source file file stream
				InputStream in = new FileInputStream(source);
				// Creating the ZIP entry for the current file.
				ZipEntry zipEntry = new ZipEntry((String)fileNameIterator.next());
				// Each entry must be opened before its bytes are written and closed before the
				// next entry is opened.
				zipOut.putNextEntry(zipEntry);
				// read returns -1 at end of file. Only the first length bytes of the buffer are
				// valid on each pass.
				while ((length = in.read(buffer)) != -1) {
					zipOut.write(buffer, 0, length);
				}
				// Closing the current ZIP entry.
				zipOut.closeEntry();
				//Closing the input stream
				FileUtils.closeStream(in);
			}
			
			// Closing ZipOutputStream, ServletOutputStream
			zipOut.close();
			// Closing the zip stream also closes out. The finally block then flushes and closes it
			// again.
			out.close();
		}
		catch (CmnException cmnExc) {
		    tracer.log("A common exception has been caught. Invoking Error Handler.");
		    response.setContentType("text/html; charset=UTF-8");
		    if ( userSession != null ) {
		        // Builds the error page from the session. The object is created only for its side
		        // effect of writing to out.
		        new ErrorHandler(cmnExc, out, userSession);
		     } else {
		         // With no session, the locale is taken from the request instead.
		         LocalesHandler loc = new LocalesHandler(request);
		         loc.setUserLocale();
		         new ErrorHandler(cmnExc, out, loc.getLocale() );
		     }
		}
		}
		catch (Exception exc) {
		    // Catches failures other than CmnException, including an IOException from file reading
		    // or a CmnException thrown inside the handler above.
		    tracer.log("A exception has been caught. Printing HTML error page.");
		    tracer.error(exc);
		    response.setContentType("text/html; charset=UTF-8");
		    PrintWriter outWr = new PrintWriter(out);
		    CommonServletUtils.printUnmanageableException(exc, outWr);
		    outWr.flush();
		}
		catch (Throwable th) {
		    tracer.log("A throwable has been caught.");
		    tracer.error(th);
		    // Throwables that are not Exceptions, such as Errors, stop the application instead of
		    // producing a page.
		    SlmInit.halt(this);
		}
		finally {
            // Runs on every path, including after zipOut.close() has already closed out.
            out.flush();
		    out.close();
		}
		
		tracer.exit("doGet");
	}

}
