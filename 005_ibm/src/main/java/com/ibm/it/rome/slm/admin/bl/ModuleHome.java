package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class ModuleHome extends Home {
	

	private final static String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
	
	/**
	 * A strict comparison: a module stamped exactly at the given date is not returned.
	 */
	private static final String SQL_FIND_UPDATED2 =
		"SELECT id FROM adm.module WHERE last_modified > ?";
		

	public ModuleHome()	{
		tableName = "adm.module";
	}
	

	/**
	 * Returns the ids of the modules modified after the given date.
	 */
	public Enumeration findUpdated(Date lastUpdateDate)
		throws SlmException
	{
		trace.trace("findUpdated(lastUpdateDate)");

		// The date goes in the fourth argument, the slot for Date parameters, not in the long or
		// string slots.
		Vector result =
			sqlFind(SQL_FIND_UPDATED2, null, null, new Date[] { lastUpdateDate });
		return result.elements();
	}
	

	/**
	 * Always throws, so callers can never empty adm.module through this home.
	 */
	public int deleteAll()
		throws SlmException
	{
		trace.entry("deleteAll()");
		//you are not allowed to delete all records in module table. 
		//Just to keep it safe just in case if somebody tries 
		throw new UnsupportedOperationException("deleteAll not allowed in ModuleHome");
	}
	
	
}
