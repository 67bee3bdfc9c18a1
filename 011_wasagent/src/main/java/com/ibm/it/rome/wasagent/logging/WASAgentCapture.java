package com.ibm.it.rome.wasagent.logging;

import com.ibm.it.rome.agent.logging.JLogDataStore;
import com.ibm.log.BasicLogger;
import com.ibm.log.Level;
import com.ibm.log.mgr.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Command entry point that redirects the loggers to the agent files and writes the ffdc message.
 */
public class WASAgentCapture {

    /**
     * Capture agent logs and protocols in the Intelligent FeedBack Collector directory
     *
     */
    public static void capture() {
        BasicLogger output = null;
        String fileName = null;
        BasicLogger console = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Stderr goes into an in-memory buffer, so the logging setup below cannot print to the
        // console's error stream.
        System.setErr(new PrintStream(baos));
        try {
            //we create a JLogDataStore to make substitutions to the handler configuration
            JLogDataStore dataStore = new JLogDataStore("itlm.log");
            //set the file of the trace handler to the correct one
            dataStore.getConfig("itlm.handler.trace").setProperty(
                    "fileName",
                    WASAgentLogger.getWASAgentFile(WASAgentLogger.TRACE_FILE));
            //set the file of the message capture to the correct one
            dataStore.getConfig("itlm.handler.message").setProperty(
                    "fileName",
                    WASAgentLogger.getWASAgentFile(WASAgentLogger.MESSAGE_FILE));
            //initialize the loggers in WASAgentLogger
            WASAgentLogger.initializeLoggers(dataStore);
            //we also need to get a console logger from the already created LogManager
            console = (BasicLogger) LogManager.getManager().getLogger("itlm.logger.console");
            //Finally..we can capture the files and print the directory
            WASAgentLogger.getMessageLogger().message(Level.INFO,WASAgentCapture.class.getName(), "execute", "wasagent.ffdc");  //$NON-NLS-1$//$NON-NLS-2$
            // Reached only if every step above succeeded.
            console.message("FFDCCommand.ffdc_is_ready");
        }catch(Exception e){
            //in case of error print an error msg, if the console logger is available
            if(console != null){
                // Console stays null when the failure happened before it was obtained, so no error
                // message is printed then.
                console.message("FFDCCommand.error_ffdc");
            }
        }
    }
}
