package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.db.DbAccess;

/**
 * Base for handler classes; it adds no members, only the database access inherited from DbAccess.
 */
public abstract class Handler extends DbAccess {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
}
