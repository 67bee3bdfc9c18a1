/*
 * Links one record ID, fixed at construction, to a license, a component, an in-use count and the
 * TransactionKey of its transaction.
 */
package com.ibm.it.rome.slm.runtime.license;

public class TransactionRecord
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    private long 
        ID, 
        licenseID,
        componentID; 
	
    /**
     * No range is checked on the in-use count. It and the other fields stay zero or null until
     * their setters run.
     */
    private int inUse;
    private TransactionKey transactionKey;
	
    public TransactionRecord(long ID)
    {
        this.ID = ID;
    }
	
    public long getComponentID()
    {
        return componentID;
    }

    public long getID()
    {
        return ID;
    }

    public int getInUse()
    {
        return inUse;
    }

    public long getLicenseID()
    {
        return licenseID;
    }

    public TransactionKey getTransactionKey()
    {
        return transactionKey;
    }

    public void setComponentID(long componentID)
    {
        this.componentID = componentID;
    }

    public void setInUse(int inUse)
    {
        this.inUse = inUse;
    }

    public void setLicenseID(long licenseID)
    {
        this.licenseID = licenseID;
    }

    public void setTransactionKey(TransactionKey transKey)
    {
        this.transactionKey = transKey;
    }

}
