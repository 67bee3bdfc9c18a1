/*
 * Request that carries the time of the last synchronization. It extends the credential-carrying
 * base request.
 */
package com.ibm.itam.camt.common.request;

import com.ibm.itam.camt.common.CopyRight;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;

/**	
 * DAAMSynchRequest.java
 *
 *	
 * Holds objects of request sent by the DA to the AM server.
 */
public class DAAMSynchRequest extends ARequest 
{
	private static final String CLASS_NAME = "DASynchRequest";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
    
	/**
	 * Default Constructor
	 */
	public DAAMSynchRequest() {}
	
	/**
	 * parameterized Constructor
	 */
	public DAAMSynchRequest(Timestamp lastSynchTime){
		this.lastSynchTime = lastSynchTime;
	}
	
	/**
	 * Custom serialization writes only lastSynchTime; the fields of ARequest are serialized by
	 * ARequest's own default handling.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(lastSynchTime);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Must read exactly what writeObject wrote, in the same order, or deserialization fails.
		lastSynchTime = (Timestamp)in.readObject();
	}
	
	public Timestamp getLastSynchTime() {
		return lastSynchTime;
	}

	public void setLastSynchTime(Timestamp lastSynchTime) {
		this.lastSynchTime = lastSynchTime;
	}

	private Timestamp lastSynchTime;
	

}
