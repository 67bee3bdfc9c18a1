/*
 * Holds one install or uninstall event as a type code and a date, and prints both for tracing.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Date;

public class InstallEvent 
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
	static Class installEventClass;
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(installEventClass == null ? (installEventClass = classForName("com.ibm.it.rome.slm.admin.report.InstallEvent")) : installEventClass);
	
	final static public short EVENT_INSTALL   = 1;
	final static public short EVENT_UNINSTALL = 2;
	
	/**
	 * -1 marks a type that has not been set. It matches neither constant, so toString labels it
	 * "N.A.", as it does any other code outside the two constants.
	 */
	private short eventType = -1;
	private Date eventDate;

	public short getEventType()
	{
		return eventType;
	}

	public Date getEventDate() 
	{
		return eventDate;
	}
	
	public void setEventType(short i)
	{
		eventType = i;
	}

	public void setEventDate(Date d) 
	{
		eventDate = d;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		// Prints the label followed by the raw code; for example, an uninstall event gives
		// "uninstall(2)".
		sb.append("eventType=").append(getEventString()).append("(").append( eventType ).append(") ");
		sb.append("eventDate=").append(this.eventDate);
		sb.append("]");
		
		return sb.toString();
	}

	private String getEventString()
	{
		if (this.eventType == EVENT_INSTALL)
			return "install";
		else if (this.eventType == EVENT_UNINSTALL)
			return "uninstall";
		else
			return "N.A.";
	}

	static Class classForName(String className) 
	{
		try 
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
