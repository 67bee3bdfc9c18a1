/*
 * Base for services run on behalf of an authenticated server. execute records the service call,
 * checks that the server reports a version, runs the subclass's executeService and, on success,
 * updates the server's last service time. The server and customer ids are read once in the
 * constructor. Subclasses report their outcome through a single return code, where -999 marks an
 * internal error and -501 a missing version. Static helpers compare and merge vectors by element
 * equality.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.license.mgmt.admin.bl.ServiceBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Vector;

public abstract class BlService {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private int returnCode = 0;
	protected static final int RUNTIME_NULL_PARAMETER = 0;

	protected int serviceCode;
	protected String description;
	protected long serverId = 0L;
	protected long customerId = 0L;
	protected Server authenticatedServer = null;

	protected TraceHandler.TraceFeeder trace = null;
 
	/**
	 * Service constructor
	 */
	protected BlService(Server server, int serviceCode, String description) {
		
		super();
		trace = new TraceHandler.TraceFeeder(this);
		this.serviceCode = serviceCode;
		authenticatedServer = server;
		this.description = description;
		// The server must not be null, because its ids are read here and kept for the life of the
		// service.
		serverId = authenticatedServer.getOid();
		customerId = authenticatedServer.getCustomerOid();
	}
	
	public boolean execute(){
		//update table service:
		try {
			ServiceBO.insertService(serviceCode, serverId, description);	
		}
		catch (SlmException  slme) {
			setInternalErrorReturnCode("Internal error in service table updating", slme);
			return false;		
		}
		
		String represVal = authenticatedServer.getVersion();
		
		// A null version fails the call with -501, except for service code 0
		// (RUNTIME_NULL_PARAMETER), which runs without one.
		if (		
				(represVal == null) 
				&& 
				(serviceCode != RUNTIME_NULL_PARAMETER)) 
		{
			trace.jlog("execute", "Runtime not plugged!");
		// representative version not present:
		// severe: 
			setReturnCode(-501);
			return false; 
		}
		else {

			if (executeService()) {
				//update the last service time:
				try {
					// A failure to update the service time is only traced, and execute still
					// returns true.
					ServiceBO.updateServerServiceTime(serverId);	
					}
				catch (SlmException  slme) {
					trace.jtrace("execute", "Internal error in server_service_time table updating");
					trace.jerror("execute", slme);
					}
				
				return true;
			}
			else
				return false;

		}

	}

	protected abstract boolean executeService();

	/**
	 * @param code
	 */
	protected void setReturnCode(int code) {
		returnCode = code;
	}
	public int getReturnCode(){
		return returnCode;
	}

	protected void setInternalErrorReturnCode(String string, SlmException slme) {
		trace.log(string);
		if (slme != null)
			trace.error(slme);
		setReturnCode(-999);
	}

   /**
    * @param oldone
    * @param newone
    * @return the elements of oldone not in newone, followed by newone
    */
	protected static Vector merge(Vector oldone, Vector newone) {
		Vector v = new Vector();
		v.addAll(minus(oldone,newone));
		v.addAll(newone);
		return v;
	}
	protected static boolean differ(Vector oldone, Vector newone) {
	
		if ( (minus(oldone,newone).size()==0) && (minus(newone,oldone).size()==0))
			return false;
		else 
			return true;
	}
	/**
	 * Keeps the order and duplicates of minend, and matches with equals through a linear contains
	 * scan; for example [a,b,a] minus [b] gives [a,a], so differ treats lists with the same
	 * elements in a different order as equal.
	 */
	private static Vector minus(Vector minend, Vector minor) {
		Vector v = new Vector();
		for (int i=0;i<minend.size();i++) {
			if (!minor.contains(minend.get(i)))
				v.add(minend.get(i));
		}
		return v;
	}	
}
