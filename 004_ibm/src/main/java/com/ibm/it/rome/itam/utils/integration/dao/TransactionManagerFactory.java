/*
 * Holds a single stateless ITransactionManager whose per-thread state lives in three ThreadLocals:
 * the open DB2Transaction, a one-element nesting counter, and a stack of counters saved by
 * suspend. begin creates a transaction only when the thread has none, and raises the counter. end
 * lowers it and, on reaching zero, detaches the transaction and releases its connection. commit
 * and rollback act on the open transaction without changing the nesting. suspend and resume must
 * be paired in LIFO order, since resume pops the most recently saved counter.
 */
package com.ibm.it.rome.itam.utils.integration.dao;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Transaction;

/**
 * Gives the transaction manager: one transaction a thread, on a connection of the
 * DB2ResourceManager. A begin inside an open transaction joins it; only the outermost end
 * releases the connection.
 */
public class TransactionManagerFactory {


    private static final ThreadLocal<DB2Transaction> transaction = new ThreadLocal<DB2Transaction>();

    /**
     * An int array, so the counter can be changed in place without setting the ThreadLocal again.
     */
    private static final ThreadLocal<int[]> depth = new ThreadLocal<int[]>() {
        protected int[] initialValue() {
            return new int[1];
        }
    };

    private static final ThreadLocal<java.util.Deque<int[]>> suspendedDepths = new ThreadLocal<java.util.Deque<int[]>>() {
        protected java.util.Deque<int[]> initialValue() {
            return new java.util.ArrayDeque<int[]>();
        }
    };

    private static final ITransactionManager manager = new ITransactionManager() {

        public void begin() throws TransactionException {
            if (transaction.get() == null) {
                transaction.set(new DB2Transaction());
            }
            depth.get()[0]++;
        }

        public void commit() throws TransactionException {
            DB2Transaction t = transaction.get();
            if (t != null) {
                t.commit();
            }
        }

        public void rollback() {
            DB2Transaction t = transaction.get();
            if (t != null) {
                t.rollback();
            }
        }

        public void end() {
            int[] d = depth.get();
            // Ends beyond the matching begins leave the count at 0 and do nothing. For example,
            // begin, begin, end, end releases the connection once, at the second end.
            if (d[0] > 0 && --d[0] == 0) {
                DB2Transaction t = transaction.get();
                transaction.remove();
                if (t != null) {
                    t.releaseConnection();
                }
            }
        }

        public ITransaction getTransaction() {
            return transaction.get();
        }

        public ITransaction suspend() {
            DB2Transaction t = transaction.get();
            if (t != null) {
                suspendedDepths.get().push(depth.get());
                transaction.remove();
                depth.remove();
            }
            return t;
        }

        public void resume(ITransaction tx) {
            if (tx != null) {
                transaction.set((DB2Transaction) tx);
                depth.set(suspendedDepths.get().pop());
            }
        }
    };

    private TransactionManagerFactory() {
    }

    public static ITransactionManager getTransactionManager() {
        return manager;
    }
}
