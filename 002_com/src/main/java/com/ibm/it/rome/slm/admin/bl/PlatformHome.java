/*
 * Looks up platform ids by name in adm.platform and keeps the Unix-related ids in static caches.
 * Because the caches are static, every PlatformHome instance shares them once they are filled.
 * Each cached id is found through findByName, one query per name. After that, later calls return
 * the cached values without querying.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

public class PlatformHome extends Home {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private static Long UNIX_OID = null;
	private static Long[] UNIX_OIDS = null;

	private static final String SQL_FIND_BY_NAME = "SELECT id FROM adm.platform WHERE name = ?";

	public PlatformHome() {
		this.tableName = "adm.platform";
	}

    /**
     * Looks up the single id whose name equals the given name, passing one string parameter and no
     * numeric ones.
     */
    public long findByName(String name_p) throws SlmException {
	    trace.jtrace("findByName", "platform name", name_p);

        return sqlFindUnique(SQL_FIND_BY_NAME, (long[]) null, new String[] { name_p }, null);
	}

    public Long[] getUnixPlatforms () throws SlmException {
    	trace.trace("getUnixPlatforms");

    	// The cache is assigned only after the loop has filled it, so if a lookup fails midway,
    	// it stays unset and later calls retry.
    	if (UNIX_OIDS == null) {
			Long[] oids = new Long[OsName.UNIX_OS_NAMES.length];

			for (int i = 0; i < OsName.UNIX_OS_NAMES.length; i++) {
				oids[i] = new Long(this.findByName(OsName.UNIX_OS_NAMES[i]));
			}
			UNIX_OIDS = oids;
    	}

        return UNIX_OIDS;
    }

    /**
     * The generic "Unix" id is cached apart from the per-OS ids. If the lookup throws, UNIX_OID
     * stays null and the next call queries again.
     */
    public Long getUnixOid () throws SlmException {
    	if (UNIX_OID == null)
    		UNIX_OID = new Long(this.findByName("Unix"));

		trace.jtrace("getUnixOid", "oid",UNIX_OID);

		return UNIX_OID;
    }

    public int deleteAll() throws SlmException {
    	trace.entry("deleteAll()");
    	throw new UnsupportedOperationException("deleteAll not allowed in ProductHome");
    }
}
