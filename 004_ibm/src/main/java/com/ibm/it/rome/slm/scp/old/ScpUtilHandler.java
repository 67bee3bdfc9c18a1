/*
 * Handles a servlet request whose requestedUpdate parameter lists updates to perform; only the
 * value reloadLogProperties does any work. For it, the log configuration is reread, the log
 * manager and the log handler's info filter are reloaded, and one status line ("ok", "ok with
 * warning" or an error text) is printed to the response writer. If the parameter is absent,
 * nothing is written.
 */
package com.ibm.it.rome.slm.scp.old;

import com.ibm.it.rome.slm.event.LogContext;
import com.ibm.license.mgmt.access.InitializationException;
import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.util.LogConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScpUtilHandler {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    public ScpUtilHandler() {
        super();
    }

    public void processRequest(HttpServletRequest req, HttpServletResponse resp)
            throws IOException {

        PrintWriter out = resp.getWriter();

        String[] list = req.getParameterValues("requestedUpdate");
        if (list == null)
            return;

        for (int i = 0; i < list.length; i++) {

            // Any other value does nothing but reach the flush and close at the end of the loop
            // body.
            if (list[i].equals("reloadLogProperties")) {

                int errorCode = 0;
                int warningCode = 0;
                int warningLogCode = 0;

                try {
                    LogConfig.getInstance().getUpdatedInformations();
                } catch (FileNotFoundException ex) {
                    // A message equal to event.log.properties means that file is empty or missing;
                    // every failure here continues to the next value and so skips the flush and
                    // close below.
                    if (ex.getMessage().equals("event.log.properties")) {
                        out.println("event.log.properties empty/missing.");
                        continue;
                    }
                    out.println("Unable to locate the properties file");
                    continue;
                } catch (IOException ex) {
                    out.println("An IOException occurred while reding the properties file");
                    continue;
                }

                try {
                	
                	try {
						ItlmLogManager.reload(true);
					} catch (InitializationException e) {
						// A warning sets only the warning flag, so a log manager reload that only
						// warns still ends in "ok with warning".
						if (e.isWarning()){
							warningLogCode = 1;
						}
						else
							errorCode = 1;
						
					}
                    
                    // The filter reload returns 2 for a warning and 1 for an error; any other
                    // value leaves the flags unchanged.
                    int filterInformation = LogContext.getInstance().getLogHandler()
                            .reloadInfoFilter();

                    // 2: warning, 1: error
                    if (filterInformation == 2)
                        warningCode = 1;
                    else if (filterInformation == 1)
                        errorCode = 1;

                } catch (SlmException ex) {
                    errorCode = 1;
                }

                // An error from either reload outranks any warning.
                if (errorCode != 0) {
                    out.println("Unable to locate the properties file");
                } else if ((warningCode != 0) || (warningLogCode!=0)) {
                    out.println("ok with warning");
                } else {
                    out.println("ok");
                }
            }

            // The writer is flushed and closed at the end of each value's pass, inside the loop
            // rather than after it.
            out.flush();
            out.close();
        }
    }

}
