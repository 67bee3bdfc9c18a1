package com.ibm.it.rome.slm.scp.service.old;

import com.ibm.license.mgmt.copyright.Copyright;

import java.io.IOException;

/**
 * DataLossServiceSkeleton is a service skeleton that also reads the packet ID
 * among the common parameters of a request.
 */
public abstract class DataLossServiceSkeleton extends ServiceSkeleton
{
	static final String COPYRIGHT  = Copyright.COPYRIGHT_2001;
	/**
	 * Starts at 0 and stays there until fetchCommonParameters succeeds; a failed parse leaves the
	 * previous value in place.
	 */
	private long packetID = 0L;

	protected DataLossServiceSkeleton(String serviceName) {
		super(serviceName);
	}
	
	protected DataLossServiceSkeleton(String serviceName, boolean checkNullFile, boolean checkClientError, boolean interSC) {
		super(serviceName, checkNullFile, checkClientError, interSC);
	}

	/**
	 * @see Object#clone()
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 *  Overwrite super method
	 */
	protected boolean fetchCommonParameters() throws IOException {
		// The packet ID line is read only after the base parameters succeed, so its position in
		// the request comes right after them.
		if (!super.fetchCommonParameters())
			return false;

		// get next line: this shall be the packetID
		packetID = Long.parseLong(getLine());

		trace.data("Service Skeleton - fetched common parameters packet id={0}", new Object[] {Long.toString(packetID)});
		return true;
	}

	public long getPacketID() {
		return packetID;
	}
}
