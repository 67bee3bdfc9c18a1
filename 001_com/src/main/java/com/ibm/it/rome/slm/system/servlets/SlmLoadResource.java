package com.ibm.it.rome.slm.system.servlets;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves static files from the webdoc folder under the base path, answering with an HTML error
 * page when a file is absent or outside that folder.
 */
public class SlmLoadResource extends HttpServlet {

	static Class servletClass;
	/**
	 * Turns a missing class into an Error so it can be used inside a field initialiser.
	 */
	static Class classForName(String clsName) {
		Class cls;
		try {
			cls = Class.forName(clsName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return cls;
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
	
		// retrieve path parameters (acts same as a default servlet)
		// if there are no parameters, do nothing as an error.
		String pathInfo = req.getPathInfo();
		if (pathInfo==null) {
			tracer.debug("Servlet invoked with null path info");
			return;
		}
		// remove the initial "/" if any...
		if (pathInfo.startsWith("/")) pathInfo = pathInfo.substring(1);
		// the final path composition requires the absolute path of the framework
		// plus the content path - and retrieve only the objects contained in the
		// webdoc folder.
		String webdocPath = SlmRoot.getInstance().getBasePath()+"webdoc";
		String resultingPath = new String(
			webdocPath+File.separator+pathInfo);
		File f = new File(resultingPath);
		FileInputStream fis = null;
		OutputStream os = null;
		// Checking the canonical path keeps paths such as "../x" from reaching files outside
		// webdoc even when they exist.
		if (f.exists() && f.isFile() && isInsideFolder(new File(webdocPath), f)) {
			tracer.debug("Serving file [{0}].",f.getAbsolutePath());
			// first get mime type for the file associated
			String mimeType = this.getServletContext().getMimeType(resultingPath);
			if(mimeType != null) res.setContentType(mimeType);
			else
				tracer.debug("The mime type associated to file: '{0}' is not defined!", resultingPath);
			os = res.getOutputStream();
			try {
				fis = new FileInputStream(f);

				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = fis.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				fis.close();
			} catch (IOException e) {
				tracer.debug("Caught an IOException while serving file [{0}].",f.getAbsolutePath());
				tracer.error(e);
				if (fis!=null)	{
					try {
						fis.close();
					} catch (Exception ex) {
						tracer.error(ex);
					}
				}
			}
		} else {
			// file not found.
			tracer.debug("Server file servlet cannot find file [{0}].",f.getAbsolutePath());
			res.setContentType("text/html");
			os = res.getOutputStream();
			// The name is escaped inside printErrorPage before it is written into the page.
			printErrorPage(os, req.getPathInfo());
		}
		// Both branches leave os assigned, so flushing and closing here covers the served file and
		// the error page.
		os.flush();
		os.close();
	}
	
	/**
	 * The class is looked up once by name and cached in the static servletClass for later
	 * instances.
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(servletClass != null ? servletClass : (servletClass = classForName("com.ibm.it.rome.slm.system.servlets.SlmLoadResource")));

	public void printErrorPage(OutputStream os, String resourceName) {
		PrintWriter pw = new PrintWriter(os);
				pw.println("<HTML>");
				pw.println("<HEAD>");
				pw.println("<TITLE>ERROR</TITLE>");
				pw.println("</HEAD>");
				pw.println("<BODY>");
				pw.println("<H2><b>ERROR</b><H2><P>"+ 
									 "<h4>The requested resource ["+
									 escapeHtml(resourceName)+"] isn't available "+
									 "on this server.</h4>");
				pw.println("</BODY>");
				pw.println("</HTML>");
		pw.flush();
	}

	// true if the file lies within the given folder once both paths are resolved
	private static boolean isInsideFolder(File folder, File f) throws IOException {
		String base = folder.getCanonicalPath();
		// The trailing separator stops a sibling such as "webdoc2" from matching the prefix
		// "webdoc".
		if (!base.endsWith(File.separator)) base += File.separator;
		return f.getCanonicalPath().startsWith(base);
	}

	// escapes HTML markup characters so the resource name is shown as plain text
	private static String escapeHtml(String text) {
		// A null name stays null and is printed as "null" by the caller.
		if (text == null) return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
