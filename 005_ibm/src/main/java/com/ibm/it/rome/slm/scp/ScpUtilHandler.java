/*
 * Handles administrative GET requests by reading each "requestedUpdate" value. For
 * "reloadLogProperties" it rereads the log properties and reloads the trace and log info filters.
 * Only when both succeed does it pass the new properties to the message generator. Results go back
 * as plain text lines on the response writer.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.event.LogContext;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is an utility class to perform various administrative operations
 */

public class ScpUtilHandler {


	public void processRequest (HttpServletRequest aReq, HttpServletResponse aResp)
		throws IOException {

		PrintWriter out = aResp.getWriter();
		// This is null when the parameter is absent, and then nothing is written to the response.
		String [] ops = aReq.getParameterValues("requestedUpdate");

		if (ops == null) return;

		for (int i = 0; i < ops.length; i++) {

			if (ops [i].equals("reloadLogProperties")) {
				Properties props = null;
				boolean error = false;
				try {
					// A read failure writes a message and moves on to the next value, leaving
					// filters and messages unchanged.
					props = LogConfig.getInstance().getUpdatedInformations();
				} catch (FileNotFoundException e) {
					out.println("Unable to locate the properties file");
					continue;
				} catch (IOException e) {
					out.println("An IOException occurred while reding the properties file");
					continue;
				}
				try {
					if (TraceHandler.getInstance().reloadInfoFilter()) error = true;
					if (!LogContext.getInstance().getLogHandler().reloadInfoFilter()) error = true;
				} catch (SlmException e) {
					error = true;
				}
				// The message configuration is reloaded only when both filter reloads succeed.
				if (error) {
					out.println("Unable to locate the properties file");
					continue;
				}
				MessageGenerator.getInstance().reloadConfiguration(props);
				out.println("ok");
			}
			out.flush();
			out.close();
		}

	}//End of the processRequest() method




}//End of the ScpUtilHandler class
