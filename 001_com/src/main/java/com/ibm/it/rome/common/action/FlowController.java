package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**The Flow Controller class of the application's Controller layer.
 * <br>The Flow Controller is configured with the list of all available replies.
 * The controller looks in the HttpServletRequest for the id of one of the
 * replies, creates a new copy of that reply with a new instance of its action
 * and sets the action arguments from the request parameters.
 * In this way you can modify the copied reply and still have the original.
 *
 */

public class FlowController
{

	private static final String HTML_X        = ".x";
	
	protected TraceHandler.TraceFeeder tracer = null;
		
	public Reply [] replySet;
	
	/**
     * Create a new FlowController.
     * 
     * @param argReplySet
     */
	public FlowController( Reply[] argReplySet )
	{
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		replySet = argReplySet;
	}
	
	/** Dump of the arguments sent from the client to the served.
	 * @param request a HttpServletRequest object.
	 */
	public void dumpArguments(HttpServletRequest request)
	{

		
		Object dumpArguments = null;
		Object dumpParameters = null;

		StringBuffer buffer = new StringBuffer();

		boolean first = true;

		for (Enumeration enumeration = ((ServletRequest)request).getParameterNames();
			 enumeration.hasMoreElements();
		)
		{
			String name = (String)enumeration.nextElement();
			String values[] = ((ServletRequest)request).getParameterValues(name);

		    if ( first )
			{
				first = false;
			}
			else
			{
				buffer.append('&');
			}
			buffer.append(name);
			buffer.append('=');
			//Give info not about user passwords
			if (name.toUpperCase().startsWith("PASSW") ){
				buffer.append("***");
				continue;
				
			}
			if ( values != null )
			{
				for ( int i=0; i<values.length; i++)
				{
					if (i > 0)
						buffer.append(',');
					buffer.append(values[i]);
				}
			}
		}
		
		tracer.trace("The request path is {0}",request.getServletPath());
		tracer.trace("The request arguments string is {0}",buffer);
		
	}
	
	/** Get the reply to the client request.
	 * @param request
	 * @exception CmnException
	 * @return the Reply to the client request
	 */
	public Reply getReply( HttpServletRequest request )
		throws CmnException
	{
		
		tracer.trace("Character encoding: {0}",((ServletRequest)request).getCharacterEncoding());
		Action action   = null;
		Action newAction= null;
		Reply  reply    = null;
		
		tracer.trace("Going to get Reply");
		dumpArguments(request);

		for (int i = 0; ; i++)
		{
		    // No reply id matched any request parameter, so the request cannot be served.
		    if (i >= replySet.length)
		    {
		        throw new CmnException(9916, null, null);
		    }

		    // Search if a correct input parameter exist
		    String values[] = ((ServletRequest)request).getParameterValues(replySet[i].getId() + HTML_X);

		    // Matches both the plain id and id + ".x", the name an HTML image submit button sends
		    // for its click coordinates.
		    if ((null != values) ||
		        (null != ((ServletRequest)request).getParameterValues(replySet[i].getId())))
		    {
				//Found string: Get Action start analizing parameters
				reply = replySet[i].newCopy();
				action = reply.getAction();
				break;
			}
		}
		
		// Check if the reply have a wildcard as first argument.
		String fstArgName = null;
		// Only the first argument name is checked; a wild card in any other position is treated as
		// an ordinary name.
		Enumeration enumArg = action.getArgumentNames();
		if (enumArg.hasMoreElements())
		{
			fstArgName = (String)enumArg.nextElement();
		}
		else
		{
			// An empty name never equals the wild card, so an action without arguments takes the
			// named-argument path.
			fstArgName = new String();
		}

		// No wild card in the constructor
		if (!fstArgName.equals(action.getWildCard()[0]))
		{
			tracer.trace("No wild card in constructor of Action {0}",action.getName());
			Enumeration enumArgName = action.getArgumentNames();
			while (enumArgName.hasMoreElements())
			{
									
				String argName = (String)enumArgName.nextElement();
				// Parameters missing from the request are stored as null values.
				action.setArgumentValues(action.getIndexOfArgumentName
						  (argName),((ServletRequest)request).getParameterValues(argName));
			}
			
			// This path returns early and skips the data trace at the end of the method.
			tracer.trace("Flow Controller returning reply with id {0}",reply.getId());

			return reply;
		} // Wild card in the constructor
		else
		{
			tracer.trace("Wild card in constructor of Action {0}",action.getName());
			// Two separate enumerations over the same parameter names: one builds the name list,
			// the other walks the same order to fill values, so index i holds the values of name
			// i.
			Enumeration argKeyEnum = ((ServletRequest)request).getParameterNames(), argValuesEnum = ((ServletRequest)request).getParameterNames();
			int position = 0;
			int pos = 0;
			java.util.Vector v = new Vector();
			
			// Reads from the HttpServletRequest the set of argument names.
			while (argKeyEnum.hasMoreElements())
				v.add(argKeyEnum.nextElement());
			
			// Must come before setArgumentValues, because it resizes the values array to the
			// request's parameter count.
			action.setArgumentNames(v);
			tracer.trace("Argument names set");
			
			// Set the argument values in the order of the parameter names
			for (; pos < v.size(); pos++)
			{
				String s = (String)argValuesEnum.nextElement();
				action.setArgumentValues(position++,((ServletRequest)request).getParameterValues(s));
			}	
				
		}
				
		tracer.data("Returning reply with Id {0}, Action {1}, Context {2}, Format {3}", new Object[]{reply.getId(),reply.getAction().getName(),reply.getContext(),reply.getOutputFormat()});
		
		
		return reply;
	}	
}
