/*
 * A value object that pairs an install or uninstall event type with its date, and toString renders
 * both in readable form.
 */
package com.ibm.it.rome.slm.admin.report;

import java.util.Date;

public class InstallEvent
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	public static final short EVENT_INSTALL = 1;
    public static final short EVENT_UNINSTALL = 2;

	/**
	 * Stays -1 until setEventType is called; -1 matches neither constant, so toString shows
	 * "N.A.".
	 */
	private short eventType = -1;
	private Date eventDate = null;

	public InstallEvent()
	{}
	
	/** Returns the event type. */
	public short getEventType()
	{
		return this.eventType;
	}
	
	/** Returns the event date. */
	public Date getEventDate()
	{
		return this.eventDate;
	}

	public void setEventType( short eventType )
	{
		this.eventType = eventType;
	}
	public void setEventDate( Date eventDate )
	{
		this.eventDate = eventDate;
	}
	
	
	public String toString()
	{
		return new StringBuffer()
			.append("[eventType=")
			.append(getEventString()).append("(").append(this.eventType).append(") ")
			.append("eventDate=")
			.append(this.eventDate)

			.append("]")
			.toString();
	}

	/**
	 * Maps the two constants to "install" and "uninstall"; any other value, such as the default
	 * -1, gives "N.A.".
	 */
	private String getEventString()
	{
		if ( this.eventType == EVENT_INSTALL ) return "install";
		if ( this.eventType == EVENT_UNINSTALL ) return "uninstall";
		return "N.A.";
	}
}
