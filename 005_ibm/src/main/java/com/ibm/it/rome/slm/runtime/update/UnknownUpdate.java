package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Entity;
import com.ibm.it.rome.slm.runtime.data.EntityHandler;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.scp.client.UnknownUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The UnknownUpdate performs the sending of unknown modules to the admin server.
 */
public class UnknownUpdate {
    /**
     * Max result list size at a time for the update operation
     */
    private static final int MAX_LIST_SIZE = 200;

    /**
     * Trace facility
     */
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( this );

    /**
     * The concurrent lock provider
     */
    private ConcurrentLock lock;

    /**
     * Ids of the unsent unknowns found at the start of a run; each id is removed once it is put in
     * a packet, so an unknown is sent at most once per run. Null means no run is in progress, and
     * the next packet reloads the set.
     */
    private Set remainingUnknown = null;

    /**
     * Stays false while more packets may be needed; sendUnknownModules loops until it becomes
     * true.
     */
    private boolean serviceComplete = false;

    /**
     * UnknownUpdate constructor.
     */
    public UnknownUpdate() {
        // Get the lock instance
        this.lock = RuntimeCore.getInstance().getConcurrentLock();
    }

    /**
     * Marks every module of an accepted packet as sent and stores it in one transaction, under the
     * reserved lock.
     */
    private void updateUnknownModules( final List theUnknownFiles ) {
        trace.entry( "updateUnknownModules" );

        // Now I get the lock
        try {
            // If interrupted while waiting, nothing is marked as sent, so these unknowns are found
            // again as unsent on a later run.
            lock.requestReserved( true );
        } catch (InterruptedException e) {
            // We will not clean the remaining unknowns in order to
            // reprocess them next time
            trace.trace( "Interrupted while waiting for reserved lock" );
            trace.exit( "updateUnknownModules" );
            return;
        }

        Transaction trans = null;

        try{
            trans = new Transaction();
            UnknownHandler unkHandler = new UnknownHandler( trans );
            unkHandler.bindLinks( false );

            for(final Iterator iterator = theUnknownFiles.iterator();iterator.hasNext();) {
                final Unknown unknown = (Unknown) iterator.next();
                unknown.setSent( true );
                unkHandler.storeUnknown( unknown );
            }

            // Commit on DB
            trans.commit();

            // Set service completed if received less than
            // MAX_LIST_SIZE elements on this turn
            serviceComplete = (theUnknownFiles.size() < MAX_LIST_SIZE);
        } catch( final SlmException e ) {
            // On a store or commit failure the transaction is rolled back and serviceComplete
            // keeps the true value set by the caller, so the run ends and the unsent rows are
            // picked up again later.
            if(trans!=null) {
                try {
                    trans.rollback();
                } catch( final SlmException sube ) {
                    // do nothing
                }
            }

        } finally {
            // Released in finally so the lock is freed on both success and failure.
            lock.releaseReserved();
        }

        trace.exit( "updateUnknownModules" );
    }

    /**
     * Collects up to MAX_LIST_SIZE unsent unknowns and sends them as one packet. Records are read
     * under the reserved lock, but the server call is made after the lock is released.
     */
    private void sendUnknownModulesPacket() {
        trace.entry( "sendUnknownModulesPacket" );
        trace.trace( "Sending unknown modules to the admin server" );

        Transaction trans = null;

        // This turn service will be executed (more
        // will possibly follow if this one doesn't complete
        // the entire unknown set)
        serviceComplete = true;

        // Now I get the lock
        try {
            lock.requestReserved( true );
        } catch (InterruptedException e) {
            trace.trace( "Interrupted while waiting for reserved lock" );
            trace.exit( "sendUnknownModulesPacket" );
            return;
        }

        // Unknown files object vector that will be used during update
        final List unknownFiles = new ArrayList();

        // Initialise database
        try {
            trans = new Transaction();
            UnknownHandler unkHandler = new UnknownHandler( trans );
            EntityHandler modHandler = new ModuleHandler( trans );
            unkHandler.bindLinks( false );
            modHandler.bindLinks( false );

            // The set is loaded only on the first packet of a run. Later packets skip ids that
            // were already taken, even if they still show up as unsent.
            if( remainingUnknown == null ) {
                remainingUnknown = unkHandler.findUnsentUnknown();
                trace.data( "Number of unknown modules: {0}", remainingUnknown.size() );
            }

            // Load unknown to be able to send to the admin server
            ResultIterator unknownFilesCursor = unkHandler.loadUnsentUnknown();

            // Ids not in the set are skipped, so a packet holds at most 200 new items; with 450
            // unsent they go out as 200, 200 and 50.
            while (unknownFilesCursor.hasNext() && unknownFiles.size() < MAX_LIST_SIZE) {
                Unknown unknown = (Unknown) unknownFilesCursor.next();
                Long id = new Long( unknown.getID() );

                // Remove from remaining unknown
                if( remainingUnknown.contains( id ) ) {
                    trace.data( "Extracted unknown module {0}", unknown );

                    remainingUnknown.remove( id );

                    unknownFiles.add( unknown );
                }
            }
            unknownFilesCursor.close();

            // Commit the transaction
            trans.commit();

            trace.data( "Number of unknown modules ready: {0}", unknownFiles.size() );
        } catch (SlmException e) {
            if( trans != null ) {
                try {
                    trans.rollback();
                } catch (SlmException e2) {
                    // Do nothing
                }
            }
            // A database failure ends this turn without calling the server; serviceComplete is
            // already true.
            trace.exit( "sendUnknownModulesPacket" );
            return;
        } finally {
            lock.releaseReserved();
        }

        // Only send to server if we have items to update
        if( unknownFiles.size() != 0 ) {
            // Initialise the client
            UnknownUpdateClient theUnknownUpdateClient = new UnknownUpdateClient();
            theUnknownUpdateClient.setUnknownFiles( unknownFiles );

            // Any return code other than 0 or a failed execute leaves the records unsent and
            // serviceComplete true, so the loop stops and does not resend at once.
            if (theUnknownUpdateClient.execute( )) {
                trace.debug( "Communication successful" );

                int rc = theUnknownUpdateClient.getReturnCode();
                switch (rc) {
                    case 0: // ok
                        // Write results to the data structures
                        trace.trace( "Return code is ok, now updating unknown modules" );
                        // serviceComplete is set here: a full packet of 200 asks for another turn,
                        // and a smaller one ends the run.
                        updateUnknownModules( unknownFiles );
                        break;

                    case -999: // Server Error
                        trace.trace( "Internal error on admin server" );
                        break;

                    case -501: // Unknown server
                        trace.trace( "Unknown modules refused: unknown server" );

                        // Now force a new activation
                        RuntimeCore.getInstance().forcePlugin();
                        break;

                    default: // Invalid return code
                        trace.debug( "Unknown return code: value {0}", rc );
                }

            } else {
                trace.debug( "Communication error: execute()" );
            }
        }

        trace.exit( "sendUnknownModulesPacket" );
    }

    /**
     * Sends unknown modules to the admin server
     */
    public void sendUnknownModules() {
        // Runs at least one packet when serviceComplete is false on entry; the flags are reset
        // afterwards so the next call starts a fresh run.
        while( !serviceComplete ) {
            sendUnknownModulesPacket();
        }

        // Service terminated: flush data structures
        remainingUnknown = null;
        serviceComplete = false;
    }
}
