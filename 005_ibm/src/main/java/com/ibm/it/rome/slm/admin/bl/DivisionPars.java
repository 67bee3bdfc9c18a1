/*
 * Holds the per-division settings, a security level and an inventory schedule, as a plain mutable
 * bean. Its toString flattens the schedule's start, rate type and rate value into one line.
 */
package com.ibm.it.rome.slm.admin.bl;

public class DivisionPars
{
	private final static String COPYRIGHT = "(C) Copyright Sample Software Co. 2001-2003. All rights reserved.";

	//attributes
	private Schedule inventorySchedule = new Schedule();
	/**
	 * Starts at SECURITY_LEVEL_DEFAULT (0). The named levels run from 0 to 4, but setSecurityLevel
	 * stores any int exactly as given.
	 */
	private int securityLevel = SECURITY_LEVEL_DEFAULT;


	// security level values
	public static final int SECURITY_LEVEL_DEFAULT = 0;			// 0
	public static final int SECURITY_LEVEL_NO = 1;				// 1
	public static final int SECURITY_LEVEL_MIN = 2;				// 2
	public static final int SECURITY_LEVEL_MED = 3;				// 3
	public static final int SECURITY_LEVEL_MAX = 4;				// 4

	// default values
	public static final int DEFAULT_SECURITY_LEVEL = SECURITY_LEVEL_DEFAULT;


	/************************************************************************
	 * methods
	 ************************************************************************/

	/*
	 * gets a string representation of the object
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("DivisionPars: ");
		buffer.append("securityLevel=").append(securityLevel).append(", ");
		// The schedule is read through inventorySchedule, so this needs a non-null schedule; after
		// setSchedule(null), toString would throw a NullPointerException.
		buffer.append("inventorySchedule=").append(inventorySchedule.getStart()).append(", ");
		buffer.append(inventorySchedule.getRateType()).append(", ");
		buffer.append(inventorySchedule.getRateValue());
		return buffer.toString();
	}


	/*
	 * sets the security level
	 */
	public void setSecurityLevel(int securityLevel)
	{
		this.securityLevel = securityLevel;
	}


	/*
	 * sets the inventory schedule
	 */
	public void setSchedule(Schedule inventorySchedule)
	{
		// Keeps the caller's Schedule instance itself, so later changes to that object show
		// through getSchedule and toString.
		this.inventorySchedule = inventorySchedule;
	}


	/*
	 * gets the security level
	 */
	public int getSecurityLevel()
	{
		return securityLevel;
	}


	/*
	 * gets the inventory schedule 
	 */
	public Schedule getSchedule()
	{
		return inventorySchedule;
	}
}
