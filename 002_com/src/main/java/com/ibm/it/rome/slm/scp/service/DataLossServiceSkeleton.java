package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.ScpRequest;

import java.io.IOException;

/**
 * This class supports the data loss scp protocol header fetching (packet id in the common paramters)
 * 
 * The Service Skeleton class take care of the scp protocol header. 
 * Each service class extends the Service Skeleton and implements the
 * fetch and get paramters methods.
 *
 * Note: This class contains code, methods and properties specific to SLM.
 *
 */
public abstract class DataLossServiceSkeleton extends ServiceSkeleton {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Stays 0 until the common parameters have been fetched.
     */
    private long packetID;

    /**
     * Creates a new object of the given service. 
     * @param serviceID the name of the service
     * @param async <code>true</code> if it is an async command, <code>false</code> otherwise.
     * @param deamon deamon flag: indicates if this service should be executed by deamon
     * @param lock lock flag indicates if this service should lock the execution of async sub commands.
     */
    protected DataLossServiceSkeleton(String serviceID, boolean async, boolean deamon, boolean lock)
    {
        super(serviceID, async, deamon, lock);
        packetID = 0;
    }
    
	protected DataLossServiceSkeleton(String serviceID)
	{
		super(serviceID);
		packetID = 0;
	}

    /**
     * Gets the clone of this service.
     * @return the clone of the service.*/
    public Object clone()
    {
        return super.clone();
    }

    /**
     * Retrieves the common parameters sent by the client and the common parameters of the service.
     * @param sCPRequest the source scpRequest used to fetch the parameters.
     * @return <code>true</code> if the parameters are successfully fetched, <code>false</code> otherwise.
     * @throws IOException must be managed by the caller.
     */
    protected boolean fetchCommonParameters(ScpRequest sCPRequest)
        throws IOException
    {
        if(!super.fetchCommonParameters(sCPRequest))
            return false;
        // The packet id is the line right after the base common parameters; it is read only when
        // the base fetch succeeded.
        packetID = Long.parseLong(getLine());
        trace.data("Service Skeleton - fetched common parameters packet id={0}", new Object[] {Long.toString(packetID)});
        return true;
    }

	/**
	 * @return Returns the packetID.
	 */
	public long getPacketID() {
		return packetID;
	}
}
