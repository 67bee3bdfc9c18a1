package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

/**
 * Base of the admin BL services. The constructor validates the calling server and keeps the
 * result, so execute must check getReturnCode() and return false when it is not 0.
 */
abstract class BlService {
	
	private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2004.  All rights reserved.";
    /**
     * Store the return code of the server validation. If it is different
     * from 0, the execute method should immediatly return "false" to signal
     * failure
     */
    private int returnCode = 0;

	
	/**
	 * Constant to be returned when an anti-pattern occurs.
	 * This constant could also be used by subclasses.
	 */
	protected final static int RUNTIME_NULL_PARAMETER = 0;
	
	
	/**
	* For common initialization: saves the service code and
	* ensures the calling server is valid (warning: not authorized).
	* The return code MUST be checked to verify the server is valid
	* 
	*/
	protected BlService(long callingServerId,
							String callingServerPwd,
							int code, String name)
	{
		// trace must exist before serverValidation runs, because validation logs through it.
		trace=new TraceHandler.TraceFeeder(this);
		serviceCode = code;
		// Validation never throws. It ends as a code: -501 for an unknown or never plugged server,
		// -999 for an internal error, and 0 for a valid server.
		int rc = serverValidation(callingServerId, callingServerPwd, code, name);
		setReturnCode(rc);
		
		trace.data("Server validated with error code: "+returnCode);
	}


    /**
     * The code for this service. It is
     * denormalized here to ease dynamic service invocation
     */
    protected int serviceCode;

    /**
     * Credentials of the calling server.
     */
    protected long serverId = 0;
    /**
     * serverId and customerId stay 0 unless validation gets past the version check.
     */
    protected long customerId = 0;
    // the Server object isn't exported outside of this service
    protected Server callingServer = null;

	
	private int serverValidation(long callingServerId,
								String callingServerPwd,
								int code, String name)
	{
		ServiceHandler hCallServerService = new ServiceHandler();

	    //To obtain the callingServer entity
		try {
			
			ServerHome serverHome = new ServerHome();
			//check existence and simple password
			if (callingServerPwd!=null) {
			    // With a password, both the id and the password are checked. With a null password,
			    // only the id is checked.
			    if (!serverHome.checkExistence(callingServerId, callingServerPwd)) {
				    trace.log("Server unknown, (id) "+callingServerId);
	  				return -501;		
			    }
			} else {
				trace.debug("Server authentication will be performed without password check (communication is not in SSL)");
			    if (!serverHome.checkExistence(callingServerId)) {
				    trace.log("Server unknown, (id) - password was null - "+callingServerId);
	  				return -501;	
			    }
			}

			
			//direct assignments
			callingServer = new Server();
			
			try {
				callingServer.load(callingServerId);
			}catch (SlmException se) {
				trace.log("Internal error in calling server loading.");				
				setReturnCode(-999);
			}
				
			// A server with no stored version is refused with -501 before serverId is assigned.
			if(callingServer.getVersion()==null) {
				trace.log("Server version unknown, it looks like it has never been plugged");
				return -501;
			}

		} catch (SlmException se) {
			trace.log("Internal error in server loading");
			return -999;
		}
		
		
		//local assignments
		serverId = callingServerId;
		customerId = callingServer.getCustomerOid();


		//To register the service
		try {
			// The call is recorded only for a server that got this far. If recording fails,
			// validation ends with -999.
			hCallServerService.updateService(code, serverId, name);
		} catch (SlmException e) {
			trace.log("Internal error in service table updating");
			return -999;
		}
				
		return 0;
	}
    
  
    /**
     * Store the return code of the server validation. If it is different
     * from 0, the execute method should immediatly return "false" to signal
     * failure
     * @param retCode 
     */
    protected void setReturnCode(int retCode) {
        this.returnCode = retCode;
    }


	/**
	 * Get the first return code, obtained for the server validation. If the calling
	 * server was refused, the error code could be some response to the caller
	 * but the execute method returns anyway "false" to avoid unnecessary actions.
	 * @return the stored return code
	 */
	public int getReturnCode() {
		
		return returnCode;
	}
	
	
	/**
	 * To be called by BL services, when an 
	 * unresolvable/blocking exception is catched.
	 * First it traces a message, than it traces the
	 * exception, than it sets the return code to
	 * the internal error value.
	 * 
	 * @param message - information about the catched exception
	 * @param e - the catched <code>SlmException</code>
	 */
	protected void setInternalErrorReturnCode(String message, SlmException e)
	{
		//trace
		trace.log(message);
	
		//trace cause of exception, if any
		if (e!=null) {
		  trace.error(e);
		}
		
		//set the return code to internal error result
		setReturnCode(-999);
	}
	
	public abstract boolean execute();
	

    
	/**
	 * Builds a new Vector: what ServiceHandler.minus keeps from superset comes first, and all of
	 * subset follows, so subset entries always come last.
	 */
	protected static Vector merge(Vector superset, Vector subset)
	{
  	  Vector sb=new Vector();
  	  sb.addAll(ServiceHandler.minus(superset,subset));
  	  sb.addAll(subset);
  	  return sb;	          	   
	}
  
	protected static boolean differ(Vector v1, Vector v2)
	{
		// True unless minus is empty in both directions, so element order never makes two vectors
		// differ.
		return !((ServiceHandler.minus(v1,v2).size()==0) && (ServiceHandler.minus(v2,v1).size()==0)) ;
	}
	
	protected TraceHandler.TraceFeeder trace = null;

	/**
	 * This constructor skips server validation, so returnCode and serverId both stay 0.
	 */
	protected BlService()
	{
		trace=new TraceHandler.TraceFeeder(this);
	}
    
}
