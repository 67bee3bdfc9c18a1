package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.slm.util.TimeManager;

/**
 * Base class for runtime events.
 * 
* @see LogHandler, LogWriter
 */
public abstract class Event
{
	/** Event name */
	protected String name;
	/** Event category */
	protected String category;
	/** Event message */
	protected String message;
	/** Event date */
	protected String date = 
		LogHandler.getDateFormat().format( TimeManager.getDate() );
	/** Actions to be performed for this event */
	protected boolean[] actions = new boolean[ EventActions.NUMBER_OF_ACTIONS ];
	/** Separator between fields in one-line string */
	protected static final String SEP = ", ";
	/** Separator between field descriptions and values */
	protected static final String COL = ": ";
	/** A CrLf in the platform */
	protected static final String CRLF =
		System.getProperty( "line.separator", "\r\n" );

	/**
	 * Returns the event name.
	 * 
	 * @return String the event name.
	 */
	public String getName()
	{
		// May be null when the resource key could not be resolved.
		return name;
	}
	
	/**
	  * Returns the event category.
	  * 
	  * @return String the event category.
	  */
	public String getCategory()
	{
		return category;
	}
	
	/**
	  * Returns the event message.
	  * 
	  * @return String the event message.
	  */
	public String getMessage()
	{
		return message;
	}
	
	/**
	  * Returns the event date.
	  * 
	  * @return String the event date.
	  */
	public String getDate()
	{
		return date;
	}
	
	/**
	  * Returns true if action should be applied.
	  * 
	  * @param action The action to check.
	  * @return boolean action.
	  */
	public boolean hasAction( int action )
	{
		// The action must be 0 to NUMBER_OF_ACTIONS - 1, or an ArrayIndexOutOfBoundsException is
		// thrown.
		return actions[action];
	}
	
	/**
	  * Disable an action to be applied.
	  * 
	  * @param action The specified action.
	  */
	public void disableAction( int action )
	{
		actions[action] = false;
	}	
	
	/**
	 * This method converts this event into a string ready to be logged or mailed.
	 *
	 * @param toLog 0 for a log record, 1 for a mail record
     * @return String The requested event string.
     */
	public String toString( int toLog )
	{
		switch ( toLog )
		{
			case 0:
				// One-line log form: date, category, name and message joined by ", ".
				return date + SEP + category + SEP + name + SEP + message;
			case 1:
				// Mail form: one labelled field per line, with labels taken from the resource
				// bundle.
				return LogHandler.getResource( EventFields.DATE ) + COL + date + CRLF + 
					LogHandler.getResource( EventFields.CATEGORY ) + COL + category + CRLF + 
					LogHandler.getResource( EventFields.NAME ) + COL + name + CRLF +
					LogHandler.getResource( EventFields.MESSAGE ) + COL + message;
			default:
				// Any other mode falls back to Object.toString, not to either of the formats
				// above.
				return super.toString();
		}
	}
	
}
