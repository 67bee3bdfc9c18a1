/*
 * Keeps one TLCMTransaction per thread in a ThreadLocal, replacing it with a fresh instance once
 * it is finished. A new instance is not begun; callers must call begin.
 */
package com.ibm.tlcm.admin.transaction;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

public class TransactionFactory {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
    private static final ThreadLocal<TLCMTransaction> localTransaction = new ThreadLocal();

    public static TLCMTransaction getTLCMTransaction() throws SlmException {
        TLCMTransaction t = localTransaction.get();
        // isFinished may throw SlmException when the JTA status cannot be read, and that exception
        // goes to the caller.
        if (t == null || t.isFinished() == true) {
            t = new TLCMTransaction();
            localTransaction.set(t);

        }

        return t;
    }

    /** Tells whether a transaction is open on this thread, without creating one. */
    public static boolean isTransactionStarted() throws SlmException {
        TLCMTransaction t = localTransaction.get();
        // isStarted is only true between a successful begin and the following commit or rollback.
        return t != null && !t.isFinished() && t.isStarted();
    }
}
