package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.web.RequestProxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This is a workaround class which is used in order to make infocenter load
 * 
 * 
 */

public class InfocenterWorkaround {

	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/** Path to help from sever root */
	private static final String HELP_PATH = "/ibm/help/"; //$NON-NLS-1$
	
	/** Flag indicating whether infocenter was already initialized */
	private static boolean infocenterInitialized = false; 
	
	/** Reference to trace */
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(InfocenterWorkaround.class);
	
	/**
	 * Executes the workaround
	 * 
	 * @param request
	 * 		The request if used as a parameter to open the proper URL 
	 */
	public static void execute(RequestProxy request){
		tracer.entry("execute");
		// The flag is static and not synchronized, so concurrent first requests may each open the
		// help URL; after the first call it never runs again.
		if (!infocenterInitialized) {
			tracer.jlog("execute", "Executing Infocenter workaround");
			
			InputStream contents = null;
			try {
				// Opening the help root once on the same host and port is enough; the contents are
				// closed unread.
				URL infocenter = new URL(request.getScheme(), request.getServerName(), request.getServerPort(), HELP_PATH);
				tracer.jtrace("execute", "Infocenter URL: " + infocenter);
				contents = infocenter.openStream();
			} catch (MalformedURLException e) {
				tracer.jlog("execute", "Constructing Invocenter URL failed. ");
				tracer.jerror("execute", e);
			} catch (IOException e) {
				tracer.jlog("execute", "Openong stream to Infocenter URL failed");
				tracer.jerror("execute", e);
			} finally {
				try {
					if (contents != null) {
						contents.close();
					}
				} catch (IOException e) {
					tracer.jlog("execute", "Closing stream to Infocenter URL failed");
					tracer.jerror("execute", e);
				}
			}			
			// Set even when opening failed, so a failed attempt is not retried.
			infocenterInitialized = true;
		}
		tracer.exit("execute");
	}
}
