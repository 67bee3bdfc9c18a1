package com.ibm.it.rome.itam.utils.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;

/**
 * The transaction of the current thread: begin opens it, commit and rollback end its work so
 * far, end releases it.
 */
public interface ITransactionManager {


    /**
     * Each begin needs its own end; a begin inside an open transaction joins it.
     */
    public void begin() throws TransactionException;

    public void commit() throws TransactionException;

    /**
     * A no-op when no transaction is open.
     */
    public void rollback();

    public void end();

    /** The open transaction of the thread, or null when none has begun. */
    public ITransaction getTransaction();

    /** Detaches the open transaction of the thread and returns it (null when none); the thread then has none. */
    public ITransaction suspend();

    /** Attaches a transaction that suspend returned to the thread again; null leaves it with none. */
    public void resume(ITransaction tx);
}
