package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Abstract Action.
 * <br>All the Slm actions have to extends this abstract class whose main 
 * functionalities are to set the parameters extracted from the servlet request 
 * 
 */
public abstract class Action 
{	
	/**
	 * The action name
	 */
	protected String name;
	
	/**
	 * The argument names vector
	 */
	protected java.util.Vector argumentNames;
	
	/**
	 * The argument values array
	 */
	protected String[][]       argumentValues;
	
	/**
	 * The buisness model object 
	 */
	protected Object modelObject;
	
	/**
	 * The user session
	 */
	protected UserSession userSession;
	
	/**
	 * The Viewable obj root name
	 */
	protected String viewableRootName;
	
	/**
	 * Wild card used as first argument name to accept all the request parameters.
	 */
	protected static final String[] WILD_CARD = {"*"};
	
	protected TraceHandler.TraceFeeder tracer = null;
	
	

	/**
	 * Constructor
	 * @param name The Action name
	 * @param strings The arguments name vector
	 */
	protected Action(String name, String[] strings) 	 
	{
		// Created per instance from the runtime class, so traces carry the concrete subclass name.
		tracer = new TraceHandler.TraceFeeder(getClass());
		this.name = name;
		if ( strings != null )	
		{
			// The values array gets one slot per argument name, so a name's index in the vector is
			// also its slot in argumentValues.
			int value = strings.length;
			this.argumentNames  = new java.util.Vector(value);
		    for ( int i=0; i<value; i++ )
				argumentNames.addElement(strings[i]);
			argumentValues = new String[value][];
        }
        else
		{
			// A null name list gives an action with no arguments; getArgumentNames then yields an
			// empty enumeration.
			argumentNames  = new java.util.Vector();
			argumentValues = new String[0][0];		
		}
	}
	
	/**
	 * Wraps the call to <code>service()</code>
	 * @throws CmnException if an exception occurs during the action execution.
	 */
	public void doAction() throws CmnException
	{
		service();
	}
	
	/**The catena with all the arguments names of the action.
	 * @return The catena with all the arguments names of the action.
	 */
	public java.util.Enumeration getArgumentNames()
	{
		return argumentNames.elements();
	}
	
	/**The catena with the arguments values of the action at position 'index'.
	 * 
	 *
	 * @param index
	 * @return The catena with the arguments values of the action at position 'index',
	 * or null if 'index' is out of range.
	 */
	public String[] getArgumentValues(int index)
	{
        // Negative or too large indexes return null instead of throwing, so callers must handle
        // null.
        if (index >= argumentValues.length || index < 0)
        	return null;
		return argumentValues[index];
	}
	
	/** The index of the Action argument 'argumentName'.
	 * 
	 * @param argumentName
	 * @exception CmnException if is not possible find the argument 'argumentName'.
	 * @return The index of the Action argument 'argumentName'
	 */
	public int getIndexOfArgumentName(String argumentName) throws CmnException
	{
		int index = argumentNames.indexOf(argumentName);
		// Vector.indexOf uses equals, so a null or unknown name is reported through CmnException
		// 9902.
		if ( index == -1 )
		{
		    Object [] inserts = { argumentName };
		    throw new CmnException(9902, null, inserts);
		}
		else 
			return index;
	}
		
	/**
	 * 
	 * @return the buisness model object
	 */
	
	public Object getModelObject()
	{
		return modelObject;
	}
	
	/**
	 * The action name
	 * @return The action name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * The root Viewable obj name. 
	 * @return The root Viewable obj name. 
	 */
	public String getViewableRootName()
	{
		return viewableRootName;
	}
	
	/**
	 * 
	 * @return the wild card used as first argument name to accept all the request parameters.
	 */
	public String[] getWildCard()
	{
		return WILD_CARD;
	}
	
	/**
	 * This is the main functionality of the action. It should be implemented by 
	 * the inheriting Actions.
	 * @throws CmnException a generic exception if any issue is encountered.
	 */
	public abstract void service() throws CmnException;
			
	/** setArgumentNames.
	 * @param vector
	 */
	public void setArgumentNames(java.util.Vector vector)
	{
		// Replaces all previous values: the values array is rebuilt with one empty slot per new
		// name, keeping names and values aligned.
		this.argumentValues = new  String[vector.size()][];
		this.argumentNames = vector;		
	}
	
	/** Set the array 'value' at position 'position'.
	 * 
	 * @param position
	 * @param value
	 * @exception CmnException
	 */
	public void setArgumentValues(int position, String[] value) throws CmnException
	{
		// A negative position is not caught here and fails on the array access.
		if ( position < argumentValues.length )
			argumentValues[position] = value;
		else 
		{
			// For a position past the end, elementAt also fails, so the name lookup can throw
			// before the CmnException is built.
			Object [] inserts = { argumentNames.elementAt(position) };
			throw new CmnException(9902, null, inserts);
		}  
	}
	
	/**
	 * Set the user session
	 * @param newUserSession The new user session
	 */
	public void setUserSession(UserSession newUserSession)
	{
		userSession = newUserSession;
	}
}
