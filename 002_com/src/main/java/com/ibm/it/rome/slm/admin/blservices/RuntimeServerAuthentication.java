package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator.MessageFeeder;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class permit to authenticate a proxy or a peer wit this server. It check if the request is corrected and passed the right credentials.
 *
 */
public class RuntimeServerAuthentication {
	
	final static String COPYRIGHT = "(C) Copyright Northwind Labs 2005. All rights reserved.";
	/**
	 * Holds the last message logged by a failed call. getStatus works only from this message, so
	 * every failure path sets it before returning. A successful call does not clear it.
	 */
	private SlmMessage msg;
	private Object[] messageParms = null;
	private MessageFeeder feeder;
	private TraceHandler.TraceFeeder trace = null;
	//the remote runtime server
	private Server runtimeServer = null;
	
	public RuntimeServerAuthentication(){
		trace = new TraceHandler.TraceFeeder(this);
	}
	
	/**
	 * Authentiacate a proxy or a peer with this server by its runtime id and without password.
	 * @param runtimeId The run time id that want authentiate.
	 * @return true if the authentication have success, false otherwise.
	 */
	public boolean authenticate(long runtimeId){
		// A null password means only the runtime id is checked, with no password.
		return authenticate(runtimeId,null);
	}
	
	/**
	 * Authentiacate a proxy or a peer with a runtimeId, otherwise permit authentiacate a peer with an id and also with a password. 
	 * @param runtimeId The run time id that want authentiate.
	 * @param runtimePassword The run time's password or null if the password is not requeried. 
	 * @return true if the authentication have success, false otherwise.
	 */
	public boolean authenticate(long runtimeId, String runtimePassword){
		trace.entry("authenticate(runtimeId,runtimePassword)");
		try{
			ServerHome sh = new ServerHome();
			// Existence is checked before loading, so an unknown id logs CODCS6007E (status 4) and
			// not a load error (status 1).
			boolean exist = sh.checkExistence(runtimeId);	
			if (!exist) {
				trace.jlog("authenticate(runtimeId,runtimePassword)","Server unknown, id="+runtimeId);
				msg =  new SlmMessage("CODCS6007E", messageParms);
				feeder = new MessageFeeder(this.getClass());
				feeder.log(msg);
				return false;
			}
			
		} catch (SlmException x) {
			//a database operation is failed.
			trace.jlog("authenticate(runtimeId,runtimePassword)","Internal error in calling server check existence.");
			messageParms = new Object[]{"Runtime Authentication"};
			msg =  new SlmMessage("CODCS2201E", messageParms);
			feeder = new MessageFeeder(this.getClass());
			feeder.log(msg);
			return false;
		}	
		
		try{
			// A fresh Server is loaded on each call. On a load failure the reference is dropped,
			// so getRuntimeServer returns null.
			runtimeServer = new Server();
			runtimeServer.load(runtimeId);
		}catch (SlmException x) {
			//a database operation is failed.
			trace.jlog("authenticate(runtimeId,runtimePassword)","Internal error in calling server loading.");
			messageParms = new Object[]{"Runtime Authentication"};
			msg =  new SlmMessage("CODCS2201E", messageParms);
			feeder = new MessageFeeder(this.getClass());
			feeder.log(msg);
			runtimeServer = null;
			return false;	
		}
		// Without a password, success rests only on the id existing and loading. The loaded server
		// is still kept for getRuntimeServer.
		if (runtimePassword == null){
			//no need check password
			trace.jtrace("authenticate(runtimeId,runtimePassword)","Authentication succesfull!");
			trace.exit("authenticate(runtimeId,runtimePassword)");
			return true;
		}
		
		// When the stored hash type is MD5, the password just verified is set again and saved,
		// which rewrites it with the current hash. If that save fails, the whole call fails even
		// though the password matched.
		if (runtimeServer.checkPassword(runtimePassword)){
			//check if we need to reset password because hash algorithm change.					
			if(runtimeServer.getPasswordHashType().equals("MD5")){
				//set password to have new algorithm working.
				runtimeServer.setPassword(runtimePassword);
				try{
					runtimeServer.save();
				}catch (SlmException x) {
					//a database operation is failed.
					trace.jlog("authenticate(runtimeId,runtimePassword)","Internal error in calling server saving...");
					messageParms = new Object[]{"Runtime Authentication"};
					msg =  new SlmMessage("CODCS2201E", messageParms);
					feeder = new MessageFeeder(this.getClass());
					feeder.log(msg);
					runtimeServer = null;
					return false;	
				}
			}
			trace.jtrace("authenticate(runtimeId,runtimePassword)","Authentication succesfull!");
			trace.exit("authenticate(runtimeId,runtimePassword)");
			return true;
		}
				
		trace.jlog("authenticate(runtimeId,runtimePassword)","Bad password!");
		// The message carries the server name, not the id.
		messageParms = new Object[]{runtimeServer.getName()};
		msg =  new SlmMessage("CODCS6003E", messageParms);
		feeder = new MessageFeeder(this.getClass());
		feeder.log(msg);
		runtimeServer = null;
		return false;
				
	}
	
	/**
	 * Authenticate a proxy or a peer with call putting the run time organization name and the run time name insteado to use the id and without password.
	 * @param organizationName The organization name of the runtime.
	 * @param runtimeName The runtime name.
	 * @return true if the authentication have success, false otherwise.
	 */
	public boolean authenticate(String organizationName, String runtimeName){
		return authenticate(organizationName, runtimeName, null);
	}
	
	/**
	 * Authenticate a proxy or a peer with call putting the run time organization name and the run time name insteado to use the id.
	 * @param organizationName The organization name of the runtime.
	 * @param runtimeName The runtime name.
	 * @param runtimePassword The runtime password or null if not requeried.
	 * @return true if the authentication have success, false otherwise.
	 */
	public boolean authenticate(String organizationName, String runtimeName, String runtimePassword){
		
		// These are Long, not long, because the findOpt lookups return null when nothing matches.
		Long organizationId = null;
		Long runTimeId = null;
		
		try{
			//retrieve org id
			organizationId = new CustomerHome().findOptByName(organizationName);
			// An unknown organization logs CODCS6000E, which getStatus reports as 2.
			if (organizationId == null){
				trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)","Unknown server organization: " + organizationName);
				messageParms = new Object[]{runtimeName, organizationName};
				msg =  new SlmMessage("CODCS6000E", messageParms);
				feeder = new MessageFeeder(this.getClass());
				feeder.log(msg);
				return false;
			}
		}catch(SlmException ex){
			//internal error, we have report this.
			trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)","Internal error in organization id retrieving");
			messageParms = new Object[]{"Runtime Authentication"};
			msg =  new SlmMessage("CODCS2201E", messageParms);
			feeder = new MessageFeeder(this.getClass());
			feeder.log(msg);
			return false;
		}
		
		try{
			// The runtime name is looked up within the organization. The same runtime name under
			// two organizations can give two different ids.
			runTimeId = new ServerHome().findOptByNameCustomer(runtimeName, organizationId);
			if (runTimeId == null){
				trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)","Server name unknown: " + runtimeName);
				messageParms = new Object[]{runtimeName};
				msg =  new SlmMessage("CODCS6001E", messageParms);
				feeder = new MessageFeeder(this.getClass());
				feeder.log(msg);
				return false;
			}
		}catch(SlmException ex){
			//internal error, we have report this.
			trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)","Internal error in runtime id retrieving");
			messageParms = new Object[]{"Runtime Authentication"};
			msg =  new SlmMessage("CODCS2201E", messageParms);
			feeder = new MessageFeeder(this.getClass());
			feeder.log(msg);
			return false;
		}
		// Hands over to the id form, which checks existence again, loads the server and checks the
		// password.
		return authenticate(runTimeId.longValue(),runtimePassword); 
	}
	
	/**
	 * The outcome of the last failed authentication call, from the message it logged: 1 an
	 * internal error, 2 the organization name is unknown, 3 the runtime name is unknown, 4 the
	 * runtime id is unknown, 5 the password is wrong; 0 if no authentication has failed.
	 * @return the status code
	 */
	public int getStatus(){
		// Each known message id maps to its own status. Any other id, such as CODCS2201E, gives 1.
		if (msg == null) return 0;
		String id = msg.getTMSID();
		if ("CODCS6000E".equals(id)) return 2;
		if ("CODCS6001E".equals(id)) return 3;
		if ("CODCS6007E".equals(id)) return 4;
		if ("CODCS6003E".equals(id)) return 5;
		return 1;
	}

	/**
	 * This method return the runtime server saved by the last authentication call. Meaning that is meaningful only after one of the authentication method was call.
	 * @return the requested runtime server or null if the authentication last calls fail.
	 */
	public Server getRuntimeServer(){
		return runtimeServer;
	}
	
}
