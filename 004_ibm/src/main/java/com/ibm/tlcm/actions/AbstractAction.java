package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.admin.transaction.ConnectionFactory;
import com.ibm.tlcm.admin.transaction.TLCMTransaction;
import com.ibm.tlcm.admin.transaction.TransactionFactory;

import java.sql.SQLException;

/**
 * The base of the administration actions. A caller sets the inputs, calls execute (in a
 * transaction of its own) or executeNoTransaction (inside the caller's transaction), then reads
 * the results. The work is in doAction.
 */
public abstract class AbstractAction {

    /**
     * getClass() makes each subclass trace under its own class name.
     */
    protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

    private String actionStatusMessage = null;

    /** The work of the action. */
    protected abstract void doAction() throws SlmException;

    /**
     * Runs the action in a transaction: committed when doAction ends, rolled back when it throws.
     * When the thread is already in a transaction, the action joins it.
     */
    public void execute() throws SlmException {
        TLCMTransaction transaction = TransactionFactory.getTLCMTransaction();
        // A joined action neither commits nor rolls back; the transaction's owner decides. Any
        // failure propagates to that owner.
        if (transaction.isStarted()) {
            doAction();
            return;
        }
        transaction.begin();
        // The flag lets finally tell success from failure without catching anything. A
        // RuntimeException or Error also leads to rollback, and the original exception still
        // propagates.
        boolean done = false;
        try {
            doAction();
            done = true;
        } finally {
            if (done) {
                transaction.commit();
            } else {
                try {
                    // A rollback failure is only traced, so it cannot replace the exception thrown
                    // by doAction. A commit failure, by contrast, is thrown.
                    transaction.rollback();
                } catch (SlmException e) {
                    trace.jerror("execute", e);
                }
            }
        }
    }

    /** Runs the action without a transaction of its own. */
    public void executeNoTransaction() throws SlmException {
        doAction();
    }

    protected void setActionStatusMessage(String messageCode) {
        this.actionStatusMessage = messageCode;
    }

    protected String getActionStatusMessage() {
        return actionStatusMessage;
    }

    /** The isolation level of the thread's connection. */
    protected int getTransactionIsolation() throws TransactionException {
        try {
            return ConnectionFactory.getConnection().getTransactionIsolation();
        } catch (SQLException e) {
            throw new TransactionException("CODDB3007E");
        } catch (SlmException e) {
            throw new TransactionException(e.getErrorCode());
        }
    }

    protected void setTransactionIsolation(int level) throws TransactionException {
        try {
            ConnectionFactory.getConnection().setTransactionIsolation(level);
        } catch (SQLException e) {
            throw new TransactionException("CODDB3007E");
        } catch (SlmException e) {
            throw new TransactionException(e.getErrorCode());
        }
    }
}
