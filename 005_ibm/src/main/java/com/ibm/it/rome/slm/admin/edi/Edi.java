package com.ibm.it.rome.slm.admin.edi;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.log.Level;

import java.io.File;

/**
 * Command line entry point for the data import, export and conversion commands.
 */
public final class Edi {

    private static final String TRACE_DIR = "trace";
    private static final String CLI_DIR = "cli";

    /**
     * This method has the role to create the correct Command according to commands specified by user. Retrieving
     * the directories and commands params and extracting command key from it, it tries to create the correct command
     * processor passing to it commands params. When the processing is terminated it handles the statistic and the readable
     * output, while tracing is terminated.
     * 
     * @param args Command parameters
     */
    public static void main( String[] args ) {
        // Tracing must exist before any command is built, because constructors create trace
        // feeders and log at once.
        initializeTrace();
        Command command = null;
        try {

            // retrieves the correct command processor from the
            // factory
            command = CommandFactory.createCommand( args );
            // Reached only when construction succeeded, so parse errors never start execution.
            command.execute();
        }
        catch ( EdiException e ) {
            // error already handled
        }
        catch ( Exception e ) {
            // unexpected error
            EdiBundle.printMessage( EdiBundle.INTERNAL_ERROR_MSG, null, Level.ERROR, "Command",
                    "main" );
        }
        finally {
            // command stays null when construction threw, so no statistics are printed for a
            // rejected command line.
            if (command != null) {
                command.printStatistics();
            }
            // Runs on every path, including unexpected exceptions, so trace and log instances are
            // always released.
            TraceHandler.deleteInstance();
            LogConfig.deleteInstance();
        }
    }

    /**
     * Creates the trace directory under the log location and initializes logging and tracing.
     */
    private static void initializeTrace() {
        String cfgDir = SlmRoot.getInstance().getConfFileLocation();
        // Keeps everything before the last "conf" in the configuration path; if "conf" is absent,
        // lastIndexOf returns -1 and substring throws.
        String tmp = cfgDir.substring( 0, cfgDir.lastIndexOf( "conf" ) );

        // The log location is concatenated directly, so it is expected to end with a separator;
        // the result is that location plus trace, separator, cli.
        String tracePath = (SlmRoot.getInstance().getLogFileLocation() + TRACE_DIR + File.separator + CLI_DIR);

        File traceDir = new File( tracePath );

        // Only one level is created by mkdir; if the trace parent is missing, creation fails
        // silently and tracing is set up anyway.
        if (traceDir.exists() == false) {
            traceDir.mkdir();
        }

        // The filter path from the bundle is relative to the install root and written with '/',
        // converted here to the platform separator.
        String TRACE_FILTER = (tmp + EdiBundle.getCommandResource( EdiBundle.TRACE_FILTER ))
                .replace( '/', File.separatorChar );

        LogConfig.createInstance( TRACE_FILTER );
        // The same directory is passed for all three trace outputs.
        TraceHandler.createInstance( tracePath, tracePath, tracePath, 1000, 10, 1000, 10, 1000, 10, false );
    }

}
