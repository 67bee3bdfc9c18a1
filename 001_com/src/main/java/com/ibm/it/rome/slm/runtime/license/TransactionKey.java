/*
 * Wraps a transaction ID so it can serve as a hash key; two keys are equal when their IDs match.
 */
package com.ibm.it.rome.slm.runtime.license;

public class TransactionKey
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    private long transactionID;

    public TransactionKey(long transactionID)
    {
        this.transactionID = transactionID;
    }
	
    public final boolean equals(Object o)
    {
        TransactionKey tk = (TransactionKey)o;
        return transactionID == tk.transactionID;
    }

    public long getTransactionID()
    {
        return transactionID;
    }

    public final int hashCode()
    {
        // Keeps only the low 32 bits. IDs 1 and 4294967297 both hash to 1, but equals still tells
        // them apart.
        return (int)transactionID;
    }
}
