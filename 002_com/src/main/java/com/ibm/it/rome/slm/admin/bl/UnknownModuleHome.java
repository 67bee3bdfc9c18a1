/*
 * Stores and looks up rows of adm.unknown through the Home base class. The constructor points the
 * inherited table name at that table. create builds an UnknownModule and saves it, checkExistence
 * asks whether a row with the same size, name and OS name exists, and deleteAll always throws.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

public class UnknownModuleHome extends Home {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final String SQL_CHECK_EXISTENCE = "SELECT id FROM adm.unknown WHERE size_ = ? AND name = ? AND os_name = ?";

	/**
	 * UnknownModuleHome module constructor
	 */
	public UnknownModuleHome() {
		super();
		// Set after super() so the inherited Home members work on adm.unknown.
		super.tableName = "adm.unknown";
	}

	/**
	 * @param pname
	 *            the unknown module name
	 * @param psize
	 *            the unknown module size
	 * @param phash
	 *            the unknown module hash code
	 */
	public UnknownModule create(String pname, long psize, int phash,
			long pdiskDate, String posName) throws SlmException {

		UnknownModule module = null;

		module = new UnknownModule(pname, psize, phash, pdiskDate, posName);
		module.save();

		return module;
	}

	public boolean checkExistence(String pName, long pSize, String pOsName)
			throws SlmException {

		trace.trace("checkExistence(name, size, osName)");

		// The size goes in the long array and the name and OS name in the string array, in the
		// same order as the size_, name and os_name placeholders.
		return super.sqlCheck(SQL_CHECK_EXISTENCE, new long[] { pSize },
				new String[] { pName, pOsName }, null);
	}

	public int deleteAll() throws SlmException {

		trace.entry("deleteAll()");

		throw new UnsupportedOperationException(
				"deleteAll not allowed in UnknownModuleHome");
	}
}
