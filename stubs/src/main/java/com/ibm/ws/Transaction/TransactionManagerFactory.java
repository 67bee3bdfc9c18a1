/* Stand-in for the application server's transaction service (com.ibm.ws.Transaction): the JTA manager the server binds in JNDI. */
package com.ibm.ws.Transaction;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

/** Gives the server's JTA transaction manager, looked up at "java:comp/TransactionManager"; null when there is none. */
public class TransactionManagerFactory {

    private TransactionManagerFactory() {
    }

    public static TransactionManager getTransactionManager() {
        try {
            return (TransactionManager) new InitialContext().lookup("java:comp/TransactionManager");
        } catch (NamingException e) {
            return null;
        }
    }
}
