/*
 * Holds one Schedule for a division, exposed through a plain getter and setter.
 */
package com.ibm.it.rome.slm.admin.bl;

public class DivisionPars
{
	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	private Schedule inventorySchedule;

	public Schedule getSchedule()
	{
		return inventorySchedule;
	}
	public void setSchedule( Schedule schedule )
	{
		inventorySchedule = schedule;
	}
}
