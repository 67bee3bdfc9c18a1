/*
 * Handles a servlet request that asks for the log configuration to be reloaded. For each
 * "requestedUpdate" value equal to "reloadLogProperties", it checks the properties files again,
 * reloads the log manager and then the info filter, and prints a one-line plain-text outcome to
 * the response. Each reload step has its own code, where 1 means warning and 2 means error. Any 2
 * prints the "Unable to locate" message, two zeros print "ok", and anything else prints "ok with
 * warning". If the parameter is missing, the method returns without writing anything.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.access.ItlmLogManager;
import com.ibm.it.rome.slm.event.LogContext;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScpUtilHandler {

    final static String COPYRIGHT = "(C) Copyright Sample Vendor 2010. " +
    "All rights reserved.";
    
    public ScpUtilHandler() {}
    
    public void processRequest(HttpServletRequest req, HttpServletResponse res) throws IOException {
        
        PrintWriter out = res.getWriter();
        String[] action = req.getParameterValues("requestedUpdate");
    
        if ( action == null ) return;
    
        for ( int i=0; i<action.length; i++ ) {
            // reload-slm-log-properties
            if ( action[i].equals("reloadLogProperties") ) {
                // log properties reload outcome: 1 warning, 2 error
                int rcWLP = 0;
                // info filter reload outcome: 1 warning, 2 error
                int rcAFW = 0;
    
                // check modified property file
                try {
                    // Runs first, so a missing or unreadable properties file ends this action with
                    // its own message before any reload is tried.
                    LogConfig.getInstance().getUpdatedInformations();
                }
                catch(FileNotFoundException fne) {
                    if ( fne.getMessage().equals("event.log.properties") ) out.println("event.log.properties empty/missing.");
                    else out.println("Unable to locate the properties file");
                    continue;
                }
                catch(IOException ioe) {
                    out.println("An IOException occurred while reding the properties file");
                    continue;
                }
    
                //reload slm log properties
                try {
                    try {
                        ItlmLogManager.reload(true);
                    }
                    catch(InitializationException ie) {
                        if (ie.isWarning()) rcWLP = 1;
                        else rcWLP = 2;
                    }
                    int rtr = LogContext.getInstance().getLogHandler().reloadInfoFilter();
                    // The filter result is mapped in reverse: 2 becomes a warning (rcAFW=1) and 1
                    // becomes an error (rcAFW=2). Any other value leaves 0.
                    if ( rtr == 2 ) rcAFW = 1;
                    else
                    if ( rtr == 1 ) rcAFW = 2;
                }
                catch(SlmException se) {
                   // An SlmException from either reload marks the log-properties step as an error,
                   // so failure is reported even if the info filter was never reloaded.
                   rcWLP = 2;
                }
    
                // Print final outcome
                if ( rcWLP==2 || rcAFW==2 ) out.println("Unable to locate the properties file");
                else
                if ( rcWLP==0 && rcAFW==0 ) out.println("ok");
                else out.println("ok with warning");
            }
            out.flush();
            out.close();
        }
    }
}
