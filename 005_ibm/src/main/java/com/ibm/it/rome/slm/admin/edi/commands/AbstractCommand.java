package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.Command;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.log.Level;

import java.io.File;

/**
 * This class is a base class for use from concrete commands.<BR> It assigns the output path and
 * implements the basic facilities to analyze the commands parameters.
 */
abstract class AbstractCommand implements Command, CommandsDefs {

    /**
     * Set by each concrete constructor before any helper here runs; these helpers call trace
     * without a null check.
     */
    protected TraceHandler.TraceFeeder trace = null;
    protected StatusHandler status;

    private int datePatCounter = 0;
    private int customerNameFilterCounter = 0;
    protected EntityFilter filter;

    /**
     * @param args
     * @throws EdiException
     */
    protected abstract void parseCommand( String[] args ) throws EdiException;

    /**
     * check wheter a flag is present
     * 
     * @param arg Flag to test
     * @param commandFlags Array contains admittel flags
     */
    protected boolean checkAdmittedFlags( String arg, String[] commandFlags ) {
        // Prefix match, so a flag such as "-c:" accepts its value glued on, for example "-c:Acme";
        // "-" matches any switch.
        for ( short i = 0; i < commandFlags.length; i++ ) {
            if (arg.startsWith( commandFlags[i] )) {
                return true;
            }
        }
        return false;
    }

    /**
     * Startup method: assign the output path and check that it exist.
     * 
     * @param outputPath Relative path to write all the output.
     * @throws EdiException Thrown if the output is not a writable directory.
     */
    protected File assignOutputDir( String outputPath ) throws EdiException {
        trace.debug( "assignOutputDir param: " + outputPath );
        File out = new File( outputPath );
        // Rejects both a missing path and a plain file; the path must be an existing writable
        // directory.
        if (!out.isDirectory() || !out.canWrite()) {
            trace.log( "assignOutputDir:output cannot be written:" + out.getAbsolutePath() );
            EdiBundle.printMessage( EdiBundle.PATH_NOT_EXIST_MSG, new Object[] { out.getAbsolutePath() },
                    Level.ERROR, this.getClass().getName(), "assignOutputDir" );
            throw new EdiException();
        }
        return out;
    }

    /**
     * Prints command statistics and time elapsing to user. Information is taken from shared status object and printed
     * to standard output.
     */
    public void printStatistics() {
        EdiBundle.printMessage( EdiBundle.NUMBER_OF_FILES_PROCESSED_MSG, new String[] { Integer.toString( status
                .getProcessedFilesNumber() ) } );
        EdiBundle.printMessage( EdiBundle.NUMBER_OF_ENTITIES_PROCESSED_MSG, new String[] { Integer.toString( status
                .getProcessedEntitiesNumber() ) } );

        // close() is called last, after the counts are read, and its milliseconds are truncated to
        // whole seconds; 1999 ms prints as 1.
        long elapsedMsec = status.close();
        long elapsedSec = elapsedMsec / 1000;
        EdiBundle.printMessage( EdiBundle.INFO_COMMAND_TIME_ELAPSED, new Object[] { new Long( elapsedSec ) } );
    }

    /**
     * assign the customer name filter.
     * 
     * @param customerName
     */
    protected void assignCustomerNameFilter( String customerName ) throws EdiException {
        trace.debug( "assignCustomerNameFilter: " + customerName );
        // Post-increment makes the first call see 0 and any later call fail, even when the first
        // one was rejected.
        if ((customerNameFilterCounter++) != 0) {
            // filter assigned twice error
            trace.log( "customer name filter assigned twice" );
            EdiBundle.printMessage( EdiBundle.CUSTOMER_NAME_FILTER_ASSIGNED_TWICE_MSG, null,
                    Level.ERROR, this.getClass().getName(), "assignCustomerNameFilter" );
            throw new EdiException();
        }

        // The filter is created lazily, so it stays null when no customer filter was given.
        if (null == filter) {
            filter = new EntityFilter();
        }

        // Only the exact empty string is refused; whitespace-only names pass through.
        if (customerName.equalsIgnoreCase( "" )) {
            // empty string
            EdiBundle.printMessage( EdiBundle.ERROR_CUSTOMER_INVALID_MSG, null, Level.ERROR,
                    this.getClass().getName(), "assignCustomerNameFilter" );
            throw new EdiException();
        }

        filter.setStringFilter( "OrganizationName", customerName );
    }

    public abstract void execute() throws EdiException;
}
