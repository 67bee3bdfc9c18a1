package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.trace.TraceHandler;

/**Each Reply bean represents a function provided through a specific user interface.
 * <br>
 * <br>Each Reply bean contains the following elements:
 * <br> an Id: the request parameter that selects the Reply.
 * <br> a SLM Action.
 * <br> a Context: it is used to define the context where the Reply is invoked.
 * <br> an Output Format: the kind of output stream that will be generated. 
 * 
 */
public class Reply 
{
	/**The Reply Id
	 */
	protected String id = null;
	/**The context where the Reply is invoked.
	 */
    protected String context = null;
	/**The Reply OutputFormat.
	 */
	protected String outputFormat = null;
	/**The Reply Action.
	 */
	protected Action action = null;
    /** A boolean value set to true if the reply is the first in a task.
     */
    protected boolean taskFirstReply = false;    
	
	protected TraceHandler.TraceFeeder tracer = null;	
	
    /**
     * Create a new Reply that is not the first in a task.
     * @param id
     * @param action
     * @param context
     * @param outputFormat
     */

    public Reply(String id, Action action,String context, String outputFormat)
	{
	   this( id, action, context, outputFormat, false);
	}
	
	/**
	 * Constructor with the feature of being taskFirstReply.
	 *  
	 * @param id The Reply Id
	 * @param action The Reply Action
	 * @param context The context where the Reply is invoked.
	 * @param outputFormat The Reply OutputFormat
	 * @param taskFirstReply true if the reply is the first in a task. 
	 */
	public Reply(String id, Action action, String context, String outputFormat, boolean taskFirstReply )
	{
		// Created per instance from the runtime class, so traces carry the concrete subclass name.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		
	    this.id = id;
		this.action = action;
	    this.context = context;
		this.outputFormat = outputFormat;
		this.taskFirstReply = taskFirstReply;
	}	
	
	/**
	 * @return the Action 'action'
	 */
	public final Action getAction()
	{
		return action;
	}
	
	/**
	 * @return the context 
	 */
	public final String getContext()
	{
		return this.context;
	}		
	
	/**
	 * @return the Reply Id 
	 */
	public final String getId()
	{
		return id;
	}
	
	/**
	 * @return the OutputFormat 
	 */
	public final String getOutputFormat()
	{
		return outputFormat;
	}	

    /** Return true if 'this' is the task first reply. 
     * @return true if 'this' is the task first reply 
     */
    public final boolean isTaskFirstReply()
    {
    	return taskFirstReply;
    }	
	
    /**  Create a new Reply with a new instance of the same type of Action. 
     * @return the new reply 
     */
	public Reply newCopy()
	{
		Action action = null;
		
		try
		{
			// Needs a public no-argument constructor on the action class; on failure the error is
			// only traced and the copy holds a null action.
			action = (Action)getAction().getClass().newInstance();
		}
		catch (Exception ex)
		{
			tracer.error(ex);
		}
				
		// The copy always has taskFirstReply false, whatever the original's value.
		return new Reply(id, action, context,outputFormat);
	}
	
}
