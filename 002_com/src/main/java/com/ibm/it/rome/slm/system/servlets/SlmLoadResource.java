/*
 * Serves static files from the webdoc directory under the product base path in answer to GET
 * requests. doGet maps the request path info to a file under BASE_PATH and checks through
 * canonical paths that the file stays inside that directory. It then sets the MIME type from the
 * servlet context and copies the file to the response in 1 KB chunks. A null path, a missing file
 * and every failure are only traced; in those cases no body is written and no exception leaves
 * doGet.
 */
package com.ibm.it.rome.slm.system.servlets;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.CommonServletUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet per il caricamento di statiche pagine html, css
 * immagini gif, ecc ...
 *
 */
public class SlmLoadResource extends HttpServlet 
{

	private final static String HDR_UA = "user-agent"; 
	private final static String HDR_HOST = "host";
	private final static String HDR_REF = "referer";
	private final static String TN = "SlmLoadResource";
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());


	/**
	 * Computed once when the class loads, from SlmRoot's base path. It ends with a separator, so a
	 * relative path can be appended directly.
	 */
	private static final String BASE_PATH = new StringBuffer().append(
	        SlmRoot.getInstance().getBasePath()).append("webdoc"
	                + File.separator).toString();   


	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException 
	{
		FileInputStream is = null;
		OutputStream os = null;
		File webDocFile = null;

		// Names the thread so that its trace lines are identifiable.
		CommonServletUtils.setCurrentThreadName(TN);
		tracer.trace("Entering doGet"); 
        String rsrcName = "";

		try 
		{
			String headers[] = new String[] {HDR_UA, request.getHeader(HDR_UA), 
											 HDR_HOST, request.getRemoteHost(),
											 HDR_REF, request.getHeader(HDR_REF)};
			// The value logged under the "host" label is the client's remote host, not the Host
			// header.
			tracer.debug("Header({0})={1} -- Header({2})={3} -- Header({4})={5}", (Object[])headers);
		
			String path = request.getPathInfo();
			if (path == null)
			{
				tracer.debug("Servlet invoked with null path info");
				return;
			}
			// Removes the leading slash, so "/css/main.css" becomes BASE_PATH plus "css/main.css".
			if (path.startsWith("/"))
			{
				path = path.substring(1);
			}
			rsrcName = new StringBuffer().append(BASE_PATH).append(path).toString();
			webDocFile = new File(rsrcName);
			// only files below the webdoc directory may be served
			String canonicalBase = new File(BASE_PATH).getCanonicalPath() + File.separator;
			boolean insideBase = webDocFile.getCanonicalPath().startsWith(canonicalBase);
			if (insideBase && webDocFile.exists() && webDocFile.isFile())
			{
				tracer.debug("Serving file [{0}].", webDocFile.getAbsolutePath());
				ServletContext ctx = this.getServletContext();
				// The MIME type is looked up from the file name; when it is unknown, no content
				// type is set and the file is still sent.
				String mimeType = ctx.getMimeType(rsrcName);
				if (mimeType != null)
					response.setContentType(mimeType);
				else
					tracer.debug("The mime type associated to file: '{0}' is not defined!", rsrcName);
				try {
					is = new FileInputStream(webDocFile);
					os = response.getOutputStream();
					byte b[] = new byte[1024];
					int nRead = 0;
					while((nRead = is.read(b))!=-1)
					{
						os.write(b,0,nRead);
					}
					os.flush();
					tracer.trace("File [{0}] successfully written.", rsrcName);
				} catch (IOException e) {
					tracer.debug("Caught an IOException while serving file [{0}].", webDocFile.getAbsolutePath());
					tracer.trace("IOException message [{0}]", e.getMessage());
				} finally {
					// Each stream is closed in its own try, so a failure closing the input does
					// not skip closing the output.
					try {
						if (is!=null) is.close();
					} catch(IOException e) {
						tracer.debug("Unable to close input stream.");
					}
					try {
						if (os!=null) os.close();
					} catch(IOException e) {
						tracer.trace("Unable to close output stream.");
					}
				}
			} 
			else 
			{
				tracer.debug("Server file servlet cannot find file [{0}].", webDocFile.getAbsolutePath());
				tracer.debug("USER ERROR. Attempting to request an unexisting static resource (html, image, js ...) ");
			}
		} 
		catch (Exception e)
		{
            tracer.trace("An ERROR occurred while serving a resource.");
            Object props[] = new Object[] { e.getClass().getName(),
                    rsrcName };
            tracer.trace("Exception [{0}] Resource [{1}]", props);
		} 
        tracer.trace("Leaving doGet");
	}


	/**
	 * Writes a fixed HTML error page that inserts the path as given. It flushes the writer without
	 * closing it, so the stream stays open for its caller.
	 */
	public void printErrorPage(OutputStream os, String path)
	{
		PrintWriter pw = new PrintWriter(os);
		pw.println("<HTML>");
		pw.println("<HEAD>");
		pw.println("<TITLE>ERROR</TITLE>");
		pw.println("</HEAD>");
		pw.println("<BODY>");
		pw.println(new StringBuffer().append("<H2><b>ERROR</b><H2><P><h4>The requested resource [").append(path).append("] "
							).append("isn't available on this server.</h4>").toString()
	    );
		pw.println("</BODY>");
		pw.println("</HTML>");
		pw.flush();
	}

}
