/*
 * Records the runtime's server ID and usage transaction ID as controls, then manages the
 * adminRecovery control flag. When recovery is first needed, it calls
 * AgentHandler.updateForcePlugin(true) inside a committed transaction. execute does all the work,
 * and getReturnCode reports -999 after a failed recovery step and 0 otherwise.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

public class RuntimePlugin {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

	//Tracer
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RuntimePlugin.class);
	private Transaction t;
	private AgentHandler agentHandler;
    private ControlManager controlManager;
	private boolean isRecoveryNeeded;
    private long transactionId, runtimeId;
    /**
     * Stays 0 unless the recovery step throws SlmException, in which case execute sets it to -999
     * and returns false.
     */
    private int returnCode = 0;

	public RuntimePlugin (long id, long transId, boolean isRecoveryNeeded){
        this.runtimeId = id;
        this.transactionId = transId;
		this.isRecoveryNeeded = isRecoveryNeeded;
        this.controlManager = ControlManager.getInstance();
	}
    
    public boolean execute() {
        trace.jstart("execute()", "start of runtime plugin service");
    
        // Each ID is written only if the stored value parses to zero, so the first non-zero IDs
        // recorded persist across later calls.
        update("serverID", runtimeId);
        update("usageTransactionID", transactionId);

		boolean adminRecoveryAlreadyDone = Boolean.valueOf(controlManager.getControl("adminRecovery")).booleanValue();
		
		// check and update adminRecoveryFlag
		if(!isRecoveryNeeded && !adminRecoveryAlreadyDone) return true;

		// If recovery is needed and not yet done, the database update is committed and the flag
		// becomes true. If it was already done, the flag is reset to false with no database work.
		// Example: needed=true with the flag false gives an update and sets the flag to true. A
		// later call with needed=false sees true and resets it.
		try {
			// check if admin recovery is needed
			if (!adminRecoveryAlreadyDone){
				t = new Transaction(RuntimePlugin.class.getName());
				agentHandler = new AgentHandler(t);
				agentHandler.updateForcePlugin(true);
				t.commit();
			}
			controlManager.setControl("adminRecovery", Boolean.toString(!adminRecoveryAlreadyDone));
		} catch (SlmException e) {
			Transaction.rollbackTransaction(t);
			returnCode = -999;
			trace.jstop("execute()", new StringBuffer("service completed with rc: ").append(returnCode).toString());
			return false;
		} finally {
			Transaction.endTransaction(t);
		}
	
        trace.jstop("execute()", new StringBuffer("service completed with rc: ").append(returnCode).toString());
        return true;
     }
	
    /**
     * Stores the given ID under the given control name, unless a non-zero ID is already stored.
     */
   	private void update(String name, long id) {
  		String tmp = controlManager.getControl(name);
  		// Long.parseLong throws NumberFormatException if the stored control is not numeric. For
  		// example, a stored "0" with id 42 stores "42", while a stored "17" is kept.
  		if(Long.parseLong(tmp)!= 0){
  			trace.jdata("update()", new StringBuffer("Keeping stored ID: ").append(name).append("=").append(tmp).toString());
  			return;
  		} 
  		tmp = Long.toString(id);
  		trace.jdata("update()", new StringBuffer("Updating ID: ").append(name).append("=").append(tmp).toString());
  		controlManager.setControl(name, tmp);
  	}
    
    public int getReturnCode(){
        return returnCode;
    }

}
