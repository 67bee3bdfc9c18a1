package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;

/**
* Base class for handlers accessing the database.
*
*/
public abstract class Handler extends DbAccess
{
  /**
   * Subclasses get their database access from DbAccess; this class adds no behavior of its own.
   */
  static final String COPYRIGHT =
    "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
}
