/*
 * Registers the runtime with the RuntimePlugin service: it sends the runtime name, customer name
 * and version as three lines and reads back a runtime ID and a transaction ID, which stay 0 until
 * a receive succeeds.
 */
package com.ibm.it.rome.slm.scp.client;

/** Client for Runtime Plugin Service. It obtains a runtime ID and a transaction ID.
 */
public class RuntimePluginClient extends ClientSkeleton {


	private long runtimeID=0L;
	private long transactionID=0L;
	private String runtimeName="";
	private String customerName="";
	private String runtimeVersion="";
	
	public RuntimePluginClient () {
		super ("RuntimePlugin");
	}
	public void setRuntimeName (String name) {
		runtimeName=name;
	}
	public void setCustomerName (String name) {
		customerName=name;
	}
	public void setRuntimeVersion (String version) {
		runtimeVersion = version;
	}
	public long getRuntimeID () {
		return runtimeID;
	}
	public long getTransactionID () {
		return transactionID;
	}
	
	protected int sendServiceData() {
		trace.entry ("sendServiceData()");
		try {
			trace.trace("Sending Runtime Plugin request data");
            ClientConfiguration configuration = ClientConfiguration.getInstance();
            // Name and customer come from ClientConfiguration here, replacing anything passed to
            // setRuntimeName or setCustomerName; only the version set by the caller is sent as
            // given.
            runtimeName = configuration.getRuntimeName();
            customerName = configuration.getRuntimeCustomerName();
            
			putLine (runtimeName);
			putLine (customerName);
			putLine (runtimeVersion);
			trace.exit ("sendServiceData()");
			return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}		
	}

	protected int receiveServiceData() {
		trace.entry ("receiveServiceData()");
		try {
			// A missing or non-numeric line makes parseLong throw, which returns 2.
			runtimeID=Long.parseLong(getLine());
			if (getLocalScpReturnCode()!=0) {
				return getLocalScpReturnCode();
			}
			// The transaction ID is read only if reading the runtime ID left the local SCP return
			// code at 0.
			transactionID=Long.parseLong(getLine());
			if (getLocalScpReturnCode()!=0) {
				return getLocalScpReturnCode();
			}
			trace.exit ("receiveServiceData()");
			return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}		
	}
}
