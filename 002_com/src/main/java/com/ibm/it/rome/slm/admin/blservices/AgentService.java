package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * This class inherits from BlService. This class must be the super class for
 * every business logic service that acts on agents.
 * After initialize() method is called,
 * it initializes all classes' fields, including the
 * "returnCodes" list that will be updated with a return code
 * for each visited agent.
 * 
 * @see BlService
 */
abstract class AgentService extends BlService {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /**
     * Must be set through setAgents before initialize(), or zero agents are assumed.
     */
    protected List agents = null;

    //In case of error it contains the error codes
    protected int[] returnCodes;

    /**
     * AgentService constructor.
     * 
     * @param server	The authenticated server object
     * @param _serviceCode	The business logic service code constant
     * @param _description	The business logic service human description
     */
    protected AgentService(Server server, int _serviceCode, String _description) {
        super(server, _serviceCode, _description);
    }
    

    public void setAgents(List agentList) {
        
		this.agents = agentList;

    }
	
    /**
     * Initialize internal data. If there are no agents the <code>returnCodes</code> is set to the empty list.
     * Note: before calling this method if needed you set <code>agents</code> list.
     *
     * @return 	The number of agents (0 if no agent list was passed in)
     */
    protected int initialize() {
        
		int retval = 0;

        if (agents == null) {
            trace.log("Null list passed! Somethig goes wrong...");
        }
        else {
			retval = agents.size();
		}
        
        returnCodes = new int[retval];
        return retval;
    }
    
    /**
     * Return the return codes list.
     *
     * @return The <code>returnCodes</code> list.
     */
    public int[] getReturnCodes() {
		return returnCodes;
    }
    
    /**
     * Sets the <code>returnCodes</code> field.
     * 
     * @param _returnCodes The new status of the return codes
     */
    protected void setReturnCodes(int[] _returnCodes) {
        returnCodes = _returnCodes;
    }
    
    /**
     * Sets an element of the <code>returnCodes</code> list to the value of
     * <code>returnCode</code> parameter, in position <code>index</code>
     * 
     * @param index       The index into the return code array
     * @param returnCode  The new return code
     */
    protected void setReturnCode(int index, int returnCode) {
        // Throws ArrayIndexOutOfBoundsException if index is not below the agent count fixed by
        // initialize().
        returnCodes[index] = returnCode;
        
		// Don't log the return code
    }
    
    /**
     * It logs an internal error and initializes the corresponding return code
     * at position <code>index</code> in the <code>returnCodes</code> list.
     * 
     * @param errorDescription	The error description String
     * @param exception			An SLM Exception (can be null)
     * @param index				The i-th agent 
     */
    protected void setInternalErrorReturnCode(String errorDescription, SlmException exception, int index) {
        
        //Error human description
        trace.log(errorDescription);
        
        //Error technical description
        if (exception != null)
            trace.error(exception);

        //Notify the client
        setReturnCode(index, -999);
        
    }

}
