package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Base for services that handle a list of agents. returnCodes holds one result per agent, at the
 * same index as in agents.
 */
abstract class AgentService
  extends BlService
{
	
	private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2003.  All rights reserved.";

	/**
	 * Stays null until setAgents is called. AgentInactiveWarning relies on that null to recognise
	 * a single-agent caller.
	 */
	protected List agents=null;
	protected int[] returnCodes;
	
	protected AgentService(long callingServerId,
	                                    String callingServerPwd,
	                                    int code,
	                                    String name)
	{
		super(callingServerId, callingServerPwd, code, name);
	}
	
	
	//sets the list of agents to be processed
	
	public void setAgents(List agents)
	{
	    this.agents=agents;
	}
	
	
	/**
	* The returned value could be 0, if no agents
	* (<code>null</code> list) has been inserted
	*
	* @return number of agents
	*/
	protected int initialize()
	{
		//set the return code list size
		int size=0;
		if (agents==null) {
		    trace.log("Null list passed! Somethig goes wrong...");
		} else {
			size = agents.size();
		}
		// A null list gives an empty array rather than null.
		returnCodes = new int[size];
		return size;
	}
  
	
	public int[] getReturnCodes()
	{
		return returnCodes;
	}
	
	
	protected void setReturnCodes(int[] list)
	{
		returnCodes = list;
	}
	
	protected void setReturnCode(int position, int returnCode)
	{
		// position must fall within the array that initialize sized, or an
		// ArrayIndexOutOfBoundsException is thrown.
		returnCodes[position]=returnCode;
	}
	
	
	/**
	 * To be called by agent service, to set an internal error code
	 * plus the return code otherwise obtained value in a given
	 * position of the return code list.
	 * 
	 * @param message - information about the error
	 * @param e - the cause exception (use <code>null</code> if not available)
	 * @param position - the slot position to set
	 */
	protected void setInternalErrorReturnCode(String message,
																						SlmException e,
																						int position)
	{
		//trace
		trace.log(message);
	
		//trace cause of exception, if any
		if (e!=null) {
		  // Unlike the two-argument version in BlService, only the slot at position becomes -999
		  // and the service return code is left as it is.
		  trace.error(e);
		}
		
		//set the return code list to internal error result
		setReturnCode(position, -999);
	}
}
